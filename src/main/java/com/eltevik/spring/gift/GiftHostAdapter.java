/*
 * Binds each host in a list to a row with a round avatar, the host's name and a selection mark.
 * The avatar falls back to a default image. A selected host shows a check image and a yellow name;
 * any other host hides the check and shows the name in white.
 */
package com.eltevik.spring.gift;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class GiftHostAdapter extends CommonAdapter<UserHostBean> {
    private static final String TAG = GiftHostAdapter.class.getSimpleName();
    private final List<UserHostBean> userHostBeans;

    public GiftHostAdapter(Context context, int layoutId, List<UserHostBean> datas) {
        super(context, layoutId, datas);
        userHostBeans = datas;
    }

    @Override
    protected void convert(ViewHolder holder, UserHostBean userHostBean, int position) {
        LoadImageUtils.imageCenterCropDontAni((CircleImageView) holder.getView(R.id.iv_gift_anchor),userHostBean.getImgIcon(),R.drawable.default_anchor);
       ImageView imgChoose = holder.getView(R.id.iv_gift_anchor_choose);
        TextView tvName = holder.getView(R.id.tv_gift_anchor_name);

        // Both branches set visibility and colour, so a reused row never keeps the previous host's
        // selection look.
        if(userHostBean.isSelect()){
            imgChoose.setVisibility(View.VISIBLE);
            tvName.setTextColor(Color.parseColor("#FFC322"));
        }else {
            imgChoose.setVisibility(View.GONE);
            tvName.setTextColor(Color.parseColor("#FFFFFF"));
        }

        holder.setText(R.id.tv_gift_anchor_name,userHostBean.getFHostName());
    }

}
