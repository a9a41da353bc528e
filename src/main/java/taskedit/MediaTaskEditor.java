package taskedit;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;

import java.util.ArrayList;
import java.util.List;

import tasksetting.WorkcellPresenterCallback;
import upload.ResultCallback2;

/**
 * Creates the video and custom tasks of a template: their content is given on the task's own
 * page, so a new setting of the type is handed back with its default counts.
 */
public class MediaTaskEditor {

    protected final BaseActivity activity;
    protected final WorkcellPresenterCallback callback;

    public MediaTaskEditor(BaseActivity activity, WorkcellPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void selectMedia(eTaskType taskType, ResultCallback2<List<STaskSetting>> resultCallback) {
        List<STaskSetting> settings = new ArrayList<>();
        settings.add(STaskSetting.initTaskSetting(taskType));
        if (resultCallback != null) {
            resultCallback.onResult(settings);
        }
    }
    /**
     * The content is edited on the task's own page, so the setting goes back as it is.
     */
    public void edit(STaskSetting setting, ResultCallback2<STaskSetting> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onResult(setting);
        }
    }
}
