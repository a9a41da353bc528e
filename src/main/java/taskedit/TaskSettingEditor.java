package taskedit;

import com.quanevan.common.UI.activity.BaseActivity;

import tasksetting.WorkcellPresenterCallback;

/**
 * Edits the task settings of a template for a screen, reporting added and changed settings to
 * the screen's callback.
 */
public class TaskSettingEditor {

    protected final BaseActivity activity;
    protected final WorkcellPresenterCallback callback;

    public TaskSettingEditor(BaseActivity activity, WorkcellPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
