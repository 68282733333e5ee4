/*
 * Checks ClearCacheActivity, which gets its four sizes as long extras. open passes those sizes,
 * and shows looks for a size text inside one row. One test writes a 20000-byte file into the music
 * download folder and confirms clearing that row. It expects the file gone, the row at 0B and the
 * total lowered by 20000, with a second clear lowering nothing. The other test expects every row
 * to read 0B when the total is small.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ClearCacheActivity;
import com.eltevik.spring.common.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Clearing cache and downloads with sizes measured by the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    /**
     * The four extra keys must match the names the activity reads; the sizes are shown as given
     * and are not measured.
     */
    private static Activity open(long all, long music, long picture, long temp) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClearCacheActivity.class)
                .putExtra("all_size", all).putExtra("music_size", music)
                .putExtra("pricture_size", picture).putExtra("temp_size", temp);
        return AppStart.start(intent);
    }

    private static boolean shows(Activity activity, int row, String size) {
        return Ui.text(activity.findViewById(row), size) != null;
    }

    @Test
    public void confirmedDownloadClearingDeletesTheFilesAndLowersTheTotal() throws Exception {
        File music = new File(Constants.MUSIC_DOWN, "song.mp3");
        music.getParentFile().mkdirs();
        // 20000 zero bytes, the same figure passed to open as the music size.
        try (FileOutputStream out = new FileOutputStream(music)) {
            out.write(new byte[20000]);
        }
        Activity activity = open(50000, 20000, 10000, 5000);
        assertTrue(shows(activity, R.id.stv_my_download, Formatter.formatFileSize(activity, 20000)));

        activity.findViewById(R.id.stv_my_download).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button confirms the clear; one idle step lets the deletion and the new
        // sizes reach the screen.
        AppStart.idle(1);
        assertFalse(music.exists());
        assertTrue(shows(activity, R.id.stv_my_download, "0B"));
        // The total is 50000 minus the 20000 cleared, which gives 30000. The picture row keeps its
        // 10000 because only the download row was cleared.
        assertTrue(shows(activity, R.id.stv_all_cache, Formatter.formatFileSize(activity, 30000)));
        assertTrue(shows(activity, R.id.stv_picture_cache, Formatter.formatFileSize(activity, 10000)));

        // clearing the same row again subtracts nothing more
        activity.findViewById(R.id.stv_my_download).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
        // The download size is already 0, so the total stays at 30000.
        assertTrue(shows(activity, R.id.stv_all_cache, Formatter.formatFileSize(activity, 30000)));
    }

    @Test
    public void aTotalOfAtMostTenThousandBytesShowsEveryRowEmpty() throws Exception {
        // With a total of 9000, even the 5000 music row reads 0B, so every row follows the total
        // rather than its own size.
        Activity activity = open(9000, 5000, 2000, 2000);
        for (int row : new int[]{R.id.stv_all_cache, R.id.stv_data_cache, R.id.stv_picture_cache, R.id.stv_my_download}) {
            assertTrue(shows(activity, row, "0B"));
        }
    }
}
