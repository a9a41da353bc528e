package com.quanevan.tyty.qpinst.ui.task;

/**
 * Whom a task is assigned to: classes, people or departments.
 */
public enum eAssignedObjectType {
    Group,
    Person,
    Department
}
