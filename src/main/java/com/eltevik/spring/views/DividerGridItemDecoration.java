/*
 * Reserves and paints dividers between RecyclerView cells. getItemOffsets leaves a divider's width
 * right of each cell outside the last column, but only with more than one span, and its height
 * under each cell outside the last row. onDraw paints the same drawable into those gaps for every
 * attached child. Both decide a cell's column and row from the layout manager's span count and the
 * adapter's item count.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Dividers between the cells of a grid (or the rows of a list): right of every cell but the last
 * column and under every row but the last. The divider is a drawable (its own width and height)
 * or a colour of a given thickness.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mWidth;
    private final int mHeight;

    public DividerGridItemDecoration(Context context, Drawable drawable) {
        mDivider = drawable;
        // Drawables with no intrinsic size report -1, so the size is clamped to 0 to avoid
        // negative offsets.
        mWidth = Math.max(drawable.getIntrinsicWidth(), 0);
        mHeight = Math.max(drawable.getIntrinsicHeight(), 0);
    }

    /**
     * A colour divider uses one thickness for both the vertical and the horizontal gaps.
     */
    public DividerGridItemDecoration(Context context, int size, int color) {
        mDivider = new ColorDrawable(color);
        mWidth = size;
        mHeight = size;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // A plain linear list counts as one column, so it only gets dividers under its rows.
        return 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // This works when every item takes one span. Example: with 3 spans, positions 2, 5 and 8
        // end their rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int childCount) {
        // Example: 10 items in 3 spans give 10 % 3 = 1, so only position 9 is in the last row.
        // With 9 items the remainder is 0, so the last row starts at 6.
        int lastRowStart = childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position, so no offsets are set for
        // it.
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // The last row is judged by the whole adapter's item count, not by the attached children.
        int itemCount = state.getItemCount();
        int right = spanCount > 1 && !isLastColumn(position, spanCount) ? mWidth : 0;
        int bottom = isLastRow(position, spanCount, itemCount) ? 0 : mHeight;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                int left = child.getLeft() - params.leftMargin;
                // The horizontal divider runs on under the vertical gap to the right, which fills
                // the corner where the two gaps cross.
                int right = child.getRight() + params.rightMargin + (spanCount > 1 ? mWidth : 0);
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, top, right, top + mHeight);
                mDivider.draw(c);
            }
            // The vertical divider spans the child's height including its margins and starts right
            // of its right margin.
            if (spanCount > 1 && !isLastColumn(position, spanCount)) {
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, top, left + mWidth, bottom);
                mDivider.draw(c);
            }
        }
    }
}
