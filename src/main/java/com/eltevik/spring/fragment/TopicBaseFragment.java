/*
 * Base fragment for a topic list that builds a pull-to-refresh list in initView and opens a bottom
 * dialog from the floating button to start text, picture, voice, video, column, live or activity
 * publishing screens. Those screens come back through onActivityResult, which on RESULT_OK calls
 * the refreshChild hook, scrolls to the top and triggers a delayed refresh. The fragment registers
 * with EventBus in onCreateView and unregisters in onDestroyView. The simpleName field gates the
 * video record and trim events so they act only after this instance's own selectVideo call. Inline
 * audio for list items plays through a single IjkMediaPlayer plus a frame animation on the tapped
 * icon, and pausing, hiding or destroying the view stops it.
 */
package com.eltevik.spring.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.classic.common.MultipleStatusView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eltevik.spring.utils.blankj.PermissionUtils;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ReleaseTopicActivity;
import com.eltevik.spring.activities.SelectColumnActivity;
import com.eltevik.spring.activities.SelectLiveActivity;
import com.eltevik.spring.activities.TopicDetailActivity;
import com.eltevik.spring.activities.account.LoginActivity;
import com.eltevik.spring.activities.topic.SelectActActivity;
import com.eltevik.spring.activities.video.VideoRecordActivity;
import com.eltevik.spring.activities.video.VideoTrimActivity;
import com.eltevik.spring.adapter.TopicAdapter;
import com.eltevik.spring.bean.TopicEntity;
import com.eltevik.spring.bean.TopicRefreshEvent;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.events.VideoRecordEvent;
import com.eltevik.spring.events.VideoRecordFinishEvent;
import com.eltevik.spring.events.VideoTrimEvent;
import com.eltevik.spring.events.VideoTrimFinishEvent;
import com.eltevik.spring.fragment.core.LazyAndroidXFragment;
import com.eltevik.spring.mediaplayer.SpringAudioServiceController;
import com.eltevik.spring.photo.presenter.ImagePickerConfig;
import com.eltevik.spring.photo.presenter.WeChatPresenter;
import com.eltevik.spring.photo.presenter.WeChatVideoPresenter;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.MyTopicListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.utils.PPermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class TopicBaseFragment extends LazyAndroidXFragment implements View.OnClickListener {

  protected SmartRefreshLayout mSmartRefreshLayout;
  public MultipleStatusView mMultipleStatusView;
  protected String mTimetamp;
  protected FloatingActionButton mReleasleTopic;
  protected MyTopicListView mListView;
  protected TextView mTvUpdateInfo;
  protected ImageView mIvRedPoint;
  protected FrameLayout mFrameLayoutBottom;
  private LinearLayout mLlEditTopic;
  protected TopicAdapter mTopicAdapter;
  protected int mNewMessageNumber;
  // 关注的标识
  private boolean isAttentionFragment;
  /**
   * Results with this code, or with codes 2 and 4, refresh the list when they come back with
   * RESULT_OK.
   */
  private final int REQUEST_CODE_TEXT_TOPIC = 1;
  public static final int REQUEST_CODE_PIC_TOPIC = 2;
  private static final int REQUEST_CODE_PIC_SELECT = 3;
  public static final int REQUEST_CODE_VOICE_TOPIC = 4;
  private static final int REQUEST_CODE_VIDEO_TOPIC = 5;
  public static final int REQUEST_CODE_VIDEO_SELECT = 6;
  public static final int REQUEST_CODE_COLUMN_SELECT = 7;
  public static final int REQUEST_CODE_COLUMN_TOPIC = 8;
  public static final int REQUEST_CODE_LIVE_SELECT = 18;
  public static final int REQUEST_CODE_LIVE_TOPIC = 19;
  public static final int REQUEST_CODE_ACT_SELECT = 21;
  public static final int REQUEST_CODE_ACT_TOPIC = 20;
  public static final int REQUEST_CODE_VIDEO_FRAME = 22;
  public static final int REQUEST_CODE_SOUND_SELECT = 17;
  public static final int REQUEST_CODE_SOUND_TOPIC = 16;
  /**
   * Built lazily on the first showWriteTopicDialog call and reused on every later call.
   */
  private Dialog mDialog;
  /**
   * Holds the one frame animation currently running; startAni stops it before taking the new
   * icon's background, and stopAni clears it.
   */
  private AnimationDrawable animationDrawable;
  /**
   * The single audio player for the list; it is null when nothing is loaded, after a failed start,
   * after completion, and after stopAudioPlay.
   */
  private IjkMediaPlayer mIjkMediaPlayer;
  /**
   * Adapter index of the item whose audio was last started; onPause uses it to reset that item's
   * playing flag.
   */
  private int mAudioPlayPosition;
  private Handler mHandler;

  private String mUserID ;
  /**
   * Registering here and unregistering in onDestroyView keeps exactly one registration per view,
   * since EventBus rejects registering the same subscriber twice.
   */
  @Override public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                                     Bundle savedInstanceState) {
    EventBus.getDefault().register(this);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * Assumes mView was already inflated by the base class from getLayoutResId; every lookup except
   * the red point searches that view.
   */
  @Override protected void initView() {
    mUserID  = LoginUserUtil.getLoginUser().getUser_id() ;
    mMultipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multiple_status_view_small);
    mFrameLayoutBottom = (FrameLayout) mView.findViewById(R.id.fragment_bottomControl);
    // Looked up in the host activity's layout rather than the fragment's, so it is null when the
    // activity has no such view.
    mIvRedPoint = (ImageView) this.getActivity().findViewById(R.id.iv_red_point);
    mTvUpdateInfo = (TextView) mView.findViewById(R.id.tv_anchor_topic_point);
    mListView = (MyTopicListView) mView.findViewById(R.id.lv_lazy);

    mSmartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.pull_refresh_list);
    mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

      }
    });
    mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {

      }
    });
    mReleasleTopic =  mView.findViewById(R.id.iv_release_topic);
    mReleasleTopic.setOnClickListener(this);
    // Registration in onCreateView already delivered any sticky refresh, but onTopicRefreshEvent
    // ignored it while the refresh layout was null and left it in the bus; replaying it here, once
    // the layout is bound, lets the pending refresh run.
    TopicRefreshEvent stickyRefresh = EventBus.getDefault().getStickyEvent(TopicRefreshEvent.class);
    if (stickyRefresh != null) {
      onTopicRefreshEvent(stickyRefresh);
    }

    // The adapter survives view recreation, so list data is kept when the view is rebuilt; it
    // starts with no data and receives the delete callback and the audio listener.
    if (mTopicAdapter == null) {
      mTopicAdapter = new TopicAdapter(mView.getContext(), null , callbackResult , playListener);
    }
    mListView.setAdapter(mTopicAdapter);

    mListView.setOnItemClickListener((parent, view, position, id) -> {

      // In attention mode the click position is one ahead of the adapter index, so position 3
      // opens item 2; position 0 is left as it is.
      if (isAttentionFragment && position > 0){
        position = position - 1 ;
      }
      Intent intent = new Intent(view.getContext(), TopicDetailActivity.class);
      TopicEntity itemTopic = mTopicAdapter.getItem(position);
      // The detail screen gets -1 unless the clicked item is the one whose audio is loaded and
      // flagged "1"; if that player is actually playing, it gets the current position in
      // milliseconds, e.g. "12500" becomes 12500.
      String positionAudio ="-1" ;
      if (mIjkMediaPlayer != null && !TextUtils.isEmpty(itemTopic.getFSoundContent())
              && "1".equals(itemTopic.getPlaying())) {
         if (mIjkMediaPlayer.isPlaying()){
           positionAudio =(int) mIjkMediaPlayer.getCurrentPosition() +"";
         }
      }else {
         mTopicAdapter.replayBottomSound();
      }
      // Pauses playback and clears the playing flag before leaving, so the list does not keep
      // playing behind the detail screen.
      stopMediaPlay(itemTopic);
      String itemTopicId = itemTopic.getFId();
      intent.putExtra("topic_bean" , itemTopic);
      // positionAudio is either "-1" or the text of an int, so parseInt cannot fail here.
      intent.putExtra("andioPos" , Integer.parseInt(positionAudio));
      intent.putExtra("topicid", itemTopicId);
      intent.putExtra("columnid", "");
      startActivity(intent);
    });
  }

  protected int getLayoutResId() {
    return R.layout.fragment_anchor_moments;
  }



  /**
   * Changes how click positions map to adapter items, so it must be set before the user taps the
   * list.
   */
  public void setAttentionFragment(boolean attentionFragment) {
    isAttentionFragment = attentionFragment;
  }

  /**
   * Ignores anything other than RESULT_OK. Codes 1, 2, 4, 7, 16, 17, 18 and 21 all trigger
   * refreshChild, a jump to the top and a refresh after 400 ms. Code 6 forwards the chosen video
   * to the release screen under code 2, so a successful post returns here as code 2 and refreshes.
   * Codes 8, 19, 20 and 22 cause no action.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_TEXT_TOPIC ||
              requestCode == TopicBaseFragment.REQUEST_CODE_PIC_TOPIC ||
              requestCode == TopicBaseFragment.REQUEST_CODE_VOICE_TOPIC) {
        refreshChild();
        mListView.setSelection(0);
        mSmartRefreshLayout.autoRefresh(400);
      } else if (requestCode == TopicBaseFragment.REQUEST_CODE_VIDEO_SELECT) {
        // 从本地选择完视频和面封之后
        if(data != null){
          // Both the trim screen and the record screen are started with code 6, so the VideoBean
          // arrives under Constants.CHECK_VIDEO from either one.
          VideoBean videoBean = data.getParcelableExtra(Constants.CHECK_VIDEO);
          Intent intent = new Intent(getContext(), ReleaseTopicActivity.class);
          intent.putExtra("fColumnId","");
          intent.putExtra("fCommunityId","");
          intent.putExtra("check_video" , videoBean);
          startActivityForResult(intent ,TopicBaseFragment.REQUEST_CODE_PIC_TOPIC);
        }
      } else if (requestCode == TopicBaseFragment.REQUEST_CODE_SOUND_TOPIC
              || requestCode == TopicBaseFragment.REQUEST_CODE_SOUND_SELECT
              || requestCode == TopicBaseFragment.REQUEST_CODE_LIVE_SELECT ||
              requestCode == TopicBaseFragment.REQUEST_CODE_ACT_SELECT) {
        refreshChild();
        mListView.setSelection(0);
        mSmartRefreshLayout.autoRefresh(400);
      } else if(requestCode == TopicBaseFragment.REQUEST_CODE_COLUMN_SELECT){
        refreshChild();
        mListView.setSelection(0);
        mSmartRefreshLayout.autoRefresh(400);
      }
    }
  }

  /**
   * Handles both the floating button and every row of the release dialog; each dialog action
   * starts its screen and then dismisses the dialog.
   */
  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.iv_release_topic:
        // A user who still needs to log in is sent to the login screen, and the dialog is not
        // shown.
        if (LoginUserUtil.getLoginUser().isNeedLogin()){
          LoginActivity.open();
          return;
        }
         showWriteTopicDialog();
        break;
      case R.id.tv_release_text:
        {
          Intent intent = new Intent(v.getContext(), ReleaseTopicActivity.class);
          intent.putExtra("fColumnId", "");
          intent.putExtra("fCommunityId", "");
          intent.putExtra("topic_type", "TEXT_TOPIC");
          startActivityForResult(intent, REQUEST_CODE_TEXT_TOPIC);
          dismissDialog();
        }
        break;
      case R.id.tv_release_pic:
        {
          // Photo picking reports back through its own completion listener, not through
          // onActivityResult.
          selectPhoto();
          dismissDialog();
        }
        break;
      case R.id.tv_release_voice:
        {
          Intent intent = new Intent(v.getContext(), ReleaseTopicActivity.class);
          intent.putExtra("fColumnId", "");
          intent.putExtra("fCommunityId", "");
          intent.putExtra("topic_type", "voice");
          startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_VOICE_TOPIC);
          dismissDialog();
        }
        break;
      case R.id.tv_release_video:
        {
          // Video picking continues through the EventBus subscriptions below, which are gated by
          // simpleName.
          selectVideo();
          dismissDialog();
        }
        break;
      case R.id.tv_release_column:
        {
          // 专栏
          Intent intent = new Intent(v.getContext(), SelectColumnActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("community_id", "");
          intent.putExtras(bundle);
          startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_COLUMN_SELECT);
          dismissDialog();
        }
        break;
      case R.id.tv_release_live:
        {
          Intent intent = new Intent(v.getContext(), SelectLiveActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("community_id", "");
          bundle.putInt("RELEASE_TYPE", 0);
          intent.putExtras(bundle);
          startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_LIVE_SELECT);
          dismissDialog();
        }
        break;
      case R.id.tv_release_act:
        {
          // 活动
          Intent intent = new Intent(v.getContext(), SelectActActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("community_id", "");
          intent.putExtras(bundle);
          startActivityForResult(intent, TopicBaseFragment.REQUEST_CODE_ACT_SELECT);
          dismissDialog();
        }
        break;
      case R.id.release_topic_cancel:
        dismissDialog();
        break;
      default:
        break;
    }

  }
  /**
   * Camera callback from the picker, captured from VideoRecordEvent; recordFinishRecord reports
   * back through it.
   */
  private ICameraExecutor iCameraExecutor;
  /**
   * Picker activity taken from the record or trim events; it hosts the permission-settings prompt
   * and is finished by recordFinishTrim.
   */
  private Activity videoSelectActivity;
  public static final int REQ_CAMERA = 1431;

  /**
   * Acts only when simpleName matches this class, which means after selectVideo on this instance.
   * Recording needs both camera and microphone, so if either is missing both are requested.
   * Otherwise the recorder opens directly with code 6.
   */
  @Subscribe
  public void event(VideoRecordEvent event) {
    if (this.getClass().getSimpleName().equals(simpleName)) {
      videoSelectActivity = event.getActivity();
      iCameraExecutor = event.getTakePhoto();
      if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
              != PackageManager.PERMISSION_GRANTED
              || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
              != PackageManager.PERMISSION_GRANTED) {
        requestPermissions(new String[] {
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        }, REQ_CAMERA);
      } else {
        startActivityForResult(new Intent(requireContext(), VideoRecordActivity.class),
                REQUEST_CODE_VIDEO_SELECT);
      }
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
    // When every permission is granted the recording screen opens; otherwise the settings prompt
    // is shown on the picker activity taken from the event, only while it is still alive.
    if (requestCode == REQ_CAMERA) {
      if (PermissionUtils.isGranted(grantResults)) {
        startActivityForResult(new Intent(requireContext(), VideoRecordActivity.class),
                REQUEST_CODE_VIDEO_SELECT);
      } else if (videoSelectActivity != null && !videoSelectActivity.isDestroyed()) {
        PPermissionUtils.create(videoSelectActivity)
                .showSetPermissionDialog(getString(R.string.picker_str_camera_permission));
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Gives the picker an empty ImageItem through its camera executor, then clears simpleName so
   * later select events are ignored until selectVideo runs again.
   */
  @Subscribe public void recordFinishRecord(VideoRecordFinishEvent event) {
    if (iCameraExecutor != null) {
      iCameraExecutor.onTakePhotoResult(new ImageItem());
      simpleName = null;
    }
  }

  /**
   * Closes the picker activity once trimming has finished and clears the simpleName token.
   */
  @Subscribe public void recordFinishTrim(VideoTrimFinishEvent event) {
    if (videoSelectActivity != null) {
      videoSelectActivity.finish();
      simpleName = null;
    }
  }

  /**
   * Set to this class's simple name by selectVideo and cleared by cancel or by the finish events;
   * it is the gate for the record and select events.
   */
  private String simpleName;

  /**
   * Uses only the first selected item and builds a VideoBean from its path, its duration truncated
   * to int, 0, and its width and height. It then opens the trim screen with code 6, whose result
   * is forwarded to publishing in onActivityResult.
   */
  @Subscribe public void videoSelectFinishEvent(VideoTrimEvent event) {
    if (this.getClass().getSimpleName().equals(simpleName)) {
      ArrayList<ImageItem> selectedItems = event.getSelectedList();
      videoSelectActivity = event.getActivity();
      if (selectedItems.get(0) != null) {
        ImageItem item = selectedItems.get(0);
        VideoBean video = new VideoBean(item.getPath(), (int) item.duration, 0, item.width,
                item.height);
        Intent intent = new Intent(getContext(), VideoTrimActivity.class);
        intent.putExtra(Constants.CHECK_VIDEO, video);
        Bundle bundleJson = new Bundle();
        startActivityForResult(intent, REQUEST_CODE_VIDEO_SELECT);
      }
    }
  }

  /**
   * 主题删除的全局刷新通知
   * @param event
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onTopicRefreshEvent(TopicRefreshEvent event) {
    // Returning without removing the event keeps the sticky event in the bus, so initView can
    // replay it once the layout exists.
    if (mSmartRefreshLayout == null) {
      return;
    }
    if (event.isRefresh) {
      mSmartRefreshLayout.autoRefresh();
      // The sticky event is removed only after a refresh has actually started, so it is used once
      // and later registrations do not refresh again.
      EventBus.getDefault().removeStickyEvent(event);
    }
  }

  private void selectVideo() {
    // The token must be set before the picker opens, because the record and select events that
    // follow check it.
    simpleName = this.getClass().getSimpleName();
    // Allows a single video selection, with the camera tile shown. The completion callback does
    // nothing, because the outcome arrives through the EventBus subscriptions.
    ImagePicker.withMulti(new WeChatVideoPresenter())// 指定presenter
            .setMaxCount(1)
            .setColumnCount(4)
            .mimeTypes(ImagePickerConfig.getVideoTypes())// 可以设置视频/图片/视频和图片
            .setSelectMode(0)// 可以设置多选/单选
            .showCamera(true)// 可以设置显示相机
            .setVideoSinglePick(false)
            .pick(getActivity(), new OnImagePickCompleteListener2() {
              @Override
              public void onImagePickComplete(ArrayList<ImageItem> items) {
              }

              @Override public void onPickFailed(PickerError failureMsg) {
                // A cancel clears the token so that stray events are ignored. Any other failure
                // shows its message and keeps the token.
                if (PickerError.CANCEL.getCode() != failureMsg.getCode()) {
                  ToastUtils.showShort(failureMsg.getMessage());
                } else {
                  simpleName = null;
                }
              }
            });
  }

  /**
   * 选择照片并且进行发布动态操作
   */
  private void selectPhoto() {
    // Allows up to 9 items. A non-empty result goes straight to ReleaseTopicActivity.open, and a
    // cancel stays silent.
    ImagePicker.withMulti(new WeChatPresenter())// 指定presenter
            .setMaxCount(9)
            .setColumnCount(4)
            .setOriginal(true)
            .mimeTypes(ImagePickerConfig.getMimeTypes())// 可以设置视频/图片/视频和图片
            .setSelectMode(1)// 可以设置多选/单选
            .setDefaultOriginal(false)
            .showCamera(true)// 可以设置显示相机
            .setPreview(true)
            .pick(getActivity(), new OnImagePickCompleteListener2() {
              @Override
              public void onImagePickComplete(ArrayList<ImageItem> items) {
                if (items != null && items.size() > 0) {
                  ReleaseTopicActivity.open(TopicBaseFragment.this, items);
                }
              }

              @Override public void onPickFailed(PickerError failureMsg) {
                if (PickerError.CANCEL.getCode() != failureMsg.getCode()) {
                  ToastUtils.showShort(failureMsg.getMessage());
                }
              }
            });
  }


  /**
   * 显示写动态的对话框
   */
  private void showWriteTopicDialog() {
    // The dialog is created once, but the listeners are set again on every show; since they all
    // point to this fragment, doing so again has no further effect.
    if (mDialog == null) {
      mDialog = DialogUtil.customDialogWithLayout(mReleasleTopic.getContext(),
              R.layout.dialog_release_topic_type, Gravity.BOTTOM, true);
    }

    mDialog.show();

    mDialog.findViewById(R.id.tv_release_text).setOnClickListener(this);

    mDialog.findViewById(R.id.tv_release_pic).setOnClickListener(this);
    mDialog.findViewById(R.id.tv_release_voice).setOnClickListener(this);

    mDialog.findViewById(R.id.tv_release_video).setOnClickListener(this);
    mDialog.findViewById(R.id.tv_release_column).setOnClickListener(this);
    mDialog.findViewById(R.id.tv_release_live).setOnClickListener(this);
    mDialog.findViewById(R.id.tv_release_act).setOnClickListener(this);
    mDialog.findViewById(R.id.tv_release_music).setOnClickListener(this);
    mDialog.findViewById(R.id.release_topic_cancel).setOnClickListener(this);

  }

  /**
   * 隐藏弹层
   */
  private void dismissDialog() {
    if (mDialog != null) mDialog.dismiss();
  }

  /**
   * Does nothing here; onActivityResult calls it before scrolling to the top and auto-refreshing,
   * so an override runs first.
   */
  public void refreshChild() {

  };


  //播放音频
  TopicAdapter.onSoundPlayListener playListener = new TopicAdapter.onSoundPlayListener() {
    @Override
    public void onAudioPlay(int position, ImageView view, boolean isSelected, TopicEntity entity) {
      Log.d("qqqqqqq", isSelected+"过来了onAudioPlay==" + position);
      // Selecting an item pauses the shared audio service if it is playing, then loads this item.
      // Deselecting resets the item's flag to "0" and pauses playback.
      if (isSelected) {
        SpringAudioServiceController springAudioServiceController =  SpringAudioServiceController.getInstance();
        if (springAudioServiceController.isPlaying()){
          springAudioServiceController.pause();
        }
        mAudioPlayPosition = position ;
        startPlayAudio(position , entity);
        // startMediaPlay leaves the field null when loading threw an exception, so the animation
        // and the "1" flag are applied only to a player that exists.
        if (mIjkMediaPlayer == null) {
          return;
        }
        startAni(view);
        mTopicAdapter.getItem(position).setPlaying("1");
        // When the clip finishes, the flag is reset and the player is released and nulled, so the
        // next tap builds a fresh player.
        mIjkMediaPlayer.setOnCompletionListener(iMediaPlayer -> {
          stopMediaPlay(entity);
          mTopicAdapter.getItem(position).setPlaying("0");
          mIjkMediaPlayer.release();
          mIjkMediaPlayer = null;
        });
      }else {
        mTopicAdapter.getItem(position).setPlaying("0");
        stopMediaPlay(entity);
      }
    }

    @Override
    public void onVideoStart(int position) {

    }

    // Passes null so playback pauses and the animation stops, while the items' playing flags stay
    // as they are.
    @Override
    public void onAudioStop() {
      Log.d("qqqqqqq", "过来了onAudioStop==");
      stopMediaPlay(null);
    }

    @Override
    public void onSoundPlay(int position, View view, boolean isSelected) {

    }
  };

  /**
   * The object must be a TopicEntity; anything else makes the cast throw ClassCastException.
   * Stopping first resets whichever item was flagged as playing.
   */
  public void startPlayAudio(int position ,Object o) {
    TopicEntity topic = (TopicEntity) o;
    stopMediaPlay(topic);
    startMediaPlay(topic);
  }


  /**
   * 播放语音
   *
   */
  public void startMediaPlay(TopicEntity topic) {
    // Each call discards the previous player and builds a new one for the topic's sound URL,
    // sending the CDN headers from Constants. Any of the three caught exceptions releases the new
    // player and sets the field back to null.
    try {
      //播放音频文件
      if (mIjkMediaPlayer != null) {
        mIjkMediaPlayer.release();
      }
      mIjkMediaPlayer = new IjkMediaPlayer();
      mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", "player.example");
      mIjkMediaPlayer.setDataSource(topic.getFSoundContent(), Constants.getHuaWeiCDNHeaderMap());
      //装载流媒体中的信息
      mIjkMediaPlayer.prepareAsync();
      //开始或恢复播放

      mIjkMediaPlayer.start();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      releaseFailedPlayer();
    } catch (IllegalStateException e) {
      e.printStackTrace();
      releaseFailedPlayer();
    } catch (IOException e) {
      e.printStackTrace();
      releaseFailedPlayer();
    }
  }

  /**
   * Leaves the field null so callers such as onAudioPlay can tell that starting failed.
   */
  private void releaseFailedPlayer() {
    if (mIjkMediaPlayer != null) {
      mIjkMediaPlayer.release();
      mIjkMediaPlayer = null;
    }
  }

  /**
   * 停止播放语音
   */
  public void stopMediaPlay(TopicEntity topic) {
    // Only pauses the player and keeps it, so a later start or release still has an instance to
    // work on.
    if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
      mIjkMediaPlayer.pause();
    }
    stopAni();

    // The topic acts only as a switch: when it is non-null, the first item flagged "1" is reset.
    // For example, flags 0,1,0 reset item 1 and notify once. The scan stops at the first null
    // entry.
    if (topic == null) {
      return;
    }
    List<TopicEntity> listData = mTopicAdapter.getCommonData();
    if (listData != null && listData.size()> 0) {
      for (int i = 0; i < listData.size(); i++) {
        TopicEntity item = listData.get(i);
        if (item == null) return;
        if ("1".equals(item.getPlaying())) {
          item.setPlaying("0");
         mTopicAdapter.notifyDataSetChanged();
          break;
        }
      }
    }
  }

  //播放动画
  public void startAni(ImageView ivPlay) {
    // Clears the foreground image so the frame animation set as the background can be seen. The
    // frame_play_voice drawable must be an animation list, or the cast below throws.
    ivPlay.setImageResource(0);
    ivPlay.setBackgroundResource(R.drawable.frame_play_voice);
    if (animationDrawable != null) {
      animationDrawable.stop();
      animationDrawable = null;
    }
    animationDrawable = (AnimationDrawable) ivPlay.getBackground();
    if (!animationDrawable.isRunning()) {
      animationDrawable.start();
    }
  }

  /**
   * Selects frame 0 before stopping, so the icon rests on its first frame rather than on whatever
   * frame was showing.
   */
  public void stopAni() {
    if (animationDrawable != null) {
      animationDrawable.selectDrawable(0);
      animationDrawable.stop();
      animationDrawable = null;
    }
  }

  /**
   * Pauses only a player that is actually playing. It resets the flag at mAudioPlayPosition but
   * keeps the player for later reuse.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
      mTopicAdapter.getItem(mAudioPlayPosition).setPlaying("0");
      mIjkMediaPlayer.pause();
      stopAni();
    }
  }

  /**
   * Only the delete callback acts. It removes the entity from the adapter's own data list,
   * matching by equals, and redraws the list.
   */
  TopicDialogFragment.IReceiveResult callbackResult = new TopicDialogFragment.IReceiveResult() {
    @Override
    public void onReceiveTopResult(TopicEntity topicEntity, boolean isCheck) {

    }

    @Override
    public void onReceiveDelResult(TopicEntity topicEntity, boolean isCheck) {
      List<TopicEntity> topics = mTopicAdapter.getCommonData();
      if (topics.contains(topicEntity)){
        boolean remove = topics.remove(topicEntity);
        if (remove) {
          topics.size();
        }
        mTopicAdapter.notifyDataSetChanged();
      }
    }

    @Override
    public void onSetToggleResult(TopicEntity topicEntity, boolean isCheck, String commentType) {

    }

    @Override
    public void onSetLiveResult(TopicEntity topicEntity, boolean isCheck) {

    }
  };


  /**
   * Hiding the fragment fully releases the player, not just pauses it.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden){
      stopAudioPlay();
    }
  }

  /**
   * The unregister pairs with the register call in onCreateView, so a recreated view can register
   * again.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    stopAudioPlay();
   }

  /**
   * Stops, releases and nulls the player, and stops the animation only when a player existed. The
   * items' playing flags are not touched.
   */
  protected void stopAudioPlay() {
    if (mIjkMediaPlayer != null) {
       mIjkMediaPlayer.stop();
      mIjkMediaPlayer.release();
      mIjkMediaPlayer = null;
      stopAni();
    }
  }
}
