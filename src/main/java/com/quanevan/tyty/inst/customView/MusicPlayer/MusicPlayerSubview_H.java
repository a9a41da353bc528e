/*
 * Drives an audio playlist screen by linking a player view and a playlist view to a presenter, and
 * it mirrors playback into an AudioService notification. Starting an item follows a fixed path:
 * playCurrentItem pauses and saves progress, then either shows the unlock overlay or asks the
 * playlist manager to prepare the item. onPlaylistItemReady then calls startPlayItem, which works
 * out the duration on an executor and returns to the UI thread in playItemAt to start the service.
 * Buttons, the seek bar and broadcasts from the notification all go through the same handlers and
 * restart the service with the current position, speed and seek flag. The skipStop flag and the
 * receiver field together decide whether stopAudio tears the service down. onCreateView must run
 * before the setters that reach musicPlayView or playlistView.
 */
package com.quanevan.tyty.inst.customView.MusicPlayer;

import toast.ToastUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import dialog.TimeLimitDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.service.AudioService;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;

import hb.ItemCompletionChecker;
import hb.LessonReporter;

import player.HolderViewListener;
import player.PlayerStateListener;
import player.PlayerViewCallback;

import playerview.MusicPlayerView;
import playerview.PlayerEventListener;

import skin.SkinTextSetter;

import j8.PlaylistData;

import screen.ScreenUtils;

import tracking.ClickTracker;

import upload.FinishCallback;
import upload.ResultCallback2;
import upload.SpeedFinishCallback;

import java.util.ArrayList;
import java.util.List;

import board.BaseBoardFragment;

import resources.ResourceUtils2;

import y9.DateFormatUtils;
/**
 * A board fragment that is its own view, player callback, state listener, holder listener and skin
 * text setter, so the views and the presenter call straight back into it.
 */
public class MusicPlayerSubview_H extends BaseBoardFragment<MusicPlayerView, MusicPlayerPresenter> implements MusicPlayerView, PlayerViewCallback, PlayerStateListener, HolderViewListener, SkinTextSetter {

    /**
     * Found in onCreateView, so it is null before then; several public setters use it without a
     * check.
     */
    public MusicPlayViewNew musicPlayView;
    /**
     * Set in onCreateView and cleared in onDestroyView, which is why the delayed duration callback
     * and getSpeed check it for null.
     */
    private MusicPlayerPlaylistViewNew playlistView;
    /**
     * Set through setContainer; onPlaylistItemReady returns early while this container is GONE and
     * the callback reports playback as enabled.
     */
    private ViewGroup containerView;
    /**
     * Handed to the presenter in onCreateView together with useSourceTitle and the callback.
     */
    private final boolean isSimple;
    /**
     * When true, titles come from sourceTitle/musicName instead of bookTitle/lessonTitle; in some
     * paths this applies only to items that are not isOldData.
     */
    private final boolean useSourceTitle;
    private com.quanevan.common.UI.customview.MarqueeTextView marqueeView;
    /**
     * Optional cover supplied by the caller; every use checks it for null.
     */
    private final ImageView coverImage;
    /**
     * Set by setCoverVisible; the cover image is loaded in onPlaylistItemReady only while this is
     * true.
     */
    private boolean showCover;
    /**
     * Decides whether startCoverRotation animates anything at all.
     */
    private final boolean isRotating;
    private TimeLimitDialog timerDialog;
    /**
     * Set by setPlaylistData; loadDuration reads isEarMode from it, so it must be set before any
     * item is loaded.
     */
    private PlaylistData playlist;
    /**
     * Makes the saved resume position apply only to the first item started in this instance.
     */
    private boolean loaded = false;
    /**
     * Passed to the seek bar and to every AudioService start call, so the notification and the
     * screen agree on whether seeking is allowed.
     */
    private boolean canSeek = true;
    private boolean autoPlayEnabled = true;
    /**
     * Non-null exactly while the notification broadcast receiver is registered.
     */
    private MusicPlayerReceiver receiver;
    /**
     * While true, stopAudio leaves the service and receiver running; the receiver sets it before
     * prev/next so the playCurrentItem those calls trigger keeps the notification, and every
     * service restart sets it back to false.
     */
    private boolean skipStop;
    /**
     * Given to BoardPageManager.ActionHelper.checkState before playback restarts; when it reports
     * a stop, this pauses the player and tears down the service.
     */
    BoardPageManager.PlaybackListener playbackListener = new BoardPageManager.PlaybackListener() {
        @Override
        public void onPlaybackIdle() {

        }

        @Override
        public void onPlaybackStopped() {
            pausePlayback();
            stopAudio();
        }
    };
    /**
     * Overlay shown when the current item needs unlocking; onCreateView makes it swallow touches
     * so the player beneath does not react.
     */
    private ViewGroup dialogLayout;
    /**
     * Optional host callback told about prepare, stop, item change and play requests; every use
     * checks it for null.
     */
    private final MusicPlayerPresenter.PlayerCallback playerCallback;
    private MusicPlayerPlaylistViewNew.ESpeedPosition speedPosition;
    private ItemCompletionChecker taskCountListener;
    /**
     * True while the user drags the seek bar; it lets onProgressChanged redraw the time without
     * seeking.
     */
    private boolean seekTracking;

