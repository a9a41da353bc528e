/*
 * Forwards two kinds of events to a SelectTeacherSharesChildSubview_H: text accepted in an input
 * dialog becomes its search key through applySearchKey, and a clicked grid item is cast to SShare
 * and passed to selectShareItem, whose boolean result is returned unchanged.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class TeacherSharesClickListener implements iOnClickItem, MInputDialog.MInputDialogListener {

    public final SelectTeacherSharesChildSubview_H subview;

    public TeacherSharesClickListener(SelectTeacherSharesChildSubview_H subview) {
        this.subview = subview;
    }

    @Override
    public void OnAcceptClick(String inputContent) {
        this.subview.applySearchKey(inputContent);
    }

    @Override
    public boolean onClickItem(int index, Object item) {
        return this.subview.selectShareItem(index, (SShare) item);
    }

}
