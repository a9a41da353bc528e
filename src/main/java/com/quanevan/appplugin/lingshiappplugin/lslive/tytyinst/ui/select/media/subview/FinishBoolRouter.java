/*
 * Turns an asynchronous boolean completion into a call on one of several static handlers, chosen
 * by the kind given at construction. No target instance is kept, so each handler receives only the
 * result flag.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.whitebord.OpwDocumentManager;

public final class FinishBoolRouter implements iAsyncCallListener {

    public FinishBoolRouter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFinish(boolean ret) {
        // Kinds 0, 3, 6, 8 and 9 each have their own handler. Kinds 1, 2, 4, 5, 7 and 10 return at
        // once. Any other value, negative ones included, reaches OpwDocumentManager.doNothing.
        switch (kind) {
        case 0:
            ExamChildNewSubview.dispatchSelectResult(ret);
            return;
        case 1:
        case 2:
            // These subviews ignore the result.
            return;
        case 3:
            LiveContentSubview.onDefaultAction(ret);
            return;
        case 4:
        case 5:
            // Ignored, as above.
            return;
        case 6:
            SelectClassFolderBookSubview.noOpToggle(ret);
            return;
        case 7:
            // Ignored, as above.
            return;
        case 8:
            SelectMediaFolderSubview.ignoreClick(ret);
            return;
        case 9:
            SelectMediaSubview.ignoreSelection(ret);
            return;
        case 10:
            // Ignored, as above.
            return;
        default:
            OpwDocumentManager.doNothing(ret);
            return;
        }
    }

    public final int kind;
}
