/*
 * One object serves as both the search input dialog listener and the list item click handler of a
 * SelectLessonSubview, forwarding each event to it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MInputDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iOnClickItem;

public final class SelectLessonInputListener implements MInputDialog.MInputDialogListener, iOnClickItem {
    public final SelectLessonSubview subview;

    public SelectLessonInputListener(SelectLessonSubview selectLessonSubview) {
        this.subview = selectLessonSubview;
    }

    @Override
    public void OnAcceptClick(String input) {
        // The accepted text goes to startSearch exactly as typed, with no trimming or empty check
        // here.
        this.subview.startSearch(input);
    }

    @Override
    public boolean onClickItem(int position, Object dataItem) {
        // dataItem must be an SSimpleLesson or null. The returned flag comes from the subview
        // unchanged.
        return this.subview.onClickItemAction(position, (SSimpleLesson) dataItem);
    }
}
