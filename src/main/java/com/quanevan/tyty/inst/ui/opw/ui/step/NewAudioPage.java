/*
 * Shows one course item's audio as a page inside a ViewPager, with cover, titles, a seek bar with
 * time labels, play/pause, a speed picker and a MotionLayout switch between normal and full-screen
 * looks. The page is created in two steps: createView inflates a portrait or landscape layout,
 * then onViewCreated binds the views and calls setupPlayer. setupPlayer builds either a
 * multi-segment player or a single-URL player; its callbacks move the seek bar and the
 * current-time label. The page's play and pause events reach the host and the play button through
 * a PlayerListenerHolder. The field progress is the resume point: pausing, seeking, stopping the
 * page and finishing a seek drag write it, and togglePlayback reads it. onDestroy detaches the
 * pager listener and releases the player.
 */
package com.quanevan.tyty.inst.ui.opw.ui.step;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.view.control.LSSeekBar;
import com.quanevan.common.UI.customview.MarqueeTextView;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.common.model.audio.AudioInfo;
import com.quanevan.tyty.common.model.bookview.ePlayerStatus;
import com.quanevan.tyty.common.tools.FullScreenType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.opw.ui.dialog.SelectSpeedDialog;
import com.zhy.autolayout.AutoMotionLayout;

import ai.ContentItem;

import ao.DensityUtils;

import i8.AudioPlayer;
import i8.AudioPlayer2;
import i8.AudioListener;
import i8.PlayerCallback;
import audio.AudioPlayerCallbacks;
import i8.PlayerInfo;
import audio.PlayerEvent;
import i8.PlayerListenerHolder;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import li.StepPageView;
import li.AudioSwitch;

import n1.ClickTracker;

import pen.PageContext;

import xp.ResourceUtils2;

/**
 * 音频
 */
public class NewAudioPage extends BaseStepPage implements StepPageView, MotionLayout.TransitionListener {

    /**
     * Icons for the speed button, indexed by the index the speed dialog reports, from the 0.5x
     * icon at 0 to the 2x icon at 5; an index outside 0..5 throws in onSpeedChanged.
     */
    private static final int[] speedIcons = {
            R.drawable.ls_speed_05_icon_white_portrait,
            R.drawable.ls_speed_075_icon_white_portrait,
            R.drawable.ls_speed_1_icon_white_portrait,
            R.drawable.ls_speed_125_icon_white_portrait,
            R.drawable.ls_speed_150_icon_white_portrait,
            R.drawable.ls_speed_2_icon_white_portrait
    };

    private MarqueeTextView textAudioTitle;
    private TextView textAudioAuthor;
    private TextView bookTitleView;
    private ImageView imgAudioCover;

    private ImageView backgroundImg;
    private View btnAudioBack;
    private TextView currentTime;
    private TextView durationTime;
    private LSSeekBar seekBar;
    private AutoShadowLayout audioPlayImgContainer;
    private AutoMotionLayout audioPageRoot;
    private View layoutAudioPlayer;
    private ImageView btnMediaPlay;
    /**
     * Playback position in milliseconds used as the resume point by togglePlayback's playFrom
     * call.
     */
    private long progress;
    private View btnFullScreen;
    private ImageView speedBtn;

    private AudioPlayer2 player;
    private PlayerCallback playerListener;

    private AudioSwitch pageHost;
    /**
     * Relays player events to every listener added to it: the listener given to the constructor,
     * plus the one setupPlayer adds to drive the play button and the host's playing flag.
     */
    private final PlayerListenerHolder playerHolder;


    private final ViewPager pager;
    private ViewPager.OnPageChangeListener pageListener;

    /**
     * Last text written to the current-time label; updateTimeText compares against it to skip
     * duplicate UI posts, and it is written both from player callbacks and from the executor
     * thread.
     */
    private volatile String lastTimeText = "";

    // 当前播放速度
    private float speed = 1f;
    private boolean isPortrait = true;

    private SelectSpeedDialog speedDialog;

    //加载之后是否自动播放
    private boolean autoPlay = true;

