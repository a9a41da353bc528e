/*
 * Describes a file to attach to content: which business and id it belongs to, where inside that
 * business it sits, the file type and URL, and extra settings. All fields are public and may be
 * set directly after the empty constructor. The two filled constructors differ only in that one
 * also sets contentAttributionType.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentAttributionType;
import com.quanevan.service.common.model.eContentType;

public class ContentFileArgu {

    public eContentType contentType;	//pptMaterial, courseSeries	从哪个业务上传的
    public String contentId;			//courseware id, exercisebank id 或教材上传不用传递
    public eContentType sourceContentType;	//文件具体业务中位置，ppt, interactWord, instTrack
    public String sourceContentId;	//文件具体业务中位置Id
    public eFileType fileType;			//EduStoryAudio
    public String fileUrl;				//url地址; 多个文件用分号分割
    public eContentAttributionType contentAttributionType;//更细化内容属性,用于分包, ORIGINAL, INST_SPECIFIC, PROVIDER
    public String contentSettings;		//特殊参数:如课程每条课件的时长:0:15:00;1:15:00;2:15:00
    public String desc;
    public String title;	//微课录制更新标题用

    /**
     * Leaves every field null, including fileType, which the other two constructors fix.
     */
    public ContentFileArgu(){

    }

    /**
     * Always sets fileType to EduStoryAudio whatever the file is, and leaves
     * contentAttributionType, desc and title null.
     */
    public ContentFileArgu(eContentType contentType, String contentId,
                           eContentType sourceContentType, String sourceContentId,
                           String fileUrl, String contentSettings) {

        this.contentType = contentType;
        this.contentId = contentId;
        this.sourceContentId = sourceContentId;
        this.sourceContentType = sourceContentType;
        this.fileType = eFileType.EduStoryAudio;
        this.fileUrl = fileUrl;
        this.contentSettings = contentSettings;
    }

    /**
     * Same as the six-argument form plus contentAttributionType. fileType is again forced to
     * EduStoryAudio, and desc and title stay null.
     */
    public ContentFileArgu(eContentType contentType, String contentId,
                           eContentType sourceContentType, String sourceContentId,
                           String fileUrl, String contentSettings, eContentAttributionType contentAttributionType) {

        this.contentType = contentType;
        this.contentId = contentId;
        this.sourceContentId = sourceContentId;
        this.sourceContentType = sourceContentType;
        this.fileType = eFileType.EduStoryAudio;
        this.fileUrl = fileUrl;
        this.contentSettings = contentSettings;
        this.contentAttributionType = contentAttributionType;
    }

}
