/*
 * Drives InquiryReplyDetailActivity for fixture replies and for one reply the test posts itself.
 * open starts the activity for an item id and waits until the reply's content appears, so later
 * checks see loaded data. The tests cover toggling the praise count and opening the parent
 * question. They also cover the login gate and draft keeping for comments, and collecting,
 * reporting and deleting an own reply through the "more" screen, whose result is fed back. setUp
 * only starts the backend host; each test chooses whether and when to register a user, which the
 * login check depends on.
 */
package com.eltevik.spring.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.account.TestUsers;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.activities.inquiries.InquiryReplyDetailActivity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** A reply with its likes and comments: praising, commenting on, collecting, reporting and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class ReplyDetailTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    private static RetrofitInterface api() {
        // Builds a service proxy from the shared RetrofitManager on each call.
        return RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    private static Activity open(int itemId, String content) throws Exception {
        Activity reply = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), InquiryReplyDetailActivity.class)
                .putExtra(InquiryReplyDetailActivity.INQUIRY_ITEM_ID, itemId));
        // Waiting on the content text ensures the item has loaded before any other view is read.
        TestUsers.waitFor(() -> text(reply, R.id.tv_inquiry_detail_item_content).contains(content));
        return reply;
    }

    private static String text(Activity a, int id) {
        // Callers pass ids of TextViews only; any other view type fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAReplyAndTogglesItsPraise() throws Exception {
        TestUsers.newUser();
        // 802 is a fixture reply whose author name and single earlier praise are checked below.
        Activity reply = open(802, "已联系有关部门，预计本周修复。");
        assertEquals("主播小林", text(reply, R.id.tv_inquiry_detail_user_name));
        // one listener praised it before
        TestUsers.waitFor(() -> "1人赞过 >".equals(text(reply, R.id.tv_praise_count)));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.rl_praise_count).getVisibility());

        // Praising raises the count from 1 to 2, and the next click unpraises it back to 1, each
        // with its own request.
        TestUsers.expectRequest("api/v1/praise", () -> reply.findViewById(R.id.iv_topic_detail_praise).performClick());
        TestUsers.waitFor(() -> "2人赞过 >".equals(text(reply, R.id.tv_praise_count)));
        TestUsers.expectRequest("api/v1/unpraise", () -> reply.findViewById(R.id.iv_topic_detail_praise).performClick());
        TestUsers.waitFor(() -> "1人赞过 >".equals(text(reply, R.id.tv_praise_count)));

        reply.findViewById(R.id.tv_inquiry_detail_item_title).performClick();
        Intent question = AppStart.next(reply);
        assertEquals(InquiryDetailActivity.class.getName(), question.getComponent().getClassName());
        // The title links to the parent question, fixture inquiry 701.
        assertEquals(701, question.getIntExtra(InquiryDetailActivity.INQUIRY_PARENT_ID, 0));
    }

    @Test
    public void commentsOnAReplyAfterLoggingIn() throws Exception {
        // No user is registered yet, so the comment button leads to the login screen.
        Activity reply = open(803, "听说K51路要改线。");
        reply.findViewById(R.id.iv_release_comment).performClick();
        assertEquals(LoginActivity.class.getName(), AppStart.next(reply).getComponent().getClassName());

        TestUsers.newUser();
        // After registering, the same button opens the comment dialog instead.
        reply.findViewById(R.id.iv_release_comment).performClick();
        AppStart.idle(1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText("我也听说了");
        // closing without sending keeps the text as a draft for the next comment box
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        AppStart.idle(1);
        reply.findViewById(R.id.iv_release_comment).performClick();
        AppStart.idle(1);
        // The reopened dialog is kept in a local variable so the send click below reaches this
        // dialog and not a later one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("我也听说了", ((EditText) dialog.findViewById(R.id.et_input)).getText().toString());
        TestUsers.expectRequest("api/v1/comment", () -> dialog.findViewById(R.id.send).performClick());
        assertEquals("评论发布成功~", AppStart.toastText());
        // The header count changes to one once sending succeeds.
        TestUsers.waitFor(() -> "全部评论 1".equals(text(reply, R.id.tv_topic_comment_count)));
        ListView comments = reply.findViewById(R.id.lv_lazy);
        // the count is raised at once; the list shows the comment when its reload lands
        TestUsers.waitFor(() -> comments.getAdapter().getCount() > 1
                && TestUsers.text(comments.getAdapter().getView(1, null, comments)).contains("我也听说了"));
    }

    @Test
    public void collectsReportsAndDeletesOwnReply() throws Exception {
        String me = TestUsers.newUser().getUser_id();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"fParentId\":702,\"fIsAllowComment\":1,\"fTextContent\":\"我家附近也改了\"}");
        Object data = api().postInquiryIssue(body, me).blockingFirst().getData();
        // Posts a reply to inquiry 702 as this user, so the user owns it and the delete entry is
        // offered.
        int id = Integer.parseInt(String.valueOf(((Map<?, ?>) data).get("fId")));
        Activity reply = open(id, "我家附近也改了");

        TestUsers.expectRequest("public/api/v1/collect", () -> reply.findViewById(R.id.iv_title_bar_collect).performClick());
        // Checks on the server that the reply is now collected for this user.
        assertTrue(api().getInquiryItemDetail(me, id, "1").blockingFirst().getData().isIsCollect());

        reply.findViewById(R.id.tv_topic_detail_complain).performClick();
        Intent report = AppStart.next(reply);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(String.valueOf(id), report.getStringExtra("objid"));

        reply.findViewById(R.id.iv_title_bar_more).performClick();
        // The "more" button starts a menu activity; the test starts it itself and clicks its
        // delete row.
        Intent moreIntent = AppStart.next(reply);
        Activity more = AppStart.start(moreIntent);
        RecyclerView menu = more.findViewById(R.id.recyclerViewMenu);
        for (int i = 0; i < Rows.count(menu); i++) {
            if (Rows.text(menu, i).contains("删除")) Rows.row(menu, i).performClick();
        }
        // Hands the menu's result code and intent back to the reply screen, as the system would
        // when the menu closes.
        shadowOf(reply).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        AppStart.idle(1);
        // The delete request goes out only when the confirmation's yes button is clicked.
        TestUsers.expectRequest("api/v1/inquiry/del",
                () -> reply.getWindow().getDecorView().findViewById(R.id.bt_dialog_yes).performClick());
        assertEquals("删除成功", AppStart.toastText());
        assertTrue(reply.isFinishing());
        // Looking up the deleted id must now answer with result code "000004".
        assertEquals("000004", api().getInquiryItemDetail(me, id, "1").blockingFirst().getResultcode());
    }
}
