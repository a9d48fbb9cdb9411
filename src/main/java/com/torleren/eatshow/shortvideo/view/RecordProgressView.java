/*
 * Draws recording progress as a bar filled in proportion to the view width, with 2 px white ticks
 * at the minimum duration and at each finished clip's end. Callers set the maximum first, then
 * push progress and call clipComplete as each clip stops. Every setter invalidates, so the next
 * onDraw shows the change.
 */
package com.torleren.eatshow.shortvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Recording progress bar: the time recorded out of the maximum, a mark at the minimum duration and
 * a gap after each finished clip (times in ms).
 */
public class RecordProgressView extends View {

    private final Paint paint = new Paint();
    private final List<Integer> clipEnds = new ArrayList<>();
    /**
     * Starts at 1, and setMaxDuration keeps it at least 1, so x() never divides by zero.
     */
    private int maxDuration = 1;
    private int minDuration;
    private int progress;

    public RecordProgressView(Context context) {
        super(context);
    }

    public RecordProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = Math.max(1, maxDuration);
        invalidate();
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to the maximum so the bar never passes the right edge; negative values are not
        // clamped.
        this.progress = Math.min(progress, maxDuration);
        invalidate();
    }

    /** Marks the end of the clip just recorded. */
    public void clipComplete() {
        // Records the current progress, so it must come after the clip's last setProgress.
        clipEnds.add(progress);
        invalidate();
    }

    /** Clears every clip. */
    public void deleteAll() {
        clipEnds.clear();
        progress = 0;
        invalidate();
    }

    public void release() {
        // Unlike deleteAll, this keeps progress and does not redraw.
        clipEnds.clear();
    }

    private float x(int time) {
        // Width 600 and maximum 15000 put 5000 ms at 200 px.
        return getWidth() * (float) time / maxDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#FF692F"));
        canvas.drawRect(0, 0, x(progress), getHeight(), paint);
        paint.setColor(Color.WHITE);
        if (minDuration > 0) {
            // Each tick covers the 2 px just left of its position.
            canvas.drawRect(x(minDuration) - 2, 0, x(minDuration), getHeight(), paint);
        }
        for (int end : clipEnds) {
            canvas.drawRect(x(end) - 2, 0, x(end), getHeight(), paint);
        }
    }
}
