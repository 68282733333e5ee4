/*
 * For activity type 1 with existing sign info, shows the view-sign-info label and bar icon, colors
 * the sign-up text blue and opens SignInfoActivity for the item on click; any other combination
 * passes down the chain.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.views.WonderfulBottomView;

public class LookSignInfoRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView wonderfulBottomView) {
        WonderfulItemEntity request = chain.request();
        SignInfoEntity signInfoEntity = request.getSignInfoEntity();
        int fActivityType = request.getFActivityType();
        if (signInfoEntity.getSignInfo() != null && fActivityType == 1) {
            wonderfulBottomView.setImageResource(R.drawable.activity_bottom_bar_4, "查看报名信息");
            // The color is taken from the application's resources rather than the view's own
            // context.
            wonderfulBottomView.getSinupTv().setTextColor(Utils.getApp().getResources().getColor(R.color.bg_blue));
            wonderfulBottomView.setOnClickListener(v -> SignInfoActivity.open(request));

        } else {
            chain.proceed(request);
        }
    }

}
