package com.quanevan.service.social.model.task;

public class gson_WorkcellCollectorInsUpdArgu {
    public WorkcellCollectorInsUpdArgu WorkcellCollectorInsUpdArgu;

    public gson_WorkcellCollectorInsUpdArgu(WorkcellCollectorInsUpdArgu argu) {
        WorkcellCollectorInsUpdArgu = argu;
    }

    public static class WorkcellCollectorInsUpdArgu {
        public String workcellCollectorId;
        public String title;
        public String desc;
        public String snapshotUrl;
    }
}
