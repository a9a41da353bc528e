/*
 * Publishing states of a template, mapped to and from localized labels through SkinResourcesUtils
 * string resources. toEnum and getName use the same resource for each constant, so passing
 * getName's result to toEnum returns the original constant, provided no two of those resources
 * resolve to the same text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public enum ePubTempStatus {
    /** 保存但未修改 */
    save,
    /** 修改 */
    modify,
    /** 发布 */
    publish,
    /** 发布异常 */
    publishError,
    /** 全部 */
    all;

    /**
     * Compares status with each label in declaration order, and the first match wins. An unmatched
     * or null status falls through to all.
     */
    public static ePubTempStatus toEnum(String status) {
        ePubTempStatus pubTempStatus = all;
        // Calling equals on the resource string, not on status, means a null status just fails
        // each comparison instead of throwing.
        if (SkinResourcesUtils.getString(R.string.button_undistributed).equals(status)) {
            pubTempStatus = save;
        } else if (SkinResourcesUtils.getString(R.string.button_edit_distribute).equals(status)) {
            pubTempStatus = modify;
        } else if (SkinResourcesUtils.getString(R.string.description_distributed).equals(status)) {
            pubTempStatus = publish;
        } else if (SkinResourcesUtils.getString(R.string.message_tst_exam_fail).equals(status)) {
            pubTempStatus = publishError;
        } else if (SkinResourcesUtils.getString(R.string.button_q_bu).equals(status)) {
            pubTempStatus = all;
        }
        return pubTempStatus;
    }

    /**
     * Returns the localized label for this constant. Every current constant has a case, so the
     * final "" is reached only by a constant added without one.
     */
    public String getName() {
        switch (this) {
            case save:
                return SkinResourcesUtils.getString(R.string.button_undistributed);
            case modify:
                return SkinResourcesUtils.getString(R.string.button_edit_distribute);
            case publish:
                return SkinResourcesUtils.getString(R.string.description_distributed);
            case publishError:
                return SkinResourcesUtils.getString(R.string.message_tst_exam_fail);
            case all:
                return SkinResourcesUtils.getString(R.string.button_q_bu);
        }
        return "";
    }
}
