package com.quanevan.tyty.inst.ui.manage;

/**
 * A page of the student chooser that lists students to pick.
 */
public interface StuListProvider {
}
