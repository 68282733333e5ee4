/*
 * Collects an inquiry's title, content, contact name and phone, plus at most one kind of
 * attachment (up to nine images, one video or one live), then publishes it. On publish,
 * releaseInquiry picks the attachment kind, validates the input, and either posts at once or
 * uploads first. Images may be compressed, then go one at a time through UploadHuaweiFile;
 * UploadServiceHandler records each result and triggers the next upload or the final releaseIssue
 * post. Videos may be transcoded before upload. Subclasses call setTypeActivity after onCreate to
 * choose the form mode.
 */
package com.eltevik.spring.activities.inquiries;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.utils.blankj.PermissionUtils;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.SelectLiveActivity;
import com.eltevik.spring.activities.SmallVideoActivity;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.activities.video.VideoTrimActivity;
import com.eltevik.spring.adapter.SendTopicImageAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.HuaweiObsTokenBean;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.emoji.EmojiView;
import com.eltevik.spring.events.EventString;
import com.eltevik.spring.events.VideoInquiryRecordEvent;
import com.eltevik.spring.events.VideoInquiryTrimEvent;
import com.eltevik.spring.events.VideoRecordFinishEvent;
import com.eltevik.spring.events.VideoTrimFinishEvent;
import com.eltevik.spring.interfaces.MyLengthFilter;
import com.eltevik.spring.mediaplayer.WeakHandler;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatInquiryVideoPresenter;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.recycleviewutils.RecyclerItemTouchHelperCallBack;
import com.eltevik.spring.upload.UploadHuaweiFile;
import com.eltevik.spring.utils.EditTipsUtils;
import com.eltevik.spring.utils.GetHuaweiObsTokenUtils;
import com.eltevik.spring.utils.InquiryUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.ReleaseVideoUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.ImageUtils;
import com.eltevik.spring.utils.blankj.KeyboardUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.views.MyVideoView;
import com.eltevik.spring.widget.component.CompleteView;
import com.eltevik.spring.widget.component.ErrorView;
import com.eltevik.spring.widget.component.PrepareView;
import com.eltevik.spring.widget.controller.StandardVideoController;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.utils.PPermissionUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements PLVideoSaveListener so the transcoder started in uploadVideo reports success, failure
 * and cancellation back to this activity.
 */
public class ReleaseInquiryBaseActivity extends BaseActivity implements View.OnClickListener, PLVideoSaveListener {

    private EditText mEtIssueTitle;
    private EditText mEtIssueContent;
    private LeftTitleEditText mEtUserName;
    private LeftTitleEditText mEtUserPhone;
    private AppCompatCheckBox mCheckBox;
    private AppCompatButton btReleaseIssue;
    protected TextView mTvTitle;
    protected TextView mReleaseTipsOne;
    protected TextView mReleaseTipsTwo;
    protected LinearLayout mLlLive;
    private ImageView mIvLiveCover;
    private ImageView mIvLiveTips;
    private TextView mTvLiveName;
    private TextView mTvLiveTime;
    private TextView mTvLiveCollectNum;
    private ImageView mIvDeleteLive;
    private LinearLayout mLlReleaseInquiry;
    private TextView mTvReleasePic;
    private TextView mTvReleaseVideo;
    protected TextView mTvReleaseLive;
    private LinearLayout mLlAllowContact;
    private RelativeLayout mRlKeyboardEmojiSwitch;
    //视频
    private MyVideoView mVideoView;
    private RelativeLayout mRlVideoLayout;
    /**
     * A non-null path means a video is attached. releaseInquiry checks this path, not mVideoBean,
     * to choose TYPE_VIDEO, so clearing it alone detaches the video.
     */
    private String mSelectVideoPath;
    /**
     * Captured from VideoInquiryRecordEvent so that recordFinishRecord can report the finished
     * recording back to the picker.
     */
    private ICameraExecutor iCameraExecutor;
    /**
     * The picker screen that raised the latest record or trim event. It is finished after
     * trimming, and it hosts the permission-settings dialog when camera access is denied.
     */
    private Activity videoSelectActivity;

    /**
     * Whether the emoji panel should appear once the soft keyboard closes. The emoji/keyboard
     * switch sets it, and tapping the content field or losing focus clears it.
     */
    private boolean mVisibleEmoji;

