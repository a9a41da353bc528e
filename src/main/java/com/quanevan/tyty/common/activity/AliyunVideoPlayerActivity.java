/*
 * Plays one video from a URL passed in the intent, using a local proxy URL for on-device playback
 * in the Aliyun player view, and can hand the same video off to a UPnP TV found on the network.
 * onCreate reads the intent extras, builds the proxy URL and wires the player listeners, but
 * playback only starts at the first window focus. Completion, from either the phone player or the
 * TV control view, runs completeVideo, which counts plays, may send a completion event, marks the
 * story book and reports viewing time. Casting binds the UPnP service, feeds found devices into a
 * selection dialog through TvDeviceSearcher, and polls on a shared Handler until devices appear or
 * retries run out. finish hands the play count back with resultCode.
 */
package com.quanevan.tyty.common.activity;

import toast.ToastUtils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.vodplayerview.player.PlayerState;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.log.model.AliPlayerLog;
import com.quanevan.common.log.model.eLogTopic;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eOpenMode;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.TVControlView;
import com.quanevan.tyty.common.model.bookview.BVPhotoshowParameter;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.eScoreActionType;
import com.quanevan.tyty.common.model.user.UserUsage;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tv.DeviceDisplay;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import dialog.ConfirmDialog2;

import events.ActionKeys;
import y8.PlayCompleteEvent;

import proxy.HttpProxyManager;

import resources.ResourceUtils2;

import tracking.ClickTracker;

import a8.DeviceSelectDialog;
import a8.TvHelpDialog;

/**
 * Implements TVControlView.ControlCallback so the cast control view can call onCloseRequested and
 * onChangeRequested back on this activity.
 */
public class AliyunVideoPlayerActivity extends BaseActivity implements TVControlView.ControlCallback {

    public final static String TAG = AliyunVideoPlayerActivity.class.getName();
    private static final Logger LOGGER = Logger.getLogger(AliyunVideoPlayerActivity.class.getSimpleName());
    /**
     * Static, so every instance shares one Handler; deviceCheckRunnable is posted here and is
     * removed by the back handler, by onDestroy and when a device list arrives, so a pending check
     * does not fire later.
     */
    private static Handler handler = new Handler();

    /**
     * Sent to the TV as is, while proxyUrl is what the local player and the error log use.
     */
    private String originalUrl;
    private String proxyUrl;
    private String title;
    private BVStoryBook storyBook;

    /**
     * Returned by finish. It starts at 178, becomes 177 on a player error, and becomes -1 (the
     * value of Activity.RESULT_OK) when a video completes without a story book.
     */
    private int resultCode = 178;

    /**
     * The same instance is handed to TVControlView, so time spent casting builds up in the same
     * counter that recordUsage reports.
     */
    private UserUsage userUsage = new UserUsage("AliyunVideoPlayer");
    private String lessonId;
    /**
     * setUsage gates usage reporting in recordUsage; regComplete is one of the conditions for
     * sending the completion event.
     */
    private boolean setUsage, regComplete;
    private boolean isShowScore = true;
    /**
     * Set when a fresh search is started while the TV control view may still be visible, so the
     * next device list still opens the selection dialog; it is cleared once the dialog is shown.
     */
    private boolean pendingTvSearch = false;
    private boolean isDistinguishRole = true;
    private Parameter parameter;
    /**
     * Incremented once per completion, local or on the TV, and returned under "playTimes" by
     * finish.
     */
    private int playTimes;
    private int activityType;
    private Dialog searchLoadingDialog;
    private TVControlView tvControlView;
    private AutoRelativeLayout contentLayout;
    // 显示视频播放状态的控件
    private ProgressBar loadingBar;
    private DeviceSelectDialog deviceSelectDialog;
    private TvHelpDialog tvHelpDialog;

    /**
     * Latest list from the device searcher; null until the first callback and again after
     * unbindCastService or a service disconnect.
     */
    private List<DeviceDisplay> deviceDisplays;
    private com.quanevan.tyty.common.tv.TvDeviceSearcher deviceSearcher;

    /**
     * Options read from the "kParameter" extra, which may be absent. initPlayerView uses
     * isHideMenu and hasLoopPlay, startPlayback prefers title over the intent title, the back
     * button checks openMode, and GoNext sends comeFrom.
     */
    public static class Parameter implements Serializable {

