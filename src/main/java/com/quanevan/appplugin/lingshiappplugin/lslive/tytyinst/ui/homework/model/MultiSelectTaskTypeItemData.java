/*
 * Plain holder pairing one task type with two public, mutable flags, selected and available, all
 * set together by the single constructor.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;

public class MultiSelectTaskTypeItemData {
    public eTaskType taskType;
    public boolean selected;
    public boolean available;

    public MultiSelectTaskTypeItemData(eTaskType taskType, boolean selected, boolean available) {
        this.taskType = taskType;
        this.selected = selected;
        this.available = available;
    }
}
