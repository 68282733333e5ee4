package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * The progress of a recording made of sections: the recorded part fills from the left, white
 * marks separate the sections, and while recording the bar grows with the clock. The bar's full
 * width is the total time set by setTotalTime.
 */
public class SectionProgressBar extends View {

    public enum State {
        START, PAUSE
    }

    private final Paint mProgressPaint = new Paint();
    private final Paint mBreakPaint = new Paint();
    private final Paint mBackgroundPaint = new Paint();
    private final LinkedList<Long> mBreakPoints = new LinkedList<>();
    private long mTotalTime = 1;
    private State mState = State.PAUSE;
    private long mStartTime;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressPaint.setColor(Color.parseColor("#FF3B30"));
        mBreakPaint.setColor(Color.WHITE);
        mBackgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
    }

    /**
     * The time in milliseconds that fills the whole bar.
     */
    public void setTotalTime(Context context, long totalTime) {
        mTotalTime = Math.max(totalTime, 1);
        invalidate();
    }

    public void setCurrentState(State state) {
        mState = state;
        if (state == State.START) {
            mStartTime = System.currentTimeMillis();
        }
        invalidate();
    }

    /**
     * Marks the end of a section, time milliseconds from the start of the recording.
     */
    public void addBreakPointTime(long time) {
        mBreakPoints.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!mBreakPoints.isEmpty()) {
            mBreakPoints.removeLast();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, mBackgroundPaint);
        long recorded = mBreakPoints.isEmpty() ? 0 : mBreakPoints.getLast();
        if (mState == State.START) {
            recorded += System.currentTimeMillis() - mStartTime;
        }
        float right = Math.min(width, width * recorded / (float) mTotalTime);
        canvas.drawRect(0, 0, right, height, mProgressPaint);
        float markWidth = 2 * getResources().getDisplayMetrics().density;
        for (Long point : mBreakPoints) {
            float x = width * point / (float) mTotalTime;
            canvas.drawRect(x - markWidth, 0, x, height, mBreakPaint);
        }
        if (mState == State.START && recorded < mTotalTime) {
            postInvalidateOnAnimation();
        }
    }
}
