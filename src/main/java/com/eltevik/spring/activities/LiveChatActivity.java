/*
 * Runs the live-broadcast room screen. It fetches the media's program schedule, picks the entry
 * airing now and loads that column's details. It then plays the live stream either as audio
 * through the shared SpringAudioServiceController or as video through a TXLivePlayer bound to the
 * video view. The boolean audioOn selects the mode and isPlaying mirrors the play button; many
 * click, lifecycle and network handlers read and write both. A group chat fragment, a topic panel
 * and a gift overlay sit beside the player, and messages on mHandler sequence the gift animations
 * and combo sends. EventBus delivers gift, text-size, goods, reminder and network events once
 * onCreate has registered.
 */
package com.eltevik.spring.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.adapter.ChatHostRVAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.ADBean;
import com.eltevik.spring.bean.ColumnDataEntity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.GetGiftDataEvent;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.MoreListShare;
import com.eltevik.spring.bean.SendGiftBean;
import com.eltevik.spring.bean.SendGiftDataEvent;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.common.AdUtil;
import com.eltevik.spring.events.BigTextEvent;
import com.eltevik.spring.events.ChatRoomGoodsDataEvent;
import com.eltevik.spring.events.GiftHostEvent;
import com.eltevik.spring.events.NoNetConnectEvent;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.gift.LiveGiftPopupWindow;
import com.eltevik.spring.gift.SendGiftView;
import com.eltevik.spring.gift.SmallGift;
import com.eltevik.spring.handler.AlertHandler;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioService;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.message.GroupMsgFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.CollectUtils;
import com.eltevik.spring.utils.HotLineUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.AppUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.BigTextUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.DownTimeHelper;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.HttpUtil;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.ScreenListener;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.eltevik.spring.utils.tool.ViewParamsUtils;
import com.eltevik.spring.views.CleanTopicCell;
import com.eltevik.spring.views.RoundView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IAudioPlayer so the audio service can call update, updateProgress and programChange.
 * It implements PlayVideoStopListener so AlertHandler can pause video through onVideoFinish. Both
 * hooks are installed in onCreate and removed in onDestroy.
 */
public class LiveChatActivity extends BaseActivity implements IAudioPlayer, AlertHandler.PlayVideoStopListener {

    @BindView(R.id.rl_live_player)
    RelativeLayout rlLivePlayer;

    /**
     * Bundle keys under which initGroupMsgFragment hands the chat room id and the media id to
     * GroupMsgFragment.
     */
    public final static String CHAT_ROOM_ID = "chat_room_id";
    /**
     * Request code for MoreListActivity; onActivityResult routes RESULT_OK results only when they
     * carry this code.
     */
    private static final int REQUEST_CODE_MORE = 2;
    public static final String CHAT_ROOM_MEDIA_ID = "CURRENT_MEDIA_ID";
    /**
     * Intent extra keys read in onCreate. SOURCE is also the extra that MoreListActivity returns,
     * which onActivityResult compares against the SOURCE_* values below.
     */
    public static final String ROOM_ID = "room_id";
    public static final String LIVE_URL = "live_url";
    public static final String LIVE_SWITCH = "live_switch";
    public static final String MEDIA_ID = "media_id";
    public static final String SOURCE = "source";
    public static final String VIDEO_LIVE_URL = "video_live_url";
    /**
     * Values of the SOURCE extra. queryColumnInfo takes the video URL from the column data for
     * SOURCE_PLAY and from the VIDEO_LIVE_URL extra for SOURCE_COMMUNITY, and onActivityResult
     * chooses where to go back to by these values.
     */
    public static final String SOURCE_CHANNEL = "channel";//专栏
    public static final String SOURCE_COMMUNITY = "community";//社区
    public static final String SOURCE_PLAY = "play_controller";//播放控制页
    public static final String SOURCE_RADIO = "radio_list";//节目单
    @BindView(R.id.bg_live_play)
    ImageView bgLivePlay;
    @BindView(R.id.ll_live_controller)
    LinearLayout llLiveController;
    @BindView(R.id.iv_switch_video_voice)
    ImageView ivSwitchVideoVoice;
    @BindView(R.id.ll_live_count)
    LinearLayout llLiveCount;
    @BindView(R.id.tv_live_collect)
    TextView tvLiveCollect;

