/*
 * Opens a one-to-one chat with the peer user id carried in the launching bundle. onCreate reads
 * the id and registers for EventBus events. It logs in to the Tencent IM SDK only when logged out,
 * then calls getUserProfile. That method issues the profile request and the conversation request
 * one after the other, without waiting between them. A returned profile supplies the role used to
 * build the C2cFragment that fills the chat container. The conversation result is stored, and the
 * peer's messages are marked read. A sticky MessageCleanEvent closes the screen.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.message.C2cFragment;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.events.MessageCleanEvent;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseActivity {
    /**
     * Error code checked in the profile request's failure callback; only this code closes the
     * screen, and every other error is ignored.
     */
    public static final int ERR_PROFILE_TO_ACCOUNT_EMPTY = 40002;

    /**
     * Both public fields are filled asynchronously by the SDK callbacks and stay null until those
     * arrive.
     */
    public V2TIMUserFullInfo v2TIMUserFullInfo;
    public V2TIMConversation v2TIMConversation;

    private String peer;

    /**
     * Packs the peer id under the "peer" key that onCreate reads back.
     */
    public static void open(String peer) {
        Bundle bundle = new Bundle();
        bundle.putString("peer", peer);
        ActivityUtils.startActivity(bundle, ChatActivity.class);
    }

    @Override
    protected void loadData(boolean isPullToRefresh) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the finished activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        Bundle bundle = getIntent().getExtras();
        // Without extras, peer stays null and is still used for both requests.
        if (bundle != null) {
            peer = bundle.getString("peer");
        }
        // The subscriber is sticky, so a MessageCleanEvent posted before this point is delivered
        // right on registering and finishes the screen at once.
        EventBus.getDefault().register(this);
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    getUserProfile();
                }

                @Override
                public void onError(int code, String desc) {
                    // A failed login is only logged: no profile is fetched and no fragment is
                    // shown.
                    LogUtils.e(desc);
                }
            });
        } else {
            getUserProfile();
        }
    }

    private void getUserProfile() {
        List<String> userList = new ArrayList<>();
        userList.add(peer);
        V2TIMManager.getInstance().getUsersInfo(userList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfo) {
                // An empty or null result leaves the container without a fragment.
                if (v2TIMUserFullInfo != null && v2TIMUserFullInfo.size() > 0) {
                    ChatActivity.this.v2TIMUserFullInfo = v2TIMUserFullInfo.get(0);

                    int role = ChatActivity.this.v2TIMUserFullInfo.getRole();
                    Fragment fragment = C2cFragment.newInstance(peer, role);

                    // The callback can arrive after the activity saved its state, where a plain
                    // commit would throw; allowing state loss avoids that.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_content, fragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (code == ERR_PROFILE_TO_ACCOUNT_EMPTY) {
                    finish();
                }
            }
        });
        // The conversation id is the peer prefixed with "c2c_", e.g. peer "1001" gives "c2c_1001".
        V2TIMManager.getConversationManager().getConversation("c2c_" + peer, new V2TIMSendCallback<V2TIMConversation>() {
            @Override
            public void onProgress(int progress) {
                LogUtils.d(progress);
            }

            @Override
            public void onSuccess(V2TIMConversation data) {
                v2TIMConversation = data;
                // Marking read runs only after the conversation was found; both results are only
                // logged.
                V2TIMManager.getMessageManager().markC2CMessageAsRead(peer, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d("标记为已读成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e(desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(desc);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateForCleanC2c(MessageCleanEvent event) {
        finish();
    }
}
