/*
 * A FrameLayout that always measures itself as a square, taking its side from the width when that
 * is exact and from the height otherwise.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
	public SquareFrameLayout(Context context) {
		super(context);
	}
	public SquareFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// super runs first so the children get measured. Only the width's mode picks the side:
		// width EXACTLY 300 gives 300x300, and any other width mode copies the height spec's size
		// to both sides.
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
					MeasureSpec.getSize(widthMeasureSpec));
		} else
			setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec),
					MeasureSpec.getSize(heightMeasureSpec));
	}
}
