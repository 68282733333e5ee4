/*
 * Connects PlayListDialog's views and clicks through ButterKnife. The constructor finds each
 * required id in the source view, assigns the dialog's package-visible fields, and routes clicks
 * on the three text views to onViewClicked. unbind undoes this and may run only once.
 */
package com.eltevik.spring.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltevik.spring.R;

public final class PlayListDialog_ViewBinding implements Unbinder {
    private PlayListDialog target;

    private View typeClickView;
    private View loopTypeClickView;
    private View closeClickView;

    public PlayListDialog_ViewBinding(PlayListDialog target) {
        // With no source given, the decor view of the dialog's window is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PlayListDialog_ViewBinding(final PlayListDialog target, View source) {
        this.target = target;


        // findRequiredView fails with the quoted field and method names when the id is not in the
        // source view.
        View view2 = Utils.findRequiredView(source, R.id.tv_playlist_type, "field 'tvPlaylistType' and method 'onViewClicked'");

        target.tvPlaylistType = Utils.castView(view2, R.id.tv_playlist_type, "field 'tvPlaylistType'", TextView.class);
        typeClickView = view2;
        // Debouncing drops rapid repeat clicks. All three listeners call onViewClicked, which
        // tells them apart by view id.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });

        View view = Utils.findRequiredView(source, R.id.tv_playlist_loop_type, "field 'tvPlaylistLoopType' and method 'onViewClicked'");
        target.tvPlaylistLoopType = Utils.castView(view, R.id.tv_playlist_loop_type, "field 'tvPlaylistLoopType'", TextView.class);
        loopTypeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });


        // The list has no click binding, so no view reference is kept for unbind.
        target.lvPlaylist = Utils.findRequiredViewAsType(source, R.id.lv_playlist, "field 'lvPlaylist'", RecyclerView.class);


        View view3 = Utils.findRequiredView(source, R.id.tv_playlist_close, "field 'tvPlaylistClose' and method 'onViewClicked'");
        target.tvPlaylistClose = Utils.castView(view3, R.id.tv_playlist_close, "field 'tvPlaylistClose'", TextView.class);
        closeClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });


    }

    @Override
    public void unbind() {
        PlayListDialog target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvPlaylistType = null;
        target.tvPlaylistLoopType = null;
        target.lvPlaylist = null;
        target.tvPlaylistClose = null;

        // Removing the listeners drops the anonymous handlers that hold the dialog.
        typeClickView.setOnClickListener(null);
        typeClickView = null;

        loopTypeClickView.setOnClickListener(null);
        loopTypeClickView = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;


    }
}
