/*
 * Serves SelectBookActivity_H as two callbacks at once. The exam-task callback always notifies the
 * activity's exam child subviews, and the close-subview hook pops a subview chosen by the kind
 * code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectExamTaskCallback;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview;

public final class SelectBookCloseListener implements iCloseSubview, SelectExamTaskCallback {

    public final int kind;

    public final SelectBookActivity_H activity;

    public SelectBookCloseListener(SelectBookActivity_H selectBookActivity_H, int i) {
        this.kind = i;
        this.activity = selectBookActivity_H;
    }

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectExamTaskCallback
    public final void callBack() {
        SelectBookActivity_H.dispatchNotifyExamChildSubviews(this.activity);
    }

    @Override // com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.user.info.base.iCloseSubview
    public final void closeSubview() {
        // Kind 0 pops the self-made media subview; any other value pops the recent-use subview.
        if (this.kind == 0) {
            SelectBookActivity_H.dispatchPopSelfMadeMedia(this.activity);
        } else {
            SelectBookActivity_H.dispatchPopRecentUse(this.activity);
        }
    }
}
