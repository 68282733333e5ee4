package com.eltevik.spring.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.PraiseRecordListActivity;
import com.eltevik.spring.adapter.MessCenterAdapter;
import com.eltevik.spring.adapter.PersonLetterAdaper;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.MessCenterBean;
import com.eltevik.spring.bean.MessageCenterBean;
import com.eltevik.spring.bean.TopMessageBean;
import com.eltevik.spring.events.KickedOfflineEvent;
import com.eltevik.spring.events.MessageCleanEvent;
import com.eltevik.spring.events.MessageToTopEvent;
import com.eltevik.spring.events.UserSigExpiredEvent;
import com.eltevik.spring.fragment.TitleBarFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.MessageNumUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message centre screen with two lists. The first holds three fixed notification rows: comment,
 * praise and system. The second holds one-to-one IM conversations. This fragment is also the click
 * listener for the first list.
 */
public class MessageCenterFragment extends TitleBarFragment implements MultiItemTypeAdapter.OnItemClickListener {

    RecyclerView rlvMsgCenter1;
    RecyclerView rlvMsgCenter2;
    private MessCenterAdapter centerAdapter;
    private List<MessCenterBean> messCenterBeans;
    private PersonLetterAdaper personLetterAdaper;
    private List<V2TIMConversation> mConversationList;
    private V2TIMConversation mTimConversation;
    private List<V2TIMConversation> personLetters;

    @Override
    protected void findViewInThisFunction(View v) {
        // Registering before the first load means sticky clean and to-top events that were posted
        // earlier are delivered now, and each one triggers another conversation refresh.
        EventBus.getDefault().register(this);
        initView();
        updateMessageList(false);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so an event posted before this fragment registered still refreshes the list once
     * registration happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateForCleanC2c(MessageCleanEvent event) {
        updateMessageList(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateForCleanC2c(MessageToTopEvent event) {
        updateMessageList(true);
    }

    @Override
    protected View setLayoutView() {
        View view = View.inflate(getActivity(), R.layout.fragment_message_center, null);
        rlvMsgCenter1 = view.findViewById(R.id.rlv_msg_center1);
        rlvMsgCenter2 = view.findViewById(R.id.rlv_msg_center2);
        return view;
    }

    /**
     * Fetches the newest comment, praise and system previews. The lifecycle binding drops the
     * result once the fragment is gone.
     */
    private void loadData() {
        RetrofitManager
                .getInstance()
                .create(RetrofitInterface.class)
                .getNewestNotifyMessages(LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<MessageCenterBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<MessageCenterBean> mcb) {
                        if (mcb.isSuccess()) {
                            MessageCenterBean data = mcb.getData();
                            // Previews default to empty strings so all three rows still appear
                            // when the response carries no data.
                            String comment = "";
                            String praise = "";
                            String system = "";
                            if (data !=null){
                                 comment = data.getComment();
                                 praise = data.getPraise();
                                 system = data.getSystem();
                            }

                            // Rebuilt from scratch each time, so the list always holds exactly
                            // three rows in this order. onItemClick relies on positions 0, 1 and 2
                            // meaning comment, praise and system.
                            messCenterBeans.clear();
                            // Unread counts come from the locally stored counters by key, not from
                            // the server response.
                            int commentNum = MessageNumUtils.getMessageNum("COMMENT_NOTIFICATION");
                            int praiseNum = MessageNumUtils.getMessageNum("PRAISE_NOTIFICATION");
                            int systemNum = MessageNumUtils.getMessageNum("SYSTEM_NOTIFICATION");
                            messCenterBeans.add(new MessCenterBean("评论", comment, R.drawable.personal_news_centre_1, commentNum));
                            messCenterBeans.add(new MessCenterBean("赞", praise, R.drawable.personal_news_centre_2, praiseNum));
                            messCenterBeans.add(new MessCenterBean("系统通知", system, R.drawable.personal_news_centre_3, systemNum));
                            centerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClicked(View v, int id, String name) {
        super.onClicked(v, id, name);
        if (id == 3) {
            // 黑名单
            BlackNameListActivity.open();
        }
    }

    private void updateMessageList(boolean sort) {
        LoginUserUtil.getLoginUser().getUser_id();
        // Loads at most 100 conversations from offset 0. Pinned chats always come first; the rest
        // is sorted by time only after a pin or unpin, otherwise kept in the order returned.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e(s);
            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                mConversationList = v2TIMConversationResult.getConversationList();
                updateConversation(mConversationList, sort);
            }
        });

        // Later new or changed conversations are merged in and the whole list is re-sorted by last
        // message time.
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                super.onNewConversation(conversationList);
                updateConversation(conversationList, true);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                super.onConversationChanged(conversationList);
                updateConversation(conversationList, true);
            }
        });
    }

