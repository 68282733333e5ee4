/*
 * Lists AbstractResourceHolder entries in dialog_recyclerview_item rows, each with a title and an
 * icon resource id.
 */
package com.eltevik.spring.adapter;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.AbstractResourceHolder;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ResourceHolderAdapter extends CommonAdapter<AbstractResourceHolder> {

    public ResourceHolderAdapter(List<AbstractResourceHolder> list) {
        // The adapter's context is whichever activity is on top at construction time, so create it
        // while the hosting activity is in front.
        super(ActivityUtils.getTopActivity(), R.layout.dialog_recyclerview_item, list);

    }


    @Override
    protected void convert(ViewHolder viewHolder, AbstractResourceHolder dialogHolder, int position) {
        viewHolder.setText(R.id.dialogItemTv, dialogHolder.getTitle());
        viewHolder.setImageResource(R.id.dialog_icon, dialogHolder.getImageResourceId());
    }
}
