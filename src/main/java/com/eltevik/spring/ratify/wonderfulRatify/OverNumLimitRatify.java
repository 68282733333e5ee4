/*
 * With no sign info, sign-up enabled and the participant limit reached, shows the limit-reached
 * label and icon and sets no click listener; otherwise passes the item on. GoSignUpRatify takes
 * the same case when the limit is not reached.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.views.WonderfulBottomView;

public class OverNumLimitRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView bottomView) {
        WonderfulItemEntity request = chain.request();
        if (request.getSignInfoEntity().getSignInfo() == null
                && request.getSignInfoEntity().isSignEnable()
                && request.getSignInfoEntity().isOverNumLimit()) {
            bottomView.setImageResource(R.drawable.activity_bottom_bar_5, "已达到报名人数");
        } else {
            chain.proceed(request);
        }
    }

}
