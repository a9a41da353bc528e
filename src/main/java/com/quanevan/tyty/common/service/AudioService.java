/*
 * A foreground service that mirrors an outside player's state into a media session and a
 * media-style notification with id 250; it plays no audio itself. Callers use the static helpers,
 * which pack title, position, duration, speed, seek flag and play status into intent extras and
 * start the service. onStartCommand reads those extras, updates session metadata and playback
 * state, and rebuilds the notification. Notification buttons come back to the service as action
 * intents, and session callbacks are sent out as broadcasts carrying an "action" extra. Cover art
 * loads asynchronously through Glide and refreshes the notification when ready.
 */
package com.quanevan.tyty.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import util.ResourceUtils2;

public class AudioService extends Service {
    private NotificationManagerCompat notificationManager;
    private MediaSessionCompat mediaSession;
    /**
     * Timestamp passed to setWhen; set on the first build and kept for the rest of the service's
     * life.
     */
    private long startTime = 0;
    /**
     * Re-read from every start intent with default false; true selects the three-button layout,
     * the course-audio default art and the artist metadata.
     */
    private boolean playAudio;

    /**
     * Filled lazily with a default drawable, later replaced by the Glide bitmap; once non-null,
     * the default is not decoded again.
     */
    private Bitmap albumArt; // 初始化为空

    /**
     * Starts as an empty string, so the first non-null URL from an intent differs from it and
     * triggers a load.
     */
    private String coverUrl = "";

    private int currentTime;
    private boolean canSeek;
    /**
     * Set from the STATUS extra; picks the play/pause icon and the session state.
     */
    private boolean isPlaying;

    private Notification buildNotification(String title) {
        // While playing, the button shows pause, and otherwise it shows play.
        int buttonRes = isPlaying ? R.drawable.ls_listen_audio_pause : R.drawable.ls_listen_audio_play;
        // Default art depends on playAudio; the app icon falls back to the platform icon when
        // AppFlags.appIcon is 0.
        if (albumArt == null) {
            if (playAudio) {
                albumArt = BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.img_course_audiocenter_icon);
            } else {
                albumArt = BitmapFactory.decodeResource(this.getResources(), AppContext.AppFlags.appIcon == 0 ? android.R.mipmap.sym_def_app_icon : AppContext.AppFlags.appIcon);
            }
        }
        // Stays 0 only until the first build, so later rebuilds keep the same time.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        NotificationCompat.Builder b;
       // Actions are added in the order prev, play/pause, next, so they get indexes 0, 1 and 2 for
       // the compact view below.
       if (playAudio) {
        b = new NotificationCompat.Builder(getApplicationContext(), "notification_channel_id_audio")

                   // 设置状态栏图标
                   .setSmallIcon(AppContext.AppFlags.appIcon == 0 ? android.R.mipmap.sym_def_app_icon : AppContext.AppFlags.appIcon)
                   // 设置大图标
                   .setLargeIcon(albumArt)
                   .setContentText(bookTitle)
                   .setContentTitle(title)
                   .setWhen(startTime)
                   .addAction(R.drawable.ls_listen_audio_prev, "",
                           createActionIntent("ACTION_PREV"))
                   .addAction(buttonRes, "",
                           createActionIntent("ACTION_PLAY_PAUSE"))
                   .addAction(R.drawable.ls_listen_audio_next, "",
                           createActionIntent("ACTION_NEXT"))
                   .setDeleteIntent(createActionIntent("DELETE_NOTIFICATION"))
        ;
       } else {
           // Only play/pause is added here, so it is the single action at index 0.
           b = new NotificationCompat.Builder(getApplicationContext(), "notification_channel_id_audio")
                   .setSmallIcon(AppContext.AppFlags.appIcon == 0 ? android.R.mipmap.sym_def_app_icon : AppContext.AppFlags.appIcon)
                   .setLargeIcon(albumArt)
                   .setContentText(bookTitle)
                   .setContentTitle(title)
                   .setWhen(startTime)
                   .addAction(buttonRes, "",
                           createActionIntent("ACTION_PLAY_PAUSE"))
                   .setDeleteIntent(createActionIntent("DELETE_NOTIFICATION"))
           ;
       }

