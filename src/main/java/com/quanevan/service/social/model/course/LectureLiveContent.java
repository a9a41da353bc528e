/*
 * Holds one live-lecture content file as public fields: source, transcoded, compressed and
 * thumbnail URLs in two prefixed groups (ali and tx), plus ids, page count and external file type.
 */
package com.quanevan.service.social.model.course;

import com.quanevan.service.social.model.eExternalFileType;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no declared serialVersionUID, so the JVM computes one from the
 * class shape. Adding or removing fields breaks reading objects serialized earlier.
 */
public class LectureLiveContent  implements Serializable {
    public int instId;

    public boolean hasInstVisible;

    public String title;

    public String resolution;

    public String aliThumbnailResolution;
    public String txThumbnailResolution;


    public String aliOssUrl;

    public String aliTranscodeUrl;

    public String aliTranscodeCompressFileUrl;

    public String aliThumbnailUrl;


    public String txOssUrl;

    public String txTranscodeUrl;

    public String txTranscodeCompressFileUrl;

    public String txThumbnailUrl;

    public List<String> txThumbnailUrls;


    public int id;

    public int userId;

    public int pages;
    public String txTaskId;

    public eExternalFileType externalFileType;
}
