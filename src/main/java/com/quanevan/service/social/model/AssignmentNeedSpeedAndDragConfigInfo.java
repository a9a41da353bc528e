/*
 * Config entry implementing iConfigInfo that holds one boolean flag, set at construction yet
 * public and mutable.
 */
package com.quanevan.service.social.model;

public class AssignmentNeedSpeedAndDragConfigInfo implements iConfigInfo {
    public boolean assignmentNeedSpeedAndDrag;

    public AssignmentNeedSpeedAndDragConfigInfo(boolean assignmentNeedSpeedAndDrag) {
        this.assignmentNeedSpeedAndDrag = assignmentNeedSpeedAndDrag;
    }
}
