/*
 * Serializable bean for one lesson asset: its id, owning lesson id, asset type, content index,
 * point-read text, page point read and content util, each behind a getter and setter. getID
 * identifies it by the asset id, and copyData overwrites every one of the seven fields from
 * another instance.
 */
package com.quanevan.service.media.model;

import upload.Identifiable;

import java.io.Serializable;

public class SLessonAssets implements Serializable, Identifiable {
    public SContentUtil getContentUtil() {
        return contentUtil;
    }

    public void setContentUtil(SContentUtil contentUtil) {
        this.contentUtil = contentUtil;
    }

    public String getLessonassetId() {
        return lessonassetId;
    }

    public void setLessonassetId(String lessonassetId) {
        this.lessonassetId = lessonassetId;
    }


    protected String lessonassetId;

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    protected String lessonId;

    public String getAssettype() {
        return assettype;
    }

    public void setAssettype(String assettype) {
        this.assettype = assettype;
    }



    public String getContentIndex() {
        return contentIndex;
    }

    public void setContentIndex(String contentIndex) {
        this.contentIndex = contentIndex;
    }

    public String getPointReadText() {
        return pointReadText;
    }

    public void setPointReadText(String pointReadText) {
        this.pointReadText = pointReadText;
    }

    public SPagePointRead getPointRead() {
        return pointRead;
    }

    public void setPointRead(SPagePointRead pointRead) {
        this.pointRead = pointRead;
    }

    protected String assettype;


    protected String contentIndex;
    protected String pointReadText;
    protected SPagePointRead pointRead;
    protected SContentUtil contentUtil;


    /**
     * Identity comes from lessonassetId, not lessonId.
     */
    @Override
    public String getID() {
        return lessonassetId;
    }


    /**
     * A shallow copy: pointRead and contentUtil are copied as references, so both instances share
     * those objects afterwards; from must be non-null, or the first getter call throws
     * NullPointerException.
     */
    public void copyData(SLessonAssets from) {
        lessonassetId = from.getLessonassetId();
        lessonId = from.getLessonId();
        assettype = from.getAssettype();
        contentUtil = from.getContentUtil();
        contentIndex = from.getContentIndex();
        pointReadText = from.getPointReadText();
        pointRead = from.getPointRead();
    }
}
