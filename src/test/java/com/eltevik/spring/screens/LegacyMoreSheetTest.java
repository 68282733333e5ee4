/*
 * Checks MoreListActivity in its two legacy modes, chosen by the "source" extra. liveSheet and
 * soundSheet build a new sheet with the extras of each caller. tap clicks one view, idles once and
 * returns the sheet, so its result or next activity can be read. On the live sheet, the same row
 * ids carry the hotline, timer, listen-back, channel, big-text and report actions. On the sound
 * sheet, they carry collect, download and report.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelActivity;
import com.eltevik.spring.activities.MoreListActivity;
import com.eltevik.spring.activities.ReportActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.utils.tool.BigTextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy "more" sheet of the live room (from_preview) and of a sound (from_sound). */
@RunWith(RobolectricTestRunner.class)
public class LegacyMoreSheetTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    /** The sheet as LiveChatActivity.clickMore opens it. */
    private static Activity liveSheet() throws Exception {
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MoreListActivity.class)
                .putExtra("source", "from_preview").putExtra("from_live", true).putExtra("hotline_phone", "0531-80000003")
                .putExtra("objid", "103").putExtra("Media_ID", "2"));
    }

    /** The sheet as PlayProgramActivity opens it for a sound without download permission. */
    private static Activity soundSheet() throws Exception {
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), MoreListActivity.class)
                .putExtra("source", "from_sound").putExtra("isCollect", false).putExtra("allow_download", false)
                .putExtra("objid", "303").putExtra("album_id", "202"));
    }

    private static Activity tap(Activity sheet, int id) {
        sheet.findViewById(id).performClick();
        AppStart.idle(1);
        return sheet;
    }

    @Test
    public void liveSheetReturnsHotlineTimerListenBackAndOpensTheChannel() throws Exception {
        Activity hotline = liveSheet();
        assertEquals("栏目热线", ((TextView) hotline.findViewById(R.id.more_introduct)).getText().toString());
        // Each action gets a new sheet, because a tap sets that sheet's result code and a second
        // tap could not be checked on it.
        assertEquals(MoreListActivity.RESULT_HOT_LINE, shadowOf(tap(hotline, R.id.more_introduct)).getResultCode());
        assertEquals(MoreListActivity.RESULT_Time, shadowOf(tap(liveSheet(), R.id.more_home)).getResultCode());

        Activity listenBack = tap(liveSheet(), R.id.more_share);
        assertEquals(Activity.RESULT_OK, shadowOf(listenBack).getResultCode());
        // Listen-back is returned as RESULT_OK with the source "community" in its intent, not as a
        // code of its own.
        assertEquals("community", shadowOf(listenBack).getResultIntent().getStringExtra("source"));

        Intent channel = AppStart.next(tap(liveSheet(), R.id.more_radio));
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        // The channel opened from the sheet gets the sheet's "Media_ID" extra, "2", as its
        // "media_id".
        assertEquals("2", channel.getStringExtra("media_id"));
    }

    @Test
    public void liveSheetTogglesBigTextAndReportsTheProgrammeWhenSignedIn() throws Exception {
        // Big text is a shared setting, so the expected label and the toggle are both worked out
        // from its current value. If it is false, the label reads "大号字体" and the tap turns it
        // true.
        boolean big = BigTextUtils.getmTextInstance().getBigText();
        Activity font = liveSheet();
        assertEquals(big ? "标准字体" : "大号字体", ((TextView) font.findViewById(R.id.more_report)).getText().toString());
        tap(font, R.id.more_report);
        assertEquals(!big, BigTextUtils.getmTextInstance().getBigText());

        Activity guest = tap(liveSheet(), R.id.more_accusate);
        // A guest's report tap finishes the sheet and starts LoginActivity.
        assertTrue(guest.isFinishing());
        assertEquals(LoginActivity.class.getName(), AppStart.next(guest).getComponent().getClassName());

        Ui.signIn();
        Intent report = AppStart.next(tap(liveSheet(), R.id.more_accusate));
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // When signed in, the report carries object type "4" and the sheet's objid "103".
        assertEquals("4", report.getStringExtra("objecttype"));
        assertEquals("103", report.getStringExtra("objid"));
    }

    @Test
    public void soundSheetCollectsOnceAtATimeAndKeepsDownloadClosedWithoutPermission() throws Exception {
        // A new account has not collected sound 303, which matches the isCollect false extra.
        // Collecting must therefore return state true.
        Ui.signInNew();
        Activity collect = soundSheet();
        collect.findViewById(R.id.more_collect).performClick();
        // Collecting finishes the sheet only after its request completes, so the result intent is
        // read only once the sheet is finishing.
        Ui.waitFor(collect::isFinishing);
        Intent result = shadowOf(collect).getResultIntent();
        assertEquals("set_collect", result.getStringExtra("type"));
        assertTrue(result.getBooleanExtra("state", false));

        Activity download = tap(soundSheet(), R.id.more_introduct);
        // With allow_download false, the download row leaves the sheet open. The same sheet can
        // then report the sound with TYPE_VOICE.
        assertFalse(download.isFinishing());
        Intent report = AppStart.next(tap(download, R.id.more_accusate));
        assertEquals(ReportActivity.TYPE_VOICE, report.getStringExtra("objecttype"));
    }
}
