/*
 * Publishes inquiries through ReleaseInquiryActivity and replies through InquiryReplyActivity,
 * with each test starting the backend host and a fresh logged-in user. setField and release fill
 * and submit a form. publish fills all four fields, expects the inquiry request, then asks the
 * backend for the user's own inquiries to find the new id by title. That id feeds the picture
 * test's detail lookup and the reply test's detail screen. One test walks through the validation
 * toasts in the order the form checks its fields.
 */
package com.eltevik.spring.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.account.TestUsers;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.activities.inquiries.InquiryReplyActivity;
import com.eltevik.spring.activities.inquiries.ReleaseInquiryActivity;
import com.eltevik.spring.activities.inquiries.ReleaseInquiryBaseActivity;
import com.eltevik.spring.activity.DeviceMedia;
import com.eltevik.spring.bean.InquiryBean;
import com.eltevik.spring.community.Screens;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Publishing an inquiry (text, or a picture that loads back) and replying to it from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseInquiryTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        TestUsers.newUser();
    }

    /**
     * Used by other tests in this package, so it is package-private and static.
     */
    static void setField(Activity form, int id, String text) {
        View field = form.findViewById(id);
        // A field is either an EditText itself or a compound view holding one under
        // etLeftTitleEdit; either way the text lands in the real input.
        EditText edit = field instanceof EditText ? (EditText) field : field.findViewById(R.id.etLeftTitleEdit);
        edit.setText(text);
    }

    static void release(Activity form) {
        form.findViewById(R.id.btReleaseIssue).performClick();
        // One idle lets the click's toast show or its request start before callers check.
        AppStart.idle(1);
    }

    /** Publishes an inquiry through the form; returns its id as the backend lists it among the user's own. */
    static int publish(String title, String content) throws Exception {
        // Starts a new form for each call.
        return publish(AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseInquiryActivity.class)), title, content);
    }

    static int publish(Activity form, String title, String content) throws Exception {
        setField(form, R.id.etIssueTitle, title);
        setField(form, R.id.etReleaseUserName, "小张");
        setField(form, R.id.etReleaseUserPhone, "13712345678");
        setField(form, R.id.etIssueContent, content);
        TestUsers.expectRequest("api/v1/inquiry", () -> release(form));
        // The form finishes itself after a successful publish.
        assertTrue(form.isFinishing());
        for (InquiryBean mine : RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getInquiry(LoginUserUtil.getLoginUser().getUser_id(), "", 1, 0, 20).blockingFirst().getData().getInquirys()) {
            // Matches by title and returns the first hit, so titles must be unique among the
            // inquiries this call returns.
            if (title.equals(mine.getFTitle())) return mine.getFId();
        }
        // Fails when no inquiry with this title is listed.
        throw new AssertionError("not published: " + title);
    }

    @Test
    public void checksTheFormThenPublishes() throws Exception {
        Activity form = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseInquiryActivity.class));
        // Each step sets one field (null means none), submits, and expects the next toast; the
        // form stops at its first failing check, so each fix reveals the next one. For example,
        // the one-character title is below 4 characters and gets the length message.
        String[][] steps = {
                {null, null, "标题不能为空"},
                {"etIssueTitle", "灯", "标题请输入4-84个字符"},
                {"etIssueTitle", "东门路灯坏了", "用户姓名不能为空"},
                {"etReleaseUserName", "小张", "电话号码不能为空"},
                {"etReleaseUserPhone", "13712345678", "问题内容不能为空"}};
        for (String[] step : steps) {
            // Resolves the id name to its resource id at runtime, so the steps can name fields as
            // strings.
            if (step[0] != null) setField(form, form.getResources().getIdentifier(step[0], "id", form.getPackageName()), step[1]);
            release(form);
            assertEquals(step[2], AppStart.toastText());
        }
        setField(form, R.id.etIssueContent, "晚上走路很不方便");
        TestUsers.expectRequest("api/v1/inquiry", () -> release(form));
        assertTrue(form.isFinishing());
        boolean listed = false;
        for (InquiryBean latest : RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getInquiry("", "", 0, 0, 20).blockingFirst().getData().getInquirys()) {
            // The public list (empty user id) is scanned in full with |=, so the title may be
            // anywhere in it.
            listed |= "东门路灯坏了".equals(latest.getFTitle());
        }
        assertTrue(listed);
    }

    @Test
    public void publishesAPictureThatLoadsBack() throws Exception {
        // Grants media permissions so the picker can read the pictures DeviceMedia installs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Installs one picture and no videos.
        DeviceMedia.install(new String[]{DeviceMedia.picture("lamp.png").getAbsolutePath()}, new String[0]);
        Activity form = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseInquiryActivity.class));
        // the upload token came and the form's retry thread checked it (it counts its runs)
        Field runs = ReleaseInquiryBaseActivity.class.getDeclaredField("mCallHuaweiTokenTime");
        // The counter is private, so reflection must open it; waiting for exactly 1 means the
        // check has run once before the picker is used.
        runs.setAccessible(true);
        TestUsers.waitFor(() -> runs.getInt(form) == 1);
        form.findViewById(R.id.tv_inquiry_release_pic).performClick();
        // Picks the installed picture through the picker opened above.
        DeviceMedia.pick(1);
        int id = publish(form, "南门路灯不亮", "附上照片");
        String pictures = Screens.api().getInquiryDetails(LoginUserUtil.getLoginUser().getUser_id(), "", id, 20, "")
                .blockingFirst().getData().getDetails().get(0).getFPictureContent();
        // The picture content is a JSON array; the URL of its first element is the uploaded file.
        String url = JSON.parseArray(pictures).getJSONObject(0).getString("url");
        // The URL goes into the message, and the download must return at least one byte.
        assertTrue(url, Screens.load(url).length > 0);
    }

    @Test
    public void repliesFromTheDetailScreen() throws Exception {
        int id = publish("西门积水问题", "下雨就积水");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InquiryDetailActivity.class)
                .putExtra(InquiryDetailActivity.INQUIRY_PARENT_ID, id);
        Activity detail = AppStart.start(open);
        RecyclerView records = detail.findViewById(R.id.recyclerViewInquiryDetail);
        // Waits for the loaded detail list before using the button.
        TestUsers.waitFor(() -> Rows.count(records) == 2);
        View fab = detail.findViewById(R.id.fabInquiryDetail);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        Intent replyIntent = AppStart.next(detail);
        assertEquals(InquiryReplyActivity.class.getName(), replyIntent.getComponent().getClassName());

        Activity reply = AppStart.start(replyIntent);
        // The reply form hides the title field, so its first missing-field toast is the one for
        // the content.
        assertEquals(View.GONE, reply.findViewById(R.id.etIssueTitle).getVisibility());
        release(reply);
        assertEquals("问题内容不能为空", AppStart.toastText());
        setField(reply, R.id.etIssueContent, "补充：东侧路口最严重");
        TestUsers.expectRequest("api/v1/inquiry", () -> release(reply));
        assertTrue(reply.isFinishing());
        // the inquiry now lists the reply after the question
        RecyclerView again = AppStart.start(open).findViewById(R.id.recyclerViewInquiryDetail);
        TestUsers.waitFor(() -> Rows.count(again) == 2 && Rows.text(again, 1).contains("补充：东侧路口最严重"));
    }
}
