/*
 * Extends the platform MediaController so that an optional support ActionBar appears and
 * disappears with it. On hide it also sets each view in a list to GONE and then empties that list.
 */
package com.telmebex.player.media.sample.widget.media;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

import java.util.ArrayList;

public class AndroidMediaController extends MediaController {

    private ActionBar actionBar;
    // Views hidden and cleared whenever the controller hides
    private ArrayList<View> hiddenViews = new ArrayList<View>();

    public AndroidMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
    }

    /**
     * Brings the new bar into line with the controller's current visibility, so it matches before
     * the next show or hide.
     */
    public void setSupportActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
        if (this.isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Each listed view is hidden once, and the list is emptied afterwards.
        for (View view : hiddenViews) {
            view.setVisibility(View.GONE);
        }
        hiddenViews.clear();
    }
}
