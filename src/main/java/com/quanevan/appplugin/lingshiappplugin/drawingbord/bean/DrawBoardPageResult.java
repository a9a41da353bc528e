/*
 * Page result carrying three image paths: the original, the drawing, and the mixed image.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.bean;

import com.quanevan.appplugin.lingshiappplugin.native_channel.native_window.PageResult;

public class DrawBoardPageResult extends PageResult {
    public String originImagePath;
    public String drawImagePath;
    public String mixImagePath;
}
