/*
 * Cycles news headlines two per page. addNotice turns a list of NewsEntity into one inflated page
 * per pair, and the inherited ViewFlipper animation rotates through those pages. init sets the
 * flip interval, padding and enter and exit animations once. Flipping itself is started by the
 * caller.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.NewsEntity;
import com.eltevik.spring.utils.LoadImageUtils;

import java.util.List;

/**
 * 滚动显示资讯的View,继承自ViewFlipper
 */

public class NewsViewFlipperView extends ViewFlipper {
    private Context mContext;

    /**
     * Keeps the list last passed to addNotice as the same reference; it is not copied.
     */
    private List<NewsEntity> mNotices;


    public NewsViewFlipperView(Context context) {
        super(context);
        init(context);
    }

    public NewsViewFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Each page stays for 3000 ms before the next one slides in.
        setFlipInterval(3000);
        // dp2px reads display metrics from mContext, so mContext must be assigned before this
        // line, as it is just above.
        setPadding(dp2px(5), dp2px(5), dp2px(5), dp2px(5));
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_come_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_get_out));
    }


    /**
     * 设置滚动数据，每页显示两条
     */

    public void addNotice(List<NewsEntity> notices) {
        mNotices = notices;
        removeAllViews();

        // even rounds the count up so that an odd list still gets a page for its last item. With 5
        // notices, i takes 0, 2 and 4, and the page at 4 fills only its first slot because index 5
        // fails the check below. A null list leaves the flipper empty.
        for (int i = 0; notices != null && i < even(notices.size()); i += 2) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.news_item, null, false);

            ImageView img1 = inflate.findViewById(R.id.img1);
            TextView tv_1 = inflate.findViewById(R.id.tv_carouse_text1);
            ImageView img2 = inflate.findViewById(R.id.img2);
            TextView tv_2 = inflate.findViewById(R.id.tv_carouse_text2);

            if (i < notices.size()) {
                NewsEntity notice = notices.get(i);
                LoadImageUtils.loadImageNoPlaceHolder(img1, notice.getFNewsLabel());
                tv_1.setText(notice.getFNewsTitle());
            }
            if (i + 1 < notices.size()) {
                NewsEntity notice = notices.get(i + 1);
                LoadImageUtils.loadImageNoPlaceHolder(img2, notice.getFNewsLabel());
                tv_2.setText(notice.getFNewsTitle());
            }

            // The tag records the index of the page's first notice within the list.
            inflate.setTag(i);
            addView(inflate, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    /**
     * 得到偶数
     */
    public static int even(int num) {
        // Rounds an odd number up to the next even one, so 7 gives 8 and 6 stays 6.
        return num % 2 == 0 ? num : num + 1;

    }


    /**
     * 从dp转换为px
     */
    private int dp2px(float value) {
        // Scales by the device density and truncates to int; at density 2.0, 5 dp becomes 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }


}
