package taskeditor;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.STaskSetting;

import java.util.ArrayList;
import java.util.List;

import tasksetting.WorkcellPresenterCallback;
import upload.ResultCallback2;

/**
 * Hands a new task setting of the serial task screen to its presenter (addSettings), which saves
 * it to the current day and opens the task editor, where its content and options are chosen. The
 * callback, when given, gets the setting too.
 */
public class TaskSettingEditor {
    protected final BaseActivity activity;
    protected final WorkcellPresenterCallback callback;

    public TaskSettingEditor(BaseActivity activity, WorkcellPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void editSetting(STaskSetting setting, ResultCallback2<STaskSetting> done) {
        List<STaskSetting> settings = new ArrayList<>();
        settings.add(setting);
        callback.addSettings(settings);
        if (done != null) {
            done.onResult(setting);
        }
    }

    /** A practice setting; autoAssign is the mode the setting was made in (see STaskSetting.initTaskSetting). */
    public void editPracticeSetting(STaskSetting setting, boolean autoAssign, ResultCallback2<STaskSetting> done) {
        editSetting(setting, done);
    }
}
