/*
 * Listens to app bar scrolling and calls onStateChanged only when the bar moves between fully
 * expanded, fully collapsed and in between.
 */
package com.eltevik.spring.listerner;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns app bar offsets into three states and reports only changes of state.
 */
public abstract class AppBarStatusChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        INTERMEDIATE
    }

    /**
     * Starting as INTERMEDIATE means a first offset of 0 reports EXPANDED, while a first
     * in-between offset reports nothing.
     */
    private State mCurrentState = State.INTERMEDIATE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.INTERMEDIATE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
