/*
 * Adapter that inflates item_community_toptopic for each TopicEntity and shows that entity's top
 * topic title in tv_name.
 */
package com.eltevik.spring.activities.commnunity;

import android.content.Context;
import android.util.Log;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.TopicEntity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SimpleTopAdapter extends CommonAdapter<TopicEntity> {

    private static final String TAG = "SimpleTopAdapter";

    public SimpleTopAdapter(Context context, List<TopicEntity> datas) {
        super(context, R.layout.item_community_toptopic, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TopicEntity data, int position) {
        // Every bind logs the whole entity at debug level, so scrolling a long list writes one log
        // line for each row that gets bound.
        Log.d(TAG, "convert: "+data.toString());
        holder.setText(R.id.tv_name,data.getfTopTopicTitle());
    }

}