    /**
     * Not read or written anywhere in this class.
     */
    int state = 0;

    /**
     * The index is this page's position in the pager; the listener registered here stops playback
     * whenever another page is selected. Views and player do not exist yet, so they are set up
     * later in onViewCreated.
     */
    public NewAudioPage(int index, ViewPager pager, AudioListener listener, AudioSwitch audioSwitch, boolean portrait, boolean autoPlay) {
        super(audioSwitch);
        this.pageHost = audioSwitch;
        this.pager = pager;
        this.playerHolder = new PlayerListenerHolder();
        this.playerHolder.addListener(listener);
        this.addPageListener(index);
        this.isPortrait = portrait;
        this.autoPlay = autoPlay;

    }

    /**
     * Formats a millisecond count as elapsed time, e.g. 65000 gives "01:05" and 3723000 (one hour
     * or more) gives "01:02:03".
     */
    private String formatTime(int duration) {
        SimpleDateFormat simpleDateFormat;
        int hour = 60 * 60 * 1000;
        // Only durations of one hour or more show the hour field; everything else is shown as
        // minutes and seconds.
        if (duration >= hour) {
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        } else {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
        }

        // The value is formatted as a date at that many milliseconds after the epoch, so fixing
        // the zone to GMT keeps the local offset from being added to the hours.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return simpleDateFormat.format(duration);
    }

    /**
     * Builds the player for the item's audio and initialises the seek bar range and time labels.
     * If audioInfo is null, or a MULTIPLE item has no page items, no player is created: totalTime
     * stays 0, both labels read "00:00" and later player checks skip all playback.
     */
    private void setupPlayer(AudioInfo audioInfo) {
        playerHolder.addListener(new AudioListener() {
            @Override
            public void onPaused() {
                showPausedState();
            }

            @Override
            public void onPlaying() {
                showPlayingState();
            }

            @Override
            public void onInterrupted() {
                pausePlayback();
            }
        });
        int totalTime = 0;
        if (audioInfo != null) {

            AudioInfo.AudioType audioType = audioInfo.getAudioType();

            if (AudioInfo.AudioType.MULTIPLE == audioType) {

                if (audioInfo.getPageItems() != null) {

                    // Plays the item's page items as one sequence; continuous and auto-play are
                    // switched on so it moves through the segments by itself.
                    z8.MultiAudioPlayer playerMultiAudio = new z8.MultiAudioPlayer(audioInfo.getPageItems(), 100);
                    player = playerMultiAudio;
                    playerMultiAudio.setContinuous(true);
                    playerMultiAudio.setAutoPlay(true);
                    totalTime = playerMultiAudio.getTotalDuration();
                    playerMultiAudio.setCallback(new PlayerCallback() {
                        @Override
                        public void onPlayerEvent(PlayerEvent playerEvent) {
                            AudioPlayerCallbacks.notifyEvent(this, playerEvent);
                        }

                        @Override
                        public void onPlayStart() {
                            if (playerListener != null)
                                playerListener.onPlayStart();
                        }

                        @Override
                        public void onProgress(int time, ePlayerStatus status, PlayerInfo playerInfo) {
                            // Turns the time within the current segment into a position on the
                            // whole sequence by adding getPlayedDuration(true); e.g. 30000 from
                            // that call plus time 5000 puts the bar and label at 35000, "00:35".
                            int position = playerMultiAudio.getPlayedDuration(true) + time;
                            seekBar.setProgress(position);
                            currentTime.setText(lastTimeText = formatTime(position));
                            if (playerListener != null)
                                playerListener.onProgress(position, status, playerInfo);
                        }

                        @Override
                        public void onPrepared() {
                            AudioPlayerCallbacks.notifyStart(this);
                        }

                        @Override
                        public void onError(int what, int extra) {
                            AudioPlayerCallbacks.notifyError(this, what, extra);
                        }

                        @Override
                        public String onComplete() {
                            // On completion the bar and label jump to getPlayedDuration(false),
                            // then the host is told playback ended; the return value comes from
                            // playerListener when it is set.
                            int progress = playerMultiAudio.getPlayedDuration(false);
                            currentTime.setText(lastTimeText = formatTime(progress));
                            seekBar.setProgress(progress);
                            stopPlayback();
                            if (playerListener != null)
                                return playerListener.onComplete();
                            else return null;
                        }
                    });
                }
            } else {
                // The seek bar's maximum comes from this separately computed duration, not from
                // the player.
                totalTime = IntentHelper.getAudioDuration(audioInfo.getAudioUrl());
                AudioPlayer audioPlayer = new AudioPlayer();
                player = audioPlayer;
                audioPlayer.load(audioInfo.getAudioUrl(), new PlayerCallback() {
                    @Override
                    public void onPlayerEvent(PlayerEvent playerEvent) {
                        AudioPlayerCallbacks.notifyEvent(this, playerEvent);
                    }

                    @Override
                    public void onPlayStart() {
                        if (playerListener != null)
                            playerListener.onPlayStart();
                    }

                    @Override
                    public void onProgress(int time, ePlayerStatus status, PlayerInfo playerInfo) {
                        seekBar.setProgress(time);
                        currentTime.setText(lastTimeText = formatTime(time));
                        if (playerListener != null)
                            playerListener.onProgress(time, status, playerInfo);
                    }

                    @Override
                    public void onPrepared() {
                        AudioPlayerCallbacks.notifyStart(this);
                    }

                    @Override
                    public void onError(int what, int extra) {
                        AudioPlayerCallbacks.notifyError(this, what, extra);
                    }

                    @Override
                    public String onComplete() {
                        // A finished single track rewinds the bar to 0 and marks the host page
                        // finished, unlike the multi-segment branch, which leaves the bar at the
                        // end.
                        seekBar.setProgress(0);
                        stopPlayback();
                        if (pageHost != null)
                            pageHost.setFinished(true);
                        return null;
                    }
                }, 100);
            }
        }


        // Requires currentTime and durationTime to be bound already; onViewCreated looks them up
        // before calling this method.
        durationTime.setText(formatTime(totalTime));
        currentTime.setText("00:00");
        seekBar.setMax(totalTime);

        // Registered last so that pause, playing and interruption events reach the holder once the
        // player is configured.
        if (player != null)
            player.setListener(playerHolder);
    }


