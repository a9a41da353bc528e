/*
 * Runs the teacher side of a public lecture: inviting a student up to link microphone, closing
 * that link, granting or revoking the drawing brush, and keeping online users' hand and draw state
 * in step. Each action is sent as an IM command through sendCmdMsg. Results come back either in
 * anonymous LSTIMCallback blocks or through small router objects (TeaFinishCallback,
 * TeaCustomMessageRouter, AsyncFinishBoolDispatcher, SwitchAsyncCallback), which call the relay
 * methods here. A link-mic heartbeat is started when a link is agreed and finished when it closes
 * or fails. mLinkMicHeartBeat is null until init runs, so the link-mic methods rely on init having
 * been called first.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import android.widget.Toast;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.MultiCallbackAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.SwitchAsyncCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.AsyncFinishBoolDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.cmdext.IMExt_AUTHORIZED_BRUSH;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 老师端公开课的主逻辑
 *
 */
public class LivePublicTeaController extends LiveTeaController<TeaPublicView, PubOnlineManager> implements IPublicTeaController {

    /**
     * Set only in init; started per linked user and finished with true on a normal close or false
     * on failure.
     */
    public LinkMicHeartBeat mLinkMicHeartBeat;

    public LivePublicTeaController(BaseActivity activity, ILiveSuperView view, ShareData hostInfo) {
        super(activity, view, hostInfo);
    }

    @Override
    public void init() {
        super.init();

        // Built after super.init() and handed the same online manager, view, TRTC helper and chat
        // manager references this controller uses.
        mLinkMicHeartBeat = new LinkMicHeartBeat(getOnlineManager(), mShareData, getView(), mTrtcHelper, mLiveChatManager);
        getView().setChatAdapter(mChatAdpater);
        mLiveChatManager.registChatMessage(new MultiCallbackAdapter(this, 3));
    }

    @Override
    public void agreeLinkMic(SLiveOnlineUser user, iAsyncCallListener listener) {
        // Only on a successful send is the user treated as linked: the heartbeat starts for their
        // IM id, the view shows them, and they move to the top of the online list.
        sendCmdMsg(user, eCmdType.LINK_MIC_AGREE, new LSTIMCallback() {
            @Override
            public void onOver(boolean res) {
                if (res) {
                    mLinkMicHeartBeat.startLinkingHeartbeat(user.txImUserId);
                    getView().onLinkRemoteUser(user);

                    // 同意上麦后，把上麦者提到第一位
                    getOnlineManager().pushLinkingMicToFirst(user.txImUserId);
                }

                // Called for both outcomes, and after the local state changes, so a listener that
                // reads the online list sees the user already moved to first.
                listener.onFinish(res);
            }
        });
    }

    @Override
    public void askForStu(SUser user, iAsyncCallListener listener) {
        // Picks the toast text by whether the target's IM id belongs to an assistant teacher.
        String message = SkinResourcesUtils.getString(mShareData.isAssTeacher(user.txImUserId)
                ? AppResources.string.message_opening_assistant_video_now
                : AppResources.string.message_opening_stu_video_now);
        ToastUtils.makeText(mActivity, message, Toast.LENGTH_LONG).show();
        // The invite waits until any current speaker is taken down; with no speaker, the
        // dispatcher is called with true at once.
        checkHasPreLinking(new AsyncFinishBoolDispatcher(3, this, user, listener));
    }

    /**
     * Both branches end with true, given that the IM callback fires: finishLinkMic always reports
     * true through onFinishLinkMic, and the TeaFinishCallback route dismisses the loading view
     * shown here.
     */
    public void checkHasPreLinking(iAsyncCallListener listener) {
        // 先停掉之前的学生
        SLiveOnlineUser preMediaUser = getView().getSpeaker();
        if (preMediaUser != null) {
            mActivity.showLoadingView();
            finishLinkMic(preMediaUser, new TeaFinishCallback(this, listener, TeaFinishCallback.CASE_PRE_LINKING));
        } else {
            listener.onFinish(true);
        }
    }

    @Override
    public void finishLinkMic(SLiveOnlineUser user, iAsyncCallListener listener) {
        // The body of onOver ignores res, so the hand state, the heartbeat and the draw status are
        // reset locally even if the close command was not delivered.
        sendCmdMsg(user, eCmdType.LINK_MIC_CLOSE, new LSTIMCallback() {
            @Override
            public void onOver(boolean res) {
                setHandDownState(user.userId, user.txImUserId, new EmptyFinishCallback());

                //  告知主讲学生被取消了上讲台
                onFinishLinkMic(user, listener);
                // Runs after the listener has been told; it keeps the user's drawAuthorized value
                // and passes false as the last flag.
                mOnlineManager.updateUserDrawStatus(user.txImUserId, user.drawAuthorized, false);
            }
        });
    }

