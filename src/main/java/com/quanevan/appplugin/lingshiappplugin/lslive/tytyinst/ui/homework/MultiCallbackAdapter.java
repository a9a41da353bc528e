/*
 * Forwards callbacks from seven listener interfaces to one receiver object, target, cast to
 * whatever type each callback expects. An adapter therefore serves only the callbacks that match
 * its target's runtime class, and any other callback fails with a ClassCastException. Both fields
 * are final and set once in the constructor. Only onFinish also depends on kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.LiveBannerSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.utils.SmartCourseMallHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.model.MultiSelectTaskTypeItemData;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.publicLeture.LivePublicTeaController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.livechat.LiveChatManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.LiveViewHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.CourseHistoryDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog.RectDrawView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.publicView.TeaPublicView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.O2MOnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.OnlineListHelper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;

import java.util.LinkedList;

public final class MultiCallbackAdapter implements
        iOnClickItem,
        LiveChatManager.IReceiveNewMessage,
        RectDrawView.OnRectDrawListener,
        OnlineListHelper.onLineListVisibleListener,
        TEduBoardSubview.VideoStatusListener,
        LiveBannerSetting.OnBannerSeettingListener,
        onServiceListener {

    /**
     * Only onFinish switches on kind: 12 goes to the book presenter, any other value to the
     * course mall helper.
     */
    public final int kind;
    /**
     * Receiver of every forwarded call; each interface method casts it to its own expected type.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a mismatched target or kind only surfaces when a callback
     * actually fires.
     */
    public MultiCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // iOnClickItem
    @Override
    public boolean onClickItem(int pos, Object bean) {
        // The bean is cast to MultiSelectTaskTypeItemData, and the grid handler's boolean comes
        // back unchanged to the click source.
        return ((MultiSelectTaskTypeSubview) target).onGridItemClick(pos, (MultiSelectTaskTypeItemData) bean);
    }

    // IReceiveNewMessage
    @Override
    public void chatListNotify(LinkedList list) {
        // The public teacher controller is the only one that registers this adapter; the
        // student controllers register their own lambdas.
        ((LivePublicTeaController) target).relayInitChatList(list);
    }

    // OnRectDrawListener
    @Override
    public void onRectComplete(float left, float top, float right, float bottom) {
        // Routed through a static dispatcher that takes the dialog first, with the four edges in
        // the order they arrived.
        CourseHistoryDialog.dispatchRectDrawn((CourseHistoryDialog) target, left, top, right, bottom);
    }

    // onLineListVisibleListener
    @Override
    public void onVisibleChange(int visible) {
        ((LiveViewHelper) target).onlineListVisible(visible);
    }

    // VideoStatusListener
    @Override
    public void videoIsPlaying(boolean isPlaying) {
        // The playing flag is passed on unchanged to a static helper, keyed by the view instance.
        TeaPublicView.callVideoStatusMute((TeaPublicView) target, isPlaying);
    }

    // OnBannerSeettingListener
    @Override
    public void completeCallback(int value) {
        // The setting value is forwarded unchanged, with the helper instance as the first
        // argument.
        O2MOnlineListHelper.applyBannerTime((O2MOnlineListHelper) target, value);
    }

    // onServiceListener
    @Override
    public void onFinish(Object result, Exception ex) {
        switch (kind) {
            // For example, kind 12 casts target to SelectBookPresenter and result to
            // GroupsResponse, and ex rides along beside result.
            case 12:
                ((SelectBookPresenter) target).addAgcClassContent((GroupsResponse) result, ex);
                break;
            // Every kind other than 12, including 0, lands here, so target must be a BaseActivity
            // and result a CourseBookListResponse.
            default:
                SmartCourseMallHelper.handleCourseBookResponse((BaseActivity) target, (CourseBookListResponse) result, ex);
                break;
        }
    }
}
