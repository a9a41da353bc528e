package com.quanevan.service.social.model.task;

import java.util.List;

public class gson_SettingSyncDateArgu {
    public SettingSyncDateArgu SettingSyncDateArgu;

    public gson_SettingSyncDateArgu(SettingSyncDateArgu argu) {
        SettingSyncDateArgu = argu;
    }

    public static class SettingSyncDateArgu {
        public String draftId;
        public int dayIndex;
        public List<Integer> syncDays;
        public boolean isSync;

        public SettingSyncDateArgu(String draftId, int dayIndex, List<Integer> syncDays, boolean isSync) {
            this.draftId = draftId;
            this.dayIndex = dayIndex;
            this.syncDays = syncDays;
            this.isSync = isSync;
        }
    }
}
