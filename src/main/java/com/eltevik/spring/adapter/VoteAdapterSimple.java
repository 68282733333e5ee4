/*
 * Single-column RecyclerView adapter that binds vote entries. The first item gets a 15-pixel top
 * margin, ranks 1 to 3 get their own text colors and other ranks the main text color. The vote
 * count is shown as a plain number, and tapping vote calls the VoteProductFragment with the
 * entry's id.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.fragment.VoteProductFragment;
import com.eltevik.spring.utils.LoadImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VoteAdapterSimple extends CommonAdapter<WorkInfoBean> {
    private final Fragment fragment;

    public VoteAdapterSimple(Context context, List<WorkInfoBean> datas, Fragment fragment) {
        super(context, R.layout.fragment_vote_product_recyclerview_item_simple, datas);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder holder, WorkInfoBean bean, int position) {
        // Other positions reset the margin to 0, because a recycled holder may still carry the
        // first item's margin.
        if (position == 0) {
            ((RecyclerView.LayoutParams) holder.getView(R.id.root).getLayoutParams()).topMargin = 15;
        } else {
            ((RecyclerView.LayoutParams) holder.getView(R.id.root).getLayoutParams()).topMargin = 0;
        }
        switch (bean.getRank()) {
            case 1:
                holder.setTextColorRes(R.id.rankTv, R.color.rankColor0);
                break;
            case 2:
                holder.setTextColorRes(R.id.rankTv, R.color.rankColor1);
                break;
            case 3:
                holder.setTextColorRes(R.id.rankTv, R.color.rankColor2);
                break;
            default:
                holder.setTextColorRes(R.id.rankTv, R.color.main_text_color);
                break;
        }
        holder.setText(R.id.workNameTv, bean.getFName());
        holder.setText(R.id.userNameTv, bean.getFUserName());
        holder.setText(R.id.rankTv, bean.getRank() + "");
        // Unlike the grid variant, the raw count is shown without formatting.
        holder.setText(R.id.ticketCountTv, bean.getFVoteNum() + "");
        LoadImageUtils.loadImage((ImageView) holder.getView(R.id.iv), bean.getFPicture(), R.mipmap.qy_icon);
        // fragment must be a VoteProductFragment; the cast runs on each tap and throws
        // ClassCastException otherwise.
        holder.getView(R.id.voteTv).setOnClickListener(view -> ((VoteProductFragment) fragment).vote(bean.getFId()));
    }
}
