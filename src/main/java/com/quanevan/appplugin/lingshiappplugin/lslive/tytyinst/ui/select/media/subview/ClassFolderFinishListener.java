/*
 * Adapts a single service callback to one of two result types. The kind value, fixed when the
 * object is built, decides whether the result is cast as a courseware list or as a paper list. The
 * result then goes to the matching static relay method on SelectClassFolderBookSubview, together
 * with the stored subview and receiver.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class ClassFolderFinishListener implements onServiceListener {
    /**
     * Set once in the constructor, so one instance always handles the same kind of result.
     */
    public final int kind;
    public final SelectClassFolderBookSubview subview;
    public final iArrayDataReceiver receiver;

    /**
     * @param subview 本回调关联的对象
     * @param receiver 接收结果的对象
     * @param kind 0 表示课件列表回调，其他值表示试卷列表回调
     */
    public ClassFolderFinishListener(SelectClassFolderBookSubview subview, iArrayDataReceiver receiver, int kind) {
        this.subview = subview;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void onFinish(Object o, Exception e) {
        // The object passed in must match kind, or the cast throws ClassCastException. A null
        // result casts without error and is passed on as null with the exception.
        switch (kind) {
            case 0: {
                // 课件列表
                CoursewareListResponse response = (CoursewareListResponse) o;
                // The exception is passed on unchanged, so the relay method gets both the result
                // and the error.
                SelectClassFolderBookSubview.relayCoursewareResponse(subview, receiver, response, e);
                return;
            }
            // Any value other than 0, including negative ones, is treated as a paper list.
            default: {
                // 试卷列表
                PapersResponse response = (PapersResponse) o;
                SelectClassFolderBookSubview.relayPapersResponse(subview, receiver, response, e);
                return;
            }
        }
    }
}
