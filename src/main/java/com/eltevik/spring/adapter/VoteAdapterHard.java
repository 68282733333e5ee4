/*
 * RecyclerView grid adapter, built on the CommonAdapter base, that binds vote entries for a
 * VoteProductFragment. convert lays out each cell, sizes the picture from the screen width and
 * spanCount, and colors the rank badge. It also shows a formatted vote count and forwards vote
 * taps to the fragment with the entry's id.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.fragment.VoteProductFragment;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.eltevik.spring.utils.tool.StringFormat;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class VoteAdapterHard extends CommonAdapter<WorkInfoBean> {
    private final int spanCount;
    private final Fragment fragment;
    private final Context context;

    /**
     * @param spanCount 每行个数
     */
    public VoteAdapterHard(Context context, List<WorkInfoBean> datas, Fragment fragment, int spanCount) {
        super(context, R.layout.fragment_vote_product_recyclerview_item_hard, datas);
        this.context = context;
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    protected void convert(ViewHolder holder, WorkInfoBean bean, int position) {
        // Only the first row, positions 0 to spanCount - 1, gets a 15-pixel top margin, and other
        // rows reset it to 0 because holders are recycled; every cell gets the distance_8dp bottom
        // margin. With spanCount 2, positions 0 and 1 form row 0 and position 2 starts row 1.
        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.root).getLayoutParams();
        //第一行
        if (position / spanCount == 0) {
            ((RecyclerView.LayoutParams) layoutParams).topMargin = 15;
        } else {
            ((RecyclerView.LayoutParams) layoutParams).topMargin = 0;
        }
        ((RecyclerView.LayoutParams) layoutParams).bottomMargin = (int) context.getResources().getDimension(R.dimen.distance_8dp);
        // Screen width minus 15dp on each side and 8dp between columns, split evenly. At 1080 px,
        // density 3 and spanCount 2, that is (1080 - 90 - 24) / 2 = 483 px, used as the picture
        // height.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 2 - SizeUtils.dp2px(8) * (spanCount - 1)) / spanCount;
        ((FrameLayout.LayoutParams) holder.getView(R.id.iv).getLayoutParams()).height = width;
        holder.setText(R.id.workNameTv, bean.getFName());
        holder.setText(R.id.userNameTv, bean.getFUserName());
        holder.setText(R.id.rankTv, bean.getRank() + "");
        // Ranks 1 to 3 get their own colors; any other rank, including 0, gets the
        // half-transparent background.
        switch (bean.getRank()) {
            case 1:
                holder.getView(R.id.rankTv).setBackgroundResource(R.color.rankColor0);
                break;
            case 2:
                holder.getView(R.id.rankTv).setBackgroundResource(R.color.rankColor1);
                break;
            case 3:
                holder.getView(R.id.rankTv).setBackgroundResource(R.color.rankColor2);
                break;
            default:
                holder.getView(R.id.rankTv).setBackgroundResource(R.drawable.half_transparent);
                break;
        }

        String voteString = StringFormat.getVoteString(bean.getFVoteNum());
        // The prefix is four characters long, so the span starting at index 4 covers exactly the
        // formatted count and shrinks it to 60 percent.
        SpannableString spannableString = new SpannableString("投票  " + voteString);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), 4, 4 + voteString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((TextView) holder.getView(R.id.voteTv)).setText(spannableString);
        LoadImageUtils.loadImage((ImageView) holder.getView(R.id.iv), bean.getFPicture(), R.drawable.default_activity1);

        // fragment must be a VoteProductFragment; the cast happens at tap time and throws
        // ClassCastException otherwise.
        holder.getView(R.id.voteTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((VoteProductFragment) fragment).vote(bean.getFId());

            }
        });

    }


}
