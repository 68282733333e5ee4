package com.eltevik.spring.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.BadgeBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Fills badge_layout with one medal's icon, name and description.
 */
public class BadgeAdater extends CommonAdapter<BadgeBean.MedalsBean> {

    public BadgeAdater(Context context, List<BadgeBean.MedalsBean> datas) {
        super(context, R.layout.badge_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BadgeBean.MedalsBean  badge, int position) {
        // A drawable id set by the app loads as a resource. toString() is called on any other
        // fIcon, so a medal whose fIcon is null throws here.
        if (badge.fIcon instanceof Integer) {
            LoadImageUtils.loadImageDrawable((ImageView) holder.getView(R.id.badgeIconIv), (Integer) badge.fIcon);
        } else {
            LoadImageUtils.loadImageNoPlaceHolder((ImageView) holder.getView(R.id.badgeIconIv),badge.fIcon.toString());
        }
        holder.setText(R.id.title,badge.fName);
        holder.setText(R.id.desc,badge.fDesc);
    }
}
