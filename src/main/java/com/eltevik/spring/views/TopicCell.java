/*
 * A reusable list row that renders one topic entity. It shows the author's avatar, name, type icon
 * and release time, the community label, the text, images, audio clip and linked video, the
 * comment, share and like counts, and an optional forwarded item or multi-sound list. The owner
 * builds it once; init wires every view. setData is then called on each bind and stores the
 * entity, position and column id in fields that the click handlers, praise flow and dialogs read
 * later. showShareItem picks the text line and rebuilds the item container. Praising runs one
 * request at a time and posts a VideoPraiseEventBean on EventBus when it answers.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.CircleImageView;
import com.google.gson.Gson;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ColumnActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.adapter.MediaControlAdapter;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.VideoPraiseEventBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.fragment.TopicDialogFragment;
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
import com.eltevik.spring.utils.tool.NumberUtils;
import com.eltevik.spring.utils.tool.ShareConstant;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.eltevik.spring.utils.tool.Util;
import com.eltevik.spring.widget.component.PrepareView;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题控件
 */
public class TopicCell extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private final TopicAdapter mAdapter;
    private static final String TAG = "TopicCell";
    public static final int REQUESTCODE_PLAY_VIDEO = 6;

    public FrameLayout videoLayout;// 视频布局
    private OnTopicListener mOnTopicListener;
    public PrepareView mPrepareView;// 播放大布局
    private CircleImageView anchorIconView;// 用户头像
    private TextView anchorNameView;// 用户昵称
    private TextView updateTimeView;// 帖子更新时间
    private RelativeLayout audioLayout;// 音频布局
    private TextView audioNameView;// 音频时长
    private ImageView audioIconView;// 音频icon
    private ImageView playIcon;// 音频播放图标
    private ImageView playBtn;// 视频开始图标
    private TextView circleView;// 圈子
    private TextView goodView;// 点赞
    private TextView commentView;// 评论
    private TextView shareView;// 分享
    /**
     * Set by setData and passed to every listener call, so the owner can tell which row raised the
     * event.
     */
    private int position;// 列表位置
    // 点赞数
    private int fLikeNum;
    private AnimationDrawable animationDrawable;// 帧动画
    private NoScrollGridView gvPic;// 多图显示
    private LinearLayout llTopicItem;// 话题item容器
    private ImageView mIvOnePic;// 一张图片的时候显示
    /**
     * True while no praise request is in flight. praiseOPt clears it before sending and the
     * callback restores it, so a second tap during a request shows a toast instead of sending
     * another request.
     */
    private boolean isTaskOver = true;
    private TextView tv_community;
    private LinearLayout llPic;
    private String mColumnId;
    private RelativeLayout mRlTopicBottom;
    private Context mContext;
    private ImageView mIvMore;
    private TextView mTextViewNum;
    private List<PictureContentBean> mPictureContentBeanList;
    private RelativeLayout mRlFolder;// 折叠菜单按钮
    /**
     * May be null. Both branches of showBottomMenuDialog hand it to TopicDialogFragment.
     */
    private TopicDialogFragment.IReceiveResult iReceiveResult = null;
    private TextView mTvCheckStatus;
    private TextView mTvUserLevel;
    private ImageView mIvUserType;
    private MediaControlAdapter adapter;
    private Parcelable parentBean;
    private TopicEntity topicBean;
    private LinearLayout llPlayEnd;
    private boolean isPraise;
    /**
     * Copied from the entity's FId in setData. jumpTopicDetail reads it, so it stays null until a
     * non-null entity has been bound.
     */
    private String mTopicID;
    private LoginUserEntity loginUser;
    private View itemDivideView;
    private LayoutInflater mInflater;
    private TextView txtContentView;
    private final TopicAdapter.onSoundPlayListener mSoundListener;
    /**
     * Read only at click time by showBottomMenuDialog, where it picks which TopicDialogFragment
     * factory is used.
     */
    private final boolean mIndependentCommunityManager;

    /**
     * init runs inside the constructor, so every view reference exists before the owner calls
     * setData. mIndependentCommunityManager is assigned after init, which is enough because only
     * showBottomMenuDialog reads it.
     */
    public TopicCell(Context context, boolean hideCircle, TopicAdapter topicAdapter, @Nullable MediaControlAdapter audioAdapter, @Nullable TopicDialogFragment.IReceiveResult iReceiveResult, TopicAdapter.onSoundPlayListener onSoundPlayListener, boolean independentCommunityManager) {
        super(context);
        this.iReceiveResult = iReceiveResult;
        mAdapter = topicAdapter;
        mSoundListener = onSoundPlayListener;
        init(context, hideCircle, audioAdapter);
        mIndependentCommunityManager = independentCommunityManager;
    }

    /**
     * Same as the full constructor with independentCommunityManager set to false, so the menu uses
     * the column-based dialog variant.
     */
    public TopicCell(Context context, boolean hideCircle, TopicAdapter topicAdapter, @Nullable MediaControlAdapter audioAdapter, @Nullable TopicDialogFragment.IReceiveResult iReceiveResult, TopicAdapter.onSoundPlayListener onSoundPlayListener) {
        this(context, hideCircle, topicAdapter, audioAdapter, iReceiveResult, onSoundPlayListener, false);
    }

    public void init(Context context, boolean hideCircle, @Nullable MediaControlAdapter adapter) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.adapter = adapter;
        setOrientation(LinearLayout.VERTICAL);
        setBaselineAligned(false);
        // Children cannot take focus, so focus stays on the cell itself when it sits in a list;
        // clicks on the children still work.
        this.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The layout is attached to this view, so inflate returns this view itself.
        // rootLayout.findViewById and the plain findViewById calls below therefore search the same
        // tree.
        View rootLayout = inflate(context, R.layout.cell_topic, this);
        mPrepareView = rootLayout.findViewById(R.id.prepare_view);
        llTopicItem = rootLayout.findViewById(R.id.ll_topic_item_container);
        // Scaled through FileUtil.getRealSize. Half of it, using integer division, becomes the
        // divider height further down; for example a scaled 31 gives 15.
        int padding = getRealSize(15);

        RelativeLayout rl_total = rootLayout.findViewById(R.id.rl_total);// 上部分
        // Tapping the upper area opens the detail screen for whatever mTopicID the last setData
        // stored.
        rl_total.setOnClickListener(v -> jumpTopicDetail());

        anchorIconView = (CircleImageView) rootLayout.findViewById(R.id.iv_icon);
        // 头像
        anchorNameView = (TextView) rootLayout.findViewById(R.id.tv_topic_name);
        // 昵称
        updateTimeView = (TextView) rootLayout.findViewById(R.id.tv_update);
        // 更新时间
        tv_community = rootLayout.findViewById(R.id.tv_community);
        //社区
        mTvUserLevel = rootLayout.findViewById(R.id.levelTv);//会员等级
        mIvUserType = rootLayout.findViewById(R.id.iv_user_type);//用户类型
        circleView = (TextView) rootLayout.findViewById(R.id.tv_circle);// 圈子

        // This only applies at construction. setData also sets circleView to INVISIBLE on every
        // bind with a non-null entity.
        if (hideCircle) {
            circleView.setVisibility(View.INVISIBLE);
        }

        ImageView floorMaster = rootLayout.findViewById(R.id.floor_master);// 楼主标识
        playBtn = findViewById(R.id.video_play); // 开始播放
        ImageView videoReplay = rootLayout.findViewById(R.id.video_replay); // 重新播放
        ImageView videoShare = rootLayout.findViewById(R.id.video_share);// 视频分享
        llPlayEnd = rootLayout.findViewById(R.id.ll_play_end);
        // The floor-master mark and the play-end panel are hidden here once; nothing in this class
        // shows them again.
        floorMaster.setVisibility(View.INVISIBLE);// 隐藏楼主标识
        llPlayEnd.setVisibility(View.GONE);

        txtContentView = (TextView) findViewById(R.id.tv_text); // 话题内容
        mIvOnePic = (ImageView) findViewById(R.id.iv_one_pic);
        gvPic = (NoScrollGridView) findViewById(R.id.gv_show_topic_pic); // 多张图片
        llPic = (LinearLayout) findViewById(R.id.ll_topic_pic);// 多图容器
        audioLayout = (RelativeLayout) findViewById(R.id.rl_audio);
        // 音频显示布局
        videoLayout = (FrameLayout) findViewById(R.id.rl_topic_video);// 视频布局，点击开始播放
        // Reports only the row position, and only when a sound listener was supplied.
        videoLayout.setOnClickListener(view -> {
            if (null != mSoundListener) {
                mSoundListener.onVideoStart(position);
            }
        });
        playIcon = (ImageView) findViewById(R.id.iv_play);
        audioIconView = (ImageView) findViewById(R.id.iv_audio);// 音频icon

        audioNameView = (TextView) findViewById(R.id.tv_audio);
        // 音频时长

        mRlTopicBottom = (RelativeLayout) findViewById(R.id.rl_topic_opt);
        //话题底部布局
        mTvCheckStatus = (TextView) findViewById(R.id.tv_check_status);
        //话题审核状态

        int audioWidth = getRealSize(88);

        // Changes the existing params object in place. The new width takes effect at the first
        // layout pass, because the cell has not been measured yet.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) audioIconView.getLayoutParams();
        lp.width = audioWidth;

        commentView = (TextView) findViewById(R.id.tv_comment);
        // 评论
        commentView.setOnClickListener(this);
        shareView = (TextView) findViewById(R.id.tv_share);
        goodView = (TextView) findViewById(R.id.tv_good);
        itemDivideView = findViewById(R.id.item_divide);
        LinearLayout.LayoutParams itemLp = (LinearLayout.LayoutParams) itemDivideView.getLayoutParams();
        itemLp.height = padding / 2;

        anchorIconView.setOnClickListener(this);
        mIvMore = (ImageView) findViewById(R.id.iv_folder); // 更多
        // Read once per cell at construction, not per bind.
        loginUser = LoginUserUtil.getLoginUser(mContext);
        loginUser.getUser_type();
        mRlFolder = (RelativeLayout) findViewById(R.id.rl_folder);// 折叠菜单按钮

        mTextViewNum = (TextView) findViewById(R.id.tv_topic_read_num); // 阅读数量

        // The host is recognised by the simple class name of the context, so this works only when
        // the context passed in is the activity itself. In those two screens the fold button
        // replaces the more icon, and it opens the same bottom menu.
        String simpleName = mContext.getClass().getSimpleName();
        if ("MyTopicActivity".equals(simpleName) || "UserHomePageActivity".equals(simpleName)) {
            // 我的话题和用户主页中用折叠按钮代替更多图标
            mIvMore.setVisibility(View.GONE);
            mRlFolder.setVisibility(View.VISIBLE);
            mRlFolder.setOnClickListener(view -> {
                // 弹出底部菜单
                showBottomMenuDialog();
            });
        }

        // All of these share onClick, which dispatches by view id.
        mIvMore.setOnClickListener(this);
        goodView.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        gvPic.setOnItemClickListener(this);
        playBtn.setOnClickListener(this);
        videoReplay.setOnClickListener(this);
        videoShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.video_play || viewId == R.id.video_replay) {

        } else if (viewId == R.id.video_share) {

        } else if (viewId == R.id.rl_audio) {
            // "1".equals tolerates null. A topic marked "1" asks the listener to stop
            // (play=false); any other value, null included, asks it to play.
            String playing = topicBean.getPlaying();
            if ("1".equals(playing)) {
                if (null != mOnTopicListener) {
                    mOnTopicListener.onAudioPlay(position, playIcon, false, topicBean);
                }
            } else {
                if (null != mOnTopicListener) {
                    mOnTopicListener.onAudioPlay(position, playIcon, true, topicBean);
                }
            }
        } else if (viewId == R.id.iv_icon) {
            // Opens the author's home page using the creator id and name from the bound entity.
            UserHomePageActivity.open(topicBean.getFCreateUserid(), topicBean.getFCreateUserName());
        } else if (viewId == R.id.iv_folder) {
            showBottomMenuDialog();
        } else if (viewId == R.id.tv_good) {
            int fCheckStatus = topicBean.getFCheckStatus(); //审核状态，0 审核中，1 审核通过，2 审核未通过
            // Only status 1 proceeds, and only when LoginUtils.loginToDo returns true. Statuses 0
            // and 2 show a toast, and any other value does nothing.
            switch (fCheckStatus) {
                case 0:
                    ToastUtils.showShort("审核中暂不允许操作");
                    break;
                case 1:
                    if (LoginUtils.loginToDo(v.getContext(), false)) {
                        praiseOPt();
                    }
                    break;
                case 2:
                    ToastUtils.showShort("审核未通过不允许操作");
                    break;
            }
        } else if (viewId == R.id.tv_share) {
            int fCheckStatus = topicBean.getFCheckStatus();
            // Sharing is gated on check status in the same way as praising, but without a login
            // check.
            switch (fCheckStatus) {
                case 0:
                    ToastUtils.showShort("审核中暂不允许操作");
                    break;
                case 1:
                    share();
                    break;
                case 2:
                    ToastUtils.showShort("审核未通过，不能评论");
                    break;
            }
        } else if (viewId == R.id.ll_topic_item_container) {
            // Taps on the forwarded or multi-sound container, whose listener showShareItem sets,
            // are delegated to TopicUtils with the current entity.
            TopicUtils.topicItemContainerClick(mContext, topicBean);
        } else if (viewId == R.id.tv_comment) {
            jumpTopicDetail();
        }
    }

    private void jumpTopicDetail() {
        // Opens from whatever activity ActivityUtils reports as top, not from mContext. It passes
        // mTopicID with an empty string and null for the remaining arguments.
        TopicDetailActivity.open(ActivityUtils.getTopActivity(), mTopicID, "", null);
    }

    /**
     * Casts mContext to FragmentActivity, so a context of any other kind throws ClassCastException
     * here. The independent variant gets its callback through setCallBack. The other variant takes
     * the column id and the text currently shown in txtContentView, which may be truncated or
     * start with the icon placeholder character.
     */
    private void showBottomMenuDialog() {
        if (mIndependentCommunityManager) {
            TopicDialogFragment topicDialogFragment = TopicDialogFragment.getInstance(topicBean, null, mIndependentCommunityManager);
            topicDialogFragment.setCallBack(iReceiveResult);
            topicDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "topTopicDialog");
        } else {
            TopicDialogFragment topicDialogFragment = TopicDialogFragment.getInstance(iReceiveResult, topicBean, mColumnId, txtContentView.getText().toString(), false);
            topicDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "detail");
        }
    }

    private void praiseOPt() {
        // The entity, like flag and count are captured before the request so the callback works
        // from the values at tap time. Because the cell is reused, setData may bind another topic
        // before the answer arrives; the identity check then keeps that topic's views untouched.
        if (isTaskOver) {
            isTaskOver = false;
            String comentId = topicBean.getFId();
            final TopicEntity praisedBean = topicBean;
            final boolean wasPraise = isPraise;
            final int oldLikeNum = fLikeNum;
            PraiseUtils.praise(isPraise, comentId, 1, result -> {
                boolean newPraise = wasPraise;
                int newLikeNum = oldLikeNum;
                if (result.isSuccess()) {
                    // Example: not yet liked with 12 likes gives 13 likes and liked on success.
                    // Liked with 12 gives 11 and not liked. On failure both values stay as they
                    // were.
                    newLikeNum = wasPraise ? oldLikeNum - 1 : oldLikeNum + 1;
                    newPraise = !wasPraise;
                    if (topicBean == praisedBean) {
                        fLikeNum = newLikeNum;
                        isPraise = newPraise;
                        PraiseUtils.setGoodState(isPraise, goodView, fLikeNum);
                    }
                }
                // Reset on success and on failure alike, so a failed request does not block later
                // taps.
                isTaskOver = true;

                // 发送事件
                VideoPraiseEventBean videoPraiseEventBean = new VideoPraiseEventBean(Integer.parseInt(comentId), newPraise, newLikeNum);
                EventBus.getDefault().post(videoPraiseEventBean);
            });
        } else {
            ToastUtils.showCustomeShortToast("正在处理中，请稍后...");
        }
    }

    // 中止音频播放
    public void stopPlayVoice() {
        // Delegates to the media adapter with this row's position and entity. It does nothing when
        // no adapter was given.
        if (adapter != null) {
            adapter.stopPlayAudio(position, topicBean);
        }
    }

    /**
     * Every visible property is reset here because the cell is reused across rows. A null entity
     * only hides the cell, yet position, topicBean and mColumnId are still overwritten.
     * showShareItem runs late and may overwrite the time text and hide the bottom bar. Like state
     * comes from the entity each time; praiseOPt updates only the fields, so binding the same
     * entity again shows the entity's values.
     */
    public void setData(final TopicEntity bean, String colunmId, final int pos, boolean hideDivider) {

        position = pos;
        topicBean = bean;
        mColumnId = colunmId;

        if (topicBean != null) {
            this.setVisibility(View.VISIBLE);

            mTopicID = bean.getFId();
            bindUserLevel(bean.getFCreateUserLevel());// 绑定用户等级
            bindUserType(bean.getFCreateUserType());// 绑定用户类型

            String headUrl = bean.getFCreateUserPic(); // 头像
            String name = bean.getFCreateUserName(); // 昵称
            LoadImageUtils.imageCenterCropDontAni(anchorIconView, headUrl, R.drawable.placehold_portrait);// 头像

            // 加载阅读数量
            String num = NumberUtils.getString(bean.getFReadNum());
            mTextViewNum.setText(num);

            // A null or empty name falls back to a fixed default nickname.
            anchorNameView.setText(TextUtils.isEmpty(name) ? "泉眼用户" : name);

            // 赋值审核状态
            mTvCheckStatus.setText(bean.getFCheckStatusStr());

            if (hideDivider) { // 为true时隐藏分割线
                itemDivideView.setVisibility(View.GONE);
            } else {
                itemDivideView.setVisibility(View.VISIBLE);
            }

            circleView.setVisibility(View.INVISIBLE);// 隐藏圈子

            // An entity with no id yet is shown as uploading; otherwise the time is formatted
            // relative to now from FCheckTime.
            if (TextUtils.isEmpty(bean.getFId())) {// 没有id时表示正在上传
                updateTimeView.setText("正在上传...");
            } else {
                updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(), bean.getFCheckTime()));
            }

            String community = bean.getfCommunityName(); // 社区名称
            if (!TextUtils.isEmpty(community)) {
                tv_community.setVisibility(View.VISIBLE);
                tv_community.setText(community);
                // Replaced on every bind, so the lambda always captures the entity currently
                // shown.
                tv_community.setOnClickListener(v -> {
                    bean.toPage();
                });
            } else {
                tv_community.setVisibility(View.GONE);
            }

            // 展示图片
            TopicUtils.showTopicImage(mContext, bean, llPic, mIvOnePic, gvPic);

            String fSoundContent = bean.getFSoundContent();

            // A null, empty or whitespace-only sound content hides the audio block.
            if (TextUtils.isEmpty(fSoundContent) || TextUtils.isEmpty(fSoundContent.trim())) {
                audioLayout.setVisibility(View.GONE);// 音频布局
            } else {
                audioLayout.setVisibility(View.VISIBLE);
                int second = bean.getFSoundDuration();
                // The duration is stored in seconds and converted to milliseconds; for example 75
                // becomes 75000 before Util.millisToString formats it.
                String audioTime = Util.millisToString(second * 1000);
                audioNameView.setText(audioTime);
            }

            //关联视频
            TopicUtils.showTopicVideo(mContext, bean, videoLayout, mPrepareView);

            // 原内容
            String description = bean.getFTextContent();
            // 通过JSON转义统一换行符
            JSONObject jsonObject = new JSONObject();
            // The text goes through a fastjson round trip so real line breaks appear as escaped
            // sequences. Each escaped \r becomes \n, then each non-overlapping pair of \n
            // collapses into one. Example: "a\r\nb" becomes "a\nb". Three breaks in a row become
            // two, because the replacement does not repeat. A null description returns null, since
            // fastjson leaves out null values by default.
            jsonObject.put("tempStr",description);
            String result = jsonObject.toJSONString();
            result = result.replace("\\r", "\\n");
            result = result.replace("\\n\\n", "\\n");

            String parseString = JSON.parseObject(result).getString("tempStr");

            // 获取分享类型参数
            int shareType = bean.getfShareObjectType();
            String shareJson = bean.getfShareObject();
            showShareItem(parseString, shareType, shareJson);

            // 评论数量
            String commentNumber = bean.getFCommentNum() + "";
            // The int count is turned into a string. Zero shows the label instead of a number, so
            // 7 shows "7" and 0 shows the label.
            if (!TextUtils.isEmpty(commentNumber) && !"0".equals(commentNumber)) {
                commentView.setText(bean.getFCommentNum() + "");
            } else {
                commentView.setText("评论");
            }

            // 分享数量
            String shareNumber = bean.getFShareNum() + "";
            if (!TextUtils.isEmpty(shareNumber) && !"0".equals(shareNumber)) {
                shareView.setText(bean.getFShareNum() + "");
            } else {
                shareView.setText("分享");
            }

            // praiseOPt works from these two fields, not from the entity.
            fLikeNum = bean.getFLikeNum();
            isPraise = bean.isPraise();
            PraiseUtils.setGoodState(isPraise, goodView, fLikeNum);
        } else {
            setVisibility(View.GONE);
        }
    }

    // 绑定用户类型图标
    private void bindUserType(String userType) {
        // Only "20" and "30" select an icon. Any other value, null included, hides the view.
        mIvUserType.setVisibility(View.VISIBLE);
        if (userType != null && userType.equals("20")) {
            mIvUserType.setImageResource(R.drawable.personal_user_vip_3);
        } else if (userType != null && userType.equals("30")) {
            mIvUserType.setImageResource(R.drawable.personal_user_vip_4);
        } else {
            mIvUserType.setVisibility(View.GONE);
        }
    }

    // 用户等级暂不展示
    private void bindUserLevel(int level) {
    }

    // 显示转发布局
    private void showShareItem(String shareContent, int fShareObjectType, String fShareObject) {
        // Picks the text line in one of three ways. A forwarded object, meaning a type of 0 or
        // more and a non-blank id, gets an icon-prefixed line. Otherwise a multi-sound topic gets
        // a default line. Otherwise plain text is shown, or hidden when empty. After that the item
        // container is rebuilt.
        String fShareObjectId = topicBean.getFShareObjectId();
        // 分享对象ID
        if (0 <= fShareObjectType && !TextUtils.isEmpty(fShareObjectId) && !TextUtils.isEmpty(fShareObjectId.trim())) {
            String shareTitle = shareContent;
            int drawableResource = 0;
            // Each type with an icon replaces empty text with its own default label. Any other
            // type keeps drawableResource at 0, so setTxtContent puts no image span over its
            // leading character.
            switch (fShareObjectType) {
                case 2://声音
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "转发声音";
                    }
                    shareTitle = shareContent;
                    drawableResource = R.drawable.topic_other_voice;
                    break;
                case 5://活动
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "转发活动";

                    }
                    shareTitle = shareContent;
                    drawableResource = R.drawable.topic_other_activity;
                    break;
                case 8:// 直播
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "转发直播";
                    }
                    shareTitle = shareContent;
                    drawableResource = R.drawable.topic_other_live;
                    break;
                case 18:
                case 19:
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "转发栏目";
                    }
                    shareTitle = shareContent;
                    drawableResource = R.drawable.topic_other_column;
                    break;
                default:
                    break;
            }
            setTxtContent(shareTitle, drawableResource);
        } else if (topicBean.getSoundBeans() != null && topicBean.getSoundBeans().size() > 0) {
            // Example: getObjNum of 3 gives "我发布了3条声音，快来听听吧". This is used only when the topic has
            // no text of its own.
            String share = "我发布了" + topicBean.getObjNum() + "条声音，快来听听吧";
            shareContent = TextUtils.isEmpty(shareContent) ? share : shareContent;
            setTxtContent(shareContent, R.drawable.topic_other_voice);

        } else {
            if (TextUtils.isEmpty(shareContent)) {
                txtContentView.setVisibility(View.GONE);
            } else {
                txtContentView.setVisibility(View.VISIBLE);
                // Example: 200 characters of text show the first 150 followed by the coloured
                // "..全文" marker.
                if (shareContent.length() > 150) {
                    SpannableStringBuilder ssb = new SpanUtils().append(shareContent.subSequence(0, 150)).append("..全文").setForegroundColor(mContext.getResources().getColor(R.color.text_color_nickname)).create();
                    txtContentView.setText(SmileUtils.getSmiledText(ssb));
                } else {
                    txtContentView.setText(SmileUtils.getSmiledText(shareContent));
                }
            }
        }

        // 清空话题条目容器
        llTopicItem.removeAllViews();
        llTopicItem.setOnClickListener(this);
        if (topicBean.getSoundBeans() != null && topicBean.getSoundBeans().size() > 0) {

            View view = mInflater.inflate(R.layout.multi_music_adapter, null);
            llTopicItem.removeAllViews();
            llTopicItem.addView(view);

            // Multi-sound topics hide the comment, share and like bar. They always get a formatted
            // release time, even when setData showed the uploading text.
            mRlTopicBottom.setVisibility(View.GONE);

            updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(), topicBean.getFCheckTime()));

            // 1.recycler
            RecyclerView recyclerView = view.findViewById(R.id.musicRv);
            TextView lookMore = view.findViewById(R.id.lookMore);

            // 2.布局
            if (recyclerView.getLayoutManager() == null) {
                // Vertical scrolling is turned off so the inner list does not scroll on its own
                // inside the outer list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }

            // 3.数据
            List<SoundBean> soundBeanList = topicBean.getSoundBeans();
            recyclerView.setVisibility(View.VISIBLE);

            // 4.分割线
            if (recyclerView.getItemDecorationCount() == 0) {
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.drawable.simple_drawable_border));
                recyclerView.addItemDecoration(dividerItemDecoration, 0);
            }

            if (soundBeanList == null || soundBeanList.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
            }

            // 多音频列表中正文不可点击
            txtContentView.setEnabled(false);

        } else {
            mRlTopicBottom.setVisibility(View.VISIBLE);

            // Re-enabled here because an earlier bind of a multi-sound topic may have disabled it.
            txtContentView.setEnabled(true);
            txtContentView.setOnClickListener(v -> {
                jumpTopicDetail();
            });
        }

        // 判断分享条目列表
        boolean isHasShare = !TextUtils.isEmpty(fShareObjectId) && !TextUtils.isEmpty(fShareObjectId.trim());

        if (isHasShare && 0 <= fShareObjectType) {

            switch (fShareObjectType) {
                case 2:// 声音

                    showSoundItem(fShareObject);

                    break;
                case 5:// 活动
                    // Parsed with fastjson into the activity entity; the sound branch uses Gson
                    // instead.
                    WonderfulItemEntity entity = JSON.parseObject(fShareObject, WonderfulItemEntity.class);

                    // An empty location hides that label and also picks the live placeholder at the
                    // cover load.
                    showLiveItem(entity.getFName(), entity.getFBeginTime(), entity.getActivityState(), entity.getFCover(), entity.getFActivityPosition());
                    break;
                case 8:// 直播
                    LiveBean bean = JSON.parseObject(fShareObject, LiveBean.class);
                    // A live item always passes an empty location, so showLiveItem hides the
                    // location label and uses the live placeholder.
                    showLiveItem(bean.getFName(), bean.getFLiveStarttime(), bean.getActivityState(), bean.getFIcon(), "");
                    break;
                case 18:
                case 19:
                    // 栏目
                    ShareColumnItemView.showColumnItem(mContext, fShareObject, fShareObjectType, mInflater, llTopicItem, () -> ColumnActivity.open(topicBean.getFShareObjectId(),"community", fShareObjectType));
                    break;
                default:
                    break;
            }
        }
    }

    private void setTxtContent(String shareTitle, int drawableResource) {
        // The first character is a placeholder. When a drawable is given, the image span over
        // index 0 draws the icon in its place, sized 26 by 14 dp through FileUtil.dip2px.
        SpannableString ss = new SpannableString("图" + " " + shareTitle);
        if (drawableResource != 0) {
            Drawable shareDrawable = getResources().getDrawable(drawableResource);
            shareDrawable.setBounds(0, 0, FileUtil.dip2px(mContext, 26.0F), FileUtil.dip2px(mContext, 14.0F));
            ImageSpan span = new CenterAlignImageSpan(shareDrawable);
            ss.setSpan(span, 0, 1, 1);
        }
        txtContentView.setVisibility(View.VISIBLE);
        txtContentView.setEllipsize(TextUtils.TruncateAt.END);
        // The 150-character limit counts the two-character prefix. A 160-character title gives a
        // length of 162, so the prefix and the first 148 title characters are kept, followed by
        // "...全文".
        if (ss.length() > 150) {
            SpannableStringBuilder newss = new SpanUtils().append(ss.subSequence(0, 150)).append("...全文").setForegroundColor(mContext.getResources().getColor(R.color.text_color_nickname)).create();
            txtContentView.setText(SmileUtils.getSmiledText(newss));
        } else {
            txtContentView.setText(SmileUtils.getSmiledText(ss));
        }
    }

    /**
     * @param activiName    名称
     * @param beginTime     开始时间
     * @param activityState 活动状态
     * @param coverUrl      封面url
     * @param location      活动地点，为空时隐藏
     */
    private void showLiveItem(String activiName, long beginTime, int activityState, String coverUrl, String location) {

        // Inflated fresh on each call and swapped into the container, so nothing from an earlier
        // bind carries over.
        View llLiveOrActivity = mInflater.inflate(R.layout.wonderful_recycler_item, null);
        TextView itemActivityName = (TextView) llLiveOrActivity.findViewById(R.id.activityName);// 活动title
        ImageView coverIv = (ImageView) llLiveOrActivity.findViewById(R.id.coverIv); // 活动封面
        TextView time = (TextView) llLiveOrActivity.findViewById(R.id.tv_column_time);
        TextView tv_collect_num = llLiveOrActivity.findViewById(R.id.tv_collect_num);
        View solideView = llLiveOrActivity.findViewById(R.id.solideView);
        ImageView tips = llLiveOrActivity.findViewById(R.id.tips);
        tv_collect_num.setText(location);

        if (TextUtils.isEmpty(location)) {
            tv_collect_num.setVisibility(View.GONE);
        }
        solideView.setVisibility(View.GONE);

        llTopicItem.removeAllViews();
        llTopicItem.addView(llLiveOrActivity);

        // beginTime is taken as epoch milliseconds and formatted as month.day hour:minute.
        String timeString = SimpleDataFormateUtils.getDateByFormate(new Date(beginTime), "MM.dd HH:mm");

        itemActivityName.setText(activiName);

        // The placeholder depends only on whether location is non-empty, which is how a live
        // item (always "") is told apart from an activity.
        if (location != null && location.length() > 0) {
            LoadImageUtils.loadImage(coverIv, coverUrl, R.drawable.placehold_activity);// 活动图片
        } else {
            LoadImageUtils.loadImage(coverIv, coverUrl, R.drawable.placehold_video_live);// 直播图片
        }

        time.setText(timeString);

        // States 1 to 3 each choose a tip icon. Any other value leaves the tip image from the
        // layout unchanged.
        switch (activityState) {
            case 1:
                tips.setImageResource(R.drawable.topic_other_activity_1);
                break;
            case 2:
                tips.setImageResource(R.drawable.topic_other_activity_2);
                break;
            case 3:
                tips.setImageResource(R.drawable.topic_other_activity_3);
                break;
        }

    }

    /**
     * 显示声音条目
     *
     * @param shareObject 声音的JSON数据
     */
    private void showSoundItem(String shareObject) {

        // Parsed with Gson. The id is then overwritten with the topic's forwarded object id
        // instead of whatever the JSON held.
        SoundBean bean = new Gson().fromJson(shareObject, SoundBean.class);
        bean.setFId(topicBean.getFShareObjectId());
        View soundItemlayout = mInflater.inflate(R.layout.item_sound_topic, null);

        llTopicItem.removeAllViews();
        llTopicItem.addView(soundItemlayout);

        ImageView ivSoundIcon = (ImageView) soundItemlayout.findViewById(R.id.iv_sound_icon);// 声音图片
        FrameLayout flPlaySound = (FrameLayout) soundItemlayout.findViewById(R.id.fl_play_sound);// 播放布局
        ImageView mPlayBtn = (ImageView) soundItemlayout.findViewById(R.id.iv_play_btn);// 播放按钮
        TextView tvSoundName = (TextView) soundItemlayout.findViewById(R.id.tv_sound_name);// 声音名称
        TextView tvSoundAlbum = (TextView) soundItemlayout.findViewById(R.id.tv_sound_album);// 专辑名称
        ImageView iv_item_del = soundItemlayout.findViewById(R.id.iv_item_del); // 声音删除图标
        iv_item_del.setVisibility(View.GONE);

        String fPicture = bean.getFPicture();
        // An empty picture skips the load, leaving the layout's own image in place.
        if (!TextUtils.isEmpty(fPicture)) {
            LoadImageUtils.loadImage(ivSoundIcon, fPicture, R.drawable.placehold_sound);// 加载声音图片
        }

        tvSoundName.setText(bean.getFName());
        tvSoundAlbum.setText(bean.getfAlbumName());

        boolean playing = bean.isPlaing();
        // A sound marked as playing shows the pause icon and tells the listener at once with
        // play=false, handing over this play button.
        if (playing) {
            mPlayBtn.setImageResource(R.drawable.ic_pause_white_195);

            if (mSoundListener != null) {
                mSoundListener.onSoundPlay(position, mPlayBtn, false);
            }
        } else {
            mPlayBtn.setImageResource(R.drawable.ic_play_white_195);
        }

        // Nothing happens without a sound listener, not even the stop. Otherwise the topic's own
        // audio is stopped first, then the forwarded sound is asked to play.
        flPlaySound.setOnClickListener(v -> {
            if (mSoundListener != null) {

                // 播放声音前先停止话题音频
                if (mOnTopicListener != null) {
                    mOnTopicListener.onAudioStop();
                }

                mSoundListener.onSoundPlay(position, mPlayBtn, true);
            }
        });
    }

    /**
     * 获取实际大小
     *
     * @param pxSize 原始尺寸
     * @return 适配后的尺寸
     */
    public int getRealSize(int pxSize) {
        // Scales a design size for the screen through FileUtil, using this view's context.
        return FileUtil.getRealSize(pxSize, getContext());
    }

    /**
     * 分享功能
     */
    public void share() {
        // Delegates sharing of the bound entity to ShareConstant, with false as the flag.
        ShareConstant.methodToshareTopic(topicBean, mContext, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int po, long id) {
        // The grid shows only when TopicUtils.showTopicImage parsed this topic's pictures.
        mPictureContentBeanList = JSON.parseArray(topicBean.getFPictureContent(), PictureContentBean.class);
        // FPictureContent is parsed again on every tap, and the preview opens at the tapped index.
        ImageUtils.preview(mPictureContentBeanList, getContext(), po);
    }

    /**
     * Implemented by the host. onAudioPlay receives play=true to start and false to stop the
     * topic's audio, based on its playing flag. onAudioStop is called before a forwarded sound
     * starts.
     */
    public interface OnTopicListener {
        void onAudioPlay(int position, ImageView iv, boolean play, TopicEntity topicEntity);

        void onAudioStop();
    }

    /**
     * May be left unset: every call site checks mOnTopicListener for null before using it.
     */
    public void setOnTopicListener(OnTopicListener onTopicListener) {
        mOnTopicListener = onTopicListener;
    }
}
