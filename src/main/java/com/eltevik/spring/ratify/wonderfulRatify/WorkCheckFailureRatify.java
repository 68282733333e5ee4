/*
 * With sign info, work info, a non-empty work name and status 2, shows the review-failed label and
 * icon and opens SignInfoActivity for the item on click; otherwise passes on.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import android.text.TextUtils;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.views.WonderfulBottomView;

public class WorkCheckFailureRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView bottomView) {
        WonderfulItemEntity request = chain.request();
        // The null checks come before the status read, and && stops at the first false, so missing
        // work info passes the item on rather than failing.
        if (request.getSignInfoEntity().getSignInfo() != null
                && request.getSignInfoEntity().getWorkInfo() != null
                && !TextUtils.isEmpty(request.getSignInfoEntity().getWorkInfo().getFName())
                && request.getSignInfoEntity().getWorkInfo().getFStatus() ==  2) {
            bottomView.setImageResource(R.drawable.activity_bottom_bar_3, "作品审核未通过");
            bottomView.setOnClickListener(v-> SignInfoActivity.open(request));
        } else {
            chain.proceed(request);
        }
    }

}
