package selector;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.STaskSetting;

import upload.ResultCallback2;

/**
 * Hands a new task's setting on to the screen that edits it (the card practice editor); the
 * setting's options are chosen there.
 */
public class TaskSettingSelector extends TaskSelector {
    public TaskSettingSelector(BaseActivity activity, TaskSelectListener listener) {
        super(activity, listener);
    }

    public void showSetting(STaskSetting setting, ResultCallback2<STaskSetting> callback) {
        callback.onResult(setting);
    }
}
