/*
 * Facade over H5UrlUtils for exam and learning page URLs. Every method except the two addOpenType
 * overloads forwards its arguments unchanged and returns the H5UrlUtils result. The addOpenType
 * overloads first normalize the URL with H5UrlUtils.getLineUrl and then append query parameters
 * themselves.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils;

import ParamUtils.TextJoiner;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eInComeEnum;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.H5UrlUtils;

public class ExamUrlUtils
{

    public static String errorBook(String teacherId)
    {
        return H5UrlUtils.errorBook(teacherId);
    }

    public static String errorBook(String teacherId, String stuId)
    {
        return H5UrlUtils.errorBook(teacherId, stuId);
    }

    public static String checkResultUrl(String paperUrl, String exercisesId, String stuid, boolean isTeacher)
    {
        return H5UrlUtils.checkResultUrl(paperUrl, exercisesId, stuid, isTeacher);
    }

    public static String getExercisesAnalyze(String paperUrl, String exercisesId, String stuId, String printOwnershipId)
    {
        return H5UrlUtils.getExercisesAnalyze(paperUrl, exercisesId, stuId, printOwnershipId);
    }

    public static String formatLevelTestUrl(String exam_url)
    {
        return H5UrlUtils.formatLevelTestUrl(exam_url);
    }

    public static String formatExamUrl(String exam_url)
    {
        return H5UrlUtils.formatExamUrl(exam_url);
    }

    public static String formatGateUrl(String url)
    {
        return H5UrlUtils.formatGateUrl(url);
    }

    public static String formatAnnUrl(String workId, String memberId)
    {
        return H5UrlUtils.formatAnnUrl(workId, memberId);
    }

    public static String learnAutoExercise(String memberId)
    {
        return H5UrlUtils.learnAutoExercise(memberId);
    }

    public static String learnAutoExercise(String memberId, boolean selectAll)
    {
        return H5UrlUtils.learnAutoExercise(memberId, selectAll);
    }

    public static String learnAutoExerciseWithRole(String memberId, boolean selectAll)
    {
        return H5UrlUtils.learnAutoExerciseWithRole(memberId, selectAll);
    }

    public static String stuSeeMySelfReview(String memberId, String workId)
    {
        return H5UrlUtils.stuSeeMySelfReview(memberId, workId);
    }

    public static String studentDoExamSelf(String memberId, String workId, String learningContentId)
    {
        return H5UrlUtils.studentDoExamSelf(memberId, workId, learningContentId);
    }

    public static String studentDoExam(String memberId, String gotoType, boolean remote, String workId)
    {
        return H5UrlUtils.studentDoExam(memberId, gotoType, remote, workId);
    }

    public static String teacherPreview(String contentId, boolean showStuAnswer)
    {
        return H5UrlUtils.teacherPreview(contentId, showStuAnswer);
    }

    public static String teacherPreview(String contentId, boolean showStuAnswer, boolean showTeacherCourseStudent)
    {
        return H5UrlUtils.teacherPreview(contentId, showStuAnswer, showTeacherCourseStudent);
    }

    public static String teacherPreviewWithRole(String contentId)
    {
        return H5UrlUtils.teacherPreviewWithRole(contentId);
    }

    public static String teacherReview(String contentId, String memberId, String workId)
    {
        return H5UrlUtils.teacherReview(contentId, memberId, workId);
    }

    public static String exerciseOrigin(eInComeEnum eice)
    {
        return H5UrlUtils.exerciseOrigin(eice);
    }

    /**
     * The constant name itself becomes the openType parameter value, e.g. liveRoom gives
     * openType=liveRoom.
     */
    public enum eOpenType
    {
        def,
        /**  直播 */
        seriesCourses,
        /**  点读闯关 */
        opwType,
        /**  直播间作业 */
        liveRoom,
    }

    public static String addOpenType(String lslearnUrl, eOpenType openType)
    {
        lslearnUrl = H5UrlUtils.getLineUrl(lslearnUrl);
        // The parameter begins with &, so the normalized URL is expected to already carry a query
        // string; e.g. with seriesCourses the result ends in &openType=seriesCourses.
        lslearnUrl = TextJoiner.concat(lslearnUrl, "&openType=", openType.toString());
        return lslearnUrl;
    }

    public static String addOpenType(String lslearnUrl, eOpenType openType, String liveRoomId)
    {
        lslearnUrl = H5UrlUtils.getLineUrl(lslearnUrl);
        // The current time in milliseconds is appended as currentStatus, so calls made at
        // different milliseconds give different URLs; e.g. liveRoom, room 42 and time 123456
        // append &openType=liveRoom&liveRoomId=42&currentStatus=123456.
        long sysCurTime = System.currentTimeMillis();
        String currentStatus = "&currentStatus=" + sysCurTime;
        // String concatenation writes a null liveRoomId as the text null.
        lslearnUrl += "&openType=" + openType + "&liveRoomId=" + liveRoomId+currentStatus;
        return lslearnUrl;
    }
}
