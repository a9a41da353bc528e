package com.quanevan.service.social.model.task;

import java.util.List;

public class gson_DelEditDraftArgu {
    public DelEditDraftArgu DelEditDraftArgu;

    public gson_DelEditDraftArgu(DelEditDraftArgu argu) {
        DelEditDraftArgu = argu;
    }

    public static class DelEditDraftArgu {
        public String draftId;
        public String dayIndex;
        public List<String> taskIds;
    }
}
