/*
 * Runnable that picks a static task by a type code fixed at construction: 0 runs the live entry's
 * scheduled task and 4 prewarms the screen capture encoder.
 */
package app.dispatch4;

import com.quanevan.appplugin.lingshiappplugin.lslive.entry.LivePluginEntryActivity;
import com.quanevan.appplugin.lingshiappplugin.screen_capture.ScreenCaptureWriter;

public final class RunnableDispatcher implements Runnable {

    public final int type;

    public RunnableDispatcher(int type) {
        this.type = type;
    }

    private void doNothing() {

    }

    @Override
    public final void run() {
        // Codes 1 and 2 have no case and, like 3, return without doing any work.
        switch (this.type) {
            case 0:
                LivePluginEntryActivity.runScheduledTask();
                return;
            case 3:
                break;
            case 4:
                ScreenCaptureWriter.invokePrewarmEncoder();
                break;
        }
    }
}
