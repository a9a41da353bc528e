package com.quanevan.service.social.model;

/**
 * Whose words a list shows: the study plan in use or all.
 */
public enum eQueryMyWordsSourceEnum {
    inUseStudyPlan,
    All
}
