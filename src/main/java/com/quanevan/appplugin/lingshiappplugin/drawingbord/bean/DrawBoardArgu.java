/*
 * Serializable pair of image paths: the original image and the drawing.
 */
package com.quanevan.appplugin.lingshiappplugin.drawingbord.bean;

import java.io.Serializable;

public class DrawBoardArgu implements Serializable {
    public String originImagePath;
    public String drawImagePath;
}
