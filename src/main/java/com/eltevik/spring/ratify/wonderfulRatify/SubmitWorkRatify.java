/*
 * For activity type 2 where the user has signed up but has no work info yet, shows the submit-work
 * label and icon, and a click calls submitWork on the item; any other case goes down the chain.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.views.WonderfulBottomView;

public class SubmitWorkRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView bottomView) {
        WonderfulItemEntity request = chain.request();
        SignInfoEntity signInfoEntity = request.getSignInfoEntity();
        if (request.getFActivityType() == 2 && signInfoEntity.getSignInfo() != null && signInfoEntity.getWorkInfo() == null) {
            bottomView.setImageResource(R.drawable.activity_bottom_bar_1, "提交参赛作品");
            bottomView.setOnClickListener(v-> request.submitWork());
        } else {
            chain.proceed(request);
        }
    }

}
