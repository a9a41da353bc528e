/*
 * Argument for acting on one approval: its id, the new status and the group role involved.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.social.model.eGroupRole;

public class ApprovalUserArgu {

    public String auditId; //审批id

    public eApprovalStatus status; //审批状态：-1=已忽略；0=待审核；1=已通过

    public eGroupRole groupRole; //角色：1讲师，2教辅，3学生,5 班主任、8班主任（ 兼职）
}
