/*
 * Wraps one TRTC cloud instance for a live class, covering encoder setup, local preview and audio,
 * remote camera and screen-share views, background music and cloud mix transcoding. When the
 * signed-in user is the teacher, room entry and remote users joining or leaving rebuild
 * mAudienceUsers and resend a mix layout: the teacher fills the canvas and students are overlaid
 * on top. Callbacks passed to enterRoom, exitRoom and switchRole are stored and then completed by
 * the matching TRTCCloudListener overrides. Mirror, refractive-camera and background-state
 * handling only act after startPreview has set mPreviewStart. destroy tears the SDK down, release
 * also drops the references so most calls become no-ops, and restore obtains the shared instance
 * again.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro;

import android.app.Activity;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.AliLogBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.model.eLogTopic;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eResolution;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.logger.Logger;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eapimodel.ExperimentalAPIModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eapimodel.ExperimentalAPI_S3AModel;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.config.LiveConfig;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The overrides below are the TRTC callbacks this helper reacts to, but the cloud itself is handed
 * mListenerNotifier, to which addTrtcCloudListener adds further listeners.
 */
public class TrtcHelper extends TRTCCloudListener {

    /**
     * Passed as the value for both the AEC and the ANS experimental API calls at the end of
     * startPreview.
     */
    public static final int LIVE_LEVEL = 100;


    /**
     * Volatile so that isInRoom, called on another thread, sees the latest write from onEnterRoom
     * or onExitRoom.
     */
    private volatile boolean mInTrtcRoom;
    // 外部监听器
    private TrtcListenerNotifier mListenerNotifier = new TrtcListenerNotifier();

    // 推流默认比例
    public static final int PUSH_RATIO_4_3 = 0;
    public static final int PUSH_RATIO_16_9 = 1;

    /**
     * Set to null only by release, and most public methods return early when it is null.
     */
    private TRTCCloud mTRTCCloud;
    /**
     * Taken from the cloud in the constructor and in restore; the background-music methods use it
     * without a null check, so they must only be called before release.
     */
    private TXAudioEffectManager mAudioEffectManager;
    /**
     * switchRole empties this list and adds one retrying wrapper, and onSwitchRole walks it.
     */
    private List<RtcCallback.SwitchRoleListener> mSwitchRoleCallbacks = new ArrayList<>();
    public static boolean IS_EXIT_SUCCESS;

    private final int mAudioId = 0;


    private boolean mIsCameraFront = true;// 是否是前置摄像头
    private boolean mMirror = false;// 是否镜像

    /**
     * Recorded by setRefractiveCamera, which also drives the encoder mirror.
     */
    private boolean mRefractiveCamera = false;
    // 本地默认视频的宽高
    private int mRecordVideoWidth = 640;
    /**
     * These also size the mix canvas and the teacher's full-frame tile; the constructor raises
     * them to 960x720 at 1000 for HD.
     */
    private int mRecordVideoHight = 480;
    private int mRecordVideoBitrate = 600;

    // 创建混流需要老师id 对比
    private final String mTeacherId;
    // 是否是一对多
    private final boolean mMultiRemote;
    // 分辨率 影响转码配置
    private final eResolution mVideoResolution;
    // 音频类型
    private final boolean mNeedAudioSpeechType;
    // 是否需要区分老师学生推流
    private final boolean mNeedDiffVR;
    // 是否可以视频通话
    private final boolean mCanUseVideoCall;
    // 累计混流失败次数
    private int mSetMixTranscodingFailedCount;
    // 切换角色失败次数
    private int mSwitchRoleFailedCount;

    // 参与混流的观众
    private final List<String> mAudienceUsers = new ArrayList<>();

    // 拉流缓存 txUserId -> (true拉流 / false没有拉流)
    private final Map<String, Boolean> mRemoteViewCache = new HashMap<>();

    // 推流配置
    private final PreviewConfig mPreviewConfig = new PreviewConfig();

    private boolean mPreCameraDisable;// 保存进入后台前的摄像头关闭状态
    private boolean mLocalAudioMute;
    /**
     * Written by muteLocalVideo and reported by isCameraMute; onStop saves it into
     * mPreCameraDisable.
     */
    private boolean mDisableCamera;
    /**
     * Stops destroy from running twice; restore clears it again.
     */
    private boolean mDestroyed;

    /**
     * Set at the end of startPreview; stopLocalVideo, onStop, onResume, setVideoMirror and
     * setRefractiveCamera do nothing until it is true.
     */
    private volatile boolean mPreviewStart;

    /**
     * The room callbacks are one-shot: each is nulled after it fires, so a callback is never
     * reused for a later event.
     */
    private LiveCallback.EnterRoomCallback mEnterRoomCallback;
    private LiveCallback.ExitRoomCallback mExitRoomCallback;
    private LiveCallback.RemoteEnterRoomCallback mRemoteEnterRoomCallback;

    // 大窗口 watch 其它视频 id
    private final Set<String> mBigVideoUsers = new HashSet<>();

    // 小窗口 watch 其它视频 id
    private final Set<String> mSmallVideoUsers = new HashSet<>();

    /**
     * One object is reused, so fillMode from startPreview and mirrorType from setLocalViewMirror
     * are both resent on every setLocalRenderParams call.
     */
    private final TRTCCloudDef.TRTCRenderParams mLocalRenderParams = new TRTCCloudDef.TRTCRenderParams();

