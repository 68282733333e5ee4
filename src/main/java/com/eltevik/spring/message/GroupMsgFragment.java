/*
 * Runs a live room's group chat: joins the IM group whose ID comes in the arguments, loads history
 * ten messages per page, listens for new and revoked messages, and sends text, image and gift
 * messages. Each incoming message goes through parseMsg, two chained lookups (group role, then
 * user profile), setPerLetter and showMessages. History letters wait in tempsLetters until their
 * count reaches mMessageRecordSize, and then the Handler flushes them into messages. That list
 * backs a reversed RecyclerView in which index 0 is the newest row, at the bottom. EventBus events
 * feed login changes, gift sends, clicks and server pushes into these paths.
 */
package com.eltevik.spring.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.message.C2cFragment;
import com.eltevik.spring.adapter.C2cAdapter;
import com.eltevik.spring.adapter.C2cImageItemView;
import com.eltevik.spring.adapter.RevokeMessageItemView;
import com.eltevik.spring.adapter.SysItemView;
import com.eltevik.spring.bean.AbstractTextHolder;
import com.eltevik.spring.bean.CopyTextHolder;
import com.eltevik.spring.bean.GetGiftDataEvent;
import com.eltevik.spring.bean.HeadViewClick;
import com.eltevik.spring.bean.ImageViewClick;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.PersonLetter;
import com.eltevik.spring.bean.RevokeMessageTextHolder;
import com.eltevik.spring.bean.SendGiftBean;
import com.eltevik.spring.bean.SendGiftDataEvent;
import com.eltevik.spring.bean.SystemMsgBean;
import com.eltevik.spring.bean.TIMCustomMsgBean;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.events.BigTextEvent;
import com.eltevik.spring.events.ChatRoomGoodsDataEvent;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.events.GiftHostEvent;
import com.eltevik.spring.events.KickedOfflineEvent;
import com.eltevik.spring.events.NoSendChatMessageEvent;
import com.eltevik.spring.events.ReceiveRESTCustomDataEvent;
import com.eltevik.spring.events.UserSigExpiredEvent;
import com.eltevik.spring.fragment.CleanEditDialogFragment;
import com.eltevik.spring.fragment.TitleBarFragment;
import com.eltevik.spring.gift.C2cGiftItemView;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.MediaUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.utils.tool.Util;
import com.eltevik.spring.views.C2cTextItemView;
import com.eltevik.spring.views.LoadingPager;
import com.eltevik.spring.views.WrapContentLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the pull-to-refresh listener, so a pull loads the next older page, and as the adapter's
 * item listener, so a long press on a row opens the revoke/copy dialog.
 */
public class GroupMsgFragment extends TitleBarFragment implements OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener {

    private static final String TAG = "GroupMsgFragment";
    /**
     * Group role values compared with V2TIMGroupMemberFullInfo.getRole(); users with the admin or
     * owner value have their own rows updated by notifyAdminData and do not quit the group in
     * onDestroyView.
     */
    public static final int COMMON_USER = 200;
    public static final int ADMIN_USER = 300;
    public static final int GROUP_OWNER_USER = 400;
    /**
     * Handler message codes: GET_SELF_INFO fetches the user's own group role, and REFESH_CHAT_LIST
     * flushes the buffered history batch into the list.
     */
    public static final int GET_SELF_INFO = 100011;
    public static final int REFESH_CHAT_LIST = 100016;
    /**
     * Chat list, bound by ButterKnife in onCreateView and given a reversed layout in initView.
     */
    @BindView(R.id.rlv_c2c_fragment)
    RecyclerView rlv_c2c_fragment;
    @BindView(R.id.rl_msg_fragment)
    RelativeLayout rlMsgFragment;
    private View inflate;
    private C2cAdapter c2cAdapter;
    /**
     * Holds only the current room ID; initTIM rebuilds it on each call.
     */
    ArrayList<String> groupList = new ArrayList<>();
    /**
     * Pull-to-refresh wrapper; onRefresh uses it to load older pages, and the scroll listener
     * enables it only while the oldest loaded row is visible.
     */
    @BindView(R.id.sfl_c2c)
    SmartRefreshLayout refreshLayout;
    private static final int PHOTO = 2;
    @BindView(R.id.iv_live_share)
    ImageView ivLiveShare;
    @BindView(R.id.bt_live_input)
    TextView ivLiveInput;
    @BindView(R.id.iv_live_emot)
    ImageView ivLiveEmot;
    @BindView(R.id.iv_live_gift)
    ImageView ivLiveGift;
    /**
     * Unread banner, shown when new messages arrive while the user is scrolled away from the
     * newest row; tapping it jumps back down.
     */
    @BindView(R.id.tv_live_news)
    TextView tv_live_news;
    @BindView(R.id.ll_live_bottom)
    LinearLayout llLiveBottom;
    /**
     * Released in onDestroyView after super.onDestroyView().
     */
    Unbinder unbinder;
    private LinearLayoutManager linearLayoutManager;
    /**
     * 消息列表
     */
    private static List<PersonLetter> messages;
    /**
     * Letters whose lookups have finished but which are not yet in messages; history pages flush
     * it through REFESH_CHAT_LIST, while live messages flush it at once in showMessages.
     */
    private List<PersonLetter> tempsLetters;
    /**
     * Letters that arrived while the user was scrolled up; its size drives the banner text, and it
     * is cleared whenever the newest row becomes visible.
     */
    ArrayList<PersonLetter> unReads = new ArrayList<>();
    /**
     * True while the newest row (position 0) is on screen, so new messages scroll into view
     * instead of raising the unread banner.
     */
    private boolean autoRefreshToDown = true;

