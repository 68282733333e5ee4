/*
 * Abstract frame that stacks an error page and a subclass-supplied success page and shows one of
 * them according to a PagerStatus. Both pages are built and added during construction, the success
 * page coming from createSuccessView. Callers switch pages with loadDataRefreshPager, which stores
 * the status and then calls showViewPager. The error page's title and message views are exposed so
 * callers can change its text.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltevik.spring.R;

public abstract class LoadingPager extends FrameLayout {

//    只有两种状态，失败或者成功

    private PagerStatus mState = PagerStatus.STATE_ERROR;

    /**
     * Both are created in initLoadingPager and never replaced, so showViewPager can assume they
     * are set.
     */
    private View successPager;
    private View errorPager;

    private TextView tv_offline_title;
    private TextView tv_offline_msg;

    public TextView getTv_offline_title() {
        return tv_offline_title;
    }

    public TextView getTv_offline_msg() {
        return tv_offline_msg;
    }

    public LoadingPager(@NonNull Context context) {
        super(context);
        initLoadingPager();
    }

    public LoadingPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLoadingPager();
    }

    public LoadingPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingPager();
    }

    /**
     * Runs from every constructor; the success page is added after the error page, so it lies
     * above it in the frame.
     */
    private void initLoadingPager() {

        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        if (errorPager == null) {
            // Inflated with no parent; addView below attaches it with full-size layout params.
            errorPager = View.inflate(getContext(), R.layout.page_error, null);
            tv_offline_title = errorPager.findViewById(R.id.tv_offline_title);
            tv_offline_msg = errorPager.findViewById(R.id.tv_offline_msg);
        }
        addView(errorPager, layoutParams);

        if (successPager == null) {
            // createSuccessView runs inside the superclass constructor, before any field a
            // subclass declares is initialised, so it must not depend on those fields.
            successPager = createSuccessView();
        }
        if (successPager == null) {
            // A null success page stops construction here instead of failing later in addView or
            // showViewPager.
            throw new IllegalArgumentException("The method createSuccessView() can not return null!");
        }
        addView(successPager, layoutParams);
//        不用显示，让调用者来决定是否显示
    }


    protected void showViewPager() {
        // Both pages are hidden with INVISIBLE, which keeps their layout space, and the switch
        // then makes exactly one visible.
        successPager.setVisibility(INVISIBLE);
        errorPager.setVisibility(INVISIBLE);
        switch (mState) {
            case STATE_ERROR:
                errorPager.setVisibility(VISIBLE);
                break;
            case STATE_SUCCESS:
                successPager.setVisibility(VISIBLE);
                break;

        }

    }

    public void loadDataRefreshPager(PagerStatus pagerType) {

        mState = pagerType;    //如果这一步不设置为的话，会导致状态发生变化时，页面不刷新，还是原来的状态，因为showViewPager()方法通过mState状态来判断刷新哪一个。

        showViewPager();


    }


    //加载成功后的View 应该是各不相同的，一般是子布局的布局，因此是抽象。
    public abstract View createSuccessView();

    public enum PagerStatus {
        STATE_ERROR,
        STATE_SUCCESS;
    }
}