    private int mVideoDuration;
    private SendTopicImageAdapter mSendTopicImageAdapter;
    private RecyclerView mRecyclerView;
    public static final int REQ_CAMERA = 1431;
    private RecyclerItemTouchHelperCallBack mCallback;
    /**
     * One JSON object per uploaded image, holding url, w and h, appended in upload order by
     * UploadServiceHandler. It is cleared when the post fails so a retry does not duplicate
     * entries.
     */
    private JSONArray mPictureContentJsonArray;
    private ProgressDialog mProgress;
    private ImageView mIvEmojiKeyBoard;
    private KPSwitchPanelLinearLayout mKpSwitchLayout;
    private TextView mTvContentTextCount;
    private String mIssueTitle;
    private String mIssueContent;
    private String mUserName;
    private String mUserPhone;
    private String mTempTitleStr;
    private LiveBean mLiveBean;
    /**
     * Shared with the grid adapter. While it holds fewer than 9 images, its last element is an
     * empty ImageItem that acts as the add tile, so its size is the image count plus one.
     */
    private ArrayList<ImageItem> mPhotoList;
    private VideoBean mVideoBean;
    public static final String LIVE_DATA = "Live_Data";
    public static final int REQUEST_CODE_LIVE_SELECT = 18;
    private static final int REQUEST_CODE_PIC_SELECT = 3;
    private static final int REQUEST_CODE_VIDEO_SELECT = 4;
    private ArrayList<String> mStrPath;
    /*请求类型*/
    private int mPageType;
    /**
     * Sent as fParentId only when greater than zero. Set together with mPageType by
     * setTypeActivity.
     */
    private int inquiryParentID;
    /**
     * 声明华为obs token 对象
     */
    HuaweiObsTokenBean mHuaweiObsTokenBean;
    /**
     * 调用华为obs token 次数
     */
    int mCallHuaweiTokenTime;
    public static final int TYPE_DEFAULT_TEXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_LIVE = 3;
    /**
     * Recomputed on every publish attempt in releaseInquiry. Later callbacks read it to decide
     * whether image-upload state must be reset after a failure.
     */
    private int mReleaseType = TYPE_DEFAULT_TEXT;
    /**
     * Set by UploadServiceHandler once the video upload returns. When it is non-null, releaseIssue
     * adds the video fields to the request.
     */
    private String mUploadVideoUrl;
    public static final int TITLE_MAX_LENGTH = 200;
    /**
     * The title limit is counted in GBK bytes, not characters. The 42 used for the first filter is
     * half of this value.
     */
    public static final int TITLE_MAX_BYTE = 84;
    /**
     * Position in mPhotoList of the image being uploaded. UploadServiceHandler advances it, and
     * failed posts reset it to 0.
     */
    private int index;
    /**
     * Counts Luban successes so that each compressed file replaces the path at the same position
     * in mPhotoList.
     */
    private int compressIndex;

    /**
     * Receives the upload results posted by UploadHuaweiFile tasks started in upload().
     */
    private final Handler mHandler = new UploadServiceHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_inquiry);
        // Registration must precede the picker and recorder events handled by the @Subscribe
        // methods below. onDestroy undoes it.
        EventBus.getDefault().register(this);
        // The token is requested before the views are built so it is likely present by the time a
        // publish starts an upload.
        getHuaweiToken();
        initView();
    }

    private void initView() {
        // Created here, before any upload can append to it. releaseIssue reads it even for posts
        // that have no images.
        mPictureContentJsonArray = new JSONArray();

        initTitleBar();

        mEtIssueTitle = findViewById(R.id.etIssueTitle);

        mEtIssueTitle.setFilters(new InputFilter[]{new MyLengthFilter(42, TITLE_MAX_BYTE, "标题")});

        mEtIssueTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged: ");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d(TAG, "onTextChanged: ");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Kept in a field so the focus-loss listener can re-run the check on the latest
                // text.
                mTempTitleStr = editable.toString();

                try {
                    // In GBK, ASCII takes 1 byte and common Chinese characters take 2. For
                    // example, "问题ab" is 2+2+1+1 = 6 bytes against the limit of 84.
                    byte[] bytes = mTempTitleStr.getBytes("gbk");

                    // Over the limit, the filter is left as is and the EditTipsUtils check is
                    // skipped.
                    if (bytes.length > TITLE_MAX_BYTE) {
                        ToastUtils.showCustomeShortToast("标题不能超过" + TITLE_MAX_BYTE + "个字符");
                        return;
                    } else if (bytes.length == TITLE_MAX_BYTE) {
                        mEtIssueTitle.setFilters(new InputFilter[]{new MyLengthFilter(mTempTitleStr.length(), TITLE_MAX_BYTE, "标题")});

                    } else {
                        mEtIssueTitle.setFilters(new InputFilter[]{new MyLengthFilter(TITLE_MAX_BYTE, TITLE_MAX_BYTE, "标题")});
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                //标题校验
                EditTipsUtils.editTips(mTempTitleStr, "标题", 4, TITLE_MAX_BYTE);

            }
        });

