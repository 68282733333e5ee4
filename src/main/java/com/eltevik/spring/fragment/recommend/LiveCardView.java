/*
 * Shows a live-radio card for the column currently on air. postBindView parses "LiveData" into a
 * radio bean and turns every column into a Media entry. It remembers the column flagged as living
 * and its index. Only when such a column exists does it fill in the title, time range, hosts, text
 * color, picture, playing animation and play/pause icon. Tapping the picture passes a click check,
 * logs into Tencent IM if no user is logged in, and then opens LiveChatActivity after finishing
 * any open instance. As an IAudioPlayer, only update() acts: it refreshes the play icon.
 * postUnBindView empties the media and column lists.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.RadioEntity;
import com.eltevik.spring.bean.UserHostBean;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.eltevik.spring.utils.tool.Util;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.ArrayList;
import java.util.List;

public class LiveCardView extends LinearLayout implements ITangramViewLifeCycle, IAudioPlayer, View.OnClickListener {
    private static final String TAG = "LiveCardView";

    private ImageView mIvPlayPause;
    private ImageView mMImageView;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvAnchor;
    private List<ColumnEntity> mColumnEntities;
    private LinearLayout mLlBottomView;
    private ImageView mIvPlayState;
    private TextView mTvPreplay;//即将直播
    private List<Media> mMediaList;
    private RadioEntity.DataBean mRadioEntityDataBean;
    private ColumnEntity mLivingColumnEntity;
    /**
     * Indexes both mColumnEntities and mMediaList, because the bind loop appends one Media per
     * column in the same order.
     */
    private int mLivingPosition;
    private String mOtherAudioLiveUrl;

    public LiveCardView(Context context) {
        this(context, null);
    }

    public LiveCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.recommend_live_card, this);

        mMediaList = new ArrayList<>();
        mMImageView = findViewById(R.id.liveCard_imageView);
        mIvPlayPause = findViewById(R.id.iv_liveCard_play_btn);
        mTvTitle = findViewById(R.id.liveCard_title);
        mTvTime = findViewById(R.id.liveCard_time);
        mTvAnchor = findViewById(R.id.liveCard_predent);
        mLlBottomView = findViewById(R.id.liveCard_bottomView);
        mIvPlayState = findViewById(R.id.iv_liveCard_play_anim);
        mTvPreplay = findViewById(R.id.tv_liveCard_preplay);

        mIvPlayPause.setOnClickListener(this);
        mMImageView.setOnClickListener(this);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        mRadioEntityDataBean = JSONObject.parseObject(cell.optStringParam("LiveData"), RadioEntity.DataBean.class);
        // A missing or unparsable "LiveData" returns early and leaves the card as it was.
        if (mRadioEntityDataBean == null) {
            return;
        }
        mColumnEntities = mRadioEntityDataBean.getColumns();
        ColumnEntity livingColumn = null;
        if (mColumnEntities != null && mColumnEntities.size() > 0) {
            for (int i = 0; i < mColumnEntities.size(); i++) {
                ColumnEntity columnEntity = mColumnEntities.get(i);
                Media mediaBean = Media.fromColumnBean(columnEntity);
                // A column without its own FM name inherits the station's name and id.
                if (TextUtils.isEmpty(mediaBean.getMediaFM())) {
                    mediaBean.setMediaFM(mRadioEntityDataBean.getFName());
                    mediaBean.setAlbumId(mRadioEntityDataBean.getFId());
                }
                mMediaList.add(mediaBean);
                //当前正在播放的时间段
                if (columnEntity.isLiving()) {
                    mLivingColumnEntity = columnEntity;
                    livingColumn = columnEntity;
                    mLivingPosition = i;
                }
            }
        }
        mOtherAudioLiveUrl = mRadioEntityDataBean.getFOtherAudioLiveUrl();
        // With no live column, none of the card's views are updated.
        if (livingColumn == null) {
            return;
        }
        String fontColor = mLivingColumnEntity.getfFontColor();
        // Color.parseColor throws IllegalArgumentException for an unrecognized string. The
        // exception is caught, so the three texts keep their current color. Whitespace-only values
        // are skipped by the trim check.
        try {
            if (!TextUtils.isEmpty(fontColor) && !TextUtils.isEmpty(fontColor.trim())) {
                fontColor = fontColor.trim();
                mTvTitle.setTextColor(Color.parseColor(fontColor));
                mTvTime.setTextColor(Color.parseColor(fontColor));
                mTvAnchor.setTextColor(Color.parseColor(fontColor));
            }
        } catch (IllegalArgumentException e) {
        }

        mTvTitle.setText(mLivingColumnEntity.getFName());
        String fEndTime = mLivingColumnEntity.getfEndTime();
        String fStartTime = mLivingColumnEntity.getfStartTime();
        // The raw start and end strings are joined with a dash, for example "08:00" and "09:00"
        // give "08:00-09:00".
        mTvTime.setText(fStartTime + "-" + fEndTime);

        List<UserHostBean> userHost = mLivingColumnEntity.getHosts();
        StringBuilder anchorStringBuilder = new StringBuilder();
        if (userHost != null && userHost.size() > 0) {
            for (UserHostBean userHostBean : userHost) {
                // Each host name is followed by one space, so hosts A and B display as "A B " with
                // a trailing space.
                anchorStringBuilder.append(userHostBean.getFHostName()).append(" ");
            }
        }
        mTvAnchor.setText(anchorStringBuilder.toString());

        // The cast requires the play-state view's background to be an AnimationDrawable set by the
        // layout. The animation is started only when it is not already running.
        AnimationDrawable animationDrawable = (AnimationDrawable) mIvPlayState.getBackground();
        mLlBottomView.setVisibility(VISIBLE);
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }

        // A column is live, so the upcoming-broadcast label is hidden.
        mTvPreplay.setVisibility(GONE);

        // Stores the living index on the view under the R.id.iv_play_btn key.
        mIvPlayState.setTag(R.id.iv_play_btn, mLivingPosition);
        Media media = mMediaList.get(mLivingPosition);
        // Only the living entry gets type 2 and the station's video URL, alternate audio URL and
        // chat room id. The other entries keep what Media.fromColumnBean produced.
        media.setType(2);
        media.setADYVideoIsLive(mRadioEntityDataBean.getFVideoLiveUrl());
        media.setFOtherAudioLiveUrl(mRadioEntityDataBean.getFOtherAudioLiveUrl());
        media.setADYVideoId(mRadioEntityDataBean.getFChatRoomId());
        if (mLivingColumnEntity.getFRectanglePicture() != null) {
            String fRectanglePicture = mLivingColumnEntity.getFRectanglePicture();
            LoadImageUtils.loadImage(mMImageView, HuaWeiImageUtil.getHuaweiImageUrl(fRectanglePicture, 516, 234), R.drawable.placehold_column_long);
        }
        // The icon shows pause while the column is playing and play otherwise. update() repeats
        // this check so the icon follows later playback changes.
        if (mLivingColumnEntity.isOnPlaying()) {
            mIvPlayPause.setImageResource(R.drawable.live_pause);
        } else {
            mIvPlayPause.setImageResource(R.drawable.live_play);
        }
    }


    @Override
    public void postUnBindView(BaseCell cell) {
        // Emptying both lists means the next bind rebuilds them from scratch and mLivingPosition
        // lines up again. The column list is the one owned by the parsed radio bean.
        mMediaList.clear();
        if (mColumnEntities != null) {
            mColumnEntities.clear();
        }
    }

    private void columnPlayPause(ColumnEntity columnItem, List<Media> list) {
    }

    private void startPlay(int position, List<Media> mediaList, boolean isOnFirst) {
    }

    @Override
    public void programChange() {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void update() {
        if (mLivingColumnEntity.isOnPlaying()) {
            mIvPlayPause.setImageResource(R.drawable.live_pause);
        } else {
            mIvPlayPause.setImageResource(R.drawable.live_play);
        }
    }

    @Override
    public void updateBuffer(int value) {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void playFinish() {

    }

    @Override
    public void playing(String id) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_liveCard_play_btn:
                columnPlayPause(mLivingColumnEntity, mMediaList);
                break;
            case R.id.liveCard_imageView:
                // 防连点处理
                if (Util.isFastClick()) {
                    gotoLiveRoom(view, mLivingPosition);
                }
                break;
        }
    }

    private void gotoLiveRoom(View v, int pos) {
        // An empty login user means no IM session. The code logs in first and opens the room only
        // on success. On error it just logs, and nothing opens.
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            // 登录腾讯云
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    Log.d(TAG, "onError: 链接腾讯云失败！");
                }

                @Override
                public void onSuccess() {
                    launchActivity(v, pos);
                }
            });
        } else {
            launchActivity(v, pos);
        }
    }

    private void launchActivity(View v, int pos) {
        // Any LiveChatActivity already open is finished first, so the new one replaces it.
        ActivityUtils.finishActivity(LiveChatActivity.class);

        Intent intent = new Intent(v.getContext(), LiveChatActivity.class);
        // The room receives the station id, its video live URL and the fixed source value
        // "radio_list".
        intent.putExtra("media_id", mRadioEntityDataBean.getFId());
        intent.putExtra("live_url", mRadioEntityDataBean.getFVideoLiveUrl());
        intent.putExtra("source", "radio_list");
        ActivityUtils.startActivity(intent);
    }
}
