/*
 * A player panel that shows the current playlist item's titles, cover image, progress and total
 * time, and forwards taps on previous, play/pause, next, speed and play-mode. onFinishInflate
 * looks up the child views, wires the click handlers and starts with the function and progress
 * panels invisible. setMusicTitle then asks the PlayerViewCallback to load the current item
 * asynchronously and fills the views through applyPlayItem and setPlayItem. Outside playback state
 * arrives through setPlayingAt or setPlayingState, which swap the play icon and start, pause or
 * resume an endless rotation of the cover root. The callback must be set before the first layout
 * pass, because onLayout calls it while hidden is true, and hidden starts true.
 */
package com.quanevan.tyty.inst.customView.MusicPlayer;

import toast.ToastUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.service.social.model.musicplaylist.PlaylistItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;
import com.zhy.autolayout.AutoLinearLayout;

import player.HolderViewListener;
import player.PlayerViewCallback;

import upload.ResultCallback2;
import j8.PlaylistData;

import skin.SkinTextSetter;

import y9.RotateAnimHelper;
import utils.DateFormatUtils;
import utils.FontUtils;

import resource.ResourceUtils2;

import layout.LayoutSelector;

import tracker.ClickTracker;

public class MusicPlayViewNew extends AutoConstraintLayout {

    private TextView lyricText;
    private TextView bookTitleText;
    private TextView progressTimeText;
    private TextView totalTimeText;
    private SeekBar progressBar;
    private ImageView playPauseBtn;
    public ColorFiltImageView speedBtn;
    public ColorFiltImageView playModeBtn;
    private TextView remainTimeText;
    private AutoLinearLayout timeLimitLayout;
    private View functionPanel;
    private View progressPanel;

    /**
     * Last playing state applied by setPlayingState, so the icons and rotation switch only when
     * the state changes.
     */
    private boolean playing = false;
    /**
     * Starts true to match the panels made invisible in onFinishInflate; onLayout calls
     * releaseViews on the callback while this is true.
     */
    private boolean hidden = true;
    /**
     * Kept so that a value given to setmCanSeek before inflation is still applied when the seek
     * bar is found.
     */
    private boolean seekEnabled = true;
    /**
     * Read only by showPanels, so a change shows up the next time the panels are shown.
     */
    private boolean hasLimit;
    private PlayerViewCallback callBack;
    private HolderViewListener holderViewListener;
    /**
     * Stored for the same reason as seekEnabled: a listener set before inflation is attached in
     * onFinishInflate.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener; //外部注入的监听器
    private SkinTextSetter markLanguage;
    /**
     * The playlist being shown; only a non-null argument to setMusicTitle replaces it.
     */
    private PlaylistData playerData;
    private RoundImageView audioImageView;
    private ViewGroup addToGeDanBtn;
    private ViewGroup audioPlayRoot;

    //旋转动画对象
    ObjectAnimator rotateAnimator;
    /**
     * Wraps rotateAnimator so later pauses, resumes and resets go through this helper and not the
     * animator itself.
     */
    RotateAnimHelper rotationListener;
    /**
     * Makes sure the animator's start() is called once; after that, rotation is paused and resumed
     * through rotationListener.
     */
    private boolean rotating;
    private String imageUrl;

    public MusicPlayViewNew(Context context) {
        this(context, null);
    }

    public MusicPlayViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicPlayViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        progressPanel = findViewById(R.id.disc_progress_panel);
        lyricText = (TextView) findViewById(R.id.disc_music_lyric);
        bookTitleText = (TextView) findViewById(R.id.disc_music_book_title);
        progressTimeText = (TextView) findViewById(R.id.disc_progress_time);
        totalTimeText = (TextView) findViewById(R.id.disc_total_time);
        progressBar = findViewById(R.id.disc_music_progress);
        // Applies any seek state and listener stored before inflation.
        progressBar.setEnabled(seekEnabled);
        progressBar.setProgress(0);
        // Placeholder maximum until setPlayItem replaces it with the item's duration.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.ls_seek2));
        progressBar.setThumb(FontUtils.scaleDrawable(this.getResources(), R.drawable.ls_listen_music_progress_slider, 44, 36, 46, 38));
        // LayoutSelector picks one of two offsets, which is then scaled by the screen dimensions.
        progressBar.setThumbOffset(AppContext.global.screen.dimens().scale(LayoutSelector.select(22, 18)));
        progressBar.setOnSeekBarChangeListener(seekBarListener);

        playPauseBtn = (ImageView) findViewById(R.id.disc_play_pause_btn);
        ColorFiltImageView nextMusicBtn = (ColorFiltImageView) findViewById(R.id.disc_next_btn);
        ColorFiltImageView lastMusicBtn = (ColorFiltImageView) findViewById(R.id.disc_previous_btn);

