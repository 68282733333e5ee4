/*
 * Drives three input screens end to end under Robolectric: the comment editor opened from a bottom
 * bar, the TV live room's comment sheet, and the chat input. Each test signs in through AppStart,
 * opens a screen with Ui.open, taps with Ui.click and looks up the editor again after a dialog
 * closes, because a new fragment is shown each time. Backend answers arrive on other threads, so
 * list contents and fragments are awaited with Ui.until rather than read at once.
 */
package com.eltevik.spring.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.CommentActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.message.C2cFragment;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.fragment.CleanEditDialogFragment;
import com.eltevik.spring.fragment.CommentDialogFragment;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.views.WonderfulBottomView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comment editor's rules and draft, the comment sheet under a TV live broadcast, and the chat input. */
@RunWith(RobolectricTestRunner.class)
public class CommentEditorTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any sign-in the test then does for itself.
        AppStart.host();
    }

    /**
     * Returns the first EditDialogFragment among the activity's fragments or their direct
     * children, or null when no editor is open, so it is called only right after a click that
     * opens one.
     */
    private static EditDialogFragment editor(Activity a) {
        return Ui.fragment(a, EditDialogFragment.class);
    }

    @Test
    public void editorKeepsAnUnsentDraftAndRejectsEmptyOrOverlongText() throws Exception {
        AppStart.signIn("13977032001");
        Bundle b = new Bundle();
        b.putString("objid", "301");
        b.putInt("objType", 4);
        b.putString("objOwnerId", "1");
        Activity a = Ui.open(CommentActivity.class, b);
        WonderfulBottomView bottom = a.findViewById(R.id.bottomView);
        Ui.click(bottom.getCommentView());
        // closing without sending keeps the text for the next editor
        ((EditText) editor(a).getView().findViewById(R.id.et_input)).setText("下次再写完");
        // Cancel closes the editor without posting, and the next tap on the bottom bar's comment
        // view opens a new editor, which is why the editor is fetched again before reading the
        // restored text.
        Ui.click(editor(a).getView().findViewById(R.id.cancel));
        Ui.click(bottom.getCommentView());
        EditDialogFragment editor = editor(a);
        EditText input = editor.getView().findViewById(R.id.et_input);
        assertEquals("下次再写完", input.getText().toString());

        // An empty input is refused with a toast instead of being posted.
        input.setText("");
        Ui.click(editor.getView().findViewById(R.id.send));
        assertEquals("请录入评论内容~", AppStart.toastText());

        StringBuilder longText = new StringBuilder();
        // 150 characters against the 144 limit that the toast names, so the counter shows 144 -
        // 150 = -6 and send is refused.
        for (int i = 0; i < 150; i++) longText.append('长');
        input.setText(longText);
        assertEquals("-6字", ((TextView) editor.getView().findViewById(R.id.tv_input_count)).getText().toString());
        Ui.click(editor.getView().findViewById(R.id.send));
        assertEquals("录入的评论内容不能超过144个字符~", AppStart.toastText());
    }

    /**
     * True when any comment in the sheet's adapter has exactly this content; the posted text
     * carries a nanoTime suffix, so comments left by earlier runs never match.
     */
    private static boolean listed(ListView list, String text) {
        TopicCommentAdapter adapter = (TopicCommentAdapter) list.getAdapter();
        for (TopicCommentEntity c : adapter.getArray()) if (text.equals(c.getFContent())) return true;
        return false;
    }

    @Test
    public void tvLiveCommentIsPostedOnTheChannelAndTheSheetLinksToTheColumn() throws Exception {
        Bundle b = new Bundle();
        b.putInt(TvLiveActivity.MEDIA_ID, 12); // 生活频道, whose 生活帮 is on all day
        Activity guest = Ui.open(TvLiveActivity.class, b);
        // The comment sheet is a fragment added after the activity starts, so the test waits for
        // it before tapping the release button.
        Ui.until(() -> Ui.fragment(guest, CommentDialogFragment.class) != null);
        AppStart.settle();
        Ui.click(guest.findViewById(R.id.iv_tv_release_comment));
        // A guest's tap on the release button starts LoginActivity instead of opening the editor.
        assertEquals(LoginActivity.class.getName(), AppStart.next(guest).getComponent().getClassName());

        AppStart.signIn("13977033001");
        Activity a = Ui.open(TvLiveActivity.class, b);
        Ui.until(() -> Ui.fragment(a, CommentDialogFragment.class) != null);
        AppStart.settle();
        TextView count = a.findViewById(R.id.tv_comment_count);
        Ui.click(a.findViewById(R.id.iv_tv_release_comment));
        EditDialogFragment editor = editor(a);
        String text = "今天的节目很实用 " + System.nanoTime();
        ((EditText) editor.getView().findViewById(R.id.et_input)).setText(text);
        Ui.click(editor.getView().findViewById(R.id.send));
        ListView list = a.findViewById(R.id.listViewCommentDialog);
        Ui.until(() -> listed(list, text));
        AppStart.settle();
        // The counter reads 1 after this one post, so the test expects the channel's sheet to
        // start empty.
        assertEquals("评论 1", count.getText().toString());
        // The new comment sits at index 0 and records the MEDIA_ID passed at open, "12", as its
        // object id.
        TopicCommentEntity posted = ((TopicCommentAdapter) list.getAdapter()).getArray().get(0);
        assertEquals(16, posted.getFCommentObjType());
        assertEquals("12", posted.getFCommentObjId());

        // Switching the sort order relabels the button and reloads the list, which must still
        // contain the new comment.
        Ui.click(a.findViewById(R.id.tv_comment_sort));
        assertEquals("最热", ((TextView) a.findViewById(R.id.tv_comment_sort)).getText().toString());
        AppStart.settle();
        Ui.until(() -> listed(list, text));

        // The listen-back link opens the channel's column with the "review" type.
        Ui.click(a.findViewById(R.id.tv_program_listen_back));
        Intent next = AppStart.next(a);
        assertEquals(ColumnActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("112", next.getStringExtra("columnId"));
        assertEquals("review", next.getStringExtra("type"));
        assertEquals(18, next.getIntExtra(ColumnActivity.COLUMN_TYPE, 0));
    }

    @Test
    public void chatInputSendsNoBlankLetterAndKeepsAnUnsentOne() throws Exception {
        AppStart.signIn("13977044001");
        // a returning user's start: the application brings the IM SDK up before any screen
        InitUtils.initAppSDK(RuntimeEnvironment.getApplication());
        Activity chat = Ui.open(ChatActivity.class, extras("peer", "1"));
        // The C2C fragment and its loading pager are both created later, and both must exist
        // before the page's views can be looked up.
        Ui.until(() -> Ui.fragment(chat, C2cFragment.class) != null && Ui.fragment(chat, C2cFragment.class).getLoadingPager() != null);
        android.view.View page = Ui.fragment(chat, C2cFragment.class).getLoadingPager();
        RecyclerView letters = page.findViewById(R.id.rlv_c2c_fragment);
        // A list with no adapter yet counts as zero letters, so the counts before and after are
        // taken the same way.
        int before = letters.getAdapter() == null ? 0 : letters.getAdapter().getItemCount();

        Ui.click(page.findViewById(R.id.iv_release_comment));
        CleanEditDialogFragment input = Ui.fragment(chat, CleanEditDialogFragment.class);
        ((EditText) input.getView().findViewById(R.id.et_input)).setText("   ");
        Ui.click(input.getView().findViewById(R.id.send));
        // Blank text is not sent: the input dialog stays added and the letter count is unchanged.
        assertTrue(input.isAdded());
        assertEquals(before, letters.getAdapter() == null ? 0 : letters.getAdapter().getItemCount());

        ((EditText) input.getView().findViewById(R.id.et_input)).setText(" 下次接着说 ");
        // Dismissing with text still in the box keeps it as a draft; idling lets the dismissal
        // finish before the input is reopened.
        input.dismiss();
        AppStart.idle(1);
        Ui.click(page.findViewById(R.id.iv_release_comment));
        CleanEditDialogFragment again = Ui.fragment(chat, CleanEditDialogFragment.class);
        // The restored draft comes back with its leading and trailing spaces removed.
        assertEquals("下次接着说", ((EditText) again.getView().findViewById(R.id.et_input)).getText().toString());
    }

    /**
     * Builds a Bundle holding a single string extra.
     */
    private static Bundle extras(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }
}
