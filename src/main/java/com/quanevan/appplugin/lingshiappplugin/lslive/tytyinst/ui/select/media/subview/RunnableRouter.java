package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;

/**
 * Task that refreshes one subview's fold control visibility, chosen by kind. The target must match
 * kind; any kind other than 0 or 1 casts to SelectExamNewSubview.
 */
public final class RunnableRouter implements Runnable {

    public RunnableRouter(int kind, UIResSubview target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0:
            ((ExpandMaterialSubview) target).updateTabFoldVisibility();
            return;
        case 1:
            ((SelectCategoryShareSubview) target).updateTabFoldState();
            return;
        default:
            ((SelectExamNewSubview) target).updateFoldVisibility();
            return;
        }
    }

    public final int kind;
    public final UIResSubview target;
}
