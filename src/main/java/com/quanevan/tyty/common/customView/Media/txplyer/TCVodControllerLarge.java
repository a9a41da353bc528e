/*
 * Draws the full-size video player overlay and links its buttons, seek bar and side menu to the
 * shared vodController from TCVodControllerBase. Several features run next to playback: speed and
 * quality pickers, a screen lock, an A-B repeat loop shown as two draggable markers over the seek
 * bar, mirror and loop switches saved in ConfigStore, and background audio driven through
 * AudioService plus a broadcast receiver. Casting binds the Cling AndroidUpnpServiceImpl, keeps
 * the binder in the global AppContext.upnpService, and shows a search spinner, a device list and a
 * help dialog on failure. It then hands the chosen device to a TVControlView. setBaseActivity must
 * be called before any cast or dialog path runs, and setSuperPlayerModel before castToDevice.
 */
package com.quanevan.tyty.common.customView.Media.txplyer;

import a5.ToastUtils;

import a8.DeviceSelectDialog;
import a8.TvHelpDialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.IPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.view.control.TouchImageView;
import com.aliyun.vodplayerview.view.interfaces.LSImageViewMove;
import com.aliyun.vodplayerview.view.speed.SpeedView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.CommonAppContext;
import com.quanevan.common.config.ConfigStore;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.activity.TVHelpActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.TVControlView;
import com.quanevan.tyty.common.model.user.UserUsage;
import com.quanevan.tyty.common.service.AudioService;
import com.quanevan.tyty.common.tv.DeviceDisplay;
import com.quanevan.tyty.common.tv.TvDeviceSearcher;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.TXVodPlayer;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import n1.ClickTracker;
import superplayer.SuperPlayerModel;
import superplayer.VideoQuality;
import u7.CompletionListener;
import xp.ResourceUtils2;

/**
 * 播放界面基本控制UI
 */
public class TCVodControllerLarge extends TCVodControllerBase implements View.OnClickListener, TCVodMoreView.MoreCallback, TCVodQualityView.QualityCallback, TouchImageView.onTouchImageViewCallback, LSImageViewMove, TVControlView.ControlCallback {
    /**
     * Log tag passed to TXCLog when the quality picker has no list to show.
     */
    private static final String TAG = "TCVodControllerLarge";

    private RelativeLayout topLayout;
    private AutoLinearLayout bottomLayout2;
    private ImageView backButton;
    private TextView qualityText;
    private TextView titleText;
    private TextView backToLiveText;
    private ImageView pauseButton;
    private ImageView danmakuButton;
    private ImageView snapshotButton;
    private ImageView moreButton;
    private TCVodQualityView qualityView;
    private TCVodMoreView moreView;
    private ViewGroup titleMenuLayout;
    private TextView titleMenuText;
    private ImageView titleMenuImg;
    private LinearLayout rightMenu;
    private SpeedView speedView;
    public ImageView fullscreenButton;
    public ImageView loopButton;
    private ImageView lockButton;
    /**
     * Current playback rate chosen in the speed menu; it starts at 1 and is passed to every
     * AudioService status update so the notification matches the player.
     */
    private float playbackSpeed = 1;

    /**
     * When true, showControlsImpl leaves the top bar hidden even while the other controls
     * reappear.
     */
    private boolean topHidden;
    private boolean backHidden;
    /**
     * When true, showControlsImpl keeps the top bar, bottom bar and right menu hidden; set through
     * setControlsHidden.
     */
    private boolean controlsHidden;
    /**
     * When true, the right menu stays hidden in showControlsImpl and setRightMenuHidden.
     */
    private boolean rightMenuHidden;

    /**
     * Set by the DELETE_NOTIFICATION broadcast and cleared by ACTION_PLAY_PAUSE; while set,
     * updatePlayingState does not post a paused status to AudioService.
     */
    private boolean skipResume;
    /**
     * Controls whether the speed menu entry is shown. It is still false when initView runs from
     * the constructor, so the entry starts visible until setForbidSpeedOrDrag changes it.
     */
    private boolean forbidSpeedOrDrag;

    private Context context;


    /**
     * Flipped by the danmaku button and passed as-is to vodController.setSeekable.
     */
    private boolean danmakuOn;
    /**
     * Makes showQualityView apply its default selection only the first time the picker opens.
     */
    private boolean qualitySelected;
    private UserUsage userUsage;

    /**
     * Non-null exactly while registered with getContext(); registerAudioReceiver and
     * unregisterAudioReceiver keep that pairing.
     */
    private VideoPlayerReceiver receiver;
    private CheckBox              abCheckBox; //A-B利器ab点切换按钮
    private ViewGroup             abContainer; //A-B利器点击容器
    /**
     * Advances None → A → B → None on each press of the A-B control; see setmABState.
     */
    public ABState               abState     = ABState.None; //A-B利器状态
    private CheckBox              mirrorCheckBox; //镜像模式切换按钮
    private ViewGroup             mirrorContainer; //镜像模式容器
    private CheckBox              backstageCheckBox; //背景播放模式切换按钮
    private ViewGroup             backstageContainer; //背景播放模式容器
    private CheckBox              loopCheckBox; //循环按钮
    private ViewGroup             loopContainer; //循环播放模式容器
    /**
     * Read by initView to choose the mirror container's visibility; setIshasVideoMirroMode only
     * stores the value and does not touch the view.
     */
    private boolean               hasMirrorMode;
    /**
     * Already false when initView runs, so the loop button starts hidden until setShowLoopBtn is
     * called.
     */
    public boolean showLoopButton = false; //是否显示循环播放
    private TouchImageView        btnA; //A点的图标
    private TouchImageView        btnB; //B点的图标
    /**
     * Filled in showPointA with the seek bar's x and y screen coordinates.
     */
    int[] locationOnScreen = new int[2];//获取seekbar的屏幕位置，取宽和高；
    /**
     * Chooses between the multi_* icon set (through ResourceUtils2) and the plain drawables for
     * the pause button.
     */
    private boolean              multiTheme;

    private SuperPlayerModel superPlayerModel;

    public enum ABState {A, B, None} //A B点状态

    /**
     * Gives the A marker view to the callers of the interfaces this class implements.
     */
    @Override
    public TouchImageView getmBtnA() {
        return btnA;
    }

    /**
     * Gives the B marker view, which stays hidden until a valid B point is set.
     */
    @Override
    public TouchImageView getmBtnB() {
        return btnB;
    }

