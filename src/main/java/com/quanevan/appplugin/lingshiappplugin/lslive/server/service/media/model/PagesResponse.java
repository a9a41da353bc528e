/*
 * Service response for a list of SLessonAssets with count, startPos and total, all held as
 * strings, plus wholeResourceUrl. Unlike the other responses here, it keeps its fields private
 * behind getters and setters.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class PagesResponse extends ServiceResponse {
    private String count;
    private List<SLessonAssets> lessonAssets;
    private String startPos;
    private String total;
    private String wholeResourceUrl;

    public String getCount() {
        return this.count;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this response.
     */
    public List<SLessonAssets> getLessonAssets() {
        return this.lessonAssets;
    }

    public String getStartPos() {
        return this.startPos;
    }

    public String getTotal() {
        return this.total;
    }

    public String getWholeResourceUrl() {
        return this.wholeResourceUrl;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Keeps the given list reference as is, with no copy and no null check.
     */
    public void setLessonAssets(List<SLessonAssets> lessonAssets) {
        this.lessonAssets = lessonAssets;
    }

    public void setStartPos(String startPos) {
        this.startPos = startPos;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setWholeResourceUrl(String wholeResourceUrl) {
        this.wholeResourceUrl = wholeResourceUrl;
    }
}
