package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.log;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.log.alilog.LogItemBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * 课程相关的问题日志
 */

public class LessonLogItem extends LogItemBase {
    /**
     * 信息
     */
    public String message;

    /**
     *不匹配的语音文件
     */
    public String audio;

    /**
     * 不匹配的语音文件时间
     */
    public String times;

    /**
     * 不匹配的语音文件时间长度
     */
    public String timesCount;

    /**
     * 不匹配的图片数量
     */
    public String pictureCount;

    public String mediaId;

    public String lessonId;

    /**
     * Only the two identifiers are set here. The item is not marked for logging until one of the
     * set methods below calls setShouldLog.
     */
    public LessonLogItem(String mediaId, String lessonId) {
        super();
        this.mediaId = mediaId;
        this.lessonId = lessonId;
    }

    /**
     * 音频和图片数目不匹配
     * @param times 语音文件时间
     * @param timesCount 语音文件时间长度
     * @param pictureCount 图片数量
     */
    public void setDiffAudioAndPictureCount(String times, int timesCount, int pictureCount) {
        // Each setter takes its message from a localized skin string resource, so the logged text
        // follows the current resources.
        this.message = SkinResourcesUtils.getString(AppResources.string.message_tst_image_audio_not_match);
        this.times = times;
        // Counts are kept as strings; for example, timesCount 12 and pictureCount 10 are stored as
        // "12" and "10".
        this.timesCount = String.valueOf(timesCount);
        this.pictureCount = String.valueOf(pictureCount);
        setShouldLog();
    }

    /**
     * 空课程
     */
    public void setEmpytLesson() {
        // Fields filled by earlier setters on this item are not cleared, so a reused item can
        // still carry times, audio or counts from a previous call.
        setShouldLog();
        this.message = SkinResourcesUtils.getString(AppResources.string.message_tst_has_no_image_audio);
    }

    /**
     * 语音下载失败
     */
    public void setInvalidAudio(String audio) {
        this.message = SkinResourcesUtils.getString(AppResources.string.message_tst_invalid_audio_file_download_fail);
        this.audio = audio;
        setShouldLog();
    }

    /**
     * 语音长度过短
     */
    public void setLastAudioTooShort(String times, int timesCount) {
        // Only times and timesCount are recorded. pictureCount keeps its earlier value, which is
        // null on a fresh item.
        this.message = SkinResourcesUtils.getString(AppResources.string.message_tst_last_page_too_short);
        this.times = times;
        this.timesCount = String.valueOf(timesCount);
        setShouldLog();
    }
}
