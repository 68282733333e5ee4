/*
 * Last ratify in the list built by WonderfulResponsibilityClient; unless it passes the item on, it
 * shows the view-sign-info label and blue text, and a click opens SignInfoActivity.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import android.text.TextUtils;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.views.WonderfulBottomView;

public class LookUpWorkRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView wonderfulBottomView) {
        WonderfulItemEntity request = chain.request();
        // Passes on only when the activity type is not 1 and the work is not fully approved (no
        // sign info, no work info, empty work name, or status other than 1). For example, type 2
        // with a named work at status 1 takes the else branch, and so does any type 1 item.
        if ((request.getFActivityType() != 1
                && (request.getSignInfoEntity().getSignInfo() == null
                || request.getSignInfoEntity().getWorkInfo() == null
                || TextUtils.isEmpty(request.getSignInfoEntity().getWorkInfo().getFName())
                || request.getSignInfoEntity().getWorkInfo().getFStatus() != 1))) {
            chain.proceed(request);
        } else {
            wonderfulBottomView.setImageResource(R.drawable.activity_bottom_bar_4, "查看报名信息");
            wonderfulBottomView.getSinupTv().setTextColor(Utils.getApp().getResources().getColor(R.color.bg_blue));
            wonderfulBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignInfoActivity.open(request);
                }
            });
        }
    }

}
