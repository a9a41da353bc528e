package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.devUtil;

import android.content.Context;
import android.content.res.Configuration;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eDeviceCategory;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * What kind of device the app runs on.
 */
public class DeviceUtil {

    /**
     * A device whose smallest screen side is at least 600 dp is a pad, any other a phone.
     */
    public static eDeviceCategory getDeviceCategory(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600 ? eDeviceCategory.PAD : eDeviceCategory.MOBILE;
    }

    /**
     * The processor's name from the "Hardware" line of /proc/cpuinfo, or an empty string when it
     * can't be read.
     */
    public static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    int colon = line.indexOf(':');
                    return colon >= 0 ? line.substring(colon + 1).trim() : "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
