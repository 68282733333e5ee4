/*
 * Checks three comment screens against the backend. ChildCommentListActivity shows comment 501
 * with a "全部回复 N" header, and a signed-in reply must raise N by one. On that screen a guest like
 * leads to login, and a start without comment_id finishes. CommentActivity for sound 302 sends a
 * guest to login and otherwise posts a comment. CommentDialogActivity for video 403 must raise its
 * count by one on a comment and block actions while the video's check status is 0 or 2.
 * sendInLatestDialog fills whichever dialog ShadowDialog saw last, so the tap that opens the
 * dialog must come first.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChildCommentListActivity;
import com.eltevik.spring.activities.CommentActivity;
import com.eltevik.spring.activities.CommentDialogActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.fragment.ChildCommentListFragment;
import com.eltevik.spring.views.WonderfulBottomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Replies under one comment, the full comment list of a sound, the comment panel of a short video. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** Types into the latest dialog's input and taps its send button. */
    private static void sendInLatestDialog(int inputId, int sendId, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(inputId)).setText(text);
        dialog.findViewById(sendId).performClick();
    }

    @Test
    public void replyUnderACommentIsPostedAndListed() throws Exception {
        Ui.signIn();
        Activity activity = AppStart.start(intent(ChildCommentListActivity.class).putExtra("comment_id", "501"));
        Ui.laidOut(activity.findViewById(R.id.lv_lazy));
        TextView replies = activity.findViewById(R.id.tv_comment_reply_num);
        Ui.waitFor(() -> replies.getText().toString().startsWith("全部回复"));
        // substring(5) drops the five-character prefix "全部回复 ", so "全部回复 12" gives 12.
        int before = Integer.parseInt(replies.getText().toString().substring(5));
        assertEquals("早高峰确实很堵", ((TextView) activity.findViewById(R.id.tv_text)).getText().toString());
        // a load-more first: the reply still reloads the first page, newest reply on top
        ((ChildCommentListFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragmentLayout_child_comment)).onLoadMore(null);
        AppStart.settle();

        // The reply is sent after the load-more above, so the list must have reloaded its first
        // page for the reply to show up.
        activity.findViewById(R.id.iv_release_comment).performClick();
        sendInLatestDialog(R.id.et_text_content, R.id.send_topic, "同感，每天都堵");
        // The header must read the old count plus one, for example 12 becoming "全部回复 13".
        Ui.waitFor(() -> replies.getText().toString().equals("全部回复 " + (before + 1)));
        assertEquals("评论成功", AppStart.toastText());
        ListView list = activity.findViewById(R.id.lv_lazy);
        // The new reply is read at position 1 of lv_lazy, following the newest-on-top order after
        // the reload.
        assertEquals("同感，每天都堵", ((TopicCommentEntity) list.getItemAtPosition(1)).getFContent());
    }

    @Test
    public void repliesAndLikesNeedALoginAndNoCommentIdCloses() throws Exception {
        Activity activity = AppStart.start(intent(ChildCommentListActivity.class).putExtra("comment_id", "501"));
        // As a guest, a like tap inside the laid-out list shows the login toast and starts
        // LoginActivity.
        Ui.laidOut(activity.findViewById(R.id.lv_lazy)).findViewById(R.id.tv_good).performClick();
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), AppStart.next(activity).getComponent().getClassName());

        // Without a comment_id extra the screen finishes at once.
        Activity none = AppStart.start(intent(ChildCommentListActivity.class));
        assertTrue(none.isFinishing());
    }

    @Test
    public void commentOnASoundNeedsALoginThenIsPostedAndListed() throws Exception {
        // The sound is addressed by objid 302 with objType 4, and its owner is user "1".
        Activity activity = AppStart.start(intent(CommentActivity.class)
                .putExtra("objid", "302").putExtra("objType", 4).putExtra("objOwnerId", "1"));
        WonderfulBottomView bottom = activity.findViewById(R.id.bottomView);
        bottom.getCommentView().performClick();
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), AppStart.next(activity).getComponent().getClassName());

        Ui.signIn();
        // The nanoTime suffix makes the text unique, so the wait below matches this comment and
        // not an earlier one with the same words.
        String text = "这一集讲得真好 " + System.nanoTime();
        bottom.getCommentView().performClick();
        // One idle step lets the tap open its dialog, so sendInLatestDialog fills that dialog.
        AppStart.idle(1);
        sendInLatestDialog(R.id.et_input, R.id.send, text);
        ListView list = activity.findViewById(R.id.listview);
        Ui.waitFor(() -> Ui.text(Ui.laidOut(list), text) != null);
        assertEquals("评论发布成功~", AppStart.toastText());
    }

    /**
     * Looks for video 403 in the first 20 items of the user's video topic list, and fails the test
     * with an AssertionError if it is not there.
     */
    private static VideoInfoBean video(String userId) {
        List<VideoInfoBean> videos = Ui.api()
                .getVideoTopicList(userId, "", 20).blockingFirst().getData();
        for (VideoInfoBean v : videos) {
            if (v.getfId() == 403) return v;
        }
        throw new AssertionError("video 403 not listed");
    }

    @Test
    public void commentOnAShortVideoRaisesTheCount() throws Exception {
        VideoInfoBean video = video(Ui.signIn().getUser_id());
        Activity activity = AppStart.start(intent(CommentDialogActivity.class)
                .putExtra(CommentDialogActivity.VIDEO_INFO_BEAN, video).putExtra(CommentDialogActivity.ITEM_POSITION, 0));
        TextView count = activity.findViewById(R.id.tv_comment_count);
        // the first load of the comments sets the count too: let it land before commenting
        AppStart.settle();
        // The count comes from the bean read before the screen opened, for example fCommentNum 7
        // showing as "评论 7".
        assertEquals("评论 " + video.getfCommentNum(), count.getText().toString());

        String text = "视频拍得不错 " + System.nanoTime();
        activity.findViewById(R.id.iv_release_comment).performClick();
        AppStart.idle(1);
        sendInLatestDialog(R.id.et_input, R.id.send, text);
        Ui.waitFor(() -> Ui.text(Ui.laidOut(activity.findViewById(R.id.listViewCommentDialog)), text) != null);
        // One comment must raise the shown count by one, so 7 becomes "评论 8".
        assertEquals("评论 " + (video.getfCommentNum() + 1), count.getText().toString());
    }

    @Test
    public void videoUnderReviewOrRejectedBlocksCommentAndLike() throws Exception {
        VideoInfoBean video = video("");
        // Only the local bean's check status is changed before it goes into the intent. With
        // status 0 the comment tap is refused with a toast, and with status 2 the like tap is
        // refused with a different toast.
        video.setfCheckStatus(0);
        Activity pending = AppStart.start(intent(CommentDialogActivity.class).putExtra(CommentDialogActivity.VIDEO_INFO_BEAN, video));
        pending.findViewById(R.id.iv_release_comment).performClick();
        assertEquals("审核中暂不允许操作", AppStart.toastText());

        video.setfCheckStatus(2);
        Activity rejected = AppStart.start(intent(CommentDialogActivity.class).putExtra(CommentDialogActivity.VIDEO_INFO_BEAN, video));
        rejected.findViewById(R.id.iv_topic_detail_praise).performClick();
        assertEquals("审核未通过暂不允许操作", AppStart.toastText());
    }
}
