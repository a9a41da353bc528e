package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;

/**
 * 正常模式: a plain stroke in the item's color, round at the ends and corners.
 */
public class DoodleNormalPen extends DoodlePenStyleBase {

    public DoodleNormalPen(Context context) {
        super(context);
    }

    @Override
    public IDoodlePenStyle copy() {
        DoodleNormalPen pen = new DoodleNormalPen(mContext);
        pen.mMatrix = mMatrix;
        pen.mColor = mColor;
        return pen;
    }
}
