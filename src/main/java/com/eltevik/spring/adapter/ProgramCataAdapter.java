/*
 * Binds each AlbumCataGory to a row of the layout the caller supplies, which must hold tv_pro_name
 * and iv_pro_cata. The row shows the category's value as text and loads its picture URL with a
 * category placeholder.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.AlbumCataGory;
import com.eltevik.spring.utils.LoadImageUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ProgramCataAdapter extends CommonAdapter<AlbumCataGory> {


    public ProgramCataAdapter(Context context, int layoutId, List<AlbumCataGory> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AlbumCataGory cataGory, int position) {
        viewHolder.setText(R.id.tv_pro_name, cataGory.getFDictionaryValue());
        ImageView imageView = viewHolder.getView(R.id.iv_pro_cata);
        LoadImageUtils.loadImage(imageView,cataGory.getFDictionaryPictureUrl(),R.drawable.placehold_classify);
    }
}
