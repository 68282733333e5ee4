/*
 * Runs background audio playback as a bound Android service and drives a single IJKMediaPlayer
 * through a few private methods: play, pause, stop, next and previous. Those methods are reached
 * from the IAudioService binder, from the broadcast receiver, from the call-state listener and
 * from the audio-focus listener. Player events come back through five listener objects handed to
 * every new player, and are fanned out to the IAudioServiceCallback clients held in mCallback.
 * Progress, buffer, toast, program-change and heartbeat work is queued on one Handler using the
 * int message codes. Shared flags (mPlayError, mPlayFinish, mPauseAudio, mHavePlaying,
 * show4GToast) carry state between these paths. On time ticks with no call active, the service
 * checks whether the live program has ended or the day has changed, and then refetches the station
 * list to rebuild the playlist.
 */
package com.eltevik.spring.mediaplayer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.Service;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.eltevik.mediaplayer.IAudioService;
import com.eltevik.mediaplayer.IAudioServiceCallback;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.ColumnEntity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.bean.RadioEntity;
import com.eltevik.spring.events.NoNetConnectEvent;
import com.eltevik.spring.events.PlayRemindEvent;
import com.eltevik.spring.events.PlayShowToastEvent;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.SPUtils;
import com.eltevik.spring.utils.tool.DateUtil;
import com.eltevik.spring.utils.tool.HttpUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.SharedPreferenceUtils;
import com.eltevik.spring.yiguan.UploadYiGuanTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * service 播放控制
 */

public class SpringAudioService extends Service {
    private static final String TAG = "SpringAudioService";

    /**
     * Message codes handled by AudioServiceHandler. SHOW_PROGRESS and UPLOAD_YI_GUAN re-post
     * themselves, so each runs as a loop until removed.
     */
    private static final int SHOW_PROGRESS = 0;
    private static final int SHOW_TOAST = 1;
    private static final int SHOW_SECOND_PROGRESS = 2;
    public static final int SAVE_LISTENING_SECONDS = 3;
    public static final int SHOW_PROGRAM_CHANGE = 4;
    private static final int UPLOAD_YI_GUAN = 5;
    public static final int CURRENT_ITEM = 1;
    public static final int PREVIOUS_ITEM = 2;
    public static final int NEXT_ITEM = 3;
    public static final String KEY_MOBILE_PLAY_ONCE = "this time allow mobile play";
    public static final String START_FROM_NOTIFICATION = "from_notification";

    /**
     * The only player instance. It is null until getCurrentMedia, updateRadioInformation or the
     * binder's loadMedia creates one, and loadMedia replaces it outright, so most methods check it
     * for null before use.
     */
    private IJKMediaPlayer ijkMediaPlayer = null;
    /**
     * Built once in onCreate by initNetDialog and reused by showNetDialog, which refuses to show
     * it a second time while it is visible.
     */
    private Dialog mNetDialog = null;
    /**
     * Gate for loadMediaList. It is false while a station-list request is in flight, so later time
     * ticks do not start a second request, and both onSuccess and onError set it back to true.
     */
    private boolean isTaskOver = true;

    /**
     * 上次播放暂停是否是被打断
     */
    private boolean mPauseAudio;
    /**
     * 通话期间置为true，通话结束后据此恢复播放
     */
    public boolean mHavePlaying = false;
    /**
     * 弹出4G网络提醒
     */
    private boolean show4GToast = false;

