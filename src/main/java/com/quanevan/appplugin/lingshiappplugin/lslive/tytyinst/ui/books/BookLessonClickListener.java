/*
 * Routes a click to one of three static handlers: two "show more" actions on BookSubview_H and the
 * polygon confirm action of DrawingBoardView. The four stored values are cast per case. A listener
 * built for the book subview must carry a BVStoryBook, an SShare and an OpenLessonFuncDialogUtil.
 * One built for the drawing board carries a HashMap, an ArrayList and a BrushPanelHolder.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes.DrawingBoardView;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.BVStoryBook;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.OpenLessonFuncDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import drawing.BrushPanelHolder;

// Shared click listener; id selects which handler receives the stored arguments.
public final class BookLessonClickListener implements View.OnClickListener {
    public final int id;
    public final Object host;
    /**
     * Typed as Serializable so that either a BVStoryBook or a HashMap can be stored here; only the
     * cast in the chosen case fixes its real type.
     */
    public final Serializable item;
    public final Serializable detail;
    public final Object helper;

    /**
     * The id is the last parameter here, whereas BookActionClickListener takes it first.
     */
    public BookLessonClickListener(Object host, Serializable item, Serializable detail, Object helper, int i) {
        this.id = i;
        this.host = host;
        this.item = item;
        this.detail = detail;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.id;
        Serializable item = this.item;
        Object helper = this.helper;
        Object host = this.host;
        switch (kind) {
            case 0:
                BookSubview_H.onShowMoreReadClick((BookSubview_H) host, (BVStoryBook) item, (SShare) this.detail, (OpenLessonFuncDialogUtil) helper, view);
                return;
            case 1:
                BookSubview_H.onShowMoreRecordClick((BookSubview_H) host, (BVStoryBook) item, (SShare) this.detail, (OpenLessonFuncDialogUtil) helper, view);
                return;
            // Every id other than 0 and 1 goes to the drawing-board handler, whose raw HashMap and
            // ArrayList casts do not check element types.
            default:
                DrawingBoardView.onPolygonSureClick((DrawingBoardView) host, (HashMap) item, (ArrayList) this.detail, (BrushPanelHolder) helper, view);
                return;
        }
    }
}
