/*
 * Serializable parameter holding courses keyed by string; the LinkedHashMap keeps them in
 * insertion order when iterated.
 */
package com.quanevan.service.social.model.bookclass;

import com.quanevan.service.social.model.course.SCourseArgu;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class BatchSelectBookParams implements Serializable{
    /**
     * 课时列表
     */
    LinkedHashMap<String, SCourseArgu> courseMap;

    /**
     * Stores the caller's map itself, not a copy, so later changes to it show through here.
     */
    public BatchSelectBookParams(LinkedHashMap<String, SCourseArgu> courseMap) {
        this.courseMap = courseMap;
    }

    public LinkedHashMap<String, SCourseArgu> getCourseMap() {
        return courseMap;
    }

    public void setCourseMap(LinkedHashMap<String, SCourseArgu> courseMap) {
        this.courseMap = courseMap;
    }
    
}