    private String roomid;
    private LoginUserEntity loginUser;
    private C2cTextItemView textItemView;
    private SysItemView sysItemView;
    private C2cImageItemView imageItemView;
    private RevokeMessageItemView revokeItemView;
    /**
     * Conversation handle, refreshed when sending fails with C2cFragment.CONNECT_ERROR.
     */
    private V2TIMConversation groupCon;
    private C2cGiftItemView giftItemView;
    /**
     * Paging anchor: the last message of the most recent history page, which onRefresh passes back
     * to getGroupHistoryMessageList to fetch the next page.
     */
    private V2TIMMessage laterMsg;
    /**
     * The compose dialog currently shown; it is dismissed after a send succeeds or fails.
     */
    private CleanEditDialogFragment mEditDialogFragment;
    private List<UserHostBean> userHostBeanList;
    /**
     * Draft text: set when a message is sent or a sticky NoSendChatMessageEvent arrives, handed to
     * the next compose dialog, and cleared after a successful send.
     */
    public String oldMessage;
    /**
     * Set when a send fails with code 80001; writeLetter clears it, together with the draft, after
     * building the dialog.
     */
    public boolean hasBadMessage = false;

    /**
     * Media ID from the arguments; MediaUtils turns it into an abbreviation that becomes each
     * letter's channel name and the key of the sender's badge in the profile custom info.
     */
    public String mediaID;
    /**
     * Read only in onDestroyView, where a user listed here keeps group membership.
     */
    private List<V2TIMGroupMemberFullInfo> adminList;

    /**
     * Bound to the Looper of the thread that constructs the fragment; the history flush and the
     * self-role lookup run through it, so they happen after the posting callback returns.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Only notifies the adapter, so the letters must already be in messages; it
                // animates them in at the bottom, scrolls to the newest row and hides the banner.
                case 10001:
                    rlv_c2c_fragment.setItemAnimator(new DefaultItemAnimator());
                    c2cAdapter.notifyItemRangeInserted(0, tempsLetters.size());
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rlv_c2c_fragment.getLayoutManager();
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                    tv_live_news.setVisibility(View.GONE);
                    break;
                // Flushes a complete history batch. It sorts the buffer by PersonLetter's own
                // ordering, appends it after the existing rows (above them, as older entries) and
                // notifies only that range. For example, with 10 rows shown and 8 letters
                // buffered, positions 10 to 17 are inserted.
                case REFESH_CHAT_LIST:
                    if (tempsLetters.size() > 0) {
                        Collections.sort(tempsLetters);
                        int start = messages.size();
                        messages.addAll(tempsLetters);
                        c2cAdapter.notifyItemRangeInserted(start, tempsLetters.size());
                        // A load started by pull-to-refresh keeps the scroll position, while the
                        // first page scrolls to the newest row.
                        if (mDropDown) {
                            mDropDown = false;
                        } else if (messages.size() > 0) {
                            if (rlv_c2c_fragment != null)
                                rlv_c2c_fragment.scrollToPosition(0);
                        }
                        tempsLetters.clear();
                    }
                    // mSelfRole stays -1 until the lookup succeeds, so every flush retries it
                    // until a role is known.
                    if (mSelfRole < 0) {
                        mHandler.sendEmptyMessage(GET_SELF_INFO);
                    }
                    break;
                // Looks up the user's own membership in this group; for an admin or owner, rows
                // the user already sent get that role. Errors are ignored, which leaves the role
                // at -1.
                case GET_SELF_INFO:
                    ArrayList<String> list = new ArrayList<>();
                    list.add(LoginUserUtil.getLoginUser().getUser_id());
                    V2TIMManager.getGroupManager().getGroupMembersInfo(roomid, list, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                            if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                                V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = v2TIMGroupMemberFullInfos.get(0);
                                mSelfRole = v2TIMGroupMemberFullInfo.getRole();
                                if (mSelfRole == ADMIN_USER || mSelfRole == GROUP_OWNER_USER) {
                                    notifyAdminData();
                                }
                            }
                        }

                        @Override
                        public void onError(int i, String s) {

                        }
                    });
                    break;
                // Posted with a one-second delay by getCon after a login event; it registers the
                // message listener again.
                case 100010:
                    addMesgListenter();
                    break;
            }
            return false;
        }
    });
    /**
     * Set by a login event so that getCon schedules a delayed listener registration instead of
     * loading history; getCon clears it.
     */
    public boolean fromLoginActivity = false;
    /**
     * Number of letters the current history batch still expects. It is set to the page size on
     * load, lowered for each skipped message and compared with tempsLetters.size() to decide when
     * to flush.
     */
    private int mMessageRecordSize;
    /**
     * Set by onRefresh so the next flush keeps the scroll position; that flush resets it.
     */
    private boolean mDropDown = false;
    /**
     * The user's own group role, -1 until GET_SELF_INFO succeeds.
     */
    private int mSelfRole = -1;


    @Override
    protected View setLayoutView() {
        // The root view is also kept in the inflate field.
        inflate = View.inflate(mActivity, R.layout.fragment_group_msg, null);
        return inflate;
    }

    @Override
    protected void findViewInThisFunction(View inflate) {
        // Requires arguments with the room ID under chat_room_id. initView must run before
        // initTIM, because the listener and history callbacks write into the list and adapter that
        // initView creates.
        Bundle arguments = getArguments();
        roomid = arguments.getString("chat_room_id");
        mediaID = arguments.getString("CURRENT_MEDIA_ID");
        initView();
        initTIM();
    }

