package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * shape 形状，图形，几何图形的意思
 *
 */
public interface IDoodleShape {

  /**
   * 配置画笔
   *
   * @param item
   * @param boardPaint
   */
  void config(IDoodleItem item, Paint boardPaint);

  /**
   * 绘制一些辅助的图形，如：虚线框或者小圆圈之类
   */
  void drawHelpers(Canvas canvas, IDoodle doodle);

  /**
   * get a new IDoodleShape,the new Object attributes must the same
   */
  IDoodleShape copy();
}
