package com.quanevan.service.user.model;

public enum eApprovalStatus {
    all,
    passed,
    unChecked,
    unPassed
}
