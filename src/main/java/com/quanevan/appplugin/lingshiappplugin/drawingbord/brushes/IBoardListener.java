/*
 * Callbacks that report drawing board state: brush size and alpha, selected color, pen style, a
 * sticker as a Bitmap or a URL string, text, polygon shape, background, reset, and an unchecked
 * panel going away.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.graphics.Bitmap;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleShape;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.pen.PenManager;

public interface IBoardListener {

    void onUnCheckedPanelGone();

    void setSeekBarSize(int size);

    void setSeekBarAlpha(int alpha);

    void setBtnSelectColor(int color);

    void ResetBoardBtn();

    void setBtnSticker(Bitmap bitmap);

    void setBtnSticker(String url);

    void setBtnText(String msg);

    void setBtnPolygon(DoodleShape mDoodleShape);

    void setPenStyle(PenManager.ePaintType mPaintType);

    //设置背景
    void setBackgroundBitmap(int[] gradientColor, Bitmap BackgroundBitmap);
}
