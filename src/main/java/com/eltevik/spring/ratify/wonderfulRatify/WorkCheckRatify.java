/*
 * With sign info, work info, a non-empty work name and status 0, shows the in-review label and
 * icon and opens SignInfoActivity for the item on click. Otherwise the item goes on to
 * LookUpWorkRatify, the last ratify in the client's list.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import android.text.TextUtils;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.views.WonderfulBottomView;

public class WorkCheckRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView wonderfulBottomView) {
        WonderfulItemEntity request = chain.request();
        // Status 0 is taken here and status 2 in WorkCheckFailureRatify; status 1 and any other
        // value reach the final ratify.
        if (request.getSignInfoEntity().getSignInfo() != null && request.getSignInfoEntity().getWorkInfo() != null && !TextUtils.isEmpty(request.getSignInfoEntity().getWorkInfo().getFName()) && request.getSignInfoEntity().getWorkInfo().getFStatus() == 0) {
            wonderfulBottomView.setImageResource(R.drawable.activity_bottom_bar_2, "作品审核中");
            wonderfulBottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignInfoActivity.open(request);
                }
            });

        } else {
            chain.proceed(request);
        }
    }

}
