/*
 * Opens InquiryDetailActivity for an inquiry id and checks its records list, the praise toggle on
 * a reply, the collect toggle and deletion through the more menu. Each change is confirmed by
 * querying the API again. openDetail and records are package-level helpers, and records holds
 * until the list has exactly the given row count. Actions that reach the backend run inside
 * TestUsers.expectRequest with the route they should call. setUp runs AppStart.host before each
 * test.
 */
package com.eltevik.spring.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.account.TestUsers;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.activities.inquiries.InquiryDetailActivity;
import com.eltevik.spring.activities.inquiries.InquiryReplyDetailActivity;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An inquiry with its replies; from its screen, praising a reply, collecting and deleting the inquiry. */
@RunWith(RobolectricTestRunner.class)
public class InquiryDetailTest {

    @Before
    public void setUp() throws Exception {
        AppStart.host();
    }

    static Activity openDetail(int id) throws Exception {
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), InquiryDetailActivity.class)
                .putExtra(InquiryDetailActivity.INQUIRY_PARENT_ID, id));
    }

    static RecyclerView records(Activity detail, int count) throws Exception {
        RecyclerView records = detail.findViewById(R.id.recyclerViewInquiryDetail);
        // The count must be exact, not a minimum: for inquiry 701, the question row plus one reply
        // gives 2.
        TestUsers.waitFor(() -> Rows.count(records) == count);
        return records;
    }

    private static RetrofitInterface api() {
        // Each call builds a new API proxy from the shared RetrofitManager.
        return RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    @Test
    public void showsTheQuestionAndItsReplies() throws Exception {
        Activity detail = openDetail(701);
        RecyclerView records = records(detail, 2);
        // Row 0 holds the question's title and body; row 1 holds the reply.
        assertTrue(Rows.text(records, 0).contains("小区门口路灯不亮怎么办？"));
        assertTrue(Rows.text(records, 0).contains("已经一周了，晚上很不方便。"));
        assertTrue(Rows.text(records, 1).contains("已联系有关部门，预计本周修复。"));
        // a reply whose picture list is empty ("[]") shows no picture grid
        assertEquals(View.GONE, Rows.row(records, 1).findViewById(R.id.gv_inquiry_detail_pic).getVisibility());
        // a guest cannot take part
        assertEquals(View.GONE, detail.findViewById(R.id.fabInquiryDetail).getVisibility());

        // Tapping the reply row opens that reply's own detail screen with item id 802.
        Rows.row(records, 1).performClick();
        Intent reply = AppStart.next(detail);
        assertEquals(InquiryReplyDetailActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(802, reply.getIntExtra(InquiryReplyDetailActivity.INQUIRY_ITEM_ID, 0));
    }

    @Test
    public void praisesAReplyAndCollectsTheInquiry() throws Exception {
        // The new user's id is used for every API check in this test.
        String me = TestUsers.newUser().getUser_id();
        Activity detail = openDetail(701);
        RecyclerView records = records(detail, 2);
        View good = Rows.row(records, 1).findViewById(R.id.tv_inquiry_detail_good);
        // The first tap on the reply's good view sends a praise, and the API then reports it; the
        // second tap looks the view up again and sends an unpraise.
        TestUsers.expectRequest("api/v1/praise", good::performClick);
        assertTrue(api().getInquiryItemDetail(me, 802, "1").blockingFirst().getData().isIsPraise());
        TestUsers.expectRequest("api/v1/unpraise", () -> Rows.row(records, 1).findViewById(R.id.tv_inquiry_detail_good).performClick());
        assertFalse(api().getInquiryItemDetail(me, 802, "1").blockingFirst().getData().isIsPraise());

        // The title-bar collect icon toggles the same way, confirmed through the inquiry details'
        // collect flag.
        TestUsers.expectRequest("public/api/v1/collect", () -> detail.findViewById(R.id.iv_title_bar_collect).performClick());
        assertTrue(api().getInquiryDetails(me, "", 701, 20, "1").blockingFirst().getData().isIsCollect());
        TestUsers.expectRequest("public/api/v1/uncollect", () -> detail.findViewById(R.id.iv_title_bar_collect).performClick());
        assertFalse(api().getInquiryDetails(me, "", 701, 20, "1").blockingFirst().getData().isIsCollect());
    }

    @Test
    public void deletesOwnInquiryFromTheMoreMenu() throws Exception {
        TestUsers.newUser();
        // The user publishes an inquiry through ReleaseInquiryTest.publish and opens its detail,
        // which again shows two rows.
        int id = ReleaseInquiryTest.publish("北门路面坑洼", "车辆颠簸");
        Activity detail = openDetail(id);
        records(detail, 2);
        detail.findViewById(R.id.iv_title_bar_more).performClick();
        // The more icon's intent is taken with AppStart.next and started by hand as
        // MoreList2Activity.
        Intent moreIntent = AppStart.next(detail);
        Activity more = AppStart.start(moreIntent);
        assertTrue(more instanceof MoreList2Activity);
        RecyclerView menu = more.findViewById(R.id.recyclerViewMenu);
        int delete = -1;
        // The delete row is found by the text "删除"; the last matching row is kept.
        for (int i = 0; i < Rows.count(menu); i++) {
            if (Rows.text(menu, i).contains("删除")) delete = i;
        }
        Rows.row(menu, delete).performClick();
        assertTrue(more.isFinishing());
        // Robolectric does not hand results back between activities, so the menu's result code and
        // intent are passed to the detail screen explicitly before its confirmation dialog is
        // answered.
        shadowOf(detail).receiveResult(moreIntent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        AppStart.idle(1);
        TestUsers.expectRequest("api/v1/inquiry/del",
                () -> detail.getWindow().getDecorView().findViewById(R.id.bt_dialog_yes).performClick());
        assertEquals("删除成功", AppStart.toastText());
        // After deletion, the detail screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
        // Fetching the deleted inquiry answers with the result code "000004".
        assertEquals("000004", api().getInquiryDetails("", "", id, 20, "1").blockingFirst().getResultcode());
    }
}
