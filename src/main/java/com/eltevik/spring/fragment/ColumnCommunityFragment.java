/*
 * Shows a column's topics in a pull-to-refresh list, with a header for the current live program
 * when one is passed in, and lets a logged-in user publish topics of several kinds. newInstance
 * packs the column, community, room, media and URL values into arguments, which onCreateView reads
 * before it builds the adapter and header and loads the first page through loadNetData. Paging
 * uses timeStamp, the check time of the last ordinary topic received, which is reset to empty on
 * every refresh. Publishing flows start other screens for a result, and onActivityResult plus
 * several EventBus events decide when to reload. Voice topics play through the single player held
 * in mIjkMediaPlayer, with a frame animation on the tapped button, and are paused in onPause or
 * when the page is marked hidden.
 */
package com.eltevik.spring.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.eltevik.spring.utils.blankj.PermissionUtils;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChannelActivity;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.SelectColumnActivity;
import com.eltevik.spring.activities.SelectLiveActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.topic.SelectActActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.activities.video.VideoTrimActivity;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.CurrentLiveProgramBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicDataEntity;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.TopicRefreshEvent;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.SendSoundEvent;
import com.eltevik.spring.events.VideoCommunityRecordEvent;
import com.eltevik.spring.events.VideoCommunityTrimEvent;
import com.eltevik.spring.events.VideoRecordFinishEvent;
import com.eltevik.spring.events.VideoTrimFinishEvent;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatCommunityVideoPresenter;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.utils.tool.Util;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wuhenzhizao.titlebar.utils.ScreenUtils;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.utils.PPermissionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the click, long-click, refresh and load-more listener for its own views. It is also an
 * IAudioPlayer, registered with the shared SpringAudioServiceController in onCreateView and
 * removed in onDestroyView; of its audio callbacks only update has a body.
 */
