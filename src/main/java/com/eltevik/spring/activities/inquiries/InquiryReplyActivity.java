/*
 * Opens the posting screen of ReleaseInquiryBaseActivity as a reply to an existing inquiry. open
 * does nothing unless LoginUserUtil.loginToDo passes; otherwise it starts the activity with the
 * parent id in the extras. onCreate reads the id back, passes it to setTypeActivity with type 2
 * and sets the title text.
 */
package com.eltevik.spring.activities.inquiries;

import android.os.Bundle;

import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;

public class InquiryReplyActivity extends ReleaseInquiryBaseActivity {

    public static final String INQUIRY_PARENT_ID = "INQUIRY_ID";
    private int mInquiryID;

    @Override
    protected void loadData(boolean isRefresh) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras the id stays 0 and is passed to setTypeActivity as is.
            mInquiryID = extras.getInt(INQUIRY_PARENT_ID);
        }
        setTypeActivity(2, mInquiryID);
        mTvTitle.setText("发布答复");
    }

    public static void open(int parentId) {
        if (!LoginUserUtil.loginToDo()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(INQUIRY_PARENT_ID, parentId);
        ActivityUtils.startActivity(bundle, InquiryReplyActivity.class);
    }


}
