/*
 * Opens album screens with intents built here and checks what they show once the backend answers.
 * It covers a category's album list and how it opens one album, an empty category's message, an
 * album's sound list with its play-all label and the playback of a tapped sound, and the report
 * option being refused before an album has loaded.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.activities.AlbumTypeActivity;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Albums of one category, and one album's page with its sounds. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    /**
     * Starts AlbumTypeActivity for a category id; the category name extra is the same fixed text
     * in every test.
     */
    private static AlbumTypeActivity category(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumTypeActivity.class)
                .putExtra("categoryid", id).putExtra("categoryName", "有声书");
        return (AlbumTypeActivity) AppStart.start(intent);
    }

    @Test
    public void categoryListsItsAlbumsAndOpensOne() throws Exception {
        AlbumTypeActivity activity = category("1");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the first rows, then requires exactly one album.
        Ui.waitFor(() -> Ui.count(list) > 0);
        assertEquals(1, Ui.count(list));
        Ui.laidOut(list).getChildAt(0).performClick();
        Intent next = AppStart.next(activity);
        assertEquals(AlbumDetailActivity.class.getName(), next.getComponent().getClassName());
        // The opened album's id travels under the "category" extra.
        assertEquals("201", next.getStringExtra("category"));
    }

    @Test
    public void emptyCategoryShowsNoSounds() throws Exception {
        AlbumTypeActivity activity = category("99");
        Ui.waitFor(() -> Ui.text(activity, "暂无声音") != null);
    }

    @Test
    public void albumShowsItsSoundsAndPlaysTheTappedOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("category", "201");
        AlbumDetailActivity activity = (AlbumDetailActivity) AppStart.start(intent);
        TextView name = activity.findViewById(R.id.fnameTv);
        RecyclerView sounds = activity.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> Ui.count(sounds) == 2);
        assertEquals("泉城故事", name.getText().toString());
        // The play-all label carries the sound count, 2 here.
        assertEquals("播放全部(2)", ((TextView) activity.findViewById(R.id.playAllTv)).getText().toString());

        // Tapping the second row opens the player and makes that row's sound the controller's
        // current media.
        Ui.laidOut(sounds).getChildAt(1).performClick();
        Intent next = AppStart.next(activity);
        assertEquals(PlayProgramActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第二集 大明湖", SpringAudioServiceController.getInstance().getCurrentMedia().getTitle());
    }

    @Test
    public void reportWaitsForTheAlbumToLoad() throws Exception {
        // The test expects album id "9999" not to load, so the report option reached through the
        // more menu is refused with a toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("category", "9999");
        AlbumDetailActivity activity = (AlbumDetailActivity) AppStart.start(intent);
        // Two idle passes let the load attempt settle before the menu is opened.
        AppStart.idle(2);
        activity.findViewById(R.id.more).performClick();
        AppStart.idle(1);
        Ui.tap(activity, "投诉");
        assertEquals("请等待数据加载成功", AppStart.toastText());
    }
}
