/*
 * Shows a floating tip view above the seek bar's thumb while the user drags it, or briefly on
 * demand. The bar registers itself as its own change listener and forwards every callback to the
 * listener set through setOnSeekBarChangeListener, so progress changes can also drive the tip's
 * position. Touch start adds the tip to the window manager, progress changes during the drag
 * reposition it with updateViewLayout, and touch stop or detaching removes it. The main-thread
 * handler carries the delayed removal for showTipsViewMoment and is cleared on detach and before
 * each new timed show.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.gyf.immersionbar.OSUtils;
import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.eltevik.spring.utils.blankj.Utils;

public class WithTipsSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private SlideTipView mSlideTipView;
    /**
     * Reused buffer for the bar's on-screen x and y, refilled before each position calculation.
     */
    private int[] mPoint = new int[2];
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress set in code
     * outside a drag does not move the tip.
     */
    private boolean isFingrePressed = false;
    /**
     * Previous progress, compared with the new value to tell the tip which way the thumb moved.
     */
    private int mLastProgress;
    /**
     * The caller's listener; the superclass listener slot holds this instance instead.
     */
    private OnSeekBarChangeListener onSeekBarListener;
    private Handler mHandler;

    public WithTipsSeekBar(Context context) {
        super(context);
        initView();
    }

    public WithTipsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();


    }

    public WithTipsSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {

        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        // The tip window never takes focus, and touches outside it pass to the windows behind, so
        // dragging the bar keeps working while the tip is shown.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        if (OSUtils.isMIUI() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // MIUI 或 Android 7.1 及以上使用应用窗口类型
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        mSlideTipView = new SlideTipView(getContext());

        // Bound to the main looper so the timed removal runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // 接管OnSeekBarChangeListener
        super.setOnSeekBarChangeListener(this);
    }

    /**
     * Stores the caller's listener rather than replacing the superclass one, which would stop the
     * tip from following the thumb.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarListener = onSeekBarChangeListener;
    }


    /**
     * Forwards first, then moves the tip only while a finger is on the bar.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (onSeekBarListener != null) {
            onSeekBarListener.onProgressChanged(seekBar, progress, fromUser);
        }
        if (isFingrePressed) {
            setSlideTipViewWithPosition(progress);
        }
    }

    /**
     * 设置浮动窗口的位置
     *
     * @param progress
     */
    private void setSlideTipViewWithPosition(int progress) {

        // Read fresh on each update rather than relying on the value cached in onSizeChanged.
        getLocationOnScreen(mPoint);

        if (mLastProgress > progress) {
            //向左滑动了一格
            mSlideTipView.setScrollToLeft();
        } else if (mLastProgress < progress) {
            //向右滑动了一格
            mSlideTipView.setScrollToRight();
        }
        // Equal progress leaves the last direction unchanged.
        mLastProgress = progress;

        // Fraction of the track covered: max 200 and progress 50 give 0.25.
        float percentage = progress * 1.0f / getMax();

        //尚未测量时宽高为0，先测量一次以便居中
        if (mSlideTipView.getMeasuredWidth() == 0 && mSlideTipView.getMeasuredHeight() == 0) {
            mSlideTipView.measure(0, 0);
        }

        // Places the tip above the bar: top 900 minus the qb_px_70 dimension (say 70), tip height
        // 60 and status bar 50 gives y = 720.
        mLayoutParams.y = (int) (mPoint[1] - getResources().getDimension(R.dimen.qb_px_70)) - mSlideTipView.getMeasuredHeight() - StatusBarHeightUtil.getStatusBarHeight(Utils.getApp());
        // Centers the tip over the thumb's share of the whole view width: left 40, width 600,
        // fraction 0.25 and tip width 100 give 40 + 150 - 50 = 140.
        mLayoutParams.x = (int) (mPoint[0] + percentage * getWidth() - mSlideTipView.getMeasuredWidth() * 1f / 2);

        // Clamps x to the screen before the params are applied.
        setLimit(this);

        // addTipView calls this before the tip is added, so only an attached tip is updated; the
        // later addView uses these same params.
        if (mSlideTipView.getParent() != null) {
            mWindowManager.updateViewLayout(mSlideTipView, mLayoutParams);
        }

    }

    /**
     * 设置浮动窗口的最大的出现区域
     *
     * @param sb
     */
    public void setLimit(SeekBar sb) {
        // Keeps x between 10 dp and the screen width minus 10 dp minus the tip width; on a 1080 px
        // screen with 10 dp = 30 px and a 100 px tip, x stays within 30..950.
        int maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10) - mSlideTipView.getMeasuredWidth();
        int mixWidth = SizeUtils.dp2px(10);

        if (mLayoutParams.x < mixWidth) {
            mLayoutParams.x = mixWidth;
        } else if (mLayoutParams.x > maxWidth) {
            mLayoutParams.x = maxWidth;
        }
    }

    /**
     * 设置浮动窗口显示的文字
     *
     * @param tips
     */
    public void setTipsViewText(String tips) {
        mSlideTipView.setProgressText(tips);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getLocationOnScreen(mPoint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops any pending timed removal so it cannot fire after the bar has left its window,
        // then removes the tip directly.
        mHandler.removeCallbacksAndMessages(null);

        if (mSlideTipView.getParent() != null) {
            mWindowManager.removeViewImmediate(mSlideTipView);
        }

    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (onSeekBarListener != null) {
            onSeekBarListener.onStartTrackingTouch(seekBar);
        }
        isFingrePressed = true;
        addTipView(seekBar);
    }

    /**
     * Positions before adding so the tip first appears in the right place; the parent check makes
     * repeat calls, such as a timed show during a drag, only reposition.
     */
    private void addTipView(SeekBar seekBar) {
        mSlideTipView.setVisibility(VISIBLE);
        setSlideTipViewWithPosition(seekBar.getProgress());

        // 仅执行添加操作
        if (mSlideTipView.getParent() == null) {
            mWindowManager.addView(mSlideTipView, mLayoutParams);
        }
    }

    /**
     * 显示浮动窗口，delay 毫秒后自动移除
     *
     * @param delay
     */
    public void showTipsViewMoment(long delay) {
        addTipView(this);
        // Cancels an earlier timed removal, so repeated calls keep the tip up for delay ms after
        // the latest call.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> removeTipView(), delay);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (onSeekBarListener != null) {
            onSeekBarListener.onStopTrackingTouch(seekBar);
        }

        isFingrePressed = false;
        // The tip goes as soon as the finger lifts; a timed removal still pending then finds no
        // parent and does nothing.
        removeTipView();
    }

    private void removeTipView() {
        // The parent check makes a second removal a no-op.
        if (mSlideTipView.getParent() != null) {
            mWindowManager.removeViewImmediate(mSlideTipView);
            mSlideTipView.setVisibility(GONE);
        }
    }

    // 显示浮动窗口
    public void showTipsViewMoment() {
        // The default display time is 1000 ms.
        showTipsViewMoment(1000);
    }
}
