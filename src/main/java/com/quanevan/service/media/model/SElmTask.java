/*
 * Holds one assigned task's lesson, content, timing and exam fields, plus static helpers that
 * convert between per-page time arrays and index arrays. fillTotalTimes spreads one time per index
 * over every page, and getValidTimes reverses it, keeping only values at listed indexes or where
 * the time changes. The other helpers map positions to pages, pick times by index and sort in
 * place, while the instance methods report whether dates, tags, point-read items and required ids
 * are present.
 */
package com.quanevan.service.media.model;

import android.text.TextUtils;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.model.eExamContentType;
import com.quanevan.service.social.model.eExamType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SElmTask implements Serializable {
    public String id;

    public String lessonId;
    public int lessonVersion;
    public String taskId;
    public int[] contentIndexs;
    public Integer lessonIndex;
    public Integer chapterIndex;
    public eTaskType taskType;
    public eContentType contentType;
    public String contentId;
    public String wordbookId;
    public String title;
    public String dateDone;
    public String dateRedo;

    /**
     * Defaults to an empty string, not null.
     */
    public String startDateTime = "";
    public String endDateTime = "";
    public String openUrl;
    public String snapShotUrl;
    public int cycle;                              // 任务是否循环
    public eVoiceAssessType voiceAssess;
    public boolean isDoingWork;//是否为正在做的作业
    public boolean pageAssign;//是否页面分发
    public eWorkSupportStatusType workSupportStatus;
    public String examCode;
    public String examUrl;
    public eExamType examType;
    public long contentTimestamp;

    // 是否lock
    public boolean isLock;


    public List<WordItem> wordItems;

    //用于筛选题目
    public eExamContentType examContentType;
    public String oneOrMoreExamType;

    public eContentType sourceContentType;
    public String sourceContentId;

    public List<ExtendConfig> workcellTaskExtendConfigs;

    public List<PagePointReadItemArgus> workReadItems;

    public static int[] fillTotalTimes(int[] times, int[] indexes, int total) {
        // With isChange false, a non-empty indexes always yields a newly built array.
        return fillTotalTimes(false, times, indexes, total);
    }

    /**
     * Spreads per-index times over total pages. Each page takes the time of the last index at or
     * before it, and pages before indexes[0] get 0. times {5,9}, indexes {2,4}, total 6 gives
     * {0,0,5,5,9,9}. Null or empty indexes, or isChange with times already total long, returns
     * times as given.
     */
    public static int[] fillTotalTimes(boolean isChange, final int[] times, final int[] indexes, int total) {
        if (indexes == null || indexes.length == 0 || (isChange && times.length == total)) {
            return times;
        }

        // times needs at least indexes.length entries, since each span after the first reads
        // times[i].
        int[] newTime = new int[total];
        int time = 0;
        // Runs indexes.length + 1 passes: zeroing before indexes[0], filling each span between
        // neighbouring indexes, then from the last index to total. With times {7}, indexes {3},
        // total 5, pass 0 zeroes pages 0 to 2 and sets time to 7, and pass 1 fills pages 3 and 4,
        // giving {0,0,0,7,7}.
        for (int i = 0; i <= indexes.length; i++) {
            if (i == 0) {
                for (int j = 0; j < indexes[0]; j++) {
                    // Indexes at or past total are skipped so writes stay inside the total-long
                    // array.
                    if (j < total)
                        newTime[j] = 0;
                }
            } else if (i == indexes.length) {
                for (int j = indexes[indexes.length - 1]; j < total; j++) {
                    if (j < total)
                        newTime[j] = time;
                }
            } else {
                for (int j = indexes[i - 1]; j < indexes[i]; j++) {
                    if (j < total)
                        newTime[j] = time;
                }
            }
            // time changes only after the span is written, so the span starting at indexes[i-1]
            // receives times[i-1].
            if (i < indexes.length) {
                time = times[i];
            }
        }
        return newTime;
    }

    /**
     * Maps a position to its page: with {4,7,9}, index 1 gives 7; an index outside the array, or a
     * null array, is returned unchanged, so index 5 gives 5.
     */
    public static int getContentIndexsPage(int[] contentIndexs, int index) {
        if (contentIndexs == null) return index;
        int page = index;
        if (index >= 0 && index < contentIndexs.length) {
            page = contentIndexs[index];
        }
        return page;
    }

    /**
     * Inverse of getContentIndexsPage: returns the first position holding the page, so with
     * {4,7,9}, 7 gives 1; a page not found, such as 5, comes back as itself.
     */
    public static int getIndexInContentIndexs(int[] contentIndexs, int index) {
        if (contentIndexs == null) return index;
        for (int i = 0; i < contentIndexs.length; i++) {
            if (contentIndexs[i] == index)
                return i;
        }
        return index;
    }

    /**
     * Walks times from position indexes[0], keeping each value that differs from the one before
     * and repeated values only at listed positions. With times {0,0,5,5,9,9} and indexes {2,4}:
     * positions 2 (listed) and 4 (changed) are kept and 3 and 5 are dropped, giving {5,9}.
     */
    public static int[] getValidTimes(final int[] times, final int[] indexes) {
        try {
            if (indexes != null && indexes.length > 0) {
                List<Integer> integers = new ArrayList<>();

                int index = indexes[0];
                int lastTime = times[index];
                for (int i = index; i < times.length; i++) {
                    int currentTime = times[i];
                    if (lastTime == currentTime) {
                        // 如果是标注数据
                        if (isInContentIndexs(indexes, i)) {
                            integers.add(currentTime);
                        }
                    } else {
                        integers.add(currentTime);
                    }
                    lastTime = currentTime;
                }

                final int[] vTimes = new int[integers.size()];
                for (int i = 0; i < integers.size(); i++) {
                    vTimes[i] = integers.get(i);
                }
                return vTimes;
            }
        } catch (Exception e) {
        }

        // Reached when indexes is null or empty, or when any access above throws, such as
        // indexes[0] lying outside times.
        return times;
    }

    /**
     * A null array counts as containing every index.
     */
    public static boolean isInContentIndexs(int[] contentIndexs, int index) {
        if (contentIndexs == null)
            return true;
        for (int i : contentIndexs) {
            if (i == index)
                return true;
        }
        return false;
    }

    /**
     * Picks times[indexs[i]] for each position: times {0,0,5,5,9,9} with {2,4} gives {5,9}; an
     * index outside times throws inside the try, and times comes back unchanged.
     */
    public static int[] getValidTimesByIndexes(final int[] times, final int[] indexs) {
        try {
            if (indexs != null && indexs.length > 0) {
                int[] vTimes = new int[indexs.length];
                for (int i = 0; i < vTimes.length; i++) {
                    int index = indexs[i];
                    vTimes[i] = times[index];
                }

                return vTimes;
            }
        } catch (Exception e) {
        }

        return times;
    }

    /**
     * Sorts ascending in place with adjacent swaps, taking quadratic time; null or single-element
     * arrays are left untouched.
     */
    public static void sort(int[] a) {
        if (a == null || a.length < 2)
            return;

        int temp = 0;
        for (int i = 0; i < a.length - 1; i++) {
            for (int j = 0; j < a.length - i - 1; j++) {
                if (a[j] > a[j + 1]) {
                    temp = a[j];
                    a[j] = a[j + 1];
                    a[j + 1] = temp;
                }
            }
        }
    }

    /**
     * True when at least one work read item holds a non-null, non-empty items list.
     */
    public boolean hasCustomPointRead() {
        if (workReadItems != null) {
            for (PagePointReadItemArgus pointRead : workReadItems) {
                if (pointRead.items != null && pointRead.items.size() > 0)
                    return true;
            }
        }
        return false;
    }

    /**
     * True only for a non-null, non-empty string; whitespace alone counts as set.
     */
    public boolean dateDoneValid() {
        return dateDone != null && !dateDone.equals("") && !dateDone.equals("") && !dateDone.isEmpty();
    }

    public boolean dateRedoValid() {
        return dateRedo != null && !dateRedo.equals("") && !dateRedo.equals("") && !dateRedo.isEmpty();
    }

    /**
     * True for a non-null array with at least one entry.
     */
    public boolean hasSubLessonTag() {
        return contentIndexs != null && contentIndexs.length > 0;
    }

    public SElmTask() {
    }

    /**
     * TextUtils.isEmpty treats null and zero-length alike, so both ids need at least one character
     * and taskType must be set.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(lessonId) && taskType != null;
    }
}
