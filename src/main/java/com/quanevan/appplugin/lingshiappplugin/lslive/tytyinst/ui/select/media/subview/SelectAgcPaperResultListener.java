/*
 * Reports whether an async operation on a single Paper succeeded by calling one of four static
 * handlers on SelectAgcGroupsSubview with the subview, that paper and the boolean outcome.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;

// Forwards the result of an async paper call to the subview handler selected by mode.
public final class SelectAgcPaperResultListener implements iAsyncCallListener {
    public final int mode;
    public final SelectAgcGroupsSubview subview;
    public final Paper paper;

    /**
     * Unlike the sibling listeners, this constructor takes mode first and the subview last.
     */
    public SelectAgcPaperResultListener(int mode, Paper paper, SelectAgcGroupsSubview subview) {
        this.mode = mode;
        this.subview = subview;
        this.paper = paper;
    }

    @Override
    public final void onFinish(boolean z) {
        // Modes 0 to 2 map to add, remove and rename, and every other value goes to the move
        // handler.
        switch (this.mode) {
            case 0:
                SelectAgcGroupsSubview.onPaperAddFinish(this.subview, this.paper, z);
                return;
            case 1:
                SelectAgcGroupsSubview.onPaperRemoveFinish(this.subview, this.paper, z);
                return;
            case 2:
                SelectAgcGroupsSubview.onPaperRenameFinish(this.subview, this.paper, z);
                return;
            default:
                SelectAgcGroupsSubview.onPaperMoveFinish(this.subview, this.paper, z);
        }
    }
}
