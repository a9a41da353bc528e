package taskedit;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;

/**
 * Creates and edits the task settings of a workcell; results go to the screen's
 * WorkcellPresenterCallback.
 */
public interface TaskEditor {

    void createTask(eTaskType taskType);

    void updateSetting(STaskSetting setting);

    /** Asks how many times the setting's task repeats. */
    void editCycle(STaskSetting setting);
}