    /**
     * Uses the full constructor with useSourceTitle and isSimple both false.
     */
    public MusicPlayerSubview_H(BaseActivity activity, ImageView coverImage, boolean isRotating, MusicPlayerPresenter.PlayerCallback playerCallback, MusicPlayerPlaylistViewNew.ESpeedPosition speedPosition, ItemCompletionChecker taskCountListener) {
        this(activity, coverImage, isRotating, false, playerCallback, speedPosition, false, taskCountListener);
    }

    /**
     * Only stores the arguments; the views and the playlist data are attached later by
     * onCreateView and setPlaylistData.
     */
    public MusicPlayerSubview_H(BaseActivity activity, ImageView coverImage, boolean isRotating, boolean useSourceTitle, MusicPlayerPresenter.PlayerCallback playerCallback, MusicPlayerPlaylistViewNew.ESpeedPosition position, boolean isSimple, ItemCompletionChecker taskCountListener) {
        super(activity, R.layout.music_player_activity);
        this.coverImage = coverImage;
        this.useSourceTitle = useSourceTitle;
        this.isRotating = isRotating;
        this.speedPosition = position;
        this.playerCallback = playerCallback;
        this.isSimple = isSimple;
        this.taskCountListener = taskCountListener;
    }

    /**
     * Loads the item into the player, scrolls and marks it in the playlist, then starts the
     * duration lookup; it does nothing when the item or the player is null.
     */
    private void startPlayItem(PlaylistItem item, boolean changeTitle) {
        if (item != null && presenter.getMusicPlayer() != null) {
            presenter.getMusicPlayer().loadItem(item, changeTitle);
            playlistView.scrollToPlayingItem();
            presenter.getPlaylistManager().setCurrentItem(item);
            // The resume item is checked only before the first load, and it is cleared even if it
            // does not match, so later items always start from their beginning.
            if (!loaded && presenter.getPlaylistManager().getResumeItem() != null) {
                if (item.equals(presenter.getPlaylistManager().getResumeItem())) {
                    // Draws the bar at the saved time first and then seeks the player there, so
                    // the bar and the audio start at the same point.
                    musicPlayView.setPlayingState(presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing ? true : false, PlaylistItem.getCurrentTime(presenter.getPlaylistManager().getResumeItem().current_time), true);
                    presenter.getMusicPlayer().seekTo(PlaylistItem.getCurrentTime(presenter.getPlaylistManager().getResumeItem().current_time));
                }
                presenter.getPlaylistManager().setResumeItem(null);
            }
            loaded = true;
            // The duration is read on a background executor; playItemAt receives it back on the UI
            // thread and starts the notification service.
            loadPlayItemAsync(item, (duration) -> playItemAt(item, duration));
            if (playerCallback != null) {
                playerCallback.onPrepared();
            }
        }
    }

    /**
     * The field is cleared in any case, so the next registerMusicReceiver builds a fresh receiver.
     */
    private void unregisterMusicReceiver() {
        if (receiver != null) {
            getActivity2().unregisterReceiver(receiver);
        }
        receiver = null;
    }