    private void initView() {
        getmTitleBar().getCenterTextView().setText("消息中心");
        getmTitleBar().getRightTextView().setText("黑名单");
        messCenterBeans = new ArrayList<>();
        centerAdapter = new MessCenterAdapter(mActivity, R.layout.item_message_center, messCenterBeans);
        rlvMsgCenter1.setLayoutManager(new LinearLayoutManager(mActivity));
        rlvMsgCenter1.setAdapter(centerAdapter);
        centerAdapter.setOnItemClickListener(this);

        // The same list object is given to the adapter and later passed to notifyDataSetChanged,
        // and updateConversation changes it in place.
        personLetters = new ArrayList<>();
        rlvMsgCenter2.setLayoutManager(new LinearLayoutManager(mActivity));
        personLetterAdaper = new PersonLetterAdaper(mActivity, R.layout.item_message_center, personLetters);
        rlvMsgCenter2.setAdapter(personLetterAdaper);
        personLetterAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Guests cannot open a chat.
                if (LoginUserUtil.getLoginUser().isGuest()) {
                    return;
                }
                // With no IM user logged in, log in first and open the chat only on success. On
                // failure the error is only logged and nothing opens.
                if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                    TIMUtils.timLogin(new V2TIMCallback() {
                        @Override
                        public void onError(int i, String s) {
                            LogUtils.e(s);
                        }

                        @Override
                        public void onSuccess() {
                            goToC2CFragment(position);
                        }
                    });
                } else {
                    goToC2CFragment(position);
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * The chat opens at once without waiting for the read call. When that call succeeds, the row
     * at the position captured at click time is redrawn with the "messcenter" payload.
     */
    private void goToC2CFragment(int position) {
        mTimConversation = personLetters.get(position);
        V2TIMManager.getMessageManager().markC2CMessageAsRead(mTimConversation.getUserID(), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e(s);
            }

            @Override
            public void onSuccess() {
                personLetterAdaper.notifyItemChanged(position, "messcenter");
            }
        });
        toCon();
    }
    private void toCon() {
        ChatActivity.open(mTimConversation.getUserID());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Each unread count is zeroed locally before its list screen opens, then the whole first
        // list is redrawn.
        switch (position) {
            case 0:
                changeMessageNum(0);
                CommentRecordListActivity.open();
                break;
            case 1:
                changeMessageNum(1);
                PraiseRecordListActivity.open();
                break;
            case 2:
                changeMessageNum(2);
                NotificationActivity.open();
                break;
            default:
        }
        centerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    /**
     * 当前用户被踢下线，提示用户并关闭页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOfflineEvent(KickedOfflineEvent event) {
        // The dialog can only be closed with its button, which finishes the host activity if the
        // fragment is still attached.
        DialogUtil.showDialogNoCancel(ActivityUtils.getTopActivity(), (dialog, which) -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }, "您的账号在另一设备登录", "确定");
    }

    /**
     * 当前用户的 UserSig 过期，提示用户重新登录并关闭页面。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSigExpiredEvent(UserSigExpiredEvent event) {
        DialogUtil.showDialogNoCancel(ActivityUtils.getTopActivity(), (dialog, which) -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }, "登录超时,请重新登录", "确定");
    }

    /**
     * Merges incoming conversations into personLetters by conversation ID. A match replaces the
     * entry at the same index, and anything else is appended. If one ID appears twice in a batch,
     * the second copy replaces the first. An empty batch changes nothing but still notifies the
     * adapter.
     */
    private void updateConversation(List<V2TIMConversation> conversationList, boolean sort) {
        // 单独处理的为 C2C 单聊会话
        List<V2TIMConversation> imConversations = getImConversations(conversationList);

        for (int i = 0; i < imConversations.size(); i++) {
            V2TIMConversation conversation = imConversations.get(i);
            boolean find = false;
            for (int j = 0; j < personLetters.size(); j++) {
                V2TIMConversation localConversation = personLetters.get(j);
                if (localConversation.getConversationID().equals(conversation.getConversationID())) {
                    personLetters.set(j, conversation);
                    find = true;
                    break;
                }
            }
            if (!find) {
                personLetters.add(conversation);
            }
        }

        // Pinned conversations first, newest pin first (the pinned list keeps it at index 0), in
        // every load. Only a sorting load then puts the newest last message first; the others keep
        // the rest in the order they had. A conversation without a last message counts as
        // time 0 and goes to the bottom, so timestamps 50, none, 80 sort to 80, 50, none.
        SharedPreferences sp = SpringApplication.getAppContext().getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        List<String> tops = new ArrayList<>();
        for (TopMessageBean top : SharedPreferenceUtils.getListData(sp, SharedPreferenceUtils.MESSAGE_TOP_LIST, TopMessageBean.class)) {
            tops.add(top.getPeerId());
        }
        Collections.sort(personLetters, (o1, o2) -> {
            int top1 = tops.indexOf(o1.getUserID());
            int top2 = tops.indexOf(o2.getUserID());
            if (top1 != top2) {
                return top1 < 0 ? 1 : top2 < 0 ? -1 : Integer.compare(top1, top2);
            }
            if (!sort) {
                return 0;
            }
            long time1 = 0;
            long time2 = 0;
            if (o1.getLastMessage() != null) {
                time1 = o1.getLastMessage().getTimestamp();
            }
            if (o2.getLastMessage() != null) {
                time2 = o2.getLastMessage().getTimestamp();
            }
            // 按收到消息时间倒序
            return Long.compare(time2, time1);
        });
        personLetterAdaper.notifyDataSetChanged(personLetters);
    }

    /**
     * 清空指定条目的消息数
     * @param position 条目位置
     */
    private void changeMessageNum(int position){
        for (int i = 0; i < messCenterBeans.size(); i++) {
            MessCenterBean messCenterBean = messCenterBeans.get(position);
            if (messCenterBean!=null){
                messCenterBean.setMessageNum(0);
            }
        }
    }


    /**
     * Keeps only type 1 conversations, in their original order. Empty input gives an empty list.
     */
    private List<V2TIMConversation> getImConversations(List<V2TIMConversation> all) {
        List<V2TIMConversation> imConversation = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getType() == 1) {
                imConversation.add(all.get(i));
            }
        }
        return imConversation;
    }
}
