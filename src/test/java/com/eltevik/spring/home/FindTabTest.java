/*
 * Exercises the find tab's live TV and radio pages under Robolectric. openFind launches the app,
 * switches to the find tab, finds its FindTabFragment and taps the named page title. It also
 * leaves the activity in the main field for later taps on its floating button. The TV test covers
 * inline playback, the channel and live screens, and how a reorder result is applied and stored.
 * The radio tests cover the order footer before and after loading, opening a station, playing and
 * pausing a programme card, the mobile-data prompt, and the live room opened from a card or from
 * the floating button.
 */
package com.eltevik.spring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelActivity;
import com.eltevik.spring.activities.ChannelOrderActivity;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.fragment.FindTabFragment;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.blankj.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** Live TV channels played inline, and radio stations with their programme cards. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    /**
     * Set by openFind; read after a page is open for results and the floating music button.
     */
    private MainActivity main;

    /**
     * The title label may not take clicks itself, so the loop climbs to the first ancestor with a
     * click listener. If no FindTabFragment is attached, find stays null and the lookup throws.
     */
    private View openFind(String page) throws Exception {
        main = Home.launch();
        // One idle lets the find tab's fragment attach before the fragment list is searched.
        main.findViewById(R.id.rv_video_listen).performClick();
        AppStart.idle(1);
        FindTabFragment find = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindTabFragment) find = (FindTabFragment) f;
        }
        // no idling here: the radio page's first answer must not arrive before the test's first tap
        View title = Home.text(find.getView().findViewById(R.id.magic_indicator_radio), page);
        while (!title.hasOnClickListeners()) title = (View) title.getParent();
        title.performClick();
        return find.getView();
    }

    @Test
    public void tvChannelsPlayInlineAndOpenTheirPages() throws Exception {
        View find = openFind("电视");
        RecyclerView list = find.findViewById(R.id.recyclerViewTV);
        // The second channel's name appears only once the list has loaded; the first is then
        // checked as well.
        Home.waitFor(() -> Home.text(list, "生活帮") != null);
        assertNotNull(Home.text(list, "综合频道"));
        // Child 0 is the first channel in the server's order.
        View row = list.getChildAt(0);
        assertEquals("综合频道", Home.texts(row.findViewById(R.id.tvTvChannelName)).get(0));

        // Tapping the container starts inline playback; after the idle its first child is the
        // player.
        row.findViewById(R.id.fl_tv_list_player_container).performClick();
        AppStart.idle(1);
        FrameLayout container = row.findViewById(R.id.fl_tv_list_player_container);
        VideoView player = (VideoView) container.getChildAt(0);
        // The player's source is read from its private mUrl field by reflection.
        Field url = VideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(AppStart.backend().baseUrl().replace("/api/", "") + "/static/live_tv11.wav", url.get(player));
        // Leaving the idle state shows playback was requested, not merely set up.
        assertNotEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());

        Home.clearStarted();
        // Home.tap climbs from the name label to the view that takes clicks.
        Home.tap(row.findViewById(R.id.tvTvChannelName));
        Intent channel = Home.started();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("11", channel.getStringExtra("media_id"));
        // The card's more label opens the live TV screen.
        Home.tap(Home.text(row, "更多"));
        assertEquals(TvLiveActivity.class.getName(), Home.startedClass());

        // the order screen's choice is kept and applied
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling after the scroll lets the last row be laid out, and that row holds the order
        // button.
        AppStart.idle(1);
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.iv_tv_change_order).performClick();
        Intent order = Home.started();
        assertEquals(ChannelOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen receives the channels in their current on-screen order.
        assertEquals(Arrays.asList("综合频道", "生活频道"), order.getStringArrayListExtra("origin_order_list"));
        // Returns the two channels swapped, as the order screen would.
        shadowOf(main).receiveResult(order, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("now_show_list", new ArrayList<>(Arrays.asList("生活频道", "综合频道"))));
        // The swap is applied asynchronously, so the test waits until row 0 shows the formerly
        // second channel.
        Home.waitFor(() -> "生活频道".equals(Home.texts(list.getChildAt(0).findViewById(R.id.tvTvChannelName)).get(0)));
        // Only the start of the stored list is checked, so the format of the rest does not matter.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(),
                Context.MODE_PRIVATE).getString("channel_name_list", "").startsWith("[\"生活频道\""));
    }

    @Test
    public void radioStationsPlayAndOpenTheLiveRoomAndReorderOnceLoaded() throws Exception {
        View find = openFind("电台");
        ListView list = find.findViewById(R.id.lv_lazy);
        // footer() builds the last adapter row afresh; tapping its order button before the
        // stations arrive only shows a toast.
        footer(list).performClick();
        assertEquals("请等待数据加载", AppStart.toastText());

        // Waits for at least three adapter rows, the last of which footer() treats as the order
        // footer.
        Home.waitFor(() -> list.getAdapter().getCount() >= 3);
        // Without the tall layout, rows below the default height have no child views for the text
        // search.
        showAll(list);
        // The station row is the ancestor whose parent is the list itself.
        View station = Home.text(list, "新闻广播 FM90.9");
        while (station.getParent() != list) station = (View) station.getParent();
        Home.clearStarted();
        Home.tap(Home.text(station, "新闻广播 FM90.9"));
        Intent channel = Home.started();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        // The station's media id is passed to the channel screen.
        assertEquals("1", channel.getStringExtra("media_id"));

        // Lays the list out tall again so every row, including the programme cards, is a child for
        // the search.
        showAll(list);
        View card = Home.text(list, "全天音乐");
        while (card.findViewById(R.id.iv_play_btn) == null) card = (View) card.getParent();
        card.findViewById(R.id.iv_play_btn).performClick();
        AppStart.idle(1);
        // The card's play button makes its media, id "103", the current one.
        assertEquals("103", SpringAudioServiceController.getInstance().getCurrentMedia().getMediaId());

        card.findViewById(R.id.imageView).performClick();
        // The live room starts only after asynchronous work, so the test waits for a started
        // activity.
        Home.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = Home.started();
        assertEquals(LiveChatActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room_ch2", room.getStringExtra("room_id"));
        assertEquals("radio_list", room.getStringExtra("source"));

        // Once loaded, the same footer opens the order screen with the stations in shown order.
        footer(list).performClick();
        Intent order = Home.started();
        assertEquals(ChannelOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(Arrays.asList("新闻广播 FM90.9", "音乐广播 FM88.7"), order.getStringArrayListExtra("now_show_list"));
    }

    @Test
    public void onMobileDataTheFirstRadioPlayAsksBeforeUsingData() throws Exception {
        // The mobile connection is set before the page opens, so the first play sees it.
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ListView list = openFind("电台").findViewById(R.id.lv_lazy);
        Home.waitFor(() -> list.getAdapter().getCount() >= 3);
        showAll(list);
        View card = Home.text(list, "全天音乐");
        while (card.findViewById(R.id.iv_play_btn) == null) card = (View) card.getParent();
        card.findViewById(R.id.iv_play_btn).performClick();
        AppStart.idle(1);
        // On mobile data the play tap shows a confirm dialog instead of playing at once.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("亲，当前为非WIFI网络，继续播放会消耗手机流量哦！", shadowOf(ask).getMessage().toString());
        // Confirming stores the mobile-data choice and then plays the card's media.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.idle(1);
        assertTrue(SPUtils.getInstance().getBoolean("useMobileDataPlay"));
        assertEquals("103", SpringAudioServiceController.getInstance().getCurrentMedia().getMediaId());
    }

    /** A live card's play button pauses the column it plays; the floating button opens that column's live room. */
    @Test
    public void aLiveCardPausesItsColumnAndTheFloatingButtonOpensItsRoom() throws Exception {
        ListView list = openFind("电台").findViewById(R.id.lv_lazy);
        Home.waitFor(() -> list.getAdapter().getCount() >= 3);
        showAll(list);
        View card = Home.text(list, "全天音乐");
        while (card.findViewById(R.id.iv_play_btn) == null) card = (View) card.getParent();
        // The same button is tapped twice: once to play, once to pause.
        View play = card.findViewById(R.id.iv_play_btn);
        SpringAudioServiceController audio = SpringAudioServiceController.getInstance();
        play.performClick();
        // Playback state changes asynchronously, so each tap is followed by a wait.
        Home.waitFor(audio::isPlaying);
        play.performClick();
        Home.waitFor(() -> !audio.isPlaying());
        // Pausing keeps the card's media as the current one.
        assertEquals("103", audio.getCurrentMedia().getMediaId());

        Home.clearStarted();
        // The floating button inside the main activity's music bar opens the room of the paused
        // column, id "2", marked with source play_controller.
        main.findViewById(R.id.music_bt).findViewById(R.id.iv_music).performClick();
        Home.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent room = Home.started();
        assertEquals(LiveChatActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room_ch2", room.getStringExtra("room_id"));
        assertEquals("2", room.getStringExtra("media_id"));
        assertEquals("play_controller", room.getStringExtra("source"));
    }

    /** Lays the list out tall enough for every station, as a long screen shows it. */
    private static void showAll(ListView list) {
        // Scrolls to the top and lays the list out 1080 by 5000 pixels, so every row gets a child
        // view.
        list.setSelection(0);
        list.layout(0, 0, 1080, 5000);
    }

    private static View footer(ListView list) {
        // Index of the last adapter row, whose view holds the order button.
        int last = list.getAdapter().getCount() - 1;
        return list.getAdapter().getView(last, null, list).findViewById(R.id.iv_tv_change_order);
    }
}
