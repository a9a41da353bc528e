/*
 * Adapts the message callback interface to a fixed set of subview and controller methods: each
 * instance pairs a target object with a numeric id, and onNotifyMessage switches on that id to
 * cast the target and forward the message id and payload to one method.
 * CoursewareCollectContentSubview registers one with id 0 for message 27.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.message.iMessageCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.BookSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.ClassFolderMetrilSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content.MusicCourseGroupTabSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.list.ManagerClassListSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveStuController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.InnerCoursewareSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonCourseSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine.SchoolCommonMusicSubview;

public final class MessageRouter implements iMessageCallback {
    public final Object target;
    /**
     * Fixed at construction, so each instance always dispatches to the same one of the seven
     * branches.
     */
    public final int callbackId;

    public MessageRouter(Object target, int callbackId) {
        this.callbackId = callbackId;
        this.target = target;
    }

    @Override
    public final void onNotifyMessage(int messageID, Object messageData) {
        // target must be an instance of the class that matches callbackId, or the cast throws
        // ClassCastException. Any id other than 0 to 5 falls through to SchoolCommonMusicSubview.
        switch (callbackId) {
            case 0:
                // Loads the next page of the courseware grid after the rows already held.
                CoursewareCollectContentSubview.loadNextPage((CoursewareCollectContentSubview) target, messageID, messageData);
                break;
            case 1:
                ((BookSubview_H) target).onReceiveNotifySelectedList(messageID, messageData);
                break;
            case 2:
                ((ClassFolderMetrilSubview) target).onShareChanged(messageID, messageData);
                break;
            case 3:
                MusicCourseGroupTabSubview.resetStatusMessage((MusicCourseGroupTabSubview) target, messageID, messageData);
                break;
            case 4:
                ((ManagerClassListSubview_H) target).resetCurrentPageDataDelayed(messageID, messageData);
                break;
            case 5:
                // Cases 0, 3 and 5 go through static methods of the target class rather than
                // instance calls; for case 0 the static method forwards to a private handler.
                LiveStuController.onUserFlowerReceived((LiveStuController) target, messageID, messageData);
                break;
            default:
                ((SchoolCommonMusicSubview) target).onReloadCallback(messageID, messageData);
                break;
        }
    }
}
