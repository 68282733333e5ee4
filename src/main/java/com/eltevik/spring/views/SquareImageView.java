/*
 * An AppCompatImageView that measures itself as a square by the same rule as SquareFrameLayout: an
 * exact width sets both sides, otherwise the height spec's size does.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Only the width mode is tested. With width AT_MOST 400 and height EXACTLY 250, the view
		// ends up 250x250 even though 400 was allowed.
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
					MeasureSpec.getSize(widthMeasureSpec));
		} 
		else
			setMeasuredDimension(MeasureSpec.getSize(heightMeasureSpec),
					MeasureSpec.getSize(heightMeasureSpec));
	}
}
