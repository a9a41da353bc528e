/*
 * Collects the files to upload for one page: each add method builds a PageFileItemParam and
 * appends it to files in call order, so the list keeps the order of the calls.
 */
package com.quanevan.service.storage.model;

import com.quanevan.service.media.model.eFileType;

import java.util.ArrayList;

/**
 * 页文件上传参数
 */
public class PageUploadParam {

    /**
     * 页Id
     */
    public String pageId;

    /**
     * 文件列表
     */
    public ArrayList<PageFileItemParam> files = new ArrayList<>();


    /**
     * files starts empty, so a page with no add calls carries an empty list.
     */
    public PageUploadParam(String pageId) {
        this.pageId = pageId;
    }

    /**
     * 添加上传文件
     *
     * @param id       文件Id, 为null表示是新文件
     * @param fileType 文件类型
     * @param srcPath  源文件路径
     */
    public void addFile(String id, eFileType fileType, String srcPath) {

        PageFileItemParam item = new PageFileItemParam(id, fileType, srcPath);
        files.add(item);
    }

    public void addVideo(String id, String srcPath, String coverPath) {
        PageFileItemParam item = new PageFileItemParam(id, eFileType.PageVideo, srcPath);
        // The cover travels on the same item as the video, not as a separate entry in files.
        item.coverPath = coverPath;
        files.add(item);
    }

    public void addNewFile(eFileType fileType, String srcPath) {
        addFile(null, fileType, srcPath);
    }

    public void addNoChangeFile(String id) {
        // Only the id is recorded; type and source path stay null.
        addFile(id, null, null);
    }
}
