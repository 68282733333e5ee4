package com.eltevik.spring.mediaplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.eltevik.mediaplayer.IAudioService;
import com.eltevik.mediaplayer.IAudioServiceCallback;
import com.eltevik.spring.bean.Media;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The app's only way into SpringAudioService: it binds the service, forwards the calls over
 * IAudioService, and hands the service's callbacks on the main thread to the registered
 * IAudioPlayer views. Calls that act on playback before the service is bound are run once it is;
 * queries answer as if nothing were loaded.
 */
public class SpringAudioServiceController {
    private static final String TAG = "SpringAudioController";
    private static SpringAudioServiceController mInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<IAudioPlayer> mAudioPlayers = new ArrayList<>();
    private final List<Runnable> mPendingActions = new ArrayList<>();
    private Context mAppContext;
    private IAudioService mAudioService;
    private boolean mBinding;
    /** Chat room id of each radio column, keyed by column id. */
    private TreeMap<String, String> mChatRoomIdMap;
    /** The screen that started the current playing, to mark its rows. */
    private String mCurrentPlayPageName;

    private SpringAudioServiceController() {
    }

    public static synchronized SpringAudioServiceController getInstance() {
        if (mInstance == null) {
            mInstance = new SpringAudioServiceController();
        }
        return mInstance;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinding = false;
            mAudioService = IAudioService.Stub.asInterface(service);
            try {
                mAudioService.addAudioCallback(mCallback);
            } catch (RemoteException e) {
                Log.e(TAG, "addAudioCallback", e);
            }
            List<Runnable> pending = new ArrayList<>(mPendingActions);
            mPendingActions.clear();
            for (Runnable action : pending) {
                action.run();
            }
            notifyPlayers(IAudioPlayer::update);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mAudioService = null;
            mBinding = false;
        }
    };

    private final IAudioServiceCallback.Stub mCallback = new IAudioServiceCallback.Stub() {
        @Override
        public void update() {
            notifyPlayers(IAudioPlayer::update);
        }

        @Override
        public void updateProgress() {
            notifyPlayers(IAudioPlayer::updateProgress);
        }

        @Override
        public void updateBuffer(int percent) {
            notifyPlayers(player -> player.updateBuffer(percent));
        }

        @Override
        public void programChange() {
            notifyPlayers(IAudioPlayer::programChange);
        }

        @Override
        public void onBufferUpdateStart() {
            notifyPlayers(IAudioPlayer::BufferUpdateStart);
        }

        @Override
        public void onBufferUpdateEnd() {
            notifyPlayers(IAudioPlayer::BufferUpdateEnd);
        }

        @Override
        public void onPlayFinish() {
            notifyPlayers(IAudioPlayer::playFinish);
        }

        @Override
        public void onPlaying(String playId) {
            notifyPlayers(player -> player.playing(playId));
        }
    };

    private interface PlayerCall {
        void call(IAudioPlayer player);
    }

    /** Runs the call on every registered player, on the main thread. */
    private void notifyPlayers(PlayerCall call) {
        Runnable task = () -> {
            for (IAudioPlayer player : new ArrayList<>(mAudioPlayers)) {
                call.call(player);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    /** Starts and binds SpringAudioService; later calls do nothing while it is bound. */
    public void bindAudioService(Context context) {
        mAppContext = context.getApplicationContext();
        if (mAudioService != null || mBinding) return;
        Intent intent = new Intent(mAppContext, SpringAudioService.class);
        mAppContext.startService(intent);
        mBinding = mAppContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public void addAudioPlayer(IAudioPlayer player) {
        if (!mAudioPlayers.contains(player)) mAudioPlayers.add(player);
    }

    public void removeAudioPlayer(IAudioPlayer player) {
        mAudioPlayers.remove(player);
    }

    private interface ServiceCall {
        void call(IAudioService service) throws RemoteException;
    }

    /** Runs an action on the service now, or once it is bound. */
    private void runOnService(ServiceCall call) {
        Runnable action = () -> {
            try {
                call.call(mAudioService);
            } catch (RemoteException e) {
                Log.e(TAG, "audio service call", e);
            }
        };
        if (mAudioService != null) {
            action.run();
        } else {
            mPendingActions.add(action);
            if (mAppContext != null) bindAudioService(mAppContext);
        }
    }

    public void loadMedia(List<Media> mediaList, int position) {
        runOnService(service -> service.loadMedia(mediaList, position, true));
    }

    public void play() {
        runOnService(IAudioService::play);
    }

    public void pause() {
        runOnService(IAudioService::pause);
    }

    public void stop() {
        runOnService(IAudioService::stop);
    }

    public void playIndex(int position) {
        runOnService(service -> service.playIndex(position));
    }

    /** Seeks to time (ms). */
    public void setTime(long time) {
        runOnService(service -> service.setTime(time));
    }

    /** The play/pause button: pauses what plays, plays what does not. */
    public void onPlayOrPauseViewClick() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    /** A tap on the floating player of a replay: it plays on while its page opens. */
    public void onPlayReviewClick() {
        if (!isPlaying()) play();
    }

    public boolean isPlaying() {
        try {
            return mAudioService != null && mAudioService.isPlaying();
        } catch (RemoteException e) {
            return false;
        }
    }

    public Media getCurrentMedia() {
        try {
            return mAudioService != null ? mAudioService.getCurrentMedia() : null;
        } catch (RemoteException e) {
            return null;
        }
    }

    public List<Media> getCurrentMediaList() {
        try {
            return mAudioService != null ? mAudioService.getMediaList() : new ArrayList<>();
        } catch (RemoteException e) {
            return new ArrayList<>();
        }
    }

    public int getCurrentPlayPosition() {
        try {
            return mAudioService != null ? mAudioService.getCurrentPlayPosition() : -1;
        } catch (RemoteException e) {
            return -1;
        }
    }

    /** Position in the current item, ms; 0 unless playing. */
    public int getTime() {
        try {
            return mAudioService != null ? mAudioService.getTime() : 0;
        } catch (RemoteException e) {
            return 0;
        }
    }

    /** Length of the current item, ms; 0 unless playing. */
    public int getLength() {
        try {
            return mAudioService != null ? mAudioService.getLength() : 0;
        } catch (RemoteException e) {
            return 0;
        }
    }

    public boolean hasNext() {
        int position = getCurrentPlayPosition();
        return position >= 0 && position < getCurrentMediaList().size() - 1;
    }

    public boolean hasPrevious() {
        return getCurrentPlayPosition() > 0;
    }

    public void setChatRoomId(TreeMap<String, String> chatRoomIdMap) {
        mChatRoomIdMap = chatRoomIdMap;
    }

    public TreeMap<String, String> getChatRoomIdMap() {
        return mChatRoomIdMap;
    }

    public void setCurrentPlayPageName(String pageName) {
        mCurrentPlayPageName = pageName;
    }

    public String getCurrentPlayPageName() {
        return mCurrentPlayPageName;
    }

    /** The order a list was loaded in; the play order starts out the same. */
    public void setFirstPlayOrder(boolean playRiseOrder) {
        MediaPlayController.getInstance().setFirstPlayOrder(playRiseOrder);
    }

    public void setPlayOrder(boolean playRiseOrder) {
        MediaPlayController.getInstance().setPlayOrder(playRiseOrder);
    }

    public boolean isPlayRiseOrder() {
        return MediaPlayController.getInstance().isPlayRiseOrder();
    }

    /** Whether the list is still played in the order it was loaded in. */
    public boolean lastCompareWithFirstOrder() {
        return MediaPlayController.getInstance().lastCompareWithFirstOrder();
    }

    /** 0 list loop, 1 single, 2 random. */
    public int getPlayType() {
        return MediaPlayController.getInstance().getPlayType();
    }

    /** Moves to the next play type, after 2 back to 0. */
    public void changePlayType() {
        MediaPlayController.getInstance().setPlayType((getPlayType() + 1) % 3);
    }
}
