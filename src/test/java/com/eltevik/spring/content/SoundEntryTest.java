package com.eltevik.spring.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.PickLocalSoundActivity;
import com.eltevik.spring.activities.RecordActivity;
import com.eltevik.spring.bean.Song;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Jobs 24 and 25: the sound of an activity entry, picked from the device or recorded. */
@RunWith(RobolectricTestRunner.class)
public class SoundEntryTest {

    /** The device's media store, holding one song. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"泉水声.mp3", "/sdcard/Music/泉水声.mp3", 125000, 2048000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Fresh.host();
    }

    @Test
    public void picksASongFromTheDevice() throws Exception {
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        Activity pick = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), PickLocalSoundActivity.class));
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Song song = shadowOf(pick).getResultIntent().getParcelableExtra("song");
        assertEquals("泉水声.mp3", song.getFileName());
        assertEquals("/sdcard/Music/泉水声.mp3", song.getFileUrl());
    }

    @Test
    public void recordsAfterATooShortPressIsRefused() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity record = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class));
        View button = record.findViewById(R.id.recordView);
        View next = ((CommonTitleBar) record.findViewById(R.id.titlebar)).getRightCustomView();

        press(button, MotionEvent.ACTION_DOWN);
        AppStart.idle(0);
        press(button, MotionEvent.ACTION_UP);
        assertEquals("录制时长太短", AppStart.toastText());
        assertFalse(next.isEnabled());

        // The view measures the press on the wall clock and keeps only recordings of a second or more.
        press(button, MotionEvent.ACTION_DOWN);
        long down = System.currentTimeMillis();
        Wait.until(() -> System.currentTimeMillis() - down > 1200);
        press(button, MotionEvent.ACTION_UP);
        AppStart.idle(1);
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(record).getResultCode());
        Intent result = shadowOf(record).getResultIntent();
        assertTrue(new File(result.getStringExtra("recordPath")).getName().endsWith(".mp3"));
        assertTrue(result.getLongExtra("recodeTime", 0) > 1200);
    }

    static void press(View view, int action) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.onTouchEvent(e);
        e.recycle();
    }
}
