/*
 * Binds message-center rows with the title, description and icon from each MessCenterBean, plus a
 * badge showing its message count. A payload-aware bind lets callers refresh only the description
 * text without rebinding the rest of the row.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.MessCenterBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MessCenterAdapter extends CommonAdapter<MessCenterBean> {

    public MessCenterAdapter(Context context, int layoutId, List<MessCenterBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessCenterBean messCenterBean, int position) {
        holder.setText(R.id.tv_title_name, messCenterBean.getTitle());
        holder.setText(R.id.tv_msg_dec, messCenterBean.getDec());
        holder.setImageResource(R.id.iv_msg_icon,messCenterBean.getImg());
        // The badge shows only for a positive count, so a count of 5 shows the text 5. Zero or a
        // negative count hides it with GONE, which also frees its space.
        if(messCenterBean.getMessageNum()>0) {
            holder.getView(R.id.iv_red_cricle_msg).setVisibility(View.VISIBLE);
            holder.setText(R.id.iv_red_cricle_msg, messCenterBean.getMessageNum()+"");
        }else{
            holder.getView(R.id.iv_red_cricle_msg).setVisibility(View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind through convert. Any non-empty payload, whatever
        // it holds, only rewrites the description from mDatas at this position.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            holder.setText(R.id.tv_msg_dec,mDatas.get(position).getDec());
        }
    }
}
