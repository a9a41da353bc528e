/*
 * Plays one video file through a Tencent VOD player in a view that is inflated from a layout, and
 * lays a DubingVideoControl overlay and a completion panel over it. Each player event is stored in
 * playState and then drives what is shown: the completion panel, the controller, the play/pause
 * buttons and the time labels and bar, and progress is also sent to DubingVideoListener. Seek-bar
 * drags and swipe gestures come back through ControlListener, and swipes adjust seek position,
 * screen brightness or media volume. Call setLocalPath before play(), because the first play()
 * starts that path and later calls resume. After release() the player field is null, and the
 * methods that check it for null simply do nothing.
 */
package com.quanevan.tyty.inst.customView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.VolumeHelper;

import com.google.android.exoplayer2.util.Util;
import com.quanevan.tyty.inst.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.TimeBar;

import java.util.Formatter;
import java.util.Locale;

import n1.ClickTracker;
import n5.GestureHelper;
import u7.PreparedListener;

public class DubingVideoView extends RelativeLayout implements DubingVideoControl.ControlListener{

    private static final String TAG = DubingVideoView.class.getName();

    /**
     * Callbacks out of the view, with positions in milliseconds: onProgressUpdate on every play
     * event, onVideoPrepared on the end-of-playback event, onGestureFinished on the full-screen
     * toggle, and onSeekRequested after a time-bar or gesture seek.
     */
    public interface DubingVideoListener {
        void onProgressUpdate(long position);
        void onVideoPrepared();
        void onGestureFinished();
        void onSeekRequested(long position);
    }

    private TXVodPlayer player;
    private DubingVideoControl controlView;
    private TXCloudVideoView videoView;
    private ViewGroup completeView;
    /**
     * Shared buffer for every time label; Util.getStringForTime clears it on each call, so a call
     * such as 75000 ms yields "01:15".
     */
    private final StringBuilder timeBuilder;
    private final Formatter timeFormatter;
    /**
     * True from onSeekStart to onSeekEnd, so setTime leaves the position labels alone while
     * onSeekMove shows the drag preview.
     */
    private boolean isSeeking;
    /**
     * Last player event code, -1 before any event; gestures and the completion panel compare it
     * against PLAY_EVT_PLAY_END.
     */
    private int playState=-1;
    private String localPath;
    private GestureHelper gestureHelper;
    private VolumeHelper volumeHelper;
    private PreparedListener preparedListener;
    private DubingVideoListener listener;
    /**
     * Set only after startPlay has been issued. play() uses it to choose between resume and a
     * fresh start.
     */
    private boolean hasStarted = false;


    public DubingVideoView(Context context) {
        this(context, null);
    }

    @Override
    public void onSeekStart(TimeBar source, long position) {
        isSeeking = true;
    }
    /**
     * 拖动进度条时更新当前位置显示
     */
    @Override
    public void onSeekMove(TimeBar source, long position) {
        // The position comes straight from the time bar in milliseconds, so the preview updates
        // without asking the player.
        TextView durationView = controlView.getPositionView();
        TextView durationViewSmall = controlView.getPositionViewSmall();
        if (durationView != null) {
            durationView.setText(Util.getStringForTime(timeBuilder, timeFormatter, position));
        }
        if (durationViewSmall != null) {
            durationViewSmall.setText(Util.getStringForTime(timeBuilder, timeFormatter, position));
        }
    }

    @Override
    public void onSeekEnd(TimeBar source, long position, boolean canceled) {
        // A drag that was canceled clears the flag and leaves playback where it is, and nothing
        // seeks once release() has nulled the player.
        isSeeking = false;
        if (!canceled&&player!=null) {
            seekToTimeBarPosition(position);
        }
    }

    private void seekToTimeBarPosition(long position) {
        // TXVodPlayer.seek takes seconds, so for example 90500 ms becomes 90.5 s; the listener
        // still gets the original milliseconds. Callers must make sure player is non-null.
        float seconds=position/1000f;
        player.seek(seconds);
        Log.i(TAG, "seekToTimeBarPosition newPosition : " + seconds);

        if (listener!=null){
            listener.onSeekRequested(position);
        }
    }

    private void showController() {
        Object tag = controlView.getTag(R.id.hide_controller_always);
        // Once hideController sets this tag to true, this method never shows the controller again.
        if (tag == null || !(tag instanceof Boolean) || (((Boolean) tag).booleanValue() == false)) {
            controlView.setVisibility(VISIBLE);
        }
    }

    // 更新播放/暂停按钮
    private void updatePlayPauseButtons() {
        // Shows exactly one of the two buttons, based on the player's live state rather than on
        // playState.
        if (player.isPlaying()){
            controlView.getPlayButton().setVisibility(GONE);
            controlView.getPauseButton().setVisibility(VISIBLE);
        }else {
            controlView.getPlayButton().setVisibility(VISIBLE);
            controlView.getPauseButton().setVisibility(GONE);
        }
    }


