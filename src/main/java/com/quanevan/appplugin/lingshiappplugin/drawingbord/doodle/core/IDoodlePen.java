package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The interface for setting Pen
 */
public interface IDoodlePen {
  /**
   * get a new IDoodlePen,the new Object attributes must the same
   */
  IDoodlePen copy();

  /**
   * To configure the paint brush
   *
   * @param item 当前要设定画笔的图形对象
   * @param xfermodePaint
   */
  void config(IDoodleItem item, Paint xfermodePaint);

  /**
   * Draw some auxiliary graphics
   * 绘制一些辅助的图形，如：虚线框或者小圆圈之类
   */
  void drawHelpers(Canvas canvas, IDoodle doodle);
}
