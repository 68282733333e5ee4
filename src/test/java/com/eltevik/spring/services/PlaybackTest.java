package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.views.FloatingMusicLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Playback helpers: the sleep timer, the play queue and the floating now-playing button. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private SpringAudioServiceController player;
    private RetrofitInterface api;

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
        player = SpringAudioServiceController.getInstance();
        api = RetrofitManager.getInstance().create(RetrofitInterface.class);
    }

    /** A sound's timer also offers "stop after this sound"; a minute timer pauses playback when it runs out. */
    @Test
    public void sleepTimerPausesPlaybackWhenItRunsOut() throws Exception {
        // a long sound, so only the timer can stop it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30 * 60 * 1000, 0));
        InitUtils.initAppSDK(RuntimeEnvironment.getApplication());
        ArrayList<SoundBean> sounds = new ArrayList<>(api.getAlbumListByCategory("201", 0, "1", 1).blockingFirst().getData().getSounds());
        // what the album's sound list does on a tap: load the album into the player, then open the page
        List<Media> album = new ArrayList<>();
        for (SoundBean s : sounds) {
            album.add(Media.fromSoundBean(s));
        }
        player.loadMedia(album, 0);
        player.play();
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PlayProgramActivity.open("from_sound", sounds, 0);
        Activity page = AppStart.start(AppStart.next(list));
        Wait.until(player::isPlaying);

        page.findViewById(R.id.iv_clock).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, timer.findViewById(R.id.rl_audio_clock).getVisibility());
        ListView minutes = timer.findViewById(R.id.lv_time);
        assertEquals("10", minutes.getAdapter().getItem(0));
        minutes.performItemClick(null, 0, 0);
        // the timer ticks once a second, so the clock moves a second at a time
        passSeconds(9 * 60);
        assertTrue(player.isPlaying());
        passSeconds(61);
        assertFalse(player.isPlaying());
        assertEquals("", page.getSharedPreferences("clockalarm", Context.MODE_PRIVATE).getString("minute", ""));
    }

    private static void passSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            AppStart.idle(1);
        }
    }

    /** The program names the queue sheet shows, top to bottom. */
    private static List<String> rowNames(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            names.add(((TextView) row.findViewById(R.id.tv_program_name)).getText().toString());
        }
        return names;
    }

    /** Replays playing in the background: the floating button opens the player, whose queue lists them, reverses their order, switches the loop type and plays the tapped replay. */
    @Test
    public void floatingButtonOpensThePlayerAndItsQueue() throws Exception {
        MainActivity main = AppStart.launchAsNewUser();
        player = SpringAudioServiceController.getInstance();
        Map<String, String> column = new HashMap<>();
        column.put("columnid", "101");
        List<ColumnEntity> replays = api.queryReviewList(column).blockingFirst().getData();
        assertTrue(replays.size() >= 2);
        // what a column's replay list loads into the player
        ArrayList<Media> queue = new ArrayList<>();
        for (ColumnEntity c : replays) {
            Media m = Media.fromColumnBean(c);
            m.setCurrentProgram(c.getfPresentTime() + c.getFName());
            queue.add(m);
        }
        player.setFirstPlayOrder(true);
        player.loadMedia(queue, 0);
        Wait.until(() -> player.getCurrentMedia() != null);

        main.findViewById(R.id.music_bt).findViewById(R.id.iv_music).performClick();
        Intent open = AppStart.next(main);
        assertEquals(PlayProgramActivity.class.getName(), open.getComponent().getClassName());
        Activity page = AppStart.start(open);
        page.findViewById(R.id.iv_list).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView rows = sheet.findViewById(R.id.lv_playlist);
        // the queue lists the replays in the order they were loaded; the order switch reverses it
        List<String> names = new ArrayList<>();
        for (Media m : queue) names.add(m.getCurrentProgram());
        assertEquals(names, rowNames(rows));
        TextView order = sheet.findViewById(R.id.tv_playlist_type);
        assertEquals("正序", order.getText().toString());
        order.performClick();
        AppStart.idle(1);
        assertEquals("倒序", order.getText().toString());
        Collections.reverse(names);
        assertEquals(names, rowNames(rows));
        TextView loop = sheet.findViewById(R.id.tv_playlist_loop_type);
        assertEquals("列表循环", loop.getText().toString());
        loop.performClick();
        assertEquals("单曲循环", loop.getText().toString());

        rows.findViewHolderForAdapterPosition(names.indexOf(queue.get(1).getCurrentProgram())).itemView.performClick();
        Wait.until(() -> replays.get(1).getfProgramId().equals(player.getCurrentMedia().getCurrentProgramId()));
        assertFalse(sheet.isShowing());
    }

    /** A closed screen's floating button no longer follows playback. */
    @Test
    public void aClosedScreensFloatingButtonLeavesThePlayer() throws Exception {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        FloatingMusicLayout button = new FloatingMusicLayout(screen.get());
        screen.get().setContentView(button);
        AppStart.idle(1);
        screen.pause().stop().destroy();
        Field players = SpringAudioServiceController.class.getDeclaredField("mAudioPlayers");
        players.setAccessible(true);
        assertFalse(((List<?>) players.get(player)).contains(button));
    }
}
