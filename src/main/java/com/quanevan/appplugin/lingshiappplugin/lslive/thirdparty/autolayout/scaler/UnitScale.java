/*
 * Stores one multiplying factor, screen over design, which falls back to 1 when either size is not
 * positive.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler;

public class UnitScale {
  private float _scale = 1;

  public float scale(float value)
  {
    return value*_scale;
  }
  public void updateScale(float design, float screen){
    if (design <= 0 || screen <= 0) {
      _scale = 1;
    }
    else{
      _scale = (float)screen / (float)design;
    }
  }

  /**
   * Adds 0.5 and then truncates, so 7 at a factor of 1.5 gives 11.
   */
  public int scale(int value)
  {
    return (int) (value*_scale+0.5);
  }

  public void updateScale(UnitScale scale) {
    this._scale = scale._scale;
  }
}
