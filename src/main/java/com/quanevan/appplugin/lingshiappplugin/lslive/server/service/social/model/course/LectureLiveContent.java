/*
 * Holds one uploaded live-lesson file as a plain Serializable record with public fields and no
 * methods, so callers read and write the fields directly. It covers owner and institution ids,
 * title, page count, a visibility flag and the file type. Parallel groups of storage, transcode
 * and thumbnail URLs sit under the ali and tx prefixes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eExternalFileType;

import java.io.Serializable;
import java.util.List;

public class LectureLiveContent implements Serializable
{

    public int id;
    public int instId;
    public int userId;
    public String title;

    public int pages;
    public boolean hasInstVisible;
    public eExternalFileType externalFileType; //文件类型
    public String resolution;
    public String aliThumbnailUrl;
    public String aliOssUrl;
    public String aliThumbnailResolution;
    public String aliTranscodeUrl;
    public String aliTranscodeCompressFileUrl;
    public String txOssUrl;
    public String txTranscodeUrl;
    public String txTaskId;//腾讯云的任务id
    public String txThumbnailUrl; //腾讯云返回的封面图

    public String txThumbnailResolution;
    public String txTranscodeCompressFileUrl; //腾讯云转码过后的文件
    public List<String> txThumbnailUrls; //腾讯云拍摄的多张缩略图


}
