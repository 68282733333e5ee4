/*
 * Binds a list of SubjectBean to subject_item rows, showing the icon, a read count and the title,
 * and opens the topic's detail page when a row is tapped.
 */
package com.eltevik.spring.activities.subject;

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

public class SubjectAdapter extends CommonAdapter<SubjectBean> implements MultiItemTypeAdapter.OnItemClickListener {

    public SubjectAdapter(Context context, List<SubjectBean> datas) {
        super(context, R.layout.subject_item, datas);
        // The adapter is its own click listener, so each tap reaches onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, SubjectBean bean, int position) {
        ImageView imageView = holder.getView(R.id.imageView);
        LoadImageUtils.loadImage(imageView,bean.getFIcon(),R.drawable.default_activity1);
        holder.setText(R.id.readCount,"阅读 "+ StringFormat.getVoteString(bean.getFReadNum()));
        holder.setText(R.id.subjectName,bean.getFTitle());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SubjectBean subjectBean = mDatas.get(position);
        // Title and summary are passed on so that the detail page can skip its fetch when both are
        // non-empty.
        SubjectDetailActivity.open(subjectBean.getFId(),subjectBean.getFIcon(),subjectBean.getFTitle(),subjectBean.getFSummary());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
