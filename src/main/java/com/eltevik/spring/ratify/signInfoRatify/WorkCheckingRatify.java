/*
 * Handles work still under review: status 0 shows an in-review label and background with a click
 * listener that does nothing, and any other status goes down the chain.
 */
package com.eltevik.spring.ratify.signInfoRatify;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.ratify.Ratify;
import com.eltevik.spring.views.MultiStateTextView;

public class WorkCheckingRatify implements Ratify<WonderfulItemEntity, MultiStateTextView> {
    @Override
    public void execute(Ratify.Chain<WonderfulItemEntity> chain, MultiStateTextView multiStateTextView) {
        WonderfulItemEntity request = chain.request();
        if (request.getSignInfoEntity().getWorkInfo().getFStatus() == 0) {
            multiStateTextView.setText("作品审核中");
            multiStateTextView.setBackgroundResource(R.drawable.activity_bottom_bar_5);
            // The empty listener replaces any earlier handler, so taps do nothing.
            multiStateTextView.setOnClickListener(v -> {
            });
        } else {
            chain.proceed(request);
        }
    }
}
