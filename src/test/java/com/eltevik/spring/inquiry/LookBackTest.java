/*
 * Opens the look-back activity as a new user, waits for the row of one fixture video reply and
 * checks two paths from it. A tap opens the reply detail with item id 804, and the row's menu
 * offers only the report entry, which leads to ReportActivity for the same id.
 */
package com.eltevik.spring.inquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.account.TestUsers;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.inquiries.InquiryLookBackActivity;
import com.eltevik.spring.activities.inquiries.InquiryReplyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Past video replies, opened and reported from the look-back page. */
@RunWith(RobolectricTestRunner.class)
public class LookBackTest {

    /**
     * Index of the first row containing the fixture reply's title, or -1; it serves both as the
     * wait condition and as the row used below.
     */
    private static int position(RecyclerView list) {
        for (int i = 0; i < Rows.count(list); i++) {
            if (Rows.text(list, i).contains("K51路改线说明视频")) return i;
        }
        return -1;
    }

    @Test
    public void listsVideoRepliesAndOffersOnlyReport() throws Exception {
        AppStart.host();
        TestUsers.newUser();
        Activity lookBack = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), InquiryLookBackActivity.class));
        RecyclerView list = lookBack.findViewById(R.id.recyclerView);
        TestUsers.waitFor(() -> position(list) >= 0);
        int row = position(list);
        Rows.row(list, row).performClick();
        Intent reply = AppStart.next(lookBack);
        assertEquals(InquiryReplyDetailActivity.class.getName(), reply.getComponent().getClassName());
        // 804 is the fixture reply's item id, which the tap must pass on.
        assertEquals(804, reply.getIntExtra(InquiryReplyDetailActivity.INQUIRY_ITEM_ID, 0));

        Rows.row(list, row).findViewById(R.id.iv_inquiry_detail_menu).performClick();
        AppStart.idle(1);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        // A single entry: this user gets report but no delete or comment switch.
        assertEquals(1, menu.getAdapter().getCount());
        assertEquals("投诉举报", menu.getAdapter().getItem(0));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Intent report = AppStart.next(lookBack);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("804", report.getStringExtra("objid"));
        // Only the presence of objecttype is checked, not its value.
        assertTrue(report.hasExtra("objecttype"));
    }
}
