/*
 * Binds and unbinds a service connection listener, and exposes a static instance slot and lock for
 * whoever creates the shared tracker. Before binding to an explicit component, it reads the target
 * package's application flags and refuses to bind when the stopped bit is set. Otherwise it takes
 * an executor-based path on newer platforms or the classic bindService call.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import binding.ServiceConnectionListener;

import com.tencent.liteav.audio2.i_2;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import wrapper.ContextHolder;

public final class ConnectionTracker {

    public static volatile ConnectionTracker instance = null;

    public static final Object lock = new Object();

    /**
     * Unbinding an already-unbound or unknown listener throws; those exceptions are swallowed, so
     * repeated or late unbind calls simply return.
     */
    public void unbind(Context context, ServiceConnectionListener listener) {
        try {
            context.unbindService(listener);
        } catch (IllegalArgumentException
                 | IllegalStateException
                 | NoSuchElementException e) {
            // Ignore
        }
    }

    /**
     * 绑定服务
     */
    public boolean bind(
            Context context, String action, Intent service,
            ServiceConnectionListener listener, Executor executor) {

        ComponentName componentName = service.getComponent();

        if (componentName != null) {

            String packageName = componentName.getPackageName();

            "com.google.android.gms".equals(packageName);

            // 找不到包时视为未停止
            int flags = 0;

            // The lookup goes through the application context held by ContextHolder; if the
            // package is not installed, flags stay 0, so the stopped check below passes and
            // binding proceeds.
            try {
                flags = ContextHolder.get(context)
                        .context
                        .getPackageManager()
                        .getApplicationInfo(packageName, 0)
                        .flags;
            } catch (PackageManager.NameNotFoundException e) {
                // Ignore
            }

            // 包处于停止状态时不绑定
            if ((2097152 & flags) != 0) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }

        if (executor == null) {
            executor = null;
        }

        // Only API 29 and later with a non-null executor take the executor path; otherwise the
        // listener is bound with a fixed flag value and bindService's boolean is returned.
        if (Build.VERSION.SDK_INT >= 29 && executor != null) {
            return i_2.w(context, service, executor, listener);
        } else {
            return context.bindService(
                    service,
                    listener,
                    4225
            );
        }
    }
}