    /**
     * Shared by camera and screen-share views: fillMode is overwritten with FILL or FIT just
     * before each setRemoteRenderParams call.
     */
    private final TRTCCloudDef.TRTCRenderParams mRemoteRenderParams = new TRTCCloudDef.TRTCRenderParams();

    /**
     * The encoder parameters last applied; adjustEncParam compares against it, and the default
     * setup paths compute it only while it is still null.
     */
    private TRTCCloudDef.TRTCVideoEncParam mCurrentEncParam;

    // 是否在拉取屏幕共享流
    private volatile boolean mRemoteSubStreamStart;

    // 当前屏幕共享流的用户 id
    private String mRemoteSubStreamUserId;

    /**
     * Obtains the SDK shared instance and routes its events to mListenerNotifier; an HD resolution
     * raises the capture and mix size from 640x480 at 600 to 960x720 at 1000.
     */
    public TrtcHelper(Activity activity, String teacherId, boolean needAudioSpeechType, boolean multiRemote, boolean needDiffVR, boolean canUseVideoCall, eResolution videoResolution) {
        this.mTRTCCloud = TRTCCloud.sharedInstance(activity);
        this.mTRTCCloud.setListener(mListenerNotifier);
        this.mAudioEffectManager = mTRTCCloud.getAudioEffectManager();

        this.mTeacherId = teacherId;
        this.mMultiRemote = multiRemote;

        this.mVideoResolution = videoResolution;

        this.mNeedAudioSpeechType = needAudioSpeechType;
        this.mNeedDiffVR = needDiffVR;
        this.mCanUseVideoCall = canUseVideoCall;

        if (mVideoResolution == eResolution.HD) {
            mRecordVideoWidth = 960;
            mRecordVideoHight = 720;
            mRecordVideoBitrate = 1000;
        }
    }

    /**
     * The notifier is the object registered with the cloud, so listeners added here receive the
     * SDK events.
     */
    public void addTrtcCloudListener(TRTCCloudListener listener) {
        mListenerNotifier.addTXLiveListener(listener);
    }


    /**
     * 调整编码参数，分辨率变化时才重新设置
     */
    public void adjustEncParam(int encLevel) {
        if (mTRTCCloud == null) return;
        // On the AliCat app, level 3 is replaced by level 4 before the lookup.
        if (Global.isAliCatApp()) {
            if (encLevel == 3) {
                encLevel = 4;
            }
        }
        TRTCCloudDef.TRTCVideoEncParam encParam = LiveConfig.getEncParam(encLevel, mCanUseVideoCall);
        // Only the resolution is compared, so a new level that keeps the same resolution but
        // changes bitrate or frame rate is not applied.
        if (mCurrentEncParam == null || encParam.videoResolution != mCurrentEncParam.videoResolution) {
            mCurrentEncParam = LiveConfig.getEncParam(encLevel, mCanUseVideoCall);
            mTRTCCloud.setVideoEncoderParam(mCurrentEncParam);
        }
    }


    /**
     * Dropping the id from both sets means the next setBigVideoType or setSmallVideoType call
     * starts that remote view again.
     */
    public void clearRemoteType(String txUserId) {
        mBigVideoUsers.remove(txUserId);
        mSmallVideoUsers.remove(txUserId);
    }

    /**
     * The teacher's tile covers the whole canvas at zOrder 1, so every student tile, at zOrder 2
     * and up, is drawn over it.
     */
    private TRTCCloudDef.TRTCMixUser createTranscodingHost() {
        TRTCCloudDef.TRTCMixUser mixUser = new TRTCCloudDef.TRTCMixUser();
        mixUser.userId = mTeacherId;
        mixUser.zOrder = 1;// 老师在底层
        mixUser.x = 0;
        mixUser.y = 0;
        mixUser.width = mRecordVideoWidth;
        mixUser.height = mRecordVideoHight;
        return mixUser;

    }


    /**
     * create trtc base transcoding config
     */
    public TRTCCloudDef.TRTCTranscodingConfig createTranscodingConfig() {
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        // Both ids are parsed from configuration strings; Integer.parseInt throws
        // NumberFormatException when a value is not numeric.
        config.appId = Integer.parseInt(Global.var.thirdPartConfig.txLive.appid);
        config.bizId = Integer.parseInt(Global.var.thirdPartConfig.txLive.bizid);
        config.videoWidth = mRecordVideoWidth;
        config.videoHeight = mRecordVideoHight;
        config.videoBitrate = mRecordVideoBitrate;
        // Frame rate, GOP and all audio settings are fixed, and only the canvas size and video
        // bitrate follow the resolution.
        config.videoFramerate = 15;
        config.videoGOP = 2;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        return config;
    }

