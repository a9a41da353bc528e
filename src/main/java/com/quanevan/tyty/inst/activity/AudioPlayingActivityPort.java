/*
 * Plays one audio track for a book content item on a portrait screen, with its title, cover,
 * blurred background, seek bar, elapsed and total time, and a speed selector. launch copies the
 * fields a caller needs from a BookContent into a PlayParams, and onCreate reads them back, wires
 * the views, loads the cover and starts the AudioPlayer, whose callbacks drive the seek bar and
 * time labels. While playing, a one-second Timer counts listened seconds into listenDur. When
 * playback completes, stopProgress(true) reports that count once, then marks the content listened
 * or, in star mode, requests a star. Click handlers, the seek bar listener and the player callback
 * all read and write playing, stopped, currentTime and changingSpeed.
 */
package com.quanevan.tyty.inst.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.aliyun.vodplayerview.view.control.LSSeekBar;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eSCoreType;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.SUsageArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.bookview.task.ListenTask;
import com.quanevan.tyty.common.model.bookview.task.PictureTask;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.dialog.SelectSpeedDialog;

import d7.FirstRunChecker;

import statusbar.StatusBarUtils;

import i8.AudioPlayer;
import i8.PlayerCallback;
import audio.PlayerEvent;
import i8.PlayerInfo;

import picture.CoverImage;
import picture.CoverImageUtil;

import resource.ResourceUtils2;

