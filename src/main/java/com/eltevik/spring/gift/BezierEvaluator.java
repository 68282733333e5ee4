/*
 * Moves a point along a cubic Bezier curve for a property animator, with its two control points
 * fixed at construction and the start and end points supplied on each call.
 */
package com.eltevik.spring.gift;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线估值器
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint1;
    private PointF controlPoint2;
    /**
     * This one instance is filled and returned on every call, so a caller that keeps a frame's
     * value must copy it.
     */
    private PointF result;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        result = new PointF();
    }


    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        // The four weights always sum to one; at fraction 0.5 they are 0.125, 0.375, 0.375 and
        // 0.125.
        result.x = startValue.x * (1 - fraction) * (1 - fraction) * (1 - fraction) + 3 * controlPoint1.x * fraction * (1 - fraction) * (1 - fraction) + 3 * controlPoint2.x * fraction * fraction * (1 - fraction) + endValue.x * fraction * fraction * fraction;
        result.y = startValue.y * (1 - fraction) * (1 - fraction) * (1 - fraction) + 3 * controlPoint1.y * fraction * (1 - fraction) * (1 - fraction) + 3 * controlPoint2.y * fraction * fraction * (1 - fraction) + endValue.y * fraction * fraction * fraction;
        return result;
    }
}
