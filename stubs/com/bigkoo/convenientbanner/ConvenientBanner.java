// Stand-in for ConvenientBanner 2.x com.bigkoo.convenientbanner.ConvenientBanner (library not
// served): a RecyclerView pager with page indicator dots, looping and auto turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from the list given to {@link #setPages}; the banner keeps that list, so callers
 * change it in place and call {@link #notifyDataSetChanged()}. With looping on, the adapter
 * repeats the data {@link #LOOP_COPIES} times and starts in the middle copy. Turning pauses
 * while the banner is touched or detached.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private static final int LOOP_COPIES = 300;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mDots = new ArrayList<>();
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private int[] mIndicatorIds;
    private boolean mCanLoop = true;
    private int mFirstItemPos;
    private long mTurningTime;
    private boolean mTurning;
    private int mCurrentIndex = -1;
    private OnItemClickListener mOnItemClickListener;
    private OnPageChangeListener mOnPageChangeListener;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mRecyclerView.getAdapter() == null ? 0 : mRecyclerView.getAdapter().getItemCount();
            int next = getCurrentAdapterPosition() + 1;
            if (count > 1) mRecyclerView.smoothScrollToPosition(next < count ? next : 0);
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorLayout = new LinearLayout(context);
        int margin = Math.round(10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(mIndicatorLayout, lp);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mOnPageChangeListener != null) mOnPageChangeListener.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) updateCurrentPage();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mOnPageChangeListener != null) mOnPageChangeListener.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas;
        mRecyclerView.setAdapter(new PageAdapter());
        notifyDataSetChanged();
        return this;
    }

    /** Ids of the dot drawables: index 0 for other pages, index 1 for the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        mIndicatorIds = pageIndicatorId;
        buildIndicator();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        mIndicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        notifyDataSetChanged();
        return this;
    }

    /** Data index of the page shown first. */
    public ConvenientBanner<T> setFirstItemPos(int position) {
        mFirstItemPos = position;
        notifyDataSetChanged();
        return this;
    }

    /** Turns to the next page every autoTurningTime ms. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        mTurningTime = autoTurningTime;
        mTurning = true;
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurnTask);
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
        return this;
    }

    /** Reloads the pages from the data list, rebuilds the dots and goes back to the first page. */
    public void notifyDataSetChanged() {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
        int size = mDatas.size();
        int first = size == 0 ? 0 : Math.max(0, Math.min(mFirstItemPos, size - 1));
        mLayoutManager.scrollToPosition(isLooping() ? size * (LOOP_COPIES / 2) + first : first);
        mCurrentIndex = -1;
        buildIndicator();
        post(this::updateCurrentPage);
    }

    private boolean isLooping() {
        return mCanLoop && mDatas.size() > 1;
    }

    private int getCurrentAdapterPosition() {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        View first = mLayoutManager.findViewByPosition(position);
        // A page scrolled more than half out belongs to the next one.
        if (first != null && first.getRight() < first.getWidth() / 2) position++;
        return Math.max(position, 0);
    }

    private void updateCurrentPage() {
        if (mDatas.isEmpty()) return;
        int index = getCurrentAdapterPosition() % mDatas.size();
        for (int i = 0; i < mDots.size(); i++) {
            mDots.get(i).setImageResource(mIndicatorIds[i == index ? 1 : 0]);
        }
        if (index != mCurrentIndex) {
            mCurrentIndex = index;
            if (mOnPageChangeListener != null) mOnPageChangeListener.onPageSelected(index);
        }
    }

    private void buildIndicator() {
        mIndicatorLayout.removeAllViews();
        mDots.clear();
        if (mIndicatorIds == null || mIndicatorIds.length < 2) return;
        int gap = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            dot.setImageResource(mIndicatorIds[0]);
            mIndicatorLayout.addView(dot);
            mDots.add(dot);
        }
        mCurrentIndex = -1;
        updateCurrentPage();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            postDelayed(mTurnTask, mTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            // Every page fills the banner so the snap helper turns whole pages.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            return mCreator.createHolder(view);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final int index = position % mDatas.size();
            holder.updateUI(mDatas.get(index));
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(index);
            });
        }

        @Override
        public int getItemCount() {
            return isLooping() ? mDatas.size() * LOOP_COPIES : mDatas.size();
        }
    }
}
