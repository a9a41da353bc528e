/*
 * Builds playback descriptions for a lesson's audio. A SINGLE description has one URL plus
 * cumulative break points marking where each segment ends. A MULTIPLE description carries the
 * lesson's per-page audio items instead. For every break point, segmentValid records whether that
 * segment has positive length, and isSegmentValid answers from it. For example, break points [0,
 * 3000, 3000, 5000] give [false, true, false, true]. The factories return null when the lesson
 * lacks the audio data they need.
 */
package com.quanevan.tyty.common.model.audio;

import android.text.TextUtils;

import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.bookview.book.Lesson;
import com.quanevan.tyty.common.tools.IntentUtils;

import media.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioInfo {
    private AudioType audioType;
    private List<AgcAudioItem> pageItems;
    private String audioUrl;
    private ArrayList<String> audioUrls;
    /**
     * Cumulative end times of the segments; in a SINGLE description the last value is also the
     * duration.
     */
    private int[] breakPoints;
    private boolean[] segmentValid;
    private int duration;

    /**
     * Indexes outside the array count as invalid rather than throwing.
     */
    public boolean isSegmentValid(int index) {
        if (index >= 0 && index < segmentValid.length) {
            return segmentValid[index];
        }
        return false;
    }

    /**
     * Plays the lesson's own audio file; isCacheDir picks the local path from getAudio, otherwise
     * the file URL stored on the lesson record.
     */
    public static AudioInfo createSingleLessonAudio(Lesson lesson, boolean isCacheDir) {
        if (TextUtils.isEmpty(lesson.getAudio())) {
            return null;
        }
        int[] breakPoints = lesson.getTimes();
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setAudioType(AudioType.SINGLE);
        audioInfo.setAudioUrl(isCacheDir ? lesson.getAudio() : lesson.getLessonDb().audio.fileUrl);
        audioInfo.setAudioType(AudioType.SINGLE);
        if (breakPoints != null && breakPoints.length > 0) {
        } else {
            // Without stored times the whole file becomes one segment ending at the measured media
            // duration.
            breakPoints = new int[]{(int) MediaUtils.getDuration(lesson.getAudio())};
        }
        int duration = breakPoints[breakPoints.length - 1];
        audioInfo.setBreakPoints(breakPoints);
        audioInfo.setDuration(duration);
        boolean[] validBreakPoints = new boolean[breakPoints.length];
        for (int i = 0; i < breakPoints.length; i++) {
            if (i == 0) {
                validBreakPoints[i] = breakPoints[i] > 0;
            } else {
                validBreakPoints[i] = (breakPoints[i] - breakPoints[i - 1]) > 0;
            }
        }
        audioInfo.setSegmentValid(validBreakPoints);

        return audioInfo;
    }

    /**
     * Null for a missing lesson, record or page item list, or an empty list; one item gives SINGLE
     * audio and several give MULTIPLE.
     */
    public static AudioInfo createLessonAudio(Lesson lesson, boolean isCacheDir) {
        if (lesson == null) return null;
        if (lesson.getLessonDb() == null) return null;
        if (lesson.getLessonDb().agcPageItems == null) return null;
        if (lesson.getLessonDb().agcPageItems.size() == 0) {
            return null;
        }

        AudioInfo audioInfo = new AudioInfo();
        if (lesson.getLessonDb().agcPageItems.size() == 1) {
            AgcAudioItem agcAudioItem0 = lesson.getLessonDb().agcPageItems.get(0);
            audioInfo.setAudioUrl(isCacheDir ? audioInfo.getCachedUrl(agcAudioItem0.audioUrl) : agcAudioItem0.audioUrl);
            audioInfo.setAudioType(AudioType.SINGLE);
            // Duration text is parsed as a double and truncated, so "12.7" becomes 12.
            int duration = (int) Double.parseDouble(agcAudioItem0.duration);
            audioInfo.setDuration(duration);
            int[] breakPoints = IntentUtils.stringToIntArray(agcAudioItem0.singleItemBreakPoint);
            // A single parsed break point is ignored; the audio is then treated as one segment
            // ending at the parsed duration.
            if (breakPoints != null && breakPoints.length > 1) {
                boolean[] validBreakPoints = new boolean[breakPoints.length];
                for (int i = 0; i < breakPoints.length; i++) {
                    if (i == 0) {
                        validBreakPoints[i] = breakPoints[i] > 0;
                    } else {
                        validBreakPoints[i] = (breakPoints[i] - breakPoints[i - 1]) > 0;
                    }
                }
                audioInfo.setBreakPoints(breakPoints);
                audioInfo.setSegmentValid(validBreakPoints);
            } else {
                audioInfo.setBreakPoints(new int[]{duration});
                audioInfo.setSegmentValid(new boolean[]{duration > 0});
            }
        } else {
            // Only the type and the page items are set here; URL, break points and validity stay
            // unset.
            audioInfo.setAudioType(AudioType.MULTIPLE);
            audioInfo.setPageItems(lesson.getLessonDb().agcPageItems);
        }
        return audioInfo;
    }

    /**
     * Yields one MULTIPLE entry per lesson picture, with the URL taken from the page item at the
     * same index; pictures beyond the item list get a null URL.
     */
    public static List<AudioInfo> createPageAudioList(Lesson lesson) {
        List<AudioInfo> ret = new ArrayList<>();
        for (int i = 0; i < lesson.getPictures().size(); i++) {
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.setAudioType(AudioInfo.AudioType.MULTIPLE);
            if (lesson.getLessonDb().agcPageItems != null && lesson.getLessonDb().agcPageItems.size() > i) {
                audioInfo.setAudioUrl(lesson.getLessonDb().agcPageItems.get(i).audioUrl);
            }
            ret.add(audioInfo);
        }
        return ret;
    }

    /**
     * Maps a remote URL to its local cached path through the app's file storage.
     */
    public String getCachedUrl(String audioUrl) {
        return AppContext.fileStorage.getCachedPath(audioUrl);
    }

    public List<AgcAudioItem> getPageItems() {
        return pageItems;
    }

    public ArrayList<String> getAudioUrls() {
        return audioUrls;
    }

    public AudioType getAudioType() {
        return audioType;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int[] getBreakPoints() {
        return breakPoints;
    }

    public int getDuration() {
        return duration;
    }

    public void setPageItems(List<AgcAudioItem> pageItems) {
        this.pageItems = pageItems;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAudioUrls(ArrayList<String> audioUrls) {
        this.audioUrls = audioUrls;
    }

    public void setAudioType(AudioType audioType) {
        this.audioType = audioType;
    }

    public void setSegmentValid(boolean[] segmentValid) {
        this.segmentValid = segmentValid;
    }

    public void setBreakPoints(int[] breakPoints) {
        this.breakPoints = breakPoints;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public enum AudioType {
        SINGLE,
        MULTIPLE
    }
}
