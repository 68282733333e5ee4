/*
 * Binds each CommunityInfoBean to a row of community_info_layout, setting its name and brief text
 * and loading its picture with placehold_sound as the placeholder.
 */
package com.eltevik.spring.activities.commnunity;

import android.content.Context;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommunityInfoBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CommunityAdapter extends CommonAdapter<CommunityInfoBean> {

    public CommunityAdapter(Context context, List<CommunityInfoBean> datas) {
        super(context, R.layout.community_info_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CommunityInfoBean communityInfoBean, int position) {

        holder.setText(R.id.communityNameTv,communityInfoBean.getFName());
        holder.setText(R.id.communityBriefTv,communityInfoBean.getFBriefIntroduction());
        LoadImageUtils.loadImage((ImageView) holder.getView(R.id.communityIv),
                communityInfoBean.getFPicture(), R.drawable.placehold_sound);
    }
}
