/*
 * Serializable response of SGroupInfo groups plus a list of strings named mUserExistSelects;
 * filterOnlyCourseSelects returns the groups that include a given course.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SCourseArgu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupsResponse extends ServiceResponse implements Serializable {
    public List<SGroupInfo> groups;
    public List<String> mUserExistSelects;


    public List<SGroupInfo> filterOnlyCourseSelects(String courseId) {
        // Null or empty groups come back as is, not as a new list.
        if (groups == null || groups.size() == 0) return groups;
        List<SGroupInfo> selectedGroups = new ArrayList<>();
        for (SGroupInfo aGroup : groups) {
            if (aGroup.getCourses() == null) {
                continue;
            }

            for (SCourseArgu aCourse : aGroup.getCourses()) {
                // The break adds each matching group once; for example groups A(c1,c2) and B(c3)
                // with courseId c2 give [A].
                if (aCourse.id.equals(courseId)) {
                    selectedGroups.add(aGroup);
                    break;
                }
            }
        }
        return selectedGroups;
    }
}
