package com.eltevik.spring.utils;

import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.ImageUtils;

import java.util.List;

public final class OneImageShowUtils {
    public static void showOneImage(ImageView imageView, final List<PictureContentBean> imgBeans) {
        if (imgBeans == null) {
            return;
        }
        if (imgBeans.size() <= 0) {
            return;
        }

        String w = imgBeans.get(0).getW();
        String h = imgBeans.get(0).getH();
        String url = imgBeans.get(0).getUrl();
        imageView.setOnClickListener(v -> ImageUtils.preview(imgBeans, ActivityUtils.getTopActivity(), 0));

        int imgWidth = 457;
        int imgHeight = 340;
        int wInt = w == null ? 457 : Integer.parseInt(w);
        int hInt = h == null ? 457 : Integer.parseInt(h);
        if (wInt == hInt) {
            if (wInt > 200) {
                imgWidth = 457;
                imgHeight = 457;
            } else {
                imgWidth = 340;
                imgHeight = 340;
            }
        } else if (wInt < hInt) {
            if (hInt > 200) {
                imgWidth = 457;
                imgHeight = 612;
            } else {
                imgWidth = 340;
                imgHeight = 340;
            }
        } else {
            if (wInt > 200) {
                imgWidth = 457;
                imgHeight = 340;
            } else {
                imgWidth = 340;
                imgHeight = 340;
            }
        }
        LoadImageUtils.loadOverride(imageView, url, imgWidth, imgHeight, R.drawable.placehold_picture);
    }
}
