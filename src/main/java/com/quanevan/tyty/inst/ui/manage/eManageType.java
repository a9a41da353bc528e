package com.quanevan.tyty.inst.ui.manage;

/**
 * Which list a management screen works on: the institution's staff or its students.
 */
public enum eManageType {
    employee,
    member
}
