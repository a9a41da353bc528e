/*
 * A video player view built on RelativeLayout. It drives a TXVodPlayer and holds the video
 * surface, an optional watermark, a loading bar and one of three controllers (small window, large
 * full screen, float). play() binds the player to the surface and then either starts a given URL
 * through playWithURL or loads a PlayInfo whose callback picks a URL and a quality list. Player
 * events come back through onPlayEvent, which updates both controllers, the bitrate list and the
 * registered listeners. User actions in any controller reach one shared VodController instance,
 * which reads and writes the same playMode, playerType, playState, currentUrl and seek fields as
 * the view. release() sets the player and controllers to null, so it belongs at the end of the
 * view's use.
 */
package com.quanevan.tyty.common.customView.Media;

import utils.FileUtils;
import utils.ToastUtils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview.WaterMarkView;
import com.quanevan.common.app.AppContext;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.customView.Media.txplyer.TCVodControllerBase;
import com.quanevan.tyty.common.customView.Media.txplyer.TCVodControllerFloat;
import com.quanevan.tyty.common.customView.Media.txplyer.TCVodControllerLarge;
import com.quanevan.tyty.common.customView.Media.txplyer.TCVodControllerSmall;
import com.quanevan.tyty.common.model.user.UserUsage;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import u7.BackListener;
import u7.CompletionListener;
import u7.PlayStateListener;
import u7.PositionListener;
import u7.PreparedListener;

import superplayer.PlayerHolder;
import superplayer.StatReporter;
import superplayer.SuperPlayerModel;
import superplayer.VideoQuality;
import superplayer.VideoQualityFactory;
import superplayer.PlayInfo;
import superplayer.PlayInfoLoader;
import superplayer.ServiceCallback;

/**
 * Registers itself with the player through setVodListener(this), so onPlayEvent and onNetStatus
 * below receive the player's callbacks.
 */
public class SuperPlayerView extends RelativeLayout implements ITXVodPlayListener {
    private static final String TAG = "SuperVodPlayerView";

    // 播放模式
    private static final int MODE_WINDOW = 1;
    /**
     * playMode starts at this value, so initViews attaches the large controller first and adds no
     * small controller.
     */
    private static final int MODE_FULLSCREEN = 2;
    private static final int MODE_FLOAT = 3;

    // 播放类型
    private static final int PLAYTYPE_VOD = 1;
    /**
     * Only toggleMute passes this to the controllers. playerType itself is set to PLAYTYPE_VOD by
     * play() and to PLAYTYPE_LIVE_SHIFT by the non-VOD branch of seekTo.
     */
    private static final int PLAYTYPE_LIVE = 2;
    private static final int PLAYTYPE_LIVE_SHIFT = 3;

    // 播放状态
    private static final int PLAYSTATE_PLAY = 1;
    /**
     * playState starts at this value, and stopPlay2, pause() and the completion paths set it back
     * to it.
     */
    private static final int PLAYSTATE_PAUSE = 2;

