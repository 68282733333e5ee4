/*
 * Grid adapter that shows a list of picture beans as square thumbnails, three per row. The
 * constructor computes one shared square LayoutParams from the screen width, and getView applies
 * it to every new or recycled row. Each row loads a 224-sized image URL and, when tapped, opens a
 * preview of the whole list at that index. Row views are found through ButterKnife binding into
 * the nested ViewHolder.
 */
package com.eltevik.spring.adapter;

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
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.ImageUtils;

import java.util.List;

public class TopicPicAdapter extends BaseAdapter {
    private final List<PictureContentBean> picList;
    private final Context mContext;
    private AbsListView.LayoutParams layoutParams;

    public TopicPicAdapter(Context context, List<PictureContentBean> picList) {
        mContext = context;
        this.picList = picList;
        setItemWidth();
    }

    /**
     * 计算图片的宽度
     */
    private void setItemWidth() {
        // The context must be an Activity, or this cast throws ClassCastException.
        int screenWidth = FileUtil.getScreenWidth((Activity) mContext);
        //两边内边距，每个图片之间的间隔是4，每行有三项
        int leftAndRightPadding = mContext.getResources().getDimensionPixelSize(R.dimen.distance_14dp) * 2;
        int itemSpace = FileUtil.dip2px(mContext, 4) * 2;
        // Example: a 1080 px screen at density 3 gives padding 84 and spacing 24, so each item is
        // (1080 - 84 - 24) / 3 = 324 px square.
        int itemWidth = (screenWidth - leftAndRightPadding - itemSpace) / 3;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the row's size comes only from the layoutParams set
            // below.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pic_del, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        view.setLayoutParams(layoutParams);
        // The delete icon is always hidden here; INVISIBLE keeps its space in the layout.
        viewHolder.releaseDelPic.setVisibility(View.INVISIBLE);
        if (mContext != null) {
            String requestUrl = HuaWeiImageUtil.getHuaweiImageUrl(picList.get(i).getUrl(), 224, 224);

            LoadImageUtils.loadImage(viewHolder.itemGridaImage, requestUrl, R.drawable.placehold_picture);
        }
        // The listener is replaced on every bind, so a recycled row previews the index it now
        // shows, not the one it was created for.
        viewHolder.itemGridaImage.setOnClickListener(v ->
                ImageUtils.preview(picList, mContext, i));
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
