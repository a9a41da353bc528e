package com.quanevan.service.social.model;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.user.model.SUser;

import java.util.List;

public class SAssignmentRecord {
    public String assignmentId;
    public String workcellTitle;
    public SUser user;
    public List<SElement> elements;
    public String startDate;
    public String endDate;
    public String answersCreatedDate;
}
