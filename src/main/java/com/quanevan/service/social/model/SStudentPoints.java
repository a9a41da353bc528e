/*
 * Points record: the amount, date string, awarding teacher and a comment.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

public class SStudentPoints {

    public int points;
    public String date;
    public SUser teacher;
    public String comment;
}
