package selector;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;

import java.util.ArrayList;
import java.util.List;

import upload.ResultCallback2;

/**
 * Chooses the content of a new task of a type for the fast serial task screen. The plain form
 * makes one new setting of the type (STaskSetting.initTaskSetting, assigned automatically); the
 * workcell editor the screen opens next fills in its content.
 */
public class TaskSelector {
    protected final BaseActivity activity;
    protected final TaskSelectListener listener;

    public TaskSelector(BaseActivity activity, TaskSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void select(eTaskType taskType, ResultCallback2<List<STaskSetting>> callback) {
        List<STaskSetting> settings = new ArrayList<>();
        settings.add(STaskSetting.initTaskSetting(taskType, true));
        callback.onResult(settings);
    }
}
