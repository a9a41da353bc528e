/*
 * Builds the list of people a help request can be about and decides what a submitted request does.
 * The constructor creates the view and then calls init, which gives the view a listener:
 * reloadData rebuilds the list from the controller, and submit either takes a local screenshot or
 * sends an upload-room-status command to the chosen user. show hands the view a flag that is true
 * for everyone except students.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.eCmdType;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.msg.IIMMessage;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.callback.ISendMesageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ScreenshotUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ShowUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助管理器
 */
public class LiveSeekHelpManager {
    private final LiveSuperController mController;
    private final LiveSeekHelpView mView;
    private final BaseActivity mActivity;
    private static final String TAG = "LS_SEEK_HELP INFO";

    public LiveSeekHelpManager(BaseActivity activity, LiveSuperController baseController) {
        mController = baseController;
        mActivity = activity;
        mView = new LiveSeekHelpView(activity);
        // Must follow the creation of mView, since init sets the listener on it.
        init();
    }


    /**
     * 求助的item
     *
     */
    public static class SeekHelpItem {
        public String name;
        public String txImUserId;
        public boolean selected;

        public SeekHelpItem(String name, String txImUserId) {
            this.name = name;
            this.txImUserId = txImUserId;
        }

        @Override
        public String toString() {
            return "SeekHelpItem{" + "name='" + name + '\'' + ", txImUserId='" + txImUserId + '\'' + '}';
        }
    }


    /**
     * Implemented in init and handed to the view, which calls back for the items and for the
     * submission.
     */
    public interface SeekHelpListener {
        /**
         * 请求重新加载item
         */
        List<SeekHelpItem> reloadData();

        /**
         * 提交请求
         */
        void submit(SeekHelpItem item, String desp);
    }

    private void init() {
        mView.setListener(new SeekHelpListener() {

            @Override
            public List<SeekHelpItem> reloadData() {
                // The list is rebuilt on every reload, so the online state and roles are read
                // fresh each time.
                return getItems();
            }

            /**
             * 提交求助
             */
            @Override
            public void submit(final SeekHelpItem item, final String desp) {
                // A null item is a self-report by the current user: only a local screenshot is
                // taken, under their own id, and no command is sent.
                if (item == null) {    /**学员上报**/
                    LSLogUtils.dLiveTag(TAG, "学员自行上报, txImUserId：" + Global.user.profile.txImUserId + "\n描述：" + desp);
                    ScreenshotUtils.doScreenshot(mActivity, mController.getRoomId(), Global.user.profile.txImUserId);
                } else {
                    // A hoster who picks a hoster, or an assistant who picks an assistant, is
                    // handled by a local screenshot, and the return skips the command. For
                    // example, a hoster who picks the assistant fails both checks and falls
                    // through to sendCmdMsg.
                    if (mController.amIHoster(Global.user.profile.txImUserId)) { /** 主 讲**/
                        if (mController.amIHoster(item.txImUserId)) {
                            LSLogUtils.dLiveTag(TAG, "主讲自行上报, txImUserId：" + Global.user.profile.txImUserId + "\n描述：" + desp);
                            ScreenshotUtils.doScreenshot(mActivity, mController.getRoomId(), item.txImUserId);
                            return;
                        }
                    }
                    if (mController.amIAssistant(Global.user.profile.txImUserId)) { /**助教**/
                        if (mController.amIAssistant(item.txImUserId)) {
                            LSLogUtils.dLiveTag(TAG, "助教自行上报, txImUserId：" + Global.user.profile.txImUserId + "\n描述：" + desp);
                            ScreenshotUtils.doScreenshot(mActivity, mController.getRoomId(), item.txImUserId);
                            return;
                        }
                    }

                    // Any other target is asked by command to upload its room status. The success
                    // toast is shown only from onSuccess, and onError logs and shows a failure.
                    mController.sendCmdMsg(item.txImUserId, eCmdType.UPLOAD_ROOM_STATUS, new ISendMesageCallback() {
                        @Override
                        public void onSuccess(IIMMessage msg) {
                            LSLogUtils.dLiveTag(TAG, "出问题的用户：" + item.toString() + "\n描述：" + desp);
                            ToastUtils.toastShort(mActivity, LiveSkinResourceUtils.getString(R.string.message_tst_commit_success));
                        }

                        @Override
                        public void onError(int code, String error) {
                            LSLogUtils.dLiveTag(TAG, "求助命令发送失败：" + item.toString() + " code：" + code + " error：" + error);
                            ToastUtils.toastShort(mActivity, LiveSkinResourceUtils.getString(R.string.message_tst_commit_fail_again));
                        }
                    });
                }
            }

        });
    }

    public void dismiss() {
        mView.dismiss();
    }

    public void show() {
        // With no controller, show does nothing.
        if (mController == null) {
            return;
        }
        // Passes false when the current user is a student and true otherwise.
        mView.show(!mController.amIStudent());
    }

    /**
     * 构造求助页面的item   点击前获取
     *
     *
     */
    private List<SeekHelpItem> getItems() {
        // The result is empty whenever there are no online users, even if a hoster or assistant is
        // set. Otherwise the order is hoster, then assistant, then online users in list order.
        List<SLiveOnlineUser> onLineUsers = mController.getOnlineManager().getOnlineUsers();

        List<SeekHelpItem> seekUsers = new ArrayList<>();
        if (onLineUsers != null && onLineUsers.size() > 0) {
            // The hoster and the assistant are added without any online check, as long as they are
            // non-null.
            SUser hoster = mController.getHostTeacher();
            if (hoster != null) {
                seekUsers.add(new SeekHelpItem(ShowUtils.getShowName(hoster), hoster.txImUserId));
            }
            // 获取助教
            SUser assistant = mController.getAssistant();
            if (assistant != null) {
                seekUsers.add(new SeekHelpItem(ShowUtils.getShowName(assistant), assistant.txImUserId));
            }

            for (SLiveOnlineUser item : onLineUsers) {
                // 除去主讲\助教和离线用户
                boolean isAss = mController.amIAssistant(item.txImUserId);
                // Hoster and assistant entries are skipped so they do not appear twice, and
                // offline users are dropped. For example, with [hoster, S1 online, S2 offline] the
                // result is [hoster, S1].
                if (mController.amIHoster(item.txImUserId) || isAss || !item.online) {
                    continue;
                }

                seekUsers.add(new SeekHelpItem(ShowUtils.getShowName(item), item.txImUserId));
            }
        }
        return seekUsers;
    }
}
