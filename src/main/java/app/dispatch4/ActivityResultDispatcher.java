/*
 * Routes an activity result to one of seven static handlers, chosen by an integer type fixed at
 * construction. Each case casts the stored target to the class that handler expects. The code that
 * creates this object must pair each type code with a matching target, because a mismatch fails
 * with ClassCastException only when a result arrives, not at construction.
 */
package app.dispatch4;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.MediaSelector;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.entry.LivePluginEntryActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.TxVideoPLayerActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.activity.listener.iPlayVideoListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.activity.aistudyroom.AiSelfStudyRoomActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.utils.SmartCourseMallHelper;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.activity.SelectBookPluginActivity;

public final class ActivityResultDispatcher implements ActivityForResult.ResultListener {

    /**
     * Receiver handed to the selected handler. Its runtime class must fit the cast in the case
     * that type selects, and for any type outside 0 to 5 it must be a String or null.
     */
    public final Object target;
    public final int type;

    public ActivityResultDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityForResult(int resultCode, Intent data) {
        // Example: type 4 passes target to AiSelfStudyRoomActivity.onSelectBookResult, while type
        // 9 or -1 falls through to the default branch.
        switch (this.type) {
            case 0:
                LivePluginEntryActivity.handleActivityResult((LivePluginEntryActivity) target, resultCode, data);
                return;
            case 1:
                MediaSelector.onSelectMediaResult((iAsyncCallP1Listener) target, resultCode, data);
                return;
            case 2:
                TxVideoPLayerActivity.dispatchResult((iPlayVideoListener) target, resultCode, data);
                return;
            case 3:
                ExchangeCodeDialog_V3.handleEnterResult((iAsyncCallListener) target, resultCode, data);
                return;
            case 4:
                AiSelfStudyRoomActivity.onSelectBookResult((AiSelfStudyRoomActivity) target, resultCode, data);
                return;
            case 5:
                SelectBookPluginActivity.onOfflineCourseSelectorResult((SelectBookPluginActivity) target, resultCode, data);
                return;
            default:
                // Every code without its own case lands here, so the fallback needs no dedicated
                // number.
                SmartCourseMallHelper.handleMallActivityResult((String) this.target, resultCode, data);
                return;
        }
    }
}