    String TAG = LiveChatActivity.class.getSimpleName();
    @BindView(R.id.rl_live_chat_continue_click)
    RelativeLayout rlLiveChatContinueClick;
    @BindView(R.id.roundView_gift_live_chat)
    RoundView roundViewGiftLiveChat;
    @BindView(R.id.sendGiftView_live_chat)
    SendGiftView sendGiftViewLiveChat;
    @BindView(R.id.small_gift_two)
    SmallGift smallGiftTwo;
    @BindView(R.id.small_gift_three)
    SmallGift smallGiftThree;
    @BindView(R.id.small_gift_one)
    SmallGift smallGiftOne;
    /**
     * Looked up by hand in setContentView rather than bound by ButterKnife; holds the horizontal
     * row of host avatars that showHostInfo fills.
     */
    RecyclerView rvLiveHost;
    @BindView(R.id.tv_gift_count_two)
    TextView giftCountTwo;
    @BindView(R.id.tv_gift_count_three)
    TextView giftCountThree;
    @BindView(R.id.tv_gift_count_one)
    TextView giftCountOne;
    @BindView(R.id.tv_topic_name)
    TextView tv_topic_name;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.sl_topic)
    ScrollView sl_topic;
    @BindView(R.id.iv_close_curtopic)
    ImageView ivCloseCurtopic;
    @BindView(R.id.iv_live_new_topic)
    ImageView ivLiveNewTopic;
    /**
     * 来源页面
     */
    private String mSource;
    /**
     * Whether the UI treats the stream as playing, in whichever mode is active. It starts true,
     * but onCreate overwrites it with the audio service's state. After that, update() keeps it in
     * step with the service while no topic clip is playing.
     */
    private boolean isPlaying = true;
    private Intent intent;
    private Dialog loadingDialog;
    private ImageView loadingImg;
    private CleanTopicCell cleanTopicCell;
    private boolean mHasVideoLive;
    private String groupId;
    private ColumnDataEntity columnData;
    private String liveProgramName;
    private String liveMediaName;
    /**
     * Taken from the schedule entry that getLiveProgram finds airing. Topic, collect, share and
     * column navigation use them, and they stay unset until a match is found.
     */
    private String programId;
    private String columnId;
    private boolean switchProgram;
    private String phoneNum;
    private List<UserHostBean> hostsList;
    /**
     * Whether the overlay controls on the video are shown; each tap on the video view flips it.
     */
    private boolean isShowHint = true;
    /**
     * True in audio mode, false in video mode. The video player's play-begin event clears it, and
     * its end and disconnect events set it again, as does playAudio.
     */
    private boolean audioOn = true;
    private String mMediaId;
    /**
     * Schedule for the media, as returned by getProgram. medias is rebuilt from it with one Media
     * per entry, so the two lists share indexes and liveIndex points into both.
     */
    private final List<ColumnEntity> programList = new ArrayList<>();
    private final ArrayList<Media> medias = new ArrayList<>();
    private String liveUrl;
    public String videoLiveUrl;
    private boolean isCollect;
    private ChatHostRVAdapter hostRVAdapter;
    private int collectNum;
    /**
     * Index of the entry that getLiveProgram found airing; it stays 0 until a match is found and
     * keeps its old value when a later search finds none.
     */
    private int liveIndex;
    private String audioLiveUrl;
    /**
     * Measured size of the root layout, captured when the window gains focus; fullScreen uses it
     * to build activityParams.
     */
    public int activityWidth;
    public int activityHeight;
    private TXLivePlayer mLivePlayer;
    private SimpleDateFormat sd;
    private ScreenListener screenListener;
    private SpringAudioServiceController audioServiceController;
    /**
     * IS_SOUND_PLAY is true while a topic sound clip owns the audio service, which makes update()
     * leave the live play button alone. IS_NEED_REPLAY records that live audio was playing before
     * topic audio took over, so it can be resumed later.
     */
    private boolean IS_SOUND_PLAY;
    private boolean IS_NEED_REPLAY;
    private LoginUserEntity loginUser;
    public RelativeLayout.LayoutParams activityParams;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.tv_program_listen_back)
    TextView tvProgramListenBack;
    private int receiveSmallGiftTwo;// 长连接返回的数量
    private List<SendGiftBean> sendGiftBeanList;
    private int smallGiftTwoCount = 1;// 显示数量
    private int receiveSmallGiftThree;
    private int smallGiftThreeCount = 1;
    private boolean mIsBigText;

    /**
     * Set by the event(String) subscriber after it has already paused the video. The next onStop
     * then skips its own pauseLive once and clears the flag.
     */
    private boolean mHasReciverTokenAuthenticatorMessage = false;
    private LinearLayout mLlTextStandard;
    private TextView mTvTextStandard;
    /**
     * Set by onBigTextEvent so that setBigTextPoint shows the font-size label, which clears it
     * again. getLiveProgram also reads it to decide whether to rebuild the host adapter.
     */
    private boolean mChangeTextSize = false;
    /**
     * Gift picked in the gift popup. giftCount counts the combo taps on the round button, and
     * sendGiftCount is the quantity that message 10004 will send; message 10004 resets
     * sendGiftCount to 1 after each send.
     */
    public SendGiftBean currentSendGiftBean;
    public int giftCount = 1;
    public int sendGiftCount = 1;
    @BindView(R.id.rl_live_host)
    RelativeLayout rlLiveHost;
    @BindView(R.id.iv_live_topic)
    ImageView ivLiveTopic;
    private TopicEntity topicJson;
    @BindView(R.id.view_bg)
    View view_bg;
    @BindView(R.id.rl_live_offline)
    RelativeLayout rlLiveOffline;
    @BindView(R.id.iv_refresh_retry)
    ImageView ivRefreshRetry;
    @BindView(R.id.tv_offline_instruct)
    TextView tvOfflineInstruct;
    @BindView(R.id.iv_play_pause)
    ImageView ivPlayPause;
    @BindView(R.id.activity_live_player)
    RelativeLayout activityLivePlayer;
    @BindView(R.id.rl_live_top)
    RelativeLayout rlLiveTop;
    @BindView(R.id.iv_live_msg)
    ImageView ivLiveMsg;
    @BindView(R.id.ll_live_curtopic)
    LinearLayout llLiveCurtopic;
    @BindView(R.id.iv_live_fullscreen)
    ImageView ivLiveFullscreen;
    @BindView(R.id.ll_play_pause_top)
    LinearLayout llPlayPauseTop;
    @BindView(R.id.iv_play_pause_top)
    ImageView ivPlayPauseTop;
    @BindView(R.id.tv_play_state)
    TextView tvPlayState;
    @BindView(R.id.iv_live_open_pic)
    ImageView ivLiveOpenPic;
    @BindView(R.id.tv_column_community)
    TextView tvColumnCommunity;
    @BindView(R.id.ll_column_listen_bg)
    LinearLayout mLlColumnListenBg;
    @BindView(R.id.iv_live_gift_full)
    ImageView ivLiveGiftFull;
    @BindView(R.id.iv_live_emot_full)
    ImageView ivLiveEmotFull;
    @BindView(R.id.iv_live_input_full)
    ImageView ivLiveInputFull;
    @BindView(R.id.ll_live_input_full)
    LinearLayout llLiveInputFull;
    @BindView(R.id.tv_live_column_name_top)
    TextView tvLiveColumnNameTop;
    @BindView(R.id.tv_live_column_name)
    TextView tvLiveColumnName;
    @BindView(R.id.iv_live_back)
    ImageView ivLiveBack;
    @BindView(R.id.iv_live_share_top)
    ImageView ivLiveShareTop;
    @BindView(R.id.tv_live_during)
    TextView tvLiveDuring;

    @BindView(R.id.rl_live_offline_bottom)
    RelativeLayout rlLiveOfflineBottom;
    @BindView(R.id.iv_live_return)
    ImageView ivLiveReturn;
    @BindView(R.id.iv_offline_pic)
    ImageView ivOfflinePic;
    @BindView(R.id.tv_offline_hint)
    TextView tvOfflineHint;

    @BindView(R.id.iv_live_collection)
    ImageView iv_live_collection;
    /**
     * Shop icon, shown when an ad or a chat-room goods message carries a goods URL; mAdBean holds
     * that link.
     */
    private ImageView mGoodShopIcon;
    private ADBean mAdBean;
    @BindView(R.id.tv_live_join)
    TextView tvLiveJoin;

    /**
     * Spaces the host avatars: each item gets half the space on both sides and the full space on
     * top, and the first item gets the full space on its left. With space 20 px, the first item's
     * offsets are left 20, right 10, top 20, and each later item's are left 10, right 10, top 20,
     * so neighbours sit 20 px apart.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space / 2;
            outRect.right = space / 2;

            outRect.top = space;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = space;
            }
        }
    }

    /**
     * Called by the audio service while it plays. If the video player and the audio service are
     * both playing, the audio is paused so only the video is heard, and the bottom button shows
     * the pause icon.
     */
    @Override
    public void updateProgress() {
        if (mLivePlayer != null && mLivePlayer.isPlaying() && audioServiceController.isPlaying()) {
            audioServiceController.pause();
            ivPlayPause.setImageResource(R.drawable.ic_pause_white_80);
        }
    }

    @Override
    public void updateBuffer(int percent) {

    }

    @Override
    public void playFinish() {

    }

    @Override
    public void playing(String mediaUrl) {
    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    /**
     * Message codes without literal cases in mHandler. The literal codes 10001 to 10003 remove the
     * three small gift views, 10004 sends the pending combo gift, 10005 and 10011 step the
     * incoming gift counters, and 10006 alternates the column and replay labels.
     */
    private static final int BIG_TEXT_HIDE = 10009;
    private static final int GET_AD_DATA_SHOW = 10008;

    /**
     * The callback runs on the main looper, so each case may touch views directly. Returning false
     * lets the Handler's own handleMessage run after this callback.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:// 礼物1移除
                    // Each removal case checks visibility first, so a late message for a view that
                    // is already hidden does nothing.
                    if (smallGiftTwo.getVisibility() == View.VISIBLE) {
                        outAnimation(smallGiftTwo);
                        smallGiftTwo.setVisibility(View.GONE);
                        smallGiftTwo.setCancelAnim();
                    }
                    break;
                case 10002:// 礼物2移除
                    if (smallGiftThree.getVisibility() == View.VISIBLE) {
                        outAnimation(smallGiftThree);
                        smallGiftThree.setVisibility(View.GONE);
                        smallGiftThree.setCancelAnim();
                    }
                    break;
                case 10003:// 礼物3移除
                    if (smallGiftOne.getVisibility() == View.VISIBLE) {
                        outAnimation(smallGiftOne);
                        smallGiftOne.setVisibility(View.GONE);
                        smallGiftOne.setCancelAnim();
                    }
                    break;
                case 10004://点击礼物后发送并移除
                    Log.d(TAG, "handleMessage: " + sendGiftCount);
                    // Sends the combo total built up by taps and posts it to other subscribers. It
                    // then clears the combo state, hides the tap overlay and removes the outgoing
                    // gift view through 10003. Removing pending 10004 messages keeps a second send
                    // from firing for the same combo.
                    sendAnchorGift(currentSendGiftBean.getAnchorID(), currentSendGiftBean.getGiftID(), sendGiftCount);

                    currentSendGiftBean.setCount(sendGiftCount);
                    EventBus.getDefault().post(new SendGiftDataEvent(currentSendGiftBean));
                    sendGiftCount = 1;
                    rlLiveChatContinueClick.setVisibility(View.GONE);
                    mHandler.sendEmptyMessage(10003);
                    mHandler.removeMessages(10004);
                    break;
                case 10005:
                    // Steps the count shown on smallGiftTwo from 1 up to the received total, one
                    // step every 500 ms, then schedules removal 2400 ms later. With a total of 3,
                    // the view shows 1, 2 and 3 at about 200, 700 and 1200 ms after arrival. At
                    // 1700 ms it finds 4 > 3, resets the counter and is removed near 4100 ms.
                    if (smallGiftTwoCount <= receiveSmallGiftTwo) {
                        smallGiftTwo.setGiftCount(smallGiftTwoCount);
                        mHandler.sendEmptyMessageDelayed(10005, 500);
                        smallGiftTwoCount++;
                    } else {//超过接收的最大数量 就停止数字动画
                        smallGiftTwoCount = 1;
                        mHandler.sendEmptyMessageDelayed(10001, 2400);
                    }
                    break;
                case 10006:
                    // Clearing queued 10006 messages before rescheduling keeps a single
                    // alternation loop alive. Every 3 s the visible label slides out and the other
                    // slides in; if neither label is visible, the loop stops.
                    mHandler.removeMessages(10006);
                    if (tvColumnCommunity.getVisibility() == View.VISIBLE) {
                        columnProgramInOutAnim(R.anim.test_out, tvColumnCommunity, View.GONE);
                        columnProgramInOutAnim(R.anim.test_in, tvProgramListenBack, View.VISIBLE);

                        mHandler.sendEmptyMessageDelayed(10006, 3000);
                    } else if (tvProgramListenBack.getVisibility() == View.VISIBLE) {
                        columnProgramInOutAnim(R.anim.test_out, tvProgramListenBack, View.GONE);
                        columnProgramInOutAnim(R.anim.test_in, tvColumnCommunity, View.VISIBLE);

                        mHandler.sendEmptyMessageDelayed(10006, 3000);
                    }
                    break;
                case 10011:
                    // The same counting loop as 10005, here for smallGiftThree, stepping every 400
                    // ms before the 2400 ms removal delay.
                    if (smallGiftThreeCount <= receiveSmallGiftThree) {
                        smallGiftThree.setGiftCount(smallGiftThreeCount);
                        mHandler.sendEmptyMessageDelayed(10011, 400);
                        smallGiftThreeCount++;
                    } else {
                        smallGiftThreeCount = 1;
                        mHandler.sendEmptyMessageDelayed(10002, 2400);
                    }
                    break;
                case GET_AD_DATA_SHOW:
                    getAdData();
                    break;
                case BIG_TEXT_HIDE:
                    // Hides the font-size label that setBigTextPoint showed two seconds earlier.
                    mLlTextStandard.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    /**
     * The resource must load as a ScaleAnimation, or the cast throws. The final visibility is
     * applied right after the animation starts, so the label's visibility state changes at once
     * while the animation plays.
     */
    private void columnProgramInOutAnim(int animResId, TextView target, int visibility) {
        ScaleAnimation anim = (ScaleAnimation) AnimationUtils.loadAnimation(LiveChatActivity.this, animResId);
        target.startAnimation(anim);
        target.setVisibility(visibility);
    }

    /**
     * Shows an incoming gift in a small gift slot: smallGiftTwo when it is hidden, otherwise
     * smallGiftThree, which is reused even if it is still showing. The received quantity is stored
     * for the counting loop, and the bean's count is set to 1 so the view starts from one. Gifts
     * with a count of zero or less are added to the list but not shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getGiftData(GetGiftDataEvent giftDataEvent) {
        SendGiftBean sendGiftBean = giftDataEvent.sendGiftBean;
        //后面有可能出现俩个礼物同时显示的情况
        sendGiftBeanList.add(sendGiftBean);

        if (sendGiftBean.getCount() > 0) {
            if (smallGiftTwo.getVisibility() == View.GONE) {
                receiveSmallGiftTwo = sendGiftBean.getCount();
                sendGiftBean.setCount(1);
                loadGift(sendGiftBean, smallGiftTwo);
                mHandler.sendEmptyMessageDelayed(10005, 200);
            } else {
                receiveSmallGiftThree = sendGiftBean.getCount();
                sendGiftBean.setCount(1);
                loadGift(sendGiftBean, smallGiftThree);
                mHandler.sendEmptyMessageDelayed(10011, 200);
            }
        }
    }

    /**
     * With no host data, a single selected placeholder host with a null id is added so the popup
     * has a recipient. Choosing a gift shows it in smallGiftOne and opens the combo overlay with
     * its ring reset. It also schedules message 10004 to send the gift after 3 s, a deadline that
     * further taps push back.
     */
    private void showGiftPopupWindow() {
        if (hostsList == null || hostsList.size() <= 0) {
            UserHostBean userHostBean = new UserHostBean();
            userHostBean.setSelect(true);
            userHostBean.setFHostId(null);
            userHostBean.setFHostName("泉眼");
            hostsList.add(userHostBean);
        }
        LiveGiftPopupWindow giftPopupWindow = new LiveGiftPopupWindow(this, hostsList);
        giftPopupWindow.showAtLocation((View) findViewById(R.id.activity_live_player), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        giftPopupWindow.setSendGiftListen((view, sendGiftBean) -> {
            currentSendGiftBean = sendGiftBean;
            giftCount = 1;
            sendGiftCount = 1;
            loadGift(sendGiftBean, smallGiftOne);
            giftPopupWindow.dismiss();
            //加个打赏点击连成一个数量连线
            rlLiveChatContinueClick.setVisibility(View.VISIBLE);
            roundViewGiftLiveChat.setAngle(0);
            mHandler.sendEmptyMessageDelayed(10004, 3000);

        });
    }

    private void loadGift(SendGiftBean sendGiftBean, SmallGift smallGift) {
        smallGift.setGiftData(sendGiftBean);
        pingYiAnimation(smallGift);
    }

    /**
     * Posts the gift to the server on the io scheduler and only logs the outcome on the main
     * thread. The on-screen animation and the SendGiftDataEvent do not wait for this result. The
     * user id is read from the logged-in user at call time.
     */
    private void sendAnchorGift(String anchorId, String giftId, int count) {
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .sendGift(user_id, anchorId, mMediaId, giftId, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean t) {
                        LogUtils.d(TAG, "onSuccess: 发送礼物成功！"+t.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtils.d(TAG, "onError: ");
                    }
                });
    }

    /**
     * 礼物出现动画效果
     */
    private void pingYiAnimation(SmallGift smallGift) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.in_from_left);
        // The view is made visible before the animation starts so the slide-in is drawn.
        smallGift.setVisibility(View.VISIBLE);
        smallGift.startAnimation(animation);
    }

    /**
     * 礼物消失动画效果
     */
    private void outAnimation(SmallGift smallGift) {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_to_left);
        smallGift.startAnimation(animation);
        smallGift.setVisibility(View.GONE);
    }

    /**
     * Order matters here. Views must be bound before EventBus registration, because a sticky
     * BigTextEvent is delivered during register and its handler touches bound views. Intent extras
     * and loginUser must be read before checkNet calls getProgram. The audio controller must be
     * fetched before its play state is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static flag on SpringAudioService, raised for the lifetime of this screen and cleared
        // again in onDestroy.
        SpringAudioService.mNowInLivingRoom = true;
        setContentView();
        // Must exist before EventBus registration, since getGiftData appends to it.
        sendGiftBeanList = new ArrayList<>();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRoundView();

        setColumnListenBackBg(mIsBigText);
        // Starts the label alternation loop handled by message 10006.
        mHandler.sendEmptyMessage(10006);
        rlLiveChatContinueClick.setOnTouchListener((view, event) -> true);
        //礼物第一次进入的点击提示

        SharedPreferences shared = getSharedPreferences("first_come_in_gift", MODE_PRIVATE);
        // On the first entry the flag is written as true; later entries find it already set and
        // write nothing.
        boolean click_gift = shared.getBoolean("click_gift", false);
        if (!click_gift) {
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("click_gift", true);
            editor.apply();
        }
        // Pushes the top bar below the status bar by the status bar's height. The params object is
        // changed in place and takes effect when the view is next laid out.
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) rlLiveTop.getLayoutParams();
        int statusBarHeight = StatusBarHeightUtil.getStatusBarHeight(this);
        topParams.topMargin = statusBarHeight;
        mMediaId = getIntent().getStringExtra(MEDIA_ID);
        groupId = getIntent().getStringExtra(ROOM_ID);
        liveUrl = getIntent().getStringExtra(LIVE_URL);
        videoLiveUrl = getIntent().getStringExtra(VIDEO_LIVE_URL);
        mSource = getIntent().getStringExtra(SOURCE);
        showFirstPoint();
        loginUser = LoginUserUtil.getLoginUser(this);
        loadingDialog = DialogUtil.customLoadingDialogWhiteInfo(this, "正在努力加载中...");
        loadingImg = loadingDialog.findViewById(R.id.img);
        audioServiceController = SpringAudioServiceController.getInstance();
        audioServiceController.addAudioPlayer(LiveChatActivity.this);

        // Seeds isPlaying from the shared audio service, so a stream that is already playing when
        // the room opens is shown as playing.
        isPlaying = audioServiceController.isPlaying();
        // fl_content is not one of the view ids that checkNet switches on, so its default branches
        // apply. On a non-mobile connection it hides the offline panel and loads the schedule. On
        // mobile data it shows the loading dialog and loads the schedule. Offline it shows both
        // offline panels.
        checkNet(fl_content); // 检查网络
        // Runs after checkNet and can show the offline panel again. Offline it shows the
        // no-network text. On mobile data with useMobileDataPlay stored as false, it shows the
        // data-charge notice with a continue icon.
        playAudioFirst();
        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Sizes the player area for audio mode, matching the initial true value of audioOn.
        initAudioAndVideoView(true);

        // With a room id from the intent, the chat opens now; otherwise queryColumnInfo opens it
        // once the column data supplies one.
        if (!TextUtils.isEmpty(groupId)) {
            initGroupMsgFragment();
        }

        initTopicView();

        screenListener = new ScreenListener(this);

        // Sending the app to the background pauses the video stream through pauseLive; returning
        // to the foreground does not resume it.
        AppUtils.registerAppStatusChangedListener(this, new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground() {
            }

            @Override
            public void onBackground() {
                pauseLive();
            }
        });

        // Lets AlertHandler call onVideoFinish; onDestroy clears it again.
        AlertHandler.getAlderHandler().setPlayVideoStopListener(this);
    }

    /**
     * Until HAS_CLICK is set in POINT_SHARED, a full-screen dialog is shown and the ad request is
     * queued one second after the dialog's click callback fires. Once the flag is set, the ad is
     * requested at once.
     */
    private void showFirstPoint() {
        SharedPreferences pref = getSharedPreferences("POINT_SHARED", MODE_PRIVATE);
        if (!pref.getBoolean("HAS_CLICK", false)) {
            DialogUtils.fullScreenDialog(LiveChatActivity.this, view -> mHandler.sendEmptyMessageDelayed(GET_AD_DATA_SHOW, 1000));
        } else {
            mHandler.sendEmptyMessage(GET_AD_DATA_SHOW);
        }
    }

    /**
     * Acts only right after onBigTextEvent has set mChangeTextSize. It shows the font-size label
     * with the large or standard caption, clears the flag and hides the label 2 s later through
     * BIG_TEXT_HIDE. The label views are looked up here, so BIG_TEXT_HIDE relies on this method
     * having run first.
     */
    private void setBigTextPoint(boolean isBigText) {
        if (mChangeTextSize) {
            mLlTextStandard = (LinearLayout) findViewById(R.id.ll_text_standard);
            mTvTextStandard = (TextView) findViewById(R.id.tv_text_standard);

            mLlTextStandard.setVisibility(View.VISIBLE);
            if (isBigText) {
                mTvTextStandard.setText("大号字体");
            } else {
                mTvTextStandard.setText("标准字体");
            }
            mChangeTextSize = false;
            mHandler.sendEmptyMessageDelayed(BIG_TEXT_HIDE, 2000);
        }
    }

    /**
     * Creates hostsList and reads the font-size setting before inflating, since later code reads
     * both. The host row gets a horizontal LinearLayoutManager here and receives its adapter later
     * in showHostInfo.
     */
    private void setContentView() {
        hostsList = new ArrayList<>();
        mIsBigText = BigTextUtils.getmTextInstance().getBigText();
        setContentView(R.layout.activity_live_chat);
        ButterKnife.bind(this);
        rvLiveHost = findViewById(R.id.rv_live_host);
        mGoodShopIcon = (ImageView) findViewById(R.id.iv_shop_icon);
        mGoodShopIcon.setOnClickListener(v -> {
        });

        rvLiveHost.setVisibility(View.VISIBLE);
        LinearLayoutManager hostManager = new LinearLayoutManager(this);
        hostManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLiveHost.setLayoutManager(hostManager);
    }

    /**
     * Sticky, so the latest font-size choice arrives as soon as onCreate registers the screen. The
     * switch icon is chosen by mode (a video icon in audio mode, a voice icon in video mode) and
     * by size. The event is then removed so later registrations do not receive it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBigTextEvent(BigTextEvent bigTextEvent) {
        mChangeTextSize = true;
        setBigTextPoint(bigTextEvent.isBigText);
        if (audioOn) {
            setBigSmallLiveView(bigTextEvent.isBigText, R.drawable.radio_live_switch_video_t, R.drawable.ic_live_switch_video);
        } else {
            setBigSmallLiveView(bigTextEvent.isBigText, R.drawable.radio_live_switch_voice_t, R.drawable.ic_live_switch_voice);
        }
        setColumnListenBackBg(bigTextEvent.isBigText);
        if (hostRVAdapter != null) {
            hostRVAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(bigTextEvent);
    }

    /**
     * Large text uses 20 sp titles and 14 sp labels with taller label boxes sized from qb_px_150
     * and qb_px_70. Standard text uses 14 sp and 10 sp with boxes sized from qb_px_120 and
     * qb_px_54.
     */
    private void setColumnListenBackBg(boolean isBigText) {
        if (isBigText) {
            ViewParamsUtils.setViewParams(mLlColumnListenBg, R.dimen.qb_px_220, R.dimen.qb_px_130);
            ViewParamsUtils.setViewParams(tvColumnCommunity, R.dimen.qb_px_150, R.dimen.qb_px_70);
            ViewParamsUtils.setViewParams(tvProgramListenBack, R.dimen.qb_px_150, R.dimen.qb_px_70);

            tvLiveColumnName.setTextSize(20);
            tvLiveColumnNameTop.setTextSize(20);
            tvColumnCommunity.setTextSize(14);
            tvProgramListenBack.setTextSize(14);
        } else {
            ViewParamsUtils.setViewParams(mLlColumnListenBg, R.dimen.qb_px_220, R.dimen.qb_px_106);
            ViewParamsUtils.setViewParams(tvColumnCommunity, R.dimen.qb_px_120, R.dimen.qb_px_54);
            ViewParamsUtils.setViewParams(tvProgramListenBack, R.dimen.qb_px_120, R.dimen.qb_px_54);

            tvLiveColumnName.setTextSize(14);
            tvLiveColumnNameTop.setTextSize(14);
            tvColumnCommunity.setTextSize(10);
            tvProgramListenBack.setTextSize(10);
        }
    }

    /**
     * Each tap on the round combo button adds one to giftCount and then checks the total cost
     * against the user's points, using currentSendGiftBean set by the gift popup. With a 10-point
     * gift and 25 points, the first tap gives 2 × 10 = 20 ≤ 25, so two will be sent. The next tap
     * gives 3 × 10 = 30 > 25, so a toast appears and sendGiftCount stays 2. A successful tap
     * restarts the 3 s send timer and cancels any pending removal of smallGiftOne.
     */
    private void initRoundView() {
        roundViewGiftLiveChat.setOnClickListener(v -> {
            // 先累加数量再判断积分是否足够
            if (++giftCount * currentSendGiftBean.getGiftPoint() <= currentSendGiftBean.getAllCore()) {
                sendGiftCount = giftCount;
                smallGiftOne.setGiftCount(giftCount);
                roundViewGiftLiveChat.setAngle(0);

                mHandler.removeMessages(10004);
                mHandler.sendEmptyMessageDelayed(10004, 3000);

                mHandler.removeMessages(10003);

                sendGiftViewLiveChat.setVisibility(View.VISIBLE);
                sendGiftViewLiveChat.addGiftIcon(currentSendGiftBean.getGiftImageUrl());
            } else {
                ToastUtils.showShort("没有积分了，赶快去做任务赚积分吧！");
            }
        });
    }

    /**
     * 设置 屏幕锁定或解锁
     * true 音频 解锁   false  视频
     *
     * @param isAudio
     */
    private void setScreenOnOrNor(boolean isAudio) {
        if (isAudio) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 按音频或视频模式计算播放区域高度
     *
     * @param isAudio
     */
    private void initAudioAndVideoView(boolean isAudio) {
        if (isAudio) {
            // Heights scale the screen width against a 750-unit design width: 340 units in audio
            // mode and 422 in video mode. On a 1080 px wide screen that gives 1080 / 750 × 340 =
            // 489.6, truncated to 489 px, and 1080 / 750 × 422 = 607.68, truncated to 607 px. The
            // offline panel gets the same height so it covers the player.
            float aHeight = ScreenUtils.getScreenWidth(this) / 750f * 340;
            int audioHeight = (int) aHeight;
            rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, audioHeight));
            rlLiveOffline.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, audioHeight));

        } else {
            float vHeight = ScreenUtils.getScreenWidth(this) / 750f * 422;
            int videoHeight = (int) vHeight;
            rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
            rlLiveOffline.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
        }
    }

    /**
     * Builds the topic cell once and adds it to the topic scroll view, where it stays hidden until
     * getLiveTopic has data. Its callbacks hand the audio service back and forth between topic
     * media and the live stream, using IS_SOUND_PLAY and IS_NEED_REPLAY.
     */
    private void initTopicView() {
        cleanTopicCell = new CleanTopicCell(this, true);
        cleanTopicCell.setBottomView(View.GONE);
        cleanTopicCell.setHeadView(View.GONE);
        sl_topic.addView(cleanTopicCell);
        cleanTopicCell.setTopicCellListener(new CleanTopicCell.TopicCellListener() {
            @Override
            public void goToColumn(String FColumnId) {
                ColumnActivity.open(FColumnId, "community", 19);
            }


            @Override
            public void soundListener(boolean isPlaying, ImageView imageView, SoundBean soundBean) {
                topicSoundPlay(isPlaying, imageView, soundBean);
            }

            @Override
            public void audioListener(boolean isPlaying, RelativeLayout view, TopicEntity topicEntity) {
                // Starting topic audio pauses live audio and remembers whether it was playing;
                // stopping topic audio reloads the live list only if it was.
                if (isPlaying) {
                    topicEntity.setPlaying("1");
                    if (audioServiceController.isPlaying()) {  //暂停之前的音频
                        IS_NEED_REPLAY = true;
                        audioServiceController.pause();
                    } else {
                        IS_NEED_REPLAY = false;
                    }

                } else {
                    topicEntity.setPlaying("0");
                    if (IS_NEED_REPLAY) {
                        playLatestAudio();
                    }
                }
            }

            @Override
            public void goToSound(String mediaId, ImageView imageView) {
                //点击播放键开始播放
                imageView.setImageResource(R.drawable.ic_pause_white_195);
                IS_SOUND_PLAY = true;
            }

            // The length filter caps the text shown in the cell at 2000 characters.
            @Override
            public void textMaxLength(String voiceUrl, TextView textContent) {
                textContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
                textContent.setText(voiceUrl);
            }

            @Override
            public void goToVideoPlayer(String localVideoUrl, ImageView ivPlayerImage, boolean isLive) {

            }
        });
        cleanTopicCell.setVisibility(View.GONE);
    }

    /**
     * Playing a clip loads it as a one-item list only when the service is not already on that
     * media id, so tapping the same clip again does not restart it. Stopping a clip pauses the
     * service and, if the live stream was marked as playing, reloads the live list through
     * startPlay.
     */
    private void topicSoundPlay(boolean isPlay, ImageView imageView, SoundBean soundBean) {
        if (isPlay) {
            imageView.setImageResource(R.drawable.ic_pause_white_195);
            Media currentMedia = audioServiceController.getCurrentMedia();
            if (currentMedia == null || !currentMedia.getMediaId().equals(soundBean.getFId())) {
                ArrayList<Media> mediaList = new ArrayList<>();
                Media media = Media.fromSoundBean(soundBean);
                mediaList.add(media);
                audioServiceController.loadMedia(mediaList, 0);
                IS_SOUND_PLAY = true;
            }

        } else {
            IS_SOUND_PLAY = false;
            imageView.setImageResource(R.drawable.ic_play_white_195);
            if (audioServiceController.isPlaying()) {
                audioServiceController.pause();
            }

            if (isPlaying) {
                startPlay();
            }
        }
    }

    /**
     * Replaces whatever is in fl_content, so a second call, as from queryColumnInfo, swaps in a
     * fresh chat fragment. commitAllowingStateLoss lets the commit go through even after state is
     * saved, and an IllegalStateException is printed rather than thrown. The gift click hook is
     * set on the same instance after the commit.
     */
    private void initGroupMsgFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            GroupMsgFragment groupMsgFragment = new GroupMsgFragment();
            Bundle bundle = new Bundle();
            bundle.putString(CHAT_ROOM_ID, groupId);
            bundle.putString(CHAT_ROOM_MEDIA_ID, mMediaId);
            groupMsgFragment.setArguments(bundle);
            transaction.replace(R.id.fl_content, groupMsgFragment, GroupMsgFragment.class.getSimpleName());
            transaction.commitAllowingStateLoss();

            groupMsgFragment.setOnGiftImageClick(view -> showGiftPopupWindow());
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 监听用户是否息屏
     */
    @Override
    protected void onStart() {
        super.onStart();

        userOffOrOnScreen();
    }

    /**
     * Starts the screen listener on every onStart. Turning the screen off pauses video through
     * pauseLive, while screen-on and unlock trigger nothing.
     */
    private void userOffOrOnScreen() {
        if (screenListener != null) {
            screenListener.begin(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                }

                @Override
                public void onScreenOff() {
                    pauseLive();
                }

                @Override
                public void onUserPresent() {
                }
            });
        }
    }

    /**
     * 初始化视频播放
     */
    private void initPlayer() {
        // The player is created once and reused; each call rebinds it to the video view and starts
        // the current liveUrl again.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
            mLivePlayer.enableHardwareDecode(true);
        }
        mLivePlayer.setPlayerView(videoView);
        int liveType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        if (liveUrl != null) {
            if (liveUrl.contains("m3u8")) {
                liveType = TXLivePlayer.PLAY_TYPE_VOD_HLS;

            } else if (liveUrl.startsWith("rtmp:") || !liveUrl.contains(".flv")) {
                liveType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else {
                liveType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
            }
        }
        mLivePlayer.startPlay(liveUrl, liveType);

        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                switch (event) {
                    // Playback start hides the cover, the loading dialog and the offline panel,
                    // and clearing audioOn switches the screen into video mode.
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        ivPlayPause.setImageResource(R.drawable.ic_pause_white_80);
                        bgLivePlay.setVisibility(View.GONE);
                        hideLoadingDialog();
                        rlLiveOffline.setVisibility(View.GONE);
                        audioOn = false;
                        break;
                    case 2006: //video playback has ended.
                        // Falls back to audio. It reopens the player area if it was collapsed in
                        // the audio full-screen view, reloads the live audio list unless the
                        // service is already playing, and shows the offline panel.
                        if (audioOn && videoView.getVisibility() == View.GONE) {
                            openPlayView();
                        }
                        bgLivePlay.setVisibility(View.GONE);
                        audioOn = true;
                        if (!audioServiceController.isPlaying()) {
                            playLatestAudio();
                        }
                        showOffline();
                        break;
                    case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                        // A lost connection returns the screen to audio mode without restarting
                        // audio and shows the offline panel.
                        hideLoadingDialog();
                        bgLivePlay.setVisibility(View.GONE);
                        audioOn = true;
                        showOffline();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
                // Any network status report from the player also closes the loading dialog.
                hideLoadingDialog();
            }
        });

    }

    /**
     * 网络不佳时显示离线界面
     */
    private void showOffline() {
        rlLiveOffline.setVisibility(View.VISIBLE);
        tvOfflineInstruct.setText(getString(R.string.str_video_no_net));
        ivRefreshRetry.setImageResource(R.drawable.ic_refresh_retry);
        // Outside portrait, the panel is stretched to fill the screen.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            rlLiveOffline.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * 获取普通栏目的节目单
     */
    private void getProgram() {
        HashMap<String, String> map = new HashMap<>();
        map.put("mediaid", mMediaId);
        map.put("userid", loginUser.getUser_id());
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryPrograms(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>() {


                    @Override
                    public void onSuccess(CommonResonseBean<List<ColumnEntity>> t) {
                        // The list is cleared before the null check, so a reply without data
                        // leaves programList empty and getLiveProgram is not called.
                        programList.clear();
                        if (t.getData() == null) {
                            return;
                        }
                        programList.addAll(t.getData());
                        getLiveProgram();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showCustomeShortToast(e.getMessage());
                        // Clears switchProgram so a failed refresh is not later treated as a
                        // program switch.
                        switchProgram = false;
                    }
                });
    }

    /**
     * 当前播放的
     */
    private void getLiveProgram() {
        if (programList != null) {
            int compare_date_start;
            int compare_date_end;
            // Takes the first entry where DateUtil.compare_date of its start time against now is
            // not positive and of its end time against now is zero or more, then returns. If no
            // entry matches, nothing changes and liveIndex keeps its previous value.
            for (int i = 0; i < programList.size(); i++) {
                String startTime = programList.get(i).getfStartTime();
                String endTime = programList.get(i).getfEndTime();
                String currentTime = DateUtil.getCurrentTime();
                compare_date_start = DateUtil.compare_date(startTime, currentTime);
                compare_date_end = DateUtil.compare_date(endTime, currentTime);
                if (!(compare_date_start > 0) && compare_date_end >= 0) {
                    liveIndex = i;
                    liveProgramName = programList.get(i).getFName();
                    // Refilled in place rather than reassigned. An entry without hosts leaves the
                    // list empty, and showGiftPopupWindow then adds its placeholder host.
                    hostsList.clear();
                    if (programList.get(i).getHosts() != null) {
                        hostsList.addAll(programList.get(i).getHosts());
                    }

                    programId = programList.get(i).getfProgramId();
                    columnId = String.valueOf(programList.get(i).getFColumnId());
                    mHasVideoLive = programList.get(i).isfIsVideoLive();

                    // 假如当前栏目下无视频播放
                    if (!mHasVideoLive) {
                        ivSwitchVideoVoice.setVisibility(View.GONE);
                    } else {
                        ivSwitchVideoVoice.setVisibility(View.VISIBLE);
                    }

                    // Column details are requested for each match, and their reply decides which
                    // player to start.
                    queryColumnInfo();
                    String fRectanglePicture = programList.get(i).getFRectanglePicture();
                    if (!TextUtils.isEmpty(fRectanglePicture)) {
                        // The cover image is requested at 1080×540 through HuaWeiImageUtil and
                        // shows a placeholder until it loads.
                        LoadImageUtils.loadImage(bgLivePlay, HuaWeiImageUtil.getHuaweiImageUrl(fRectanglePicture, 1080, 540), R.drawable.placehold_column_long);
                    }

                    // After a font-size change the adapter is dropped so that showHostInfo builds
                    // a new one.
                    if (mChangeTextSize) hostRVAdapter = null;
                    if (hostRVAdapter == null) {
                        showHostInfo(hostsList);
                    } else {
                        hostRVAdapter.notifyDataSetChanged();
                    }

                    String startTimeOut = programList.get(i).getfStartTime();
                    String endTimeOut = programList.get(i).getfEndTime();
                    // The time label is the raw start and end strings joined by a hyphen; for
                    // example, 08:00 and 09:00 give 08:00-09:00.
                    String during = startTimeOut + "-" + endTimeOut;

                    tvLiveColumnName.setText(liveProgramName);
                    tvLiveDuring.setText(during);
                    return;
                }
            }
        }
    }

    /**
     * 更新下部分的 栏目信息
     */
    private void queryColumnInfo() {
        // Reads the logged-in user again so the request uses the current user id.
        loginUser = LoginUserUtil.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("columnid", columnId);
        map.put("userid", loginUser.getUser_id());
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryColumnInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ColumnDataEntity>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<ColumnDataEntity> t) {
                        hideLoadingDialog();
                        columnData = t.getData();
                        if (columnData == null) {
                            return;
                        }
                        collectNum = columnData.getFCollectNum();
                        phoneNum = columnData.getfPhone();
                        liveMediaName = columnData.getFMediaName();
                        // Without a room id from the intent, the column's chat room id is used and
                        // the chat fragment is opened now.
                        if (TextUtils.isEmpty(groupId)) {
                            groupId = columnData.getfChatRoomId();
                            initGroupMsgFragment();
                        }

                        // The collect count is shown only above 5000 and only in video mode.
                        if (collectNum > 5000 && !audioOn) {
                            llLiveCount.setVisibility(View.VISIBLE);
                            tvLiveCollect.setText("收藏" + collectNum);
                        } else {
                            llLiveCount.setVisibility(View.GONE);
                        }

                        audioLiveUrl = columnData.getfOtherAudioLiveUrl();
                        isCollect = columnData.isIsCollect();

                        // The video URL depends on the source screen. It comes from the column
                        // data when opened from the play page and from the VIDEO_LIVE_URL extra
                        // when opened from the community; otherwise the LIVE_URL extra stays.
                        if (SOURCE_PLAY.equals(mSource)) {
                            liveUrl = columnData.getfVideoLiveUrl();
                        }
                        if (SOURCE_COMMUNITY.equals(mSource)) {
                            liveUrl = videoLiveUrl;
                        }

                        if (isCollect) {
                            iv_live_collection.setImageResource(R.drawable.radio_live_collection_2);
                        } else {
                            iv_live_collection.setImageResource(R.drawable.radio_live_collection_1);
                        }
                        // A program switch reported by the audio service rebuilds medias and acts
                        // only in video mode. If playing and the new program has video, nothing
                        // changes. If playing without video, it drops to audio and loads the live
                        // list. If paused without video, it drops to audio without starting
                        // playback. Without a switch, video mode with video available restarts the
                        // video and pauses audio, and each other case starts live audio.
                        if (switchProgram) {
                            switchProgram = false;
                            updateMediaList();
                            if (!audioOn) { // 当前是视频
                                if (isPlaying && mHasVideoLive) { //正在播放且还能切视频

                                } else if (isPlaying) { //现在只能 切换播放音频模式
                                    playAudio();
                                    startPlay();

                                    setScreenOnOrNor(audioOn);
                                } else if (!mHasVideoLive) { //未播放且不能切视频
                                    playAudio();
                                    setScreenOnOrNor(audioOn);
                                }
                            }
                        } else if (!audioOn && mHasVideoLive) { // 能视频的话 切为视频模式
                            playSetting();
                            if (audioServiceController.isPlaying()) {
                                audioServiceController.pause();
                            }
                        } else {
                            playAudio();
                            startPlay();
                            setScreenOnOrNor(audioOn);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        switchProgram = false;
                        ToastUtils.showCustomeShortToast(e.getMessage());
                        hideLoadingDialog();
                    }
                });

    }

    /**
     * 根据栏目数据生成Media
     */
    private Media getMedia() {
        // Returns null while columnData has not loaded yet.
        Media media = null;
        if (columnData != null) {
            media = new Media();
            media.setCurrentColumn(columnData.getFName());
            media.setMediaFM(columnData.getFMediaName());
            media.setType(2);
        }
        return media;
    }

    /**
     * 更新Media列表
     */
    private void updateMediaList() {
        // Builds one Media per schedule entry carrying the media name, album id and alternate
        // audio URL. Only the entry at liveIndex is marked type 2 and carries the room id and the
        // column video URL. This method only rebuilds the list, whereas startPlay repeats the same
        // build and then loads it.
        medias.clear();
        for (int i = 0; i < programList.size(); i++) {
            Media media = Media.fromColumnBean(programList.get(i));
            media.setMediaFM(liveMediaName);
            media.setAlbumId(mMediaId);
            media.setFOtherAudioLiveUrl(audioLiveUrl);
            if (liveIndex == i) {
                media.setType(2);
                media.setADYVideoId(groupId);
                if (columnData != null) {
                    media.setADYVideoIsLive(columnData.getfVideoLiveUrl());
                }
            }
            medias.add(media);
        }
    }

    /**
     * 开始 加载 设置Media列表
     */
    private void startPlay() {

        medias.clear();
        for (int i = 0; i < programList.size(); i++) {
            Media media = Media.fromColumnBean(programList.get(i));
            media.setMediaFM(liveMediaName);
            media.setAlbumId(mMediaId);
            media.setFOtherAudioLiveUrl(audioLiveUrl);

            if (liveIndex == i) {
                media.setType(2);
                media.setADYVideoId(groupId);
                if (columnData != null) {
                    media.setADYVideoIsLive(columnData.getfVideoLiveUrl());
                }
            }
            medias.add(media);
        }

        // The list is loaded at liveIndex when the service has no media or that media has no
        // program id. Otherwise it is reloaded unless the service is already playing the same
        // program. For example, if the service plays program A and liveIndex points at A, nothing
        // restarts; if liveIndex points at B, or the service is paused, the list is loaded again.
        Media streamMedia = audioServiceController.getCurrentMedia();
        if (streamMedia == null || streamMedia.getCurrentProgramId() == null) {
            audioServiceController.loadMedia(medias, liveIndex);// 播放第几个
            return;
        }
        String currentProgramId = streamMedia.getCurrentProgramId();
        // Needs a non-empty schedule for liveIndex. isPlaying is also refreshed from the service
        // here as a side effect.
        boolean sameProgram = currentProgramId.equals(programList.get(liveIndex).getfProgramId());
        isPlaying = SpringAudioServiceController.getInstance().isPlaying();
        if (isPlaying && sameProgram) {
            // 正在播放且节目一致，直接返回即可
            return;
        } else {
            audioServiceController.loadMedia(medias, liveIndex);// 播放第几个
        }


    }

    /**
     * 根据接口返回的数据显示圆角头像
     *
     * @param hostsList 圆角数据
     */
    private void showHostInfo(List<UserHostBean> hostsList) {
        // Hides the row when the list is null or empty. Otherwise it builds the adapter on the
        // first call and only refreshes it on later calls.
        if (hostsList != null && hostsList.size() > 0) {
            rvLiveHost.setVisibility(View.VISIBLE);
            //发送数据给选择礼物发送对象
            EventBus.getDefault().post(new GiftHostEvent(hostsList));
            SpacesItemDecoration decoration = new SpacesItemDecoration(FileUtil.dip2px(this, 10));
            rvLiveHost.addItemDecoration(decoration);
            if (hostRVAdapter == null) {
                hostRVAdapter = new ChatHostRVAdapter(hostsList, this);
                rvLiveHost.setAdapter(hostRVAdapter);
            } else {
                hostRVAdapter.notifyDataSetChanged();

            }
        } else {
            rvLiveHost.setVisibility(View.GONE);
        }
    }


    /**
     * A combo still waiting when the screen leaves the foreground is sent at once instead of after
     * the timer.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (rlLiveChatContinueClick.getVisibility() == View.VISIBLE) {
            mHandler.sendEmptyMessage(10004);
        }
    }

    /**
     * Pauses video when the screen stops, except once right after the event(String) subscriber has
     * already paused it and set mHasReciverTokenAuthenticatorMessage.
     */
    @Override
    protected void onStop() {
        if (!mHasReciverTokenAuthenticatorMessage) {
            pauseLive();
        } else {
            mHasReciverTokenAuthenticatorMessage = false;
        }
        super.onStop();
    }

    /**
     * Receives plain String events from the bus. Only the literal compared here has an effect: it
     * pauses video and sets the flag that makes the next onStop skip its own pause.
     */
    @Subscribe
    public void event(String s) {
        if ("has_upload_yiGuan".equals(s)) {
            mHasReciverTokenAuthenticatorMessage = true;
            pauseLive();
        }
    }

    /**
     * 直播暂停
     */
    private void pauseLive() {
        // Acts only in video mode while playing; audio is left to the audio service. isPlaying is
        // cleared only when a player exists.
        if (isPlaying && !audioOn) {
            if (mLivePlayer != null) { // 视频暂停 更新界面控制栏
                isPlaying = false;
                mLivePlayer.pause();
                if (ivPlayPause != null)
                    ivPlayPause.setImageResource(R.drawable.ic_play_white_80);
            }
        }
    }

    /**
     * 返回键退出当前页面
     *
     * @param keyCode 键值吗
     * @param event   键盘事件信息
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back in landscape leaves full screen instead of closing the screen.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                convertToPortrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpringAudioService.mNowInLivingRoom = false;
        // Undoes each registration made in onCreate and onStart: bus, pending handler messages,
        // AlertHandler listener, app-state listener, audio player callback and screen listener, so
        // they stop calling back into this screen.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        AlertHandler.getAlderHandler().setPlayVideoStopListener(null);
        AppUtils.unregisterAppStatusChangedListener(this);
        audioServiceController.removeAudioPlayer(this);

        screenListener.unregisterListener();
        // stopPlay(false) stops the stream before the video view itself is destroyed.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(false);
        }

        videoView.onDestroy();

        // Stops the loading image's animation and closes the dialog before dropping the reference.
        loadingImg.clearAnimation();
        hideLoadingDialog();
        loadingDialog = null;

    }


    @Override
    protected void loadData(boolean isAutoLoadMore) {

    }

    @OnClick({R.id.iv_refresh_retry, R.id.rl_live_offline_bottom, R.id.iv_play_pause_top, R.id.iv_live_open_pic, R.id.iv_switch_video_voice,
            R.id.iv_live_emot_full, R.id.tv_column_community, R.id.tv_program_listen_back,
            R.id.iv_live_input_full, R.id.iv_live_share_top, R.id.iv_live_topic, R.id.iv_live_return, R.id.iv_live_back,
            R.id.video_view, R.id.iv_live_msg, R.id.iv_live_more, R.id.iv_play_pause, R.id.iv_live_new_topic, R.id.iv_close_curtopic, R.id.iv_live_fullscreen
            , R.id.iv_live_collection, R.id.iv_live_gift_full})
    public void onViewClicked(View view) {
        // Dispatches the bound clicks. Landscape-only buttons check the orientation first, and the
        // full-screen gift button sends users who need to log in to LoginActivity instead.
        switch (view.getId()) {

            case R.id.iv_live_gift_full://全屏下的礼物键
                if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                    ToastUtils.showCustomeShortToast("请先登录");
                    LoginActivity.open();
                } else {
                    runOnUiThread(() -> showGiftPopupWindow());
                }
                break;
            case R.id.iv_refresh_retry://刷新重试
                clickRefresh(view);
                break;
            case R.id.rl_live_offline_bottom://播放键
                checkNet(view);
                break;
            case R.id.iv_play_pause_top:
                playStatus();
                break;
            case R.id.iv_live_open_pic:
                openPlayView();
                break;
            case R.id.iv_switch_video_voice:
                changeVoiceVideo();
                break;
            case R.id.iv_live_emot_full:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    convertToPortrait();
                }
                break;

            case R.id.tv_column_community: //专栏播放页
                // Any open ColumnActivity is finished first, then a new one is opened for this
                // column with the community argument.
                ActivityUtils.finishActivity(ColumnActivity.class);
                ColumnActivity.open(columnId, "community", 19);
                break;
            case R.id.tv_program_listen_back://回听页
                ActivityUtils.finishActivity(ColumnActivity.class);
                ColumnActivity.open(columnId, "review", 19);
                break;
            case R.id.iv_live_emot:

                break;
            case R.id.iv_live_input_full:  //全屏下的返回小键盘键
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    convertToPortrait();
                }
                break;
            case R.id.iv_live_share_top://全屏下的分享键
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    share(true);
                }

                break;
            case R.id.iv_live_topic://显示话题列表
                // Loads the current program's topic and opens the topic panel. The refresh button
                // also hides the shop icon and itself until the close button restores them.
                getLiveTopic();
                llLiveCurtopic.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_live_new_topic://话题界面下的更新键
                getLiveTopic();
                mGoodShopIcon.setVisibility(View.GONE);
                ivLiveNewTopic.setVisibility(View.GONE);
                llLiveCurtopic.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close_curtopic://话题界面下的关闭键
                releaseTopicView();
                mGoodShopIcon.setVisibility(View.VISIBLE);
                ivLiveNewTopic.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_live_return:    //全屏下的小键盘返回
            case R.id.iv_live_back:      //普通状态下的返回箭头
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    convertToPortrait();
                } else {
                    finish();
                }
                break;
            case R.id.video_view:
                // Tapping the video toggles the overlay controls; the switch button comes back
                // only when the program has video.
                if (isShowHint) {
                    ivSwitchVideoVoice.setVisibility(View.GONE);
                    rlLiveTop.setVisibility(View.GONE);
                    llLiveController.setVisibility(View.GONE);
                    isShowHint = false;
                } else {
                    if (mHasVideoLive) {
                        ivSwitchVideoVoice.setVisibility(View.VISIBLE);
                    } else {
                        ivSwitchVideoVoice.setVisibility(View.GONE);
                    }
                    rlLiveTop.setVisibility(View.VISIBLE);
                    llLiveController.setVisibility(View.VISIBLE);
                    isShowHint = true;
                }
                break;
            case R.id.iv_live_msg:

                break;
            case R.id.iv_live_more:   //点亮打开更多键
                clickMore();
                break;
            case R.id.iv_play_pause:  //视频播放控制键 视频 和 音频
                clickPlayPause();
                break;
            case R.id.iv_live_fullscreen: //全屏切换键
                fullScreen(view);
                break;

            case R.id.iv_live_collection:
                // Passes the wanted state, the opposite of the current one, so the icon and toast
                // match the direction of the change.
                collectionProgram(!isCollect);
                break;
        }
    }

    /**
     * The share details are posted as a sticky event before MoreListActivity starts, so they can
     * be read whenever that screen registers; they are skipped until the schedule and column data
     * exist. The result returns to onActivityResult under REQUEST_CODE_MORE.
     */
    private void clickMore() {
        intent = new Intent(this, MoreListActivity.class);
        intent.putExtra("source", "from_preview");
        intent.putExtra("from_live", true);
        intent.putExtra("hotline_phone", phoneNum);
        intent.putExtra("objid", programId);
        intent.putExtra("Media_ID", mMediaId);
        if (programList.size() > 0 && columnData != null) {
            ColumnEntity column = programList.get(liveIndex);
            EventBus.getDefault().postSticky(new MoreListShare(column.getFPicture(), "直播|" + columnData.getFMediaName(), String.format("《%s》栏目(%s)正在直播中", column.getFName(), columnData.getFShowTime()), 7, "", columnData.getFMediaId()));
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            intent.putExtra("is_landscape", true);
        }
        startActivityForResult(intent, REQUEST_CODE_MORE);
    }

    /**
     * Pausing stops the player that audioOn selects. Resuming audio reloads the service's cached
     * list at its saved position when there is no current media, falling back to the live list at
     * liveIndex if that cache is empty; otherwise it reloads the live list. Resuming video
     * continues the existing player, or builds one through playVideo(false).
     */
    private void clickPlayPause() {
        if (isPlaying) {
            isPlaying = false;
            if (audioOn) {
                audioServiceController.pause();
            } else {
                if (mLivePlayer != null)
                    mLivePlayer.pause();

            }
            ivPlayPause.setImageResource(R.drawable.ic_play_white_80);
        } else {
            isPlaying = true;
            if (audioOn) {
                if (audioServiceController.getCurrentMedia() == null) {
                    //播放上次缓存的音频列表
                    List<Media> currentMediaList = audioServiceController.getCurrentMediaList();
                    if (currentMediaList.size() > 0) {
                        audioServiceController.loadMedia(currentMediaList, audioServiceController.getCurrentPlayPosition());
                    } else {
                        audioServiceController.loadMedia(medias, liveIndex);
                    }
                } else {
                    playLatestAudio();
                }
            } else {

                //视频配置
                playVideo(false);
            }

            ivPlayPause.setImageResource(R.drawable.ic_pause_white_80);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Measured sizes are valid only after layout, so they are captured here when the
            // window gains focus, for fullScreen to use.
            activityWidth = activityLivePlayer.getMeasuredWidth();
            activityHeight = activityLivePlayer.getMeasuredHeight();

        }
    }

    /**
     * In audio mode, the button collapses the player to a qb_px_100 strip with the top play
     * control and may show the play guide. In video mode, it rotates to landscape. activityParams
     * is built from the last measured root size, given to smallGiftOne and then gets an 80 px top
     * margin.
     */
    private void fullScreen(View view) {
        activityParams = new RelativeLayout.LayoutParams(activityWidth, activityHeight);
        smallGiftOne.setLayoutParams(activityParams);
        if (audioOn) {
            activityParams.addRule(RelativeLayout.BELOW, R.id.rl_live_host);
            rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.qb_px_100)));

            videoView.setVisibility(View.GONE);
            bgLivePlay.setVisibility(View.GONE);
            view_bg.setVisibility(View.GONE);

            ivSwitchVideoVoice.setVisibility(View.GONE);
            llLiveController.setVisibility(View.GONE);
            llPlayPauseTop.setVisibility(View.VISIBLE);
            llLiveCount.setVisibility(View.GONE);
            ivLiveOpenPic.setVisibility(View.VISIBLE);
            rlLiveTop.setBackgroundColor(getResources().getColor(R.color.black));
            rlLiveTop.setAlpha(0.2f);

            showGuide(view);
            if (!isPlaying) {
                ivPlayPauseTop.setImageResource(R.drawable.ic_play_white_circle);
                tvPlayState.setText("立即播放");
            } else {
                ivPlayPauseTop.setImageResource(R.drawable.ic_pause_white_circle);
                tvPlayState.setText("播放中");
            }

        } else {
            convertToLandscape(activityParams);
        }
        activityParams.setMargins(0, 80, 0, 0);

    }

    /**
     * From audio, it starts a fresh video player, pauses the audio service and keeps the screen
     * on. From video, it reloads live audio, and playAudio then stops the video player and
     * restores the audio layout. In both cases the button then shows pause and isPlaying is true.
     */
    public void changeVoiceVideo() {
        if (audioOn) {//点击变为视频
            //音频切换视频
            playVideo(true);
            audioOn = false;
            initAudioAndVideoView(false);
            setBigSmallLiveView(BigTextUtils.getmTextInstance().getBigText(), R.drawable.radio_live_switch_voice_t, R.drawable.ic_live_switch_voice);
            ivLiveFullscreen.setImageResource(R.drawable.ic_fullscreen_white);

            if (audioServiceController.isPlaying()) {
                audioServiceController.pause();
            }

        } else {
            playLatestAudio();
            playAudio();
        }
        isPlaying = true;
        ivPlayPause.setImageResource(R.drawable.ic_pause_white_80);

        setScreenOnOrNor(audioOn);

    }

    /**
     * 按字体大小设置切换按钮图标
     *
     * @param isLarge       是否大号字体
     * @param largeIconRes  大号字体时的图标
     * @param normalIconRes 标准字体时的图标
     */
    private void setBigSmallLiveView(boolean isLarge, int largeIconRes, int normalIconRes) {
        if (isLarge) {
            ivSwitchVideoVoice.setImageResource(largeIconRes);
        } else {
            ivSwitchVideoVoice.setImageResource(normalIconRes);
        }

    }

    /**
     * Top play control of the collapsed audio view. It drives only the audio service and resumes
     * by reloading the live list at liveIndex.
     */
    private void playStatus() {
        if (isPlaying) {
            isPlaying = false;
            ivPlayPauseTop.setImageResource(R.drawable.ic_play_white_circle);
            tvPlayState.setText("立即播放");
            audioServiceController.pause();
        } else {
            isPlaying = true;
            ivPlayPauseTop.setImageResource(R.drawable.ic_pause_white_circle);
            tvPlayState.setText("播放中");
            playLatestAudio();
        }

    }


    /**
     * Offline, it shows the no-network panel. Online, it hides the panel, restarts the current
     * mode (the live audio list or a fresh video player) and refreshes the schedule.
     */
    private void clickRefresh(View view) {
        int netType = HttpUtil.getConnectedType(this);
        if (netType == -1) {
            //断网状态
            ivPlayPause.setImageResource(R.drawable.ic_play_white_80);
            rlLiveOffline.setVisibility(View.VISIBLE);
            tvOfflineInstruct.setText(getString(R.string.str_video_no_net));
            ivRefreshRetry.setImageResource(R.drawable.ic_refresh_retry);

        } else {
            rlLiveOffline.setVisibility(View.GONE);
            if (audioOn) {    // 音频模式
                playLatestAudio();
            } else { // 视频模式
                playSetting();
            }

            getProgram();
        }
    }

    /**
     * 进入时检查网络状态并提示
     */
    private void playAudioFirst() {
        int netType = HttpUtil.getConnectedType(this);
        if (netType == -1) {
            //断网状态
            rlLiveOffline.setVisibility(View.VISIBLE);
            tvOfflineInstruct.setText(getString(R.string.str_video_no_net));
            ivRefreshRetry.setImageResource(R.drawable.ic_refresh_retry);
        } else if (netType == 0) {
            // useMobileDataPlay defaults to true, so the notice appears only once it has been
            // stored as false.
            if (!SPUtils.getInstance().getBoolean("useMobileDataPlay", true)) {
                rlLiveOffline.setVisibility(View.VISIBLE);
                tvOfflineInstruct.setText("正在使用非WIFI网络\r\n播放将产生流量费用");
                ivRefreshRetry.setImageResource(R.drawable.ic_continue_play);
            }
        }
    }


    /**
     * 播放视频
     *
     * @param replay true 重新加载播放器，false 继续播放
     */
    private void playVideo(boolean replay) {
        int netType = HttpUtil.getConnectedType(this);
        if (netType == -1) {
            //断网状态
            rlLiveOffline.setVisibility(View.VISIBLE);
            tvOfflineInstruct.setText(getString(R.string.str_video_no_net));
            ivRefreshRetry.setImageResource(R.drawable.ic_refresh_retry);
            return;
        } else if (netType == 0) {  //移动网络
            // The notice is shown once. The preference is stored as true before returning, so the
            // next call on mobile data goes on to play.
            if (!SPUtils.getInstance().getBoolean("useMobileDataPlay", true)) {
                SPUtils.getInstance().put("useMobileDataPlay", true);
                rlLiveOffline.setVisibility(View.VISIBLE);
                tvOfflineInstruct.setText("正在使用非WIFI网络\r\n播放将产生流量费用");
                ivRefreshRetry.setImageResource(R.drawable.ic_continue_play);
                return;
            }
        }

        // A missing player is built fresh even when replay is false.
        if (replay || mLivePlayer == null) {
            playSetting();
        } else {
            mLivePlayer.resume();
        }
    }

    /**
     * 切换音频模式
     */
    private void playAudio() {
        // stopPlay(true) stops the video stream, then the layout returns to portrait and audio
        // sizing. It does not start audio itself; callers follow it with startPlay or
        // playLatestAudio when playback is wanted.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        convertToPortrait(); // 收起界面
        initAudioAndVideoView(true); //归为音频模式 隐藏视频
        audioOn = true;
        setBigSmallLiveView(BigTextUtils.getmTextInstance().getBigText(), R.drawable.radio_live_switch_video_t, R.drawable.ic_live_switch_video);//变为视频白色图标
        bgLivePlay.setVisibility(View.VISIBLE);
        ivLiveFullscreen.setImageResource(R.drawable.ic_up_hide_white);

    }


    /**
     * 收藏节目
     */
    private void collectionProgram(boolean addCollect) {
        // CollectUtils receives the current isCollect, and a successful result flips that flag,
        // while a null or unsuccessful result changes nothing. The icon and toast follow
        // addCollect, which the caller passes as the opposite of isCollect.
        CollectUtils.collect(columnId, isCollect, "19", bean -> {
            if (bean == null)
                return;
            if (bean.isSuccess()) {
                isCollect = !isCollect;
                if (addCollect) {

                    iv_live_collection.setImageResource(R.drawable.radio_live_collection_2);
                    ToastUtils.showCustomeShortToast("收藏成功");
                } else {
                    iv_live_collection.setImageResource(R.drawable.radio_live_collection_1);
                    ToastUtils.showCustomeShortToast("取消收藏");
                }
            }
        });
    }

    /**
     * 关闭评论页面
     */
    private void releaseTopicView() {
        // Hands audio back to the live stream when the panel closes. A topic clip that was playing
        // causes the live list to reload if isPlaying is set, and live audio paused for topic
        // audio is reloaded if the service is idle. Then the cell's voice is stopped and the panel
        // hidden.
        if (IS_SOUND_PLAY) {
            IS_SOUND_PLAY = false;
            if (isPlaying) {
                startPlay();
            }
        }
        if (IS_NEED_REPLAY) {
            if (!audioServiceController.isPlaying()) {
                playLatestAudio();
            }
        }
        cleanTopicCell.stopPlayVoice();
        llLiveCurtopic.setVisibility(View.GONE);
    }

    /**
     * 展开播放视图
     */
    private void openPlayView() {
        // Reverses the collapsed audio view built by fullScreen: it restores a qb_px_340 player,
        // the cover, the controls, the count above 5000 and a transparent, fully opaque top bar.
        int videoHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_340);

        rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
        videoView.setVisibility(View.VISIBLE);
        bgLivePlay.setVisibility(View.VISIBLE);
        view_bg.setVisibility(View.VISIBLE);

        if (mHasVideoLive) {
            ivSwitchVideoVoice.setVisibility(View.VISIBLE);
        } else {
            ivSwitchVideoVoice.setVisibility(View.GONE);
        }
        llLiveController.setVisibility(View.VISIBLE);
        llPlayPauseTop.setVisibility(View.GONE);
        if (collectNum > 5000) {
            llLiveCount.setVisibility(View.VISIBLE);
        }
        ivLiveOpenPic.setVisibility(View.GONE);
        rlLiveTop.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        rlLiveTop.setAlpha(1.0f);
    }

    /**
     * 转成全屏播放
     *
     * @param params 全屏
     */
    private void convertToLandscape(RelativeLayout.LayoutParams params) {
        // Acts only from portrait. It requests landscape, stretches the player and the offline
        // panel to full screen, and swaps in the full-screen buttons and the top title.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            params.addRule(RelativeLayout.BELOW, R.id.rl_live_top);

            rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rlLiveOffline.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ivLiveFullscreen.setVisibility(View.GONE);
            llLiveInputFull.setVisibility(View.VISIBLE);
            tvLiveColumnNameTop.setVisibility(View.VISIBLE);
            ivLiveInputFull.setVisibility(View.VISIBLE);
            tvLiveColumnName.setVisibility(View.GONE);
            ivLiveShareTop.setVisibility(View.VISIBLE);
            tvLiveColumnNameTop.setText(liveProgramName);
            ivLiveBack.setImageResource(R.drawable.ic_d78_return_white);
        }
    }

    /**
     * 从全屏恢复
     */
    private void convertToPortrait() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // activityParams stays null until fullScreen has run, so adding the rule is guarded,
            // and the margin below is set only when it exists.
            try {
                activityParams.addRule(RelativeLayout.BELOW, R.id.rl_live_host);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Portrait restores the video heights, qb_px_422 for the player and qb_px_430 for the
            // offline panel; playAudio follows this with initAudioAndVideoView(true) to apply the
            // audio heights.
            int videoHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_422);

            rlLivePlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
            videoHeight = getResources().getDimensionPixelSize(R.dimen.qb_px_430);
            rlLiveOffline.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight));
            ivLiveFullscreen.setVisibility(View.VISIBLE);
            llLiveInputFull.setVisibility(View.GONE);
            ivLiveInputFull.setVisibility(View.GONE);
            ivLiveShareTop.setVisibility(View.GONE);
            tvLiveColumnNameTop.setVisibility(View.GONE);
            tvLiveColumnName.setVisibility(View.VISIBLE);
            ivLiveBack.setImageResource(R.drawable.arrow_down_white);

            if (activityParams != null) {
                activityParams.setMargins(0, 80, 0, 0);
            }
        }
    }

    /**
     * Shows the play hint only while not playing and only while first_play_guide, in a preference
     * file named after the package, is still true; it then stores false. The popup is centred
     * under the state label. With the label 300 px wide and the popup 202 dp, which is 606 px at
     * density 3, the x offset is (300 − 606) / 2 = −153.
     */
    private void showGuide(View view) {
        SharedPreferences sp = getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        Boolean first_play_guide = sp.getBoolean("first_play_guide", true);
        if (first_play_guide && !isPlaying) { // 显示立即播放引导图
            ImageView ivTip = new ImageView(view.getContext());
            ivTip.setImageResource(R.drawable.ic_live_remind);
            PopupWindow remindWindow = new PopupWindow(ivTip,
                    FileUtil.dip2px(view.getContext(), 202),
                    FileUtil.dip2px(view.getContext(), 42));
            remindWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            remindWindow.setFocusable(true);
            remindWindow.setOutsideTouchable(true);
            remindWindow.update();
            int toLeft = (tvPlayState.getWidth() - remindWindow.getWidth()) / 2;
            remindWindow.showAsDropDown(tvPlayState, toLeft, 20);
            sp.edit().putBoolean("first_play_guide", false).apply();
        }
    }

    /**
     * Last connection type read by checkNet; the branches below treat -1 as offline and 0 as
     * mobile.
     */
    private int connectedType;

    /**
     * Branches on the connection type first, then on the view that asked. The nested default label
     * catches each online type other than 0, since a default runs only when no case matches
     * wherever it is placed. Online, retry resumes the current mode and reloads the schedule, and
     * the bottom play button shows the loading dialog and reloads it. On mobile data, retry and
     * the switch button show the data-charge notice instead.
     */
    private void checkNet(View view) {
        connectedType = HttpUtil.getConnectedType(this);
        if (connectedType != -1) { //连上网
            switch (connectedType) {
                default: // 非移动网络
                    switch (view.getId()) {
                        case R.id.iv_refresh_retry: // 关闭离线界面 继续音频或者视频模式
                            rlLiveOffline.setVisibility(View.GONE);
                            if (audioOn) { // 音频
                                if (!audioServiceController.isPlaying()) {
                                    playLatestAudio();
                                }
                            } else { // 视频
                                playSetting();
                            }
                            getProgram();
                            break;
                        case R.id.iv_switch_video_voice: // 切换音频视频
                            playSetting();
                            break;
                        case R.id.rl_live_offline_bottom: //继续播放键
                            if (rlLiveOfflineBottom.getVisibility() == View.VISIBLE) {
                                rlLiveOfflineBottom.setVisibility(View.GONE);
                            }
                            showLoadingDialog();
                            getProgram();
                            break;
                        default:
                            rlLiveOffline.setVisibility(View.GONE);
                            getProgram();
                            break;
                    }
                    break;
                case 0: // 0为移动网络
                    switch (view.getId()) {
                        case R.id.iv_refresh_retry:// 移动网络
                            rlLiveOffline.setVisibility(View.VISIBLE);
                            tvOfflineInstruct.setText("正在使用非WIFI网络\r播放将产生流量费用");
                            ivRefreshRetry.setImageResource(R.drawable.ic_continue_play);
                            break;
                        case R.id.iv_switch_video_voice:// 切换视频提示
                            rlLiveOffline.setVisibility(View.VISIBLE);
                            tvOfflineInstruct.setText("正在使用非WIFI网络\r播放将产生流量费用");
                            ivRefreshRetry.setImageResource(R.drawable.ic_continue_play);
                            break;
                        case R.id.rl_live_offline_bottom: // 继续播放键
                            if (rlLiveOfflineBottom.getVisibility() == View.VISIBLE) {
                                rlLiveOfflineBottom.setVisibility(View.GONE);
                            }

                            showLoadingDialog();
                            getProgram();
                            break;

                        default: // 获取节目单
                            showLoadingDialog();
                            getProgram();

                            break;

                    }
                    break;
            }


        } else { // 无网络
            switch (view.getId()) { // 当没有网络时 无法切换视频
                case R.id.iv_refresh_retry: // 点击刷新 正常断网离线界面
                    rlLiveOffline.setVisibility(View.VISIBLE);
                    tvOfflineInstruct.setText(getString(R.string.str_video_no_net));
                    ivRefreshRetry.setImageResource(R.drawable.ic_refresh_retry);

                    break;
                case R.id.rl_live_offline_bottom:
                    rlLiveOfflineBottom.setVisibility(View.VISIBLE);
                    break;
                default:

                    rlLiveOffline.setVisibility(View.VISIBLE);
                    rlLiveOfflineBottom.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    /**
     * iv_switch_video_voice
     * 切换视频 播放视频 播放
     */
    private void playSetting() {
        // Shows the loading dialog before starting the player. The play-begin, disconnect and
        // net-status callbacks close it.
        showLoadingDialog();
        initPlayer();
    }

    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void getLiveTopic() {
        // Does nothing until a program id is known. A reply without data hides the topic cell and
        // shows a fixed slogan, at 20 sp with large text. Otherwise the cell is shown and filled
        // with the topic for the current column.
        if (programId == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("programid", programId);
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryLiveTopic(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicEntity>>() {


                    @Override
                    public void onSuccess(CommonResonseBean<TopicEntity> t) {
                        if (t == null || t.getData() == null) {
                            if (cleanTopicCell != null) {
                                cleanTopicCell.setVisibility(View.GONE);
                            }
                            tv_topic_name.setVisibility(View.VISIBLE);
                            if (mIsBigText) {
                                tv_topic_name.setTextSize(20);
                            }
                            tv_topic_name.setText("泉眼~愿与你谈天说地，不离不弃~");
                            return;
                        }
                        tv_topic_name.setVisibility(View.GONE);
                        cleanTopicCell.setVisibility(View.VISIBLE);
                        topicJson = t.getData();
                        cleanTopicCell.setData(topicJson, columnId, true);
                    }
                });
    }

    /**
     * Public hook that writes the participant count after a fixed prefix into tvLiveJoin.
     */
    public void refreshPerNum(long perNum) {
        tvLiveJoin.setText("· 参与" + perNum);
    }

    /**
     * 对外提供分享方法 直播的时候调用
     */
    public void share(boolean isLandscape) {
        // Needs the schedule entry at liveIndex and columnData. A missing media name becomes an
        // empty string in the title.
        if (programList == null) {
            return;
        }
        ColumnEntity column = programList.get(liveIndex);
        String mediaName = columnData.getFMediaName();
        if (TextUtils.isEmpty(mediaName)) {
            mediaName = "";
        }
        ShareListActivity.open(this, column.getFPicture(), "直播|" + mediaName, String.format("《%s》栏目(%s)正在直播中", column.getFName(), columnData.getFShowTime()), 7, "", columnData.getFMediaId(), isLandscape);
    }

    /**
     * Audio service callback that mirrors the service's play state onto isPlaying and the bottom
     * button. It is ignored while a topic clip plays, so the live control does not follow that
     * clip.
     */
    @Override
    public void update() {
        boolean playing = audioServiceController.isPlaying();
        if (!IS_SOUND_PLAY) {
            if (!playing) {
                isPlaying = false;
                ivPlayPause.setImageResource(R.drawable.ic_play_white_80);

            } else {
                isPlaying = true;
                ivPlayPause.setImageResource(R.drawable.ic_pause_white_80);
            }
        }

    }


    /**
     * Audio service callback for a program change. It marks the switch so that queryColumnInfo
     * treats its next reply as one. It then either refetches the schedule, when
     * update_program_list in common_sp is true, or picks the airing entry from the cached list.
     */
    @Override
    public void programChange() {
        switchProgram = true;

        boolean updateProgramList = (Boolean) SharedPreferenceUtils.getData(getSharedPreferences("common_sp", MODE_PRIVATE), "update_program_list", false);
        if (updateProgramList) {
            getProgram();
        } else {//更新当前专栏
            getLiveProgram();
        }
    }


    /**
     * 更新界面
     *
     * @param requestCode 发送过来请求码
     * @param resultCode  接受请求码
     * @param data        返回信息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_MORE:
                    // With RESULT_OK from MoreListActivity, the exit depends on mSource. From the
                    // community, a returned SOURCE equal to SOURCE_COMMUNITY closes the screen,
                    // and no data closes it with the media id as the result. From the schedule or
                    // play page, that extra opens the column's review page, and no data closes the
                    // screen with the media id. From a column page the screen always closes,
                    // passing the data back with the column id when the extra matches.
                    switch (mSource) {
                        case SOURCE_COMMUNITY://社区直播
                            if (data != null) {
                                String objPosition = data.getStringExtra(SOURCE);
                                if (SOURCE_COMMUNITY.equals(objPosition)) { //跳回社区
                                    finish();
                                }
                            } else {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("media_id", mMediaId);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                            break;
                        case SOURCE_RADIO://节目单直播
                        case SOURCE_PLAY://节目单播放页

                            if (data != null) {
                                String objPosition = data.getStringExtra(SOURCE);
                                if (SOURCE_COMMUNITY.equals(objPosition)) { //跳回专栏页 回听页
                                    ColumnActivity.open(columnId, "review", 19);
                                }
                            } else {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra("media_id", mMediaId);
                                setResult(RESULT_OK, resultIntent);
                                finish();
                            }
                            break;

                        case SOURCE_CHANNEL://普通直播 栏目页-->更多-->发布
                            if (data != null) {
                                String objPosition = data.getStringExtra(SOURCE);
                                if (SOURCE_COMMUNITY.equals(objPosition)) {
                                    data.putExtra("column_id", columnId);
                                    setResult(RESULT_OK, data);
                                }
                            }
                            finish();
                            break;
                    }


                    break;
            }
        } else { //resultCode != RESULT_OK
            // Result code 3 pauses whichever player is active, RESULT_Time starts the sleep timer,
            // and RESULT_HOT_LINE calls the column hotline.
            switch (resultCode) {
                case 3:
                    if (isPlaying) {
                        isPlaying = false;
                        if (audioOn) {
                            audioServiceController.pause();
                        } else {
                            mLivePlayer.pause();
                        }
                    }
                    ivPlayPause.setImageResource(R.drawable.ic_play_white_80);
                    break;
                case MoreListActivity.RESULT_Time:
                    new DownTimeHelper(this, mSource, null).setDownTime();
                    break;
                case MoreListActivity.RESULT_HOT_LINE://拨打电话

                    HotLineUtils.clickHotLine(this, phoneNum);
                    break;
            }
        }
    }

    /**
     * For any request code, a grant of the first permission is taken as leave to call the column
     * hotline. The CALL_PHONE check is repeated before ACTION_CALL starts, and a denial shows a
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        } else {
            Toast.makeText(this, "抱歉，没有权限，无法拨号", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * AlertHandler callback. It pauses the video and updates the button, but only in video mode,
     * while playing, and with a player present.
     */
    @Override
    public void onVideoFinish() {
        if (!audioOn) { // 当前是视频
            if (isPlaying) {
                if (mLivePlayer != null) { // 视频暂停 更新界面控制栏
                    isPlaying = false;
                    mLivePlayer.pause();
                    ivPlayPause.setImageResource(R.drawable.ic_play_white_80);
                }
            }
        }
    }

    /**
     * Loads the live list at liveIndex into the audio service. medias must already be built by
     * startPlay or updateMediaList; otherwise the list handed over is empty.
     */
    public void playLatestAudio() {
        audioServiceController.loadMedia(medias, liveIndex);
    }

    /**
     * Fetches the popup ad for this media, and when one arrives AdUtil shows it. An ad with a
     * goods URL becomes a type-15 link to that URL and is shown as the shop icon.
     */
    private void getAdData() {
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .getAdPopupWindowData(LoginUserUtil.getLoginUser().getUser_id(), mMediaId, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ADBean>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<ADBean> t) {
                        if (t.isSuccess()) {
                            mAdBean = t.getData();
                            if (mAdBean != null) {
                                AdUtil.showAD(t, LiveChatActivity.this);
                                if (mAdBean.getfGoodsUrl() != null) {
                                    mAdBean.setFObjType(15);
                                    mAdBean.setFUrl(mAdBean.getfGoodsUrl());
                                    showGoodsShopIcon();
                                }
                            }
                        }
                    }
                });
    }

    //显示导购小图标
    private void showGoodsShopIcon() {
        mGoodShopIcon.setVisibility(View.VISIBLE);
        LoadImageUtils.loadImage(mGoodShopIcon, mAdBean.getfGoodsSmallIcon(), R.drawable.placehold_gift);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRoomGoodsEvent(ChatRoomGoodsDataEvent chatRoomGoodsDataEvent) {
        // A chat goods message with a non-empty URL points the shop icon at that URL with its
        // small icon, while a null or empty URL hides the icon.
        String fGoodsUrl = chatRoomGoodsDataEvent.mSystemMsgBean.getFGoodsUrl();
        if (fGoodsUrl != null && fGoodsUrl.length() > 0) {
            // Without an ad from getAdData an empty bean carries the goods link.
            if (mAdBean == null) {
                mAdBean = new ADBean();
            }
            mAdBean.setFObjType(15);
            mAdBean.setFUrl(fGoodsUrl);
            mAdBean.setfGoodsSmallIcon(chatRoomGoodsDataEvent.mSystemMsgBean.getFGoodsSmallIcon());
            showGoodsShopIcon();
        } else {
            mGoodShopIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Whichever player is playing is paused, the bottom button shows play, and the data-charge
     * notice appears. useMobileDataPlay is stored as true, so a later playVideo on mobile data
     * goes on to play without stopping for its own notice.
     */
    @Subscribe(priority = 3)
    public void showPlayRemind(PlayRemindEvent playRemindEvent) {
        if (audioServiceController.isPlaying()) {
            audioServiceController.pause();
            ivPlayPause.setImageResource(R.drawable.ic_play_white_80);

            rlLiveOffline.setVisibility(View.VISIBLE);
            tvOfflineInstruct.setText("正在使用非WIFI网络\r\n播放将产生流量费用");
            ivRefreshRetry.setImageResource(R.drawable.ic_continue_play);

            SPUtils.getInstance().put("useMobileDataPlay", true);
        }

        if (mLivePlayer != null && mLivePlayer.isPlaying()) {
            mLivePlayer.pause();
            ivPlayPause.setImageResource(R.drawable.ic_play_white_80);

            rlLiveOffline.setVisibility(View.VISIBLE);
            tvOfflineInstruct.setText("正在使用非WIFI网络\r\n播放将产生流量费用");
            ivRefreshRetry.setImageResource(R.drawable.ic_continue_play);

            SPUtils.getInstance().put("useMobileDataPlay", true);
        }

        EventBus.getDefault().cancelEventDelivery(playRemindEvent); //拦截 移除 之后的优先级操作
    }

    /**
     * Shows the no-network panel whenever the bus reports lost connectivity, without pausing
     * either player.
     */
    @Subscribe
    public void noNetConnect(NoNetConnectEvent noNetConnectEvent) {
        rlLiveOffline.setVisibility(View.VISIBLE);
        tvOfflineInstruct.setText(getString(R.string.str_video_no_net));
        ivRefreshRetry.setImageResource(R.drawable.ic_refresh_retry);
    }

}
