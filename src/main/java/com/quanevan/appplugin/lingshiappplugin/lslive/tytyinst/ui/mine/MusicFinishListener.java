/*
 * Completion callback that reports the success flag of an asynchronous step to an instance method
 * on SchoolCommonMusicSubview, with the kind code choosing which of five handlers receives it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;

public final class MusicFinishListener
implements iAsyncCallListener {
    public final int kind;
    public final SchoolCommonMusicSubview subview;

    public MusicFinishListener(SchoolCommonMusicSubview subview, int kind) {
        this.kind = kind;
        this.subview = subview;
    }

    @Override
    public final void onFinish(boolean success) {
        // Kinds 0 to 3 each have their own case; 4 and any other value, negatives included, go to
        // onDeleteCoursewareFinished.
        switch (this.kind) {
            case 0: {
                this.subview.onOpenAgcDone(success);
                return;
            }
            case 1: {
                this.subview.onMoveDone(success);
                return;
            }
            case 2: {
                this.subview.onExplainAgcFinished(success);
                return;
            }
            case 3: {
                this.subview.onDeletePaperFinished(success);
                return;
            }
        }
        this.subview.onDeleteCoursewareFinished(success);
    }
}