    /**
     * 视图区域
     */
    private Context context;  // 上下文
    private ViewGroup rootView;  // 根视图
    private TXCloudVideoView cloudVideoView;  // 云视频播放视图
    private WaterMarkView waterMarkView;  // 水印视图
    private TCVodControllerLarge largeController;  // 大屏控制器
    private TCVodControllerSmall smallController;  // 小屏控制器
    private WindowManager windowManager;  // 窗口管理器
    private TCVodControllerFloat floatController;  // 悬浮控制器
    /**
     * Filled only by the runnable posted in initViews, and only when playMode is MODE_WINDOW at
     * that time. A switch back to window mode returns early while this is null.
     */
    private ViewGroup.LayoutParams windowParams;  // 窗口布局参数
    private WindowManager.LayoutParams floatParams;  // 悬浮布局参数
    /**
     * Built by reflection as a MATCH_PARENT instance of whatever LayoutParams class the parent
     * assigned. It stays null if that class has no (int, int) constructor.
     */
    private ViewGroup.LayoutParams fullScreenParams;  // 全屏布局参数
    private RelativeLayout.LayoutParams smallLayoutParams;  // 小视图布局参数
    private RelativeLayout.LayoutParams largeLayoutParams;  // 大视图布局参数
    private ProgressBar loadingBar;  // 加载进度条
    /**
     * 模式和状态
     */
    private int playMode = 2;  // 播放模式
    private boolean switching = false;  // 切换标志
    /**
     * Set true when a progress event reports progress beyond duration, and false on any other
     * progress event. Controllers read it through isMirror().
     */
    private boolean finished;  // 播放完成标志
    private boolean muteMode;  // 静音模式
    private int playState = 2;  // 播放状态
    private int playerType;  // 播放器类型
    /**
     * Updated on every startPlay in playWithURL and switchQuality, and included in each logged
     * player event.
     */
    private String currentUrl = "";  // 当前播放的URL
    private boolean autoPlay = true;  // 自动播放标志
    /**
     * Cleared on each playWithURL so the first prepare event of a stream selects the top bitrate
     * once. Later prepare events then keep whatever quality the user chose.
     */
    private boolean bitrateApplied;  // 比特率应用标志
    /**
     * Read only in the prepare branch of onPlayEvent to decide whether to build the bitrate list
     * from the player.
     */
    private boolean isHls;  // 是否是 HLS 格式（流媒体）
    /**
     * Assigned the same constant in every constructor and passed to checkAppOp when asking for the
     * float window below Android M.
     */
    private final int systemAlertWindowOp;  // 悬浮窗权限对应的 AppOps 操作码
    /**
     * 播放器实例
     */
    private TXVodPlayer vodPlayer;  // 云点播播放器实例
    private TXVodPlayConfig playConfig;  // 点播播放配置
    private SuperPlayerModel currentModel;  // 当前播放模型
    /**
     * 监听器
     */
    private PreparedListener preparedListener;  // 准备完成监听器
    private PositionListener positionListener;  // 位置监听器
    private CompletionListener completionListener;  // 完成监听器
    private BackListener backListener;  // 返回监听器
    /**
     * A single instance is handed to all three controllers in initViews. Its callbacks therefore
     * act on this view's player and fields whichever controller is on screen.
     */
    private TCVodControllerBase.VodController controllerListener = new TCVodControllerBase.VodController() {
        @Override // 切换清晰度
        public void switchQuality(VideoQuality videoQuality) {
            // The selected quality is shown in the large controller before the player type is
            // checked, so it changes even when nothing is replayed.
            largeController.setSelectedQuality(videoQuality);
            // 检查播放器类型是否为点播类型
            if (playerType == PLAYTYPE_VOD) {
                if (vodPlayer != null) {
                    // 无码率索引时，停止播放并用该清晰度的地址重新播放
                    if (videoQuality.index == -1) {
                        vodPlayer.stopPlay(true);
                        TXCLog.i(TAG, "onQualitySelect quality.url:" + videoQuality.url);
                        vodPlayer.startPlay(videoQuality.url);
                        currentUrl = videoQuality.url;
                    } else {
                        // 设置切换的码率
                        TXCLog.i(TAG, "setBitrateIndex quality.index:" + videoQuality.index);
                        vodPlayer.setBitrateIndex(videoQuality.index);
                    }
                }
            }
            // 记录切换分辨率的统计信息
            StatReporter.getInstance().reportEvent("change_resolution", "", 0, "", null);
        }

        @Override // 设置播放速度
        public void setPlayRate(float speedLevel) {
            if (vodPlayer != null) {
                vodPlayer.setRate(speedLevel);
            }
            // 报告用户改变了播放速度
            StatReporter.getInstance().reportEvent("change_speed", "", 0, "", null);
        }

        @Override // 处理镜像播放的启用和禁用
        public void setMuted(boolean isMirror) {
            if (vodPlayer != null) {
                vodPlayer.setMirror(isMirror);
            }
            if (isMirror)
                // 启用镜像播放需要报告统计信息
                StatReporter.getInstance().reportEvent("mirror", "", 0, "", null);
        }

        @Override // 切换硬件解码和软解码
        public void onCastToggled(boolean isHWDecode) {
            // 如果当前为点播播放，需要切换解码播放流程
            if (playerType == PLAYTYPE_VOD) {
                // 点播支持硬解的开关修改，需要重启播放
                seekPending = true;
                if (vodPlayer != null) {
                    vodPlayer.enableHardwareDecode(isHWDecode);
                    // The position is truncated to whole seconds (12.8 becomes 12) and kept with
                    // seekPending. When event 2003 arrives after the restart, onPlayEvent seeks
                    // back to it and clears the flag.
                    savedPosition = (int) vodPlayer.getCurrentPlaybackTime();
                    TXCLog.i(TAG, "save pos:" + savedPosition);
                    // stopPlay2 detaches the player listener and reports watch time. playWithURL
                    // then sets the listener again, so these two calls must stay in this order.
                    stopPlay2();
                    playWithURL(currentModel);
                }
            }
            // 统计解码方式的切换
            if (isHWDecode)
                // 切换到硬解码
                StatReporter.getInstance().reportEvent("hw_decode", "", 0, "", null);
            else
                // 切换到软件解码
                StatReporter.getInstance().reportEvent("soft_decode", "", 0, "", null);
        }

        @Override // 更新悬浮窗位置
        public void onFloatPositionChange(int xpos, int ypos) {
            // Stores the new coordinates in floatParams and pushes them to windowManager, which
            // moves the float controller window.
            floatParams.x = xpos;
            floatParams.y = ypos;
            windowManager.updateViewLayout(floatController, floatParams);
        }

        @Override // 处理返回点击
        public void onFloatAction(int playMode2) {
            if (backListener != null) {
                backListener.onClickBack();
            }
        }

        @Override // 处理视图模式的切换
        public void onPlayerAction(int mode) {
            // 检查是否需要切换：1、播放模式相同；2、正在切换中，不能切换
            if (playMode == mode) { return; }
            if (switching) { return; }

            // 隐藏所有控制器
            floatController.hideControls();
            smallController.hideControls();
            largeController.hideControls();

            if (mode == MODE_FULLSCREEN) {
                TXCLog.i(TAG, "requestPlayMode FullScreen");
                // If the posted runnable has not built fullScreenParams, the request ends here
                // with the controls already hidden and playMode unchanged.
                if (fullScreenParams == null) {
                    return;
                }
                // Only the small controller is detached in this branch.
                // changeOrientation(MODE_WINDOW) passes 1, which changeOrientation maps to
                // landscape.
                removeView(smallController);
                setLayoutParams(fullScreenParams);
                changeOrientation(MODE_WINDOW);
            } else if (mode == MODE_WINDOW) {
                TXCLog.i(TAG, "requestPlayMode Window");
                // Leaving float mode starts an activity with a fixed intent action, pauses,
                // removes the float window and points the player back at cloudVideoView before
                // resuming.
                if (playMode == MODE_FLOAT) {
                    Intent intent = new Intent();
                    intent.setAction("cn.kuwo.player.action.SHORTCUT");
                    context.startActivity(intent);
                    pause();
                    if (windowParams == null) {
                        return;
                    }
                    windowManager.removeView(floatController);
                    if (playerType == PLAYTYPE_VOD) {
                        vodPlayer.setPlayerView(cloudVideoView);
                    }
                    resume();
                } else if (playMode == MODE_FULLSCREEN) {
                    if (windowParams == null) {
                        return;
                    }

                    // Swaps the large controller for the small one, restores the saved window
                    // params and passes MODE_FULLSCREEN (2), which changeOrientation maps to
                    // portrait.
                    removeView(largeController);
                    addView(smallController, smallLayoutParams);
                    setLayoutParams(windowParams);
                    changeOrientation(MODE_FULLSCREEN);
                }
            } else if (mode == MODE_FLOAT) {
                TXCLog.i(TAG, "requestPlayMode Float :" + Build.MANUFACTURER);
                // Float mode is allowed only when the global PlayerHolder flag is on.
                if (!PlayerHolder.getInstance().floatEnabled) {
                    return;
                }
                // On Android M and later a missing overlay permission opens the overlay settings
                // page for this package, and the request returns without switching.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(context)) {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                        return;
                    }
                } else {
                    // android6.0以下通过 AppOps 检查悬浮窗权限，没有权限时需要手动开启
                    int overlayPermission = systemAlertWindowOp;
                    // Below Android M the permission is read through checkAppOp. A denied result
                    // shows a toast and keeps the current mode.
                    if (!checkAppOp(context, overlayPermission)) {
                        ToastUtils.makeText(context, "进入设置页面失败,请手动开启悬浮窗权限", 0).show();
                        return;
                    }
                }

                pause();
                // 初始化悬浮窗的布局参数
                windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                floatParams = new WindowManager.LayoutParams();
                floatParams.type = WindowManager.LayoutParams.TYPE_PHONE;  // 系统提示型窗口，一般都在应用程序之上
                floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;  // 失去焦点和非模态
                floatParams.format = PixelFormat.TRANSLUCENT;
                floatParams.gravity = Gravity.LEFT | Gravity.TOP;  // 调整悬浮窗显示的停靠位置
                // 此处总是抛出 NullPointerException
                throw null;
            }

