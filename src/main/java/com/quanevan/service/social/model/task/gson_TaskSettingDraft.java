package com.quanevan.service.social.model.task;

import com.quanevan.service.social.model.STaskSetting;

/**
 * The field name TaskSetting is the JSON key.
 */
public class gson_TaskSettingDraft {
    public STaskSetting TaskSetting;

    public gson_TaskSettingDraft(STaskSetting setting) {
        TaskSetting = setting;
    }
}
