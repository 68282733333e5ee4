package com.eltevik.spring.emoji.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A panel that takes the height of the soft keyboard, so that it can stand in the keyboard's
 * place (an emoji panel). It watches its window for the keyboard: each new keyboard height is
 * taken over and reported to onSoftKeyboardHeightChanged.
 */
public abstract class AutoHeightLayout extends RelativeLayout {

    /**
     * Height differences smaller than this are system bars, not a keyboard.
     */
    private static final int MIN_KEYBOARD_DP = 100;

    private int mKeyboardHeight;
    private int mMaxVisibleBottom;
    private final Rect mRect = new Rect();

    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = () -> {
        View root = getRootView();
        root.getWindowVisibleDisplayFrame(mRect);
        mMaxVisibleBottom = Math.max(mMaxVisibleBottom, mRect.bottom);
        int keyboardHeight = mMaxVisibleBottom - mRect.bottom;
        if (keyboardHeight > MIN_KEYBOARD_DP * getResources().getDisplayMetrics().density
                && keyboardHeight != mKeyboardHeight) {
            mKeyboardHeight = keyboardHeight;
            onSoftKeyboardHeightChanged(keyboardHeight);
            requestLayout();
        }
    };

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A keyboard of the given height (pixels) was seen.
     */
    public abstract void onSoftKeyboardHeightChanged(int height);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mKeyboardHeight > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mKeyboardHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof Activity) {
            getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }
}
