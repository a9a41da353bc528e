/*
 * Performs a live room's teacher-side actions by pairing a course or share service request with an
 * instant-message command to one user or to the whole room. It then mirrors the result in the
 * shared room info and the online user manager held by the LiveSuperController. Every action is
 * asynchronous: each step starts inside the previous step's callback, and the outcome reaches the
 * caller only through the iAsyncCallListener. Room-wide mic changes and hand-up rejection send the
 * message first and call the server only if delivery succeeded. Chat and hand-up settings call the
 * server first and broadcast only after it accepts.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller;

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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LikeShareResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;

public class ControllerHelper
{
    /**
     * Supplies the lecture id, shared room info, online manager and message-sending methods used
     * by every action below.
     */
    private final LiveSuperController mLiveSuperController;

    public ControllerHelper(LiveSuperController liveSuperController) {
        mLiveSuperController = liveSuperController;
    }

    /**
     * Marks one user's hand as lowered on the server for the current lecture and reports the
     * isRequestSuccess verdict. The listener must be non-null, since both branches call it.
     */
    private void setHandDownState(final String userId, final String imId, final iAsyncCallListener listener) {
        DCPService.courseService.changeOnlineUserState(mLiveSuperController.mShareData.getLectureId(), userId, "down_hand", new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse data, Exception e) {
                if (mLiveSuperController.isRequestSuccess(data, e, SkinResourcesUtils.getString(AppResources.string.tst_q_qiu))) {
                    listener.onFinish(true);
                } else {
                    listener.onFinish(false);
                }
            }
        });
    }

    /**
     * Records the flowers on the server first. Only when that check passes is a success toast
     * shown and GIVE_FLOWERS sent to the user. After delivery it waits for the controller's user
     * update, then applies the flower to the receiver and reports true. A failed check or failed
     * delivery reports false. The listener may be null here because every call to it is guarded.
     */
    public void giveFlower(final SUser user, int num, final iAsyncCallListener listener) {
        // Captured before the request, so the toast goes to the activity that was on top when the
        // action started. The response check uses whichever activity is on top when the reply
        // arrives.
        final BaseActivity activity = Global.common.activityStack.topActivity();
        //赠送鲜花数默认为5
        int sendCount = 5;
        DCPService.shareService.setLiveFlower(mLiveSuperController.mShareData.getLectureId(), user.userId, sendCount, new onServiceListener<LikeShareResponse>() {
            @Override
            public void onFinish(LikeShareResponse data, Exception e) {
                if (ServiceUtils.checkServiceResponse(CommonGlobal.sInst.activityStack.topActivity(), data, e, SkinResourcesUtils.getString(AppResources.string.description_z_song), false, true)) {
                    //提示赠送成功
                    ToastUtils.makeText(activity, AppResources.string.message_tst_presented_successfully, Toast.LENGTH_SHORT).show();
                    mLiveSuperController.sendCmdMsg(user, eCmdType.GIVE_FLOWERS, new LSTIMCallback() {
                        @Override
                        public void onOver(boolean success) {
                            if (success) {
                                // True is reported only from inside this callback, after the
                                // pending user update has finished and the flower has been applied
                                // to the receiver's IM id.
                                mLiveSuperController.checkUpdateUserFinishListener(new iAsyncCallListener() {
                                    @Override
                                    public void onFinish(boolean success) {
                                        mLiveSuperController.receiveUserGetFlower(user.txImUserId);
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
     * Broadcasts MIC_BAN or REMOVE_MIC_BAN first and writes the room-wide "all" mic status to the
     * server only after delivery. A failed send never reaches the server and reports false.
     */
    public void makeStuAllMic(final boolean isMute, final iAsyncCallListener listener) {
        mLiveSuperController.sendCmdMsgToAll(isMute ? eCmdType.MIC_BAN : eCmdType.REMOVE_MIC_BAN, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (success) {
                    DCPService.courseService.putStudentMicStatus(mLiveSuperController.mShareData.getLectureId(), null, "all", isMute ? "forbid" : "allow", new onServiceListener<ServiceResponse>() {
                        @Override
                        public void onFinish(ServiceResponse data, Exception e) {
                            // Local state changes only after the server accepts, so the stored
                            // mute flag and the online list follow the server. On failure they
                            // keep their old values.
                            if (mLiveSuperController.isRequestSuccess(data, e, "")) {
                                mLiveSuperController.mShareData.getRoomInfo().mute = isMute;
                                mLiveSuperController.getOnlineManager().updateUserMicStatus(null, isMute);
                            }
                            listener.onFinish(mLiveSuperController.isRequestSuccess(data, e, ""));
                        }
                    });
                }
                else
                    listener.onFinish(false);
            }
        });
    }

    /**
     * Starts two requests side by side: the personal mic status update to the server, and
     * CLOSE_MIC or OPEN_MIC to the user's IM id. The listener's value comes only from the IM send.
     */
    public void makeStuMute(final SUser user, final boolean isMute, final iAsyncCallListener listener) {
        DCPService.courseService.putStudentMicStatus(mLiveSuperController.mShareData.getLectureId(), user.userId, "personal", isMute ? "forbid" : "allow", new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse data, Exception e) {
                mLiveSuperController.isRequestSuccess(data, e, "");
            }
        });
        mLiveSuperController.mLiveChatManager.sendCmdMsgToUser(isMute ? eCmdType.CLOSE_MIC : eCmdType.OPEN_MIC, user.txImUserId, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (success)
                    mLiveSuperController.mOnlineManager.updateUserMicStatus(user.txImUserId, isMute);
                listener.onFinish(success);
            }
        });
    }

    /**
     * Sends LINK_MIC_REJECT first and tells the server the hand is down only after delivery. In
     * the server callback the listener is told true, and then the user's hand is disabled in the
     * online list.
     */
    public void rejectHandup(final SLiveOnlineUser user, final iAsyncCallListener listener) {
        mLiveSuperController.sendCmdMsg(user, eCmdType.LINK_MIC_REJECT, new LSTIMCallback() {
            @Override
            public void onOver(boolean success) {
                if (success) {
                    setHandDownState(user.userId, user.txImUserId, new iAsyncCallListener() {
                        @Override
                        public void onFinish(boolean success) {
                            listener.onFinish(true);
                            mLiveSuperController.getOnlineManager().enableHand(user.txImUserId, false);
                        }
                    });
                }
                else listener.onFinish(false);
            }
        });
    }

    /**
     * Server first: on acceptance, hasSpeak and the online list's chat state are updated, then
     * MESSAGE_ALLOW or MESSAGE_BAN is broadcast. A rejected request reports false and changes
     * nothing locally. The listener must be non-null.
     */
    public void setRoomChatable(final Context context, final boolean canChat, final iAsyncCallListener listener) {
        DCPService.courseService.makeLiveRoomAllUserChatable(canChat ? "allow" : "forbid", mLiveSuperController.mShareData.getLectureId(), new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse data, Exception e) {
                if (ServiceUtils.checkServiceResponse(context, data, e)) {
                    mLiveSuperController.mShareData.getRoomInfo().hasSpeak = canChat;
                    mLiveSuperController.getOnlineManager().enableChat(null, canChat);
                    mLiveSuperController.sendCmdMsgToAll(canChat ? eCmdType.MESSAGE_ALLOW : eCmdType.MESSAGE_BAN, new LSTIMCallback() {
                        @Override
                        public void onOver(boolean success) {
                            if (success)
                                listener.onFinish(true);
                            else
                                listener.onFinish(true);
                        }
                    });
                } else
                    listener.onFinish(false);

            }
        });
    }

    /**
     * Follows the same server-then-broadcast order as setRoomChatable, but for hand raising. The
     * online list's hand state is applied inside the broadcast callback, so it changes whether or
     * not delivery succeeded.
     */
    public void setRoomHandupable(final Context context, final boolean canHand, final iAsyncCallListener listener) {
        DCPService.courseService.makeLiveRoomHandUpAble(canHand ? "allow" : "forbid", mLiveSuperController.mShareData.getLectureId(), new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse data, Exception e) {
                if (ServiceUtils.checkServiceResponse(context, data, e)) {
                    mLiveSuperController.mShareData.getRoomInfo().hasHand = canHand;
                    mLiveSuperController.sendCmdMsgToAll(canHand ? eCmdType.HANDS_ALLOW : eCmdType.HANDS_BAN, new LSTIMCallback() {
                        @Override
                        public void onOver(boolean success) {
                            if (!canHand) {
                                mLiveSuperController.mOnlineManager.enableHand(null, false);
                            } else {
                                mLiveSuperController.mShareData.getRoomInfo().hasHand = true;
                                mLiveSuperController.mOnlineManager.enableHand(null, true);
                            }
                            if (success)
                                listener.onFinish(true);
                            else
                                listener.onFinish(true);
                        }
                    });
                } else
                    listener.onFinish(false);

            }
        });
    }

    /**
     * Checks the server reply directly (no exception, non-null, isSucess) and then sends
     * MESSAGE_BAN or MESSAGE_ALLOW to that user. The listener runs before hasSpeak and the online
     * list are updated, so a listener reading them sees the old values.
     */
    public void setUserChatable(final Context context, final SLiveOnlineUser user, final boolean canChat, final iAsyncCallListener listener) {
        DCPService.courseService.makeLiveRoomUserChatable(!canChat?"forbid":"allow",
                mLiveSuperController.mShareData.getLectureId(), user.userId, new onServiceListener<ServiceResponse>() {
            @Override
            public void onFinish(ServiceResponse data, Exception e) {
                if (e == null && data != null && data.isSucess()) {
                    mLiveSuperController.sendCmdMsg(user, !canChat ? eCmdType.MESSAGE_BAN : eCmdType.MESSAGE_ALLOW, new LSTIMCallback() {
                        @Override
                        public void onOver(boolean success) {
                            if (listener != null)
                                listener.onFinish(true);
                            user.hasSpeak = canChat;
                            mLiveSuperController.getOnlineManager().enableChat(user.txImUserId, canChat);
                        }
                    });
                } else
                    listener.onFinish(false);
            }
        });
    }
}
