package com.quanevan.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's binding of a service that the manifest declares, as Android binds it: the first
 * bindService creates the service and hands its onBind binder to the connection (on the main
 * thread); later clients get the same binder while the service lives; when its last client
 * unbinds, the service is unbound and destroyed. A service that the manifest doesn't declare keeps
 * Robolectric's answer (a connection without a binder). Used by the start command and by tests
 * through {@code @Config(shadows = ShadowServiceBinding.class)}.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceBinding extends ShadowContextImpl {

    /** The application whose services are running; a new one (the next test) starts with none. */
    private static Application process;
    private static final Map<ComponentName, ServiceController<? extends Service>> running = new HashMap<>();
    private static final Map<ComponentName, IBinder> binders = new HashMap<>();
    private static final Map<ServiceConnection, ComponentName> clients = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        if (process != app) {
            process = app;
            running.clear();
            binders.clear();
            clients.clear();
        }
        ResolveInfo declared = app.getPackageManager().resolveService(service, 0);
        if (declared != null && declared.serviceInfo != null) {
            ComponentName component = new ComponentName(declared.serviceInfo.packageName, declared.serviceInfo.name);
            if (!running.containsKey(component)) {
                ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass(component), service).create();
                running.put(component, controller);
                binders.put(component, controller.get().onBind(service));
            }
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, component, binders.get(component));
            clients.put(conn, component);
        }
        return super.bindService(service, conn, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        ComponentName component = clients.remove(conn);
        if (component != null && !clients.containsValue(component)) {
            binders.remove(component);
            running.remove(component).unbind().destroy();
        }
    }

    private static Class<? extends Service> serviceClass(ComponentName component) {
        try {
            return Class.forName(component.getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest declares a service that isn't built: " + component, e);
        }
    }
}
