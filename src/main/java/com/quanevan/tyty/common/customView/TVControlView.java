/*
 * Controls a video cast to a UPnP renderer and mirrors its progress in a seek bar and time labels.
 * startCast begins a chain of asynchronous UPnP calls: protocol info, transport info, set URI,
 * then play. Each callback in that chain returns to the UI thread through the helper classes in
 * this package, which read private state through the static accessors here. Once playback starts,
 * ProgressHandler fires every second to request the renderer's position. updateProgress then
 * either schedules the next poll or, when the position reaches duration, posts the completion
 * listener. Swipes and seek-bar drags compute a target and send a Seek, and stop cancels polling
 * and sends Stop.
 */
package com.quanevan.tyty.common.customView;

import util.TimeFormatter;
import tracking.ClickTracker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.IPlayer;
import com.aliyun.vodplayerview.view.gesture.GestureControl;
import com.aliyun.vodplayerview.view.gesture.GestureListener;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.model.user.UserUsage;
import com.quanevan.tyty.common.tools.TimeUtils;
import com.quanevan.tyty.common.tv.DeviceDisplay;
import com.quanevan.tyty.common.tv.GetPositionInfoAction;
import com.quanevan.tyty.common.tv.GetProtocolInfosAction;
import com.quanevan.tyty.common.tv.GetTransportInfoAction;
import com.quanevan.tyty.common.tv.PlayAction;
import com.quanevan.tyty.common.tv.SeekAction;
import com.quanevan.tyty.common.tv.SeekCallback;
import com.quanevan.tyty.common.tv.StopAction;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.ref.WeakReference;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;

/**
 * duration, currentPosition and seekPosition are all milliseconds on the seek bar's scale. The
 * renderer reports positions and accepts seek targets in whole seconds.
 */
public class TVControlView extends AutoRelativeLayout {
    private BaseActivity activity;
    /**
     * Prefix for every log line, including those written by the helper classes through getTag.
     */
    private String TAG = TVControlView.class.getSimpleName();
    private SeekBar seekBar;
    private TextView positionText;
    private TextView durationText;
    private TextView titleText;
    private AutoLinearLayout changeLayout;
    private AutoLinearLayout closeLayout;

    protected GestureControl gestureControl;
    private GestureListener gestureListener = null;

    /**
     * Delay between position polls. In updateProgress, each stalled poll near the end is also
     * counted as one second.
     */
    private final long updateIntervalMs = 1000L;
    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * constructs the view.
     */
    private ProgressHandler handler = new ProgressHandler(this);
    /**
     * Last known playback position in milliseconds; startCast resets it to 0, and 0 means no
     * position has been reported yet.
     */
    private long currentPosition;
    /**
     * Latest seek target in milliseconds, set by a swipe or a seek-bar drag; the seek callback
     * copies it into currentPosition.
     */
    private int seekPosition;
    private boolean dragging;
    private int duration;
    private ControlCallback controlCallback;
    private DeviceDisplay device;
    /**
     * Number of consecutive stalled polls near the end; it is reset whenever the reported position
     * advances.
     */
    private int stuckCount;
    private UserUsage userUsage;
    private IPlayer.OnCompletionListener completionListener = null;

    public long getmRealTime() {
        return currentPosition;
    }

