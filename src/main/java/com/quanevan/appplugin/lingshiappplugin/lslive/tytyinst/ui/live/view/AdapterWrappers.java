/*
 * Keeps a map from user id to its on-screen LiveViewWrapper and reacts to TRTC callbacks by
 * starting or stopping each remote video view, updating mic icons and driving the screen-share
 * sub-stream. Video and audio availability from callbacks is cached in two maps that binding and
 * the pull helpers read later, so a wrapper bound after its callback still gets the right state.
 * When Global.isAliCatApp() holds, pulled video streams are capped at pullStreamCount: VideoUser
 * tracks pulling (able) and waiting (disable) users, removeUserInCount trims the able list from
 * its end, and resumeUserStream refills it from the waiting list. Streams stopped through
 * checkShowAvatar get their flag reset and an avatar or leave state shown.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view;

import ParamUtils.TextJoiner;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model.VideoUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.TopViewItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;
import com.tencent.trtc.TRTCCloudListener;

import java.util.HashMap;
import java.util.Map;

public class AdapterWrappers extends TRTCCloudListener implements ILiveViewStatus {
    /**
     * Keyed by the holder user's txImUserId; binding, both remove methods and pullLiveStreamByUser
     * are the only writers.
     */
    private final Map<String, LiveViewWrapper> mWrapperMap = new HashMap<>();
    /**
     * Last value reported by onUserVideoAvailable per user; a missing key reads as unavailable in
     * isVideoAvaliable.
     */
    private final Map<String, Boolean> mVideoAvailableUsers = new HashMap<>();
    /**
     * Last value reported by onUserAudioAvailable per user; a missing key reads as unavailable in
     * isAudioAvaliable.
     */
    private final Map<String, Boolean> mAudioAvailableUsers = new HashMap<>();
    public static final int ALICAT_MODE_VIDEO = 2;
    public static final int ALICAT_MODE_NARMOL = 4;
    /**
     * Cap on concurrently pulled video streams in the AliCat path, starting at ALICAT_MODE_NARMOL
     * (4) and changed only through setMaxUserStreamCount.
     */
    private int pullStreamCount = ALICAT_MODE_NARMOL;
    private boolean mScreenShareAvaliable = false;
    private final TrtcHelper mHelper;
    private final String mTeacherTxId;
    private final String mAssistTxId;
    private LiveViewWrapper mScreenShareWrapper;
    /**
     * Gate for onUserSubStreamAvailable: while false, an available sub-stream takes the stop
     * branch.
     */
    private boolean mCanStartSubStream;
    private onUserAudioListener mOnUserAudioListener;
    private final IOnlineManager mOnlineManager;
    /**
     * Holds the able and disable lists for the capped mode; created with the main teacher's id.
     */
    private final VideoUser videoUsers;

    public AdapterWrappers(TrtcHelper TRTCCloud, IOnlineManager listManager, String mainTeacherTxId, String assistTeacherTxId) {
        mHelper = TRTCCloud;
        mTeacherTxId = mainTeacherTxId;
        mAssistTxId = assistTeacherTxId;
        mOnlineManager = listManager;
        videoUsers = new VideoUser(mTeacherTxId);
    }

    public void clearUpPlatformUserTxId() {
        videoUsers.setUpPlatformUserTxId(null);
    }

    public Map<String, Boolean> getAudioAvailableUsers() {
        return mAudioAvailableUsers;
    }

    public Map<String, Boolean> getVideoAvailableUsers() {
        return mVideoAvailableUsers;
    }

    @Override
    public boolean isScreenShareAvaliable() {
        return mScreenShareAvaliable;
    }


    @Override
    public boolean isVideoAvaliable(String userId) {
        // The null check comes first because the map holds Boolean, and unboxing an absent entry
        // would throw.
        return mVideoAvailableUsers.get(userId) != null && mVideoAvailableUsers.get(userId);
    }

    @Override
    public boolean isAudioAvaliable(String userId) {
        return mAudioAvailableUsers.get(userId) != null && mAudioAvailableUsers.get(userId);
    }

    public boolean isMe(String userId) {
        // Compares against the local user's IM id; a null userId gives false.
        return Global.user.profile.txImUserId.equals(userId);
    }

    public LiveViewWrapper getWrapper(String userId) {
        return mWrapperMap.get(userId);
    }

    public void putWrapper(LiveViewWrapper wrapper) {
        // Delegates to binding, so the wrapper is registered and its stream started or replaced by
        // an avatar.
        binding(wrapper);
    }


    @Override
    public void onUserVideoAvailable(String userid, boolean available) {
        super.onUserVideoAvailable(userid, available);
        LSLogUtils.dLive("%s onUserVideoAvailable(String %s, boolean %b)", getClass(), userid, available);
        // Set on every video callback; while it is still false, binding starts each bound
        // wrapper's stream without checking cached availability.
        TrtcHelper.IS_EXIT_SUCCESS = true;
        // Cached before branching so binding and the pull helpers see the latest state even when
        // no wrapper is bound yet.
        mVideoAvailableUsers.put(userid, available);
        if (Global.isAliCatApp()) {
            // Capped mode may turn the callback into unavailable before it reaches
            // initUserVideoStatus.
            onUserVideoAvailableInLowDevice(userid, available);
        } else {
            initUserVideoStatus(userid, available);
        }
    }


    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);
        // The local user's view is left alone; for others the first decoded frame switches the
        // wrapper to video.
        if (!Global.user.isMe(userId)) {
            LiveViewWrapper wrapper = mWrapperMap.get(userId);
            if (wrapper != null) {
                wrapper.showVideo();
            }
        }
    }

    /**
     * Applies one availability change to a bound wrapper: available starts the remote view into
     * its video view, otherwise checkShowAvatar stops it; an unbound user is only logged.
     */
    private void initUserVideoStatus(String userid, boolean available) {
        recordVideoStatus(userid, available);
        LiveViewWrapper wrapper = mWrapperMap.get(userid);
        if (wrapper != null) {
            if (available) {
                wrapper.setStartStream(true);
                mHelper.startRemoteView(userid, wrapper.getTxVideoView());
                wrapper.showVideo();
            } else {
                checkShowAvatar(wrapper, userid, "R5 onUserVideoAvailable: 监听回调，停止拉流");
            }
        } else {
            LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "获取 wrapper = null,未执行后续程序");
        }
    }

    /**
     * Registers the wrapper under its holder's id and decides whether to pull its stream. In
     * capped mode it pulls while fewer than pullStreamCount streams are active, else shows an
     * avatar for remote users, then refills via resumeUserStream. Otherwise it starts the stream
     * when the exit flag is false, or when cached video is available, the user is remote and not
     * yet streaming; any other remote user gets an avatar.
     */
    public synchronized void binding(LiveViewWrapper wrapper) {
        KidsUtils.checkNotNull(wrapper.getHoldUser());
        if (wrapper.getHoldUser() != null) {
            mWrapperMap.put(wrapper.getHoldUser().txImUserId, wrapper);
            if (Global.isAliCatApp()) {
                if (videoUsers.ableSize() < pullStreamCount) {
                    pullLiveStreamByUser(wrapper.getTxUserId(), "videoUsers.ableSize() < pullStreamCount");
                } else {
                    // The local user's wrapper is left untouched; a null txUserId cannot be passed
                    // to stopRemoteView, so only the avatar is shown.
                    if (!Global.user.profile.txImUserId.equals(wrapper.getTxUserId())) {
                        if (wrapper.getTxUserId() != null) {
                            checkShowAvatar(wrapper, wrapper.getTxUserId(), "R1 binding: 天猫静灵 可拉取视频数量问题");
                        } else {
                            wrapper.showAvatar();
                        }
                    }
                }
            }
        }
        if (Global.isAliCatApp()) {
            resumeUserStream();
        } else {
            LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "isVideoAvailable : " + isVideoAvaliable(wrapper.getTxUserId()));
            LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "!isMe(wrapper.getTxUserId()): " + !isMe(wrapper.getTxUserId()));
            LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "!wrapper.isStartStream() : " + !wrapper.isStartStream());
            if (!TrtcHelper.IS_EXIT_SUCCESS) {
                setStartStream(wrapper);
                LSLogUtils.dLiveTag("LIVE_START_STOP_STREAM", "直播间没有正常退出，则默认加载视频流");
            } else {
                // Example: a remote user cached as available whose wrapper is not streaming starts
                // here; if the same wrapper is bound again, isStartStream is true and the avatar
                // branch runs, which stops the stream.
                if (isVideoAvaliable(wrapper.getTxUserId()) && !isMe(wrapper.getTxUserId()) && !wrapper.isStartStream()) {
                    setStartStream(wrapper);
                } else {
                    if (!Global.user.profile.txImUserId.equals(wrapper.getTxUserId())) {
                        if (wrapper.getTxUserId() != null) {
                            checkShowAvatar(wrapper, wrapper.getTxUserId(), "R2 binding: 当前用户视频不可用 ");
                        } else {
                            wrapper.showAvatar();
                        }
                    }
                }
            }
        }
    }

    /**
     * The flag is set before startRemoteView so later bind or pull calls see the wrapper as
     * streaming and do not start it again.
     */
    private void setStartStream(LiveViewWrapper wrapper) {
        wrapper.setStartStream(true);
        wrapper.showVideo();
        mHelper.startRemoteView(wrapper.getTxUserId(), wrapper.getTxVideoView());
    }

    /**
     * Stops a running stream before unregistering; in capped mode the holder moves to the waiting
     * list and freed slots are refilled.
     */
    public synchronized void remove(LiveViewWrapper wrapper) {
        if (wrapper.getHoldUser() != null) {
            if (wrapper.getTxUserId() != null && wrapper.isStartStream()) {
                checkShowAvatar(wrapper, wrapper.getTxUserId(), "R4 onRemove wrapper: 移除用户，停止拉流");
            }
            mWrapperMap.remove(wrapper.getHoldUser().txImUserId);
            if (Global.isAliCatApp()) {
                videoUsers.addDisableVideoUsers(wrapper.getHoldUser().txImUserId);
                resumeUserStream();
            }
        }
    }

    /**
     * A streaming remote user is stopped through checkShowAvatar, any other wrapper just gets an
     * avatar. The capped-mode bookkeeping runs even when no wrapper was registered for the id.
     */
    public synchronized void remove(String userId) {
        LiveViewWrapper wrapper = mWrapperMap.get(userId);
        if (wrapper != null) {
            mWrapperMap.remove(userId);
            if (wrapper.getTxUserId() != null && wrapper.isStartStream() && !isMe(userId)) {
                checkShowAvatar(wrapper, userId, "R3 onRemove: 移除用户，停止拉流");
            } else {
                wrapper.showAvatar();
            }
        }
        if (Global.isAliCatApp()) {
            videoUsers.addDisableVideoUsers(userId);
            resumeUserStream();
        }
    }

    /**
     * Common stop path: clears the stream flag, stops the remote view with status as the reason,
     * then shows a leave state if the listener reports the user left, or an avatar otherwise.
     */
    private void checkShowAvatar(LiveViewWrapper wrapper, String userTxId, String status) {
        wrapper.setStartStream(false);
        mHelper.stopRemoteView(userTxId, status);
        if (mOnUserAudioListener != null) {
            if (mOnUserAudioListener.isUserLeave(userTxId)) {
                // setUserLeave receives true only for the main or assistant teacher.
                wrapper.setUserLeave(userTxId.equals(mTeacherTxId) || userTxId.equals(mAssistTxId));
            } else {
                wrapper.showAvatar();
            }
        } else {
            wrapper.showAvatar();
        }
    }


    //-------------------------------------------------------------低配设备拉流相关------------------------------------------------------------------
    private void onUserVideoAvailableInLowDevice(String userId, boolean available) {
        // Callbacks that match the list the user is already in return early, so lists and views
        // are not touched again.
        if ((available && videoUsers.containsAbleVideo(userId)) || (!available && videoUsers.containsDisableVideo(userId))) {
            return;
        }
        // When full, an arriving teacher trims the able list to pullStreamCount - 1 and takes the
        // freed slot, while any other user is parked and treated as unavailable. Example with cap
        // 4 and 4 able: the teacher arrives, removeUserInCount(3) drops the last entry, and the
        // teacher becomes the fourth.
        if (videoUsers.ableSize() >= pullStreamCount) {
            if (available) {
                if (userId.equals(mTeacherTxId)) {
                    removeUserInCount(pullStreamCount - 1);
                    videoUsers.addAbleVideoUsers(userId);
                } else {
                    videoUsers.addDisableVideoUsers(userId);
                    available = false;
                }
            } else {
                videoUsers.addDisableVideoUsers(userId);
            }
        } else {
            if (available) {
                videoUsers.addAbleVideoUsers(userId);
            } else {
                videoUsers.addDisableVideoUsers(userId);
            }
        }

        // May pass the downgraded availability, which stops the view; resumeUserStream then fills
        // any open slots.
        initUserVideoStatus(userId, available);
        resumeUserStream();
    }

    /**
     * Below the cap, walks the waiting list from its end and tries to pull each user until the cap
     * is reached; above it, trims back down. Equal to the cap does nothing.
     */
    public void resumeUserStream() {
        if (videoUsers.ableSize() < pullStreamCount) {
            for (int i = videoUsers.disableSize() - 1; i >= 0; i--) {
                if (videoUsers.ableSize() < pullStreamCount) {
                    String stuUserId = videoUsers.getmVideoMuteUsers(i);
                    pullLiveStreamByUser(stuUserId, TextJoiner.concat("resumeUserStream stuUserId: ",stuUserId));
                } else {
                    break;
                }
            }
        } else {
            if (videoUsers.ableSize() > pullStreamCount) {
                removeUserInCount(pullStreamCount);
            }
        }
    }

    /**
     * Pulls one user whose cached video is available and who is not yet able, first trimming to
     * pullStreamCount - 1 to free a slot when full.
     */
    public void resumeStreamByUser(String userId) {
        if (!videoUsers.containsAbleVideo(userId) && mVideoAvailableUsers.get(userId) != null && mVideoAvailableUsers.get(userId)) {
            if (videoUsers.ableSize() >= pullStreamCount) {
                removeUserInCount(pullStreamCount - 1);
            }
            pullLiveStreamByUser(userId, TextJoiner.concat("resumeStreamByUser stuUserId: ",userId));
        }
    }

    //按用户拉取视频流，视频不可用时显示头像
    private void pullLiveStreamByUser(String userId, String why) {
        // Null or empty ids skip the lookup, so nothing happens for them.
        LiveViewWrapper wrapper = null;
        if (!TextUtils.isEmpty(userId)) {
            wrapper = mWrapperMap.get(userId);
        }
        if (wrapper != null) {
            if (wrapper.getHoldUser() != null) {
                mWrapperMap.put(wrapper.getHoldUser().txImUserId, wrapper);
            }
            // Only a remote, not-yet-streaming user with cached video is added to the able list
            // and started; a not-yet-streaming remote user without video is parked and shown as
            // avatar, and a streaming one is left as it is.
            if (isVideoAvaliable(wrapper.getTxUserId()) && !isMe(wrapper.getTxUserId()) && !wrapper.isStartStream()) {
                videoUsers.addAbleVideoUsers(userId);
                wrapper.setStartStream(true);
                wrapper.showVideo();
                mHelper.startRemoteView(wrapper.getTxUserId(), wrapper.getTxVideoView());
            } else {
                if (!isMe(wrapper.getTxUserId()) && !wrapper.isStartStream()) {
                    videoUsers.addDisableVideoUsers(wrapper.getTxUserId());
                    if (!Global.user.profile.txImUserId.equals(wrapper.getTxUserId())) {
                        if (wrapper.getTxUserId() != null) {
                            checkShowAvatar(wrapper, wrapper.getTxUserId(), TextJoiner.concat("R7:  ",why) );
                        } else {
                            wrapper.showAvatar();
                        }
                    }
                }
            }
        }
    }

    //拉流数量减至指定数量 （主动移除）
    private void removeUserInCount(int removeCount) {
        // Walks the able list from its end, removing until its size is at most removeCount.
        // Example: size 5 and removeCount 3 removes indexes 4 and 3, then stops at size 3.
        for (int i = videoUsers.ableSize() - 1; i >= 0; i--) {
            if (videoUsers.ableSize() > removeCount) {
                removeSingleUserStream(i);
            } else {
                break;
            }
        }
    }

    private boolean removeSingleUserStream(int index) {
        String removeOldUser = videoUsers.removeAtAbleVideo(index);
        // An id with no bound wrapper leaves the able list without being added to the waiting
        // list.
        LiveViewWrapper removeWrapper = mWrapperMap.get(removeOldUser);
        if (removeWrapper != null) {
            videoUsers.addDisableVideoUsers(removeOldUser);
            checkShowAvatar(removeWrapper, removeOldUser, "R6 removeSingleUserStream: 拉流减少到指定数量，移除用户视频流（除老师,上讲台），停止拉流");
        }
        // Tells whether a non-empty id was removed; removeUserInCount ignores this result.
        return !TextUtils.isEmpty(removeOldUser);
    }

    /**
     * 设置最大拉流数量
     **/
    public void setMaxUserStreamCount(int count) {
        // Only a real change rebalances, via resumeUserStream, which pulls more or trims down to
        // the new cap.
        if (count != pullStreamCount) {
            pullStreamCount = count;
            resumeUserStream();
        }
    }

    //更改上讲台相关状态
    public void setUpPlatformUserTxId(String userId) {
        videoUsers.setUpPlatformUserTxId(userId);
    }


    //记录移交的标识主屏
    public void setScreenShareWrapper(LiveViewWrapper screenShareWrapper) {
        mScreenShareWrapper = screenShareWrapper;
    }

    public void setCanStartSubStream(boolean canStartSubStream) {
        mCanStartSubStream = canStartSubStream;
    }

    @Override
    public void onUserSubStreamAvailable(String userId, boolean available) {
        super.onUserSubStreamAvailable(userId, available);
        // The share flag follows the last callback from any user. Starting needs
        // mCanStartSubStream and a wrapper with a video view; a wrapper with a null view is
        // skipped without logging. The stop branch calls stopRemoteSubStreamView even with no
        // wrapper.
        mScreenShareAvaliable = available;
        if (available && mCanStartSubStream) {
            if (mScreenShareWrapper != null && mScreenShareWrapper.getTxVideoView() != null) {
                mScreenShareWrapper.showVideo();
                mScreenShareWrapper.setStartStream(true);
                mHelper.startRemoteSubStreamView(userId, mScreenShareWrapper.getTxVideoView());
            } else if (mScreenShareWrapper == null) {
                LSLogUtils.dLive("没有显示屏幕共享的View");
            }
        } else {
            if (mScreenShareWrapper != null) {
                mScreenShareWrapper.showAvatar();
                mScreenShareWrapper.setStartStream(false);
            }
            mHelper.stopRemoteSubStreamView(userId);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);
        // Logs and caches first, then updates the mic icon, then forwards to the listener.
        recordAudioStatus(userId, available);
        mAudioAvailableUsers.put(userId, available);
        LiveViewWrapper wrapper = mWrapperMap.get(userId);
        if (wrapper != null) {
            // When the wrapper's first parent is a TopViewItem, the mic icon lives on that parent
            // instead of the wrapper.
            if (wrapper.getFirstParent() != null && wrapper.getFirstParent() instanceof TopViewItem) {
                ((TopViewItem) wrapper.getFirstParent()).setMicStatus(!available);
            } else {
                wrapper.setMicStatus(!available);
            }
        }
        if (mOnUserAudioListener != null) {
            mOnUserAudioListener.onUserAudioAvailable(userId, available);
        }
    }

    private void recordVideoStatus(String userId, boolean available) {
        // Logs the online user's display name when the online manager knows the id, otherwise the
        // raw id.
        SLiveOnlineUser user = mOnlineManager.getOnlineUserByTxUserId(userId);
        LSLogUtils.dLive("直播状态 用户%s%s画面", user != null ? ShowUtils.getShowName(user) : userId, available ? "有" : "无");
    }

    private void recordAudioStatus(String userId, boolean available) {
        SLiveOnlineUser user = mOnlineManager.getOnlineUserByTxUserId(userId);
        LSLogUtils.dLive("直播状态 用户%s%s音频", user != null ? ShowUtils.getShowName(user) : userId, available ? "有" : "无");
    }

    public void setOnUserAudioListener(onUserAudioListener onUserAudioListener) {
        this.mOnUserAudioListener = onUserAudioListener;
    }

    /**
     * Optional hook: isUserLeave picks leave state versus avatar in checkShowAvatar, and
     * onUserAudioAvailable is called after each audio callback's view update.
     */
    public interface onUserAudioListener {
        boolean isUserLeave(String userId);

        void onUserAudioAvailable(String userId, boolean available);
    }
}