        remainTimeText = findViewById(R.id.disc_time_total_remain);
        timeLimitLayout = findViewById(R.id.rl_disc_lyric);
        functionPanel = findViewById(R.id.disc_function_panel);
        speedBtn = (ColorFiltImageView) findViewById(R.id.disc_play_speed);
        speedBtn.setOnClickListener((v) -> onSpeedClick(v));
        playModeBtn = (ColorFiltImageView) findViewById(R.id.disc_play_list_btn);
        playModeBtn.setOnClickListener((v) -> onPlayModeClick(v));
        lastMusicBtn.setOnClickListener(v -> onPreviousClick(v));
        playPauseBtn.setOnClickListener(v -> onPlayPauseClick(v));
        nextMusicBtn.setOnClickListener(v -> onNextClick(v));

        // Hidden at start, consistent with hidden being true; setHidden(true) shows them.
        functionPanel.setVisibility(View.INVISIBLE);
        remainTimeText.setVisibility(View.GONE);
        progressPanel.setVisibility(View.INVISIBLE);


        // Renders a playlist set before inflation with autoPlay on. This runs before audioPlayRoot
        // is looked up, so setAudioImageSrc leaves the cover unchanged here.
        this.setMusicTitle(this.playerData, true);


        this.audioPlayRoot = findViewById(R.id.audio_play_root);
        this.audioImageView = findViewById(R.id.audio_play_img);

