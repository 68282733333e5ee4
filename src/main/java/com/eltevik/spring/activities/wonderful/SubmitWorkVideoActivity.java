/*
 * Lets the user preview a chosen video, extracts a cover frame, and uploads the video before
 * submitting it as a work entry. One of the three static open overloads puts the extras, and
 * onCreate resolves path, filePath and mVideoBean from them. It then calls initView to build the
 * player and getVideoFrame to save a frame and enable the submit button. A click on the button
 * either transcodes a large video first, with the save callbacks below taking over, or goes
 * straight to uploadVideo, which uploads the file and then submits the JSON built by buildParams.
 * The static isFromVivo flag is shared between the open overloads and uploadVideo.
 */
package com.eltevik.spring.activities.wonderful;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.VideoBean;
import com.eltevik.spring.bean.WonderfulItemEntity;
import com.eltevik.spring.common.Constants;
import com.eltevik.spring.nets.RequestDataManager;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.RecordSettings;
import com.eltevik.spring.utils.ReleaseVideoUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.DialogUtil;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.widget.component.CompleteView;
import com.eltevik.spring.widget.component.ErrorView;
import com.eltevik.spring.widget.component.GestureView;
import com.eltevik.spring.widget.component.PrepareView;
import com.eltevik.spring.widget.component.TitleView;
import com.eltevik.spring.widget.component.VodControlView;
import com.eltevik.spring.widget.controller.StandardVideoController;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTranscoder;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import java8.util.Optional;

public class SubmitWorkVideoActivity extends SubmitWorkBaseActivity implements View.OnClickListener, PLVideoSaveListener {
  private static final String TAG = "SubmitWorkVideoActivity";
  /**
   * Extra keys; when VIDEO_BEAN is present, onCreate takes the path from the bean and ignores the
   * "path" and "filePath" extras.
   */
  public static final String WONDERFUL_ENTITY = "wonderfulEntity";
  public static final String VIDEO_BEAN = "VideoBean";
  /**
   * Set only when frame extraction returns a non-empty path.
   */
  private String videoFramePath;
  private VideoView mVideoView;
  private ImageView mDeleteIv;
  private VideoBean mVideoBean;
  private StandardVideoController controller;
  private ImageView thumb;
  private String filePath;
  /**
   * Drives playback, frame extraction and upload path lookup; onSaveVideoSuccess replaces it with
   * the transcoder output.
   */
  private Uri path;
  /**
   * Read by uploadVideo only when the manufacturer check and isFromVivo both hold.
   */
  private Uri uriFilePathpath;

  /**
   * Static, so it keeps the value set by whichever open overload ran last; uploadVideo clears it
   * whenever the manufacturer check fails.
   */
  public static boolean isFromVivo = false;

  public static void open(WonderfulItemEntity entity, Uri uri, Uri uriFilePath) {
    isFromVivo = true;
    Bundle bundle = new Bundle();
    bundle.putParcelable(WONDERFUL_ENTITY, entity);
    bundle.putParcelable("path", uri);
    bundle.putParcelable("uriFilePath", uriFilePath);
    ActivityUtils.startActivity(bundle, SubmitWorkVideoActivity.class);
  }

  /**
   * Local path handed to the upload; resolved in uploadVideo and falling back to filePath.
   */
  public String filePathByUri;

  /**
   * filePath may be null here, in which case onCreate resolves it from the Uri.
   */
  public static void open(WonderfulItemEntity entity, Uri uri, String filePath) {
    isFromVivo = false;
    Bundle bundle = new Bundle();
    bundle.putParcelable(WONDERFUL_ENTITY, entity);
    bundle.putParcelable("path", uri);
    bundle.putString("filePath", filePath);
    ActivityUtils.startActivity(bundle, SubmitWorkVideoActivity.class);
  }

  public static void open(WonderfulItemEntity entity, VideoBean bean) {
    isFromVivo = false;
    Bundle bundle = new Bundle();
    bundle.putParcelable(WONDERFUL_ENTITY, entity);
    bundle.putParcelable(VIDEO_BEAN, bean);
    ActivityUtils.startActivity(bundle, SubmitWorkVideoActivity.class);
  }

