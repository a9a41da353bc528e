/*
 * Sends clicks from the drawing board's buttons to static DrawingBoardView handlers, one listener
 * instance per button, with kind naming which handler runs. Each handler gets the board view and
 * the clicked view.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.view.View;

/**
 * 针对不同点击目标的适配器
 *
 */

public final class DrawingBoardViewClickListener implements View.OnClickListener {

    public final DrawingBoardView view;
    public final int kind;

    public DrawingBoardViewClickListener(DrawingBoardView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The kind given to the constructor is the only selector; a value with no case below,
        // negative or above 20, falls to onStickerCloseClick rather than failing.
        switch (this.kind) {
            case 0: {
                DrawingBoardView.onStickerSureClick(this.view, v);
                return;
            }
            // Kinds 1 to 3: background close, pen style close, pen style confirm.
            case 1: {
                DrawingBoardView.onBgCloseClick(this.view, v);
                return;
            }
            case 2: {
                DrawingBoardView.onPenStyleCloseClick(this.view, v);
                return;
            }
            case 3: {
                DrawingBoardView.onPenStyleSureClick(this.view, v);
                return;
            }
            // Kinds 4 to 15 each pick a fixed pen color button; the numbers in the handler names
            // do not follow the kind order, so kind 4 is onPenColor11 and kind 5 is onPenColor25.
            case 4: {
                DrawingBoardView.onPenColor11Click(this.view, v);
                return;
            }
            case 5: {
                DrawingBoardView.onPenColor25Click(this.view, v);
                return;
            }
            case 6: {
                DrawingBoardView.onPenColor26Click(this.view, v);
                return;
            }
            case 7: {
                DrawingBoardView.onPenColor12Click(this.view, v);
                return;
            }
            case 8: {
                DrawingBoardView.onPenColor13Click(this.view, v);
                return;
            }
            case 9: {
                DrawingBoardView.onPenColor14Click(this.view, v);
                return;
            }
            case 10: {
                DrawingBoardView.onPenColor15Click(this.view, v);
                return;
            }
            case 11: {
                DrawingBoardView.onPenColor16Click(this.view, v);
                return;
            }
            case 12: {
                DrawingBoardView.onPenColor21Click(this.view, v);
                return;
            }
            case 13: {
                DrawingBoardView.onPenColor22Click(this.view, v);
                return;
            }
            case 14: {
                DrawingBoardView.onPenColor23Click(this.view, v);
                return;
            }
            case 15: {
                DrawingBoardView.onPenColor24Click(this.view, v);
                return;
            }
            // Kinds 16 to 20: color close and confirm, board reset, and text input close and
            // confirm.
            case 16: {
                DrawingBoardView.onColorCloseClick(this.view, v);
                return;
            }
            case 17: {
                DrawingBoardView.onColorSureClick(this.view, v);
                return;
            }
            case 18: {
                DrawingBoardView.onResetBoardClick(this.view, v);
                return;
            }
            case 19: {
                DrawingBoardView.onInputCloseClick(this.view, v);
                return;
            }
            case 20: {
                DrawingBoardView.onInputSureClick(this.view, v);
                return;
            }
            default: {
                DrawingBoardView.onStickerCloseClick(this.view, v);
                return;
            }
        }
    }
}
