/*
 * Groups the evaluation data for one page: its index, the file URLs for the whole page and the
 * point records beneath it. EvaluateRecord holds a list of these, and each of these holds a list
 * of PointEvaluateRecord.
 */
package com.quanevan.service.media.model.evaluate;

import java.util.List;

public class PageEvaluateRecords {
    private String pageIndex;
    private List<PointEvaluateRecord> pointEvaluateRecords;
    private List<String> pageFileUrls;

    public List<String> getPageFileUrls() {
        return pageFileUrls;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public List<PointEvaluateRecord> getPointEvaluateRecords() {
        return pointEvaluateRecords;
    }

    public void setPageFileUrls(List<String> pageFileUrls) {
        this.pageFileUrls = pageFileUrls;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPointEvaluateRecords(List<PointEvaluateRecord> pointEvaluateRecords) {
        this.pointEvaluateRecords = pointEvaluateRecords;
    }
}
