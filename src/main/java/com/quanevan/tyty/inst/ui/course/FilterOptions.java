package com.quanevan.tyty.inst.ui.course;

import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.eApprovalStatus;
import com.quanevan.service.user.model.eRegisterOrigin;
import com.quanevan.tyty.inst.R;

import resource.ResourceUtils2;

/**
 * The choices of the join-approval list's filters, names and values side by side; "all" is the
 * first choice of each (a null role or origin asks for every one).
 */
public class FilterOptions {

    public static final String[] roleNames = {
            ResourceUtils2.getString(R.string.button_q_bu),
            ResourceUtils2.getString(R.string.label_examine_student),
            ResourceUtils2.getString(R.string.label_examine_teacher)};
    public static final eGroupRole[] roleValues = {null, eGroupRole.groupMember, eGroupRole.groupTeacher};

    public static final String[] originNames = {
            ResourceUtils2.getString(R.string.button_q_bu),
            ResourceUtils2.getString(R.string.button_self_register),
            ResourceUtils2.getString(R.string.button_xyhzc)};
    public static final eRegisterOrigin[] originValues = {null, eRegisterOrigin.regAutonomous, eRegisterOrigin.regCode};

    public static final String[] statusNames = {
            ResourceUtils2.getString(R.string.button_q_bu),
            ResourceUtils2.getString(R.string.label_examine_unchecked),
            ResourceUtils2.getString(R.string.description_application_approved),
            ResourceUtils2.getString(R.string.description_application_rejected2)};
    public static final eApprovalStatus[] statusValues = {eApprovalStatus.all, eApprovalStatus.unChecked, eApprovalStatus.passed,
            eApprovalStatus.unPassed};
}
