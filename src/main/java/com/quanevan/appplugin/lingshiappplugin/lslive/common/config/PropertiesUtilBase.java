/*
 * Wraps a Properties table read as UTF-8, with typed reads that trim values and fall back to the
 * caller's default.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertiesUtilBase {
  private static final String TAG = "PropertiesUtilBase";

  /**
   * Null until loadFromStream runs; reads made before that catch the failure and return defaults,
   * but containParam throws.
   */
  private Properties config = null;

  public boolean containParam(String paramName) {
    return config.containsKey(paramName);
  }

  /**
   * A fresh Properties is assigned before reading, so a null stream leaves it empty rather than
   * null: the reader constructor throws, the generic catch prints it, and later reads return
   * defaults.
   */
  public void loadFromStream(InputStream inputStream) {
    try {
      config = new Properties();
      InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
      config.load(inputStreamReader);
      inputStreamReader.close();
    } catch (IOException ex) {
      ex.printStackTrace();
      Log.e("PropertiesUtil", "No config defined error");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Boolean.valueOf gives true only for "true" in any case, so a present value such as "yes"
   * returns false, not the default.
   */
  public boolean readBoolean(String strKeyValue, boolean defaultValue) {
    try {
      String val = config.getProperty(strKeyValue);
      if (val != null) return Boolean.valueOf(val.trim());
    } catch (Exception ex) {
      Log.e("PropertiesUtil", "ConfigInfoError" + ex.toString());
    }

    return defaultValue;
  }

  public int readInt(String strKeyValue, int defaultValue) {
    try {
      String val = config.getProperty(strKeyValue);
      // For example, " 42 " gives 42, while "abc" throws NumberFormatException, which is logged
      // before the default is returned.
      if (val != null) return Integer.valueOf(val.trim());
    } catch (Exception ex) {
      Log.e("PropertiesUtil", "ConfigInfoError" + ex.toString());
    }

    return defaultValue;
  }

  public long readLong(String strKeyValue, int defaultValue) {
    try {
      String val = config.getProperty(strKeyValue);
      if (val != null) return Long.valueOf(val.trim());
    } catch (Exception ex) {
      Log.e("PropertiesUtil", "ConfigInfoError" + ex.toString());
    }

    return defaultValue;
  }

  public String readString(String strKeyValue, String defaultValue) {
    try {
      String val = config.getProperty(strKeyValue);
      if (val != null) return val.trim();
    } catch (Exception ex) {
      Log.e("PropertiesUtil", "ConfigInfoError" + ex.toString());
    }

    return defaultValue;
  }
}
