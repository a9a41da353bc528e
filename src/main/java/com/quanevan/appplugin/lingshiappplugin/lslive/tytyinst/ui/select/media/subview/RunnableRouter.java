/*
 * A Runnable that, when run, updates fold-button visibility on one of three subview types chosen
 * by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;

public final class RunnableRouter implements Runnable {

    public RunnableRouter(int kind, UIResSubview target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind 0 needs an ExpandMaterialSubview, 1 needs a SelectCategoryShareSubview, and any
        // other value needs a SelectExamNewSubview as the target.
        switch (kind) {
        case 0:
            ExpandMaterialSubview.updateTabFoldVisibility((ExpandMaterialSubview) target);
            return;
        case 1:
            SelectCategoryShareSubview.updateTabFoldVisibility((SelectCategoryShareSubview) target);
            return;
        default:
            SelectExamNewSubview.updateFoldButtonVisibility((SelectExamNewSubview) target);
            return;
        }
    }

    public final int kind;
    public final UIResSubview target;
}
