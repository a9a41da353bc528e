package com.quanevan.tyty.inst.ui.course.remark;

/** Where a remark screen was opened from: a class, or a student's info. */
public enum eRemarkFromType {
    fromClass,
    fromUserInfo
}
