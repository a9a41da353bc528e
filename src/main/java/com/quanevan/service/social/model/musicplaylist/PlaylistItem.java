/*
 * Audio entry model that carries playlist data (ids, name, duration, progress, play mode), lesson
 * playback data (URL lists, page and time ranges, counters), and fields used only on the client
 * side, such as index and select. getCurrentTime turns the string progress held in current_time
 * into whole seconds, and equals matches two entries by position and identifying strings. Because
 * the class is Serializable, every non-transient field type it holds, including the AgcAudioItem
 * and SPointReadItem lists, must also be serializable for Java serialization to succeed.
 */
package com.quanevan.service.social.model.musicplaylist;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.SPointReadItem;
import com.quanevan.service.utils.LSLogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：音频model
 */

public class PlaylistItem implements Serializable {

    public String instId;
    public String userId;
    /**
     * 音频id
     */
    public String musicId;
    /**
     * 音频名字
     */
    public String musicName;
    /**
     * 音频时长
     */
    public String duration;
    /**
     * 播放进度（秒数）
     */
    public String broadcastPace;
    /**
     * 播放类型（见PlayModeConstant）
     */
    public String playModeType;

    public List<Integer> validTimes;
    public String contentId;
    public String itemId;
    public String sourceTitle;
    public String lessonId;
    public String taskId;
    public String lessonTitle;
    public int[] validPages;
    public int totalDuration;
    public int doneTimes;
    public int cycle;
    public int number;
    public List<String> plyUrls;
    public String audioPath;
    public String unitsName;
    public String snapshotUrl;
    public List<AgcAudioItem> audioPathList;
    public String coverUrl;
    public List<SPointReadItem> audioTimes;
    public boolean isOldData;
    public String bookTitle;
    /**
     * Starts as "0", so getCurrentTime on an untouched item gives 0.
     */
    public String current_time = "0";
    public eContentType contentType;
    public List<String> musicUrls;
    public List<String> musicVideoUrls;
    public List<String> localUrls;
    public String pageDuration;
    public boolean checked;
    public boolean isDownload;

    /**
     * 非接口字段
     */
    public int index;
    public boolean select;
    /**
     * 垮课老曲是否上一节课老曲，true表示是上一节课老曲
     */
    public boolean noGoNext;
    /**
     * 替换老曲的时候，记录当前老曲是第几首走马灯老曲
     */
    public int originIndex;

    public PlaylistItem() {

    }

    /**
     * Parses the string as a double and truncates toward zero: "12.9" gives 12 and "-3.7" gives
     * -3. Null or empty input gives 0, and text that cannot be parsed is logged under the method's
     * tag and also gives 0.
     */
    public static int getCurrentTime(String current_time) {
        if (TextUtils.isEmpty(current_time)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(current_time);
        } catch (NumberFormatException e) {
            LSLogUtils.dTagAli("getCurrentTime", "current_time:" + current_time + "\n" + e.getMessage());
            return 0;
        }
    }

    /**
     * Overload of Object.equals that also compares index, so two entries with the same ids but
     * different positions are unequal; a null string matches null, and a null item throws
     * NullPointerException.
     */
    public boolean equals(PlaylistItem item) {
        return index == item.index
                && TextUtils.equals(itemId, item.itemId)
                && TextUtils.equals(lessonId, item.lessonId)
                && TextUtils.equals(audioPath, item.audioPath)
                && TextUtils.equals(musicId, item.musicId)
                && TextUtils.equals(musicName, item.musicName);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
