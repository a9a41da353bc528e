/*
 * Routes one service callback to one of two SelectClassFolderContentSubview loaders, chosen by the
 * kind fixed at construction. Kind 0 casts the result to CoursewareListResponse and calls
 * onCoursewaresLoaded; any other kind casts it to PapersResponse and calls onPapersLoaded. Both
 * pass along the stored subview and page receiver. The kind must match the request, because a
 * result of the other type fails the cast.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class FolderContentResponseListener implements onServiceListener {
    public final SelectClassFolderContentSubview subview;
    public final iArrayDataReceiver receiver;
    public final int kind;

    public FolderContentResponseListener(SelectClassFolderContentSubview subview, iArrayDataReceiver receiver, int kind) {
        this.kind = kind;
        this.subview = subview;
        this.receiver = receiver;
    }

    @Override
    public final void onFinish(Object result, Exception e) {
        switch (this.kind) {
            case 0: {
                SelectClassFolderContentSubview.onCoursewaresLoaded(this.subview, this.receiver, ((CoursewareListResponse) result), e);
                return;
            }
            default: {
                SelectClassFolderContentSubview.onPapersLoaded(this.subview, this.receiver, ((PapersResponse) result), e);
            }
        }
    }
}
