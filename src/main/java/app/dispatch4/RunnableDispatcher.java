package app.dispatch4;

import com.quanevan.appplugin.lingshiappplugin.lslive.entry.LivePluginEntryActivity;
import com.quanevan.appplugin.lingshiappplugin.screen_capture.ScreenCaptureWriter;

import org.apache.tika.parser.AbstractExternalProcessParser;
import org.apache.tika.utils.ProcessUtils;

import app.codec.Logger2;

public final class RunnableDispatcher implements Runnable {

    public final int type;

    public RunnableDispatcher(int type) {
        this.type = type;
    }

    private void doNothing() {

    }

    @Override
    public final void run() {
        // Each instance runs one fixed action, picked by the type given at construction.
        switch (this.type) {
            case 0:
                LivePluginEntryActivity.runScheduledTask();
                return;
            case 1:
                com.meizu.cloud.pushsdk.f.a_2.e();
                return;
            case 2:
                com.meizu.cloud.pushsdk.f.a_2.f();
                return;
            // Type 3 runs nothing. Here break ends run() the same way return does.
            case 3:
                break;
            case 4:
                ScreenCaptureWriter.invokePrewarmEncoder();
                break;
            case 5:
                Logger2.log("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms");
                return;
            case 6:
                AbstractExternalProcessParser.a();
                return;
            // Any type outside 0 to 6 runs ProcessUtils.a().
            default:
                ProcessUtils.a();
                return;
        }
    }
}
