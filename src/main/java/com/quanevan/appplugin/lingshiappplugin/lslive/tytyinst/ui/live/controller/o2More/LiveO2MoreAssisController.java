/*
 * Runs the assistant's side of a one-to-many live class. It extends the student controller, so it
 * reuses the inherited IM manager, online-user manager, TRTC helper and view, and adds the teacher
 * tools on top. Requests take one of three routes: queries answered by the view, class-management
 * actions handed to a ControllerHelper, and classroom commands sent as IM messages whose result is
 * passed to an optional listener. Stage changes combine an asynchronous server state update, a
 * local hand flag in the online manager and an IM command. registIMListener adds mic handlers to
 * the inherited ones, and close or open mic commands addressed to this client toggle its local
 * audio.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2More;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils.LiveServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ControllerHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaToolController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LiveCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.LiveUsers;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m.AssistantO2mView;

public class LiveO2MoreAssisController extends LiveO2MoreStuController<AssistantO2mView> implements IO2MTeaController, ITeaToolController {

    /**
     * Built around this controller in the constructor. The flower, mute, chat and hand-up actions
     * below are handed to it.
     */
    private ControllerHelper mControllerHelper;


    public LiveO2MoreAssisController(BaseActivity activity, ILiveSuperView view, ShareData shareData) {
        super(activity, view, shareData);
        mControllerHelper = new ControllerHelper(this);
    }


    @Override
    public boolean canDoPlatform(SLiveOnlineUser user) {
        // The view decides stage eligibility; the controller adds no rule of its own.
        return getView().canDoPlatform(user);
    }

    @Override
    public void startDice(final iAsyncCallListener listener, DiceArg diceArg) {
        // With no dice argument the method returns at once, and the listener is never called.
        if (diceArg == null) {
            return;
        }
        // The shake result goes to everyone as text through String.valueOf, so a result of 4 is
        // sent as "4". The IM send result is forwarded to the listener when one is given.
        sendCmdMsgToAll(eCmdType.DICE_START, String.valueOf(diceArg.shakeResult), new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    @Override
    public void endDice(iAsyncCallListener listener) {
        // Ending the dice carries no payload, only the command type.
        sendCmdMsgToAll(eCmdType.DICE_END, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    @Override
    public void startLiveTimer(final iAsyncCallListener listener) {
        // The three timer commands share one pattern: a payload-free command to the whole room,
        // with the IM result passed to an optional listener.
        sendCmdMsgToAll(eCmdType.TIMER_START, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    @Override
    public void pauseLiveTimer(final iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.TIMER_PAUSE, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    @Override
    public void endLiveTimer(final iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.TIMER_END, new LSTIMCallback() {
            @Override
            public void onOver(boolean isSuccess) {
                if (listener != null) {
                    listener.onFinish(isSuccess);
                }
            }
        });
    }

    @Override
    public SUser getPlatformStu() {
        return getView().getPlatformStu();
    }

    @Override
    public void giveFlower(SUser user, int num, iAsyncCallListener listener) {
        mControllerHelper.giveFlower(user, num, listener);
    }

    @Override
    public void makeStuAllMic(final boolean mute, final iAsyncCallListener listener) {
        // The caller's listener is wrapped so the room state follows the server outcome. That
        // listener is invoked without a null check, so it must not be null.
        mControllerHelper.makeStuAllMic(mute, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // This is recorded only on success, so a failed request leaves the previous
                    // mute-all flag in the room info.
                    mShareData.getRoomInfo().mute = mute;
                }
                listener.onFinish(success);
            }
        });
    }

    @Override
    public void makeStuMute(SLiveOnlineUser user, boolean mute, iAsyncCallListener listener) {
        mControllerHelper.makeStuMute(user, mute, listener);
    }

    /**
     * The assistant runs no carousel of its own; it reports the period a teacher's carousel starts
     * with (15 ticks), which is what the banner setting starts from.
     */
    @Override
    public int getLoopPeriod() {
        return 15;
    }

    /**
     * The assistant sets the user speaking on the server, marks the hand up locally and sends the
     * stage command; the listener, when given, gets the server result.
     */
    @Override
    public void platformUp(SLiveOnlineUser user, iAsyncCallListener listener) {
        // The server call is asynchronous. The local hand-up and the IM command below go out right
        // away without waiting for it, so local state changes even if the server request fails.
        DCPService.courseService.changeOnlineUserState(mShareData.getLectureId(), user.userId, "speaking",
                (response, ex) -> LiveServiceUtils.notifyResult(listener, response, ex));
        // The lookup uses the IM user id. A user missing from the online list is skipped locally
        // but still receives the command.
        SLiveOnlineUser onlineUser = mOnlineManager.getOnlineUserByTxUserId(user.txImUserId);
        if (onlineUser != null) {
            getOnlineManager().userHandUp(onlineUser);
        }
        // The stage command uses the default IM callback, so its outcome never reaches the
        // listener.
        sendCmdMsg(user, eCmdType.UP_PLATFORM, LSTIMCallback.createTIMCallback());
    }

    /**
     * The reverse of platformUp; the stage command is sent only when sendIM is true.
     */
    @Override
    public void platformDown(SUser user, boolean sendIM, iAsyncCallListener listener) {
        // The server state is "down_hand", paired with "speaking" in platformUp. As there, the
        // local update does not wait for the reply.
        DCPService.courseService.changeOnlineUserState(mShareData.getLectureId(), user.userId, "down_hand",
                (response, ex) -> LiveServiceUtils.notifyResult(listener, response, ex));
        SLiveOnlineUser onlineUser = mOnlineManager.getOnlineUserByTxUserId(user.txImUserId);
        if (onlineUser != null) {
            getOnlineManager().userHandDown(onlineUser);
        }
        if (sendIM) {
            sendCmdMsg(user, eCmdType.DOWN_PLATFORM, LSTIMCallback.createTIMCallback());
        }
    }

    @Override
    public void makeStuShowVideo(boolean show, SLiveOnlineUser user, LiveCallback.RemoteEnterRoomCallback receiveCallback) {
        // As on the teacher side: the view places or removes the user's video, and the online
        // manager takes the resulting video group.
        LiveUsers receiveUser = getView().makeUserShowVideo(show, user, receiveCallback);
        getOnlineManager().receiveVideoStatus(receiveUser);
    }

    @Override
    public void makeStudentMute(SLiveOnlineUser user, boolean mute, iAsyncCallListener listener) {
        // Same IM command as the teacher's: the user's mic state is updated only when it was sent.
        mLiveChatManager.sendCmdMsgToUser(mute ? eCmdType.CLOSE_MIC : eCmdType.OPEN_MIC, user.txImUserId, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (success) {
                    // The cached mic state for that user changes only after the command was
                    // delivered, so a failed send leaves it as it was.
                    getOnlineManager().updateUserMicStatus(user.txImUserId, mute);
                }
                // The listener is called on both outcomes without a null check, so callers must
                // pass one.
                listener.onFinish(success);
            }
        });
    }

    @Override
    public void setDrawEnable(SLiveOnlineUser user) {
    }

    @Override
    public void setRoomHandupable(Context context, boolean handupable, iAsyncCallListener listener) {
        mControllerHelper.setRoomHandupable(context,handupable, listener);
    }

    @Override
    public void setUserChatable(Context context, SLiveOnlineUser user, boolean chatable, iAsyncCallListener listener) {
        mControllerHelper.setUserChatable(context, user, chatable, listener);
    }

    @Override
    public void setRoomChatable(Context context, boolean isMuteAll, iAsyncCallListener listener) {
        mControllerHelper.setRoomChatable(context, isMuteAll, listener);
    }

    @Override
    public void sendImMuteAllAudio(boolean isMute, iAsyncCallListener listener) {

    }

    @Override
    public void rejectHandup(SLiveOnlineUser user, iAsyncCallListener listener) {
        mControllerHelper.rejectHandup(user, listener);
    }

    @Override
    public void registIMListener() {
        // The inherited student handlers are registered first, and the assistant-specific ones are
        // added after them.
        super.registIMListener();
        // On a room-wide mic ban, the handler first waits for checkUpdateUserFinishListener. It
        // then marks the mic closed in both the online manager and the view, passing a null user
        // and true, whatever success flag it received.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.MIC_BAN, new iReceiveCustomMessageListener() {
            @Override
            public void onReceive(CourseIMRecData recData) {
                checkUpdateUserFinishListener(new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean success) {
                        getOnlineManager().updateUserMicStatus(null, true);
                        getView().updateUserMicStatus(null, true);
                    }
                });
            }
        });
        // This mirrors MIC_BAN with false, marking the mic open again in the manager and the view.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.REMOVE_MIC_BAN, new iReceiveCustomMessageListener() {
            @Override
            public void onReceive(CourseIMRecData recData) {
                checkUpdateUserFinishListener(new iAsyncCallListener() {
                    @Override
                    public void onFinish(boolean success) {
                        getOnlineManager().updateUserMicStatus(null, false);
                        getView().updateUserMicStatus(null, false);
                    }
                });
            }
        });

        // 0: close mic, 1: open mic
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.CLOSE_MIC, new AssisIMMessageListener(this, 0));
        // AssisIMMessageListener is given this controller and the code. The static
        // onCloseMicReceived and onOpenMicReceived below let it reach the private handlers.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.OPEN_MIC, new AssisIMMessageListener(this, 1));
    }


    private void handleCloseMic(CourseIMRecData recData) {
        // Close and open commands may be addressed to any user, so only those meant for this
        // client act. Others are ignored here.
        if (isMsgSendToMe(recData)) {
            // This mutes this client's own TRTC audio. The text argument labels where the call
            // came from.
            mTrtcHelper.muteLocalAudio(true, "LiveO2MoreAssisController 收到 CLOSE_MIC");
        }
    }

    private void handleOpenMic(CourseIMRecData recData) {
        if (isMsgSendToMe(recData)) {
            mTrtcHelper.muteLocalAudio(false, "LiveO2MoreAssisController 收到 OPEN_MIC");
        }
    }


    /**
     * 关闭麦克风，收到口令
     * @see AssisIMMessageListener#onReceive(CourseIMRecData)
     * */
    public static void onCloseMicReceived(LiveO2MoreAssisController controller, CourseIMRecData recData) {
        // This is a static bridge to the private handler, so the listener needs only a controller
        // reference.
        controller.handleCloseMic(recData);
    }

    /**
     * 打开麦克风，收到口令
     * @see AssisIMMessageListener#onReceive(CourseIMRecData)
     * */
    public static void onOpenMicReceived(LiveO2MoreAssisController controller, CourseIMRecData recData) {
        // This is the open-mic counterpart, which unmutes local audio when the command targets
        // this client.
        controller.handleOpenMic(recData);
    }
}