    // 设置屏幕亮度,亮度值的范围在0.01f-1.0f
    private void setScreenBrightness(Activity activity, int brightness) {
        float val;
        // Maps a percentage onto window brightness: 45 gives 0.45, zero or a negative value gives
        // 0.01, and 150 is capped at 1.0. Only this activity's window is changed.
        if (brightness > 0) {
            val = brightness / 100f;
        } else {
            // 亮度值不大于0时使用最低亮度0.01f
            val = 0.01f;
        }
        // 亮度值不超过1.0f
        if (val > 1.0f) {
            val = 1.0f;
        }
        Log.d("GestureView", "screenBrightness = " + val);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.screenBrightness = val;
        activity.getWindow().setAttributes(attributes);
    }

    private void startPlay() {
        // An empty path returns before hasStarted is set, so the next play() tries to start again.
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        player.startPlay(localPath);
        // The VOD listener is installed again on every start and replaces the previous one.
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int i, Bundle bundle) {
                // Only event code 2013 is passed to preparedListener; all other VOD events are
                // dropped here.
                if(i==2013){
                    // 播放器准备完毕
                    if (preparedListener!=null){
                        preparedListener.onPrepared();
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        hasStarted = true;
    }

    public void setHindCompletionView() {
        // The tag keeps the completion panel hidden even at the end of playback, and -1 hides it
        // right away.
        completeView.setTag(R.id.dubing_video_hind_complete,true);
        setCompleteViewVisible(-1);
    }

    private void initGestureHelper() {
        Context context = getContext();
        if (context instanceof Activity) {
            gestureHelper = new GestureHelper((Activity) context, false);
        }
    }

    private void setCompleteViewVisible(int playState) {
        // The panel appears only on the end event when the hide tag is absent; every other event
        // hides it.
        if (playState == TXLiveConstants.PLAY_EVT_PLAY_END){
            Object tag = completeView.getTag(R.id.dubing_video_hind_complete);
            if (tag!=null&&tag instanceof Boolean&&(boolean)tag){
                completeView.setVisibility(GONE);
            }else {
                completeView.setVisibility(VISIBLE);
            }
        }else {
            completeView.setVisibility(GONE);
        }
    }

    private void setDubingVideoControlVisible(int playState) {
        // At the end of playback the controller goes away; for any other event it comes back
        // unless hideController made it stay hidden.
        if (playState == TXLiveConstants.PLAY_EVT_PLAY_END){
            controlView.setVisibility(GONE);
        }else {
            showController();
        }
    }

    private void setTime(int startPosition) {
        // The player reports seconds as floats, and these are converted to milliseconds for the
        // formatter and time bar, so 63.4 s becomes 63400 ms and shows as "01:03".
        float duration = player.getDuration();// 获取视频总时长
        float currentPlaybackTime = player.getCurrentPlaybackTime();// 获取当前播放时间

        TextView durationView = controlView.getDurationView();
        if (durationView != null) {
            durationView.setText(Util.getStringForTime(timeBuilder, timeFormatter, (long)(duration*1000)));
        }
        TextView durationViewSmall = controlView.getDurationViewSmall();
        if (durationViewSmall != null) {
            durationViewSmall.setText(Util.getStringForTime(timeBuilder, timeFormatter, (long)(duration*1000)));
        }

        TextView positionView = controlView.getPositionView();
        if (positionView != null && !isSeeking) {
            positionView.setText(Util.getStringForTime(timeBuilder, timeFormatter, (long)(currentPlaybackTime*1000)));
        }
        TextView positionViewSmall = controlView.getPositionViewSmall();
        if (positionViewSmall != null && !isSeeking) {
            positionViewSmall.setText(Util.getStringForTime(timeBuilder, timeFormatter, (long)(currentPlaybackTime*1000)));
        }

        DefaultTimeBar timeBar = controlView.getTimeBar();
        if (timeBar != null){
            timeBar.setPosition((long)(currentPlaybackTime * 1000));// 更新播放进度
            timeBar.setDuration((long)(duration * 1000));// 更新播放时长
        }

        if (listener!=null){
            listener.onProgressUpdate((long)(currentPlaybackTime * 1000));
        }
    }

    /**
     * Only records the click; tapping the completion panel does nothing else.
     */
    private static void onCompleteClick(View view){
        ClickTracker.onClick(view);
    }

    private void onPlayButtonClick(View view){
        ClickTracker.onClick(view);
        // Calls startPlay directly instead of play(), so the file starts again from localPath even
        // after an earlier start.
        startPlay();
    }

    public DubingVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DubingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout has to be inflated before the findViewById lookups, and
        // controlView.setListener(this) routes the seek and gesture callbacks into this class.
        inflate(context, R.layout.dubing_video_view_layout, this);
        videoView = findViewById(R.id.mTXCloudVideoView);
        controlView = findViewById(R.id.mDubingVideoControl);
        controlView.setListener(this);
        completeView = findViewById(R.id.fl_complete);
        completeView.setOnClickListener(view -> onCompleteClick(view));
        findViewById(R.id.video_play_btn).setOnClickListener(view -> onPlayButtonClick(view));
        player = new TXVodPlayer(context);
        player.setRenderMode(1);
        // Runs the same sequence for every event: record the state, update the panel and
        // controller, update the buttons, refresh the times and progress, then signal end of
        // playback.
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                playState = i;
                setCompleteViewVisible(playState);
                setDubingVideoControlVisible(playState);
                updatePlayPauseButtons();
                setTime(i);
                if (listener!=null&&playState==TXLiveConstants.PLAY_EVT_PLAY_END){
                    listener.onVideoPrepared();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        player.setPlayerView(videoView);
        //  声明一个StringBuilder
        timeBuilder = new StringBuilder();
        //  用来计算时间
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
        // The gesture helper exists only when the context is an Activity; without it, swipes
        // change nothing.
        initGestureHelper();
    }

    /**
     * 设置播放地址
     */
    public void setLocalPath(String path) {
        this.localPath = path;
    }

    public void setOnPreparedListener(PreparedListener listener1) {
        this.preparedListener = listener1;
    }

    /**
     * 设置起始播放时间
     */
    public void setStartTime(float startTime) {
        // The value goes to the player unconverted, while seekTo takes milliseconds.
        player.setStartTime(startTime);
    }

    public void setListener(DubingVideoListener listener) {
        this.listener = listener;
    }

    /**
     * 是否已开始播放
     */
    public boolean isStarted() {
        return this.hasStarted;
    }

    /**
     * 设置播放器是否为静音
     */
    public void setMute(boolean mute){
        if (player!=null){
            player.setMute(mute);
        }
    }
    /**
     * 设置播放速率
     */
    public void setPlaybackParameters(float rate) {
        if (player != null) {
            player.setRate(rate);
        }
    }

    /**
     * 跳转到指定位置（毫秒）
     */
    public void seekTo(long position) {
        // Converts milliseconds to seconds like seekToTimeBarPosition does, but does not notify
        // onSeekRequested.
        if (player != null) {
            float seconds = position / 1000f;
            player.seek(seconds);
            Log.i(TAG, "seekTo newPosition : " + seconds);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (player != null) {
            player.pause();
            updatePlayPauseButtons();
        }
    }

    /**
     * 播放
     */
    public void play() {
        if (hasStarted) {
            // Resume keeps the current position; startPlay would load localPath again.
            player.resume();
        } else {
            startPlay();
        }
        updatePlayPauseButtons();
    }

    /**
     * 停止播放 不可恢复
     */
    public void release() {
        // Stops the controller's auto-hide timer first, then stops the player, removes its
        // listener and drops it; hasStarted is left unchanged.
        controlView.cancelAutoHide();
        if (player != null) {
            player.stopPlay(true);
            player.setPlayListener(null);
            player = null;
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        } else {
            return false;
        }
    }

    public void showControllerFully() {
        if (controlView != null) {
            showController();
            // Shows the controller unless it is set to stay hidden, and restarts its auto-hide
            // countdown.
            controlView.resetAutoHide();
        }
    }

    public void configureController(int first, int second, boolean flag) {
        if (controlView != null) {
            controlView.updateLayout(first, second, flag);
        }
    }

    /**
     * 获取总时长
     */
    public long getDuration() {
        if (player != null) {
            // Converts the player's seconds to milliseconds, and returns 0 once released.
            return (long)(player.getDuration()*1000);
        } else {
            return 0;
        }
    }

    /**
     * 获取当前播放位置
     */
    public long getCurrentPosition() {
        if (player != null) {
            return (long)(player.getCurrentPlaybackTime()*1000);
        } else {
            return 0;
        }
    }


    public void setEnabledDoubleTap(boolean enable) {
        if (controlView != null) {
            controlView.setEnabledDoubleTap(enable);
        }
    }

    /**
     * 隐藏播放控制器
     */
    public void hideController(){
        if (controlView != null) {
            // The tag makes the hiding permanent, because showController checks it on every later
            // event.
            controlView.setTag(R.id.hide_controller_always, true);
            controlView.setVisibility(View.GONE);
        }
    }

    /**
     * 开启关闭手势滑动
     */
    public void setGestureEnable(boolean enable) {
        if (controlView != null) {
            controlView.setGestureEnable(enable);
        }
    }

    @Override
    public void onDoubleTap() {
        // Toggles playback using the player's live state.
        if (player.isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void onFullScreenToggle() {
        if (listener!=null){
            listener.onGestureFinished();
        }
    }

    @Override
    public void onPlay() {
        // The check keeps play() from being called, and the buttons from being updated, while the
        // video is already playing.
        if (!player.isPlaying()){
            play();
        }
    }

    @Override
    public void onPause() {
        if (player.isPlaying()){
            pause();
        }
    }

    @Override
    public void onGestureEnd() {
        if (gestureHelper != null) {
            // Both dialogs close first, then the helper's seek target in milliseconds is clamped:
            // with a 60000 ms duration, a 61000 target becomes 59000. A negative target, or the
            // end state, skips the seek.
            gestureHelper.dismissBrightnessDialog();
            gestureHelper.dismissVolumeDialog();
            int seekPosition = gestureHelper.getSeekTarget();
            long duration = (long) (player.getDuration() * 1000);
            // 不跳到视频末尾之后
            if (seekPosition >= duration) {
                seekPosition = (int) (duration - 1000);
            }
            if (seekPosition >= 0 && playState != TXLiveConstants.PLAY_EVT_PLAY_END) {
                seekToTimeBarPosition(seekPosition);
            }
        }
    }

    @Override
    public void onHorizontalDistance(float mOldX, float changeX) {
        if (player == null) {
            return;
        }
        // Despite its name, mCurPos holds the duration and seekPos holds the current position,
        // both in milliseconds.
        long mCurPos = (long)(player.getDuration()*1000);
        long seekPos = (long)(player.getCurrentPlaybackTime()*1000);
        if (playState!=TXLiveConstants.PLAY_EVT_PLAY_END){
            // Scales the drag distance by duration over view width: a 270 px drag across a 1080 px
            // view of a 60000 ms video gives 15000 ms. The pixel difference is truncated to a long
            // before the multiplication.
            long delta = (long) (changeX - mOldX) * mCurPos / getWidth();
            if (gestureHelper != null){
                gestureHelper.showProgressDialog(this, (int)(seekPos),mCurPos);
                gestureHelper.updateProgress(mCurPos,seekPos, delta);
            }
        }
    }

    @Override
    public void onLeftVerticalDistance(float mOldY, float changeY) {
        if (playState==TXLiveConstants.PLAY_EVT_PLAY_END){
            if (gestureHelper != null){
                gestureHelper.dismissBrightnessDialog();
            }
            return;
        }
        // 左侧竖直方向滑动,上下滑动调屏幕亮度,从上往下滑动，数值减小；从下往上滑动，数值增加
        int percent = (int) ((changeY - mOldY) * 100 / getHeight());
        Log.d("GestureView", "changePercent = " + percent);
        if (gestureHelper != null){
            gestureHelper.showBrightnessDialog(this);
            int screenBrightness = gestureHelper.updateBrightness(percent);
            Log.d("GestureView", "brightness = " + screenBrightness);
            // The cast holds because gestureHelper is created only when the context is an
            // Activity.
            setScreenBrightness((Activity) getContext(), screenBrightness);
        }
    }

    @Override
    public void onRightVerticalDistance(float mOldY, float changeY) {
        if (playState==TXLiveConstants.PLAY_EVT_PLAY_END){
            if (gestureHelper != null){
                gestureHelper.dismissVolumeDialog();
            }
            return;
        }
        // 右侧竖直方向滑动,上下滑动调音量,从上往下滑动，数值减小；从下往上滑动，数值增加
        if (volumeHelper == null) {
            // Created lazily on the first volume swipe and reused after that.
            volumeHelper = new VolumeHelper(getContext());
        }
        int curVolume = volumeHelper.getMediaVolume();
        float maxVolume = (float) volumeHelper.getMediaMaxVolume();
        // Current volume as a percentage, so 7 of 15 gives 46.
        int percent = (int) ((curVolume / maxVolume) * 100);
        int changePercent = (int) ((changeY - mOldY) * 100 / getHeight());

        if (gestureHelper != null){
            gestureHelper.showVolumeDialog(this, percent);
            float currentPercent = gestureHelper.updateVolume(changePercent);
            // Converts the helper's percentage back to a volume step, so 60 of 15 gives 9.
            int newProgress = (int) (currentPercent / 100 * maxVolume);
            volumeHelper.setMediaVolume(newProgress);
        }
    }

    public ImageView getIvExitFull() {
        return controlView.getIvExitFull();
    }

    public ImageButton getIvScreenMode() {
        return controlView.getIvScreenMode();
    }

    /**
     * 设置是否自动播放
     */
    public void setAutoPlay(boolean autoPlay){
        player.setAutoPlay(autoPlay);
    }
}
