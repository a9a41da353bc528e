/*
 * Teacher-side one-to-one controller. It places only online users and gives every entering user
 * full-screen permission. It sends microphone on or off commands to a student. It also toggles a
 * student's drawing permission by command, changing the local flag at once and rolling it back if
 * the send fails.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2o;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.cmdext.IMExt_AUTHORIZED_BRUSH;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.syroro.LSTIMCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.TeaO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineManager;

import java.util.List;

/**
 * 一对一-老师
 */
public class LiveO2OTeaController extends LiveTeaController<TeaO2OView, O2MOnlineManager> implements IO2OTeaController {


    @Override
    public void setRoomHandupable(Context context, boolean handupable, final iAsyncCallListener listener) {

    }

    @Override
    public void rejectHandup(SLiveOnlineUser onlineUser, iAsyncCallListener listener) {

    }

    /**
     * Sends CLOSE_MIC when mute is true and OPEN_MIC otherwise to the user's IM id. The listener
     * is called without a null check, so it must be non-null, and it receives only the success
     * flag.
     */
    @Override
    public void makeStuMute(SLiveOnlineUser user, boolean mute, final iAsyncCallListener listener) {
        mLiveChatManager.sendCmdMsgToUser(mute ? eCmdType.CLOSE_MIC : eCmdType.OPEN_MIC,
                user.txImUserId,
                new LSTIMCallback() {
                    @Override
                    public void onOver(boolean successful) {
                        listener.onFinish(successful);
                    }
                });
    }

    public LiveO2OTeaController(BaseActivity activity, ILiveSuperView view, ShareData shareData) {
        super(activity, view, shareData);
    }

    @Override
    public void placeOnlineUsers() {
        List<SLiveOnlineUser> onlineUserList = mOnlineManager.getOnlineUsers();
        if (onlineUserList != null) {
            // Null entries and users whose online flag is false are skipped.
            for (SLiveOnlineUser onlineUser : onlineUserList) {
                if (onlineUser != null && onlineUser.online) {
                    placeOnlneUser(onlineUser, false);
                }
            }
        }
    }

    /**
     * Only the IM id and the switch flag reach the view, and calls are serialized on this
     * controller.
     */
    @Override
    public synchronized void placeOnlneUser(SLiveOnlineUser onlinUser, boolean swith) {
        getView().userEnterWithCheck(onlinUser.txImUserId, swith);
    }

    @Override
    public void receiveUserEnter(String userIdentifier) {
        // Every entering user gets full-screen permission, recorded before the base class handles
        // the entry.
        mFullScreenEnableUsers.add(userIdentifier);
        super.receiveUserEnter(userIdentifier);
    }

    @Override
    public void setDrawEnable(final SLiveOnlineUser onlineUser) {
        // codeFlag is the new state. For example, if drawEnable is false, codeFlag is true, the
        // flag becomes true at once and LIVE_AUTHORIZED_BRUSH is sent. The reverse case sends
        // LIVE_UNAUTHORIZED_BRUSH.
        final boolean codeFlag = !onlineUser.drawEnable;
        onlineUser.drawEnable = !onlineUser.drawEnable;

        // The payload is built with true in both cases, so the direction travels only in the
        // command type.
        IMExt_AUTHORIZED_BRUSH authorized_brush = IMExt_AUTHORIZED_BRUSH.create(true);
        eCmdType cmdType;
        if (codeFlag) {
            cmdType = eCmdType.LIVE_AUTHORIZED_BRUSH;
        } else {
            cmdType = eCmdType.LIVE_UNAUTHORIZED_BRUSH;
        }
        sendCmdMsg(onlineUser.txImUserId, cmdType, authorized_brush, new ISendMesageCallback() {
            // On success the online manager records the new state for that IM id.
            @Override
            public void onSuccess(IIMMessage iimMessage) {
                //发送成功后,就更改状态.
                mOnlineManager.updateUserDrawStatus(onlineUser.txImUserId, codeFlag, true);
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the local flag reverts to its old value, which is false in the
                // example above.
                onlineUser.drawEnable = !codeFlag;
            }
        });
    }
}
