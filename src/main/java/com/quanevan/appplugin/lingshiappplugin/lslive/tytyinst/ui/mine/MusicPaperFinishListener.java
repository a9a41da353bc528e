/*
 * Completion callback that carries one Paper, so the success flag of an asynchronous step is
 * reported to SchoolCommonMusicSubview together with the paper it concerned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.mine;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;

public final class MusicPaperFinishListener
implements iAsyncCallListener {
    public final int kind;
    public final SchoolCommonMusicSubview subview;
    public final Paper paper;

    public MusicPaperFinishListener(int kind, Paper paper, SchoolCommonMusicSubview subview) {
        this.kind = kind;
        this.subview = subview;
        this.paper = paper;
    }

    @Override
    public final void onFinish(boolean success) {
        // Kind 0 goes to onMultiSelectCallback; every other kind goes to onSelectLessonResult.
        switch (this.kind) {
            case 0: {
                this.subview.onMultiSelectCallback(this.paper, success);
                return;
            }
        }
        this.subview.onSelectLessonResult(this.paper, success);
    }
}
