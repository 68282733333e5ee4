/*
 * Supplies a GridView with menu entries, one name and icon per cell, and caps the grid at ten
 * cells whatever the list size. Cell views are recycled through a ViewHolder stored as the view's
 * tag, and each getView call rebinds the text and image for its position.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.RecommendEntity;
import com.eltevik.spring.utils.LoadImageUtils;

import java.util.List;

/**
 * 推荐页面
 * 菜单的适配器
 */
public class RecommendGvAdapter extends BaseAdapter {
    private static final String TAG = "RecommendGvAdapter";
    private final Context context;
    /**
     * Held by reference; RecommendGrideView refills this same list when it builds a page.
     */
    private final List<RecommendEntity.MenuBean> menus;

    public RecommendGvAdapter(Context context, List<RecommendEntity.MenuBean> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getCount() {
        //每页最多显示10项
        if (menus == null) {
            return 0;
        } else if (menus.size() > 10) {
            // With 23 entries only the first 10 are shown, and a null list yields an empty grid.
            return 10;
        } else {
            Log.d(TAG, "getCount: " + menus.size());
            return menus.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView iv_iamge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The view is inflated without a parent, so the layout_ attributes on the item
            // layout's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_items, null);
            // 将创建的Holder与Item布局一起保存到tag中
            convertView.setTag(viewHolder);
            //在convertView中查找控件
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv);
            viewHolder.iv_iamge = (ImageView) convertView.findViewById(R.id.imageView);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(menus.get(position).getFName());

        // The icon is reloaded on every bind, including for recycled views, and a default drawable
        // resource is passed along with the URL.
        LoadImageUtils.loadImage(viewHolder.iv_iamge, menus.get(position).getFIcon(), R.drawable.default_anchor);
        return convertView;
    }

}