    /**
     * Ringing or off-hook only sets mHavePlaying. Returning to idle resumes playback only when
     * mPauseAudio is also set, which the audio-focus listener does when it pauses media that was
     * actually playing. Both flags are cleared after the resume so the next call starts from a
     * clean state.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mHavePlaying && mPauseAudio) {
                        // play(true) re-runs shouldPlay, so resuming after a call can still be
                        // refused for lack of network or for mobile data.
                        play(true);
                        mPauseAudio = false;
                        mHavePlaying = false;
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    mHavePlaying = true;
                    break;
            }
        }
    };

    /**
     * Handles remote-control, widget, phone, time-tick, connectivity and sleep broadcasts that are
     * registered in onCreate. Most actions map onto the same private playback methods the binder
     * uses.
     */
    private final BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            // Any broadcast that arrives while a call is ringing or active is dropped whole,
            // including time ticks, so live-program refreshes wait until the call ends.
            TelephonyManager telephonyManager = (TelephonyManager) SpringAudioService.this.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                return;
            }
            // A remote action with nothing loaded and nothing playing opens MainActivity, flagged
            // as started from the notification. Control still falls through to the chains below,
            // where the has-media checks make the play and pause branches do nothing.
            if (action.startsWith(ACTION_REMOTE_GENERIC) && !isPlaying() && !hasCurrentMedia()) {
                Intent iplay = new Intent(context, MainActivity.class);
                iplay.putExtra(SpringAudioService.START_FROM_NOTIFICATION, true);
                // NEW_TASK is required to start an activity from a non-activity context such as
                // this receiver.
                iplay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(iplay);
            }
            // The system sends TIME_TICK once a minute, and that is what drives
            // updateLiveProgram's end-of-program and new-day checks.
            if (action.equalsIgnoreCase(Intent.ACTION_TIME_TICK)) {
                LogUtils.d(TAG, "onReceive: 更新直播节目");
                updateLiveProgram();
            }
            // Both the mobile and Wi-Fi infos must be non-null. A connected mobile network with
            // the useMobileDataPlay preference switched off posts a non-sticky
            // PlayRemindEvent(false).
            if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    NetworkInfo mobNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (mobNetInfo != null && wifiInfo != null) {
                        if (mobNetInfo.isConnected() && !SPUtils.getInstance().getBoolean("useMobileDataPlay", true))
                            EventBus.getDefault().post(new PlayRemindEvent(false));
                    }
                }

            }
            // This is one if/else-if chain, so only one playback action runs per broadcast. The
            // later sleep-intent check stands apart from the chain and can still run.
            if (action.equalsIgnoreCase(Intent.ACTION_NEW_OUTGOING_CALL) || action.equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                if (isPlaying() && hasCurrentMedia())
                    pause();
            } else if (action.equalsIgnoreCase(ACTION_REMOTE_PLAY_PAUSE)) {
                if (isPlaying() && hasCurrentMedia())
                    pause();
                else if (!isPlaying() && hasCurrentMedia()) {
                    // Setting show4GToast lets the next shouldPlay call pass once on mobile data
                    // even when mobile playback is switched off. Only this toggle branch grants
                    // that pass; the plain Play action does not.
                    show4GToast = true;
                    play(true);
                }
            } else if (action.equalsIgnoreCase(ACTION_REMOTE_PLAY)) {
                if (!isPlaying() && hasCurrentMedia())
                    play(true);
            } else if (action.equalsIgnoreCase(ACTION_REMOTE_PAUSE)) {
                if (isPlaying() && hasCurrentMedia())
                    pause();
            } else if (action.equalsIgnoreCase(ACTION_REMOTE_BACKWARD)) {
                // previous and next do not check hasCurrentMedia; without a player they do
                // nothing, and at either end of the list they show a toast.
                previous();
            } else if (action.equalsIgnoreCase(ACTION_REMOTE_STOP)) {
                stop();
            } else if (action.equalsIgnoreCase(ACTION_REMOTE_PAUSE_REMOVE_NOTIFICATION)) {
                // pause() re-posts the notification, so the notification has to be removed after
                // pausing, not before.
                pause();
                hideNotification();
            } else if (action.equalsIgnoreCase(ACTION_REMOTE_FORWARD)) {
                next();
            } else if (action.equalsIgnoreCase(ACTION_REMOTE_LAST_PLAYLIST)) {

            } else if (action.equalsIgnoreCase(ACTION_WIDGET_INIT)) {

            }
            // Checked outside the else-if chain; this sleep action string is also added to the
            // filter in onCreate.
            if (action.equalsIgnoreCase("org.videolan.vlc.SleepIntent"))
                stop();
        }
    };
    public static final String PLAY_MEDIA_MESSAGE = "Play_Media";
    public static final String ACTION_REMOTE_GENERIC = "org.spring.remote";
    /**
     * Every remote action is built on ACTION_REMOTE_GENERIC, so the startsWith check in the
     * receiver matches all of them.
     */
    public static final String ACTION_REMOTE_PLAY_PAUSE = ACTION_REMOTE_GENERIC + ".PlayPause";
    public static final String ACTION_REMOTE_PLAY = ACTION_REMOTE_GENERIC + ".Play";
    public static final String ACTION_REMOTE_PAUSE = ACTION_REMOTE_GENERIC + ".Pause";
    public static final String ACTION_REMOTE_STOP = ACTION_REMOTE_GENERIC + ".Stop";
    public static final String ACTION_REMOTE_PAUSE_REMOVE_NOTIFICATION = ACTION_REMOTE_GENERIC + ".PauseRemoveNotification";
    public static final String ACTION_REMOTE_BACKWARD = ACTION_REMOTE_GENERIC + ".Backward";
    public static final String ACTION_REMOTE_FORWARD = ACTION_REMOTE_GENERIC + ".Forward";
    public static final String ACTION_REMOTE_LAST_PLAYLIST = ACTION_REMOTE_GENERIC + ".LastPlaylist";


    /** WIDGET **/
    public static final String ACTION_WIDGET_INIT = "org.spring.widget.INIT";
    public static final String ACTION_WIDGET_UPDATE = "org.spring.widget.UPDATE";
    public static final String ACTION_WIDGET_UPDATE_POSITION = "org.spring.widget.UPDATE_POSITION";
    public static final String ACTION_WIDGET_UPDATE_COVER = "org.spring.widget.UPDATE_COVER";

    static public boolean mNowInLivingRoom = false;

    /**
     * A single handler is shared by the progress, buffer, toast, program-change and heartbeat
     * loops. Its messages run on the thread that created the service.
     */
    private final Handler mHandler = new AudioServiceHandler(this);

    /**
     * Reaches the service only through getOwner(), and drops the message when that returns null.
     */
    private class AudioServiceHandler extends WeakHandler<SpringAudioService> {
        public AudioServiceHandler(SpringAudioService owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            SpringAudioService service = getOwner();
            if(service == null) return;

            switch (msg.what) {
                // Each tick clears any pending duplicate, notifies the clients and schedules
                // itself again 1000 ms later. The loop stops by itself once no callbacks are
                // registered, or when pause or stop remove the message.
                case SHOW_PROGRESS:
                    if (service.mCallback.size() > 0) {
                        removeMessages(SHOW_PROGRESS);
                        service.executeUpdateProgress();
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
                case SHOW_SECOND_PROGRESS:
                    // The percentage is read from the bundle that showSecondProgress builds. It is
                    // forwarded only when some client is registered.
                    Bundle bundle1 = msg.getData();
                    int progress = bundle1.getInt("progress");
                    if (service.mCallback.size() > 0) {
                        service.executeUpdateSecondProgress(progress);
                    }
                    break;
                case SHOW_PROGRAM_CHANGE:
                    service.executeProgramChange();
                    break;
                case UPLOAD_YI_GUAN:
                    // A one-second tick. uploadYIGuanTrackHeartBeat counts 60 of them before it
                    // uploads, and the re-post keeps the loop going until pause, stop or
                    // loadMediaYiGuan removes it.
                    uploadYIGuanTrackHeartBeat();
                    mHandler.sendEmptyMessageDelayed(UPLOAD_YI_GUAN, 1000  );
                    break;
                case SHOW_TOAST:
                    // The text comes from showToast. The toast is shown with the application
                    // context because the message runs on the handler's thread.
                    Bundle bundle = msg.getData();
                    String text = bundle.getString("text");
                    Toast.makeText(SpringApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    /**
     * Set by the error listener and cleared by loadMedia and by the binder's pause. While it is
     * true, play() reloads the list through rePlay instead of resuming the player.
     */
    private boolean mPlayError = false;

    /**
     * Computed in updateLiveProgram as the current media's type, raised to 2 when any list item is
     * live. updateRadioInformation reads it to decide whether to rebuild the playlist.
     */
    private int mPlayType;

    /**
     * Preparation does not start playback by itself: the player starts only when shouldPlay(true)
     * allows it, and otherwise stays prepared but idle. After starting, it begins the progress
     * loop, takes audio focus, shows the notification and reports an id to the clients: the audio
     * id for type 1 and the media id for any other type.
     */
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (shouldPlay(true)) {
                mp.start();
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
                changeAudioFocus(true);
                showNotification(getCurrentMedia());
                executeUpdate();
                Media tempMedia = ijkMediaPlayer.getCurrentMedia();
                if (tempMedia != null) {
                    if (1 == tempMedia.getType()) {
                        executePlaying(tempMedia.getAudioId());
                    } else {
                        executePlaying(tempMedia.getMediaId());
                    }
                }
            }
        }
    };

    /**
     * The buffer percentage goes through the handler, so the clients receive updateBuffer on the
     * handler's thread rather than the player's.
     */
    private final IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            LogUtils.e(TAG, "percent:" + percent);
            showSecondProgress(percent);
        }
    };
    /**
     * Code -10000 pauses active playback. With no connection (getConnectedType returns -1), a
     * NoNetConnectEvent is posted; with a connection and a live item (type 2), the list is
     * reloaded. In every case mPlayError is set, so the next play() reloads, and true is returned
     * so the error counts as handled.
     */
    private final IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            LogUtils.e("22222222播放错误" + what);
            switch (what) {
                case -10000:
                    if (isPlaying()) {
                        pause();
                    }
                    break;
            }
            if (HttpUtil.getConnectedType(SpringAudioService.this) == -1) {
                EventBus.getDefault().post(new NoNetConnectEvent());
            } else if (ijkMediaPlayer != null && ijkMediaPlayer.getCurrentMedia() != null && ijkMediaPlayer.getCurrentMedia().getType() == 2) {
                // 直播出错时重新加载
                rePlay();
            }
            mPlayError = true;
            executeUpdate();
            return true;
        }
    };

    /**
     * Reloads the current list at the current index through the binder's loadMedia. That builds a
     * fresh player and clears mPlayError and mPlayFinish. Any exception is printed and swallowed.
     */
    public void rePlay() {
        Log.d(TAG, "rePlay: ");
        if(ijkMediaPlayer!=null) {
            try {
                mInterface.loadMedia(ijkMediaPlayer.getMediaList(), ijkMediaPlayer.getCurrentMediaIndex(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns false without a player and, unlike getCurrentMedia, does not create one.
     */
    private boolean isPlaying() {
        if (ijkMediaPlayer == null) return false;
        return ijkMediaPlayer.isPlaying();
    }

    /**
     * Called once per UPLOAD_YI_GUAN tick. For example, after 60 one-second ticks the counter
     * reaches 60, resets to 0 and one heartbeat is uploaded for the current media. pause() and the
     * live branch of updateLiveProgram also zero it.
     */
    private void uploadYIGuanTrackHeartBeat() {
        mYiGuanHeartbeatTime++;
        if (mYiGuanHeartbeatTime >= 60) {
            mYiGuanHeartbeatTime = 0;
            UploadYiGuanTrack.upHeartbeat(getCurrentMedia());
        }
    }

    /**
     * Error codes in this listener either stop or pause playback, buffering start and end are
     * forwarded to the clients, and everything else is only logged. True is returned for every
     * code.
     */
    private final IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {

                // UNSUPPORTED, MALFORMED and IO call stop(), which also removes the notification.
                // UNKNOWN always pauses, while TIMED_OUT and NOT_VALID_FOR_PROGRESSIVE_PLAYBACK
                // pause only when something is playing.
                case IMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    LogUtils.e(TAG, "MEDIA_ERROR_UNSUPPORTED");
                    stop();
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    LogUtils.e(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED");
                    break;
                case IMediaPlayer.MEDIA_ERROR_MALFORMED:
                    LogUtils.e(TAG, "MEDIA_ERROR_MALFORMED");
                    stop();
                    break;
                case IMediaPlayer.MEDIA_ERROR_IO:
                    LogUtils.e(TAG, "MEDIA_ERROR_IO");
                    stop();
                    break;
                case IMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    LogUtils.e(TAG, "MEDIA_ERROR_UNKNOWN");
                    pause();
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtils.e(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    LogUtils.e(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    LogUtils.e(TAG, "MEDIA_ERROR_TIMED_OUT");
                    if (isPlaying())
                        pause();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LogUtils.e(TAG, "MEDIA_INFO_BUFFERING_START:");
                    executeBufferUpdateStart();
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LogUtils.e(TAG, "MEDIA_INFO_BUFFERING_END:");
                    executeBufferUpdateEnd();
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    LogUtils.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    LogUtils.e(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    LogUtils.e(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    LogUtils.e(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    LogUtils.e(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                    LogUtils.e(TAG, "EDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                    if (isPlaying()) {
                        pause();
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    LogUtils.e(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    LogUtils.e(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;

            }
            return true;
        }
    };
    /**
     * For live items (type 2), completion reloads the list at the same index. Other items set
     * mPlayFinish so the next play() reloads. When the play_current_media_finish flag in common_sp
     * is set, one onPlayFinish notification is skipped and the flag is cleared.
     */
    private final IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogUtils.e("22222222播放完成");
            if (ijkMediaPlayer != null && ijkMediaPlayer.getCurrentMedia() != null) {
                if (ijkMediaPlayer.getCurrentMedia().getType() == 2) {
                    LogUtils.e(TAG, "直播");
                    rePlay();
                } else {
                    mPlayFinish = true;
                    SharedPreferences preferences = getSharedPreferences("common_sp", MODE_PRIVATE);
                    boolean playCurrentMediaFinished = (boolean) SharedPreferenceUtils.getData(preferences, "play_current_media_finish", false);
                    // playCurrentMediaFinished为true 证明是重新加载播放的，播放完成不更新
                    if (playCurrentMediaFinished) {
                        SharedPreferenceUtils.putData(preferences, "play_current_media_finish", false);
                    } else {
                        executePlayFinish();
                    }
                    // The clients are told of the state change whether or not onPlayFinish was
                    // sent.
                    executeUpdate();
                }


            }
        }
    };

    /**
     * The callback map must exist before any binder call or listener runs. The EventBus
     * registration enables the show4GToast subscriber, and the net dialog is built here once for
     * reuse.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mCallback = new ConcurrentHashMap<IAudioServiceCallback, Integer>();
        EventBus.getDefault().register(this);

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock is only created here; onDestroy releases it when it is held.
        if (pm != null)
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG + ":wakeLock");
        IntentFilter filter = new IntentFilter();
        // Priority matters only for ordered broadcasts, where it lets this receiver see them
        // first.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction(ACTION_REMOTE_BACKWARD);
        filter.addAction(ACTION_REMOTE_PLAY_PAUSE);
        filter.addAction(ACTION_REMOTE_PLAY);
        filter.addAction(ACTION_REMOTE_PAUSE);
        filter.addAction(ACTION_REMOTE_STOP);
        filter.addAction(ACTION_REMOTE_PAUSE_REMOVE_NOTIFICATION);
        filter.addAction(ACTION_REMOTE_FORWARD);
        filter.addAction(ACTION_REMOTE_LAST_PLAYLIST);
        filter.addAction(ACTION_WIDGET_INIT);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction("org.videolan.vlc.SleepIntent");
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(serviceReceiver, filter);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The call-state listener feeds the mHavePlaying and mPauseAudio resume logic. onDestroy
        // unregisters it with LISTEN_NONE.
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        initNetDialog();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the base Service restart behaviour unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stopping playback here also removes the notification and abandons audio focus. The
        // receiver and the phone listener are then unregistered so they stop calling into the
        // destroyed service.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stop();
        if (mWakeLock.isHeld())
            mWakeLock.release();

        unregisterReceiver(serviceReceiver);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same stub, so all binder calls share this service's state and the
        // single player.
        return mInterface;
    }

    /**
     * Maps each client callback to how many times it was registered. The concurrent map lets the
     * execute* loops iterate while binder threads add or remove entries, without a
     * ConcurrentModificationException.
     */
    private Map<IAudioServiceCallback, Integer> mCallback;
    private PowerManager.WakeLock mWakeLock;

    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * 音频焦点变更
     *
     * @param acquire 是否获取焦点
     */
    private void changeAudioFocus(boolean acquire) {
        // The listener is created once and kept, so abandonAudioFocus receives the same object
        // that requestAudioFocus registered.
        if (audioFocusListener == null) {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {

                    switch (focusChange) {
                        // mPauseAudio is set only when media was actually playing, which lets the
                        // end of a call resume it later. pause() runs in either case.
                        case AudioManager.AUDIOFOCUS_LOSS:
                            if (isPlaying())
                                mPauseAudio = true;
                            pause();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (isPlaying())
                                mPauseAudio = true;
                            pause();
                            // After a transient loss the player is both paused and turned down to
                            // 0.36.
                            setVolume(0.36f);
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // There is no break after rePlay, so control falls through and a gain
                            // also restores volume 1.0.
                            rePlay();
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            setVolume(1.0f);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // A duckable loss keeps playing and only lowers the volume to 0.36.
                            setVolume(0.36f);
                            break;
                    }
                }
            };
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            if (acquire) {
                // Focus is requested as transient gain on the music stream; pause and stop give it
                // up again through the same listener.
                am.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } else {
                am.abandonAudioFocus(audioFocusListener);
            }
        }
    }

    private void executeUpdate() {
        // A client that throws RemoteException is logged and stays registered;
        // executeUpdateProgress is the only loop that prunes clients.
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.update();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void executeUpdateProgress() {
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.updateProgress();
            } catch (DeadObjectException e) {
                mCallback.remove(callback);
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void executeUpdateSecondProgress(int progress) {
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.updateBuffer(progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void executeProgramChange() {
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.programChange();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap getCover() {
        // Always null, so the binder's getCover returns null even when media is loaded.
        return null;
    }

    private Media getCurrentMedia() {
        // Creates an empty player with all five listeners on first use, so callers get null media
        // rather than a null player.
        if (ijkMediaPlayer == null)
            ijkMediaPlayer = new IJKMediaPlayer(SpringAudioService.this, mPreparedListener, mCompletionListener, mErrorListener, mInfoListener, mBufferingUpdateListener);
        return ijkMediaPlayer.getCurrentMedia();
    }


    private boolean hasCurrentMedia() {
        // Like isPlaying, this does not create a player.
        if (ijkMediaPlayer == null) return false;
        else return ijkMediaPlayer.hasCurrentMedia();
    }


    private void hideNotification() {
        hideNotification(true);
    }

    private void hideNotification(boolean removeNotification) {
        // Leaves the foreground state and removes the notification; the boolean parameter of the
        // overload is not read.
        stopForeground(true);
    }

    public void updatePlayTimesAndLocalRecords() {
        // Returns early when there is no player or no current media.
        if (ijkMediaPlayer == null) return;
        Media media = ijkMediaPlayer.getCurrentMedia();
        if (media == null) return;
        media.getType();
        LoginUserUtil.getLoginUser();
    }

    private ArrayList<Media> getMediaList() {
        // Always returns a new list, empty when nothing is loaded, so callers such as
        // updateLiveProgram can iterate without null checks.
        ArrayList<Media> mediaArrayList = new ArrayList<>();
        if (ijkMediaPlayer != null && ijkMediaPlayer.getCurrentMediaList() != null && ijkMediaPlayer.getCurrentMediaList().size() > 0)
            mediaArrayList.addAll(ijkMediaPlayer.getCurrentMediaList());
        return mediaArrayList;
    }


    private void pause() {
        // The begin time and the heartbeat counter are cleared first, and the heartbeat loop is
        // cancelled. Audio focus is given up before the player pauses.
        mMediaBeginPlayTime = 0;
        mYiGuanHeartbeatTime = 0;
        if (mHandler.hasMessages(UPLOAD_YI_GUAN))
            mHandler.removeMessages(UPLOAD_YI_GUAN);
        changeAudioFocus(false);
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.pause();
            // Stopping the progress loop here means clients get no more updateProgress calls until
            // play() or addAudioCallback restarts it.
            mHandler.removeMessages(SHOW_PROGRESS);

            executeUpdate();
            Media media = getCurrentMedia();
            // The notification is re-posted for the current media, which can be null at this
            // point.
            new LivingNotification(SpringAudioService.this, media).showNotification();

        }
    }


    private void showNotification(Media media) {
        // Unlike pause(), this does nothing for null media.
        if(media!=null)
            new LivingNotification(SpringAudioService.this, media).showNotification();

    }

    private void play(boolean checkInternet) {
        // The begin time is recorded even when shouldPlay then refuses playback.
        mMediaBeginPlayTime = System.currentTimeMillis();

        if (shouldPlay(checkInternet)) {
            changeAudioFocus(true);
            int type = 0;
            Media media = getCurrentMedia();
            if (media != null)
                type = media.getType();
            // A fresh reload is used after an error, after a finished item, or for live media,
            // since rePlay builds a new player. For example, a type 1 item that completed has
            // mPlayFinish true, so it replays at its list index instead of resuming.
            if(mPlayError||mPlayFinish||2==type) {
                rePlay();
            }else if (ijkMediaPlayer != null) {
                ijkMediaPlayer.asyncplay();
            }
            executeUpdate();
            showNotification(getCurrentMedia());
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            // The heartbeat loop runs only for live media (type 2) when the login user's
            // isNeedLogin() is true. Any pending tick is removed first so only one loop runs.
            if (LoginUserUtil.getLoginUser().isNeedLogin() && media != null && media.getType() == 2) {
                if (mHandler.hasMessages(UPLOAD_YI_GUAN)) {
                    mHandler.removeMessages(UPLOAD_YI_GUAN);
                }
                mHandler.sendEmptyMessage(UPLOAD_YI_GUAN);
            }
            /**心跳 **/
            mYiGuanHeartbeatTime = 0;
        }
    }


    private void seekTo(int index) {
        // The position value comes from the binder's setTime.
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.seekTo(index);
        }
    }

    private void playIndex(int index) {
        Log.v("SpringAudioService", "playIndex");
        if (ijkMediaPlayer != null) {
            // The player is kept; only its current index changes, and without a player nothing
            // happens.
            ijkMediaPlayer.playIndex(index);
        }
    }


    private void stop() {
        // The player instance survives stop(), so a later play() can resume it. mHasUpPlayDuration
        // is set only when a player existed.
        if (ijkMediaPlayer != null){
            mHasUpPlayDuration = true;
            ijkMediaPlayer.stop();
        }

        // These steps also run without a player: both loops are cancelled, the notification is
        // removed, clients get one update plus a final progress call, and focus is released.
        mHandler.removeMessages(SHOW_PROGRESS);
        mHandler.removeMessages(UPLOAD_YI_GUAN);
        hideNotification();
        executeUpdate();
        executeUpdateProgress();
        changeAudioFocus(false);
    }

    private void next() {
        if (ijkMediaPlayer != null) {
            // Neither end of the list wraps around. At the end a toast is shown through the
            // handler instead of moving.
            if (ijkMediaPlayer.hasNext()) ijkMediaPlayer.next();
            else showToast("已是最后一首", 0);
        }
    }

    private void previous() {
        if (ijkMediaPlayer != null) {
            if (ijkMediaPlayer.hasPrevious()) ijkMediaPlayer.previous();
            else showToast("已是第一首", 0);
        }
    }

    public boolean hasNext() {
        // Both return false when no player exists yet.
        if (ijkMediaPlayer == null) return false;
        else return ijkMediaPlayer.hasNext();
    }

    public boolean hasPrevious() {
        if (ijkMediaPlayer == null) return false;
        else return ijkMediaPlayer.hasPrevious();
    }

    /**
     * Binder calls from other processes run on binder threads, and in-process calls run on the
     * caller's thread. Handler messages still run on the handler's own thread.
     */
    private final IAudioService.Stub mInterface = new IAudioService.Stub() {

        @Override
        public ArrayList<Media> getMediaList() throws RemoteException {
            return SpringAudioService.this.getMediaList();
        }

        @Override
        public int getCurrentPlayPosition() throws RemoteException {
            return SpringAudioService.this.getCurrentPlayPosition();
        }

        @Override
        public void pause() throws RemoteException {
            // Clearing the error flag means the next play() resumes the paused player instead of
            // reloading, unless the item finished or is live.
            mPlayError = false;
            SpringAudioService.this.pause();
        }

        @Override
        public void play() throws RemoteException {
            SpringAudioService.this.play(true);
        }

        @Override
        public void stop() throws RemoteException {
            SpringAudioService.this.stop();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return SpringAudioService.this.isPlaying();
        }

        @Override
        public boolean hasMedia() throws RemoteException {
            return SpringAudioService.this.hasCurrentMedia();
        }

        @Override
        public String getAlbum() throws RemoteException {
            // The metadata getters return null when nothing is loaded.
            if (hasCurrentMedia())
                return getCurrentMedia().getAlbum();
            return null;
        }

        @Override
        public String getArtist() throws RemoteException {
            if (hasCurrentMedia())
                return getCurrentMedia().getArtist();
            return null;
        }

        @Override
        public String getTitle() throws RemoteException {
            if (hasCurrentMedia())
                return getCurrentMedia().getTitle();
            return null;
        }

        @Override
        public Bitmap getCover() {
            if (hasCurrentMedia())
                return SpringAudioService.this.getCover();
            return null;
        }


        @Override
        public synchronized void addAudioCallback(IAudioServiceCallback cb) throws RemoteException {
            Integer refs = mCallback.get(cb);

            if (refs == null)
                refs = 0;

            mCallback.put(cb, refs + 1);

            if (hasCurrentMedia()) {

                mHandler.sendEmptyMessage(SHOW_PROGRESS);
            }

        }

        @Override
        public synchronized void removeAudioCallback(IAudioServiceCallback cb) throws RemoteException {
            Integer refs = mCallback.get(cb);

            if (refs == null)
                refs = 0;

            if (refs > 1)
                mCallback.put(cb, refs - 1);
            else
                mCallback.remove(cb);

        }

        @Override
        public int getTime() throws RemoteException {
            // Both time and length read 0 whenever the player is paused or missing, not only when
            // nothing is loaded.
            if (ijkMediaPlayer == null || !ijkMediaPlayer.isPlaying()) return 0;
            return ijkMediaPlayer.getTime();
        }

        @Override
        public int getLength() throws RemoteException {
            if (ijkMediaPlayer == null || !ijkMediaPlayer.isPlaying()) return 0;
            return ijkMediaPlayer.getLength();
        }


        @Override
        public void load(List<String> mediaPathList, int position, boolean play) throws RemoteException {
            // The arguments are not passed on; the private load() only logs.
            SpringAudioService.this.load();
        }

        @Override
        public void loadMedia(List<Media> mediaList, int position, boolean play) throws RemoteException {
            // The begin time and both replay flags are reset, the old player is stopped, and a new
            // one is built with the same listeners. asyncplay only starts preparation; onPrepared
            // decides whether audio actually starts. mediaList must be non-null and position a
            // valid index, because mediaList.get(position) is called.
            mMediaBeginPlayTime = System.currentTimeMillis();
            mPlayError = false;
            mPlayFinish = false;
            Media oldMedia = null;
            if (ijkMediaPlayer != null) {
                oldMedia = ijkMediaPlayer.getCurrentMedia();
            }
            if (ijkMediaPlayer != null)
                ijkMediaPlayer.stop();
            ijkMediaPlayer = new IJKMediaPlayer(SpringAudioService.this, mPreparedListener, mCompletionListener, mErrorListener, mInfoListener, mBufferingUpdateListener);
            ijkMediaPlayer.setMediaList(mediaList);
            ijkMediaPlayer.setMediaIndex(position);
            ijkMediaPlayer.asyncplay();
            Media newMedia = mediaList.get(position);
            // Loading live media stores today's date. updateLiveProgram compares against it, so
            // the station list is refetched at most once per day on that path.
            if (2 == newMedia.getType()) {
                SharedPreferences spPlayRecord = getSharedPreferences("common_sp", Context.MODE_PRIVATE);
                SharedPreferenceUtils.putData(spPlayRecord, "last_column_update_date", DateUtil.getCurrentDate());
            }
            // oldMedia is the item playing before the swap, or null when there was no player.
            loadMediaYiGuan(oldMedia, newMedia);
            // After a load the dialog can appear when on mobile data and useMobileDataPlay is not
            // set.
            showNetDialog();
        }

        @Override
        public void append(List<String> location) throws RemoteException {

        }

        @Override
        public void appendMedia(List<Media> mediaList) throws RemoteException {

        }

        @Override
        public void moveItem(int from, int to) throws RemoteException {
        }

        @Override
        public void playIndex(int position) throws RemoteException {
            SpringAudioService.this.playIndex(position);
        }

        @Override
        public void remove(int position) {
        }

        @Override
        public void removeLocation(String mrl) {
        }

        @Override
        public void showWithoutParse(int index) throws RemoteException {
        }

        @Override
        public void refreshNotification() throws RemoteException {
            // The current media may be null here, and showNotification then does nothing.
            showNotification(getCurrentMedia());
        }

        @Override
        public String getCurrentMediaLocation() throws RemoteException {
            Media media = getCurrentMedia();
            // An empty string, not null, is returned when no media is loaded.
            if (media == null)
                return "";
            return media.getLocation();
        }

        @Override
        public Media getCurrentMedia() throws RemoteException, NullPointerException {
            // This can create an empty player as a side effect.
            return SpringAudioService.this.getCurrentMedia();
        }

        @Override
        public void next() throws RemoteException {
            SpringAudioService.this.next();
        }

        @Override
        public void previous() throws RemoteException {
            SpringAudioService.this.previous();
        }

        @Override
        public void shuffle() throws RemoteException {
        }

        @Override
        public int getRepeatType() {
            return 0;
        }

        @Override
        public boolean isShuffling() {
            return false;
        }

        @Override
        public float getRate() throws RemoteException {
            return 0;
        }

        @Override
        public void setRepeatType(int repeatType) throws RemoteException {
        }

        @Override
        public String getArtistPrev() throws RemoteException {
            return null;
        }

        @Override
        public String getArtistNext() throws RemoteException {
            return null;
        }

        @Override
        public String getTitlePrev() throws RemoteException {
            return null;
        }

        @Override
        public String getTitleNext() throws RemoteException {
            return null;
        }

        @Override
        public Bitmap getCoverPrev() throws RemoteException {
            return null;
        }

        @Override
        public Bitmap getCoverNext() throws RemoteException {
            return null;
        }

        @Override
        public void setTime(long time) throws RemoteException {
            // The cast keeps only the low 32 bits, so values beyond Integer.MAX_VALUE wrap to
            // other positions.
            seekTo((int) time);
        }

        @Override
        public void detectHeadset(boolean enable) throws RemoteException {
        }

        @Override
        public List<String> getMediaLocations() {
            return null;
        }

    };

    private void showToast(String text, int duration) {
        // Goes through the handler so the toast appears on the handler's thread even when next or
        // previous are called from a binder thread.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putInt("duration", duration);
        msg.setData(bundle);
        msg.what = SHOW_TOAST;
        mHandler.sendMessage(msg);
    }

    private void showSecondProgress(int progress) {
        // The percentage is carried in the bundle under the key "progress", which the
        // SHOW_SECOND_PROGRESS case reads.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("progress", progress);
        msg.setData(bundle);
        msg.what = SHOW_SECOND_PROGRESS;
        mHandler.sendMessage(msg);
    }

    private void executeBufferUpdateStart() {
        // Called from the info listener for buffering start and end. Failures are logged, and the
        // client stays registered.
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.onBufferUpdateStart();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void executeBufferUpdateEnd() {
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.onBufferUpdateEnd();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void executePlayFinish() {
        // Sent only for non-live completions that were not marked by play_current_media_finish.
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.onPlayFinish();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void executePlaying(String mPlayID) {
        // The id sent is the audio id for type 1 items and the media id for all other types, as
        // chosen in onPrepared.
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.onPlaying(mPlayID);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void showProgramChange() {
        // Clients receive programChange on the handler's thread after the playlist has been
        // rebuilt.
        Message msg = new Message();
        msg.what = SHOW_PROGRAM_CHANGE;
        mHandler.sendMessage(msg);
    }

    /**
     * 上次执行收听时长统计的时间
     */
    public static long mMediaBeginPlayTime;
    /**
     * 是否已经统计过
     */
    public static boolean mHasUpPlayDuration;
    /**
     * 亦关埋点的播放时长心跳统计
     * 每隔60秒发送一次
     */
    private int mYiGuanHeartbeatTime;

    /**
     * Set by the completion listener for non-live items and cleared by loadMedia. While it is
     * true, play() reloads instead of resuming.
     */
    private boolean mPlayFinish;

    private NotificationChannel mMChannel;

    private void loadMediaYiGuan(Media oldMedia, Media newMedia) {
        // Only a live new item (type 2) changes state here. It zeroes the counter and restarts the
        // single heartbeat loop when isNeedLogin() is true.
        if (newMedia == null) return;
        if (newMedia.getType() == 2) {
            mYiGuanHeartbeatTime = 0;
            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                if (mHandler.hasMessages(UPLOAD_YI_GUAN)) {
                    mHandler.removeMessages(UPLOAD_YI_GUAN);
                }
                mHandler.sendEmptyMessage(UPLOAD_YI_GUAN);
            }
        }
        if (newMedia.getType() == 2) {
            // For live items the begin time is stamped again after the heartbeat setup.
            mMediaBeginPlayTime = System.currentTimeMillis();
        }
    }

    private void uploadYiGuanPlayEnd(Media media) {
    }

    private int getCurrentPlayPosition() {
        // -1 means no player; otherwise this is the player's current list index.
        if (ijkMediaPlayer == null) return -1;
        return ijkMediaPlayer.getCurrentMediaIndex();
    }


    private void load() {
        Log.d(TAG, "load: 加载播放");
    }


    /**
     * 刷新直播节目信息
     */
    public void updateLiveProgram() {
        // Runs on time ticks and first restarts the heartbeat loop when playback is on but the
        // loop is missing. A type 1 item keeps type 1; any other type becomes 2 when any list
        // entry is live. Only type 2 goes on to the end-time and date checks.
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            if (isPlaying() && !mHandler.hasMessages(UPLOAD_YI_GUAN)) {
                mHandler.sendEmptyMessage(UPLOAD_YI_GUAN);
            }
        }

        Media media = getCurrentMedia();
        if (media == null) return;
        mPlayType = media.getType();
        if (mPlayType != 1) {
            ArrayList<Media> mediaList = getMediaList();
            for (int i = 0; i < mediaList.size(); i++) {
                if (mediaList.get(i) != null && mediaList.get(i).getType() == 2) {
                    mPlayType = 2;
                    break;
                }
            }
        }
        if (mPlayType != 2) return;
        String endTime = media.getmEndTime();
        // The end time is cut to its first five characters, for example "21:30:00" becomes
        // "21:30". A non-empty value shorter than five characters makes substring throw.
        if (!TextUtils.isEmpty(endTime)) endTime = endTime.substring(0, 5);
        else endTime = "";

        String currentTime = DateUtil.getCurrentTime();
        int compareResult = DateUtil.compare_date(endTime, currentTime);

        /**
         * 如果小于零，该节目已经结束播放，直接更新下一个节目
         */
        if (compareResult < 0) {
            mYiGuanHeartbeatTime = 0;
            SharedPreferences preferences = getSharedPreferences("common_sp", MODE_PRIVATE);
            SharedPreferenceUtils.putData(preferences, "update_program_list", false);
            loadMediaList();
            return;
        }
        /**
         * 获取上一次更新第一列播放列表的时间，如果不是当天的，则更新当前第一列
         */
        SharedPreferences preferences = getSharedPreferences("common_sp", MODE_PRIVATE);
        // For example, a stored date of yesterday compares below today, so update_program_list is
        // set to true and the list is refetched.
        String lastColumnUpdateDate = (String) SharedPreferenceUtils.getData(preferences, "last_column_update_date", "");
        if (DateUtil.compareDateYMD(lastColumnUpdateDate, DateUtil.getCurrentDate()) < 0) {
            SharedPreferenceUtils.putData(preferences, "update_program_list", true);
            loadMediaList();
        }
    }

    private void loadMediaList() {
        // Returns at once while a request is still pending. The request runs on an I/O thread and
        // its result is delivered on the main thread.
        if (!isTaskOver)
            return;
        isTaskOver = false;
        RetrofitInterface api = ServiceGenerator.createService(RetrofitInterface.class);
        api.queryRadioStation().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<RadioEntity.DataBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<RadioEntity.DataBean>> bean) {
                        isTaskOver = true;
                        if (bean.isSuccess()) {
                            // A response that is not successful is dropped without touching the
                            // playlist.
                            updateRadioInformation(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isTaskOver = true;
                    }
                });
    }

    /**
     * 电台
     *
     * @param dataBeanList
     */
    private void updateRadioInformation(List<RadioEntity.DataBean> dataBeanList) {
        // The current media's album id is matched against each station's FId. With no match,
        // nothing changes and no program-change message is sent.
        if (ijkMediaPlayer == null)
            ijkMediaPlayer = new IJKMediaPlayer(SpringAudioService.this, mPreparedListener, mCompletionListener, mErrorListener, mInfoListener, mBufferingUpdateListener);
        Media media = ijkMediaPlayer.getCurrentMedia();
        boolean isPlaying = isPlaying();
        int currentMediaIndex = ijkMediaPlayer.getCurrentMediaIndex();
        RadioEntity.DataBean dataBean = null;
        for (int i = 0; i < dataBeanList.size(); i++) {
            if (dataBeanList.get(i).getFId().equals(media.getAlbumId())) {
                dataBean = dataBeanList.get(i);
                break;
            }
        }
        if (dataBean == null) return;
        List<ColumnEntity> columnEntityList = dataBean.getColumns();
        /**
         * 直播
         */
        if (2 == mPlayType) {
            // Each column becomes a Media. A living column becomes type 2 with the station's id,
            // name and live URL, plus the current media's video id. A non-living column with an
            // empty FM becomes a type 3 replay with its replay URL. The position ends on the last
            // living column; for example, columns [replay, live, upcoming] give position 1.
            List<Media> mediaList = new ArrayList<>();
            int position = 0;
            for (int i = 0; columnEntityList != null && i < columnEntityList.size(); i++) {
                ColumnEntity columnEntity = columnEntityList.get(i);
                Media columnMedia = Media.fromColumnBean(columnEntityList.get(i));
                if (columnEntity.isLiving()) {
                    position = i;
                    columnMedia.setAlbumId(dataBean.getFId());
                    columnMedia.setMediaFM(dataBean.getFName());
                    columnMedia.setFOtherAudioLiveUrl(dataBean.getFOtherAudioLiveUrl());
                    columnMedia.setType(2);
                    columnMedia.setADYVideoId(media.getADYVideoId());
                }
                /**
                 * 不是直播且直播的FM为空则为回放，设置重播的源
                 */
                else if (TextUtils.isEmpty(columnMedia.getMediaFM())) {
                    columnMedia.setType(3);
                    columnMedia.setMediaFM(dataBean.getFName());
                    columnMedia.setAlbumId(dataBean.getFId());
                    columnMedia.setFReplayUrl(columnEntity.getfReplayUrl());
                }
                mediaList.add(columnMedia);
            }
            // An empty column list returns without notifying the clients of a program change.
            if (mediaList.size() <= 0) return;
            showNotification(mediaList.get(position));
            // While playing, the rebuilt list is loaded at once at the live index. Otherwise it is
            // swapped into the idle player and today's date is stored, so the next play() uses the
            // new list.
            if (isPlaying) {
                executeUpdate();
                try {
                    mInterface.loadMedia(mediaList, position, true);
                } catch (RemoteException e) {
                }
            } else {
                ijkMediaPlayer.setMediaList(mediaList);
                ijkMediaPlayer.setMediaIndex(position);
                SharedPreferences preferences = getSharedPreferences("common_sp", MODE_PRIVATE);
                SharedPreferenceUtils.putData(preferences, "last_column_update_date", DateUtil.getCurrentDate());
            }
        }
        // Reached for any matched station, even when mPlayType is not 2 and no list was rebuilt.
        showProgramChange();
    }


    /**
     * 是否可以播放，目前只提示使用4g播放
     *
     * @return true允许播放， false不允许播放
     */
    public boolean shouldPlay(boolean requestedByUser) {
        // Without an active network, a long toast is shown and playback is refused. On mobile data
        // with useMobileDataPlay off, a sticky PlayRemindEvent(true) is posted every time, and
        // playback is allowed only when show4GToast was set; that one-time pass is then used up.
        // Every other network allows playback and clears the pass.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        if (cm != null)
            netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null) {
            Toast.makeText(SpringAudioService.this, "请检查网络设置，稍后重试~", Toast.LENGTH_LONG).show();
            show4GToast = false;
            return false;
        }
        else if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE && !SPUtils.getInstance().getBoolean("useMobileDataPlay", true)) {

            EventBus.getDefault().postSticky(new PlayRemindEvent(true));
            if (show4GToast) {
                show4GToast = false;
                return true;
            } else {
                return false;
            }
        } else {
            show4GToast = false;
            return true;
        }
    }

    public void showNetDialog() {
        // The dialog appears only on an active mobile network when useMobileDataPlay is false and
        // the dialog is not already showing.
        ConnectivityManager cm = (ConnectivityManager) SpringApplication.getAppContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

        if (SPUtils.getInstance().getBoolean("useMobileDataPlay") || mNetDialog.isShowing() || activeNetInfo == null || activeNetInfo.getType() != ConnectivityManager.TYPE_MOBILE)
            return;
        mNetDialog.show();
    }

    public void initNetDialog() {
        // The dialog is built from the application context because a service has no activity
        // window. The system-alert window type lets it show over other apps. The positive button
        // stores useMobileDataPlay as true, and the negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());
        builder.setTitle("温馨提示");
        builder.setMessage("亲，当前为非WIFI网络，继续播放会消耗手机流量哦！");
        builder.setPositiveButton("继续播放", (dialog, which) -> SPUtils.getInstance().put("useMobileDataPlay", true));
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        mNetDialog = builder.create();
        mNetDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * An EventBus subscriber made active by the registration in onCreate. It sets or clears the
     * one-time mobile-data pass that shouldPlay uses up.
     */
    @Subscribe
    public void show4GToast(PlayShowToastEvent event) {
        show4GToast = event.showToast;
    }

    public void setVolume(float volume) {
        // Does nothing without a player. The focus listener uses 0.36 for ducking and 1.0 to
        // restore the volume.
        if (ijkMediaPlayer != null)
            ijkMediaPlayer.setVolume(volume);
    }
}
