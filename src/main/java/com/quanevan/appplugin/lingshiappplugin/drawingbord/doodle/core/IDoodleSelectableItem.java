package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

import android.graphics.RectF;

  /**
 * 可选中 & 删除
 *
 */
public interface IDoodleSelectableItem extends IDoodleItem {
  /**
   * 是否选中
   */
  boolean isSelected();

  /**
   * 选中效果
   *
   * @param selected true:选中该图形
   */
  void setSelected(boolean selected);

  /**
   * 触摸x,y坐标是否在该图形内
   */
  boolean contains(float x, float y);

  /**
   * 在x,y坐标处是否可以删除
   */
   boolean canDel(float x, float y);


    /**
     * Whether the item reacts to a click. This is separate from the contains() hit test.
     */
    boolean canClick();

  /**
   * Get frame which can select this item. all of location is in the frame.
   */
  RectF getBounds();
}
