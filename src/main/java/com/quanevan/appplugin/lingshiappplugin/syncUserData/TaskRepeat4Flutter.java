/*
 * Builds a map from each stored task story's id to its completion count and end date, read from
 * the local task story table when constructed.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.TaskStory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table.TaskStoryRow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskRepeat4Flutter {
    public Map<String, TaskRepeat> repeatMap;
    public TaskRepeat4Flutter(){
        repeatMap=new HashMap<>();
        Global.lessonManager.getLessonMap();
        List<TaskStory> taskStories = TaskStoryRow.queryAllTaskStories();
        for (TaskStory taskStory : taskStories) {
            TaskRepeat taskRepeat = new TaskRepeat(taskStory.doneTimes, taskStory.endDate);
            // Keys are elmTaskId; if two stories share one, the later row overwrites the earlier
            // entry.
            repeatMap.put(taskStory.elmTaskId, taskRepeat);
        }
    }
    /**
     * doneTimes becomes repeatNumber, and endDate is passed through as stored.
     */
    public static class TaskRepeat {
        public int repeatNumber;
        public String endDate;

        public TaskRepeat(int repeatNumber, String endDate) {
            this.repeatNumber = repeatNumber;
            this.endDate = endDate;
        }
    }
}
