/*
 * Runs the full-screen player page for a radio program, a replay, a sound or a downloaded file,
 * and drives the shared SpringAudioServiceController singleton. The Intent's "type" extra decides
 * which list the page was opened with: sounds, media, replay programs or search results. `index`
 * is the current position in that list. The page registers itself as an IAudioPlayer, so the
 * controller's update, progress and finish callbacks redraw the play icon, seek bar and ±15 s
 * buttons. Program or sound details and the first comments come from two Retrofit/RxJava requests
 * that are re-sent whenever `index` changes. EventBus sticky events carry unsent comment drafts
 * into the page and share data out of it.
 */
package com.eltevik.spring.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.StatusBarHeightUtil;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.adapter.ClockStopAdapter;
import com.eltevik.spring.adapter.FocuseHostAdapter;
import com.eltevik.spring.adapter.PlayListAdapter;
import com.eltevik.spring.adapter.RoundPicRVAdapter;
import com.eltevik.spring.adapter.TopicCommentAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.KeyWordSearchEntity;
import com.eltevik.spring.bean.LikeUserEntity;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.MoreListShare;
import com.eltevik.spring.bean.PlayListBean;
import com.eltevik.spring.bean.ProgramInfoDataEntity;
import com.eltevik.spring.bean.ShareParam;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.events.NoCommentMessageEvent;
import com.eltevik.spring.events.NoSendCommentEvent;
import com.eltevik.spring.events.SoundNextPreviousEvent;
import com.eltevik.spring.fragment.EditDialogFragment;
import com.eltevik.spring.handler.AlertHandler;
import com.eltevik.spring.handler.TimeLengthHandler;
import com.eltevik.spring.interfaces.CommonCallBack;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.interfaces.JNTV;
import com.eltevik.spring.interfaces.ModelCallback;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RequestDataManager;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.NetworkUtils;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.blankj.SizeUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.DownTimeHelper;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.Util;
import com.eltevik.spring.views.PlayListDialog;
import com.eltevik.spring.views.WithTipsSeekBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces so that `this` can be handed to views, adapters, the audio
 * controller and both handlers. Several of the required callbacks, such as the scroll, buffer and
 * programChange ones, do nothing here.
 */
