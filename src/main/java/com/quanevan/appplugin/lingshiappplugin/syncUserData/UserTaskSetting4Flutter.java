/*
 * Reads four per-user task preferences as booleans when constructed, each stored under the current
 * user's id followed by a fixed name.
 */
package com.quanevan.appplugin.lingshiappplugin.syncUserData;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class UserTaskSetting4Flutter {
    private static final String KEY_SAVE_TEMPLATE_AFTER_ASSIGN = "saveTemplateAfterAssign";
    private static final String KEY_AUTO_CHECK = "autoCheck";
    private static final String KEY_AUTO_EVALUATE = "autoEvaluate";
    private static final String KEY_HAS_SUPPORT_LATE_TASK = "hasSupportLateTask";
    /**
     * Field initializers run at construction and call getSlidingDistanceTypeKeyName, so
     * Global.user and its profile must be set beforehand; only the save-template flag defaults to
     * true.
     */
    boolean autoSaveTemplate = Global.setting.getBooleanValueByKey(getSlidingDistanceTypeKeyName(KEY_SAVE_TEMPLATE_AFTER_ASSIGN), true);
    boolean autoCheck = Global.setting.getBooleanValueByKey(getSlidingDistanceTypeKeyName(KEY_AUTO_CHECK));
    boolean autoEvaluate=Global.setting.getBooleanValueByKey(getSlidingDistanceTypeKeyName(KEY_AUTO_EVALUATE));
    boolean hasSupportLateTask = Global.setting.getBooleanValueByKey(getSlidingDistanceTypeKeyName(KEY_HAS_SUPPORT_LATE_TASK));

    public String getSlidingDistanceTypeKeyName(String type) {
        // For user id 42 and autoCheck the key is 42autoCheck.
        return Global.user.profile.userId + type;
    }
}
