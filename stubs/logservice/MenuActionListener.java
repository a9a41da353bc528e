// Stands for: the Aliyun log service client (LOGClient): posts log groups to a project's logstore. The cloud service can't be had here, so each post is checked, written to logcat and kept in memory.
package logservice;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MenuActionListener {
    private static final List<String> sPostedStores = new ArrayList<>();
    private static final List<DeviceChangeListener> sPostedGroups = new ArrayList<>();

    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String projectName;
    public String accessToken;

    /**
     * Posts one log group to the logstore; throws when the client or the store is not set up.
     */
    public void postLog(DeviceChangeListener logGroup, String logStoreName) throws DialogResultListener {
        if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(projectName) || TextUtils.isEmpty(logStoreName)) {
            throw new DialogResultListener("InvalidParameter", "endpoint, project and logstore are required");
        }
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)) {
            throw new DialogResultListener("Unauthorized", "access key is missing");
        }
        synchronized (sPostedGroups) {
            sPostedStores.add(logStoreName);
            sPostedGroups.add(logGroup);
        }
        Log.d("AliyunLog", projectName + "/" + logStoreName + " " + logGroup.topic + " " + logGroup.logs);
    }

    /** The groups posted so far, in order (what the service would have received). */
    public static List<DeviceChangeListener> postedGroups() {
        synchronized (sPostedGroups) {
            return new ArrayList<>(sPostedGroups);
        }
    }

    /** The logstore of each posted group, in the same order. */
    public static List<String> postedStores() {
        synchronized (sPostedGroups) {
            return new ArrayList<>(sPostedStores);
        }
    }
}