            // Reached only when no branch returned early, so a refused or incomplete switch keeps
            // the old mode.
            playMode = mode;
        }

        @Override // 切换画面旋转
        public void setFullScreen(boolean mirror) {
            // true rotates rendering by 270 degrees and false resets it to 0.
            if (vodPlayer != null) vodPlayer.setRenderRotation(mirror ? 270 : 0);
        }

        @Override // 返回当前是否设置为循环播放
        public boolean isLoop() {
            if (vodPlayer != null)
                return vodPlayer.isLoop();  // 获取当前播放器的循环播放状态
            return false;
        }

        @Override // 检查播放器的播放状态
        public boolean isPlaying() {
            // A VOD player is asked directly; other types rely on the playState field kept by
            // pause and resume.
            if (playerType == PLAYTYPE_VOD)
                return vodPlayer.isPlaying();  // 如果播放器类型为点播，返回当前播放状态
            else
                return (playState == PLAYSTATE_PLAY);  // 如果播放状态为播放，则返回true
        }

        @Override // 检查播放是否已完成
        public boolean isMirror() {
            // Reports the finished flag set by the progress branch of onPlayEvent.
            return finished;
        }

        @Override
        public void setSeekable(boolean canFastRewind) {
        }

        @Override // 切换到直播类型
        public void toggleMute() {
            // Only the controllers' display mode changes; playerType and the player are left as
            // they are.
            smallController.setPlayMode(PLAYTYPE_LIVE);
            largeController.setPlayMode(PLAYTYPE_LIVE);
        }

        @Override // 设置播放位置
        public void seekTo(float targetPos) {
            // A VOD seek resumes the player if it was paused. Any other type performs no seek and
            // instead switches to live time-shift mode and reports it.
            if (playerType == PLAYTYPE_VOD) {
                if (vodPlayer != null) {
                    vodPlayer.seek(targetPos);  // 跳到指定位置
                    if (!vodPlayer.isPlaying()) {
                        resume();  // 如果播放器未在播放中，则恢复播放
                    }

                    // 打印当前播放位置
                    Log.d("PlayerFlow", "player seekTo: " + vodPlayer.getCurrentPlaybackTime());
                }
            } else {
                playerType = PLAYTYPE_LIVE_SHIFT;
                smallController.setPlayMode(PLAYTYPE_LIVE_SHIFT);  // 设置小屏为直播时移类型
                largeController.setPlayMode(PLAYTYPE_LIVE_SHIFT);  // 设置大屏为直播时移类型
                // 报告观看直播时移的统计信息
                StatReporter.getInstance().reportEvent("timeshift", "", 0, "", null);
            }

            // Runs for both player types, so the large controller's progress moves even when no
            // seek was made.
            largeController.onSeekProgress(targetPos);
        }

        @Override
        public void onReplay() {
            // The new model copies only the URL, so title and appId are not carried into play()
            // and the controllers get the new model's title.
            if (!TextUtils.isEmpty(currentModel.videoURL)) {
                SuperPlayerModel playerModel = new SuperPlayerModel();
                playerModel.videoURL = currentModel.videoURL;
                play(playerModel);  // 重播当前视频
            }
        }

        @Override // 返回当前播放时间
        public float getCurrentTime() {
            // There is no null check here, so this must not be called after release() has cleared
            // vodPlayer.
            return vodPlayer.getCurrentPlaybackTime();  // 获取当前播放器的播放时间
        }

        @Override
        public void stopPlayback() {
        }

        @Override // 返回视频时长
        public float getDuration() {
            return vodPlayer.getDuration();
        }

        @Override // 暂停播放
        public void pause() {
            // The player is paused only for VOD, but playState and both controllers' buttons are
            // updated for every type.
            if (playerType == PLAYTYPE_VOD) {
                if (vodPlayer != null) {
                    vodPlayer.pause();
                }
            }

            playState = PLAYSTATE_PAUSE;
            TXCLog.e("PlayerDebug", "pause mCurrentPlayState:" + playState);

            smallController.setPlayingState(false);
            largeController.updatePlayingState(false);
        }

        @Override
        public void resume() {
            if (playerType == PLAYTYPE_VOD) {
                if (vodPlayer != null) {
                    vodPlayer.resume();
                }
            }

            playState = PLAYSTATE_PLAY;

            smallController.setPlayingState(true);
            largeController.updatePlayingState(true);
        }

        @Override
        public void setLoop(boolean loop) {
            if (vodPlayer != null) {
                vodPlayer.setLoop(loop);
            }
        }

        @Override
        public void setMirror(boolean isMirror) {
            if (vodPlayer != null) {
                vodPlayer.setMirror(isMirror);
            }
        }
    };

    private boolean seekPending;
    private int savedPosition;
    private long startTime = -1;

    /**
     * Every constructor runs initViews before initPlayer, because initPlayer hands the new player
     * to largeController, which initViews looks up.
     */
    public SuperPlayerView(Context context) {
        super(context);
        systemAlertWindowOp = 24;
        initViews(context);
        initPlayer(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemAlertWindowOp = 24;
        initViews(context);
        initPlayer(context);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        systemAlertWindowOp = 24;
        initViews(context);
        initPlayer(context);
    }

    /**
     * This and the forwarding setters below check largeController for null, because release() sets
     * it to null.
     */
    public void setActivity(BaseActivity activity) {
        if (largeController != null) {
            largeController.setBaseActivity(activity);
        }
    }

    public void setTopLayoutBackgroundColor(int color) {
        if (largeController != null) {
            largeController.setTopLayoutBackgroundColor(color);
        }
    }

    public void setHasLoopPlay(boolean hasLoopPlay) {
        if (largeController != null) {
            largeController.setHasLoopPlay(hasLoopPlay);
        }
    }

    public void setIshasVideoMirroMode(boolean ishasVideoMirroMode) {
        if (largeController != null) {
            largeController.setIshasVideoMirroMode(ishasVideoMirroMode);
        }
    }

    public void setForbidSpeedOrDrag(boolean forbidSpeedOrDrag) {
        if (largeController != null) {
            largeController.setForbidSpeedOrDrag(forbidSpeedOrDrag);
        }
    }

    public void setLockScreen(boolean lockScreen) {
        if (largeController != null) {
            largeController.setLockScreen(lockScreen);
        }
    }

    public void setRotateButtonVisible(int visible) {
        if (largeController != null) {
            largeController.setRotateButtonVisible(visible);
        }
    }

    public void setReturnClick(boolean returnClick) {
        if (largeController != null) {
            largeController.setReturnClick(returnClick);
        }
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        if (largeController != null) {
            largeController.setProgressDrawable(progressDrawable);
        }

        if (smallController != null) {
            smallController.setProgressDrawable(progressDrawable);
        }
    }

    public void setTopLayoutClickListener(OnClickListener onClickListener) {
        if (largeController != null) {
            largeController.setTopLayoutClickListener(onClickListener);
        }
    }

    public void setShowLoopBtn(boolean showLoopBtn) {
        if (largeController != null) {
            largeController.setShowLoopBtn(showLoopBtn);
        }
    }

    public void setMultiTheme(boolean isMultiTheme) {
        if (largeController != null) {
            largeController.setMultiTheme(isMultiTheme);
        }
    }

    public void setGestureEnable(boolean gestureEnable) {
        if (largeController != null) {
            largeController.setGestureEnable(gestureEnable);
        }
    }

    public void setSeekBarEnable(boolean seekBarEnable) {
        // Unlike the setters above, this touches all three controllers without null checks, so it
        // needs them to still exist.
        smallController.setSeek(seekBarEnable);
        largeController.setSeek(seekBarEnable);
        floatController.setSeek(seekBarEnable);
    }

    public void setUserUsage(UserUsage userUsage) {
        if (largeController != null) {
            largeController.setUserUsage(userUsage);

        }
    }

    public void setMuteMode(boolean mute) {
        muteMode = mute;
        // The flag is applied to the player at once, so it takes effect on the current stream.
        vodPlayer.setMute(mute);
    }

    public void setOnClickVideoStateListener(TCVodControllerBase.OnClickVideoStateListener listener) {
        largeController.setOnClickVideoStateListener(listener);
        smallController.setOnClickVideoStateListener(listener);
    }

    /**
     * Calls the hidden AppOpsManager.checkOp(op, uid, package) through reflection. Outside a
     * binder call, Binder.getCallingUid() returns this process's own uid. Any reflection or
     * invocation exception is logged and leaves permission true, so only a mode other than
     * MODE_ALLOWED returns false.
     */
    private boolean checkAppOp(Context context, int op) {
        boolean permission = true;
        AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<?> clz = AppOpsManager.class;
            Method method = clz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
            int mode = (int) method.invoke(aom, op, Binder.getCallingUid(), context.getPackageName());
            if (mode != AppOpsManager.MODE_ALLOWED) {
                permission = false;
            }
        } catch (Exception e) {
            Log.e("SuperVodPlayerView", Log.getStackTraceString(e));
        }
        return permission;
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflated without a parent so that the children can be taken out of the layout and placed
        // directly in this view.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.super_vod_player_view, null);
        cloudVideoView = (TXCloudVideoView) rootView.findViewById(R.id.cloud_video_view);
        waterMarkView = (WaterMarkView) rootView.findViewById(R.id.water_mark_view);
        largeController = (TCVodControllerLarge) rootView.findViewById(R.id.controller_large);
        smallController = (TCVodControllerSmall) rootView.findViewById(R.id.controller_small);
        floatController = (TCVodControllerFloat) rootView.findViewById(R.id.controller_float);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
        setKeepScreenOn(true);

        smallLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  // 新建一个RelativeLayout的布局器，宽高为布局全屏
        largeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  // 新建一个RelativeLayout的布局器，宽高为布局全屏

        largeController.setVodController(controllerListener);
        smallController.setVodController(controllerListener);
        floatController.setVodController(controllerListener);

        removeAllViews();
        // Each child is detached from rootView first because Android lets a view have only one
        // parent, and addView would throw otherwise.
        rootView.removeView(cloudVideoView);
        rootView.removeView(waterMarkView);
        rootView.removeView(smallController);
        rootView.removeView(largeController);
        rootView.removeView(floatController);
        rootView.removeView(loadingBar);
        // The order of addView sets the stacking: video at the bottom, then watermark, then
        // controller, with the loading bar on top.
        addView(cloudVideoView);
        // 显示水印
        if (AppContext.global.userInfo.hasUserWaterMark) {
            addView(waterMarkView);
        } else {
            waterMarkView.release();
        }
        // Only the controller for the current mode is attached. The float controller is never
        // added as a child here.
        if (playMode == MODE_FULLSCREEN) {
            addView(largeController);
            largeController.hideControls();
        } else if (playMode == MODE_WINDOW) {
            addView(smallController);
            smallController.hideControls();
        }
        addView(loadingBar);

        // Deferred with post so that getLayoutParams() is read after the view has been given to a
        // parent. With the initial playMode of 2 the window branch is skipped, leaving
        // windowParams null.
        post(new Runnable() {
            @Override
            public void run() {
                if (playMode == MODE_WINDOW) {
                    // 非全屏状态，记录窗口模式下原始父布局特征
                    windowParams = getLayoutParams();
                }

                // 全屏
                try {
                    // Uses the parent's own LayoutParams subclass so that setLayoutParams later
                    // matches what that parent expects. A failure is printed and leaves
                    // fullScreenParams null.
                    Class lp = getLayoutParams().getClass();
                    Constructor constructor = lp.getDeclaredConstructor(int.class, int.class);
                    fullScreenParams = (ViewGroup.LayoutParams) constructor.newInstance(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initPlayer(Context context) {
        // player 对象
        vodPlayer = new TXVodPlayer(context);

        // 读取全局的配置
        PlayerHolder playerHolder = PlayerHolder.getInstance();

        // 播放缓存配置
        playConfig = new TXVodPlayConfig();
        // The cache goes to the app's external files directory, and the item limit comes from the
        // global PlayerHolder settings.
        playConfig.setCacheFolderPath(getCacheFolderPath());
        playConfig.setMaxCacheItems(playerHolder.maxCacheItems);
        vodPlayer.setConfig(playConfig);

        vodPlayer.setRenderMode(playerHolder.renderMode);
        vodPlayer.setVodListener(this);
        vodPlayer.enableHardwareDecode(playerHolder.hwDecodeEnabled);

        // The large controller receives the player itself so its speed control can act on it
        // directly.
        largeController.setOnSpeedClickListener(vodPlayer);
    }

    /**
     * The result arrives through the loader callback. The main URL is tried first, then the
     * default entry of the URL map, then the source URL. onError does nothing, so a failed load
     * starts no playback.
     */
    private void fetchPlayInfo(final SuperPlayerModel playerModel) {

        PlayInfoLoader playInfoLoader = new PlayInfoLoader();
        playInfoLoader.setCallback(new PlayInfoLoader.Callback() {
            @Override
            public void onSuccess(PlayInfo playInfo) {
                // The replacement model carries only the chosen URL, so it becomes currentModel
                // without the original title or appId.
                SuperPlayerModel playerModel1 = new SuperPlayerModel();
                // 1. 优先播放主地址
                ServiceCallback mainUrl = playInfo.getMainUrl();
                if (mainUrl != null) {
                    playerModel1.videoURL = mainUrl.getUrl();
                    playWithURL(playerModel1);
                    // Set after playWithURL, so a main URL always counts as HLS and gets the
                    // bitrate list on prepare, whatever its suffix.
                    isHls = true;
                    return;
                }

                // 2. 播放多清晰度地址
                HashMap<String, ServiceCallback> urlMap = playInfo.getUrlMap();
                if (urlMap != null && urlMap.size() != 0) {
                    ServiceCallback defaultUrl = urlMap.get(playInfo.getDefaultKey());
                    playerModel1.videoURL = defaultUrl.getUrl();
                    playWithURL(playerModel1);

                    // 动态设置当前画质
                    VideoQuality videoQuality = VideoQualityFactory.createFromPlayUrl(defaultUrl);
                    largeController.setSelectedQuality(videoQuality);

                    // 动态设置分辨率列表
                    ArrayList<VideoQuality> videoQualityList = VideoQualityFactory.createListFromMap(urlMap);
                    largeController.setVideoQualityList(videoQualityList);

                    // This overrides the suffix check in playWithURL. A default map URL ending in
                    // .m3u8 still gets no player bitrate list, because the quality list comes from
                    // the map instead.
                    isHls = false;
                    return;
                }

                // 3. 播放原始地址
                ServiceCallback sourceUrl = playInfo.getSourceUrl();
                if (sourceUrl != null) {
                    playerModel1.videoURL = sourceUrl.getUrl();
                    playWithURL(playerModel1);
                    String defaultKey = playInfo.getDefaultKey();
                    // Without a default key the source URL still plays, but no quality is selected
                    // or listed.
                    if (defaultKey == null) {
                        return;
                    }
                    VideoQuality videoQuality = VideoQualityFactory.createFromSourceUrl(sourceUrl, defaultKey);
                    // 动态设置当前画质
                    largeController.setSelectedQuality(videoQuality);

                    // 动态设置分辨率列表
                    ArrayList<VideoQuality> videoQualities = new ArrayList<>();
                    videoQualities.add(videoQuality);
                    largeController.setVideoQualityList(videoQualities);
                    isHls = false;
                }
            }

            @Override
            public void onError(int errId) {

            }
        });
        playInfoLoader.load(playerModel);
    }

    /**
     * 通过 URL 播放
     *
     * @param playerModel
     */
    private void playWithURL(SuperPlayerModel playerModel) {
        // Stores the model as current, marks .m3u8 URLs as HLS, clears bitrateApplied and
        // reinstalls this listener before startPlay. A startPlay result of 0 sets playState to
        // playing; any other result leaves playState as it was.
        currentModel = playerModel;
        TXCLog.i(TAG, "playWithURL videoURL:" + currentModel.videoURL);
        String playUrl = getPlayUrl(playerModel);
        // This check only ever sets the flag. It is left unchanged for URLs without the suffix.
        if (playUrl.endsWith(".m3u8")) {
            isHls = true;
        }
        if (vodPlayer != null) {
            bitrateApplied = false;
            vodPlayer.setAutoPlay(autoPlay);
            vodPlayer.setVodListener(this);
            int result = vodPlayer.startPlay(playUrl);
            currentUrl = playUrl;
            if (result == 0) {
                playState = PLAYSTATE_PLAY;
                TXCLog.e(TAG, "playWithURL mCurrentPlayState:" + playState);
            }
        }
    }

    private String getPlayUrl(SuperPlayerModel superPlayerModel) {
        // Returns the model's URL unchanged; no transformation or lookup is applied.
        return superPlayerModel.videoURL;
    }

    private void changeOrientation(int orientation) {
        // 1 requests landscape and 2 requests portrait; any other value does nothing. The context
        // must be an Activity for the cast to succeed.
        if (orientation == 1) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 2) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private String getCacheFolderPath() {
        // An empty .nomedia file in the cache folder follows the Android convention that keeps the
        // media scanner from indexing the cached video files.
        String path = context.getExternalFilesDir(null).getAbsolutePath() + "/txcache";
        // 缓存目录中放置 .nomedia 文件
        if (!FileUtils.fileExists(path, ".nomedia")) {
            FileUtils.writeBytes(path + "/.nomedia", new byte[0]);
        }
        return path;
    }

    /**
     * 准备播放
     */
    public void play(SuperPlayerModel playerModel) {

        // reportWatchTime measures from this timestamp when playback is later stopped.
        startTime = System.currentTimeMillis();
        // 必须要传递view到vodPlayer
        vodPlayer.setPlayerView(cloudVideoView);

        // A non-empty URL plays at once. An empty one goes through the PlayInfo loader, whose
        // callback later calls playWithURL.
        if (!TextUtils.isEmpty(playerModel.videoURL)) {
            playWithURL(playerModel);
        } else {
            fetchPlayInfo(playerModel);
        }

        // playerType becomes VOD after playback has been started, so the VOD-only branches of the
        // controller callbacks apply from here on.
        playerType = PLAYTYPE_VOD;
        smallController.setPlayMode(PLAYTYPE_VOD);
        largeController.setPlayMode(PLAYTYPE_VOD);
        smallController.setTitle(playerModel.title);
        largeController.setTitle(playerModel.title);
        // Both progress bars are reset to 0 of 0 until the first progress event arrives.
        smallController.updateProgress(0, 0);
        largeController.updateProgress(0, 0);

        largeController.setSuperPlayerModel(playerModel);
    }

    /**
     * This and the next three methods pass a fixed boolean to one large-controller setter; what
     * each flag shows or hides is decided inside that controller.
     */
    public void showLockButton() {
        if (largeController != null) {
            largeController.setRightMenuHidden(true);
        }
    }

    public void showTopBar() {
        if (largeController != null) {
            largeController.setControlsHidden(true);
        }
    }

    public void showBottomBar() {
        if (largeController != null) {
            largeController.setBackVisible(true);
        }
    }

    public void unlockControls() {
        if (largeController != null) {
            largeController.setBackVisible(false);
        }
    }

    /**
     * Uses the same rule as the controller callback: the player's own state for VOD, and playState
     * otherwise.
     */
    public boolean isPlaying() {
        if (playerType == PLAYTYPE_VOD) {
            return vodPlayer.isPlaying();
        }
        return playState == PLAYSTATE_PLAY;
    }

    /**
     * 播放视频
     */
    public void playWithInfo(String videoURL, String title, String appId) {
        // Builds a fresh model, so fields not passed here stay at their defaults.
        SuperPlayerModel sr = new SuperPlayerModel();
        sr.videoURL = videoURL;
        sr.title = title;
        sr.appId = appId;
        play(sr);
    }

    /**
     * 播放视频
     */
    public void playWithTitle(String videoURL, String title) {
        playWithInfo(videoURL, title, null);
    }

    public void exitPlayer() {
        if (largeController != null) {
            // The large controller is told the host paused before stopPlay2 stops the player and
            // reports watch time.
            largeController.onHostPause();
        }
        stopPlay2();
    }

    /**
     * Stops the player, releases the watermark and sets the listeners, config, views and player to
     * null. Any exception is printed and swallowed, so later calls that dereference these fields
     * without checks must not follow.
     */
    public void release() {
        try {
            vodPlayer.stopPlay(true);
            if (waterMarkView != null) waterMarkView.release();
            preparedListener = null;
            positionListener = null;
            completionListener = null;
            backListener = null;
            playConfig = null;
            cloudVideoView = null;
            largeController = null;
            smallController = null;
            floatController = null;
            waterMarkView = null;
            vodPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * backListener and the copy of the completion listener already handed to the large controller
     * are not cleared.
     */
    public void clearListeners() {
        preparedListener = null;
        positionListener = null;
        completionListener = null;
    }

    public void resumePlayback() {
        if (playerType == PLAYTYPE_VOD) {
            if (vodPlayer != null) {
                vodPlayer.resume();
            }
        }

        // For VOD this repeats the player resume done just above, and it also sets playState to
        // playing and updates both controllers.
        controllerListener.resume();
        Log.i("PlayerFlow", "onResume: 继续播放");
    }

    public void pausePlayback() {
        if (playerType == PLAYTYPE_VOD) {
            if (vodPlayer != null) {
                vodPlayer.pause();
            }
        }

        controllerListener.pause();
        Log.i("PlayerFlow", "pause: 播放暂停");
    }

    public void onResume() {
        resumePlayback();
        // resumePlayback already calls controllerListener.resume(), so this second call repeats
        // the same state and button update.
        controllerListener.resume();
    }

    /**
     * 停止播放
     */
    public void stopPlay2() {
        if (vodPlayer != null) {
            // The listener is detached before stopping, so no events reach onPlayEvent after this
            // point until playWithURL sets it again.
            vodPlayer.setVodListener(null);
            vodPlayer.stopPlay(false);
        }
        playState = PLAYSTATE_PAUSE;
        TXCLog.e(TAG, "stopPlay mCurrentPlayState:" + playState);

        // 上报观看时长
        reportWatchTime();
        Log.i("PlayerFlow", "stopPlay: 播放停止");
    }

    public float getCurrentPlaybackTime() {
        if (vodPlayer != null) {
            return vodPlayer.getCurrentPlaybackTime();
        }

        return 0;
    }

    public int getCurrentProgress() {
        if (vodPlayer != null) {
            // Returns whole percent, clamped at 100: 30 s of 120 s gives 25. A duration of 0 gives
            // Infinity for a positive time (clamped to 100) or NaN for 0, which the int cast turns
            // into 0.
            float totalDuration = vodPlayer.getDuration();
            float playTime = vodPlayer.getCurrentPlaybackTime();
            float ret = (playTime / totalDuration) * 100;
            if (ret > 100f) {
                ret = 100;
            }
            return (int) ret;
        }
        return 0;
    }

    public void seekByPercent(int offset) {
        if (vodPlayer == null) return;
        // Converts a percentage into a time: with a duration of 200 and an offset of 30, the seek
        // goes to 60.
        float duration = vodPlayer.getDuration();
        vodPlayer.seek(duration * offset / 100);
    }

    public void seekTo(int offset) {
        if (vodPlayer != null) {
            // Unlike the controller's seekTo, this does not resume a paused player. The offset
            // uses the same units as getCurrentPlaybackTime.
            vodPlayer.seek(offset);
            largeController.onSeekProgress(offset);
            Log.d("PlayerFlow", "player seekTo: " + vodPlayer.getCurrentPlaybackTime());
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnBackListener(BackListener onBackListener) {
        this.backListener = onBackListener;
    }

    public void setOnCompletionListener(CompletionListener completionListener) {
        // Kept here for both completion paths in onPlayEvent, and also handed to the large
        // controller.
        this.completionListener = completionListener;
        if (largeController != null) {
            largeController.setOnCompletionListener(completionListener);
        }
    }

    public void setOnPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnVideoPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public void setPlayStateListener(PlayStateListener playStateListener) {
    }

    public void setPlayerViewCallback(PlayerViewCallback callback) {
    }

    public ImageView getLargeFullScreenBtn() {
        return largeController != null ? largeController.fullscreenButton : null;
    }

    public TCVodControllerLarge getVodControllerLarge() {
        return largeController;
    }

    public TCVodControllerSmall getmVodControllerSmall() {
        return smallController;
    }

    public TCVodControllerFloat getmVodControllerFloat() {
        return floatController;
    }

    /**
     * 当前的播放状态
     */
    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    public SuperPlayerModel getmCurrentSuperPlayerModel() {
        return currentModel;
    }

    public TCVodControllerBase.VodController getVodController() {
        return controllerListener;
    }

    private void reportWatchTime() {
        // Reports whole elapsed seconds since play(): 95400 ms gives 95. The reset to -1 makes a
        // second stop without a new play() report nothing.
        if (startTime != -1) {
            long time = (System.currentTimeMillis() - startTime) / 1000;
            StatReporter.getInstance().reportEvent("supervod", "", time, "", null);
            startTime = -1;
        }
    }

    public void setControllerEnabled(boolean enabled) {
        // Both bottom bars follow the flag, and enabling also hides the controls so the bar does
        // not appear with them expanded.
        smallController.setBottomVisible(enabled);
        largeController.setBottomVisible(enabled);
        if (enabled) {
            largeController.hideControls();
            smallController.hideControls();
        }
    }

    // 事件码由腾讯云点播播放器 SDK 定义
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Event 2005, whose bundle is read for progress below, is kept out of both logs.
        if (event != 2005) {
            LSLogUtils.dTXVideoTag("onPlayEvent: event: " + event + ", url: " + currentUrl + ", msg: " + param.getString("EVT_MSG"));
        }
        if (event != 2005) {
            TXCLog.d(TAG, "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG"));
        }

        // Events 2103 and 2007 show the loading indicator. The group below hides it and marks both
        // controllers as playing.
        if (event == 2103 || event == 2007) {
            smallController.setLoadingVisible(true);
            largeController.setLoadingVisible(true);
        }
        if (event == 2003 || event == 2004 || event == 2013 || event == 2014) {
            smallController.setLoadingVisible(false);
            largeController.setLoadingVisible(false);

            smallController.setPlayingState(true);
            largeController.updatePlayingState(true);
        }

        // Event 2013 notifies preparedListener and hides the bottom bars, and for HLS builds the
        // quality list from the player's bitrates.
        if (event == 2013) {
            if (preparedListener != null)
                preparedListener.onPrepared();
            smallController.setLoadingVisible(false);
            largeController.setLoadingVisible(false);

            smallController.setPlayingState(true);
            largeController.updatePlayingState(true);

            // 准备完成时隐藏底部栏
            smallController.setBottomVisible(false);
            largeController.setBottomVisible(false);

            // 获取多码率列表
            if (isHls) {
                ArrayList<TXBitrateItem> bitrateItems = vodPlayer.getSupportedBitrates();
                if (bitrateItems == null || bitrateItems.size() == 0) {
                    return;
                }

                // Sorted in TXBitrateItem's natural order, and the last item becomes the default.
                // With three items the qualities get positions 0 to 2, the player is set to the
                // last item's own index, and the selected quality uses position 2.
                Collections.sort(bitrateItems);

                ArrayList<VideoQuality> videoQualities = new ArrayList<VideoQuality>();
                int size = bitrateItems.size();
                for (int i = 0; i < size; i++) {
                    TXBitrateItem item = bitrateItems.get(i);
                    VideoQuality videoQuality = VideoQualityFactory.createFromBitrate(item, i);
                    videoQualities.add(videoQuality);
                }

                // 默认播放排序后的最后一个码率
                if (!bitrateApplied) {
                    TXBitrateItem topBitrate = bitrateItems.get(bitrateItems.size() - 1);
                    vodPlayer.setBitrateIndex(topBitrate.index);
                    VideoQuality defaultVideoQuality = VideoQualityFactory.createFromBitrate(bitrateItems.get(bitrateItems.size() - 1), (bitrateItems.size() - 1));
                    largeController.setSelectedQuality(defaultVideoQuality);
                    bitrateApplied = true;
                }
                largeController.setVideoQualityList(videoQualities);
            }
        } else if (event == 2003) {
            // Completes the hardware-decode restart: the saved position is applied once and the
            // flag is cleared, so later 2003 events do not seek again.
            if (seekPending) {
                TXCLog.i(TAG, "seek pos:" + savedPosition);
                controllerListener.seekTo(savedPosition);
                seekPending = false;
            }

            if (loadingBar != null) loadingBar.setVisibility(View.GONE);
            if (largeController != null && largeController.isCastAvailable())
                largeController.restartCast();
        } else if (event == 2006) {
            // Event 2006 marks the player paused, hides the bottom bars, calls resumePlayback on
            // the large controller and then notifies completionListener.
            playState = PLAYSTATE_PAUSE;
            smallController.setPlayingState(false);
            largeController.updatePlayingState(false);
            smallController.setBottomVisible(false);
            largeController.setBottomVisible(false);
            largeController.resumePlayback();

            if (completionListener != null) {
                completionListener.onCompletion();
            }
        } else if (event == 2005) {
            // The bundle values are in milliseconds. Controllers get whole seconds by integer
            // division (65432 becomes 65), while positionListener gets 65.432 as a float.
            final int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
            final int duration = param.getInt("EVT_PLAY_DURATION_MS");
            final int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
            smallController.setSecondaryProgress(playable);
            largeController.setSecondaryProgress(playable);
            // 进度超过时长，判定为播放完毕
            if (progress > duration) {
                finished = true;
                pausePlayback();
                playState = PLAYSTATE_PAUSE;
                smallController.setPlayingState(false);
                largeController.updatePlayingState(false);
                smallController.setBottomVisible(false);
                largeController.setBottomVisible(false);
                largeController.resumePlayback();

                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            } else {
                finished = false;
                smallController.updateProgress(progress / 1000, duration / 1000);
                largeController.updateProgress(progress / 1000, duration / 1000);
                largeController.onProgressUpdate(progress, duration);

                if (positionListener != null) {
                    positionListener.onPositionChanged(duration / 1000f, progress / 1000f);
                }
            }
            Log.i("PlayerFlo", "onPlayEvent: progress: " + progress + ", duration: " + duration + ", playback:" + vodPlayer.getCurrentPlaybackTime());
        } else if (event == -2301) {
            largeController.onCastNetworkError();
        }
        // Any negative event, including -2301 after its cast handling above, stops the player,
        // clears both playing states and shows the bundle's message as a toast.
        if (event < 0) {
            vodPlayer.stopPlay(true);
            smallController.setPlayingState(false);
            largeController.updatePlayingState(false);

            ToastUtils.makeText(context, param.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    public interface PlayerViewCallback {
    }
}