  @SuppressLint("CheckResult")
  private void getVideoFrame() {
    final Dialog dialog = DialogUtil.customLoadingDialog(this, "正在加载");
    dialog.show();
    Optional.ofNullable(path)//获取视频路径
        .ifPresentOrElse(uril -> Observable.just(path).subscribeOn(Schedulers.io())
            .map(new Function<Uri, String>() {

              @Override
              public String apply(Uri path) throws Throwable {
                //缓存至本地
                FileUtils.createOrExistsDir(Constants.SAVE_REAL_PATH);
                // Named by the current millisecond time, so repeated extractions do not overwrite
                // each other.
                File file = new File(Constants.SAVE_REAL_PATH, System.currentTimeMillis() + ".jpg");
                MediaMetadataRetriever media = null;
                try {
                  media = new MediaMetadataRetriever();
                  media.setDataSource(SubmitWorkVideoActivity.this, path);
                  Bitmap srcBitmap = media.getFrameAtTime();
                  try (FileOutputStream out = new FileOutputStream(file)) {
                    srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                  }
                } catch (Exception e) {
                  ToastUtils.showCustomeShortToast("压缩文件失败!! 获取文件封面失败");
                  e.printStackTrace();
                  // An empty string marks failure, and the subscriber then skips setting the cover
                  // and enabling btn.
                  return "";
                } finally {
                  if (media != null) {
                    media.release();
                  }
                }
                return file.getAbsolutePath();
              }
            }).observeOn(AndroidSchedulers.mainThread())//主线
            .compose(this.<String>bindToLifecycle()).subscribe(new Consumer<String>() {
              @Override
              public void accept(String url) {
                // Only a successful extraction sets the cover and enables the submit button; the
                // dialog is dismissed either way.
                if (!TextUtils.isEmpty(url)) {
                  videoFramePath = url;
                  LoadImageUtils.loadLocalImage(thumb, url, R.drawable.default_activity1);
                  btn.setEnabled(true);
                }
                dialog.dismiss();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                ToastUtils.showCustomeShortToast(throwable.toString());
              }
            }),
            //获取视频失败
            new Runnable() {
              @Override
              public void run() {
                finish();
                ToastUtils.showCustomeShortToast("视频地址为空");
              }
            });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without extras nothing is resolved, and neither initView nor getVideoFrame runs.
    if (getIntent().getExtras() == null) {
      return;
    }
   mVideoBean = getIntent().getExtras().getParcelable(VIDEO_BEAN);
   // Non-null only when the first open overload was used.
   uriFilePathpath = (Uri) getIntent().getExtras().getParcelable("uriFilePath");


    if (mVideoBean != null) {
      filePath = mVideoBean.getPath();
      // With a VideoBean, the preview and upload Uri come from its file path.
      path = AndPermission.getFileUri(this, new File(filePath));
    } else {
      path = (Uri) getIntent().getExtras().getParcelable("path");
      filePath = getIntent().getExtras().getString("filePath");
      // The second open overload may pass a null file path, so it is resolved from the Uri.
      if (filePath == null) {
        filePath = com.eltevik.spring.utils.tool.FileUtils.getFilePathByUri(this, path);
      }
      // The size and duration that the submit sends are read from the file itself.
      PLMediaFile mediaFile = new PLMediaFile(filePath);
      // Duration is cast from long milliseconds to int, and the third constructor argument is
      // fixed at 0.
      mVideoBean = new VideoBean(filePath, (int) mediaFile.getDurationMs(), 0, mediaFile.getVideoWidth(), mediaFile.getVideoHeight());
      mediaFile.release();
    }

    // initView must run first because getVideoFrame's subscriber loads the cover into thumb, which
    // initView assigns.
    initView();
    getVideoFrame();

  }

  private void initView() {
    mVideoView = findViewById(R.id.video_player);
    mDeleteIv = findViewById(R.id.deleteIv);
    mDeleteIv.setOnClickListener(this);
    // Playback uses the string form of path, which must be non-null here.
    mVideoView.setUrl(path.toString());
    controller = new StandardVideoController(this);
    PrepareView prepareView = new PrepareView(this);//准备播放界面
    // The cover image of the prepare view; getVideoFrame fills it with the extracted frame.
    thumb = prepareView.findViewById(R.id.thumb);
    controller.addControlComponent(prepareView);
    controller.setEnableOrientation(true);
    controller.addControlComponent(new CompleteView(this));//自动完成播放界面
    //实例化错误界面
    controller.addControlComponent(new ErrorView(this));
    TitleView titleView = new TitleView(this);//标题界面
    controller.addControlComponent(titleView);
    VodControlView vodControlView = new VodControlView(this);//底部播放器
    controller.addControlComponent(vodControlView);
    GestureView gestureControlView = new GestureView(this);//手势界面
    controller.addControlComponent(gestureControlView);
    controller.setCanChangePosition(true);
    mVideoView.setVideoController(controller);
  }


