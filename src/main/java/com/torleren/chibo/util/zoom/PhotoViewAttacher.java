/*
 * Makes an ImageView zoomable by routing every touch through a pinch detector and a gesture
 * detector. Both detectors change one shared zoom matrix. On the first pinch, startZoom fixes a
 * base matrix that fits the picture into the view and switches the view to matrix drawing. Each
 * pinch or drag then multiplies base and zoom into the drawn matrix through apply. A double tap
 * drops back to FIT_CENTER, so the next pinch measures the base again. Taps are mapped through the
 * currently drawn rectangle.
 */
package com.torleren.chibo.util.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds zooming to an ImageView: pinch to zoom (1x to 4x), drag while zoomed, double tap to go
 * back to the fitted picture; single taps are reported with the tap position relative to the
 * picture (0..1).
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Upper bound of the running scale; the lower bound is 1, the fitted picture.
     */
    private static final float MAX_SCALE = 4f;

    /** Told where a single tap hit the picture. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Pinch and drag steps in view coordinates, applied on top of baseMatrix.
     */
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    /**
     * Running zoom level, always kept between 1 and MAX_SCALE by onScale.
     */
    private float scale = 1f;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        view.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        // The detector's factor is clamped so the total stays in range, and the
                        // factor is then recomputed from the clamp. For example, at scale 3 a
                        // factor of 2 gives target 4, so only 4/3 is applied.
                        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                        factor = target / scale;
                        scale = target;
                        // Must run before postScale: on the first pinch it resets zoomMatrix,
                        // which would otherwise wipe this step.
                        startZoom();
                        zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Dragging is ignored at the fitted size; dx and dy are negated because they give
                // the scroll distance, opposite to the finger.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                reset();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Position as a fraction of the drawn picture. For example, a rect at left 40
                    // that is 400 wide, tapped at x 240, reports 0.5.
                    photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event. Returning true consumes the touch, so the view's own
        // onTouchEvent never runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** Switches to matrix drawing, starting from the picture fitted into the view. */
    private void startZoom() {
        // While already in matrix mode the base and zoom are kept, so consecutive pinches
        // accumulate.
        if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
            return;
        }
        Drawable d = imageView.getDrawable();
        baseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER fitting gives the same placement FIT_CENTER had, so the switch to matrix mode
            // shows no jump.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        zoomMatrix.reset();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the base, which is why pinch focus points and drag
        // distances can stay in view coordinates.
        drawMatrix.postConcat(zoomMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private void reset() {
        scale = 1f;
        zoomMatrix.reset();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /** Where the picture is drawn in the view, or null without a picture. */
    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // getImageMatrix gives the matrix ImageView actually draws with, whether it is fitted or
        // zoomed, so taps map correctly in both modes.
        imageView.getImageMatrix().mapRect(rect);
        // The image matrix works inside the padding, while touch coordinates include it.
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }
}