    /**
     * Single mode mixes the teacher plus at most the first audience entry; with an empty list only
     * the host is sent, which shrinks an existing mix back to the teacher alone.
     */
    private void loadSingleAudienceTranscodingConfig() {
        LSLogUtils.dLive("loadSingleAudienceTranscodingConfig混流");
        TRTCCloudDef.TRTCTranscodingConfig config = createTranscodingConfig();
        TRTCCloudDef.TRTCMixUser host = createTranscodingHost();

        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(host);

        if (mAudienceUsers.size() > 0 && !TextUtils.isEmpty(mAudienceUsers.get(0))) {
            TRTCCloudDef.TRTCMixUser student = new TRTCCloudDef.TRTCMixUser();
            student.userId = mAudienceUsers.get(0);
            student.zOrder = 2;// 学生直播间
            student.x = 0;
            student.y = 0;
            // The student tile is square, with both sides taken from the width: 640*0.35 gives
            // 224x224 in the top-left corner, and HD 960 gives 336x336.
            student.width = (int) (mRecordVideoWidth * 0.35f);
            student.height = (int) ((mRecordVideoWidth * 0.35f));
            config.mixUsers.add(student);
            LSLogUtils.d("混流：" + student.userId + "," + student.zOrder + ", " + student.x + ", " + student.y);
            // Logged only when a student tile was actually added.
            logO2OMixFlowStart(mAudienceUsers);
        }

        mTRTCCloud.setMixTranscodingConfig(config);
    }

    private void loadMultipleAudienceTranscodingConfig() {
        LSLogUtils.dLive("loadMultipleAudienceTranscodingConfig混流");

        TRTCCloudDef.TRTCTranscodingConfig config = createTranscodingConfig();
        TRTCCloudDef.TRTCMixUser host = createTranscodingHost();

        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(host);

        // 默认按 6 人平分宽度，超过 6 人按实际人数平分
        int width = mRecordVideoWidth / 6;
        if (mAudienceUsers.size() > 6) {
            width = mRecordVideoWidth / mAudienceUsers.size();
        }

        for (int i = 0; i < mAudienceUsers.size(); i++) {
            TRTCCloudDef.TRTCMixUser student = new TRTCCloudDef.TRTCMixUser();
            student.userId = mAudienceUsers.get(i);
            // Each later student is drawn above the earlier ones, and all are above the teacher.
            student.zOrder = (2 + i);// 学生直播间
            student.x = width * i;
            student.y = 0;
            student.width = width;
            student.height = width * 3 / 4;
            config.mixUsers.add(student);
            LSLogUtils.d("混流：" + student.userId + "," + student.zOrder + ", " + student.x + ", " + student.y);
        }

        mTRTCCloud.setMixTranscodingConfig(config);
        // The log call returns without writing when the list is empty.
        logO2MMixFlowStart(mAudienceUsers);
    }

    /**
     * Re-entry point for onEnterRoom and for the retry in onSetMixTranscodingConfig; it rebuilds
     * from the current mAudienceUsers.
     */
    public void reloadTransConfigConfig() {
        if (mMultiRemote) {
            loadMultipleAudienceTranscodingConfig();
        } else {
            loadSingleAudienceTranscodingConfig();
        }
    }

    /**
     * The list is cleared first, so in single mode the newest joiner replaces the previous
     * student; an empty id leaves the teacher alone in the mix.
     */
    private void addUserToSingleAudienceTransCoding(String userId) {
        // 清空重新设置
        mAudienceUsers.clear();
        if (!TextUtils.isEmpty(userId)) {
            mAudienceUsers.add(userId);
        }
        loadSingleAudienceTranscodingConfig();
    }

