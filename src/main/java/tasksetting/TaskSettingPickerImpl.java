package tasksetting;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.tyty.inst.ui.homework.TaskTypeFormatter;
import com.quanevan.tyty.qpinst.ui.task.TaskSettingConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one new setting of the picked type (the type list dialog opens when no type is given)
 * and hands it to the callback; the workcell editor the callback opens then fills its content.
 */
public class TaskSettingPickerImpl implements TaskSettingPicker {
    private final BaseActivity activity;
    private final WorkcellPresenterCallback callback;

    public TaskSettingPickerImpl(BaseActivity activity, WorkcellPresenterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void pick(eTaskType taskType) {
        if (taskType == null) {
            new TaskTypeFormatter().show(activity, this::pick);
            return;
        }
        if (taskType == eTaskType.chatProduction) {
            pickWithConfig(new TaskSettingConfig(taskType, TaskSettingConfig.buildExtendConfig()));
            return;
        }
        deliver(newSetting(taskType));
    }

    @Override
    public void pickWithConfig(TaskSettingConfig config) {
        STaskSetting setting = newSetting(config.taskType);
        setting.extendConfigs = config.configs;
        deliver(setting);
    }

    private static STaskSetting newSetting(eTaskType taskType) {
        STaskSetting setting = new STaskSetting();
        setting.taskType = taskType;
        setting.enabled = true;
        return setting;
    }

    private void deliver(STaskSetting setting) {
        List<STaskSetting> settings = new ArrayList<>();
        settings.add(setting);
        callback.addSettings(settings);
    }
}