    @Override
    public SUser getPlatformStu() {
        // The platform student is whoever the view reports as speaker; null when nobody is linked.
        return getView().getSpeaker();
    }

    /**
     * Finishes the heartbeat with true, unlike the failure paths, which pass false; always reports
     * true to the listener.
     */
    public void onFinishLinkMic(SLiveOnlineUser user, iAsyncCallListener listener) {
        mLinkMicHeartBeat.finishLinkingMic(true);
        this.mOnlineManager.enableHand(user.txImUserId, false);

        listener.onFinish(true);
    }

    @Override
    public void receiveUserEnter(String txImUserId) {
        // The user is added to the full-screen set and their draw status is reset before the
        // parent handles the entry.
        mFullScreenEnableUsers.add(txImUserId);
        this.mOnlineManager.updateUserDrawStatus(txImUserId, false, true);

        super.receiveUserEnter(txImUserId);
    }

    @Override
    public void receiveUserExit(String txImUserId) {
        // The draw status is reset the same way as on entry before the parent handles the exit.
        this.mOnlineManager.updateUserDrawStatus(txImUserId, false, true);

        super.receiveUserExit(txImUserId);
    }

    //
    // 以下是和管理oneline用户相关
    //


    @Override
    public synchronized void placeOnlneUser(SLiveOnlineUser onlineUser, boolean isFullUser) {
        // Synchronized so two placements cannot interleave the platform check and the reset. For
        // example, if user A is on the platform and A is placed again, A's link is closed and the
        // link-mic users go back to hand-up before the view re-adds A; placing any other user only
        // calls the view.
        SLiveOnlineUser preUser = getOnlineManager().getUpPlatFormUser();
        if (preUser != null && preUser.txImUserId.equals(onlineUser.txImUserId)) {
            // 在这里要把上讲台的状态清除
            finishLinkMic(onlineUser, LSTIMCallback.createIAsyncCallListener());
            getOnlineManager().resetLinkMicUsersToHandup();
        }

        getView().userEnterWithCheck(onlineUser.txImUserId, isFullUser);
    }

    /**
     * Does nothing for public lectures.
     */
    @Override
    public void placeOnlineUsers() {
    }

    /**
     * Runs only while the view has a speaker; it stops the heartbeat as a failure and tells that
     * speaker the link failed.
     */
    public void linkMicFailed() {
        SUser preUser = getView().getSpeaker();
        if (preUser != null) {
            mLinkMicHeartBeat.finishLinkingMic(false);
            sendCmdMsg(preUser.txImUserId, eCmdType.LINK_MIC_FAILED, LSTIMCallback.createTIMCallback());
        }
    }

    @Override
    public void setDrawEnable(SLiveOnlineUser user) {
        // 授权画笔
        user.drawEnable = !user.drawEnable;
        final boolean drawEnable = user.drawEnable;
        boolean isAuthorized = user.drawEnable;

        // The extension is created with true for both grant and revoke; only the command type
        // carries the direction.
        IMExt_AUTHORIZED_BRUSH extAuth = IMExt_AUTHORIZED_BRUSH.create(true);
        eCmdType type = drawEnable ? eCmdType.LIVE_AUTHORIZED_BRUSH : eCmdType.LIVE_UNAUTHORIZED_BRUSH;
        sendCmdMsg(user.txImUserId, type, extAuth, new ISendMesageCallback() {
            @Override
            public void onSuccess(IIMMessage message) {
                // The manager's draw status changes only after the message is sent successfully.
                mOnlineManager.updateUserDrawStatus(user.txImUserId, isAuthorized, true);
            }

            @Override
            public void onError(int errorCode, String errorDes) {
                user.drawEnable = !drawEnable;
            }
        });
    }


