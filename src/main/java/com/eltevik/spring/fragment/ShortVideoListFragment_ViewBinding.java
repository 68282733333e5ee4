/*
 * Connects the fragment's four bound fields to views in an inflated layout, and lets them go
 * again. The constructor looks up each id under the source view and casts it to the field's type.
 * A missing view or a view of the wrong type fails there, naming the quoted field. unbind sets all
 * four fields and its own target to null, so a second call throws IllegalStateException.
 */
package com.eltevik.spring.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltevik.spring.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShortVideoListFragment_ViewBinding implements Unbinder {
    private ShortVideoListFragment target;

    public ShortVideoListFragment_ViewBinding(ShortVideoListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_Layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.videoRv = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'videoRv'", RecyclerView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'statusView'", MultipleStatusView.class);
        target.videoFla = Utils.findRequiredViewAsType(source, R.id.fla_video, "field 'videoFla'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        ShortVideoListFragment target = this.target;
        // The cleared target marks this binder as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.videoRv = null;
        target.statusView = null;
        target.videoFla = null;
    }
}
