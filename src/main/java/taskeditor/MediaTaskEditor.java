package taskeditor;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;

import java.util.ArrayList;
import java.util.List;

import tasksetting.WorkcellPresenterCallback;
import upload.ResultCallback2;

/**
 * Starts a video or custom task of the serial task screen: one new setting of the type goes to the
 * callback; its media is chosen in the task editor that opens next.
 */
public class MediaTaskEditor {
    protected final BaseActivity activity;
    protected final WorkcellPresenterCallback presenter;

    public MediaTaskEditor(BaseActivity activity, WorkcellPresenterCallback presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void openType(eTaskType taskType, ResultCallback2<List<STaskSetting>> callback) {
        List<STaskSetting> settings = new ArrayList<>();
        settings.add(STaskSetting.initTaskSetting(taskType, true));
        callback.onResult(settings);
    }
}
