package app.dispatch2;

import android.content.Context;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.ScreenshotUtils;

/**
 * A task that runs one handler, chosen by kind, with the values it was built with. Kind 24
 * uploads a saved screenshot: first is its path, second the context.
 */
public final class AdjustEmptyHeightTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public AdjustEmptyHeightTask(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24:
                ScreenshotUtils.uploadPictureToServer((Context) second, (String) first);
                break;
            default:
                throw new IllegalStateException("AdjustEmptyHeightTask: no handler for kind " + kind);
        }
    }
}
