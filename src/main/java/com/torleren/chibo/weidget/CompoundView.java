/*
 * Checkable LinearLayout that becomes checked when clicked. On every real change it pushes the new
 * state down to the checkable views nested inside it and then tells its listener.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * Checkable row for NestRadioGroup: a tap checks it, and its checked state is passed on to the
 * checkable views inside it (e.g. RadioButtons) and to its listener.
 */
public class CompoundView extends LinearLayout implements Checkable {
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundView view, boolean isChecked);
    }

    public CompoundView(Context context) {
        super(context);
        setClickable(true);
    }

    public CompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * A click only ever checks; tapping an already checked row leaves it checked, and unchecking
     * has to come from setChecked(false) or toggle.
     */
    @Override
    public boolean performClick() {
        setChecked(true);
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Unchanged states return early, so the children and the listener are only touched on a
        // real change.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        checkChildren(this, checked);
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /**
     * A checkable child is set but not searched further; only non-checkable groups are descended
     * into.
     */
    private static void checkChildren(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                checkChildren((ViewGroup) child, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
