// Stands for: Cling UPnP (org.fourthline.cling.controlpoint.ControlPoint): searches the registry's network and runs actions. No device
// answers here: a search finds nothing and each action calls its failure on the main thread.
package org.fourthline.cling.controlpoint;

import android.os.Handler;
import android.os.Looper;

import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.registry.Registry;

public class ControlPoint {
    private final Registry registry;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Sends a search; with no UPnP network on this machine, no device answers it. */
    public void search() {
    }

    public void execute(ActionCallback callback) {
        callback.setControlPoint(this);
        handler.post(callback);
    }

    void fail(ActionCallback callback) {
        callback.failure(callback.getActionInvocation(),
                new UpnpResponse(UpnpResponse.SERVICE_UNAVAILABLE, "No UPnP network"),
                "The device did not answer: no UPnP network on this machine");
    }
}
