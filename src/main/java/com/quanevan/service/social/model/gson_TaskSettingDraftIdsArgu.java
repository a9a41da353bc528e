package com.quanevan.service.social.model;

/**
 * The field name TaskSettingDraftIdsArgu is the JSON key.
 */
public class gson_TaskSettingDraftIdsArgu {
    public TaskSettingDraftIdsArgu TaskSettingDraftIdsArgu;

    public gson_TaskSettingDraftIdsArgu(TaskSettingDraftIdsArgu argu) {
        TaskSettingDraftIdsArgu = argu;
    }
}
