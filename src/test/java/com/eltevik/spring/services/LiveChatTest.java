/*
 * Opens the live chat room screen with a room id, a media id, an empty live URL and the channel
 * source, and checks its group message fragment. The tests cover history sent earlier to the IM
 * group, sending text through the input dialog, the channel's popup linking to an activity, and
 * the topic panel listing a topic that shares a TV column. A guest is sent to login. Tests seed
 * their state through IM, shared preferences or the backend's Retrofit API before opening the
 * room, then poll with Wait.until because the room loads asynchronously.
 */
package com.eltevik.spring.services;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.adapter.C2cAdapter;
import com.eltevik.spring.community.Screens;
import com.eltevik.spring.fragment.CleanEditDialogFragment;
import com.eltevik.spring.message.GroupMsgFragment;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The chat room under a live broadcast (history, sending text, the login gate, the channel's popup). */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {

    @Before
    public void setUp() throws Exception {
        Sandbox.fresh();
        // The SDK must be initialised before any test logs in to IM or opens a room.
        InitUtils.initAppSDK(RuntimeEnvironment.getApplication());
    }

    /**
     * Every room opened this way uses media 1 and the channel source; only the room id varies, and
     * the backend answers per room id.
     */
    private static Activity room(String roomId) throws Exception {
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), LiveChatActivity.class)
                .putExtra(LiveChatActivity.ROOM_ID, roomId).putExtra(LiveChatActivity.MEDIA_ID, "1")
                .putExtra(LiveChatActivity.LIVE_URL, "").putExtra(LiveChatActivity.SOURCE, LiveChatActivity.SOURCE_CHANNEL));
    }

    /**
     * Finds the room's message list through the fragment tagged "GroupMsgFragment", so the
     * fragment must already be attached with its view created.
     */
    private static RecyclerView letters(Activity room) {
        return ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("GroupMsgFragment")
                .getView().findViewById(R.id.rlv_c2c_fragment);
    }

    /** The text of the newest letter, which the reversed list keeps first. */
    private static String newest(RecyclerView list) {
        // Index 0 is the newest letter; an empty list throws here, so callers wait for the count
        // first.
        return ((C2cAdapter) list.getAdapter()).getDatas().get(0).getContent();
    }

    @Test
    public void showsTheRoomsHistoryAndSendsText() throws Exception {
        // Seeds the room's history: a first user logs in to IM, joins the group "room_td", sends
        // one text to it, and logs out. A second user then signs in and reads that text as
        // history.
        String peer = AppStart.signIn("13700000401").getUser_id();
        V2TIMManager.getInstance().login(peer, "sig", null);
        V2TIMManager.getInstance().joinGroup("room_td", "", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("早上好"), null, "room_td", 0, false, null, null);
        V2TIMManager.getInstance().logout(null);
        AppStart.idle(1);
        AppStart.signIn("13700000402");
        // callers of the room (radio cards, channel pages, the floating button) log in to IM first
        TIMUtils.timLogin(null);
        // The room expects an IM user, so the test waits for the login before opening it.
        Wait.until(() -> V2TIMManager.getInstance().getLoginUser() != null);

        Activity room = room("room_td");
        RecyclerView list = letters(room);
        // Exactly one item means the seeded message came back as history.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("早上好", newest(list));

        GroupMsgFragment chat = (GroupMsgFragment) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("GroupMsgFragment");
        // The input button opens the CleanEditDialogFragment in the chat fragment's child manager
        // under the tag "cleanEditDialog", which is shown asynchronously.
        chat.getView().findViewById(R.id.bt_live_input).performClick();
        Wait.until(() -> chat.getChildFragmentManager().findFragmentByTag("cleanEditDialog") != null);
        CleanEditDialogFragment input = (CleanEditDialogFragment) chat.getChildFragmentManager().findFragmentByTag("cleanEditDialog");
        ((EditText) input.getView().findViewById(R.id.et_input)).setText("大家好");
        input.getView().findViewById(R.id.send).performClick();
        // The sent text joins the list as a second item and, by the reversed order, becomes the
        // newest.
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("大家好", newest(list));
    }

    @Test
    public void showsTheChannelsPopupThatOpensItsActivity() throws Exception {
        // a later visit: the room's guide was seen before, so the popup is fetched at once
        RuntimeEnvironment.getApplication().getSharedPreferences("POINT_SHARED", 0).edit().putBoolean("HAS_CLICK", true).commit();
        Activity room = room("room_td_popup");
        // The popup's image view exists only once the popup has been fetched and shown, so the
        // test polls for it before clicking.
        Wait.until(() -> room.getWindow().getDecorView().findViewById(R.id.iv_ad_image) != null);
        room.getWindow().getDecorView().findViewById(R.id.iv_ad_image).performClick();
        // The popup's target activity reaches the detail screen as the "fid" extra.
        assertEquals("901", Screens.started(WonderfulDetailActivity.class).getStringExtra("fid"));
    }

    @Test
    public void topicPanelShowsTheLiveTopicSharingATvColumn() throws Exception {
        // a host of column 103, live all day on channel 2, makes a topic sharing a TV column its live topic
        String host = AppStart.signIn("13800000002").getUser_id();
        // Posts the topic straight to the backend as the host, passing the user id in the header
        // map. blockingFirst waits for the reply, so the topic exists before the room opens.
        RetrofitManager.getInstance().create(RetrofitInterface.class).postTopic(RequestBody.create(MediaType.parse("application/json"),
                "{\"fTextContent\":\"一起看城市新闻联播\",\"fColumnId\":\"103\",\"fTopicType\":1,\"fShareObjectId\":\"111\","
                        + "\"fShareObjectType\":18,\"fShareObject\":\"{}\"}"), Collections.singletonMap("userid", host)).blockingFirst();
        // Channel 2's room, media "2", is the channel the host is live on.
        Activity room = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), LiveChatActivity.class)
                .putExtra(LiveChatActivity.ROOM_ID, "room_ch2").putExtra(LiveChatActivity.MEDIA_ID, "2")
                .putExtra(LiveChatActivity.LIVE_URL, "").putExtra(LiveChatActivity.SOURCE, LiveChatActivity.SOURCE_CHANNEL));
        // Lets the room finish its first loads before the topic panel is opened.
        AppStart.settle();
        room.findViewById(R.id.iv_live_topic).performClick();
        // The panel's first row is expected to show the live topic once its list has loaded.
        TextView text = ((ViewGroup) room.findViewById(R.id.sl_topic)).getChildAt(0).findViewById(R.id.tv_text);
        Wait.until(() -> "一起看城市新闻联播".equals(text.getText().toString()));
    }

    @Test
    public void guestIsSentToLoginToWrite() throws Exception {
        // No one is signed in after the fresh sandbox, so writing must go through login.
        Activity room = room("room_td_guest");
        ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag("GroupMsgFragment").getView()
                .findViewById(R.id.bt_live_input).performClick();
        assertEquals(LoginActivity.class.getName(), AppStart.next(room).getComponent().getClassName());
    }
}
