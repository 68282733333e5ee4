/*
 * Walks contest work 951 through loading, voting and its links against the test backend. A guest's
 * vote only prompts a login. After signing in, the first vote adds one to the rolling count and a
 * second vote is refused. The author name, the activity strip and the canvassing button then each
 * start a screen, and the test checks that screen's extras.
 */
package com.eltevik.spring.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.community.Screens;
import com.yy.mobile.rollingtextview.RollingTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A contest work, its author and activity, canvassing and voting once (a guest is asked to log in). */
@RunWith(RobolectricTestRunner.class)
public class VoteTest {

    @Test
    public void showsAWorkAndCountsOneVotePerUser() throws Exception {
        Screens.host();
        VoteDetailBaseActivity work = Screens.open(() -> VoteDetailBaseActivity.open("951"));
        RollingTextView votes = work.findViewById(R.id.voteNumTv);
        Screens.waitFor("work loaded", () -> "清晨的泉水声".equals(((TextView) work.findViewById(R.id.titleTv)).getText().toString()));
        assertEquals("听友小王", ((TextView) work.findViewById(R.id.tv_activity_name)).getText().toString());
        // The count is read before voting so the expected value can be derived from it; for
        // example, 12票 must become 13票.
        String before = votes.getText().toString();
        // a guest is asked to log in
        work.findViewById(R.id.voteBtn).performClick();
        // Toasts are polled because the vote request finishes in the background.
        Screens.waitFor("guest asked to log in", () -> "请先登录".equals(AppStart.toastText()));

        AppStart.signIn("13900000671");
        work.findViewById(R.id.voteBtn).performClick();
        Screens.waitFor("voted", () -> "投票成功".equals(AppStart.toastText()));
        // Strips the 票 suffix to parse the count, adds one and puts the suffix back.
        assertEquals((Integer.parseInt(before.replace("票", "")) + 1) + "票", votes.getText().toString());
        work.findViewById(R.id.voteBtn).performClick();
        Screens.waitFor("second vote refused", () -> "已经投过票了".equals(AppStart.toastText()));

        work.findViewById(R.id.tv_activity_name).performClick();
        // Tapping the author opens the home page for host 3, the activity strip opens activity
        // 901, and canvassing opens sharing at index 1.
        assertEquals("3", Screens.started(UserHomePageActivity.class).getStringExtra(UserHomePageActivity.HOST_ID));
        work.findViewById(R.id.activitySkinLl).performClick();
        assertEquals("901", Screens.started(WonderfulDetailActivity.class).getStringExtra("fid"));
        work.findViewById(R.id.canvassingTv).performClick();
        assertEquals(1, Screens.started(ShareListActivity.class).getIntExtra("index", 0));
    }
}
