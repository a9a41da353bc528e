/*
 * Handles taps on carousel items in the teacher's one-to-many live view. A double tap switches
 * full screen on or off, but only for the assistant or the student currently on the platform. A
 * single tap opens a shared user-info dialog, and a new UserInfoDialogListener handles that
 * dialog's buttons. Both paths do nothing unless the controller reports the class is live. The
 * listener reads and writes TeaO2MView's package-visible fields directly, including the dialog
 * that is created on first use.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.o2m;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eClassLayoutType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveCarouselHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.view.dialog.LiveUserInfoDialog;

class CarouselWrapperListener implements LiveCarouselHelper.OnClickWrapperListener {
    final TeaO2MView view;

    public CarouselWrapperListener(TeaO2MView view) {
        this.view = view;
    }

    @Override
    public void onDoubleClickWrapper(TopViewItem item, SLiveOnlineUser user) {
        if (user == null || !view.mTeaController.isLiving())
            return;
        // && binds tighter than ||, so this is (an assistant exists and is the tapped user) or (a
        // platform student exists and is the tapped user); a double tap on anyone else, the host
        // teacher included, does nothing.
        if (view.mShareData.getAssistant() != null && user.txImUserId.equals(view.mShareData.getAssistant().txImUserId)
                || view.getPlatformStu() != null && view.getPlatformStu().txImUserId.equals(user.txImUserId)) {
            if (view.mLiveViewHelper.isFullScreenMode()) {
                view.mView.exitFullScreen();
            } else {
                view.mView.setFullScreen(item.mItemWrapper);
            }
        }
    }

    @Override
    public void onClickWrapper(TopViewItem item, SLiveOnlineUser user) {
        if (!view.mTeaController.isLiving()) return;
        // The host's own tile opens no dialog while the whiteboard is hidden and the layout is not
        // video.
        if (view.isHost(user) && !view.isWhiteBoardShow() && view.mShareData.getO2MLayoutType() != eClassLayoutType.video) return;
        if (view.mLiveViewHelper.isFullScreenMode(item.mItemWrapper)) return;

        // The dialog is created once and reused for every later tap; onDestroy dismisses it.
        if (view.mLiveUserInfoDialog == null) {
            view.mLiveUserInfoDialog = new LiveUserInfoDialog(view.mActivity,  view.mShareData.getLecture().classColorType);
        }

        view.mLiveUserInfoDialog.setAudioAvailableUsers(view.mTeaController.getWrappers().getAudioAvailableUsers());
        view.mLiveUserInfoDialog.show();
        view.mLiveUserInfoDialog.isAssTeacher(view.mShareData.isHostTeacher(user.txImUserId) || view.mShareData.isAssTeacher(user.txImUserId));
        view.mLiveUserInfoDialog.canMakeUserUpPlat(view.mShareData.isHostTeacher());
        // The placement flag depends on the board: with the whiteboard open it is whether the user
        // sits in the float place, otherwise whether they sit in the big place.
        view.mLiveUserInfoDialog.showDialog(user, view.isWhiteBoardShow() ? view.mView.isWrapperInFloatPlace(user.txImUserId) : view.mView.isWrapperInBigPlace(user.txImUserId));
        // A new listener per tap binds the dialog buttons to this tap's user and item.
        view.mLiveUserInfoDialog.setDialogBtnClickListener(new UserInfoDialogListener(this, user, item));
    }
}
