/*
 * Renders one user topic as a card in a Tangram list. The card has an author header, body text
 * with an optional embedded card for a shared object, a picture grid, an inline audio clip, a
 * video thumbnail, and like, comment and share counters. Tangram calls postBindView, which parses
 * the cell's items and hands the first to setData. setData fills each section and, through
 * showShareItem, passes the shared object to showColumnItem, showLiveItem, showSoundItem or
 * ShareColumnItemView. Clicks go through onClick by view id. Inline audio uses a player owned by
 * this view, pauses the app-wide audio service first and drives a frame animation.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.CircleImageView;
import com.google.gson.Gson;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.ShortVideoPlayActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.adapter.MediaControlAdapter;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.ShareObjColumnEntity;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.fragment.TopicDialogFragment;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.TopicUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.SpanUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.CenterAlignImageSpan;
import com.eltevik.spring.utils.tool.Dynamic;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.ShareConstant;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.eltevik.spring.utils.tool.Util;
import com.eltevik.spring.views.DividerGridItemDecoration;
import com.eltevik.spring.views.ShareColumnItemView;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One onClick handles every child this view registers, chosen by view id. The Tangram lifecycle
 * interface lets a cell push its data into the view.
 */
public class TopicCellView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, ITangramViewLifeCycle {

    private static final String TAG = "TopicCell1";
    /**
     * Like count and liked flag are copied from topicBean in setData. The praise callback updates
     * these fields and topicBean together, so a later rebind shows the same values.
     */
    private int fLikeNum;
    private boolean isPraise;
    private TopicEntity topicBean;
    private String mColumnId;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView_topicImage;//功能 图片
    private Context mContext;
    private CircleImageView anchorIconView;
    private RelativeLayout videoLayout;
    private ImageView videoThumb;
    private ImageView playBtn;
    private ImageView mIvUserType;
    private TextView anchorNameView;
    private TextView updateTimeView;
    private TextView tv_community;
    private TextView mTvUserLevel;
    private TextView circleView;
    private TextView commentView;
    private TextView shareView;
    private TextView goodView;
    private ImageView audioIconView;
    private TextView audioNameView;
    private TextView mTvCheckStatus;//审核状态
    private RelativeLayout audioLayout;
    private ImageView playIcon;
    private TextView txtContentView;
    private LinearLayout llTopicItem;
    private TopicAdapter mAdapter;
    private OnTopicListener mOnTopicListener;
    /**
     * Pictures parsed from the topic's picture JSON. Both the grid adapter and the preview click
     * read this list. A parse failure sets it to null, and it is left unchanged when the topic has
     * no picture text.
     */
    private List<PictureContentBean> mPictureContentBeanList;
    /**
     * 点击播放音频时的回调监听
     */
    private TopicAdapter.onSoundPlayListener mSoundListener;
    /**
     * Row position passed to the sound listener so the host can tell which card was tapped.
     * postBindView always passes 0.
     */
    private int position;
    //动画
    private AnimationDrawable animationDrawable; //播放动画
    /**
     * Set when an inline clip starts. Cleared by a second tap on the audio row or when playback
     * completes.
     */
    private boolean mIsPlay = false;//是否正在播放
    /**
     * Only cleared, by replayBottomSound. Nothing in this view sets it to true.
     */
    public boolean mPlayServiceIsPlaying = false;
    /**
     * Created fresh for each play, then released and set to null by stopMediaPlay. A non-null
     * value therefore means a clip was started and not yet stopped.
     */
    private IjkMediaPlayer mIjkMediaPlayer;// ijk播放器
    private LinearLayout llPic;
    /**
     * Read once during init and not refreshed on later binds.
     */
    private LoginUserEntity loginUser;
    private Parcelable parentBean;
    private ImageView iv_folder;
    private ImageView video_replay;
    private ImageView video_share;
    private LinearLayout ll_play_end;

    public static final int REQUESTCODE_PLAY_VIDEO = 6;
    private MediaControlAdapter adapter;
    /**
     * Handed to TopicDialogFragment when the folder icon opens the detail dialog.
     */
    private TopicDialogFragment.IReceiveResult iReceiveResult;
    private final boolean isTaskOver = true;

    public TopicCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TopicCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicCellView(Context context) {
        super(context);
        init();
    }

