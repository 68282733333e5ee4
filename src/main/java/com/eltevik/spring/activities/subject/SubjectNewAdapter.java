/*
 * Binds SubjectBean rows to the subject_new_item layout and opens SpecialActivity for the tapped
 * subject. Each row gets a rounded, center-cropped icon loaded with Glide, a read count and a
 * title passed through SmileUtils.getSmiledText. Pinned subjects get a badge image drawn in front
 * of the title. The constructor registers the adapter as its own item click listener, so taps need
 * no extra setup by callers.
 */
package com.eltevik.spring.activities.subject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.SubjectBean;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.StringFormat;
import com.eltevik.spring.views.ImageSpanVertical;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SubjectNewAdapter extends CommonAdapter<SubjectBean>implements MultiItemTypeAdapter.OnItemClickListener {

    public SubjectNewAdapter(Context context, List<SubjectBean> datas) {
        super(context, R.layout.subject_new_item, datas);
        setOnItemClickListener(this);

    }

    /**
     * The getfIsOnTop value that marks a pinned subject; any other value renders the plain title.
     */
    public static final int IS_TOP = 1;

    @Override
    protected void convert(ViewHolder holder, SubjectBean item, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        TextView subjectName = (TextView) holder.getView(R.id.subjectName);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image and
        // not from the source bitmap.
        RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(20));
        Glide.with(mContext).load(item.getFIcon()).apply(requestOptions).placeholder(R.drawable.default_activity1).error(R.drawable.default_activity1).into(imageView);
        // The read count comes from getfReadNumFake, formatted by StringFormat.getVoteString and
        // placed after the label text.
        holder.setText(R.id.readCount,"阅读 " + StringFormat.getVoteString(item.getfReadNumFake()));
        if(item.getfIsOnTop() == IS_TOP){
            // Three leading spaces make room for the badge. The span covers indexes 0 to 2 with
            // the end excluded, so the first two spaces are replaced by the image and the third
            // separates it from the title.
            StringBuffer title = new StringBuffer();
            title.append("   ").append(item.getFTitle());
            SpannableString content = new SpannableString(title);

            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_special_list_top);
            // Bounds are set before the drawable goes into the span, because an image span draws
            // at the drawable's bounds. 26 by 14 dp is converted to pixels for the current screen
            // density.
            drawable.setBounds(0, 0, FileUtil.dip2px(mContext, 26), FileUtil.dip2px(mContext, 14));
            ImageSpanVertical imageSpanVertical = new ImageSpanVertical(drawable);
            content.setSpan(imageSpanVertical, 0, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

            subjectName.setText(SmileUtils.getSmiledText(mContext, content));
        }else{
            subjectName.setText(SmileUtils.getSmiledText(mContext, item.getFTitle()));
        }


    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes mDatas, the list given to the constructor, and the subject's getFId is
        // passed to SpecialActivity.open.
        SpecialActivity.open(mDatas.get(position).getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unhandled by this adapter.
        return false;
    }
}
