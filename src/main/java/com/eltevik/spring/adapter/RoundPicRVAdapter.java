/*
 * RecyclerView adapter that shows one round avatar per LikeUserEntity in layout_icon_name rows. It
 * takes its Context from the first parent it inflates into and reuses it for later rows. A null
 * list counts as empty.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.LikeUserEntity;
import com.eltevik.spring.utils.LoadImageUtils;

import java.util.List;

public class RoundPicRVAdapter extends RecyclerView.Adapter<RoundPicRVAdapter.Holder> {
    /**
     * Cached from the first onCreateViewHolder call; null before any row is created.
     */
    private Context context;

    public RoundPicRVAdapter(List<LikeUserEntity> entities) {
        this.mUserList = entities;
    }

    List<LikeUserEntity> mUserList;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_icon_name, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The avatar loads without a fade animation.
        String imgIcon = mUserList.get(position).getImgIcon();
        // When imgIcon is null, the default avatar is shown so a recycled holder does not keep
        // the image from its earlier row.
        if (imgIcon != null)
            LoadImageUtils.imageDontAni(holder.layoutIcon, imgIcon, R.drawable.default_anchor);
        else
            holder.layoutIcon.setImageResource(R.drawable.default_anchor);
    }

    @Override
    public int getItemCount() {
        return mUserList == null ? 0 : mUserList.size();
    }

    /**
     * Views are bound through ButterKnife when the holder is constructed.
     */
    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_icon)
        ImageView layoutIcon;
        @BindView(R.id.layout_name)
        TextView layoutName;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
