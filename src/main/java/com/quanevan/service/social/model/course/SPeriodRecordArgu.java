/*
 * Request fields for changing one user's period record, found by id, with the operation, amount,
 * message, group and arranged lesson.
 */
package com.quanevan.service.social.model.course;

import java.math.BigDecimal;

/**
 * 修改用户课时的请求参数
 */

public class SPeriodRecordArgu {

    public long userId;

    public eDataOper dataOper;

    public long id;

    public BigDecimal period;

    public String message;

    public String groupId;

    public long arrangeLessonId;

}
