/*
 * Handles rejected work on a MultiStateTextView: when the work info status is 2 it shows a
 * resubmit label and background, and a click clears the work id, starts a new submission through
 * the item and closes SignInfoActivity. Any other status is passed on down the chain.
 */
package com.eltevik.spring.ratify.signInfoRatify;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.bean.SignInfoEntity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.views.MultiStateTextView;

import java8.util.Optional;

public class WorkCheckFailureRatify implements Ratify<WonderfulItemEntity, MultiStateTextView> {
    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, MultiStateTextView multiStateTextView) {
        WonderfulItemEntity request = chain.request();
        if (request.getSignInfoEntity().getWorkInfo().getFStatus()  == 2) {
            multiStateTextView.setText("重新提交参赛作品");
            multiStateTextView.setBackgroundResource(R.drawable.activity_submit_3);
            multiStateTextView.setOnClickListener(v -> {
                // Blanks the work id first; each map step yields empty on a null getter result, so
                // the reset is then skipped.
                Optional.of(request).map(WonderfulItemEntity::getSignInfoEntity)
                        .map(SignInfoEntity::getWorkInfo)
                        .ifPresent(info -> info.setFId(""));
                request.submitWork();
                ActivityUtils.finishActivity(SignInfoActivity.class);
            });

        } else {
            chain.proceed(request);
        }
    }
}
