/*
 * Holds a bitmap with a width and height in public mutable fields.
 */
package com.quanevan.music.component;

import android.graphics.Bitmap;

public class CorrectImageInfo {
    public Bitmap m_bitmap;
    public int m_width;
    public int m_height;
}
