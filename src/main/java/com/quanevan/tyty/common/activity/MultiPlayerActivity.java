/*
 * Plays a list of book items, each carrying either a video or an audio track. Video runs in the
 * embedded player view; audio runs through an AudioPlayer with a spinning cover, a time label and
 * a seek bar. Callers launch it through startPlayer, which packs the list into the intent;
 * onCreate rebuilds bookList and currentBook from it, wires the story list, video and audio views,
 * then starts a ten-second progress heartbeat. Selection, completion and unlock paths all move
 * currentIndex and currentBook together and refresh the adapter. Locked items go through
 * unlockBook, whose successful exchange sets the single unlocked flag that lifts every lock. On
 * finish the play count returns to the caller's listener.
 */
package com.quanevan.tyty.common.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.CreateMediaResponse;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SUsageArgu;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.social.model.literacy.Enshrine;
import com.quanevan.thread.ThreadPools;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.CircleImageView;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LockView;
import com.quanevan.tyty.common.customView.Media.SuperPlayerView;
import com.quanevan.tyty.common.manager.CenterLayoutManager;
import com.quanevan.tyty.common.model.audioplayer.eLoopPlayMode;
import com.quanevan.tyty.common.model.bookview.BVPhotoShowParamList;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.user.UserUsage;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.LoginGate;
import com.zhy.autolayout.AutoRelativeLayout;

import b8.LoginCallback;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.AudioPlayer;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.ePlayerStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audioplayer.iPlayerStatusListener;

import upload.FinishCallback;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import m7.PlayerResultListener;

import n1.ClickTracker;

import u7.BackListener;

import xp.ResourceUtils2;

import y8.ActionKeys;
import y8.PlayCompleteEvent;

import y9.LoginChecker;
import y9.RotateAnimHelper;

public class MultiPlayerActivity extends BaseActivity {

    /**
     * Written to only by handlePlayerResult, when the player activity returns code 177.
     */
    private static final Logger LOG = Logger.getLogger(MultiPlayerActivity.class.getSimpleName());

    private eContentType contentType;
    private String mediaId;
    /**
     * Incremented once per video completion in onPlaybackCompleted and sent back to the caller
     * under PLAY_TIMES in finish.
     */
    private int playCount;
    /**
     * Audio length from IntentUtils.getMediaDuration, set in prepareAudio. formatTime treats it as
     * milliseconds, and it is compared directly against progressMs and the seek bar progress.
     */
    private int duration;
    private boolean showScore = false;

    private View audioContainer;
    private TextView titleView;
    private ImageView playModeView;
    private CircleImageView coverImage;
    private ColorFiltImageView playPauseButton;
    private TextView playTimeView;
    private TextView totalTimeView;
    private SeekBar progressBar;

    /**
     * Seconds of listening, counted by the progress timer's task on the Timer thread and read on
     * the main thread by reportListenDuration. It is reset to 0 when the listen-usage reply
     * arrives.
     */
    private int listenDuration = 0;
    /**
     * Set by stopAudio so that later status updates stop moving the time label and seek bar;
     * resumeAudio clears it.
     */
    private boolean paused2;
    /**
     * A single flag for the whole list rather than per item. Once an exchange succeeds,
     * shouldShowLock, hasNextAvailable, prepareAudio and startVideoPlayback all treat every locked
     * item as open.
     */
    private boolean unlocked;


    private AutoRelativeLayout playerContainer;
    private SuperPlayerView playerView;
    private ProgressBar loadingBar;
    private ImageView outlineView;
    private ImageView lockCoverView;
    private ColorFiltButton likeButton;
    private RecyclerView storyList;

    private ObjectAnimator rotateAnimator;
    private RotateAnimHelper rotationListener;
    /**
     * Read by reportProgress, which also runs on the scheduled pool thread, so it does not hold
     * the view strongly after playerView is cleared in onDestroy.
     */
    private WeakReference<SuperPlayerView> playerViewRef;
    private boolean fullScreen;
    private boolean enshrined;
    /**
     * Handle of the ten-second reportProgressSilently task; it is cancelled in onDestroy and
     * stopPlayback so the task stops touching the activity.
     */
    private ScheduledFuture<?> heartbeatFuture;
    private Timer progressTimer;
    private TimerTask progressTimerTask;
    private boolean playing;
    /**
     * Set when a video finishes and the next item is locked, then consumed once by
     * onAudioPrepared, which pauses the player right after it prepares.
     */
    private boolean pendingResume;
    /**
     * Starting percentage taken from PLAY_PROGRESS, kept in 0..99. It is used and zeroed by
     * whichever of onAudioPrepared or resumeAudio runs first.
     */
    private int pendingProgress;
    private CenterLayoutManager layoutManager;
    private AudioPlayer audioPlayer;
    private String audioUrl;
    private int currentIndex;
    private BookContent currentBook;
    private WeakReference<BookContent> currentBookRef;
    /**
     * Current audio position in milliseconds, matching the seek bar scale that prepareAudio sets
     * to duration.
     */
    private int currentProgress;
    private int playedPosition;
    /**
     * Set after the exchange dialog closes, whatever its outcome; onWindowFocusChanged reads it to
     * avoid restarting the lock prompt for a locked current book.
     */
    private boolean exchangeFinished;
    /**
     * Video progress captured when the player's own back button is pressed; reportProgress reports
     * the larger of it and the live progress.
     */
    private int savedProgress;
    /**
     * When true, the next end-of-track status from the AudioPlayer is swallowed once. It is set
     * just before an item is re-prepared, so a stale completion from the previous track does not
     * stop the new one.
     */
    boolean suppressCompletion;
    /**
     * Sent by finish. The default 178 matches none of the cases in handlePlayerResult, so only the
     * extras reach the callback. -1 equals Activity.RESULT_OK and leads to onCompletion.
     */
    private int resultCode = 178;

    private StoryAdapter adapter;
    private String saleUrl;

