/*
 * Tests in Robolectric the sign-up info page of an activity and the intro pages reached from a
 * column and from an album. The sign-up test registers through the API first and then passes the
 * activity entity the server returns to SignInfoActivity, as its extra. Intro pages are reached by
 * tapping the column or album header and starting the recorded intent. Opening SummaryActivity
 * with no extras checks its refusal path.
 */
package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.SignInfoActivity;
import com.eltevik.spring.activities.SummaryActivity;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** My sign-up of an activity, and the intro pages of a column and an album. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Before
    public void setUp() throws Exception {
        Fresh.host();
    }

    @Test
    public void showsMySignUpAndCancelsIt() throws Exception {
        // The sign-up is made directly through the API with an empty JSON body, so the page opens
        // for a user who is already registered for activity 902.
        String me = AppStart.signIn("13900003501").getUser_id();
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        api.signActivity(me, RequestBody.create(MediaType.parse("application/json"), "{}"), "902").blockingFirst();
        // the entity the activity detail page passes on
        WonderfulItemEntity meeting = api.getActivityDetail("902").blockingFirst().getData();

        // The cast picks the Parcelable overload of putExtra for the entity.
        Activity info = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SignInfoActivity.class)
                .putExtra("itemEntity", (android.os.Parcelable) meeting));
        WebView page = info.findViewById(R.id.webView);
        // The web view must load the sign-up info page for this activity and this user; only the
        // end of the URL is checked, so the host part does not matter.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/wx/appActivitySigninfo?activityId=902&userId=" + me));
        TextView cancel = ((CommonTitleBar) info.findViewById(R.id.titlebar)).getRightTextView();
        assertEquals("取消报名", cancel.getText().toString());
        cancel.performClick();
        Wait.until(info::isFinishing);
        assertEquals("您已取消报名", AppStart.toastText());
        // After the page's cancel, a second cancel through the API is expected to fail, which
        // shows the first one reached the server.
        assertFalse(api.unSignActivity(me, "902").blockingFirst().isSuccess());

        // once sign-up has closed, cancelling is no longer offered
        meeting.setfSignEndTime(System.currentTimeMillis() - 1000);
        // The same entity, now with a sign-up end time one second in the past, opens a second
        // page.
        Activity closed = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SignInfoActivity.class)
                .putExtra("itemEntity", (android.os.Parcelable) meeting));
        TextView none = ((CommonTitleBar) closed.findViewById(R.id.titlebar)).getRightTextView();
        // Only the cancel label is ruled out, so an empty or different title-bar text passes.
        assertNotEquals("取消报名", none.getText().toString());
    }

    @Test
    public void columnAndAlbumIntrosShowTheirText() throws Exception {
        Activity column = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class)
                .putExtra("columnId", "101").putExtra("type", "community"));
        TextView intro = column.findViewById(R.id.tv_column_intro);
        // The intro text is filled asynchronously; tapping it before then would find nothing to
        // open.
        Wait.until(() -> intro.getText().length() > 0);
        intro.performClick();
        // The summary screen is started from the intent the column recorded and must show the
        // column's title, host line and content.
        Activity summary = AppStart.start(AppStart.next(column));
        assertEquals("早间新闻", ((TextView) summary.findViewById(R.id.tv_summary_title)).getText().toString());
        assertEquals("主播：主播小林", ((TextView) summary.findViewById(R.id.tv_summary_host)).getText().toString());
        assertEquals("每天早上的城市新闻", ((TextView) summary.findViewById(R.id.tv_summary_content)).getText().toString());

        Activity album = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class)
                .putExtra("category", "201"));
        TextView name = album.findViewById(R.id.fnameTv);
        Wait.until(() -> "泉城故事".equals(name.getText().toString()));
        album.findViewById(R.id.header).performClick();
        Activity albumSummary = AppStart.start(AppStart.next(album));
        assertEquals("泉城故事", ((TextView) albumSummary.findViewById(R.id.tv_summary_title)).getText().toString());
        assertEquals("讲述老城的故事", ((TextView) albumSummary.findViewById(R.id.tv_summary_content)).getText().toString());

        // Without any extras the summary screen shows a missing-parameter toast and finishes at
        // once.
        Activity bare = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SummaryActivity.class));
        assertEquals("缺少必要的参数", AppStart.toastText());
        assertTrue(bare.isFinishing());
    }
}
