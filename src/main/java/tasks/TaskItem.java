package tasks;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;

import java.util.List;

import task.TaskSettingItem;

/** A task type of the serial task screen's grid: a TaskSettingItem. */
public class TaskItem extends TaskSettingItem {
    public TaskItem(eTaskType taskType, List<STaskSetting> settings) {
        super(taskType, settings);
    }

    public TaskItem(eTaskType taskType, List<STaskSetting> settings, String studyCount, String contentScore) {
        super(taskType, settings, studyCount, contentScore);
    }
}