        // Hides the timestamp even though setWhen was given.
        b .setShowWhen(false);
        b.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Compact-view indexes refer to the actions added above: all three in the full layout, and
        // only play/pause otherwise.
        androidx.media.app.NotificationCompat.MediaStyle mediaStyle = playAudio
                    ? new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0, 1, 2)
                    : new androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.getSessionToken())
                    .setShowActionsInCompactView(0);

        b.setPriority(NotificationCompat.PRIORITY_HIGH);
        b.setStyle(mediaStyle);

        // Palette picks the art's vibrant color and falls back to the theme color when it finds
        // none, for example on grayscale art.
        if (albumArt != null) {
                int defaultColor = ResourceUtils2.getColor(R.color.ls_color_three);
                b.setColor(Palette.from(albumArt).generate().getVibrantColor(defaultColor));
        }

        b.setColorized(true);


        return b.build();
    }

    /**
     * The channel id must match the id used by the builders; channels exist only from API 26, and
     * importance is LOW.
     */
    private void createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId  = "notification_channel_id_audio";
            CharSequence channelName = "audioPlay";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            ((NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Loads coverUrl as a bitmap and, on success, stores it as albumArt, republishes session
     * metadata and re-posts the notification.
     */
    private void loadCoverArt() {
        if (coverUrl != null) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(coverUrl) // 使用传递的封面 URL
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            albumArt = resource; // 设置专辑封面

                            if (mediaSession != null) {
                                // Reads bookTitle, title and duration when the load finishes, not
                                // when it started, so an update that arrives meanwhile is what
                                // gets shown.
                                mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, bookTitle)
                                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration) // 设置播放时长
                                        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt) // 设置封面
                                        .build());

                                // Re-posting is needed because the built notification already
                                // holds the older bitmap.
                                showNotification(title); // 刷新通知
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable errorDrawable) {
                        }
                    });
        }
    }

    /**
     * Builds an explicit intent back to this service whose action onStartCommand forwards as a
     * broadcast. All actions share request code 0; the different action strings keep the
     * PendingIntents distinct.
     */
    private PendingIntent createActionIntent(String action) {
        ComponentName serviceName = new ComponentName(getApplicationContext(), AudioService.class);
        Intent intent = new Intent(action);
        intent.setComponent(serviceName);
        return PendingIntent.getService(
                getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE
        );
    }

    private void initMediaSession() {
        mediaSession = new MediaSessionCompat(getApplicationContext(), "Timber");
        // Every transport callback becomes a broadcast with an "action" extra. onPlay and onPause
        // both send the same toggle, so the receiver decides the new state.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onStop() {
            }

            @Override
            public void onPlay() {
                // 处理播放事件
                Intent intent = new Intent("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
                intent.putExtra("action", "ACTION_PLAY_PAUSE");
                sendBroadcast(intent);
            }

            @Override
            public void onPause() {
                // 处理暂停事件
                Intent intent = new Intent("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
                intent.putExtra("action", "ACTION_PLAY_PAUSE");
                sendBroadcast(intent);
            }

            @Override
            public void onSeekTo(long pos) {
                // 处理进度更改事件
                Intent intent = new Intent("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
                intent.putExtra("action", "SEEK_TO");
                // Seek position in milliseconds, taken as given by the session.
                intent.putExtra("Progress", pos);
                sendBroadcast(intent);
            }

            @Override
            public void onSkipToNext() {
                // 处理下一首事件
                Intent intent = new Intent("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
                intent.putExtra("action", "ACTION_NEXT");
                sendBroadcast(intent);
            }

            @Override
            public void onSkipToPrevious() {
                // 处理上一首事件
                Intent intent = new Intent("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
                intent.putExtra("action", "ACTION_PREV");
                sendBroadcast(intent);
            }
        });
        // Lets the session receive media-button and transport-control events, which reach the
        // callback above.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }


    // Service start and control methods

    // 带有封面 URL 的启动播放方法
    public static void startPlayingWithCover(final Context context, String title2,String audioTitle,String coverUrl, int duration, int duration2, float speed, boolean canSeek) {
        // The int arguments cross over: duration is sent as currentTime and duration2 as duration.
        // STATUS is always true, so this marks the player as playing.
        Intent serviceIntent = new Intent(context, AudioService.class);
        serviceIntent.putExtra("playAudio", true);
        serviceIntent.putExtra("key_audio_title", title2);
        serviceIntent.putExtra("bookTitle", audioTitle);
        serviceIntent.putExtra("duration", duration2);
        serviceIntent.putExtra("currentTime", duration);
        serviceIntent.putExtra("coverUrl", coverUrl);
        serviceIntent.putExtra("spend", speed);
        serviceIntent.putExtra("canSeek", canSeek);
        serviceIntent.putExtra("STATUS", true);

       // When the service is not yet running on API 26+, it must be started as a foreground
       // service; onCreate calls startForeground to meet that.
       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
           if(isRunning){
               context.startService(serviceIntent);
           }else{
               context.startForegroundService(serviceIntent);
           }
        }else{
           context.startService(serviceIntent);
       }
    }


    // 启动播放的方法
    public static void startPlayback(
            final Context context,
            int c,
            float spendSeconds,
            final boolean isRun,
            boolean canSeek) {
        // Sends no title, so onStartCommand skips the metadata update and only refreshes playback
        // state and the notification.
        Intent intent = new Intent(context, AudioService.class);
        intent.putExtra("playAudio", true);
        intent.putExtra("STATUS", isRun);
        intent.putExtra("currentTime", c);
        intent.putExtra("spend", spendSeconds);
        intent.putExtra("canSeek", canSeek);
        context.startService(intent);
    }

    // 带有封面 URL 的更新音频方法
    public static void updateAudioWithCover(final Context context, String title, String coverUrl, int duration, int duration2, float speed,  boolean canSeek,boolean isPlaying) {
        Intent serviceIntent = new Intent(context, AudioService.class);
        // An empty or null title is replaced by a string resource, so the metadata branch in
        // onStartCommand always runs for this call.
        serviceIntent.putExtra("key_audio_title", TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_s_pin) : title);
        serviceIntent.putExtra("duration", duration2);
        serviceIntent.putExtra("currentTime", duration);
        serviceIntent.putExtra("coverUrl", coverUrl);
        serviceIntent.putExtra("spend", speed);
        serviceIntent.putExtra("canSeek", canSeek);
        serviceIntent.putExtra("STATUS", isPlaying);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if(isRunning){
                context.startService(serviceIntent);
            }else{
                context.startForegroundService(serviceIntent);
            }
        }else{
            context.startService(serviceIntent);
        }
    }

    /**
     * Sends no playAudio extra, so playAudio reads false and the rebuilt notification uses the
     * single-button layout. Sends no title, so the previous title stays.
     */
    public static void updateStatus(final Context context, int duration, float speed,  boolean isPlaying,boolean canSeek) {
        Intent serviceIntent = new Intent(context, AudioService.class);
        serviceIntent.putExtra("currentTime", duration);
        serviceIntent.putExtra("spend", speed);
        serviceIntent.putExtra("canSeek", canSeek);
        serviceIntent.putExtra("STATUS", isPlaying);

        context.startService(serviceIntent);
    }

    /**
     * Shown as the notification's content text and as the session artist in the playAudio layout.
     */
    private String bookTitle;
    /**
     * Same extras as updateAudioWithCover without a cover URL, always sent with startService.
     */
    public static void updateAudioStatus(final Context context, String title, int duration, int duration2, float speed,  boolean canSeek,boolean isPlaying) {
        Intent serviceIntent = new Intent(context, AudioService.class);
        serviceIntent.putExtra("key_audio_title", TextUtils.isEmpty(title) ? ResourceUtils2.getString(R.string.description_s_pin) : title);
        serviceIntent.putExtra("duration", duration2);
        serviceIntent.putExtra("STATUS", isPlaying);
        serviceIntent.putExtra("currentTime", duration);
        serviceIntent.putExtra("spend", speed);
        serviceIntent.putExtra("canSeek", canSeek);

        context.startService(serviceIntent);
    }
    // 停止播放的方法
    public static void stopPlayback(final Context context) {
        // STATUS false pauses the session and PLAY_STOP cancels notification 250, but the service
        // itself keeps running.
        Intent intent = new Intent(context, AudioService.class);
        intent.putExtra("STATUS", false);
        intent.putExtra("PLAY_STOP", true);
        context.startService(intent);
    }

    public static void startAudio(
            final Context context,
            String title,
            String bookTitle,
            int duration2,
            int duration,
            float spend,
            boolean canSeek
    ) {
        // Starts paused because STATUS is false; duration2 becomes currentTime and duration
        // becomes the track length.
        Intent serviceIntent = new Intent(context, AudioService.class);
        serviceIntent.putExtra("playAudio", true);
        serviceIntent.putExtra("key_audio_title", title);
        serviceIntent.putExtra("bookTitle", bookTitle);
        serviceIntent.putExtra("duration", duration);
        serviceIntent.putExtra("STATUS", false);
        serviceIntent.putExtra("currentTime", duration2);
        serviceIntent.putExtra("spend", spend);
        serviceIntent.putExtra("canSeek", canSeek);
        context.startService(serviceIntent);
    }

    // 停止服务的方法
    public static void stopAudioService(Context context) {
        // 停止播放并终止服务
        Intent serviceIntent = new Intent(context, AudioService.class);
        // Leads to onDestroy, which clears isRunning and releases the session.
        context.stopService(serviceIntent);
    }



    private String title;
    private int duration;
    /**
     * Read by the static helpers to choose between startService and startForegroundService.
     */
    public static boolean isRunning = false;
    /**
     * Static mirror of !isPlaying, updated on every state intent.
     */
    public static boolean paused;
    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
        initMediaSession();
        createNotificationChannel2();
        // From API 29, the foreground call declares the media-playback service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Uses the same id 250 as showNotification and cancel, so later posts replace this
            // placeholder with its empty title.
            startForeground(250, buildNotification(""), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else{
            startForeground(250, buildNotification(""));
        }
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        stopForeground(true);  // 停止前台服务
        stopSelf();
        // Releases the session and nulls it so it is not used again after destruction.
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; the service then stays up without changing any
        // state.
        if (intent == null) {
            return START_STICKY;
        }
        if (mediaSession == null) {
            initMediaSession();
        }

        // Read from every intent, including notification button intents, which carry no such extra
        // and so set it to false.
        playAudio = intent.getBooleanExtra("playAudio", false);

        String action = intent.getAction();
        // Swiping the notification away only forwards the event; the player side decides whether
        // to stop.
        if ("DELETE_NOTIFICATION".equals(action)) {
            // 发送 DELETE_NOTIFICATION 的广播
            Intent intent1 = new Intent("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
            intent1.putExtra("action", action);
            sendBroadcast(intent1);

            return START_STICKY;
        } else if ("ACTION_PLAY_PAUSE".equals(action) ||
                "ACTION_PREV".equals(action) ||
                "ACTION_NEXT".equals(action)) {
            // Button presses are forwarded unchanged and do not touch local state, so the
            // displayed state changes only when an update intent comes back.
            Intent intent1 = new Intent("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
            intent1.putExtra("action", action);
            sendBroadcast(intent1);
            return START_STICKY;
        }

        String title = intent.getStringExtra("key_audio_title");
        String bookTitle = intent.getStringExtra("bookTitle");
        int duration = intent.getIntExtra("duration", 0);
        int currentTime = intent.getIntExtra("currentTime", 0);
        // Playback speed defaults to 1 when the caller sends none.
        float spendSeconds = intent.getFloatExtra("spend", 1f);
        isPlaying = intent.getBooleanExtra("STATUS", false);
        canSeek = intent.getBooleanExtra("canSeek", false);
        paused = !isPlaying;
        // The session is active only while playing.
        mediaSession.setActive(isPlaying);
        boolean play_stop = intent.getBooleanExtra("PLAY_STOP", false);
        String coverUrl2 = intent.getStringExtra("coverUrl");
        // Reloads art only when a different URL arrives; a repeated URL keeps the existing bitmap.
        if (coverUrl2 != null) {
            if (coverUrl == null || !coverUrl2.equals(coverUrl)) {
                coverUrl = coverUrl2;
                loadCoverArt();
            }
        }
        this.currentTime = currentTime;
        // A missing title becomes empty and leaves this.title as it was. For example, updateStatus
        // carries no title, so metadata is skipped and the notification keeps the last title.
        if (title == null) {
            title = "";
        } else {
            this.title = title;
        }

        if (!TextUtils.isEmpty(title)) {
            if (albumArt == null) {
                if (playAudio) {
                    albumArt = BitmapFactory.decodeResource(this.getResources(),
                            R.drawable.img_course_audiocenter_icon);
                } else {
                    albumArt = BitmapFactory.decodeResource(this.getResources(), AppContext.AppFlags.appIcon == 0 ? android.R.mipmap.sym_def_app_icon : AppContext.AppFlags.appIcon);
                }
            }
            // Overwritten even with null when only a title is sent, as in updateAudioWithCover.
            this.bookTitle = bookTitle;
            this.duration = duration;

            // The artist entry is included only for playAudio intents.
            if (playAudio) {
                mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, this.bookTitle)
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this.duration) // 设置播放时长
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt) // 设置封面
                        .build());
            } else {
                mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, this.duration) // 设置播放时长
                        .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt) // 设置封面
                        .build());
            }
        }

        int state = this.isPlaying ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;

        // ACTION_SEEK_TO is offered only when canSeek is true, so onSeekTo can be triggered only
        // then.
        if (canSeek) {
            // The position in milliseconds and the speed let the system move the progress on by
            // itself. For example, 30000 ms at speed 1.5 shows 45000 ms ten seconds later.
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(state, currentTime, spendSeconds)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SEEK_TO)
                    .build());
        } else {
            mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                    .setState(state, currentTime, spendSeconds)
                    .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                    .build());
        }


        // A stop cancels the notification instead of re-posting it.
        if (play_stop) {
            notificationManager.cancel(250);
        } else {
            // Uses the field, not the local variable, so an intent without a title still shows the
            // last title.
            showNotification(this.title);
        }

        return START_STICKY;
    }


    public void showNotification(String title) {
        // Posts only when notificationManager is set, which onCreate does.
        if (notificationManager != null) {
            notificationManager.notify(250, buildNotification(title));
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients talk to the service only through start intents.
        return null;
    }
}
