/*
 * Serializable response listing groups. It also has a filter that keeps only the groups tied to
 * one course.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.course.SCourseArgu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupsResponse extends BaseResponse implements Serializable {

    public List<SGroupInfo> groups;

    public List<String> mUserExistSelects;

    /**
     * Keeps each group whose course list has an entry with the given id. The inner loop breaks on
     * the first match, so a group is added at most once, and groups with no course list are
     * skipped. If groups is null or empty, that same value is returned instead of a new list.
     */
    public List<SGroupInfo> filterOnlyCourseSelects(String courseId) {
        if (groups != null && groups.size() != 0) {
            List<SGroupInfo> groupCourseSelects = new ArrayList<>();
            for (SGroupInfo groupInfo : groups) {
                if (groupInfo.getCourses() == null) {
                    continue;
                }

                for (SCourseArgu courseBean : groupInfo.getCourses()) {
                    if (courseBean.id.equals(courseId)) {
                        groupCourseSelects.add(groupInfo);
                        break;
                    }
                }
            }

            return groupCourseSelects;
        }

        return groups;
    }
}
