/*
 * Lists coursewares to move into a courseware group, with a synchrodata flag.
 */
package com.quanevan.service.social.model;

import java.util.List;

public class SMoveCoursewareArgu {
    public String coursewareGroupId;
    public List<SCoursewares> coursewares;
    public boolean synchrodata;
}
