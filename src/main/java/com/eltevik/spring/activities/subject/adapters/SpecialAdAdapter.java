/*
 * Shows InfosBean banners at full screen width, with a height derived from each item's fPicInfo
 * size string. It loads the picture with Glide, lays tag icons over it through
 * SpecialUtils.showIcon, and routes taps to TypeJumpUtil.jumpType. mContext is captured in
 * onCreateViewHolder and read in onBindViewHolder, which RecyclerView only calls for a holder it
 * has already created.
 */
package com.eltevik.spring.activities.subject.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.SpecialUtils;
import com.eltevik.spring.activities.subject.beans.InfosBean;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.utils.tool.GlideRoundTransform;

import java.util.Arrays;
import java.util.List;

public class SpecialAdAdapter extends RecyclerView.Adapter<SpecialAdAdapter.ViewHolder> {

    private List<InfosBean> mInfosBeans;
    private Context mContext;
    private int type;

    public SpecialAdAdapter(List<InfosBean> infosBeans, int type) {
        this.mInfosBeans = infosBeans;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for the screen metrics and Glide calls in onBindViewHolder.
        mContext = parent.getContext();
        // Inflating against the parent with attachToRoot false keeps the item's RelativeLayout
        // params, which onBindViewHolder casts and resizes.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_ad,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Banner height scales with screen width. fPicInfo is read as width,height, e.g. 750,300,
        // with any ';' removed from the height. On a 1080 px wide screen that gives 1080 * (300 /
        // 750) = 432 px. A string that does not split into exactly two parts gives 280 px, and a
        // null string gives 114 px.
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int bannerHeight = 0;
        if(mInfosBeans.get(position).getfPicInfo() != null){
            List<String> fPicInfoString = Arrays.asList(mInfosBeans.get(position).getfPicInfo().split(","));
            if(fPicInfoString.size() == 2){
                String width = fPicInfoString.get(0);
                String height = fPicInfoString.get(1);
                height = height.replace(";","");
                int bannerWidth = Integer.parseInt(width);
                int bannerHeightBean = Integer.parseInt(height);
                // The float casts keep the ratio fractional; in int arithmetic 300 / 750 would be
                // 0 and the banner would collapse to zero height.
                bannerHeight = (int) (screenWidth * ((float) bannerHeightBean / (float) bannerWidth));
            }else{
                bannerHeight = 280;
            }
        }else{
            bannerHeight = 114;
        }
        // The cast relies on iv_special_ad sitting in a RelativeLayout. The params are written
        // back so the view takes the computed banner size.
        RelativeLayout.LayoutParams ivAdParams = (RelativeLayout.LayoutParams) holder.mIvAD.getLayoutParams();
        ivAdParams.width = screenWidth;
        ivAdParams.height = bannerHeight;
        holder.mIvAD.setLayoutParams(ivAdParams);

        // override decodes the image at exactly the banner size. CenterCrop runs before the
        // rounding transform so the corners are cut from the cropped image. The same default image
        // covers both loading and failure.
        Glide.with(mContext).load(mInfosBeans.get(position).getfPic())
                .override(screenWidth, bannerHeight)
                .transform(new CenterCrop(),new GlideRoundTransform(10))
                .placeholder(R.drawable.special_default_img)
                .error(R.drawable.special_default_img)
                .into(holder.mIvAD);

        //icon标签
        int fIconShow = mInfosBeans.get(position).getfIconShow();
        int fIconType = mInfosBeans.get(position).getfIconType();
        // SpecialUtils picks the tag, video and voice icons from fIconType and fIconShow.
        SpecialUtils.showIcon(holder.mIvSpecialAdTag,
                holder.ivVideoTag,
                holder.ivVoiceTag,
                fIconType,fIconShow);

        holder.itemView.setOnClickListener(v -> {
            int fObjType = mInfosBeans.get(position).getfObjType();
            String fObjId = mInfosBeans.get(position).getfObjId();
            // Object type 12 redirects the jump to the item's fAdobjType and fAdobjId, while fUrl
            // is always taken from the item itself.
            if (fObjType == 12) {
                fObjType = mInfosBeans.get(position).getfAdobjType();
                fObjId = mInfosBeans.get(position).getfAdobjId();
            }
            TypeJumpUtil.jumpType(fObjType,fObjId,mInfosBeans.get(position).getfUrl());
        });
    }

    @Override
    public int getItemCount() {
        return mInfosBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvAD;
        private final ImageView mIvSpecialAdTag;
        private final ImageView ivVideoTag;
        private final ImageView ivVoiceTag;

        public ViewHolder(View itemView) {
            super(itemView);

            RelativeLayout mRlAd = itemView.findViewById(R.id.rl_special_ad);
            mIvAD = itemView.findViewById(R.id.iv_special_ad);
            ivVideoTag = itemView.findViewById(R.id.iv_special_ad_video);
            ivVoiceTag = itemView.findViewById(R.id.iv_special_ad_voice);
            mIvSpecialAdTag = itemView.findViewById(R.id.iv_special_ad_tag);
        }
    }
}
