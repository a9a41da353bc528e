package tasksetting;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.tyty.qpinst.ui.task.TaskSettingConfig;

/**
 * Makes new task settings for a task screen; what it makes goes to the screen's
 * WorkcellPresenterCallback.addSettings.
 */
public interface TaskSettingPicker {

    /** A setting of the type; a null type first asks for the type. */
    void pick(eTaskType taskType);

    /** A setting of the config's type that carries the config's extend configs. */
    void pickWithConfig(TaskSettingConfig config);
}
