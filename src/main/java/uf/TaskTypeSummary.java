package uf;

import com.quanevan.service.media.model.eTaskType;

/**
 * How many task settings a workcell holds of each task type, for its type tabs.
 */
public class TaskTypeSummary {

    public static class TaskTypeCount {
        public eTaskType taskType;
        public int count;

        public TaskTypeCount(eTaskType taskType, int count) {
            this.taskType = taskType;
            this.count = count;
        }
    }
}
