package zb;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;
import com.quanevan.tyty.common.model.task.TaskElement;

import unlock.DialogHelper;
import upload.FinishCallback;

/**
 * Unlocking a locked task's content, as a locked lesson of a paid book is unlocked: when the tip
 * is asked for, the user is told to turn to the teacher first; then the exchange-code screen
 * opens for the task's content. The callback gets whether the code was taken.
 */
public class ActivationHelper {

    public static void activate(BaseActivity activity, TaskElement element, eActiveOrigin activeOrigin, boolean showTip,
                                FinishCallback callback) {
        DialogHelper.show(activity, showTip && element.isLock, view -> {
            Paper paper = new Paper();
            paper.contentId = element.task.contentId;
            paper.lessonId = element.task.lessonId;
            paper.title = element.task.title;
            paper.contentType = element.task.contentType;
            paper.openType = eOpenType.open_2;
            ExchangeCodeDialog_V3.launchLegacy(activity, paper, activeOrigin, callback);
        });
    }
}
