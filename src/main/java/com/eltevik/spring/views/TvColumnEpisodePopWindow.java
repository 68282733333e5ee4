/*
 * Shows a full-width popup of the given height with a five-column grid of replay episodes, marks
 * the one playing and reports which one the user taps. The constructor inflates the layout, sets
 * the title, wires the close icon to dismiss and binds the grid to the caller's list through the
 * adapter. On a tap, the playing flag moves from the stored index to the tapped item and the grid
 * redraws. If a listener was given, it then gets the position and the popup closes.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.tv.SelectEpisodeAdapter;
import com.eltevik.spring.activities.tv.TvProgramBean;
import com.eltevik.spring.utils.tool.TextUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class TvColumnEpisodePopWindow extends PopupWindow {
    /**
     * Stored without copying, so the playing flags flipped here change the caller's own beans.
     */
    private List<TvProgramBean.HuikanBean> mHuikanBeanList;
    /**
     * Must be a valid index into the list, because the click handler reads this item before
     * anything else.
     */
    private int currentPlayIndex;

    public TvColumnEpisodePopWindow(Context mContext, String name, int pHeight, List<TvProgramBean.HuikanBean> tvProgramBean2List, int mCurrentPlayIndex, TvColumnEpisodeItemClickListen tvColumnEpisodeItemClickListen) {
        super(mContext);
        this.mHuikanBeanList = tvProgramBean2List;
        this.currentPlayIndex = mCurrentPlayIndex;
        View mView = LayoutInflater.from(mContext).inflate(R.layout.pop_tv_column_episode, null);
        setContentView(mView);
        this.setBackgroundDrawable(null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(pHeight);
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        this.setFocusable(true);

        ImageView column_close = mView.findViewById(R.id.column_close);
        TextView titleTv = mView.findViewById(R.id.column_title);
        // A null or empty name leaves the title that the layout already has.
        if (!TextUtils.isEmpty(name)) {
            titleTv.setText(name);
        }
        column_close.setOnClickListener(view -> dismiss());
        RecyclerView mRecyclerView = mView.findViewById(R.id.recyclerViewPopEpisode);
        GridLayoutManager mLayoutManage = new GridLayoutManager(mContext, 5);
        mRecyclerView.setLayoutManager(mLayoutManage);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(mContext, (int) mContext.getResources().getDimension(R.dimen.qb_px_16), mContext.getResources().getColor(R.color.white)));

        SelectEpisodeAdapter mSelectEpisodeAdapter = new SelectEpisodeAdapter(mContext, this.mHuikanBeanList);
        mRecyclerView.setAdapter(mSelectEpisodeAdapter);
        mSelectEpisodeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: with item 2 playing, tapping 7 clears 2, sets 7 and stores 7. Tapping
                // the playing item clears it and sets it again, so it stays playing.
                mHuikanBeanList.get(currentPlayIndex).setPlaying(false);
                mHuikanBeanList.get(position).setPlaying(true);
                currentPlayIndex = position;
                mSelectEpisodeAdapter.notifyDataSetChanged();
                // With no listener the highlight still moves but the popup stays open.
                if (tvColumnEpisodeItemClickListen != null) {
                    tvColumnEpisodeItemClickListen.itemClick(position);
                    dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    /**
     * Receives the tapped item's index in the episode list.
     */
    public interface TvColumnEpisodeItemClickListen {
        void itemClick(int pos);
    }
}
