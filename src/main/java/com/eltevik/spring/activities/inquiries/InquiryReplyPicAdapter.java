package com.eltevik.spring.activities.inquiries;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.utils.tool.TextUtils;

import java.util.List;

/**
 * Grid of a reply's pictures, three square cells per row. Replies sit right of the date column of
 * the inquiry timeline, so their cells are narrower than those of the question.
 */
public class InquiryReplyPicAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PictureContentBean> picList;
    private final AbsListView.LayoutParams layoutParams;

    /**
     * mContext must be an Activity, whose screen width sizes the cells.
     */
    public InquiryReplyPicAdapter(Context mContext, List<PictureContentBean> pics) {
        this.mContext = mContext;
        this.picList = pics;
        // Screen width less the 14dp margins on both sides, the 50dp date column and two 4dp gaps.
        int width = FileUtil.getScreenWidth((Activity) mContext);
        width -= mContext.getResources().getDimensionPixelSize(R.dimen.distance_14dp) << 1;
        width -= FileUtil.dip2px(mContext, 50.0F);
        width -= FileUtil.dip2px(mContext, 4.0F) << 1;
        int itemWidth = width / 3;
        layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object getItem(int i) {
        return picList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inquiry_point_pic_del, null);
        }
        view.setLayoutParams(layoutParams);
        ImageView image = view.findViewById(R.id.item_grida_image);
        // Pictures of a reply cannot be deleted here.
        view.findViewById(R.id.release_del_pic).setVisibility(View.INVISIBLE);
        String url = picList.get(position).getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(".gif")) {
                LoadImageUtils.imageCenterCrop(image, url, R.drawable.placehold_video_live);
            } else {
                LoadImageUtils.showTopicInquiryImg(url, image);
            }
        }
        image.setOnClickListener(v -> ImageUtils.preview(picList, mContext, position));
        return view;
    }
}
