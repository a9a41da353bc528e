/*
 * Holds one evaluation of a piece of content, tying server, institution and user ids to an origin,
 * an evaluation type and a content type and id. Files attach at three levels: whole-file URLs
 * here, a list of pages each with its own URLs, and points within each page.
 */
package com.quanevan.service.media.model.evaluate;

import com.quanevan.service.common.model.eContentType;

import java.util.List;

/**
 * The constructor fills the identity and type fields; the page list and whole-file URLs start null
 * and are filled only through their setters.
 */
public class EvaluateRecord {

    private String serverId;
    private String instId;
    private String userId;
    private eEvaluateOrigin evaluateOrigin;
    private eEvaluateType evaluateType;
    private eContentType contentType;
    private String contentId;
    /**
     * Null until setPageEvaluateRecords is called; the setter keeps the caller's list reference,
     * so later changes to that list show through the getter.
     */
    private List<PageEvaluateRecords> pageEvaluateRecords;
    /**
     * Also null until set; holds URLs that belong to the record as a whole rather than to a page
     * or a point.
     */
    private List<String> wholeFileUrls;

    public EvaluateRecord(String serverId, String instId, String userId,
                          eEvaluateOrigin evaluateOrigin, eEvaluateType evaluateType, eContentType contentType, String contentId) {
        this.serverId = serverId;
        this.instId = instId;
        this.userId = userId;
        this.contentId = contentId;
        this.contentType = contentType;
        this.evaluateOrigin = evaluateOrigin;
        this.evaluateType = evaluateType;
    }

    public String getContentId() {
        return contentId;
    }

    public eContentType getContentType() {
        return contentType;
    }

    public eEvaluateOrigin getEvaluateOrigin() {
        return evaluateOrigin;
    }

    public eEvaluateType getEvaluateType() {
        return evaluateType;
    }

    public String getInstId() {
        return instId;
    }

    public List<PageEvaluateRecords> getPageEvaluateRecords() {
        return pageEvaluateRecords;
    }

    public String getServerId() {
        return serverId;
    }

    public String getUserId() {
        return userId;
    }

    public List<String> getWholeFileUrls() {
        return wholeFileUrls;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(eContentType contentType) {
        this.contentType = contentType;
    }

    public void setEvaluateOrigin(eEvaluateOrigin evaluateOrigin) {
        this.evaluateOrigin = evaluateOrigin;
    }

    public void setEvaluateType(eEvaluateType evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public void setPageEvaluateRecords(List<PageEvaluateRecords> pageEvaluateRecords) {
        this.pageEvaluateRecords = pageEvaluateRecords;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWholeFileUrls(List<String> wholeFileUrls) {
        this.wholeFileUrls = wholeFileUrls;
    }
}
