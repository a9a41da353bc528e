/*
 * Student-side one-to-one controller. It reuses the base student controller and allows the teacher
 * full screen at construction. It then places each user the online manager reports and turns that
 * user's drawing on.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.o2o;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ShareData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.ILiveSuperView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2o.StuO2OView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineManager;

import java.util.List;

/**
 * 一对一-学生
 */
public class LiveO2OStuController extends LiveStuController<StuO2OView, O2MOnlineManager> {

    public LiveO2OStuController(BaseActivity activity, ILiveSuperView view, ShareData shareData) {
        super(activity, view, shareData);

        //我是一对一,老师的画板默认可用
        mFullScreenEnableUsers.add(shareData.getLecture().teacher.txImUserId);
    }

    @Override
    public void placeOnlineUsers() {
        // A null list places nobody. Every listed user is placed, with no online check. The
        // drawing flag is set only after placement, so placement still sees the earlier value.
        List<SLiveOnlineUser> userList = mOnlineManager.getOnlineUsers();
        if (userList != null) {
            for (SLiveOnlineUser onlineUser : userList) {
                placeOnlneUser(onlineUser, false);

                //老师的画板默认可用
                onlineUser.drawEnable = true;
            }
        }
    }
}
