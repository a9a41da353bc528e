package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.tyty.common.app.AppContext;

/**
 * The current subject's feature switches, read from the active SubjectModelConfig.
 */
public final class SubjectModel {

    private SubjectModel() {
    }

    /** Whether content may be shared to others under the current subject. */
    public static boolean canShare() {
        return AppContext.subjectConfig.hasShareToOther;
    }
}
