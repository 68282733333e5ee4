package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.activities.wonderful.SubmitWorkTextActivity;
import com.eltevik.spring.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.community.Screens;
import com.eltevik.spring.views.MultiStateTextView;
import com.eltevik.spring.views.WonderfulBottomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-up and work buttons of an activity screen, chosen by its sign-up rules from the backend's state. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRulesTest {

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
    }

    /** The activity screen's button as the backend's dates, numbers and sign-ups set it for a guest: not begun, ended, full. */
    @Test
    public void buttonFollowsTheSignUpState() throws Exception {
        WonderfulBottomView notBegun = bottom("906", "我要报名");
        notBegun.performClick();
        assertEquals("报名未开始", AppStart.toastText());
        bottom("907", "报名已结束").performClick();
        assertEquals("该活动报名已截止谢谢关注", AppStart.toastText());
        bottom("908", "已达到报名人数");
    }

    /** A signed-up user's work under review: its button on the activity screen, then on the sign-info screen. */
    @Test
    public void workButtonsFollowTheReview() throws Exception {
        AppStart.signIn("13800000004");
        bottom("904", "作品审核中");
        // rejected: the sign-info screen offers to resubmit
        bottom("903", "作品审核未通过").performClick();
        Activity rejected = AppStart.start(Screens.started(SignInfoActivity.class));
        MultiStateTextView button = rejected.findViewById(R.id.tv);
        assertEquals("重新提交参赛作品", button.getText().toString());
        button.performClick();
        Screens.started(SubmitWorkTextActivity.class);
        // passed: the sign-info screen opens the work
        bottom("905", "查看报名信息").performClick();
        Activity passed = AppStart.start(Screens.started(SignInfoActivity.class));
        MultiStateTextView open = passed.findViewById(R.id.tv);
        assertEquals("查看参赛作品", open.getText().toString());
        open.performClick();
        assertTrue(Screens.started(VoteDetailBaseActivity.class).getExtras().toString().contains("954"));
    }

    /** The bottom button of an activity's screen once it shows the given text. */
    private static WonderfulBottomView bottom(String activityId, String text) throws Exception {
        Activity detail = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), WonderfulDetailActivity.class).putExtra("fid", activityId));
        WonderfulBottomView bottom = detail.findViewById(R.id.bottomView);
        Wait.until(() -> text.equals(bottom.getSinupTv().getText().toString()));
        AppStart.settle();
        return bottom;
    }
}
