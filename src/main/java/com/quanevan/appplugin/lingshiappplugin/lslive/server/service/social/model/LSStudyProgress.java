/*
 * Serializable snapshot of where a user last studied: the book, the latest interactive lesson, and
 * the latest picture book with its page and snapshot images. It holds data only, and pageIndex
 * reads 0 when it is never set.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import java.io.Serializable;

public class LSStudyProgress implements Serializable {

    //-- 学习进度信息
    /**
     * key：学习进度 id
     */
    public String serverId;
    /**
     * key：domain
     */
    public String domain;
    public String bookId;
    public String bookTitle;

    //-- 最近学习的互动课程
    public String lessonId;
    public String lessonTitle;

    //-- 最近学习的绘本
    /**
     * 绘本 id
     */
    public String chapterId;
    /**
     * 绘本标题
     */
    public String chapterTitle;
    /**
     * 绘本页码
     */
    public int pageIndex;
    /**
     * 绘本快照
     */
    public String snapshotUrl;
    /**
     * 绘本中的页面的截图
     */
    public String pageSnapshotUrl;
}
