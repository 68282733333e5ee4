/*
 * A camera focus frame driven in order. focus() shows it white and shrinks it from 1.3x to full
 * size in 200 ms. focusSuccess or focusFail then recolours it and posts mHide 800 ms later, while
 * focusCancel hides it at once. Each of these first removes any pending mHide, so an older timer
 * cannot hide a newer focus.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame shown where the user tapped to focus the camera: white while focusing, green when the
 * focus succeeded, red when it failed; it hides itself shortly after.
 */
public class FocusIndicator extends View {

    private static final int COLOR_FOCUSING = Color.WHITE;
    private static final int COLOR_SUCCESS = Color.parseColor("#4CD964");
    private static final int COLOR_FAIL = Color.parseColor("#FF3B30");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One shared Runnable, so that removeCallbacks can find the copy that was posted.
     */
    private final Runnable mHide = () -> setVisibility(INVISIBLE);

    public FocusIndicator(Context context) {
        this(context, null);
    }

    public FocusIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Stays hidden until the first focus() call.
        setVisibility(INVISIBLE);
    }

    public void focus() {
        removeCallbacks(mHide);
        mPaint.setColor(COLOR_FOCUSING);
        setVisibility(VISIBLE);
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        invalidate();
    }

    public void focusSuccess() {
        finish(COLOR_SUCCESS);
    }

    public void focusFail() {
        finish(COLOR_FAIL);
    }

    public void focusCancel() {
        removeCallbacks(mHide);
        animate().cancel();
        setVisibility(INVISIBLE);
    }

    private void finish(int color) {
        mPaint.setColor(color);
        invalidate();
        removeCallbacks(mHide);
        postDelayed(mHide, 800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke, so the stroke is not clipped at the view's
        // edges.
        float half = mPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending hide is dropped so it cannot run after detach.
        removeCallbacks(mHide);
    }
}
