/*
 * Plain value holder for a task story: server id, task id, end date and completion count.
 * TaskStoryRow builds instances by parsing each row's extraJson with Gson, which maps JSON keys to
 * these field names.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider.table;

public class TaskStory {
    public String serverId;
    public String elmTaskId;
    public String endDate;
    public int doneTimes;

    public TaskStory(String serverId, String elmTaskdId,String endDate, int doneTimes) {
        this.serverId = serverId;
        this.elmTaskId = elmTaskdId;
        this.endDate = endDate;
        this.doneTimes = doneTimes;
    }
}
