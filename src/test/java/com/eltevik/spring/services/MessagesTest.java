/*
 * Checks the message centre and the screens reached from it against the sandboxed backend and IM.
 * Those are the unread badge on the home search bar, the notice rows and chat list, the
 * notifications with their linked activity, and the comment records with their reply dialog. Test
 * data is seeded first, through Peer chat messages and comments posted directly with Retrofit. The
 * tests then open screens and poll with Wait.until, because lists fill asynchronously. Rows are
 * read through findViewHolderForAdapterPosition, which returns null for rows that are not laid
 * out, so the lists must have drawn the positions read.
 */
package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.fragment.HomeSearchFragment;
import com.eltevik.spring.message.BlackNameListActivity;
import com.eltevik.spring.message.CommentRecordFragment;
import com.eltevik.spring.message.CommentRecordListActivity;
import com.eltevik.spring.message.MessageCenterActivity;
import com.eltevik.spring.message.MessageCenterFragment;
import com.eltevik.spring.message.NotificationActivity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The message centre and what hangs off it: unread badge, notices, chats, comment records and replies. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
        // IM must be ready, because Peer messages and the chat list go through it.
        InitUtils.initAppSDK(RuntimeEnvironment.getApplication());
    }

    /** A user sees the unread badge, then the three notice rows and the chats, each opening its screen. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void messageCentreShowsNoticesAndChats() throws Exception {
        // The h1200dp qualifier gives a tall screen, so both message-centre lists lay out every
        // row the test reads.
        LoginUserEntity me = AppStart.signIn("13700000201");
        // The peer writes while the test user is away, so the test user has one unread message
        // when the home fragment loads.
        Peer.say("13700000202", me.getUser_id(), "你好，收到请回复");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The home search fragment alone carries the badge and the message-centre button; it is
        // added on a plain FragmentActivity.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeSearchFragment()).commitNow();
        TextView badge = home.findViewById(R.id.tv_msg_red);
        Wait.until(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        home.findViewById(R.id.iv_msg_center).performClick();
        // The click only records the intent, so the started activity is launched explicitly to
        // drive it.
        Activity centre = AppStart.start(AppStart.next(home));
        assertTrue(centre instanceof MessageCenterActivity);

        RecyclerView notices = centre.findViewById(R.id.rlv_msg_center1);
        Wait.until(() -> notices.getAdapter().getItemCount() == 3);
        // The row count is set before the rows are bound, so the test idles once more before
        // reading text.
        AppStart.idle(1);
        // Position 2 of the three notice rows is the system notice row, whose description shows
        // the latest notice.
        assertEquals("系统通知", text(notices, 2, R.id.tv_title_name));
        assertEquals("城市声音征集活动开始报名啦", text(notices, 2, R.id.tv_msg_dec));
        RecyclerView chats = centre.findViewById(R.id.rlv_msg_center2);
        Wait.until(() -> chats.getAdapter().getItemCount() == 1);
        notices.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(NotificationActivity.class.getName(), AppStart.next(centre).getComponent().getClassName());
        chats.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle(1);
        Intent chat = AppStart.next(centre);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Peer.id signs in with the peer's phone to read its id; the chat intent must name that
        // user.
        assertEquals(Peer.id("13700000202"), chat.getStringExtra("peer"));
        ((MessageCenterFragment) ((MessageCenterActivity) centre).getSupportFragmentManager()
                .findFragmentByTag("MessageCenterFragment")).getmTitleBar().getRightTextView().performClick();
        // The title bar's right text opens the block list.
        assertEquals(BlackNameListActivity.class.getName(), AppStart.next(centre).getComponent().getClassName());
    }

    /** The notices are listed; a notice about an activity links to that activity. */
    @Test
    public void notificationLinksToItsTarget() throws Exception {
        AppStart.signIn("13700000203");
        Activity list = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Two notices are expected: a welcome notice and one about an activity.
        Wait.until(() -> rows.getAdapter().getItemCount() == 2);
        AppStart.idle(1);
        // Both rows are checked without assuming their order; only the activity notice ends with a
        // link, and its first clickable span is clicked.
        for (int i = 0; i < 2; i++) {
            TextView content = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_notifi_content);
            if (content.getText().toString().startsWith("城市声音征集活动")) {
                assertTrue(content.getText().toString().endsWith("点击查看 >"));
                Spanned spanned = (Spanned) content.getText();
                spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(content);
            } else {
                assertEquals("欢迎来到城市之声，快去看看今天的节目吧", content.getText().toString());
            }
        }
        // Only the link started a screen, so the next started intent is the activity detail.
        Intent target = AppStart.next(list);
        assertEquals(WonderfulDetailActivity.class.getName(), target.getComponent().getClassName());
    }

    /** Sent comments are listed; a reply keeps its draft when closed, needs text, and is posted. */
    @Test
    public void commentRecordsReplyWithDraft() throws Exception {
        LoginUserEntity me = AppStart.signIn("13700000204");
        // A comment on object 402 of type 1, sent by the test user, so it appears on the sent page
        // of the records.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                "{\"fCommentObjId\":\"402\",\"fCommentObjType\":\"1\",\"fContent\":\"千佛山真不错\",\"source\":1}");
        HashMap<String, String> who = new HashMap<>();
        who.put("userid", me.getUser_id());
        // The user id travels in the header map; blockingFirst waits for the post to land before
        // the records screen opens.
        RetrofitManager.getInstance().create(RetrofitInterface.class).releaseComment(body, who).blockingFirst();

        Activity records = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), CommentRecordListActivity.class));
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        // Lets the pager create and load the sent page selected above, which recordList then finds
        // by its type.
        AppStart.idle(1);
        RecyclerView sent = recordList(records, CommentRecordFragment.TYPE_SEND);
        Wait.until(() -> sent.getAdapter().getItemCount() == 1);
        AppStart.idle(1);
        assertEquals("千佛山真不错", text(sent, 0, R.id.tv_text));
        // The second line names the topic the comment was made on.
        assertEquals("话题：周末去了千佛山，风景很好", text(sent, 0, R.id.commentTv));

        sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_comment_item_comment).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_text_content)).setText("草稿");
        // Dismissing does not clear the text: reopening the reply for the same comment shows the
        // draft again.
        reply.dismiss();
        AppStart.idle(1);
        sent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_comment_item_comment).performClick();
        reply = ShadowDialog.getLatestDialog();
        EditText input = reply.findViewById(R.id.et_text_content);
        assertEquals("草稿", input.getText().toString());
        input.setText("");
        // Empty text is refused with a toast and nothing is posted.
        reply.findViewById(R.id.send_topic).performClick();
        assertEquals("请输入内容", AppStart.toastText());
        input.setText("我也去过");
        reply.findViewById(R.id.send_topic).performClick();
        Wait.until(() -> "评论成功".equals(AppStart.toastText()));
        // The reply is itself a sent comment, so the sent list grows to two once it reloads.
        Wait.until(() -> sent.getAdapter().getItemCount() == 2);
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws if the row is not laid out, because findViewHolderForAdapterPosition then returns
        // null.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The list of the comment records page of one direction. */
    private static RecyclerView recordList(Activity activity, int type) {
        // Scans the attached fragments for the page whose type field matches; a page the pager has
        // not created yet is missing, which fails with an AssertionError.
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentRecordFragment && ((CommentRecordFragment) f).type == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    /** Another user of the app, who signs in on the backend and writes through IM while the test user is away. */
    static final class Peer {
        private Peer() {
        }

        /** The user id of the phone's account, registering it on first use (the test user signs in again afterwards). */
        static String id(String phone) throws Exception {
            // Signing in with the phone registers the account if needed and makes it the current
            // login, which callers must restore.
            return AppStart.signIn(phone).getUser_id();
        }

        /** Signs the peer in, sends a chat message to a user, and signs out of IM again. */
        static void say(String phone, String to, String text) throws Exception {
            // Keeps the test user's login so it can be written back after the peer has spoken.
            LoginUserEntity me = LoginUserUtil.getLoginUser();
            String from = id(phone);
            // IM is entered as the peer with the literal signature "sig", which the sandboxed IM
            // accepts.
            V2TIMManager.getInstance().login(from, "sig", null);
            // Sent one-to-one to the receiver id, with no group, so it counts as an unread chat
            // for that user.
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text), to, null, 0, false, null, null);
            V2TIMManager.getInstance().logout(null);
            AppStart.idle(1);
            // Writes the test user's login back to storage, so later code reads that user, not the
            // peer.
            LoginUserUtil.saveToLocal(RuntimeEnvironment.getApplication(), me);
        }
    }
}
