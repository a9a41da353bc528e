package task;

import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.STaskSetting;

import java.util.List;

/**
 * One task type of a serial task with its settings; a chat practice also carries its study count
 * and qualified score.
 */
public class TaskSettingItem {
    public final eTaskType taskType;
    public final List<STaskSetting> settings;
    public final String studyCount;
    public final String contentScore;

    public TaskSettingItem(eTaskType taskType, List<STaskSetting> settings) {
        this(taskType, settings, null, null);
    }

    public TaskSettingItem(eTaskType taskType, List<STaskSetting> settings, String studyCount, String contentScore) {
        this.taskType = taskType;
        this.settings = settings;
        this.studyCount = studyCount;
        this.contentScore = contentScore;
    }
}
