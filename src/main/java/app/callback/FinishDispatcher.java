/*
 * Adapts an async-call finish callback, using the stored index to pick which static handler
 * receives the wrapped listener and the success flag.
 */
package app.callback;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;

public final class FinishDispatcher implements iAsyncCallListener {
    public final int index;
    public final iAsyncCallListener listener;

    // Routes the finish result to the handler chosen by index
    @Override
    public void onFinish(final boolean isSuccess) {
        // Only index 4 is routed; for any other index onFinish does nothing, so the wrapped
        // listener never hears the result.
        switch (index) {
            case 4:
                LiveSuperController.dispatchExitWhiteBoardClosed(listener, isSuccess);
                break;
        }
    }
    public FinishDispatcher(int index, iAsyncCallListener listener) {
        this.index = index;
        this.listener = listener;
    }
}
