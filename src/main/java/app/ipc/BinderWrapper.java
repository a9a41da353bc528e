/*
 * Exposes a settable IBinder as an IpcInterface; asBinder returns null until binder is set.
 */
package app.ipc;

import android.os.IBinder;

public final class BinderWrapper implements IpcInterface {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
