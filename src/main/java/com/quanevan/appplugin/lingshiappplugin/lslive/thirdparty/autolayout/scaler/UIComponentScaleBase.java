/*
 * Sends each single-value overload to its two-value form with -1 as the 4:3 value, so subclasses
 * only implement the two-value methods.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler;

public abstract class UIComponentScaleBase implements iUIComponentScale {
  @Override
  public int scaleX(int value) {
    return scaleX(value,-1);
  }

  @Override
  public int scaleY(int value) {
    return  scaleY(value,-1);
  }
  @Override
  public float scaleX(float value) {
    return scaleX(value,-1);
  }

  @Override
  public float scaleY(float value) {
    return  scaleY(value,-1);
  }
}
