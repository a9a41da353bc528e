/*
 * Drives an assistant teacher's controls in a public lecture live room, on top of the student
 * controller's behaviour. Room and user permission changes, flower gifts and hand-down requests
 * first go to the course or share service through DCPService. On success, an IM command is sent to
 * everyone or to one user, and the outcome is reported through an iAsyncCallListener. Dice and
 * timer commands skip the server and only broadcast IM commands. The room flags hasSpeak and
 * hasHand in mShareData's room info are shared by the outgoing actions and the incoming IM
 * handlers in registIMListener, which keep the view and the online manager in step with them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import android.content.Context;
import android.widget.Toast;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.live.model.DiceArg;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LikeShareResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.CourseIMRecData;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.iReceiveCustomMessageListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.ITeaToolController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.AssistantPublicView;

/**
 * Reuses the student controller with AssistantPublicView as its view type, so getView() returns
 * that view throughout.
 */
public class LivePublicAssTeaController extends LivePublicStuController<AssistantPublicView> implements IPublicTeaController, ITeaToolController {
    public LivePublicAssTeaController(BaseActivity activity, ILiveSuperView iLiveSuperView, ShareData shareData) {
        super(activity, iLiveSuperView, shareData);
    }

    /**
     * Asks the server to set the user's hand state to "down_hand" for the current lecture. The
     * listener gets true only when isRequestSuccess accepts the response and exception, and it is
     * given a string resource along with them. The listener must not be null.
     */
    private void setHandDownState(String lsUserId, String txUserId, iAsyncCallListener listener) {
        DCPService.courseService.changeOnlineUserState(mShareData.getLectureId(), lsUserId, "down_hand", new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse o, Exception e) {
                if (isRequestSuccess(o, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
                    listener.onFinish(true);
                } else {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Broadcasts DICE_END to the whole room with no server call; a null listener is allowed, and
     * otherwise it receives the IM send result unchanged.
     */
    @Override
    public void endDice(final iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.DICE_END, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        });
    }

    /**
     * Like endDice, but broadcasts TIMER_END; there is no local timer state here, only the IM
     * command.
     */
    @Override
    public void endLiveTimer(final iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.TIMER_END, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        });
    }

    /**
     * The student on the platform is whoever the view currently shows as speaker, so the answer
     * can be null if the view holds none.
     */
    @Override
    public SUser getPlatformStu() {
        return getView().getSpeaker();
    }

    /**
     * Steps run in a fixed order: the server records the flowers, a toast confirms, GIVE_FLOWERS
     * is sent to the recipient, and only after checkUpdateUserFinishListener completes is the
     * local flower receipt applied. If the server or IM step fails, the listener gets false and
     * nothing is shown locally.
     */
    @Override
    public void giveFlower(final SUser user, int times, final iAsyncCallListener listener) {
        // Captured when the call starts, so the toast goes to the activity that was on top then,
        // not the one on top when the response arrives.
        final BaseActivity activity=Global.common.activityStack.topActivity();
        DCPService.shareService.setLiveFlower(mShareData.getLectureId(), user.userId, times, new onServiceListener<LikeShareResponse>() {
            @Override
            public void onFinish(LikeShareResponse likeShareResponse, Exception e) {
                if (ServiceUtils.checkServiceResponse(CommonGlobal.sInst.activityStack.topActivity(), likeShareResponse, e, SkinResourcesUtils.getString(AppResources.string.description_z_song), false, true)) {
                    ToastUtils.makeText(activity, AppResources.string.message_tst_presented_successfully, Toast.LENGTH_SHORT).show();
                    sendCmdMsg(user, eCmdType.GIVE_FLOWERS, new LSTIMCallback() {
                        @Override
                        public void onOver(boolean success) {
                            if (success) {
                                // Waits for the pending user-list update before applying the
                                // flower, so receiveUserGetFlower works on the refreshed user; the
                                // caller then gets true.
                                checkUpdateUserFinishListener(new iAsyncCallListener() {
                                    @Override
                                    public void onFinish(boolean success) {
                                        receiveUserGetFlower(user.txImUserId);
                                        if (listener != null) listener.onFinish(true);
                                    }
                                });
                            } else if (listener != null) listener.onFinish(false);
                        }
                    });
                } else if (listener != null) listener.onFinish(false);
            }
        });
    }

