/*
 * Runs one of two actions chosen by kind. Kind 1 sets the priority of the running thread and then
 * runs owner on that thread. Kind 7 passes priority and owner, as a String, to Global.saveLogo.
 * Any other kind does nothing. The two-argument constructor always selects kind 1.
 */
package app.camera;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object owner;
    public final int priority;

    public DispatchRunnable(int priority, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.priority = priority;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                android.os.Process.setThreadPriority(this.priority);
                ((Runnable) this.owner).run();
                return;
            case 7:
                Global.saveLogo(this.priority, (String) this.owner);
                return;
        }
    }

    public DispatchRunnable(int priority, Runnable owner) {
        this(priority, 1, owner);
    }
}
