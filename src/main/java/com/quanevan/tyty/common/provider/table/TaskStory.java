/*
 * Holds the progress of one task story. TaskStoryRow serializes it with Gson into its extraJson
 * column, and serverId is taken from the current session when it is constructed.
 */
package com.quanevan.tyty.common.provider.table;

import com.quanevan.common.cominterface.iNoObfuscateClassName;
import com.quanevan.tyty.common.app.AppContext;

public class TaskStory implements iNoObfuscateClassName {
    public String elmTaskId, endDate;
    public String serverId;
    public int doneTimes;

    public TaskStory(String elmTaskId, String endDate, int doneTimesLeft) {
        serverId = AppContext.session.user.serverIdUser;
        this.elmTaskId = elmTaskId;
        this.endDate = endDate;
        this.doneTimes = doneTimesLeft;
    }
}
