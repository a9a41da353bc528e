/*
 * Scanner front light modes; readPref always yields OFF.
 */
package com.quanevan.scanning.camera;

import android.content.SharedPreferences;

public enum FrontLightMode {

  ON, AUTO, OFF;

  public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
    return parse("OFF");
  }

  private static FrontLightMode parse(String modeString) {
    // Null gives OFF.
    return modeString == null ? OFF : valueOf(modeString);
  }

}
