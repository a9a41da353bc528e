/*
 * Base for IPC objects that are themselves a Binder; DEFAULT_CODE is zero.
 */
package app.ipc;

import android.os.Binder;

public abstract class BinderStub extends Binder implements IpcInterface {

    public static final int DEFAULT_CODE = 0;

}
