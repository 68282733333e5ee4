/*
 * Opens HelpActivity before each test and follows where its buttons lead. click performs a click
 * and returns the Intent the help page started. Without a login, every action is redirected to
 * LoginActivity. With a user from TestUsers.newUser, the same buttons open a chat with a fixed
 * peer and the report form, and a report sent from that form then appears in the feedback list and
 * its detail page.
 */
package com.eltevik.spring.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.help.FeedBackDetailActivity;
import com.eltevik.spring.activities.help.FeedBackListActivity;
import com.eltevik.spring.activities.help.HelpActivity;
import com.eltevik.spring.common.Constants;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help page and feedback records. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Recreated in setUp, so each test starts on a fresh help page.
     */
    private Activity help;

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        help = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
    }

    /**
     * Each click is read back through AppStart.next, so each Intent is checked right after the
     * click that started it.
     */
    private Intent click(int id) {
        help.findViewById(id).performClick();
        return AppStart.next(help);
    }

    @Test
    public void helpActionsNeedLogin() {
        assertEquals(LoginActivity.class.getName(), click(R.id.anserIv).getComponent().getClassName());
        // The toast is read right after the first redirect, while it is still the latest one.
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), click(R.id.feedBackIv).getComponent().getClassName());
        ((CommonTitleBar) help.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // The title bar's right text opens the feedback records, which also need a login.
        assertEquals(LoginActivity.class.getName(), AppStart.next(help).getComponent().getClassName());
    }

    @Test
    public void sendsFeedbackAndListsIt() throws Exception {
        TestUsers.newUser();
        Intent chat = click(R.id.anserIv);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The answer button opens a chat whose peer extra is the fixed ANSER_ID.
        assertEquals(Constants.ANSER_ID, chat.getStringExtra("peer"));

        Intent report = click(R.id.feedBackIv);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        Activity form = AppStart.start(report);
        ((EditText) form.findViewById(R.id.et_report_content)).setText("播放页面打不开");
        // The send button sits inside the title bar's custom right view, so it is found through
        // getRightCustomView and not on the form itself.
        TestUsers.expectRequest("api/v1/report-record",
                () -> ((CommonTitleBar) form.findViewById(R.id.titlebar)).getRightCustomView().findViewById(R.id.sendBtn).performClick());
        assertEquals("谢谢您的反馈！", AppStart.toastText());
        // A successful send closes the form.
        assertTrue(form.isFinishing());

        ((CommonTitleBar) help.findViewById(R.id.titlebar)).getRightTextView().performClick();
        Activity list = AppStart.start(AppStart.next(help));
        assertTrue(list instanceof FeedBackListActivity);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list loads asynchronously. Exactly one row is expected because the user is new and
        // has sent a single report.
        TestUsers.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child views until it is measured and laid out. No window layout
        // pass runs here, so both are forced, with 1080x1920 giving room for the row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        String row = TestUsers.text(rows.getChildAt(0));
        // The row must carry both the report text and its status text.
        assertTrue(row, row.contains("播放页面打不开") && row.contains("未受理"));

        rows.getChildAt(0).performClick();
        Activity detail = AppStart.start(AppStart.next(list));
        assertTrue(detail instanceof FeedBackDetailActivity);
        // The detail text starts with the report's content.
        assertTrue(((TextView) detail.findViewById(R.id.tv)).getText().toString().startsWith("播放页面打不开"));
    }
}
