package app.callback;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.bookview.BookViewUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.controller.LiveSuperController;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.TEduBoardSubview;

/**
 * Passes a finish result for one listener to the handler selected by index, which is fixed at
 * construction.
 */
public final class FinishDispatcher implements iAsyncCallListener {
    public final int index;
    public final iAsyncCallListener listener;

    // Routes the finish result to the handler chosen by index
    @Override
    public void onFinish(final boolean isSuccess) {
        switch (index) {
            case 0:
                CommonGlobal.notifyNetworkResult(this.listener, isSuccess);
                break;
            case 1:
                // Index 1 calls the listener directly, with no intermediate handler.
                listener.onFinish(isSuccess);
                break;
            case 2:
                KidsUtils.notifyCustomConfigFinished(listener, isSuccess);
                break;
            case 3:
                BookViewUtils.notifyListenerFinish(listener, isSuccess);
                break;
            case 4:
                LiveSuperController.finishExitListener(listener, isSuccess);
                break;
            // Any index outside 0 to 4, including negative ones, goes to the images-added handler.
            default:
                TEduBoardSubview.notifyImagesAdded(listener, isSuccess);
                break;
        }
    }
    public FinishDispatcher(int index, iAsyncCallListener listener) {
        this.index = index;
        this.listener = listener;
    }
}
