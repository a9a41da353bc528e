package com.quanevan.tyty.common.app.subjectmodel;

import com.quanevan.tyty.common.app.AppContext;

import permission.DataLoader;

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

    /** Whether content may be shared to others under the current subject (the share item of menus). */
    public static boolean isShareEnabled() {
        return canShare();
    }

    /**
     * Whether materials may be added: the user's role may add books and may share them (by its own
     * permission or by the subject's).
     */
    public static boolean canAddMaterial() {
        DataLoader permission = AppContext.session.profile.userFunctionPermission;
        return permission.canAddBooks() && (permission.hasShareBooks() || canShare());
    }
}
