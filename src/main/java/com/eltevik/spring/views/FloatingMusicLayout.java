/*
 * Shows a floating playback button whose cover image, play/pause icon and progress ring follow the
 * shared SpringAudioServiceController. Every constructor funnels into initView, which registers
 * the view with the controller and then inflates the layout, so the first icon and cover come from
 * the controller's current state. After that the controller drives the view through the
 * IAudioPlayer callbacks: playing and programChange reset the ring and reload the cover, update
 * swaps the icon, and updateProgress and playFinish redraw the ring. Tapping the cover opens a
 * playback or live-chat screen depending on the current media's type. showAnimation and
 * hideAnimation slide the button in from, or out to, the bottom of its parent.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.LiveChatActivity;
import com.eltevik.spring.activities.PlayProgramActivity;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.events.PlayShowToastEvent;
import com.eltevik.spring.mediaplayer.IAudioPlayer;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.TIMUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Floating playback button that mirrors the shared audio controller. It registers itself as an
 * IAudioPlayer when built and while attached to a window, so the controller's callbacks below keep
 * it in step with playback.
 */
public class FloatingMusicLayout extends RelativeLayout implements IAudioPlayer {

    /**
     * Shared controller obtained once in initView; every callback reads playback state from it
     * rather than from its own arguments.
     */
    private SpringAudioServiceController audioServiceController;

    private ImageView musicIv;

    private ImageView playingIv;

    /**
     * Progress ring holding a percent from 0 to 100, set by updateButtonProcess and reset to 0
     * when a new item starts.
     */
    private CircularProgressIndicator musicPi;

    /**
     * Built once in createRootButton and reused for every showAnimation and hideAnimation call.
     */
    private TranslateAnimation showAnimation;

    private TranslateAnimation hideAnimation;


    /**
     * Each shorter constructor passes null or 0 for the missing arguments, so every path ends in
     * the four-argument constructor and runs initView once.
     */
    public FloatingMusicLayout(Context context) {
        this(context, null);
    }

