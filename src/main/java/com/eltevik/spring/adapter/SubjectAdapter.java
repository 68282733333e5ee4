/*
 * Shows topic ranking items with an icon, a read count built from a fixed label plus
 * StringFormat.getVoteString, and the topic title.
 */
package com.eltevik.spring.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.SubjectBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.StringFormat;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

//话题榜
public class SubjectAdapter extends CommonAdapter<SubjectBean> implements MultiItemTypeAdapter.OnItemClickListener {

    public SubjectAdapter(Context context, List<SubjectBean> datas) {
        super(context, R.layout.item_suject_list, datas);
        // The adapter is registered as the listener for its own row clicks.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, SubjectBean subject, int position) {
        ImageView imageView = holder.getView(R.id.imageView);
        LoadImageUtils.loadImage(imageView,subject.getFIcon(), R.drawable.default_activity1);
        holder.setText(R.id.readCount,"阅读 "+ StringFormat.getVoteString(subject.getFReadNum()));
        holder.setText(R.id.subjectName,subject.getFTitle());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SubjectBean subjectBean = mDatas.get(position);

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

}
