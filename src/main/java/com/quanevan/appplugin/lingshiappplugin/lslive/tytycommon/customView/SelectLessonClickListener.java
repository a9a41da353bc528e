/*
 * Binds one click to a cell or tab handler in one of six views, carrying the owning view, the row
 * position and that row's data item. The kind chooses both the handler and the runtime types that
 * target and item are cast to, so all three must be built to match. One constructor fixes the book
 * case, and the other takes every field explicitly.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.BookSubview_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectCourseLessonSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderBookSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.SelectClassFolderContentSubview;

public final class SelectLessonClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Owning view whose static handler receives the click; its class is decided by kind.
     */
    public final Object target;
    /**
     * Row data passed to the handler; for kind 0 it is a TextView rather than model data, and kind
     * 4 and every higher kind expect an SShare.
     */
    public final Object item;
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                TabMenu.callOnAddItemClick((TabMenu)target, position, (TextView)item, view);
                break;
            case 1:
                BookSubview_H.onCellItemClick((BookSubview_H)target, (Paper)item, position, view);
                break;
            case 2:
                SelectCourseLessonSubview.onCellClick((SelectCourseLessonSubview)target, position, (CourseBookListResponse.Units.CourseLesson)item, view);
                break;
            case 3:
                SelectLessonSubview.onCellClickCallback((SelectLessonSubview)target, position, (SSimpleLesson)item, view);
                break;
            case 4:
                SelectClassFolderBookSubview.relayCellClick((SelectClassFolderBookSubview)target, position, (SShare)item, view);
                break;
            default:
                SelectClassFolderContentSubview.onCellClicked((SelectClassFolderContentSubview)target, position, (SShare)item, view);
                break;
        }
    }

    /**
     * Shortcut for the book cell case: kind is fixed at 1, which routes to
     * BookSubview_H.onCellItemClick with the paper as item.
     */
    public SelectLessonClickListener(BookSubview_H bookSubview_H, Paper paper, int position) {
        this.kind = 1;
        this.target = bookSubview_H;
        this.item = paper;
        this.position = position;
    }

    /**
     * Argument order is target, position, item, kind; any kind outside 0 to 4 routes to the class
     * folder content handler.
     */
    public SelectLessonClickListener(Object target, int position, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.item = item;
    }
}
