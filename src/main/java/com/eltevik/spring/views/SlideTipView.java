/*
 * Shows a seek-progress tip as a FrameLayout with one small white TextView. The text is set from
 * outside through setProgressText. The view flips between two mirrored looks, each with its own
 * background drawable and text gravity. mDirection records the current look so that repeated flip
 * calls in the same direction do nothing.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltevik.spring.R;

/**
 * @Description 调整进度提示view，展示在进度条左/右边
 */
public class SlideTipView extends FrameLayout {

    private TextView centerTv;
    private LayoutParams centerTvLayoutParams;
    /**
     * 0 means the right-aligned look and 1 means the left-aligned look. Only leftSetting and
     * rightSetting change it.
     */
    private int mDirection = 0;

    public SlideTipView(Context context) {
        super(context);
        initView();
    }

    public SlideTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        centerTv = new TextView(getContext());
        centerTv.setTextSize(12);
        centerTv.setTextColor(getResources().getColor(R.color.white));
        centerTv.setText("0:00/0:00");
        centerTvLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Field initializers run before this constructor body, so mDirection is 0 here and the
        // view starts with the right-aligned look.
        if (mDirection == 0) {
            rightSetting();
        } else {
            leftSetting();
        }
        addView(centerTv, centerTvLayoutParams);
    }

    /**
     * This acts only while the view is right-aligned, so calling it again when already
     * left-aligned is a no-op.
     */
    void setScrollToLeft() {
        if (mDirection == 0) {
            leftSetting();
        }
    }

    private void leftSetting() {
        setBackgroundResource(R.drawable.sound_fast_6);
        centerTvLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        centerTvLayoutParams.leftMargin = (int) getResources().getDimension(R.dimen.qb_px_40);
        mDirection = 1;
    }

    /**
     * This is the mirror of setScrollToLeft and acts only while the view is left-aligned.
     */
    void setScrollToRight() {
        if (mDirection == 1) {
            rightSetting();
        }
    }

    private void rightSetting() {
        setBackgroundResource(R.drawable.sound_fast_5);
        centerTvLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        centerTvLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.qb_px_40);
        mDirection = 0;
    }

    /**
     * This converts with the system display metrics rather than this view's context. For example,
     * 12 sp at a scale of 2.0 gives 24 px.
     */
    static int sp2px(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, Resources.getSystem().getDisplayMetrics());
    }

    void setProgressText(String text) {
        centerTv.setText(text);
    }

}
