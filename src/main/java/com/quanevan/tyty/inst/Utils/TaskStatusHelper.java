package com.quanevan.tyty.inst.Utils;

import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * How a task's status shows in the statistics lists: the colour of its status text.
 */
public class TaskStatusHelper {

    /** Done reads in the done colour; any other status (not done, not handed in) in the undone colour. */
    public static int getStatusColor(String statusText) {
        boolean done = ResourceUtils2.getString(R.string.description_ywc).equals(statusText);
        return ResourceUtils2.getColor(done ? R.color.task_status_done : R.color.task_status_undone);
    }
}
