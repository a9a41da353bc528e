/*
 * Describes one media item or folder: ids, title and text, permission and validity dates, book
 * metadata, feature flags, sharing user, content and media types, lessons, book details and
 * status. getID returns mediaId, isFolder checks contentType, and hasAgeDesc checks ageDesc.
 */
package com.quanevan.service.media.model;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eOpenType;
import com.quanevan.service.user.model.SUser;

import upload.Identifiable;

import java.util.ArrayList;
import java.util.List;

public class SMedia implements Identifiable {

    public String mediaId;

    public String lessonId;

    public String mediaPermission;

    public String sourceContentId;

    public String userId;

    public String srcCode; // 用于扫码

    public String title;

    public String desc;

    public String code;

    public String remark;

    public String snapshotUrl;

    public boolean isActive;

    /**
     * Starts false until set.
     */
    public boolean isRelatedActive = false;                 // 是否是关联课的活跃状态

    public String validDate;

    /**
     * Starts as an empty string rather than null.
     */
    public String relatedValidDate = "";                   // 关联课的有效期

    public boolean isPublic;


    public String bookLevel;                 //涵盖所有level
    public String pointRead;
    public int lessonCount;

    public eOpenType openType;

    public String paidBookType;

    public int bookVersion;

    public int downloadCount;

    public eBookType bookType;

    public boolean hasGate;   //教材 或者是 自定义课程  是否配置过 英文分级闯关 ,不配置不显示英文分级 icon

    public boolean hasExam;                 //是否可以制作试卷

    public boolean hasVideo;

    public boolean hasBookDetails;//是否已存在知识单元

    public boolean showCopyright;//启动页/关于 等界面显示版权机构


    // 点读笔才有的字段
    public boolean hasDubbing;


    public SUser shareUser;


    public eContentType contentType;    // 集合 文件 ppt

    public String mediaType;           //母资源类型

    public String parentId;


    public String instId;

    public ArrayList<SLesson> lessons;

    public List<BookDetail> bookDetails;
    public String ageDesc;

    /**
     * True only when ageDesc is non-null and has at least one character.
     */
    public boolean hasAgeDesc() {
        return !TextUtils.isEmpty(ageDesc);
    }
    public eMediaStatus status;

    public eVoiceAssessType voiceAssess;

    public String createDate;

    /**
     * Enum identity check; a null contentType yields false.
     */
    public boolean isFolder() {
        return eContentType.Folder == contentType;
    }

    /**
     * Identity comes from mediaId.
     */
    @Override
    public String getID() {
        return mediaId;
    }
}
