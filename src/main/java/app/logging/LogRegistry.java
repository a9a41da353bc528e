/*
 * Creates at most one LogSession per app key and keeps it in a shared map for later lookup by
 * getSession. On first registration it also fills DeviceInfo2's package, label and device UUID,
 * each only while still null, so later registrations reuse them.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

import app.worker.ProviderDelegate;

public abstract class LogRegistry {
    public static final HashMap sessions = new HashMap();

    public static void register(Context ctx, String appKey) {
        // A repeat call with the same key returns early and leaves the existing session untouched.
        Object session = sessions.get(appKey);
        if(session != null) {
            return;
        }

        ProviderDelegate delegate = new ProviderDelegate(appKey);
        
        LogSession logSession = new LogSession();
        logSession.defaultSource = null;
        logSession.isVersion13 = true;
        logSession.isSvideo = false;
        logSession.appKey = delegate;

        String ts = String.valueOf(System.currentTimeMillis());
        logSession.sessionId = new ProviderDelegate(ts);

        Context appCtx = ctx.getApplicationContext();
        // Only the application context is held, and only weakly, so the session does not keep it
        // alive.
        logSession.contextRef = new WeakReference(appCtx);

        Context ref = (Context) logSession.contextRef.get();
        if(ref != null) {
            if(DeviceInfo2.appPackage == null) {
                String pkg = ref.getPackageName();
                DeviceInfo2.appPackage = pkg;

                ApplicationInfo info = ref.getApplicationInfo();
                int labelRes = info.labelRes;
                // A zero labelRes means there is no string resource, so the plain label is used,
                // or null if there is none.
                if(labelRes == 0) {
                    String labelStr = info.nonLocalizedLabel != null ? info.nonLocalizedLabel.toString() : null;
                    DeviceInfo2.appLabel = labelStr;
                } else {
                    String labelStr = ref.getString(labelRes);
                    DeviceInfo2.appLabel = labelStr;
                }
            }

            if(DeviceInfo2.deviceUuid == null) {
                SharedPreferences prefs = ref.getSharedPreferences("aliyun_svideo_global_info", 0);
                if(prefs.contains("uuid")) {
                    String uuid = prefs.getString("uuid", null);
                    DeviceInfo2.deviceUuid = uuid;
                }

                // Runs when the stored value is missing or was saved as null; the new uppercase
                // random UUID is written back with a synchronous commit so later launches read the
                // same id.
                if(DeviceInfo2.deviceUuid == null) {
                    String uuid = UUID.randomUUID().toString().toUpperCase();
                    DeviceInfo2.deviceUuid = uuid;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("uuid", uuid);
                    editor.commit();
                }
            }
        }
        else {
            Log.w("AliyunLogger", "context release??");
        }

        // The session is stored even when the context was already gone, so getSession still finds
        // it.
        sessions.put(appKey, logSession);
    }

    public static LogSession getSession(String appKey) {
        return (LogSession)sessions.get(appKey);
    }
}