    /**
     * Shared by all three constructors. It inflates the card, looks up the child views, hides the
     * floor marker and play-end panel, and registers this view as their click listener. Blocking
     * descendant focus keeps focusable children from taking focus away from the list row.
     */
    public void init() {

        mContext = getContext();
        mInflater = LayoutInflater.from(mContext);
        setOrientation(VERTICAL);
        this.setBaselineAligned(false);
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // Passing this view as root attaches the layout's views directly under this LinearLayout.
        // That is why the later findViewById calls, made without itemView, search the same tree.
        View itemView = inflate(getContext(), R.layout.recommend_cell_topic, this);

        {
            llTopicItem = (LinearLayout) itemView.findViewById(R.id.ll_topic_item_container);
            mRecyclerView_topicImage = (RecyclerView) itemView.findViewById(R.id.recyclerView_topicImage);
            anchorIconView = (CircleImageView) itemView.findViewById(R.id.iv_icon);
            anchorNameView = (TextView) itemView.findViewById(R.id.tv_name);
            updateTimeView = (TextView) itemView.findViewById(R.id.tv_update);
            tv_community = (TextView) itemView.findViewById(R.id.tv_community);
            mTvUserLevel = (TextView) itemView.findViewById(R.id.levelTv);
            mIvUserType = (ImageView) itemView.findViewById(R.id.iv_user_type);
            circleView = (TextView) itemView.findViewById(R.id.tv_circle);
            // The floor master marker is looked up only to be hidden. INVISIBLE keeps the space it
            // takes in the layout.
            ImageView floorMaster = (ImageView) itemView.findViewById(R.id.floor_master);

            playBtn = (ImageView) findViewById(R.id.video_play);
            video_replay = (ImageView) itemView.findViewById(R.id.video_replay);
            video_share = (ImageView) itemView.findViewById(R.id.video_share);
            ll_play_end = (LinearLayout) itemView.findViewById(R.id.ll_play_end);
            floorMaster.setVisibility(View.INVISIBLE);
            ll_play_end.setVisibility(GONE);
            playBtn.setVisibility(View.VISIBLE);

            txtContentView = (TextView) findViewById(R.id.tv_text);
            txtContentView.setOnClickListener(this);
            llPic = findViewById(R.id.ll_topic_pic);
            audioLayout = (RelativeLayout) findViewById(R.id.rl_audio);
            videoLayout = (RelativeLayout) findViewById(R.id.rl_topic_video);
            playIcon = (ImageView) findViewById(R.id.iv_play);
            audioIconView = (ImageView) findViewById(R.id.iv_audio);
            videoThumb = (ImageView) findViewById(R.id.topic_video_thumb);

            audioNameView = (TextView) findViewById(R.id.tv_audio);

            mTvCheckStatus = (TextView) findViewById(R.id.tv_check_status);
            commentView = (TextView) findViewById(R.id.tv_comment);
            commentView.setOnClickListener(this);
            shareView = (TextView) findViewById(R.id.tv_share);
            goodView = (TextView) findViewById(R.id.tv_good);
        }
        anchorIconView.setOnClickListener(this);
        iv_folder = (ImageView) findViewById(R.id.iv_folder);
        {
            loginUser = LoginUserUtil.getLoginUser(mContext);
            // Three-column picture grid with scrolling disabled on both axes. It lays out all
            // images inside the outer list instead of scrolling on its own.
            mRecyclerView_topicImage.setLayoutManager(new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

            });
            // Index 0 puts the divider decoration first among the grid's decorations.
            mRecyclerView_topicImage.addItemDecoration(new DividerGridItemDecoration(getContext(), getContext().getResources().getDrawable(R.drawable.topic_image_divider_drawable)), 0);

            iv_folder.setOnClickListener(this);
            goodView.setOnClickListener(this);
            audioLayout.setOnClickListener(this);
            shareView.setOnClickListener(this);
            playBtn.setOnClickListener(this);
            video_replay.setOnClickListener(this);
            video_share.setOnClickListener(this);
        }
    }

    /**
     * Like toggle gated on review status. Status 0 (in review) and 2 (rejected) only show a toast.
     * Status 1 requires a login and returns early when loginToDo reports none. Any other status
     * does nothing.
     */
    private void praise(View v) {

        //状态审核状态判断
        int fCheckStatus = topicBean.getFCheckStatus();
        switch (fCheckStatus) {
            //审核中
            case 0:
                ToastUtils.showShort("审核中暂不允许操作");
                break;
            //审核成功
            case 1:
                boolean isLoggedIn = LoginUtils.loginToDo(v.getContext(), false);
                if (!isLoggedIn) {
                    return;
                }

                // The request carries the current isPraise, so an already-liked topic sends an
                // unlike. Local state changes only inside this callback, so the counter moves
                // after PraiseUtils reports back, not on the tap itself.
                PraiseUtils.praise(isPraise, topicBean.getFId(), 1, bean -> {

                    String msg;
                    // Example: 5 likes while liked becomes 4 and not liked. 0 likes while not
                    // liked becomes 1 and liked.
                    if (isPraise) {
                        isPraise = false;
                        topicBean.setPraise(false);
                        fLikeNum--;
                        msg = "点赞取消成功";
                    } else {
                        isPraise = true;
                        topicBean.setPraise(true);
                        fLikeNum++;
                        msg = "话题点赞成功";
                    }
                    topicBean.setFLikeNum(fLikeNum);
                    ToastUtils.showCustomeShortToast(msg);
                    setGoodStatus(isPraise);

                    // A zero count shows the word label 赞 (like) in the title color instead of a
                    // number. This matches the same block in setData.
                    if (fLikeNum == 0) {
                        goodView.setText("赞");
                        goodView.setTextColor(getResources().getColor(R.color.text_color_title));
                    } else {
                        goodView.setText(fLikeNum + "");
                        goodView.setTextColor(getResources().getColor(R.color.text_color_selected));
                    }

                });
                break;
            //审核失败
            case 2:
                ToastUtils.showShort("审核未通过不允许操作");
                break;
        }
    }

    /**
     * Dispatches every child registered in init and the container registered in showShareItem. Ids
     * with no case do nothing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.video_play:

                // Round-trips the topic through JSON to build a VideoInfoBean, so only fields
                // whose JSON names match carry over. The player opens a one-item list at index 0.
                VideoInfoBean bean = JSONObject.parseObject(JSONObject.toJSONString(topicBean), VideoInfoBean.class);
                List<VideoInfoBean> data = new ArrayList<>();
                data.add(bean);
                ShortVideoPlayActivity.start(ActivityUtils.getTopActivity(), 0, data, false);
                break;
            // Replay and share on the play-end panel are registered as clickable but take no
            // action here.
            case R.id.video_replay:
                break;
            case R.id.video_share:
                break;

            case R.id.rl_audio://音频播放
                // A tap starts playback when idle and stops it when playing. stopMediaPlay runs
                // before startMediaPlay so any player left from an earlier clip is released first.
                if (!mIsPlay) {
                    mIsPlay = true;
                    stopMediaPlay(topicBean);
                    startMediaPlay(topicBean);//启动播放
                    startAni(playIcon);
                    // The listener is attached to the player just created. When the clip ends it
                    // resets the toggle, releases the player and calls replayBottomSound.
                    mIjkMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(IMediaPlayer mp) {
                            mIsPlay = false;
                            stopMediaPlay(topicBean);
                            replayBottomSound();
                        }
                    });
                } else {
                    mIsPlay = false;
                    stopMediaPlay(topicBean);

                }

                break;
            case R.id.iv_icon:
                UserHomePageActivity.open(topicBean.getFCreateUserid(), topicBean.getFCreateUserName());
                break;
            case R.id.iv_folder:
                // The dialog receives the text as currently displayed. That text may already hold
                // the truncation suffix and the share icon placeholder character.
                TopicDialogFragment dialogFragment = TopicDialogFragment.getInstance(iReceiveResult,topicBean, mColumnId,txtContentView.getText().toString(), false);
                // The cast requires the top activity to be an AppCompatActivity.
                FragmentManager fm = ((AppCompatActivity) ActivityUtils.getTopActivity()).getSupportFragmentManager();
                dialogFragment.show(fm, "detail");
                break;
            case R.id.tv_good://点赞
                praise(view);
                break;
            case R.id.tv_share://分享
                share();
                break;
            case R.id.ll_topic_item_container://跳转 item
                TopicUtils.topicItemContainerClick(mContext, topicBean);
                break;
            // No break here: tapping the text falls through to the comment case, so both open the
            // topic detail screen.
            case R.id.tv_text:

            case R.id.tv_comment://话题详情

                // The detail screen gets the whole topic, andioPos -1 and an empty column id.
                Intent intent = new Intent(ActivityUtils.getTopActivity(), TopicDetailActivity.class);
                String fId = topicBean.getFId();
                intent.putExtra("topic_bean", topicBean);
                intent.putExtra("andioPos", -1);
                intent.putExtra("topicid", fId);
                intent.putExtra("columnid", "");
                ActivityUtils.startActivity(intent);

                break;
        }
    }


    /**
     * Binds a topic to every section. A null topic hides the whole card and leaves the sections as
     * they were. position is kept for the sound listener and columnId for the detail dialog. Each
     * optional section is either shown or set GONE on every call, so a recycled view does not keep
     * the previous topic's content.
     */
    public void setData(TopicEntity topicBean, String columnId, int position, boolean isCollect) {
        this.position = position;
        this.topicBean = topicBean;
        this.mColumnId = columnId;
        if (null != topicBean) {
            setVisibility(VISIBLE);
            String fCreateUserType = topicBean.getFCreateUserType();
            // Creator types 20 and 30 pick two badge images. Any other value, including null,
            // hides the badge.
            if (fCreateUserType != null && fCreateUserType.equals("20")) {
                mIvUserType.setVisibility(View.VISIBLE);
                mIvUserType.setImageResource(R.drawable.personal_user_vip_3);
            } else if (fCreateUserType != null && fCreateUserType.equals("30")) {
                mIvUserType.setVisibility(View.VISIBLE);
                mIvUserType.setImageResource(R.drawable.personal_user_vip_4);
            } else {
                mIvUserType.setVisibility(View.GONE);
            }

            //头像
            LoadImageUtils.imageCenterCropDontAni(anchorIconView, topicBean.getFCreateUserPic(), R.drawable.default_anchor);

            //昵称
            String fCreateUserName = topicBean.getFCreateUserName();
            anchorNameView.setText(fCreateUserName);

            //添加审核状态
            mTvCheckStatus.setText(topicBean.getFCheckStatusStr());
            // The circle label is hidden on every bind.
            circleView.setVisibility(View.INVISIBLE);
            // 发布话题时没有id 显示"正在上传"
            if (TextUtils.isEmpty(topicBean.getFId())) {
                updateTimeView.setText("正在上传...");
            } else {

                // Published topics show their check time rendered relative to the current time.
                updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(), topicBean.getFCheckTime()));
            }

            //来源
            String communityName = topicBean.getfCommunityName();
            if (!TextUtils.isEmpty(communityName)) {
                tv_community.setVisibility(VISIBLE);
                tv_community.setText(communityName);
                // Tapping the community name navigates through the topic's own toPage.
                tv_community.setOnClickListener(v -> topicBean.toPage());
            } else {
                tv_community.setVisibility(GONE);
            }

            //图片
            showImageTopic(topicBean);

            //音频
            if (!(TextUtils.isEmpty(topicBean.getFSoundContent())) && !TextUtils.isEmpty(topicBean.getFSoundContent().trim())) {
                // The audio row shows only when the sound URL has at least one non-whitespace
                // character.
                audioLayout.setVisibility(VISIBLE);
                // Duration is stored in seconds and multiplied by 1000 for the millisecond
                // formatter, so 75 becomes 75000.
                audioNameView.setText(Util.millisToString(topicBean.getFSoundDuration() * 1000));
            } else {
                audioLayout.setVisibility(GONE);
            }

            //视频
            TopicUtils.showTopicVideo(mContext, topicBean, videoLayout, videoThumb);

            // Line breaks are normalized on the JSON-escaped form of the text. Each escaped
            // carriage return becomes an escaped newline, then each pair of escaped newlines
            // becomes one. Example: a\r\nb serializes as a\\r\\nb, turns into a\\n\\nb, then
            // a\\nb, and parses back as a, newline, b. The collapse is a single pass, so four
            // newlines shrink to two, not one.
            JSONObject contentObj = new JSONObject();
            contentObj.put("tempStr", topicBean.getFTextContent());
            JSONObject obj = JSON.parseObject(contentObj.toJSONString().replace("\\r", "\\n").replace("\\n\\n", "\\n"));
            String tempStr = obj.getString("tempStr");
            //分享
            showShareItem(tempStr, topicBean.getfShareObjectType() + "", topicBean.getfShareObject());

            //评论
            String fCommentNum = topicBean.getFCommentNum() + "";
            // A count of 0 shows the label 评论 (comment) instead of the number. The share count
            // below uses 分享 (share) the same way.
            if (!TextUtils.isEmpty(fCommentNum) && !"0".equals(fCommentNum)) {
                commentView.setText(topicBean.getFCommentNum() + "");
            } else {
                commentView.setText("评论");
            }
            String fShareNum = topicBean.getFShareNum() + "";
            if (!TextUtils.isEmpty(fShareNum) && !"0".equals(fShareNum)) {
                shareView.setText(topicBean.getFShareNum() + "");
            } else {
                shareView.setText("分享");
            }

            //点赞
            fLikeNum = topicBean.getFLikeNum();
            // Copies like state into the fields that praise later changes.
            isPraise = topicBean.isPraise();
            if (fLikeNum == 0) {
                goodView.setText("赞");
                goodView.setTextColor(getResources().getColor(R.color.text_color_title));
            } else {
                goodView.setText(fLikeNum + "");
                goodView.setTextColor(getResources().getColor(R.color.text_color_selected));
            }
            setGoodStatus(isPraise);
        }else {

            setVisibility(GONE);

        }

    }

    /**
     * 图片
     */
    private void showImageTopic(TopicEntity topicBean) {
        // The picture block shows only when the picture JSON has non-whitespace text. Malformed
        // JSON is caught and treated as no pictures. So is an empty array; both hide the grid but
        // keep the outer block visible. A new adapter is set on each bind.
        String fPictureContent = topicBean.getFPictureContent();
        if (!(TextUtils.isEmpty(fPictureContent)) && !TextUtils.isEmpty(fPictureContent.trim())) {
            llPic.setVisibility(VISIBLE);
            try {

                mPictureContentBeanList = JSONArray.parseArray(fPictureContent, PictureContentBean.class);
            } catch (JSONException e) {
                mPictureContentBeanList = null;
                e.printStackTrace();
            }
            if (mPictureContentBeanList != null && mPictureContentBeanList.size() > 0) {
                mRecyclerView_topicImage.setVisibility(VISIBLE);
                mRecyclerView_topicImage.setAdapter(new CommonAdapter<PictureContentBean>(getContext(), R.layout.topic_image, mPictureContentBeanList) {

                    @Override
                    protected void convert(ViewHolder holder, PictureContentBean bean, int position) {
                        ImageView imageView = (ImageView) holder.getView(R.id.image);
                        LoadImageUtils.loadImage(imageView, bean.getUrl(), R.drawable.placehold_picture);
                        // Each image opens the preview over the whole list, starting at that
                        // image's adapter position.
                        imageView.setOnClickListener(v -> ImageUtils.preview(mPictureContentBeanList, ActivityUtils.getTopActivity(), position));
                    }
                });
            } else {
                mRecyclerView_topicImage.setVisibility(GONE);
            }
        } else {
            llPic.setVisibility(GONE);
        }
    }

    /**
     * 分享 item 非栏目
     */
    private void showLiveItem(String name, long time, int state, String cover, String address) {
        // Replaces the container's content with one live or activity card: name, cover, start time
        // and a status badge.
        View wonderfulView = mInflater.inflate(R.layout.wonderful_recycler_item, null);
        TextView activityName = (TextView) wonderfulView.findViewById(R.id.activityName);
        ImageView coverIv = (ImageView) wonderfulView.findViewById(R.id.coverIv);
        TextView tvColumnTime = (TextView) wonderfulView.findViewById(R.id.tv_column_time);
        TextView tv_collect_num = (TextView) wonderfulView.findViewById(R.id.tv_collect_num);
        View solideView = wonderfulView.findViewById(R.id.solideView);
        ImageView tips = (ImageView) wonderfulView.findViewById(R.id.tips);
        tv_collect_num.setText(address);
        // An empty address hides the collect-count view and selects the live placeholder. A
        // non-empty address selects the activity placeholder.
        if (TextUtils.isEmpty(address))
            tv_collect_num.setVisibility(GONE);
        // The solid divider is always hidden in this card.
        solideView.setVisibility(GONE);
        llTopicItem.removeAllViews();
        llTopicItem.addView(wonderfulView);

        // The time is taken as epoch milliseconds and shown as month.day hour:minute.
        String format = SimpleDataFormateUtils.getDateByFormate(new Date(time), "MM.dd HH:mm");
        activityName.setText(name);
        if (address != null && address.length() > 0) {
            LoadImageUtils.loadImage(coverIv, cover, R.drawable.placehold_activity);
        } else {
            LoadImageUtils.loadImage(coverIv, cover, R.drawable.placehold_video_live);
        }
        tvColumnTime.setText(format);

        // States 1, 2 and 3 each select a badge image. Any other state leaves the badge from the
        // layout.
        switch (state) {
            case 2:
                tips.setImageResource(R.drawable.topic_other_activity_2);
                break;
            case 3:
                tips.setImageResource(R.drawable.topic_other_activity_3);
                break;
            case 1:
                tips.setImageResource(R.drawable.topic_other_activity_1);
                break;
        }
    }
    /**
     * 分享 item 声音
     */
    private void showSoundItem(String sound_json) {

        // Parses the shared sound with Gson and draws it as a sound card. The delete button is
        // hidden. setFId is called on the result directly, so the JSON must yield a non-null bean.
        Gson gson = new Gson();
        SoundBean soundBean = gson.fromJson(sound_json, SoundBean.class);
        // The bean's id is replaced with the topic's share object id.
        soundBean.setFId(topicBean.getFShareObjectId());
        View soundView = mInflater.inflate(R.layout.item_sound_topic, null);
        llTopicItem.removeAllViews();
        llTopicItem.addView(soundView);
        ImageView soundIconView = (ImageView) soundView.findViewById(R.id.iv_sound_icon);
        FrameLayout flPlaySound = (FrameLayout) soundView.findViewById(R.id.fl_play_sound);
        ImageView ivPlayButton = (ImageView) soundView.findViewById(R.id.iv_play_btn);
        TextView tvSoundName = (TextView) soundView.findViewById(R.id.tv_sound_name);
        TextView tvSoundAlbum = (TextView) soundView.findViewById(R.id.tv_sound_album);
        View ivDel = soundView.findViewById(R.id.iv_item_del);
        ivDel.setVisibility(GONE);
        String pictureUrl = soundBean.getFPicture();
        if (!TextUtils.isEmpty(pictureUrl)) {
            LoadImageUtils.loadImage(soundIconView, pictureUrl, R.drawable.placehold_sound);
        }
        tvSoundName.setText(soundBean.getFName());
        tvSoundAlbum.setText(soundBean.getfAlbumName());

        // A bean already marked playing shows the pause icon and notifies the sound listener with
        // false. Otherwise the play icon shows.
        if (soundBean.isPlaing()) {
            ivPlayButton.setImageResource(R.drawable.ic_pause_white_195);
            if (null != mSoundListener) {
                mSoundListener.onSoundPlay(position, ivPlayButton, false);
            }
        } else {
            ivPlayButton.setImageResource(R.drawable.ic_play_white_195);
        }

        // Without a sound listener a tap does nothing. With one, the topic listener, if set, is
        // first told to stop audio. Then the sound listener receives true for a user tap.
        flPlaySound.setOnClickListener(view -> {
            if (null != mSoundListener) {
                if (null != mOnTopicListener) {

                    mOnTopicListener.onAudioStop();
                }
                mSoundListener.onSoundPlay(position, ivPlayButton, true);
            }
        });

    }

    /**
     * 分享item 栏目
     */
    private void showColumnItem(String column_json) {

        // Draws a shared column card from Gson-parsed JSON. A null result returns and leaves the
        // container empty, because showShareItem cleared it before this call. Tapping the content
        // opens the column with the topic's share object id.
        Gson gson = new Gson();
        ShareObjColumnEntity columnEntity = gson.fromJson(column_json, ShareObjColumnEntity.class);
        if (null == columnEntity) return;
        View columnView = mInflater.inflate(R.layout.item_channel_column, null);
        llTopicItem.addView(columnView);
        ImageView ivColumnIcon = (ImageView) columnView.findViewById(R.id.iv_column_icon);
        RelativeLayout rlContent = (RelativeLayout) columnView.findViewById(R.id.rl_content);
        RelativeLayout relative_ll = (RelativeLayout) columnView.findViewById(R.id.rl_column_info);
        TextView tvColumnName = (TextView) columnView.findViewById(R.id.tv_column_name);
        TextView tvChannelHost = (TextView) columnView.findViewById(R.id.tv_channel_host);
        TextView tvColumnTime = (TextView) columnView.findViewById(R.id.tv_column_time);
        TextView tv_collect_num = (TextView) columnView.findViewById(R.id.tv_collect_num);
        View view_divide = columnView.findViewById(R.id.view_divide);
        view_divide.setVisibility(GONE);
        // The icon is forced to a 78dp square with a 14dp left margin, converted to pixels for
        // this device.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(FileUtil.dip2px(mContext, 78), FileUtil.dip2px(mContext, 78));
        layoutParams.setMargins(FileUtil.dip2px(mContext, 14), 0, 0, 0);
        ivColumnIcon.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(columnEntity.getFPicture())) {
            LoadImageUtils.loadImage(ivColumnIcon, columnEntity.getFPicture(), R.drawable.placehold_sound);
        }
        relative_ll.setBackgroundColor(mContext.getResources().getColor(R.color.bc_main_color));
        tvColumnName.setText(columnEntity.getFName());
        String hostName = columnEntity.getFHostName();
        // Hosts arrive comma-separated and are shown space-separated, so A,B becomes A B.
        if (null != hostName && hostName.contains(",")) {
            hostName = hostName.replace(",", " ");
        }
        tvChannelHost.setText(hostName);
        tvColumnTime.setText(columnEntity.getFShowTime());
        tv_collect_num.setText(columnEntity.getFCollectNum());
        rlContent.setOnClickListener(v -> ColumnActivity.open(topicBean.getFShareObjectId(), "community"));
    }

    /**
     * 设置点赞状态
     *
     * @param isPraised 是否已点赞
     */
    public void setGoodStatus(boolean isPraised) {

        // Swaps only the left compound drawable between the liked and not-liked icons. Callers set
        // the count text.
        if (isPraised) {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_praise_2, 0, 0, 0);
        } else {
            goodView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_praise_1, 0, 0, 0);
        }
    }

    /**
     * Delegates the size conversion to FileUtil with this view's context.
     */
    public int getRealSize(int height) {

        return FileUtil.getRealSize(height, getContext());

    }


    /**
     * Same review gate as praise: status 1 opens the topic share flow on the top activity.
     * Statuses 0 and 2 show a toast, and any other value does nothing. No login check is made
     * here.
     */
    public void share() {

        //状态审核状态判断
        int fCheckStatus = topicBean.getFCheckStatus();
        switch (fCheckStatus) {
            //审核中
            case 0:
                ToastUtils.showShort("审核中暂不允许操作");
                break;
            //审核成功
            case 1:
                ShareConstant.methodToshareTopic(topicBean, ActivityUtils.getTopActivity(), false);
                break;
            //审核失败
            case 2:
                ToastUtils.showShort("审核未通过，不能评论");
                break;
        }
    }

    /**
     * 分享item 相应点击事件
     * @param fTextContent 话题文本
     * @param fShareObjectType 分享对象类型
     * @param fShareObject 分享对象 json
     */
    private void showShareItem(String fTextContent, String fShareObjectType, String fShareObject) {

        //文本前添加标示
        String fShareObjectId = topicBean.getFShareObjectId();
        // Without a share type or a non-blank share object id, the text is shown plain, and empty
        // text hides the view. Otherwise it gets an icon prefix and a card is built below. Either
        // way the card container is emptied and made clickable before any card is added.
        if (TextUtils.isEmpty(fShareObjectType) || TextUtils.isEmpty(fShareObjectId) || TextUtils.isEmpty(fShareObjectId.trim())) {

            if (TextUtils.isEmpty(fTextContent)) {
                txtContentView.setVisibility(GONE);
            } else {
                txtContentView.setVisibility(VISIBLE);
                // Text past 150 characters is cut. Example: 200 characters show the first 150
                // followed by ..全文 (full text) in the nickname color.
                if (fTextContent.length() > 150) {
                    SpannableStringBuilder span = new SpanUtils().append(fTextContent.subSequence(0, 150)).append("..全文").setForegroundColor(mContext.getResources().getColor(R.color.text_color_nickname)).create();
                    txtContentView.setText(SmileUtils.getSmiledText(span));
                } else {
                    txtContentView.setText(SmileUtils.getSmiledText(fTextContent));
                }
            }

        } else {

            int iconRes = -1;
            String content = "";
            // Types 0, 18 and 19 share the column icon and label. 8 is live, 5 activity and 2
            // sound.
            switch (fShareObjectType) {

                //转发栏目
                case "0":
                    iconRes = R.drawable.topic_other_column;
                    content = "转发栏目";
                    break;

                case "18":
                    iconRes = R.drawable.topic_other_column;
                    content = "转发栏目";
                    break;

                case "19":
                    iconRes = R.drawable.topic_other_column;
                    content = "转发栏目";
                    break;

                //转发直播
                case "8":
                    iconRes = R.drawable.topic_other_live;
                    content = "转发直播";
                    break;

                //转发活动
                case "5":
                    iconRes = R.drawable.topic_other_activity;
                    content = "转发活动";
                    break;

                //转发声音
                case "2":
                    iconRes = R.drawable.topic_other_voice;
                    content = "转发声音";
                    break;
            }
            // The type's label stands in as the text when the topic has none of its own.
            if (TextUtils.isEmpty(fTextContent)) {
                fTextContent = content;
            }
            // The icon span replaces the first character of this prefix, index 0 to 1. The
            // trailing space separates the icon from the text.
            String iconPlaceholder = "图 ";

            SpannableString sp = new SpannableString(iconPlaceholder + fTextContent);
            // iconRes stays -1 for a share type with no case above. Then no icon is
            // attached, the placeholder character shows as plain text, and the default text stays
            // empty.
            if (iconRes > 0) {
                Drawable drawable = getResources().getDrawable(iconRes);
                // The icon is drawn at 26 by 14 dp and vertically centered on the text line.
                drawable.setBounds(0, 0, FileUtil.dip2px(mContext, 26), FileUtil.dip2px(mContext, 14));
                sp.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 1);
            }
            txtContentView.setVisibility(VISIBLE);
            txtContentView.setEllipsize(TextUtils.TruncateAt.END);
            // The 150 limit counts the two prefix characters, so only 148 characters of topic text
            // remain. subSequence keeps the icon span. This branch puts three dots before 全文; the
            // plain branch uses two.
            if (sp.length() > 150) {
                SpannableStringBuilder span = new SpanUtils().append(sp.subSequence(0, 150)).append("...全文").setForegroundColor(mContext.getResources().getColor(R.color.text_color_nickname)).create();
                txtContentView.setText(SmileUtils.getSmiledText(span));
            } else {

                txtContentView.setText(SmileUtils.getSmiledText(sp));
            }
        }

        // A topic without a share object still has an empty, clickable container. Tapping it
        // reaches onClick and TopicUtils.topicItemContainerClick.
        llTopicItem.removeAllViews();
        llTopicItem.setOnClickListener(this);
        // Stops before building a card when the id is blank or the type is empty. Types with no
        // case below draw no card.
        if (TextUtils.isEmpty(fShareObjectId) || TextUtils.isEmpty(fShareObjectId.trim()) || TextUtils.isEmpty(fShareObjectType)) {
            return;
        }
        //分享
        switch (fShareObjectType) {
            //栏目
            case "0":
                showColumnItem(fShareObject);
                break;
            //直播
            case "8":
                // Live shares pass an empty address, which picks the live placeholder and hides
                // the collect count in showLiveItem.
                LiveBean mLiveBean = JSON.parseObject(fShareObject, LiveBean.class);
                showLiveItem(mLiveBean.getFName(), mLiveBean.getFLiveStarttime(), mLiveBean.getActivityState(), mLiveBean.getFIcon(), "");
                break;
            //转发活动 分享item 非栏目
            case "5":

                // Activity shares pass their position as the address, which selects the activity
                // placeholder.
                WonderfulItemEntity itemBean = JSON.parseObject(fShareObject, WonderfulItemEntity.class);
                showLiveItem(itemBean.getFName(), itemBean.getFBeginTime(), itemBean.getActivityState(), itemBean.getFCover(), itemBean.getFActivityPosition());
                break;
            //分享item 声音
            case "2":
                showSoundItem(fShareObject);
                break;
            case "18":
            case "19":
                // Column types 18 and 19 are drawn by ShareColumnItemView. It gets the numeric
                // type and a callback that opens the column with that type.
                ShareColumnItemView.showColumnItem(mContext, fShareObject, Integer.parseInt(fShareObjectType), mInflater, llTopicItem, () -> ColumnActivity.open(topicBean.getFShareObjectId(), "community", Integer.parseInt(fShareObjectType)));
                break;
        }

    }



    /**
     * No setup on cell creation. All binding happens in postBindView.
     */
    @Override
    public void cellInited(BaseCell baseCell) {

    }

    @Override
    public void postBindView(BaseCell baseCell) {
        // Parses the cell's items string parameter as a TopicEntity array and binds only the first
        // entry, with an empty column id and position 0. The call relies on items holding at least
        // one entry.
        List<TopicEntity> topicEntities = JSONObject.parseArray(baseCell.optStringParam("items"), TopicEntity.class);
        setData(topicEntities.get(0), "", 0, false);
    }

    /**
     * Nothing is cleared on unbind.
     */
    @Override
    public void postUnBindView(BaseCell baseCell) {

    }




    /**
     * Pauses the app-wide audio service if it is playing, so two sources do not sound together.
     * Then it creates a new player for the topic's sound URL.
     */
    public void startMediaPlay(TopicEntity topicBean) {

        SpringAudioServiceController instance = SpringAudioServiceController.getInstance();
        if (instance.isPlaying()) {
            instance.pause();
        }
        try {
            //启动播放
            mIjkMediaPlayer = new IjkMediaPlayer();
            // The CDN header map is sent with the request. Setup exceptions are printed and not
            // rethrown, so onClick still goes on to start the animation and attach the completion
            // listener.
            mIjkMediaPlayer.setDataSource(topicBean.getFSoundContent(), Constants.getHuaWeiCDNHeaderMap());
            //异步准备
            mIjkMediaPlayer.prepareAsync();
            mIjkMediaPlayer.start();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopMediaPlay(TopicEntity topicBean) {

        //停止播放
        if (null != mIjkMediaPlayer) {
            // A player is stopped only if it is playing.
            if (mIjkMediaPlayer.isPlaying()) {
                mIjkMediaPlayer.stop();
            }
            // The player is always released and cleared, so the next start builds a fresh one.
            // With no player this method only resets the animation.
            mIjkMediaPlayer.release();
            mIjkMediaPlayer = null;
        }
        stopAni();
    }

    /**
     * 恢复播放底部声音
     */
    public void replayBottomSound() {
        // Only resets the flag. The audio service is not called.
        if (mPlayServiceIsPlaying) {
            mPlayServiceIsPlaying = false;
        }
    }

    /**
     * 开始动画
     */
    private void startAni(final ImageView aniIcon) {

        // Clears the foreground image so the animated background shows through. Any previous
        // animation is stopped before the new one is taken from the background.
        aniIcon.setImageResource(0);
        aniIcon.setBackgroundResource(R.drawable.frame_play_voice); // 设置图片资源
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }

        // The cast holds only if frame_play_voice is an animation list.
        animationDrawable = (AnimationDrawable) aniIcon.getBackground();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start(); // 播放动画
        }
    }

    /**
     * 停止声音播放动画
     */
    public void stopAni() {
        // Rewinds to the first frame before stopping, so the icon rests on its idle frame. The
        // reference is dropped so startAni reads the drawable from the view again.
        if (animationDrawable != null) {
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    /**
     * The listener is consulted by the shared sound card before it starts a sound.
     */
    public void setOnTopicListener(OnTopicListener onTopicListener) {
        mOnTopicListener = onTopicListener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Callbacks from the card to its host. This view calls onAudioStop before a shared sound
     * plays.
     */
    public interface OnTopicListener {
        /**
         * 播放事件
         * @param position
         * @param imageView
         * @param isPlaying
         * @param topicBean
         */
        void onAudioPlay(int position, ImageView imageView, boolean isPlaying, TopicEntity topicBean);
        /**
         * 停止播放
         */
        void onAudioStop();
    }


}
