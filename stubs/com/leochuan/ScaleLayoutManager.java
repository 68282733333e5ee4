// Stand-in for ViewPagerLayoutManager's com.leochuan.ScaleLayoutManager (library not served):
// lays items out in one row (or column) and scales each by its distance from the centre.
package com.leochuan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item k sits at {@code k * interval - offset} from the centre, where interval is the item size
 * at the mean of full and minimum scale plus the item space, so neighbours keep that space to the
 * centre item. The centre item has scale 1 and items one interval or more away have
 * {@link #MIN_SCALE}. In infinite mode the offset is unbounded and item k shows adapter position
 * k modulo the item count.
 */
public class ScaleLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    private static final float MIN_SCALE = 0.8f;

    private final int mItemSpace;
    private final int mOrientation;
    private boolean mInfinite;
    private float mOffset;
    private float mInterval;
    private int mItemSize;
    private int mPendingPosition = RecyclerView.NO_POSITION;

    public ScaleLayoutManager(Context context, int itemSpace, int orientation) {
        mItemSpace = itemSpace;
        mOrientation = orientation;
    }

    public void setInfinite(boolean infinite) {
        mInfinite = infinite;
        requestLayout();
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation != HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        // The first item's measured size sets the spacing of all items.
        detachAndScrapAttachedViews(recycler);
        View probe = recycler.getViewForPosition(0);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        mItemSize = mOrientation == HORIZONTAL ? getDecoratedMeasuredWidth(probe) : getDecoratedMeasuredHeight(probe);
        detachAndScrapView(probe, recycler);
        mInterval = mItemSize * (1 + MIN_SCALE) / 2 + mItemSpace;
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mOffset = mPendingPosition * mInterval;
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        mOffset = clamp(mOffset);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) return 0;
        int consumed = (int) (clamp(mOffset + delta) - mOffset);
        mOffset += consumed;
        fill(recycler);
        return consumed;
    }

    private float clamp(float offset) {
        if (mInfinite) return offset;
        return Math.max(0, Math.min(offset, (getItemCount() - 1) * mInterval));
    }

    /**
     * Scroll distance that brings an item to the centre: the nearest one for step 0, otherwise the
     * next one in the step's direction.
     */
    int getOffsetToPage(int step) {
        if (mInterval <= 0) return 0;
        float current = mOffset / mInterval;
        double target = step > 0 ? Math.floor(current) + 1 : step < 0 ? Math.ceil(current) - 1 : Math.rint(current);
        return Math.round(clamp((float) (target * mInterval)) - mOffset);
    }

    /** Re-adds the items that fall in the visible length and recycles the rest. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        boolean horizontal = mOrientation == HORIZONTAL;
        float center = (horizontal ? getWidth() : getHeight()) / 2f;
        int first = (int) Math.floor((mOffset - center - mItemSize) / mInterval);
        int last = (int) Math.ceil((mOffset + center + mItemSize) / mInterval);
        if (!mInfinite) {
            first = Math.max(first, 0);
            last = Math.min(last, count - 1);
        }
        for (int k = first; k <= last; k++) {
            View child = recycler.getViewForPosition(((k % count) + count) % count);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            float itemCenter = center + k * mInterval - mOffset;
            if (horizontal) {
                int left = Math.round(itemCenter - width / 2f);
                int top = (getHeight() - height) / 2;
                layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            } else {
                int top = Math.round(itemCenter - height / 2f);
                int left = (getWidth() - width) / 2;
                layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            }
            float scale = 1 - (1 - MIN_SCALE) * Math.min(1f, Math.abs(itemCenter - center) / mInterval);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }
}