  @OnClick(R.id.btn)
  @Override
  public void onViewClicked() {
    // The dialog stays up through transcoding and upload; the save failure and cancel callbacks
    // dismiss it.
    dialog.show();
    PLMediaFile fileInfo = new PLMediaFile(filePath);
    int srcVideoBitrate = fileInfo.getVideoBitrate();
    int srcVideoWidth = fileInfo.getVideoWidth();
    // Transcoding happens only when the bitrate exceeds level 6 of the encoding array and the
    // width exceeds 720; otherwise the original file is uploaded.
    if (srcVideoBitrate > RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6] && srcVideoWidth > 720) {
      Log.d("qqqqqq", "上传压缩中");

      int desWidth = 720;
      // Keeps the aspect ratio with integer division, e.g. 1920x1080 gives 1080*720/1920 = 405, so
      // the output is 720x405.
      int desHeight = fileInfo.getVideoHeight() * desWidth / srcVideoWidth;
      PLShortVideoTranscoder mShortVideoTranscoder = new PLShortVideoTranscoder(this.getApplicationContext(), filePath,
          RecordSettings.VIDEO_STORAGE_DIR + "/" + DateUtil.getCurrent() + "_" + "transcoder.mp4");
      // This activity is the save listener, so a successful transcode continues in
      // onSaveVideoSuccess.
      final boolean res = mShortVideoTranscoder.transcode(desWidth, desHeight, RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[6], this);
      // Dismissing the dialog cancels a started transcode, which then reports through
      // onSaveVideoCanceled.
      dialog.setOnDismissListener(dialog1 -> {
        if (res) {
          mShortVideoTranscoder.cancelTranscode();
        }
      });
    } else {
      uploadVideo();
    }
  }


  @SuppressLint("CheckResult")
  private void uploadVideo() {
    String manufacturer = Build.MANUFACTURER;
    // For that manufacturer, when opened through the first overload, the path is resolved from the
    // alternate Uri; every other case uses path and clears the flag.
    if (manufacturer != null && manufacturer.equals("vivo") && isFromVivo) {
      //vivo手机 并且 拿到的是uri
      filePathByUri = com.eltevik.spring.utils.tool.FileUtils.getFilePathByUri(this, uriFilePathpath);

    } else {
      filePathByUri = com.eltevik.spring.utils.tool.FileUtils.getFilePathByUri(this, path);
      isFromVivo = false;
    }

    // Uri resolution can return null, so the known file path is used instead.
    if (filePathByUri == null) {
      filePathByUri = filePath;
    }

    // The upload emits a key, and flatMap turns it into the submit request whose params embed that
    // key.
    execute(RequestDataManager.getInstance()
        .uploadSingleFileToHuaWei(filePathByUri)
        .subscribeOn(Schedulers.io())
        .flatMap(s -> submit(buildParams(s))));
  }

  /**
   * Fills the object from the uploaded key and mVideoBean; on a JSON error it returns whatever
   * fields were already set.
   */
  private String buildParams(String key) {
    JSONObject object = new JSONObject();
    try {
      ReleaseVideoUtils.getVideo(object, key, null, mVideoBean);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return object.toString();
  }

  @Override
  public void onClick(View v) {
    int i = v.getId();
    // The delete icon abandons the submission with a prompt to choose a video.
    if (i == R.id.deleteIv) {
      ToastUtils.showCustomeShortToast("请选择视频内容");
      finish();

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    mVideoView.resume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mVideoView.release();
  }

  @Override
  public void onBackPressed() {
    // The player handles back first, for example when leaving fullscreen; only otherwise is
    // RESULT_OK set and the activity closed.
    if (!mVideoView.onBackPressed()) {
      setResult(RESULT_OK);
      super.onBackPressed();
    }
  }

  @Override
  protected int getChildContentView() {
    return R.layout.activity_submit_work_video;
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }


  /**
   * 下面是视频压缩的回调以及上传
   */
  @Override
  public void onSaveVideoSuccess(String s) {
    // Both Uris point to the transcoded file, so uploadVideo resolves it whichever branch it
    // takes.
    path = Uri.parse(s);
    uriFilePathpath = Uri.parse(s);
    uploadVideo();
  }

  @Override
  public void onSaveVideoFailed(int i) {
    // On failure the dialog closes, a retry toast is shown, and btn becomes clickable again.
    dialog.dismiss();
    ToastUtils.showShort("话题发布失败，请重试");
    btn.setClickable(true);
  }

  @Override
  public void onSaveVideoCanceled() {
    dialog.dismiss();
    btn.setClickable(true);
  }

  @Override
  public void onProgressUpdate(float v) {
  }


}
