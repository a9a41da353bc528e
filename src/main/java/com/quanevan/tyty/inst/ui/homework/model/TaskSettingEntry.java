/*
 * Wraps an STaskSetting as a row for a sectioned list adapter, or makes a header row with a title;
 * both kinds carry isAll, and item rows also carry their index and batch-delete flag.
 */
package com.quanevan.tyty.inst.ui.homework.model;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.quanevan.service.social.model.STaskSetting;

public class TaskSettingEntry extends SectionEntity<STaskSetting> {
    public int index;
    public boolean isAll;
    public boolean isBatchDel = false;

    /**
     * Header rows leave index at 0 and isBatchDel false.
     */
    public TaskSettingEntry(boolean isHeader, String header, boolean isAll) {
        super(isHeader, header);
        this.isAll = isAll;
    }

    public TaskSettingEntry(STaskSetting t, int index, boolean isAll, boolean isBatchDel) {
        super(t);
        this.index = index;
        this.isAll = isAll;
        this.isBatchDel = isBatchDel;
    }

}
