/*
 * Drives playback of one media item on a UPnP renderer and mirrors its progress in a seek bar, a
 * title and time labels. prepare stores the device and the duration, then chains asynchronous
 * control-point actions: protocol info from the ConnectionManager service, then transport info,
 * then SetAVTransportURI with DIDL metadata, then Play and a progress poll. The poll runs through
 * ProgressHandler: each delayed message issues GetPositionInfo, and its callback updates the UI
 * and either schedules the next poll or fires the completion listener near the end. Horizontal
 * swipes and seek-bar drags compute a target in milliseconds and send a Seek action; stop and
 * onDestroy cancel the poll and send Stop.
 */
package com.quanevan.tyty.commonqp.customview;

import util.TimeFormatter;
import com.quanevan.tyty.common.customView.TVControlView;

import android.app.Activity;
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
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.TimeUtils;
import com.quanevan.tyty.common.tv.DeviceDisplay;
import com.quanevan.tyty.common.tv.DidlBuilder;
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

import tracking.ClickTracker;


import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;

public class TVControlViewQP extends AutoRelativeLayout {
    private SeekBar seekBar;
    private TextView positionText;
    private TextView durationText;

    private AutoLinearLayout changeLinear;
    private AutoLinearLayout closeLinear;

    /**
     * Total length in milliseconds, as passed to prepare; it is also the seek bar's maximum, so
     * seek-bar progress is in milliseconds too.
     */
    private int duration;
    /**
     * Target renderer; it is null until prepare runs, so every action method before that throws
     * inside its try block and only logs.
     */
    private DeviceDisplay device;
    /**
     * Seek target in milliseconds, written by computeSeekPosition and by seek-bar release;
     * onSeekDone copies it into realTime.
     */
    private int currentPosition;

    protected GestureControl gestureControl;

    /**
     * Last known playback position in milliseconds, taken from the poll (seconds × 1000) or from
     * the last confirmed seek; swipe seeks are computed relative to it.
     */
    private long realTime;
    private String title;

    private TextView titleText;

    private Activity activity;

    private GestureListener gestureListener = null;

    private ProgressHandler progressHandler = new ProgressHandler(this);
    TVControlView.ControlCallback controlCallback;

    private IPlayer.OnCompletionListener completionListener = null;

    //更新同步进度的时间间隔
    private static final int REFRESH_PROGRESS_INTERVAL = 500;

    /**
     * Holds the view only weakly, so queued poll messages do not keep a detached view reachable; a
     * message that arrives after the view is collected does nothing.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<TVControlViewQP> ownerRef;

        ProgressHandler(TVControlViewQP view) {
            ownerRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            TVControlViewQP view = ownerRef.get();
            if (view != null) {
                view.handleProgressUpdateMessage(msg);
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Every poll message, whatever its content, triggers one position query; the next message is
     * queued only from that query's callback.
     */
    private void handleProgressUpdateMessage(Message msg) {
        getPositionInfo();
    }

