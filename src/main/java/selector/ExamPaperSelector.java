package selector;

import com.quanevan.common.UI.activity.BaseActivity;

/**
 * The content selector of examination paper tasks (see TaskSelector).
 */
public class ExamPaperSelector extends TaskSelector {
    public ExamPaperSelector(BaseActivity activity, TaskSelectListener listener) {
        super(activity, listener);
    }
}
