/*
 * Holds one playable playlist entry: ids, titles, media URL lists, timing and play-count state,
 * with helpers to parse a start time, compare entries and copy them. The constructor sets only
 * serverId, and every other field keeps its default until assigned.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.musicplaylist;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;

import java.io.Serializable;
import java.util.List;

public class PlaylistItem implements Serializable, Cloneable {
    public int index;
    public String lessonId;
    public String itemId;
    public String musicId;
    public String musicName;
    public String serverId;
    public String instId;
    public String userId;
    public eContentType contentType;//内容类型
    public String bookTitle;//书籍名称
    public String sourceTitle;//组合来源名称
    public String lessonTitle;//课程标题
    public String contentId;//内容id
    public String unitsName;//我的项目中新增，单元名称
    public String audioPath;//混合音频url
    public List<AgcAudioItem> audioPathList;//最新数据所有音频path
    public String snapshotUrl;//封面
    public List<SPointReadItem> audioTimes;//选段范围
    public String coverUrl;
    public List<Integer> validTimes;//有效音频时长
    public List<Integer> audioDurations;
    public List<String> musicVideoUrls;
    public List<String> musicUrls; //音乐url
    public List<String> plyUrls;//歌词url
    /**
     * Kept as text with a default of "0"; getCurrentTime turns such text into an int.
     */
    public String current_time = "0";//开始播放时间
    public int cycle;//循环次数
    public int doneTimes;//已播放次数
    public int number;//演练次数
    public boolean checked;
    public String playModeType;//播放类型 singlePlay:单次 continuous:连播
    public boolean isOldData;
    public boolean select;
    public String duration;//时长
    public String pageDuration;//绘本页码播放时长
    public int[] validPages;//绘本选中的页码
    public int originIndex;//标记原始下标（编辑时可能会交换位置）
    public boolean noGoNext;
    public boolean isDownloadFail;
    public int totalDuration; //混合音频总时长

    //绘本多素材数据
    public String broadcastPace;//播放速度

    public PlaylistItem(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Parses the text as a double and truncates toward zero, so "12.7" gives 12 and "-3.9" gives
     * -3; null or empty text returns 0, and unparseable text is logged and also returns 0.
     */
    public static int getCurrentTime(String timeText) {
        int time = 0;

        if (TextUtils.isEmpty(timeText))
            return time;
        try {
            time = (int) Double.parseDouble(timeText);
        } catch (NumberFormatException e) {
            LSLogUtils.dTagAli("getCurrentTime", "current_time:" + timeText + "\n" + e.getMessage());
        }

        return time;
    }

    /**
     * Matches on index, itemId, lessonId, audioPath, musicId and musicName only; timing, flags and
     * list fields are ignored. String checks are null-safe, but other must be non-null.
     */
    public boolean equals(PlaylistItem other) {
        if (index != other.index) {
            return false;
        }
        if (!TextUtils.equals(itemId, other.itemId)) {
            return false;
        }
        if (!TextUtils.equals(lessonId, other.lessonId)) {
            return false;
        }
        if (!TextUtils.equals(audioPath, other.audioPath)) {
            return false;
        }
        if (!TextUtils.equals(musicId, other.musicId)) {
            return false;
        }
        if (!TextUtils.equals(musicName, other.musicName)) {
            return false;
        }
        return true;
    }

    public void setDuration(String dur) {
        this.duration = dur;
    }

    /**
     * Makes a shallow copy: the lists and the validPages array are shared with the original, so
     * mutating them through the copy changes both. The catch cannot fire because the class
     * implements Cloneable.
     */
    public PlaylistItem clone() {
        try {
            final PlaylistItem result = (PlaylistItem) super.clone();
            return result;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
