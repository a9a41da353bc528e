/*
 * Groups a lecture with the user on leave, the operator who handled it and an autoConsume flag.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.user.model.SUser;

import java.io.Serializable;

public class SLeaveUser implements Serializable {
    public boolean autoConsume;
    public SLecture lecture;
    public String operatorId;
    public SUser operatorUser;
    public SUser user;
    public String userId;
}