    public FloatingMusicLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMusicLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public FloatingMusicLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      audioServiceController = SpringAudioServiceController.getInstance();
      // Registration happens at construction and not only on attach, so the controller can reach
      // the view before it is first attached.
      audioServiceController.addAudioPlayer(this);
      createRootButton(context);
    }

    private void createRootButton(Context context) {
      // Inflating with this as root adds the layout's views as children of this RelativeLayout;
      // the lookups below therefore search those new children.
      View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_music_floating, this);

      musicIv = inflate.findViewById(R.id.iv_music);

      playingIv = inflate.findViewById(R.id.iv_playing);

      musicPi = inflate.findViewById(R.id.pi_music);

      // Sets the starting icon from the controller's current state, the same choice update makes
      // later: the processing drawable while playing, the pause drawable otherwise.
      if(audioServiceController.isPlaying()) {
          LoadImageUtils.loadImageDrawable(playingIv, R.drawable.music_button_process);
      } else {
          playingIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.music_button_pause, null));
      }
      Media media = audioServiceController.getCurrentMedia();
      // With no current media the cover keeps whatever the layout defines.
      if(media != null) {
          LoadImageUtils.loadImageNoPlaceHolder(musicIv, media.getPictureUrl());
      }

      // Starts one parent height below the resting position (Y delta 1.0 relative to the parent)
      // and rises to it; for a 1000 px parent the button starts 1000 px lower and rises over 400
      // ms.
      showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
              Animation.RELATIVE_TO_PARENT, 0,
              Animation.RELATIVE_TO_PARENT, 1,
              Animation.RELATIVE_TO_PARENT, 0);
      showAnimation.setDuration(400);
      // The reverse move, from the resting position down by one parent height.
      hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
              Animation.RELATIVE_TO_PARENT, 0,
              Animation.RELATIVE_TO_PARENT, 0,
              Animation.RELATIVE_TO_PARENT, 1);
      hideAnimation.setDuration(400);

      musicIv.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
              // The media is read at click time, so the tap acts on the item the controller holds
              // now; with none loaded the tap does nothing.
              Media media = audioServiceController.getCurrentMedia();
              if(media == null) {
                  return;
              }
              int type = media.getType();
              // Type 3 posts a PlayShowToastEvent, reads the list and position before calling
              // onPlayReviewClick, then opens PlayProgramActivity at that position.
              if(type == 3) {
                  EventBus.getDefault().post(new PlayShowToastEvent(true));
                  List<Media> list = audioServiceController.getCurrentMediaList();
                  int index = audioServiceController.getCurrentPlayPosition();
                  audioServiceController.onPlayReviewClick();
                  PlayProgramActivity.open(null, list, index);
              } else if(type == 2) {
                  // An empty login user means the IM SDK is not logged in, so the chat screen
                  // opens only from the login success callback; on a login error nothing opens.
                  if(TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                      TIMUtils.timLogin(new V2TIMCallback() {
                          @Override
                          public void onSuccess() {
                              TreeMap<String, String> chatroomIdMap = audioServiceController.getChatRoomIdMap();
                              String ADYVideoId = media.getADYVideoId();
                              String liveCode = ADYVideoId;
                              // The room id is the video id, and only when that is null or empty
                              // does it fall back to the chat room map keyed by album id; with no
                              // map it stays null or empty.
                              if((ADYVideoId == null || ADYVideoId.equals("")) && chatroomIdMap != null) {
                                  liveCode = chatroomIdMap.get(media.getAlbumId());
                              }
                              Intent intent = new Intent(view.getContext(), LiveChatActivity.class);
                              intent.putExtra("room_id", liveCode);
                              intent.putExtra("media_id", media.getAlbumId());
                              intent.putExtra("live_url", media.getADYVideoIsLive());
                              intent.putExtra("source", "play_controller");
                              // Uses the context given to the constructor, captured by the
                              // listener.
                              context.startActivity(intent);
                          }

                          @Override
                          public void onError(int i, String s) {

                          }
                      });
                  } else {
                      // Already logged in, so the same room lookup and launch run at once.
                      TreeMap<String, String> chatroomIdMap = audioServiceController.getChatRoomIdMap();
                      String ADYVideoId = media.getADYVideoId();
                      String liveCode = ADYVideoId;
                      if((ADYVideoId == null || ADYVideoId.equals("")) && chatroomIdMap != null) {
                          liveCode = chatroomIdMap.get(media.getAlbumId());
                      }
                      Intent intent = new Intent(view.getContext(), LiveChatActivity.class);
                      intent.putExtra("room_id", liveCode);
                      intent.putExtra("media_id", media.getAlbumId());
                      intent.putExtra("live_url", media.getADYVideoIsLive());
                      intent.putExtra("source", "play_controller");
                      context.startActivity(intent);
                  }
              }
          }
      });
    }

    /**
     * Converts density-independent pixels with the display metrics; at a density of 2.0, 10 dp
     * gives 20 px.
     */
    public float dp2px(float dp){
      float px = TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP,dp
              , getResources().getDisplayMetrics());
      return px;
    }

    private void updateButtonProcess() {
        int time = audioServiceController.getTime();
        int length = audioServiceController.getLength();
        // A length of 0 or less skips the update and avoids dividing by zero. Integer division
        // gives the percent: time 30 with length 120 sets 25, and the ring animates to it.
        if(length > 0) {
            musicPi.setProgressCompat(time * 100 / length, true);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again when a detached button is attached once more.
        audioServiceController.addAudioPlayer(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A button whose screen is gone stops following the controller.
        audioServiceController.removeAudioPlayer(this);
    }

    public void showAnimation() {
        // The animation moves this whole view, not only the cover.
        startAnimation(showAnimation);
    }

    public void hideAnimation() {
        startAnimation(hideAnimation);
    }

    @Override
    public void update() {
        // The same icon choice as at creation, rerun whenever the controller reports a state
        // change.
        if(audioServiceController.isPlaying()) {
            LoadImageUtils.loadImageDrawable(playingIv, R.drawable.music_button_process);
        } else {
            playingIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.music_button_pause, null));
        }
    }

    @Override
    public void updateProgress() {
        Media media = audioServiceController.getCurrentMedia();
        if (media == null) return;
        // Only type 3 media drive the progress ring; for other types it keeps its last value.
        if (media.getType() != 3) {
            return;
        }
        updateButtonProcess();
    }

    @Override
    public void programChange() {
        Media media = audioServiceController.getCurrentMedia();
        // Resets the ring before loading the new cover so the previous item's progress is not
        // shown.
        musicPi.setProgressCompat(0, true);
        LoadImageUtils.loadImageNoPlaceHolder(musicIv, media.getPictureUrl());
    }

    @Override
    public void playing(String playParam) {
      // Starting playback also reveals the button if it was hidden.
      setVisibility(View.VISIBLE);
      LoadImageUtils.loadImageDrawable(playingIv, R.drawable.music_button_process);
      Media media = audioServiceController.getCurrentMedia();
      musicPi.setProgressCompat(0, true);
      LoadImageUtils.loadImageNoPlaceHolder(musicIv, media.getPictureUrl());
    }

    @Override
    public void playFinish() {
        // The pause icon is set for every media type; only type 3 then refreshes the ring to its
        // final position.
        playingIv.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.music_button_pause, null));
        Media media = audioServiceController.getCurrentMedia();
        if (media == null) return;
        if (media.getType() != 3) {
            return;
        }
        updateButtonProcess();
    }

    /**
     * Buffering events leave the button unchanged.
     */
    @Override
    public void updateBuffer(int percent) {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }
}
