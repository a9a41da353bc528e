/*
 * Replaces the spanned characters with blank horizontal space of a fixed width: getSize reports
 * mWidth and draw paints nothing.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class CustomSpacingSpan extends ReplacementSpan {

  /**
   * Width in pixels reported for the whole span, whatever text it covers.
   */
  private final int mWidth;

  public CustomSpacingSpan(int width) {
    super();
    mWidth = width;
  }

  @Override
  public int getSize(
      Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
    return mWidth;
  }

  @Override
  public void draw(
      Canvas canvas,
      CharSequence text,
      int start,
      int end,
      float x,
      int top,
      int y,
      int bottom,
      Paint paint) {}
}
