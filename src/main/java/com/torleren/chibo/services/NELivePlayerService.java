/*
 * A started service that adds no binding and keeps one process-wide NELivePlayer in a static
 * field. setPlayer swaps in a new player and first stops and releases the old one when it is a
 * different instance.
 */
package com.torleren.chibo.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.netease.neliveplayer.NELivePlayer;

public class NELivePlayerService extends Service {

    public static Intent createIntent(Context context){
        return new Intent(context, NELivePlayerService.class);
    }

    public static void start(Context context){
        context.startService(createIntent(context));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static NELivePlayer player;
    public static void setPlayer(NELivePlayer p){
        // Passing the same instance again changes nothing, so the current player is not released
        // by mistake.
        if(player!=null && player != p){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
            player = null;
        }
        player = p;
    }

    public static NELivePlayer getPlayer(){
        return player;
    }
}