    /**
     * Appends to the list, so a repeated id is added a second time and gets its own tile.
     */
    private void addUserToMultipleAudienceTransCoding(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            mAudienceUsers.add(userId);
        }
        loadMultipleAudienceTranscodingConfig();
    }

    private void addUserToTranscoding(String userId) {
        if (mMultiRemote) {
            addUserToMultipleAudienceTransCoding(userId);
        } else {
            addUserToSingleAudienceTransCoding(userId);
        }
    }

    /**
     * An id not in the list leaves it unchanged, but the config is still resent.
     */
    private void removeUserInSingleAudienceTransCoding(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            mAudienceUsers.remove(userId);
        }
        loadSingleAudienceTranscodingConfig();
    }

    private void removeUserInMultipleAudienceTransCoding(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            mAudienceUsers.remove(userId);
        }
        loadMultipleAudienceTranscodingConfig();
    }

    private void removeUserInTranscoding(String userId) {
        if (mMultiRemote) {
            removeUserInMultipleAudienceTransCoding(userId);
        } else {
            removeUserInSingleAudienceTransCoding(userId);
        }
    }

    /**
     * Passing null to setMixTranscodingConfig turns the cloud mix off.
     */
    private void clearTranscoding() {
        // clean all
        mAudienceUsers.clear();
        mTRTCCloud.setMixTranscodingConfig(null);
    }

    /**
     * Joins the ids with tabs into one log entry, and returns without logging for a null or empty
     * list.
     */
    private void logO2MMixFlowStart(List<String> audies) {
        if (audies == null || audies.size() == 0) return;
        AliLogBase log = new AliLogBase(eLogTopic.infoCollection, "live");
        StringBuilder sb = new StringBuilder();
        for (String user : audies) {
            sb.append(user);
            sb.append("\t");
        }
        log.addLog("message", "MixedFlowStart/一对多");
        log.addLog("mixUser", sb.toString());
        DCPService.aliLogService.log(log);
    }


    private void logO2OMixFlowStart(List<String> audies) {
        if (audies == null || audies.size() == 0) return;
        AliLogBase log = new AliLogBase(eLogTopic.infoCollection, "live");
        StringBuilder sb = new StringBuilder();
        for (String user : audies) {
            sb.append(user);
            sb.append("\t");
        }
        log.addLog("message", "MixedFlowStart/一对一");
        log.addLog("mixUser", sb.toString());
        DCPService.aliLogService.log(log);
    }


    /**
     * Used directly by the delayed mute in startPreview; muteLocalAudio wraps it and logs a
     * reason.
     */
    private void muteLocalAudioNow(boolean mute) {
        if (mTRTCCloud == null) return;
        mTRTCCloud.muteLocalAudio(mute);
        mLocalAudioMute = mute;
    }

    public void muteLocalAudio(boolean mute, String reason) {
        if (mTRTCCloud == null) return;
        muteLocalAudioNow(mute);
        LSLogUtils.dLiveTag("TRTC_MUTE_LOCAL_REASON", "原因: " + reason + ",muteLocalAudio(" + mute + ")");

    }


    /**
     * Only the big stream is muted; the small stream is turned off by the default setup paths.
     */
    public void muteLocalVideo(boolean mute) {
        if (mTRTCCloud == null) return;
        mTRTCCloud.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mute);
        mDisableCamera = mute;
        LSLogUtils.dLive("muteLocalVideo(%s), mDisableCamera = %s", mute, mDisableCamera);
    }



    /**
     * 静音所有远端用户音频
     */
    public void muteAllAudio(boolean mute) {
        // Affects playback of remote users' audio only, not local capture.
        if (mTRTCCloud == null) return;
        mTRTCCloud.muteAllRemoteAudio(mute);
        LSLogUtils.dLive("muteAllRemoteAudio(%s)", mute);
    }

    /***
     * 播放背景音乐
     * @param url
     */
    public void playBGM(String url, TXAudioEffectManager.TXMusicPlayObserver observer) {
        // Music id 0 is also hard-coded in pause, resume, seek and stop, so one track is handled
        // at a time. publish = true sends the music into the pushed stream as well as local
        // playout.
        int effectId = 0;
        TXAudioEffectManager.AudioMusicParam config = new TXAudioEffectManager.AudioMusicParam(effectId, url);
        config.publish = true;
        mAudioEffectManager.setMusicPlayoutVolume(config.id, 100);
        mAudioEffectManager.startPlayMusic(config);
        mAudioEffectManager.setMusicObserver(config.id, observer);
    }

    public void pauseBGM() {
        mAudioEffectManager.pausePlayMusic(0);
    }

    public void resumeBGM() {
        mAudioEffectManager.resumePlayMusic(0);
    }

    public void setBGMPosition(int positionMs) {
        mAudioEffectManager.seekMusicToPosInMS(0, positionMs);
    }

    public void stopBGM() {
        mAudioEffectManager.stopPlayMusic(0);
    }

    /**
     * Stops preview and remote views only when a preview was started. The teacher clears the mix
     * before the listener is detached and the shared instance destroyed. mTRTCCloud is left set
     * here, and release nulls it.
     */
    public void destroy() {
        if (mDestroyed) return;
        if (mPreviewStart) {
            stopLocalVideo();
            stopAllRemoteView();
        }

        if (mTRTCCloud != null) {
            // Only the teacher configures a mix (see the callbacks below), so only the teacher
            // clears it.
            if (!TextUtils.isEmpty(Global.user.profile.txImUserId) && Global.user.profile.txImUserId.equals(mTeacherId)) {
                clearTranscoding();
            }
            mTRTCCloud.setListener(null);
            mTRTCCloud.destroySharedInstance();
        }
        mDestroyed = true;
    }

    /**
     * Builds params from the global user id and signature plus the given room id. The callback is
     * kept until onEnterRoom, which reports a positive result as success.
     */
    public void enterRoom(int roomId, boolean switchRoleAudience, LiveCallback.EnterRoomCallback callback) {
        this.mEnterRoomCallback = callback;
        TRTCCloudDef.TRTCParams txParams = new TRTCCloudDef.TRTCParams(Integer.parseInt(Global.var.thirdPartConfig.tx.appId), Global.user.profile.txImUserId, Global.user.profile.usersig, roomId, "", "");
        // 以观众角色进房
        if (switchRoleAudience) {
            txParams.role = TRTCCloudDef.TRTCRoleAudience;
        }
        // 默认自动接收音频，不自动接收视频
        mTRTCCloud.setDefaultStreamRecvMode(true, false);
        mTRTCCloud.enterRoom(txParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE);
    }

    /**
     * The callback is completed by onExitRoom; if the cloud is already null it is stored but never
     * called.
     */
    public void exitRoom(LiveCallback.ExitRoomCallback callback) {
        this.mExitRoomCallback = callback;
        if (mTRTCCloud != null) {
            mTRTCCloud.exitRoom();
        }
    }

    public boolean isCameraFront() {
        return mIsCameraFront;
    }

    public boolean isCameraMirror() {
        return mMirror;
    }

    public boolean isCameraMute() {
        return mDisableCamera;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    public boolean isInRoom() {
        return mInTrtcRoom;
    }

    public boolean isLocalAudioMute() {
        return mLocalAudioMute;
    }

    public boolean isRefractiveCamera() {
        return mRefractiveCamera;
    }

    // 没有拉流 返回false
    // true 已经拉过 流
    // false 是停止拉过 流
    public boolean isStartRemoteView(String txUserId) {
        // True only when the cache holds true for the id: an id never pulled (absent) or one
        // stopped by stopRemoteView (false) gives false.
        Boolean isStart = mRemoteViewCache.get(txUserId);
        return !(mRemoteViewCache.get(txUserId) == null || isStart == null || !isStart);
    }

    /**
     * Relies on onStop running first; otherwise mPreCameraDisable still holds its initial false
     * and the camera is unmuted.
     */
    public void onResume() {
        // 恢复进入后台前的摄像头状态
        if (mPreviewStart) {
            muteLocalVideo(mPreCameraDisable);
        }
    }

    /**
     * Saving the current mute state before forcing the camera off lets onResume restore a camera
     * the user had turned off, rather than turning it on.
     */
    public void onStop() {
        // 进入后台时记录摄像头状态并关闭摄像头
        if (mPreviewStart) {
            mPreCameraDisable = isCameraMute();
            muteLocalVideo(true);
        }
    }

    @Override
    public void onSetMixTranscodingConfig(int errCode, String errMsg) {
        // Retries at most three times in a row: failures 1 to 3 each resend the layout, a fourth
        // failure only logs, and any success resets the count.
        if (errCode != 0) {
            LSLogUtils.dLive("onSetMixTranscodingConfig失败" + errMsg + "标志" + errCode);
            mSetMixTranscodingFailedCount++;
            if (mSetMixTranscodingFailedCount <= 3) {
                reloadTransConfigConfig();
            }
        } else {
            LSLogUtils.dLive("onSetMixTranscodingConfig成功" + errMsg + "标志" + errCode);
            mSetMixTranscodingFailedCount = 0;
        }
    }

    @Override
    public void onEnterRoom(long onResultAll) {
        mInTrtcRoom = true;
        LSLogUtils.dLive("用户进入房间，onEnterRoom(%s)", onResultAll);

        // The teacher sends a layout as soon as it is in the room, using whatever audience is
        // already listed; on a first entry that is the host alone.
        if (Global.user.profile.txImUserId.equals(mTeacherId)) {
            reloadTransConfigConfig();
        }

        if (mEnterRoomCallback != null) {
            // The SDK's result is positive on success and zero or negative on failure, so only a
            // positive value reports true.
            mEnterRoomCallback.onResult(!(onResultAll <= 0));
            mEnterRoomCallback = null;
        }
    }

    @Override
    public void onExitRoom(int i) {
        mInTrtcRoom = false;
        LSLogUtils.dLive("用户离开房间，onExitRoom(%s)", i);
        // The exit is always reported as successful.
        if (mExitRoomCallback != null) {
            mExitRoomCallback.onFinish(true);
            mExitRoomCallback = null;
        }

    }

    @Override
    public void onRemoteUserEnterRoom(String user) {
        // One-shot: only the first remote user to enter after setRemoteEnterRoomCallback is
        // reported.
        if (mRemoteEnterRoomCallback != null) {
            mRemoteEnterRoomCallback.onSuccess(user);
            mRemoteEnterRoomCallback = null;
        }
        // Only the teacher's client edits the mix, and a single-mode teacher's mix follows the
        // latest joiner.
        if (Global.user.profile.txImUserId.equals(mTeacherId)) {
            addUserToTranscoding(user);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String user, int reason) {
        if (Global.user.profile.txImUserId.equals(mTeacherId)) {
            removeUserInTranscoding(user);
        }
    }

    @Override
    public void onSwitchRole(int errCode, String errMsg) {
        // The parent is called first, then this class handles the result itself.
        super.onSwitchRole(errCode, errMsg);
        if (errCode == 0) {
            // 成功
            Logger.d("onSwitchRole:Success");
        } else {
            // 错误
            LSLogUtils.dLive("onSwitchRole:Fail code-> %d ,error-> %s", errCode, errMsg);
        }

        // Each registered listener stays registered while it retries, and is removed after a
        // success or a final failure. A later switchRole result only reaches listeners that are
        // registered at that time.
        Iterator<RtcCallback.SwitchRoleListener> iterator = mSwitchRoleCallbacks.iterator();
        while (iterator.hasNext()) {
            RtcCallback.SwitchRoleListener callback = iterator.next();
            if (errCode == 0) {
                callback.onSwitchRoleSuccess();
            } else {
                callback.onSwitchRoleFailed(errCode, errMsg);
            }
            if (errCode == 0 || mSwitchRoleFailedCount >= 10) {
                iterator.remove();
            }
        }
    }

    /**
     * Destroys first, then drops the SDK, effect manager, notifier and role listeners; a second
     * call returns at the null check.
     */
    public void release() {
        if (mTRTCCloud == null) return;
        destroy();
        mTRTCCloud = null;
        mAudioEffectManager = null;
        mListenerNotifier.clear();
        mListenerNotifier = null;
        mSwitchRoleCallbacks.clear();
        mSwitchRoleCallbacks = null;
    }

    /**
     * Re-obtains the shared instance and effect manager and re-registers the notifier. Other
     * state, such as mCurrentEncParam, mPreviewStart and the mirror flags, is kept, and preview is
     * not restarted here.
     */
    public void restore(Activity activity) {
        if (!isDestroyed()) {
            destroy();
        }
        mTRTCCloud = TRTCCloud.sharedInstance(activity);
        mTRTCCloud.setListener(mListenerNotifier);
        mAudioEffectManager = mTRTCCloud.getAudioEffectManager();
        mDestroyed = false;
    }

    // 切换摄像头
    public void switchCamera() {
        if (mTRTCCloud == null) return;
        // The flag is toggled before the device call, and the mirror is recomputed afterwards
        // because mirroring depends on which camera faces the user.
        mIsCameraFront = !mIsCameraFront;
        mTRTCCloud.getDeviceManager().switchCamera(mIsCameraFront);
        // 前置需要设置镜像
        setLocalViewMirror();
    }

    // 切换角色，失败时重试，累计失败 10 次后回调失败
    public void switchRole(final int trtcRole, final RtcCallback.SwitchRoleListener l) {
        // Wraps the caller's listener. A failure increments the shared count and re-issues the
        // same role switch until the count reaches 10, when the caller is told it failed; only a
        // success resets the count.
        if (mTRTCCloud == null) return;

        RtcCallback.SwitchRoleListener switchRoleListener = new RtcCallback.SwitchRoleListener() {

            @Override
            public void onSwitchRoleFailed(int code, String errorMsg) {
                // 失败
                mSwitchRoleFailedCount++;
                if (mSwitchRoleFailedCount >= 10) {
                    if (l != null) {
                        l.onSwitchRoleFailed(code, errorMsg);
                    }
                } else {
                    mTRTCCloud.switchRole(trtcRole);
                }
            }

            @Override
            public void onSwitchRoleSuccess() {
                // 成功
                mSwitchRoleFailedCount = 0;
                if (l != null) {
                    l.onSwitchRoleSuccess();
                }
            }
        };

        // Clearing first means only the newest switchRole call's wrapper sees later results.
        mSwitchRoleCallbacks.clear();
        mSwitchRoleCallbacks.add(switchRoleListener);
        mTRTCCloud.switchRole(trtcRole);
    }


    /**
     * 推流前的默认设置
     */
    private void setTRTCCloudParam() {
        // The AliCat app takes the low-device path and the other apps take the normal one.
        if (Global.isAliCatApp()) {
            setTrtcParamInLowDevice();
        } else {
            setTrtcParamInNormal();
        }
    }

    private void setTrtcParamInNormal() {
        if (mTRTCCloud == null) return;

        // Computed only while no parameters exist, so a level chosen earlier by adjustEncParam
        // survives a later preview start. Example: with needDiffVR, a teacher gets 1 and a student
        // 6, HD forces 0 for both, and without needDiffVR the level is 3.
        if (mCurrentEncParam == null) {
            int encLevel;
            if (mNeedDiffVR) {
                // 区分老师和学生
                if (Global.user.amITeacher()) {
                    encLevel = 1;
                } else {
                    encLevel = 6;
                }

                if (mVideoResolution == eResolution.HD) {
                    encLevel = 0;
                }
            } else {
                encLevel = 3;
            }

            mCurrentEncParam = LiveConfig.getEncParam(encLevel, mCanUseVideoCall);
        }
        mTRTCCloud.setVideoEncoderParam(mCurrentEncParam);

        // 设置流控参数
        TRTCCloudDef.TRTCNetworkQosParam networkQosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        networkQosParam.controlMode = 1;
        networkQosParam.preference = 1;
        mTRTCCloud.setNetworkQosParam(networkQosParam);
        // 设置大小流(关闭)
        mTRTCCloud.enableEncSmallVideoStream(false, null);
    }

    private void setTrtcParamInLowDevice() {
        if (mTRTCCloud == null) return;

        if (mCurrentEncParam == null) {
            // Only a teacher with needDiffVR gets level 1; everyone else on this path gets 4.
            int encLevel = Global.user.amITeacher() && mNeedDiffVR ? 1 : 4;

            mCurrentEncParam = LiveConfig.getEncParam(encLevel, mCanUseVideoCall);
        }
        mTRTCCloud.setVideoEncoderParam(mCurrentEncParam);

        // 设置流控参数
        TRTCCloudDef.TRTCNetworkQosParam networkQosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        networkQosParam.controlMode = 1;
        networkQosParam.preference = 1;
        mTRTCCloud.setNetworkQosParam(networkQosParam);
        // 设置大小流(关闭)
        mTRTCCloud.enableEncSmallVideoStream(false, null);
    }

    /**
     * Used when startPreview is given an explicit level; the encoder changes only if that level's
     * resolution differs from the current one.
     */
    private void setTRTCCloudParam(int videoConfig) {
        if (mTRTCCloud == null) return;
        adjustEncParam(videoConfig);
        // 设置流控参数
        TRTCCloudDef.TRTCNetworkQosParam networkQosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        networkQosParam.controlMode = 1;
        networkQosParam.preference = 1;
        mTRTCCloud.setNetworkQosParam(networkQosParam);
        // 设置大小流(关闭)
        mTRTCCloud.enableEncSmallVideoStream(false, null);
    }


    public void reloadLocalPreviewForBugFix() {
    }

    /**
     * 开启 本地视频 预览
     *
     * @param cloudView
     */
    public void startPreview(TXCloudVideoView cloudView) {
        // The shorter overloads default to ratio 0, audio not muted and video level -1.
        startPreview(cloudView, 0);
    }

    public void startPreview(TXCloudVideoView cloudView, int radio) {
        startPreview(cloudView, false, radio);
    }

    public void startPreview(TXCloudVideoView cloudView, boolean audioMute, int radio) {
        startPreview(cloudView, audioMute, -1, radio);
    }

    /***
     *
     * @param cloudView
     * @param audioMute
     * @param videoLevel -1 表示使用默认编码参数
     */
    public void startPreview(TXCloudVideoView cloudView, boolean audioMute, int videoLevel, int radio) {
        // Nothing is recorded and mPreviewStart stays unchanged when the cloud is null.
        if (mTRTCCloud == null) {
            LSLogUtils.d("startPreview, but trtc is null");
            return;
        }

        mPreviewConfig.mTXCloudVideoView = cloudView;
        mPreviewConfig.mAudioMute = audioMute;
        mPreviewConfig.mRadio = radio;

        LSLogUtils.d("startPreview, audioMute: %s, cloudVideoView: %s", audioMute, cloudView);

        // An explicit level is ignored on the AliCat app, which always uses the default setup.
        if (videoLevel != -1 && !Global.isAliCatApp()) {
            setTRTCCloudParam(videoLevel);
        } else {
            setTRTCCloudParam();
        }

        mLocalRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
        mTRTCCloud.setLocalRenderParams(mLocalRenderParams);
        mTRTCCloud.startLocalPreview(mIsCameraFront, cloudView);

        // The high-quality subject setting wins over the speech flag, and speech quality is used
        // only when that setting is off and mNeedAudioSpeechType is set.
        if (Global.subjectConfig.needHighSoundQuality) {
            mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
        } else {
            if (mNeedAudioSpeechType) {// 独立开关
                mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
            } else {
                mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
            }

        }

        // Unmutes the big stream in case an earlier muteLocalVideo(true) is still in effect.
        mTRTCCloud.muteLocalVideo(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, false);

        SetExperimentalAPI_AEC(LIVE_LEVEL);
        SetExperimentalAPI_ANS(LIVE_LEVEL);

        // 延时设置本地音频静音状态
        Global.var.messageHandler.postDelayed(() -> muteLocalAudioNow(audioMute), 500L);

        // Must be set before setVideoMirror, which returns early while no preview has started;
        // this call re-applies the stored mirror flag.
        mPreviewStart = true;

        setVideoMirror(isCameraMirror());
    }


    public void SetExperimentalAPI_AEC(int value) {
        CallExperimentalAPI_S3A("enableAudioAEC", value);
    }

    public void SetExperimentalAPI_ANS(int value) {
        CallExperimentalAPI_S3A("enableAudioANS", value);
    }

    /**
     * Wraps the API name and value in the model classes and serialises them with JsonUtils into
     * the JSON string callExperimentalAPI receives.
     */
    private void CallExperimentalAPI_S3A(String apiName, int value) {
        ExperimentalAPI_S3AModel params = new ExperimentalAPI_S3AModel(value);
        ExperimentalAPIModel root = new ExperimentalAPIModel(apiName, params);

        JSONObject jsonObject = new JSONObject();
        mTRTCCloud.callExperimentalAPI(JsonUtils.objToJson(root));
    }


    public TRTCCloud getTRTCCloud() {
        return mTRTCCloud;
    }

    // 主播设置大小窗口 评论模式
    public void setBigVideoType(String txUserId, TXCloudVideoView cloudVideoView) {
        if (mTRTCCloud == null) return;
        if (Global.user.profile.txImUserId.equals(txUserId)) {
            // 是自己的
            return;
        }

        // 操作缓存
        if (!mBigVideoUsers.contains(txUserId)) {
            mTRTCCloud.startRemoteView(txUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, cloudVideoView);
            mBigVideoUsers.add(txUserId);
        }

        mSmallVideoUsers.remove(txUserId);
    }

    // 主播设置大小窗口 评论模式
    public void setSmallVideoType(String txUserId, TXCloudVideoView cloudVideoView) {
        if (mTRTCCloud == null) return;
        if (Global.user.profile.txImUserId.equals(txUserId)) {
            // 是自己的
            return;
        }

        // Mirror of setBigVideoType: the first call for an id in the small window starts its view,
        // and the id is then dropped from the big set.
        if (!mSmallVideoUsers.contains(txUserId)) {
            mTRTCCloud.startRemoteView(txUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, cloudVideoView);
            mSmallVideoUsers.add(txUserId);
        }

        mBigVideoUsers.remove(txUserId);
    }

    // 设置本地预览镜像
    public void setLocalViewMirror() {
        if (mTRTCCloud == null) return;

        int trtc_video_mirror_type = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO;

        // Mirroring is on only for the front camera with mMirror set and off in every other case,
        // so the AUTO start value is always overwritten.
        if (isCameraFront() && mMirror) {
            trtc_video_mirror_type = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE;
        } else {
            trtc_video_mirror_type = TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }

        mLocalRenderParams.mirrorType = trtc_video_mirror_type;
        mTRTCCloud.setLocalRenderParams(mLocalRenderParams);
    }


    public void setRefractiveCamera(boolean isOn) {
        // Ignored before preview. It shares setVideoEncoderMirror with setVideoMirror, so
        // whichever is called last decides the pushed mirror.
        if (mTRTCCloud == null || !mPreviewStart) return;
        mRefractiveCamera = isOn;
        mTRTCCloud.setVideoEncoderMirror(isOn);
    }

    public void setRemoteEnterRoomCallback(LiveCallback.RemoteEnterRoomCallback l) {
        this.mRemoteEnterRoomCallback = l;
    }

    /***
     * 显示远端视图
     * @param txUserId
     * @param cloudVideoView
     */
    public void startRemoteView(String txUserId, TXCloudVideoView cloudVideoView) {
        if (mTRTCCloud == null) return;
        // Deduplicates using mRemoteViewCache, so a second start for the same id keeps the first
        // view until stopRemoteView marks the id false.
        if (isStartRemoteView(txUserId)) {
            // 不是覆盖 只要执行一次
            LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "已经在进行该用户拉流 txUserId: " + txUserId);
            return;
        }

        mRemoteRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL;
        mTRTCCloud.setRemoteRenderParams(txUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, mRemoteRenderParams);
        mTRTCCloud.startRemoteView(txUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, cloudVideoView);

        mRemoteViewCache.put(txUserId, true);
        LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "开始拉取视频流 txUserId: " + txUserId);

    }

    /**
     * 隐藏远端视图
     *
     * @param txUserId
     */

    public void stopRemoteView(String txUserId, String reason) {
        if (mTRTCCloud == null) return;
        // Only ids cached as true are stopped; marking the id false lets a later startRemoteView
        // run again.
        if (!isStartRemoteView(txUserId)) {
            LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "已经停止过或者没有进行过该用户拉流,reason = " + reason);
            return;
        }
        mTRTCCloud.stopRemoteView(txUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
        LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "停止拉取视频流 原因: " + reason);
        mRemoteViewCache.put(txUserId, false);
    }


    /**
     * 显示远端屏幕共享视图
     *
     * @param txUserId
     */
    public synchronized void startRemoteSubStreamView(String txUserId, TXCloudVideoView subStreamView) {
        // Synchronized together with stopRemoteSubStreamView. One screen share is pulled at a
        // time, so a running one for the stored user is stopped before the new id and flag are
        // stored.
        if (mRemoteSubStreamStart) {
            stopRemoteSubStreamView(mRemoteSubStreamUserId);
        }
        mRemoteSubStreamStart = true;
        mRemoteSubStreamUserId = txUserId;
        if (mTRTCCloud == null) return;

        if (subStreamView == null) {
            LSLogUtils.d("老师屏幕共享流没有载体");
            return;
        }
        // FIT keeps the whole shared screen visible, while camera views use FILL.
        mRemoteRenderParams.fillMode = TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT;
        mTRTCCloud.setRemoteRenderParams(txUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, mRemoteRenderParams);
        mTRTCCloud.startRemoteView(txUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, subStreamView);
        LSLogUtils.dLive("开始拉取老师屏幕共享流");
    }

    /**
     * 隐藏远端屏幕共享视图
     *
     * @param txUserId
     */

    public synchronized void stopRemoteSubStreamView(String txUserId) {
        // Stops the stream for the id passed in, not the stored mRemoteSubStreamUserId; the flag
        // is cleared before the null check.
        if (!mRemoteSubStreamStart) {
            LSLogUtils.dLive("已经关闭屏幕共享流");
            return;
        }
        mRemoteSubStreamStart = false;
        if (mTRTCCloud == null) return;
        mTRTCCloud.stopRemoteView(txUserId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB);
        LSLogUtils.dLive("停止拉取屏幕共享流");
    }

    public boolean isRemoteSubStreamStart() {
        return mRemoteSubStreamStart;
    }

    /**
     * 停止所有远端视图
     */
    public void stopAllRemoteView() {
        // Called by destroy when a preview was started.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopAllRemoteView();
        }
    }

    /**
     * 停止 本地视频流
     */
    public void stopLocalVideo() {
        // Stops both local preview and local audio together, and only after a preview has started.
        if (mTRTCCloud != null && mPreviewStart) {
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.stopLocalAudio();
        }
    }

    public void setVideoMirror(boolean mirror) {
        // The flag is stored only after preview starts; it then drives both the local view and the
        // pushed encoder image.
        if (mTRTCCloud == null || !mPreviewStart) return;
        mMirror = mirror;
        // 先设置自己的视图
        setLocalViewMirror();
        // 设置推流的
        mTRTCCloud.setVideoEncoderMirror(mMirror);
    }

    public boolean sendSEIMsg(String userIMInfoMessage) {
        if (mTRTCCloud != null) {
            LSLogUtils.dLive("SEI msg: %s", userIMInfoMessage);
            // Sends the string's bytes in the platform default charset with a repeat count of 1,
            // and returns the SDK's result or false when the cloud is null.
            return mTRTCCloud.sendSEIMsg(userIMInfoMessage.getBytes(), 1);
        }
        return false;
    }

    /**
     * 截图
     */
    public void snapshotVideo(final String userId, final TRTCCloudListener.TRTCSnapshotListener listener) {
        if (mTRTCCloud != null) {
            // Captures the big stream; when the cloud is null the listener is never called.
            mTRTCCloud.snapshotVideo(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, listener);
        }
    }

    /**
     * Holds the view, audio mute and ratio from the last startPreview call; its private
     * constructor lets only TrtcHelper create it.
     */
    public static class PreviewConfig {
        boolean mAudioMute;
        TXCloudVideoView mTXCloudVideoView;
        int mRadio;

        private PreviewConfig() {
        }
    }
}
