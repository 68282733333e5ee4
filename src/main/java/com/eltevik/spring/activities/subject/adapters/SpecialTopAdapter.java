/*
 * Shows InfosBean items in a RecyclerView, every row using the single item_special_top layout.
 * Each bind applies the adapter-wide text color and background image and loads the item's cover
 * picture with Glide. It fills the title, plus a bottom line that SpecialUtils builds from the
 * object type and change date. It sets the tag views from the item's icon type and show flag. Taps
 * go to TypeJumpUtil with the item's object type, id and url.
 */
package com.eltevik.spring.activities.subject.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.SpecialUtils;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.common.TypeJumpUtil;

import java.util.List;

public class SpecialTopAdapter extends RecyclerView.Adapter<SpecialTopAdapter.TestViewHolder> {
    /**
     * Set in onCreateViewHolder and used by Glide and background loading in onBindViewHolder;
     * RecyclerView creates a holder before binding it, so the value is present by then.
     */
    private Context mContext;
    private final List<InfosBean> mInfosBeans;
    /**
     * One background image and one text color apply to every row of this adapter.
     */
    private final String backgroundImg;
    private final String textColor;

    public SpecialTopAdapter(List<InfosBean> infosBeans, String backgroundImg,String textColor) {
        mInfosBeans = infosBeans;
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
    }

    @Override
    public SpecialTopAdapter.TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params while RecyclerView decides when to add it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_top, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpecialTopAdapter.TestViewHolder holder, int position) {
        // Colors are applied on every bind because holders are recycled between rows.
        SpecialUtils.setTextColor(holder.mTvSpecialBottom, textColor);
        SpecialUtils.setTextColor(holder.mTitle, textColor);
        holder.mTitle.setText(mInfosBeans.get(position).getfTitle());
        // The default special image shows while the cover loads and also replaces a cover that
        // fails to load.
        Glide.with(mContext)
                .load(mInfosBeans.get(position).getfPic())
                .placeholder(R.drawable.special_default_img)
                .error(R.drawable.special_default_img)
                .into(holder.mImageView);
        //背景图片
        SpecialUtils.loadBgImg(mContext,backgroundImg,holder.mRlSpecialTop);
        //底部文字
        String strBottom = SpecialUtils.getStrBottom(mInfosBeans.get(position).getfObjType(),mInfosBeans.get(position).getfChdate());
        holder.mTvSpecialBottom.setText(strBottom);

        //图标显示
        int iconShow = mInfosBeans.get(position).getfIconShow();
        int iconType=mInfosBeans.get(position).getfIconType();
        // All three tag views go to SpecialUtils.showIcon on each bind, together with this item's
        // icon type and show flag.
        SpecialUtils.showIcon(holder.tvAdTag,holder.mIvSpecialVideo,holder.mIvLeftRightVoice,iconType,iconShow);

        //跳转
        holder.itemView.setOnClickListener(v ->  TypeJumpUtil.jumpType(mInfosBeans.get(position).getfObjType()
        , mInfosBeans.get(position).getfObjId(),mInfosBeans.get(position).getfUrl()));
    }

    @Override
    public int getItemCount() {
        return mInfosBeans.size();
    }
    /**
     * Looks up every child view once per holder so that binds don't repeat findViewById.
     */
    static class TestViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImageView ;
        private final TextView mTitle;
        private final TextView mTvSpecialBottom;
        private final RelativeLayout mRlSpecialTop;
        private final ImageView mIvSpecialVideo;//视频图标
        private final ImageView mIvLeftRightVoice;//语音
        private final TextView tvAdTag;//广告标签

        public TestViewHolder(View view) {
            super(view);
            mImageView = view.findViewById(R.id.iv_special);
            mTitle = view.findViewById(R.id.tv_special_title);
            mTvSpecialBottom = view.findViewById(R.id.tv_special_bottom);
            mRlSpecialTop = view.findViewById(R.id.rl_special_top);
            mIvSpecialVideo = view.findViewById(R.id.iv_special_video);
            mIvLeftRightVoice = view.findViewById(R.id.iv_special_voice_tag);
            tvAdTag=view.findViewById(R.id.tv_left_right_ad_tag);
        }
    }

}
