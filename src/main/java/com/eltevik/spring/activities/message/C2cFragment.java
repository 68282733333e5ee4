/*
 * Runs a one-to-one chat screen on the Tencent IM v2 SDK. On create it reads the peer id and role
 * from its arguments, registers an incoming-message listener and EventBus, and fetches the C2C
 * conversation; once the views exist it logs in if needed and loads the newest page of history.
 * Every incoming, loaded or sent message goes through parseMsg, which stages a PersonLetter in
 * temps; the caller then moves temps into messages, the list shared with the adapter, and notifies
 * the inserted range. Because the layout is reversed, index 0 is the newest message at the bottom,
 * so new messages go in at 0 and older history is appended at the end. Text comes from an edit
 * dialog and pictures from a picker, and non-original pictures are compressed before sending.
 */
package com.eltevik.spring.activities.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChatActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.adapter.C2cAdapter;
import com.eltevik.spring.adapter.C2cImageItemView;
import com.eltevik.spring.bean.HeadViewClick;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.PersonLetter;
import com.eltevik.spring.events.KickedOfflineEvent;
import com.eltevik.spring.events.NoSendChatMessageEvent;
import com.eltevik.spring.events.UserSigExpiredEvent;
import com.eltevik.spring.fragment.CleanEditDialogFragment;
import com.eltevik.spring.fragment.TitleBarFragment;
import com.eltevik.spring.message.C2cSetActivity;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.views.C2cTextItemView;
import com.eltevik.spring.views.LoadingPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMImageElem.V2TIMImage;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class C2cFragment extends TitleBarFragment implements OnRefreshListener {
    private static final String TAG = "C2cFragment";
    public static final String USER_PROFILE = "USER_PROFILE";
    public static final String USRR_ROLE = "USRR_ROLE";

    /**
     * Send error code on which the send callback fetches the conversation again as well as
     * reporting the error.
     */
    public static final int CONNECT_ERROR = 6004;
    RecyclerView rlvC2cFragment;
    ImageView ivTopicDetailImg;
    ImageView ivTopicDetailSmile;
    TextView ivReleaseComment;
    SmartRefreshLayout refreshLayout;
    RelativeLayout mRlTopicDetailBottom;

    private C2cAdapter c2cAdapter;
    private LinearLayoutManager linearLayoutManager;
    private CleanEditDialogFragment fragment;
    //自己的信息
    private LoginUserEntity loginUser;
    /**
     * Page size for every history request, both the first load and each pull-to-refresh.
     */
    public static final int NUM_MESSAGE_RECORD = 7;
    /**
     * List shown on screen, newest first, and shared by reference with the adapter and both item
     * delegates; each change here is paired with a notifyItemRangeInserted call.
     */
    private List<PersonLetter> messages;
    /**
     * Staging list filled by setPerLetter; each caller of parseMsg moves its contents into
     * messages and clears it.
     */
    private List<PersonLetter> temps;
    /**
     * Oldest message loaded so far, used as the cursor for the next older page; it stays null
     * until the first non-empty page arrives.
     */
    private V2TIMMessage laterMsg;
    private String peer;

    public long mySelfLevel = 0;

    private V2TIMConversation v2TIMConversation;
    /**
     * Literal that initTIM compares with the SDK login id and treats the same as no login.
     */
    public static final String RETURN_VALUE_NULL = "null";
    private int mUserRole;
    private String nickName;
    /**
     * Peer's level taken from the host activity, raised to at least 1 in onAttach.
     */
    public long userLevel;
    /**
     * Unsent draft delivered by a sticky NoSendChatMessageEvent; it is handed to the next edit
     * dialog once and then cleared.
     */
    private String oldMessage;


    @Override
    protected void findViewInThisFunction(View view) {
        // initView must run before initTIM, because the history callback writes into messages and
        // c2cAdapter, which initView creates.
        initView();
        initTIM();
    }


    @Override
    protected View setLayoutView() {
        View inflate = View.inflate(mActivity, R.layout.fragment_c2c, null);
        rlvC2cFragment = (RecyclerView) inflate.findViewById(R.id.rlv_c2c_fragment);
        ivTopicDetailImg = (ImageView) inflate.findViewById(R.id.iv_topic_detail_praise);
        ivTopicDetailSmile = (ImageView) inflate.findViewById(R.id.iv_topic_detail_share);
        ivReleaseComment = (TextView) inflate.findViewById(R.id.iv_release_comment);
        refreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.sfl_c2c);
        mRlTopicDetailBottom = (RelativeLayout) inflate.findViewById(R.id.rl_topic_detail_bottom);
        return inflate;
    }

    /**
     * 创建一对一资源管理者
     */
    private void createConversationManager() {
        // The conversation id is the peer id with a c2c_ prefix; on success the conversation is
        // stored for the type check in parseMsg and all messages from the peer are marked read.
        V2TIMManager.getConversationManager()
                .getConversation("c2c_" + peer, new V2TIMSendCallback<V2TIMConversation>() {

                    @Override
                    public void onProgress(int progress) {
                        LogUtils.d(progress);
                    }


                    @Override
                    public void onError(int code, String desc) {
                        LogUtils.e(desc);
                    }

                    @Override
                    public void onSuccess(V2TIMConversation timConversation) {
                        v2TIMConversation = timConversation;
                        V2TIMManager.getMessageManager().markC2CMessageAsRead(peer,null);
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        super.onClicked(v, action, extra);
        // Only the right title text, labelled in initView, is handled; it opens the settings
        // screen for this peer.
        switch (action) {
            case CommonTitleBar.ACTION_RIGHT_TEXT:
                C2cSetActivity.open(peer);
                break;
        }
    }

    /**
     * Wired by the binding class: the picture icon opens the picker, the smile icon opens the
     * dialog in smiley mode and the comment text opens it in plain mode.
     */
    @OnClick({R.id.iv_topic_detail_praise, R.id.iv_topic_detail_share, R.id.iv_release_comment})
    void onClickViews(View v) {
        switch (v.getId()) {
            case R.id.iv_topic_detail_praise:
                selectPhoto();
                break;
            case R.id.iv_topic_detail_share:
                writeLetter(CleanEditDialogFragment.SHOW_TYPE_SMILE);
                break;
            case R.id.iv_release_comment:
                writeLetter(CleanEditDialogFragment.SHOW_TYPE_NONE);
                break;
        }
    }

    /**
     * 选取图片或者拍照
     */
    private void selectPhoto() {
        // Allows up to 9 items in 4 columns, with camera and preview; the original-image toggle is
        // offered but starts off, and handlerSelectPicture reads it to decide whether to compress.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(9)
                .setColumnCount(4)
                .setOriginal(true)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)
                .setDefaultOriginal(false)
                .showCamera(true)
                .setPreview(true)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // Cancelling stays silent; every other picker error shows its message.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        handlerSelectPicture(items);
                    }
                });
    }

    /**
     * 处理选取的图片
     */
    private void handlerSelectPicture(ArrayList<ImageItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        //非原图时先压缩再发送
        if (!items.get(0).isOriginalImage) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                list.add(items.get(i).getPath());
            }
            // Output goes to the directory from getPath, which lets deleteCompressedCopy recognise
            // these files by prefix; ignoreBy(200) and the filter let small files, empty paths and
            // GIFs skip compression, and each finished file is sent as its own image message.
            Luban.with(getActivity())
                    .load(list)
                    .ignoreBy(200)
                    .setTargetDir(getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            LogUtils.d("鲁班onStart");
                        }

                        @Override
                        public void onSuccess(File file) {
                            //压缩后的图片
                            imageLetter(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A file that fails to compress is not sent; the user is asked to
                            // retry.
                            ToastUtils.showCustomeShortToast("图片发送失败，请重试");
                        }
                    }).launch();
        } else {
            for (ImageItem imageItem : items) {
                imageLetter(imageItem.getPath());
            }
        }
    }

    /**
     * 图片压缩地址
     *
     */
    private String getPath() {
        // Creates the compression directory when missing; the mkdirs result is ignored, so the
        // path is returned whether or not the directory already existed.
        String path = RecordSettings.COMPRESS_PIC_STORAGE_DIR;
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 写信件
     * @param type 输入方式
     */
    private void writeLetter( int type) {
        // The draft is passed once and cleared, so a later dialog opens empty.
        fragment = CleanEditDialogFragment.newInstance(type,"",oldMessage);
        oldMessage=null;
        // Sending text closes the dialog right away; the send callbacks also dismiss the stored
        // fragment.
        fragment.setEditDialogListener( content ->{
            textLetter(content);
            if (this.fragment != null) {
               this.fragment.dismiss();
            }
        });
        fragment.show(getChildFragmentManager(), "cleanEditDialog");
        // Lets the dialog's own picture button open the same picker.
        fragment.selectImageLestener(this::selectPhoto);
    }

    /**
     * @param path 图片本地地址
     */
    private void imageLetter(String path) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        // The second argument is only used when sendLetter resends; the list entry is built from
        // the message itself.
        sendLetter(timMessage,"[图片]");
    }

    private void textLetter(String text) {
        V2TIMMessage timMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        sendLetter(timMessage,text);
    }

    private void sendLetter(V2TIMMessage msg,String text) {
        // Sends to the peer user id with no group id, default priority, online-only off and no
        // offline push info; the result arrives on the callback.
        V2TIMManager.getMessageManager().sendMessage(msg, peer, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
                LogUtils.d(progress);
            }

            @Override
            public void onError(int code, String desc) {
                // This message's compressed copy is deleted on failure and on success, except when
                // the same message is sent again.
                if (code != 115099) {
                    deleteCompressedCopy(msg);
                }
                //115099 时重新发送
                if(code==115099){
                    sendLetter(msg,text);
                }else if(code==CONNECT_ERROR){
                    // Fetches the conversation again so that v2TIMConversation is refreshed.
                    createConversationManager();
                }
                if (fragment != null) {
                    fragment.dismiss();
                }
                // Maps the code to a user-facing message and falls back to the SDK description;
                // this runs for every code, so a resend also shows the error dialog.
                String error = TIMUtils.getSendLetterErrorMsg(code);
                if (com.eltevik.spring.utils.tool.TextUtils.isEmpty(error)) {
                    error = desc;
                }
                sendLetterError(error);
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                if (fragment != null)
                    fragment.dismiss();
                // Stages the sent message through parseMsg, inserts it at index 0, the newest
                // position at the bottom of the reversed list, and scrolls there.
                parseMsg(msg);
                //处理内存中的list和c2cAdapter
                int added = temps.size();
                messages.addAll(0, temps);
                temps.clear();
                c2cAdapter.notifyItemRangeInserted(0, added);
                linearLayoutManager.scrollToPositionWithOffset(0, 5);
                deleteCompressedCopy(msg);
            }
        });
    }

    /**
     * Deletes the image file only when it lies under the compression directory, so this method
     * leaves picked originals in place; non-image messages return at once.
     */
    private void deleteCompressedCopy(V2TIMMessage msg) {
        if (msg.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE || msg.getImageElem() == null) return;
        String path = msg.getImageElem().getPath();
        if (path != null && path.startsWith(RecordSettings.COMPRESS_PIC_STORAGE_DIR)) {
            new File(path).delete();
        }
    }

    /**
     * A null message shows nothing; on confirm, if TIMUtils reports its finish flag, the activity
     * goes back, which closes the chat.
     */
    private void sendLetterError(String message){
        if(message==null)return;
        DialogUtil.showDialogNoCancel(getActivity(), (dialog, which) -> {
            boolean finish = TIMUtils.isIsFinish();
            if(finish){
                if(getActivity()!=null)
                    getActivity().onBackPressed();
            }
            dialog.dismiss();
        }, message, "我知道啦");
    }
    private void initView() {
        // nickName is already set here, because onAttach runs before the view is created.
        getmTitleBar().getCenterTextView().setText(nickName);
        getmTitleBar().getRightTextView().setText("设置");
        //两个输入方式的图标
        ivTopicDetailSmile.setImageResource(R.drawable.live_topic_expression_1);
        ivTopicDetailImg.setImageResource(R.drawable.live_topic_expression_3);

        messages = new ArrayList<>();
        temps = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//竖直方向滚动
        // Reverse layout puts adapter position 0 at the bottom, so messages holds the newest
        // first: live and sent messages go in at 0 and older history is appended.
        linearLayoutManager.setReverseLayout(true);
        rlvC2cFragment.setLayoutManager(linearLayoutManager);
        c2cAdapter = new C2cAdapter(mActivity, messages);
        c2cAdapter.addItemViewDelegate(new C2cTextItemView(getActivity(), messages));
        c2cAdapter.addItemViewDelegate(new C2cImageItemView(getActivity(), messages));
        rlvC2cFragment.setAdapter(c2cAdapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        ((SimpleItemAnimator) rlvC2cFragment.getItemAnimator()).setSupportsChangeAnimations(false);
        mRlTopicDetailBottom.setClickable(false);
        // The listener consumes every touch that reaches the bottom bar itself, so taps there go
        // no further; the icons inside keep their own click listeners.
        mRlTopicDetailBottom.setOnTouchListener((v, event) -> true);
        // Own profile, used in parseMsg for letters the user sent.
        loginUser = LoginUserUtil.getLoginUser();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires the host to be ChatActivity with its peer profile already set; a level below 1,
        // such as 0, is stored as 1.
        V2TIMUserFullInfo userFullInfo = ((ChatActivity) activity).v2TIMUserFullInfo;
        nickName = userFullInfo.getNickName();
        this.userLevel = userFullInfo.getLevel();
        if (this.userLevel < 1) {
            this.userLevel = 1;
        }
    }

    /**
     * Stores the peer id under the key peer and the role under USRR_ROLE; onCreate reads both
     * back.
     */
    public static Fragment newInstance(String id, int userRole) {
        Bundle bundle = new Bundle();
        bundle.putString("peer", id);
        bundle.putInt(USRR_ROLE, userRole);
        C2cFragment fragment = new C2cFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered here and removed in onDestroy; onRecvNewMessage compares each
        // sender id with peer.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        peer = getArguments().getString("peer");
        mUserRole = getArguments().getInt(USRR_ROLE);
        createConversationManager();
        EventBus.getDefault().register(this);
    }

    private void getMessageRecord(int count, V2TIMMessage laterMsg) {
        // A null laterMsg asks for the newest count messages, otherwise for messages older than
        // it; the code takes the last element as the next cursor, treating the list as newest
        // first.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(peer, count, laterMsg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (messages == null || v2TIMMessages.isEmpty()) return;
                C2cFragment.this.laterMsg = v2TIMMessages.get(v2TIMMessages.size() - 1);
                for (V2TIMMessage v2TIMMessage : v2TIMMessages) {
                    parseMsg(v2TIMMessage);
                }
                // Appends at the end, the top of the reversed list, because these are older than
                // anything shown; with 7 shown and 7 loaded, positions 7 to 13 are notified.
                if (!temps.isEmpty()) {
                    int start = messages.size();
                    int added = C2cFragment.this.temps.size();
                    messages.addAll(C2cFragment.this.temps);
                    C2cFragment.this.temps.clear();
                    c2cAdapter.notifyItemRangeInserted(start, added);
                }

            }

            @Override
            public void onError(int code, String desc) {
                Log.d("消息中心", "get message failed. code: " + code + " errmsg: " + desc);
            }
        });
    }

    V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // Any received message, even one from another user, switches the loading pager to
            // success.
            getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_SUCCESS);
            //解析信息
            if (msg.getUserID().equals(peer))
                parseMsg(msg);
            // Only messages sent by the peer are staged; any other message leaves temps empty and
            // returns here.
            if (temps == null || temps.isEmpty()) return;
            //通知适配器刷新数据
            messages.addAll(0, temps);
            // temps.size() is read before temps is cleared, so this order must stay.
            c2cAdapter.notifyItemRangeInserted(0, temps.size());
            temps.clear();
            linearLayoutManager.scrollToPositionWithOffset(0, 5);
        }


    };


    /**
     * Sticky, so a draft posted before registration is still delivered; removing it after reading
     * applies it only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void noSendChatMessageEvent(NoSendChatMessageEvent event) {
        oldMessage=event.chatString;
        EventBus.getDefault().removeStickyEvent(event);

    }

    /**
     * A tap on an avatar opens that user's home page; long presses and empty ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickEvent(HeadViewClick headViewClick) {
        if (headViewClick == null) return;
        if (headViewClick.isLongClick()) return;
        String id = headViewClick.getId();
        if (com.eltevik.spring.utils.tool.TextUtils.isEmpty(id)) return;
        UserHomePageActivity.open(id);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOfflineEvent(KickedOfflineEvent event){
        // Shown on the top activity; confirming finishes the host activity if the fragment is
        // still attached.
        DialogUtil.showDialogNoCancel(ActivityUtils.getTopActivity(), (dialog, which) -> {
            if(getActivity()!=null)
                getActivity().finish();
        }, "您的账号在另一设备登录", "确定");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSigExpiredEvent(UserSigExpiredEvent event){
        // Same pattern as the kicked-offline dialog, with a login-timeout message.
        DialogUtil.showDialogNoCancel(ActivityUtils.getTopActivity(), (dialog, which) -> {
            if(getActivity()!=null)
                    getActivity().finish();
        }, "登录超时,请重新登录", "确定");
    }
    /**
     * 初始化TIM
     */
    private void initTIM() {
        // A missing id, or the literal null, triggers a login before the first history page loads;
        // otherwise history loads at once, and a failed login only shows a toast.
        String loginUserId = V2TIMManager.getInstance().getLoginUser();
        if (loginUserId == null || RETURN_VALUE_NULL.equals(loginUserId)) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    getMessageRecord(NUM_MESSAGE_RECORD, null);
                }

                @Override
                public void onError(int code, String desc) {
                    Log.d(TAG, "onError: 腾讯登录失败");
                    ToastUtils.showCustomeShortToast("登录失败，请重试");
                }
            });
        } else {
            getMessageRecord(NUM_MESSAGE_RECORD, null);
        }
    }

    /**
     * 将消息转换为信件
     */
    private void parseMsg(V2TIMMessage msg) {
        // Every parsed message marks the whole peer conversation read, including history and the
        // user's own sent messages.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(peer, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("所有消息已读");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(desc);
            }
        });
        // Messages are staged even before `createConversationManager` has stored the
        // conversation. A stored conversation that is not C2C stages nothing.
        if (v2TIMConversation != null && v2TIMConversation.getType() != V2TIMConversation.V2TIM_C2C) return;
        PersonLetter perLetter = new PersonLetter();
        perLetter.setTIMMessage(msg);
        perLetter.setTime(msg.getTimestamp());
        int type = msg.getElemType();
        perLetter.setSelf(msg.isSelf());
        if (msg.isSelf()) {
            // Self fields come from the stored login user; level and type are strings parsed as
            // numbers, so non-numeric values throw NumberFormatException.
            perLetter.setNickName(loginUser.getUser_nickname());
            perLetter.setImgHead(loginUser.getUser_img());
            perLetter.setfId(loginUser.getUser_id());
            perLetter.setUserLevel(Long.parseLong(loginUser.getUser_level()));
            perLetter.setUserRole(Integer.parseInt(loginUser.getUser_type()));
        } else if (!com.eltevik.spring.utils.tool.TextUtils.isEmpty(nickName)) {
            //收信人信息
            perLetter.setNickName(nickName);
            perLetter.setImgHead(msg.getFaceUrl());
            perLetter.setUserLevel(userLevel);
            perLetter.setUserRole(mUserRole);
            perLetter.setfId(peer);
        }
        // Only text and image messages are staged; other element types are dropped here.
        if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || type == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            setPerLetter(msg, type, perLetter);
        }
    }

    /**
     * Sets the content and type for the element kind, then stages the letter in temps for the
     * caller to publish.
     */
    private void setPerLetter(V2TIMMessage msg, int type, PersonLetter personLetter) {
        if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            V2TIMTextElem textElem = msg.getTextElem();
            personLetter.setContent(textElem.getText());
            personLetter.setType(type);
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            personLetter.setType(type);
            V2TIMImageElem imageElem = msg.getImageElem();
            personLetter.setImgList((ArrayList<V2TIMImage>) imageElem.getImageList());
        } else if (type == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            V2TIMFaceElem v2TIMFaceElem = msg.getFaceElem();
            personLetter.setType(type);
            personLetter.setFaceData(new String(v2TIMFaceElem.getData()));
            personLetter.setFaceIndex(v2TIMFaceElem.getIndex());
        }
        temps.add(personLetter);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no cursor yet nothing is requested; the refresh spinner is finished right away in
        // both cases, not when the page arrives.
        if (laterMsg != null) {
            getMessageRecord(NUM_MESSAGE_RECORD, laterMsg);
        }
        this.refreshLayout.finishRefresh();
    }


}