    /**
     * LoopAll moves to the next item when a track ends; loopPlaySingle replays the same audio
     * item.
     */
    private eLoopPlayMode loopMode = eLoopPlayMode.LoopAll;
    /**
     * Initial seek bar maximum; prepareAudio replaces it with the track duration.
     */
    private int maxProgress = 1000;
    private boolean setUsage;
    private boolean regComplete;
    private final UserUsage usageTracker = new UserUsage("AliyunVideoPlayer");
    /**
     * Guards reportListenDuration so listen usage is sent at most once per activity instance.
     */
    private boolean usageSent;
    /**
     * Rebuilt from the intent in readIntentParams and shared by the adapter, selection and
     * next-item logic; indices into it are currentIndex.
     */
    private final List<BookContent> bookList = new ArrayList<>();

    /**
     * Shortcut with usage reporting on, no score handling, no sale URL and a callback that ignores
     * all results.
     */
    public static void startWithBooks(BaseActivity activity, List<? extends BookContent> books, String mediaId, int index, int currentProgress) {
        startPlayer(activity, books, mediaId, index, currentProgress, true, false, null, emptyCallback);
    }

    /**
     * A null list or an index past the end launches nothing. A negative index is clamped, so index
     * -2 opens item 0. Each book is converted with asParameter into one BVPhotoShowParamList
     * object carried in the intent, and the rest is passed as extras that readIntentParams reads
     * back.
     */
    public static void startPlayer(BaseActivity activity, List<? extends BookContent> books, String mediaId, int index, int currentProgress, boolean setUsage, boolean regComplete, String saleUrl, PlayerResultListener callback) {
        if (null == books) {
            return;
        }

        if (index >= books.size()) {
            return;
        }

        index = Math.max(0, index);
        BookContent item = books.get(index);

        Intent intent = new Intent(activity, MultiPlayerActivity.class);
        intent.putExtra("index", index);

        intent.putExtra("MEDIA_ID", mediaId);
        intent.putExtra("SET_USAGE", setUsage);
        intent.putExtra("REG_COMPLETE", true);
        intent.putExtra("PLAY_PROGRESS", currentProgress);
        intent.putExtra("SALE_URL", saleUrl);
        intent.putExtra("IS_SHOW_SCORE", regComplete);
        intent.putExtra("CONTENT_TYPE", item.getContentType());
        // If packing the list fails, the trace is printed and the activity still starts;
        // readIntentParams then finds no list, and bookList stays empty with currentBook null.
        try {
            BVPhotoShowParamList list = new BVPhotoShowParamList();
            for (BookContent book : books) {
                list.bookList.add(book.asParameter());
            }
            IntentUtils.putObject(intent, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result comes back through the caller activity's result helper and is decoded by
        // handlePlayerResult against the given callback.
        activity.getResultHelper().startForResult(intent, (resultCode, data) -> {
            handlePlayerResult(resultCode, data, callback);
        });

    }

    public static void startWithSaleUrl(BaseActivity activity, List<? extends BookContent> books, String mediaId, int index, int currentProgress, String saleUrl) {
        startPlayer(activity, books, mediaId, index, currentProgress, true, false, saleUrl, emptyCallback);
    }

    /**
     * Every exit path goes through here, so the caller always receives PLAY_TIMES and the current
     * resultCode.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("PLAY_TIMES", this.playCount);
        setResult(resultCode, data);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_multi_player);

        // Order matters: readIntentParams must run first because initListViews needs mediaId and
        // currentIndex, and initAliPlayerViews reads bookList and currentBook. The heartbeat
        // starts last, once currentBookRef and playerViewRef exist.
        readIntentParams();

        initListViews();

        initAliPlayerViews();

        initAudio();
        startStudyTimer();
    }

    @Override
    protected void onDestroy() {
        // Usage is uploaded while currentBook and the usage tracker are still intact, before the
        // players and animator are torn down.
        uploadStudyTime();

        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
        Future<?> future = heartbeatFuture;
        if(future!=null){
            future.cancel(true);
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if(playerView!=null){
            playerView.release();
            playerView = null;
        }
        rotationListener = null;
        audioPlayer = null;
        stopProgressTimer();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ACTION_TYPE must be the name of an eScoreActionType constant, since valueOf throws
        // IllegalArgumentException for any other string.
        if (data == null) return;
        String type = data.getStringExtra("ACTION_TYPE");
        if (type == null) return;
        switch (eScoreActionType.valueOf(type)) {
            case BackToBookView:
                finish();
                break;
            case LoopPlay:
                // Rewinds the current video and starts it again from the beginning.
                playerView.seekTo(0);
                playVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first stops the video and reports its progress, then stops the shared AppConfig
        // audio player and this activity's audio. Returning super keeps the default back handling.
        if (playerView != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                stopPlayback();
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            AppConfig.audioPlayer.stop();
            stopAudio();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Only pauses when the video is not playing and the current item is audio-only with a
        // player created.
        pauseAudioIfNeeded();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (playerView != null) {
            resumeVideo();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The video is paused after super.onStop, so it stays paused while hidden; onResume
        // resumes it.
        pauseVideo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Playback starts lazily on focus gain rather than in onCreate. Video starts only when the
        // player has no model yet. Audio starts only while audioUrl is still null, so later focus
        // changes do not restart a track that prepareAudio already set up.
        if (!hasFocus) {
            return;
        }
        // A locked item never reaches the line in prepareAudio that sets audioUrl. Without this
        // check, each focus gain after the exchange dialog closes would call the unlock prompt
        // again.
        if (currentBook.isLocked() && exchangeFinished) {
            return;
        }
        if (currentBook.hasVideo()) {
            if (playerView.getmCurrentSuperPlayerModel() == null) {
                startVideoPlayback();
            }
        } else {
            if (currentBook.hasAudio() && audioUrl == null) {
                audioContainer.setVisibility(View.VISIBLE);
                prepareAudio();
            }
        }
    }

    /**
     * RESULT_OK maps to onCompletion, 177 to onError and RESULT_CANCELED to onCancel; other codes
     * skip straight to the extras. PLAY_DURATION is forwarded only when nonzero, while PLAY_TIMES
     * is always forwarded, defaulting to 0, whenever data is present.
     */
    private static void handlePlayerResult(int resultCode, Intent data, PlayerResultListener callback) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                callback.onCompletion();
                break;
            case 177:
                LOG.info("阿里云播放器播放视频失败");
                callback.onError();
                break;
            case Activity.RESULT_CANCELED:
                callback.onCancel();
                break;
        }
        if (data != null) {
            int playDuration = data.getIntExtra("PLAY_DURATION", 0);
            if (playDuration != 0) {
                callback.onPlayDuration(playDuration);
            }

            int buyTimes = data.getIntExtra("PLAY_TIMES", 0);
            callback.onPlayTimes(buyTimes);
        }
    }

