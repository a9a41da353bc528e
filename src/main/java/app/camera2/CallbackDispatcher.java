package app.camera2;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.AnswerResultResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerCardTeacher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard.AnswerDetailsDialog;

/**
 * One class stands in for callback interfaces. Each instance captures two values, target and
 * reason, and each method casts them to the types that its call needs. A wrong pairing of kind,
 * target and reason does not fail when the object is built; it throws ClassCastException only when
 * the callback runs.
 */
public final class CallbackDispatcher
        implements onServiceListener {

    // Selects which captured call the shared callbacks perform.
    public final   int kind;
    /**
     * First captured value. Its type depends on the method invoked and on kind.
     */
    public final   Object target;
    /**
     * Second captured value. Like target, its type is fixed only by the method and kind.
     */
    public final   Object reason;

    /**
     * Performs no type checks, so a mismatch surfaces only when a callback fires.
     */
    public CallbackDispatcher(
            Object target,
            Object reason,
            int kind) {

        this.kind = kind;
        this.target = target;
        this.reason = reason;
    }

    @Override
    public void onFinish(Object result, Exception exception) {
        switch (kind) {
            case 28: {
                ServiceResponse response = (ServiceResponse) result;
                AnswerCardTeacher.handleFinishQuestionResponse(
                        (AnswerCardTeacher) target,
                        (iAsyncCallListener) reason,
                        response,
                        exception
                );
                return;
            }

            // Every kind not listed above is treated as an AnswerResultResponse.
            default: {
                AnswerResultResponse response = (AnswerResultResponse) result;
                AnswerDetailsDialog.dispatchRequesterData(
                        (AnswerDetailsDialog) target,
                        (iArrayDataReceiver) reason,
                        response,
                        exception
                );
                return;
            }
        }
    }
}
