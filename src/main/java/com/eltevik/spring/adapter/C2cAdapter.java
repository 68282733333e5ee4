/*
 * Multi-type adapter for a one-to-one message list, with row layouts coming from item view
 * delegates registered on it. A bind that carries payloads does nothing; only an empty payload
 * list runs the full bind.
 */
package com.eltevik.spring.adapter;

import android.app.Activity;

import com.eltevik.spring.bean.PersonLetter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class C2cAdapter extends MultiItemTypeAdapter<PersonLetter> {

    public C2cAdapter(Activity context, List<PersonLetter> datas) {
        super(context, datas);

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        //只有payloads为空时才完整绑定View
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }

    }

    /**
     * @param newDatas 新的数据源
     */
    @Override
    public void notifyDataSetChanged(List<PersonLetter> newDatas) {
        super.notifyDataSetChanged(newDatas);
    }

}
