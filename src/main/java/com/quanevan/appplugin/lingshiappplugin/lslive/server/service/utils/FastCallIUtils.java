/*
 * Flags repeat callbacks per key, keeping each key's last accepted time in one static map.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils;

import java.util.HashMap;
import java.util.Map;

public class FastCallIUtils {

    private static Map<String, Long> lastTimeList = new HashMap<>();

    /**
     * 同一个 key 在 2 秒内是否重复回调
     */
    public static boolean isFastDoubleCallback(String keyID) {
        long afterTime = System.currentTimeMillis();
        // A repeat keeps the old time, so calls at 0, 1500 and 2500 ms return false, true, false.
        if (lastTimeList.containsKey(keyID) && afterTime - lastTimeList.get(keyID) < 2000) {
            return true;
        } else {
            lastTimeList.put(keyID, afterTime);
            return false;
        }
    }
}
