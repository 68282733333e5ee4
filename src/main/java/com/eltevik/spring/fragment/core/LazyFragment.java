package com.eltevik.spring.fragment.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * 懒加载的Fragment
 * The real view is built in onCreateViewLazy, once the fragment is visible to the user: at once
 * when it is shown directly, or when a pager makes its page the current one. Until then an empty
 * frame stands in for it. Requests bind to the fragment's life through bindToLifecycle.
 */
public abstract class LazyFragment extends RxFragment {

    protected LayoutInflater inflater;
    private FrameLayout lazyLayout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        lazyLayout = new FrameLayout(inflater.getContext());
        lazyLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = lazyLayout;
        if (getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page became visible after its view was made: build the real view now.
        if (isVisibleToUser && !isInit && contentView != null) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
    }

    /**
     * Builds the real view; subclasses call setContentView here.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /**
     * Runs when the view goes away, only if onCreateViewLazy ran for it.
     */
    protected void onDestroyViewLazy() {
    }

    protected void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, lazyLayout, false));
    }

    protected void setContentView(View view) {
        lazyLayout.removeAllViews();
        lazyLayout.addView(view);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        contentView = null;
        lazyLayout = null;
        inflater = null;
    }
}
