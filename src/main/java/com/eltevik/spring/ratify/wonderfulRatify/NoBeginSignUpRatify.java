/*
 * First in the chain: when the user has no sign info and the activity sign state is 1, it shows
 * the sign-up label with its image and a click that only toasts that sign-up has not started;
 * otherwise it passes the item on.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.views.WonderfulBottomView;

public class NoBeginSignUpRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView bottomView) {
        WonderfulItemEntity request = chain.request();
        if (request.getSignInfoEntity().getSignInfo() == null && request.getActivitySignState() == 1) {
            bottomView.setImageResource(R.drawable.activity_bottom_bar_1, "我要报名");
            bottomView.setIsShowImage(true);
            bottomView.setOnClickListener(v -> ToastUtils.showShort("报名未开始"));
        } else {
            chain.proceed(request);
        }
    }
}
