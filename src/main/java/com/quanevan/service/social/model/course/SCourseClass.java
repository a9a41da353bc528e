/*
 * Pairs a group id with its name; serializable, no logic.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;

public class SCourseClass implements Serializable {
    public String groupId;
    public String groupName;
}
