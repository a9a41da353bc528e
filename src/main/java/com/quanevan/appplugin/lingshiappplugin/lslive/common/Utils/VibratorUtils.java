/*
 * Gives a single short vibration through the system Vibrator service taken from the passed
 * Context.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {
    public static void vibrator(Context context){
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //振动100毫秒
        vibrator.vibrate(100);
    }

}
