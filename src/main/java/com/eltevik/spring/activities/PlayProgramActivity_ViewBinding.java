/*
 * Connects PlayProgramActivity's view fields to its layout and routes four clickable views to the
 * activity's onViewClicked. The constructor looks up each id under a root view and casts it to the
 * field's type. The clickable views are also kept in their own fields, so unbind can detach their
 * listeners after it clears the activity's fields. Call unbind once per binding.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public class PlayProgramActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings were already cleared.
     */
    private PlayProgramActivity target;

    /**
     * The four views that carry click listeners, kept here because the activity's fields are
     * nulled before the listeners are removed.
     */
    private View view7f0a02b3;
    private View view7f0a02df;
    private View view7f0a02bc;
    private View view7f0a01f8;

    public PlayProgramActivity_ViewBinding(PlayProgramActivity target) {
        // The window's decor view is its root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public PlayProgramActivity_ViewBinding(final PlayProgramActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field in the error raised when a required view is missing or
        // has the wrong type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        // Looked up and cast in separate steps because the same view is stored as a field, given a
        // listener and kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_live_back, "field 'ivLiveBack' and method 'onViewClicked'");
        target.ivLiveBack = Utils.castView(view, R.id.iv_live_back, "field 'ivLiveBack'", ImageView.class);
        view7f0a02b3 = view;
        // The debouncing listener drops rapid repeat clicks. All four views call the same
        // onViewClicked, which must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvLiveCollect = Utils.findRequiredViewAsType(source, R.id.tv_live_collect, "field 'tvLiveCollect'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_play_pause_top, "field 'ivPlayPauseTop' and method 'onViewClicked'");
        target.ivPlayPauseTop = Utils.castView(view, R.id.iv_play_pause_top, "field 'ivPlayPauseTop'", ImageView.class);
        view7f0a02df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvPlayState = Utils.findRequiredViewAsType(source, R.id.tv_play_state, "field 'tvPlayState'", TextView.class);
        target.llPlayPauseTop = Utils.findRequiredViewAsType(source, R.id.ll_play_pause_top, "field 'llPlayPauseTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_live_more, "field 'ivLiveMore' and method 'onViewClicked'");
        target.ivLiveMore = Utils.castView(view, R.id.iv_live_more, "field 'ivLiveMore'", ImageView.class);
        view7f0a02bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlLiveTop = Utils.findRequiredViewAsType(source, R.id.rl_live_top, "field 'rlLiveTop'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
        target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
        view7f0a01f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlTotal = Utils.findRequiredViewAsType(source, R.id.rl_total, "field 'rlTotal'", RelativeLayout.class);
        target.bgTitleBlur = Utils.findRequiredViewAsType(source, R.id.bg_title_blur, "field 'bgTitleBlur'", ImageView.class);
        // Kept as a plain View, so no cast is needed.
        target.playprogramRoot = Utils.findRequiredView(source, R.id.playprogramRoot, "field 'playprogramRoot'");
    }

    @Override
    public void unbind() {
        PlayProgramActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.ivLiveBack = null;
        target.tvLiveCollect = null;
        target.ivPlayPauseTop = null;
        target.tvPlayState = null;
        target.llPlayPauseTop = null;
        target.ivLiveMore = null;
        target.rlLiveTop = null;
        target.gotop = null;
        target.rlTotal = null;
        target.bgTitleBlur = null;
        target.playprogramRoot = null;

        // Removing the listeners stops these views from holding references that reach the
        // activity.
        view7f0a02b3.setOnClickListener(null);
        view7f0a02b3 = null;
        view7f0a02df.setOnClickListener(null);
        view7f0a02df = null;
        view7f0a02bc.setOnClickListener(null);
        view7f0a02bc = null;
        view7f0a01f8.setOnClickListener(null);
        view7f0a01f8 = null;
    }
}