    /**
     * Parent view that the TVControlView is added to at full size on the first cast.
     */
    private AutoRelativeLayout activityContent;
    private ImageView                  tvButton; //乐播按钮
    /**
     * Static Handler created with the no-argument constructor, so it uses the looper of the thread
     * that loads the class; all instances share it to schedule the search-timeout task.
     */
    private static Handler uiHandler   = new Handler();
    private        TvHelpDialog        vodCastFailDialog;
    /**
     * Flipped on each press of the rotate button and passed to vodController.setFullScreen.
     */
    private        boolean             isRotated = false; //横竖屏播放标识符
    private        ImageView           rotateButton; //全屏或竖屏切换按钮
    private        TVControlView       vodTvCtrlView; //乐播控制界面
    /**
     * Created lazily in showCastSearch and registered as a registry listener once the UPnP service
     * connects; it reports found devices back through its callback.
     */
    private        TvDeviceSearcher    vodServiceConnectionCallback; //dlna的功能
    //dlna连接状态
    private        ServiceConnection   serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            AppContext.upnpService = (AndroidUpnpService) iBinder;
            // showCastSearch runs before reconnectCast on every cast path, so the searcher already
            // exists when this listener is added.
            AppContext.upnpService.getRegistry().addListener(vodServiceConnectionCallback);
            AppContext.upnpService.getControlPoint().search();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            AppContext.upnpService = null;
            AppContext.flags.clear();
            if (deviceDisplays != null) {
                deviceDisplays.clear();
                deviceDisplays = null;
            }
        }
    };
    /**
     * Set true by retry or change requests; when the device callback sees it, the device list
     * opens even if the TV control view is visible, and the flag then resets.
     */
    private        boolean             searchActive           = false; //一次设备查询到正在查询的标识符
    private Dialog             vodSearchDialog; //搜索转圈圈的界面
    /**
     * Counts how many more times the search timeout re-arms before the failure dialog appears;
     * reset to 3 whenever a device list is shown or a failure is reported.
     */
    private int                      retryCount        = 3; //重连设备的次数
    /**
     * Runs 10 seconds after a search starts; it either re-arms itself, opens the device list, or
     * shows the failure dialog.
     */
    private Runnable vodSearchTimeoutTask; //设备查询超时任务

    public TCVodControllerLarge(@NonNull Context context) {
        // Each constructor passes its arguments to the base class and then builds the view tree in
        // initView.
        super(context);
        initView(context);
    }

    public TCVodControllerLarge(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TCVodControllerLarge(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Created when the first device list arrives and set to null by stopCast, so each new binding
     * gets a fresh dialog.
     */
    private DeviceSelectDialog vodDeviceSelectDialog;
    /**
     * Host activity used for dialogs, service binding, orientation checks and the TV control view;
     * set through setBaseActivity.
     */
    private BaseActivity       activity;

    /**
     * Inflates the layout into this view, looks up every child, wires click and check listeners,
     * and restores the saved background-play and loop-play switches from ConfigStore. Listener
     * order matters: the background checkbox's change listener is attached before its saved state
     * is applied, so a saved "on" registers the audio receiver during construction.
     */
    private void initView(Context context) {
        this.context = context;
        // inflater comes from the base class; inflating with this as root attaches the layout
        // directly to the controller.
        inflater.inflate(R.layout.vod_controller_large, this);
        topLayout = findViewById(R.id.layout_top);
        bottomLayout2 = findViewById(R.id.layout_bottom);
        // The base-class bottomLayout field holds the replay layout, separate from bottomLayout2,
        // which is the real bottom bar.
        bottomLayout = findViewById(R.id.layout_replay);
        backButton = findViewById(R.id.iv_back);
        fullscreenButton = findViewById(R.id.iv_fullscreen);
        loopButton = findViewById(R.id.iv_loop);
        lockButton = findViewById(R.id.iv_lock);
        titleText = findViewById(R.id.tv_title);
        pauseButton = findViewById(R.id.iv_pause);
        danmakuButton = findViewById(R.id.iv_danmuku);
        moreButton = findViewById(R.id.iv_more);
        snapshotButton = findViewById(R.id.iv_snapshot);
        currentTimeView = findViewById(R.id.tv_current);
        durationView = findViewById(R.id.tv_duration);
        seekBar = findViewById(R.id.seekbar_progress);
        // The seek bar works on a 0–100 scale and starts disabled or enabled according to the base
        // seekEnabled flag.
        seekBar.setProgress(0);
        seekBar.setMax(100);
        seekBar.setEnabled(seekEnabled);

        qualityText = findViewById(R.id.tv_quality);
        backToLiveText = findViewById(R.id.tv_backToLive);

        loadingView = findViewById(R.id.pb_live);
        qualityView = (TCVodQualityView) findViewById(R.id.vodQualityView);
        qualityView.setCallback(this);
        moreView = (TCVodMoreView) findViewById(R.id.vodMoreView);
        moreView.setCallback(this);

        titleMenuLayout = findViewById(R.id.alivc_title_menu_layout);
        titleMenuText = findViewById(R.id.alivc_title_menu_tv);
        titleMenuImg = findViewById(R.id.alivc_title_menu_img);
        speedView = findViewById(R.id.speed_view);
        speedView.setmSpeedTextColor(Color.parseColor("#FFB831"));

        rightMenu = findViewById(R.id.ll_right_menu);

        abContainer = findViewById(R.id.fl_alivc_title_ab);
        abCheckBox = findViewById(R.id.alivc_title_ab);
        btnA = findViewById(R.id.alivc_btn_A);
        btnB = findViewById(R.id.alivc_btn_B);
        mirrorCheckBox = findViewById(R.id.alivc_title_mirror);
        mirrorContainer = findViewById(R.id.fl_alivc_title_mirror);

        backstageCheckBox = findViewById(R.id.alivc_title_backstage);
        backstageContainer = findViewById(R.id.fl_alivc_title_backstage);
        // The cast, rotate and loop-play views come from the player widget library's R class, not
        // this module's.
        tvButton = findViewById(com.aliyun.vodplayerview.widget.R.id.alivc_title_tv);

        activityContent = findViewById(R.id.alivc_activity_content);

        rotateButton = findViewById(com.aliyun.vodplayerview.widget.R.id.rotate_title_tv);

        // Since forbidSpeedOrDrag is still false here, this line always shows the speed menu entry
        // at construction.
        titleMenuLayout.setVisibility(forbidSpeedOrDrag ? GONE : VISIBLE);

        loopCheckBox = findViewById(com.aliyun.vodplayerview.widget.R.id.alivc_continuous_playback);
        loopContainer = findViewById(com.aliyun.vodplayerview.widget.R.id.fl_alivc_continuous_playback);



        // Opening the speed picker hides the right menu; SpeedView's onHide callback, set in
        // setOnSpeedClickListener, brings it back if the bottom bar is visible.
        titleMenuLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                rightMenu.setVisibility(View.GONE);
                speedView.show(null);
            }
        });
        backToLiveText.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        danmakuButton.setOnClickListener(this);
        snapshotButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        qualityText.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        // selectedQuality is a base-class field and is usually still null at construction;
        // setSelectedQuality updates the label later.
        if (selectedQuality != null) {
            qualityText.setText(selectedQuality.title);
        }

        progressLayout = findViewById(R.id.gesture_progress);
        seekProgressLayout = findViewById(R.id.superplayer_video_progress_layout);

        // The A-B checkbox and its surrounding container both advance the A-B state with the
        // current play time cast to int.
        abCheckBox.setOnClickListener(v -> onAbCheckClick(v));
        abContainer.setOnClickListener(v -> onAbContainerClick(v));

        mirrorCheckBox.setOnClickListener(v -> onMirrorClick(v));
        mirrorContainer.setOnClickListener(v -> onMirrorContainerClick(v));
        // Uses the hasMirrorMode value as it stands during construction.
        if (hasMirrorMode) {
            mirrorContainer.setVisibility(VISIBLE);
        } else {
            mirrorContainer.setVisibility(GONE);
        }


        backstageCheckBox.setOnClickListener(v -> onBackstageClick(v));
        // Checking starts background control by registering the broadcast receiver and, when a
        // duration is known and the right menu is visible, posting the current title, position and
        // rate to AudioService. Unchecking unregisters the receiver and stops the service.
        backstageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ClickTracker.onCheckedChanged(buttonView,isChecked);
                if (isChecked) {
                    registerAudioReceiverPublic();
                    if (durationSeconds > 0 && rightMenu.getVisibility() == View.VISIBLE) {
                        AudioService.updateAudioWithCover(getContext(), titleText.getText().toString(), null, currentPosition, durationSeconds, playbackSpeed, seekEnabled, vodController.isPlaying());
                    }
                } else {
                    handleBackgroundAudio(true);
                }
            }
        });

        // A container tap saves and announces the checkbox's current state without toggling it.
        backstageContainer.setOnClickListener(v -> onBackstageToggle(v));
        //获取背景播放配置
        backstageCheckBox.setChecked(ConfigStore.get(getContext(), "video_play", "background_play"));


        //投屏按钮
        tvButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if(vodController.isPlaying()){
                    vodController.pause();
                }
                stopCast();
                showCastSearch();
                reconnectCast();
            }
        });

        vodSearchTimeoutTask = new Runnable() {
            @Override
            public void run() {
                // A finishing activity cannot show dialogs, so the task stops here.
                if (activity.isFinishing()) {
                    return;
                }
                // Only the last run, when retryCount has reached 0, closes the spinner. Trace with
                // no devices: runs at 10, 20 and 30 seconds drop the count 3→2→1→0, and the run at
                // 40 seconds dismisses the spinner, resets the count to 3 and shows the failure
                // dialog.
                if (null != vodSearchDialog && (vodSearchDialog.isShowing()) && retryCount <= 0) {
                    vodSearchDialog.dismiss();
                }
                if (deviceDisplays == null || deviceDisplays.size() == 0) {
                    if (retryCount > 0) {
                        retryCount--;
                        uiHandler.postDelayed(vodSearchTimeoutTask, 10000);
                        LSLogUtils.dAli("投屏失败  倒数第" + retryCount + "次重试");
                    } else {
                        retryCount = 3;
                        if (vodCastFailDialog != null) {
                            vodCastFailDialog.show();
                        }
                        LSLogUtils.dAli("投屏失败  AliyunVideoPlayerActivity,mDeviceDisplayLists == null || mDeviceDisplayLists.size()");
                    }
                } else {
                    //投屏查到设备，控制窗不可用时展开设备列表
                    if (vodDeviceSelectDialog != null && !vodDeviceSelectDialog.isShowing()
                            && (null == vodTvCtrlView || vodTvCtrlView.getVisibility() == GONE)) {
                        retryCount = 3;
                        vodDeviceSelectDialog.show();
                    }
                }
            }
        };


        //视频方向切换按钮
        rotateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The flag toggles on each press; there is no read of the current activity
                // orientation.
                isRotated = !isRotated;
                vodController.setFullScreen(isRotated);
            }
        });

        //获取循环播放配置
        loopCheckBox.setChecked(ConfigStore.get(getContext(), String.format("%s_%s", "video_play", CommonAppContext.instance.user.userId), "loop_play"));
        loopCheckBox.setOnClickListener(v -> onLoopPlayClick(v));

        //连续播放按钮
        loopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                vodController.setLoop(!vodController.isLoop());
                ResourceUtils2.setImage(loopButton, vodController.isLoop() ? R.drawable.multi_loop : R.drawable.multi_next);
            }
        });
        loopButton.setVisibility(showLoopButton ? VISIBLE : GONE);
    }

    /**
     * CompoundButton toggles its checked state before calling the click listener, so the value
     * saved here is the new state.
     */
    private void onLoopPlayClick(View view) {
        ClickTracker.onClick(view);
        ConfigStore.put(getContext(),  String.format("%s_%s", "video_play", CommonAppContext.instance.user.userId), "loop_play", loopCheckBox.isChecked());
    }

    /**
     * Saves the checkbox's current state and shows the matching on or off toast.
     */
    private void onBackstageToggle(View view) {
        ClickTracker.onClick(view);
        //保存背景播放配置
        ConfigStore.put(getContext(), "video_play", "background_play", backstageCheckBox.isChecked());
        ToastUtils.show(getContext(), backstageCheckBox.isChecked() ? ResourceUtils2.getString(R.string.description_audio_backstage_on) : ResourceUtils2.getString(R.string.description_audio_backstage_off));
    }

    /**
     * The checkbox itself has already toggled when this runs, so the saved and announced state is
     * the new one.
     */
    private void onBackstageClick(View view) {
        ClickTracker.onClick(view);
        //保存背景播放配置
        ConfigStore.put(getContext(), "video_play", "background_play", backstageCheckBox.isChecked());
        ToastUtils.show(getContext(), backstageCheckBox.isChecked() ? ResourceUtils2.getString(R.string.description_audio_backstage_on) : ResourceUtils2.getString(R.string.description_audio_backstage_off));
    }

    /**
     * Applies the checkbox's current state to the player without toggling it.
     */
    private void onMirrorContainerClick(View view) {
        ClickTracker.onClick(view);
        vodController.setMirror(mirrorCheckBox.isChecked());
    }

    /**
     * The checkbox has already toggled, so the player receives the new mirror state.
     */
    private void onMirrorClick(View view) {
        ClickTracker.onClick(view);
        vodController.setMirror(mirrorCheckBox.isChecked());
    }

    /**
     * Advances the A-B cycle using the player's current time as the candidate point.
     */
    private void onAbContainerClick(View view) {
        ClickTracker.onClick(view);
        setmABState((int)vodController.getCurrentTime());
    }

    private void onAbCheckClick(View view) {
        ClickTracker.onClick(view);
        setmABState((int)vodController.getCurrentTime());
    }

    /**
     * 关闭乐播控制窗
     */
    @Override
    public void onCloseRequested() {
        if (vodTvCtrlView != null) {
            vodController.seekTo(vodTvCtrlView.getmRealTime() / 1000L);
            vodTvCtrlView.setVisibility(GONE);
            LSLogUtils.dTag("投屏", "播放完成    closeTVContrlView()  ");
        }
    }

    /**
     * Restarts the cast only when isCastAvailable reports a selected device, pausing local
     * playback first so both outputs do not play at once.
     */
    public void restartCast() {
        if (isCastAvailable()) {
            if (vodController.isPlaying()){
                vodController.pause();
            }
            stopCast();
            showCastSearch();
            reconnectCast();
        }
    }

    @Override
    void hideControlsImpl() {
        rightMenu.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        bottomLayout2.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        qualityView.setVisibility(View.GONE);
        speedView.hide();
        if (playMode == 3) {
            backToLiveText.setVisibility(View.GONE);
        }
        rightMenu.setVisibility(View.GONE);
    }

    @Override
    void showControlsImpl() {
        if (controlsHidden) {
            topLayout.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
            rightMenu.setVisibility(View.GONE);
            speedView.hide();
        } else {
            if (!topHidden) {
                topLayout.setVisibility(View.VISIBLE);
            }
            bottomLayout2.setVisibility(View.VISIBLE);
            if (activity != null) {
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    rightMenu.setVisibility(View.GONE);
                } else {
                    if (!rightMenuHidden) {
                        rightMenu.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (!rightMenuHidden) {
                    rightMenu.setVisibility(View.VISIBLE);
                }
            }
            speedView.hide();
        }
    }

    /**
     * 结束移动时触发
     */
    @Override
    public void mViewMoveCompleteListner() {
        float playerColor = vodController.getDuration();
        if (abState == ABState.B) {
            if (btnB.getVisibility() == VISIBLE) {
                pointBPosition = (int) ((btnB.getPoint()[0] - 20) * playerColor / (seekBar.getWidth() - 40));
            }
            if (btnA.getVisibility() == VISIBLE) {
                pointAPosition = (int) ((btnA.getPoint()[0] - 20) * playerColor / (seekBar.getWidth() - 40));
            }
        }
    }

    /**
     * 播放暂停
     */
    public void togglePlayPause() {
        // Pausing shows the controls. From the paused state the code checks
        // vodController.isMirror(): if it is true it goes through replay(), otherwise it hides the
        // replay layout, resumes and shows the controls.
        if (vodController.isPlaying()) {
            vodController.pause();
            showControls();
        } else if (!vodController.isPlaying()) {
                if (vodController.isMirror()) {
                    replay();
                } else {
                    setBottomVisible(false);
                    vodController.resume();
                    showControls();
                }
        }
    }


    /**
     * 重播
     */
    private void replay() {
        // Hides the replay layout before asking the player to replay, so it does not stay on top
        // of the new playback.
        setBottomVisible(false);
        vodController.onReplay();
    }

    /**
     * 弹幕开关
     */
    private void toggleDanmaku() {
        // The new flag value goes straight to vodController.setSeekable.
        danmakuOn = !danmakuOn;
        vodController.setSeekable(danmakuOn);
    }

    /**
     * 屏幕锁
     */
    private void toggleLock() {
        // lockScreen is a base-class field. Locking hides the controls at once; unlocking only
        // swaps the icon and leaves the controls to reappear through the base show path.
        lockScreen = !lockScreen;
        if (lockScreen) {
            lockButton.setImageResource(R.drawable.ic_player_lock);
            hideControls();
        } else {
            lockButton.setImageResource(R.drawable.ic_player_unlock);
        }
    }

    /**
     * 显示更多
     */
    private void showMoreView() {
        // Only shows the panel; hideControlsImpl hides it again together with the other overlays.
        moreView.setVisibility(View.VISIBLE);
    }


    /**
     * 清晰度切换
     */
    private void showQualityView() {
        // With a null or empty quality list the picker does not open. On the first open the last
        // entry is preselected; for example, three qualities give index 2.
        if (videoQualities == null || videoQualities.size() == 0) {
            TXCLog.i(TAG, "showQualityView mVideoQualityList null");
            return;
        }
        qualityView.setVisibility(View.VISIBLE);
        if (!qualitySelected) {
            qualityView.setDefaultSelectedQuality(videoQualities.size() - 1);
            qualitySelected = true;
        }
        qualityView.setVideoQualityList(videoQualities);
    }


    /**
     * 设置清晰度
     *
     * @param quality 清晰度
     */
    public void setSelectedQuality(VideoQuality quality) {
        // Updates the stored quality, the label when it exists, and the picker's highlighted index
        // from quality.index.
        selectedQuality = quality;
        if(qualityText  != null) {
            qualityText.setText(quality.title);
        }
        qualityView.setDefaultSelectedQuality(selectedQuality.index);
    }

    /**
     * 清晰度选择回调
     *
     * @param quality 清晰度
     */
    @Override
    public void onQualitySelected(VideoQuality quality) {
        // Hands the switch to the player and closes the picker.
        vodController.switchQuality(quality);
        qualityView.setVisibility(View.GONE);
    }


    @Override
    public void onSpeedChanged(float speed) {
        vodController.setPlayRate(speed);
    }

    @Override
    public void onAbModeChanged(boolean isAB) {
        vodController.setMuted(isAB);

    }

    @Override
    public void onCastToggled(boolean enabled) {
        vodController.onCastToggled(enabled);
    }

    @Override
    public void onPlayerTap() {
        togglePlayPause();
    }

    private void onBackToLiveClick() {
        // The back-to-live label toggles mute through vodController.
        vodController.toggleMute();
    }

    @Override
    public void onClick(View v) {
        // Routes each registered view by id: back goes to onFloatAction(2), snapshot to
        // stopPlayback, and a tap on the replay layout hides it and resumes playback.
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.tv_title) {
            vodController.onFloatAction(2);
        } else if (id == R.id.iv_pause) {
            togglePlayPause();
        } else if (id == R.id.iv_danmuku) {
            toggleDanmaku();
        } else if (id == R.id.iv_snapshot) {
            vodController.stopPlayback();
        } else if (id == R.id.iv_more) {
            showMoreView();
        } else if (id == R.id.tv_quality) {
            showQualityView();
        } else if (id == R.id.iv_lock) {
            toggleLock();
        } else if (id == R.id.layout_replay) {
            setBottomVisible(false);
            if(vodController != null){
                vodController.resume();
            }
        } else if (id == R.id.tv_backToLive) {
            onBackToLiveClick();
        }
    }

    @Override
    public void setPlayMode(int playMode) {
        super.setPlayMode(playMode);
        switch (playMode) {
            case 1:
                backToLiveText.setVisibility(View.GONE);
                moreView.setMode(1);
                durationView.setVisibility(VISIBLE);
                break;
            case 2:
                backToLiveText.setVisibility(View.GONE);
                durationView.setVisibility(View.GONE);
                moreView.setMode(2);
                seekBar.setProgress(100);
                break;
            case 3:
                durationView.setVisibility(View.GONE);
                moreView.setMode(3);
                break;
        }
    }

    /**
     * 设置标题
     *
     * @param title 视频标题
     */
    @Override
    public void setTitle(String title) {
        // The base class stores the title in this.title, which is then read back for the label.
        super.setTitle(title);
        titleText.setText(this.title);
    }

    public void setBackVisible(boolean show) {
        // Records the choice in backHidden and shows or hides the back button to match.
        backHidden = !show;
        if (show) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * 重写进度更新
     *
     * @param currentTimeMilli
     * @param durationMilli
     */
    @Override
    public void updateProgress(long currentTimeMilli, long durationMilli) {

        super.updateProgress(currentTimeMilli, durationMilli);
        if (abState == ABState.B) {
            //播放到B点后跳回A点
            if (currentTimeMilli >= pointBPosition) {
                vodController.seekTo((long) (pointAPosition));
            }
        }

    }

    // A、B点位置
    private int     pointAPosition;
    private int     pointBPosition;
    // A、B点图标
    private Drawable pointADrawable;
    private Drawable pointBDrawable;

    /**
     * 启动A点
     */
    private void showPointA(int pointPosition) {
        if (null == pointADrawable) {
            pointADrawable = ResourceUtils2.getDrawable(R.drawable.ls_video_tool_point_a);
        }
        pointAPosition = pointPosition;
        btnA.setVisibility(VISIBLE);
        seekBar.getLocationOnScreen(locationOnScreen);
        btnA.setSeekBar((int) vodController.getDuration(), seekBar.getWidth(), seekBar.getHeight(), pointPosition, this, "A",this, 0);
        btnA.setImageBitmap(((BitmapDrawable) pointADrawable).getBitmap());
    }

    /**
     * 启动B点
     */
    private boolean trySetPointB(int pointBPosition) {

        float playerColor = vodController.getDuration();
        if (null == pointBDrawable) {
            pointBDrawable = ResourceUtils2.getDrawable(R.drawable.ls_video_tool_point_b);
        }
        float aWidth = btnA.getBitmap().getWidth() * playerColor / seekBar.getWidth();
        if (pointBPosition < (pointAPosition + aWidth)) {
            return false;
        }
        this.pointBPosition = pointBPosition;
        btnB.setVisibility(VISIBLE);
        btnB.setSeekBar((int) playerColor, seekBar.getWidth(), seekBar.getHeight(), pointBPosition, this, "B",this, 0);
        btnB.setImageBitmap(((BitmapDrawable) pointBDrawable).getBitmap());
        return true;
    }

    /**
     * The first call sets A with a fixed marker. The second sets B only if it is far enough from
     * A, and then makes the seek bar non-clickable and both markers draggable; a B that is too
     * close leaves the state at A. The third call hides both markers and returns to None.
     */
    public void setmABState(int pointPosition) {
        if (abState == ABState.None) {
            abState = ABState.A;
            abCheckBox.setChecked(true);
            showPointA(pointPosition);
            btnA.setMove(false);
        } else if (abState == ABState.A) {
            if(trySetPointB(pointPosition)) {
                abState = ABState.B;
                seekBar.setClickable(false);
                btnA.setMove(true);
                btnB.setMove(true);
            }
            abCheckBox.setChecked(true);
        } else {
            abState = ABState.None;
            abCheckBox.setChecked(false);
            btnA.setVisibility(View.GONE);
            btnB.setVisibility(View.GONE);
            btnA.setMove(false);
            btnB.setMove(false);
        }
    }


    /**
     * Maps the chosen SpeedView value to a rate, 1 for any unmatched value, and applies it to the
     * given TXVodPlayer rather than vodController. At 1x the icon shows; otherwise the text label
     * shows, for example "1.5x" or "2.0x" for Twice.
     */
    public void setOnSpeedClickListener(final TXVodPlayer mVodPlayer) {

        speedView.setOnSpeedClickListener(new SpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedView.SpeedValue value) {

                playbackSpeed = 1f;

                if (value == SpeedView.SpeedValue.Half) {

                    playbackSpeed = 0.5f;

                } else if (value == SpeedView.SpeedValue.HalfQuart) {

                    playbackSpeed = 0.75f;

                } else if (value == SpeedView.SpeedValue.Normal) {

                    playbackSpeed = 1f;

                } else if (value == SpeedView.SpeedValue.OneQuartern) {

                    playbackSpeed = 1.25f;

                } else if (value == SpeedView.SpeedValue.OneHalf) {

                    playbackSpeed = 1.5f;

                } else if (value == SpeedView.SpeedValue.Twice) {

                    playbackSpeed = 2f;

                }
                titleMenuImg.setVisibility(playbackSpeed == 1.0f ? View.VISIBLE : View.INVISIBLE);
                titleMenuText.setVisibility(playbackSpeed == 1.0f ? View.INVISIBLE : View.VISIBLE);
                titleMenuText.setText(playbackSpeed + "x");

                if (mVodPlayer != null) {

                    mVodPlayer.setRate(playbackSpeed);
                }

                speedView.hide();
                speedView.setSpeed(value);

                // Updates the background notification only when background play is on and the
                // right menu is visible, the same test used by the other AudioService calls.
                if (isBackgroundPlayEnabled() && rightMenu.getVisibility() == View.VISIBLE) {
                    AudioService.updateStatus(getContext(), currentPosition, playbackSpeed, vodController.isPlaying(), seekEnabled);
                }
            }

            @Override
            public void onHide() {
                if (rightMenu != null) {
                    if (bottomLayout2.getVisibility() == View.VISIBLE) {
                        rightMenu.setVisibility(View.VISIBLE);
                    }
                }
            }

        });

    }


    /**
     * 隐藏右边的菜单
     *
     * @param hidden 是否隐藏
     */
    public void setRightMenuHidden(boolean hidden) {
        // Remembers the choice for showControlsImpl; un-hiding takes effect at once only while the
        // bottom bar is visible.
        rightMenuHidden = hidden;
        if (hidden) {
            rightMenu.setVisibility(View.GONE);
        } else {
            if (bottomLayout2.getVisibility() == View.VISIBLE) {
                rightMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏全部控制栏，并关闭手势
     *
     * @param hidden 是否隐藏
     */
    public void setControlsHidden(boolean hidden) {
        // Gestures follow the controls: hiding turns gestures off, and showing turns them back on
        // and sets all three bars visible, whatever topHidden or rightMenuHidden say.
        if (hidden) {
            setGestureEnable(false);
        } else {
            setGestureEnable(true);
        }
        this.controlsHidden = hidden;
        if (hidden) {
            topLayout.setVisibility(View.GONE);
            rightMenu.setVisibility(View.GONE);
            bottomLayout2.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            rightMenu.setVisibility(View.VISIBLE);
            bottomLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置禁止倍速播放
     *
     * @param forbidSpeedOrDrag 是否禁止
     */
    public void setForbidSpeedOrDrag(boolean forbidSpeedOrDrag) {
        // Stores the flag and shows or hides the speed menu entry to match.
        this.forbidSpeedOrDrag = forbidSpeedOrDrag;
        if (titleMenuLayout != null) {
            titleMenuLayout.setVisibility(forbidSpeedOrDrag ? GONE : VISIBLE);
        }
    }

    //设置是否有循环模式按钮展示
    public void setShowLoopBtn(boolean showLoopButton) {
        // Stores the flag and updates the loop button at once.
        this.showLoopButton = showLoopButton;
        loopButton.setVisibility(showLoopButton ? VISIBLE : GONE);
    }

    public void setHasLoopPlay(boolean hasLoopPlay) {
        // This container's visibility also decides whether castToDevice records the selected
        // device and whether isCastAvailable returns true.
        loopContainer.setVisibility(hasLoopPlay ? VISIBLE : GONE);
    }

    public void setRotateButtonVisible(int visibility) {
        rotateButton.setVisibility(visibility);
    }

    public void setOnCompletionListener(CompletionListener completionListener) {
        // Called when a cast playback on the TV control view completes.
        this.completionListener = completionListener;
    }

    public void setMultiTheme(boolean multiTheme) {
        this.multiTheme = multiTheme;
    }

    public void setUserUsage(UserUsage userUsage) {
        this.userUsage = userUsage;
    }

    public void setBaseActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 注册后台播放控制广播接收器
     */
    private void registerAudioReceiver() {
        // The null check makes repeated calls register only once; the receiver listens for one
        // fixed action string on getContext().
        if (receiver == null) {
            receiver = new VideoPlayerReceiver();
            IntentFilter intentFilter = new IntentFilter("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO");
            getContext().registerReceiver(receiver, intentFilter);
        }
    }

    public void registerAudioReceiverPublic() {
        registerAudioReceiver();
    }

    /**
     * castToDevice reads the video URL and title from this model.
     */
    public void setSuperPlayerModel(SuperPlayerModel superPlayerModel) {
        this.superPlayerModel = superPlayerModel;
    }


    public void setTopLayoutClickListener(OnClickListener onclickListener) {
        topLayout.setOnClickListener(onclickListener);
    }

    public void setTopLayoutBackgroundColor(int color) {
        topLayout.setBackgroundColor(color);
    }

    public void resumePlayback() {
        // Moves progress to the end by setting currentTime to duration and sending it as both
        // position and length, posts a paused status when background play applies, and then stops
        // AudioService while leaving the receiver registered.
        currentTime = duration;
        updateProgress(duration, duration);
        if (isBackgroundPlayEnabled() && rightMenu.getVisibility() == View.VISIBLE) {
            AudioService.updateAudioStatus(getContext(), titleText.getText().toString(), currentPosition, durationSeconds, playbackSpeed, seekEnabled, false);
        }

        handleBackgroundAudio(false);
    }

    public void onSeekProgress(float seconds) {
        // The int cast applies to seconds before multiplying, so 12.7 seconds gives 12 and then
        // 12000.
        currentTime = (long) seconds;
        currentPosition = (int) seconds * 1000;
        if (isBackgroundPlayEnabled() && rightMenu.getVisibility() == View.VISIBLE) {
            AudioService.updateStatus(getContext(), currentPosition, playbackSpeed, vodController.isPlaying(), seekEnabled);
        }
    }

    /**
     * 播放状态变化时更新按钮图标和后台播放通知
     *
     * @param playing 是否正在播放
     */
    public void updatePlayingState(boolean playing) {
        // Starts or pauses the usage tracker, swaps the pause icon for the active theme, and posts
        // the playing or paused status when background play applies and a duration is known.
        // Playing also hides the replay layout.
        if (playing) {
            if (userUsage != null) {
                userUsage.start();
            }
            if (multiTheme) {
                ResourceUtils2.setImage(pauseButton, R.drawable.multi_pause);
            } else {
                pauseButton.setImageResource(R.drawable.progress_bar_icon_suspended);
            }
            if (isBackgroundPlayEnabled() && rightMenu.getVisibility() == View.VISIBLE && durationSeconds > 0) {
                AudioService.updateAudioStatus(getContext(), titleText.getText().toString(), currentPosition, durationSeconds, playbackSpeed, seekEnabled, true);
            }
            bottomLayout.setVisibility(View.GONE);
        } else {
            if (userUsage != null) {
                userUsage.pause();
            }
            if (multiTheme) {
                ResourceUtils2.setImage(pauseButton, R.drawable.multi_play);
            } else {
                pauseButton.setImageResource(R.drawable.progress_bar_icon_play);
            }
            // skipResume stops the paused status from being posted again after the user has
            // dismissed the notification.
            if (isBackgroundPlayEnabled() && rightMenu.getVisibility() == View.VISIBLE && durationSeconds > 0 && !skipResume) {
                AudioService.updateAudioStatus(getContext(), titleText.getText().toString(), currentPosition, durationSeconds, playbackSpeed, seekEnabled, false);
            }
        }
    }

    /**
     * Inner receiver that keeps a reference to the controller. It acts when the fixed action
     * string starts with the received action, an exact match included, and dispatches on the
     * "action" extra.
     */
    public class VideoPlayerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.quanevan.klxt.MY_DYNAMIC_BROADCAST_AUDIO".startsWith(intent.getAction())) {
                String action = intent.getStringExtra("action");

                if ("ACTION_PLAY_PAUSE".equals(action)) {
                    // 播放/暂停
                    skipResume = false;
                    TCVodControllerLarge.this.togglePlayPause();

                } else if ("SEEK_TO".equals(action)) {
                    // 跳转到指定位置
                    int progress = (int) intent.getLongExtra("Progress", 0) / 1000;
                    vodController.seekTo(progress);

                } else if ("DELETE_NOTIFICATION".equals(action)) {
                    // Marks the dismissal so the pause triggered next does not post a paused
                    // status through updatePlayingState.
                    skipResume = true;
                    if (vodController.isPlaying()) {
                        // 暂停
                        TCVodControllerLarge.this.togglePlayPause();
                    }
                }
            }
        }

    }

    /**
     * Background play is on exactly when its checkbox is checked; the other methods test this
     * before touching AudioService.
     */
    public boolean isBackgroundPlayEnabled() {
        return backstageCheckBox.isChecked();
    }


    public void setIshasVideoMirroMode(boolean hasMirrorMode) {
        this.hasMirrorMode = hasMirrorMode;
    }

    /**
     * Length and position passed to AudioService; onProgressUpdate stores them unchanged, while
     * onSeekProgress stores position × 1000.
     */
    protected int durationSeconds;
    protected int currentPosition;

    public void onProgressUpdate(long currentTime,long totalTime) {
        // Values are stored even with background play off. The notification is started only if the
        // service is not yet running, the length is positive and the right menu is visible.
        durationSeconds = (int) totalTime;
        currentPosition = (int) currentTime;
        if (isBackgroundPlayEnabled()) {
            if (totalTime > 0) {
                if (!AudioService.isRunning && rightMenu.getVisibility() == View.VISIBLE) {
                    AudioService.updateAudioWithCover(getContext(), titleText.getText().toString(), null, currentPosition, durationSeconds, playbackSpeed, seekEnabled, vodController.isPlaying());
                }
            }
        }
    }


    public void onHostPause() {
        // Stops background audio and its receiver, cancels any pending search timeout, and
        // releases the UPnP binding when the host pauses.
        handleBackgroundAudio(true);
        if (vodSearchTimeoutTask != null) {
            uiHandler.removeCallbacks(vodSearchTimeoutTask);
        }
        stopCast();
    }

    /**
     * 投屏时网络连接失败
     */
    public void onCastNetworkError() {
        // Replaces the device list with the failure dialog, logs the network state and shows a
        // retry toast; the activity must already be set.
        if (vodDeviceSelectDialog != null && vodDeviceSelectDialog.isShowing()) {
            vodDeviceSelectDialog.dismiss();
        }
        if (vodCastFailDialog != null && !vodCastFailDialog.isShowing()) {
            vodCastFailDialog.show();
        }
        LSLogUtils.dAli("投屏 网络连接失败断开服务 AliyunVideoPlayerActivity,1网络发生变动,is4GConnected:"
                + NetWatchdog.is4GConnected(activity) + ",hasNet:" + NetWatchdog.hasNet(activity));
        ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_dia_network_conn_fail_try_it_again));
    }

    private void handleBackgroundAudio(boolean stopAudio) {
        // true also unregisters the broadcast receiver; in both cases a running AudioService is
        // stopped.
        if (stopAudio) {
            unregisterAudioReceiver();
        }

        if (AudioService.isRunning) {
            AudioService.stopPlayback(getContext());
            AudioService.stopAudioService(getContext());
        }
    }

    /**
     * 取消注册播放控制广播接收器
     */
    private void unregisterAudioReceiver() {
        // The field becomes null afterwards in every case, so registerAudioReceiver can register
        // again later.
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
        receiver = null;
    }

    /**
     * 投屏
     */
    private void showCastSearch() {
        if (null == vodServiceConnectionCallback) {
            vodServiceConnectionCallback = new TvDeviceSearcher();
            vodServiceConnectionCallback.setCallback(new TvDeviceSearcher.DeviceListCallback() {
                @Override
                public void onDevicesChanged(List<DeviceDisplay> list) {
                    // Device updates are moved to the UI thread through the shared handler before
                    // any dialog is touched.
                    AppContext.flags.uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deviceDisplays = list;
                            if (list == null) {
                                LSLogUtils.dTag("DeviceDisplayList", "list null");
                            } else {
                                LSLogUtils.dTag("DeviceDisplayList", "list size = " + list.size());
                            }
                            if (vodSearchDialog != null) {
                                vodSearchDialog.dismiss();
                            }
                            if (vodCastFailDialog != null && vodCastFailDialog.isShowing()) {
                                vodCastFailDialog.dismiss();
                            }
                            if (isCastAvailable()) {
                                castToDevice(AppContext.flags.selectedDevice);
                            } else {
                                if (vodDeviceSelectDialog == null) {
                                    vodDeviceSelectDialog = new DeviceSelectDialog(activity);
                                    vodDeviceSelectDialog.setListener(new DeviceSelectDialog.DeviceSelectListener() {
                                        @Override
                                        public void onDeviceSelected(DeviceDisplay deviceDisplay) {
                                            castToDevice(deviceDisplay);
                                        }
                                    });
                                }
                                // The list opens when the TV control view is absent or hidden, or
                                // when it is visible but a retry or change request set
                                // searchActive.
                                if (!activity.isFinishing() && (vodTvCtrlView == null || vodTvCtrlView.getVisibility() == GONE || (vodTvCtrlView.getVisibility() == VISIBLE && searchActive))) {
                                    //控制窗不可用、之前刚玩完投屏还没结束 直接搜索
                                    retryCount = 3;
                                    if (vodDeviceSelectDialog != null) {
                                        vodDeviceSelectDialog.show();
                                    }
                                    searchActive = false;
                                }
                                if (vodDeviceSelectDialog != null) {
                                    vodDeviceSelectDialog.setDeviceList(deviceDisplays);
                                }
                            }
                            // Devices have arrived, so the pending timeout is cancelled.
                            uiHandler.removeCallbacks(vodSearchTimeoutTask);
                        }
                    });
                }
            });
        }
        if (vodSearchDialog == null) {
            //搜索设备中对话框
            vodSearchDialog = new Dialog(activity, R.style.common_dialog_style);
            vodSearchDialog.setContentView(R.layout.alivc_search_loading);
            vodSearchDialog.setCanceledOnTouchOutside(false);
        }
        if (null == vodCastFailDialog) {
            //投屏失败帮助窗
            vodCastFailDialog = new TvHelpDialog(activity);
            // Retry runs the full stop, search, bind cycle with searchActive set, and brings the
            // spinner back.
            vodCastFailDialog.setListener(new TvHelpDialog.TvHelpListener() {
                @Override
                public void onRetry() {
                    if (vodCastFailDialog != null && vodCastFailDialog.isShowing()) {
                        vodCastFailDialog.dismiss();
                    }
                    searchActive = true;
                    stopCast();
                    showCastSearch();
                    reconnectCast();
                    if (vodSearchDialog != null) {
                        vodSearchDialog.show();
                    }
                }

                @Override
                public void close() {
                    if (vodCastFailDialog != null) {
                        vodCastFailDialog.dismiss();
                    }
                }

                @Override
                public void onHelp() {
                    activity.startActivity(new Intent(activity, TVHelpActivity.class));
                }
            });
        }

        // Cancelling first keeps at most one timeout pending for this instance.
        uiHandler.removeCallbacks(vodSearchTimeoutTask);
        // With cached devices, a dialog that is not showing opens at once; otherwise the spinner
        // waits for the search to finish.
        if (deviceDisplays != null && deviceDisplays.size() > 0) {
            //已有设备数据时直接展开设备列表
            if (null != vodDeviceSelectDialog && !vodDeviceSelectDialog.isShowing()) {
                retryCount = 3;
                vodDeviceSelectDialog.show();
            } else {
                vodSearchDialog.show();
                uiHandler.postDelayed(vodSearchTimeoutTask, 10000); //如果还没查完毕
            }
        } else {
            vodSearchDialog.show();
            uiHandler.postDelayed(vodSearchTimeoutTask, 10000);
        }
    }

    /**
     * Latest list from the searcher; stopCast and a service disconnect clear it and set it to
     * null.
     */
    List<DeviceDisplay> deviceDisplays;   //查到的设备列表

    /**
     * 重新搜索投屏设备
     */
    @Override
    public void onChangeRequested() {
        if (AppContext.upnpService == null) {
            if (vodCastFailDialog != null && vodCastFailDialog.isShowing()) {
                vodCastFailDialog.dismiss();
            }
            searchActive = true;
            stopCast();
            showCastSearch();
            reconnectCast();
            if (vodSearchDialog != null) {
                vodSearchDialog.show();
            }
        } else {
            if (vodDeviceSelectDialog != null) {
                retryCount = 3;
                vodDeviceSelectDialog.show();
            }
        }
    }

    /**
     * 取消连接
     */
    private void stopCast() {
        // Acts only while bound. It unbinds through the application context that reconnectCast
        // used, clears the cached devices and drops both dialogs so the next search builds new
        // ones.
        if (AppContext.upnpService != null) {
            activity.getApplicationContext().unbindService(serviceConnection);
            AppContext.upnpService = null;
            LSLogUtils.dTag("投屏", "断开绑定的投屏服务");
            if (deviceDisplays != null ) {
                deviceDisplays.clear();
                deviceDisplays = null;
            }

            if (vodDeviceSelectDialog != null) {
                if (vodDeviceSelectDialog.isShowing()) {
                    vodDeviceSelectDialog.dismiss();
                }
                vodDeviceSelectDialog = null;
            }

            if (vodCastFailDialog != null) {
                if (vodCastFailDialog.isShowing()) {
                    vodCastFailDialog.dismiss();
                }
                vodCastFailDialog = null;
            }
        }
    }


    /**
     * Receives cast completion events from the TV control view.
     */
    private CompletionListener completionListener;

    /**
     * --------------------------------------投屏----------------------------------------
     */
    public boolean isCastAvailable() {
        // True only when the loop-play container is visible and a device has already been
        // selected.
        return loopContainer != null && loopContainer.getVisibility() == VISIBLE && AppContext.flags.selectedDevice != null;
    }


    public void castToDevice(DeviceDisplay dd) {
        // Records the device globally when the loop-play container is visible. It creates the TV
        // control view once at full size, or shows the existing one, closes the device list and
        // starts the cast. The player's duration is multiplied by 1000 for the TV view, for
        // example 90.5 becomes 90500.
        LSLogUtils.dAli("投屏 当前选择的了需要投屏的机器为 " + dd.getDeviceDes());
        if (loopContainer != null && loopContainer.getVisibility() == VISIBLE) {
            AppContext.flags.selectedDevice = dd;
        }

        if (vodTvCtrlView == null) {
            vodTvCtrlView = new TVControlView(activity, this);
            AutoRelativeLayout.LayoutParams autoParams1 = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activityContent.addView(vodTvCtrlView, autoParams1);
            vodTvCtrlView.setmUserUsage(userUsage);
        } else {
            vodTvCtrlView.setVisibility(VISIBLE);
        }

        if (vodDeviceSelectDialog != null) {
            vodDeviceSelectDialog.dismiss();
        }
        vodTvCtrlView.startCast(dd, superPlayerModel.videoURL, superPlayerModel.title, (int) (vodController.getDuration() * 1000));
        // On completion the host listener is told first, then the TV control view is hidden.
        vodTvCtrlView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // 视频播放完成
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                if (vodTvCtrlView != null && vodTvCtrlView.getVisibility() == VISIBLE) {
                    vodTvCtrlView.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 绑定dlna投屏服务
     */
    private void reconnectCast() {
        // Binds only while no service is stored. The binder arrives later in onServiceConnected,
        // which then starts the device search.
        if (AppContext.upnpService == null) {
            activity.getApplicationContext().bindService(new Intent(activity, AndroidUpnpServiceImpl.class), serviceConnection, Context.BIND_AUTO_CREATE);
            LSLogUtils.dTag("投屏", "开启绑定投屏服务");
        }
    }

}
