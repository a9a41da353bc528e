package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

/**
 * A teacher's assigned point total within one institution.
 */
public class SSummaries {
    public SUser user;//    user SUser 获得积分或分配积分的老师
    public int assignedPoint;//assignedPoint int 豆子总数
    public String instId;
}