    /**
     * Does nothing while a receiver is already registered, so repeated service starts do not
     * register twice.
     */
    private void registerMusicReceiver() {
        if (receiver == null) {
            receiver = new MusicPlayerReceiver();
            //注册广播
            IntentFilter intentFilter = new IntentFilter("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
            getActivity2().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void loadPlayItemAsync(PlaylistItem item, ResultCallback2<Integer> callback) {
        // Runs loadDuration on the app's shared executor, because reading audio durations can be
        // slow.
        AppConfig.AppFlags.executor.execute(() -> loadDuration(item, callback));
    }

    /**
     * Adds up the durations of every audio part of an item. In ear mode each entry of plyUrls is
     * paired by index with a localUrls entry when one exists: with 3 play URLs and 2 local ones,
     * parts 0 and 1 are read locally and part 2 from its play URL. Otherwise audioPathList is
     * summed, and a null or empty list gives 0.
     */
    private int computeAudioSize(PlaylistItem item, boolean isEar) {
        int valueToReturn = 0;
        List<AgcAudioItem> audioItems = new ArrayList<>();
        if (isEar) {
            for (int i = 0; i < item.plyUrls.size(); i++) {
                AgcAudioItem agcAudioItem = new AgcAudioItem();
                if (item.localUrls != null && item.localUrls.size() > i) {
                    agcAudioItem.audioUrl = item.localUrls.get(i);
                } else {
                    agcAudioItem.audioUrl = item.plyUrls.get(i);
                }
                audioItems.add(agcAudioItem);
            }
        } else {
            audioItems = item.audioPathList;
        }
        if (audioItems != null && !audioItems.isEmpty()) {
            for (int i = 0; i < audioItems.size(); i++) {
                valueToReturn += IntentHelper.getAudioDuration(audioItems.get(i).audioUrl);
            }
        }
        return valueToReturn;
    }

    /**
     * Chooses the duration source in order: ear-mode play URLs; then the stored duration text when
     * audioTimes exists; then the summed audio path list when no single audioPath is set; finally
     * the single audioPath.
     */
    private void loadDuration(PlaylistItem item, ResultCallback2 callback) {
        int duration;
        if (playlist.isEarMode() && item.plyUrls != null) {
            // A single-part ear item reads its local copy only when there is exactly one local
            // URL, and otherwise reads the play URL.
            if (item.plyUrls.size() == 1) {
                if (item.localUrls != null && item.localUrls.size() == 1) {
                    duration = IntentHelper.getAudioDuration(item.localUrls.get(0));
                } else {
                    duration = IntentHelper.getAudioDuration(item.plyUrls.get(0));
                }
            } else {
                duration = computeAudioSize(item, true);
            }
        } else if (!TextUtils.isEmpty(item.duration) && item.audioTimes != null) {
            // A plain number such as "95" is parsed directly. Text with a colon such as "01:35"
            // makes the code parse pageDuration instead. Integer.parseInt throws on text that is
            // not numeric.
            if (!item.duration.contains(":")) {
                duration = Integer.parseInt(item.duration);
            } else {
                duration = Integer.parseInt(item.pageDuration);
            }
        } else if (TextUtils.isEmpty(item.audioPath)) {
            duration = computeAudioSize(item, false);
        } else {
            duration = IntentHelper.getAudioDuration(item.audioPath);
        }
        // Stored on the item so that playCurrentItem can show the total later without looking it
        // up again.
        item.totalDuration = duration;
        // Posting through the view moves the result back to the UI thread; without a view the
        // callback never fires and the service is not started.
        if (musicPlayView != null) {
            musicPlayView.post(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been destroyed while the duration was being read, so
                    // the result is dropped once playlistView is null.
                    if (playlistView == null) {
                        return;
                    }
                    callback.onResult(duration);
                    playlistView.setItemDuration(item, duration);
                }
            });
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen box, edges included. For a view at
     * (100, 200) of size 50x40, a raw x of 150 is inside and 151 is outside.
     */
    private boolean isPointInView(View view, MotionEvent ev) {
        boolean isInside = false;

        // Get the view's location on the screen
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Check if the touch event is within the bounds of the view
        if (ev.getRawX() >= location[0] && ev.getRawX() <= location[0] + view.getWidth() &&
                ev.getRawY() >= location[1] && ev.getRawY() <= location[1] + view.getHeight()) {
            isInside = true;
        }
        return isInside;
    }

    /**
     * A new dialog is built each time this runs; its result goes to applySleepTimer.
     */
    private void createTimerDialog() {
        timerDialog = new TimeLimitDialog(getActivity2(), this::applySleepTimer);
    }

    /**
     * Minutes become milliseconds, so 15 gives 900000. That value is stored as both the last and
     * the played position, and the remaining-time label shows it. A disabled timer or 0 minutes
     * clears both positions to 0, but the limit flag follows only isDisabled.
     */
    private void applySleepTimer(boolean isDisabled, int minutes) {
        presenter.setSaveEnabled(!isDisabled);
        if (!isDisabled && minutes > 0) {
            presenter.setLastPosition(minutes * 60 * 1000);
            presenter.setPlayedPosition(presenter.getLastPosition());
            musicPlayView.getRemainTimeRt().setText(DateFormatUtils.formatTime(presenter.getLastPosition()));
            musicPlayView.getRemainTimeRt().setVisibility(View.VISIBLE);
            // The countdown starts at once only while audio is playing; otherwise onPlayerReady
            // starts it later.
            if (presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing) {
                presenter.startProgressTimer();
            }
            ToastUtils.makeText(getActivity2(), String.format(ResourceUtils2.getString(R.string.message_tst_ear_will_play_min), minutes), Toast.LENGTH_SHORT).show();
        } else {
            musicPlayView.getRemainTimeRt().setText("");
            presenter.setLastPosition(0);
            presenter.setPlayedPosition(0);
        }
        musicPlayView.setIsHasLimit(!isDisabled);
    }

    /**
     * Opens the speed dialog. When the user picks a speed, a playing track restarts the service at
     * its current time with the new speed, and the speed button icon is updated.
     */
    private void setupSpeedListener() {
        if (playlistView != null) {
            SpeedFinishCallback finishCallback = new SpeedFinishCallback() {
                @Override
                public void onFinish() {
                    int currentDuration = presenter.getMusicPlayer().getCurrentTime();
                    if (presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing) {
                        skipStop = false;
                        AudioService.startPlayback(getActivity2(), currentDuration, getSpeed(),presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing,canSeek);
                    }
                    float speedTmp = playlistView.getSpeedString();
                    // Exact float matches pick the icon for each preset; any other value shows the
                    // same icon as 1.0.
                    if (speedTmp == 0.5f) {
                        ResourceUtils2.setImage(musicPlayView.speedBtn, R.drawable.ls_listen_music_speed_0_5);
                    } else if (speedTmp == 0.75f) {
                        ResourceUtils2.setImage(musicPlayView.speedBtn, R.drawable.ls_listen_music_speed_0_75);
                    } else if (speedTmp == 1.0f) {
                        ResourceUtils2.setImage(musicPlayView.speedBtn, R.drawable.ls_listen_music_speed_icon);
                    } else if (speedTmp == 1.25f) {
                        ResourceUtils2.setImage(musicPlayView.speedBtn, R.drawable.ls_listen_music_speed_1_25);
                    } else if (speedTmp == 1.5f) {
                        ResourceUtils2.setImage(musicPlayView.speedBtn, R.drawable.ls_listen_music_speed_1_5);
                    } else if (speedTmp == 2.0f) {
                        ResourceUtils2.setImage(musicPlayView.speedBtn, R.drawable.ls_listen_music_speed_2_0);
                    } else {
                        ResourceUtils2.setImage(musicPlayView.speedBtn, R.drawable.ls_listen_music_speed_icon);
                    }
                }
            };
            playlistView.showSpeedDialog(finishCallback);
        }
    }

    /**
     * Rebuilds the notification from the current item only while the service runs and is not
     * paused. The total is parsed from the item's duration text, and the title follows the same
     * source-title rule as playItemAt.
     */
    private void resumeAudioService() {
        if (AudioService.isRunning && !AudioService.paused) {
            int currentDuration = presenter.getMusicPlayer().getCurrentTime();
            String musicTitle = useSourceTitle && !presenter.getMusicPlayer().getCurrentItem().isOldData ? presenter.getMusicPlayer().getCurrentItem().musicName : presenter.getMusicPlayer().getCurrentItem().lessonTitle;
            String bookTitle = presenter.getMusicPlayer().getCurrentItem().bookTitle;
            int time_i = DateFormatUtils.parseDuration(presenter.getMusicPlayer().getCurrentItem().duration);
            skipStop = false;
            AudioService.startAudio(getActivity2(), musicTitle, bookTitle, currentDuration, time_i, getSpeed(), canSeek);
        }
    }

    /**
     * Runs when the screen returns to the foreground: it tears down the notification service,
     * reports a stop to the host if nothing is playing, and saves the last duration.
     */
    @Override
    public void refreshOnResume() {
        if (musicPlayView == null) {
            return;
        }
        stopAudio();
        if (playerCallback != null) {
            if (presenter.getMusicPlayer().getStatus() != ePlayerStatus.Playing) {
                playerCallback.onStopped();
            }
        }
        presenter.saveProgress(presenter.getLastDuration());
    }


    @Override
    public void stopAudio() {
        // Skipped while skipStop is set. The receiver is unregistered before the service is
        // stopped, so no broadcast arrives for a service that is already gone.
        if (AudioService.isRunning && !skipStop) {
            unregisterMusicReceiver();
            AudioService.stopPlayback(getActivity2());
            AudioService.stopAudioService(getActivity2());
        }
    }

    /**
     * Refreshes the notification if it is still active, then draws the bar at 0, stops the cover
     * and tells the host playback stopped.
     */
    @Override
    public void resetPlayer() {
        resumeAudioService();
        if (musicPlayView != null) {
            musicPlayView.setPlayingAt(false, 0);
            stopCoverRotation();
        }
        if (playerCallback != null) {
            playerCallback.onStopped();
        }
    }


    /**
     * Registers the receiver before starting the service so that the notification buttons reach
     * this screen at once. The duration argument is the start position, and time_i is the total
     * length.
     */
    private void startAudioService(String musicTitle, String bookTitle, String coverUrl, int duration, int time_i, float speed) {
        ensureReceiver();
        skipStop = false;
        AudioService.startPlayingWithCover(getActivity2(), musicTitle,bookTitle, coverUrl, duration, time_i, speed,canSeek);
    }

    /**
     * One full turn around the view centre every 5 seconds, repeated without end, and only when
     * rotation was requested; the marquee title starts scrolling with it.
     */
    @Override
    public void startCoverRotation() {
        if (isRotating) {
            RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            rotate.setDuration(5000); //持续时间
            rotate.setRepeatCount(Animation.INFINITE); //重复
            rotate.setRepeatMode(Animation.RESTART);
            if (coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
                coverImage.startAnimation(rotate);
            }
            if (marqueeView != null) {
                marqueeView.start();
            }
        }
    }

    /**
     * Needs onCreateView to have run, because the add button and the batch button are reached
     * without null checks. It also hands the dialog layout to the data and makes the data the
     * presenter's playlist manager.
     */
    public void setPlaylistData(PlaylistData playlist) {
        this.playlist = playlist;
        if (playlist.isGeDanMode()) {
            this.playlistView.showBatchAddButton();
        }
        playlist.setDialogLayout(dialogLayout);
        this.musicPlayView.getAddToGeDanBtn().setVisibility(playlist.isGeDanMode() ? View.VISIBLE : View.GONE);
        this.musicPlayView.getAddToGeDanBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The add button builds a one-entry list from the current item's lesson id,
                // content type and book title; a toast appears only when the manager reports
                // success.
                if (getCurrentItem() != null) {
                    List<PlaylistItem> items = new ArrayList<>();
                    PlaylistItem geDanItem = new PlaylistItem();
                    geDanItem.contentId = getCurrentItem().lessonId;
                    geDanItem.contentType = getCurrentItem().contentType;
                    geDanItem.sourceTitle = getCurrentItem().bookTitle;
                    items.add(geDanItem);
                    presenter.getPlaylistManager().addItems(null, items, new FinishCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            if (success) {
                                ToastUtils.toastShort(getActivity2(), R.string.description_happy_listening_add_success);
                            }
                        }
                    });
                }
            }
        });
        presenter.setPlaylistManager(playlist);
        if (playlistView != null) {
            playlistView.setPlaylist(playlist);
        }
        if (musicPlayView != null) {
            musicPlayView.setMusicTitle(playlist, true);
        }
    }

    /**
     * Called by the presenter as the sleep countdown runs; it shows both the remaining time and
     * the timer button.
     */
    @Override
    public void showRemainTime(int remainTime) {
        musicPlayView.getRemainTimeRt().setText(DateFormatUtils.formatTime(remainTime));
        musicPlayView.getRemainTimeRt().setVisibility(View.VISIBLE);
        musicPlayView.getSetTimeLimit().setVisibility(View.VISIBLE);
    }

    /**
     * Returns before stopping the marquee when there is no cover; otherwise it cancels whatever
     * animation the cover is running.
     */
    @Override
    public void stopCoverRotation() {
        if (coverImage == null) {
            return;
        }
        if (marqueeView != null) {
            marqueeView.stop();
        }
        Animation oldAni = coverImage.getAnimation();
        if (oldAni != null)
            oldAni.cancel();
    }

    /**
     * Shows the item with its stored total, stops the notification, pauses and saves the position,
     * and refreshes both views before starting anything. next/prev call it with true to reset the
     * bar; restartPlayback calls it with false.
     */
    @Override
    public void playCurrentItem(boolean changeTitle) {
        if (changeTitle) {
            musicPlayView.resetProgress();
        }
        if (useSourceTitle) {
            musicPlayView.setPlayItem(getCurrentItem().sourceTitle, getCurrentItem().musicName, getCurrentItem().totalDuration, getCurrentItem().snapshotUrl);
        } else {
            musicPlayView.setPlayItem(getCurrentItem().bookTitle, getCurrentItem().lessonTitle, getCurrentItem().totalDuration, getCurrentItem().snapshotUrl);
        }
        stopAudio();
        presenter.getMusicPlayer().pause();
        presenter.saveCurrentPosition();
        musicPlayView.setPlayingState(presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing ? true : false, 0, true);
        playlistView.refreshPlayingState();
        presenter.saveProgress(presenter.getLastDuration());
        // A locked item only shows the overlay; an unlocked one is prepared asynchronously and
        // continues in onPlaylistItemReady.
        if (presenter.getPlaylistManager().needsUnlock(getCurrentItem())) {
            dialogLayout.setVisibility(View.VISIBLE);
        } else {
            presenter.getPlaylistManager().prepareCurrentItem(item -> onPlaylistItemReady(changeTitle, item));
        }
    }

    /**
     * Completes playCurrentItem once the manager has prepared the item. A downloaded item is
     * played; an item that failed to download stops the service and shows the item paused with
     * zero length; a null item only hides the overlay.
     */
    private void onPlaylistItemReady(boolean changeTitle, PlaylistItem item) {
        if (playerCallback != null) {
            // When the host wants playback but this container is hidden, nothing is played and the
            // overlay is left as it was.
            if (playerCallback.isPlaybackEnabled() && containerView.getVisibility() == View.GONE) {
                return;
            }
        }
        dialogLayout.setVisibility(View.GONE);
        if (item != null && item.isDownload) {
            // The player is prepared and progress saved before startPlayItem loads the new item.
            presenter.getMusicPlayer().prepare();
            presenter.saveProgress(presenter.getLastDuration());


            LSLogUtils.dTagAli("快乐听player ", item.bookTitle + " lessonTitle: " + item.lessonTitle+" resetTime:" + changeTitle);
            startPlayItem(item, changeTitle);
            if (playerCallback != null) {
                playerCallback.onItemChanged(getCurrentItem().snapshotUrl);
                playerCallback.onPrepared();
            }
            // The playlist highlight follows the manager's current index, which startPlayItem has
            // just set.
            playlistView.setPlayingItem(presenter.getPlaylistManager().getCurrentIndex());
            playlistView.refreshPlayingState();
            if (coverImage != null && showCover) {
                AppConfig.imageLoader.displayImage(item.snapshotUrl, coverImage, R.drawable.img_course_audiocenter_icon);
                if (marqueeView != null) {
                    marqueeView.setText(item.lessonTitle);
                }
            }
            if (playerCallback != null) {
                playerCallback.onItemChanged(item.snapshotUrl);
            }
        } else {
            if (item != null) {
                // Both the playback and the service are stopped directly here, without the
                // skipStop check that stopAudio makes.
                AudioService.stopPlayback(getActivity2());
                AudioService.stopAudioService(getActivity2());
                LSLogUtils.dTagAli("快乐听player ", "播放的item 为 null 下载失败");

                if (useSourceTitle) {
                    musicPlayView.setPlayItem(item.sourceTitle, item.musicName, 0, item.snapshotUrl);
                } else {
                    musicPlayView.setPlayItem(item.bookTitle, item.lessonTitle, 0, item.snapshotUrl);
                }
                presenter.getMusicPlayer().pause();
                presenter.saveCurrentPosition();
                musicPlayView.pauseState();
                if (playerCallback != null) {
                    playerCallback.onItemChanged("");
                }
            }
        }
    }

    @Override
    protected MusicPlayerPresenter createPresenter() {
        return new MusicPlayerPresenter();
    }

    /**
     * Receives the duration that loadDuration found. It shows the item with that total and starts
     * the service from the player's current time, so a resumed seek position carries into the
     * notification.
     */
    private void playItemAt(PlaylistItem item, Integer duration) {
        if (useSourceTitle && !item.isOldData) {
            musicPlayView.setPlayItem(item.sourceTitle, item.musicName, duration, item.snapshotUrl);
        } else {
            musicPlayView.setPlayItem(item.bookTitle, item.lessonTitle, duration, item.snapshotUrl);
        }
        int checkInitialDuration = presenter.getMusicPlayer().getCurrentTime();
        String musicName = item.lessonTitle;
        if (useSourceTitle && !item.isOldData) {
            musicName = item.musicName;
        }
        String bookTitle = item.bookTitle;
        String coverUrl = item.coverUrl;
        startAudioService(musicName, bookTitle, coverUrl, checkInitialDuration, duration, getSpeed());
    }

    /**
     * playCurrentItem only starts preparing the item, so the progress timer and the host's
     * prepared callback run before the item is ready.
     */
    public void restartPlayback() {
        playCurrentItem(false);
        presenter.startProgressTimer();
        playlistView.refreshPlayingState();
        if (playerCallback != null) {
            playerCallback.onPrepared();
        }
    }


    /**
     * Stops the presenter and saves the last duration before the service is torn down.
     */
    public void stopPlayback() {
        presenter.stop();
        presenter.saveProgress(presenter.getLastDuration());
        stopAudio();
    }

    /**
     * Clears the player view only when it exists; the host is told only in that case as well.
     */
    @Override
    public void onPlaybackReset() {
        if (musicPlayView != null) {
            musicPlayView.reset();
            stopCoverRotation();
            if (playerCallback != null) {
                playerCallback.onStopped();
            }
        }
    }

    /**
     * Back press: tells the host, reports a locked item as stopped, leaves playlist edit mode, and
     * in time-limit mode stops playback, turns off saving and resets the sleep timer with a new
     * dialog.
     */
    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        if (playerCallback != null) {
            playerCallback.onPlayRequested();
        }
        if (playerCallback != null) {
            if (presenter.getPlaylistManager().needsUnlock(getCurrentItem())) {
                playerCallback.onItemChanged(getCurrentItem().snapshotUrl);
                playerCallback.onStopped();
            }
        }
        if (playlistView != null && playlistView.getCurrentOperateState() != MusicPlayerPlaylistViewNew.OperateState.NULL) {
            playlistView.exitEditMode();
        }
        if (playlist != null && playlist.isTimeLimitMode()) {
            stopPlayback();
            presenter.setSaveEnabled(false);
            createTimerDialog();
            musicPlayView.getRemainTimeRt().setText("");
            presenter.setLastPosition(0);
            presenter.setPlayedPosition(0);
        }
    }

    /**
     * Does nothing unless the player exists and is playing, so repeated pauses do not call
     * onStopped again.
     */
    public void pausePlayback() {
        if ((presenter.getMusicPlayer() != null) && (presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing)) {
            presenter.getMusicPlayer().pause();
            presenter.saveCurrentPosition();
            musicPlayView.pauseState();
            playlistView.refreshPlayingState();
            if (playerCallback != null) {
                playerCallback.onStopped();
            }
        }
    }


    /**
     * Language switch: the playlist labels are applied again through this class's SkinTextSetter
     * methods.
     */
    private void onLanguageChanged(int notifyUserEvent, Object data) {
        if (playlistView != null) {
            playlistView.setViewsMarkChangeSkin(this);
        }
        Log.i(MusicPlayerSubview_H.class.getSimpleName(), "receive message: NotifySwitchLanguage");

    }

    /**
     * The timer click handler is attached only when showing; hiding leaves any earlier handler on
     * the hidden button.
     */
    public void setTimeLimitVisible(boolean visible) {
        if (visible) {
            musicPlayView.getSetTimeLimit().setVisibility(View.VISIBLE);
            musicPlayView.getRemainTimeRt().setVisibility(View.VISIBLE);
            musicPlayView.getSetTimeLimit().setOnClickListener(this::onTimeLimitClick);
        } else {
            musicPlayView.getSetTimeLimit().setVisibility(View.GONE);
            musicPlayView.getRemainTimeRt().setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter to play the item with this id, then refreshes the title when the view
     * exists.
     */
    public void setMusicTitle(String coursewareTitle) {
        presenter.playItemById(coursewareTitle);
        if (musicPlayView != null) {
            musicPlayView.setMusicTitle();
        }
    }

    /**
     * Refreshes the playlist rows only when a task-count checker was given at construction.
     */
    public void setTaskCount(int tasks) {
        if (taskCountListener != null) {
            playlistView.onDataChanged();
        }
    }


    /**
     * With no playlist manager or no items, a toast appears instead of the dialog.
     */
    private void onTimeLimitClick(View view) {
        ClickTracker.onClick(view);
        if (presenter.getPlaylistManager() == null || presenter.getPlaylistManager().getItemCount() <= 0) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.description_qxtjmedyp), Toast.LENGTH_SHORT).show();
            return;
        }
        timerDialog.show();
    }

    /**
     * Re-seeks the presenter to the manager's current index.
     */
    public void setPlayingItemFromQueue() {
        presenter.seekTo(presenter.getPlaylistManager().getCurrentIndex());
    }


    public void ensureReceiver() {
        registerMusicReceiver();
    }

    /**
     * The position goes to the presenter's seekTo, which is also given a playlist index in
     * setPlayingItemFromQueue.
     */
    public void setPlayPosition(int playPosition) {
        presenter.seekTo(playPosition);
    }

    /** The loader that tells whether the user has music; the home hands it over. */
    private music.MusicStatusLoader statusLoader;

    public void setStatusLoader(music.MusicStatusLoader statusLoader) {
        this.statusLoader = statusLoader;
    }

    public void setReporter(LessonReporter lessonReporter) {
        presenter.setLessonReporter(lessonReporter);
    }

    public void setPlayerListener(MusicPlayerPresenter.OriginIndexListener listener) {
        presenter.setOriginIndexListener(listener);
    }

    public boolean isCached(String lessonTitle) {
        return presenter.isCurrentItem(lessonTitle);
    }

    public boolean hasMusicTitle(String coursewareTitle) {
        return presenter.isDifferentItem(coursewareTitle);
    }

    /**
     * True only when the index differs from the presenter's and the playlist has at least one
     * item.
     */
    public boolean canPlayIndex(int originalIndex) {
        return presenter.isDifferentIndex(originalIndex) && presenter.getPlaylistManager().getAllItems().size() > 0;
    }

    public void resetPlayerCache() {
        presenter.stopForRetry();
    }

    public void setMarqueeView(com.quanevan.common.UI.customview.MarqueeTextView marqueeView) {
        this.marqueeView = marqueeView;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        autoPlayEnabled = isAutoPlay;
    }

    /**
     * Hides or shows the play-mode (single/list cycle) button; call after the view is attached.
     */
    public void setHidePlayMode(boolean hide) {
        musicPlayView.playModeBtn.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * Lets the speed button take taps or not; call after the view is attached.
     */
    public void setSpeedEnabled(boolean enabled) {
        musicPlayView.speedBtn.setEnabled(enabled);
    }

    /** Lets playing start quiet and rise to full volume. */
    public void setFadeEnabled(boolean enabled) {
        presenter.getMusicPlayer().setFadeEnabled(enabled);
    }

    public void setCoverVisible(boolean isVisible) {
        showCover = isVisible;
    }

    /**
     * Kept in a field so that onCreateView applies it if the view does not exist yet.
     */
    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
        if (musicPlayView != null) {
            musicPlayView.setmCanSeek(canSeek);
        }
    }

    /**
     * The playlist view gets the activity only if it already exists; otherwise onCreateView passes
     * it along.
     */
    public void setActivity(BaseActivity activity) {
        this.activity = activity;
        if (playlistView != null) {
            playlistView.setActivity(getActivity2());
        }
    }

    public ePlayerStatus getPlayerStatus() {
        return presenter.getStatus();
    }

    /**
     * Falls back to normal speed 1.0 before the playlist view exists or after it is destroyed.
     */
    public float getSpeed() {
        if (playlistView != null) {
            return playlistView.getSpeedString();
        }
        return 1.0f;
    }

    public PlaylistItem getCurrentItem() {
        return presenter.getCurrentItem();
    }

    /**
     * With an empty list only a toast appears. When the last and played positions are equal (both
     * 0, or just set by applySleepTimer), the countdown starts before the move to the next item.
     */
    @Override
    public void onNextClick() {
        if (presenter.getPlaylistManager().getItemCount() == 0) {
            showToast(getString(R.string.description_qxtjmedyp));
            return;
        }
        if (presenter.getLastPosition() == presenter.getPlayedPosition()) {
            presenter.startProgressTimer();
        }
        presenter.getPlaylistManager().moveToNext(true);
        playCurrentItem(true);
    }

    /**
     * Same checks as onNextClick, but the manager moves to the previous item.
     */
    @Override
    public void onPrevClick() {
        if (presenter.getPlaylistManager().getItemCount() == 0) {
            showToast(getString(R.string.description_qxtjmedyp));
            return;
        }
        if (presenter.getLastPosition() == presenter.getPlayedPosition()) {
            presenter.startProgressTimer();
        }
        presenter.getPlaylistManager().moveToPrevious(true);
        playCurrentItem(true);
    }

    public PlayerEventListener getPlaylistPresenter() {
        return playlistView;
    }

    public ColorFiltImageView getCoverView() {
        if (musicPlayView != null) {
            return musicPlayView.speedBtn;
        }
        return null;
    }

    /**
     * Playback restarts only when checkState returns 1; the host is told it is prepared in any
     * case.
     */
    public void refreshPlayer() {
        if (1 == BoardPageManager.ActionHelper.checkState(getActivity2(), playbackListener)) {
            restartPlayback();
        }
        if (playerCallback != null) {
            playerCallback.onPrepared();
        }
    }

    @Override
    public void onSaveLastMusic(String recordTitle, String musicName, String musicPath) {
        ConfigStore.putValue(getActivity2(), "lastMusic", musicName, musicPath);
    }

    /**
     * Hides the player view and resets its rotation.
     */
    @Override
    public void releaseViews() {
        musicPlayView.setHidden(true);
        musicPlayView.initRotation();
    }

    /**
     * The container is kept as well so onPlaylistItemReady can test its visibility.
     */
    @Override
    public void setContainer(ViewGroup container) {
        super.setContainer(container);
        this.containerView = container;
    }

    /**
     * Order matters: the presenter is configured first, the layout is scaled by fixed factors, and
     * then the views are found and wired to this class and to the presenter.
     */
    @Override
    protected void onCreateView() {
        super.onCreateView();
        presenter.setPlaybackConfig(isSimple, useSourceTitle, playerCallback);
        ScreenUtils.scaleLayout((ViewGroup) findView(R.id.media_player_layout), 1.1107595f, 1.1470588f);
        dialogLayout = findView(R.id.dialog_layout);
        musicPlayView = findView(R.id.layout_media_play_view);
        musicPlayView.setMarkLanguage(this);
        musicPlayView.setHolderViewlistener(this);
        musicPlayView.setCallBack(this);
        musicPlayView.setmCanSeek(canSeek);
        musicPlayView.setSpeedClickListener(this::setupSpeedListener);
        musicPlayView.setmOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // While dragging, only the shown time follows the thumb; the player seeks when the
                // drag ends.
                if (seekTracking) {
                    musicPlayView.setPlayingState(presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing, i, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekTracking = true;
                // Stops the player from moving the bar while the user holds it.
                presenter.getMusicPlayer().setProgressUpdating(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                ClickTracker.onStopTrackingTouch(seekBar);
                // Releasing at the end of the bar while playing counts as finishing the track; any
                // other release seeks, saves progress and restarts the service at the new
                // position.
                if (presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing && seekBar.getMax() == seekBar.getProgress()) {
                    presenter.onComplete();
                } else {
                    musicPlayView.setProgressString(seekBar.getProgress());
                    presenter.getMusicPlayer().setProgressUpdating(true);
                    seekTracking = false;
                    presenter.getMusicPlayer().seekTo(seekBar.getProgress());
                    presenter.saveProgress(seekBar.getProgress());
                    skipStop = false;
                    AudioService.startPlayback(getActivity2(), seekBar.getProgress(), getSpeed(), presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing, canSeek);
                }

            }
        });
        playlistView = findView(R.id.audio_playlist_view_new);
        playlistView.setActivity(getActivity2());
        playlistView.setViewsMarkChangeSkin(this);
        playlistView.setMusicPlayerView(musicPlayView);
        playlistView.setTaskCountListener(taskCountListener);
        // The playlist view starts with the presenter's manager; setPlaylistData replaces it
        // later.
        playlistView.setPlaylist(presenter.getPlaylistManager());
        playlistView.setPlayer(presenter);
        playlistView.setPlayerViewInterface(this);
        createTimerDialog();

        View backView = findView(R.id.iv_back);
        backView.setOnClickListener(this::onBackClick);
        // The overlay swallows every touch, except touches on the back button when source titles
        // are used, so back still works over a locked item.
        dialogLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (useSourceTitle) {
                    if (backView != null && isPointInView(backView, event)) {
                        return false;
                    }
                }
                return true;
            }
        });
        // language switch notification
        subscribeEvent(47, this::onLanguageChanged);
    }

    /**
     * Order matters: resetPlayer may refresh the notification, stopAudio then tears it down unless
     * skipStop is set, and the receiver is unregistered explicitly. After that the presenter is
     * released and the views and dialog are dropped.
     */
    @Override
    public void onDestroyView() {
        musicPlayView.resetProgress();
        resetPlayer();
        stopAudio();
        unregisterMusicReceiver();
        super.onDestroyView();
        presenter.release();
        timerDialog = null;
        if (playlistView != null) {
            playlistView.setPlaylist(null);
            playlistView = null;
        }
        // Cleared so that a new view starts with stopAudio working normally.
        skipStop = false;
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying, int seekTo, boolean fromPlay) {
        if (!isPlaying) {
            resumeAudioService();
        }
        musicPlayView.setPlayingState(isPlaying, seekTo, fromPlay);
    }

    @Override
    public void togglePlayPause() {
        if (presenter.getPlaylistManager().getItemCount() == 0) {
            stopAudio();
            showToast(getString(R.string.description_qxtjmedyp));
            return;
        }
        if (presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing) {
            pausePlayback();
            presenter.saveProgress(presenter.getLastDuration());
            resumeAudioService();
        } else {
            if (1 == BoardPageManager.ActionHelper.checkState(getActivity2(), playbackListener)) {
                restartPlayback();
            }
            presenter.saveProgress(presenter.getLastDuration());
        }
    }

    @Override
    public void onPlayerUpdate() {
        // The presenter's rewind runs on the UI thread.
        getActivity2().runOnUiThread(this::reloadPlayer);
    }

    private void reloadPlayer() {
        presenter.rewind();
    }

    @Override
    public void onPlayingItemChanged(int index) {
        playlistView.setPlayingItem(presenter.getPlaylistManager().getCurrentIndex());
    }


    /**
     * Turns notification button broadcasts into the same handlers that the on-screen buttons use.
     */
    public class MusicPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO".startsWith(intent.getAction())) {
                String action = intent.getStringExtra("action");
                if ("ACTION_PLAY_PAUSE".equals(action)) {
                    togglePlayPause();
                } else if ("ACTION_PREV".equals(action)) {
                    // Set before the move so that the stopAudio inside playCurrentItem keeps the
                    // service and this receiver alive.
                    skipStop = true;
                    onPrevClick();
                } else if ("ACTION_NEXT".equals(action)) {
                    skipStop = true;
                    onNextClick();
                } else if ("SEEK_TO".equals(action)) {
                    // The position arrives as a long extra, defaulting to 0, and is narrowed to
                    // int before the bar, the player and the service are moved to it.
                    int progress = (int) intent.getLongExtra("Progress",0L);
                    musicPlayView.setProgress(progress);
                    presenter.getMusicPlayer().seekTo(progress);
                    skipStop = false;
                    AudioService.startPlayback(getActivity2(), progress, getSpeed(), presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing, canSeek);
                } else if ("DELETE_NOTIFICATION".equals(action)) {
                    //通知消失
                    if (presenter.getMusicPlayer().getStatus() == ePlayerStatus.Playing) {
                        pausePlayback();
                    }
                }
            }

        }
    }

    @Override
    public void onPauseCallback() {
        stopAudio();
    }

    /**
     * A timed stop set while nothing played starts counting down once playback is ready.
     */
    @Override
    public void onPlayerReady() {
        presenter.startProgressTimer();
    }

    @Override
    public void onPlaybackCompleted() {
        playlistView.onPlayCompleted();
    }

    @Override
    public void applySkinText(TextView view, int stringRes) {
        view.setText(getString(stringRes));
    }

    @Override
    public void setTextColor(TextView view, int colorRes) {
        view.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), colorRes));
    }

}
