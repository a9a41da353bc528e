package taskeditor;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;

import java.util.List;

import tasksetting.WorkcellPresenterCallback;
import upload.ResultCallback2;

/**
 * Starts an examination paper task of the serial task screen (as MediaTaskEditor does); the paper
 * is chosen in the task editor that opens next.
 */
public class ExamTaskEditor extends MediaTaskEditor {
    public ExamTaskEditor(BaseActivity activity, WorkcellPresenterCallback presenter) {
        super(activity, presenter);
    }

    public void openTaskType(eTaskType taskType, ResultCallback2<List<STaskSetting>> callback) {
        openType(taskType, callback);
    }
}
