/*
 * Holds an untyped target and forwards either a dialog click or a polygon list selection, casting
 * the target to the type each handler needs.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;

import holder.BrushPanelHolder;

/**
 * 转发对话框点击与多边形列表项点击
 */

public final class DrawingBoardDialogAdapter implements MDialog.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    public final Object target;

    public DrawingBoardDialogAdapter(Object target) {
        this.target = target;
    }

    /**
     * As a dialog listener the target must be a DrawingBoardActivity$4, and as a list listener a
     * BrushPanelHolder, or the cast throws.
     */
    @Override
    public void onClick(View view) {
        DrawingBoardActivity$4.removeSelectedItem((DrawingBoardActivity$4) this.target, view);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DrawingBoardView.onPolygonItemSelected((BrushPanelHolder) this.target, adapter, view, position);
    }
}