public class ColumnCommunityFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemLongClickListener,
        OnRefreshListener,
        OnLoadMoreListener,IAudioPlayer{

    private static final String TAG = "ColumnCommunityFragment";
    @BindView(R.id.pull_refresh_list)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_lazy)
    ListView lvColumnCommunity;
    @BindView(R.id.btn_release_top)
    ImageView btnReleaseTop;
    @BindView(R.id.btn_release_topic)
    ImageView btnReleaseTopic;
    @BindView(R.id.empty_view)
    RelativeLayout rlEmpty;
    @BindView(R.id.empty_view_tv)
    TextView emptyViewTv;
    @BindView(R.id.empty_view_desc)
    TextView emptyViewDesc;
    Unbinder unbinder;

    @BindView(R.id.rl_community_live)
    RelativeLayout rlCommunityLive;


    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. Text, picture
     * and voice results and the selection codes trigger a reload. The video-select code chains
     * into ReleaseTopicActivity under REQUEST_CODE_PIC_TOPIC, so finishing that screen reloads as
     * well.
     */
    private final int REQUEST_CODE_TEXT_TOPIC = 1;
    public static final int REQUEST_CODE_PIC_TOPIC = 2;
    public static final int REQUEST_CODE_VOICE_TOPIC = 4;
    private static final int REQUEST_CODE_VIDEO_TOPIC = 5;
    private static final int REQUEST_CODE_PIC_SELECT = 3;
    public static final int REQUEST_CODE_VIDEO_SELECT = 6;
    public static final int REQUEST_CODE_COLUMN_SELECT = 7;
    public static final int REQUEST_CODE_COLUMN_TOPIC = 8;
    public static final int REQUEST_CODE_LIVE_SELECT = 18;
    public static final int REQUEST_CODE_LIVE_TOPIC = 19;
    public static final int REQUEST_CODE_ACT_TOPIC = 20;
    public static final int REQUEST_CODE_ACT_SELECT = 21;
    /**
     * Argument keys for the column type and the serialized live program, read back in
     * onCreateView.
     */
    public static final String COLUMN_TYPE = "ColumnType";
    public static final String CURRENT_LIVE_PROGRAM = "CURRENT_LIVE_PROGRAM";
    public static final int REQUEST_CODE_SOUND_TOPIC = 16;
    public static final int REQUEST_CODE_SOUND_SELECT = 17;
    /**
     * Host activity stored in onAttach; used for Glide, the screen height and the fragment
     * manager.
     */
    private Activity activity;
    private LoginUserEntity loginUser;
    private TopicAdapter mAdapter;
    /**
     * Paging cursor sent as checktimestamp. It is emptied on a refresh and then set to the check
     * time of the last ordinary topic in each non-empty page.
     */
    private String timeStamp;
    /**
     * Follows the mode of the latest request: refresh or load-more. Its initial true makes the
     * first load in onCreateView start from an empty cursor.
     */
    private boolean toRefresh = true;
    private String mColumnId;
    /**
     * Adapter position that update checks for the sound row to mark as playing or stopped.
     */
    private int mPosition;
    /**
     * Live room values from the arguments, passed on to LiveChatActivity or TvLiveActivity;
     * mIsLive also shifts positions in onItemLongClick.
     */
    private String mLiveUrl;
    public String mVideoLiveUrl;
    private String mMediaId;
    private String mGroupId;
    private boolean mIsLive;
    /**
     * Program shown in the list header; when it is null no header is added and header taps cannot
     * occur.
     */
    public CurrentLiveProgramBean currentLiveProgramBean;
    /**
     * Play buttons tracked by update: finalIvPlayBtn is the current row's button, and lastPlayBtn
     * is the one from the previous update, whose icon is reset when another row starts.
     */
    private ImageView lastPlayBtn, finalIvPlayBtn;
    /**
     * Adapter position of the last row marked as playing by showPlayState or update; -1 means no
     * row has been marked yet.
     */
    private int lastPlayPosition = -1;
    private View headerView;
    TextView tvColumnName;
    ImageView ivColumnImage;
    /**
     * The one frame animation in use: first the live header's indicator, then whichever voice
     * button startAni set up. stopAni resets it to frame 0 and drops the reference.
     */
    public AnimationDrawable animationDrawable;
    private String mCommunityId;
    private Dialog dialog;
    private TopicEntity item;
    /**
     * Column type from the arguments, 0 when absent; 18 selects the wider header thumbnail and the
     * TV live path on header taps.
     */
    private int mColumnType;
    /**
     * Request code for the combined camera and audio permission prompt, handled in
     * onRequestPermissionsResult.
     */
    public static final int REQ_CAMERA = 1431;
    /**
     * Picker screen and camera callback handed over by VideoCommunityRecordEvent or
     * VideoCommunityTrimEvent, kept so later record, trim and permission steps can report back to
     * that picker or close it.
     */
    private Activity videoSelectActivity;
    private ICameraExecutor iCameraExecutor;
    /**
     * Adapter index of the topic last opened in the detail screen, stored together with item.
     */
    private int index;
    /**
     * Single player for voice topics. startMediaPlay releases any earlier instance before creating
     * a new one, and stopMediaPlay, the failure paths and onDestroy release it.
     */
    private IjkMediaPlayer mIjkMediaPlayer;
    /**
     * Passed to TopicAdapter; only onAudioPlay has a body. isPlaying true means start this row's
     * sound and false means stop it. The row's playing flag is the string "1" or "0".
     */
    TopicAdapter.onSoundPlayListener playListener = new TopicAdapter.onSoundPlayListener() {
        @Override
        public void onAudioPlay(int position, ImageView ivPlayBtn, boolean isPlaying, TopicEntity topic) {
            if (isPlaying) {
                // 播放语音
                SpringAudioServiceController springAudioServiceController = SpringAudioServiceController.getInstance();
                // Pauses the shared audio service first so it and the topic player do not sound at
                // the same time.
                if (springAudioServiceController.isPlaying()) {
                    springAudioServiceController.pause();
                }

                startPlayAudio(position,topic);
                // startMediaPlay leaves the player null when setting up or starting threw, so a
                // failed start skips the animation and the playing flag.
                if (mIjkMediaPlayer == null) {
                    return;
                }
                startAni(ivPlayBtn);
                mAdapter.getItem(position).setPlaying("1");
                // When the sound ends on its own, the row's flag goes back to "0" and the player
                // is released.
                mIjkMediaPlayer.setOnCompletionListener(mp -> {
                    stopMediaPlay(topic);
                    mAdapter.getItem(position).setPlaying("0");
                    mIjkMediaPlayer.release();
                });
            } else {
                mAdapter.getItem(position).setPlaying("0");
                stopMediaPlay(topic);
            }

        }


        @Override
        public void onSoundPlay(int position, View view, boolean isTop) {
        }


        @Override
        public void onVideoStart(int position) {

        }

        @Override
        public void onAudioStop() {

        }
    };
    private View liveView;

    public ColumnCommunityFragment() {

    }

    /**
     * Full variant for callers that know the live program and column type. The bean is stored as
     * Serializable under CURRENT_LIVE_PROGRAM and the type under COLUMN_TYPE.
     */
    public static ColumnCommunityFragment newInstance(String columnId, String communityId, boolean isLive, String mGroupId, String mMediaId, String mLiveUrl, String mLiveVideoUrl, CurrentLiveProgramBean currentLiveProgramBean, int columnType) {
        ColumnCommunityFragment fragment = new ColumnCommunityFragment();
        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        args.putString("communityId", communityId);
        args.putString("mGroupId", mGroupId);
        args.putString("mMediaId", mMediaId);
        args.putString("mLiveUrl", mLiveUrl);
        args.putString("mVideoLiveUrl", mLiveVideoUrl);
        args.putBoolean("isLive", isLive);

        args.putSerializable(CURRENT_LIVE_PROGRAM, currentLiveProgramBean);
        args.putInt(COLUMN_TYPE, columnType);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Short variant without the video live URL, program and column type. onCreateView then reads
     * null for the URL and program and 0 for the type, so no live header is added.
     */
    public static ColumnCommunityFragment newInstance(String columnId, String communityId, boolean isLive, String mGroupId, String mMediaId, String mLiveUrl) {
        ColumnCommunityFragment fragment = new ColumnCommunityFragment();
        Bundle args = new Bundle();
        args.putString("columnId", columnId);
        args.putString("communityId", communityId);
        args.putString("mGroupId", mGroupId);
        args.putString("mMediaId", mMediaId);
        args.putString("mLiveUrl", mLiveUrl);
        args.putBoolean("isLive", isLive);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives outcomes from TopicDialogFragment and is also passed into the adapter. Each handler
     * edits the adapter's lists in place and redraws, except the top result, which reloads from
     * the first page.
     */
    TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {
        @Override
        public void onReceiveTopResult(TopicEntity entity, boolean isSuccess) {
            toRefresh = true;
            loadNetData(true);
        }

        @Override
        public void onSetLiveResult(TopicEntity entity, boolean setLiveSuccess) {
            // The entity is found through contains and indexOf, so by equals, and is put back at
            // the same index after its type changes, which keeps the row order. Success sets
            // FTopicType to 0 and failure sets it to 1.
            List<TopicEntity> commonData = mAdapter.getCommonData();
            if (commonData.contains(entity)) {

                int index = commonData.indexOf(entity);
                commonData.remove(entity);
                if (setLiveSuccess) {
                    entity.setFTopicType(0);
                } else {
                    entity.setFTopicType(1);
                }
                commonData.add(index, entity);
            }
            // The same entity may also be in the top list, so that list gets the same treatment.
            List<TopicEntity> topData = mAdapter.getTopData();
            if (topData.contains(entity)) {
                int index = topData.indexOf(entity);
                topData.remove(entity);
                if (setLiveSuccess) {
                    entity.setFTopicType(0);
                } else {
                    entity.setFTopicType(1);
                }
                topData.add(index, entity);
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * 处理评论和直播
         * @param entity
         * @param wasOn
         * @param type live comment
         */

        @Override
        public void onSetToggleResult(TopicEntity entity, boolean wasOn, String type) {
            List<TopicEntity> commonData = mAdapter.getCommonData();
            if (commonData.contains(entity)) {
                int index = commonData.indexOf(entity);
                commonData.remove(entity);
                if (wasOn) {
                    if ("live".equals(type)) {
                        entity.setFTopicType(0);
                    }
                } else {
                    if ("live".equals(type)) {
                        entity.setFTopicType(1);
                    }
                }
                // For "comment", permission to comment is set to the opposite of wasOn. For
                // "live", the topic type is set the same way as in onSetLiveResult.
                if ("comment".equals(type)) {
                    entity.setfIsAllowComment(!wasOn);
                }
                commonData.add(index, entity);
            }
            // The top list is handled exactly like the ordinary list above, so an entity present
            // in both ends up in the same state.
            List<TopicEntity> topData = mAdapter.getTopData();
            if (topData.contains(entity)) {
                int index = topData.indexOf(entity);
                topData.remove(entity);
                if (wasOn) {
                    if ("live".equals(type)) {
                        entity.setFTopicType(0);
                    }
                } else {
                    if ("live".equals(type)) {
                        entity.setFTopicType(1);
                    }
                }
                if ("comment".equals(type)) {
                    entity.setfIsAllowComment(!wasOn);
                }
                topData.add(index, entity);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onReceiveDelResult(TopicEntity entity, boolean isTopped) {
            // Deleting a topped topic only removes it from the top list. The empty view appears
            // only when the ordinary list becomes empty; for example, deleting the only ordinary
            // topic leaves size 0.
            if (isTopped) {
                mAdapter.getTopData().remove(entity);
                mAdapter.notifyDataSetChanged();
            } else {
                List<TopicEntity> commonData = mAdapter.getCommonData();
                if (commonData.contains(entity)) {
                    if (commonData.remove(entity)) {
                        if (commonData.size() == 0) {
                            rlEmpty.setVisibility(View.VISIBLE);
                            emptyViewTv.setText("暂无话题");
                            emptyViewDesc.setText("快来抢发头条话题吧");
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before anything else and unregistered in onDestroyView, so event delivery
        // matches the view's lifetime.
        EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.frag_column_community, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        liveView = rootView.findViewById(R.id.layout_live_state);
        liveView.setOnClickListener(this);
        // getArguments is read without a null check, so the fragment must be created through one
        // of the newInstance methods.
        mColumnId = getArguments().getString("columnId");
        mCommunityId = getArguments().getString("communityId");
        mGroupId = getArguments().getString("mGroupId");
        mMediaId = getArguments().getString("mMediaId");
        mLiveUrl = getArguments().getString("mLiveUrl");
        mVideoLiveUrl = getArguments().getString("mVideoLiveUrl");
        mIsLive = getArguments().getBoolean("isLive");
        currentLiveProgramBean = (CurrentLiveProgramBean) getArguments().get(CURRENT_LIVE_PROGRAM);
        mColumnType = getArguments().getInt(COLUMN_TYPE, 0);
        // The adapter and header are built only after the arguments are read, because
        // liveStatusHeader depends on currentLiveProgramBean and mColumnType. The header is added
        // before setAdapter attaches the adapter.
        mAdapter = new TopicAdapter(rootView.getContext(), mColumnId, callbackResult, playListener);
        liveStatusHeader(inflater, mColumnType);
        lvColumnCommunity.setAdapter(mAdapter);
        lvColumnCommunity.setOnItemClickListener(itemClickListener);
        lvColumnCommunity.setOnItemLongClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        lvColumnCommunity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            // Shows the back-to-top button once the estimated offset reaches one screen height. On
            // a 1920-pixel-tall screen it appears from an offset of 1920 and hides again below
            // that.
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                int scrollY = getScrollY();
                if (scrollY >= ScreenUtils.getScreenHeight(activity)) {
                    btnReleaseTop.setVisibility(View.VISIBLE);
                } else {
                    btnReleaseTop.setVisibility(View.GONE);
                }
            }
        });
        // First load; toRefresh is still true here, so it starts from an empty cursor.
        loadNetData(toRefresh);
        // Registers with the shared controller so update receives its callbacks; the registration
        // is removed in onDestroyView.
        springAudioServiceController = SpringAudioServiceController.getInstance();
        springAudioServiceController.addAudioPlayer(this);
        return rootView;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The live header, when one was added, is list position 0 and adapter items follow it.
            int headers = lvColumnCommunity.getHeaderViewsCount();
            if (position < headers) {
                // Header taps go through Util.isFastClick. Type 18 opens the TV live screen for
                // the media id parsed as an integer; other types go through goToLiveChat.
                if (Util.isFastClick()) {
                    if (mColumnType == 18/* 直播栏目 */) {
                        if (currentLiveProgramBean != null) {
                            TvLiveActivity.openTvLiveActivity(Integer.parseInt(mMediaId));
                        }
                    } else {
                        goToLiveChat(adapterView);
                    }
                }
                return;
            }
            // Header-adjusted adapter index. For example, with one header, list position 3 is
            // adapter item 2.
            int topicPos = position - headers;
            if (topicPos >= 0) {
                // The index and entity are kept in fields. The detail screen gets the whole topic,
                // its id, the column id and -1 as the audio position extra.
                index = topicPos;
                Intent intent = new Intent(view.getContext(), TopicDetailActivity.class);
                item = mAdapter.getItem(topicPos);
                String fId = item.getFId();
                intent.putExtra("topic_bean", item);
                intent.putExtra("andioPos", -1);
                intent.putExtra("topicid", fId);
                intent.putExtra("columnid", mColumnId);
                startActivity(intent);
            }
        }
    };

    /**
     * Estimates how far the list has scrolled. With a header it is the negative of the header's
     * top. Without one it is the first visible position times the first child's height plus the
     * hidden part of that child; for example, position 4, height 200 and top -50 give 850. The
     * formula treats every row as the first child's height, and it returns 0 when no child is laid
     * out.
     */
    private int getScrollY() {
        int scrollY;
        if (headerView != null && lvColumnCommunity.getHeaderViewsCount() > 0) {
            int top = headerView.getTop();
            scrollY = -top;
        } else {
            View c = lvColumnCommunity.getChildAt(0);
            if (c == null) {
                return 0;
            }
            int firstVisiblePosition = lvColumnCommunity.getFirstVisiblePosition();
            int top = c.getTop();
            int itemHeight = c.getHeight();
            scrollY = firstVisiblePosition * itemHeight + (-top);
        }
        return scrollY;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            pauseAudio();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Builds the live header. For type 18 the thumbnail is resized to the qb_px_142 by qb_px_80
     * dimensions and the rectangle picture is used; other types use the program's plain picture.
     * The blurred background is requested even with a null picture. The header is added to the
     * list, and its text, animation and thumbnail are set, only when currentLiveProgramBean is
     * present.
     */
    private void liveStatusHeader(LayoutInflater inflater, int columnType) {
        headerView = inflater.inflate(R.layout.header_community_topic, null);
        tvColumnName = headerView.findViewById(R.id.tv_column_name);
        ivColumnImage = headerView.findViewById(R.id.iv_column_community_image);
        TextView tvClickTips = headerView.findViewById(R.id.tv_click_tips);
        ImageView ivPlayAnim = headerView.findViewById(R.id.iv_play_anim);
        ImageView ivCommunityBg = headerView.findViewById(R.id.iv_community_bg);
        String fPicture = null;
        if (columnType == 18 /*直播栏目*/) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivColumnImage.getLayoutParams();
            layoutParams.width = (int) getResources().getDimension(R.dimen.qb_px_142);
            layoutParams.height = (int) getResources().getDimension(R.dimen.qb_px_80);
            ivColumnImage.setLayoutParams(layoutParams);
            tvClickTips.setText("点击观看");
            if (currentLiveProgramBean != null) {
                fPicture = currentLiveProgramBean.getFRectanglePicture();
            }
        } else {
            if (currentLiveProgramBean != null) {
                fPicture = currentLiveProgramBean.getFPicture();
            }
        }

        setBlurBg(fPicture, ivCommunityBg);
        if (currentLiveProgramBean != null) {
            lvColumnCommunity.addHeaderView(headerView);
        }
        if (currentLiveProgramBean != null) {
            tvColumnName.setText(currentLiveProgramBean.getFName() + " 正在直播");
            Drawable drawable = ivPlayAnim.getDrawable();
            // The header's indicator becomes the shared animationDrawable, so a later stopAni or
            // startAni also stops it.
            animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.start();
            GlideUrl glideUrl = LoadImageUtils.getGlideUrl(fPicture);
            Glide.with(activity)
                    .asBitmap()
                    .load(glideUrl)
                    .placeholder(R.drawable.placehold_picture)
                    .error(R.drawable.placehold_picture)
                    .into(new BitmapImageViewTarget(ivColumnImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            super.setResource(resource);
                            try {
                                if (activity.getResources() != null) {
                                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                                    circularBitmapDrawable.setCornerRadius(10);
                                    ivColumnImage.setImageDrawable(circularBitmapDrawable);
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Marks rows whose share-object id matches the media the shared controller is playing, but
     * only when that playback belongs to a page with this class's simple name. For each match, the
     * JSON in fShareObject is parsed into a SoundBean, its playing flag is set, and the JSON is
     * written back; lastPlayPosition records the index.
     */
    private void showPlayState(Gson gson) {
        if (springAudioServiceController.isPlaying() && getClass().getSimpleName().equals(springAudioServiceController.getCurrentPlayPageName())) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                String fShareObjectId = mAdapter.getItem(i).getFShareObjectId();
                if (!TextUtils.isEmpty(fShareObjectId) && fShareObjectId.equals(springAudioServiceController.getCurrentMedia().getMediaId())) {
                    lastPlayPosition = i;
                    SoundBean soundBean = gson.fromJson(mAdapter.getItem(i).getfShareObject(), SoundBean.class);
                    soundBean.setPlaing(true);
                    String json = gson.toJson(soundBean);
                    mAdapter.getItem(i).setfShareObject(json);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        dialog = null;
        springAudioServiceController.removeAudioPlayer(this);
        if (mAdapter != null) {
            mAdapter.stopPlayAudio(0, null);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_live_state) {
            if (Util.isFastClick()) {
                goToLiveChat(v);
            }
        } else if (id == R.id.tv_release_text) {
            Intent sendText = new Intent(v.getContext(), ReleaseTopicActivity.class);
            sendText.putExtra("fColumnId", mColumnId);
            sendText.putExtra("fCommunityId", mCommunityId);
            sendText.putExtra("topic_type", "TEXT_TOPIC");
            startActivityForResult(sendText, REQUEST_CODE_TEXT_TOPIC);
        } else if (id == R.id.tv_release_pic) {
            // Up to 9 images. A cancel is silent and other picker errors are shown as a toast. A
            // non-empty selection goes to ReleaseTopicActivity as IMAGE_TOPIC, with the items
            // passed as parcelables.
            ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                    .setMaxCount(9)//设置选择的最大数
                    .setColumnCount(4)//设置列数
                    .setOriginal(true)//显示原图按钮
                    .mimeTypes(ImagePickerConfig.getMimeTypes())//设置要加载的文件类型
                    .setSelectMode(1)//设置选择模式
                    .setDefaultOriginal(false)//设置默认是否选中原图
                    .showCamera(true)//显示拍照item
                    .setPreview(true)//设置是否可以预览
                    .pick(getActivity(), new OnImagePickCompleteListener2() {
                        @Override
                        public void onPickFailed(PickerError pickerError) {
                            if (PickerError.CANCEL.getCode() != pickerError.getCode()) {
                                ToastUtils.showShort(pickerError.getMessage());
                            }
                        }

                        @Override
                        public void onImagePickComplete(ArrayList<ImageItem> items) {
                            if (items != null && items.size() > 0) {
                                Intent intent = new Intent(SpringApplication.getAppContext(), ReleaseTopicActivity.class);
                                intent.putExtra("fColumnId", mColumnId);
                                intent.putExtra("fCommunityId", mCommunityId);
                                intent.putParcelableArrayListExtra("photos", items);
                                intent.putExtra("topic_type", "IMAGE_TOPIC");
                                startActivityForResult(intent, REQUEST_CODE_PIC_TOPIC);
                            }
                        }
                    });
        } else if (id == R.id.tv_release_voice) {
            Intent intentVoice = new Intent(v.getContext(), ReleaseTopicActivity.class);
            intentVoice.putExtra("fColumnId", mColumnId);
            intentVoice.putExtra("fCommunityId", mCommunityId);
            intentVoice.putExtra("topic_type", "voice");
            startActivityForResult(intentVoice, REQUEST_CODE_VOICE_TOPIC);
        } else if (id == R.id.tv_release_video) {
            selectVideo();
        } else if (id == R.id.tv_release_column) {
            Intent intent_column = new Intent(v.getContext(), SelectColumnActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("community_id", mCommunityId);
            intent_column.putExtras(mBundle);
            startActivityForResult(intent_column, REQUEST_CODE_COLUMN_SELECT);
        } else if (id == R.id.tv_release_live) {
            Intent intent_column = new Intent(v.getContext(), SelectLiveActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("community_id", mCommunityId);
            intent_column.putExtras(mBundle);
            startActivityForResult(intent_column, REQUEST_CODE_LIVE_SELECT);
        } else if (id == R.id.tv_release_act) {
            Intent intent_column = new Intent(v.getContext(), SelectActActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("community_id", mCommunityId);
            intent_column.putExtras(mBundle);
            startActivityForResult(intent_column, REQUEST_CODE_ACT_SELECT);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * With no IM user logged in, logs in first and opens the chat only if the login succeeds; a
     * failed login does nothing.
     */
    private void goToLiveChat(View v) {
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    launchActivity(v);
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        } else {
            launchActivity(v);
        }
    }

    /**
     * Does nothing when mLiveUrl is null. Otherwise any open LiveChatActivity is finished first,
     * so at most one chat screen is on the stack, and then a new one starts with the room, media,
     * both live URLs and the community source.
     */
    private void launchActivity(View v) {
        if (mLiveUrl != null) {
            ActivityUtils.finishActivity(LiveChatActivity.class);
            Intent intent = new Intent(v.getContext(), LiveChatActivity.class);
            intent.putExtra("room_id", mGroupId);
            intent.putExtra("media_id", mMediaId);
            intent.putExtra("live_url", mLiveUrl);
            intent.putExtra("video_live_url", mVideoLiveUrl);
            intent.putExtra("source", "community");
            // REQUEST_CODE_COMMUNITY_INTO_CHANNEL is handled in onActivityResult, which opens the
            // channel for the returned media id.
            startActivityForResult(intent, MainActivity.REQUEST_CODE_COMMUNITY_INTO_CHANNEL);
        }
    }


    @OnClick({R.id.btn_release_top, R.id.btn_release_topic})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_release_top) {
            btnReleaseTop.setVisibility(View.GONE);
            lvColumnCommunity.setSelection(0);
        } else if (id == R.id.btn_release_topic) {
            if (LoginUtils.loginToDo(view.getContext(), true)) {
                if (dialog == null) {
                    dialog = DialogUtil.customDialogWithLayout(btnReleaseTopic.getContext(), R.layout.dialog_release_topic_type, Gravity.BOTTOM, true);
                }
                dialog.show();
                dialog.findViewById(R.id.tv_release_text).setOnClickListener(this);
                dialog.findViewById(R.id.tv_release_pic).setOnClickListener(this);
                dialog.findViewById(R.id.tv_release_voice).setOnClickListener(this);
                dialog.findViewById(R.id.tv_release_video).setOnClickListener(this);
                dialog.findViewById(R.id.tv_release_column).setOnClickListener(this);
                dialog.findViewById(R.id.tv_release_live).setOnClickListener(this);
                dialog.findViewById(R.id.tv_release_act).setOnClickListener(this);
                dialog.findViewById(R.id.tv_release_music).setOnClickListener(this);
                dialog.findViewById(R.id.release_topic_cancel).setOnClickListener(this);
            }
        }
    }


    /**
     * Requests one page of the column's topics for the logged-in user. A refresh clears the cursor
     * now and the ordinary list when the reply arrives; load-more continues after the cursor. The
     * reply is handled on the main thread and ignored if the fragment is no longer added.
     */
    private void loadNetData(boolean toRefresh) {
        if (toRefresh) {
            timeStamp = "";
        }
        // getUser_id is called without a null check, so a user must be stored by LoginUserUtil
        // whenever this runs.
        loginUser = LoginUserUtil.getLoginUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("columnid", mColumnId);
        params.put("userid", loginUser.getUser_id());
        params.put("checktimestamp", timeStamp);
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryColumnTopic(params)
                //指定异步网络请求线程(异步请求)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<TopicDataEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<TopicDataEntity> bean) {
                        if (!ColumnCommunityFragment.this.isAdded()) {
                            return;
                        }
                        // Ends whichever of the two indicators started this request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (toRefresh) {
                            mAdapter.getCommonData().clear();
                        }

                        if (bean.getData() != null) {
                            Gson gson = new Gson();
                            TopicDataEntity data = bean.getData();

                            if (data != null) {
                                List<TopicEntity> mTopicTopTopics = data.getTopTopics();
                                List<TopicEntity> mTopicCommTopics = data.getOrdinaryTopics();
                                // Both lists null means no topics: a refresh shows the empty view
                                // and load-more shows a no-more-data toast. Any non-null list
                                // hides the empty view, even an empty list.
                                if (mTopicTopTopics == null && mTopicCommTopics == null) {
                                    if (toRefresh) {
                                        rlEmpty.setVisibility(View.VISIBLE);
                                        emptyViewTv.setText("暂无话题");
                                        emptyViewDesc.setText("快来抢发头条话题吧");
                                    } else {
                                        ToastUtils.showShort("没有更多数据");
                                    }
                                } else {
                                    rlEmpty.setVisibility(View.GONE);
                                }
                                // Top topics go to setTopData on any page that includes them. On a
                                // refresh without them the old set is cleared; load-more keeps it.
                                if (mTopicTopTopics != null) {
                                    mAdapter.setTopData(mTopicTopTopics);
                                } else {
                                    if (toRefresh) {
                                        mAdapter.clearTopTopicData();
                                    }
                                }
                                // Ordinary topics are appended, the playing marker is restored
                                // through showPlayState, and the cursor moves to the last topic's
                                // check time. An empty list leaves the cursor unchanged; for
                                // example, a refresh that returns no topics keeps it empty.
                                if (mTopicCommTopics != null) {
                                    mAdapter.appendCommData(mTopicCommTopics);
                                    showPlayState(gson);
                                    if (!mTopicCommTopics.isEmpty()) {
                                        timeStamp = mTopicCommTopics.get(mTopicCommTopics.size() - 1).getFCheckTime();
                                    }
                                }
                            } else {
                                rlEmpty.setVisibility(View.VISIBLE);
                                emptyViewTv.setText("暂无话题");
                                emptyViewDesc.setText("快来抢发头条话题吧");
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + resultCode + " requestCode:" + requestCode);
        if (resultCode == Activity.RESULT_OK) {
            boolean isRefresh = false;
            switch (requestCode) {
                case REQUEST_CODE_TEXT_TOPIC:
                case REQUEST_CODE_PIC_TOPIC:
                case REQUEST_CODE_VOICE_TOPIC:
                    isRefresh = true;
                    break;
                case REQUEST_CODE_VIDEO_SELECT:
                    if (data != null) {
                        VideoBean vb = data.getParcelableExtra(Constants.CHECK_VIDEO);
                        Intent intent = new Intent(SpringApplication.getAppContext(), ReleaseTopicActivity.class);
                        intent.putExtra("fColumnId", mColumnId);
                        intent.putExtra("fCommunityId", mCommunityId);
                        intent.putExtra("fColumnType", mColumnType);
                        intent.putExtra("check_video", vb);
                        startActivityForResult(intent, REQUEST_CODE_PIC_TOPIC);
                    }
                    break;
                case REQUEST_CODE_COLUMN_SELECT:
                case REQUEST_CODE_ACT_SELECT:
                case REQUEST_CODE_LIVE_SELECT:
                case REQUEST_CODE_SOUND_SELECT:
                case REQUEST_CODE_SOUND_TOPIC:
                    isRefresh = true;
                    break;
                case MainActivity.REQUEST_CODE_COMMUNITY_INTO_CHANNEL:
                    /**
                     * 得到当前的直播间信息，然后拉起直播间
                     */
                    if (data != null && getActivity() != null) {
                        ChannelActivity.open(data.getStringExtra("media_id"), mColumnType);
                    }
                    break;
            }
            if (isRefresh) {
                toRefresh = true;
                loadNetData(true);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TopicRefreshEvent topicRefreshEvent) {
        if (topicRefreshEvent.isRefresh) {
            loadNetData(true);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void sendSoundSucess(SendSoundEvent event) {
        if (event.sendSoundSuccess) {
            loadNetData(true);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe
    public void event(VideoCommunityRecordEvent event) {
        videoSelectActivity = event.getActivity();
        iCameraExecutor = event.getTakePhoto();
        if (ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            Intent intent_camera = new Intent(this.requireContext(), VideoRecordActivity.class);

            startActivityForResult(intent_camera, REQUEST_CODE_VIDEO_SELECT);
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQ_CAMERA);
        }

    }

    @Subscribe
    public void recordFinishRecord(VideoRecordFinishEvent event) {
        if (iCameraExecutor != null) {
            iCameraExecutor.onTakePhotoResult(new ImageItem());
        }

    }

    @Subscribe
    public void recordFinishTrim(VideoTrimFinishEvent event) {
        if (videoSelectActivity != null) {
            videoSelectActivity.finish();
        }
    }

    @Subscribe
    public void videoSelectFinishEvent(VideoCommunityTrimEvent event) {
        ArrayList<ImageItem> items = event.getSelectedList();
        videoSelectActivity = event.getActivity();
        Intent intent_crop = null;
        if (items.get(0) != null) {
            ImageItem item = items.get(0);
            VideoBean vb = new VideoBean(item.getPath(), (int) item.duration, 0, item.width, item.height);
            intent_crop = new Intent(this.getContext(), VideoTrimActivity.class);
            intent_crop.putExtra(Constants.CHECK_VIDEO, vb);

            Bundle bundle2 = new Bundle();
            startActivityForResult(intent_crop, REQUEST_CODE_VIDEO_SELECT);
        }
    }

    private void selectVideo() {
        // Opens the picker for at most one video. onImagePickComplete has no body, so a normal
        // completion runs nothing here; a cancel is silent and other errors are shown as a toast.
        ImagePicker.withMulti(new WeChatCommunityVideoPresenter())//指定presenter
                .setMaxCount(1)//设置选择的最大数
                .setColumnCount(4)//设置列数
                .mimeTypes(ImagePickerConfig.getVideoTypes())//设置要加载的文件类型
                .setSelectMode(0)//设置选择模式
                .showCamera(true)//显示拍照item
                .setVideoSinglePick(false)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError pickerError) {
                        if (PickerError.CANCEL.getCode() != pickerError.getCode()) {
                            ToastUtils.showShort(pickerError.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> selectedList) {
                    }
                });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        int itemPos;
        if (mIsLive) {
            itemPos = position - 1;
        } else {
            itemPos = position;
        }
        List<TopicEntity> topData = mAdapter.getTopData();
        int topTopicSize = 0;
        if (topData != null) {
            topTopicSize = topData.size();
        }
        int headerViewPos;
        if ((headerViewPos = lvColumnCommunity.getHeaderViewsCount()) > 0 && itemPos <= headerViewPos - 1) {
            return false;
        }
        if (itemPos < topTopicSize + headerViewPos) {
            if (headerViewPos > 0 && itemPos >= headerViewPos) {
                itemPos -= headerViewPos;
            }
            TopicEntity item = mAdapter.getItem(itemPos);
            TopicDialogFragment instance = TopicDialogFragment.getInstance(item, mColumnId);
            instance.setCallBack(callbackResult);
            instance.show(((FragmentActivity) activity).getSupportFragmentManager(), "topTopicDialog");
        }
        return true;
    }


    /**
     * 用glide高斯模糊处理
     *
     * @param fPicture
     */
    private void setBlurBg(String fPicture, ImageView ivColumnBg) {
        // Glide applies the transforms in order: center crop, right-side corners of 50dp, all
        // corners of 2dp, then blur radius 300 at sampling 1. Density converts dp to pixels; for
        // example, density 3 gives 150 and 6. Glide.with(this) ties the load to this fragment's
        // lifecycle.
        BlurTransformation blurTransformation = new BlurTransformation(300, 1);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(Math.round(50 * getResources().getDisplayMetrics().density), 0, RoundedCornersTransformation.CornerType.RIGHT);
        RoundedCornersTransformation cornersTransformation = new RoundedCornersTransformation(Math.round(2 * getResources().getDisplayMetrics().density), 0, RoundedCornersTransformation.CornerType.ALL);

        GlideUrl glideUrl = LoadImageUtils.getGlideUrl(fPicture);
        Glide.with(this)
                .asBitmap()
                .load(glideUrl)
                .transform(new CenterCrop(), transformation, cornersTransformation, blurTransformation)
                .into(ivColumnBg);
    }

    /**
     * Stops any current sound, clearing a row's playing flag and the animation, before starting
     * the given topic's sound.
     */
    public void startPlayAudio(int position, Object topicObj) {
        // 停止之前的播放
        TopicEntity topicEntity = (TopicEntity) topicObj;
        stopMediaPlay(topicEntity);
        startMediaPlay(topicEntity);
    }

    /**
     * Creates a new player for the topic's sound URL with the CDN headers from Constants, then
     * prepares asynchronously and starts. On any of the three caught exceptions the player is
     * released and set to null, which onAudioPlay checks.
     */
    public void startMediaPlay(TopicEntity topicEntity) {
        try {
            if (mIjkMediaPlayer != null) {
                mIjkMediaPlayer.release();
            }
            mIjkMediaPlayer = new IjkMediaPlayer();
            mIjkMediaPlayer.setDataSource(topicEntity.getFSoundContent(), Constants.getHuaWeiCDNHeaderMap());
            mIjkMediaPlayer.prepareAsync();
            mIjkMediaPlayer.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mIjkMediaPlayer.release();
            mIjkMediaPlayer = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mIjkMediaPlayer.release();
            mIjkMediaPlayer = null;
        } catch (IOException e) {
            e.printStackTrace();
            mIjkMediaPlayer.release();
            mIjkMediaPlayer = null;
        }
    }

    /**
     * Stops and releases the player only if it reports that it is playing; the animation is
     * stopped in every case. When a topic is given, the first ordinary row flagged "1" is reset to
     * "0" and redrawn. The scan ends at that row or at the first null entry.
     */
    public void stopMediaPlay(TopicEntity topicEntity) {
        if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
            mIjkMediaPlayer.stop();
            mIjkMediaPlayer.release();
            mIjkMediaPlayer = null;
        }
        stopAni();
        if (topicEntity == null) {
            return;
        }
        List<TopicEntity> commonData = mAdapter.getCommonData();
        if (commonData != null && commonData.size() > 0) {
            for (int i = 0; i < commonData.size(); i++) {
                TopicEntity topicEntity1 = commonData.get(i);
                if (topicEntity1 == null) {
                    return;
                }
                if ("1".equals(topicEntity1.getPlaying())) {
                    topicEntity1.setPlaying("0");
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Shows frame 0 before stopping, so the icon rests on its first frame. The reference is then
     * dropped, so a second call does nothing.
     */
    public void stopAni() {
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    /**
     * Replaces the image with the frame_play_voice background, stops any earlier animation,
     * including the header's, and starts the one taken from that background.
     */
    public void startAni(ImageView ivPlayBtn) {
        ivPlayBtn.setImageResource(0);
        ivPlayBtn.setBackgroundResource(R.drawable.frame_play_voice);

        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        animationDrawable = (AnimationDrawable) ivPlayBtn.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        toRefresh = true;
        loadNetData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        toRefresh = false;
        loadNetData(false);
    }

    private SpringAudioServiceController springAudioServiceController;

    /**
     * Syncs the SoundBean playing flag in the row at mPosition with the controller's state. While
     * playing, if a different row was marked before, that row's flag is cleared, its button is
     * reset and the list is redrawn before the current row is marked. Either way the current row
     * and button become the last ones, and the changed JSON is written back.
     */
    @Override
    public void update() {
        boolean playing = springAudioServiceController.isPlaying();
        // This acts only on a row of view type VIEW_TYPE_TOPIC whose share object type, turned into
        // a string, equals "2". Appending "" lets the comparison work whatever type the getter
        // returns.
        if (TopicAdapter.VIEW_TYPE_TOPIC == mAdapter.getItemViewType(mPosition) && mAdapter.getItem(mPosition) != null && "2".equals(mAdapter.getItem(mPosition).getfShareObjectType() + "")) {
            String fShareObject = mAdapter.getItem(mPosition).getfShareObject();
            Gson gson1 = new Gson();
            SoundBean soundBean = gson1.fromJson(fShareObject, SoundBean.class);
            if (!playing) {
                soundBean.setPlaing(false);
                if (finalIvPlayBtn != null) {
                    finalIvPlayBtn.setImageResource(R.drawable.ic_play_white_195);
                }

            } else {
                //-1表示还没有播放过
                if (lastPlayPosition != -1) {
                    if (lastPlayPosition != mPosition) {
                        //1首先将上一首音乐的的播放标记置0，然后改掉按钮图标，最后刷新列表数据
                        SoundBean soundBeanPlay = gson1.fromJson(mAdapter.getItem(lastPlayPosition).getfShareObject(), SoundBean.class);
                        soundBeanPlay.setPlaing(false);
                        if (lastPlayBtn != null) {
                            lastPlayBtn.setImageResource(R.drawable.ic_play_white_195);
                        }
                        String json = gson1.toJson(soundBeanPlay);
                        mAdapter.getItem(lastPlayPosition).setfShareObject(json);
                        mAdapter.notifyDataSetChanged();
                    }
                }


                //2最后再标记当前的点击的item，并变换button播放图标
                soundBean.setPlaing(true);
                if (finalIvPlayBtn != null) {
                    finalIvPlayBtn.setImageResource(R.drawable.ic_pause_white_195);
                }
            }
            // Recorded on stop as well as on play, so the next update compares against this row.
            lastPlayPosition = mPosition;
            lastPlayBtn = finalIvPlayBtn;
            String json = gson1.toJson(soundBean);
            mAdapter.getItem(mPosition).setfShareObject(json);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQ_CAMERA) {
            /*视频权限处理*/
            if (PermissionUtils.isGranted(grantResults)) {
                startActivityForResult(new Intent(this.requireContext(), VideoRecordActivity.class), REQUEST_CODE_VIDEO_SELECT);
            } else if (videoSelectActivity != null) {
                if (!videoSelectActivity.isDestroyed()) {
                    PPermissionUtils.create(videoSelectActivity).showSetPermissionDialog(getString(R.string.picker_str_camera_permission));
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAudio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any remaining player, playing or paused, is released here.
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.release();
            stopAni();
        }
    }

    @Override
    public void updateBuffer(int p) {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }


    /**
     * Acts only while the player reports that it is playing, so calling it when the player is
     * idle, paused or null does nothing.
     */
    private void pauseAudio(){
        if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
            mIjkMediaPlayer.pause();
            stopAni();
        }
    }

    @Override
    public void playFinish() {
    }

    @Override
    public void playing(String s) {

    }

    @Override
    public void programChange() {

    }

    @Override
    public void updateProgress() {

    }
}
