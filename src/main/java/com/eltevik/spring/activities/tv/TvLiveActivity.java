/*
 * Plays the live stream of whichever program is airing now on one media channel. It fetches that
 * channel's program list for the logged-in user, then picks the entry whose start and end times
 * contain the current time. The match sets the player URL, updates the live control bar, and on
 * the first match attaches the comment fragment. A time-tick receiver, registered between onStart
 * and onStop, repeats the matching each minute and fetches the list again when the day changes.
 * EventBus subscriptions, kept from onCreate to onDestroy, pause playback and show a warning about
 * mobile-data playback.
 */
package com.eltevik.spring.activities.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.MoreList2Activity;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.events.TvPlay4GEvent;
import com.eltevik.spring.fragment.CommentDialogFragment;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.HotLineUtils;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.DownTimeHelper;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.MyVideoView;
import com.eltevik.spring.widget.component.PrepareView;
import com.eltevik.spring.widget.component.TvErrorView;
import com.eltevik.spring.widget.component.TvLiveControlView;
import com.eltevik.spring.widget.component.TvTitleView;
import com.eltevik.spring.widget.controller.StandardVideoController;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TvLiveActivity extends BaseActivity {
    private MyVideoView mVideoView;

    /**
     * Extras key written by openTvLiveActivity and read in onCreate. If the extras are missing,
     * mMediaId stays 0 and that value is sent as "mediaid".
     */
    public static final String MEDIA_ID = "media_id";

    private int mMediaId;

    /**
     * Cleared and refilled on each successful fetch, so it always holds the latest response rather
     * than an accumulation of responses.
     */
    private final List<ColumnEntity> programList = new ArrayList<>();

    /**
     * Ensures the comment fragment is created and added only once. Later matches reuse the same
     * fragment and only change its column id.
     */
    private boolean isFirstLoad = true;

    private ColumnEntity columnEntity;

    /**
     * Still 0 when initVideoView hands it to TvLiveControlView, because no program has been
     * matched at that point. currentLiveProgram later pushes the real id with setColumnId.
     */
    private int fColumnId;
    private CommentDialogFragment mCommentDialogFragment;
    private ImageView mVideoThumb;
    private String mLoginId;
    private TvLiveControlView mTvLiveControlView;

    /**
     * End time of the matched program. Once the current time passes it, updateCurrentData runs a
     * new match.
     */
    private String columnEndTime;
    /**
     * Null until the first match attempt, which is how updateCurrentData tells that no list has
     * been matched yet. It is set even when no program matches.
     */
    private String currentDate;
    /**
     * Starts true and is refreshed in onStop. onRestart restarts the stream only if it was playing
     * when the screen was left.
     */
    private boolean isPlaying = true;
    private ImageView ivCurrent;
    /**
     * Frame captured on pause. While non-null, it replaces the cover image during the next
     * prepare.
     */
    private Bitmap currentBitmap;
    /**
     * Null until a program is matched. onRestart uses it to skip restarting a player that never
     * had a stream.
     */
    private String videoLiveUrl;
    private PrepareView prepareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_live);
        Bundle bundle = getIntent().getExtras();

        // Registered before any event can need handling. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        if (bundle != null) {
            mMediaId = bundle.getInt(MEDIA_ID);
        }

        mLoginId = LoginUserUtil.getLoginUser().getUser_id();

        // The views must exist before loadData, because the success callback calls into mVideoView
        // and mTvLiveControlView.
        initViews();
        loadData(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_MORE is the last argument passed to tvColumnOpen in the title-view callback.
        if (requestCode == MoreList2Activity.REQUEST_CODE_MORE && resultCode == RESULT_OK){
            // Defaults to 0 when the extra is absent, which matches neither action.
            int type = data.getIntExtra("FUNCTION_TYPE", 0);
            if (type == MoreList2Activity.FUNCTION_CANCEL_TIME){
                new DownTimeHelper(this,"",null).setDownTime();
            }else if(type == MoreList2Activity.FUNCTION_HOT_LINE){
                // Dials the phone number of the program matched most recently.
                HotLineUtils.clickHotLine(this,columnEntity.getfPhone());
            }
        }

    }

    private void initViews() {
        mVideoView = findViewById(R.id.videoPlayerLive);
        initVideoView();
    }

    @Override
    protected void loadData(boolean isNextPage) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mediaid", String.valueOf(mMediaId));
        params.put("userid", mLoginId);
        RetrofitManager.getInstance().create(RetrofitInterface.class)
                .queryPrograms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<ColumnEntity>> listCommonResonseBean) {
                        // On a failed response the previous list and the current match stay as
                        // they are.
                        if (listCommonResonseBean.isSuccess()){
                            programList.clear();
                            programList.addAll(listCommonResonseBean.getData());
                            // While stopped the match waits for onStart.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                currentLiveProgram();
                            }
                        }
                    }
                });
    }

    private void initVideoView() {
        StandardVideoController controller = new StandardVideoController(this);
        //根据屏幕方向自动进入/退出全屏
        controller.setEnableOrientation(true);


        prepareView = new PrepareView(this);//准备播放界面
        mVideoThumb = prepareView.findViewById(R.id.thumb); //封面图
        ivCurrent = prepareView.findViewById(R.id.current_iv);
        controller.addControlComponent(prepareView);
        controller.addControlComponent(new TvErrorView(this));
        // Callback of the title view. It opens the more-options screen for the currently matched
        // program and builds a "live" title and a time-range description from its fields. It
        // relies on columnEntity having been set, and on its media and program ids being numeric
        // strings for parseInt. The chosen action comes back through onActivityResult.
        controller.addControlComponent(new TvTitleView(this,() -> {
            int mediaId = Integer.parseInt(columnEntity.getfMediaId());
            int programId = Integer.parseInt(columnEntity.getfProgramId());

            String title = "直播|"+columnEntity.getfMediaName();
            String desc = "《"+columnEntity.getFName()+"》栏目（" +columnEntity.getfStartTime()+"-"+columnEntity.getfEndTime()+"）正在直播中";
            MoreList2Activity.tvColumnOpen(this, 17, "TvColumnDetailMenu", mediaId, columnEntity.getFRectanglePicture(), title, desc, 4, columnEntity.getFColumnId(), mediaId, programId, MoreList2Activity.REQUEST_CODE_MORE);

        }));
        // The control view is assigned here while being added, so the field is only usable after
        // initVideoView has run.
        controller.addControlComponent(mTvLiveControlView = new TvLiveControlView(this,fColumnId));
        controller.setCanChangePosition(true);
        controller.setAdaptCutout(true);
        mVideoView.addOnStateChangeListener(mOnStateChangeListener);
        mVideoView.setVideoController(controller);


    }

    /**
     * ACTION_TIME_TICK is delivered once per minute, so matching is re-checked at most a minute
     * after a program ends.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCurrentData();
        }
    };

    /**
     * Does nothing until a program list has been loaded. If the day has changed since the last match,
     * the list is fetched again. Otherwise, when nothing is matched yet or the matched program's end
     * time has passed, a new match is made from the cached list.
     */
    private void updateCurrentData() {
        if (currentDate == null) {
            if (!programList.isEmpty()) {
                currentLiveProgram();
            }
        } else {
            // A negative result means the last match was made on an earlier day. The program list
            // is then fetched again rather than reused.
            if (DateUtil.compareDateYMD(currentDate, DateUtil.getCurrentDate()) < 0) {
                loadData(true);
            } else {
                // columnEndTime is null when the list was matched but nothing was airing, so every
                // tick retries until some program's interval contains the current time.
                if (columnEndTime == null || DateUtil.compare_date(columnEndTime, DateUtil.getCurrentTime()) < 0) {
                    currentLiveProgram();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // Only runs when returning from a stopped state. Pausing, releasing and starting again
        // tears the player down and starts it afresh with the URL already set, instead of resuming
        // the paused position.
        super.onRestart();
        if (mVideoView != null) {
            if (!TextUtils.isEmpty(videoLiveUrl)) {
                if (isPlaying) {
                    mVideoView.pause();
                    mVideoView.release();
                    mVideoView.start();
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Catches up on any change missed while stopped, because ticks are not received then. The
        // receiver is registered right after.
        updateCurrentData();
        registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so ticks are only handled while the screen is
        // visible.
        unregisterReceiver(mBroadcastReceiver);
        if (mVideoView != null) {
            // Read before pause() is called, since after pausing the player would no longer report
            // itself as playing.
            isPlaying = mVideoView.isPlaying();
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.release();
        }
    }

    /**
     * Starts this screen through ActivityUtils with the media id stored under MEDIA_ID.
     */
    public static void openTvLiveActivity(int mediaId) {
        Bundle bundle = new Bundle();
        bundle.putInt(MEDIA_ID, mediaId);
        ActivityUtils.startActivity(bundle, TvLiveActivity.class);
    }

    /**
     * Scans the whole list without stopping at the first hit. Both bounds are inclusive: at 09:00,
     * a program running 08:00 to 09:00 and one starting at 09:00 both match, and the later one in
     * the list wins, because each match overwrites the fields and starts playback again. When
     * nothing matches, only currentDate changes.
     */
    private void currentLiveProgram() {
        currentDate = DateUtil.getCurrentDate();
        for (int i = 0; i < programList.size(); i++) {
            ColumnEntity columnEntity = programList.get(i);
            String startTime = columnEntity.getfStartTime();
            String endTime = columnEntity.getfEndTime();
            // Read on each iteration, so entries are compared against slightly later times as the
            // loop advances.
            String currentTime = DateUtil.getCurrentTime();

            int startCompare = DateUtil.compare_date(startTime, currentTime); // 比较开始时间
            int endCompare = DateUtil.compare_date(endTime, currentTime);// 比较结束时间

            if (startCompare <= 0 && endCompare >= 0) {
                this.columnEntity = columnEntity;
                this.columnEndTime = endTime;
                fColumnId = this.columnEntity.getFColumnId();
                videoLiveUrl = columnEntity.getfVideoLiveUrl();
                mVideoView.setUrl(videoLiveUrl);
                mVideoView.start();
                mTvLiveControlView.setCollectStatus(columnEntity.isIsCollect());
                mTvLiveControlView.setColumnName(columnEntity.getFName());
                mTvLiveControlView.setColumnId(fColumnId);

                LoadImageUtils.loadImage(mVideoThumb,columnEntity.getFRectanglePicture(),R.drawable.placehold_video_live);

                // The comment fragment is created with the first matched program and placed in
                // frameLayoutLive. Later matches must go through the else branch, which relies on
                // that fragment already existing.
                if (isFirstLoad) {
                    FragmentTransaction fragmentTransaction = (getSupportFragmentManager()).beginTransaction();
                    mCommentDialogFragment = CommentDialogFragment.newInstance(columnEntity,true, 16);
                    fragmentTransaction.replace(R.id.frameLayoutLive, mCommentDialogFragment);
                    fragmentTransaction.commit();
                    isFirstLoad = false;
                } else {
                    mCommentDialogFragment.setColumnId(columnEntity.getFColumnId());
                }
            }
        }
    }

    /**
     * Switches the overlay between the cover image and the last paused frame, and captures that
     * frame.
     */
    private final VideoView.OnStateChangeListener mOnStateChangeListener = new VideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            // show the last captured frame if there is one, otherwise the cover image
            if (playState == VideoView.STATE_PREPARING) {
                if (currentBitmap != null) {
                    ivCurrent.setVisibility(View.VISIBLE);
                    mVideoThumb.setVisibility(View.GONE);
                } else {
                    mVideoThumb.setVisibility(View.VISIBLE);
                    ivCurrent.setVisibility(View.GONE);
                }
            }

            // capture the current frame
            if (playState == VideoView.STATE_PAUSED) {
                // This frame is what the STATE_PREPARING branch shows in place of the cover image.
                currentBitmap = mVideoView.doScreenShot();
                // Sets the image now, so the frame is already in place when the next
                // STATE_PREPARING makes ivCurrent visible.
                ivCurrent.setImageBitmap(currentBitmap);

            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    /**
     * With EventBus priority 4, this subscriber receives the event before lower-priority ones.
     * Cancelling delivery stops those from seeing it. Playback is paused, and the warning shown,
     * only if the video was playing; the preference is written only in that case too.
     */
    @Subscribe(priority = 4)
    public void showPlayRemind(PlayRemindEvent event) {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            prepareView.showNetWarning();
            SPUtils.getInstance().put("useMobileDataPlay", true);
        }
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * Unlike showPlayRemind, this shows the warning and sets the preference whatever the playback
     * state, and it does not cancel delivery.
     */
    @Subscribe
    public void play4GEvent(TvPlay4GEvent event) {
        prepareView.showNetWarning();
        SPUtils.getInstance().put("useMobileDataPlay", true);
    }

}
