// Stand-in for the NetEase IM UI kit's avatar view.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.InputStream;
import java.net.URL;

/**
 * An ImageView showing an IM user's avatar, read off the user's profile and fetched in the
 * background. Users without an avatar keep the view's own image.
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadBuddyAvatar(String account) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        final String url = user == null ? null : user.getAvatar();
        setTag(url);
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The row may have been rebound to another account meanwhile.
                            if (bitmap != null && url.equals(getTag())) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // An avatar that can't be fetched leaves the view as it is.
                }
            }
        }).start();
    }
}
