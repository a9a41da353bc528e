/*
 * Carries the names of groups and course cards for a deletion and turns each list into one display
 * string. Both lists are set once at construction and are read only by the two getters.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class DeletedResponse extends BaseResponse {
    private final List<String> groupNames;
    private final List<String> courseCardNames;

    public DeletedResponse(List<String> groupNames, List<String> courseCardNames) {
        this.groupNames = groupNames;
        this.courseCardNames = courseCardNames;
    }

    /**
     * 每个课程卡名称用【】括起后拼接
     */
    public String getCourseCardNames() {
        StringBuilder builder = new StringBuilder();
        // The list must not be null, because size() would throw NullPointerException; an empty
        // list yields an empty string. Example: ["A","B"] gives 【A】【B】.
        int size = courseCardNames.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                builder.append("");
            }
            builder.append("\u3010");
            builder.append(courseCardNames.get(i));
            builder.append("\u3011");
        }
        return builder.toString();
    }

    /**
     * 班级名称以、分隔拼接
     */
    public String getGroupNames() {
        StringBuilder builder = new StringBuilder();
        // Example: ["A","B","C"] gives A、B、C, because the separator is written before every item
        // except the first. A single name comes back unchanged.
        int size = groupNames.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                builder.append("\u3001");
            }
            builder.append(groupNames.get(i));
        }
        return builder.toString();
    }
}
