/*
 * Opens the share sheet the way the column page does for column 101, then checks two of its
 * entries. Copy puts a link ending in the column-index path for 101 on the clipboard and closes
 * the sheet. Repost, given dynamic data, publishes a topic carrying that data's share id and type.
 * With null dynamic data, the repost entry only shows a toast and closes. sheet() builds the
 * intent on a caller activity and starts the intent that caller recorded, so each test runs the
 * exact intent ShareListActivity.open produces.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ShareListActivity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share sheet of a radio column, as the column page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    /**
     * The application context, used to reach the clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Fresh.host();
    }

    /** Opens the sheet with what ColumnActivity passes for column 101 (share type 9). */
    private Activity sheet(String dynamicData) throws Exception {
        Activity column = Fresh.caller();
        // Share type 9 and object id "101" are passed as ColumnActivity passes them. dynamicData
        // is handed through unchanged and decides whether repost can work.
        ShareListActivity.open(column, "", "栏目|早间新闻", "每天早上的城市新闻", 9, "", "101", false, dynamicData);
        return AppStart.start(AppStart.next(column));
    }

    @Test
    public void copiesTheLinkAndRepostsTheColumnAsATopic() throws Exception {
        AppStart.signIn("13900003301");
        // fShareObject is a JSON string nested as text, not as an object. The type 19 and id "101"
        // set here are the values asserted later on the published topic.
        JSONObject column = new JSONObject().put("fShareObject", new JSONObject().put("fName", "早间新闻").toString())
                .put("fShareObjectType", 19).put("fSource", 1).put("fShareObjectId", "101");

        Activity copy = sheet(column.toString());
        copy.findViewById(R.id.share_link).performClick();
        assertEquals("文本已复制", AppStart.toastText());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the ending of the clipboard text is checked, so the host part of the link can vary.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/wx/columnIndex?columnId=101"));
        assertTrue(copy.isFinishing());

        // A second sheet is opened because the copy action has already finished the first one.
        Activity repost = sheet(column.toString());
        assertEquals(View.VISIBLE, repost.findViewById(R.id.share_dynamic).getVisibility());
        repost.findViewById(R.id.share_dynamic).performClick();
        Wait.until(() -> "话题发布成功".equals(AppStart.toastText()));
        // The user's newest topic is read back. Its share id and type must match the dynamic data
        // that was passed to the sheet.
        TopicEntity topic = RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getMyTopicList("", "0", "1", "2").blockingFirst().getData().getOrdinaryTopics().get(0);
        assertEquals("101", topic.getFShareObjectId());
        assertEquals(19, topic.getfShareObjectType());
    }

    @Test
    public void repostWithoutDataIsNotOffered() throws Exception {
        AppStart.signIn("13900003302");
        // With no dynamic data, the repost entry must refuse with a toast instead of publishing.
        Activity plain = sheet(null);
        plain.findViewById(R.id.share_dynamic).performClick();
        assertEquals("敬请期待", AppStart.toastText());
        assertTrue(plain.isFinishing());
    }
}
