/*
 * A serializable review entry with private fields and plain getters and setters: owner,
 * institution, title, description, content type, snapshot URL, creation date, and flower and thumb
 * counts. It links to separate text and audio reviews by their integer ids.
 */
package com.quanevan.service.social.model.course;

import java.io.Serializable;

/*
 * @说明 点评实体类
*/
public class SSolventsResults implements Serializable {
    /**
     * Id of the linked audio review. It is an int, so a missing value reads as 0, not null.
     */
    private int audioReviewId;
    private String contentType;
    /**
     * The creation date is stored as a string; nothing here parses it or checks its format.
     */
    private String dateCreated;
    private String desc;
    private int flower;
    private int id;
    private int instId;
    private String snapshotUrl;
    private int textReviewId;
    private int thumb;
    private String title;
    /**
     * Id of the user the entry belongs to, held as an int, while other models here hold user ids
     * as long or String.
     */
    private int userId;

    public int getAudioReviewId() {
        return audioReviewId;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDesc() {
        return desc;
    }

    public int getFlower() {
        return flower;
    }

    public int getId() {
        return id;
    }

    public int getInstId() {
        return instId;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public int getTextReviewId() {
        return textReviewId;
    }

    public int getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public void setAudioReviewId(int audioReviewId) {
        this.audioReviewId = audioReviewId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstId(int instId) {
        this.instId = instId;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public void setTextReviewId(int textReviewId) {
        this.textReviewId = textReviewId;
    }

    public void setThumb(int thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
