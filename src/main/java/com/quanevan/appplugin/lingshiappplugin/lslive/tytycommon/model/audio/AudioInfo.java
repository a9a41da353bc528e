/*
 * Describes a lesson's audio either as one track cut into segments by cumulative time points
 * (SINGLE) or as one entry per page (MULTIPLE). The static factories read the lesson's database
 * record. They fill times with segment end points, hasAudios with whether each segment has
 * positive length, and totalTime with the last point or the parsed duration.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.audio;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.AgcAudioItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book.Lesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioInfo {
    public enum AudioType {
        SINGLE,//单条操作,包括AgcContent
        MULTIPLE//多条分页
    }

    /**
     * Entry i is true when segment i is longer than zero.
     */
    private boolean[] hasAudios;//是否有语音
    private String audioUrl;
    /**
     * Cumulative end points, so segment i runs from times[i-1] (or 0) to times[i].
     */
    private int[] times;//音频时间节点

    private AudioType audioType;
    private int totalTime;//单个音频总时长
    private List<AgcAudioItem> agcAudioItems;//单独处理AgcContent的
    private ArrayList<String> audioList;

    /**
     * Returns null when the lesson has no audio. isDown chooses the lesson's audio path over the
     * database fileUrl. For example, times {0,3000,3000,5000} give hasAudios
     * {false,true,false,true} and totalTime 5000.
     */
    public static AudioInfo createLesson(Lesson lesson, boolean isDown) {
        if (TextUtils.isEmpty(lesson.getAudio())) {
            return null;
        }
        int[] audioTimes = lesson.getTimes();

        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setAudioType(AudioInfo.AudioType.SINGLE);
        audioInfo.setAudio(isDown ? lesson.getAudio() : lesson.getLessonDb().audio.fileUrl);
        audioInfo.setAudioType(AudioInfo.AudioType.SINGLE);

        // Without time points the whole track is one segment, ending at the length AudioUtils
        // measures for the lesson audio.
        if (null == audioTimes || audioTimes.length <= 0) {
            audioTimes = new int[1];
            audioTimes[audioTimes.length - 1] = (int) AudioUtils.getAudioLength(lesson.getAudio());
        }
        int totalTime = audioTimes[audioTimes.length - 1];
        audioInfo.setTimes(audioTimes);
        audioInfo.setTotalTime(totalTime);

        boolean[] hasAudios = new boolean[audioTimes.length];
        for (int i = 0; i < audioTimes.length; i++) {
            if (0 == i) {
                hasAudios[i] = audioTimes[i] > 0;
            } else {
                hasAudios[i] = audioTimes[i] - audioTimes[i - 1] > 0;
            }
        }
        audioInfo.setHasAudios(hasAudios);
        return audioInfo;
    }

    /**
     * Creates one MULTIPLE entry per picture. The audio is set only when an agcPageItem exists at
     * the same index, otherwise it stays null, and times and hasAudios are left unset.
     */
    public static List<AudioInfo> createAgc(Lesson lesson) {

        ArrayList<AudioInfo> audioInfos = new ArrayList<>();
        for (int i = 0; i < lesson.getPictures().size(); i++) {
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setAudioType(AudioInfo.AudioType.MULTIPLE);
            if (lesson.getLessonDb().agcPageItems != null && lesson.getLessonDb().agcPageItems.size() > i) {
                audioInfo.setAudio(lesson.getLessonDb().agcPageItems.get(i).audioUrl);
            }
            audioInfos.add(audioInfo);
        }

        return audioInfos;
    }

    //AgcContent音频信息
    public static AudioInfo createAgcAudioInfo(Lesson lesson, boolean isLocalLessonInfo) {
        if (null == lesson) {
            return null;
        }
        if (null == lesson.getLessonDb()) {
            return null;
        }

        if (null == lesson.getLessonDb().agcPageItems) {
            return null;
        }

        if (lesson.getLessonDb().agcPageItems.size() == 0) {
            return null;
        }


        AudioInfo ai = new AudioInfo();

        if (lesson.getLessonDb().agcPageItems.size() == 1) {//单条音频,按断点标记时间节点
            AgcAudioItem audioItem = lesson.getLessonDb().agcPageItems.get(0);
            // For local lesson info, the item URL is swapped for the downloaded file's local path.
            String audioPath = isLocalLessonInfo ? ai.getAgcAudio(audioItem.audioUrl) : audioItem.audioUrl;
            ai.setAudio(audioPath);
            ai.setAudioType(AudioInfo.AudioType.SINGLE);

            // The duration string is parsed as a double and truncated, so "12.9" becomes 12, and
            // text that is not a number throws NumberFormatException.
            int totalTime = (int) Double.parseDouble(audioItem.duration);
            ai.setTotalTime(totalTime);
            int[] times = KidsUtils.timesStringToArray(audioItem.singleItemBreakPoint);
            // Zero or one breakpoint counts as none, and the whole track becomes one segment
            // ending at totalTime.
            if (null != times && times.length > 1) {//有断点
                boolean[] hasAudios = new boolean[times.length];
                for (int i = 0; i < times.length; i++) {
                    if (0 == i) {
                        hasAudios[i] = times[i] > 0;
                    } else {
                        hasAudios[i] = times[i] - times[i - 1] > 0;
                    }
                }
                ai.setTimes(times);
                ai.setHasAudios(hasAudios);
            } else {
                times = new int[1];
                times[0] = totalTime;
                boolean[] hasAudios = new boolean[times.length];
                hasAudios[0] = totalTime > 0;
                ai.setTimes(times);
                ai.setHasAudios(hasAudios);
            }

        } else {
            ai.setAudioType(AudioInfo.AudioType.MULTIPLE);
            ai.setAgcAudioItems(lesson.getLessonDb().agcPageItems);
        }
        return ai;
    }

    public String getAgcAudio(String audioPath) {
        audioPath = Global.downloadedFileManager.getLocalFilePath(audioPath);
        return audioPath;
    }

    /**
     * Returns the local path of the lesson's audio file, or null when the record or its audio is
     * missing.
     */
    public String getAudio(Lesson lesson) {
        return null != lesson.getLessonDb() &&
                null != lesson.getLessonDb().audio ?
                Global.downloadedFileManager.getLocalFilePath(lesson.getLessonDb().audio.fileUrl) : null;
    }

    //判断是否有音频
    public boolean hasAudios(int index) {
        // An index outside the array returns false instead of throwing.
        if (index >= 0 && index < hasAudios.length) {
            return hasAudios[index];
        }
        return false;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int[] getTimes() {
        return times;
    }

    public void setHasAudios(boolean[] hasAudios) {
        this.hasAudios = hasAudios;
    }

    public void setAudio(String audioPath) {
        this.audioUrl = audioPath;
    }

    public void setTimes(int[] times) {
        this.times = times;
    }

    public ArrayList<String> getAudioList() {
        return audioList;
    }

    public void setAudioList(ArrayList<String> audioList) {
        this.audioList = audioList;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    public List<AgcAudioItem> getAgcAudioItems() {
        return agcAudioItems;
    }

    public void setAgcAudioItems(List<AgcAudioItem> agcAudioItems) {
        this.agcAudioItems = agcAudioItems;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
