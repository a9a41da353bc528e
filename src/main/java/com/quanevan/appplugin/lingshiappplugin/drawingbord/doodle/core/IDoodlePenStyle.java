/*
 * Contract for a pen style that draws an item's path. It configures the paint, says whether the
 * path needs extending, and takes a matrix and a color.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 画笔风格，用来绘制路径
 *
 */
public interface IDoodlePenStyle {

    /**
     * 获取一个新的对象，属性必须要与原来的一致
     */
    IDoodlePenStyle copy();

    /**
     * 配置画笔
     *
     * @param item 当前要设定画笔的图形对象
     * @param xfermodePaint
     */
    void config(IDoodleItem item, Paint xfermodePaint);

    /**
     * 当前的画笔样式是否需要扩展path
     */
    boolean isExtendPath();

    void repeatPath(Canvas canvas, IDoodleItem item, Path path, Paint paint);

    void setMatrix(Matrix matrix);

    // 设置画笔颜色
    void setColor(int color);
}
