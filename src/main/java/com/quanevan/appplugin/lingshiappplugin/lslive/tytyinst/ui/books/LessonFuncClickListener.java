/*
 * Forwards a click to one of three "show more" handlers on BookSubview_H, giving each the stored
 * subview, SShare and OpenLessonFuncDialogUtil along with the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;

public final class LessonFuncClickListener implements View.OnClickListener {
    public final int id;
    public final BookSubview_H subview;
    public final SShare viewTag;
    public final OpenLessonFuncDialogUtil util;

    public LessonFuncClickListener(BookSubview_H bookSubview_H, SShare sShare, OpenLessonFuncDialogUtil openLessonFuncDialogUtil, int i) {
        this.id = i;
        this.subview = bookSubview_H;
        this.viewTag = sShare;
        this.util = openLessonFuncDialogUtil;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 opens the exam action and id 1 the exam-play action; any other id opens the dubbing
        // action.
        switch (this.id) {
            case 0:
                BookSubview_H.onShowMoreExamClick(this.subview, this.viewTag, this.util, view);
                return;
            case 1:
                BookSubview_H.onShowMoreExamPlayClick(this.subview, this.viewTag, this.util, view);
                return;
            default:
                BookSubview_H.onShowMoreDubbingClick(this.subview, this.viewTag, this.util, view);
                return;
        }
    }
}
