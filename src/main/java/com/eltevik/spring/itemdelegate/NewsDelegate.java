/*
 * Fills a ViewFlipper with news headlines two at a time. setPageData clears the flipper, then
 * inflates one news_item view per pair of NewsEntity items and loads each item's label image and
 * title into the upper or lower slot. even rounds the item count up, so an odd last item still
 * gets its own page.
 */
package com.eltevik.spring.itemdelegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.NewsEntity;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;

import java.util.List;

/**
 * @Description 代理类
 */
public class NewsDelegate {

    private final ViewFlipper vfTop;
    private final Fragment fragment;

    public NewsDelegate(ViewFlipper vf, Fragment fragment) {
        this.vfTop = vf;
        this.fragment = fragment;
    }

    public void setPageData(List<NewsEntity> data) {
        vfTop.removeAllViews();
        // Null data adds no pages. With 5 items, even gives 6, so i runs 0, 2, 4 and builds three
        // pages.
        for (int i = 0; data != null && i < even(data.size()); i += 2) {
            View convertView = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.news_item, vfTop, false);
            ImageView img1 = convertView.findViewById(R.id.img1);
            TextView textView1 = convertView.findViewById(R.id.tv_carouse_text1);
            ImageView img2 = convertView.findViewById(R.id.img2);
            TextView textView2 = convertView.findViewById(R.id.tv_carouse_text2);

            if (i<data.size()){
                final NewsEntity news1 = data.get(i);
                LoadImageUtils.loadImageNoPlaceHolder(img1, news1.getFNewsLabel());
                textView1.setText(news1.getFNewsTitle());
            }
            // On the last page of an odd-sized list, such as i = 4 of 5, the second slot keeps
            // whatever the inflated layout holds.
            if (i + 1<data.size()){
                final NewsEntity news2 = data.get(i + 1);
                LoadImageUtils.loadImageNoPlaceHolder(img2, news2.getFNewsLabel());
                textView2.setText(news2.getFNewsTitle());
            }

            vfTop.addView(convertView);
        }

        vfTop.setOnClickListener(v -> {
            if(fragment!=null&&fragment.getActivity()!=null) {
                boolean isMain = fragment.getActivity() instanceof MainActivity;
            }
        });

    }

    /**
     * Rounds an odd count up by one: 3 becomes 4, while 4 and 0 stay the same.
     */
    public static int even(int size) {
        return size % 2 == 0 ? size : size + 1;
    }

}
