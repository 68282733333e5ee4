/*
 * Tests the background audio service through the shared SpringAudioServiceController and
 * broadcasts of the service's remote actions. Sounds come from album 201 on the shared backend and
 * are turned into Media with Media.fromSoundBean before loading. playCount reads the server's play
 * count so a test can expect a rise of exactly one. Other tests restore a saved queue through
 * HistoryRecord, send a play action with nothing loaded, and set the active network to none or to
 * mobile data through the ConnectivityManager shadow. remote sends a broadcast and then calls
 * AppStart.idle(1), so callers assert right after it returns.
 */
package com.eltevik.spring.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.events.PlayShowToastEvent;
import com.eltevik.spring.mediaplayer.HistoryRecord;
import com.eltevik.spring.mediaplayer.SpringAudioService;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.blankj.SPUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The background audio service: playing a list, the notification's controls, play counts, the remembered list and the network gates. */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    private Application app;
    private SpringAudioServiceController player;

    @Before
    public void setUp() throws Exception {
        AppStart.host();
        app = RuntimeEnvironment.getApplication();
        player = Ui.player();
    }

    private static List<SoundBean> album201() {
        // Fixed arguments select album 201's sound list; the tests use its first two entries as
        // sounds 301 and 302.
        return Backend.api().getAlbumListByCategory("201", 0, "1", 1).blockingFirst().getData().getSounds();
    }

    private static int playCount(String soundId) {
        // A missing sound fails the test instead of reading as zero, so a count check cannot pass
        // on a sound that is absent.
        for (SoundBean s : album201()) if (soundId.equals(s.getFId())) return s.getFPlayNum();
        throw new AssertionError("no sound " + soundId);
    }

    private void remote(String action) {
        app.sendBroadcast(new Intent(action));
        AppStart.idle(1);
    }

    @Test
    public void soundsPlayInTheBackgroundAndTheNotificationControlsThem() throws Exception {
        // The count is taken before playing, so the later check is relative to whatever other
        // tests left on the backend.
        int played = playCount("301");
        List<Media> list = new ArrayList<>();
        for (SoundBean s : album201()) list.add(Media.fromSoundBean(s));
        player.loadMedia(list, 0);
        Ui.until(player::isPlaying);
        assertEquals("301", player.getCurrentMedia().getCurrentProgramId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 3 is polled until it is posted; while playing, its FLAG_ONGOING_EVENT
        // bit must be set.
        Ui.until(() -> shadowOf(nm).getNotification(3) != null);
        assertTrue((shadowOf(nm).getNotification(3).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The server count must rise by exactly one, and HistoryRecord must remember both loaded
        // sounds.
        Ui.until(() -> playCount("301") == played + 1);
        assertEquals(2, new HistoryRecord().getLastPlayList().size());

        remote(SpringAudioService.ACTION_REMOTE_PAUSE);
        assertFalse(player.isPlaying());
        remote(SpringAudioService.ACTION_REMOTE_PLAY_PAUSE);
        Ui.until(player::isPlaying);
        // Forward from 301 moves to 302. A second forward on this two-item list only raises the
        // last-item toast.
        remote(SpringAudioService.ACTION_REMOTE_FORWARD);
        Ui.until(() -> "302".equals(player.getCurrentMedia().getCurrentProgramId()));
        remote(SpringAudioService.ACTION_REMOTE_FORWARD);
        assertEquals("已是最后一首", AppStart.toastText());

        // This action both pauses playback and removes notification 3, so the shadow then returns
        // null for it.
        remote(SpringAudioService.ACTION_REMOTE_PAUSE_REMOVE_NOTIFICATION);
        assertFalse(player.isPlaying());
        assertNull(shadowOf(nm).getNotification(3));
    }

    @Test
    public void previousOnARestoredQueueThatHasNotPlayedIsIgnored() throws Exception {
        List<Media> list = new ArrayList<>();
        for (SoundBean s : album201()) list.add(Media.fromSoundBean(s));
        // The queue and index are written straight into HistoryRecord without calling loadMedia,
        // so the controller reports 302 from the saved index without having played it.
        new HistoryRecord().saveMediaList(list);
        new HistoryRecord().saveMediaIndex(1);
        assertEquals("302", player.getCurrentMedia().getCurrentProgramId());
        // Backward on this restored, unplayed queue must leave the current sound at 302 instead of
        // stepping back to 301.
        remote(SpringAudioService.ACTION_REMOTE_BACKWARD);
        assertEquals("302", player.getCurrentMedia().getCurrentProgramId());
    }

    @Test
    public void withNothingLoadedTheControlsOpenTheAppAndWithoutNetworkNothingPlays() throws Exception {
        // With nothing loaded, play must open MainActivity with START_FROM_NOTIFICATION true. The
        // false default makes a missing extra fail.
        remote(SpringAudioService.ACTION_REMOTE_PLAY);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra(SpringAudioService.START_FROM_NOTIFICATION, false));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; loading must then toast the network warning
        // and not play.
        shadowOf(cm).setActiveNetworkInfo(null);
        List<Media> list = new ArrayList<>();
        list.add(Media.fromSoundBean(album201().get(0)));
        player.loadMedia(list, 0);
        Ui.until(() -> "请检查网络设置，稍后重试~".equals(AppStart.toastText()));
        assertFalse(player.isPlaying());
    }

    @Test
    public void onMobileDataPlayingWaitsForTheListenerUnlessTheTapAllowedIt() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the active network to a connected TYPE_MOBILE network and turns the mobile-data
        // preference off. Any earlier sticky PlayRemindEvent is removed, so the wait below only
        // sees a new one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        SPUtils.getInstance().put("useMobileDataPlay", false);
        EventBus.getDefault().removeStickyEvent(PlayRemindEvent.class);
        List<Media> list = new ArrayList<>();
        list.add(Media.fromSoundBean(album201().get(0)));
        player.loadMedia(list, 0);
        // On mobile data the load must post a sticky PlayRemindEvent and stay paused. The
        // preference is read with default true, so the check passes only if it is stored and still
        // false.
        Ui.until(() -> EventBus.getDefault().getStickyEvent(PlayRemindEvent.class) != null);
        assertFalse(player.isPlaying());
        assertFalse(SPUtils.getInstance().getBoolean("useMobileDataPlay", true));

        // a tap that asks for playing on mobile data (as a replay row does) lets the next one through
        SPUtils.getInstance().put("useMobileDataPlay", false);
        // Posting PlayShowToastEvent(true) before the next load must let that load play, even with
        // the preference set back to false.
        EventBus.getDefault().post(new PlayShowToastEvent(true));
        player.loadMedia(list, 0);
        Ui.until(player::isPlaying);
    }
}
