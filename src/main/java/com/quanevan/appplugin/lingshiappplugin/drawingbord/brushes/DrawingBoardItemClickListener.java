/*
 * Forwards a title list click to a static DrawingBoardView handler, passing the stored view and
 * BrushItemHolder along with the adapter, item view and index.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import holder.BrushItemHolder;

/**
 * 对应界面中子项目(List)被点击时的分发逻辑
 */

public final class DrawingBoardItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final DrawingBoardView view;
    public final BrushItemHolder holder;
    public final int kind;

    public DrawingBoardItemClickListener(DrawingBoardView view, BrushItemHolder holder, int kind) {
        this.kind = kind;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adp, View itemView, int index) {
        // Kind 0 handles the color title list; every other kind is treated as the background title
        // list.
        switch (this.kind) {
            case 0: {
                DrawingBoardView.onColorTitleItemClick(this.view, this.holder, adp, itemView, index);
                return;
            }
            default: {
                DrawingBoardView.onBgTitleItemClick(this.view, this.holder, adp, itemView, index);
                return;
            }
        }
    }
}
