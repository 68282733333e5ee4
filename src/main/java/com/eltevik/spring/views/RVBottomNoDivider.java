/*
 * Draws a vertical-list divider under each visible RecyclerView child, with an option to leave out
 * the one under the last visible child. The constructor takes a divider drawable and the option
 * flag. onDraw works out the horizontal extent on each call, clipping to the padding when the list
 * clips to padding, and places each divider at the bottom of the child's decorated bounds.
 */
package com.eltevik.spring.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.application.SpringApplication;

import java.util.Objects;

public class RVBottomNoDivider extends DividerItemDecoration {
    private final Drawable mDivider;
    private final Rect mBounds = new Rect();

    private final boolean isShowBottomDivider;


    public RVBottomNoDivider(Drawable drawable, boolean isShowBottomDivider) {
        super(SpringApplication.getAppContext(), VERTICAL);
        this.mDivider = drawable;
        this.isShowBottomDivider = isShowBottomDivider;

        // A null drawable fails here. The same drawable is kept in mDivider for its height and
        // drawing in onDraw.
        Objects.requireNonNull(drawable);
        setDrawable(drawable);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.save();

        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // With zero or one child nothing is drawn, even when the bottom divider is requested.
        if (childCount <= 1) {
            canvas.restore();
            return;
        }
        final int dividerNum;
        // For example, 4 visible children give 4 dividers with the bottom one shown and 3 without
        // it.
        if (isShowBottomDivider) {
            dividerNum = childCount;
        } else {
            dividerNum = childCount - 1;
        }
        for (int i = 0; i < dividerNum; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY keeps the divider with its child during item animations. The
            // divider fills the last intrinsic-height pixels of the decorated bounds.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }
}
