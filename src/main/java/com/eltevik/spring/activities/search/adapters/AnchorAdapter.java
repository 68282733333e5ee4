/*
 * Binds each anchor search result into a recycled list row. The row's circular icon is loaded with
 * default_anchor as the fallback drawable, then the name and detail text are set, and HostUtils
 * picks the identity badge image from the entry's type.
 */
package com.eltevik.spring.activities.search.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.KeyWordSearchEntity;
import com.eltevik.spring.utils.HostUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 *  * @Description: 主播adapter
 *  
 */
public class AnchorAdapter extends CommonAdapter<KeyWordSearchEntity.ObjectsBean> {

    public AnchorAdapter(Context context, int layoutId, List<KeyWordSearchEntity.ObjectsBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, KeyWordSearchEntity.ObjectsBean objectsBean, int position) {
        // The icon view is cast to CircleImageView, so iv_anchor_icon in the row layout must be
        // that class or binding throws ClassCastException.
        LoadImageUtils.imageCenterCropDontAni((CircleImageView) holder.getView(R.id.iv_anchor_icon), objectsBean.getImgIcon(), R.drawable.default_anchor);
        holder.setText(R.id.tv_anchor_name, objectsBean.getfHostName());
        holder.setText(R.id.tv_anchor_dec, objectsBean.getfHostDetail());

        ImageView ivAnchorType = holder.getView(R.id.iv_user_identity_sign);
        //根据类型显示主播身份标识
        HostUtils.showHostTypeImage(ivAnchorType, objectsBean.getFType());

    }
}
