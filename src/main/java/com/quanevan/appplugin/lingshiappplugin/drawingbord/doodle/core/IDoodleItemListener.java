/*
 * Interface a doodle item calls to report which property changed. Each property is one of the
 * PROPERTY_* codes, 1 through 9, so a listener can redraw.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core;

public interface IDoodleItemListener {
    /**
     * 涂鸦项内容改变，可能需要重新绘制
     * @param property 改变类型，PROPERTY_*
     */
    void onPropertyChanged(int property);
    int PROPERTY_SCALE = 1;
    int PROPERTY_ROTATE = 2;
    int PROPERTY_PIVOT_X = 3;
    int PROPERTY_PIVOT_Y = 4;
    int PROPERTY_SIZE = 5;
    int PROPERTY_COLOR = 6;
    int PROPERTY_LOCATION = 7;
    int PROPERTY_ALPHA = 8;
    int PROPERTY_PEN_STYLE = 9;
}
