package taskedit;

import com.quanevan.common.UI.activity.BaseActivity;

import tasksetting.WorkcellPresenterCallback;

/**
 * The editor of plan workcells. No rule of its own is in the tree, so plan settings are
 * created and edited as any other setting.
 */
public class TaskPlanEditor extends TaskSettingEditor {

    public TaskPlanEditor(BaseActivity activity, WorkcellPresenterCallback callback) {
        super(activity, callback);
    }
}
