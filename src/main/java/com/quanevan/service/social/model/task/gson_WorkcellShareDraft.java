package com.quanevan.service.social.model.task;

/**
 * The field name WorkcellShareDraft is the JSON key.
 */
public class gson_WorkcellShareDraft {
    public WorkcellShareDraftArgu WorkcellShareDraft;

    public gson_WorkcellShareDraft(WorkcellShareDraftArgu argu) {
        WorkcellShareDraft = argu;
    }
}
