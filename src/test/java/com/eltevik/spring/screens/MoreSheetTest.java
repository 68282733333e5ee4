/*
 * Drives MoreList2Activity, the sheet that the column, topic and inquiry screens open from their
 * more icons, against the test backend. Each test signs in a fresh user and opens the owning
 * screen. It then captures the sheet intent that screen starts, starts that intent itself and taps
 * rows by their visible text. Results are read from the clipboard, the toast, the sheet's result
 * intent and follow-up API queries. Ui.agreedStart runs before each test so the app's SDKs are
 * initialised before any screen opens.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.interfaces.JNTV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The share/"more" sheet v2, here as the column page and the topic and inquiry pages open it. */
@RunWith(RobolectricTestRunner.class)
public class MoreSheetTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    /** Lays both rows out and taps the item with this name. */
    private static void tapItem(Activity sheet, String name) {
        // Both lists are laid out before the text search because RecyclerView rows exist as views
        // only after layout; without this, Ui.tap would find no view showing the name.
        Ui.laidOut(sheet.findViewById(R.id.recyclerViewShare));
        Ui.laidOut(sheet.findViewById(R.id.recyclerViewMenu));
        Ui.tap(sheet, name);
    }

    /**
     * Asks the backend whether column 101, the column the column test opens, is collected for this
     * user, so the check reads server state rather than the sheet's UI.
     */
    private static boolean collected(String me) {
        Map<String, String> query = new HashMap<>();
        query.put("columnid", "101");
        query.put("userid", me);
        return Ui.api().queryColumnInfo(query).blockingFirst().getData().isIsCollect();
    }

    @Test
    public void columnSheetCopiesTheColumnLinkAndCollectsTheColumn() throws Exception {
        String me = Ui.signInNew().getUser_id();
        // Column 101 is opened as a community column of column type 19, and the sheet intent it
        // produces is expected to name ColumnMore as its menu class.
        Activity column = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class)
                .putExtra("columnId", "101").putExtra("type", ColumnActivity.COMMUNITY).putExtra(ColumnActivity.COLUMN_TYPE, 19));
        TextView name = column.findViewById(R.id.tv_column_name);
        // Waiting for the column name means the column info has arrived, so the more icon acts on
        // loaded data.
        Ui.waitFor(() -> "早间新闻".equals(name.getText().toString()));
        column.findViewById(R.id.iv_column_more).performClick();
        Intent more = AppStart.next(column);
        assertEquals("ColumnMore", more.getStringExtra(MoreList2Activity.MORE_MENU_CLASS_NAME));

        // Each action gets a new sheet started from the same captured intent, so the copy check
        // and the collect check don't share a sheet instance.
        Activity copy = AppStart.start(more);
        tapItem(copy, "复制链接");
        assertEquals("文本已复制", AppStart.toastText());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is JNTV.WEB_PREFIX plus the column path with its id, for example prefix
        // + /wx/columnIndex?columnId=101.
        assertEquals(JNTV.WEB_PREFIX + "/wx/columnIndex?columnId=101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Activity collect = AppStart.start(more);
        tapItem(collect, "收藏");
        Ui.waitFor(collect::isFinishing);
        // The default 0 makes a missing FUNCTION_TYPE extra fail the comparison with
        // FUNCTION_COLLECT.
        assertEquals(MoreList2Activity.FUNCTION_COLLECT, shadowOf(collect).getResultIntent().getIntExtra("FUNCTION_TYPE", 0));
        assertEquals(true, collected(me));
    }

    /** Taps a screen's more icon once its answers are in and starts the one sheet it opens. */
    private static Activity sheet(Activity screen, int moreIcon) throws Exception {
        // Settling first lets the screen's pending backend answers land, so the tap acts on loaded
        // state.
        AppStart.settle();
        screen.findViewById(moreIcon).performClick();
        Intent more = AppStart.next(screen);
        assertEquals(MoreList2Activity.class.getName(), more.getComponent().getClassName());
        // After AppStart.next has taken the one expected intent, the queue must be empty; a second
        // started activity means the icon opened the sheet twice.
        assertNull("a second sheet opened", shadowOf(screen).getNextStartedActivity());
        Activity sheet = AppStart.start(more);
        Ui.laidOut(sheet.findViewById(R.id.recyclerViewShare));
        Ui.laidOut(sheet.findViewById(R.id.recyclerViewMenu));
        return sheet;
    }

    @Test
    public void topicSheetOpensAloneAndOffersNoDeleteToOthers() throws Exception {
        Ui.signInNew();
        Activity topic = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topicid", "402"));
        Activity more = sheet(topic, R.id.btn_true);
        assertNotNull(Ui.text(more, "复制链接"));
        // The signed-in user is new and not the topic's author, so the sheet must offer no delete
        // row.
        assertNull(Ui.text(more, "删除"));
    }

    @Test
    public void inquirySheetCopiesTheInquiryLinkAndFollowsTheCreator() throws Exception {
        Ui.signInNew();
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), InquiryDetailActivity.class)
                .putExtra(InquiryDetailActivity.INQUIRY_PARENT_ID, 701);
        Activity inquiry = AppStart.start(detail);
        // Inquiry 701 is expected to give the link prefix + /wx/inquiryIndex?fParentId=701.
        tapItem(sheet(inquiry, R.id.iv_title_bar_more), "复制链接");
        assertEquals("文本已复制", AppStart.toastText());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(JNTV.WEB_PREFIX + "/wx/inquiryIndex?fParentId=701", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A second sheet is opened from the same detail screen for the follow action.
        Activity follow = sheet(inquiry, R.id.iv_title_bar_more);
        tapItem(follow, "关注");
        Ui.waitFor(follow::isFinishing);
        // the detail screen opened again reads the follow from the backend, and its sheet offers to undo it
        assertNotNull(Ui.text(sheet(AppStart.start(detail), R.id.iv_title_bar_more), "取消关注"));
    }
}
