/*
 * When the user has no sign info, the activity sign state is 3 and sign-up is disabled, shows the
 * sign-up-closed label with its image and a click that toasts that sign-up has ended; otherwise it
 * passes the item on. It sits before GoSignUpRatify, but their isSignEnable conditions cannot both
 * hold.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.views.WonderfulBottomView;

public class SignOverRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView bottomView) {
        WonderfulItemEntity request = chain.request();
        if (request.getSignInfoEntity().getSignInfo() == null
                && request.getActivitySignState() == 3
                && !request.getSignInfoEntity().isSignEnable()) {
            bottomView.setImageResource(R.drawable.activity_bottom_bar_5, "报名已结束");
            bottomView.setIsShowImage(true);
            bottomView.setOnClickListener(v -> ToastUtils.showShort("该活动报名已截止谢谢关注"));
        } else {
            chain.proceed(request);
        }
    }

}
