/*
 * Adds user total and done counts and a sort weight to a task setting.
 */
package com.quanevan.service.social.model;

public class SProjectTaskSetting extends STaskSetting {

    public int userTotalCount;

    public int userDoneCount;

    public int sortWeight;
}
