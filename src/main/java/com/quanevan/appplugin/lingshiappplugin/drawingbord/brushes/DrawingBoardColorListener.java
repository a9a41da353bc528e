/*
 * Connects the color picker and six list adapters to static DrawingBoardView handlers; instances
 * are told apart by kind.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quanevan.appplugin.lingshiappplugin.thirdParty.brush.ColorPickView;

/**
 *  处理颜色变化以及颜色、画笔、背景列表的点击事件
 *
 */

public final class DrawingBoardColorListener implements BaseQuickAdapter.OnItemClickListener, ColorPickView.OnColorChangedListener {

    public final DrawingBoardView view;
    public final int kind;

    public DrawingBoardColorListener(DrawingBoardView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * Color changes ignore kind, so every instance forwards picker colors to onColorChanged.
     */
    @Override
    public void onColorChange(int clr) {
        DrawingBoardView.onColorChanged(this.view, clr);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adp, View itemView, int index) {
        // Kinds 0 to 4 map to common color, recent color, pen style, solid background and gradient
        // background items; any other value is treated as a picture background item. The adapter,
        // item view and index pass through unchanged.
        switch(this.kind) {
            case 0: {
                DrawingBoardView.onCommonColorItemClick(this.view, adp, itemView, index);
                return;
            }
            case 1: {
                DrawingBoardView.onRecentColorItemClick(this.view, adp, itemView, index);
                return;
            }
            case 2: {
                DrawingBoardView.onPenStyleItemClick(this.view, adp, itemView, index);
                return;
            }
            case 3: {
                DrawingBoardView.onBgSolidItemClick(this.view, adp, itemView, index);
                return;
            }
            case 4: {
                DrawingBoardView.onBgGradientItemClick(this.view, adp, itemView, index);
                return;
            }
            default: {
                DrawingBoardView.onBgPicItemClick(this.view, adp, itemView, index);
                return;
            }
        }
    }
}
