/*
 * A record button that reports touches to one OnGestureListener. A down sets mPressed, records the
 * time and calls onDown. The next up or cancel clears mPressed and calls onUp, and also onClick
 * for an up that comes within CLICK_TIME ms. Each change of mPressed is followed by invalidate,
 * because onDraw sizes the circles from it.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The hold-to-record button: recording runs while the finger is down. The button grows while
 * pressed. onDown and onUp report the press; a short tap also reports onClick.
 */
public class RecordView extends View {

    public interface OnGestureListener {
        void onDown();

        void onUp();

        void onClick();
    }

    /**
     * This is the click limit in ms. Example: down at 1000 and up at 1150 gives 150 < 200, so
     * onClick follows onUp. An up at 1250 only calls onUp.
     */
    private static final long CLICK_TIME = 200;

    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureListener mListener;
    private boolean mPressed;
    private long mDownTime;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOuterPaint.setColor(Color.parseColor("#80FFFFFF"));
        mInnerPaint.setColor(Color.parseColor("#FF3B30"));
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false for a disabled view means it receives no further events of that
            // gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                mDownTime = System.currentTimeMillis();
                invalidate();
                if (mListener != null) {
                    mListener.onDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mPressed check makes onUp fire once per down, even if both an up and a
                // cancel arrive.
                if (mPressed) {
                    mPressed = false;
                    invalidate();
                    if (mListener != null) {
                        mListener.onUp();
                        // A cancel never counts as a click.
                        if (event.getActionMasked() == MotionEvent.ACTION_UP
                                && System.currentTimeMillis() - mDownTime < CLICK_TIME) {
                            mListener.onClick();
                        }
                    }
                }
                return true;
            default:
                // Consuming moves keeps the view receiving the up.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius comes from the shorter side so the circles fit. Pressed, the outer ring grows
        // from 0.8 to 1.0 of it and the red dot shrinks from 0.6 to 0.5.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float outer = mPressed ? radius : radius * 0.8f;
        float inner = mPressed ? radius * 0.5f : radius * 0.6f;
        canvas.drawCircle(cx, cy, outer, mOuterPaint);
        canvas.drawCircle(cx, cy, inner, mInnerPaint);
    }
}
