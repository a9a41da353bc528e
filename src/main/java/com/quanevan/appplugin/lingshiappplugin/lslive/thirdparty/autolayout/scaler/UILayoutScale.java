/*
 * Derives two scale sets from one screen size and one design size. Positions stretch each axis
 * independently, while sizes get a single uniform factor that keeps the design's aspect ratio.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler;

import java.math.BigDecimal;

public class UILayoutScale {
  TwoDimScale _scalePos;
  TwoDimScale _scaleSize;

  public UILayoutScale(int screen_w, int screen_h, int design_w, int design_h) {

    // A zero height makes a ratio infinite or NaN, and BigDecimal rejects that with
    // NumberFormatException.
    BigDecimal screenRatio = new BigDecimal((float) screen_w / (float) screen_h);
    BigDecimal designRatio = new BigDecimal((float) design_w / (float) design_h);

    _scalePos = new TwoDimScale(design_w, design_h, screen_w, screen_h);

    // Example: for a 2400x1080 screen and a 1280x720 design, the screen is wider, so screen_w
    // becomes 1080*1280/720 = 1920 and both size factors are 1.5. The integer division truncates.
    if (screenRatio.compareTo(designRatio) > 0) {
      // 按高度缩放
      screen_w = screen_h * design_w / design_h;
    } else {
      // 按宽度缩放
      screen_h = screen_w * design_h / design_w;
    }
    _scaleSize = new TwoDimScale(design_w, design_h, screen_w, screen_h);
  }

  public TwoDimScale scalePos() {
    return _scalePos;
  }

  public TwoDimScale scaleSize() {
    return _scaleSize;
  }
}