    @OnClick({R.id.iv_live_share, R.id.bt_live_input, R.id.iv_live_emot, R.id.iv_live_gift, R.id.tv_live_news})
    void onClickViews(View view) {
        switch (view.getId()) {
            // Sharing requires the host activity to be LiveChatActivity.
            case R.id.iv_live_share:
                ((LiveChatActivity) getActivity()).share(false);
                break;
            case R.id.bt_live_input:
                // Opens the compose dialog (type 4, no title) only when loginToDo reports that the
                // user may proceed.
                if (LoginUtils.loginToDo(view.getContext(), true))
                    writeLetter(4, "");
                break;
            case R.id.iv_live_emot:
                if (LoginUtils.loginToDo(view.getContext(), true))
                    pickPhoto();
                break;
            case R.id.iv_live_gift:
                // A user who still needs to log in gets a toast and the login screen. Otherwise
                // the click goes to the host through giftImageClickInterface, which must have been
                // set with setOnGiftImageClick.
                if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                    ToastUtils.showCustomeShortToast("\u8bf7\u5148\u767b\u5f55");
                    LoginActivity.open();
                    return;
                }
                giftImageClickInterface.clickGiftImage(view);
                break;
            case R.id.tv_live_news:
                // Jumping to the newest row clears unread state the same way scrolling there does.
                unReads.clear();
                autoRefreshToDown = true;
                tv_live_news.setVisibility(View.GONE);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rlv_c2c_fragment.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                break;
        }
    }

    /**
     * 供外部宿主Activity实现的接口
     */
    public interface GiftImageClickInterface {
        void clickGiftImage(View view);
    }

    /**
     * 供宿主调用，设置礼物图标的点击监听
     */
    public GiftImageClickInterface giftImageClickInterface;

    public void setOnGiftImageClick(GiftImageClickInterface clickInterface) {
        giftImageClickInterface = clickInterface;
    }

    /**
     * Both branches pass the current draft to the new dialog; after a flagged message the draft
     * and flag are then cleared, so that draft is offered only once. The dialog's send listener
     * sends the text and closes the dialog, and its image action opens the picker.
     */
    private void writeLetter(int type, String title) {
        if (hasBadMessage) {
            Log.d(TAG, "onClickViews: \u6536\u5230\u8fdd\u89c4\u6d88\u606f");
            mEditDialogFragment = CleanEditDialogFragment.newInstance(type, title, oldMessage);
            hasBadMessage = false;
            oldMessage = null;
        } else {
            mEditDialogFragment = CleanEditDialogFragment.newInstance(type, title, oldMessage);
        }
        mEditDialogFragment.setEditDialogListener(s -> {
            textLetter(s);
            if (mEditDialogFragment != null) {
                mEditDialogFragment.dismiss();
            }
        });
        mEditDialogFragment.show(getChildFragmentManager(), "cleanEditDialog");
        mEditDialogFragment.selectImageLestener(() -> {
            pickPhoto();
        });
    }

    /**
     * The gift the user sent in the room goes to the group as a custom message, so everyone in
     * the room sees it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGiftData(SendGiftDataEvent event) {
        // Copies the gift fields into a TIMCustomMsgBean, serialises it with Gson and sends it
        // with extension gift. On receivers, setPerLetter treats any custom message whose
        // extension is not one of its skip keys as this gift JSON.
        SendGiftBean sendGiftBean = event.sendGiftBean;
        TIMCustomMsgBean customMsgBean = new TIMCustomMsgBean();
        customMsgBean.setSendCount(sendGiftBean.getCount());
        customMsgBean.setHostName(sendGiftBean.getAnchorName());
        customMsgBean.setGiftId(sendGiftBean.getGiftID());
        customMsgBean.setGiftName(sendGiftBean.getGiftName());
        customMsgBean.setGiftIcon(sendGiftBean.getGiftImageUrl());
        customMsgBean.setUserName(sendGiftBean.getSendUserName());
        customMsgBean.setUserIcon(sendGiftBean.getGiftUserImagUrl());
        // getBytes() uses the platform default charset, matching the new String(byte[]) decoding
        // in setPerLetter.
        byte[] data = new Gson().toJson(customMsgBean).getBytes();
        sendLetter(V2TIMManager.getMessageManager().createCustomMessage(data, "", "gift".getBytes()));
    }

    private void imageLetter(String path) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        sendLetter(v2TIMMessage);
    }

    /**
     * The text is saved as the draft before sending, so it survives a failed send and is cleared
     * only in onSuccess.
     */
    private void textLetter(String s) {
        oldMessage = s;
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(s);
        sendLetter(v2TIMMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void noSendChatMessageEvent(NoSendChatMessageEvent event) {
        // Restores an unsent draft and removes the sticky event so that it is not delivered again
        // on the next registration.
        oldMessage = event.chatString;
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBigTextEvent(BigTextEvent bigTextEvent) {
        // Switches the banner text size between 20 and 14 and rebinds every row; the sticky event
        // is removed once it has been applied.
        if (bigTextEvent.isBigText) {

            tv_live_news.setTextSize(20);
            c2cAdapter.notifyDataSetChanged();
        } else {
            tv_live_news.setTextSize(14);
            c2cAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(bigTextEvent);
    }

    /**
     * Sends to group roomid with no single receiver, priority 0, online-only off and no offline
     * push info. On success the dialog closes, the draft and flag reset, and the original message
     * object is shown through parseMsg as the user's own.
     */
    private void sendLetter(V2TIMMessage v2TIMMessage) {
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, roomid, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                if (mEditDialogFragment != null) {
                    mEditDialogFragment.dismiss();
                }
                oldMessage = null;
                hasBadMessage = false;
                // The sent message is shown through the self-send path, which bypasses the
                // history buffer so it is not mixed with a partially collected history batch.
                parseMsg(v2TIMMessage, true, false);
            }

            @Override
            public void onError(int i, String s) {
                // Code 115099 resends the same message; CONNECT_ERROR refreshes groupCon without
                // resending; 80001 sets the flag that writeLetter reads. In every case an error
                // dialog follows and the compose dialog closes.
                if (i == 115099) {
                    sendLetter(v2TIMMessage);
                } else if (i == C2cFragment.CONNECT_ERROR) {
                    V2TIMManager.getConversationManager().getConversation("group_" + roomid, new V2TIMValueCallback<V2TIMConversation>() {
                        @Override
                        public void onSuccess(V2TIMConversation v2TIMConversation) {
                            groupCon = v2TIMConversation;
                        }

                        @Override
                        public void onError(int i, String s) {
                        }
                    });
                } else if (i == 80001) {
                    //消息包含敏感词汇
                    hasBadMessage = true;
                }
                // A non-empty text from TIMUtils for the code replaces the SDK description; an
                // empty result keeps the SDK text.
                String sendLetterErrorMsg = TIMUtils.getSendLetterErrorMsg(i);
                if (!TextUtils.isEmpty(sendLetterErrorMsg)) {
                    s = sendLetterErrorMsg;
                }
                // A NullPointerException from the dialog call is caught and printed, so the
                // dismissal below still runs.
                try {
                    sendLetterError(s);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (mEditDialogFragment != null) {
                    mEditDialogFragment.dismiss();
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

    /**
     * Shows a non-cancelable error dialog; its button also leaves the screen through onBackPressed
     * when TIMUtils.isIsFinish() is true.
     */
    private void sendLetterError(String errorString) {
        DialogUtil.showDialogNoCancel(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TIMUtils.isIsFinish()) {
                    getActivity().onBackPressed();
                }
                dialog.dismiss();
            }
        }, errorString, "\u6211\u77e5\u9053\u5566");
    }


    /**
     * Hides the title bar and builds the chat list and its scroll behaviour.
     */
    private void initView() {
        getmTitleBar().setVisibility(View.GONE);
        // messages is static and is replaced here on each view creation with a synchronized list;
        // the adapter and each item view below receive this same list, so later changes to it
        // reach all of them.
        messages = new ArrayList<>();
        messages = Collections.synchronizedList(messages);
        tempsLetters = new ArrayList<>();
        // Reverse layout with stack-from-end puts index 0 at the bottom: inserting at 0 adds a
        // newest row, and appending adds older rows above.
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        rlv_c2c_fragment.setLayoutManager(linearLayoutManager);
        c2cAdapter = new C2cAdapter(mActivity, messages);
        //添加文字消息内容
        textItemView = new C2cTextItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(textItemView);
        //添加系统消息内容
        sysItemView = new SysItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(sysItemView);
        //图片消息
        imageItemView = new C2cImageItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(imageItemView);
        //撤回消息
        revokeItemView = new RevokeMessageItemView();
        c2cAdapter.addItemViewDelegate(revokeItemView);
        //礼物消息
        giftItemView = new C2cGiftItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(giftItemView);
        rlv_c2c_fragment.setAdapter(c2cAdapter);
        // Row clicks go to onItemClick and onItemLongClick; change animations are turned off so
        // that notifyItemChanged does not cross-fade rows.
        c2cAdapter.setOnItemClickListener(this);
        ((SimpleItemAnimator) rlv_c2c_fragment.getItemAnimator()).setSupportsChangeAnimations(false);
        // Loading more at the bottom is off; older history comes only from pull-to-refresh through
        // onRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        loginUser = LoginUserUtil.getLoginUser();
        // On each scroll, position 0 being visible means the newest row is on screen, so
        // auto-scroll resumes and unread state clears. Refresh is enabled only while the last
        // visible position is the oldest loaded row; for example, with 30 rows it needs position
        // 29 on screen.
        rlv_c2c_fragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition == 0) {
                        autoRefreshToDown = true;
                        unReads.clear();
                        tv_live_news.setVisibility(View.GONE);
                    } else {
                        autoRefreshToDown = false;
                    }
                    refreshLayout.setEnabled(lastVisibleItemPosition == messages.size() - 1);
                }
            }
        });
    }

    /**
     * Counts history load failures; the first three retry through getCon, and the fourth shows a
     * toast.
     */
    int getMessageRecordTimes = 0;

    /**
     * Requests size messages starting after fromMsg, or the latest page when fromMsg is null. On
     * success the last message becomes the paging anchor, and the page size becomes the batch
     * count that flushing waits for; each message then starts its own asynchronous lookups. An
     * empty page changes nothing.
     */
    private void getMessageRecord(int size, V2TIMMessage fromMsg) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(roomid, size, fromMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    laterMsg = v2TIMMessages.get(v2TIMMessages.size() - 1);
                    mMessageRecordSize = v2TIMMessages.size();
                    for (int i = 0; i < v2TIMMessages.size(); i++) {
                        parseMsg(v2TIMMessages.get(i), false, false);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // For example, failures one to three call getCon, which requests the latest page
                // again when fromLoginActivity is false; the fourth failure shows the toast.
                getMessageRecordTimes++;
                if (getMessageRecordTimes <= 3) {
                    getCon();
                } else {
                    ToastUtils.showShort("\u83b7\u53d6\u6d88\u606f\u5185\u5bb9\u5931\u8d25\uff01");
                }
            }
        });
    }

    /**
     * SDK listener, registered by addMesgListenter and removed in onDestroyView.
     */
    V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // Any received message marks the loading pager as successful, even one from another
            // group.
            getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_SUCCESS);
            // Only messages of this room are shown; the batch count is set to 1 for the single new
            // message before it is parsed.
            if (msg != null && roomid.equals(msg.getGroupID())) {
                //收到新消息
                mMessageRecordSize = 1;
                parseMsg(msg, false, true);
            }
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
            // Marks the first letter with a matching ID as revoked; the whole list is rebound
            // whether or not a match was found.
            for (int i = 0; i < messages.size(); i++) {
                PersonLetter parseData = messages.get(i);
                if (parseData != null && parseData.getMessageID().equals(msgID)) {
                    parseData.setHasRevoke(true);
                    break;
                }
            }

            c2cAdapter.notifyDataSetChanged();
        }
    };

    public void addMesgListenter() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
    }

    /**
     * Registers the listener before joining, so it is already in place once the join succeeds;
     * joinGroup then leads to getCon and the first history page.
     */
    private void initTIM() {
        groupList.clear();
        groupList.add(roomid);
        //监听消息
        addMesgListenter();
        //加入roomid所代表的聊天室
        joinGroup();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart and unregistration only in onDestroy, so the check stops
        // a second registration when the fragment starts again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops listening and drops a pending delayed re-registration before deciding whether to
        // leave the group.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        mHandler.removeMessages(100010);
        String userId = LoginUserUtil.getLoginUser().getUser_id();
        // True when the logged-in user appears in adminList; a null list gives false.
        boolean isAdmin = Optional.ofNullable(adminList)
                .stream()
                .flatMap(StreamSupport::parallelStream)
                .filter(v2TIMGroupMemberFullInfo -> v2TIMGroupMemberFullInfo.getUserID().equals(userId))
                .findFirst()
                .isPresent();
        // Ordinary members quit the group, including a user whose role was never fetched (-1);
        // admins and owners stay. The callbacks only log.
        if (!isAdmin) {
            LogUtils.e(TAG,"\u7528\u6237\u89d2\u8272\uff1a" + mSelfRole);
            if (mSelfRole != ADMIN_USER && mSelfRole != GROUP_OWNER_USER) {
                V2TIMManager.getInstance().quitGroup(roomid, new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtils.e(TAG, "\u9000\u51fa\u804a\u5929\u5ba4\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG, "\u9000\u51fa\u7528\u6237");
                    }
                });
            }

        }
        // View bindings are released after the base class has torn down the view.
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHostListMessage(GiftHostEvent messag) {
        userHostBeanList = messag.hostBeanList;
    }

    /**
     * Receives every String posted on the bus but acts only on EventString.TIM_LOGIN. It refreshes
     * the cached user, re-registers the listener and reruns initTIM with fromLoginActivity set, so
     * getCon schedules a delayed listener registration instead of loading history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkMsgState(String message) {
        LogUtils.e(TAG,"\u767b\u5f55\u540e\u8df3\u8f6c");
        if (EventString.TIM_LOGIN.equals(message)) {
            loginUser = LoginUserUtil.getLoginUser();
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
            addMesgListenter();
            fromLoginActivity = true;
            initTIM();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickEvent(HeadViewClick clickMsg) {
        if (null != clickMsg) {
            if (clickMsg.isLongClick()) {
                if (LoginUtils.loginToDo(getActivity(), true))
                    writeLetter(4, "@" + clickMsg.getName() + " ");
            } else {
                UserHomePageActivity.open(clickMsg.getId());
            }
        }
    }

    /**
     * An image tap opens the same revoke/copy dialog as a long press, for the row at the event's
     * position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickImageEvent(ImageViewClick imageViewClick) {
        if (null != imageViewClick) {
            revokeMessage(imageViewClick.getPosition());
        }
    }

    /**
     * Decodes the payload with the platform default charset and parses it as a SystemMsgBean.
     * msgType 1 shows its text as a type 9 letter through the live-message path, msgType 2 is
     * passed on as a ChatRoomGoodsDataEvent, and other types are ignored. Text that is not valid
     * JSON is shown as it is, also as type 9, and empty text is ignored.
     */
    private void onReceiveSystemMessage(byte[] systemMes) {
        PersonLetter letter = new PersonLetter();
        Gson gson;
        String systemData = new String(systemMes);
        if (!TextUtils.isEmpty(systemData)) {
            SystemMsgBean systemMsgBean;
            try {
                gson = new Gson();
                systemMsgBean = gson.fromJson(systemData, SystemMsgBean.class);
                String msgType = systemMsgBean.getMsgType();
                if (msgType != null && msgType.equals("1")) {
                    letter.setContent(systemMsgBean.getMsgText());
                    letter.setType(9);
                    showMessages(letter, false, true);
                } else if (msgType != null && msgType.equals("2")) {
                    EventBus.getDefault().post(new ChatRoomGoodsDataEvent(systemMsgBean));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                //如果不是字典数据，就直接作为字符串发到聊天列表
                letter.setContent(systemData);
                letter.setType(9);
                showMessages(letter, false, true);
            }
        }
    }

    /**
     * Joins roomid with an empty join message. Success and code 10013 both continue to getCon,
     * code 6013 first logs in to the IM SDK, and any other code shows an error dialog.
     */
    private void joinGroup() {
        V2TIMManager.getInstance().joinGroup(roomid, "", new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (code == 10013) {
                    //加入群组失败onError:10013|message:* already in the group
                    getCon();
                } else if (code == 6013) {
                    //Not logged in or logging in存在这个错误
                    toLoginTim();
                } else {
                    String sendLetterErrorMsg = TIMUtils.getSendLetterErrorMsg(code);
                    if (!TextUtils.isEmpty(sendLetterErrorMsg)) {
                        desc = sendLetterErrorMsg;
                    }
                    sendLetterError(desc);
                }
            }

            @Override
            public void onSuccess() {
                //加入群组成功
                getCon();
            }
        });
    }

    /**
     * A successful login continues to getCon; a failure shows a dialog that closes the activity.
     */
    private void toLoginTim() {
        TIMUtils.timLogin(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                //登录失败
                loginFailed();
            }

            @Override
            public void onSuccess() {
                getCon();
            }
        });
    }

    /**
     * The dialog's button finishes the host activity only if the fragment is still attached.
     */
    private void loginFailed() {
        DialogUtil.showDialogNoCancel(getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, "\u767b\u5f55\u817e\u8baf\u4e91\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!", "\u6211\u77e5\u9053\u5566");
    }

    /**
     * Normally loads the latest ten messages. Right after a login event it instead clears
     * fromLoginActivity and posts code 100010 with a one-second delay; that re-registers the
     * listener and loads no history.
     */
    private void getCon() {
        if (!fromLoginActivity) {
            getMessageRecord(10, null);
        } else {
            fromLoginActivity = false;
            mHandler.sendEmptyMessageDelayed(100010, 1000);

        }
    }

    /**
     * isMyselfSendMessage is true only for the echo from sendLetter, and isNewMessage only for the
     * live listener; both false means a history message.
     */
    private void parseMsg(V2TIMMessage msg, boolean isMyselfSendMessage, boolean isNewMessage) {
        buidPerLetter(msg, null, isMyselfSendMessage, isNewMessage);
    }


    /**
     * Each message needs two asynchronous lookups in sequence: the sender's group membership, then
     * the user profile. The letter is shown only when both succeed. If either fails, the message
     * is dropped and no longer counted toward the current history batch.
     */
    private void buidPerLetter(final V2TIMMessage timMessage, String data, final boolean isMyselfSendMessage, final boolean isNewMessage) {
        // Messages without a group ID produce no letter.
        if (timMessage.getGroupID() != null) {
            final PersonLetter letter = new PersonLetter();
            // The letter copies ID, sequence, timestamp and revoke state from the SDK message, so
            // revoke handling can later find the row by its ID.
            boolean revokeStatus = timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            letter.setHasRevoke(revokeStatus);
            letter.setSeq(timMessage.getSeq());
            letter.setMessageID(timMessage.getMsgID());
            letter.setTIMMessage(timMessage);
            letter.setTime(timMessage.getTimestamp());
            String mediaAbbreviations = MediaUtils.getMediaAbbreviations(mediaID);
            letter.setChannelName(mediaAbbreviations);
            int elemType = timMessage.getElemType();
            boolean isSelf = timMessage.isSelf();
            letter.setSelf(isSelf);
            ArrayList<String> list = new ArrayList<>();
            list.add(timMessage.getSender());
            V2TIMManager.getGroupManager().getGroupMembersInfo(roomid, list, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                    // groupRole stays -1 when a member entry is null, and the role is set only
                    // when the list is non-empty; for the user's own messages the cached mSelfRole
                    // replaces the server role.
                    int groupRole = -1;
                    if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                        V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = v2TIMGroupMemberFullInfos.get(0);
                        if (v2TIMGroupMemberFullInfo != null) {
                            groupRole = v2TIMGroupMemberFullInfo.getRole();
                        }
                        if (timMessage.isSelf()) {
                            groupRole = mSelfRole;
                        }
                        letter.setGroupRole(groupRole);
                    }
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(timMessage.getSender());
                    // The profile lookup starts only after the member lookup succeeds, so each
                    // message needs two round trips before it can be shown.
                    V2TIMManager.getInstance().getUsersInfo(strings, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                            V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                            if (v2TIMUserFullInfo != null) {
                                setSenderProfile(v2TIMUserFullInfo, letter, timMessage, isMyselfSendMessage, isNewMessage);
                            }
                        }

                        @Override
                        public void onError(int i, String s) {
                            skipLetter(isMyselfSendMessage, isNewMessage);
                        }
                    });
                }

                @Override
                public void onError(int i, String s) {
                    skipLetter(isMyselfSendMessage, isNewMessage);
                }
            });
        }
    }

    /**
     * Removes one expected letter from the current history batch and flushes if the buffer already
     * holds enough. For example, on a page of 10 where 9 letters are buffered and the tenth fails,
     * the count drops to 9 and the batch flushes at once. Sent and live messages return early
     * because they belong to no batch.
     */
    private void skipLetter(boolean isMyselfSendMessage, boolean isNewMessage) {
        if (isMyselfSendMessage || isNewMessage) return;
        mMessageRecordSize--;
        if (tempsLetters.size() >= mMessageRecordSize) {
            mHandler.sendEmptyMessage(REFESH_CHAT_LIST);
        }
    }

    /**
     * Fills identity, badge, nickname, avatar and level from the profile, then passes on to
     * setPerLetter. The badge is the custom-info entry under the media abbreviation, decoded as
     * UTF-8 and set only when non-empty. Levels below 1 become 1, so a level of 0 shows as 1.
     */
    private void setSenderProfile(V2TIMUserFullInfo userFullInfo, PersonLetter letter, V2TIMMessage timMessage, boolean isMyselfSendMessage, boolean isNewMessage) {
        if (userFullInfo != null) {
            letter.setIdentifier(userFullInfo.getUserID());
            letter.setUserRole(userFullInfo.getRole());
            Map<String, byte[]> customInfo = userFullInfo.getCustomInfo();
            String mediaAbbreviations = MediaUtils.getMediaAbbreviations(mediaID);
            byte[] customInfoByte = customInfo.get(mediaAbbreviations);
            if (Util.notEmpty(customInfoByte)) {
                String badge = new String(customInfoByte, StandardCharsets.UTF_8);
                letter.setBadge(badge);
            }
            letter.setNickName(userFullInfo.getNickName());
            letter.setImgHead(userFullInfo.getFaceUrl());
            letter.setfId(userFullInfo.getUserID());
            long level = userFullInfo.getLevel();
            if (level < 1) level = 1;
            letter.setUserLevel(level);

        } else {
            letter.setNickName("");
            letter.setImgHead("");
        }
        setPerLetter(timMessage, letter, isMyselfSendMessage, isNewMessage);
    }

    /**
     * Chooses the row by element type: non-empty text and images are shown, empty text is skipped,
     * and custom messages go through the gift branch.
     */
    private void setPerLetter(V2TIMMessage timMessage, PersonLetter letter, boolean isMyselfSendMessage, boolean isNewMessage) {

        int elemType = timMessage.getElemType();
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String text = timMessage.getTextElem().getText();
            if (!TextUtils.isEmpty(text)) {
                letter.setContent(text);
                letter.setType(elemType);
                showMessages(letter, isMyselfSendMessage, isNewMessage);
            } else {
                skipLetter(isMyselfSendMessage, isNewMessage);
            }
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            letter.setType(elemType);
            letter.setImgList((ArrayList) timMessage.getImageElem().getImageList());
            showMessages(letter, isMyselfSendMessage, isNewMessage);
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            try {
                // Skipped custom messages never reach tempsLetters, so each one lowers the expected
                // count for the current batch (a gift raises it again as it is shown). Without
                // this, a history page holding skipped custom messages would never reach the flush
                // threshold. For example, a page of 10 with 2 of them flushes after 8 letters.
                mMessageRecordSize--;
                if (tempsLetters.size() >= mMessageRecordSize) {
                    mHandler.sendEmptyMessage(REFESH_CHAT_LIST);
                }
                V2TIMCustomElem customElem = timMessage.getCustomElem();
                if (customElem.getData() == null) {
                    return;
                } else if (customElem.getExtension() == null) {
                    return;
                } else {
                    String key = new String(customElem.getExtension());
                    // Messages with these extension keys are skipped and never displayed. Any
                    // other custom message is a gift (a TIMCustomMsgBean), shown as a gift letter.
                    if (key.equals("delChatInfo")) {
                        return;
                    }
                    if (key.equals("column_start_label")) {
                        return;
                    }

                    String giftDataJson = new String(customElem.getData());
                    Gson gson = new Gson();
                    letter.setCustomMsgBean(gson.fromJson(giftDataJson, TIMCustomMsgBean.class));
                    letter.setType(elemType);
                    // Paired with the decrement above, so a shown gift counts toward the batch
                    // like any other letter.
                    mMessageRecordSize++;
                    showMessages(letter, isMyselfSendMessage, isNewMessage);
                }
            } catch (JsonSyntaxException e) {
                // Malformed gift JSON is printed and the letter dropped, and the count stays
                // lowered by the decrement above.
                e.printStackTrace();

            }
        } else {
            // Element types other than text, image and custom get an empty system-type letter, but
            // this letter is never passed to showMessages and is no longer counted for the batch.
            letter.setContent("");
            letter.setType(9);
            skipLetter(isMyselfSendMessage, isNewMessage);
        }
    }


    /**
     * Every letter except the user's own goes into tempsLetters first. Live messages flush the
     * buffer immediately; history letters wait until the buffer reaches the batch count.
     */
    private void showMessages(PersonLetter letters, boolean isMyselfSendMessage, boolean isNewMessage) {
        if (!isMyselfSendMessage) tempsLetters.add(letters);
        // The user's own sent message goes straight to the bottom, bypassing the buffer. Unread
        // state is reset and the list scrolls to the newest entry.
        if (isMyselfSendMessage) {
            if (rlv_c2c_fragment.getItemAnimator() == null) {
                rlv_c2c_fragment.setItemAnimator(new DefaultItemAnimator());
            }
            messages.add(0, letters);
            c2cAdapter.notifyItemInserted(0);
            tv_live_news.setVisibility(View.GONE);
            unReads.clear();
            autoRefreshToDown = true;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rlv_c2c_fragment.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
        } else if (isNewMessage) {
            // New letters are inserted at index 0, the bottom. When the user is at the newest row
            // the list animates and scrolls down; otherwise animation is turned off so the visible
            // rows do not jump, and the letters join the unread count.
            if (tempsLetters != null && tempsLetters.size() > 0) {
                // Posts a gift event when the first buffered letter is a gift, before the letters
                // move into the list.
                setCustomGift();
                messages.addAll(0, tempsLetters);
                if (autoRefreshToDown) {
                    if (rlv_c2c_fragment != null) {
                        if (rlv_c2c_fragment.getItemAnimator() == null) {
                            rlv_c2c_fragment.setItemAnimator(new DefaultItemAnimator());
                        }
                        c2cAdapter.notifyItemRangeInserted(0, tempsLetters.size());
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rlv_c2c_fragment.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        tv_live_news.setVisibility(View.GONE);
                    }
                } else {
                    if (rlv_c2c_fragment != null) {
                        rlv_c2c_fragment.setItemAnimator(null);
                        c2cAdapter.notifyItemRangeInserted(0, tempsLetters.size());
                    }
                    unReads.addAll(tempsLetters);
                    // The banner caps its count: for example, 120 unread letters show 99+ and 5
                    // show 5, each followed by the same suffix.
                    if (unReads.size() > 99) {
                        tv_live_news.setText("99+\u6761\u65b0\u6d88\u606f");
                    } else {
                        tv_live_news.setText(unReads.size() + "\u6761\u65b0\u6d88\u606f");
                    }
                    tv_live_news.setVisibility(View.VISIBLE);
                }
                tempsLetters.clear();
            }
        } else {
            // For example, a page of 10 flushes only when its tenth letter arrives, in whatever
            // order the lookups finish.
            if (tempsLetters.size() >= mMessageRecordSize) {
                mHandler.sendEmptyMessage(REFESH_CHAT_LIST);
            }
        }
    }


    /**
     * Only the first buffered letter is checked; its custom bean is copied into a SendGiftBean
     * with an empty anchor ID and posted as a GetGiftDataEvent. It is called only from the
     * live-message path, so gifts loaded from history post nothing.
     */
    private void setCustomGift() {
        if (tempsLetters.get(0).getCustomMsgBean() != null) {
            TIMCustomMsgBean customMsgBean = tempsLetters.get(0).getCustomMsgBean();
            final SendGiftBean sendGiftBean = new SendGiftBean();
            sendGiftBean.setCount(customMsgBean.getSendCount());
            sendGiftBean.setAnchorID("");
            sendGiftBean.setAnchorName(customMsgBean.getHostName());
            sendGiftBean.setGiftID(customMsgBean.getGiftId());
            sendGiftBean.setGiftName(customMsgBean.getGiftName());
            sendGiftBean.setGiftImageUrl(customMsgBean.getGiftIcon());
            sendGiftBean.setSendUserName(customMsgBean.getUserName());
            sendGiftBean.setGiftUserImagUrl(customMsgBean.getUserIcon());
            EventBus.getDefault().post(new GetGiftDataEvent(sendGiftBean));

        }

    }


    /**
     * Shows a non-cancelable dialog on the top activity; its button finishes this fragment's
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOfflineEvent(KickedOfflineEvent offlineEvent) {
        DialogUtil.showDialogNoCancel(ActivityUtils.getTopActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();

            }
        }, "\u60a8\u7684\u8d26\u53f7\u5728\u53e6\u4e00\u8bbe\u5907\u767b\u5f55", "\u786e\u5b9a");
    }

    /**
     * Handled like onKickedOfflineEvent, with a different message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSigExpiredEvent(UserSigExpiredEvent event) {
        DialogUtil.showDialogNoCancel(ActivityUtils.getTopActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }, "\u767b\u5f55\u8d85\u65f6,\u8bf7\u91cd\u65b0\u767b\u5f55", "\u786e\u5b9a");
    }


    /**
     * Stops the refresh indicator at once and loads in the background. With an anchor, it clears
     * the buffer and sets mDropDown so the flush keeps the scroll position, then requests ten
     * older messages. Without an anchor, it requests the latest page again only if the list is
     * empty.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout.finishRefresh();
        //获取更多历史消息
        if (laterMsg != null) {
            tempsLetters.clear();
            mDropDown = true;
            getMessageRecord(10, laterMsg);
        } else if (laterMsg == null) {
            if (messages == null || messages.size() <= 0) {
                getMessageRecord(10, null);
            }
        }
    }

    /**
     * 选择图片
     */
    public void pickPhoto() {

        // Single-image pick with camera and preview; each picked image is sent as an image
        // message, and a cancel shows no toast.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(1)
                .setColumnCount(4)
                .setOriginal(false)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(0)
                .setDefaultOriginal(false)
                .showCamera(true)
                .setPreview(true)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        for (ImageItem item : items) {
                            imageLetter(item.getPath());
                        }
                    }
                });
    }


    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Returns true so the long press is consumed and no click follows.
     */
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        revokeMessage(position);
        return true;
    }

    /**
     * Builds a bottom dialog for the row: a revoke option for the user's own message that is not
     * yet revoked and is younger than two minutes, and a copy option for text rows. The dialog may
     * hold zero, one or two options.
     */
    private void revokeMessage(int position) {
        if (!LoginUtils.loginToDo(getActivity(), true)) return;
        List<PersonLetter> data = c2cAdapter.getDatas();
        PersonLetter personLetter = data.get(position);
        V2TIMMessage timMessage = personLetter.getTIMMessage();
        ArrayList<AbstractTextHolder> textHolders = new ArrayList<>();
        if (timMessage != null && timMessage.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED && timMessage.isSelf()) {
            long timestamp = timMessage.getTimestamp();
            // The SDK timestamp is in seconds, so the current time is converted to seconds too;
            // for example, a message sent 90 seconds ago can be revoked, and one sent 130 seconds
            // ago cannot.
            long ageSeconds = System.currentTimeMillis() / 1000 - timestamp;
            if (ageSeconds < 2 * 60) {
                RevokeMessageTextHolder revokeMessageTextHolder = new RevokeMessageTextHolder(timMessage) {
                    @Override
                    public void onSuccess() {
                        // A successful revoke marks the row and rebinds the list.
                        personLetter.setHasRevoke(true);
                        c2cAdapter.notifyDataSetChanged();
                    }
                };
                textHolders.add(revokeMessageTextHolder);
            }
        }
        int letterType = personLetter.getType();
        if (letterType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            String content = personLetter.getContent();
            CopyTextHolder copyTextHolder = new CopyTextHolder(SmileUtils.getSmiledText(content));
            textHolders.add(copyTextHolder);
        }
        DialogUtils.showBottomListDialog(textHolders, Gravity.CENTER).show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class creates the view, and ButterKnife then binds the annotated fields and
        // click handlers to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Gives the user's own rows the role found by GET_SELF_INFO, stored as userRole, and refreshes
     * each changed row.
     */
    private void notifyAdminData() {
        for (int i = 0; i < messages.size(); i++) {
            // Entries are matched by the identifier equal to the logged-in user's id.
            if (loginUser.getUser_id().equals(messages.get(i).getIdentifier())) {
                messages.get(i).setUserRole(mSelfRole);
                c2cAdapter.notifyItemChanged(i);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRESTCustomData(ReceiveRESTCustomDataEvent receiveRESTCustomDataEvent) {
        // Server-pushed custom data is handled only when it is for this room.
        if (roomid.equals(receiveRESTCustomDataEvent.getGroupId())) {
            onReceiveSystemMessage(receiveRESTCustomDataEvent.getCustomData());
        }

    }
}
