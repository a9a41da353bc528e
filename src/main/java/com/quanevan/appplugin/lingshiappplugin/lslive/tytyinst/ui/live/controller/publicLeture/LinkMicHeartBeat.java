/*
 * Coordinates the link-microphone heartbeat for a public lecture. It sends and receives heartbeats
 * over two channels, IM and SEI, that share one HeartbeatTimer. Each timer tick tells both
 * channels to send, and a timeout makes the class notify the platform user of failure and tear the
 * link down. Listener groups give each channel a forwarding callback, so one listener set here
 * serves both. finishLinkingMic resets the online manager, hand-up state and view whichever way
 * the link ended.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.TrtcHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.ILivePubView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.IOnlineManager;

public class LinkMicHeartBeat {
    private final IOnlineManager mOnlineManager;
    private final ShareData mShareData;
    private final ILivePubView mView;
    private final LinkMicHeartBeatByIM mLinkMicHeartBeatByIM;
    private final LinkMicHeartBeatBySEI mLinkMicHeartBeatBySEI;
    /**
     * Passed to both channels, so they and this class act on one timer.
     */
    private final HeartbeatTimer mHeartbeatTimer = new HeartbeatTimer();
    /**
     * Kept as a field so every call to receiveHeartBeat retargets the same group whose forwarders
     * the channels already hold.
     */
    private final ReceiveCustomMessageListenerGroup mReceiveCustomMessageListenerGroup;
    protected LiveChatManager mLiveChatManager;


    public LinkMicHeartBeat(IOnlineManager onlineManager, ShareData shareData, ILivePubView view, TrtcHelper trtcHelper, LiveChatManager liveChatManager) {
        mOnlineManager = onlineManager;
        mShareData = shareData;
        mView = view;
        mLiveChatManager = liveChatManager;
        mLinkMicHeartBeatByIM = new LinkMicHeartBeatByIM(mHeartbeatTimer, shareData);
        mLinkMicHeartBeatBySEI = new LinkMicHeartBeatBySEI(mHeartbeatTimer, shareData, trtcHelper);
        mReceiveCustomMessageListenerGroup = new ReceiveCustomMessageListenerGroup();
    }

    //开始上麦的心跳
    public void startLinkingHeartbeat(final String communionID) {
        // A fresh group is made on each call. Both channels get forwarders that read the group's
        // listener at call time.
        iLinkMicHeartBeatListenerGroup linkMicHeartBeatListenerGroup = new iLinkMicHeartBeatListenerGroup();
        linkMicHeartBeatListenerGroup.setLinkMicHeartBeatListener(new iLinkMicHeartBeatListener() {
            @Override
            public void onReceiveCurrentHeartBeat(boolean hasHeartBeat) {
                // The class-level lock makes the empty-platform check and the push to the queue
                // head one step across both channels' callbacks.
                synchronized (LinkMicHeartBeat.class) {
                    if (mOnlineManager.getUpPlatFormUser() == null && hasHeartBeat && Global.user.amIMember()) {
                        //还没有上平台的用户时,把自己放到连麦队列的最前面
                        mOnlineManager.pushLinkingMicToFirst(Global.user.profile.txImUserId);
                    }
                }
            }
        });

        // The channels are set up before the timer is registered, so the first tick one second
        // later finds a notifier to send with. The IM channel also takes its receive listener at
        // this point, so receiveHeartBeat has to be called first.
        mLinkMicHeartBeatByIM.startLinkingHeartbeat(communionID, linkMicHeartBeatListenerGroup.newCallback());
        mLinkMicHeartBeatBySEI.startLinkingHeartbeat(communionID, linkMicHeartBeatListenerGroup.newCallback());

        mHeartbeatTimer.regist(new HeartbeatTimer.iHeartbeatCallback() {
            @Override
            public void onStartHeartbeat() {
                mLinkMicHeartBeatByIM.startLinkingHeartBeat();
                mLinkMicHeartBeatBySEI.startLinkingHeartBeat();
            }

            @Override
            public void onStopHeartbeat() {
                // Stops both channels and cancels the timer, which ends the repeated stop calls
                // that follow a failure.
                mLinkMicHeartBeatByIM.stopLinkingHeartbeat();
                mLinkMicHeartBeatBySEI.stopLinkingHeartbeat();
                mHeartbeatTimer.stopTimer();
            }

            @Override
            public void onLinkMicFailed() {
                // With nobody on the platform, the failure is dropped and nothing is torn down.
                if (mOnlineManager.getUpPlatFormUser() == null) {
                    return;
                }
                sendCmdMsg(mOnlineManager.getUpPlatFormUser(), eCmdType.LINK_MIC_FAILED, new LSTIMCallback() {
                    @Override
                    public void onOver(boolean successful) {
                        // Teardown runs whether or not the failure command was delivered.
                        finishLinkingMic(false);
                    }
                });
            }
        });
    }

    public void stopLinkingHeartbeat() {
        mLinkMicHeartBeatByIM.stopLinkingHeartbeat();
        mLinkMicHeartBeatBySEI.stopLinkingHeartbeat();
        mHeartbeatTimer.stopTimer();
    }

    public void setHeartbeatLinking(boolean linking) {
        mHeartbeatTimer.setLinking(linking);
    }

    /**
     * Replaces the listener read by every forwarder this group has handed out, including
     * forwarders held by notifiers already running.
     */
    public void receiveHeartBeat(iReceiveCustomMessageListener receiveCustomMessageListener) {
        mReceiveCustomMessageListenerGroup.setReceiveCustomMessageListener(receiveCustomMessageListener);
        mLinkMicHeartBeatByIM.receiveHeartBeat(mReceiveCustomMessageListenerGroup.newCallback());
        mLinkMicHeartBeatBySEI.receiveHeartBeat(mReceiveCustomMessageListenerGroup.newCallback());
    }

    public void finishLinkingMic(boolean successful) {
        SUser linkMicUser = mOnlineManager.getUpPlatFormUser();
        // On success the platform user's hand is turned off. On failure a short toast shows on the
        // top activity, if there is one, and link-microphone users go back to the hand-up list.
        if (linkMicUser != null) {
            if (successful) {
                mOnlineManager.enableHand(linkMicUser.txImUserId, false);
            } else {
                BaseActivity activity = Global.common.activityStack.topActivity();
                if (activity != null) {
                    ToastUtils.toastShort(activity,
                            AppResources.string.message_tst_link_micro_failed);
                }
                mOnlineManager.resetLinkMicUsersToHandup();
            }
        }

        // Only rooms with hand-raising update the view: failure re-enables the hand-up state and
        // success disables it.
        if (mShareData.getRoomInfo().hasHand) {
            mView.setHandupState(!successful);
        }
        // These steps run even when no user is on the platform.
        setHeartbeatLinking(false);
        stopLinkingHeartbeat();
        mView.finishLinking();
    }

    public void sendCmdMsg(final SUser sUser, eCmdType cmdType, ISendMesageCallback callback) {
        // With no user or no chat manager, nothing is sent and the callback never runs, so
        // onLinkMicFailed then skips its teardown.
        if (sUser != null && mLiveChatManager != null) {
            mLiveChatManager.sendCmdMsgToUser(cmdType, sUser.txImUserId, callback);
        }
    }

    /**
     * Forwarders built here ignore calls while no listener is set, and they follow any later
     * setLinkMicHeartBeatListener call.
     */
    public static class iLinkMicHeartBeatListenerGroup {
        iLinkMicHeartBeatListener mLinkMicHeartBeatListener;

        public void setLinkMicHeartBeatListener(iLinkMicHeartBeatListener linkMicHeartBeatListener) {
            mLinkMicHeartBeatListener = linkMicHeartBeatListener;
        }

        public iLinkMicHeartBeatListener newCallback() {
            return new iLinkMicHeartBeatListener() {
                @Override
                public void onReceiveCurrentHeartBeat(boolean hasHeartBeat) {
                    if (mLinkMicHeartBeatListener != null) {
                        mLinkMicHeartBeatListener.onReceiveCurrentHeartBeat(hasHeartBeat);
                    }
                }
            };
        }
    }


    /**
     * Uses the same forwarding scheme for received custom messages.
     */
    public static class ReceiveCustomMessageListenerGroup {
        iReceiveCustomMessageListener mReceiveCustomMessageListener;

        public void setReceiveCustomMessageListener(iReceiveCustomMessageListener receiveCustomMessageListener) {
            mReceiveCustomMessageListener = receiveCustomMessageListener;
        }

        public iReceiveCustomMessageListener newCallback() {
            return new iReceiveCustomMessageListener() {
                @Override
                public void onReceive(CourseIMRecData courseIMRecData) {
                    if (mReceiveCustomMessageListener != null) {
                        mReceiveCustomMessageListener.onReceive(courseIMRecData);
                    }
                }
            };
        }
    }
}
