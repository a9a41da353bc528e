package superplayer;

import android.util.Log;

import java.util.Map;

/**
 * Records the player's usage events (quality, speed, decoding changes and watch time) in the log.
 */
public class StatReporter {
    private static final String TAG = "StatReporter";
    private static final StatReporter INSTANCE = new StatReporter();

    public static StatReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String event, String fileId, long usedTime, String appId, Map<String, String> extra) {
        Log.i(TAG, "event=" + event + " fileId=" + fileId + " usedTime=" + usedTime + " appId=" + appId + (extra == null ? "" : " " + extra));
    }
}
