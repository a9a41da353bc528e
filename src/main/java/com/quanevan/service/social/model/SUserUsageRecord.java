/*
 * Plain record of one item a user opened: its content and open types, lesson and media titles and
 * covers, chapter and lesson positions, and modification time.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.model.eContentType;

public class SUserUsageRecord {

    public eContentType contentType;

    public eOpenType openType;

    public String paidBookType;

    public String lessonId;
    public String lessonTitle;
    public String lessonCover;
    public int lessonCount;
    public String mediaId;
    public String mediaTitle;
    public String mediaCover;

    public String chapterIndex;
    public String lessonIndex;
    public String modifyDate;

}
