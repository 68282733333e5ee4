/*
 * Wires ColumnActivity's annotated fields and its click handler to views. The constructors look up
 * each required view by id under a root view, which defaults to the window's decor view, and store
 * it in the activity field. For each of the seven clickable views they also keep a reference and
 * attach a debouncing listener that forwards to onViewClicked. unbind clears every field and
 * listener and may run only once; a second call throws IllegalStateException.
 */
package com.eltevik.spring.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;
import com.viewpagerindicator.TabPageIndicator;

public class ColumnActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private ColumnActivity target;

    /**
     * Clickable views are kept only so that unbind can detach their listeners; there is one for
     * each id handled by onViewClicked.
     */
    private View view7f0a0273;
    private View view7f0a0276;
    private View view7f0a027b;
    private View view7f0a027a;
    private View view7f0a0278;
    private View view7f0a0274;
    private View view7f0a06a7;

    /**
     * Searches from the decor view, so it must run after setContentView for the views to exist.
     */
    public ColumnActivity_ViewBinding(ColumnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ColumnActivity_ViewBinding(final ColumnActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with a message naming the field when the id is missing or
        // the view has the wrong class, so the layout and the fields must stay in sync.
        target.columnMainBg = Utils.findRequiredViewAsType(source, R.id.column_main_bg, "field 'columnMainBg'", ImageView.class);
        // Clickable views are found as plain View and then cast, so the same instance can be kept
        // for removing the listener later.
        view = Utils.findRequiredView(source, R.id.iv_column_back, "field 'ivColumnBack' and method 'onViewClicked'");
        target.ivColumnBack = Utils.castView(view, R.id.iv_column_back, "field 'ivColumnBack'", ImageView.class);
        view7f0a0273 = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap runs
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_column_collect, "field 'ivColumnCollect' and method 'onViewClicked'");
        target.ivColumnCollect = Utils.castView(view, R.id.iv_column_collect, "field 'ivColumnCollect'", ImageView.class);
        view7f0a0276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_column_share, "field 'ivColumnShare' and method 'onViewClicked'");
        target.ivColumnShare = Utils.castView(view, R.id.iv_column_share, "field 'ivColumnShare'", ImageView.class);
        view7f0a027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_column_more, "field 'ivColumnMore' and method 'onViewClicked'");
        target.ivColumnMore = Utils.castView(view, R.id.iv_column_more, "field 'ivColumnMore'", ImageView.class);
        view7f0a027a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llColumnTop = Utils.findRequiredViewAsType(source, R.id.ll_column_top, "field 'llColumnTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_column_cover, "field 'ivColumnCover' and method 'onViewClicked'");
        target.ivColumnCover = Utils.castView(view, R.id.iv_column_cover, "field 'ivColumnCover'", ImageView.class);
        view7f0a0278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvColumnHost = Utils.findRequiredViewAsType(source, R.id.tv_column_host, "field 'tvColumnHost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_column_channel, "field 'ivColumnChannel' and method 'onViewClicked'");
        // The cast class is TextView to match the field type declared in the activity.
        target.ivColumnChannel = Utils.castView(view, R.id.iv_column_channel, "field 'ivColumnChannel'", TextView.class);
        view7f0a0274 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_column_intro, "field 'tvColumnIntro' and method 'onViewClicked'");
        target.tvColumnIntro = Utils.castView(view, R.id.tv_column_intro, "field 'tvColumnIntro'", TextView.class);
        view7f0a06a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvColumnName = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'tvColumnName'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
        target.indicatorColumn = Utils.findRequiredViewAsType(source, R.id.indicator_column, "field 'indicatorColumn'", TabPageIndicator.class);
        target.vpColumn = Utils.findRequiredViewAsType(source, R.id.vp_column, "field 'vpColumn'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ColumnActivity target = this.target;
        // target is cleared before the fields, so a second call reaches the null check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the activity object is still alive.
        target.columnMainBg = null;
        target.ivColumnBack = null;
        target.ivColumnCollect = null;
        target.ivColumnShare = null;
        target.ivColumnMore = null;
        target.llColumnTop = null;
        target.ivColumnCover = null;
        target.tvColumnHost = null;
        target.ivColumnChannel = null;
        target.tvColumnIntro = null;
        target.tvColumnName = null;
        target.rlHead = null;
        target.indicatorColumn = null;
        target.vpColumn = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        view7f0a0273.setOnClickListener(null);
        view7f0a0273 = null;
        view7f0a0276.setOnClickListener(null);
        view7f0a0276 = null;
        view7f0a027b.setOnClickListener(null);
        view7f0a027b = null;
        view7f0a027a.setOnClickListener(null);
        view7f0a027a = null;
        view7f0a0278.setOnClickListener(null);
        view7f0a0278 = null;
        view7f0a0274.setOnClickListener(null);
        view7f0a0274 = null;
        view7f0a06a7.setOnClickListener(null);
        view7f0a06a7 = null;
    }
}
