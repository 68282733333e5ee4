/*
 * Draws a flat horizontal progress bar. A background rectangle fills the view, and a progress
 * rectangle covers `progress` percent of its width from the left. Colors and the starting progress
 * may come from XML attributes or from setters. setProgress redraws at once, while the color
 * setters take effect on the next draw.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltevik.spring.R;

public class SoundProgressBar extends View {

    private Paint paint;

    private int bgColor = Color.BLUE;
    /**
     * This is expected as a percentage from 0 to 100. It defaults to 60 in code and to 80 when
     * inflated from XML without the attribute.
     */
    private int progress = 60;
    private int progressColor = Color.RED;

    public SoundProgressBar(Context context) {
        super(context);
        init(null);
    }

    public SoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SoundProgressBar);
            // Indexes 0, 1 and 2 are positions in the R.styleable.SoundProgressBar array, so they
            // depend on the order of the attributes in that declaration.
            bgColor = typedArray.getColor(0, Color.BLUE);
            progressColor = typedArray.getColor(2, Color.RED);
            progress = typedArray.getInteger(1, 80);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }


    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * This only stores the color for onDraw and does not call super, so the View's own background
     * stays unchanged.
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        canvas.drawRect(0, 0, getRight(), getBottom(), paint);
        // The fill width is the view width times progress/100. For example, a width of 300 with
        // progress 25 gives 300/100 × 25 = 75 px.
        int w = (int) ((getRight() - getLeft()) / 100f * progress);
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, w, getBottom(), paint);
        super.onDraw(canvas);
    }

}
