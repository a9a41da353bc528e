/*
 * Share content response whose five private string fields are reached through getters and setters:
 * description, share date, URL, cover image and title. The date is kept as a plain string, so any
 * parsing is left to the caller.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class SolventShareResponse extends BaseResponse {
    private String desc;
    private String shareDate;
    private String shareUrl;
    private String snapshotUrl;
    private String title;


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returned as received, with no date format applied.
     */
    public String getShareDate() {
        return shareDate;
    }

    public void setShareDate(String shareDate) {
        this.shareDate = shareDate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