import events.ActionKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayingActivityPort extends BaseActivity {

    //启动参数
    private PlayParams params;

    //背景
    private ImageView backgroundImg;

    //返回按钮
    private ImageView closeButton;

    //标题
    private TextView titleView;

    //播放封面
    private ImageView coverImg;

    //播放按钮
    private ImageView playButton;

    //进度条
    private LSSeekBar seekBar;
    /**
     * Starts at 1000 to match the seek bar maximum set in initViews before the audio is prepared;
     * onPrepared replaces it with the duration, so seek positions and end-of-track checks use the
     * same units as the player.
     */
    private int seekMax = 1000;

    //播放速度按钮
    private ImageView speedButton;

    //播放时间
    private TextView playedTimeView;

    /**
     * Filled once in onPrepared with the formatted duration.
     */
    private TextView totalTimeView;

    //播放条
    private View playBar;

    //听课时长
    private int listenDur = 0;

    /**
     * Set when a duration report is sent; reportListenOnce checks it so completion sends at most
     * one report until a PlayAudio result clears it.
     */
    private boolean reported = false;

    //音频播放器
    private AudioPlayer player;

    //总时长
    private int duration;

    //当前播放进度(表示拖动进度条时)
    private int currentTime;

    //播放状态是否是播放中
    private boolean playing;

    //是否是停止状态，停止时不更新进度条
    private boolean stopped;

    //倍速
    private float speed = 1;

    //倍速弹窗
    private SelectSpeedDialog speedDialog;

    //听课进度计时器
    private Timer progressTimer;

    /**
     * Always created, cancelled and nulled together with progressTimer.
     */
    private TimerTask progressTask;

    private String titleText;

    private String coverUrl;

    private String audioUrl;

    private String contentId;

    /**
     * Rebuilds bookContent in onCreate and supplies the content type for usage reports.
     */
    private BVPhotoshowParameter photoshowParam;

    private BookContent bookContent;

    /**
     * When false, completion neither marks the content listened nor counts it as audio play in
     * reportListenOnce.
     */
    private boolean listenEnabled = true;

    /**
     * When false, no usage report is ever sent, so listenDur just accumulates.
     */
    private boolean reportUsage = true;

    /**
     * When true, completion requests a star instead of marking the content listened.
     */
    private boolean starMode = false;

    /**
     * True only while player.setSpeed runs, so onProgress ignores callbacks in that window instead
     * of overwriting currentTime.
     */
    private boolean changingSpeed;

    /**
     * Picks the audio URL through audioUrlOf, which can yield an empty string, and stores
     * listenEnabled and reportUsage as playAudioFlag and usageEnabled, which onCreate reads back.
     */
    public static void launch(BaseActivity activity, BookContent bookContent, boolean listenEnabled, boolean reportUsage) {

        Intent intent = new Intent(activity, AudioPlayingActivityPort.class);

        PlayParams params = new PlayParams();
        params.title = bookContent.getTitle();
        params.coverUrl = bookContent.getCoverUrl();
        params.audioUrl = audioUrlOf(bookContent);
        params.pictures = bookContent.getPictures();
        params.lessonId = bookContent.getLessonId();
        params.photoParam = bookContent.asParameter();
        params.playAudioFlag = listenEnabled;
        params.usageEnabled = reportUsage;
        IntentHelper.putParams(intent, params);

        activity.startActivity(intent);
    }

    /**
     * Same as launch with usage reporting switched on.
     */
    public static void launchDefault(BaseActivity activity, BookContent bookContent, boolean listenEnabled) {
        launch(activity, bookContent, listenEnabled, true);
    }

    /**
     * listenDur is read under the instance lock because the timer thread increments it. It is
     * cleared in onUsageReported, not here, and reported is set before the request is sent.
     */
    private void reportListenDuration() {

        if (listenDur > 0 && reportUsage) {
            reported = true;
            SUsageArgu arg = new SUsageArgu();
            synchronized (this) {
                arg.listenDur = listenDur;
            }
            arg.contentId = contentId;
            arg.contentType = photoshowParam.getmContentType();

            ServiceApi.social.reportListenUsage(arg, this::onUsageReported);
        }
    }

    /**
     * Used on the completion path; before reporting it records on bookContent whether this play
     * counts as audio play, which is true only when listening is enabled and star mode is off.
     */
    private void reportListenOnce() {
        if (listenDur > 0 && !reported && reportUsage) {
            bookContent.setPlayAudio(getActivity2(), listenEnabled && !starMode);
            reportListenDuration();
        }
    }

    /**
     * The counter is reset whether the request succeeded or failed; STUDY_CHANGED is posted only
     * for a response that passes ResponseChecker2.check.
     */
    private void onUsageReported(BaseResponse resp, Exception ex) {
        synchronized (this) {
            listenDur = 0;
        }
        if (ResponseChecker2.check(resp, ex, "")) {
            AppContext.env.notifier.post(ActionKeys.STUDY_CHANGED, null);
        }
    }

    private void onStarResult(SetStarResponse resp, Exception ex) {
        // A plain success, an already-scored answer and a daily-limit answer are all treated as
        // accepted while the activity is alive; any other result shows an error only when the
        // subject config has achievements.
        if (activity != null && (resp != null && (resp.isSucess() || resp.isScored() || resp.isExceedDayLimit()))) {
            handleStarSuccess(resp);
            AppContext.env.notifier.post(ActionKeys.STUDY_CHANGED, null);
        } else if (AppContext.subjectConfig.isHasAchievement()) {
            ResponseChecker2.showError(activity, resp, ex, ResourceUtils2.getString(R.string.description_tjfs));
        }
    }

    /**
     * The radius argument becomes the Blurry sampling (downscale) factor, while the blur radius
     * itself is fixed at 25; loadCover passes 6. A tintId of -1 means no tint colour is applied.
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, int radius, @ColorRes int tintId) {
        jp.wasabeef.blurry.internal.BlurFactor blurParams = new jp.wasabeef.blurry.internal.BlurFactor();
        blurParams.width = image.getWidth();
        blurParams.height = image.getHeight();
        if (tintId != -1) {
            blurParams.color = ResourceUtils2.getColor(tintId);
        }
        blurParams.sampling = radius;

        blurParams.radius = 25;
        return jp.wasabeef.blurry.internal.Blur.of(context, image, blurParams);
    }

    //返回
    private void onCloseClick(View view) {
        n1.ClickTracker.onClick(view);

        exitPage();
    }

    //播放或暂停
    private void onPlayClick(View view) {
        n1.ClickTracker.onClick(view);

        // Resuming restarts the seconds counter; pausing stops it with complete false, so no
        // report is sent and the counted seconds stay in listenDur.
        if (!playing) {
            resumePlaying();
            startProgressTimer();
        } else {
            pausePlaying();
            stopProgress(false);
        }
    }

    //拖动进度条
    private void onSeekProgress(int position) {
        // Called when the seek bar is clicked; position is in seek bar units, which equal player
        // time once onPrepared has set the maximum to the duration. The player is sought and
        // paused first, then resumed from the new position only if it was playing; otherwise only
        // the time label moves.
        currentTime = position;
        seekBar.setProgress(currentTime);
        player.seekTo(currentTime);
        player.pause();
        if (playing) {
            player.playFrom(currentTime);
        } else {
            showTime(currentTime);
        }
        // Landing on or past the duration, or exactly on seekMax, counts as finishing: with a
        // duration of 60000, a click at 60000 pauses and runs stopProgress(true).
        if (currentTime == duration || currentTime > duration || position == seekMax) {
            pausePlaying();
            stopProgress(true);
        }
    }

    //更换播放速度
    private void onSpeedSelected(int which, float speed) {
        // which indexes SPEED_ICONS, so it must be 0 to 5.
        this.speed = speed;
        ResourceUtils2.setImage(speedButton, SPEED_ICONS[which]);
        applySpeed(speed);
    }

    //停止播放和听课记录
    private void stopProgress(boolean complete) {
        // Cancelling both the timer and its task stops further listenDur increments before
        // anything is reported.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTask.cancel();
            progressTimer = null;
            progressTask = null;
        }
        // Only PictureTask and ListenTask contents are marked listened; other content types are
        // left as they are. In star mode a read star for an Agc item is requested instead, and
        // onStarResult handles the answer.
        if (complete) {
            reportListenOnce();
            if (listenEnabled && !starMode) {
                if (bookContent instanceof PictureTask) {
                    bookContent.setListened(this);
                }
                // 听有声课文
                else if (bookContent instanceof ListenTask) {
                    bookContent.setListened(this);
                }
            } else if (starMode) {
                SStarArgu arg = SStarArgu.createRead(contentId, eContentType.Agc, false, eSCoreType.AgcShow);
                ServiceApi.social.setStar(arg, this::onStarResult);
            }
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one counting task runs. The task adds one
     * second to listenDur every 1000 ms after a one-second delay, on the Timer thread, under the
     * same lock the report code uses; ten and a half seconds of play gives 10.
     */
    private void startProgressTimer() {
        stopProgress(false);
        progressTimer = new Timer("jsq");
        progressTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (AudioPlayingActivityPort.this) {
                    listenDur++;
                }
            }
        };
        progressTimer.schedule(progressTask, 1000, 1000);
    }

    /**
     * setSpeed is given the audio URL, so the position is captured before it and restored after,
     * either by resuming or by preparing, seeking and pausing when playback was paused.
     */
    private void applySpeed(float speed) {
        if (player != null) {
            currentTime = player.getCurrentTime();
            changingSpeed = true;
            player.setSpeed(speed, audioUrl);
            changingSpeed = false;
            if (playing) {
                player.playFrom(currentTime);
            } else {
                player.prepare();
                player.seekTo(currentTime);
                player.pause();
            }
        }
    }

    /**
     * Stops the shared media player as well as this screen's player before finishing.
     */
    private void exitPage() {
        AppContext.mediaPlayer.stop();
        resetPlayback();
        finish();
    }

    /**
     * Setting stopped makes onProgress skip seek bar and label updates from any late callbacks.
     */
    private void resetPlayback() {
        //退出时为初始状态
        playing = false;
        currentTime = 0;
        stopped = true;
        ResourceUtils2.setImage(playButton, R.drawable.icon_audio_play_portrait);
        seekBar.setProgress(currentTime);
        if (player != null) {
            player.stop();
        }
        showTime(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page is exited and the key is still passed to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    //处理返回的评分动作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data or without an "actiontype" extra are ignored; otherwise the extra
        // is converted to eScoreActionType by its constant name.
        if (data == null) {
            return;
        }
        String actionType = data.getStringExtra("actiontype");
        if (actionType == null) {
            return;
        }
        eScoreActionType type = eScoreActionType.valueOf(actionType);
        if (type == null) {
            return;
        }
        switch (type) {
            case BackToBookView:
                exitPage();
                break;
            case PlayAudio:
                // Clearing reported lets the next completion report listening time again.
                startProgressTimer();
                resumePlaying();
                reported = false;
                break;
            default:
                break;
        }
    }

    //把播放时间转化成 min:ss的格式
    private String formatTime(int time) {

        // The int is formatted as milliseconds in UTC, and only minutes within the hour are shown:
        // 75000 gives "01:15" and 3661000 gives "01:01".
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return formatter.format(time);
    }

    @Override
    protected boolean isPortrait() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout depends on FirstRunChecker.isPortrait, although isPortrait above always
        // returns true.
        setContentView(FirstRunChecker.isPortrait(this) ? R.layout.activity_audio_content_play_port : R.layout.activity_audio_content_play_land_qp);

        // params must be present, because every field below is read from it without a null check.
        params = IntentHelper.getParams(getIntent(), PlayParams.class);

        // 修改状态栏颜色
        StatusBarUtils.setBarColors(this, Color.BLACK, false, Color.BLACK);

        StatusBarUtils.applyStatusBarStyle(getWindow());

        {
            // 初始化数据
            titleText = params.title;
            coverUrl = params.coverUrl;
            audioUrl = params.audioUrl;
            contentId = params.lessonId;
            photoshowParam = params.photoParam;
            // bookContent is rebuilt from the photoshow parameter rather than taken from the
            // launching object.
            bookContent = photoshowParam.createPhotoshow();
            listenEnabled = params.playAudioFlag;
            reportUsage = params.usageEnabled;
            starMode = params.extraFlag;
        }

        // Views must exist before initContent sets them and before the player callbacks update
        // them.
        initViews();

        initContent();

        startPlayer(audioUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放player
        if (player != null) {
            player.release();
            player = null;
        }
        stopProgress(false);
    }

    //显示播放时间
    private void showTime(int time) {
        //设置当前播放时间
        playedTimeView.setText(formatTime(time));
    }

    //初始化各个控件
    private void initViews() {
        // The seek bar starts unclickable with maximum seekMax; onPrepared enables clicks once the
        // real duration is known.
        backgroundImg = (ImageView) findViewTyped(R.id.background_img);
        closeButton = (ImageView) findViewTyped(R.id.close_funpark);
        titleView = (TextView) findViewTyped(R.id.audio_play_title);
        coverImg = (ImageView) findViewTyped(R.id.audio_play_img);
        playButton = (ImageView) findViewTyped(R.id.bar_play_media_btn);
        playBar = findViewTyped(R.id.bar_play_bg);
        seekBar = (LSSeekBar) findViewTyped(R.id.audio_play_seekbar_progress);
        seekBar.setMax(seekMax);
        seekBar.setProgressColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        seekBar.setProgressLineColor(ResourceUtils2.getColor(R.color.ls_color_8_alpha_white));
        playedTimeView = (TextView) findViewTyped(R.id.bar_media_played_time);
        totalTimeView = (TextView) findViewTyped(R.id.media_total_time);
        speedButton = (ImageView) findViewTyped(R.id.speed_btn);
        speedButton.setOnClickListener(this::showSetSpeedDialog);

        closeButton.setOnClickListener(this::onCloseClick);
        playBar.setOnClickListener(this::onPlayClick);

        seekBar.setClickable(false);
        seekBar.setOnClickProgressListener(this::onSeekProgress);
        seekBar.setOnSeekBarChangeListener(new LSSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(LSSeekBar lsSeekBar) {
            }

            @Override
            public void onProgressChanged(LSSeekBar lsSeekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(LSSeekBar lsSeekBar) {
                // Dragging follows the same steps as onSeekProgress, with the bar's progress
                // rounded up to a whole unit.
                double currentProgress = lsSeekBar.getProgress();
                currentTime = (int) Math.ceil(currentProgress);

                seekBar.setProgress(currentTime);
                player.seekTo(currentTime);
                player.pause();
                if (playing) {
                    player.playFrom(currentTime);
                } else {
                    showTime(currentTime);
                }
                // Unlike onSeekProgress, this end check compares the rounded currentTime, not the
                // raw position, with seekMax.
                if (currentTime == duration || currentTime > duration || currentTime == seekMax) {
                    pausePlaying();
                    stopProgress(true);
                }
            }
        });
    }

    //更新界面
    private void initContent() {
        //设置标题
        titleView.setText(TextUtils.isEmpty(titleText) ? ResourceUtils2.getString(R.string.title_wbt) : titleText);

        // An empty title falls back to a string resource, and the pictures passed at launch become
        // the candidate covers.
        ArrayList<CoverImage> covers = BookCoverUtil.toCoverImages(params.pictures);
        loadCover(coverUrl, covers);
    }


    //加载专辑封面
    private void loadCover(String coverUrl, List<CoverImage> covers) {
        // The first picture wins; without pictures, the locally stored file for coverUrl is tried.
        // A bitmap gives a sharp cover and a tinted blurred background. An image with no bitmap
        // falls back to loading coverUrl remotely through Glide and the app image loader, and no
        // image leaves both views untouched.
        CoverImage image = null;
        if (covers != null && covers.size() > 0) {
            image = covers.get(0);
        } else {
            image = CoverImageUtil.load(AppContext.fileStorage.getLocalPath(coverUrl));
        }
        if (image != null) {
            Bitmap bitmap = image.getBitmap();
            if (bitmap != null) {
                coverImg.setImageBitmap(bitmap);
                Bitmap blurBitmap = blurBitmap(getActivity2(), bitmap, 6, R.color.ls_bg_audio_color);
                backgroundImg.setImageBitmap(blurBitmap);
            } else if (!TextUtils.isEmpty(coverUrl)) {
                com.bumptech.glide.Glide.with(getActivity2())
                        .load(coverUrl)
                        .into(coverImg);
                AppContext.imageLoader.displayImage(coverUrl, backgroundImg, 0);
            }
        }
    }

    //暂停
    private void pausePlaying() {
        // The player is paused only when it is not already in Stop status; player must be non-null
        // here.
        playing = false;
        ResourceUtils2.setImage(playButton, R.drawable.icon_audio_play_portrait);
        if (player.getStatus() != ePlayerStatus.Stop) {
            player.pause();
        }
    }

    //开始播放或者继续播放
    private void resumePlaying() {
        // Playback restarts from currentTime, so seeks and speed changes made while paused take
        // effect, and clearing stopped lets onProgress update the UI again.
        playing = true;
        ResourceUtils2.setImage(playButton, R.drawable.icon_audio_stop_portrait);
        player.playFrom(currentTime);
        stopped = false;
    }

    /**
     * Checked in order: the content's own audio, the first AGC audio item with a non-empty URL,
     * then a story book's audio URL; an empty string is returned when none exists.
     */
    private static String audioUrlOf(BookContent bookContent) {
        if (!TextUtils.isEmpty(bookContent.getAudio())) {
            return bookContent.getAudio();
        }

        if (bookContent.getAgcAudioItems() != null && !bookContent.getAgcAudioItems().isEmpty() && !TextUtils.isEmpty(bookContent.getAgcAudioItems().get(0).audioUrl)) {
            return bookContent.getAgcAudioItems().get(0).audioUrl;
        }

        if (bookContent instanceof BVStoryBook) {
            BVStoryBook bvStoryBook = (BVStoryBook) bookContent;
            if (!TextUtils.isEmpty(bvStoryBook.getAudioUrl())) {
                return bvStoryBook.getAudioUrl();
            }
        }

        return "";
    }

    //倍速图标数组
    private static final int[] SPEED_ICONS = {
            R.drawable.ls_speed_05_icon_white_portrait,
            R.drawable.ls_speed_075_icon_white_portrait,
            R.drawable.ls_speed_1_icon_white_portrait,
            R.drawable.ls_speed_125_icon_white_portrait,
            R.drawable.ls_speed_150_icon_white_portrait,
            R.drawable.ls_speed_2_icon_white_portrait
    };

    /**
     * 控制倍速按钮，显示弹窗
     *
     * @param v 倍速按钮view
     */
    public void showSetSpeedDialog(View v) {
        // The dialog is created once with onSpeedSelected as its callback; later openings
        // preselect the current speed before showing it.
        n1.ClickTracker.onClick(v);

        if (speedDialog == null) {
            speedDialog = new SelectSpeedDialog(v.getContext(), this::onSpeedSelected);
        } else {
            speedDialog.selectSpeed(speed);
        }
        if (!speedDialog.isShowing()) {
            speedDialog.show();
        }
    }

    /**
     * Any previous player is released before a new one is created, and playback and the seconds
     * counter start at once, without waiting for onPrepared.
     */
    private void startPlayer(String url) {
        showTime(0);
        if (player != null) {
            player.release();
        }
        player = new AudioPlayer(url, new PlayerCallback() {
            @Override
            public void onProgress(int currentTime, ePlayerStatus status, PlayerInfo playerInfo) {
                if (!isActivityAlive()) {
                    return;
                }

                // Progress reported mid speed change is skipped so applySpeed's saved position is
                // not overwritten.
                if (changingSpeed) {
                    return;
                }

                // While not stopped, each callback moves the label and seek bar. Reaching the
                // duration only pauses; reporting is left to onComplete.
                if (!stopped) {
                    showTime(currentTime);
                    AudioPlayingActivityPort.this.currentTime = currentTime;
                    seekBar.setProgress(AudioPlayingActivityPort.this.currentTime);
                }
                if (currentTime == duration || currentTime > duration) {
                    pausePlaying();
                }
            }

            @Override
            public void onPrepared() {
                // The seek bar maximum and seekMax both switch to the duration so clicks, drags
                // and end checks use player time.
                duration = player.getDuration();
                totalTimeView.setText(formatTime(duration));
                seekBar.setMax(duration);
                seekMax = duration;
                seekBar.setClickable(true);
            }

            @Override
            public String onComplete() {
                // Reports and marks completion, pauses, then fills the bar to its maximum.
                if (!isActivityAlive()) {
                    return null;
                }
                stopProgress(true);
                pausePlaying();
                seekBar.setProgress(seekMax);
                return null;
            }

            @Override
            public void onPaused() {
                if (!isActivityAlive()) {
                    return;
                }
                pausePlaying();
            }
        }, 100);

        resumePlaying();
        startProgressTimer();
    }

    private void handleStarSuccess(SetStarResponse resp) {
        // Only a plain success records the local star and posts event 79; scored and limit answers
        // skip this.
        if (resp.isSucess()) {
            AppContext.starRecords.setStarred(contentId, true);
            AppContext.env.notifier.post(79, null);
        }
    }

    int unusedCount = 0;

}
