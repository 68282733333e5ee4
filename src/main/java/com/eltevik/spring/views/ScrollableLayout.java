package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header that scrolls away: dragging up first hides the
 * header, then scrolls the list of the current page (see ScrollableHelper); dragging down scrolls
 * the list back to its top, then brings the header back. The children under the header fill the
 * layout's height.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private int mMaxY;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mVerticalDrag;
    private boolean mDecided;
    private int mLastScrollerY;
    private boolean mFlingUp;
    /**
     * The children got a cancel in this gesture; they get a new down before the next move.
     */
    private boolean mChildCancelled;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    /**
     * True once the header is scrolled away.
     */
    public boolean isSticked() {
        return getScrollY() >= mMaxY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        if (head != null) {
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mMaxY = head.getMeasuredHeight();
        }
        // The layout is taller than its window by the header, so the rest fills the window once
        // the header is scrolled away.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + mMaxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, mMaxY)));
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0 || !mHelper.isTop();
        }
        return getScrollY() < mMaxY || super.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDecided = false;
                mVerticalDrag = false;
                mChildCancelled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDecided) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    if (dx > mTouchSlop || dy > mTouchSlop) {
                        mDecided = true;
                        mVerticalDrag = dy > dx;
                    }
                }
                if (mVerticalDrag) {
                    int deltaY = (int) (mLastY - y);
                    mLastY = y;
                    // Up: hide the header first. Down: only once the list is at its top.
                    if ((deltaY > 0 && !isSticked()) || (deltaY < 0 && getScrollY() > 0 && mHelper.isTop())) {
                        scrollBy(0, deltaY);
                        // The children see a cancel while the layout itself scrolls.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        mChildCancelled = true;
                        return true;
                    }
                    if (mChildCancelled) {
                        // The list takes over in the middle of the drag.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                        mChildCancelled = false;
                    }
                } else {
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mVerticalDrag) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityY = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > mMinimumVelocity) {
                        fling(velocityY);
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void fling(int velocityY) {
        mFlingUp = velocityY > 0;
        mLastScrollerY = getScrollY();
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currY = mScroller.getCurrY();
            if (mFlingUp) {
                if (isSticked()) {
                    // The header is gone: the rest of the fling goes to the list.
                    int distance = mScroller.getFinalY() - currY;
                    int duration = mScroller.getDuration() - mScroller.timePassed();
                    mHelper.smoothScrollBy((int) mScroller.getCurrVelocity(), distance, Math.max(duration, 0));
                    mScroller.forceFinished(true);
                    return;
                }
                scrollTo(0, currY);
            } else if (mHelper.isTop()) {
                scrollTo(0, getScrollY() + currY - mLastScrollerY);
                if (getScrollY() <= 0) {
                    mScroller.forceFinished(true);
                }
            }
            mLastScrollerY = currY;
            postInvalidateOnAnimation();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