    /**
     * Holds the view weakly so a delayed poll message does not keep it alive; if the view has been
     * collected, the message is dropped.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<TVControlView> viewRef;

        ProgressHandler(TVControlView view) {
            viewRef = new WeakReference<>(view);

        }


        @Override
        public void handleMessage(Message msg) {
            TVControlView controlView = viewRef.get();
            if (controlView != null) {
                controlView.handleProgressUpdateMessage(msg);
            }

            super.handleMessage(msg);
        }
    }

    /**
     * time is the renderer's position in whole seconds and is stored as milliseconds. A stalled
     * reading is either re-polled or, close to the end, counted toward assumed completion.
     */
    private void updateProgress(long time) {
        // The first report is accepted as it is, even 0, and stuckCount is not touched.
        if (currentPosition == 0) {
            currentPosition = time * 1000;
        } else if (time != 0 && time * 1000 != currentPosition) {// 播放时长时正常更新
            currentPosition = time * 1000;
            stuckCount = 0;
        } else {// 进度为0或与上次相同
            LSLogUtils.d(TAG, "获取视频的进度卡了，一直是上次的进度 time = " + time + "  当前播放进度 " + currentPosition);
            // With more than 6 s left, a stalled reading only schedules another poll and returns
            // early, so the display and stuckCount stay unchanged.
            if (duration - currentPosition > 1000 * 6) {
                startProgressUpdateTimer();
                return;
            }

            // 与总时长相差不超过卡顿次数对应的秒数时，默认播放完成
            if (((++stuckCount) * 1000L) >= duration - currentPosition) {
                LSLogUtils.d(TAG, "获取视频的进度卡顿，系统默认完成 " + stuckCount * 1000L);
                currentPosition = duration;
            }
        }

        // The views are updated on the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress((int) currentPosition);
                positionText.setText(TimeFormatter.format(currentPosition));
            }
        });
        // Polling continues only while the position is below duration. Reaching it schedules no
        // further poll and posts completion instead.
        if (currentPosition < duration) {
            startProgressUpdateTimer();
        } else {
            AppConfig.flags.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    completionListener.onCompletion();
                }
            });
        }
    }


    /**
     * The message content is ignored; every tick sends one position request.
     */
    private void handleProgressUpdateMessage(Message msg) {

        // 获取当前进度
        getPositionInfo();

    }

    public interface ControlCallback {
        void onChangeRequested();

        void onCloseRequested();
    }

    /**
     * Only this constructor sets activity and controlCallback.
     */
    public TVControlView(BaseActivity context, ControlCallback controlCallback) {
        super(context);
        this.activity = context;
        this.controlCallback = controlCallback;

        init();
    }

    /**
     * With the layout-inflation constructors, activity and controlCallback stay null. The change
     * click then returns early, and the close click skips stop and onCloseRequested.
     */
    public TVControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TVControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * duration is in milliseconds. Progress polling does not start here; it starts in
     * PlayStartedTask after the renderer accepts the URI.
     */
    public void startCast(DeviceDisplay device, String url, String title, int duration) {
        this.duration = duration;
        currentPosition = 0;
        this.device = device;

        // An empty title keeps the previous one, which TransportInfoTask reads for the DIDL
        // metadata.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            this.title = title;
        }

        // Setting the maximum to duration makes each seek-bar progress value a millisecond
        // position.
        seekBar.setMax(duration);
        positionText.setText(TimeFormatter.format(0));

        durationText.setText(TimeFormatter.format(duration));

        LSLogUtils.dAli(TAG + "开始投屏播放 " + "url " + url + " title " + title + " duration " +duration);
        getProtocolInfo(url);
    }

    public void onDestroy() {
        stop(true);
    }

    /**
     * Inflates the layout and looks up its children before the listeners are attached. startCast
     * writes to these views, so it depends on this having run.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_view_control, this, true);

        seekBar = (SeekBar) this.findViewById(R.id.tv_control_seekBar);
        positionText = (TextView) this.findViewById(R.id.tv_position);
        durationText = (TextView) this.findViewById(R.id.tv_duration);
        titleText = (TextView) this.findViewById(R.id.control_title_tv);
        changeLayout = (AutoLinearLayout) this.findViewById(R.id.change_linear);
        closeLayout = (AutoLinearLayout) this.findViewById(R.id.close_linear);

        setViewListener();
    }

    private void setViewListener() {
        gestureControl = new GestureControl(this);
        gestureControl.setOnGestureControlListener(new GestureListener() {
            @Override
            public void onSingleTap() {

            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onHorizontalDistance(float firstX, float nowX) {
                // The offset is measured from the gesture's first X, so each move recomputes the
                // target from currentPosition rather than adding to the last target. Example:
                // width 1280 gives a divisor of 500. A 50 px swipe on a 600000 ms video gives
                // 60000 ms here, and computeSeekPosition halves it to 30000 because the video is
                // in the 3–10 minute band.
                long incrementMs = (long) ((nowX - firstX) * duration / (getWidth() * 500.0f / 1280));
                computeSeekPosition(duration, currentPosition, incrementMs);
                seekBar.setProgress(seekPosition);
                positionText.setText(TimeFormatter.format(seekPosition));
                dragging = true;
            }

            @Override
            public void onLeftVerticalDistance(float firstY, float nowY) {

            }

            @Override
            public void onRightVerticalDistance(float firstY, float nowY) {

            }

            @Override
            public void onGestureEnd() {
                // Only a horizontal swipe sets dragging. The target is sent in whole seconds, so
                // 90500 ms is sent as 90 s.
                if (dragging && seekPosition >= 0) {
                    seek(TimeUtils.formatSeconds(seekPosition / 1000));
                    dragging = false;
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar s) {
                ClickTracker.onStopTrackingTouch(s);
                // seekPosition is set before seeking so the seek callback copies the dragged value
                // into currentPosition.
                seekPosition = s.getProgress();
                seek(TimeUtils.formatSeconds(s.getProgress() / 1000));
            }
        });

        changeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (activity == null || activity.isFinishing())
                    return;
                controlCallback.onChangeRequested();
            }
        });

        closeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (activity != null && !activity.isFinishing()) {
                    AppConfig.flags.reset();

                    stop(true);
                    controlCallback.onCloseRequested();
                }

                // Usage tracking is paused even when the activity is already finishing.
                if (userUsage != null) {
                    userUsage.pause();
                }

            }
        });

    }

    /**
     * Removing any pending message 0 before queuing keeps at most one poll pending, and it
     * restarts the one-second delay.
     */
    private void startProgressUpdateTimer() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, updateIntervalMs);
        }
    }

    /**
     * Set only by startCast when the title is non-empty; TransportInfoTask reads it for the DIDL
     * metadata.
     */
    private String title;

    // Accessors for the callback classes in this package
    static String getTag(TVControlView view) {
        return view.TAG;
    }

    static BaseActivity getActivity(TVControlView view) {
        return view.activity;
    }

    static DeviceDisplay getDevice(TVControlView view) {
        return view.device;
    }

    static String getTitle(TVControlView view) {
        return view.title;
    }

    static int getDuration(TVControlView view) {
        return view.duration;
    }

    static UserUsage getUserUsage(TVControlView view) {
        return view.userUsage;
    }

    static void startProgressTimer(TVControlView view) {
        view.startProgressUpdateTimer();
    }

    /**
     * Before startCast sets device, the dereference below throws, and the catch logs it. Once the
     * activity is null or finishing, positions are ignored; no further poll is scheduled, so
     * polling ends.
     */
    public void getPositionInfo() {
        try {
            Service s = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (s != null) {
                GetPositionInfoAction getPositionInfo = new GetPositionInfoAction(s, new GetPositionInfoAction.GetPositionInfoCallback() {
                    @Override
                    public void onPositionInfo(long position) {
                        if (activity == null || activity.isFinishing())
                            return;
                        LSLogUtils.d(TAG, "GetPositionInfoCallback:" + position);
                        updateProgress(position);
                    }
                });
                AppConfig.upnpService.getControlPoint().execute(getPositionInfo);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.d(TAG, "getPositionInfo localException:" + localException);
        }
    }

    /**
     * Queries the renderer's ConnectionManager service, and ProtocolInfoCallback continues the
     * chain. If the service is missing, the failure is only logged and the cast goes no further.
     */
    public void getProtocolInfo(String url) {
        try {
            Service s = device.getDevice().findService(new UDAServiceType("ConnectionManager"));

            if (s != null) {

                AppConfig.upnpService.getControlPoint().execute(new GetProtocolInfosAction(s, AppConfig.upnpService.getControlPoint(), new ProtocolInfoCallback(this, url))
                );

            } else {
                activity.getActivity2().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LSLogUtils.dAli(TVControlView.this.TAG + "getProtocolInfos 失败了   找不到服务 " + " localService == null");
                    }
                });
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Damps the swipe increment by the video's total length, then clamps the result to the range 0
     * to total. Lengths of an hour or more divide by 10; otherwise minuteCount (minutes within the
     * hour) picks /5 above 30, /3 above 10, /2 above 3, and no damping at 3 or less. Example:
     * total 1200000 ms (20 min) gives /3, so an increment of 90000 becomes 30000, and from current
     * 60000 the result is 90000.
     */
    public int computeSeekPosition(long total, long current, long incremental) {
        int hourCount = (int) (total / 1000 / 60 / 60);
        int minuteCount = (int) (total / 1000 / 60 % 60);

        long increment = incremental;
        if (hourCount >= 1) {
            increment /= 10;
        } else if (minuteCount > 30) {
            increment /= 5;
        } else if (minuteCount > 10) {
            increment /= 3;
        } else if (minuteCount > 3) {
            increment /= 2;
        }

        long seekPosition = current + increment;
        if (seekPosition < 0) {
            seekPosition = 0;
        }

        if (seekPosition > total) {
            seekPosition = total;
        }

        this.seekPosition = (int) seekPosition;

        return this.seekPosition;
    }

    /**
     * Called by ProtocolInfoTask after protocol info succeeds; TransportInfoCallback receives the
     * result and carries on with the same URL.
     */
    public void getTransportInfo(String url) {
        try {
            Service s = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (s != null) {
                GetTransportInfoAction action = new GetTransportInfoAction(
                        s, new TransportInfoCallback(this, url)
                );
                AppConfig.upnpService.getControlPoint().execute(action);
            } else {
                LSLogUtils.dAli(TAG + "getTransportInfo 失败了" + " " +
                        " localService == null " + " ");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Called by PlayStartedTask after the URI is accepted. Success is ignored, and only a failure
     * is logged, on the UI thread.
     */
    public void play() {
        try {
            Service s = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (s != null) {
                LSLogUtils.d(TAG, "tvControl  start play");

                PlayAction play = new PlayAction(s, null, new PlayAction.PlayCallback() {
                    @Override
                    public void onResult(boolean isSuccess, final String errorMessage) {
                        if (isSuccess) {
                            return;
                        }
                        activity.getActivity2().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LSLogUtils.dAli(TVControlView.this.TAG + "play失败了" + "  errorMessage  " + errorMessage);
                            }
                        });
                    }
                });
                AppConfig.upnpService.getControlPoint().execute(play);


            } else {
                activity.getActivity2().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LSLogUtils.dAli(TVControlView.this.TAG + "play失败了" + "  找不到服务   ");
                    }
                });
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.d(TAG, "play localException:" + localException);
        }
    }

    /**
     * t is the target formatted by TimeUtils.formatSeconds.
     */
    public void seek(String t) {
        try {
            Service s = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (s != null) {
                SeekAction seek = new SeekAction(s, t, new SeekCallback() {
                    @Override
                    public void onSeekDone() {
                        // currentPosition is updated before the activity check, so the next poll
                        // compares against the seek target even while the activity finishes.
                        currentPosition = seekPosition;
                        if (activity == null || activity.isFinishing())
                            return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LSLogUtils.d(TAG, "SeekCallback:" + (int) currentPosition);
                                seekBar.setProgress((int) currentPosition);
                            }
                        });

                    }
                });

                AppConfig.upnpService.getControlPoint().execute(seek);

            } else {
                LSLogUtils.d(TAG, "TVControlView  play seekBarPosition null");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.d(TAG, "seekBarPosition localException:" + localException);
        }
    }

    /**
     * A pending poll is dropped first. isStop is passed through to StopAction unchanged; no
     * StopAction is sent if there is no AVTransport service or no upnpService.
     */
    public void stop(Boolean isStop) {
        // Drops any pending poll first so no position request follows the stop.
        handler.removeMessages(0);
        try {
            // If startCast has not yet set device, this throws and the catch below logs it.
            Service s = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (s != null) {
                AndroidUpnpService upnpService = AppConfig.upnpService;
                if (upnpService != null) {
                    upnpService.getControlPoint().execute(new StopAction(s, isStop));
                }
            } else {
                LSLogUtils.d(TAG, "stop null");
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            LSLogUtils.d(TAG, "stop localException:" + localException);
        }
    }

    /**
     * updateProgress calls this listener directly once the position reaches duration, so set it
     * before a cast can reach its end.
     */
    public void setOnCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    /**
     * PlayStartedTask starts this tracker, and PlayFailedTask and the close button pause it. Null
     * means no usage is tracked.
     */
    public void setmUserUsage(UserUsage usage) {
        this.userUsage = usage;
    }
}
