/*
 * Once the user has signed up and has work info with an empty name, shows the submit-work-details
 * label and icon and, on click, opens ActivitySubmitActivity with the item and the work id;
 * otherwise it passes on.
 */
package com.eltevik.spring.ratify.wonderfulRatify;

import android.text.TextUtils;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.wonderful.ActivitySubmitActivity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.views.WonderfulBottomView;

public class SubmitZuoWorkRatify implements Ratify<WonderfulItemEntity, WonderfulBottomView> {

    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, WonderfulBottomView bottomView) {
        WonderfulItemEntity request = chain.request();
        WorkInfoBean workInfo = request.getSignInfoEntity().getWorkInfo();
        // Unlike SubmitWorkRatify this ignores activity type, and the empty-name test also covers
        // a null name; a work with a name falls through to the review-status ratifies.
        if (request.getSignInfoEntity().getSignInfo() != null && workInfo != null && TextUtils.isEmpty(workInfo.getFName()) ) {
            bottomView.setImageResource(R.drawable.activity_bottom_bar_1, "提交作品信息");
            bottomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivitySubmitActivity.open(request, workInfo.getFId());
                }
            });

        } else {
            chain.proceed(request);
        }
    }

}