    /**
     * Broadcasts TIMER_PAUSE to everyone; success is whatever the IM send reports.
     */
    @Override
    public void pauseLiveTimer(final iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.TIMER_PAUSE, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        });
    }

    /**
     * Calls super first so the student handlers stay registered, then adds four permission
     * handlers. Each one ignores messages that fail isMsgValid.
     */
    @Override
    public void registIMListener() {
        super.registIMListener();
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.MESSAGE_ALLOW, new iReceiveCustomMessageListener() {

            @Override
            public void onReceive(CourseIMRecData data) {
                if (isMsgValid(data)) {
                    // A null uid means a room-wide allow. It sets hasSpeak, enables chat for every
                    // online user (null target), and refreshes the student controls. With a uid,
                    // only that user's chat entry changes and the room flag stays as it was.
                    if (data.uid == null) {
                        mShareData.getRoomInfo().hasSpeak = true;
                        getOnlineManager().enableChat(null, true);
                        getView().setStuEnableStatus(mShareData.getRoomInfo().hasHand, mShareData.getRoomInfo().hasSpeak);
                    } else {
                        getOnlineManager().enableChat(data.uid, true);
                    }
                }
            }
        });

        mLiveChatManager.regReceiveMsgWithHold(eCmdType.MESSAGE_BAN, new iReceiveCustomMessageListener() {
            @Override
            public void onReceive(CourseIMRecData data) {
                if (isMsgValid(data)) {
                    // Mirror of MESSAGE_ALLOW. A null uid clears hasSpeak and disables chat for
                    // everyone; otherwise only the named user is muted.
                    if (data.uid == null) {
                        mShareData.getRoomInfo().hasSpeak = false;
                        getOnlineManager().enableChat(null, false);
                        getView().setStuEnableStatus(mShareData.getRoomInfo().hasHand, mShareData.getRoomInfo().hasSpeak);
                    } else {
                        getOnlineManager().enableChat(data.uid, false);
                    }
                }
            }
        });

        // The uid is never read here, so any valid HANDS_BAN acts room-wide. It clears hasHand,
        // disables the hand-up control, lowers this client's own hand, and disables hand-up for
        // all online users.
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.HANDS_BAN, new iReceiveCustomMessageListener() {
            @Override
            public void onReceive(CourseIMRecData data) {
                if (isMsgValid(data)) {
                    mShareData.getRoomInfo().hasHand = false;
                    getView().setRoomHandupAble(false);
                    getView().setHandupState(false);
                    getView().setStuEnableStatus(mShareData.getRoomInfo().hasHand, mShareData.getRoomInfo().hasSpeak);
                    getOnlineManager().enableHand(null,false);
                }
            }
        });
        mLiveChatManager.regReceiveMsgWithHold(eCmdType.HANDS_ALLOW, new iReceiveCustomMessageListener() {
            @Override
            public void onReceive(CourseIMRecData data) {
                if (isMsgValid(data)) {
                    // hasHand is raised only for a room-wide message, but the view's hand-up
                    // control is enabled in both cases.
                    if (data.uid == null) {
                        mShareData.getRoomInfo().hasHand = true;
                    }
                    getView().setStuEnableStatus(mShareData.getRoomInfo().hasHand, mShareData.getRoomInfo().hasSpeak);
                    getView().setRoomHandupAble(true);
                    // The own hand state is restored only when getMe() is an SLiveOnlineUser. Any
                    // handType other than "down_hand" shows the hand as raised.
                    if (getMe() != null && getMe() instanceof SLiveOnlineUser) {
                        SLiveOnlineUser su = (SLiveOnlineUser) getMe();
                        getView().setHandupState(!su.handType.equals("down_hand"));
                    }
                }
            }
        });
    }

    /**
     * LINK_MIC_REJECT goes to the user first; only if that IM send succeeds is the server asked to
     * lower the user's hand. The listener then gets true and the online manager disables that
     * user's hand. The listener must not be null.
     */
    @Override
    public void rejectHandup(final SLiveOnlineUser user, final iAsyncCallListener listener) {
        sendCmdMsg(user, eCmdType.LINK_MIC_REJECT, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (success) {
                    setHandDownState(user.userId, user.txImUserId, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean success) {
                            listener.onFinish(true);
                            getOnlineManager().enableHand(user.txImUserId,false);
                        }
                    });
                } else {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * The server is told "allow" or "forbid" for the whole room first. On success, hasSpeak and
     * the online manager's chat state are updated before the broadcast, so local state follows the
     * server. If the server call is rejected, the listener gets false and local state is left
     * alone. The listener must not be null.
     */
    @Override
    public void setRoomChatable(final Context context, final boolean roomChatable, final iAsyncCallListener listener) {
        DCPService.courseService.makeLiveRoomAllUserChatable(roomChatable ? "allow" : "forbid", mShareData.getLectureId(), new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse o, Exception e) {
                if (ServiceUtils.checkServiceResponse(context, o, e)) {
                    mShareData.getRoomInfo().hasSpeak = roomChatable;
                    getOnlineManager().enableChat(null,roomChatable);
                    // Receivers handle this through the MESSAGE_ALLOW or MESSAGE_BAN handlers
                    // above with a null uid, so they apply the same room-wide change.
                    sendCmdMsgToAll(roomChatable ? eCmdType.MESSAGE_ALLOW : eCmdType.MESSAGE_BAN, new LSTIMCallback() {
                        @Override
                        public void onOver(boolean success) {
                            if (success) {
                                listener.onFinish(true);
                            } else {
                                listener.onFinish(true);
                            }
                        }
                    });
                } else {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * The server gets "allow" or "forbid" first; on success hasHand is set and HANDS_ALLOW or
     * HANDS_BAN is broadcast. Per-user hand permission in the online manager is only applied
     * inside the IM callback, once the send has finished with either outcome. The listener must
     * not be null.
     */
    @Override
    public void setRoomHandupable(final Context context, final boolean handupAble, final iAsyncCallListener listener) {
        DCPService.courseService.makeLiveRoomHandUpAble(handupAble ? "allow" : "forbid", mShareData.getLectureId(), new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse o, Exception e) {
                if (ServiceUtils.checkServiceResponse(context, o, e)) {
                    mShareData.getRoomInfo().hasHand = handupAble;
                    sendCmdMsgToAll(mShareData.getRoomInfo().hasHand ? eCmdType.HANDS_ALLOW : eCmdType.HANDS_BAN, new LSTIMCallback() {
                        @Override
                        public void onOver(boolean success) {
                            if(!handupAble) {
                                getOnlineManager().enableHand(null,false);
                            }else {
                                mShareData.getRoomInfo().hasHand = true;
                                getOnlineManager().enableHand(null,true);
                            }
                            if (success) {
                                listener.onFinish(true);
                            } else {
                                listener.onFinish(true);
                            }
                        }
                    });
                } else {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * The server result is judged directly from e, o and isSucess rather than through
     * ServiceUtils.checkServiceResponse. On success, MESSAGE_ALLOW or MESSAGE_BAN is sent to this
     * one user only.
     */
    @Override
    public void setUserChatable(final Context context, final SLiveOnlineUser user, final boolean userChable, final iAsyncCallListener listener) {
        DCPService.courseService.makeLiveRoomUserChatable(userChable ? "allow" : "forbid", mShareData.getLectureId(), user.userId, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse o, Exception e) {
                if (e == null && o != null && o.isSucess()) {
                    // Receivers see a non-null uid here, so only that user's chat entry changes on
                    // their side and hasSpeak for the room stays as it was.
                    sendCmdMsg(user, userChable ? eCmdType.MESSAGE_ALLOW : eCmdType.MESSAGE_BAN, new LSTIMCallback() {
                        @Override
                        public void onOver(boolean success) {
                            if (listener != null) {
                                listener.onFinish(true);
                            }
                            // Once the IM send finishes, the local copy of the user and the online
                            // manager record the new speaking right.
                            user.hasSpeak = userChable;
                            getOnlineManager().enableChat(user.txImUserId,userChable);

                        }
                    });

                } else {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * A null arg returns without calling the listener, so the caller gets no callback at all in
     * that case.
     */
    @Override
    public void startDice(final iAsyncCallListener listener, DiceArg arg) {
        if (arg == null) {
            return;
        }
        // The shake result travels as the message payload so every client shows the same value;
        // for example, a shakeResult of 4 is sent as "4".
        sendCmdMsgToAll(eCmdType.DICE_START, String.valueOf(arg.shakeResult), new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        });
    }

    /**
     * Broadcasts TIMER_START with no server call; a null listener is allowed.
     */
    @Override
    public void startLiveTimer(final iAsyncCallListener listener) {
        sendCmdMsgToAll(eCmdType.TIMER_START, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (listener != null) {
                    listener.onFinish(success);
                }
            }
        });
    }

    @Override
    public void sendImMuteAllAudio(boolean isVoice, iAsyncCallListener listener) {

    }

    @Override
    public void setDrawEnable(SLiveOnlineUser user) {

    }

    @Override
    public void askForStu(SUser user, iAsyncCallListener listener) {

    }

    @Override
    public void finishLinkMic(SLiveOnlineUser user, iAsyncCallListener listener) {

    }

    @Override
    public void agreeLinkMic(SLiveOnlineUser user, iAsyncCallListener listener) {

    }
}
