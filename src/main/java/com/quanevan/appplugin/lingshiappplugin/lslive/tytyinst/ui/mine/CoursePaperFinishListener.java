/*
 * Completion callback that carries one Paper, so that when an asynchronous step ends, its success
 * flag reaches SchoolCommonCourseSubview together with the paper it concerned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;

public final class CoursePaperFinishListener
implements iAsyncCallListener {
    public final int kind;
    public final SchoolCommonCourseSubview subview;
    public final Paper paper;

    public CoursePaperFinishListener(int kind, Paper paper, SchoolCommonCourseSubview subview) {
        this.kind = kind;
        this.subview = subview;
        this.paper = paper;
    }

    @Override
    public final void onFinish(boolean success) {
        // Kind 0 reports to onPaperClickFinish; any other kind reports to onPaperMenuFinish with
        // the same paper and flag.
        switch (this.kind) {
            case 0: {
                SchoolCommonCourseSubview.onPaperClickFinish(this.subview, this.paper, success);
                return;
            }
        }
        SchoolCommonCourseSubview.onPaperMenuFinish(this.subview, this.paper, success);
    }
}
