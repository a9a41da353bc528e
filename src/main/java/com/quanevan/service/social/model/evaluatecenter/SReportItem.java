/*
 * Summary row for one report list entry: the report id, student and teacher SUser, template
 * titles, appraisal date and an eUserType.
 */
package com.quanevan.service.social.model.evaluatecenter;

import com.quanevan.service.social.model.eUserType;
import com.quanevan.service.user.model.SUser;

public class SReportItem {
    public int reportId;
    public SUser studentUser;
    public SUser teacherUser;
    public String templateTitle;
    public String templateCoverTitle;
    public String appraisalDate;
    public eUserType userType;
}