//       当没有焦点的时候进行校验，以防一直有焦点，没有校验
        mEtIssueTitle.setOnFocusChangeListener((view, hasFocus) -> {
            // mTempTitleStr stays null until the first edit, so an untouched title is not checked
            // here. nullJudgment still rejects it as empty on publish.
            if (!hasFocus) {
                if (mTempTitleStr != null) {
                    EditTipsUtils.stringLengthTips(mTempTitleStr, "标题", 4, TITLE_MAX_BYTE);
                }
            }
        });

        mEtIssueContent = findViewById(R.id.etIssueContent);
        mEtUserName = findViewById(R.id.etReleaseUserName);
        mEtUserPhone = findViewById(R.id.etReleaseUserPhone);
        mCheckBox = findViewById(R.id.cbAllowContact);
        btReleaseIssue = findViewById(R.id.btReleaseIssue);
        mReleaseTipsOne = findViewById(R.id.tvAddIssueTips);
        mReleaseTipsTwo = findViewById(R.id.tvAddIssueTips2);
        mLlReleaseInquiry = findViewById(R.id.ll_inquiry_release);
        mTvReleasePic = findViewById(R.id.tv_inquiry_release_pic);
        mTvReleasePic.setOnClickListener(this);
        mTvReleaseVideo = findViewById(R.id.tv_inquiry_release_video);
        mTvReleaseVideo.setOnClickListener(this);
        mTvReleaseLive = findViewById(R.id.tv_inquiry_release_live);
        mTvReleaseLive.setOnClickListener(this);
        mLlAllowContact = findViewById(R.id.ll_cbAllowContact);

        // Builds the image grid before the video and emoji views. handleKpSwitch later needs
        // mTvReleasePic and the other attachment views already found.
        initImgRecycleView();
        mRlVideoLayout = findViewById(R.id.rl_release_issue_video);
        mRlVideoLayout.setOnClickListener(this);
        mVideoView = findViewById(R.id.video_release_issue);
        mVideoView.setOnClickListener(this);

        ImageView iv_release_issue_delete_video = findViewById(R.id.iv_release_issue_delete_video);
        iv_release_issue_delete_video.setOnClickListener(this);

        btReleaseIssue.setOnClickListener(this);

        mKpSwitchLayout = findViewById(R.id.kpSwitchLayout);
        mRlKeyboardEmojiSwitch = findViewById(R.id.rl_keyboard_emoji_switch);
        mIvEmojiKeyBoard = findViewById(R.id.iv_inquiry_emoji_keyboard_switch);

        EmojiView emojiView = findViewById(R.id.emotion_pannel);
        // Emoji picks are written into the content field, not the title.
        emojiView.setEditext(mEtIssueContent);

        mTvContentTextCount = findViewById(R.id.tv_inquiry_text_count);

        initLiveView();
        //处理emoji切换键盘时的问题
        handleKpSwitch();


    }

    private void initLiveView() {
        mLlLive = findViewById(R.id.ll_inquiry_live);
        mIvLiveCover = findViewById(R.id.coverIv);
        mIvLiveTips = findViewById(R.id.tips);
        mTvLiveName = findViewById(R.id.activityName);
        mTvLiveTime = findViewById(R.id.tv_column_time);
        mTvLiveCollectNum = findViewById(R.id.tv_collect_num);
        mIvDeleteLive = findViewById(R.id.iv_release_del_live);
        //只是显示直播的位置增加 一个删除按钮
        mIvDeleteLive.setVisibility(View.VISIBLE);
        mTvLiveCollectNum.setVisibility(View.GONE);
        mIvDeleteLive.setOnClickListener(this);
    }

    /**
     * 底部emoji键盘相关
     */
    private void handleKpSwitch() {
        // Tapping the content field signals a wish to type, so the emoji panel should not return
        // when the keyboard closes.
        mEtIssueContent.setOnClickListener((view) -> mVisibleEmoji = false);

        mIvEmojiKeyBoard.setOnClickListener(this);

        // Touching any attachment entry hides the emoji row and panel. Returning false lets the
        // click listener still fire.
        mLlReleaseInquiry.setOnTouchListener((view, motionEvent) -> {
            setGoneKpSwitchLayout();
            return false;
        });
        mTvReleasePic.setOnTouchListener((view, motionEvent) -> {
            setGoneKpSwitchLayout();
            return false;
        });
        mTvReleaseVideo.setOnTouchListener((view, motionEvent) -> {
            setGoneKpSwitchLayout();
            return false;
        });
        mTvReleaseLive.setOnTouchListener((view, motionEvent) -> {
            setGoneKpSwitchLayout();
            return false;
        });

//        点击后软键盘不消失，为键盘布局显示留时长。
        mIvEmojiKeyBoard.setOnTouchListener((view, motionEvent) -> {
            noDismissSoftInput();
            return false;
        });

//        触摸此处返回true(不响应)，避免冲突。

        mRlKeyboardEmojiSwitch.setOnTouchListener((view, motionEvent) -> {
            noDismissSoftInput();
            return true;
        });

        mEtIssueContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows how many of 2000 characters remain; for example, 150 typed gives "1850字".
                // Nothing here stops input past 2000.
                int surplus = 2000 - editable.length();
                String contentCount = surplus + "字";
                mTvContentTextCount.setText(contentCount);
            }
        });

        // A height of 0 means the keyboard closed. If the emoji flag is set, the panel replaces
        // the keyboard and the icon switches back to keyboard; otherwise the switch row hides. An
        // open keyboard always hides the panel. Without focus on the content field, both are
        // hidden.
        KeyboardUtils.registerSoftInputChangedListener(this, (keyboardHeight) -> {
            //输入框没有焦点时隐藏表情面板
            if (mEtIssueContent.isFocused()) {
                mRlKeyboardEmojiSwitch.setVisibility(View.VISIBLE);
                if (keyboardHeight == 0) {
                    if (mVisibleEmoji) {
                        mKpSwitchLayout.setVisibility(View.VISIBLE);
                        mIvEmojiKeyBoard.setImageResource(R.drawable.topic_keyboard_2);
                    } else {
                        mRlKeyboardEmojiSwitch.setVisibility(View.GONE);
                    }
                } else {
                    mKpSwitchLayout.setVisibility(View.GONE);
                    mIvEmojiKeyBoard.setImageResource(R.drawable.topic_keyboard_1);
                }
            } else {
                mVisibleEmoji = false;
                setGoneKpSwitchLayout();
            }
        });
    }

    private void noDismissSoftInput() {
        //手动显示与隐藏
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up while the switch icon is pressed, so the panel layout
        // has time to settle.
        imm.showSoftInput(mEtIssueContent, InputMethodManager.SHOW_FORCED);

        mEtIssueContent.requestFocus();
    }

    private void initImgRecycleView() {
        mRecyclerView = findViewById(R.id.recyclerViewIssueImage);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        mPhotoList = new ArrayList<>();
        // mPhotoList is handed to the adapter here and afterwards only cleared and refilled in
        // place, never reassigned.
        mSendTopicImageAdapter = new SendTopicImageAdapter(this, R.layout.item_inquiry_pic_del, mPhotoList);

        mRecyclerView.setAdapter(mSendTopicImageAdapter);
        mCallback = new RecyclerItemTouchHelperCallBack(mSendTopicImageAdapter);
        //设置是否可以上下左右拖动
        mCallback.setCanUpDownLeftRightDrag(true);
//        将该Item绑定至此RecyclerView
        new ItemTouchHelper(mCallback).attachToRecyclerView(mRecyclerView);

        // The adapter calls this to make its last item non-draggable again, keeping the add tile
        // fixed at the end.
        mSendTopicImageAdapter.lastCanDragCallBack(() -> mCallback.lastItemCanDrag(false));
        // When the adapter reports no images left, the list is emptied and the screen returns to
        // the attachment chooser row.
        mSendTopicImageAdapter.setNoImageListener(() -> {
            mPhotoList.clear();
            mRecyclerView.setVisibility(View.GONE);
            mLlReleaseInquiry.setVisibility(View.VISIBLE);
        });

    }

    private void initTitleBar() {
        ImageView mIvBack = findViewById(R.id.iv_release_inquiry_back);
        // The back arrow goes through the same confirmation dialog as the system back key.
        mIvBack.setOnClickListener(view -> cancelReleaseFinish());

        mTvTitle = findViewById(R.id.tv_release_inquiry_title);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, so a cancelled record, trim or live selection leaves the
        // current attachment untouched.
        if (resultCode == RESULT_OK) {
            // Both VideoRecordActivity and VideoTrimActivity are started with this code, so their
            // results arrive here with a VideoBean under Constants.CHECK_VIDEO.
            if (requestCode == REQUEST_CODE_VIDEO_SELECT) {

                if (intent != null) {
                    mVideoBean = intent.getParcelableExtra(Constants.CHECK_VIDEO);
                    if (mVideoBean != null) {
                        // The duration is kept as well, while showVideo uses only the path.
                        mVideoDuration = mVideoBean.getDuration();
                        mSelectVideoPath = mVideoBean.getPath();
                        showVideo();
                    }
                }
            } else if (requestCode == REQUEST_CODE_LIVE_SELECT) {
                if (intent != null) {
                    // A non-null mLiveBean is what makes releaseInquiry choose TYPE_LIVE and makes
                    // releaseIssue add the share fields.
                    mLiveBean = intent.getParcelableExtra(LIVE_DATA);
                    if (mLiveBean != null) {
                        InquiryUtils.showLiveView(mLiveBean, mLlLive, mIvLiveCover, mTvLiveName, mTvLiveTime, mIvLiveTips);
                    }
                }
            }
        }
    }

    private void showImages(ArrayList<ImageItem> images) {
        // An empty pick keeps the current grid unchanged.
        if (images.size() <= 0) {
            return;
        }
        // The grid replaces the attachment chooser row the first time images arrive.
        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mLlReleaseInquiry.setVisibility(View.GONE);
        }
        // The list is replaced, not appended to, because the picker returns the whole selection.
        mPhotoList.clear();
        mPhotoList.addAll(images);

        // With 9 images no add tile is needed, and the last item may be dragged. Otherwise an
        // empty ImageItem is appended; for example, 3 picks give a list of 4, and that tile stays
        // fixed.
        if (mPhotoList.size() >= 9) {
            mCallback.lastItemCanDrag(true);
        } else {
            mPhotoList.add(new ImageItem());
            mCallback.lastItemCanDrag(false);
        }
    }


    private void showVideo() {
        // Without a selected path there is nothing to preview.
        if (mSelectVideoPath == null) {
            return;
        }

        mRlVideoLayout.setVisibility(View.VISIBLE);

        StandardVideoController controller = new StandardVideoController(this);
        controller.setEnableOrientation(true);
        PrepareView prepareView = new PrepareView(this);//准备播放界面

        // The play button opens the full player instead of playing inline.
        prepareView.findViewById(R.id.start_play).setOnClickListener(v -> SmallVideoActivity.open(mSelectVideoPath, null, null));
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        //加载本地视频作为封面
        LoadImageUtils.loadLocalImage(thumb, mSelectVideoPath, R.drawable.placehold_video_live);

        controller.addControlComponent(prepareView);
        controller.addControlComponent(new CompleteView(this)); //自动完成播放界面

        controller.addControlComponent(new ErrorView(this));//错误界面

        mVideoView.setVideoController(controller);
        // Only the source is set here; the preview shows the thumbnail until the user taps play.
        mVideoView.setPlayUrl(mSelectVideoPath);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_inquiry_release_video:
                selectVideo();
                break;
            case R.id.tv_inquiry_release_pic:
                selectResource();
                break;
            case R.id.tv_inquiry_release_live:
                // Opens live selection. The result returns through onActivityResult under
                // REQUEST_CODE_LIVE_SELECT.
                Intent intent = new Intent(view.getContext(), SelectLiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("RELEASE_TYPE", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_LIVE_SELECT);
                break;
            case R.id.iv_release_del_live:
                //清除已选直播
                mLlLive.setVisibility(View.GONE);
                mLiveBean = null;
                break;
            case R.id.iv_inquiry_emoji_keyboard_switch:

                // Toggles between emoji panel and keyboard. The keyboard listener in
                // handleKpSwitch reads mVisibleEmoji to decide what to show once the keyboard
                // height changes.
                if (mKpSwitchLayout.getVisibility() == View.VISIBLE) {
                    mVisibleEmoji = false;
                    KeyboardUtil.showKeyboard(mEtIssueContent);
                } else {
                    mVisibleEmoji = true;
                    KeyboardUtil.hideKeyboard(mEtIssueContent);
                }
                break;
            case R.id.iv_release_issue_delete_video:
                // Clearing the path is what removes the video from releaseInquiry's choice, and
                // the chooser row becomes available again.
                mRlVideoLayout.setVisibility(View.GONE);
                mLlReleaseInquiry.setVisibility(View.VISIBLE);
                mSelectVideoPath = null;
                break;
            case R.id.btReleaseIssue:
                // Ignores repeat taps while a publish is already showing its progress dialog.
                if (mProgress != null && mProgress.isShowing()) {
                    return;
                }
                //判断是否有附件
                releaseInquiry();
                break;

        }
    }

    /********************************视频录制相关*********************************************/

    @Subscribe
    public void event(VideoInquiryRecordEvent videoRecordEvent) {
        // Both values are stored before the permission check so that onRequestPermissionsResult
        // and the finish events can reach the picker later.
        videoSelectActivity = videoRecordEvent.getActivity();
        iCameraExecutor = videoRecordEvent.getTakePhoto();
        // Recording needs both camera and microphone. If either is missing, both are requested and
        // the outcome continues in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO},
                    REQ_CAMERA);
        } else {
            startActivityForResult(new Intent(this, VideoRecordActivity.class), REQUEST_CODE_VIDEO_SELECT);
        }
    }

    @Subscribe
    public void recordFinishRecord(VideoRecordFinishEvent event) {
        // An empty ImageItem tells the picker's camera step that recording finished.
        if (iCameraExecutor != null) {
            iCameraExecutor.onTakePhotoResult(new ImageItem());
        }
    }

    @Subscribe
    public void recordFinishTrim(VideoTrimFinishEvent event) {
        // Closes the picker screen once trimming is done; the trimmed video itself arrives through
        // onActivityResult.
        if (videoSelectActivity != null) {
            videoSelectActivity.finish();
        }
    }

    @Subscribe
    public void videoSelectFinishEvent(VideoInquiryTrimEvent videoSelectFinishEvent) {
        // Only the first selected item is used, matching the picker's one-item limit.
        ArrayList<ImageItem> mSelectedList = videoSelectFinishEvent.getSelectedList();
        videoSelectActivity = videoSelectFinishEvent.getActivity();

        if (mSelectedList.get(0) != null) {
            ImageItem imageItem = mSelectedList.get(0);
            VideoBean videoBean = new VideoBean(imageItem.getPath(), (int) imageItem.duration, 0, imageItem.width, imageItem.height);

            // The trim screen returns its result under REQUEST_CODE_VIDEO_SELECT, the same branch
            // that handles recording.
            Intent intent = new Intent(this, VideoTrimActivity.class);
            intent.putExtra(Constants.CHECK_VIDEO, videoBean);
            Bundle bundle = new Bundle();
            startActivityForResult(intent, REQUEST_CODE_VIDEO_SELECT);
        }

    }

    /********************************视频录制相关*********************************************/

    private void selectVideo() {
        ImagePicker.withMulti(new WeChatInquiryVideoPresenter())
                .setMaxCount(1)
                .setColumnCount(4)
                .mimeTypes(ImagePickerConfig.getVideoTypes())
                .setSelectMode(0)//选择模式
                .showCamera(true)
                .setVideoSinglePick(false)
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {

                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                        // Cancelling the picker is silent; any other failure is shown as a toast.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }
                });
    }

    /**
     * Must be called after onCreate, because it uses views that initView finds. Type 2 hides the
     * title and contact inputs, and nullJudgment then skips their checks. The parent id is only
     * sent when positive.
     */
    protected void setTypeActivity(int type, int parentID) {
        mPageType = type;
        inquiryParentID = parentID;
        if (mPageType == 2) {
            mEtIssueTitle.setVisibility(View.GONE);
            mEtUserName.setVisibility(View.GONE);
            mEtUserPhone.setVisibility(View.GONE);
            mLlAllowContact.setVisibility(View.GONE);
            mReleaseTipsOne.setText("添加图片/视频/直播");
            mReleaseTipsTwo.setText("支持图片9张，视频/直播1条");
        }
    }


    /**
     * The callback stores whatever bean it gets, possibly null, and always starts a retry thread.
     * That thread asks again while the bean stays null. This method is package-private so the
     * thread can call it.
     */
    final void getHuaweiToken() {
        GetHuaweiObsTokenUtils.getToken(huaweiObsTokenBean -> {
            mHuaweiObsTokenBean = huaweiObsTokenBean;
            new HuaweiTokenRetryThread(ReleaseInquiryBaseActivity.this).start();
        });
    }

    private void releaseInquiry() {
        // A new non-cancelable dialog per attempt. It is handed to CommonObserver and dismissed by
        // the failure paths.
        mProgress = new ProgressDialog(this);
        mProgress.setCancelable(false);
        mProgress.setMessage("发布中，请稍候...");
        mProgress.show();

        //判断是否有图片
        if (mPhotoList != null && mPhotoList.size() > 0) {
            mReleaseType = TYPE_IMG;
        } else if (mSelectVideoPath != null) {
            mReleaseType = TYPE_VIDEO;
        } else if (mLiveBean != null) {
            mReleaseType = TYPE_LIVE;
        } else {
            mReleaseType = TYPE_DEFAULT_TEXT;
        }
        // Validation runs after the type is chosen, because the empty-content rule applies only to
        // TYPE_DEFAULT_TEXT. It also fills the fields that releaseIssue reads.
        if (nullJudgment()) {
            mProgress.dismiss();
            return;
        }
        switch (mReleaseType) {
            // Text and live need no upload, so the post goes out directly.
            case TYPE_DEFAULT_TEXT:
            case TYPE_LIVE:
                releaseIssue();
                break;
            case TYPE_IMG:
                commitPhotos();
                break;
            case TYPE_VIDEO:
                uploadVideo(mSelectVideoPath);
                break;
        }
    }

    /**
     * 如果不原图，则先进行压缩并重新指定Path，再进行上传
     */
    private void commitPhotos() {
        if (mPhotoList == null || mPhotoList.size() < 1) {
            //为空时不执行上传
            return;
        }
        // 如果为占位图片  需要删除
        if (mPhotoList.size() < 9) {
            // Below 9 items the last one is the add tile and is removed; for example, [a, b, c, +]
            // becomes [a, b, c].
            mPhotoList.remove(mPhotoList.size() - 1);
        }
        // 新获取的集合图片为9 最后一张可能就是下方出现的"+"
        if (mPhotoList.size() == 9 && (mPhotoList.get(8).getPath() == null)) {
            mPhotoList.remove(mPhotoList.size() - 1);
        }
        // The first image's original flag decides compression for the whole batch.
        if (!mPhotoList.get(0).isOriginalImage) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < mPhotoList.size(); i++) {
                paths.add(mPhotoList.get(i).getPath());
            }

            // Reset here because onSuccess uses it as the write-back position for this batch.
            compressIndex = 0;
            Luban.with(this)
                    .load(paths)
                    .ignoreBy(200)// 图片大小 单位为kb，超过才进行压缩
                    .setTargetDir(getPath())//默认按照项目指定路径compress
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and paths ending in .gif, in any letter case, are
                            // excluded by the predicate.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    }).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // 每次压缩成功后修改指定集合中的path
                    mPhotoList.get(compressIndex).setPath(file.getAbsolutePath());
                    compressIndex++;
                    // 全部压缩结束后在提交
                    if (mPhotoList.size() == compressIndex) {
                        uploadPic();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the dialog closes and the add tile is restored when there is
                    // room; for example, [a, b, c] goes back to [a, b, c, +], matching the grid
                    // state before publish.
                    mProgress.cancel();
                    ToastUtils.showCustomeShortToast("问题发布失败，请重试");
                    if (mPhotoList.size() < 9 && mPhotoList.get(mPhotoList.size() - 1).getPath() != null) {
                        mPhotoList.add(new ImageItem());
                    }
                }
            }).launch();
        } else {
            // Original images skip compression and upload from their picked paths.
            uploadPic();
        }
    }

    private void uploadVideo(String path) {
        PLMediaFile mediaFile = new PLMediaFile(path);
        int bitrate = mediaFile.getVideoBitrate();
        int videoWidth = mediaFile.getVideoWidth();
        // Transcoding happens only when both the bitrate exceeds level 6 of the array and the
        // width is over 720. The new height keeps the aspect ratio: for a 1080x1920 source,
        // 1920*720/1080 = 1280.
        if (bitrate > RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6] && videoWidth > 720) {
            int width = 720;
            int height = mediaFile.getVideoHeight() * width / videoWidth;
            PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(getApplicationContext(),
                    path,
                    RecordSettings.VIDEO_STORAGE_DIR + "/" + DateUtil.getCurrent() + "_transcoder.mp4");

            // The result comes back through this activity's onSaveVideo callbacks. The boolean
            // only says whether transcoding started.
            boolean transcodeStartResult = mShortVideoTranscoder.transcode(width, height, RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6], this);
            // Any later dismissal of the progress dialog, including the one in onSaveVideoFailed,
            // also cancels a running transcode.
            mProgress.setOnDismissListener(dialog -> {
                if (transcodeStartResult) {
                    mShortVideoTranscoder.cancelTranscode();
                }
            });
        } else {
            // Videos within the limits upload unchanged.
            upload(path);
        }
    }

    private String getPath() {
        String fileDir = RecordSettings.COMPRESS_PIC_STORAGE_DIR;
        File file = new File(fileDir);
        // mkdirs returns false when the directory already exists, so the result is ignored and the
        // path is returned either way.
        if (file.mkdirs()) {
        }
        return fileDir;
    }

    private boolean nullJudgment() {
        // These reads must happen before releaseIssue, which uses the stored strings. A true
        // result means the input is invalid and publishing stops.
        mIssueTitle = mEtIssueTitle.getText().toString();
        mIssueContent = mEtIssueContent.getText().toString();
        mUserName = mEtUserName.getEditTextContent();
        mUserPhone = mEtUserPhone.getEditTextContent();

        // Type 2 has no title or contact inputs, so only the content rule below applies.
        if (mPageType != 2) {
            if (mIssueTitle.isEmpty()) {
                ToastUtils.showCustomeShortToast("标题不能为空");
                return true;
            }
            if (EditTipsUtils.stringLengthTips(mIssueTitle, "标题", 4, TITLE_MAX_BYTE)) {
                return true;
            }
            if (mUserName.isEmpty()) {
                ToastUtils.showCustomeShortToast("用户姓名不能为空");
                return true;
            }
            if (mUserPhone.isEmpty()) {
                ToastUtils.showCustomeShortToast("电话号码不能为空");
                return true;
            }
        }

        // Content may be empty when an attachment is present.
        if (mIssueContent.isEmpty() && mReleaseType == TYPE_DEFAULT_TEXT) {
            ToastUtils.showCustomeShortToast("问题内容不能为空");
            return true;
        }
        return false;
    }

    private void uploadPic() {
        if (mPhotoList != null && mPhotoList.size() > 0) {
            // Uploads only the image at index. UploadServiceHandler calls this again for the next
            // one, so images upload one after another.
            upload(mPhotoList.get(index).getPath());
        }
    }

    private void upload(final String filePath) {
        // Each file gets its own single-thread executor. shutdown lets the queued upload finish
        // and then lets the thread end. The handler receives the outcome with the "path" and "url"
        // entries it reads.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new UploadHuaweiFile(filePath, "inquiry", mHuaweiObsTokenBean, mHandler));
        executor.shutdown();
    }

    @Override
    public void onProgressUpdate(float v) {

    }

    @Override
    public void onSaveVideoSuccess(String s) {
        // The upload is started from the UI thread, whatever thread delivers the transcoder
        // callback.
        runOnUiThread(() -> upload(s));
    }

    @Override
    public void onSaveVideoFailed(int i) {
        // Dismissing the dialog also triggers the cancel listener set in uploadVideo.
        mProgress.dismiss();
        ToastUtils.showShort("话题发布失败，请重试");
    }

    @Override
    public void onSaveVideoCanceled() {
        mProgress.dismiss();
    }

    private void selectResource() {
        // Allows up to 9 items and offers the original-image toggle, off by default. That toggle
        // sets the isOriginalImage that commitPhotos checks.
        ImagePicker.withMulti(new WeChatPresenter())
                .setMaxCount(9)
                .setColumnCount(4)
                .setOriginal(true) //true表示有原图按钮，false表示没有原图按钮
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)//选择模式
                .setDefaultOriginal(false)
                .showCamera(true)
                .setPreview(true) // 是否开启预览
                .pick(this, new OnImagePickCompleteListener2() {
                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        // An empty or null result keeps the current selection.
                        if (items == null || items.size() <= 0) {
                            return;
                        }
                        showImages(items);
                    }

                    @Override
                    public void onPickFailed(PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }
                });
    }

    private void releaseIssue() {
        JSONObject createInquiryJson = new JSONObject();
        // The name and phone are added only when filled; type 2 screens leave them empty.
        if (!mUserName.isEmpty()) {
            createInquiryJson.put("fCreateUsername", mUserName);
        }
        //父问题ID
        if (inquiryParentID > 0) {
            createInquiryJson.put("fParentId", inquiryParentID);
        }

        createInquiryJson.put("fTitle", mIssueTitle);
        createInquiryJson.put("fTextContent", mIssueContent);
        // Comments are always allowed. The call permission is sent as 1 or 0 from the checkbox.
        createInquiryJson.put("fIsAllowComment", 1);
        if (mCheckBox.isChecked()) {
            createInquiryJson.put("fPermitCall", 1);
        } else {
            createInquiryJson.put("fPermitCall", 0);
        }
        if (!mUserPhone.isEmpty()) {
            createInquiryJson.put("fPhone", mUserPhone);
        }
        // Sent as a JSON string, not a nested array; for example, [{"url":"…","w":1080,"h":720}].
        if (!mPictureContentJsonArray.isEmpty()) {
            createInquiryJson.put("fPictureContent", mPictureContentJsonArray.toString());
        }

        if (mUploadVideoUrl != null) {
            // The helper's return value replaces the request object, so later puts go into that
            // result.
            createInquiryJson = ReleaseVideoUtils.getVideo(createInquiryJson, mUploadVideoUrl, null, mVideoBean);
        }

        //根据分享类型分享出去
        if (mLiveBean != null) {
            JSONObject object = new JSONObject();
            object.put("fName", mLiveBean.getFName());
            object.put("fIcon", mLiveBean.getFIcon());
            object.put("fLiveStarttime", mLiveBean.getFLiveStarttime());
            object.put("fLiveEndtime", mLiveBean.getFLiveEndtime());
            // The live summary is embedded as a string, with type 8 and the live id alongside.
            createInquiryJson.put("fShareObject", object.toString());
            String fId = mLiveBean.getFId();
            createInquiryJson.put("fShareObjectType", 8);
            createInquiryJson.put("fShareObjectId", fId);
        }

        String userId = LoginUserUtil.getLoginUser().getUser_id();

        final RequestBody body = RequestBody.create(
                MediaType.parse("application/json"), (createInquiryJson.toJSONString()));

        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // views and the dialog are touched.
        RetrofitManager.getInstance().create(RetrofitInterface.class).postInquiryIssue(body, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>(mProgress) {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        if (commonResonseBean == null) {
                            return;
                        }
                        if (commonResonseBean.isSuccess()) {
                            //问题发布成功
                            btReleaseIssue.setOnClickListener(null);
                            EventBus.getDefault().postSticky(EventString.RELEASE_INQUIRY_SUCCESS);
                            deleteVideoAndImage();
                            finish();
                        } else {
                            mProgress.dismiss();
                            // For result code "009002" the server's own message is shown; every
                            // other failure gets a generic text.
                            if (commonResonseBean.getResultcode().equals("009002")) {
                                ToastUtils.showCustomeShortToast(commonResonseBean.getMessage());
                            } else {
                                ToastUtils.showCustomeShortToast("发送失败，请稍后再试！");
                            }
                            //多图情况下 重新发送，删除之前的上传的bean，最后加1添加按钮。
                            if (mReleaseType == TYPE_IMG) {
                                index = 0;
                                mPictureContentJsonArray.clear();
                                if (mPhotoList.size() < 9) {
                                    mPhotoList.add(new ImageItem());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProgress.dismiss();
                        ToastUtils.showCustomeShortToast("发送失败，请稍后再试！");
                        // Same retry reset as a rejected response, so the next publish starts
                        // uploads from the first image.
                        if (mReleaseType == TYPE_IMG) {
                            index = 0;
                            mPictureContentJsonArray.clear();
                            if (mPhotoList.size() < 9) {
                                mPhotoList.add(new ImageItem());
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel, and only then asks whether to cancel publishing.
        if (mKpSwitchLayout.getVisibility() == View.VISIBLE) {
            setGoneKpSwitchLayout();
        } else {
            cancelReleaseFinish();
        }
    }

    private void setGoneKpSwitchLayout() {
        mRlKeyboardEmojiSwitch.setVisibility(View.GONE);
        mKpSwitchLayout.setVisibility(View.GONE);
    }

    private void cancelReleaseFinish() {
        // The temporary directories are removed only after the user confirms.
        DialogUtil.commonDialogCancelYseListener(this, "确定要取消发布？", () -> {
            finish();
            deleteVideoAndImage();
        });
    }

    private void deleteVideoAndImage() {
        // Removes transcoded videos and compressed images, the files that uploadVideo and
        // commitPhotos wrote.
        FileUtils.deleteDir(RecordSettings.VIDEO_STORAGE_DIR);
        FileUtils.deleteDir(RecordSettings.COMPRESS_PIC_STORAGE_DIR);
    }

    @Override
    protected void loadData(boolean isPulToRefresh) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A full grant starts recording. An empty or denied result shows the settings dialog on
        // the picker screen while that is still alive.
        if (requestCode == REQ_CAMERA) {
            if (PermissionUtils.isGranted(grantResults)) {
                startActivityForResult(new Intent(this, VideoRecordActivity.class), REQUEST_CODE_VIDEO_SELECT);
            } else if (videoSelectActivity != null && !videoSelectActivity.isDestroyed()) {
                PPermissionUtils.create(videoSelectActivity).showSetPermissionDialog(getString(R.string.picker_str_camera_permission));
            }
        }
        // The base class still sees every result after the camera case is handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds its owner weakly and returns early once it is gone. The fields it updates are the
     * enclosing activity's upload state.
     */
    private class UploadServiceHandler extends WeakHandler<ReleaseInquiryBaseActivity> {
        public UploadServiceHandler(ReleaseInquiryBaseActivity owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            ReleaseInquiryBaseActivity activity = getOwner();
            if (activity == null) {
                return;
            }
            Bundle b = msg.getData();
            // Only message 0 is handled; any other code is ignored.
            switch (msg.what) {
                case 0:
                    String imagePath = b.getString("path");
                    // The uploaded path decides the branch: image files continue the image chain,
                    // and a path ending in ".mp4" (case-sensitive) completes a video.
                    if (ImageUtils.isImage(imagePath)) {
                        //返回地址和上传图片的宽高
                        if (index < mPhotoList.size()) {
                            JSONObject imagePathJson = new JSONObject();
                            // The stored key is prefixed with the fixed media host. Width and
                            // height come from the picked item, not the compressed file.
                            imagePathJson.put("url", "https://media-store.example/" + b.getString("url"));
                            imagePathJson.put("w", mPhotoList.get(index).width);
                            imagePathJson.put("h", mPhotoList.get(index).height);
                            mPictureContentJsonArray.add(imagePathJson);
                        }
                        // index advances even when the bounds check fails, so the chain always
                        // moves on.
                        index++;
                        // For three images, index goes 0→1 and 1→2, each uploading the next image,
                        // then 2→3 triggers the post.
                        if (index <= mPhotoList.size() - 1) {
                            uploadPic();
                        } else {
                            releaseIssue();
                        }
                    } else if (imagePath.endsWith(".mp4")) {
                        // The video URL is saved before posting so releaseIssue can include it.
                        mUploadVideoUrl = b.getString("url");
                        releaseIssue();
                    }
                    break;
            }
        }
    }

    /**
     * Limits the trimmed text to len bytes in the platform default charset. For example, with len
     * 4, "abcdef" becomes "abcd" and the cursor moves to the end. Setting the text runs this
     * watcher again, and the shorter text then passes the check.
     */
    private class MyTextWatcher implements TextWatcher {

        private final Context context;
        private final EditText editText;
        private final int len;

        public MyTextWatcher(Context context, EditText editText, int len) {
            this.context = context;
            this.editText = editText;
            this.len = len;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            byte[] bytes = editable.toString().trim().getBytes();
            if (bytes.length > len) {
                byte[] bts = new byte[len];
                for (int i = 0; i < len; i++) {
                    bts[i] = bytes[i];
                }
                String s = new String(bts);
                editText.setText(s);
                Selection.setSelection(editText.getEditableText(), s.length());
            }
        }
    }
}
