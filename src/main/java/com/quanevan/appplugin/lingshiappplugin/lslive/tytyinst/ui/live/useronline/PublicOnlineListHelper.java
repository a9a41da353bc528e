/*
 * Drives the online-user list of a public lecture for teachers, through IPublicTeaController.
 * initView shows room-wide chat and hand-up toggles to host and assistant teachers. Clicks on
 * those toggles and on the per-user cell actions go to the controller, wrapped in live-state and
 * role checks. Results come back through async listeners that refresh the title and show a toast.
 * Room state is read from the shared ShareData room info both before a request and again inside
 * its callback.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.TimeUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.IPublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;

public class PublicOnlineListHelper extends OnlineListHelper<IPublicTeaController> implements
        OnlineCell.PublicOnlineListClickListener, View.OnClickListener {

    public PublicOnlineListHelper(BaseActivity activity, ShareData shareData, onLineListVisibleListener onLineListVisibleListener) {
        super(activity, shareData, onLineListVisibleListener);
    }

    @Override
    public void initView() {
        super.initView();

        // Only host or assistant teachers get the chat and hand-up toggles, in both the full and
        // compact layouts. The mic toggle is hidden for them. Other roles keep whatever visibility
        // the base layout set, and no click listener is attached here.
        if (mShareData.isHostTeacher() || mShareData.isAssTeacher()) {
            mChatEnableIv.setOnClickListener(this);
            mHandEnableIv.setOnClickListener(this);
            mChatEnableIv.setVisibility(View.VISIBLE);
            mHandEnableIv.setVisibility(View.VISIBLE);
            mMicEnableIv.setVisibility(View.GONE);

            mChatEnableCompactIv.setOnClickListener(this);
            mHandEnableCompactIv.setOnClickListener(this);
            mChatEnableCompactIv.setVisibility(View.VISIBLE);
            mHandEnableCompactIv.setVisibility(View.VISIBLE);
            mMicEnableCompactIv.setVisibility(View.GONE);
        }

        // Runs for every role, so the title reflects current room state even when the toggles are
        // not shown.
        updataTitleStatus();
    }

    @Override
    public void onClick(View v) {
        // The full and compact variants of each toggle share one handler, so both layouts behave
        // the same.
        if (v.getId() == R.id.chat_enable_iv || v.getId() == R.id.chat_enable_compact_iv) {
            clickRoomChatEnable();
        } else if (v.getId() == R.id.hand_enable_iv || v.getId() == R.id.hand_enable_compact_iv) {
            clickRoomHandEnable();
        }
    }

    private void clickRoomChatEnable() {
        String nowEt = TimeUtil.getNowExactTime();
        // The logged action names the change being requested. For example, hasSpeak true logs
        // MESSAGE_BAN and sends false to the controller.
        String doAction = mShareData.getRoomInfo().hasSpeak ? "MESSAGE_BAN" : "MESSAGE_ALLOW";
        String txImId = mShareData.getTeacher().txImUserId;
        LSLogUtils.dLiveTag("LS_CLICK",
                "Time: " + nowEt + ", Click RoomChatEnable in list, Do: " + doAction + ", TeacherIMId: " + txImId);

        // The loading view is dismissed in the callback on both success and failure, so the
        // controller must always call onFinish or the view stays up. Unlike the hand-up toggle,
        // this runs whether or not the lecture is live.
        mActivity.showLoadingView();
        mTeaController.setRoomChatable(mActivity, !mShareData.getRoomInfo().hasSpeak, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                mActivity.dismissLoadingView();

                if (success) {
                    updataTitleStatus();
                    // hasSpeak is read again after the call, so the message follows whatever value
                    // the room info holds when the callback runs.
                    showToast(LiveSkinResourceUtils.getString(mShareData.getRoomInfo().hasSpeak ? R.string.description_allow_all_chat_message : R.string.descripiton_mute_all_chat_message));
                } else {
                    // On failure, the message joins the action text with a separate suffix string.
                    showToast(LiveSkinResourceUtils.getString(mShareData.getRoomInfo().hasSpeak ? R.string.descripiton_ykqqyjy : R.string.description_yqxjy) +
                            LiveSkinResourceUtils.getString(R.string.description_s_bai));
                }
            }
        });
    }

    private void clickRoomHandEnable() {
        String nowEt = TimeUtil.getNowExactTime();
        String doAction = mShareData.getRoomInfo().hasHand ? "HANDS_BAN" : "HANDS_ALLOW";
        String txImId = mShareData.getTeacher().txImUserId;
        LSLogUtils.dLiveTag("LS_CLICK",
                "Time: " + nowEt + ", Click RoomHandEnable in list, Do: " + doAction + ", TeacherIMId: " + txImId);

        // Changing hand-up permission needs a live lecture. Otherwise only a toast appears and no
        // request is sent.
        if (isLiving()) {
            mActivity.showLoadingView();
            mTeaController.setRoomHandupable(mActivity, !mShareData.getRoomInfo().hasHand, new iAsyncCallListener() {
                @Override
                public void onFinish(boolean success) {
                    mActivity.dismissLoadingView();
                    // A failed request dismisses the loading view but shows no message.
                    if (success) {
                        updataTitleStatus();
                        showToast(LiveSkinResourceUtils.getString(mShareData.getRoomInfo().hasHand ? R.string.description_allow_all_handup : R.string.descripiton_mute_all_handup));
                    }
                }
            });
        } else {
            showToast(LiveSkinResourceUtils.getString(R.string.message_live_not_star));
        }
    }

    @Override
    public void getFlower(SLiveOnlineUser tUser) {
        if (isLiving()) {
            // Gives a fixed count of 5 with a shared callback and no toast here. It is blocked
            // with a toast when the lecture is not live.
            mTeaController.giveFlower(tUser, 5, LSTIMCallback.createIAsyncCallListener());
        } else {
            showToast(LiveSkinResourceUtils.getString(R.string.message_live_not_star));
        }
    }

    @Override
    public void muteUserChat(final boolean isMute, final SLiveOnlineUser user) {
        // No loading view and no live check here. isMute goes to the controller unchanged and also
        // picks the toast, which appears only on success.
        mTeaController.setUserChatable(mActivity, user, isMute, new iAsyncCallListener() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    showToast(LiveSkinResourceUtils.getString(isMute ? R.string.description_allow_chat_message : R.string.descripiton_mute_chat_message));
                }
            }
        });
    }

    @Override
    public void setDrawEnable(SLiveOnlineUser user) {
        mTeaController.setDrawEnable(user);
    }

    @Override
    public void checkUpPlatformUser(boolean isUp, SLiveOnlineUser user) {
        // Only the host teacher can start or end linking, and only while live. An assistant gets a
        // toast, and any other role gets no response.
        if (mShareData.isHostTeacher()) {
            if (isLiving()) {
                upPlatformUser(isUp, user);
            } else {
                showToast(LiveSkinResourceUtils.getString(R.string.message_live_not_star));
            }
        } else if (mShareData.isAssTeacher()) {
            showToast(LiveSkinResourceUtils.getString(R.string.message_current_support_main_teacher_operation));
        }

    }

    private void upPlatformUser(final boolean isUp, final SLiveOnlineUser user) {
        String showName = ShowUtils.getShowName(user);
        // The prompt is chosen by the user's current handType: "speaking" picks the exit prompt.
        // The action taken on confirm is chosen by isUp. The user's display name fills the format
        // placeholder.
        String message = String.format(LiveSkinResourceUtils.getString("speaking".equals(user.handType) ? R.string.message_dig_sure_exit_from_platform : R.string.message_dig_sure_invite_to_platform), showName);
        // If no activity is on top of the stack, no dialog is shown and nothing is sent.
        if (Global.common.activityStack.topActivity() != null) {
            MDialog.showLiveAlert(Global.common.activityStack.topActivity(),
                    mShareData.getLecture().classColorType, message, null, new MDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String nowEt = TimeUtil.getNowExactTime();
                            String doAction = isUp ? "LINK_MIC_AGREE" : "LINK_MIC_CLOSE";
                            String txImId = user.txImUserId;
                            String userId = mShareData.getTeacher().txImUserId;
                            LSLogUtils.dLiveTag("LS_CLICK",
                                    "Time: " + nowEt + ", Click " + doAction + " in list" + ", TargetUser: " + txImId + ", TeacherIMId: " + userId);

                            // Runs only when the dialog is confirmed. isUp true asks the student
                            // onto the platform, and false ends their mic link.
                            if (isUp) {
                                getController().askForStu(user, LSTIMCallback.createIAsyncCallListener());
                            } else {
                                getController().finishLinkMic(user, LSTIMCallback.createIAsyncCallListener());
                            }
                        }
                    });
        }
    }

    @Override
    public void updateCellView(SLiveOnlineUser user, OnlineCell cell) {
        cell.updateCellPublicView(user, mShareData.getRoomInfo());
    }

    @Override
    public void setOnlineListClickListener(OnlineCell cell) {
        cell.setOnlineListClickListener(this);
    }

    @Override
    public void showAssTeacher(SLiveOnlineUser user) {
        // A null user hides the assistant's status area and skips updataAssTeacher.
        if (user != null) {
            mAssSpeakerStatus.setVisibility(View.VISIBLE);
            // Only the host gets a click handler here. It passes isUp as true unless the assistant
            // is already "speaking", so the same icon invites or removes. Handlers set earlier on
            // this view are not cleared for other roles.
            if (mShareData.isHostTeacher()) {
                mAssUpPlatformIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkUpPlatformUser(!"speaking".equals(user.handType), user);
                    }
                });
            }
            updataAssTeacher(user);
        } else {
            mAssSpeakerStatus.setVisibility(View.GONE);
        }
    }
}
