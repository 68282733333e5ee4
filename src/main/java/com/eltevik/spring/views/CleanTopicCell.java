/*
 * Renders one TopicEntity as a vertical feed cell. The cell shows an author header, text,
 * pictures, a voice clip, a video thumbnail, an embedded card for shared live, activity, sound or
 * column content, and comment, share and like counters. init inflates cell_topic once and caches
 * its child views; setData fills them for a bean and can be called again with another bean on the
 * same cell. Clicks reach onClick and onItemClick, which either open activities directly or hand
 * off to the TopicCellListener the host supplies. The voice clip plays through a MediaPlayer owned
 * by the cell, paired with a frame animation, and the player is released on stop, completion or
 * detach. The host must call setHeadView and setBottomView before setData, because setData reads
 * their visibility to decide what to fill.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.CircleImageView;
import com.google.gson.Gson;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ShortVideoPlayActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.livedetail.FullScreenActivity;
import com.eltevik.spring.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.spring.adapter.TopicPicAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.LiveBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.ShareObjColumnEntity;
import com.eltevik.spring.bean.SoundBean;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.VideoInfoBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.OneImageShowUtils;
import com.eltevik.spring.utils.blankj.SpanUtils;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.SimpleDataFormateUtils;
import com.eltevik.spring.utils.tool.StringUtil;
import com.eltevik.spring.utils.tool.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CleanTopicCell extends LinearLayout
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final boolean isTaskOver = true;
	/**
	 * Process-wide audio controller shared with the rest of the app; the video button pauses it so
	 * the clip and the video do not play at once.
	 */
	private final SpringAudioServiceController mController = SpringAudioServiceController.getInstance();
	/**
	 * Records whether the shared controller was playing when the video button was pressed, and is
	 * passed on to the listener with the video path.
	 */
	private boolean mPlayServiceIsPlaying;
	private LoginUserEntity loginUser;
	private Parcelable parentBean;
	private Context mContext;
	private LayoutInflater mInflater;
	private TopicCellListener mTopicCellListener;

	private LinearLayout llTopicItem;
	private RelativeLayout bottomView;
	private RelativeLayout headView;
	private ImageView playBtn;
	private LinearLayout llPlayEnd;
	private TextView txtContentView;
	private ImageView imageContentView;
	/**
	 * 语音视图
	 */
	private RelativeLayout audioLayout;
	private TextView audioNameView;
	private FrameLayout videoLayout;
	/**
	 * 多张图片
	 */
	private GridView gvPic;
	private LinearLayout llPic;
	/**
	 * 播放语音图标
	 */
	private ImageView audioIconView;
	private AnimationDrawable animationDrawable;
	private MediaPlayer mediaPlayer;

	private TextView commentView;
	private TextView shareView;
	private TextView goodView;
	private TextView circleView;
	private CircleImageView anchorIconView;
	private TextView anchorNameView;
	private TextView updateTimeView;
	/**
	 * 视频
	 */
	private ImageView videoThumb;
	private View itemDivideView;
	private String mColumnId;
	/**
	 * Like count and praise flag copied from the bean by setData, only when the bottom bar is
	 * visible.
	 */
	private int fLikeNum;
	private boolean isPraise;
	/**
	 * 语音播放动画
	 */
	private ImageView playIcon;
	/**
	 * Picture list parsed by the last setData; onItemClick indexes it with the grid position, so
	 * it must match the adapter given to gvPic.
	 */
	private List<PictureContentBean> images;
	/**
	 * Play button of the embedded sound card, assigned only by showSoundItem; it keeps the last
	 * sound card's button until another one is built.
	 */
	private ImageView ivPlayBtn;

	/**
	 * Bean shown by the last setData; the click handlers and the video thumbnail read it, so they
	 * need setData to have run first.
	 */
	private TopicEntity topicBean;

	/**
	 * hideCircle only affects the initial state; setData later makes the circle label invisible in
	 * every case.
	 */
	public CleanTopicCell(Context context, boolean hideCircle) {
		super(context);
		init(context, hideCircle);
	}

	/**
	 * Builds the view tree once and caches the child views that setData and the click handlers
	 * reuse.
	 */
	public void init(Context context, boolean hideCircle) {
		mContext = context;
		mInflater = LayoutInflater.from(context);

		setOrientation(LinearLayout.VERTICAL);
		setBaselineAligned(false);
		// Children cannot take focus, so focus stays on the cell itself rather than on its
		// clickable parts.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		// With this cell as root, inflate attaches the layout and returns the cell itself, so
		// convertView.findViewById and plain findViewById search the same tree.
		View convertView = View.inflate(context, R.layout.cell_topic, this);
		llTopicItem = (LinearLayout) convertView.findViewById(R.id.ll_topic_item_container);
		RelativeLayout rlTotal = (RelativeLayout) convertView.findViewById(R.id.rl_total);
		// Scaled size for 15 through FileUtil; the divider height below is half of it, using
		// integer division, so 31 would give 15.
		int viewMargin = FileUtil.getRealSize(15, getContext());
		anchorIconView = (CircleImageView) convertView.findViewById(R.id.iv_icon);
		anchorNameView = (TextView) convertView.findViewById(R.id.tv_topic_name);
		updateTimeView = (TextView) convertView.findViewById(R.id.tv_update);
		circleView = (TextView) convertView.findViewById(R.id.tv_circle);
		if (hideCircle) {
			circleView.setVisibility(View.INVISIBLE);
		}
		ImageView floorMaster = (ImageView) convertView.findViewById(R.id.floor_master);
		bottomView = (RelativeLayout) convertView.findViewById(R.id.rl_topic_opt);
		headView = (RelativeLayout) convertView.findViewById(R.id.rl_creater_info);

		// The video play, replay and share buttons all send their clicks to onClick, which tells
		// them apart by view id.
		playBtn = findViewById(R.id.video_play);
		ImageView ivVideoReplay = convertView.findViewById(R.id.video_replay);
		ImageView ivVideoShare = convertView.findViewById(R.id.video_share);
		llPlayEnd = convertView.findViewById(R.id.ll_play_end);
		floorMaster.setVisibility(View.INVISIBLE);
		llPlayEnd.setVisibility(View.GONE);
		txtContentView = (TextView) findViewById(R.id.tv_text);
		imageContentView = (ImageView) findViewById(R.id.iv_one_pic);
		gvPic = (GridView) findViewById(R.id.gv_show_topic_pic);
		llPic = (LinearLayout) findViewById(R.id.ll_topic_pic);
		audioLayout = (RelativeLayout) findViewById(R.id.rl_audio);
		videoLayout = (FrameLayout) findViewById(R.id.rl_topic_video);
		playIcon = (ImageView) findViewById(R.id.iv_play);
		audioIconView = (ImageView) findViewById(R.id.iv_audio);
		View prepareView = findViewById(R.id.prepare_view);
		videoThumb = prepareView.findViewById(R.id.thumb);
		// Converts the topic to a VideoInfoBean by serializing it to JSON and parsing it back, so
		// fields with matching JSON names carry over. The result is opened as a one-item playlist
		// starting at index 0.
		videoThumb.setOnClickListener(v -> {
			VideoInfoBean videoInfoBean = JSONObject.parseObject(JSONObject.toJSONString(topicBean), VideoInfoBean.class);
			List<VideoInfoBean> single = new ArrayList<>();
			single.add(videoInfoBean);
			ShortVideoPlayActivity.start(getContext(), 0, single, false);
		});
		audioNameView = (TextView) findViewById(R.id.tv_audio);
		// Fixes the voice icon width at the scaled size of 88, whatever the layout file declares.
		int maxAudioIconWidth = getRealSize(88);
		((RelativeLayout.LayoutParams) audioIconView.getLayoutParams()).width = maxAudioIconWidth;
		commentView = (TextView) findViewById(R.id.tv_comment);
		shareView = (TextView) findViewById(R.id.tv_share);
		goodView = (TextView) findViewById(R.id.tv_good);
		itemDivideView = findViewById(R.id.item_divide);
		LinearLayout.LayoutParams ldl = (LinearLayout.LayoutParams) itemDivideView.getLayoutParams();
		ldl.height = viewMargin / 2;
		ImageView ivMore = (ImageView) findViewById(R.id.iv_folder);
		loginUser = LoginUserUtil.getLoginUser(mContext);

		// Guests never see the more button; its click listener is still attached.
		if (LoginUserUtil.getLoginUser().isGuest()) {
			ivMore.setVisibility(View.GONE);
		}
		ivMore.setOnClickListener(this);
		goodView.setOnClickListener(this);
		audioLayout.setOnClickListener(this);
		shareView.setOnClickListener(this);
		gvPic.setOnItemClickListener(this);
		playBtn.setOnClickListener(this);
		ivVideoReplay.setOnClickListener(this);
		ivVideoShare.setOnClickListener(this);
	}

	/**
	 * Dispatches by view id; the play, audio and share-card branches read topicBean, so setData
	 * must have been called first.
	 */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.video_play) {
			// Pauses the shared audio service before handing the video path to the listener, and
			// records whether it was playing at that moment.
			if (mController.isPlaying()) {
				mController.pause();
				mPlayServiceIsPlaying = true;
			} else {
				mPlayServiceIsPlaying = false;
			}
			String videoPath = topicBean.getFVideoContent();
			if (mTopicCellListener != null) {
				mTopicCellListener.goToVideoPlayer(videoPath, playBtn, mPlayServiceIsPlaying);
			}

		} else if (i == R.id.video_replay) {
		} else if (i == R.id.video_share) {
		} else if (i == R.id.rl_audio) {
			// The bean's playing field decides the toggle: "1" means stop, anything else means
			// start. The listener is told first, then local playback changes.
			if ("1".equals(topicBean.getPlaying())) {
				if (mTopicCellListener != null) {
					mTopicCellListener.audioListener(false, audioLayout, topicBean);
				}
				stopAudio();
			} else {
				if (mTopicCellListener != null) {
					mTopicCellListener.audioListener(true, audioLayout, topicBean);
				}
				startAudioPlay(topicBean.getFSoundContent());
			}
		} else {
			if (i == R.id.iv_icon) {
			} else if (i == R.id.iv_folder) {
			} else if (i == R.id.tv_good) {
			} else if (i == R.id.tv_share) {
			} else if (i == R.id.ll_topic_item_container) {
				// Cards built by showShareItem send their clicks here, since showShareItem sets
				// this cell as the container's listener.
				String shareType = topicBean.getfShareObjectType() + "";
				//分享对象ID
				String fShareObjectId = topicBean.getFShareObjectId();
				// A null id returns early; a blank id skips the switch below without doing
				// anything.
				if (fShareObjectId == null) {
					return;
				}
				if (!TextUtils.isEmpty(shareType) && !TextUtils.isEmpty(fShareObjectId.trim())) {
					switch (shareType) {
						case "8"://直播
							// Guests and users who still need to log in go to the login screen
							// instead of the live page.
							if (LoginUserUtil.getLoginUser().isGuest() || LoginUserUtil.getLoginUser().isNeedLogin()) {
								LoginActivity.open();
							} else {
								FullScreenActivity.goToX5WebView(topicBean.getFShareObjectId(), LoginUserUtil.getLoginUser());
							}
							break;
						case "5"://活动
							// The activity entity is rebuilt from the shared object JSON, and its
							// id is then replaced with the topic's share object id before the
							// detail page opens.
							WonderfulItemEntity itemEntity = JSON.parseObject(topicBean.getfShareObject(), WonderfulItemEntity.class);
							itemEntity.setFId(topicBean.getFShareObjectId());
							WonderfulDetailActivity.open(itemEntity);
							break;
						case "2": //声音类型
							if (mTopicCellListener != null) {
								// Passes the play button stored by showSoundItem, which may be
								// null if no sound card has been built on this cell yet.
								mTopicCellListener.goToSound(topicBean.getFShareObjectId(), ivPlayBtn);
							}

							SoundBean soundBean = new Gson().fromJson(topicBean.getfShareObject(), SoundBean.class);
							soundBean.setFId(topicBean.getFShareObjectId());

							List<SoundBean> soundBeanList = new ArrayList<>();
							soundBeanList.add(soundBean);

							List<Media> albumMusics = new ArrayList<>();

							Media media = Media.fromSoundBean(soundBean);

							albumMusics.add(media);

							if (soundBeanList.size() > 0) {
								return;
							}
							break;
						case "19"://栏目
							if (mTopicCellListener != null) {
								mTopicCellListener.goToColumn(topicBean.getFShareObjectId());
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * Stops the animation in every case. The player, if any, is released and cleared whatever
	 * state it is in.
	 */
	private void stopAudio() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// The animation is stopped even when no player exists, so the icon never keeps animating
		// after a stop.
		stopPlayVoice();
	}


	/**
	 * Clears the foreground image so the frame animation, set as background, is visible; it starts
	 * only if not already running.
	 */
	private void startAudioAnima() {
		playIcon.setImageResource(0);
		playIcon.setBackgroundResource(R.drawable.frame_play_voice);

		animationDrawable = (AnimationDrawable) playIcon.getBackground();
		if (!animationDrawable.isRunning()) {
			animationDrawable.start();
		}
	}

	/**
	 * Calls stopAudio first, so any earlier clip is released and a new player is always created
	 * for this url.
	 */
	private void startAudioPlay(String url) {
		stopAudio();
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			}
			Uri uri = Uri.parse(url);
			// The request carries the header map from Constants along with the parsed url.
			mediaPlayer.setDataSource(SpringApplication.getAppContext(), uri, Constants.getHuaWeiCDNHeaderMap());
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts only once asynchronous preparation finishes; prepareAsync
					// returns at once.
					mediaPlayer.start();
				}
			});
			mediaPlayer.prepareAsync();

			// The animation starts right away, before preparation completes, so it runs while the
			// clip is still loading.
			startAudioAnima();
			// On natural completion the player is released and the listener gets false, mirroring
			// a user stop from onClick.
			mediaPlayer.setOnCompletionListener(mp -> {
				stopAudio();
				if (mTopicCellListener != null) {
					mTopicCellListener.audioListener(false, audioLayout, topicBean);
				}
			});

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Public so the host can stop the animation alone; it acts only on a running animation and
	 * leaves frame index 2 showing.
	 */
	public void stopPlayVoice() {
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
			animationDrawable.selectDrawable(2);
		}
	}

	/**
	 * A null bean hides the whole cell; otherwise each section is shown or hidden from the bean's
	 * fields, so a reused cell does not keep an earlier bean's parts.
	 */
	public void setData(TopicEntity bean, String columnId, boolean hideDivider) {
		topicBean = bean;
		mColumnId = columnId;
		if (bean != null) {
			setVisibility(View.VISIBLE);
			if (hideDivider) {
				itemDivideView.setVisibility(View.GONE);
			} else {
				itemDivideView.setVisibility(View.VISIBLE);
			}
			// Always invisible here, whatever hideDivider is.
			circleView.setVisibility(View.INVISIBLE);
			// The header is filled only when the host has left it visible; the avatar click goes
			// to onClick.
			if (headView.getVisibility() == View.VISIBLE) {
				//发布者头像
				String headPic = bean.getFCreateUserPic();
				LoadImageUtils.imageCenterCropDontAni(anchorIconView, headPic, R.drawable.default_anchor);
				anchorIconView.setOnClickListener(this);
				anchorNameView.setText(bean.getFCreateUserName());
			}
			//1 话题图片集
			String fPictureContent = bean.getFPictureContent();
			// Whitespace-only picture content counts as empty and hides the picture area.
			if (!TextUtils.isEmpty(fPictureContent) && !TextUtils.isEmpty(fPictureContent.trim())) {
				llPic.setVisibility(View.VISIBLE);
				images = JSONArray.parseArray(fPictureContent, PictureContentBean.class);
				// Exactly one picture uses the single image view; any other count uses the grid,
				// and an empty JSON array takes the grid branch with no items.
				if (images.size() == 1) {
					if (imageContentView != null && gvPic != null) {
						imageContentView.setVisibility(View.VISIBLE);
						gvPic.setVisibility(View.GONE);
						OneImageShowUtils.showOneImage(imageContentView, images);
					}
				} else {
					imageContentView.setVisibility(View.GONE);
					gvPic.setVisibility(View.VISIBLE);
					gvPic.setAdapter(new TopicPicAdapter(mContext, images));

				}
			} else {
				llPic.setVisibility(View.GONE);
			}
			//2 话题语音
			if (!TextUtils.isEmpty(bean.getFSoundContent()) && !TextUtils.isEmpty(bean.getFSoundContent().trim())) {
				audioLayout.setVisibility(View.VISIBLE);
				// The duration is multiplied by 1000 before formatting, so a value of 12 is passed
				// as 12000.
				audioNameView.setText(Util.millisToString(bean.getFSoundDuration() * 1000));
			} else {
				audioLayout.setVisibility(View.GONE);
			}
			//3 话题视频
			if (!(TextUtils.isEmpty(bean.getFVideoContent())) && !TextUtils.isEmpty(bean.getFVideoContent().trim())) {
				videoLayout.setVisibility(View.VISIBLE);
				String videoThumbImg = null;
				String imageStr = bean.getFVideoFirstImage();
				// The first-frame field is a JSON object whose "url" is the thumbnail; when the
				// field is null, a null url is passed and the placeholder is used.
				if (imageStr != null) {
					JSONObject jsonObject = JSON.parseObject(imageStr);
					videoThumbImg = jsonObject.getString("url");
				}
				LoadImageUtils.loadImage(videoThumb, videoThumbImg, R.drawable.placehold_video_topic);
			} else {
				videoLayout.setVisibility(View.GONE);
			}
			String shareType = bean.getfShareObjectType() + "";

			// Tabs in the text are replaced by StringUtil before showShareItem decides how to show
			// it.
			String shareContent = StringUtil.replaceTab(bean.getFTextContent());
			showShareItem(shareContent, shareType, bean.getfShareObject());

			// Counters are filled only when the host has left the bottom bar visible.
			if (bottomView.getVisibility() == View.VISIBLE) {
				String commentNum = bean.getFCommentNum() + "";
				// A zero count shows the text label instead of the number; for example, a comment
				// count of 0 shows the label and 7 shows "7".
				if (TextUtils.isEmpty(commentNum) || "0".equals(commentNum)) {
					commentView.setText("评论");
				} else {
					commentView.setText(bean.getFCommentNum() + "");
				}
				String fShareNum = bean.getFShareNum() + "";
				if (TextUtils.isEmpty(fShareNum) || "0".equals(fShareNum)) {
					shareView.setText("分享");
				} else {
					shareView.setText(bean.getFShareNum() + "");
				}
				fLikeNum = bean.getFLikeNum();
				isPraise = bean.isPraise();
				// The color depends only on the like count, while setGoodStatus picks the icon
				// from the praise flag, so the two can differ.
				if (fLikeNum == 0) {
					goodView.setText("赞");
					goodView.setTextColor(getResources().getColor(R.color.text_color_title));
				} else {
					goodView.setText(fLikeNum + "");
					goodView.setTextColor(getResources().getColor(R.color.text_color_selected));
				}
				setGoodStatus(isPraise);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the text line, with an icon prefix when a share object is present, then rebuilds the
	 * embedded share card in llTopicItem.
	 */
	private void showShareItem(String shareContent, String shareType, String fShareObject) {
		String contentObjId = topicBean.getFShareObjectId();
		// Clears any click listener from an earlier bean; only the long-text path sets a new one.
		txtContentView.setOnClickListener(null);
		txtContentView.setClickable(false);
		// Without a non-blank share object id, the topic is treated as plain text.
		if (TextUtils.isEmpty(shareType) || TextUtils.isEmpty(contentObjId)
				|| TextUtils.isEmpty(contentObjId.trim())) {
			//无分享内容
			if (TextUtils.isEmpty(shareContent)) {
				txtContentView.setVisibility(View.GONE);
			} else {
				txtContentView.setVisibility(View.VISIBLE);
				// Text over 144 characters is cut to its first 144 and followed by a colored
				// "..全文" marker. A 200-character text shows 144 characters plus the marker, and a
				// tap passes the full text to the listener.
				if (shareContent.length() > 144) {
					SpannableStringBuilder sb = new SpanUtils().
							append(shareContent.subSequence(0, 144))
							.append("..全文")
							.setForegroundColor(mContext.getResources()
									.getColor(R.color.text_color_nickname))
							.create();
					CharSequence smiledContent = SmileUtils.getSmiledText(sb);
					txtContentView.setText(smiledContent);
					txtContentView.setOnClickListener((v) -> {
						if (mTopicCellListener != null) {
							mTopicCellListener.textMaxLength(shareContent, txtContentView);
						}
					});
				} else {
					txtContentView.setText(SmileUtils.getSmiledText(shareContent));
				}
			}
		} else {
			//有分享内容
			//跟据分享类型选中drawable资源
			int drawableResource = 0;
			String showContent = shareContent;
			// Picks the type icon, and swaps in a fixed label when the topic has no text of its
			// own; an unknown type keeps no icon.
			switch (shareType) {
				case "8":
					//直播分享
					drawableResource = R.drawable.topic_other_live;
					if (TextUtils.isEmpty(shareContent)) {
						showContent = "转发直播";
					}
					break;
				case "5":
					//活动
					drawableResource = R.drawable.topic_other_activity;
					if (TextUtils.isEmpty(shareContent)) {
						showContent = "转发活动";
					}
					break;
				case "2":
					//声音
					drawableResource = R.drawable.topic_other_voice;
					if (TextUtils.isEmpty(shareContent)) {
						showContent = "转发声音";
					}
					break;
				case "19":
					//栏目
					drawableResource = R.drawable.topic_other_column;
					if (TextUtils.isEmpty(shareContent)) {
						showContent = "转发栏目";
					}
					break;
				default:
					break;
			}
			// The leading "图" is a placeholder that the span below covers. For "hi" the string is
			// "图 hi", and the icon replaces index 0 only.
			SpannableString ss = new SpannableString("图" + " " + showContent);
			if (drawableResource != 0) {
				Drawable d = getResources().getDrawable(drawableResource);
				d.setBounds(0, 0, FileUtil.dip2px(mContext, 26.0f), FileUtil.dip2px(mContext, 14.0f));
				// 用分享类型图标替换开头的占位字
				ImageSpan span = new ImageSpan(d);
				// The icon is bounded to 26 by 14 dp, converted through FileUtil.
				ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				//设置表情
				txtContentView.setText(SmileUtils.getSmiledText(ss));
			} else {
				txtContentView.setText(SmileUtils.getSmiledText(showContent));
			}
			txtContentView.setVisibility(View.VISIBLE);
		}
		// The container is emptied and its click listener set on every call, so a plain-text topic
		// leaves it empty but still clickable.
		llTopicItem.removeAllViews();
		llTopicItem.setOnClickListener(this);
		if (!TextUtils.isEmpty(contentObjId) && !TextUtils.isEmpty(contentObjId.trim())
				&& !TextUtils.isEmpty(shareType)) {
			switch (shareType) {
				//8、直播
				case "8":
					// Live cards reuse the activity card layout and pass an empty position, which
					// hides the position label.
					LiveBean livefBean = JSON.parseObject(fShareObject, LiveBean.class);
					showLiveItem(livefBean.getFName(), livefBean.getFLiveStarttime(),
							livefBean.getActivityState(), livefBean.getFIcon(), "");
					break;
				//5、活动
				case "5":
					// Activity cards pass start time, state, cover and position from the parsed
					// entity.
					WonderfulItemEntity activityEntity = JSON.parseObject(fShareObject, WonderfulItemEntity.class);
					showLiveItem(activityEntity.getFName(), activityEntity.getFBeginTime(),
							activityEntity.getActivityState(), activityEntity.getFCover(),
							activityEntity.getFActivityPosition());
					break;
				//2、声音
				case "2":
					showSoundItem(fShareObject);
					break;
				//19、栏目
				case "19":
					showColumnItem(fShareObject);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Inflates the activity card layout with no parent and makes it the container's only child.
	 */
	private void showLiveItem(String fName, long fBeginTime, int activityState,
	                          String fCover, String fActivityPosition) {
		View view = mInflater.inflate(R.layout.wonderful_recycler_item, null);
		TextView activityName = (TextView) view.findViewById(R.id.activityName);
		ImageView coverIv = (ImageView) view.findViewById(R.id.coverIv);
		TextView tvColumnTime = (TextView) view.findViewById(R.id.tv_column_time);
		TextView collectNum = (TextView) view.findViewById(R.id.tv_collect_num);
		View solideView = view.findViewById(R.id.solideView);
		ImageView tipsView = (ImageView) view.findViewById(R.id.tips);
		collectNum.setText(fActivityPosition);
		if (TextUtils.isEmpty(fActivityPosition)) {
			collectNum.setVisibility(View.GONE);
		}
		solideView.setVisibility(View.GONE);
		llTopicItem.removeAllViews();
		llTopicItem.addView(view);
		// fBeginTime is read as epoch milliseconds and shown as month.day hour:minute.
		String showTime = SimpleDataFormateUtils.getDateByFormate(new Date(fBeginTime), "MM.dd HH:mm");
		activityName.setText(fName);
		LoadImageUtils.loadImage(coverIv, fCover, R.drawable.default_activity1);
		tvColumnTime.setText(showTime);
		// States 1 to 3 choose a badge; any other state leaves the badge image from the layout.
		switch (activityState) {
			case 1:
				tipsView.setImageResource(R.drawable.topic_other_activity_1);
				break;
			case 2:
				tipsView.setImageResource(R.drawable.topic_other_activity_2);
				break;
			case 3:
				tipsView.setImageResource(R.drawable.topic_other_activity_3);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds the sound card, storing its play button in ivPlayBtn for later use by onClick.
	 */
	private void showSoundItem(String fShareObject) {
		final SoundBean soundBean = new Gson().fromJson(fShareObject, SoundBean.class);
		soundBean.setFId(topicBean.getFShareObjectId());

		View view = mInflater.inflate(R.layout.item_sound_topic, null);
		llTopicItem.removeAllViews();
		llTopicItem.addView(view);
		ImageView ivSoundIcon = (ImageView) view.findViewById(R.id.iv_sound_icon);
		FrameLayout flPlaySound = (FrameLayout) view.findViewById(R.id.fl_play_sound);
		ivPlayBtn = (ImageView) view.findViewById(R.id.iv_play_btn);
		TextView tvSoundName = (TextView) view.findViewById(R.id.tv_sound_name);
		TextView tvSoundAlbum = (TextView) view.findViewById(R.id.tv_sound_album);
		View ivDel = view.findViewById(R.id.iv_item_del);
		ivDel.setVisibility(View.GONE);
		String fPicture = soundBean.getFPicture();
		if (!TextUtils.isEmpty(fPicture)) {
			LoadImageUtils.loadImageNoPlaceHolder(ivSoundIcon, fPicture);
		}

		tvSoundName.setText(soundBean.getFName());
		tvSoundAlbum.setText(soundBean.getfAlbumName());

		// The play or pause icon is chosen from the parsed bean's own playing flag.
		if (soundBean.isPlaing()) {
			ivPlayBtn.setImageResource(R.drawable.ic_pause_white_195);
		} else {
			ivPlayBtn.setImageResource(R.drawable.ic_play_white_195);
		}
		// Each tap flips the card's own SoundBean flag and reports the new state with the button;
		// the icon itself is not changed here.
		flPlaySound.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean plaing = soundBean.isPlaing();
				soundBean.setPlaing(!plaing);
				if (mTopicCellListener != null) {
					mTopicCellListener.soundListener(!plaing, ivPlayBtn, soundBean);
				}
			}
		});

	}

	/**
	 * A null parse result leaves the container empty; this method relies on showShareItem having
	 * cleared it already.
	 */
	private void showColumnItem(String fShareObject) {
		ShareObjColumnEntity columnEntity = new Gson().fromJson(fShareObject, ShareObjColumnEntity.class);
		if (columnEntity == null) {
			return;
		}
		View view = mInflater.inflate(R.layout.item_channel_column, null);
		llTopicItem.addView(view);
		ImageView ivColumnIcon = (ImageView) view.findViewById(R.id.iv_column_icon);
		RelativeLayout rlColumnInfo = (RelativeLayout) view.findViewById(R.id.rl_column_info);

		TextView tvColumnName = (TextView) view.findViewById(R.id.tv_column_name);
		TextView tvChannelHost = (TextView) view.findViewById(R.id.tv_channel_host);
		TextView tvColumnTime = (TextView) view.findViewById(R.id.tv_column_time);
		TextView tvCollectNum = (TextView) view.findViewById(R.id.tv_collect_num);
		View line = view.findViewById(R.id.view_divide);
		line.setVisibility(View.GONE);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				FileUtil.dip2px(mContext, 78.0f), FileUtil.dip2px(mContext, 78.0f));
		layoutParams.setMargins(FileUtil.dip2px(mContext, 14.0f), 0, 0, 0);
		ivColumnIcon.setLayoutParams(layoutParams);
		String fPicture = columnEntity.getFPicture();
		if (!TextUtils.isEmpty(fPicture)) {
			LoadImageUtils.loadImageNoPlaceHolder(ivColumnIcon, fPicture);
		}

		rlColumnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.bc_main_color));
		tvColumnName.setText(columnEntity.getFName());
		String fHostName = columnEntity.getFHostName();
		// Commas in host names become spaces, so "A,B" shows as "A B".
		if (fHostName != null && fHostName.contains(",")) {
			fHostName = fHostName.replace(",", " ");
		}
		tvChannelHost.setText(fHostName);
		tvColumnTime.setText(columnEntity.getFShowTime());
		tvCollectNum.setText(columnEntity.getFCollectNum());
	}

	/**
	 * Switches only the left compound icon; the like count and its color are set in setData.
	 */
	public void setGoodStatus(boolean isPraise) {
		if (isPraise) {
			goodView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.topic_praise_2, 0, 0, 0);
		} else {
			goodView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.topic_praise_1, 0, 0, 0);
		}
	}

	/**
	 * Delegates to FileUtil with this view's context.
	 */
	public int getRealSize(int size) {
		return FileUtil.getRealSize(size, getContext());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageUtils.preview(images, getContext(), position);
	}

	/**
	 * Must be called before setData to take effect on the counters, which setData fills only while
	 * this bar is visible.
	 */
	public void setBottomView(int visibility) {
		bottomView.setVisibility(visibility);
	}

	public void setHeadView(int visibility) {
		headView.setVisibility(visibility);
	}

	/**
	 * Callbacks the host implements for navigation and for audio and sound state; every call site
	 * checks for a null listener first.
	 */
	public interface TopicCellListener {
		void goToColumn(String fShareObjectId);

		void goToSound(String fShareObjectId, ImageView ivPlayBtn);

		void goToVideoPlayer(String fShareObjectId, ImageView ivPlayBtn, boolean isPlay);

		void soundListener(boolean isPlaying, ImageView ivPlayBtn, SoundBean bean);

		void audioListener(boolean isPlaying, RelativeLayout ivPlayAudio, TopicEntity data);

		void textMaxLength(String totalContent, TextView content);
	}

	/**
	 * May be null, in which case clicks that need the host are ignored.
	 */
	public void setTopicCellListener(TopicCellListener topicCellListener) {
		mTopicCellListener = topicCellListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mediaPlayer != null) {
			stopAudio();
			if (mTopicCellListener != null) {
				mTopicCellListener.audioListener(false, audioLayout, topicBean);
			}
		}
	}


}