    /**
     * The captured index is compared with every newly selected page, so switching away stops the
     * audio; player may still be null if the view was never created, hence the check.
     */
    private void addPageListener(int index) {
        pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (index != i) {
                    if (player != null)
                        player.stop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        this.pager.addOnPageChangeListener(pageListener);
    }


    /**
     * Handler for the back button: in full-screen mode it only collapses the page back to the
     * start state of the transition; in any other mode it leaves via the host.
     */
    private void onFullScreenClick(View v) {
        ClickTracker.onClick(v);

        if (pageHost.getFullScreenType() == FullScreenType.OPEN) {
            pageHost.toggleFullScreen();
            audioPageRoot.transitionToStart();

        } else {
            pageHost.goBack();
        }
    }

    private void onPlayClick(View v) {
        ClickTracker.onClick(v);

        togglePlayback();
    }

    private void onSpeedClick(View v) {
        ClickTracker.onClick(v);

        showSpeedDialog(v);
    }

    /**
     * Handles a tap on the seek bar. When the player is stopped no progress callbacks arrive, so
     * the label is refreshed through the executor and the bar is set by hand; in every case the
     * new position becomes the resume point.
     */
    private void onSeekProgress(int progress) {
        if (player == null) return;
        player.setPosition(progress);
        if (player.getStatus() == ePlayerStatus.Stop) {
            postTimeUpdate(currentTime, progress);
            seekBar.setProgress(progress);
        }

        this.progress = progress;
    }

    /**
     * Runs on the executor thread from postTimeUpdate. It returns early when the formatted text
     * equals the last shown text, and otherwise posts the setText to the UI handler, because the
     * view may only be changed on the UI thread.
     */
    private void updateTimeText(int ms, TextView textView) {
        String text = formatTime(ms);
        if (lastTimeText.equals(text)) {
            return;
        }
        lastTimeText = text;

        AppConfig.threads.uiHandler.post(() -> setTextValue(textView, text));
    }

    private static void setTextValue(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * Stores the chosen speed so the dialog can preselect it the next time it opens, swaps the
     * button icon by index and applies the speed to the player when one exists.
     */
    private void onSpeedChanged(int index, float selectSpeed) {
        speed = selectSpeed;
        ResourceUtils2.setImage(speedBtn, speedIcons[index]);
        if (player != null) {
            player.setSpeed(selectSpeed, null);
        }
    }

    private void showPausedState() {
        pageHost.setPlaying(false);
        btnMediaPlay.setImageResource(R.drawable.icon_audio_play_portrait);
    }

    private void showPlayingState() {
        pageHost.setPlaying(true);
        btnMediaPlay.setImageResource(R.drawable.icon_audio_stop_portrait);
    }

    /**
     * Used when the player reports an interruption; it only changes the host flag and the button,
     * and leaves the player itself untouched.
     */
    private void pausePlayback() {
        pageHost.setPlaying(false);
        showPausedState();
    }


    private void stopPlayback() {
        releasePlayer();
    }

    /**
     * Only notifies the host, clearing its playing flag and reporting the end of the audio; the
     * player object is released later in onDestroy.
     */
    private void releasePlayer() {
        if (pageHost == null) return;
        pageHost.setPlaying(false);
        pageHost.onAudioEnd();
    }

    /**
     * The dialog is created on the first call with the speed callback; on later calls it is reused
     * and preselected with the current speed before showing, and it is not shown a second time if
     * it is already open.
     */
    public void showSpeedDialog(View view) {
        if (speedDialog == null) {
            speedDialog = new SelectSpeedDialog(view.getContext(), (index, selectSpeed) -> {
                onSpeedChanged(index, selectSpeed);
            });
        } else
            speedDialog.selectSpeed(speed);

        if (!speedDialog.isShowing())
            speedDialog.show();
    }


    /**
     * Returns true when this call started playback and false when it paused or when there is no
     * player. A completed player starts over from the beginning, and a multi-segment player is
     * first put back at its first segment and reset. Otherwise playback resumes at the saved
     * progress; pausing first saves the seek bar position as that progress.
     */
    public boolean togglePlayback() {
        if (player == null) return false;
        final boolean isStartedPlay;
        if (player.getStatus() != ePlayerStatus.Playing) {
            isStartedPlay = true;
            if (player.isComplete()) {
                if (player instanceof z8.MultiAudioPlayer) {
                    ((z8.MultiAudioPlayer) player).setCurrentIndex(0);
                    ((z8.MultiAudioPlayer) player).reset();
                }
                player.play();
            } else {

                player.playFrom((int) progress);
            }

        } else {
            isStartedPlay = false;
            progress = seekBar.getProgress();
            player.pause();

        }
        return isStartedPlay;
    }


    @Override
    public eStepPageType getPageType() {
        return eStepPageType.AudioPage;
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean fromUser) {

    }

    @Override
    public void onPageActive(boolean active) {

    }


    /**
     * Picks the portrait or landscape layout from the constructor flag and inflates it without
     * attaching, so that the caller adds it to the parent.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        int layout;
        if (isPortrait)
            layout = R.layout.course_show_audio_port;
        else layout = R.layout.course_show_audio_land;

        View rootView = inflater.inflate(layout, parent, false);
        return rootView;
    }

    @Override
    public void reload() {
            // Calls the base class's onViewCreated with the stored fields, not this class's
            // override, so views and the player are not set up again here.
            super.onViewCreated(contentView, pageIndex, contentItem, pageContext);
    }

    @Override
    public void onPageIndex(int index) {

    }

    /**
     * Removes the pager listener first so that a later page change cannot call stop on a released
     * player. It then stops and releases the player and clears and detaches its listeners, and
     * finally stops the title marquee.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pager.removeOnPageChangeListener(pageListener);

        if (player != null) {
            player.stop();
            player.release();
            playerHolder.clear();
            player.setListener(null);
        }

        if (textAudioTitle != null) {
            textAudioTitle.stop();
        }


    }

    /**
     * Binds views, applies read-only and full-screen looks, fills the item's text and images,
     * builds the player, wires the controls, and starts playback when autoPlay is set. The views
     * are looked up before the null check, so a null content item leaves them bound but with no
     * content or player.
     */
    @Override
    public void onViewCreated(View contentView, int pageIndex, ContentItem contentItem, PageContext pageContext) {
        super.onViewCreated(contentView, pageIndex, contentItem, pageContext);

        audioPageRoot = contentView.findViewById(R.id.audio_page_root);
        audioPlayImgContainer = contentView.findViewById(R.id.audio_play_img_container);
        imgAudioCover = contentView.findViewById(R.id.audio_play_img);
        layoutAudioPlayer = contentView.findViewById(R.id.bar_play_bg);
        btnMediaPlay = contentView.findViewById(R.id.bar_play_media_btn);
        seekBar = contentView.findViewById(R.id.bar_media_seekbar);
        btnFullScreen = contentView.findViewById(R.id.full_screen_btn);
        btnAudioBack = contentView.findViewById(R.id.audio_back_btn);
        bookTitleView = contentView.findViewById(R.id.book_title);
        textAudioTitle = contentView.findViewById(R.id.title);
        textAudioAuthor = contentView.findViewById(R.id.user_avatar);
        speedBtn = contentView.findViewById(R.id.speed_btn);

        if (contentItem == null) return;
        // In read-only mode the user cannot drag or tap the seek bar or change speed, but play and
        // pause remain available.
        if (pageHost.isReadOnly()) {
            seekBar.setToutchEnable(false);
            speedBtn.setVisibility(View.GONE);
        }

        // Places the MotionLayout directly at the start (0) or end (1) state that matches the
        // host's mode, using the same sizes that onTransitionChange sets at those ends.
        if (pageHost.getFullScreenType() == FullScreenType.CLOSE) {
            audioPageRoot.setProgress(0);
            textAudioTitle.setMaxWidth(DensityUtils.scale(450));
            audioPlayImgContainer.setCornerRadius(DensityUtils.scale(16));
            ResourceUtils2.setBackground(layoutAudioPlayer, R.drawable.ls_btn_audio_player_alpha_style);
        } else if (pageHost.getFullScreenType() == FullScreenType.OPEN) {
            audioPageRoot.setProgress(1);
            textAudioTitle.setMaxWidth(DensityUtils.scale(634));
            audioPlayImgContainer.setCornerRadius(DensityUtils.scale(40));
            ResourceUtils2.setBackground(layoutAudioPlayer, R.drawable.ls_btn_audio_player_style);
        }
        audioPageRoot.setTransitionListener(this);


        btnAudioBack.setOnClickListener(v -> {
            onFullScreenClick(v);
        });

        seekBar.setProgressColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        seekBar.setProgressLineColor(ResourceUtils2.getColor(R.color.ls_color_8_alpha_white));
        currentTime = contentView.findViewById(R.id.bar_media_played_time);
        durationTime = contentView.findViewById(R.id.media_total_time);
        AppConfig.imageLoader.load(contentItem.getCoverUrl(), imgAudioCover);

        backgroundImg = contentView.findViewById(R.id.background_img);
        AppConfig.imageLoader.loadBackground(contentItem.getCoverUrl(), backgroundImg, 0);


        bookTitleView.setText(contentItem.getBookTitle());
        textAudioTitle.setText(contentItem.getTitle());

        if (TextUtils.isEmpty(contentItem.getAssignPeople())) {
            textAudioAuthor.setText("");
        } else {
            String assignPeople = String.format(ResourceUtils2.getString(R.string.message_assign_people), contentItem.getAssignPeople());
            textAudioAuthor.setText(assignPeople);
        }

        setupPlayer(contentItem.getAudioInfo());


        layoutAudioPlayer.setOnClickListener(v -> {
            onPlayClick(v);
        });


        speedBtn.setOnClickListener(v -> {
            onSpeedClick(v);
        });


        // Resets the bar and the player to position 0 so that a player built by setupPlayer always
        // starts in a stopped state at the beginning.
        seekBar.setProgress(0);
        if (player != null) {
            player.stop();
            // 重置这个值
            player.setPosition((int) 0);
        }

        seekBar.setOnClickProgressListener(progress -> onSeekProgress(progress));

        seekBar.setOnSeekBarChangeListener(new LSSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(LSSeekBar seekBar, int progress, boolean fromUser) {

            }


            @Override
            public void onStartTrackingTouch(LSSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(LSSeekBar seekBar) {
                // When the player is playing, a drag restarts it at the new position. When it is
                // not playing, only the position and the label change, and a multi-segment player
                // is told not to move to the next segment on its own. The dropped position is
                // saved as the resume point in either case.
                if (player == null) {
                    return;
                }

                if (player.getStatus() == ePlayerStatus.Playing) {

                    player.playFrom(seekBar.getProgress());
                } else {
                    player.setPosition(seekBar.getProgress());
                    postTimeUpdate(currentTime, seekBar.getProgress());
                    if (player instanceof z8.MultiAudioPlayer) {
                        ((z8.MultiAudioPlayer) player).setAutoNext(false);
                    }
                }
                progress = seekBar.getProgress();
            }
        });




        // Plays from the current progress, which is 0 on a freshly built page, because
        // togglePlayback sees a player that is not playing.
        if (autoPlay) {
            togglePlayback();
        }

        btnFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);

                // Moves to full screen from CLOSE and back from OPEN, keeping the host's mode and
                // the animation in step; any other mode is ignored.
                if (pageHost == null) return;
                if (pageHost.getFullScreenType() == FullScreenType.CLOSE) {
                    pageHost.toggleFullScreen();
                    audioPageRoot.transitionToEnd();
                } else if (pageHost.getFullScreenType() == FullScreenType.OPEN) {
                    pageHost.toggleFullScreen();
                    audioPageRoot.transitionToStart();
                }
            }
        });

    }



    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
        Log.e("TAG", "onTransitionStarted: ");
    }

    /**
     * Checks run in order: exactly 1 gives the wide title and radius 40, above 0.5 gives radius
     * 32, exactly 0 restores the narrow title, radius 16 and the translucent background, and
     * anything else in (0, 0.5] gives radius 24. For example, progress 0.3 falls through to the
     * last branch and gets radius 24 with the solid background.
     */
    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
        Log.e("TAG", "onTransitionChange: " + progress);
        if (progress == 1.0f) {
            textAudioTitle.setMaxWidth(DensityUtils.scale(634));
            audioPlayImgContainer.setCornerRadius(DensityUtils.scale(40));
        } else if (progress > 0.5) {
            ResourceUtils2.setBackground(layoutAudioPlayer, R.drawable.ls_btn_audio_player_style);
            audioPlayImgContainer.setCornerRadius(DensityUtils.scale(32));
        } else if (progress == 0.0f) {
            textAudioTitle.setMaxWidth(DensityUtils.scale(450));
            audioPlayImgContainer.setCornerRadius(DensityUtils.scale(16));
            ResourceUtils2.setBackground(layoutAudioPlayer, R.drawable.ls_btn_audio_player_alpha_style);
        } else if (progress <= 0.5) {
            ResourceUtils2.setBackground(layoutAudioPlayer, R.drawable.ls_btn_audio_player_style);
            audioPlayImgContainer.setCornerRadius(DensityUtils.scale(24));
        }
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        Log.e("TAG", "onTransitionCompleted: " + currentId);
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
        Log.e("TAG", "onTransitionTrigger: " + progress);
    }

    /**
     * Formats on the executor; updateTimeText then posts the result back to the UI thread.
     */
    private void postTimeUpdate(TextView textView, int time) {
        AppConfig.threads.executor.execute(() -> updateTimeText(time, textView));
    }

    /**
     * Saves the player's current time as the resume point before pausing, so the next
     * togglePlayback continues from where the page stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            progress = player.getCurrentTime();
            player.pause();
        }
    }
}
