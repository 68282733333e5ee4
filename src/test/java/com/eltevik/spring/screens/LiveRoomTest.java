package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.activities.MoreListActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The live radio room: the programme on air, live audio, collecting the column, the more sheet's hotline. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    /**
     * The room as ChannelFragment opens it for the music channel (its one column is on air all day);
     * the user taps away the guide that covers it on the first visit.
     */
    private static Activity room() throws Exception {
        Activity room = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), LiveChatActivity.class)
                .putExtra(LiveChatActivity.ROOM_ID, "room_ch2").putExtra(LiveChatActivity.MEDIA_ID, "2")
                .putExtra(LiveChatActivity.LIVE_URL, "").putExtra(LiveChatActivity.SOURCE, LiveChatActivity.SOURCE_CHANNEL));
        View guide = room.findViewById(R.id.iv_help_know);
        if (guide != null) {
            guide.performClick();
            AppStart.idle(2);
        }
        return room;
    }

    private static boolean collected(String me) {
        Map<String, String> query = new HashMap<>();
        query.put("columnid", "103");
        query.put("userid", me);
        return Ui.api().queryColumnInfo(query).blockingFirst().getData().isIsCollect();
    }

    @Test
    public void playsTheProgrammeOnAirAndCollectsItsColumn() throws Exception {
        String me = Ui.signInNew().getUser_id();
        // the listener was playing an album before entering the room
        SpringAudioServiceController player = SpringAudioServiceController.getInstance();
        List<Media> album = new ArrayList<>();
        for (SoundBean sound : Ui.api().getAlbumListByCategory("201", 0, "1", 1).blockingFirst().getData().getSounds()) {
            album.add(Media.fromSoundBean(sound));
        }
        player.loadMedia(album, 0);
        Ui.waitFor(() -> player.getCurrentMedia() != null && player.getCurrentMedia().getType() != 2);

        Activity room = room();
        onAir(room);
        Ui.waitFor(() -> player.getCurrentMedia().getType() == 2);
        assertEquals("音乐广播 FM88.7", player.getCurrentMedia().getMediaFM());
        assertEquals("全天音乐", player.getCurrentMedia().getCurrentColumn());

        room.findViewById(R.id.iv_live_collection).performClick();
        Ui.waitFor(() -> collected(me));
        // the backend stores the collect before the app has its answer
        AppStart.settle();
        assertEquals("收藏成功", AppStart.toastText());
    }

    /** Waits for the programme on air and its column info (which sets the collect icon). */
    private static void onAir(Activity room) throws Exception {
        TextView programme = room.findViewById(R.id.tv_live_column_name);
        ImageView collect = room.findViewById(R.id.iv_live_collection);
        Ui.waitFor(() -> "全天音乐".equals(programme.getText().toString()) && collect.getDrawable() != null);
    }

    /** Opens the gift panel of the full-screen controls and taps "give" with the preselected host and gift. */
    private static void giveGift(Activity room) throws Exception {
        onAir(room);
        room.findViewById(R.id.iv_live_gift_full).performClick();
        AppStart.idle(1);
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView points = panel.findViewById(R.id.tv_gift_integral);
        Ui.waitFor(() -> points.getText().toString().startsWith("积分"));
        panel.findViewById(R.id.bt_gift_give).performClick();
    }

    @Test
    public void giftNeedsPointsAndReachesTheHostAndTheRoomsChatAfterTheComboTime() throws Exception {
        Ui.signInNew();
        Activity poor = room();
        giveGift(poor);
        AppStart.idle(1);
        assertNotNull(Ui.text(poor, "积分余额不足，去赚取"));

        String me = Ui.signIn().getUser_id();
        int before = Ui.api().getGiftsList(me).blockingFirst().getData().getFScore();
        Activity room = inIm(me);
        giveGift(room);
        AppStart.idle(4);
        Ui.waitFor(() -> Ui.api().getGiftsList(me).blockingFirst().getData().getFScore() == before - 1);
        // the gift goes to the room's chat as a gift letter, for the giver and for whoever comes in later
        Ui.waitFor(() -> Ui.text(Ui.laidOut(chat(room)), "送给 主播阿杰 1个鲜花") != null);
        Activity later = inIm(Ui.signInNew().getUser_id());
        Ui.waitFor(() -> Ui.text(Ui.laidOut(chat(later)), "送给 主播阿杰 1个鲜花") != null);
    }

    /** The room for a user whom the app has logged in to IM, as it does after a login. */
    private static Activity inIm(String user) throws Exception {
        TIMUtils.timLogin(null);
        Ui.waitFor(() -> user.equals(V2TIMManager.getInstance().getLoginUser()));
        return room();
    }

    private static RecyclerView chat(Activity room) {
        return ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("GroupMsgFragment")
                .getView().findViewById(R.id.rlv_c2c_fragment);
    }

    @Test
    public void moreSheetHotlineOffersToCallTheColumn() throws Exception {
        Activity room = room();
        onAir(room);
        room.findViewById(R.id.iv_live_more).performClick();
        Intent more = AppStart.next(room);
        assertEquals(MoreListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("from_preview", more.getStringExtra("source"));
        assertEquals("0531-80000003", more.getStringExtra("hotline_phone"));

        shadowOf(room).receiveResult(more, MoreListActivity.RESULT_HOT_LINE, null);
        AppStart.idle(1);
        Dialog hotline = ShadowDialog.getLatestDialog();
        TextView phone = hotline.findViewById(R.id.tv_dail_phone);
        assertEquals("0531-80000003", phone.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        Intent call = AppStart.next(room);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0531-80000003", call.getDataString());

        // a guest's gift button asks for a login
        room.findViewById(R.id.iv_live_gift_full).performClick();
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(LoginActivity.class.getName(), AppStart.next(room).getComponent().getClassName());
    }

    @Test
    public void withoutANetworkTheOfflinePanelShows() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity room = room();
        assertEquals(View.VISIBLE, room.findViewById(R.id.rl_live_offline).getVisibility());
        assertEquals(room.getString(R.string.str_video_no_net), ((TextView) room.findViewById(R.id.tv_offline_instruct)).getText().toString());
    }

    @Test
    public void followingAHostOfTheProgrammeHoldsWhenItsRowIsBoundAgain() throws Exception {
        Activity room = room();
        onAir(room);
        RecyclerView hosts = room.findViewById(R.id.rv_live_host);
        View follow = Ui.laidOut(hosts).getChildAt(0).findViewById(R.id.iv_live_focuse_host);
        // a guest's follow is refused by the backend
        follow.performClick();
        AppStart.settle();
        assertEquals("请先登录", AppStart.toastText());
        assertEquals(View.VISIBLE, follow.getVisibility());

        Ui.signInNew();
        follow.performClick();
        Ui.waitFor(() -> "关注成功".equals(AppStart.toastText()));
        // the programme's host list is shown again (getLiveProgram refreshes the same list)
        hosts.getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, Ui.laidOut(hosts).getChildAt(0).findViewById(R.id.iv_live_focuse_host).getVisibility());
    }
}