    @Override
    public void registIMListener() {
        super.registIMListener();

        // Success messages are routed to relayIMRecData and failure messages to
        // relayLinkMicFailData; each router instance is fixed to one route.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.LINK_MIC_SUCCESS, new TeaCustomMessageRouter(this, TeaCustomMessageRouter.CASE_LINK_MIC_SUCCESS));
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.LINK_MIC_FAILED, new TeaCustomMessageRouter(this, TeaCustomMessageRouter.CASE_LINK_MIC_FAILED));
    }

    @Override
    public void updateUsers(iAsyncCallListener listener) {
        // When the view's pull-to-refresh binder finishes loading users, the result goes to
        // relayUpdateUsersFinish through the update-users route.
        getView().initPullToRefreshBinder(getOnlineManager(), new TeaFinishCallback(this, listener, TeaFinishCallback.CASE_UPDATE_USERS));
    }

    public void relaySpeakingState(CourseIMRecData recData, SLiveOnlineUser user) {
        // Ignores a null user, as happens when the sender could not be resolved.
        if (user == null) {
            return;
        }

        // The dispatcher (route 4) carries the user and the message on to the next step once the
        // speaking state is set.
        setSpeakingState(user.userId, user.txImUserId, new AsyncFinishBoolDispatcher(4, this, user, recData));
    }

    public void relayLinkMicResult(final SLiveOnlineUser user, CourseIMRecData recData, boolean res) {
        // On success the view is told and the user's draw status is set to authorized. On failure
        // the heartbeat stops and the failure is sent back to the message's sender.
        if (res) {
            getView().onLinkMicSuc();
            this.mOnlineManager.updateUserDrawStatus(user.txImUserId, true, false);
        } else {
            // 马上停止心跳
            mLinkMicHeartBeat.finishLinkingMic(false);
            sendCmdMsg(recData.senderId, eCmdType.LINK_MIC_FAILED, LSTIMCallback.createTIMCallback());
        }
    }

    public void relayLinkMicFailData(CourseIMRecData recData) {
        // Ignores a null message; otherwise it only stops the heartbeat as a failure.
        if (recData == null) {
            return;
        }

        mLinkMicHeartBeat.finishLinkingMic(false);
    }

    public void relayIMRecData(CourseIMRecData recData) {
        // Invalid messages are dropped before any audio change or user lookup.
        if (!isMsgValid(recData)) {
            return;
        }

        // Remote audio is muted only when the teacher switch is on and the view is playing.
        if (getTeacherSwitch()) {
            if (getView().mIsPlaying) {
                muteAllRemoteAudio(true);
            }
        }

        // The sender is looked up by IM id within the current lecture, and the result goes to
        // SwitchAsyncCallback with route 2.
        Global.var.userCache.getUserByTXID(mShareData.getLectureId(), recData.senderId, new SwitchAsyncCallback(this, recData, 2));
    }

    public void relayAskForStuAgree(SUser user, iAsyncCallListener listener, boolean res) {
        // Unlike agreeLinkMic, the listener is told before the heartbeat starts and before the
        // view changes. The SUser is turned into an SLiveOnlineUser for the view.
        sendCmdMsg(user.txImUserId, eCmdType.LINK_MIC_AGREE, new LSTIMCallback() {
            @Override
            public void onOver(boolean agreed) {
                listener.onFinish(agreed);
                if (agreed) {
                    mLinkMicHeartBeat.startLinkingHeartbeat(user.txImUserId);
                    getView().onLinkRemoteUser(SLiveOnlineUser.transformToLightOnlineUser(user));
                    getOnlineManager().pushLinkingMicToFirst(user.txImUserId);
                }
            }
        });
    }

    public void relayPreLinkingFinish(final iAsyncCallListener listener, boolean args) {
        // Pairs with showLoadingView in checkHasPreLinking, so the loading view closes whatever
        // the close result was.
        mActivity.dismissLoadingView();
        listener.onFinish(args);
    }

    public void relayInitChatList(LinkedList chats) {
        // The list refreshes and scrolls to the newest message only when a chat adapter exists.
        if (mChatAdpater != null) {
            mChatAdpater.notifyDataSetChanged();
            getView().chatListScrollToBottom();
        }
    }

    public void relayUpdateUsersFinish(iAsyncCallListener listener, boolean res) {
        // On success every pending user-request listener gets true once, then the list is set to
        // null so none fires twice. On failure the pending listeners are kept for a later success.
        if (res) {
            if (this.mCheckRequestUsersFinishListeners != null) {
                for (iAsyncCallListener findUsersListener : this.mCheckRequestUsersFinishListeners) {
                    findUsersListener.onFinish(true);
                }
            }

            List newGuests = getOnlineManager().getOnlineList();
            // The flower count is updated only when the online list has at least one user.
            if (newGuests != null && newGuests.size() > 0) {
                mModelView.updateFlowerChangeCount(2, newGuests);
            }
            this.mCheckRequestUsersFinishListeners = null;
        }
        // The caller's listener always gets the result, on success or failure.
        listener.onFinish(res);
    }
}
