/*
 * Builds and posts a foreground media-control notification for one Media, using custom compact and
 * expanded RemoteViews. showNotification starts an asynchronous cover download through Glide. Both
 * success and failure lead to createNotification, which sets up the channel, the text, the control
 * broadcasts and the click target, then posts under id 3. updateNotificationUIData later refreshes
 * the expanded play/pause icon and posts again. It relies on the fields that createNotification
 * fills in.
 */
package com.eltevik.spring.mediaplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.Media;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.Dynamic;

public class LivingNotification {
    private final Media mMedia;
    private final Service mService;
    private final SpringAudioServiceController mAudioServiceController;
    /**
     * This field and the three below it are set only by createNotification, so they are null until
     * a notification has been built.
     */
    private NotificationManager mNotificationManager;
    private RemoteViews mBigContentView;
    private RemoteViews mContentView;
    private Notification mNotificationTemp;

    public LivingNotification(Service service, Media media) {
        this.mMedia = media;
        this.mService = service;
        // Read for the playing state whenever the play/pause icon is chosen.
        this.mAudioServiceController = SpringAudioServiceController.getInstance();
    }

    private void createNotification(Bitmap pictureBitmap) {
        try {
            if (mMedia == null) {
                return;
            }
            String title;
            String mediaFM;
            int type = mMedia.getType();
            // Types 2 and 3 show the current program and the FM name. All other types show the
            // title and the artist.
            if (2 == type || 3 == type) {
                title = mMedia.getCurrentProgram();
                mediaFM = mMedia.getMediaFM();
            } else {
                title = this.mMedia.getTitle();
                mediaFM = this.mMedia.getArtist();
            }
            mMedia.getAlbum();
            // Channels are required from API 26 on. The builder below uses the same channel ID
            // literal, so the two must stay identical.
            if (Build.VERSION.SDK_INT >= 26) {

                String NOTIFICATION_CHANNEL_ID = "com.dingdongfm3.com";
                String channelName = "Channel One";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setLightColor(Color.WHITE);
                notificationChannel.enableLights(true);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // Stays empty for types other than 2 and 3. It is handed to MainActivity as
            // program_type.
            String mSelfDefinePlayerPage = "";
            // Ongoing and not auto-cancelled, so the notification stays up. Alerting only once
            // keeps later reposts from sounding again.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mService).setOnlyAlertOnce(true).setChannelId("com.dingdongfm3.com").setAutoCancel(false).setOngoing(true);
            if (Build.VERSION.SDK_INT >= 21) {
                builder.setSmallIcon(R.mipmap.qy_status_icon);
            } else {
                builder.setSmallIcon(R.mipmap.qy_icon);
            }

            if (2 == type) {
                mSelfDefinePlayerPage = "type_live";
            } else if (3 == type) {
                mSelfDefinePlayerPage = "type_review";
            }

            Intent openMediaPlayer = new Intent(mService, MainActivity.class);
            // NEW_TASK is needed to start an activity from a service context.
            openMediaPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openMediaPlayer.putExtra("from_notification", true);
            openMediaPlayer.putExtra("program_type", mSelfDefinePlayerPage);
            // Request code 0 with FLAG_UPDATE_CURRENT makes a rebuilt notification update the
            // extras of the existing PendingIntent instead of keeping the old ones.
            PendingIntent clickContent = PendingIntent.getActivity(mService, 0, openMediaPlayer, PendingIntent.FLAG_UPDATE_CURRENT);

            // This priority matters before API 26. From API 26 on, the channel importance decides
            // instead.
            builder.setPriority(Notification.PRIORITY_MAX);//设置该通知优先级

            Intent backward = new Intent("org.spring.remote.Backward");
            Intent play_pause = new Intent("org.spring.remote.PlayPause");
            Intent forward = new Intent("org.spring.remote.Forward");
            Intent stop = new Intent("org.spring.remote.Stop");
            Intent remove = new Intent("org.spring.remote.PauseRemoveNotification");

            // All these intents share request code 0 but have different actions, so each is a
            // separate PendingIntent.
            PendingIntent pendingBackward = PendingIntent.getBroadcast(mService, 0, backward, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingPlay_Pause = PendingIntent.getBroadcast(mService, 0, play_pause, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingForward = PendingIntent.getBroadcast(mService, 0, forward, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent.getBroadcast(mService, 0, stop, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent pendingRemove = PendingIntent.getBroadcast(mService, 0, remove, PendingIntent.FLAG_UPDATE_CURRENT);

            // Both layout pairs are addressed with the same view ids below, so each layout has to
            // contain them.
            if (2 == type || 3 == type) {
                mContentView = new RemoteViews(mService.getPackageName(), R.layout.notification_low_version_live);
                mBigContentView = new RemoteViews(mService.getPackageName(), R.layout.notification_high_version_live);
            } else {
                mContentView = new RemoteViews(mService.getPackageName(), R.layout.notification_low_version_no_live);
                mBigContentView = new RemoteViews(mService.getPackageName(), R.layout.notification_high_version_no_live);
            }

            // A null bitmap arrives from a failed download and falls back to the default cover.
            if (pictureBitmap == null) {
                mContentView.setImageViewResource(R.id.cover, R.mipmap.default_music);
                mBigContentView.setImageViewResource(R.id.cover, R.mipmap.default_music);
            } else {
                mContentView.setImageViewBitmap(R.id.cover, pictureBitmap);
                mBigContentView.setImageViewBitmap(R.id.cover, pictureBitmap);
            }

            mContentView.setTextViewText(R.id.songName, title);
            mContentView.setTextViewText(R.id.artist, mediaFM);
            // The icon reflects the controller's state at build time. Later changes reach only the
            // expanded view, through updateNotificationUIData.
            int playRes = mAudioServiceController.isPlaying() ? R.drawable.sel_notification_play : R.drawable.sel_notification_pause;
            mContentView.setImageViewResource(R.id.play_pause, playRes);

            mContentView.setOnClickPendingIntent(R.id.play_pause, pendingPlay_Pause);
            mContentView.setOnClickPendingIntent(
                    R.id.play_pre, pendingBackward
            );
            mContentView.setOnClickPendingIntent(
                    R.id.forward, pendingForward
            );
            // The stop button sends the pause-and-remove broadcast.
            mContentView.setOnClickPendingIntent(R.id.stop, pendingRemove);

            mBigContentView.setOnClickPendingIntent(R.id.stop, pendingRemove);

            mContentView.setOnClickPendingIntent(R.id.content, clickContent);

            mBigContentView.setTextViewText(R.id.songName, title);
            mBigContentView.setTextViewText(R.id.artist, mediaFM);
            int bigPlayRes = mAudioServiceController.isPlaying() ? R.drawable.sel_notification_play : R.drawable.sel_notification_pause;
            mBigContentView.setImageViewResource(R.id.play_pause, bigPlayRes);

            mBigContentView.setOnClickPendingIntent(R.id.play_pause, pendingPlay_Pause);
            mBigContentView.setOnClickPendingIntent(
                    R.id.play_pre, pendingBackward
            );
            mBigContentView.setOnClickPendingIntent(
                    R.id.forward, pendingForward
            );
            mBigContentView.setOnClickPendingIntent(R.id.stop, pendingRemove);

            mBigContentView.setOnClickPendingIntent(R.id.content, clickContent);

            // Assigning contentView and bigContentView after build puts the custom layouts in
            // place of the builder's.
            mNotificationTemp = builder.build();
            mNotificationTemp.bigContentView = mBigContentView;
            mNotificationTemp.contentView = mContentView;

            mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);

            // startForeground and notify share id 3, and updateNotificationUIData posts under the
            // same id, so the notification is replaced rather than duplicated.
            mService.startForeground(3, mNotificationTemp);
            mNotificationManager.notify(3, mNotificationTemp);
        } catch (NoSuchMethodError e) {
        }
    }


    /**
     * Requires createNotification to have run first. Only the expanded view's icon is changed; it
     * reaches the screen because mNotificationTemp still holds that same RemoteViews object.
     */
    public void updateNotificationUIData() {

        int bigPlayRes = mAudioServiceController.isPlaying() ? R.drawable.sel_notification_play : R.drawable.sel_notification_pause;
        mBigContentView.setImageViewResource(R.id.play_pause, bigPlayRes);

        mNotificationManager.notify(3, mNotificationTemp);
    }

    /**
     * Turns true once createNotification has fetched the manager. Because the cover loads
     * asynchronously, it stays false for a while after showNotification.
     */
    public boolean hasNotification() {
        return mNotificationManager != null;
    }

    /**
     * Returns straight away. The notification appears only when the Glide callback fires.
     */
    void showNotification() {
        if (mMedia == null) {
            return;
        }
        String pictureUrl = mMedia.getPictureUrl();
        String photoUrl = Dynamic.getPhotoUrl(pictureUrl, "150");
        LoadIcon(photoUrl);
    }


    /**
     * Loads with the application context, so the request is not tied to an activity's lifecycle.
     * Both callbacks build the notification, so a failed download still shows one.
     */
    private void LoadIcon(String url) {
        GlideUrl glideUrl = LoadImageUtils.getGlideUrl(url);
        Glide.with(Utils.getApp())
                .asBitmap()
                .load(glideUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        createNotification(bitmap);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        createNotification(null);
                    }
                });
    }
}
