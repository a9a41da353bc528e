package com.quanevan.common.app;

/** The edition tab: education or enterprise training, or both. */
public enum eIndustryType {
    All,
    Education,
    EnterpriseTraining;
}
