/*
 * Innermost level of an evaluation record: one point within a page, named by a string index, with
 * the file URLs attached to that point alone.
 */
package com.quanevan.service.media.model.evaluate;

import java.util.List;

public class PointEvaluateRecord {
    private String pointIndex;
    private List<String> pointFileUrls;

    public List<String> getPointFileUrls() {
        return pointFileUrls;
    }

    public String getPointIndex() {
        return pointIndex;
    }

    public void setPointFileUrls(List<String> pointFileUrls) {
        this.pointFileUrls = pointFileUrls;
    }

    public void setPointIndex(String pointIndex) {
        this.pointIndex = pointIndex;
    }
}