        addToGeDanBtn = findViewById(R.id.add_to_ge_dan_btn);
        // Must run after audioPlayRoot is found, since that view is the animation target.
        initRotation();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (hidden) {
            // 响应播放隐藏情况
            this.callBack.releaseViews();
        }
    }


    /**
     * The null check keeps repeated calls to one animator. It turns 0 to 360 degrees every 20000
     * ms, endlessly and at constant speed thanks to the linear interpolator. It is not started
     * here; startRotation does that on the first resume.
     */
    public void initRotation() {
        if (this.rotateAnimator == null) {
            this.rotateAnimator = ObjectAnimator.ofFloat(this.audioPlayRoot, "rotation",
                    0, 360);
            this.rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            this.rotateAnimator.setDuration(20000);
            this.rotationListener = new RotateAnimHelper(this.rotateAnimator);
            this.rotateAnimator.addUpdateListener(this.rotationListener);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            this.rotating = false;
        }
    }

    /**
     * Re-renders the current playlist without autoPlay, so the saved play mode and position are
     * not reapplied.
     */
    public void setMusicTitle() {
        this.setMusicTitle(null, false);
    }

    /**
     * 设置播放标题
     *
     * @param musicInfo
     */
    public void setMusicTitle(PlaylistData musicInfo, boolean autoPlay) {
        // A non-null list replaces the current one; a null argument re-renders the current one.
        if (musicInfo != null)
            this.playerData = musicInfo;
        // Before inflation the list is only stored; onFinishInflate renders it later.
        if (lyricText == null)
            return;

        if (this.playerData != null) {
            if (playerData.getItemCount() > 0) {
                PlaylistItem m = this.playerData.getCurrentItem();
                // Without a callback, a non-empty list leaves the views unchanged.
                if (callBack != null) {
                    callBack.loadPlayItemAsync(m, (duration) -> {
                        applyPlayItem(m, autoPlay, duration);
                    });
                }
            } else {
                // An empty list clears every text; a duration of 0 also resets progress, and the
                // callback is told through onPlaybackReset.
                setPlayItem("", "", 0, "");
                lyricText.setText("");
                bookTitleText.setText("");
                this.notifyEmpty();
            }

        } else {
            setPlayItem("", "", 0, "");
            lyricText.setText("");
            bookTitleText.setText("");
            this.notifyEmpty();
        }
    }

    /**
     * Music lists whose items are not old data show sourceTitle and musicName; everything else
     * shows bookTitle and lessonTitle.
     */
    private void applyPlayItem(PlaylistItem m, boolean autoPlay, Integer duration) {
        if (this.playerData.isMusicList() && !m.isOldData) {
            setPlayItem(m.sourceTitle, m.musicName, duration, m.snapshotUrl);
        } else {
            setPlayItem(m.bookTitle, m.lessonTitle, duration, m.snapshotUrl);
        }
        // Only when autoPlay is set and playlist info exists: copies the saved play mode, sets its
        // icon ("tabulation" gives the circle icon, anything else the single icon), and seeks to
        // the saved current time.
        if (this.playerData.getPlaylistInfo() != null && autoPlay) {
            // 设置播放模式
            this.playerData.setPlayMode(this.playerData.getPlaylistInfo().playModeType);
            this.playModeBtn.setImageResource(TextUtils.equals(this.playerData.getPlayMode(), "tabulation") ? R.drawable.ls_listen_music_circle_mode_icon : R.drawable.ls_listen_music_single_mode_icon);

            setProgress(PlaylistItem.getCurrentTime(this.playerData.getPlaylistInfo().current_time));
        }
    }

    /**
     * The bar's maximum becomes duration. Progress is reset only when duration is 0; otherwise the
     * bar keeps its progress, clamped by the widget to the new maximum.
     */
    public void setPlayItem(String sourceTitle, String title, int duration, String imageUrl) {
        lyricText.setText(title);
        bookTitleText.setText(sourceTitle);
        progressBar.setMax(duration);
        if (duration==0)
            setProgress(duration);
        // For music lists, asks the callback a second time for the duration and overwrites the
        // maximum and total time when it arrives. If the answer comes back synchronously, the
        // total-time line below overwrites the text with the passed duration again.
        if (this.playerData != null && this.playerData.getCurrentItem() != null && this.playerData.isMusicList()) {
            if (this.callBack != null) {
                this.callBack.loadPlayItemAsync(this.playerData.getCurrentItem(), new ResultCallback2<Integer>() {
                    @Override
                    public void onResult(Integer duration) {
                        progressBar.setMax(duration);
                        totalTimeText.setText(DateFormatUtils.formatTime(duration));
                    }
                });
            }
        }
        totalTimeText.setText(DateFormatUtils.formatTime(duration));
        setAudioImageSrc(imageUrl);
    }

    /**
     * A null URL shows the placeholder; any other value, even an empty one, goes to the image
     * loader with the same placeholder. Nothing happens before audioPlayRoot is found.
     */
    private void setAudioImageSrc(String imageUrl) {
        if (audioPlayRoot != null) {
            if (imageUrl == null) {
                ResourceUtils2.setImage(audioImageView, R.drawable.ls_listen_music_space_image);
            } else {
                this.imageUrl = imageUrl;
                AppContext.imageLoader.load(imageUrl, this.audioImageView, R.drawable.ls_listen_music_space_image);
            }
        }
    }

    /**
     * Moves the bar and the time text together, in the same units as duration; setProgressString
     * changes only the text.
     */
    public void setProgress(int time) {
        progressBar.setProgress(time);
        setProgressString(time);
    }

    public void setProgressString(int time) {
        progressTimeText.setText(DateFormatUtils.formatTime(time));
    }

    public void setmCanSeek(boolean canSeek) {
        this.seekEnabled = canSeek;
        if (progressBar != null) {
            progressBar.setEnabled(canSeek);
        }
    }

    public void setmOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    /**
     * 设置外部状态
     */
    public void setPlayingAt(boolean isPlaying, int pos) {
        setPlayingState(isPlaying, pos, true);
    }

    private void notifyEmpty() {
        if (this.callBack != null) {
            this.callBack.onPlaybackReset();
        }
    }

    /**
     * Example with playing false: (true, 5000, any) sets progress to 5000, resumes the state and
     * stores true. (false, 0, false) leaves progress and icons as they are but still stores false,
     * so the next true call resumes again. pos is ignored while not playing.
     */
    public void setPlayingState(boolean isPlaying, int pos, boolean animate) {
        if (isPlaying) {
            setProgress(pos);
        }

        if (isPlaying != playing) {

            if (isPlaying) {
                resumeState();
            } else if (animate) {
                pauseState();
            }

            playing = isPlaying;

        }

        // Resumes a paused rotation even when the state did not change.
        if (isPlaying && this.rotationListener.isPaused()) {
            this.rotationListener.resume();
        }

    }

    /**
     * showPauseIcon pauses the local rotation; the holder listener, if any, stops its own cover
     * rotation.
     */
    public void pauseState() {
        showPauseIcon();
        if (holderViewListener != null)
            holderViewListener.stopCoverRotation();

    }

    /**
     * startRotation starts the animator only the first time; later resumes happen in
     * showPlayingIcon.
     */
    public void resumeState() {
        showPlayingIcon();
        if (holderViewListener != null)
            holderViewListener.startCoverRotation();
        startRotation();
    }

    /**
     * Shows the pause icon only if the view was playing, then puts progress back to 0 and resets
     * the rotation helper.
     */
    public void reset() {
        this.setPlayingAt(false, 0);
        this.setProgress(0);
        this.rotationListener.reset();

    }

    private void startRotation() {
        if (!this.rotating) {
            this.rotating = true;
            this.rotateAnimator.start();
        }
    }

    protected void showPauseIcon() {
        ResourceUtils2.setImage(playPauseBtn, LayoutSelector.select(R.drawable.ls_listen_music_pause_icon, R.drawable.ls_listen_play_btn_port));
        // 暂停旋转
        this.rotationListener.pause();

    }

    protected void showPlayingIcon() {
        ResourceUtils2.setImage(playPauseBtn, LayoutSelector.select(R.drawable.ls_listen_music_playing_icon, R.drawable.ls_listen_suspend_btn_port));
        if (this.rotationListener.isPaused()) {
            this.rotationListener.resume();
        }

    }

    public void setCallBack(PlayerViewCallback playerViewCall) {
        this.callBack = playerViewCall;
    }

    /**
     * The argument means show: setHidden(true) while hidden sets hidden to false and shows the
     * panels. A call that matches the current state returns early.
     */
    public void setHidden(boolean shouldShow) {
        if (hidden == !shouldShow) {
            return;
        }
        hidden = !shouldShow;
        updatePanelVisibility();
    }

    public ViewGroup getAddToGeDanBtn() {
        return this.addToGeDanBtn;
    }

    public TextView getRemainTimeRt() {
        return this.remainTimeText;
    }

    public View getSetTimeLimit() {
        return this.timeLimitLayout;
    }

    public boolean getVisible() {
        return !this.hidden;
    }

    private void updatePanelVisibility() {
        if (hidden) {
            hidePanels();
        } else {
            showPanels();
        }

    }

    public void setHolderViewlistener(HolderViewListener holderViewListener) {
        this.holderViewListener = holderViewListener;
    }

    private void hidePanels() {
        functionPanel.setVisibility(View.INVISIBLE);
        progressPanel.setVisibility(View.INVISIBLE);
        this.setLimitTimeVisible(false);
    }

    /**
     * The remain-time text appears only if hasLimit is set.
     */
    private void showPanels() {
        functionPanel.setVisibility(View.VISIBLE);
        progressPanel.setVisibility(View.VISIBLE);
        this.setLimitTimeVisible(this.hasLimit);
    }

    public void setSpeedClickListener(SpeedClickListener speedClickListener) {
        this.speedClickListener = speedClickListener;
    }

    private SpeedClickListener speedClickListener;

    public interface SpeedClickListener {
        public void onSpeedClick();
    }

    /**
     * Requires setSpeedClickListener to have been called first.
     */
    private void onSpeedClick(View view) {
        ClickTracker.onClick(view);
        this.speedClickListener.onSpeedClick();
    }

    /**
     * Requires a playlist. "tabulation" switches to "single"; any other mode, null included,
     * switches to "tabulation". Each switch updates the icon and shows a toast.
     */
    private void onPlayModeClick(View view) {
        ClickTracker.onClick(view);
        if (TextUtils.equals(playerData.getPlayMode(), "tabulation")) {
            // 切换单曲模式
            ResourceUtils2.setImage(playModeBtn, LayoutSelector.select(R.drawable.ls_listen_music_single_mode_icon, R.drawable.ls_listen_single_port));
            this.playerData.setPlayMode("single");
            ToastUtils.makeText(this.getContext(), ResourceUtils2.getString(R.string.message_tst_single_cycle), Toast.LENGTH_SHORT).show();
        } else {
            // 切换列表模式
            ResourceUtils2.setImage(playModeBtn, LayoutSelector.select(R.drawable.ls_listen_music_circle_mode_icon, R.drawable.ls_listen_circ_all_port));
            this.playerData.setPlayMode("tabulation");
            ToastUtils.makeText(this.getContext(), ResourceUtils2.getString(R.string.message_tst_list_cycle), Toast.LENGTH_SHORT).show();
        }

    }

    private void onPreviousClick(View view) {
        ClickTracker.onClick(view);
        this.requestPrevious();
    }

    private void onNextClick(View view) {
        ClickTracker.onClick(view);
        this.requestNext();
    }

    /**
     * The public request methods do nothing without a callback and skip click tracking, so code
     * can trigger them directly.
     */
    public void requestNext() {
        if (this.callBack != null) {
            this.callBack.onNextClick();
        }
    }

    public void requestPlayPause() {
        if (this.callBack != null) {
            this.callBack.togglePlayPause();
        }
    }

    private void onPlayPauseClick(View view) {
        ClickTracker.onClick(view);
        this.requestPlayPause();
    }

    public void requestPrevious() {
        if (this.callBack != null) {
            this.callBack.onPrevClick();
        }
    }

    public void setMarkLanguage(SkinTextSetter markLanguage) {
        this.markLanguage = markLanguage;
    }

    /**
     * Only stores the flag; visibility changes on the next showPanels.
     */
    public void setIsHasLimit(boolean hasLimit) {
        this.hasLimit = hasLimit;
    }

    public void setLimitTimeVisible(boolean visible) {
        remainTimeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Like reset, but leaves the playing state and icons untouched.
     */
    public void resetProgress() {
        this.setProgress(0);
        this.rotationListener.reset();
    }
}
