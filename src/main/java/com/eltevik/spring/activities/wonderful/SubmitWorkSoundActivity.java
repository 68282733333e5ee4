/*
 * Submits one audio file as a work. It shows the file's name, size and duration, lets the user
 * play or pause it, and on submit uploads the file and sends a JSON body with the resulting URL
 * and the duration in seconds. A VideoView is created the first time the play icon is tapped, and
 * the lifecycle methods resume, pause or release it only once it exists. The delete button closes
 * the page.
 */
package com.eltevik.spring.activities.wonderful;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.Song;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.nets.RequestDataManager;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.SongUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain : 上传声音作品
 */
public class SubmitWorkSoundActivity extends SubmitWorkBaseActivity implements View.OnClickListener {


    /**
     * Set once in onCreate from the song extra; binding, upload, the duration lookup and playback
     * all read it.
     */
    private Song song;
    private TextView fileNameTv,timeDurationTv, fileSizeTv, deleteTv;

    /**
     * Null until the play icon is first tapped.
     */
    private VideoView mVideoView;
    private ImageView ivIcon;

    /**
     * The song key must match the one onCreate reads.
     */
    public static void open(Song song, WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("song", song);
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, SubmitWorkSoundActivity.class);
    }

    @Override
    protected int getChildContentView() {
        return R.layout.activity_submit_work_sound;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        song = getIntent().getExtras().getParcelable("song");
        initView();
        bindView();
        // Enabled at once, since the page already holds its one file.
        btn.setEnabled(true);
    }

    private void bindView() {
        fileNameTv.setText(song.getFileName());
        fileSizeTv.setText(song.getSize());
        timeDurationTv.setText(SongUtils.getDuration(song.getDuration()));
    }

    @Override
    @OnClick(R.id.btn)
    public void onViewClicked() {
        dialog.show();
        // Uploads the local file, then turns the returned key into the JSON body for submit.
        execute(RequestDataManager.getInstance().uploadSingleFileToHuaWei(song.getFileUrl()).subscribeOn(Schedulers.io())
                .flatMap(s ->
                        submit(buildParams(s,song)))
        );
    }


    private void initView() {
        fileNameTv=findViewById(R.id.fileNameTv);
        deleteTv=findViewById(R.id.deleteTv);deleteTv.setOnClickListener(this);
        fileSizeTv=findViewById(R.id.fileSizeTv);
        timeDurationTv=findViewById(R.id.timeDurationTv);
        ivIcon=findViewById(R.id.iv_icon);ivIcon.setOnClickListener(this);
    }

    /**
     * Every other content field is set to an empty string, so only the sound URL (a fixed prefix
     * plus the uploaded key) and the duration carry data.
     */
    private String buildParams(String soundKey,Song song) throws JSONException {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("fSoundContent", "https://media-store.example/"+soundKey);

            jsonObject.put("fPicture", "");
            jsonObject.put("fBriefIntroduction","");
            jsonObject.put("fName", "");
            jsonObject.put("fPictureContent", "");
            jsonObject.put("fVideoContent", "");
            jsonObject.put("fVideoFirstImage", "");

            MediaMetadataRetriever retriever=null;
            String duration= null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(song.getFileUrl());
                duration= retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration metadata is in milliseconds, and integer division truncates it to
                // seconds, so 185400 gives 185.
                duration=String.valueOf(Long.parseLong(duration)/1000);
            }catch (Exception e){
                LogUtils.e("获取声音时长失败");
                e.printStackTrace();
            }finally {
                if(retriever!=null){
                    // Errors from release are ignored so they cannot replace the result.
                    try { retriever.release(); } catch (java.io.IOException ignored) { }
                }
            }
            jsonObject.put("fSoundDuration", duration);
            return jsonObject.toString();
        }catch (Throwable t){
            throw t;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.deleteTv:
                finish();
                break;
            case R.id.iv_icon:
                // The first tap builds the player with the platform media player and starts it;
                // later taps pause it while playing and call replay otherwise.
                if(mVideoView==null) {
                    mVideoView = new VideoView(this);
                    mVideoView.setPlayerFactory(AndroidMediaPlayerFactory.create());
                    mVideoView.setUrl(song.getFileUrl());
                    mVideoView.addOnStateChangeListener(new VideoView.OnStateChangeListener() {
                        @Override
                        public void onPlayerStateChanged(int playerState) {

                        }

                        @Override
                        public void onPlayStateChanged(int playState) {
                            // Only the icon reacts here: preparing and playing show pause; paused,
                            // completed and error show play, and an error also shows a toast.
                            switch (playState) {
                                case VideoView.STATE_IDLE:
                                    break;
                                case VideoView.STATE_PREPARING:
                                case VideoView.STATE_PLAYING:
                                    ivIcon.setImageResource(R.drawable.ic_pause_white_195);
                                    break;
                                case VideoView.STATE_PAUSED:
                                case VideoView.STATE_PLAYBACK_COMPLETED:
                                    ivIcon.setImageResource(R.drawable.ic_play_white_195);
                                    break;
                                case VideoView.STATE_ERROR:
                                    ToastUtils.showCustomeShortToast("播放失败!");
                                    ivIcon.setImageResource(R.drawable.ic_play_white_195);
                                    break;
                                case VideoView.STATE_PREPARED:
                                    break;
                                case VideoView.STATE_BUFFERING:
                                    break;
                                case VideoView.STATE_BUFFERED:
                                    break;
                            }
                        }
                    });
                    mVideoView.start();

                }else{
                    if(mVideoView.isPlaying()){
                        mVideoView.pause();
                    }else{
                        mVideoView.replay(true);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls touch the player only after a tap has created it.
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }
}
