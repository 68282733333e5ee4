/*
 * Plays one video full screen from a URL, a thumbnail and a title passed in the launch bundle,
 * with the player's controller built from a fixed set of UI components. The activity registers
 * with EventBus in onCreate and unregisters in onDestroy. While registered, it handles a
 * PlayRemindEvent by pausing playback, showing a network warning and stopping delivery to other
 * subscribers. Playback pauses in onPause and the player is released in onDestroy.
 */
package com.eltevik.spring.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.views.MyVideoView;
import com.eltevik.spring.widget.component.CompleteView;
import com.eltevik.spring.widget.component.GestureView;
import com.eltevik.spring.widget.component.PrepareView;
import com.eltevik.spring.widget.component.TitleView;
import com.eltevik.spring.widget.component.TvErrorView;
import com.eltevik.spring.widget.component.VodControlView;
import com.eltevik.spring.widget.controller.StandardVideoController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SmallVideoActivity extends BaseActivity {
	public final static String SMALL_VIDEO_URL = "SMALL_VIDEO_URL";
	public final static String SMALL_VIDEO_THUMB = "SMALL_VIDEO_THUMB";
	public final static String SMALL_VIDEO_TITLE = "SMALL_VIDEO_TITLE";

	private MyVideoView mVideoView;
	private String mVideoUrl;
	private String mVideoThumb;
	private String mTitle;
	/**
	 * Kept as a field so the event handler can show its network warning.
	 */
	private PrepareView prepareView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration must come before showPlayRemind can receive events; onDestroy undoes it.
		EventBus.getDefault().register(this);

		setContentView(R.layout.activity_small_video);

		mVideoView = findViewById(R.id.small_video_player);

		Bundle bundle = getIntent().getExtras();
		// Without a bundle the URL, thumbnail and title stay null and are still passed on below.
		if (bundle != null) {
			mVideoUrl = bundle.getString(SMALL_VIDEO_URL);
			mVideoThumb = bundle.getString(SMALL_VIDEO_THUMB);
			mTitle = bundle.getString(SMALL_VIDEO_TITLE);
		}
		StandardVideoController controller = new StandardVideoController(this);
		// Turns off orientation switching on the controller.
		controller.setEnableOrientation(false);

		prepareView = new PrepareView(this);
		ImageView thumb = prepareView.findViewById(R.id.thumb);
		LoadImageUtils.loadImageNoPlaceHolder(thumb, mVideoThumb);
		controller.addControlComponent(prepareView);
		controller.addControlComponent(new CompleteView(this));
		controller.addControlComponent(new TvErrorView(this));
		TitleView titleView = new TitleView(this);
		controller.addControlComponent(titleView);
		controller.addControlComponent(new VodControlView(this));
		controller.addControlComponent(new GestureView(this));
		controller.setCanChangePosition(true);
		titleView.setTitle(mTitle);

		mVideoView.setVideoController(controller);
		mVideoView.setPlayUrl(mVideoUrl);
		// Playback starts as soon as the view is set up; there is no separate load step.
		mVideoView.start();
	}

	@Override
	protected void loadData(boolean isRefresh) {

	}


	/**
	 * The three values go under the keys that onCreate reads.
	 */
	public static void open(String videoUrl, String thumb, String title){
		Bundle bundle = new Bundle();
		bundle.putString(SMALL_VIDEO_URL, videoUrl);
		bundle.putString(SMALL_VIDEO_THUMB, thumb);
		bundle.putString(SMALL_VIDEO_TITLE, title);
		ActivityUtils.startActivity(bundle, SmallVideoActivity.class);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView != null){
			mVideoView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (mVideoView != null){
			mVideoView.release();
		}
	}

	/**
	 * Priority 6 lets this subscriber receive the event before lower-priority ones. Cancelling
	 * delivery then stops it from reaching them, which EventBus permits only in the posting
	 * thread, the default mode used here.
	 */
	@Subscribe(priority = 6)
	public void showPlayRemind(PlayRemindEvent event){
		mVideoView.pause();
		prepareView.showNetWarning();
		// Stores true under "useMobileDataPlay" in shared preferences each time the warning is
		// shown.
		SPUtils.getInstance().put("useMobileDataPlay", true);
		EventBus.getDefault().cancelEventDelivery(event);
	}
}
