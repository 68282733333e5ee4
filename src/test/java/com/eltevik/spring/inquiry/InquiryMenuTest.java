/*
 * Exercises the pop-up menus on rows of the "my" reply list and the "collected" inquiry list, each
 * shown alone in a host activity through Rows.show. setUp starts the backend host and registers a
 * new user whose id is used both in direct API calls and as the list owner. entries and choose
 * read and click the ListView inside the latest dialog, so each must follow a menu opening and an
 * idle. One test posts a reply, then uses the row's menu icon to turn comments off, report the
 * reply and delete it. The other collects inquiry 702, then uses a long press to report and
 * uncollect it, checking the server state after each action.
 */
package com.eltevik.spring.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.account.TestUsers;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.collection.CollectInquiryReplyFragment;
import com.eltevik.spring.activities.inquiries.CollectInquiryFragment;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The menu of the "my" and "collected" inquiry lists. */
@RunWith(RobolectricTestRunner.class)
public class InquiryMenuTest {

    /**
     * The new user's id, passed both to API calls and to the fragments' newInstance.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        me = TestUsers.newUser().getUser_id();
    }

    private static RetrofitInterface api() {
        // Builds a service proxy from the shared RetrofitManager on each call.
        return RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    /** The entries of the menu shown last. */
    private static List<String> entries() {
        // Reads whichever dialog was shown last, so it must run after a menu has opened and the
        // looper has idled.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) items.add((String) menu.getAdapter().getItem(i));
        return items;
    }

    private static void choose(String entry) {
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // The entry is found by its label, so callers don't depend on the menu's order.
        int position = entries().indexOf(entry);
        // performItemClick needs a row view, so the adapter builds a fresh one for that position.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, 0);
        AppStart.idle(1);
    }

    @Test
    public void managesOwnRepliesFromTheMenu() throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"fParentId\":701,\"fIsAllowComment\":1,\"fTextContent\":\"楼下也不亮\"}");
        // Posts a reply to inquiry 701 directly through the API; the response data is an untyped
        // map, and fId is read from it as text and then parsed.
        int id = Integer.parseInt(String.valueOf(((Map<?, ?>) api().postInquiryIssue(body, me).blockingFirst().getData()).get("fId")));
        CollectInquiryReplyFragment mine = Rows.show(CollectInquiryReplyFragment.newInstance(0, me));
        RecyclerView list = mine.getView().findViewById(R.id.recyclerView);
        // Exactly one row is expected: the reply just posted.
        TestUsers.waitFor(() -> Rows.count(list) == 1);
        // the list loads twice (on create and when its view is made): a late answer would fill it again
        AppStart.settle();
        // The icon is looked up once and reused for all three menu openings; this holds only
        // because settle stopped any reload from rebuilding the row.
        View menuIcon = Rows.row(list, 0).findViewById(R.id.iv_inquiry_detail_menu);

        menuIcon.performClick();
        AppStart.idle(1);
        // An own reply offers delete, comment-off and report, in this order.
        assertEquals(java.util.Arrays.asList("删除", "禁止评论", "投诉举报"), entries());
        TestUsers.expectRequest("api/v1/comment-off-inquiryitem", () -> choose("禁止评论"));
        assertEquals("禁止评论成功", AppStart.toastText());
        // Checks on the server, not the screen, that comments are now off.
        assertFalse(api().getInquiryItemDetail(me, id, "1").blockingFirst().getData().getFIsAllowComment());

        menuIcon.performClick();
        AppStart.idle(1);
        choose("投诉举报");
        Intent report = AppStart.next(mine.getActivity());
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // A reply is reported as TYPE_INQUIRY_ITEM with its own id, unlike the collected inquiry
        // below, which uses TYPE_INQUIRY.
        assertEquals(ReportActivity.TYPE_INQUIRY_ITEM, report.getStringExtra("objecttype"));
        assertEquals(String.valueOf(id), report.getStringExtra("objid"));

        menuIcon.performClick();
        AppStart.idle(1);
        choose("删除");
        // Choosing delete only opens a confirmation; the request goes out when its yes button in
        // the activity's window is clicked.
        TestUsers.expectRequest("api/v1/inquiry/del",
                () -> mine.getActivity().getWindow().getDecorView().findViewById(R.id.bt_dialog_yes).performClick());
        assertEquals("删除成功", AppStart.toastText());
        // The row is removed from the list once deletion succeeds.
        assertEquals(0, Rows.count(list));
    }

    @Test
    public void unCollectsAnInquiryFromTheCollectedList() throws Exception {
        Map<String, String> collect = new HashMap<>();
        collect.put("objectid", "702");
        collect.put("objecttype", "15");
        collect.put("userid", me);
        // Collects inquiry 702 for this user through the API, so the collected list has one row
        // before the fragment loads.
        api().updateCollect(collect).blockingFirst();
        CollectInquiryFragment collected = Rows.show(CollectInquiryFragment.newInstance(1, me));
        RecyclerView list = collected.getView().findViewById(R.id.recyclerView);
        TestUsers.waitFor(() -> Rows.count(list) == 1);
        AppStart.settle();

        // This list opens its menu on a long press rather than through a menu icon.
        Rows.row(list, 0).performLongClick();
        AppStart.idle(1);
        // not the creator: no delete
        assertEquals(java.util.Arrays.asList("取消收藏", "投诉举报"), entries());
        // the inquiry passed review: the report screen opens for it
        choose("投诉举报");
        Intent report = AppStart.next(collected.getActivity());
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(ReportActivity.TYPE_INQUIRY, report.getStringExtra("objecttype"));
        assertEquals("702", report.getStringExtra("objid"));

        Rows.row(list, 0).performLongClick();
        AppStart.idle(1);
        TestUsers.expectRequest("public/api/v1/uncollect", () -> choose("取消收藏"));
        assertEquals(0, Rows.count(list));
        // Confirms on the server that inquiry 702 is no longer collected for this user.
        assertFalse(api().getInquiryDetails(me, "", 702, 20, "1").blockingFirst().getData().isIsCollect());
    }
}
