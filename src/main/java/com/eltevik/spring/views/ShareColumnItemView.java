/*
 * Builds one column-card view per call and appends it to a caller-supplied LinearLayout. Either
 * public entry point reaches the shared setData, the first after parsing a JSON string into a
 * ColumnEntity with Gson. A module id of 18 picks a different layout and image field from every
 * other id. Clicks on the card's content area go to an optional ItemClickCallBack.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.utils.LoadImageUtils;

public class ShareColumnItemView {

    /**
     * A null parse result returns before anything is added. Malformed JSON makes Gson throw a
     * JsonSyntaxException out of this method.
     */
    public static void showColumnItem(Context mContext, String itemStr, int moduleId, LayoutInflater inflater, LinearLayout parent, ItemClickCallBack itemClickCallBack) {
        Gson gson = new Gson();
        ColumnEntity columnEntity = gson.fromJson(itemStr, ColumnEntity.class);
        if (columnEntity == null) return;
        setData(mContext, moduleId, inflater, parent, itemClickCallBack, columnEntity);
    }

    public static void showColumnItem(Context mContext, ColumnEntity columnEntity, int moduleId, LayoutInflater inflater, LinearLayout parent, ItemClickCallBack itemClickCallBack) {
        if (columnEntity == null) return;
        setData(mContext, moduleId, inflater, parent, itemClickCallBack, columnEntity);
    }

    /**
     * Whichever layout is inflated, it must contain iv_column_icon, rl_content, tv_column_name,
     * tv_column_time and tv_collect_num, because the lookups below are used without null checks.
     */
    private static void setData(Context mContext, int moduleId, LayoutInflater inflater, LinearLayout parent, ItemClickCallBack itemClickCallBack, ColumnEntity columnEntity) {
        View view;
        // module 18 uses the TV column topic layout
        if (18 == moduleId) {
            // Inflating with a null root drops the layout_ attributes of the XML root, so addView
            // gives it the parent's default layout params.
            view = inflater.inflate(R.layout.item_channel_tv_column_topic, null);
        } else {
            view = inflater.inflate(R.layout.item_channel_column, null);
            view.findViewById(R.id.view_divide).setVisibility(View.GONE);
            RelativeLayout rlColumnInfo = view.findViewById(R.id.rl_column_info);
            rlColumnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.bc_main_color));
            TextView mColumnHost = view.findViewById(R.id.tv_channel_host);
            String hostN = columnEntity.getfHostName();
            // replace swaps every comma, so "A,B,C" is shown as "A B C". A null host name is
            // passed through to setText unchanged.
            if (hostN != null && hostN.contains(",")) {
                hostN = hostN.replace(",", " ");
            }
            mColumnHost.setText(hostN);
        }
        parent.addView(view);
        ImageView mColumnIcon = view.findViewById(R.id.iv_column_icon);
        RelativeLayout mColumnLayout = view.findViewById(R.id.rl_content);
        TextView mColumnName = view.findViewById(R.id.tv_column_name);
        TextView mColumnTime = view.findViewById(R.id.tv_column_time);
        TextView mColumnCollectNum = view.findViewById(R.id.tv_collect_num);
        String imgUrl;
        // Module 18 shows the rectangle picture and every other module shows the regular picture.
        if (18 == moduleId) {
            imgUrl = columnEntity.getFRectanglePicture();
        } else {
            imgUrl = columnEntity.getFPicture();
        }
        // A null or empty URL skips loading, so the icon keeps whatever the inflated layout gives
        // it.
        if (!TextUtils.isEmpty(imgUrl))
            LoadImageUtils.loadImage(mColumnIcon, imgUrl, R.drawable.placehold_sound);
        mColumnName.setText(columnEntity.getFName());
        mColumnTime.setText(columnEntity.getFShowTime());
        // Appending "" turns the count into a String for setText. An int passed straight to
        // setText(int) would be read as a string resource id.
        mColumnCollectNum.setText(columnEntity.getFCollectNum() + "");
        // Only rl_content is clickable, not the whole inflated view, and a null callback makes the
        // click do nothing.
        mColumnLayout.setOnClickListener(v -> {
            if (itemClickCallBack != null) {
                itemClickCallBack.itemClick();
            }
        });
    }

    /**
     * The callback carries no arguments, so a listener cannot tell which card was clicked.
     */
    public interface ItemClickCallBack {
        void itemClick();
    }
}
