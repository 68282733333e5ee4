/*
 * Lists InfosBean items as recommendation rows built by SpecialRecommendItemView, themed with the
 * background image and text colour given to the constructor. Each tap goes to
 * TypeJumpUtil.jumpType with the item's object type, id and url. getItemViewType is not
 * overridden, so RecyclerView's default gives every row view type 0, which is TYPE_SPECIAL_COMMON.
 */
package com.eltevik.spring.activities.subject.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.activities.subject.views.SpecialRecommendItemView;
import com.eltevik.spring.common.TypeJumpUtil;

import java.util.List;

/**
 * 专题推荐适配器
 */
public class SpecialCommonAdapter extends RecyclerView.Adapter<SpecialCommonAdapter.ViewHolder> {

    /**
     * View type codes. Only TYPE_SPECIAL_COMMON gets a dedicated view; any other type falls back
     * to the commonlist_item_none layout.
     */
    public static final int TYPE_SPECIAL_COMMON = 0;
    public static final int TYPE_LEFT_TEXT_RIGHT_PIC = 1;
    public static final int TYPE_MORE_PIC = 2;
    public static final int TYPE_TOP_TEXT_BOTTOM_PIC = 3;

    private final List<InfosBean> mInfosBeans;
    private Context mContext;
    /**
     * Passed to every SpecialRecommendItemView when it is created, so all rows share one theme.
     */
    private String backgroundImg;
    private String textColor;

    public SpecialCommonAdapter(List<InfosBean> infosBeans, String backgroundImg, String textColor) {
        this.mInfosBeans = infosBeans;
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = null;
        // The default branch inflates the empty-row layout, so an unknown view type still yields a
        // holder instead of a null view.
        switch (viewType) {
            case TYPE_SPECIAL_COMMON:
                view = new SpecialRecommendItemView(parent.getContext(), backgroundImg, textColor);
                break;
            default:
                view = View.inflate(parent.getContext(), R.layout.commonlist_item_none, null);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bound position is stored on the holder. The holder is also the view's tag, so code
        // holding only the view can read the position back.
        holder.mPosition = position;
        if (holder.getItemViewType() == TYPE_SPECIAL_COMMON) {
            ((SpecialRecommendItemView) holder.itemView).bindData(mInfosBeans.get(position));
        }
        // The click listener is set again on every bind, so a recycled view jumps to its current
        // item rather than the one it showed before.
        holder.itemView.setOnClickListener(v -> TypeJumpUtil.jumpType(mInfosBeans.get(position).getfObjType(),
                mInfosBeans.get(position).getfObjId(),
                mInfosBeans.get(position).getfUrl()));

    }

    @Override
    public int getItemCount() {
        return mInfosBeans.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
        }
    }
}
