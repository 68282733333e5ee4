/*
 * Exercises the album detail page and the programme catalogue. The album test opens category 201
 * and waits for its two sounds. It expects the shared player to start sound 301 unprompted,
 * switches the sort so 302 comes first, and follows the category tag to the similar-albums page.
 * The catalogue test checks that one shortcut opens the live list and another ends the activity
 * with RESULT_OK. setUp takes the player from Ui after AppStart.host, so each test observes the
 * controller of the started host.
 */
package com.eltevik.spring.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.AlbumTypeActivity;
import com.eltevik.spring.activities.LiveListActivity;
import com.eltevik.spring.activities.ProgramSortActivity;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** An album and its sounds, and the programme catalogue's shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCatalogueTest {

    private SpringAudioServiceController player;

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        player = Ui.player();
    }

    @SuppressWarnings("unchecked")
    private static List<SoundBean> sounds(RecyclerView list) {
        // The cast assumes the list's adapter is a MultiItemTypeAdapter of SoundBean. The data
        // list is read at call time, so each poll in a wait sees the current order.
        return ((MultiItemTypeAdapter<SoundBean>) list.getAdapter()).getDatas();
    }

    @Test
    public void albumAutoPlaysItsFirstSoundAndSortsBackwards() throws Exception {
        Bundle b = new Bundle();
        b.putString("category", "201");
        Activity a = Ui.open(AlbumDetailActivity.class, b);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Both rows must be present before the sort is toggled, so the reversed order is checked
        // on the same two sounds.
        Ui.until(() -> list.getAdapter().getItemCount() == 2);
        // on first entry with nothing playing, the first sound starts
        Ui.until(() -> player.getCurrentMedia() != null);
        assertEquals("301", player.getCurrentMedia().getCurrentProgramId());

        Ui.click(a.findViewById(R.id.sortTv));
        assertEquals("倒序", ((TextView) a.findViewById(R.id.sortTv)).getText().toString());
        // After the tap the list still holds two sounds, but 302 must come first; the wait allows
        // for the list changing after the click.
        Ui.until(() -> sounds(list).size() == 2 && "302".equals(sounds(list).get(0).getFId()));

        // the category tag opens similar albums
        Ui.click(a.findViewById(R.id.soundTagSb));
        Intent next = AppStart.next(a);
        assertEquals(AlbumTypeActivity.class.getName(), next.getComponent().getClassName());
        // The tag must pass the album's category name to the similar-albums page.
        assertEquals("有声书", next.getStringExtra("categoryName"));
    }

    @Test
    public void catalogueShortcutsOpenTheLiveListOrReturnToTheCaller() throws Exception {
        Activity a = Ui.open(ProgramSortActivity.class, null);
        Ui.click(a.findViewById(R.id.iv_program_3));
        assertEquals(LiveListActivity.class.getName(), AppStart.next(a).getComponent().getClassName());
        Ui.click(a.findViewById(R.id.iv_program_2));
        // This shortcut ends the catalogue with RESULT_OK instead of starting a page, so the
        // result code and finishing state are checked.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
