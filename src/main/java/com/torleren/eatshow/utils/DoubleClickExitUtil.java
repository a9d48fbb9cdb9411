/*
 * Implements press-back-twice-to-exit: the first back press shows a toast and schedules a reset
 * after 2000 ms, and a second press inside that window cancels the reset, stops the polling alarm
 * and exits the app. Back presses are consumed (true); other keys return false.
 */
package com.torleren.eatshow.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.torleren.eatshow.R;
import com.torleren.chibo.EatShowApp;

public class DoubleClickExitUtil {

    private boolean isOnKeyBacking;
    private Toast mBackToast;
    private Context context;

    public DoubleClickExitUtil(Context context){
        this.context=context;
    }

    /**
     * Bound to the main looper, so the reset runs on the UI thread where key events arrive.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOnKeyBacking) {
                mHandler.removeCallbacks(onBackTimeRunnable);
                if (mBackToast != null) {
                    mBackToast.cancel();
                }
                PollingUtils.stopPollingService(context);
                ActivityManagerUtil.create().AppExit();
            } else {
                isOnKeyBacking = true;
                if (mBackToast == null) {
                    // The toast is created once and reused on each later first press.
                    mBackToast = Toast.makeText(EatShowApp.getInstance(), R.string.app_back_exit, Toast.LENGTH_LONG);
                }
                mBackToast.show();
                mHandler.postDelayed(onBackTimeRunnable, 2000);
            }
        } else {
            onKeyDown = false;
        }
        return onKeyDown;
    }
}
