/*
 * Interpolates a point along a cubic Bézier curve for an animator: the animator's start and end
 * values are the curve's endpoints, and the two constructor points are its fixed control points.
 */
package com.torleren.eatshow.utils.periscope;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF pointF0, PointF pointF3) {
        float timeLeft = 1.0f - time;
        PointF point = new PointF();

        // Bernstein form: at time 0.5 the weights are 0.125, 0.375, 0.375 and 0.125 for pointF0,
        // pointF1, pointF2 and pointF3; time 0 returns pointF0 and time 1 returns pointF3.
        point.x = timeLeft * timeLeft * timeLeft * pointF0.x
                + 3f * timeLeft * timeLeft * time * pointF1.x
                + 3f * timeLeft * time * time * pointF2.x
                + time * time * time * pointF3.x;
        point.y = timeLeft * timeLeft * timeLeft * pointF0.y
                + 3f * timeLeft * timeLeft * time * pointF1.y
                + 3f * timeLeft * time * time * pointF2.y
                + time * time * time * pointF3.y;
        return point;
    }
}
