/*
 * Composes and posts a community topic. onCreate copies the caller's extras into fields and builds
 * the text box, picture grid, voice recorder, video card, share card and community picker from
 * them. Every change to text or attachments calls updateSendState, which enables the send button
 * only when there is content within the length limit. releaseTopic builds the JSON body, chains at
 * most one upload into it, and posts it on an IO thread. Pictures take precedence over voice, and
 * voice over video. The static open and openForResult helpers fill the extras and decide which
 * caller receives RESULT_OK.
 */
package com.eltevik.spring.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.commnunity.CommunityListActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.adapter.SendTopicImageAdapter;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.CommunityInfoBean;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.PostResultBean;
import com.eltevik.spring.bean.QiNiuUploadDataResult;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.emoji.EmojiView;
import com.eltevik.spring.fragment.TopicBaseFragment;
import com.eltevik.spring.manager.DataManager;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RequestDataManager;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.ReleaseVideoUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.AvoidOnResult;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.ypx.imagepicker.bean.ImageItem;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发布话题
 * Text with emoji, up to nine pictures, a recorded voice, a video, or a shared column, live or
 * activity. Pictures, voice and video are uploaded first, then the topic is posted and the screen
 * closes with RESULT_OK.
 */
public class ReleaseTopicActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate and written by the static open helpers.
     */
    public static final String F_COLUMN_ID = "fColumnId";
    public static final String F_COMMUNITY_ID = "fCommunityId";
    public static final String F_COLUMN_TYPE = "fColumnType";
    public static final String TOPIC_TYPE = "topic_type";
    public static final String PHOTOS = "photos";
    public static final String CHECK_VIDEO = "check_video";
    public static final String SHARE_TYPE = "share_type";
    public static final String SHARE_BEAN = "share_bean";
    public static final String SHARE_COLUMN_TYPE = "share_column_type";

    /**
     * Values for TOPIC_TYPE; only TYPE_VOICE changes the layout, by showing the recorder.
     */
    public static final String TYPE_IMAGE = "IMAGE_TOPIC";
    public static final String TYPE_VOICE = "voice";
    /**
     * Values for SHARE_TYPE; any other value, or none, makes buildBody treat the shared bean as a
     * column.
     */
    public static final String SHARE_LIVE = "live";
    public static final String SHARE_ACT = "act";

    /**
     * Counted on the raw, untrimmed text, both for the counter and for the send checks.
     */
    private static final int MAX_TEXT_LENGTH = 2000;
    /**
     * Prefixed to the storage key returned by the voice upload to form fSoundContent.
     */
    private static final String MEDIA_PREFIX = "https://media-store.example/";

    @BindView(R.id.tv_release_cancel)
    TextView tvReleaseCancel;
    @BindView(R.id.send_topic)
    ImageButton sendTopic;
    @BindView(R.id.rl_release_title)
    RelativeLayout rlReleaseTitle;
    @BindView(R.id.et_text_content)
    EditText etTextContent;
    @BindView(R.id.iv_release_emot)
    ImageView ivReleaseEmot;
    @BindView(R.id.tv_input_num)
    TextView tvInputNum;
    @BindView(R.id.rl_release_bottom)
    ViewGroup rlReleaseBottom;
    @BindView(R.id.emotion_pannel)
    EmojiView emotionPannel;
    @BindView(R.id.panel_root)
    KPSwitchPanelLinearLayout panelRoot;
    @BindView(R.id.cb_livetopic_switch)
    CheckBox cbLivetopicSwitch;
    @BindView(R.id.tv_release_title)
    TextView tvReleaseTitle;
    @BindView(R.id.tv_set_livetopic)
    TextView tvSetLivetopic;
    @BindView(R.id.cb_comment_switch)
    CheckBox cbCommentSwitch;
    @BindView(R.id.tv_forbid_comment)
    TextView tvForbidComment;
    @BindView(R.id.iv_release_pic)
    ImageView ivReleasePic;
    @BindView(R.id.iv_audio)
    ImageView ivAudio;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rl_audio)
    RelativeLayout rlAudio;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_chose_audio)
    ImageView ivChoseAudio;
    @BindView(R.id.iv_record)
    ImageView ivRecord;
    @BindView(R.id.record_txt)
    TextView recordTxt;
    @BindView(R.id.record)
    ImageView mRecord;
    @BindView(R.id.playrecord)
    ImageView mPlayRecord;
    @BindView(R.id.fr_record)
    FrameLayout frRecord;
    @BindView(R.id.delete)
    ImageView mDeleteRecord;
    @BindView(R.id.audio)
    RelativeLayout rlAudioRecord;
    @BindView(R.id.iv_video_thumb)
    ImageView ivVideoThumb;
    @BindView(R.id.iv_video_delete)
    ImageView ivVideoDelete;
    @BindView(R.id.iv_video_play)
    ImageView ivVideoPlay;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.ll_topic_container)
    LinearLayout llTopicContainer;
    @BindView(R.id.communityTipsTv)
    TextView communityTipsTv;
    @BindView(R.id.tipsDeleteIv)
    ImageView tipsDeleteIv;
    @BindView(R.id.communityTipsLl)
    LinearLayout communityTipsLl;

    /**
     * The open and share helpers pass an empty string, which the code treats like no column.
     */
    private String mColumnId;
    private String mCommunityId;
    /**
     * 0 when absent; buildBody sends fColumnType only when it is positive.
     */
    private int mColumnType;
    /**
     * The community picked on this screen; the caller's community cannot be changed here.
     */
    private boolean mCommunityChosenHere;

    private RecyclerView mPicRecyclerView;
    /**
     * The picked pictures, possibly followed by one path-less placeholder that the adapter shows
     * as the add tile; getPhotoPaths skips that placeholder.
     */
    private final ArrayList<ImageItem> mPhotoList = new ArrayList<>();
    private SendTopicImageAdapter mImageAdapter;

    /**
     * Non-null only when a video came in through CHECK_VIDEO and has not been deleted; it also
     * makes hasContent true.
     */
    private VideoBean mVideoBean;

    /**
     * null means no voice recorded; showRecord and hasContent both key off this.
     */
    private String mRecordPath;
    /**
     * Duration in milliseconds, divided by 1000 wherever it is shown or sent.
     */
    private long mRecordTime;
    /**
     * Non-null only between playRecord starting playback and stopRecordPlay releasing it.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Decides how buildBody casts mShareBean: SHARE_LIVE means a LiveBean, SHARE_ACT a
     * WonderfulItemEntity, anything else a ColumnEntity.
     */
    private String mShareType;
    private Serializable mShareBean;
    private int mShareColumnType;

    /**
     * Handed to CommonObserver along with the post request.
     */
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_topic);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mColumnId = intent.getStringExtra(F_COLUMN_ID);
        mCommunityId = intent.getStringExtra(F_COMMUNITY_ID);
        mColumnType = intent.getIntExtra(F_COLUMN_TYPE, 0);
        mShareType = intent.getStringExtra(SHARE_TYPE);
        mShareBean = intent.getSerializableExtra(SHARE_BEAN);
        mShareColumnType = intent.getIntExtra(SHARE_COLUMN_TYPE, 0);
        // Absent extras come back as null, which leaves the video card hidden below.
        mVideoBean = intent.getParcelableExtra(CHECK_VIDEO);
        ArrayList<ImageItem> photos = intent.getParcelableArrayListExtra(PHOTOS);

        tvReleaseTitle.setText("发布话题");
        // Pictures, videos and voices come in from the caller; these add buttons are not used here.
        ivReleasePic.setVisibility(View.GONE);
        ivVideo.setVisibility(View.GONE);
        ivChoseAudio.setVisibility(View.GONE);

        initInput();
        initPictures(photos);
        rlVideo.setVisibility(View.GONE);
        if (mVideoBean != null) {
            showVideo();
        }
        // Only the voice topic type shows the recorder; other types keep it hidden.
        rlAudioRecord.setVisibility(TYPE_VOICE.equals(intent.getStringExtra(TOPIC_TYPE)) ? View.VISIBLE : View.GONE);
        // Called even when the recorder is hidden, so the record views and send state start
        // consistent.
        showRecord();
        showShareObject();

        // Only a manager of the column can make the topic the live topic of its program.
        Boolean isManager = TextUtils.isEmpty(mColumnId) ? null : DataManager.managerMap.get(mColumnId);
        // managerMap yields null for a column it does not know, and the null check avoids unboxing
        // it; with an empty column id isManager is also null, so the switch stays hidden.
        int liveTopicVisibility = isManager != null && isManager ? View.VISIBLE : View.GONE;
        cbLivetopicSwitch.setVisibility(liveTopicVisibility);
        tvSetLivetopic.setVisibility(liveTopicVisibility);
        // Tapping the label flips its checkbox, so the whole row acts as the control.
        tvForbidComment.setOnClickListener(v -> cbCommentSwitch.toggle());
        tvSetLivetopic.setOnClickListener(v -> cbLivetopicSwitch.toggle());

        initCommunityTips();
        // Sets the initial button state before any text is typed, enabled already when attachments
        // came in.
        updateSendState();
    }

    private void initInput() {
        emotionPannel.setEditText(etTextContent);
        // The button icon shows the other input mode: emoji while the keyboard is up, keyboard
        // while it is down.
        KeyboardUtil.attach(this, panelRoot, isShowing -> {
            if (isShowing) {
                ivReleaseEmot.setImageResource(R.drawable.rt_emotion);
            } else {
                ivReleaseEmot.setImageResource(R.drawable.rt_keyboard);
            }
        });
        // The emoji button switches between the soft keyboard and the emoji panel.
        KPSwitchConflictUtil.attach(panelRoot, ivReleaseEmot, etTextContent, null);
        // The text starts empty, so the counter starts at the full allowance.
        tvInputNum.setText(MAX_TEXT_LENGTH + "字");
        etTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Characters left, negative and red when the text is too long.
                int surplus = MAX_TEXT_LENGTH - s.length();
                // For example, 2005 characters show -5 in red, and updateSendState then disables
                // sending.
                tvInputNum.setText(surplus + "字");
                tvInputNum.setTextColor(getResources().getColor(surplus < 0 ? R.color.bg_red : R.color.text_color_hint));
                updateSendState();
            }
        });
    }

    private void initPictures(ArrayList<ImageItem> photos) {
        mPicRecyclerView = findViewById(R.id.rv_release_pic);
        // Three pictures per row.
        mPicRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mImageAdapter = new SendTopicImageAdapter(this, R.layout.item_inquiry_pic_del, mPhotoList);
        mPicRecyclerView.setAdapter(mImageAdapter);
        // When the adapter reports that no real pictures remain, the placeholder is dropped too
        // and the grid is hidden.
        mImageAdapter.setNoImageListener(() -> {
            mPhotoList.clear();
            mPicRecyclerView.setVisibility(View.GONE);
            updateSendState();
        });
        // An empty or missing list leaves the grid hidden, and no placeholder is added.
        if (photos != null && photos.size() > 0) {
            mPhotoList.addAll(photos);
            // Below the limit of nine the last cell is the "+" tile (an item without a path).
            if (mPhotoList.size() < 9) {
                // With 4 pictures the grid shows 5 cells; with 9 it shows exactly 9 and no add
                // tile.
                mPhotoList.add(new ImageItem());
            }
            mPicRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mPicRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showVideo() {
        rlVideo.setVisibility(View.VISIBLE);
        // The thumbnail is loaded from the local file path, since the video has not been uploaded
        // yet.
        LoadImageUtils.loadLocalImage(ivVideoThumb, mVideoBean.getPath(), R.drawable.placehold_video_live);
    }

    /**
     * The shared column, live or activity is shown as a card with its picture and name.
     */
    private void showShareObject() {
        // rlAudio serves as the share card; it is hidden whenever nothing is shared.
        if (mShareBean == null) {
            rlAudio.setVisibility(View.GONE);
            return;
        }
        rlAudio.setVisibility(View.VISIBLE);
        String name = null;
        String picture = null;
        // For any other bean type, name and picture stay null, and the card shows the placeholder
        // picture.
        if (mShareBean instanceof ColumnEntity) {
            name = ((ColumnEntity) mShareBean).getFName();
            picture = ((ColumnEntity) mShareBean).getFPicture();
        } else if (mShareBean instanceof LiveBean) {
            name = ((LiveBean) mShareBean).getFName();
            picture = ((LiveBean) mShareBean).getFIcon();
        } else if (mShareBean instanceof WonderfulItemEntity) {
            name = ((WonderfulItemEntity) mShareBean).getFName();
            picture = ((WonderfulItemEntity) mShareBean).getFCover();
        }
        tvAudio.setText(name);
        LoadImageUtils.loadImage(ivAudio, picture, R.drawable.placehold_sound);
    }

    /**
     * With no community from the caller, a community can be picked here for the topic.
     */
    private void initCommunityTips() {
        // A community passed in by the caller is fixed, so the picker row is hidden.
        if (!TextUtils.isEmpty(mCommunityId)) {
            communityTipsLl.setVisibility(View.GONE);
            return;
        }
        communityTipsLl.setVisibility(View.VISIBLE);
        showCommunityTips(null);
        // The picked community arrives in the infoBean extra of the picker's result.
        communityTipsTv.setOnClickListener(v -> CommunityListActivity.openForResult((resultCode, data) -> {
            if (resultCode == RESULT_OK && data != null) {
                CommunityInfoBean infoBean = data.getParcelableExtra("infoBean");
                if (infoBean != null) {
                    mCommunityId = infoBean.getFId();
                    // Marks the community as removable by the delete icon.
                    mCommunityChosenHere = true;
                    showCommunityTips(infoBean.getFName());
                }
            }
        }));
    }

    private void showCommunityTips(String communityName) {
        // null shows the prompt and hides the delete icon; a name shows it as the target.
        if (communityName == null) {
            communityTipsTv.setText("选择发布的社区");
            tipsDeleteIv.setVisibility(View.GONE);
        } else {
            communityTipsTv.setText("发布到：" + communityName);
            tipsDeleteIv.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasPhotos() {
        return !getPhotoPaths().isEmpty();
    }

    private List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : mPhotoList) {
            // Path-less items such as the add tile are skipped, so the grid's placeholder never
            // counts as content.
            if (item.getPath() != null) {
                paths.add(item.getPath());
            }
        }
        return paths;
    }

    private boolean hasContent() {
        // Whitespace-only text does not count, but any one attachment or share alone is enough to
        // send.
        return etTextContent.getText().toString().trim().length() > 0 || hasPhotos() || mVideoBean != null
                || mRecordPath != null || mShareBean != null;
    }

    private void updateSendState() {
        // For example, 2001 characters disable the button even with pictures attached; an empty
        // field with one picture enables it.
        boolean enable = hasContent() && etTextContent.getText().length() <= MAX_TEXT_LENGTH;
        sendTopic.setEnabled(enable);
        sendTopic.setImageResource(enable ? R.drawable.live_topic_send_3 : R.drawable.live_topic_send_4);
    }

    @Override
    protected void loadData(boolean isRefresh) {
    }

    @OnClick({R.id.tv_release_cancel, R.id.send_topic, R.id.iv_release_emot, R.id.iv_audio, R.id.iv_delete, R.id.rl_audio,
            R.id.iv_record, R.id.playrecord, R.id.delete, R.id.iv_video_delete, R.id.iv_video_play, R.id.tipsDeleteIv})
    public void onViewClicked(View view) {
        // Dispatch is by view id, because all these views share this single handler through the
        // @OnClick binding.
        switch (view.getId()) {
            case R.id.tv_release_cancel:
                cancelRelease();
                break;
            case R.id.send_topic:
                releaseTopic();
                break;
            case R.id.iv_release_emot:
                // The switch itself is handled by KPSwitchConflictUtil.
                break;
            case R.id.iv_audio:
            case R.id.rl_audio:
                // Both the share icon and the card open the shared object itself.
                openShareObject();
                break;
            case R.id.iv_delete:
                // Clears the type along with the bean, so a later buildBody cannot cast a stale
                // type.
                mShareBean = null;
                mShareType = null;
                rlAudio.setVisibility(View.GONE);
                updateSendState();
                break;
            case R.id.iv_record:
                // The recorder returns its path and duration under recordPath and recodeTime,
                // spelled as shown.
                RecordActivity.openForResult(this, (resultCode, data) -> {
                    if (resultCode == RESULT_OK && data != null) {
                        mRecordPath = data.getStringExtra("recordPath");
                        mRecordTime = data.getLongExtra("recodeTime", 0);
                        showRecord();
                    }
                });
                break;
            case R.id.playrecord:
                playRecord();
                break;
            case R.id.delete:
                // Releases the player before the path it plays is dropped.
                stopRecordPlay();
                mRecordPath = null;
                mRecordTime = 0;
                showRecord();
                break;
            case R.id.iv_video_delete:
                mVideoBean = null;
                rlVideo.setVisibility(View.GONE);
                updateSendState();
                break;
            case R.id.iv_video_play:
                if (mVideoBean != null) {
                    // Plays the local file; the video is not yet uploaded.
                    SmallVideoActivity.open(mVideoBean.getPath(), null, null);
                }
                break;
            case R.id.tipsDeleteIv:
                // Only a community chosen on this screen can be removed; the empty string behaves
                // like null in buildBody and initCommunityTips.
                if (mCommunityChosenHere) {
                    mCommunityId = "";
                    mCommunityChosenHere = false;
                    showCommunityTips(null);
                }
                break;
            default:
                break;
        }
    }

    private void openShareObject() {
        if (mShareBean instanceof ColumnEntity) {
            // The column id is converted to a string, and the caller's column type is passed on.
            ColumnActivity.open(String.valueOf(((ColumnEntity) mShareBean).getFColumnId()), "community", mShareColumnType);
        } else if (mShareBean instanceof LiveBean) {
            FullScreenActivity.goToX5WebView(((LiveBean) mShareBean).getFId(), LoginUserUtil.getLoginUser());
        } else if (mShareBean instanceof WonderfulItemEntity) {
            WonderfulDetailActivity.open((WonderfulItemEntity) mShareBean);
        }
    }

    /**
     * Shows the record button, or the recorded voice with its length, play and delete.
     */
    private void showRecord() {
        boolean recorded = mRecordPath != null;
        ivRecord.setVisibility(recorded ? View.GONE : View.VISIBLE);
        frRecord.setVisibility(recorded ? View.VISIBLE : View.GONE);
        // For example, 75000 ms gives 75 s, shown as 01:15.
        long seconds = mRecordTime / 1000;
        recordTxt.setText(recorded ? String.format("%02d:%02d", seconds / 60, seconds % 60) : "点击录音");
        // Resets the icon to play, because any new or deleted recording starts out stopped.
        mPlayRecord.setImageResource(R.drawable.ic_play_white_circle);
        updateSendState();
    }

    private void playRecord() {
        if (mRecordPath == null) {
            return;
        }
        // A tap during playback stops it, so the button acts as a toggle.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            stopRecordPlay();
            return;
        }
        try {
            // Releases any previous player before creating a new one.
            stopRecordPlay();
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mRecordPath);
            // On completion the player is released and the icon returns to play.
            mMediaPlayer.setOnCompletionListener(mp -> stopRecordPlay());
            // prepare is synchronous, which suits a local file.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mPlayRecord.setImageResource(R.drawable.ic_pause_white_circle);
        } catch (Exception e) {
            stopRecordPlay();
            ToastUtils.showCustomeShortToast("播放失败");
        }
    }

    private void stopRecordPlay() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayRecord.setImageResource(R.drawable.ic_play_white_circle);
    }

    /**
     * Uploads the picked pictures, the voice or the video, then posts the topic.
     */
    private void releaseTopic() {
        // Repeats the updateSendState checks in case this method is reached while the button state
        // is stale.
        if (!hasContent()) {
            ToastUtils.showCustomeShortToast("请输入话题内容");
            return;
        }
        if (etTextContent.getText().length() > MAX_TEXT_LENGTH) {
            ToastUtils.showCustomeShortToast("最多可输入" + MAX_TEXT_LENGTH + "字");
            return;
        }
        // Stops voice playback before the upload reads the same file.
        stopRecordPlay();
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("发布中，请稍候...");
        mProgress.show();

        // The body reflects the screen at the moment of the tap; the upload steps below only add
        // media fields to it.
        final JSONObject body = buildBody();
        Observable<JSONObject> ready;
        final List<String> photoPaths = getPhotoPaths();
        if (!photoPaths.isEmpty()) {
            // Picture results are matched to mPhotoList by index i, which lines up with photoPaths
            // while path-less items sit only after the pictures, as initPictures arranges.
            ready = RequestDataManager.getInstance().uploadMultiFileToHuaWei(photoPaths).map(results -> {
                JSONArray pictures = new JSONArray();
                for (int i = 0; i < results.size(); i++) {
                    QiNiuUploadDataResult result = results.get(i);
                    if (TextUtils.isEmpty(result.getUrl())) {
                        // Throwing inside map ends the chain with an error, so the topic is not
                        // posted with a partial picture list.
                        throw new Exception("图片上传失败，请重试");
                    }
                    JSONObject picture = new JSONObject();
                    picture.put("url", result.getUrl());
                    picture.put("w", mPhotoList.get(i).width);
                    picture.put("h", mPhotoList.get(i).height);
                    pictures.add(picture);
                }
                // The picture list is sent as a JSON string.
                body.put("fPictureContent", pictures.toJSONString());
                return body;
            });
        } else if (mRecordPath != null) {
            // Voice is uploaded only when there are no pictures; its duration is sent in whole
            // seconds.
            ready = RequestDataManager.getInstance().uploadSingleFileToHuaWei(mRecordPath).map(key -> {
                body.put("fSoundContent", MEDIA_PREFIX + key);
                body.put("fSoundDuration", mRecordTime / 1000);
                return body;
            });
        } else if (mVideoBean != null) {
            // ReleaseVideoUtils.getVideo adds the video fields to body using the upload key.
            ready = RequestDataManager.getInstance().uploadSingleFileToHuaWei(mVideoBean.getPath())
                    .map(key -> ReleaseVideoUtils.getVideo(body, key, null, mVideoBean));
        } else {
            // Without media, the body is posted as it stands.
            ready = Observable.just(body);
        }
        HashMap<String, String> map = new HashMap<>();
        // Sent as a query map alongside the JSON body.
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        // subscribeOn runs the uploads on IO, observeOn(io) keeps the post request off the main
        // thread, and the result is delivered back on the main thread; bindToLifecycle ties the
        // subscription to this activity.
        ready.observeOn(Schedulers.io())
                .flatMap(json -> api.postTopic(RequestBody.create(MediaType.parse("application/json"), json.toJSONString()), map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean<PostResultBean>>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<PostResultBean>>(mProgress) {
                    @Override
                    public void onSuccess(CommonResonseBean<PostResultBean> bean) {
                        // An unsuccessful response leaves the screen open with the text intact.
                        if (bean.isSuccess()) {
                            StringBuilder sb = new StringBuilder("话题发布成功");
                            // When the server reports that review is needed, the toast says the
                            // topic appears after approval.
                            if (bean.getData() != null && bean.getData().isNeedCheck()) {
                                sb.append(",请等待管理员审核后显示");
                            }
                            ToastUtils.showCustomeShortToast(sb.toString());
                            // The caller sees RESULT_OK only after a successful post.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    private JSONObject buildBody() {
        JSONObject body = new JSONObject();
        // The text is trimmed here, although the length checks used the untrimmed text.
        body.put("fTextContent", etTextContent.getText().toString().trim());
        body.put("fSource", 1);
        // The checkbox means forbid comments, so checked sends 0 and unchecked sends 1.
        body.put("fIsAllowComment", cbCommentSwitch.isChecked() ? 0 : 1);
        if (!TextUtils.isEmpty(mCommunityId)) {
            body.put("fCommunityId", mCommunityId);
        }
        if (!TextUtils.isEmpty(mColumnId)) {
            body.put("fColumnId", mColumnId);
            // Column type and the live-topic flag are sent only together with a column id.
            if (mColumnType > 0) {
                body.put("fColumnType", mColumnType);
            }
            // The flag is sent only to managers, who are the only users shown the switch;
            // otherwise the field is left out rather than sent as 0.
            if (cbLivetopicSwitch.getVisibility() == View.VISIBLE) {
                body.put("fIsLiveTopic", cbLivetopicSwitch.isChecked() ? 1 : 0);
            }
        }
        if (mShareBean != null) {
            // The shared object goes along as a JSON string; the topic list parses it back.
            if (SHARE_LIVE.equals(mShareType)) {
                // The cast relies on the share helpers pairing a LiveBean with SHARE_LIVE.
                body.put("fShareObjectType", 8);
                body.put("fShareObjectId", ((LiveBean) mShareBean).getFId());
            } else if (SHARE_ACT.equals(mShareType)) {
                // Likewise, SHARE_ACT is paired with a WonderfulItemEntity.
                body.put("fShareObjectType", 5);
                body.put("fShareObjectId", ((WonderfulItemEntity) mShareBean).getFId());
            } else {
                // a radio (19) or TV (18) column
                body.put("fShareObjectType", mShareColumnType);
                body.put("fShareObjectId", String.valueOf(((ColumnEntity) mShareBean).getFColumnId()));
            }
            // Serialized with fastjson from the bean's properties.
            body.put("fShareObject", JSON.toJSONString(mShareBean));
        }
        return body;
    }

    private void cancelRelease() {
        // Asks for confirmation only when something would be lost; an empty screen closes at once.
        if (hasContent()) {
            DialogUtil.commonDialogCancelYseListener(this, "确定要取消发布？", this::finish);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel.
        if (panelRoot.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        } else {
            cancelRelease();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground.
        stopRecordPlay();
    }

    /**
     * Publishes the pictures picked in fragment's page; the result comes back to the fragment.
     */
    public static void open(Fragment fragment, ArrayList<ImageItem> photos) {
        Intent intent = new Intent(fragment.getContext(), ReleaseTopicActivity.class);
        // Empty ids mean no column fields in the body and no live-topic switch, while the
        // community picker is shown.
        intent.putExtra(F_COLUMN_ID, "");
        intent.putExtra(F_COMMUNITY_ID, "");
        intent.putExtra(TOPIC_TYPE, TYPE_IMAGE);
        intent.putParcelableArrayListExtra(PHOTOS, photos);
        // The fragment, not its activity, receives the result.
        fragment.startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_PIC_TOPIC);
    }

    /**
     * Shares a radio (19) or TV (18) column; the picking screen gets the result under request 8.
     */
    public static void open(String shareType, int columnType, ColumnEntity column, String communityId) {
        Intent intent = shareIntent(shareType, column, communityId);
        // The column type serves both as the fShareObjectType sent and as the type passed when the
        // shared column is opened.
        intent.putExtra(SHARE_COLUMN_TYPE, columnType);
        ActivityUtils.getTopActivity().startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_COLUMN_TOPIC);
    }

    /**
     * Shares a live; the picking screen gets the result under request 19.
     */
    public static void open(String shareType, LiveBean live, String communityId) {
        ActivityUtils.getTopActivity().startActivityForResult(shareIntent(shareType, live, communityId),
                TopicBaseFragment.REQUEST_CODE_LIVE_TOPIC);
    }

    /**
     * Shares an activity; the picking screen gets the result under request 20.
     */
    public static void open(String shareType, WonderfulItemEntity act, String communityId) {
        ActivityUtils.getTopActivity().startActivityForResult(shareIntent(shareType, act, communityId),
                TopicBaseFragment.REQUEST_CODE_ACT_TOPIC);
    }

    /**
     * Shared by the three share helpers; the empty column id keeps the live-topic switch hidden,
     * because isManager stays null.
     */
    private static Intent shareIntent(String shareType, Serializable bean, String communityId) {
        Activity top = ActivityUtils.getTopActivity();
        Intent intent = new Intent(top, ReleaseTopicActivity.class);
        intent.putExtra(F_COLUMN_ID, "");
        // A non-empty community here fixes the target and hides the picker; an empty or null one
        // shows it.
        intent.putExtra(F_COMMUNITY_ID, communityId);
        intent.putExtra(SHARE_TYPE, shareType);
        intent.putExtra(SHARE_BEAN, bean);
        return intent;
    }

    /**
     * Opens the screen from the top activity; callback gets the result code and data.
     */
    public static void openForResult(String columnId, String communityId, String topicType, ArrayList<ImageItem> photos,
                                     AvoidOnResult.Callback callback) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), ReleaseTopicActivity.class);
        intent.putExtra(F_COLUMN_ID, columnId);
        intent.putExtra(F_COMMUNITY_ID, communityId);
        intent.putExtra(TOPIC_TYPE, topicType);
        // Without photos the PHOTOS extra is absent and the picture grid stays hidden.
        if (photos != null) {
            intent.putParcelableArrayListExtra(PHOTOS, photos);
        }
        // AvoidOnResult delivers the result to callback instead of to the top activity's
        // onActivityResult.
        new AvoidOnResult(ActivityUtils.getTopActivity()).startForResult(intent, callback);
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the base class tears down.
        stopRecordPlay();
        super.onDestroy();
    }
}
