package com.quanevan.appplugin.lingshiappplugin.scan;

import android.content.SharedPreferences;

/**
 * Enumerates settings of the front light.
 */
public enum FrontLightMode {

  ON,
  AUTO,
  OFF;

  private static FrontLightMode parse(String modeString) {
    // Any non-null string must match a constant name exactly, or valueOf throws
    // IllegalArgumentException.
    return modeString == null ? OFF : valueOf(modeString);
  }

  // The preferences are not consulted; the mode is always OFF.
  public static FrontLightMode readPref(SharedPreferences sharedPrefs) {
    return parse(OFF.toString());
  }

}
