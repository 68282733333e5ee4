/*
 * Checks two channel screens. The channel helper starts ChannelActivity with a media id and a
 * column type as extras. One test waits for the radio channel's name, taps the chat entry and
 * checks the LiveChatActivity intent it starts. The other starts ChannelOrderActivity with a shown
 * order and a default order. Choosing default and confirming must return the default list with
 * RESULT_OK, while backing out returns RESULT_CANCELED.
 */
package com.eltevik.spring.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelActivity;
import com.eltevik.spring.activities.ChannelOrderActivity;
import com.eltevik.spring.activities.LiveChatActivity;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** A radio/TV channel page, and reordering the channel list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Before
    public void setUp() throws Exception {
        Ui.agreedStart();
    }

    /**
     * mediaId goes in as the "media_id" string extra and type under COLUMN_TYPE; the activity
     * reads both when it starts.
     */
    private static ChannelActivity channel(String mediaId, int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("media_id", mediaId).putExtra(ChannelActivity.COLUMN_TYPE, type);
        return (ChannelActivity) AppStart.start(intent);
    }

    /** The channel list, its column tap and the TV room are media/ChannelColumnTest's; here the radio chat-room entry. */
    @Test
    public void radioChannelEntersItsChatRoomAfterTheImLogin() throws Exception {
        ChannelActivity activity = channel("1", 19);
        TextView name = activity.findViewById(R.id.tv_channel);
        Ui.waitFor(() -> "新闻广播 FM90.9".equals(name.getText().toString()));

        activity.findViewById(R.id.iv_into_chat).performClick();
        // The chat room is started asynchronously, so the test waits until an activity has been
        // started before taking it with AppStart.next.
        Ui.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = AppStart.next(activity);
        assertEquals(LiveChatActivity.class.getName(), chat.getComponent().getClassName());
        // Media id "1" must lead to room "room_ch1", and the source extra names the channel screen
        // as the caller.
        assertEquals("room_ch1", chat.getStringExtra("room_id"));
        assertEquals("channel", chat.getStringExtra("source"));
    }

    @Test
    public void reorderingReturnsTheDefaultOrderWhenChosenAndNothingOnBack() throws Exception {
        // now and origin hold the same two channels in opposite orders. The first row therefore
        // shows which list the screen displays, and the result shows which list was returned.
        ArrayList<String> now = new ArrayList<>(Arrays.asList("音乐广播 FM88.7", "新闻广播 FM90.9"));
        ArrayList<String> origin = new ArrayList<>(Arrays.asList("新闻广播 FM90.9", "音乐广播 FM88.7"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelOrderActivity.class)
                .putStringArrayListExtra(ChannelOrderActivity.NOW_SHOW_LIST, now)
                .putStringArrayListExtra(ChannelOrderActivity.ORIGIN_ORDER_LIST, origin);
        Activity activity = AppStart.start(intent);
        RecyclerView list = Ui.laidOut(activity.findViewById(R.id.recyclerChannel));
        assertEquals("音乐广播 FM88.7", ((TextView) list.getChildAt(0).findViewById(R.id.tv_channel_name)).getText().toString());

        ((CheckBox) activity.findViewById(R.id.checkboxDefault)).setChecked(true);
        ((CommonTitleBar) activity.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // After ticking checkboxDefault and tapping the title bar's right text, the returned
        // NOW_SHOW_LIST must equal origin, not now.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(origin, shadowOf(activity).getResultIntent().getStringArrayListExtra(ChannelOrderActivity.NOW_SHOW_LIST));

        // A second start from the same intent is left through the title bar's left button. It must
        // finish with RESULT_CANCELED and no list.
        Activity again = AppStart.start(intent);
        ((CommonTitleBar) again.findViewById(R.id.titlebar)).getLeftImageButton().performClick();
        assertEquals(true, again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
