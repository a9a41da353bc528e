/*
 * Defines scaling for one kind of component. In the two-argument overloads, the second value
 * replaces the first when the 4:3 layout applies.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler;

public interface iUIComponentScale {
  int scaleX(int value);
  float scaleX(float value);
  float scaleY(float value);
  int scaleY(int value);

  // overloads taking a separate value for the 4:3 layout

  int scaleX(int value, int value_43);

  float scaleX(float value, float value_43);
  float scaleY(float value, float value_43);
  int scaleY(int value, int value_43);

}
