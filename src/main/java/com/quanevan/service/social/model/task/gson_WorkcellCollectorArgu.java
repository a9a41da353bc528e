package com.quanevan.service.social.model.task;

import java.util.List;

public class gson_WorkcellCollectorArgu {
    public WorkcellCollectorArgu WorkcellCollectorArgu;

    public gson_WorkcellCollectorArgu(WorkcellCollectorArgu argu) {
        WorkcellCollectorArgu = argu;
    }

    public static class WorkcellCollectorArgu {
        public String workcellCollectorId;
        public List<String> workcellIds;
        public List<String> workcellCollectIds;
    }
}
