package com.quanevan.tyty.common.model.bookview.task;

import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
import com.quanevan.tyty.common.model.task.TaskElement;

/**
 * A task done by talking with the AI partner about a lesson.
 */
public class AiTask extends BVBaseTask {

    public AiTask(TaskElement task) {
        super(task);
    }

    /** Learning runs the task asks for (its studyCount setting); 0 when it sets none. */
    public int getTotalCount() {
        return configValue(eWorkcellExtendConfigType.studyCount, 0);
    }

    /** Learning runs done so far. */
    public int getCompletedCount() {
        return configValue(eWorkcellExtendConfigType.studyCompletedCount, 0);
    }

    /** The score the task asks for (its contentScore setting). */
    public int getTargetScore() {
        return configValue(eWorkcellExtendConfigType.contentScore, 0);
    }

    /** The best score so far; -1 while there is none. */
    public int getBestScore() {
        return configValue(eWorkcellExtendConfigType.bestScore, -1);
    }

    /** Whether the task's end date has passed (the task entry's own rule). */
    public boolean isOverdue() {
        return mElement.isOverdue();
    }

    private int configValue(eWorkcellExtendConfigType type, int none) {
        if (mElement.workcellTaskExtendConfigs != null) {
            for (ExtendConfig config : mElement.workcellTaskExtendConfigs) {
                if (config.workcellExtendConfigType == type && config.configValue != null) {
                    return Integer.parseInt(config.configValue);
                }
            }
        }
        return none;
    }
}
