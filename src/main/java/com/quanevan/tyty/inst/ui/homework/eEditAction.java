package com.quanevan.tyty.inst.ui.homework;

/**
 * What a card practice screen was opened to do: create a practice, add a task to a workcell,
 * update one of its tasks, or edit the workcell's information.
 */
public enum eEditAction {
    eCreate,
    eAdd,
    eUpdate,
    eEditInfo
}
