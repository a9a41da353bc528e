/*
 * Passes the outcome of an asynchronous call to CoursewareCollectionSubview.onAddSelectResult,
 * together with the stored subview and Paper.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.RightBaseSubview;

public final class BookSubviewFinishListener implements iAsyncCallListener {
    public final int id;
    public final RightBaseSubview subview;
    public final Paper paper;

    public BookSubviewFinishListener(RightBaseSubview rightBaseSubview, Paper paper, int i) {
        this.id = i;
        this.subview = rightBaseSubview;
        this.paper = paper;
    }

    @Override
    public final void onFinish(boolean ret) {
        int kind = this.id;
        Paper paper = this.paper;
        RightBaseSubview subview = this.subview;
        // The switch has only a default branch, so the id never changes the target. The subview
        // must be a CoursewareCollectionSubview, or the cast throws ClassCastException.
        switch (kind) {
            default:
                CoursewareCollectionSubview.onAddSelectResult((CoursewareCollectionSubview) subview, paper, ret);
                return;
        }
    }
}
