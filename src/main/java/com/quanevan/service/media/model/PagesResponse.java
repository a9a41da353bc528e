/*
 * Response that describes a page of lesson assets through plain getters and setters. Count, start
 * position and total are all kept as strings, with a wholeResourceUrl alongside the list. The list
 * is stored and returned as the same reference passed to setLessonAssets, so it stays null until
 * it is set.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class PagesResponse extends BaseResponse {

    private String count;
    private List<SLessonAssets> lessonAssets;
    private String startPos;
    private String total;
    private String wholeResourceUrl;

    public String getCount() {
        return count;
    }

    public List<SLessonAssets> getLessonAssets() {
        return lessonAssets;
    }

    public String getStartPos() {
        return startPos;
    }

    public String getTotal() {
        return total;
    }

    public String getWholeResourceUrl() {
        return wholeResourceUrl;
    }

    public void setCount(String count) {
        this.count = count;
    }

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
