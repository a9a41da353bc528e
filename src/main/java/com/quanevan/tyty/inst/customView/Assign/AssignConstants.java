package com.quanevan.tyty.inst.customView.Assign;

/**
 * Keys of the task-assignment settings kept in the "setting" preferences.
 */
public final class AssignConstants {
    /** The start-day option last picked (0 today, 1 tomorrow). */
    public static final String KEY_SELECT_TIME_MODE = "selectTimeMode";

    private AssignConstants() {
    }
}
