package com.eltevik.spring.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.eltevik.spring.AppStart;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.PersonLetterAdaper;
import com.eltevik.spring.bean.BlackPerson;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.message.C2cSetActivity;
import com.eltevik.spring.message.MessageCenterActivity;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Chat settings with one peer (pin in the message centre, blacklist, clear history). */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest {

    @Test
    public void pinsBlacklistsAndClearsTheChat() throws Exception {
        Screens.host();
        LoginUserEntity me = AppStart.signIn("13900000361");
        // what the app does at start once the policy is agreed: the IM SDK among others
        InitUtils.initAppSDK(RuntimeEnvironment.getApplication());
        TIMUtils.timLogin(new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        Screens.waitFor("IM login", () -> me.getUser_id().equals(V2TIMManager.getInstance().getLoginUser()));
        say("1", "你好");
        say("2", "你好");
        say("3", "你好");
        MessageCenterActivity centre = Screens.open(MessageCenterActivity::open);
        RecyclerView chats = centre.findViewById(R.id.rlv_msg_center2);
        Screens.waitForRows(chats, 3);

        // pin two older chats: the centre puts them first at once, the newest pin first; unpinning restores time order
        pin("2");
        assertEquals(Arrays.asList("2", "3", "1"), shown(chats));
        C2cSetActivity set = pin("1");
        assertEquals(Arrays.asList("1", "2", "3"), shown(chats));
        set.<SuperTextView>findViewById(R.id.stv_c2c_set2).getRightIconIV().performClick();
        AppStart.idle(1);
        assertEquals(Arrays.asList("2", "3", "1"), shown(chats));
        // a newly opened centre still shows the pinned chat first
        centre.finish();
        chats = Screens.open(MessageCenterActivity::open).findViewById(R.id.rlv_msg_center2);
        Screens.waitForRows(chats, 3);
        assertEquals(Arrays.asList("2", "3", "1"), shown(chats));

        // blacklist after the confirm dialog
        set.findViewById(R.id.stv_c2c_set4).performClick();
        Screens.confirm();
        Screens.waitFor("blacklisted", () -> "已成功加入黑名单".equals(AppStart.toastText()));
        BlackPerson blacks = Screens.api().getBlackList(me.getUser_id(), "", 20, 1).blockingFirst().getData();
        assertEquals("1", blacks.getBlackusers().get(0).getFHostId());

        // clear history after the confirm dialog: the conversation is gone and the screen closes
        set.findViewById(R.id.stv_c2c_set3).performClick();
        Screens.confirm();
        assertEquals("删除成功", AppStart.toastText());
        assertTrue(set.isFinishing());
        assertEquals(2, conversationCount());
    }

    private static C2cSetActivity pin(String peer) throws Exception {
        C2cSetActivity set = Screens.open(() -> C2cSetActivity.open(peer));
        ((SuperTextView) set.findViewById(R.id.stv_c2c_set2)).getRightIconIV().performClick();
        AppStart.idle(1);
        return set;
    }

    private static List<String> shown(RecyclerView chats) {
        List<String> shown = new ArrayList<>();
        for (V2TIMConversation chat : ((PersonLetterAdaper) chats.getAdapter()).getDatas()) {
            shown.add(chat.getUserID());
        }
        return shown;
    }

    /** One message a second, so the chats' last messages have distinct times (the IM counts whole seconds). */
    private static void say(String peer, String text) throws InterruptedException {
        Thread.sleep(1000);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage(text), peer, null, 0, false, null, null);
        AppStart.idle(1);
    }

    private static int conversationCount() {
        int[] count = {-1};
        V2TIMManager.getConversationManager().getConversationList(0, 50, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                count[0] = result.getConversationList().size();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        AppStart.idle(1);
        return count[0];
    }
}
