/*
 * Handles approved work on a MultiStateTextView: status 1 shows a view-work label and background,
 * and a click opens the vote detail screen with the work's id. Otherwise it clears the click
 * listener and passes the item down the chain.
 */
package com.eltevik.spring.ratify.signInfoRatify;

import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.views.MultiStateTextView;

public class WorkCheckPassRatify implements Ratify<WonderfulItemEntity, MultiStateTextView> {
    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, MultiStateTextView multiStateTextView) {
        WonderfulItemEntity request = chain.request();
        WorkInfoBean workInfo = request.getSignInfoEntity().getWorkInfo();
        if (workInfo.getFStatus() == 1) {
            multiStateTextView.setText("查看参赛作品");
            multiStateTextView.setBackgroundResource(R.drawable.activity_submit_1);
            multiStateTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoteDetailBaseActivity.open(workInfo.getFId());
                }
            });
        } else {
            // Removing the listener first means a later ratify that sets none does not keep the
            // vote-detail handler from an earlier pass.
            multiStateTextView.setOnClickListener(null);
            chain.proceed(request);
        }
    }
}
