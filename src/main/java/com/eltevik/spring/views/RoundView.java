/*
 * A round combo button: an orange disc, the word 连击, and a white ring swept clockwise from the top
 * over mAngle degrees. setAngle cancels any running animator and starts a linear one from the
 * given angle to 360. Its update listener writes mAngle and invalidates, so onDraw redraws the
 * ring each frame, and detaching cancels it.
 */
package com.eltevik.spring.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The round 连击 button of the gift combo: a ring that fills up in three seconds, the time the
 * combo stays open. setAngle restarts the ring from the given angle.
 */
public class RoundView extends View {

    private static final long FULL_DURATION = 3000;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;
    private ValueAnimator mAnimator;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setColor(Color.parseColor("#FF8A00"));
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Starts the ring at angle degrees and lets it fill to 360 in the time left.
     */
    public void setAngle(int angle) {
        // The angle is set before the animator starts, so a draw before its first frame shows the
        // given angle.
        mAngle = angle;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(angle, 360);
        // The duration covers only the part of the ring still to fill. Example: angle 90 gives
        // 3000 × 270 / 360 = 2250 ms, and 360 gives 0.
        mAnimator.setDuration((long) (FULL_DURATION * (360 - angle) / 360f));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc stops at radius minus stroke. The arc rectangle is inset by half a stroke, so
        // the ring runs from the disc's edge to the view's edge.
        canvas.drawCircle(cx, cy, radius - stroke, mCirclePaint);
        mRect.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);
        // The sweep starts at -90, the top, and positive degrees run clockwise.
        canvas.drawArc(mRect, -90, mAngle, false, mRingPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent centres the text
        // vertically on cy.
        canvas.drawText("连击", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            // Cancelling stops the update listener from invalidating a view that is no longer
            // attached.
            mAnimator.cancel();
        }
    }
}
