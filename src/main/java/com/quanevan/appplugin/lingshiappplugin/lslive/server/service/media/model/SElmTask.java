/*
 * Describes one assigned task as public fields and offers static helpers for partial lessons,
 * where contentIndexs lists the pages that are kept. fillTotalTimes spreads one value per kept
 * page across every page of the full lesson, and getValidTimes and getValidTimesByIndexes pull one
 * value per kept page back out of such an array. getContentIndexsPage and getIndexInContentIndexs
 * convert between a position in contentIndexs and a page number. The instance checks report
 * whether required ids are present and whether custom point-read items exist.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eExamContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eExamType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SElmTask implements Serializable {

    public String id;

    public String taskId;

    public eTaskType taskType;

    public String title; // 任务名称

    public String startDateTime = ""; // 开始时间

    public String endDateTime = "";  // 结束时间

    public String lessonId; // 跟读课件 id

    public String dateDone; // 完成日期

    public String dateRedo; // 重做日期

    public String wordbookId; // 单词本 Id

    public eContentType contentType; // 内容类别

    public eContentType sourceContentType; // 布置作业的作品类型， （课件，绘本，或者 简单任务)

    public String contentId; // 指向 课件 ｜ 绘本 ｜ 简单任务 的id

    public String sourceContentId; // 布置作业的来源 id

    public eTaskCompletionType completionType; // 完成类别

    public eExamType examType; // 考试测试类型

    public boolean isDoingWork;//当前用户是否已进入作品编辑界面

    public String examUrl; // 考试试卷地址

    public eExamContentType examContentType; // 考试内容类型

    public String examCode; // 试卷编号

    public String openUrl;

    public String snapShotUrl;

    public long contentTimestamp;

    public String oneOrMoreExamType;

    public boolean pageAssign;

    public List<PagePointReadItemArgus>    workReadItems;

    public List<WordItem> wordItems;

    public eWorkSupportStatusType workSupportStatus; // 是否提供了点读的样式

    public List<ExtendConfig> workcellTaskExtendConfigs;

    public eVoiceAssessType voiceAssess;

    public int[] contentIndexs;//局部课 标记

    public Integer lessonIndex;// 课程下标

    public Integer chapterIndex;// 当前可以直接进入的子课下标

    public int lessonVersion;// 成人版或者幼儿版

    public boolean isLock ;

    public int cycle; //复读周期

    /**
     * A task needs a non-empty taskId and lessonId and a non-null taskType; an empty string fails
     * the same way as null.
     */
    public boolean isValid(){
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(lessonId) || taskType == null){
            return false;
        }else {
            return true;
        }
    }

    public boolean dateDoneValid(){
        return !TextUtils.isEmpty(dateDone);
    }

    public boolean dateRedoValid(){
        return !TextUtils.isEmpty(dateRedo);
    }

    /**
     * Returns true as soon as one page entry in workReadItems has at least one item; a null list,
     * or pages whose item lists are all null or empty, give false.
     */
    public boolean hasCustomPointRead() {

        if (workReadItems != null) {

            for (PagePointReadItemArgus pr : workReadItems) {
                
                 if (pr.items != null && pr.items.size() > 0) {
                     
                     return true;
                 }
            }
        }
        
        return false;
    }

    public boolean hasSubLessonTag(){
        if (contentIndexs != null && contentIndexs.length > 0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 填充数组
     * @param src 要填充的数组
     * @param contentIndexs 有效下标集
     * @param total 填充数组总长度
     */
    public static int[] fillTotalTimes(boolean isFillEachTime, int[] src, int[] contentIndexs, int total){

        // A null or empty contentIndexs returns src itself, and so does a src already of length
        // total when isFillEachTime is set. Otherwise src needs one value per entry of
        // contentIndexs, and contentIndexs should be ascending, since a descending pair leaves its
        // range unwritten.
        if (contentIndexs == null || contentIndexs.length == 0 || (isFillEachTime && src.length == total) ){
            return src;
        }


        int[] dstTimes = new int[total];

        int time = 0;
        // The loop runs one step past the last index so that the tail after the final kept page is
        // filled. For example, src [5,7,9], contentIndexs [1,3,6] and total 8 give
        // [0,5,5,7,7,7,9,9], and pages before the first kept page stay 0.
        for (int i = 0; i <= contentIndexs.length; i++) {

            if (i == 0) {
                int startIndex = contentIndexs[0];
                for (int j = 0; j < startIndex; j++) {
                    if (j<total){
                        dstTimes[j] = 0;
                    }
                }
            } else if (i == contentIndexs.length) {
                int startIndex = contentIndexs[contentIndexs.length-1];
                for (int j = startIndex; j < total; j++) {
                    if (j<total){
                        dstTimes[j] = time;
                    }
                }
            } else {

                int startIndex = contentIndexs[i-1];
                int endIndex = contentIndexs[i];
                for (int j = startIndex; j < endIndex; j++) {
                    if (j<total){
                        dstTimes[j] = time;
                    }
                }
            }

            // 下一段使用当前有效下标对应的值填充
            if (i < contentIndexs.length) {
                // time is taken after the range is written, so the segment that starts at
                // contentIndexs[i] is filled with src[i] on the next step.
                time = src[i];
            }
        }

        return dstTimes;
    }

    public static int[] fillTotalTimes(int[] times, int[] contentIndexs, int total){
        return fillTotalTimes(false, times, contentIndexs, total);
    }

    /**
     * Maps a position in contentIndexs to its page: with [1,3,6], position 2 gives 6. A null
     * array, or a position outside 0..length-1, returns position unchanged.
     */
    public static int getContentIndexsPage(int[] contentIndexs, int position) {


        if (contentIndexs == null || position<0 || position >= contentIndexs.length){

            return position;
        }

        return contentIndexs[position];
    }

    /**
     * Reverse lookup: with [1,3,6], page 6 gives 2, and a page not in the array, or a null array,
     * is returned as it is.
     */
    public static int getIndexInContentIndexs(int[] contentIndexs, int page) {

        if (contentIndexs != null) {

            for (int i = 0; i <contentIndexs.length; i++) {

                if (contentIndexs[i] == page){
                    return i;
                }
            }
        }

        return page;
    }

    /**
     * Collapses a per-page array to one value per run, starting at the first kept page; a value is
     * kept when it differs from the last kept one or when its page is listed. With times
     * [0,5,5,7,7,7,9,9] and [1,3,6] it returns [5,7,9]. Any exception, such as an index beyond
     * times, returns times unchanged.
     */
    public static int[] getValidTimes(int[] times, int[] contentIndexs){
        try{
            if (contentIndexs != null && contentIndexs.length > 0) {

                List contentTimesList  = new ArrayList();

                int lastTime = times[contentIndexs[0]];
                for (int i = contentIndexs[0]; i < times.length; i++) {

                    int curTime = times[i];
                    if (lastTime != curTime || isInContentIndexs(contentIndexs, i)){

                        contentTimesList.add(curTime);
                        lastTime = curTime;
                    }
                }

                int[] result = new int[contentTimesList.size()];

                for (int i = 0; i < contentTimesList.size(); i++) {
                    result[i] = (int) contentTimesList.get(i);
                }

                return result;
            }
        }catch (Exception e){
        }

        return times;
    }

    /**
     * 计算局部课后有效时长 (即前段课件和高级课，每篇文章的时长)
     * @param times [0,1,1,2,2,2,3,3,3,3]
     * @param contentIndexs [1,3,6]
     */
    public static int[] getValidTimesByIndexes(int[] times, int[] contentIndexs){
        // Reads times only at the listed pages, so the example above returns [1,2,3]; a listed
        // page beyond times is caught and the whole times array is returned.
        try{
            if (contentIndexs != null && contentIndexs.length > 0) {

                int[] resultTimes = new int[contentIndexs.length];

                for (int i = 0; i < contentIndexs.length; i++) {
                    resultTimes[i] = times[contentIndexs[i]];
                }

                return resultTimes;
            }
        }catch (Exception e){
        }

        return times;
    }


    /**
     * A null contentIndexs counts every index as included; otherwise every entry is scanned.
     */
    public static boolean isInContentIndexs(int[] contentIndexs,  int curIndex){

        boolean isIn = false;

        if (contentIndexs == null){

            isIn = true;
        }else {

            for (int validIndex : contentIndexs) {
                if (curIndex == validIndex){

                    isIn = true;
                }
            }
        }

        return isIn;
    }

    /**
     * Ascending bubble sort in place; null or single-element arrays are left untouched.
     */
    public static void sort(int[] array){

        if (array != null && array.length >= 2) {

            for (int i = 0; i < array.length-1; i++) {

                for (int j = 0; j < array.length-i-1; j++) {

                   if ( array[j] > array[j+1]){

                       int temp = array[j];
                       array[j] = array[j+1];
                       array[j+1] = temp;
                   }
                }
            }
        }
    }

}