        public static final class ParameterSource {
            static boolean isHideMenu(ParameterSource source) {
                throw null;
            }

            static String getTitle(ParameterSource source) {
                throw null;
            }

            static eOpenMode getOpenMode(ParameterSource source) {
                throw null;
            }

            static String getComeFrom(ParameterSource source) {
                throw null;
            }
        }

        public Parameter(ParameterSource source) {
            this.isHideMenu = ParameterSource.isHideMenu(source);
            this.title = ParameterSource.getTitle(source);
            this.openMode = ParameterSource.getOpenMode(source);
            comeFrom = ParameterSource.getComeFrom(source);
            throw null;
        }
        public boolean isHideMenu;
        public boolean hasLoopPlay;
        public String title;
        public eOpenMode openMode;
        public String comeFrom;
    }

    /**
     * Read from the intent before initPlayerView runs, because that method passes it straight to
     * the player view.
     */
    private boolean forbidSpeedOrDrag = false;

    /**
     * Stores the bound service in the static AppContext.upnpService, which bindCastService and
     * unbindCastService use to decide whether a binding exists.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AppContext.upnpService = (AndroidUpnpService) service;
            /**
             * 往ServiceConnection添加监听者，一旦有设备发现的时候就这通知添加到列表中
             */
            AppContext.upnpService.getRegistry().addListener(deviceSearcher);
            /**
             * 绑定成功之后发一次查找设备的广播
             */
            AppContext.upnpService.getControlPoint().search();
        }

        /**
         * 当绑定成功之后连接断开的时候移除该服务
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            AppContext.upnpService = null;
            if (null != deviceDisplays) {
                deviceDisplays.clear();
                deviceDisplays = null;
            }
        }
    };

    // 搜索投屏设备超时后的检查，未找到设备时最多重试 retryCount 次
    private Runnable deviceCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                // The search dialog stays up through the retries and closes only on the check that
                // finds retryCount already at zero.
                if (null != searchLoadingDialog && searchLoadingDialog.isShowing() && retryCount <= 0) {
                    searchLoadingDialog.dismiss();
                }
                // Devices found: the selection dialog opens unless the cast control view is on
                // screen, and retryCount goes back to 3 for the next search.
                if (null != deviceDisplays && deviceDisplays.size() != 0) {
                    if (null != deviceSelectDialog && !deviceSelectDialog.isShowing() && (tvControlView == null || tvControlView.getVisibility() == View.GONE)) {
                        retryCount = 3;
                        deviceSelectDialog.show();
                    }
                } else if (retryCount > 0) {
                    // With retryCount at 3, checks run about 10, 20, 30 and 40 seconds after the
                    // first post; the first three drop it to 2, 1 and 0 and repost, and the fourth
                    // finds 0 and shows the help dialog.
                    retryCount--;
                    handler.postDelayed(deviceCheckRunnable, 10 * 1000);
                    LSLogUtils.dAli("投屏失败  倒数第" + retryCount + "次重试");
                } else {
                    // Reset so that the next search starts with three retries again.
                    retryCount = 3;
                    if (tvHelpDialog != null) {
                        tvHelpDialog.show();
                    }
                    LSLogUtils.dAli("投屏失败  AliyunVideoPlayerActivity,mDeviceDisplayLists == null || mDeviceDisplayLists.size()");
                }
            }
        }
    };

    /**
     * Sets -1 as the code finish returns; completeVideo calls this only when there is no story
     * book.
     */
    private void setCancelledResult() {
        resultCode = -1;
    }

    /**
     * Reports the time counted since the last reset, and only when the session is active, setUsage
     * is true and lessonId is not empty. start is called before the duration is read.
     */
    private void recordUsage() {
        userUsage.start();

        if (AppContext.userSession.isActive() && setUsage && !TextUtils.isEmpty(lessonId)) {
            // getDuration is divided down to whole seconds, e.g. 65400 gives 65.
            int duration = userUsage.getDuration() / 1000;
            Log.d(TAG, "duration = " + duration);
            // Agc story books report against the book's content id; everything else reports
            // against lessonId with the contentType from the intent, which may be null.
            if (storyBook != null && storyBook.getContentType() == eContentType.Agc) {
                AppContext.userSession.usageReporter.reportContentUsage(storyBook.getContentId(), duration);
            } else
                AppContext.userSession.usageReporter.reportLessonUsage(lessonId, duration, contentType);
        }
        // Reset runs whether or not a report was sent, so the next call (from onDestroy after a
        // completion) counts only the time since then.
        userUsage.reset();
    }

    private eContentType contentType;

    @Override
    public void finish() {
        // Every exit passes through here, so the caller always gets playTimes together with the
        // current resultCode.
        Intent intent = new Intent();
        intent.putExtra("playTimes", playTimes);
        setResult(resultCode, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        String actiontype = data.getStringExtra("actiontype");
        if (actiontype == null) return;
        // valueOf throws IllegalArgumentException for a string that names no constant, so callers
        // must send an exact eScoreActionType name.
        eScoreActionType actionType = eScoreActionType.valueOf(actiontype);
        switch (actionType) {
            case LoopPlay:
                playerView.rePlay();
                break;
            case GoNext:
                // Sends comeFrom when it is set, otherwise this activity itself, then closes.
                AppContext.global.messenger.send(ActionKeys.goNext, (parameter != null && !TextUtils.isEmpty(parameter.comeFrom)) ? parameter.comeFrom : this);
                finish();
                break;
            case BackToBookView:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing FLAG_LAYOUT_NO_LIMITS keeps the window inside the screen bounds.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_videoplayer);

        BVPhotoshowParameter p = IntentUtils.readParameter(getIntent(), BVPhotoshowParameter.class);
        // A story book exists only when the intent carries BVPhotoshowParameter; completeVideo and
        // recordUsage branch on it.
        if (p != null) this.storyBook = (BVStoryBook) p.createPhotoshow();

        parameter = (Parameter) getIntent().getSerializableExtra("kParameter");
        activityType = getIntent().getIntExtra("kActivity", 0);

        // Must run before playback: an empty proxyUrl later sends startPlayback to the failure
        // dialog.
        prepareProxyUrl();

        lessonId = getIntent().getStringExtra(".kLessonId");
        setUsage = getIntent().getBooleanExtra(".kSetUsage", false);
        regComplete = getIntent().getBooleanExtra("kRegComplete", false);
        isShowScore = getIntent().getBooleanExtra("kIsShowScore", true);
        forbidSpeedOrDrag = getIntent().getBooleanExtra("forbidSpeedOrDrag", false);
        contentType = (eContentType) getIntent().getSerializableExtra("kContentType");
        isOutTimeReview = getIntent().getBooleanExtra("kIsOutTimeReview", false);
        isDistinguishRole = getIntent().getBooleanExtra("kIsDistinguishRole", true);
        title = getIntent().getStringExtra("title");
        // Runs last because it reads parameter and forbidSpeedOrDrag, which are set above.
        initPlayerView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Starts playback on the first focus gain; startPlayback sets urlSource only on success,
        // which stops later focus changes from starting it again.
        if (hasFocus && null == urlSource) {
            startPlayback();
        }
    }

    /**
     * When true, completeVideo never sends the completion event.
     */
    private boolean isOutTimeReview;

    private void completeVideo() {
        // A finished cast hides the TV control view so the local player shows again.
        if (tvControlView != null && tvControlView.getVisibility() == View.VISIBLE) {
            tvControlView.setVisibility(View.GONE);
            LSLogUtils.dTag("投屏", "播放完成    completeVideo()  ");
        }
        playTimes++;
        // With isDistinguishRole false, isShowScore and regComplete true and isOutTimeReview
        // false, the event is sent even without an active session; with isDistinguishRole true, an
        // active session is also needed.
        final boolean shouldReportComplete = (!isDistinguishRole || AppContext.userSession.isActive()) && isShowScore && regComplete && !isOutTimeReview;
        if (shouldReportComplete) {
            AppContext.global.messenger.send(53, new PlayCompleteEvent(getActivity2(), lessonId, activityType));
        }

        if (storyBook != null) {
            // Only the video-played mark depends on isShowScore; resetGiveStar runs for every
            // story book.
            if (isShowScore)
                storyBook.setVideoPlayed(getActivity2());
            storyBook.resetGiveStar();
        } else {
            setCancelledResult();
        }

        // Reports the viewing time as each play completes, so loop plays are reported one by one.
        recordUsage();
    }

    @Override
    protected void onResume() {
        // Forwards the lifecycle to the player view before the framework's own handling;
        // playerView is null after onDestroy.
        if (null != playerView) {
            resumePlayerView();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        if (null != playerView) {
            stopPlayerView();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Reports whatever time has built up since the last completion before the player is torn
        // down.
        recordUsage();

        if (null != playerView) {
            // The pending device check is removed only inside this null check.
            handler.removeCallbacks(deviceCheckRunnable);
            playerView.onDestroy();
            playerView = null;
        }
        LSLogUtils.dTag("投屏", "onDestroy  ");
        if (null != tvControlView) {
            // The cast control view is released and nulled before the UPnP service is unbound.
            tvControlView.onDestroy();
            tvControlView = null;
        }
        unbindCastService();
        super.onDestroy();
    }

    private AliyunVodPlayerView playerView;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LSLogUtils.dTag("投屏", "onKeyDown   event  " + event.getAction());
        // When the player view reports that it did not handle the key, the activity returns false
        // without calling super, so the default key handling is skipped.
        if (playerView != null && !playerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs setContentView to have run, since it looks up the player, content layout and loading
     * bar views.
     */
    private void initPlayerView() {
        contentLayout = (AutoRelativeLayout) findViewTyped(R.id.alivc_activity_content);
        playerView = (AliyunVodPlayerView) findViewTyped(R.id.videoplayer_view);
        playerView.setThemeColor(Color.parseColor("#FFB831"));
        playerView.setProgressDrawable(ResourceUtils2.getDrawable(R.drawable.alivc_seekbar_new),
                ResourceUtils2.getDrawable(R.drawable.alivc_seekbar_new));
        playerView.setABDrawable(ResourceUtils2.getDrawable(R.drawable.ls_video_tool_point_a),
                ResourceUtils2.getDrawable(R.drawable.ls_video_tool_point_b));
        playerView.setControlBarCanShow(true);
        playerView.setForbidSpeedOrDrag(forbidSpeedOrDrag);
        // A missing parameter means no loop play and a visible settings menu.
        playerView.setHasLoopPlay(parameter != null && parameter.hasLoopPlay);
        if (parameter != null && parameter.isHideMenu) {
            playerView.setSettingMenuStatus(false);
        }
        // Auto-play lets startPlayerView begin as soon as the source is ready.
        playerView.setAutoPlay(true);

        playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoading();
                // The error code 177 reaches the caller through finish; the proxy URL is logged
                // only when it is not empty.
                resultCode = 177;
                AliPlayerLog aliPlayerLog = new AliPlayerLog(eLogTopic.error);
                aliPlayerLog.addMessage("阿里播放器播放失败");
                if(!TextUtils.isEmpty(proxyUrl)){
                    aliPlayerLog.addPlayerUrlSource(proxyUrl);
                }
                aliPlayerLog.addErrorInfo(errorInfo.getCode().getValue(), -1, errorInfo.getMsg());

                ServiceApi.logService.submit(aliPlayerLog);

            }
        });


        // Local completion goes through the same completeVideo path as a completed cast.
        playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                LSLogUtils.dTag("投屏", "视频回调 播放完成    completeVideo()  ");
                completeVideo();
            }
        });

        playerView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Stops the device polling and releases the player before finishing, then sends
                // signal 124 for Oxford open modes and message 92 after finish.
                handler.removeCallbacks(deviceCheckRunnable);
                if (null != playerView) {
                    playerView.onDestroy();
                }
                if (parameter != null && eOpenMode.isOxfordType(parameter.openMode)) {
                    AppContext.global.messenger.sendSignal(124);
                }
                finish();
                AppContext.global.messenger.send(92, null);
            }
        });
        loadingBar = (ProgressBar) findViewTyped(R.id.video_player_loading);
        // The loading bar shown at the initialized state hides at the first rendered frame.
        playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                loadingBar.setVisibility(View.GONE);
            }
        });

        playerView.setIshasVideoMirroMode(AppContext.config.hasVideoMirroMode);
        // Only a disconnect is handled: it closes device selection, offers the help dialog and
        // shows a toast, since casting needs the network.
        playerView.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {

            }

            @Override
            public void onNetDisconnected() {
                if (null != deviceSelectDialog && deviceSelectDialog.isShowing()) {
                    deviceSelectDialog.dismiss();
                }
                if (null != tvHelpDialog && !tvHelpDialog.isShowing()) {
                    tvHelpDialog.show();
                }
                LSLogUtils.dAli("投屏 网络连接失败断开服务 AliyunVideoPlayerActivity,"+"1"+"网络发生变动,is4GConnected:"+NetWatchdog.is4GConnected(getActivity2())+",hasNet:"+ NetWatchdog.hasNet(getActivity2()));
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_dia_network_conn_fail_try_it_again));
            }

            @Override
            public void on4GToWifi() {
            }
        });

        // Unbinding first clears the device list and nulls the dialogs, so showCastDialog rebuilds
        // them and shows the search dialog, and binding again starts a new search through
        // serviceConnection.
        playerView.setTVHelpListener(new AliyunVodPlayerView.ITVHelpListener() {
            @Override
            public void onClick() {
                pausePlayerView();
                unbindCastService();
                showCastDialog();
                bindCastService();
            }
        });

        // Maps player states onto the usage timer: started resumes counting, while paused, stopped
        // and error pause it, so only playing time is reported.
        playerView.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                if (PlayerState.valueof(state) == PlayerState.started) {
                    userUsage.start();
                } else if (PlayerState.valueof(state) == PlayerState.paused) {
                    userUsage.pause();
                } else if (PlayerState.valueof(state) == PlayerState.stopped) {
                    userUsage.pause();
                } else if (PlayerState.valueof(state) == PlayerState.error) {
                    dismissLoading();
                    userUsage.pause();
                } else if (PlayerState.valueof(state) == PlayerState.prepared) {
                    dismissLoading();
                } else if (PlayerState.valueof(state) == PlayerState.initalized) {
                    showProgressOnUi();
                }

            }
        });

        // The rotate button is hidden on devices where AppContext says rotation is not supported.
        playerView.setRotateButtonVisible(!AppContext.supportsRotation() ? View.GONE : View.VISIBLE);


    }

    /**
     * Non-null once playback has started; onWindowFocusChanged uses it to start only once.
     */
    private UrlSource urlSource;

    private void stopPlayerView() {
        playerView.onStop();
    }

    private void resumePlayerView() {
        playerView.onResume();
    }

    private void pausePlayerView() {
        playerView.pause();
    }

    private void startPlayerView() {
        playerView.start();
    }

    private void startPlayback() {
        // Builds the source from the proxy URL, keeps the screen on and starts; an empty proxy URL
        // logs the failure and shows a dialog instead.
        if (!TextUtils.isEmpty(proxyUrl)) {
            String playUrl = proxyUrl;
            urlSource = new UrlSource();
            urlSource.setUri(playUrl);
            playerView.setLocalSource(urlSource);
            playerView.setKeepScreenOn(true);
            startPlayerView();
            // The parameter title wins when it is not empty; otherwise the "title" extra is used.
            playerView.setTitle(parameter != null && !TextUtils.isEmpty(parameter.title) ? parameter.title : title);
        } else {
            showPlayFailedDialog();
        }
    }

    private void finishFromDialog(View v) {
        this.finish();
    }

    private void showPlayFailedDialog() {
        // Logs the lesson id, the content type (when present) and the title so the empty-URL case
        // can be traced.
        AliPlayerLog aliPlayerLog = new AliPlayerLog(eLogTopic.error);
        aliPlayerLog.addMessage("阿里播放器播放失败 mUrl == null");
        aliPlayerLog.addLog("mLessonId",lessonId);
        if(contentType!= null)
            aliPlayerLog.addLog("mContentType",contentType.toString());
        aliPlayerLog.addLog("mTitle",title);
        ServiceApi.logService.submit(aliPlayerLog);

        // The dialog's only button finishes the activity through finishFromDialog.
        ConfirmDialog2.showMessage(getActivity2(), ResourceUtils2.getString(R.string.title_t_shi),
                "播放失败,清理缓存后重试",
                ResourceUtils2.getString(R.string.button_zdl), v -> finishFromDialog(v));
    }

    @Override
    public void onCloseRequested() {
        // Leaves TV mode and seeks the local player to the position the cast had reached, cast
        // from long to int milliseconds, before hiding the control view.
        if (playerView != null && tvControlView != null) {
            playerView.setInTV(false);
            playerView.seek((int) tvControlView.getmRealTime());
            tvControlView.setVisibility(View.GONE);
            LSLogUtils.dTag("投屏", "播放完成    closeTVContrlView()  ");
        }
    }

    @Override
    public void onChangeRequested() {
        // Without a bound service, this restarts the whole search with pendingTvSearch set,
        // because the visible control view would otherwise keep the new list from opening the
        // dialog.
        if (null == AppContext.upnpService) {
            if (null != tvHelpDialog && tvHelpDialog.isShowing()) {
                tvHelpDialog.dismiss();
            }
            pendingTvSearch = true;
            unbindCastService();
            showCastDialog();
            bindCastService();
            if (null != searchLoadingDialog) {
                searchLoadingDialog.show();
            }
        } else {
            if (null != deviceSelectDialog) {
                // With the service bound, the existing device list is shown again directly.
                retryCount = 3;
                deviceSelectDialog.show();
            }
        }
    }

    private void bindCastService() {
        // Binds through the application context, and only while no service is stored;
        // serviceConnection fills AppContext.upnpService once the bind completes.
        if (null == AppContext.upnpService) {
            this.getApplicationContext().bindService(new Intent(this,
                    AndroidUpnpServiceImpl.class), serviceConnection, Context.BIND_AUTO_CREATE);
            LSLogUtils.dTag("投屏", "开启绑定投屏服务");

        }
    }

    private void unbindCastService() {
        // Does nothing while no service is stored. Otherwise it clears the device list and nulls
        // both dialogs after dismissing them, so the next showCastDialog builds them fresh.
        if (null != AppContext.upnpService) {
            this.getApplicationContext().unbindService(serviceConnection);
            if (null != deviceDisplays) {
                deviceDisplays.clear();
                deviceDisplays = null;
            }
            AppContext.upnpService = null;
            if (deviceSelectDialog != null) {
                if (deviceSelectDialog.isShowing()) {
                    deviceSelectDialog.dismiss();
                }
                deviceSelectDialog = null;
            }
            if (tvHelpDialog != null) {
                if (tvHelpDialog.isShowing()) {
                    tvHelpDialog.dismiss();
                }
                tvHelpDialog = null;
            }
            LSLogUtils.dTag("投屏", "断开绑定的投屏服务");
        }
    }

    /**
     * Retries left for deviceCheckRunnable; every path that shows the selection dialog or gives up
     * resets it to 3.
     */
    private int retryCount = 3;

    /**
     * Builds the searcher and dialogs on first use, then shows either the device list or the
     * search dialog with a delayed check. The searcher's listener is registered only when
     * serviceConnection connects, so bindCastService must follow.
     */
    private void showCastDialog() {
        if (null == deviceSearcher) {
            // Created once and kept across unbinds, so the same searcher is added to the registry
            // on each new connection.
            deviceSearcher = new com.quanevan.tyty.common.tv.TvDeviceSearcher();
            deviceSearcher.setCallback(new com.quanevan.tyty.common.tv.TvDeviceSearcher.DeviceListCallback() {
                @Override
                public void onDevicesChanged(final List<DeviceDisplay> deviceDisplays) {
                    // The searcher callback may arrive off the UI thread, so the list and dialog
                    // updates are moved onto it.
                    getActivity2().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AliyunVideoPlayerActivity.this.deviceDisplays = deviceDisplays;

                            if (null == deviceDisplays) {
                                LSLogUtils.dTag("DeviceDisplayList", "list null");
                            } else {
                                LSLogUtils.dTag("DeviceDisplayList", "list size = " + deviceDisplays.size());
                            }

                            if (searchLoadingDialog != null) {
                                searchLoadingDialog.dismiss();
                            }
                            if (tvHelpDialog != null && tvHelpDialog.isShowing()) {
                                tvHelpDialog.dismiss();
                            }

                            // Built lazily here and nulled in unbindCastService, so each new
                            // search after an unbind creates a new one.
                            if (null == deviceSelectDialog) {
                                deviceSelectDialog = new DeviceSelectDialog(AliyunVideoPlayerActivity.this);
                                deviceSelectDialog.setListener(new DeviceSelectDialog.DeviceSelectListener() {
                                    @Override
                                    public void onDeviceSelected(final DeviceDisplay device) {
                                        LSLogUtils.dAli("投屏 当前选择的了需要投屏的机器为 " + device.getDeviceDes());

                                        playerView.setInTV(true);  // 视频将进入TV播放状态
                                        // The control view is created once, added full size over
                                        // the content layout and given the shared usage counter;
                                        // later casts only make it visible again.
                                        if (null == tvControlView) {
                                            tvControlView = new TVControlView(AliyunVideoPlayerActivity.this, AliyunVideoPlayerActivity.this);
                                            AutoRelativeLayout.LayoutParams params = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            contentLayout.addView(tvControlView, params);
                                            tvControlView.setmUserUsage(userUsage);
                                        } else {
                                            tvControlView.setVisibility(View.VISIBLE);
                                        }

                                        // Dismissed before the cast starts; the TV receives
                                        // originalUrl rather than the proxy URL, along with the
                                        // local player's duration.
                                        deviceSelectDialog.dismiss();

                                        //这里传过去播放的方式
                                        tvControlView.startCast(device, originalUrl, title, playerView.getDuration());
                                        // A finished cast returns the player view from TV mode and
                                        // counts as a completed play.
                                        tvControlView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion() {
                                                playerView.setInTV(false);
                                                completeVideo();
                                            }
                                        });
                                    }
                                });
                            }

                            // Opens the selection dialog when no cast is on screen, or when a cast
                            // is showing but a new search was asked for.
                            if (!isFinishing() && (tvControlView == null || tvControlView.getVisibility() == View.GONE || (tvControlView.getVisibility() == View.VISIBLE && pendingTvSearch))) {
                                retryCount = 3;
                                if (null != deviceSelectDialog) {
                                    deviceSelectDialog.show();
                                }
                                pendingTvSearch = false;
                            }

                            if (null != deviceSelectDialog) {
                                deviceSelectDialog.setDeviceList(AliyunVideoPlayerActivity.this.deviceDisplays);
                            }
                            // A device list has arrived, so the pending timeout check is no longer
                            // needed.
                            handler.removeCallbacks(deviceCheckRunnable);
                        }
                    });

                }
            });
        }

        // The search dialog is made once and cannot be closed by touching outside it.
        if (searchLoadingDialog == null) {
            searchLoadingDialog = new Dialog(this, R.style.common_dialog_style);
            searchLoadingDialog.setContentView(R.layout.alivc_search_loading);
            searchLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (null == tvHelpDialog) {
            tvHelpDialog = new TvHelpDialog(this);
            tvHelpDialog.setListener(new TvHelpDialog.TvHelpListener() {

                @Override
                public void onHelp() {
                    startActivity(new Intent(AliyunVideoPlayerActivity.this, TVHelpActivity.class));
                }

                @Override
                public void onRetry() {
                    // Same restart order as the TV help button, with pendingTvSearch set so the
                    // results still open the selection dialog.
                    if (tvHelpDialog != null && tvHelpDialog.isShowing()) {
                        tvHelpDialog.dismiss();
                    }
                    pendingTvSearch = true; // 接下来需要执行TV搜索
                    unbindCastService();
                    showCastDialog();
                    bindCastService();
                    if (searchLoadingDialog != null) {
                        searchLoadingDialog.show();
                    }
                }

                @Override
                public void close() {
                    if (tvHelpDialog != null) {
                        tvHelpDialog.dismiss();
                    }
                }
            });
        }

        // After unbindCastService the list is null, so the restart paths always land in the
        // search-dialog branch with a 10-second check.
        if (null != deviceDisplays && deviceDisplays.size() > 0) {  // 存在连接的设备信息
            if (null != deviceSelectDialog && !deviceSelectDialog.isShowing()) {
                retryCount = 3;
                deviceSelectDialog.show();
            } else {
                searchLoadingDialog.show();
                handler.postDelayed(deviceCheckRunnable, 10 * 1000);
            }
        } else {
            searchLoadingDialog.show();
            handler.postDelayed(deviceCheckRunnable, 10 * 1000);
        }
    }

    /**
     * The same original URL is logged twice under different labels; it is kept for casting, while
     * playback uses the proxy.
     */
    private void prepareProxyUrl() {
        originalUrl = getIntent().getStringExtra("url");
        LSLogUtils.d("HttpProxyCache", "Screen Casting Url = " + originalUrl);
        LSLogUtils.d("HttpProxyCache", "Original Url = " + originalUrl);
        try {
            proxyUrl = HttpProxyManager.getInstance().getProxy(getApplicationContext()).getProxyUrl(originalUrl);
            LSLogUtils.d("HttpProxyCache", "Proxy Url = " + proxyUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // Any proxy failure falls back to the original URL, so local playback still has a
            // source.
            proxyUrl = originalUrl;
        }
    }
}
