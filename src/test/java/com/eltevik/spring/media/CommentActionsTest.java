/*
 * Tests the actions offered on a comment across the comment list, the comment-record list and a
 * single comment's page. Comments are posted first through Backend as the signed-in account, then
 * the page is opened and the row long-pressed. menu finds the action dialog by its fragment tag,
 * labels reads its entries, and choose taps one by text, failing if it is absent. confirm taps the
 * latest dialog's confirm button, and clipboard and the child-comment query check outcomes outside
 * the UI. Tests sign in before posting because Backend sends the signed-in user's id, and some
 * switch accounts to compare what the author and another user may do.
 */
package com.eltevik.spring.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChildCommentListActivity;
import com.eltevik.spring.activities.CommentActivity;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.bean.CommentListBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.manager.DataManager;
import com.eltevik.spring.message.CommentRecordFragment;
import com.eltevik.spring.message.CommentRecordListActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Acting on a comment: its long-press menu, the menu of a comment record, liking and reporting it. */
@RunWith(RobolectricTestRunner.class)
public class CommentActionsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        // a new process knows no column and no column management right yet
        DataManager.columnMap.clear();
        DataManager.managerMap.clear();
    }

    /** The rows of the action menu shown under a tag. */
    private static ListView menu(Activity a, String tag) {
        // The tag must match the one the page used to show the dialog; a wrong tag yields null and
        // fails on getView.
        DialogFragment f = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
        return f.getView().findViewById(R.id.lv_dialog);
    }

    private static List<String> labels(ListView menu) {
        List<String> out = new ArrayList<>();
        // Each item is cast to String, so this only works for menus backed by string items.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) out.add((String) menu.getAdapter().getItem(i));
        return out;
    }

    private static void choose(ListView menu, String label) {
        // indexOf returns -1 for a missing label, and the assertion names the missing label before
        // any click happens.
        int i = labels(menu).indexOf(label);
        assertTrue("menu has " + label, i >= 0);
        // The row view comes from the adapter, and the position is also passed as the id.
        menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
        AppStart.idle(1);
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_know).performClick();
    }

    private static int indexOf(List<TopicCommentEntity> comments, String id) {
        // This is a linear scan by id that returns -1 when the id is absent; the waits use it to
        // detect both a comment's arrival and its deletion.
        for (int i = 0; i < comments.size(); i++) if (id.equals(comments.get(i).getFId())) return i;
        return -1;
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Activity comments(String objId) throws Exception {
        Bundle b = new Bundle();
        b.putString("objid", objId);
        // Opens the comment list for object type 4 with owner 2, the same type used when the test
        // comments are posted.
        b.putInt("objType", 4);
        b.putString("objOwnerId", "2");
        return Ui.open(CommentActivity.class, b);
    }

    /** Long-presses the comment with this id in CommentActivity's list and returns the menu it opened. */
    private static ListView longPress(Activity a, String commentId) throws Exception {
        ListView list = a.findViewById(R.id.listview);
        TopicCommentAdapter adapter = (TopicCommentAdapter) list.getAdapter();
        // Waits for the comment to reach the adapter, then looks up its position again, because
        // the waiting lambda's result is not kept.
        Ui.until(() -> indexOf(adapter.getArray(), commentId) >= 0);
        int i = indexOf(adapter.getArray(), commentId);
        // The adapter's row view is long-clicked directly, so the row does not need to be on
        // screen.
        adapter.getView(i, null, list).performLongClick();
        AppStart.idle(1);
        return menu(a, "comment_option");
    }

    @Test
    public void authorDeletesACommentWhileOthersCanOnlyCopyIt() throws Exception {
        AppStart.signIn("13977035001");
        // Both comments come from one account. The first is deleted by its author, and the second
        // is pressed later by another account.
        String first = Backend.comment(4, "303", "第一条：歌选得好");
        String second = Backend.comment(4, "303", "第二条：还想听");
        Activity a = comments("303");
        ListView menu = longPress(a, first);
        // The author's menu has four entries, one of them the delete entry chosen next.
        assertEquals(4, menu.getCount());
        choose(menu, "删除评论");
        confirm();
        TopicCommentAdapter adapter = (TopicCommentAdapter) ((ListView) a.findViewById(R.id.listview)).getAdapter();
        // Deletion counts only when the id has left the adapter's array and the success toast has
        // shown.
        Ui.until(() -> indexOf(adapter.getArray(), first) < 0 && "删除成功".equals(AppStart.toastText()));

        // A second account opens a fresh page, so this menu is built for a non-author. It must
        // lack delete but still offer copy, which fills the clipboard and toasts.
        AppStart.signIn("13977035002");
        Activity other = comments("303");
        menu = longPress(other, second);
        assertFalse(labels(menu).contains("删除评论"));
        choose(menu, "复制评论");
        assertEquals("第二条：还想听", clipboard());
        assertEquals("内容复制到剪贴板上了~", AppStart.toastText());
    }

    /** Opens the reply editor from a comment's menu and returns it. */
    private static Dialog replyFromMenu(Activity a, String commentId) throws Exception {
        // Long-presses the comment, picks the reply entry, and returns the latest dialog as the
        // reply editor.
        choose(longPress(a, commentId), "回复评论");
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuReplyClearsTheDraftOfTheCommentPressed() throws Exception {
        AppStart.signIn("13977037001");
        Backend.comment(4, "304", "前奏很好听");
        Backend.comment(4, "304", "主持人声音真好");
        Activity a = comments("304");
        List<TopicCommentEntity> rows = ((TopicCommentAdapter) ((ListView) a.findViewById(R.id.listview)).getAdapter()).getArray();
        // Exactly the two comments posted above must be listed before drafts are written.
        Ui.until(() -> rows.size() == 2);
        TopicCommentEntity top = rows.get(0);
        TopicCommentEntity second = rows.get(1);
        // a draft for each comment, kept when its editor closes unsent
        for (TopicCommentEntity c : rows) {
            Dialog reply = replyFromMenu(a, c.getFId());
            ((EditText) reply.findViewById(R.id.et_text_content)).setText("草稿" + c.getFId());
            reply.dismiss();
            AppStart.idle(1);
        }
        // the author's menu lists 删除评论 first; replying to the top comment sends its draft
        Dialog reply = replyFromMenu(a, top.getFId());
        // Reopening the top comment's editor must bring back its own draft, not the one typed
        // last.
        assertEquals("草稿" + top.getFId(), ((EditText) reply.findViewById(R.id.et_text_content)).getText().toString());
        reply.findViewById(R.id.send_topic).performClick();
        Ui.until(() -> "评论成功".equals(AppStart.toastText()));
        // Sending clears only the sent comment's draft: the top one becomes null while the second
        // keeps its own.
        assertEquals(null, top.getNoSendComments());
        assertEquals("草稿" + second.getFId(), second.getNoSendComments());
    }

    private static RecyclerView records(Activity a, int type) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // Tabs are matched by each fragment's public type field, so a record tab is found by a
            // constant such as TYPE_SEND rather than by its position.
            if (f instanceof CommentRecordFragment && ((CommentRecordFragment) f).type == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no record tab " + type);
    }

    @SuppressWarnings("unchecked")
    private static int recordIndex(RecyclerView list, String commentId) {
        // The cast assumes a MultiItemTypeAdapter of CommentListBean, and each row is matched by
        // the id of its comment.
        List<CommentListBean> rows = ((MultiItemTypeAdapter<CommentListBean>) list.getAdapter()).getDatas();
        for (int i = 0; i < rows.size(); i++) if (commentId.equals(rows.get(i).getComment().getFId())) return i;
        return -1;
    }

    private static void longPressRecord(RecyclerView list, int position) {
        // Ui.row fetches the row at the given position; callers pass a recordIndex computed just
        // before, since the order is not fixed by the test.
        Ui.row(list, position).performLongClick();
        AppStart.idle(1);
    }

    @Test
    public void recordMenuRepliesToTheEntryPressedAndDeletesASentComment() throws Exception {
        AppStart.signIn("13977036001");
        // Two sent comments on object 402 of type 1: the newer is replied to and the older is
        // deleted.
        String older = Backend.comment(1, "402", "千佛山秋天更好看");
        String newer = Backend.comment(1, "402", "山顶能看到大明湖");
        Activity a = Ui.open(CommentRecordListActivity.class, null);
        RecyclerView sent = records(a, CommentRecordFragment.TYPE_SEND);
        Ui.until(() -> sent.getAdapter().getItemCount() == 2);

        longPressRecord(sent, recordIndex(sent, newer));
        ListView menu = menu(a, "comment_option");
        // A record's menu must hold exactly these four entries in this order.
        assertEquals(java.util.Arrays.asList("查看评论详情", "回复", "拷贝", "删除"), labels(menu));
        choose(menu, "回复");
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_text_content)).setText("补充一句：坐缆车上去");
        reply.findViewById(R.id.send_topic).performClick();
        // The reply adds a third sent record, and the backend must then list one child comment
        // with the typed text under the newer comment.
        Ui.until(() -> sent.getAdapter().getItemCount() == 3);
        assertEquals(1, replies(newer).size());
        assertEquals("补充一句：坐缆车上去", replies(newer).get(0).getFContent());

        longPressRecord(sent, recordIndex(sent, older));
        choose(menu(a, "comment_option"), "删除");
        confirm();
        // The older id must vanish from the sent list before the success toast is checked.
        Ui.until(() -> recordIndex(sent, older) < 0);
        assertEquals("删除成功", AppStart.toastText());
    }

    private static List<TopicCommentEntity> replies(String commentId) {
        Map<String, String> q = new HashMap<>();
        q.put("parentid", commentId);
        q.put("checktimestamp", "0");
        List<TopicCommentEntity> children = Backend.api().queryChildComment(q).blockingFirst().getData().getChildComments();
        // A missing child list becomes an empty one, so size checks read 0 instead of failing on
        // null.
        return children == null ? new ArrayList<>() : children;
    }

    @Test
    public void likingACommentIsCountedOnceAndItCanBeReported() throws Exception {
        // One account posts the comment and a second account likes it, so the like never comes
        // from the author.
        AppStart.signIn("13977034001");
        String id = Backend.comment(1, "402", "拍得真清楚");
        AppStart.signIn("13977034002");
        Bundle b = new Bundle();
        b.putString("comment_id", id);
        Activity a = Ui.open(ChildCommentListActivity.class, b);
        TextView good = a.findViewById(R.id.tv_good);
        Ui.until(() -> "拍得真清楚".equals(((TextView) a.findViewById(R.id.tv_text)).getText().toString()));
        // Before any like, the label shows the like text rather than a count.
        assertEquals("赞", good.getText().toString());
        good.performClick();
        good.performClick(); // a second tap while the first is sent
        // The second tap, made while the first is pending, must only raise the busy toast.
        assertEquals("正在处理中，请稍后...", AppStart.toastText());
        Ui.until(() -> "1".equals(good.getText().toString()));
        Map<String, String> q = new HashMap<>();
        q.put("parentid", id);
        q.put("userid", com.eltevik.spring.utils.tool.LoginUserUtil.getLoginUser().getUser_id());
        q.put("checktimestamp", "0");
        // The query sends the liker's user id and returns the parent comment as that user sees it.
        // One like and isPraise true mean the double tap was counted once.
        TopicCommentEntity parent = Backend.api().queryChildComment(q).blockingFirst().getData();
        assertEquals(1, parent.getFLikeNum());
        assertTrue(parent.isPraise());

        Ui.click(a.findViewById(R.id.tv_accuse));
        Intent next = AppStart.next(a);
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("objid"));
        // The report page must receive the comment id and the comment type constant.
        assertEquals(ReportActivity.TYPE_COMMENT, next.getStringExtra("objecttype"));
    }
}