    /**
     * bookList and currentBook are filled only when the list arrived and currentIndex is inside
     * it; otherwise both stay empty or null.
     */
    private void readIntentParams() {
        BVPhotoShowParamList paramList = IntentUtils.getObject(getIntent(), BVPhotoShowParamList.class);
        currentIndex = getIntent().getIntExtra("index", 0);
        if (paramList != null) {
            if (currentIndex < paramList.bookList.size()) {
                currentBook = paramList.bookList.get(currentIndex).createPhotoshow();
                currentBookRef = new WeakReference<>(currentBook);
                for (BVPhotoshowParameter parameter : paramList.bookList) {
                    bookList.add(parameter.createPhotoshow());
                }
            }
        }
        saleUrl = getIntent().getStringExtra("SALE_URL");
        mediaId = getIntent().getStringExtra("MEDIA_ID");
        setUsage = getIntent().getBooleanExtra("SET_USAGE", false);
        regComplete = getIntent().getBooleanExtra("REG_COMPLETE", false);
        showScore = getIntent().getBooleanExtra("IS_SHOW_SCORE", false);
        contentType = (eContentType) getIntent().getSerializableExtra("CONTENT_TYPE");

        pendingProgress = getIntent().getIntExtra("PLAY_PROGRESS", 0);
        // Values of 100 or more restart from the beginning: 100 becomes 0, while 45 means start at
        // 45 percent.
        pendingProgress = (pendingProgress < 100) ? pendingProgress : 0;
    }

    private void initAudio() {
        initAudioViews();
        initRotateAnimation();
    }

