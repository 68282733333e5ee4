// Stand-in for ViewPagerLayoutManager's com.leochuan.CenterSnapHelper (library not served):
// settles a ScaleLayoutManager list with one item in the centre after drags and flings.
package com.leochuan;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A fling moves one item in its direction; a drag that stops in between settles on the nearest
 * item. A helper whose RecyclerView got another fling listener later stays inert.
 */
public class CenterSnapHelper extends RecyclerView.OnFlingListener {

    private RecyclerView mRecyclerView;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        private boolean mScrolled;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled) {
                mScrolled = false;
                if (recyclerView.getOnFlingListener() == CenterSnapHelper.this) snap(0);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) mScrolled = true;
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) return;
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setOnFlingListener(null);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (!(lm instanceof ScaleLayoutManager)) return false;
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        if (Math.abs(velocity) < mRecyclerView.getMinFlingVelocity()) return false;
        return snap(Integer.signum(velocity));
    }

    private boolean snap(int step) {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (!(lm instanceof ScaleLayoutManager)) return false;
        int distance = ((ScaleLayoutManager) lm).getOffsetToPage(step);
        if (distance == 0) return false;
        if (lm.canScrollHorizontally()) mRecyclerView.smoothScrollBy(distance, 0);
        else mRecyclerView.smoothScrollBy(0, distance);
        return true;
    }
}
