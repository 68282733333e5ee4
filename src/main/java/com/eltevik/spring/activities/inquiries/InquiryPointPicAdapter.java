/*
 * Feeds an adapter-backed grid with square picture thumbnails for a list of PictureContentBean,
 * three squares per row. The constructor computes one square size from the screen width, which
 * every row then shares. getView reuses rows through a holder kept in the view tag, hides the
 * delete icon and loads the picture. A tap on a picture opens a preview of the whole list.
 */
package com.eltevik.spring.activities.inquiries;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.utils.tool.TextUtils;

import java.util.List;

public class InquiryPointPicAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<PictureContentBean> picList;
    private AbsListView.LayoutParams layoutParams;

    public InquiryPointPicAdapter(Context mContext, List<PictureContentBean> pics) {
        this.mContext = mContext;
        this.picList = pics;
        setItemWidth();
    }

    /**
     * Takes the screen width, subtracts 14dp of padding on both sides and two 4dp gaps, then
     * divides by three, dropping any remainder. For example, a 1080px screen with 42px padding and
     * 12px gaps gives (1080-84-24)/3 = 324px squares. mContext must be an Activity for the cast to
     * succeed.
     */
    private void setItemWidth() {
        int screenWidth = FileUtil.getScreenWidth((Activity) mContext);
        int distance = mContext.getResources().getDimensionPixelSize(R.dimen.distance_14dp);
        screenWidth -= distance << 1;
        int gapPx = FileUtil.dip2px(mContext, 4.0F);
        screenWidth -= (gapPx << 1);
        int itemWidth = screenWidth / 3;
        layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the row's size comes only from the setLayoutParams
            // call below.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_inquiry_point_pic_del, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Applied on every call, so new and recycled rows get the same square size.
        view.setLayoutParams(layoutParams);
        // The delete icon is hidden on every row, so only the picture shows.
        holder.releaseDelPic.setVisibility(View.INVISIBLE);

        String url = picList.get(position).getUrl();
        // A null or empty URL loads nothing into the image view.
        if (mContext != null && !TextUtils.isEmpty(url)) {
            // Any URL containing ".gif" anywhere goes through the center-crop loader with a video
            // placeholder. Every other URL uses the topic image loader.
            if (url.contains(".gif")) {
                LoadImageUtils.imageCenterCrop(holder.itemGridaImage, url, R.drawable.placehold_video_live);
            } else {
                LoadImageUtils.showTopicInquiryImg(picList.get(position).getUrl(), holder.itemGridaImage);
            }
        }

        // Passes the entire list with the tapped index so the preview can start at that picture
        // and page through the rest.
        holder.itemGridaImage.setOnClickListener(v -> {
            ImageUtils.preview(picList, mContext, position);
        });
        return view;
    }


    static class ViewHolder {
        @BindView(R.id.item_grida_image)
        ImageView itemGridaImage;
        @BindView(R.id.release_del_pic)
        ImageView releaseDelPic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