public class PlayProgramActivity extends BaseActivity implements View.OnClickListener,
    FocuseHostAdapter.FocuseListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PlayListAdapter.ItemDelListener, SeekBar
        .OnSeekBarChangeListener, IAudioPlayer, AlertHandler.PlayFinishListener {
    /**
     * Values of the Intent "type" extra. initView reads it into type_from, and getDataOfType,
     * setPrevNextState and playSetting switch on it to choose which list `index` points into.
     */
    private static final int TYPE_SOUND = 1;
    private static final int TYPE_CONTROLLER = 2;
    public static final int TYPE_REVIEW = 3;
    private static final int TYPE_SEARCH = 4;
    private static final int TYPE_HOT = 5;
    private static final int TYPE_DOWNLOAD = 6;
    private static final int TYPE_MESSAGE_CENTER = 7;
    /**
     * Request code for MoreListActivity. onActivityResult only acts on RESULT_OK for this code;
     * the timer and hotline result codes are handled whatever the request code.
     */
    private static final int REQUEST_CODE_MORE = 1;
    /**
     * Static, so it keeps the value written by the last openDownload call. It only matters for
     * TYPE_DOWNLOAD pages, because onCreate ORs it with a check of the type. It starts true so
     * that a download page opened before any openDownload call still takes the network path.
     */
    private static boolean IS_CONNECTING = true;
    ArrayList<String> columnNameList = new ArrayList<>();
    private LinearLayout ll_seekbar;
    @BindView(R.id.bg_title_blur)
    ImageView bgTitleBlur;
    @BindView(R.id.ll_play_pause_top)
    LinearLayout llPlayPauseTop;
    @BindView(R.id.rl_live_top)
    RelativeLayout rlLiveTop;
    @BindView(R.id.iv_play_pause_top)
    ImageView ivPlayPauseTop;
    @BindView(R.id.tv_play_state)
    TextView tvPlayState;
    @BindView(R.id.iv_live_more)
    ImageView ivLiveMore;
    @BindView(R.id.tv_live_collect)
    TextView tvLiveCollect;
    @BindView(R.id.iv_live_back)
    ImageView ivLiveBack;
    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.rl_total)
    RelativeLayout rlTotal;
    @BindView(R.id.gotop)
    ImageView gotop;
    @BindView(R.id.playprogramRoot)
    View playprogramRoot;
    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    private View headView;
    private int titleHeight;
    /**
     * Position in the list chosen by type_from. getDataOfType sets it from the "index" extra and
     * defaults to -1 when none is given, as for hot and message-centre pages. The prev/next
     * buttons, the play list and playFinish change it.
     */
    private int index;
    private String mPragramName;
    private String mHostName;
    private String mProgramId;
    private String objOwnerId;
    /**
     * Request values for program mode. soundinit changes type to "2" and requireId to "soundid"
     * for sounds. type goes out as "objtype" in the comment query and is parsed to an int for the
     * comment screens. requireId is the map key used for the id in getProgramInfo.
     */
    private String type = "4";
    private String requireId = "programid";
    private String category;
    private FrameLayout hostLayout;
    private LinearLayout llCommentCount;
    private DownTimeHelper timeHelper;
    private ImageView ivFocuseHost;
    private TextView tvColumnOrAlbum;
    private TextView tvCollectOrShare;
    private TextView mClckStop;
    /**
     * Gates for the previous and next buttons. setPrevNextState and soundOrderEvent set them, and
     * onClick and playFinish read them, so the icon and the behaviour stay in step.
     */
    private boolean isNextClickable = true;
    private boolean isPrevClickable = true;
    /**
     * Gates for the ±15 s buttons. showViewState sets them, so a jump is only offered when more
     * than 15 s lie on that side of the position.
     */
    private boolean isFront15 = true;
    private boolean isBack15;
    /**
     * Which entry route opened the page, one of the TYPE_ constants.
     */
    private int type_from;
    private List<SoundBean> mSoundList;
    private List<Media> mMediaList;
    /**
     * Playback position in whole seconds. The seek bar uses the same unit, because showViewState
     * sets its max to length / 1000.
     */
    private int mProgress;
    private String mColumnId;
    /**
     * True when the item is not yet collected, so the next tap adds it. It is the inverse of the
     * server's isIsCollect flag and of the "isCollect" extra sent to MoreListActivity.
     */
    private boolean needCollect = true;
    /**
     * Server download permission; 0 means downloads are refused, and 1 becomes allow_download =
     * true for MoreListActivity.
     */
    private int allowDownload;
    private String mPhoneNum;
    /**
     * Sent to MoreListActivity as "source"; soundinit switches it to "from_sound".
     */
    private String source = "from_preview";
    /**
     * False while a collect or uncollect request is in flight. A second tap in that time only
     * shows a toast.
     */
    private boolean taskOver = true;
    private TextView tvHostName;
    private String firstHostId;
    private boolean isOneHost;
    private CircleImageView hostAvater_1;
    private CircleImageView hostAvater_2;
    private String mAlbumId;
    /**
     * Seconds left in the current item, computed in showViewState and passed to MoreListActivity.
     */
    private int restTimeLength;
    private TextView tvDuring;
    private TextView tvProgress;
    private SeekBar mSeekbar;
    /**
     * 主持人列表
     */
    private List<ProgramInfoDataEntity.HostsBean> hostList = new ArrayList<>();
    private RecyclerView rvComment;
    private TextView tvTopTitle;
    private TextView tvCommentCount;
    private ListView lvList;
    private Dialog playListDialog;
    private ArrayList<KeyWordSearchEntity.ObjectsBean> searchList;
    private List<ColumnEntity> mProgramList;
    private PlayListAdapter mPlayListAdapter;
    private ImageView cover;
    /**
     * The page's own view of whether audio plays. The top play button uses it to decide between
     * pause and resume.
     */
    private boolean isPlaying = true;
    private int realIndex;
    private LinearLayout bgAvaters;
    /**
     * Replay URL of a review page that had no program list. A null value makes both play buttons
     * show a toast instead of playing.
     */
    public String mCurrentReplayUrl;
    private String mMediaId;
    private Dialog dialDialog;
    private LoginUserEntity loginUser;
    private TextView tvSortTitle;
    private ImageView loopType;
    private ImageView ivPlayAnim;
    private TextView tvListOrDownload;
    private View secondCover;
    private ImageView bgBlur;
    private RelativeLayout rlBlur;
    private List<TopicCommentEntity> mNoSendCommentList;
    private EditDialogFragment mEditDialogFragment;
    private Dialog loadingDialog;
    private ImageView loadingImg;
    private String mOldCommentMessage;
    private ProgramInfoDataEntity programEntity;
    private TextView readMoreTextView;
    private TopicCommentAdapter mAdapter;
    private SpringAudioServiceController audioServiceController;
    private ImageButton preBtn;
    private ImageButton nextBtn;
    private ImageButton mPlayPause;
    private ImageButton back15Btn;
    private ImageButton front15Btn;
    /**
     * True when a review page built its own one-entry program list because the caller passed none.
     */
    private boolean mNoProgramList = false;
    private TextView tvLoopTitle;
    private final boolean isDownSort = true;
    private final int playType = 0;
    private RelativeLayout rlCommentDefault;

    /**
     * 评论发表成功后刷新节目信息和评论列表
     */
    ModelCallback mCallback = new ModelCallback() {
        @Override
        public void onGetCorrectResult(CommonResonseBean bean) {
            // Both requests are re-sent so that the new comment count, commenter avatars and top
            // three comments appear. The two run independently and may finish in either order.
            getProgramInfo();
            getCommentList();
        }

        @Override
        public void onFail(String message) {
            Toast.makeText(SpringApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Called at the end of every successful program info load, so the graphic view's visibility
     * follows the latest programEntity. Pages that are not in sound category leave the view as it
     * is.
     */
    private void goToGraphicActivity() {
        if ("from_sound".equals(category)) {
            final View view = headView.findViewById(R.id.graphicIv);
            if (programEntity != null && "1".equals(programEntity.getfIsImageText())) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(v1 -> {
                    String pictureUrl = programEntity.getFPicture();
                    String descriptionUrl = JNTV.WEB_PREFIX + programEntity.getfId();
                });
            } else {
                view.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Required by BaseActivity; this page loads through getProgramInfo and getCommentList instead.
     */
    @Override
    protected void loadData(boolean isLoadMore) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: init must run after ButterKnife.bind, because initView uses the bound
        // views.
        setContentView(R.layout.act_play_program);
        ButterKnife.bind(this);
        mNoSendCommentList = new ArrayList<TopicCommentEntity>();
        // The controller is shared across pages. Adding this page as a player routes update,
        // updateProgress and playFinish here until onDestroy removes it.
        audioServiceController = SpringAudioServiceController.getInstance();
        audioServiceController.addAudioPlayer(this);
        // Height of the title area: status bar height plus the distance_38dp dimension. With a 72
        // px status bar and a dimension of 114 px this is 186 px. It is computed before init
        // because initView uses titleHeight for the host layout's top margin.
        titleHeight = (int) (StatusBarHeightUtil.getStatusBarHeight(this) + getResources()
                .getDimension(R.dimen.distance_38dp));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playprogramRoot
                .getLayoutParams();
        // The layout params are changed in place before the first layout pass, so the root view is
        // measured with the new height.
        params.height = titleHeight;
        // init reads the Intent, creates the adapter and creates loadingDialog, so the ids,
        // category and dialog used just below exist only after this call.
        init();
        AlertHandler.getAlderHandler().setPlayStopListener(this);
        TimeLengthHandler.getTimeLengthHandler().setPlayFinishListener(this);
        // The offline branch is taken only for a download page opened while openDownload saw no
        // connection. It draws from the local Media entry and sends no requests. Every other case
        // shows the loading dialog, which the request callbacks or updateProgress later hide.
        if (IS_CONNECTING || type_from != TYPE_DOWNLOAD) {
            showLoadingDialog();
            getCommentList();
            getProgramInfo();
        } else {
            downloadMethodPlay();
        }
        // Fills the seek bar and time labels from the controller's current state at once, instead
        // of waiting for the first progress callback.
        showViewState();
        // Playback may already be running from another page, so the play/pause icon and isPlaying
        // are taken from the controller rather than assumed.
        boolean playing = audioServiceController.isPlaying();
        Log.d(TAG, "onCreate: " + playing);
        if (playing) {
            isPlaying = true;
            mPlayPause.setImageResource(R.drawable.ic_pause_white_228);
        } else {
            isPlaying = false;
            mPlayPause.setImageResource(R.drawable.ic_play_white_228);
        }
        // Registration comes last so that sticky draft events, which are delivered on register,
        // find the adapter and lists ready.
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
    }

    /**
     * 播放下载的内容
     */
    private void downloadMethodPlay() {
        // Uses mMediaList at index, so the list and index passed to openDownload must be valid.
        // hostList is still the empty initial list on this path, so initHostFocuse hides the host
        // area. The list, collect and column buttons are disabled because their actions need
        // server data.
        Media media = mMediaList.get(index);
        initHostFocuse();
        if (!TextUtils.isEmpty(media.getCurrentProgram())) {
            tvLiveCollect.setText(media.getCurrentProgram());
        }
        if (!TextUtils.isEmpty(media.getPictureUrl())) {
            LoadImageUtils.loadImage(cover, media.getPictureUrl(), R.drawable.placehold_sound);
            blurSetting(bgBlur, media.getPictureUrl());
            blurSetting(bgTitleBlur, media.getPictureUrl());
        }
        tvListOrDownload.setEnabled(false);
        tvCollectOrShare.setEnabled(false);
        tvColumnOrAlbum.setEnabled(false);
        headView.findViewById(R.id.graphicIv).setVisibility(View.INVISIBLE);
    }

    /**
     * loadingDialog is null before init and after onDestroy, so both helpers do nothing then.
     * showLoadingDialog also skips a dialog that is already showing.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    /**
     * Keeps a comment draft text from elsewhere. The sticky event is removed so that it is not
     * delivered again. The text is used once, when the comment editor opens, and then cleared.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNoCommentMessageEvent(NoCommentMessageEvent event) {
        mOldCommentMessage = event.commentString;
        EventBus.getDefault().removeStickyEvent(event);
    }


    /**
     * Recomputes the prev/next gates when the play order flips. Only the two ends change. In
     * rising order the last item disables next and item 0 disables previous, and the reversed
     * order swaps them; with 5 items at index 4 in reversed order, next is enabled and previous is
     * disabled. Middle positions keep their current state.
     */
    @Subscribe
    public void soundOrderEvent(SoundNextPreviousEvent event) {
        if (mProgramList != null && mProgramList.size() > 1) {
            if (event.isRiseOrder) {
                if ((mProgramList.size() - 1) == index) {//最后一个的时候 下一个按钮不能点
                    nextBtn.setImageResource(R.drawable.ic_next_white_unclick);
                    isNextClickable = false;
                    preBtn.setImageResource(R.drawable.ic_back_white_clickable);
                    isPrevClickable = true;
                } else if (index == 0) {//第一个的时候 上一个按钮不能点
                    nextBtn.setImageResource(R.drawable.ic_next_white_clickable);
                    isNextClickable = true;
                    preBtn.setImageResource(R.drawable.ic_back_white_unclick);
                    isPrevClickable = false;
                }
            } else {
                if ((mProgramList.size() - 1) == index) {//最后一个的时候 上一个按钮不能点
                    nextBtn.setImageResource(R.drawable.ic_next_white_clickable);
                    isNextClickable = true;
                    preBtn.setImageResource(R.drawable.ic_back_white_unclick);
                    isPrevClickable = false;
                } else if (index == 0) {//第一个的时候 下一个按钮不能点
                    nextBtn.setImageResource(R.drawable.ic_next_white_unclick);
                    isNextClickable = false;
                    preBtn.setImageResource(R.drawable.ic_back_white_clickable);
                    isPrevClickable = true;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the animation on the loading dialog's image before the dialog reference is
        // dropped.
        loadingImg.clearAnimation();
        loadingDialog = null;
        // The controller, EventBus and the two handlers are singletons. Unregistering stops them
        // from calling back into a destroyed page.
        AlertHandler.getAlderHandler().setPlayStopListener(null);
        TimeLengthHandler.getTimeLengthHandler().setPlayFinishListener(null);
        audioServiceController.removeAudioPlayer(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 当用户登录以后 根据programid来获取需要的信息
     */
    private void getProgramInfo() {
        // The login user is re-read on every call, so the "userid" sent reflects the current
        // login. requireId decides whether the id goes out as programid or soundid.
        loginUser = LoginUserUtil.getLoginUser();
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put(requireId, mProgramId);
        // A null category means a program, so the program-info endpoint is used; any category
        // means a sound, so the sound-info endpoint is used. Results are observed on the main
        // thread so the callbacks can touch views.
        RetrofitInterface retrofit = RetrofitManager.getInstance().create
                (RetrofitInterface.class);
        //category为空时请求节目数据，否则请求声音数据
        (category == null ? retrofit.queryProgramInfo(map) : retrofit.querySoundInfo(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<ProgramInfoDataEntity>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<ProgramInfoDataEntity> entity) {
                        // Empty data leaves every view and field as it was.
                        if (entity.getData() == null) {
                            return;
                        }
                        programEntity = entity.getData();
                        // Hot pages start playback here because no list was passed in. The media
                        // is only loaded when the controller is not already on this id, so
                        // reopening the page for the current program does not restart it.
                        if (type_from == TYPE_HOT) { //当前没有播放该节目时加载并播放
                            List<Media> mediaList = new ArrayList<>();
                            mediaList.add(Media.fromObjectBean(programEntity));
                            Media currentMedia = audioServiceController.getCurrentMedia();
                            if (currentMedia == null || !currentMedia.getMediaId().equals
                                    (programEntity.getfId())) {
                                audioServiceController.loadMedia(mediaList, 0);
                                audioServiceController.setCurrentPlayPageName(PlayProgramActivity.this
                                        .getClass().getName());
                            }
                        }
                        tvLiveCollect.setVisibility(View.VISIBLE);
                        // Programs show their present time before the name, for example "08:00"
                        // plus "Morning" gives "08:00Morning"; a missing time becomes "". Sounds
                        // show the name only.
                        if (category == null) {//节目的时候有时间 声音没有时间
                            String timestr = programEntity.getFPresentTime();
                            if (TextUtils.isEmpty(timestr)) {
                                timestr = "";
                            }
                            String title = programEntity.getFName();
                            String titletime = timestr + title;
                            tvLiveCollect.setText(titletime);
                        } else {
                            String title = programEntity.getFName();
                            tvLiveCollect.setText(title);
                        }
                        // A review page with no program list gets a one-entry list built from the
                        // response. playSetting, setPrevNextState and showPlayList can then treat
                        // it like any other list. The media id falls back to the response's when
                        // the Intent gave none.
                        if (type_from == TYPE_REVIEW) { //当进入到这个界面的时候 应该进行播放的地方
                            if (mMediaId == null || mMediaId.equals("")) {
                                mMediaId = programEntity.getFMediaId();
                            }
                            if (mProgramList == null || mProgramList.size() <= 0) {
                                mNoProgramList = true;
                                mCurrentReplayUrl = programEntity.getFReplayUrl();
                                mProgramList = new ArrayList<>();
                                ColumnEntity columnEntity = new ColumnEntity();
                                columnEntity.setfReplayUrl(programEntity.getFReplayUrl());
                                columnEntity.setFName(programEntity.getFName());
                                columnEntity.setfPresentTime(programEntity.getFPresentTime());
                                columnEntity.setFPicture(programEntity.getFPicture());
                                columnEntity.setfProgramId(programEntity.getFProgramId());
                                columnEntity.setFColumnId(Integer.parseInt(programEntity
                                        .getFColumnId()));
                                mProgramList.add(columnEntity);
                                List<Media> mediaList = new ArrayList<>();
                                // With a replay URL, a single Media of TYPE_REVIEW is loaded and
                                // played, and exceptions in building or loading it are only
                                // printed. Without one, the controller is stopped and a toast
                                // explains that nothing can play.
                                if (mCurrentReplayUrl != null) {
                                    try {
                                        Media media = new Media();
                                        media.setCurrentProgramId(programEntity.getFProgramId());
                                        media.setMediaId(programEntity.getFMediaId());
                                        media.setFReplayUrl(programEntity.getFReplayUrl());
                                        media.setAlbumId(programEntity.getFMediaId());
                                        media.setCurrentProgram(programEntity.getFPresentTime() +
                                                programEntity.getFName());
                                        media.setPictureUrl(programEntity.getFPicture());
                                        media.setType(TYPE_REVIEW);
                                        mediaList.add(media);
                                        audioServiceController.loadMedia(mediaList, 0);
                                        audioServiceController.setCurrentPlayPageName(
                                                PlayProgramActivity.this.getClass().getSimpleName());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    audioServiceController.stop();
                                    ToastUtils.showCustomeShortToast("播放链接为空，无法播放！");
                                }
                            }
                        }
                        // Cached for later actions: hostList for comments, sharing and follows;
                        // mColumnId for the column page; mPhoneNum for the hotline dialog;
                        // allowDownload and mAlbumId for MoreListActivity and the album page.
                        hostList = programEntity.getHosts();
                        mColumnId = programEntity.getFColumnId();
                        mPhoneNum = programEntity.getFPhone();
                        allowDownload = programEntity.getfIsDownload();
                        // Only sound pages have a download button, so only they switch to the
                        // refused icon when allowDownload is 0.
                        if (category != null && allowDownload == 0) {//不允许下载
                            tvListOrDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable
                                    .ic_download_refuse, 0, 0);
                        }
                        mAlbumId = programEntity.getfAlbumId();
                        needCollect = !programEntity.isIsCollect();
                        if ("from_sound".equals(category)) {
                            setCollectState();
                        }
                        String imageUrl = programEntity.getFPicture();
                        List<LikeUserEntity> commentUsers = programEntity.getCommentUsers();
                        long commentCount = programEntity.getfCommentNum();
                        //评论播放底部页面信息
                        initCommentPeople(commentUsers, commentCount);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // The cover loads a resized URL made by HuaWeiImageUtil with 540 and
                            // 1080, while both blurred backgrounds use the original URL.
                            LoadImageUtils.loadImage(cover, Uri.parse(HuaWeiImageUtil
                                            .getHuaweiImageUrl(imageUrl, 540, 1080)),
                                    R.drawable.placehold_sound);
                            blurSetting(bgBlur, imageUrl);
                            blurSetting(bgTitleBlur, imageUrl);
                        }
                        // Runs after hostList is replaced, so the avatars and follow button
                        // reflect this response.
                        initHostFocuse();//初始化主持人的关注
                        hideLoadingDialog();
                        goToGraphicActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failure only dismisses the loading dialog; the views keep what
                        // they showed before.
                        super.onError(e);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * 评论播放展示评论列表中的数据
     *
     * @param commentUsers
     */
    private void initCommentPeople(List<LikeUserEntity> commentUsers, long commentCount) {
        // With no commenters the placeholder shows and the count row hides. Otherwise a count of
        // 12 gives a title ending in " 12" and a link reading "12条评论 >". The link opens
        // CommentActivity with the first host's id, and type "4" or "2" parsed to an int. A new
        // horizontal adapter is set on each call.
        if (commentUsers == null || commentUsers.size() == 0) {
            rlCommentDefault.setVisibility(View.VISIBLE);
            llCommentCount.setVisibility(View.GONE);
            tvTopTitle.setText("热门评论 ");
        } else {
            rlCommentDefault.setVisibility(View.GONE);
            llCommentCount.setVisibility(View.VISIBLE);
            String keyWord = "热门评论" + " " + commentCount;
            tvTopTitle.setText(keyWord);
            tvCommentCount.setText(commentCount + "条评论" + " >");
            tvCommentCount.setOnClickListener(v -> {
                int commentType = Integer.parseInt(type);
                if (hostList != null && hostList.size() > 0) {
                    CommentActivity.open(mProgramId, commentType, hostList.get(0).getFHostId());
                } else {
                    ToastUtils.showCustomeShortToast("该条评论不支持评论");
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvComment.setLayoutManager(linearLayoutManager);
            RoundPicRVAdapter roundPicRVAdapter = new RoundPicRVAdapter(commentUsers);
            rvComment.setAdapter(roundPicRVAdapter);
        }
    }

    /**
     * 背景模糊设置
     *
     * @param url
     */
    private void blurSetting(ImageView bgBlur, String url) {
        // BlurTransformation(300, 3) asks glide-transformations for blur radius 300 on an image
        // downsampled by 3, which costs less than blurring at full size.
        LoadImageUtils.loadTransform(bgBlur, url, new BlurTransformation(300, 3));
    }

    /**
     * 主持人设置关注
     */
    private void initHostFocuse() {
        // One host shows the name and a tappable avatar that opens the host's home page. The host
        // layout is disabled, and the follow icon hides if the host is already liked. Two or more
        // hosts show only the first two avatars. The layout is then enabled, so a tap opens the
        // host list, and the follow icon shows the "look" image and also opens that list.
        if (hostList == null || hostList.size() == 0) {
            hostLayout.setVisibility(View.GONE);
        } else {
            hostLayout.setVisibility(View.VISIBLE);
            // Alpha 102 of 255 makes the avatar background about 40% opaque.
            bgAvaters.getBackground().setAlpha(102);
            int hostListSize = hostList.size();
            if (1 == hostListSize) {
                isOneHost = true;
                tvHostName.setVisibility(View.VISIBLE);
                hostAvater_1.setEnabled(true);
                hostAvater_2.setVisibility(View.GONE);
                hostLayout.setEnabled(false);
                mHostName = hostList.get(0).getFHostName();
                tvHostName.setText(mHostName);
                firstHostId = hostList.get(0).getFHostId();
                String imgIcon = hostList.get(0).getImgIcon();
                if (!TextUtils.isEmpty(imgIcon)) {
                    loadImage(imgIcon, hostAvater_1);
                }
                if (hostList.get(0).isIsLike()) {
                    ivFocuseHost.setVisibility(View.GONE);
                } else {
                    ivFocuseHost.setVisibility(View.VISIBLE);
                    ivFocuseHost.setEnabled(true);
                    ivFocuseHost.setClickable(true);
                }
            } else {
                isOneHost = false;
                ivFocuseHost.setVisibility(View.VISIBLE);
                ivFocuseHost.setEnabled(true);
                ivFocuseHost.setClickable(true);
                tvHostName.setVisibility(View.GONE);
                hostAvater_1.setEnabled(false);
                hostAvater_2.setEnabled(false);
                hostLayout.setEnabled(true);
                hostAvater_2.setVisibility(View.VISIBLE);
                ivFocuseHost.setImageResource(R.drawable.ic_look_whitefont);
                for (int i = 0; i < hostList.size(); i++) {
                    String imgIcon = hostList.get(i).getImgIcon();
                    if (!TextUtils.isEmpty(imgIcon)) {
                        if (i == 0) {
                            loadImage(imgIcon, hostAvater_1);
                        } else if (1 == i) {
                            loadImage(imgIcon, hostAvater_2);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载主持人头像
     */
    private void loadImage(String imgUrl, CircleImageView hostAvater) {
        // Center-crops without an animation and falls back to the default anchor image.
        LoadImageUtils.imageCenterCropDontAni(hostAvater, imgUrl, R.drawable.default_anchor);
    }

    /**
     * 通过网络请求来获取评论的详细信息
     */
    private void getCommentList() {
        // Shows at most three comments in the header list. With 5 comments, rows 0 to 2 are shown
        // and a "read more" footer is added, only once, since the footer count is checked. A later
        // reply with 2 comments removes that footer. The sublist is a view onto the response list,
        // not a copy.
        loginUser = LoginUserUtil.getLoginUser();
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create
                (RetrofitInterface.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", loginUser.getUser_id());
        map.put("objid", mProgramId);
        map.put("objtype", type);
        retrofitInterface.queryComment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicCommentEntity>>>() {
            @Override
            public void onSuccess(CommonResonseBean<List<TopicCommentEntity>> entity) {
                if (entity.getData() == null) {
                    return;
                }

                List<TopicCommentEntity> commentList = entity.getData();
                if (commentList != null && commentList.size() > 0) {
                    List<TopicCommentEntity> subList = commentList.size() > 3 ? commentList.subList
                            (0, 3) : commentList;
                    mAdapter.setData(subList);
                    if (commentList.size() > 3) {
                        if (mListView.getFooterViewsCount() == 0) {
                            readMoreTextView = createReadMoreTextView();
                            mListView.addFooterView(readMoreTextView);
                        }
                    } else {
                        if (mListView.getFooterViewsCount() == 1 && readMoreTextView != null) {
                            mListView.removeFooterView(readMoreTextView);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoadingDialog();
            }
        });
    }

    /**
     * 初始化视图
     */
    private void init() {
        // Order matters: initView binds the header and reads type_from, the adapter is created,
        // getDataOfType fills the lists and ids, then setPrevNextState can index them. The loading
        // dialog is created last, before onCreate shows it.
        initView();
        CreateComment createComment = new CreateComment() {
            @Override
            public void onCreateComment(TopicCommentEntity topicCommentEntity, int i) {
                // i is the row position and is used to find the matching entry in
                // mNoSendCommentList. After a successful reply that entry's draft is cleared and
                // the comments are refetched. A failed lookup is caught, so the refetch still
                // happens.
                String keyId = topicCommentEntity.getFId();
                DialogUtil.showCommentReplayDialog(PlayProgramActivity.this,
                        topicCommentEntity,
                        new CommonCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                                ToastUtils.showCustomeShortToast("评论成功");
                                try {
                                    if (mNoSendCommentList.size() > 0) {
                                        TopicCommentEntity topicCommentEntity = mNoSendCommentList
                                                .get(i);
                                        topicCommentEntity.setNoSendComments(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                getCommentList();
                            }

                            @Override
                            public void onError(String message) {
                                ToastUtils.showCustomeShortToast("" + message);
                            }
                        });
            }
        };
        mAdapter = new TopicCommentAdapter(this, createComment);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mSeekbar.setOnSeekBarChangeListener(this);
        getDataOfType(type_from);
        updateClockIcon();
        setPrevNextState();
        loadingDialog = DialogUtil.customLoadingDialogWhiteInfo(this, "正在努力加载中...");
        loadingDialog.setCancelable(true);
        loadingImg = (ImageView) loadingDialog.findViewById(R.id.img);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void replyCommentEvent(NoSendCommentEvent event) {
        TopicCommentEntity contentBean = event.commentBean;
        if (mNoSendCommentList.size() > 0) {
            for (int i = 0; i < mNoSendCommentList.size(); i++) {
                TopicCommentEntity oldCommentBean = mNoSendCommentList.get(i);
                if (contentBean.getFId().equals(oldCommentBean.getFId())) {
                    oldCommentBean.setNoSendComments(contentBean.getNoSendComments());
                    EventBus.getDefault().removeStickyEvent(event);
                    return;
                }
            }
        }
        mNoSendCommentList.add(contentBean);
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // type_from defaults to TYPE_SOUND when the extra is missing, and every later switch
        // depends on it.
        type_from = getIntent().getIntExtra("type", TYPE_SOUND);
        gotop.setVisibility(View.GONE);
        tvLiveCollect.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvLiveCollect.setGravity(Gravity.CENTER);
        tvLiveCollect.setSingleLine(true);
        // The title is limited to 3/5 of the screen width, 648 px on a 1080 px screen, and scrolls
        // forever as a marquee. Marquee text only moves while the view is selected or focused,
        // hence the focus and selection calls.
        tvLiveCollect.setMaxWidth((int) (ScreenUtils.getScreenWidth() * 3 / 5.0));
        tvLiveCollect.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvLiveCollect.setMarqueeRepeatLimit(-1);
        tvLiveCollect.setFocusable(true);
        tvLiveCollect.setFocusableInTouchMode(true);
        tvLiveCollect.requestFocus();
        tvLiveCollect.setSelected(true);
        // The player controls, cover and comment header live in a header view inflated here. Every
        // control below is looked up in it, not in the activity layout.
        headView = getLayoutInflater().inflate(R.layout.play_program_headview, null);
        hostLayout = (FrameLayout) headView.findViewById(R.id.ll_host);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hostLayout
                .getLayoutParams();
        int marginDistance = (int) getResources().getDimension(R.dimen.distance_10dp);
        // Pushes the host avatars below the title area by titleHeight plus the distance_10dp
        // dimension; this is why onCreate computes titleHeight before init.
        layoutParams.topMargin = titleHeight + marginDistance;
        LinearLayout llAllTopBackground = (LinearLayout) headView.findViewById(R.id
                .ll_top_fullscreen);
        bgAvaters = (LinearLayout) headView.findViewById(R.id.ll_avater_bg);
        headView.findViewById(R.id.ll_release_comment).setOnClickListener(this);
        llCommentCount = (LinearLayout) headView.findViewById(R.id.ll_comment_count);
        rlCommentDefault = (RelativeLayout) headView.findViewById(R.id.rl_comment_default);
        rlBlur = (RelativeLayout) headView.findViewById(R.id.rl_blur);
        mSeekbar = (SeekBar) headView.findViewById(R.id.seekbar);
        bgBlur = (ImageView) headView.findViewById(R.id.bg_blur);
        hostAvater_1 = (CircleImageView) headView.findViewById(R.id.host_avatar);
        hostAvater_2 = (CircleImageView) headView.findViewById(R.id.host_avatar2);
        cover = (ImageView) headView.findViewById(R.id.iv_icon);
        secondCover = headView.findViewById(R.id.iv_icon2);
        tvHostName = (TextView) headView.findViewById(R.id.tv_live_host_name);
        tvTopTitle = (TextView) headView.findViewById(R.id.tv_title_comment);
        tvCommentCount = (TextView) headView.findViewById(R.id.tv_comment_instruct);
        mClckStop = (TextView) headView.findViewById(R.id.iv_clock);
        tvProgress = (TextView) headView.findViewById(R.id.tv_progress);
        tvDuring = (TextView) headView.findViewById(R.id.tv_total_time);
        ivFocuseHost = (ImageView) headView.findViewById(R.id.iv_live_focuse_host);
        ivPlayAnim = (ImageView) headView.findViewById(R.id.iv_play_pause_anim);
        mPlayPause = (ImageButton) headView.findViewById(R.id.btn_play_pause);
        preBtn = (ImageButton) headView.findViewById(R.id.btn_previous);
        nextBtn = (ImageButton) headView.findViewById(R.id.btn_next);
        front15Btn = (ImageButton) headView.findViewById(R.id.btn_play_front15);
        back15Btn = (ImageButton) headView.findViewById(R.id.btn_play_back15);
        rvComment = (RecyclerView) headView.findViewById(R.id.rv_comment_people);
        ll_seekbar = (LinearLayout) headView.findViewById(R.id.ll_seekbar);
        mClckStop.setOnClickListener(this);
        tvListOrDownload = (TextView) headView.findViewById(R.id.iv_list);
        tvListOrDownload.setOnClickListener(this);
        tvColumnOrAlbum = (TextView) headView.findViewById(R.id.iv_column);
        tvColumnOrAlbum.setOnClickListener(this);
        tvCollectOrShare = (TextView) headView.findViewById(R.id.iv_share);
        tvCollectOrShare.setOnClickListener(this);
        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        front15Btn.setOnClickListener(this);
        back15Btn.setOnClickListener(this);
        mPlayPause.setOnClickListener(this);
        ivFocuseHost.setOnClickListener(this);
        hostAvater_1.setOnClickListener(this);
        hostLayout.setOnClickListener(this);
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Integer division: on a 2200 px screen the cover is 2200 * 6 / 11 = 1200 px tall and the
        // blur area 1000 px.
        int imgHeight = screenHeight * 6 / 11;
        cover.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, imgHeight));
        secondCover.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, imgHeight));
        rlBlur.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight * 5 / 11));
        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(ll_seekbar.getLayoutParams
                ());
        // Sets the seek bar's top margin 13 dp above the cover's bottom edge, so it overlaps that
        // edge; at density 3 that is 1200 - 39 = 1161 px. The new params copy the old width and
        // height.
        parms.setMargins(0, imgHeight - SizeUtils.dp2px(13f), 0, 0);
        ll_seekbar.setLayoutParams(parms);
        ll_seekbar.setPadding(0, 0, 0, 0);
        // Added before init sets the adapter, so the header scrolls with the comment rows.
        mListView.addHeaderView(headView);
    }


    /**
     * 将时间的记录存放到文件中
     *
     * @param timeSwitch
     */
    private void setTimeLengthSp(boolean timeSwitch) {
        // Writes the flag that updateClockIcon reads to choose the clock icon.
        SharedPreferences sp = getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("select_timelength", timeSwitch);
        edit.apply();
    }

    private void clearTimeStopSp() {
        // Cancels the alarm through ClockStopAdapter, then clears the time-length flag in the same
        // preferences file.
        ClockStopAdapter.canalAlarm(this);
        SharedPreferences sp = getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("select_timelength", false);
        edit.apply();
    }

    /**
     * 创建评论列表底部的“点击查看更多”
     */
    private TextView createReadMoreTextView() {
        // The footer opens the full comment screen with objOwnerId. The count link in
        // initCommentPeople uses the first host's id instead.
        TextView textView = new TextView(this);
        textView.setText("点击查看更多");
        textView.setBackgroundResource(R.color.white);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.main_text_color));
        int pardingTop = (int) getResources().getDimension(R.dimen.distance_15dp);
        textView.setPadding(0, pardingTop, 0, pardingTop);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        textView.setOnClickListener(v -> {
            int commentType = Integer.parseInt(type);
            CommentActivity.open(mProgramId, commentType, objOwnerId);
        });
        return textView;
    }

    /**
     * 根据上一个和下一个的地址设置按钮是否可点
     **/
    private void setPrevNextState() {
        // Each type computes the gates from its own list. For sounds, media and search, next is on
        // only when the following item has a non-empty URL and index is not last; previous needs a
        // URL on the item before. With 3 sounds at index 0, next is on if item 1 has a URL and
        // previous is off. Hot pages have a single item, so both are off.
        int lastIndex;
        switch (type_from) {
            case TYPE_SOUND://声音播放
                lastIndex = mSoundList.size() - 1;
                String nextViewUrl = null;
                if (this.index != lastIndex) {
                    nextViewUrl = mSoundList.get(this.index + 1).getFSoundUrl();
                }
                nextViewClickable(nextViewUrl, lastIndex);
                String preViewUrl = null;
                if (this.index > 0) {
                    preViewUrl = mSoundList.get(this.index - 1).getFSoundUrl();
                }
                preViewClickable(preViewUrl);
                break;
            case TYPE_CONTROLLER://直播播放
            case TYPE_DOWNLOAD://下载代码
                lastIndex = mMediaList.size() - 1;
                String nextViewUrls = null;
                if (this.index != lastIndex) {
                    nextViewUrls = mMediaList.get(this.index + 1).getLocation();
                }
                nextViewClickable(nextViewUrls, lastIndex);
                String preViewUrls = null;
                if (this.index > 0) {
                    preViewUrls = mMediaList.get(this.index - 1).getLocation();
                }
                preViewClickable(preViewUrls);
                break;
            case TYPE_REVIEW://回放代码
                // A review list uses the controller's play order instead of URLs. With fewer than
                // two programs, both buttons are off.
                if (mProgramList != null && mProgramList.size() > 1) {//这里前一个和下一个节目进行可以点击的设置
                    if (audioServiceController.isPlayRiseOrder()) {
                        if ((mProgramList.size() - 1) == this.index) {//最后一个的时候 下一个按钮不能点
                            nextBtn.setImageResource(R.drawable.ic_next_white_unclick);
                            isNextClickable = false;
                            preBtn.setImageResource(R.drawable.ic_back_white_clickable);
                            isPrevClickable = true;
                        } else if (this.index == 0) {//第一个的时候 上一个按钮不能点
                            nextBtn.setImageResource(R.drawable.ic_next_white_clickable);
                            isNextClickable = true;
                            preBtn.setImageResource(R.drawable.ic_back_white_unclick);
                            isPrevClickable = false;
                        } else {//中间的时候两个都可以点
                            nextBtn.setImageResource(R.drawable.ic_next_white_clickable);
                            isNextClickable = true;
                            preBtn.setImageResource(R.drawable.ic_back_white_clickable);
                            isPrevClickable = true;
                        }
                    } else {

                        if ((mProgramList.size() - 1) == this.index) {//最后一个的时候 上一个按钮不能点
                            nextBtn.setImageResource(R.drawable.ic_next_white_clickable);
                            isNextClickable = true;
                            preBtn.setImageResource(R.drawable.ic_back_white_unclick);
                            isPrevClickable = false;
                        } else if (this.index == 0) {//第一个的时候 下一个按钮不能点
                            nextBtn.setImageResource(R.drawable.ic_next_white_unclick);
                            isNextClickable = false;
                            preBtn.setImageResource(R.drawable.ic_back_white_clickable);
                            isPrevClickable = true;
                        } else {//中间的时候两个都可以点
                            nextBtn.setImageResource(R.drawable.ic_next_white_clickable);
                            isNextClickable = true;
                            preBtn.setImageResource(R.drawable.ic_back_white_clickable);
                            isPrevClickable = true;
                        }
                    }
                } else {//当没有播放列表或者是只有一个的时候上一个下一个都不可以点
                    nextBtn.setImageResource(R.drawable.ic_next_white_unclick);
                    isNextClickable = false;
                    preBtn.setImageResource(R.drawable.ic_back_white_unclick);
                    isPrevClickable = false;
                }
                break;
            case TYPE_SEARCH://搜索播放
                lastIndex = searchList.size() - 1;
                String searchNextUrl = null;
                if (this.index != lastIndex) {
                    searchNextUrl = getPerAndNextUrl(this.index + 1);
                }
                nextViewClickable(searchNextUrl, lastIndex);
                String searchPreUrl = null;
                if (this.index > 0) {
                    searchPreUrl = getPerAndNextUrl(this.index - 1);
                }
                preViewClickable(searchPreUrl);
                break;
            case TYPE_HOT:    //首页热门
                nextViewClickable(null, -1);
                preViewClickable(null);
                break;
        }

    }

    private void nextViewClickable(String nextUrl, int lastIndex) {
        // The lastIndex check also turns next off when a URL exists but index is already the last
        // position; hot pages pass -1 and a null URL.
        if (TextUtils.isEmpty(nextUrl) || this.index == lastIndex) {
            nextBtn.setImageResource(R.drawable.ic_next_white_unclick);
            isNextClickable = false;
        } else {
            nextBtn.setImageResource(R.drawable.ic_next_white_clickable);
            isNextClickable = true;
        }
    }

    private void preViewClickable(String preUrl) {
        // Position 0 always disables the previous button.
        if (TextUtils.isEmpty(preUrl) || index == 0) {
            preBtn.setImageResource(R.drawable.ic_back_white_unclick);
            isPrevClickable = false;
        } else {
            preBtn.setImageResource(R.drawable.ic_back_white_clickable);
            isPrevClickable = true;
        }
    }

    @OnClick({R.id.iv_live_back, R.id.iv_play_pause_top, R.id.iv_live_more, R.id.gotop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_live_back:
                finish();
                break;
            case R.id.iv_play_pause_top:
                // A review page that built its own list but has no replay URL refuses to play and
                // shows a toast.
                if (type_from == TYPE_REVIEW && mNoProgramList) {
                    if (mCurrentReplayUrl == null) {
                        ToastUtils.showCustomeShortToast("播放链接为空，无法播放");
                        break;
                    }
                }

                // Decided by the page's isPlaying flag. Pausing calls the controller's pause, and
                // resuming goes through onPlayOrPauseViewClick. The header's play icon and the top
                // button's text change together.
                if (isPlaying) {
                    isPlaying = false;
                    mPlayPause.setImageResource(R.drawable.ic_play_white_228);
                    ivPlayPauseTop.setImageResource(R.drawable.ic_play_white_circle);
                    tvPlayState.setText("立即播放");
                    audioServiceController.pause();
                } else {
                    ivPlayPauseTop.setImageResource(R.drawable.ic_pause_white_circle);
                    tvPlayState.setText("播放中");
                    isPlaying = true;
                    mPlayPause.setImageResource(R.drawable.ic_pause_white_228);
                    audioServiceController.onPlayOrPauseViewClick();
                }
                break;
            case R.id.iv_live_more:
                JSONObject jsonObject = new JSONObject();
                int type;
                Media currentMedia = audioServiceController.getCurrentMedia();
                // Programs share as type 5 with an empty payload. Sounds share as type 6 with a
                // JSON payload built from the current media, whose nested object goes in as a
                // string. Without a current media, neither is shared.
                if (category == null) { // 热门直播
                    type = 5;
                } else {
                    JSONObject dynamicData = new JSONObject();
                    if (currentMedia != null) {
                        try {
                            dynamicData.put("fName", currentMedia.getCurrentProgram());//声音名称
                            dynamicData.put("fPicture", currentMedia.getPictureUrl());//声音图片
                            dynamicData.put("fAlbumName", "");
                            dynamicData.put("fSoundUrl", currentMedia.getLocation());//声音地址
                            jsonObject.put("fShareObject", dynamicData.toString());
                            jsonObject.put("fCommunityId", "1");
                            jsonObject.put("fSoundDuration", 0);
                            jsonObject.put("fShareObjectId", mProgramId);
                            jsonObject.put("fShareObjectType", 2);
                            jsonObject.put("fSource", 1);
                            jsonObject.put("fTextContent", "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    type = 6;
                }
                if (currentMedia != null) {
                    String artist = currentMedia.getArtist();
                    if (artist == null) {
                        // A media with no artist falls back to the host names or the default name
                        // from getArtist.
                        artist = getArtist(null);
                        shareMeida(jsonObject, currentMedia, type, artist);
                    } else {
                        shareMeida(jsonObject, currentMedia, type, artist);
                    }
                }
                // MoreListActivity gets the collect state (the inverse of needCollect), download
                // permission, playing state and seconds left. Its result is handled in
                // onActivityResult under REQUEST_CODE_MORE.
                Intent intent = new Intent(view.getContext(), MoreListActivity.class);
                intent.putExtra("source", source);
                intent.putExtra("hotline_phone", mPhoneNum);
                intent.putExtra("isCollect", !needCollect);
                intent.putExtra("allow_download", allowDownload == 1);
                intent.putExtra("objid", mProgramId);
                intent.putExtra("album_id", mAlbumId);
                intent.putExtra("sound_playing", audioServiceController.isPlaying());
                intent.putExtra("rest_timelength", restTimeLength);
                startActivityForResult(intent, REQUEST_CODE_MORE);
                // A record event: objecttype "2" for sounds and "4" for programs, with opertype
                // "1".
                ShareParam entity = new ShareParam();
                if ("from_sound".equals(category)) {
                    entity.objecttype = "2";
                } else {
                    entity.objecttype = "4";
                }
                entity.opertype = "1";
                entity.objectid = mProgramId;
                //打点发送记录
                EventBus.getDefault().post(entity);
                break;
            case R.id.gotop:
                //回到顶部
                mListView.setSelection(0);
                break;
        }
    }

    private void shareMeida(JSONObject jsonObject, Media currentMedia, int type, String artist) {
        // Share data is posted as a sticky event, so a subscriber that registers later still
        // receives it.
        MoreListShare moreBean = new MoreListShare(currentMedia.getPictureUrl(), currentMedia
                .getCurrentProgram(),
                "来自" + artist, type, currentMedia.getLocation(), currentMedia
                .getCurrentProgramId());
        moreBean.dynamicData = jsonObject.toString();
        EventBus.getDefault().postSticky(moreBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_playlist_close:
                playListDialog.cancel();
                break;
            case R.id.iv_clock:
                showTimeDialog();
                break;
            case R.id.iv_list:      //声音就是下载，节目是列表
                // For sounds this button is the download button and does nothing here; programs
                // open the play list.
                if (!"from_sound".equals(category)) {
                    showPlayList();
                }
                break;
            case R.id.iv_column:
                // A sound opens its album page; a program opens its column page with "community".
                if (!TextUtils.isEmpty(category)) {    ///声音就是专辑,节目就是栏目
                    AlbumDetailActivity.open(mAlbumId);
                } else {
                    ColumnActivity.open(mColumnId, "community");
                }
                break;
            case R.id.iv_share:
                // Programs share through ShareListActivity and need a current media. Sounds toggle
                // collection instead, and taskOver blocks a second tap until the request succeeds
                // or fails.
                if (category == null) { // 热门直播页面
                    Media currentMedia = audioServiceController.getCurrentMedia();
                    if (currentMedia == null) {
                        ToastUtils.showCustomeShortToast("当前音频无法播放，无法分享！");
                        return;
                    }
                    String artist = getArtist(currentMedia.getArtist());
                    ShareListActivity.open(this, currentMedia.getPictureUrl(), currentMedia
                                    .getCurrentProgram(),
                            "来自" + artist, 5, currentMedia.getLocation(),
                            currentMedia.getCurrentProgramId(), false);
                } else {//从声音跳转过来的
                    if (!taskOver) {
                        ToastUtils.showCustomeShortToast("操作太频繁，请稍后再试");
                        return;
                    }
                    taskOver = false;
                    RequestDataManager.collection(needCollect, mProgramId, "2").compose
                            (bindToLifecycle())
                            .subscribe(new CommonObserver<CommonResonseBean>() {
                                @Override
                                public void onSuccess(CommonResonseBean response) {
                                    taskOver = true;
                                    String code = response.getResult();
                                    // needCollect flips only on a "SUCCESS" result. Any other
                                    // result keeps the state and shows the server's message if
                                    // there is one.
                                    if ("SUCCESS".equals(code)) {
                                        if (needCollect) {
                                            ToastUtils.showCustomeShortToast("已添加到我的收藏");
                                            needCollect = false;
                                        } else {
                                            ToastUtils.showCustomeShortToast("已取消收藏");
                                            needCollect = true;
                                        }
                                        setCollectState();
                                    } else {
                                        String message = response.getMessage();
                                        if (!TextUtils.isEmpty(message)) {
                                            ToastUtils.showCustomeShortToast(message);
                                        }
                                    }
                                }

                                @Override
                                public boolean onFailure(Throwable e) {
                                    taskOver = true;
                                    return super.onFailure(e);
                                }
                            });
                }
                break;
            case R.id.btn_previous:
                // Which way "previous" moves depends on the controller's order: in first-to-last
                // order index goes down, otherwise up. index is kept equal to the controller's
                // position, and playSetting then refreshes the ids, details, comments and button
                // gates.
                if (isPrevClickable) {
                    if (audioServiceController.lastCompareWithFirstOrder()) {
                        if (audioServiceController.hasPrevious()) {
                            index--;
                            audioServiceController.playIndex(index);
                        }
                    } else {
                        if (audioServiceController.hasNext()) {
                            index++;
                            audioServiceController.playIndex(index);
                        }
                    }
                    playSetting();
                }
                break;
            case R.id.btn_next:
                // Mirror of previous: in first-to-last order, next increases index; otherwise it
                // decreases it.
                if (isNextClickable) {
                    if (audioServiceController.lastCompareWithFirstOrder()) {
                        if (audioServiceController.hasNext()) {
                            index++;
                            audioServiceController.playIndex(index);
                        }
                    } else {
                        if (audioServiceController.hasPrevious()) {
                            index--;
                            audioServiceController.playIndex(index);
                        }
                    }
                    playSetting();
                }
                break;
            case R.id.btn_play_front15:
                // Jumps ahead by adding 15 s to mProgress and seeking in milliseconds: 100 s
                // becomes setTime(115000). The gate is only set while more than 15 s remain, so
                // the jump stays inside the item. Playback is paused around the seek and then
                // resumed.
                if (isFront15) {
                    int time = audioServiceController.getLength();
                    LogUtils.d(TAG, "onClick: length:" + time);
                    mProgress += 15;
                    LogUtils.d(TAG, "onClick: 后" + mProgress);
                    audioServiceController.pause();
                    LogUtils.d(TAG, "onClick: " + mProgress * 1000);
                    audioServiceController.setTime(mProgress * 1000);
                    audioServiceController.play();
                    mSeekbar.setProgress(mProgress);
                    String currentTime = Util.millisToString(mProgress * 1000);
                    tvProgress.setText(currentTime);
                    // The seek bar's tip briefly shows current and total time, for example
                    // "01:55/30:00".
                    if (mSeekbar instanceof WithTipsSeekBar) {
                        ((WithTipsSeekBar) mSeekbar).setTipsViewText(currentTime + "/" +
                                tvDuring.getText());
                        ((WithTipsSeekBar) mSeekbar).showTipsViewMoment();
                    }
                }
                break;
            case R.id.btn_play_back15:
                // The gate is only set above 15 s, so the result stays positive: 20 s becomes 5 s,
                // or setTime(5000). Unlike forward, playback is not paused around this seek.
                if (isBack15) {
                    mProgress -= 15;
                    audioServiceController.setTime(mProgress * 1000);
                    mSeekbar.setProgress(mProgress);
                    String currentTime = Util.millisToString(mProgress * 1000);
                    tvProgress.setText(currentTime);
                    if (mSeekbar instanceof WithTipsSeekBar) {
                        ((WithTipsSeekBar) mSeekbar).setTipsViewText(currentTime + "/" +
                                tvDuring.getText());
                        ((WithTipsSeekBar) mSeekbar).showTipsViewMoment();
                    }
                }
                break;
            case R.id.ll_release_comment:
                // Requires login and at least one host, because the first host's id goes to the
                // editor. A stored draft is handed over and cleared, so it prefills only once. A
                // successful post runs mCallback.
                boolean isLogin = LoginUtils.loginToDo(PlayProgramActivity.this, true);
                if (isLogin) {
                    if (hostList != null && hostList.size() > 0) {
                        mEditDialogFragment = EditDialogFragment.newInstance(EditDialogFragment.SHOW_TYPE_NONE, mProgramId, Integer
                                .parseInt(type), hostList.get(0).getFHostId(), mOldCommentMessage);
                        mOldCommentMessage = null;
                        mEditDialogFragment.setmCallback(mCallback);
                        mEditDialogFragment.show(getSupportFragmentManager(), "EditDialog");
                    } else {
                        ToastUtils.showCustomeShortToast("该节目或声音不允许评论");
                    }
                }
                break;
            case R.id.btn_play_pause:
                // Same empty-replay guard as the top button.
                if (type_from == TYPE_REVIEW && mNoProgramList) {
                    if (mCurrentReplayUrl == null) {
                        ToastUtils.showCustomeShortToast("播放链接为空，无法播放");
                        break;
                    }
                }
                // The icon flips from the controller's state before the click. With no current
                // media the controller reloads its own list at its current position; otherwise it
                // toggles.
                if (audioServiceController.isPlaying()) {//当前是播放状态
                    isPlaying = false;
                    mPlayPause.setImageResource(R.drawable.ic_play_white_228);
                } else {
                    isPlaying = true;
                    mPlayPause.setImageResource(R.drawable.ic_pause_white_228);
                }
                Media currentMedia = audioServiceController.getCurrentMedia();
                if (currentMedia == null) {
                    List<Media> currentMediaList = audioServiceController.getCurrentMediaList();
                    int currentPlayPosition = audioServiceController.getCurrentPlayPosition();
                    audioServiceController.loadMedia(currentMediaList, currentPlayPosition);
                } else {
                    audioServiceController.onPlayOrPauseViewClick();
                }
                break;
            case R.id.iv_live_focuse_host:
                // One host is followed directly after a login check; with several, the list opens
                // so the user can pick one.
                if (isOneHost) {
                    boolean hasLogin = LoginUtils.loginToDo(v.getContext(), false);
                    if (hasLogin) {
                        focuseHost(0, v);
                    }
                } else {
                    showHostList(v);
                }
                break;
            case R.id.host_avatar:
                UserHomePageActivity.open(firstHostId, mHostName);
                break;
            case R.id.ll_host:
                showHostList(v);
                break;
        }
    }

    /**
     * 显示定时器的对话框
     */
    private void showTimeDialog() {
        // The helper is created once and reused. Its callback, timeStopUi, redraws the clock and
        // play icons when the timer state changes.
        if (timeHelper == null) {
            timeHelper = new DownTimeHelper(this, category, this::timeStopUi);
        }
        timeHelper.setDownTime();
    }

    private String getArtist(String artist) {
        // Only used when the given artist is empty. Hosts "A" and "B" give "A B ", with a trailing
        // space and null names skipped; no hosts give the fixed default name.
        if (TextUtils.isEmpty(artist)) {
            if (hostList != null && hostList.size() > 0) {
                StringBuilder hosrName = new StringBuilder();
                for (int i = 0; i < hostList.size(); i++) {
                    String hostNametmp = hostList.get(i).getFHostName();
                    if (hostNametmp != null) {
                        hosrName.append(hostNametmp + " ");
                    }
                }
                artist = hosrName.toString();
            } else {
                artist = "泉眼";
            }
        }
        return artist;
    }

    /**
     * 当选中主持人头像的时候出现主持人列表信息
     *
     * @param view
     */
    private void showHostList(View view) {

        // A new dialog is built on every call. Row taps go to this page's onItemClick under
        // lv_host_focuse_list. Follow taps reach onFocuse through the adapter's listener.
        final Dialog focuseDialog = DialogUtil.customDialogWithLayout(view.getContext(),
                R.layout.dialog_host_focuse_list, Gravity.CENTER, false);
        focuseDialog.show();
        ListView lvHost = (ListView) focuseDialog.findViewById(R.id.lv_host_focuse_list);
        FocuseHostAdapter adapter = new FocuseHostAdapter(hostList, this);
        lvHost.setAdapter(adapter);
        focuseDialog.findViewById(R.id.tv_host_focuse_cancel).setOnClickListener(new View
                .OnClickListener
                () {
            @Override
            public void onClick(View v) {
                focuseDialog.cancel();
            }
        });
        lvHost.setOnItemClickListener(this);
    }

    /**
     * 设置收藏图标
     */
    private void setCollectState() {
        // The icon is placed as the top drawable; collected items get the blue icon.
        final int drawableLeftId = needCollect ? R.drawable.ic_uncollection_white : R.drawable
                .ic_collected_blue;
        tvCollectOrShare.setCompoundDrawablesWithIntrinsicBounds(0, drawableLeftId, 0, 0);
    }

    /**
     * 显示播放列表
     */
    private void showPlayList() {
        // mMediaList wins when both lists exist. Media rows use the program name; program rows put
        // the present time before the name; both carry the program id that the click handler
        // matches on. A program list index outside the list only skips setting mPragramName.
        List<PlayListBean> totalList;
        if (mMediaList != null) {
            mPragramName = mMediaList.get(index).getCurrentProgram();
            totalList = StreamSupport.stream(mMediaList).map(media-> new PlayListBean(media.getCurrentProgram(),media.getCurrentProgramId())).collect(Collectors.toList());
        } else if (mProgramList != null) {
            if (mProgramList.size() <= 0) {
                ToastUtils.showCustomeShortToast("播放列表为空");
                return;
            }
           totalList = StreamSupport.stream(mProgramList).map(entity->new PlayListBean(entity.getfPresentTime() + entity.getFName(),entity.getfProgramId())).collect(Collectors.toList());
            if (index >= 0 && index <= mProgramList.size() - 1) {
                mPragramName = mProgramList.get(index).getFName();
            }
        } else {
            totalList = null;
        }
        if (totalList == null) return;
        if (totalList.size() <= 0) return;
        // Snapshot of the rows as built. The click handler copies it again, so reversing the copy
        // never alters the dialog's data.
        List<PlayListBean> finalPlayListBeans = new ArrayList<>(totalList);
        PlayListDialog dialog = PlayListDialog.from(this);
        dialog.setData(totalList)
                .setOnListItemClickListener(new MultiItemTypeAdapter.OnItemClickListener(){
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        //列表点击播放
                        List<Media> currentMediaList = audioServiceController.getCurrentMediaList();
                        // A fresh copy of the original order is reversed when the controller's
                        // order is, so it matches the rows the dialog shows. The match is
                        // made by program id against the controller's current list, so index ends
                        // up as the controller's position. If nothing matches, the dialog stays
                        // open.
                        List<PlayListBean> shownList = new ArrayList<>(finalPlayListBeans);
                        if(!audioServiceController.lastCompareWithFirstOrder()){
                            Collections.reverse(shownList);
                        }
                        for (int i = 0; i < currentMediaList.size(); i++) {
                            String mediaId = currentMediaList.get(i).getCurrentProgramId();
                            if (!TextUtils.isEmpty(mediaId) && mediaId.equals(shownList.get(position).getfId())) {
                                index = i;
                                setPrevNextState();
                                audioServiceController.playIndex(i);
                                tvLiveCollect.setText(shownList.get(position).getfName());
                                dialog.dismiss();
                                break;
                            }
                        }
                    }
                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Within RESULT_OK, no data means going to the album (sounds) or channel (programs). A
        // "set_collect" type carries the new state, with "state" true meaning collected. Any other
        // type opens the column page.
        if (RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_MORE) {
                if (data == null) {   //前往专栏或者频道
                    if (!TextUtils.isEmpty(category)) {    //声音就是专辑 ,节目就是栏目
                        AlbumDetailActivity.open(mAlbumId);
                    } else {
                        ChannelActivity.open(mMediaId, 19);
                    }
                } else {
                    String type = data.getStringExtra("type");
                    if ("set_collect".equals(type)) {
                        needCollect = !data.getBooleanExtra("state", false);
                        setCollectState();
                    } else {
                        ColumnActivity.open(mColumnId, "community");
                    }
                }
            }
        } else if (resultCode == MoreListActivity.RESULT_Time) {//定时停止
            showTimeDialog();
        } else if (resultCode == MoreListActivity.RESULT_HOT_LINE) {//热线电话
            dialDialog = DialogUtil.customDialogWithLayout(this, R.layout.layout_hostline, -1,
                    false);
            dialDialog.setCancelable(false);
            dialDialog.show();
            TextView tvHostLine = (TextView) dialDialog.findViewById(R.id.tv_dail_phone);
            tvHostLine.setText(mPhoneNum);
            // Without CALL_PHONE, the permission is requested with code 8 and the call is placed
            // in onRequestPermissionsResult. A missing phone number shows a toast instead of
            // calling.
            tvHostLine.setOnClickListener(v -> {
                dialDialog.cancel();
                int permissionCheck = ActivityCompat.checkSelfPermission(PlayProgramActivity
                        .this, Manifest.permission.CALL_PHONE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {//还没权限
                    applyPermission();
                } else {//已经有权限
                    if (mPhoneNum != null) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum)));
                    } else {
                        ToastUtils.showCustomeShortToast("该栏目没有配置热线电话！");
                    }
                }
            });
            dialDialog.findViewById(R.id.tv_hostline_cancel).setOnClickListener(v -> dialDialog
                    .cancel());
        }
    }

    private void applyPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 8);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. The permission is checked again before
        // ACTION_CALL, and the phone number must still be set.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneNum));
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (mPhoneNum == null) {
                ToastUtils.showCustomeShortToast("该栏目没有配置热线电话！");
                return;
            }
            startActivity(intent);
        } else {
            Toast.makeText(PlayProgramActivity.this, "抱歉，没有权限，无法拨号", Toast.LENGTH_LONG).show();
        }
    }

    private void timeStopUi() {
        // Called by the timer helper and the stop/finish handlers. It redraws the clock icon from
        // preferences and shows the play icon when playback has stopped.
        updateClockIcon();
        if (!audioServiceController.isPlaying()) {
            mPlayPause.setImageResource(R.drawable.ic_play_white_228);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
            totalItemCount) {
    }

    private void playSetting() {
        // Takes the ids for the new index from the list matching type_from, then re-fetches
        // details and comments and recomputes the button gates. A review list of one entry without
        // a replay URL returns early, leaving the page as it was.
        switch (type_from) {
            case TYPE_SOUND:
                mProgramId = mSoundList.get(index).getFId();
                objOwnerId = mSoundList.get(index).getFCreateUserid();
                break;
            case TYPE_CONTROLLER:
            case TYPE_DOWNLOAD:
                mProgramId = mMediaList.get(index).getCurrentProgramId();
                objOwnerId = mMediaList.get(index).getArtistId();
                break;
            case TYPE_REVIEW:
                if (mProgramList != null && mProgramList.size() > 0) {
                    if (mProgramList.size() == 1 && mProgramList.get(0).getfReplayUrl() == null) {
                        return;
                    }
                    mProgramId = mProgramList.get(index).getfProgramId();
                } else {
                    return;
                }
                break;
            case TYPE_SEARCH:
            case TYPE_HOT:
            case TYPE_MESSAGE_CENTER:
                mProgramId = searchList.get(index).getfId();
                break;
        }
        getProgramInfo();
        getCommentList();
        setPrevNextState();
    }

    /**
     * 如果存在定时轮询的时间  改变图标
     */
    private void updateClockIcon() {
        // The clock shows as on when either the time-length flag is set or a "minute" value is
        // stored.
        SharedPreferences sp = getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
        String minute = sp.getString("minute", "");
        boolean timeswitch = sp.getBoolean("select_timelength", false);
        if (timeswitch || !TextUtils.isEmpty(minute)) {
            mClckStop.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_clock_on, 0, 0);
        } else {
            mClckStop.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_clock_off, 0, 0);
        }
    }

    private void focuseHost(final int position, final View view) {
        // Follows hostList[position] for the current user. On success the tapped view is hidden
        // and disabled, and the host is marked liked, so later redraws in initHostFocuse keep the
        // follow icon hidden for a single host.
        loginUser = LoginUserUtil.getLoginUser();
        String hostId = hostList.get(position).getFHostId();
        HashMap<String, String> map = new HashMap<>();
        map.put("starid", hostId);
        map.put("userid", loginUser.getUser_id());
        map.put("os", "1");
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create
                (RetrofitInterface.class);
        retrofitInterface.updateLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        if (commonResonseBean.getData() != null && TextUtils.isEmpty
                                (commonResonseBean.getData().toString())) {
                            focuseHost(position, view);
                        } else {
                            ToastUtils.showCustomeShortToast("关注成功");
                            view.setClickable(false);
                            view.setEnabled(false);
                            view.setVisibility(View.GONE);
                            hostList.get(position).setIsLike(true);
                        }
                    }
                });
    }

    @Override
    public void onFocuse(int position, View v) {
        focuseHost(position, v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The play list branch matches rows by name against the media list when no program list
        // exists, otherwise against the program list; index keeps its old value if no name
        // matches. Host list rows open that host's home page.
        switch (parent.getId()) {
            case R.id.lv_playlist://播放列表
                if (playListDialog != null && playListDialog.isShowing()) {
                    playListDialog.cancel();
                }
                String forName = columnNameList.get(position);
                if (mProgramList == null && mMediaList != null) {
                    for (int i = 0; i < mMediaList.size(); i++) {
                        if (forName.equals(mMediaList.get(i).getCurrentProgram())) {
                            index = i;
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < mProgramList.size(); i++) {
                        if (forName.equals(mProgramList.get(i).getFName())) {
                            index = i;
                            break;
                        }
                    }
                }
                audioServiceController.playIndex(index);
                playSetting();
                break;
            case R.id.lv_host_focuse_list:
                UserHomePageActivity.open(hostList.get(position).getFHostId(), hostList.get
                        (position).getFHostName());
                break;
        }
    }

    @Override
    public void onItemDelListener(int position) {
        realIndex = position;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mProgress = progress;
        if (fromUser) {
            String currentTime = Util.millisToString(mProgress * 1000);
            tvProgress.setText(currentTime);
            if (seekBar instanceof WithTipsSeekBar) {
                ((WithTipsSeekBar) seekBar).setTipsViewText(currentTime + "/" + tvDuring.getText());
            }
            audioServiceController.setTime(mProgress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ivPlayAnim.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        ivPlayAnim.startAnimation(animation);
    }

    private void getDataOfType(int requestType) {
        // For sound, media and download pages the list is read at index at once, so the caller
        // must pass a valid position. Search and hot pages force category to "from_sound" before
        // soundinit, which switches them to sound mode. Review pages leave category null and stay
        // in program mode.
        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        switch (requestType) {
            case TYPE_SOUND:
                mSoundList = (List<SoundBean>) getIntent().getSerializableExtra("sound_list");
                objOwnerId = mSoundList.get(index).getFCreateUserid();
                mProgramId = intent.getStringExtra("program_id");
                mMediaId = intent.getStringExtra("media_id");
                category = intent.getStringExtra("category");
                soundinit();
                break;
            case TYPE_CONTROLLER:
            case TYPE_DOWNLOAD:
                category = intent.getStringExtra("category");
                mMediaList = (List<Media>) intent.getSerializableExtra("media_list");
                objOwnerId = mMediaList.get(index).getArtistId();
                mProgramId = intent.getStringExtra("program_id");
                mMediaId = intent.getStringExtra("media_id");
                soundinit();
                break;
            case TYPE_REVIEW:
                mProgramId = intent.getStringExtra("program_id");
                mMediaId = intent.getStringExtra("media_id");
                mProgramList = (List<ColumnEntity>) intent.getSerializableExtra("program_list");
                break;
            case TYPE_SEARCH:
                searchList = intent.getParcelableArrayListExtra("program_list");
                mProgramId = getSearchProgramId();
                category = "from_sound";
                soundinit();
                break;
            case TYPE_HOT:
                mProgramId = intent.getStringExtra("program_id");
                category = "from_sound";
                soundinit();
                break;
            case TYPE_MESSAGE_CENTER:
                mProgramId = intent.getStringExtra("program_id");
                String columnId = intent.getStringExtra("column_id");
                getReviewListData(columnId);
                break;
        }
    }

    private void getReviewListData(String columnId) {
    }

    private void soundinit() {
        // Any non-null category switches the buttons to download, album and collect, and switches
        // requests to sound ids; programs keep the defaults.
        if (category != null) {   //从声音页面过来的
            tvListOrDownload.setText("下载");
            tvListOrDownload.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable
                    .ic_download_before, 0, 0);
            tvColumnOrAlbum.setText("专辑");
            tvColumnOrAlbum.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_album_white,
                    0, 0);
            tvCollectOrShare.setText("收藏");
            type = "2";
            requireId = "soundid";
            source = "from_sound";
        }
    }

    @Override
    public void update() {
        if (audioServiceController.isPlaying()) {
            isPlaying = true;
            mPlayPause.setImageResource(R.drawable.ic_pause_white_228);
        } else {
            isPlaying = false;
            mPlayPause.setImageResource(R.drawable.ic_play_white_228);
        }
    }

    @Override
    public void updateProgress() {
        showViewState();
        hideLoadingDialog();
        if (ivPlayAnim.getVisibility() == View.VISIBLE) {
            ivPlayAnim.clearAnimation();
            ivPlayAnim.setVisibility(View.INVISIBLE);
        }
    }

    private void showViewState() {
        // The controller reports milliseconds. With time 125400 and length 1800000, mProgress is
        // 125, max is 1800 and restTimeLength 1675, so both jumps are enabled. At exactly 15 s in,
        // back is disabled, since the test is strictly greater.
        int time = audioServiceController.getTime();
        int length = audioServiceController.getLength();
        mProgress = time / 1000;
        LogUtils.v(TAG, time + ":" + length);
        tvProgress.setText(Util.millisToString(time));
        mSeekbar.setProgress(mProgress);
        int total = length / 1000;
        tvDuring.setText(Util.millisToString(length));
        mSeekbar.setMax(total);

        restTimeLength = total - mProgress;

        if (mProgress > 15) {
            isBack15 = true;
            back15Btn.setImageResource(R.drawable.ic_fast_back15_clickable);
        } else {
            isBack15 = false;
            back15Btn.setImageResource(R.drawable.ic_fast_back15_unclick);
        }
        if (restTimeLength > 15) {
            isFront15 = true;
            front15Btn.setImageResource(R.drawable.ic_fast_front15_clickable);
        } else {
            isFront15 = false;
            front15Btn.setImageResource(R.drawable.ic_fast_front15_unclick);
        }
    }

    @Override
    public void updateBuffer(int i) {

    }

    @Override
    public void programChange() {
        LogUtils.v(TAG, "programChange");
    }

    @Override
    public void playing(String s) {
        LogUtils.v(TAG, "playing:" + s);
    }

    @Override
    public void playFinish() {//当前一个音频播放完成以后进行下一个播放
        if (isPrevClickable) {
            index--;
            audioServiceController.playIndex(index);
            playSetting();
        } else {
            isPlaying = false;
            mPlayPause.setImageResource(R.drawable.ic_play_white_228);
        }
    }


    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }


    public String getPerAndNextUrl(int position) {
        // Sound URL of a search result, used to decide whether prev/next have something to play.
        return searchList.get(position).getfSoundUrl();
    }

    public String getSearchProgramId() {
        // Reads the current index, so getDataOfType must set index before calling it.
        return searchList.get(index).getfId();
    }

    @Override
    public void onPlayFinishListener() {
        timeStopUi();
    }


    /**
     * index must be a valid position in soundList, because get(index) throws otherwise.
     */
    public static void open(String category, ArrayList<SoundBean> soundList, int index) {
        // Started from the top activity as context. The program id is taken from the list item at
        // index, and the full list travels as a Serializable extra.
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", soundList.get(index).getFId());
        intent.putExtra("category", category);
        intent.putExtra("sound_list", soundList);
        intent.putExtra("index", index);
        intent.putExtra("type", TYPE_SOUND);
        topActivity.startActivity(intent);
    }

    public static void open(String category, List<Media> mediaList, int index) {
        // Opens a live/media page: the media id extra is the item's album id, and index must be
        // valid for mediaList.
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", mediaList.get(index).getCurrentProgramId());
        intent.putExtra("category", category);
        intent.putExtra("media_list", (Serializable) mediaList);
        intent.putExtra("index", index);
        intent.putExtra("media_id", mediaList.get(index).getAlbumId());
        intent.putExtra("type", TYPE_CONTROLLER);
        topActivity.startActivity(intent);
    }

    public static void open(String programId, String mediaId, int index, List<ColumnEntity>
            programList) {
        Log.d("传过来的数据", "open: programID=" + programId + "mediaID=" + mediaId + "list=" +
                programList);
        // Opens a replay page. The list may be null or empty, in which case getProgramInfo builds
        // a one-entry list from the response.
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("program_list", (Serializable) programList);
        intent.putExtra("index", index);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("type", TYPE_REVIEW);
        topActivity.startActivity(intent);
    }

    public static void open(Context context, String programId, String mediaId, int index, List<ColumnEntity>
            programList) {
        Log.d("传过来的数据", "open: programID=" + programId + "mediaID=" + mediaId + "list=" +
                programList);

        // Same as the replay open above, but started from the given context instead of the top
        // activity.
        Intent intent = new Intent(context, PlayProgramActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("program_list", (Serializable) programList);
        intent.putExtra("index", index);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("type", TYPE_REVIEW);
        context.startActivity(intent);
    }

    public static void open(int index, List<KeyWordSearchEntity.ObjectsBean> objects) {
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        // Nothing starts when index is not below the list size.
        if (objects != null && objects.size() > index) {
            intent.putParcelableArrayListExtra("program_list", (ArrayList<? extends
                    Parcelable>) objects);
            intent.putExtra("index", index);
            intent.putExtra("type", TYPE_SEARCH);
            topActivity.startActivity(intent);
        }
    }

    public static void open(String programId) {
        // A hot page carries only a program id; index stays -1, and playback starts in
        // getProgramInfo.
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("type", TYPE_HOT);
        topActivity.startActivity(intent);
    }

    public static void open(Context context, String programId) {
        // Same as the hot open above, but started from the given context.
        Intent intent = new Intent(context, PlayProgramActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("type", TYPE_HOT);
        context.startActivity(intent);
    }

    public static void open(String programId, String column_id) {
        // Message-centre page: carries the program and column ids.
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", programId);
        intent.putExtra("column_id", column_id);
        intent.putExtra("type", TYPE_MESSAGE_CENTER);
        topActivity.startActivity(intent);
    }

    public static void openDownload(String category, List<Media> mediaList, int index) {
        // Records connectivity before starting, so onCreate can choose the offline download path.
        IS_CONNECTING = NetworkUtils.isConnected();
        Activity topActivity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(topActivity, PlayProgramActivity.class);
        intent.putExtra("program_id", mediaList.get(index).getCurrentProgramId());
        intent.putExtra("category", category);
        intent.putExtra("media_list", (Serializable) mediaList);
        intent.putExtra("index", index);
        intent.putExtra("media_id", mediaList.get(index).getAlbumId());
        intent.putExtra("type", TYPE_DOWNLOAD);
        topActivity.startActivity(intent);
    }
}