    /**
     * The seek bar starts with the 1000 maximum until prepareAudio knows the real duration.
     */
    private void initAudioViews() {
        audioContainer = findViewTyped(R.id.audio_player_container);
        titleView = findViewTyped(R.id.audio_play_title);
        playModeView = findViewTyped(R.id.audio_play_mode);
        coverImage = (CircleImageView) findViewById(R.id.audio_play_img);
        playPauseButton = findViewTyped(R.id.audio_play_prepare);
        playTimeView = findViewTyped(R.id.audio_play_time_playing);
        totalTimeView = findViewTyped(R.id.audio_play_time_over);
        progressBar = findViewTyped(R.id.audio_play_seekbar_progress);
        progressBar.setMax(maxProgress);
        playPauseButton.setClickable(false);
        playPauseButton.setOnClickListener(this::onPlayPauseClick);
        playModeView.setOnClickListener(this::onPlayModeClick);
        // onProgressChanged fires for both user drags and programmatic setProgress calls, so the
        // end-of-track check below also runs while the track plays normally.
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentProgress = (int) Math.ceil(progress);
                // A drag seeks the player, pauses it, and lets resumeAudio restart it at
                // currentProgress, which also restarts the cover rotation and reports the new
                // percentage.
                if (fromUser) {
                    progressBar.setProgress(progress);
                    audioPlayer.seek(currentProgress);
                    audioPlayer.pause();
                    resumeAudio();
                    ResourceUtils2.setImage(playPauseButton, R.drawable.multi_pause);
                }
                // The end is reached when progress hits or passes the duration or equals
                // maxProgress; for example, a 180000 ms track ends at progress 180000. The track
                // is then marked at 100 percent, stopped, and timing halts. With scoring on, the
                // listening time is reported; otherwise the loop mode decides what plays next.
                if (currentProgress == duration || currentProgress > duration || progress == maxProgress) {
                    reportProgressValue(100);
                    stopAudio();
                    stopProgressTimer();
                    if (showScore) {
                        reportListenDuration();
                    } else {
                        advanceAfterAudio();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.onStopTrackingTouch(seekBar);
            }
        });
    }

    /**
     * One full turn every 20 seconds, repeating forever. RotateAnimHelper sits on the update
     * listener so pause and resume can hold and continue from the current angle instead of
     * restarting.
     */
    private void initRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(coverImage, "rotation", 0f, 360f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(20000L);
        rotationListener = new RotateAnimHelper(rotateAnimator);
        rotateAnimator.addUpdateListener(rotationListener);
    }

    /**
     * The play flag decides the direction; the listening timer runs only while audio plays.
     */
    private void onPlayPauseClick(View v) {
        ClickTracker.onClick(v);
        if (!playing) {
            resumeAudio();
            startProgressTimer();
        } else {
            pauseAudioPlayback();
            stopProgressTimer();
        }
    }

    /**
     * Toggles between the two loop modes and swaps the icon to match the new mode.
     */
    private void onPlayModeClick(View v) {
        ClickTracker.onClick(v);
        if (loopMode == eLoopPlayMode.LoopAll) {
            loopMode = eLoopPlayMode.loopPlaySingle;
            ResourceUtils2.setImage(playModeView, R.drawable.multi_loop);
        } else if (loopMode == eLoopPlayMode.loopPlaySingle) {
            loopMode = eLoopPlayMode.LoopAll;
            ResourceUtils2.setImage(playModeView, R.drawable.multi_next);
        }
    }

    /**
     * Inner class so the rows read the activity's bookList, currentIndex and unlocked flag
     * directly; notifyDataSetChanged is called after any of these changes.
     */
    class StoryAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(MultiPlayerActivity.this).inflate(R.layout.multi_player_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            BookItem item = bookList.get(position);
            holder.titleView.setText(item.getTitle());
            String coverUrl = item.getCoverUrl();
            AppConfig.imageLoader.loadImage(coverUrl, holder.coverView);
            ResourceUtils2.setBackground(holder.tagView, item.hasVideo() ? R.drawable.video_tag : R.drawable.audio_tag);
            ResourceUtils2.setText(holder.tagView, item.hasVideo() ? R.string.description_s_pin : R.string.description_y_pin);
            // Only the row at currentIndex shows the selection mark, so changing currentIndex
            // needs a full refresh.
            holder.selectedMark.setVisibility(currentIndex == position ? View.VISIBLE : View.INVISIBLE);
            holder.coverView.setOnClickListener(v -> onItemCoverClick(position, v));
            holder.lockView.setBackgroundFillColor(0);
            holder.lockView.getLockIv().setBackgroundResource(R.drawable.icon_book_lock);
            // Locked rows show the lock overlay until the shared unlocked flag is set; tapping the
            // overlay opens the unlock prompt for that row.
            holder.lockContainer.setVisibility(shouldShowLock(item.isLocked()) ? View.VISIBLE : View.GONE);
            holder.lockContainer.setOnClickListener(v -> onLockClick(position, v));
        }

        private boolean shouldShowLock(final boolean isLocked) {
            if (isLocked) {
                return !unlocked;
            }
            return false;
        }

        @Override
        public int getItemCount() {
            return bookList.size();
        }

        private void onItemCoverClick(int position, View v) {
            ClickTracker.onClick(v);
            selectItem(position);
        }

        private void onLockClick(int position, View v) {
            ClickTracker.onClick(v);
            unlockBook(position, false);
        }

        /**
         * Tapping the row that is already playing does nothing. Otherwise the current media is
         * stopped first, with the audio timer and player halted, before currentBook switches. This
         * keeps the old track from reporting into the new item.
         */
        private void selectItem(int currentPosition) {
            if (currentIndex == currentPosition) {
                return;
            }
            if (currentBook.hasVideo()) {
                //停止并且关闭当前的播放器
                playerView.stopPlay2();
            } else if (currentBook.hasAudio()) {
                stopProgressTimer();
                pauseAudioPlayback();
                stopAudio();
            }
            currentIndex = currentPosition;
            currentBook = bookList.get(currentIndex);
            currentBookRef = new WeakReference<>(currentBook);
            // The lock cover is hidden here; prepareAudio or startVideoPlayback shows it again if
            // the new item is still locked.
            lockCoverView.setVisibility(View.GONE);
            if (currentBook.hasVideo()) {
                audioContainer.setVisibility(View.GONE);
                playVideo();
            } else if (currentBook.hasAudio()) {
                audioContainer.setVisibility(View.VISIBLE);
                titleView.setText(TextUtils.isEmpty(currentBook.getTitle()) ? ResourceUtils2.getString(R.string.title_wbt) : currentBook.getTitle());
                audioUrl = resolveAudioUrl(currentBook);
                // The AudioPlayer exists only after the first audio item has been prepared; if it
                // is missing, prepareAudio creates it with the new URL.
                if (audioPlayer != null) {
                    audioPlayer.stop();
                    audioPlayer.reSetAudioPath(audioUrl);
                }
                prepareAudio();
            }
            notifyDataSetChanged();
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, tagView;
        ImageView coverView;
        LockView lockView;
        View lockContainer, selectedMark;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            tagView = itemView.findViewById(R.id.tv_tag);
            coverView = itemView.findViewById(R.id.iv_cover);
            selectedMark = itemView.findViewById(R.id.bg_selected);
            lockView = itemView.findViewById(R.id.lock_view);
            lockContainer = itemView.findViewById(R.id.lock_view_container);
        }
    }

    /**
     * Sets up the embedded video player: controls, listeners, the full-screen toggle, and an
     * automatic full-screen start for a single-video list.
     */
    private void initAliPlayerViews() {
        playerContainer = findViewTyped(R.id.player_container);
        playerView = findViewTyped(R.id.video_player_view);
        playerView.setActivity(getActivity2());
        playerView.setGestureEnable(true);
        playerView.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.multi_seekbar));
        playerView.showLockButton();
        playerView.showBottomBar();
        playerView.setAutoPlay(true);
        playerView.setUserUsage(usageTracker);
        playerView.setSeekBarEnable(true);

        playerView.setOnCompletionListener(this::onPlaybackCompleted);
        // The player's back button saves the progress before exiting so reportProgress can still
        // use it once the player has been torn down.
        playerView.setOnBackListener(new BackListener() {
            @Override
            public void onClickBack() {
                if (playerView != null) {
                    savedProgress = playerView.getCurrentProgress();
                    playerView.exitPlayer();
                    playerView.clearListeners();
                }
                finish();
                AppConfig.global.eventBus.post(92, null);
            }
        });
        loadingBar = findViewTyped(R.id.video_player_loading);
        playerView.setOnPreparedListener(this::onAudioPrepared);
        playerView.setIshasVideoMirroMode(AppConfig.subjectConfig.hasVideoMirroMode);
        playerView.setMultiTheme(true);
        // Full screen hides the outline and story list and stretches the container to the parent.
        // Leaving full screen restores a centred box of 640 by 360 scaled width units with a top
        // margin of 67 scaled height units.
        playerView.getLargeFullScreenBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                fullScreen = !fullScreen;
                outlineView.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                storyList.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
                ResourceUtils2.setImage(playerView.getLargeFullScreenBtn(), fullScreen ? R.drawable.multi_quit_full : R.drawable.multi_full);
                if (fullScreen) {
                    playerView.unlockControls();
                    playerContainer.setLayoutParams(new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, AutoRelativeLayout.LayoutParams.MATCH_PARENT));
                } else {
                    playerView.showLockButton();
                    RelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(AppConfig.global.screenScale.widthScaler().scale(640), AppConfig.global.screenScale.widthScaler().scale(360));
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.topMargin = AppConfig.global.screenScale.heightScaler().scale(67);
                    playerContainer.setLayoutParams(layoutParams);
                }
            }
        });

        ResourceUtils2.setImage(playerView.getLargeFullScreenBtn(), fullScreen ? R.drawable.multi_quit_full : R.drawable.multi_full);
        playerView.setShowLoopBtn(true);
        // A list of exactly one video opens straight in full screen by clicking the toggle in
        // code; one item means readIntentParams set currentBook.
        if (bookList.size() == 1) {
            if (currentBook.hasVideo()) {
                playerView.getLargeFullScreenBtn().callOnClick();
            }
        }

        playerViewRef = new WeakReference<>(playerView);
    }

    /**
     * Registered as the video player's prepared listener. It hides the spinner, applies any
     * pending start percentage (seeking by percent and reporting it) or reports 0, and pauses the
     * player if a locked next item is waiting.
     */
    private void onAudioPrepared() {
        loadingBar.setVisibility(View.GONE);
        if (pendingProgress > 0) {
            playerView.seekByPercent(pendingProgress);
            reportProgressValue(pendingProgress);
            pendingProgress = 0;
        } else {
            reportProgressValue(0);
        }
        if (pendingResume) {
            pauseVideo();
            pendingResume = false;
        }
        loadLessonInfo();
    }

    /**
     * Starts the enshrine-state request, then binds the horizontal story list and scrolls it so
     * the starting item is centred.
     */
    private void initListViews() {
        loadEnshrineState();

        adapter = new StoryAdapter();
        outlineView = findViewById(R.id.iv_outline);
        lockCoverView = findViewById(R.id.iv_lock_cover);
        likeButton = findViewById(R.id.btn_like);
        storyList = findViewById(R.id.listview_story);
        storyList.setAdapter(adapter);
        layoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        storyList.setLayoutManager(layoutManager);
        layoutManager.smoothScrollCentered(storyList, currentIndex);
        ColorFiltImageView imageView = (ColorFiltImageView) findViewById(R.id.btn_back);
        imageView.setOnClickListener(this::onBackClick);
    }

    /**
     * Stops the video and reports its progress when a player exists, then finishes with the
     * current result.
     */
    private void onBackClick(View v) {
        ClickTracker.onClick(v);
        if (playerView != null) {
            stopPlayback();
        }
        finish();
    }

    /**
     * A locked item shows its cover over the player and opens the unlock prompt instead of
     * playing. Otherwise the title, cover, duration and timers are reset for currentBook. One
     * AudioPlayer is created the first time and reused afterwards through reSetAudioPath. Playback
     * and the listening timer then start, and the study visit is recorded.
     */
    private void prepareAudio() {
        if (currentBook.isLocked() && !unlocked) {
            AppConfig.imageLoader.loadImage(currentBook.getCoverUrl(), lockCoverView);
            lockCoverView.setVisibility(View.VISIBLE);
            unlockBook(currentIndex, false);
            return;
        }
        titleView.setText(TextUtils.isEmpty(currentBook.getTitle()) ? ResourceUtils2.getString(R.string.title_wbt) : currentBook.getTitle());
        coverImage.setImageResource(R.drawable.img_course_audio_sing);

        audioUrl = resolveAudioUrl(currentBook);
        duration = IntentUtils.getMediaDuration(audioUrl);
        totalTimeView.setText(formatTime(duration));

        playTimeView.setText(formatTime(0));

        // The seek bar works in milliseconds from here on, so AudioPlayer positions can be written
        // to it directly.
        progressBar.setMax(duration);
        maxProgress = duration;
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(audioUrl, new iPlayerStatusListener() {
                @Override
                public void onUpdateStatus(int progressMs, ePlayerStatus playerStatus, iPlayItem playItem) {
                    // Status callbacks can arrive after the activity has gone, so each one checks
                    // that it is still alive before touching views.
                    if (!isActivityAlive()) {
                        return;
                    }
                    if (!paused2) {
                        playTimeView.setText(formatTime(progressMs));
                        currentProgress = progressMs;
                        playedPosition = currentProgress;
                        progressBar.setProgress(playedPosition);
                    }
                    // Reaching the duration resets the played position and stops the track, unless
                    // suppressCompletion is set, which skips exactly one such update.
                    if (progressMs >= duration || playedPosition >= maxProgress) {
                        if (suppressCompletion) {
                            suppressCompletion = false;
                            return;
                        }
                        playedPosition = 0;
                        stopAudio();
                    }
                }

                @Override
                public void onPauseByOtherPlayer() {
                    if (!isActivityAlive()) {
                        return;
                    }
                    pauseAudioPlayback();
                }

                // The natural end of a track stops the timer and pauses. It then either reports
                // listening time (score mode) or hands off to advanceAfterAudio; returning null
                // gives the player no follow-up item.
                @Override
                public String onFinishPlayItem() {
                    if (!isActivityAlive()) {
                        return null;
                    }
                    stopProgressTimer();
                    pauseAudioPlayback();
                    if (showScore) {
                        reportListenDuration();
                    } else {
                        advanceAfterAudio();
                    }
                    return null;
                }
            }, 100);
        }
        resumeAudio();
        startProgressTimer();
        loadLessonInfo();
    }

    /**
     * Under LoopAll, an open next item is played; with three items and currentIndex 2,
     * hasNextAvailable is true but the index check stops at the last item, so nothing happens. A
     * locked next item shows the full time and opens the unlock prompt for currentIndex + 1. Under
     * single loop the same item is prepared again.
     */
    private void advanceAfterAudio() {
        if (loopMode == eLoopPlayMode.LoopAll) {
            if (hasNextAvailable()) {
                if (currentIndex < bookList.size() - 1) {
                    moveToNextBook();
                }
            } else {
                playTimeView.setText(formatTime(duration));
                unlockBook(currentIndex + 1, true);
            }
        } else {
            // The re-prepare would otherwise see the finished track's last status as a new
            // completion.
            suppressCompletion = true;
            prepareAudio();
        }
    }

    /**
     * Same lock gate as prepareAudio, but for video: the lock cover and prompt replace playback
     * until the shared flag is set.
     */
    private void startVideoPlayback() {
        if (currentBook.isLocked() && !unlocked) {
            AppConfig.imageLoader.loadImage(currentBook.getCoverUrl(), lockCoverView);
            lockCoverView.setVisibility(View.VISIBLE);
            unlockBook(currentIndex, false);
            return;
        }
        lockCoverView.setVisibility(View.GONE);
        playerView.setKeepScreenOn(true);
        playVideo();
    }

    private void stopVideo() {
        playerView.pausePlayback();
        usageTracker.pause();
    }

    /**
     * Stops the heartbeat, pauses video and usage tracking, reports the final progress with a
     * local save, and posts event 115.
     */
    private void stopPlayback() {
        if (heartbeatFuture != null) {
            heartbeatFuture.cancel(true);
        }
        stopVideo();
        reportProgress(true);
        AppConfig.global.eventBus.post(115, true);
    }

    /**
     * Shared by every progress upload; event 113 is posted only when the response passes the
     * silent check.
     */
    private static void onProgressReported(BaseResponse response, Exception e) {
        if (ResponseChecker2.checkSilently(response, e, "")) {
            AppConfig.global.eventBus.post(113, null);
        }
    }

    /**
     * Does nothing unless logged in. It opens the mall at the sale URL passed to startWithSaleUrl,
     * or shows a toast when no URL was given.
     */
    public void openStoreForBook() {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        if (!TextUtils.isEmpty(saleUrl)) {
            MallActivity.startWithUrl(getActivity2(), saleUrl, "", new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {

                }
            });
        } else {
            showToastSafely("获取书籍信息失败");
        }
    }

    /**
     * Runs on the heartbeat thread as well as the main thread, so it reads both targets through
     * weak references and stops if either is gone. Video progress is the larger of the live and
     * saved values. Audio is a percentage: 45000 of 180000 ms gives 25. Only complete reports also
     * save progress locally under mediaId and the lesson id.
     */
    private void reportProgress(boolean isComplete) {
        BookContent taskItem = currentBookRef.get();
        SuperPlayerView playerView = playerViewRef.get();

        if (taskItem == null || playerView == null) {
            return;
        }

        int progress = 0;
        if (taskItem.hasVideo()) {
            progress = Math.max(playerView.getCurrentProgress(), savedProgress);
        } else if (taskItem.hasAudio()) {
            progress = (int) ((float) currentProgress / (float) duration * 100);
        }
        reportProgressValue(progress);
        if (isComplete) {
            AppConfig.mediaManager.saveProgress(mediaId, taskItem.getLessonId(), progress);
        }
    }

    private void reportProgressSilently(){
        reportProgress(false);
    }

    /**
     * First run after 10 seconds, then every 10 seconds on the shared scheduled pool until
     * cancelled.
     */
    private void startStudyTimer() {
        heartbeatFuture = ThreadPools.getScheduledPool().scheduleAtFixedRate(this::reportProgressSilently, 10000L, 10000L, TimeUnit.MILLISECONDS);
    }

    private void pauseVideo() {
        playerView.pausePlayback();
    }
    private void resumeVideo() {
        playerView.resumePlayback();
    }

    private void playVideo() {
        playerView.playWithTitle(currentBook.getVideoUrl(), currentBook.getTitle());
    }

    /**
     * Sends the percentage as a string for the lesson of whatever currentBook is at call time, so
     * callers report before switching currentBook.
     */
    private void reportProgressValue(int progress) {
        ServiceApi.progressService.updateProgress(currentBook.getLessonId(), String.valueOf(progress), MultiPlayerActivity::onProgressReported);
    }

    /**
     * No-op until prepareAudio has created the player. A pending start percentage is turned into
     * milliseconds once: 30 percent of a 200000 ms track gives 60000. The reported percentage
     * falls back to 0 when the duration is not known.
     */
    private void resumeAudio() {
        if (audioPlayer == null) {
            return;
        }
        playing = true;
        rotateAnimator.setDuration(20 * 1000);
        if (rotationListener.isPaused()) {
            rotationListener.resume();
        } else {
            rotateAnimator.start();
        }
        ResourceUtils2.setImage(playPauseButton, R.drawable.multi_pause);
        if (pendingProgress > 0) {
            currentProgress = duration * pendingProgress / 100;
            pendingProgress = 0;
        }
        audioPlayer.playAtTime(currentProgress);
        reportProgressValue(duration > 0 ? (int) ((float) currentProgress / duration * 100) : 0);
        paused2 = false;
    }

    private void pauseAudioIfNeeded() {
        if (!playerView.isPlaying()) {
            if (!currentBook.hasVideo() || playerView == null) {
                //没视频，只有音频
                if (currentBook.hasAudio() && audioPlayer != null) {
                    pauseAudioPlayback();
                }
            }
        }
    }

    /**
     * Pauses and keeps the position, unlike stopAudio; the rotation is held at its current angle.
     */
    private void pauseAudioPlayback() {
        playing = false;
        rotationListener.pause();
        ResourceUtils2.setImage(playPauseButton, R.drawable.multi_play);
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * Resets the position to 0 and stops the player. The seek bar and time label are rewound only
     * when the next item is open, so at a locked boundary the bar stays at the end of the track.
     */
    private void stopAudio() {
        playing = false;
        currentProgress = 0;
        paused2 = true;
        ResourceUtils2.setImage(playPauseButton, R.drawable.multi_play);
        rotationListener.reset();
        if (hasNextAvailable()) {
            progressBar.setProgress(currentProgress);
            playTimeView.setText(formatTime(0));
        }
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private void startProgressTimer() {
        // Each call cancels any running Timer before creating a new one, so the field always holds
        // the only live Timer and stopProgressTimer can cancel it.
        stopProgressTimer();
        progressTimer = new Timer("jsq");
        progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                // One tick per second after a one-second delay, so listenDuration counts whole
                // seconds of play.
                listenDuration++;
            }
        };
        progressTimer.schedule(progressTimerTask, 1000, 1000);
    }

    /**
     * Safe to call repeatedly; after cancelling, the fields are cleared so startProgressTimer
     * begins fresh.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
            progressTimerTask = null;
        }
    }

    /**
     * Called only from advanceAfterAudio after a track has played, so the AudioPlayer exists. The
     * 100 percent report is sent before currentBook changes, so it goes to the finished lesson.
     * The next audio item is prepared with suppressCompletion set.
     */
    private void moveToNextBook() {
        currentIndex++;
        reportProgressValue(100);
        currentBook = bookList.get(currentIndex);
        currentBookRef = new WeakReference<>(currentBook);
        if (currentBook.hasVideo()) {
            audioContainer.setVisibility(View.GONE);
            playVideo();
        } else if (currentBook.hasAudio()) {
            titleView.setText(TextUtils.isEmpty(currentBook.getTitle()) ? ResourceUtils2.getString(R.string.title_wbt) : currentBook.getTitle());
            audioUrl = resolveAudioUrl(currentBook);
            audioPlayer.stop();
            audioPlayer.reSetAudioPath(audioUrl);
            suppressCompletion = true;
            prepareAudio();
        }
        adapter.notifyDataSetChanged();
        layoutManager.smoothScrollCentered(storyList, currentIndex);
    }

    /**
     * True when there is no next item or the next one is open; false only for a locked next item
     * before an exchange succeeds. With three items, currentIndex 2 gives true.
     */
    private boolean hasNextAvailable() {
        int nextIndex = currentIndex + 1;
        if (nextIndex < bookList.size()) {
            BookContent next = bookList.get(nextIndex);
            if (next.isLocked()) {
                return unlocked;
            }
        }
        return true;
    }

    /**
     * Follow-up for video completion. Like moveToNextBook, it reports 100 before switching, and it
     * leaves full screen when the next item is audio so the audio panel is visible.
     */
    private void moveToNextBookAuto() {
        currentIndex++;
        reportProgressValue(100);
        currentBook = bookList.get(currentIndex);
        currentBookRef = new WeakReference<>(currentBook);
        if (currentBook.hasVideo()) {
            playVideo();
        } else if (currentBook.hasAudio()) {
            if (fullScreen) {
                playerView.getLargeFullScreenBtn().callOnClick();
            }
            titleView.setText(TextUtils.isEmpty(currentBook.getTitle()) ? ResourceUtils2.getString(R.string.title_wbt) : currentBook.getTitle());
            audioContainer.setVisibility(View.VISIBLE);
            audioUrl = resolveAudioUrl(currentBook);
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.reSetAudioPath(audioUrl);
            }
            prepareAudio();
        }
        adapter.notifyDataSetChanged();
        layoutManager.smoothScrollCentered(storyList, currentIndex);
    }

    /**
     * Completion listener of the video player. Each call counts a play. When logged in with score
     * and completion on, it posts event 53 unless the open mode is outTime, which requires
     * currentBook to be a BVStoryBook.
     */
    private void onPlaybackCompleted() {
        playCount += 1;
        if (AppConfig.session.isLoggedIn() && showScore && regComplete) {
            if (((BVStoryBook) currentBook).getOpenMode() != eOpenMode.outTime) {
                AppConfig.global.eventBus.post(53, new PlayCompleteEvent(getActivity2(), null));
            }
        }
        if (currentBook != null) {
            // Score mode marks the video as played and does not advance. Otherwise LoopAll moves
            // on to an open next item, or, for a locked one, opens the unlock prompt, stops the
            // player and arms pendingResume.
            if (showScore) {
                ((BVStoryBook) currentBook).setVideoPlayed(getActivity2());
            } else {
                if (loopMode == eLoopPlayMode.LoopAll) {
                    if (hasNextAvailable()) {
                        if (currentIndex < bookList.size() - 1) {
                            moveToNextBookAuto();
                        }
                    } else {
                        unlockBook(currentIndex + 1, true);
                        playerView.stopPlay2();
                        playerView.showLockButton();
                        pendingResume = true;
                    }
                }
            }
            // Runs after either branch above, so every completion clears the item's given star.
            currentBook.resetGiveStar();
        } else {
            // With no current book the result becomes RESULT_OK, which the caller sees as
            // onCompletion.
            resultCode = -1;
        }
    }

    /**
     * Skipped for items without a lesson id; a successful record posts event 25.
     */
    private void loadLessonInfo() {
        if (!TextUtils.isEmpty(currentBook.getLessonId())) {
            ServiceApi.socialService.recordStudy(currentBook.getLessonId(), this::onLessonLoaded);
        }
    }

    private void onLessonLoaded(BaseResponse response, Exception e) {
        if (ResponseChecker2.check(getActivity2(), response, e, ResourceUtils2.getString(R.string.description_scydjl))) {
            AppConfig.global.eventBus.post(25, null);
        }
    }

    /**
     * Rounds milliseconds to the nearest second, then writes m:ss. For example, 5400 gives 5 and
     * "0:05", 65499 gives 65 and "1:05", and 400 rounds to 0 and stays "0:00".
     */
    private String formatTime(int modeLength) {
        int timeLength = Math.round((modeLength / 1000f));
        String result = "0:00";
        if (timeLength > 0) {
            int minute = timeLength / 60;
            int second = timeLength % 60;
            if (timeLength == 0) {
                result = "0:00";
            } else if (timeLength < 60) {
                if (timeLength < 10) {
                    result = String.format("0:0%d", timeLength);
                } else {
                    result = String.format("0:%d", timeLength);
                }
            } else {
                if (second < 10) {
                    result = String.format("%d:0%d", minute, second);
                } else {
                    result = String.format("%d:%d", minute, second);
                }
            }
        }
        return result;
    }

    /**
     * Looks in order at a BVStoryBook's own audio URL, the book's audio field, and the first AGC
     * item's URL. It returns an empty string when none is set.
     */
    private String resolveAudioUrl(BookContent book) {
        if (book instanceof BVStoryBook) {
            BVStoryBook mp3Book = (BVStoryBook) book;
            if (!TextUtils.isEmpty(mp3Book.getAudioUrl())) {
                return mp3Book.getAudioUrl();
            }
        }
        if (!TextUtils.isEmpty(book.getAudio())) {
            return book.getAudio();
        }

        if (book.getAgcAudioItems() != null && !book.getAgcAudioItems().isEmpty()
                && !TextUtils.isEmpty(book.getAgcAudioItems().get(0).audioUrl)) {
            return book.getAgcAudioItems().get(0).audioUrl;
        }
        return "";
    }

    /**
     * Always pauses and resets the tracker. Usage is uploaded only when logged in, usage reporting
     * was requested and the current book has a lesson id.
     */
    private void uploadStudyTime() {
        usageTracker.pause();
        if (!AppConfig.session.isLoggedIn() || !setUsage || currentBook == null || TextUtils.isEmpty(currentBook.getLessonId())) {
            usageTracker.reset();
            return;
        }
        // Milliseconds are truncated to whole seconds: 59999 becomes 59.
        int duration = (int) (usageTracker.getDuration() / 1000.0);

        // AGC items are reported by content id; all others by lesson id together with the content
        // type from the intent.
        if (currentBook.getContentType() == eContentType.Agc) {
            AppConfig.session.usageReporter.reportContentUsage(currentBook.getContentId(), duration);
        } else {
            AppConfig.session.usageReporter.reportLessonUsage(currentBook.getLessonId(), duration, contentType);
        }
        usageTracker.reset();
    }

    /**
     * Sends once per activity, and only when at least one second was counted and usage reporting
     * is on. It also marks the audio as played on currentBook.
     */
    private void reportListenDuration() {
        if (listenDuration > 0 && !usageSent && setUsage) {
            usageSent = true;
            currentBook.setPlayAudio(getActivity2(), showScore);
            SUsageArgu usageArgu = new SUsageArgu();
            usageArgu.listenDur = listenDuration;
            usageArgu.contentId = currentBook.getLessonId();
            usageArgu.contentType = contentType;
            ServiceApi.socialService.reportListenUsage(usageArgu, this::onListenDurationReported);
        }
    }

    /**
     * listenDuration is cleared whatever the outcome; the usage event is posted only on success.
     */
    private void onListenDurationReported(BaseResponse response, Exception e) {
        listenDuration = 0;
        if (ResponseChecker2.checkSilently(response, e, "")) {
            AppConfig.global.eventBus.post(ActionKeys.USAGE_REPORTED, null);
        }
    }

    private void loadEnshrineState() {
        ServiceApi.mediaService.getEnshrine(mediaId, this::onEnshrineLoaded);
    }

    /**
     * The like button stays hidden until this check passes, and gets its click handler only then,
     * so it never acts on an unknown state.
     */
    private void onEnshrineLoaded(Enshrine result, Exception error) {
        if (ResponseChecker2.check(this, result, error, ResourceUtils2.getString(R.string.message_tst_collect))) {
            enshrined = result.hasEnshrine;
            ResourceUtils2.setText(likeButton, enshrined ? R.string.button_ysc : R.string.button_s_cang);
            likeButton.setVisibility(View.VISIBLE);
            likeButton.setOnClickListener(this::onLikeClick);
        }
    }

    private void onLikeClick(View v) {
        ClickTracker.onClick(v);
        toggleEnshrine(mediaId);
    }

    /**
     * Adding sends the request directly, while removal first asks for confirmation. The button
     * text and flag change only in the success callbacks.
     */
    private void toggleEnshrine(String lessonId) {
        if (!enshrined) {
            // Adding uses the activity's mediaId. Removing, after the confirm dialog, uses the id
            // passed in, which is the same mediaId.
            ServiceApi.mediaService.addEnshrine(mediaId, "0", this::onEnshrineCreated);
        } else {
            // The first callback ignores confirmRemove's own result; the second calls
            // onUnlockResult, which runs the removal only when confirmed.
            AppConfig.mediaManager.confirmRemove(mediaId, false, true, MultiPlayerActivity::ignoreEnshrineResult, success -> onUnlockResult(lessonId, success));
        }
    }

    private static void ignoreEnshrineResult(boolean success, BaseResponse response) {
        // 忽略
    }

    /**
     * Despite its name, this handles the removal confirmation and sends removeEnshrine for the
     * given id.
     */
    private void onUnlockResult(String lessonId, boolean success) {
        if (success) {
            ServiceApi.mediaService.removeEnshrine(lessonId, this::onEnshrineCancelled);
        }
    }

    /**
     * On success, marks the item as collected, updates the button text and posts event 114 with
     * TRUE.
     */
    private void onEnshrineCreated(CreateMediaResponse response, Exception e) {
        if (ResponseChecker2.checkAndNotify(this, response, e, ResourceUtils2.getString(R.string.message_tst_collect), true)) {
            enshrined = true;
            ResourceUtils2.setText(likeButton, R.string.button_ysc);
            AppConfig.global.eventBus.post(114, Boolean.TRUE);
        }
    }

    /**
     * Reverses onEnshrineCreated: clears the flag, restores the button text and posts event 114
     * with FALSE.
     */
    private void onEnshrineCancelled(BaseResponse response, Exception e) {
        if (ResponseChecker2.checkAndNotify(getActivity2(), response, e, ResourceUtils2.getString(R.string.button_qxs_cang), true)) {
            enshrined = false;
            ResourceUtils2.setText(likeButton, R.string.button_s_cang);
            AppConfig.global.eventBus.post(114, Boolean.FALSE);
        }
    }

    /**
     * Opens the login gate with two choices: exchange a code for the media (as EduBook content) or
     * buy it through openStoreForBook. A successful exchange sets the shared flag, refreshes the
     * list and selects position. From advanceAfterAudio and onPlaybackCompleted, position is
     * currentIndex + 1, which is reached only when a locked next item exists, so it is in range.
     */
    public void unlockBook(int position, boolean afterPlay) {
        LoginGate.show(getActivity2(), new LoginCallback() {
            @Override
            public void onExchange() {
                Paper paper = new Paper();
                paper.contentId = mediaId;
                paper.contentType = eContentType.EduBook;
                ExchangeCodeDialog_V3.launchLegacy(MultiPlayerActivity.this, paper, eActiveOrigin.paidBook, new FinishCallback() {
                    @Override
                    public void onFinish(boolean success) {
                        if (success) {
                            unlocked = true;
                            adapter.notifyDataSetChanged();
                            adapter.selectItem(position);
                        }
                        // Set even when the exchange fails, so onWindowFocusChanged stops
                        // re-prompting for the locked current book.
                        exchangeFinished = true;
                    }
                });
            }

            @Override
            public void onBuy() {
                openStoreForBook();
            }
        });
    }

    /**
     * Shared do-nothing listener for the two shortcut launchers, which do not need the result.
     */
    private static final PlayerResultListener emptyCallback = new PlayerResultListener() {
        @Override
        public void onCompletion() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onPlayTimes(int buyTimes) {

        }

        @Override
        public void onPlayDuration(int playDuration) {

        }
    };
}
