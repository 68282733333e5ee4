/*
 * Shows each WonderfulHeaderBean as a row of the item_wonderful_header layout, with the bean's
 * icon and text. Taps and long presses go to the bean at the touched position, so each row decides
 * its own action.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.search.WonderfulHeaderBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The facts at the top of an activity (times, place, phone): an icon and a line of text each. A
 * tap goes to the row's own onItemClick.
 */
public class WonderfulHeaderAdapter extends CommonAdapter<WonderfulHeaderBean> {

    public WonderfulHeaderAdapter(Context context, final List<WonderfulHeaderBean> datas) {
        super(context, R.layout.item_wonderful_header, datas);
        // The listener indexes the datas list passed to the constructor, the same list given to
        // the superclass, so a touched position picks that row's bean.
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                datas.get(position).onItemClick(view, holder, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The bean's return value decides whether the long press counts as consumed.
                return datas.get(position).onItemLongClick(view, holder, position);
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, WonderfulHeaderBean bean, int position) {
        ImageView icon = holder.getView(R.id.iv_header_icon);
        // The icon comes from the bean as a Drawable, not as a resource id.
        icon.setImageDrawable(bean.getIcon());
        holder.setText(R.id.tv_header_text, bean.getText());
    }
}
