/*
 * Shows a host-type badge: types "20" and "30" each get their own VIP drawable, and any other
 * value hides the image.
 */
package com.eltevik.spring.utils;

import android.view.View;
import android.widget.ImageView;

import com.eltevik.spring.R;

/**
 * @Description: 主播类型图标工具类
 */
public final class HostUtils {


    /**
     * fHostType must be non-null because equals is called on it. The view is made visible first
     * and hidden again for unmatched types.
     */
    public static void showHostTypeImage(ImageView iwHostType, String fHostType) {
        iwHostType.setVisibility(View.VISIBLE);
        if (fHostType.equals("20")) {
            iwHostType.setImageResource(R.drawable.personal_user_vip_3);
        } else if (fHostType.equals("30")) {
            iwHostType.setImageResource(R.drawable.personal_user_vip_4);
        } else {
            iwHostType.setVisibility(View.GONE);

        }
    }


}
