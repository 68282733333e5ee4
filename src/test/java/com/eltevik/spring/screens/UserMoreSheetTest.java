/*
 * Tests MoreListActivity as it is opened for another user's home page, here for user 1, with the
 * follow and blacklist states passed in as extras. Each action starts its own sheet. Follow and
 * blacklist are checked by the sheet finishing and by querying user 1's info as seen by the
 * signed-in user. Private message and share are checked through the result intent and the started
 * share intent, and a guest run checks the refusals.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.MoreListActivity;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.bean.MoreListShare;
import com.eltevik.spring.bean.OtherUserInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The "more" sheet of another user's home page: follow, share, private message, blacklist. */
@RunWith(RobolectricTestRunner.class)
public class UserMoreSheetTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    /** The sheet as UserHomePageFragment opens it for host 1. */
    private static Activity sheet(boolean focused, boolean blacklisted) throws Exception {
        // from_user true and objid 1 make this user 1's sheet, while isFocused and black_user set
        // the starting follow and blacklist states.
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MoreListActivity.class)
                .putExtra("isFocused", focused).putExtra("black_user", blacklisted)
                .putExtra("from_user", true).putExtra("objid", "1"));
    }

    /**
     * Reads user 1's info with me as the viewer, so isLike and isBlackUser reflect this user's
     * follow and blacklist of user 1.
     */
    private static OtherUserInfoEntity host(String me) {
        Map<String, String> query = new HashMap<>();
        query.put("userid", me);
        query.put("id", "1");
        return Ui.api().queryOtherUserInfo(query).blockingFirst().getData();
    }

    @Test
    public void followsBlacklistsSharesAndOffersPrivateMessages() throws Exception {
        String me = Ui.signInNew().getUser_id();
        Activity follow = sheet(false, false);
        assertEquals("关注", ((android.widget.TextView) follow.findViewById(R.id.more_collect)).getText().toString());
        follow.findViewById(R.id.more_collect).performClick();
        Ui.waitFor(follow::isFinishing);
        assertTrue(host(me).isLike());

        Activity message = sheet(true, false);
        message.findViewById(R.id.more_radio).performClick();
        // The private message row leaves the result type c2c for the caller to act on.
        assertEquals("c2c", shadowOf(message).getResultIntent().getStringExtra("type"));

        // Posted sticky before the sheet starts, so the sheet can still receive it when it
        // registers; its 4 is the index the share intent is expected to carry.
        EventBus.getDefault().postSticky(new MoreListShare("", "主播小林", "分享主页", 4, "", "1"));
        Activity share = sheet(true, false);
        share.findViewById(R.id.more_share).performClick();
        Intent shared = AppStart.next(share);
        assertEquals(ShareListActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals(4, shared.getIntExtra("index", 0));

        Activity black = sheet(true, false);
        black.findViewById(R.id.more_introduct).performClick();
        Ui.waitFor(black::isFinishing);
        assertEquals("black_user", shadowOf(black).getResultIntent().getStringExtra("type"));
        assertTrue(host(me).isBlackUser());
        // After blacklisting, the earlier follow is expected to be gone.
        assertFalse(host(me).isLike());
    }

    @Test
    public void blacklistedUserGetsNoPrivateMessageAndAGuestCannotBlacklist() throws Exception {
        Activity blocked = sheet(false, true);
        // When black_user is set, the blacklist row shows "已加入".
        assertEquals("已加入", ((android.widget.TextView) blocked.findViewById(R.id.more_introduct)).getText().toString());
        // For a blacklisted user the private message row is expected to do nothing, so the sheet
        // stays open.
        blocked.findViewById(R.id.more_radio).performClick();
        AppStart.idle(1);
        assertFalse(blocked.isFinishing());

        blocked.findViewById(R.id.more_introduct).performClick();
        // No one is signed in during this test, so the blacklist tap is refused with the login
        // toast.
        assertEquals("请先登录", AppStart.toastText());
        assertFalse(blocked.isFinishing());
    }
}
