/*
 * One verdict attachment of type image, audio or video, told apart by fileType, with its ids, URLs
 * and rich text.
 */
package com.quanevan.service.social.model.evaluatecenter;

public class VerdictImg {
    public int deployId;
    public int verdictId;
    public String imgId;
    public String imgUrl;
    public int imgIndex;
    /**
     * 富文本信息
     */
    public String richText="";
    public String mediaUrl;
    public String thumbnailUrl;
    public String fileType;

    /**
     * Leaves every String field null except richText, which starts as an empty string.
     */
    public VerdictImg(){}

    /**
     * Delegates to the four-argument form with thumbnailUrl set to an empty string rather than
     * null.
     */
    public VerdictImg(String imgId, String mediaUrl, String fileType) {
        this(imgId, mediaUrl, "", fileType);
    }

    public VerdictImg(String imgId, String mediaUrl, String thumbnailUrl, String fileType) {
        this.imgId = imgId;
        this.mediaUrl = mediaUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.fileType = fileType;
    }
}
