package com.quanevan.service.social.model.task;

public class gson_SettingDraftSort {
    public SettingDraftSort SettingDraftSort;

    public gson_SettingDraftSort(SettingDraftSort sort) {
        SettingDraftSort = sort;
    }

    public static class SettingDraftSort {
        public String draftId;
        public String dayIndex;
        public String taskId;
        public int index;
    }
}
