package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.graphics.Paint;

/**
 * 颜色接口
 */
public interface IDoodleColor {

  /**
   * @return 颜色值
   */
  String getColorValue();

  /**
   * 初始化-配置画笔参数
   *
   * @param item
   * @param xfermodePaint 画笔
   */
  void config(IDoodleItem item, Paint xfermodePaint);

  /**
   * copy 当前对象，这里的复制需要深度复制
   */
  IDoodleColor copy();
}
