/*
 * Serializable holder for a single vod_id string, so it can go through Java serialization.
 */
package com.torleren.eatshow.shortvideo.model;

import java.io.Serializable;

public class CreateVodInfo implements Serializable {

     String vod_id;


    public String getVod_id() {
        return vod_id;
    }

    public void setVod_id(String vod_id) {
        this.vod_id = vod_id;
    }
}
