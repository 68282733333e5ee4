/*
 * Opens the posting screen of ReleaseInquiryBaseActivity for a new inquiry. open starts it with an
 * empty bundle and needs no login check. onCreate, after the base setup, sets the title and both
 * tip texts from string resources and hides the live-release view.
 */
package com.eltevik.spring.activities.inquiries;

import android.os.Bundle;
import android.view.View;

import com.eltevik.spring.R;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class ReleaseInquiryActivity extends ReleaseInquiryBaseActivity {

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, ReleaseInquiryActivity.class);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvTitle.setText(R.string.str_inquiry_release_title);
        mTvReleaseLive.setVisibility(View.GONE);
        mReleaseTipsOne.setText(R.string.str_inquiry_release_tips_one);
        mReleaseTipsTwo.setText(R.string.str_inquiry_release_tips_two);
    }

}