    /**
     * Clearing pending what=0 messages first keeps at most one poll queued, so repeated calls
     * (after SetAVTransportURI success and from each position update) never start parallel poll
     * loops.
     */
    private void startProgressUpdateTimer() {
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessageDelayed(0, REFRESH_PROGRESS_INTERVAL);
        }
    }

    /**
     * Queries the renderer's AVTransport service for the current position; the callback drops the
     * result once the activity is finishing, which also ends the poll loop because no new message
     * is queued.
     */
    public void getPositionInfo() {
        try {
            Service mAvtService = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (mAvtService != null) {
                AppContext.upnpService.getControlPoint().execute(new GetPositionInfoAction(mAvtService, new GetPositionInfoAction.GetPositionInfoCallback() {
                    @Override
                    public void onPositionInfo(long position) {
                        if (activity != null && !activity.isFinishing()) {
                            // The position is treated as whole seconds here;
                            // updatePlaybackPosition scales it to milliseconds.
                            int time = (int) position;
                            LSLogUtils.dTag("TVControlView", "GetPositionInfoCallback:" + time);
                            updatePlaybackPosition(time);
                        }

                    }

                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = "getPositionInfo localException:" + e;
            LSLogUtils.dTag("TVControlView", error);
        }
    }

    /**
     * Updates the UI and decides whether polling continues, comparing in seconds. With duration
     * 120000 ms the limit is 120000 / 1000 − 1 = 119, so position 118 schedules another poll and
     * 119 or more fires completion and stops polling.
     */
    private void updatePlaybackPosition(int time) {
        realTime = time * 1000;
        // The UPnP callback may arrive off the main thread, so seek-bar and label updates are
        // posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress((int) realTime);
                positionText.setText(TimeFormatter.format(realTime));
            }
        });
        if (time < duration / 1000 - 1) {
            startProgressUpdateTimer();
        } else {
            // No timer is restarted on this branch, so this is the last poll of the run; the
            // listener is set through setOnCompletionListener.
            AppContext.AppFlags.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    completionListener.onCompletion();
                }
            });
        }
    }

    /**
     * Set by a horizontal swipe so that only a gesture that actually moved the position sends a
     * Seek when it ends.
     */
    private boolean seeking = false;

    public TVControlViewQP(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TVControlViewQP(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The only constructor that sets activity and controlCallback; the context must be an Activity
     * or the cast throws.
     */
    public TVControlViewQP(Context context, TVControlView.ControlCallback callback) {
        super(context);
        activity = (Activity) context;
        this.controlCallback = callback;
        init();
    }

    /**
     * Inflates the control layout into this view and binds its children; listeners are attached
     * last because they reference these views.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.tv_view_control, this, true);
        seekBar = (SeekBar) findViewById(R.id.tv_control_seekBar);
        positionText = (TextView) findViewById(R.id.tv_position);
        durationText = (TextView) findViewById(R.id.tv_duration);
        titleText = (TextView) findViewById(R.id.control_title_tv);
        changeLinear = (AutoLinearLayout) findViewById(R.id.change_linear);
        closeLinear = (AutoLinearLayout) findViewById(R.id.close_linear);
        setViewListener();
    }

    /**
     * Connects touch gestures, the seek bar and the two buttons to seeking, switching and closing;
     * only horizontal swipes and gesture end act, the other gesture callbacks are empty.
     */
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
            public void onLeftVerticalDistance(float xChange, float yChange) {

            }

            @Override
            public void onRightVerticalDistance(float xChange, float yChange) {

            }

            @Override
            public void onHorizontalDistance(float xChange, float yChange) {
                int maxChange = 500;
                // Scale the swipe distance to the view width, relative to a 1280 px reference
                float value = maxChange * getWidth() / 1280.0f;
                // Maps the swipe to milliseconds in proportion to the whole duration. With width
                // 1280, value is 500; a 50-unit difference on a 600000 ms item gives 600000 × 50 /
                // 500 = 60000 ms before computeSeekPosition damps it.
                long distance = (long) (duration * (yChange - xChange) / value);
                // The return value is ignored; the result is read from the currentPosition field
                // that computeSeekPosition writes.
                computeSeekPosition(duration, realTime, distance);
                seekBar.setProgress(currentPosition);
                positionText.setText(TimeFormatter.format(currentPosition));
                seeking = true;
            }

            @Override
            public void onGestureEnd() {
                if (seeking && currentPosition >= 0) {
                    // Converts the millisecond target to whole seconds before formatting it for
                    // the Seek action.
                    seekTo(TimeUtils.formatSeconds(currentPosition / 1000));

                    // Clearing the flag stops a later gesture end without a swipe from re-sending
                    // the same seek.
                    seeking = false;
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                ClickTracker.onStopTrackingTouch(arg0);
                // Stored so that onSeekDone can copy the released position into realTime.
                currentPosition = arg0.getProgress();
                seekTo(TimeUtils.formatSeconds(arg0.getProgress() / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

            }
        });
        changeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (activity != null && !activity.isFinishing()) {
                    // Hands switching to the caller's callback; nothing here changes playback.
                    controlCallback.onChangeRequested();
                }
            }
        });
        closeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (activity != null && !activity.isFinishing()) {
                    // Stop goes out before the caller is told to close, so the poll is cancelled
                    // and the renderer is asked to stop while this view still exists.
                    stop(true);
                    controlCallback.onCloseRequested();
                }
            }
        });
    }

    /**
     * Sends Play to the AVTransport service; success is silent, while a failed result or a missing
     * service is reported on the UI thread with the returned message.
     */
    public void play() {
        try {
            // Create start action
            Service mAvtService = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (mAvtService != null) {
                LSLogUtils.d("tvControl  start play");
                AppContext.upnpService.getControlPoint().execute(new PlayAction(mAvtService, null, new PlayAction.PlayCallback() {
                    @Override
                    public void onResult(boolean result, final String msg) {
                        if (result) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.Session.reporter.report("tvControl", "play失败了" + msg);
                            }
                        });
                    }
                }));
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.Session.reporter.report("tvControl", "play失败了找不到服务");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = "play localException:" + e;
            LSLogUtils.dTag("TVControlView", error);
        }
    }

    /**
     * Second step of the chain: a successful GetTransportInfo leads on the UI thread to
     * SetAVTransportURI, and only its success starts Play and the poll, so the renderer has the
     * URI before it is told to play.
     */
    public void setMediaUri(String mediaUri) {
        try {
            Service mAvtService = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (mAvtService != null) {
                AppContext.upnpService.getControlPoint().execute(new GetTransportInfoAction(mAvtService, new GetTransportInfoAction.GetTransportInfoCallback() {
                    @Override
                    public void onResult(boolean result, final String msg) {
                        if (result) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Looked up again inside the runnable; this lookup shadows the
                                    // outer one and needs device to still be set.
                                    Service mAvtService = device.getDevice().findService(new UDAServiceType("AVTransport"));

                                    // Set the device's AVTransportURI
                                    String meta = DidlBuilder.build(mediaUri, "video-item", title, TimeFormatter.format(duration), "ls");

                                    ActionCallback setAvtActionCallback = new SetAVTransportURI(mAvtService, mediaUri, meta) {

                                        @Override
                                        public void success(ActionInvocation invocation) {
                                            super.success(invocation);
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    play();
                                                    startProgressUpdateTimer();
                                                }
                                            });
                                        }

                                        @Override
                                        public void failure(ActionInvocation invocation, UpnpResponse operation, final String defaultMsg) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AppContext.Session.reporter.report("tvControl", "play失败了" + defaultMsg);
                                                }
                                            });
                                        }
                                    };

                                    // Execution is skipped when the UPnP service is gone, and
                                    // neither Play nor polling starts then.
                                    if (AppContext.upnpService != null) {
                                        AppContext.upnpService.getControlPoint().execute(setAvtActionCallback);
                                    }
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppContext.Session.reporter.report("tvControl", "getTransportInfo失败了" + msg);
                                }
                            });
                        }

                    }
                }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step after prepare: queries the ConnectionManager service, not AVTransport, and on
     * success continues with setMediaUri on the UI thread; failure or a missing service is only
     * reported.
     */
    public void getProtocolInfos(final String mediaUri) {
        try {
            Service mAvtService = device.getDevice().findService(new UDAServiceType("ConnectionManager"));
            if (mAvtService != null) {
                AppContext.upnpService.getControlPoint().execute(new GetProtocolInfosAction(mAvtService, AppContext.upnpService.getControlPoint(), new GetProtocolInfosAction.GetProtocolInfosCallback() {
                    @Override
                    public void onResult(boolean result, final String msg) {
                        if (result) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setMediaUri(mediaUri);
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppContext.Session.reporter.report("tvControl", "getProtocolInfos失败了" + msg);
                                }
                            });
                        }

                    }
                }));
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.Session.reporter.report("tvControl", "getProtocolInfos失败了找不到服务");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point that must run before any other action method, because it sets device and
     * duration. The seek bar runs from 0 to duration in milliseconds, and both labels are reset
     * before the asynchronous chain starts.
     */
    public void prepare(DeviceDisplay displayDevice, String mediaUri, String title, int duration) {
        this.duration = duration;
        this.device = displayDevice;
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            this.title = title;
        }
        seekBar.setMax(duration);
        positionText.setText(TimeFormatter.format(0));
        durationText.setText(TimeFormatter.format(duration));
        // Start preparing
        getProtocolInfos(mediaUri);
    }

    /**
     * Damps a raw seek offset by item length, then clamps it. Items of 60 minutes or more divide
     * by 10; otherwise whole minutes over 30 divide by 5, over 10 by 3, over 3 by 2, and 3 or
     * fewer leave it unchanged. Example: 600000 ms is 10 minutes, so a 60000 ms offset becomes
     * 30000.
     */
    public int computeSeekPosition(long duration, long currentPosition, long distance) {
        long mtvDuration = duration / 1000 / 60;
        // 超过60分钟
        if ((int) (mtvDuration / 60) >= 1) {
            distance /= 10;
        } else {
            // Below 60 minutes the modulo leaves the minute count unchanged.
            int rate = (int) (mtvDuration % 60);
            if (rate > 30) {
                distance /= 5;
            } else if (rate > 10) {
                distance /= 3;
            } else if (rate > 3) {
                distance /= 2;
            }
        }

        // The currentPosition parameter shadows the field; the sum is clamped to the range 0 to
        // duration and then written to the field.
        long seekPositon = currentPosition + distance;
        seekPositon = seekPositon > 0 ? seekPositon : 0;
        seekPositon = seekPositon > duration ? duration : seekPositon;

        this.currentPosition = (int) seekPositon;
        return this.currentPosition;
    }

    /**
     * Sends a Seek with an already formatted time; realTime and the seek bar are updated only once
     * the renderer confirms, and a missing service is just logged.
     */
    public void seekTo(String seekBarPosition) {
        try {
            Service mAvtService = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (mAvtService != null) {
                AppContext.upnpService.getControlPoint().execute(new SeekAction(mAvtService, seekBarPosition, new SeekCallback() {

                    @Override
                    public void onSeekDone() {
                        // realTime takes the last requested seek position, so the next polling
                        // update or gesture starts from it.
                        realTime = currentPosition;
                        if (activity != null && !activity.isFinishing()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int time = (int) realTime;
                                    LSLogUtils.dTag("TVControlView", "SeekCallback:" + time);
                                    seekBar.setProgress((int) realTime);
                                }
                            });
                        }
                    }
                }));
            } else {
                LSLogUtils.d("TVControlView  play seekBarPosition null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = "seekBarPosition localException:" + e;
            LSLogUtils.dTag("TVControlView", error);
        }

    }

    /**
     * Removing the pending poll message comes before the service lookup, so polling stops even
     * when the device is unset or the lookup throws.
     */
    public void stop(Boolean isStop) {
        progressHandler.removeMessages(0);
        try {
            Service mAvtService = device.getDevice().findService(new UDAServiceType("AVTransport"));
            if (mAvtService != null) {
                if (null != AppContext.upnpService) {
                    AppContext.upnpService.getControlPoint().execute(new StopAction(mAvtService, isStop));
                }
            } else {
                LSLogUtils.dTag("TVControlView", "stop null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            String error = "stop localException:" + e;
            LSLogUtils.dTag("TVControlView", error);
        }
    }

    /**
     * Returns the last known position in milliseconds, from the latest poll or confirmed seek.
     */
    public long getmRealTime() {
        return realTime;
    }

    /**
     * Stops playback on the renderer; stop also drops a pending poll message.
     */
    public void onDestroy() {
        stop(true);
    }

    /**
     * The listener is invoked on AppContext's UI handler when polling finds the position within
     * one second of the duration.
     */
    public void setOnCompletionListener(IPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }
}
