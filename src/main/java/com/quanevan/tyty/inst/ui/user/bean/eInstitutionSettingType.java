package com.quanevan.tyty.inst.ui.user.bean;

/**
 * The rows of the institution settings screen; each row's tap or switch is told apart by it.
 */
public enum eInstitutionSettingType {
    REGISTRY_SETTINGS,
    REGISTRY_SETTINGS_SUB,
    INVITATION_CODE_REGISTRY_SETTINGS,
    INVITATION_CODE_REGISTRY_SETTINGS_SUB,
    LEAVE_SETTINGS,
    ASSIGNMENT_NEED_SPEED_AND_DRAG,
    WORDS_CANNOT_MANUAL_MASTERED,
    CLASS_HOUR_HIDE_SETTING,
    NUMBER_OF_DEDUCTED_HIDE_SETTING,
    PURCHASE_RECORD_HIDE_SETTING
}
