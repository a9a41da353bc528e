/*
 * Builds web page URLs for exams, tasks, previews and user or institution pages by appending query
 * parameters to a raw URL. Most builders first pass the raw URL through replaceBaseUrl to swap the
 * configured original base for the current one, then append token, role, task and flag parameters
 * followed by commonParams. The values come from the global session and the app settings at call
 * time and are appended as plain strings. Each parameter begins with '&', so rawUrl is expected to
 * already carry a query string.
 */
package com.quanevan.tyty.inst.Utils;

import static com.quanevan.service.common.global.GlobalConfig.urls;

import com.quanevan.service.common.global.GlobalConfig;

import android.text.TextUtils;

import com.quanevan.service.media.model.eInComeEnum;
import com.quanevan.tyty.common.app.AppContext;

public class ExamUrlUtils {

    /**
     * The constant names are written verbatim into the openType parameter by appendOpenType and
     * appendLiveRoomStatus.
     */
    public enum eOpenType {
        def,
        seriesCourses,
        opwType,
        liveRoom
    }

    /**
     * Null or empty input gives an empty string. The swap happens only when both the current and
     * the original base are configured, and it replaces every occurrence of the original. Example:
     * with original A and current B, "A/exam?x=1" becomes "B/exam?x=1".
     */
    public static String replaceBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) { return ""; }
        if (!TextUtils.isEmpty(urls.XtBaseUrl) && !TextUtils.isEmpty(urls.XtBaseUrlOrigin)) {
            url = url.replace(urls.XtBaseUrlOrigin, urls.XtBaseUrl);
        }
        return url;
    }

    public static String appendOpenType(String rawUrl, eOpenType openType) {
        // An enum's default toString is its constant name, so liveRoom gives "&openType=liveRoom".
        return String.format("%s&openType=%s", replaceBaseUrl(rawUrl), openType.toString());
    }

    public static String appendLiveRoomStatus(String url, eOpenType openType, String eOpenTypeliveRoomId) {
        // currentStatus carries the current time in milliseconds, so every call yields a different
        // URL.
        return String.format("%s&openType=%s&liveRoomId=%s&currentStatus=%s", replaceBaseUrl(url), openType, eOpenTypeliveRoomId, System.currentTimeMillis());
    }

    private static String serverIdParam() {
        return "&serverId=" + GlobalConfig.session.account.serverIdUser;
    }

    private static String studentIdParam(String studentId) {
        return "&studentid=" + studentId;
    }

    public static String subjectParam() {
        return "&subject=" + AppContext.appSettings.subjectModel;
    }

    private static String taskIdParam(String taskId) {
        return "&taskId=" + taskId;
    }

    private static String colorParam() {
        return "&color=" + AppContext.appSettings.themeColor;
    }

    private static String tokenParam() {
        return "&token=" + GlobalConfig.session.account.token;
    }

    private static String currentUserIdParam() {
        return userIdParam(AppContext.session.currentUser.userId);
    }

    private static String userIdParam(String userId) {
        return "&userId=" + userId;
    }

    private static String workcellTypeParam(String workcellType) {
        return "&workcellType=" + workcellType;
    }

    /**
     * Boolean parameters here and in the methods below are sent as 1 or 0.
     */
    private static String hideParam(boolean hide) {
        return "&hide=" + (hide ? 1 : 0);
    }

    public static String completeParam(boolean complete) {
        return "&complete=" + (complete ? 1 : 0);
    }

    private static String previewParam(boolean preview) {
        return "&preview=" + (preview ? 1 : 0);
    }

    private static String hadExamParam(boolean hadExam) {
        return "&hadexam=" + (hadExam ? 1 : 0);
    }

    /**
     * Uses the fixed task id "0" with preview off; buildCompleteExamUrl appends the complete flag
     * to this result.
     */
    public static String buildDefaultExamUrl(String rawUrl) {
        String url = replaceBaseUrl(rawUrl);
        url += tokenParam() + taskIdParam("0") + previewParam(false) + paperSolventParam() + commonParams();
        return url;
    }

    public static String buildCompleteExamUrl(String rawUrl, boolean mIsLockQuestionCard) {
        String url = buildDefaultExamUrl(rawUrl);
        url += completeParam(mIsLockQuestionCard);
        return url;
    }

    public static String buildTaskHideUrl(String rawUrl, String taskId) {
        String url = replaceBaseUrl(rawUrl);
        // Same as the default URL but with the real task id, the current role and hide=1.
        url += tokenParam() + roleParam() + previewParam(false) + taskIdParam(taskId) + hideParam(true) + paperSolventParam() + commonParams();
        return url;
    }

    public static String buildWorkcellUrl(String rawUrl, String taskId, boolean needDefaultCompensate, String workcellType) {
        String url = replaceBaseUrl(rawUrl);
        // needDefaultCompensate is sent under the hadexam name.
        url += tokenParam() + roleParam() + previewParam(false) + taskIdParam(taskId) + hadExamParam(needDefaultCompensate) + workcellTypeParam(workcellType) + paperSolventParam() + commonParams();
        return url;
    }

    public static String buildPreviewUrl(String rawUrl, boolean hasSolutions) {
        String url = replaceBaseUrl(rawUrl);
        // paperSolvent is added only when the caller's hasSolutions is true and the app-wide flag
        // checked by paperSolventParam is also set. preview=0 is still sent.
        url += tokenParam() + previewParam(false) + (hasSolutions ? paperSolventParam() : "") + commonParams();
        return url;
    }

    public static String buildPreviewCompleteUrl(String rawUrl, boolean hasSolutions, boolean complete) {
        String url = buildPreviewUrl(rawUrl, hasSolutions);
        url += completeParam(complete);
        return url;
    }

    public static String buildRoleUrl(String rawUrl) {
        String url = replaceBaseUrl(rawUrl);
        url += tokenParam() + previewParam(false) + paperSolventParam() + roleParam() + commonParams();
        return url;
    }

    public static String buildTaskStudentUrl(String rawUrl, String taskId, String studentId) {
        String url = replaceBaseUrl(rawUrl);
        url += tokenParam() + taskIdParam(taskId) + studentIdParam(studentId) + previewParam(false) + hideParam(true) + paperSolventParam() + roleParam() + commonParams();
        return url;
    }

    public static String checkMistakesParam() {
        return "&checkMistakes=1";
    }

    public static String examCodeParam(String examCode) {
        return "&examCode=" + examCode;
    }

    public static String exerciseOriginParam(eInComeEnum eInComeEnum) {
        return "&exerciseOrigin=" + eInComeEnum.toString();
    }


    public static String queryDateParam(String queryDate) {
        return "&queryDate=" + queryDate;
    }

    public static String settingIdParam(String settingId) {
        return "&settingId=" + settingId;
    }

    private static String checkResultParam(boolean reportMode) {
        return "&checkResult=" + (reportMode ? 1 : 0);
    }

    public static String buildCheckResultUrl(String rawUrl, String taskId, String studentId) {
        String url = replaceBaseUrl(rawUrl);
        // checkResult=1 is placed after commonParams, and the complete variant appends its flag
        // after that.
        url += tokenParam() + roleParam() + previewParam(false) + taskIdParam(taskId) + studentIdParam(studentId) + paperSolventParam() + commonParams() + checkResultParam(true);
        return url;
    }

    public static String buildCheckResultCompleteUrl(String rawUrl, String taskId, String studentId, boolean complete) {
        String url = buildCheckResultUrl(rawUrl, taskId, studentId);
        url += completeParam(complete);
        return url;
    }

    /**
     * Unlike the exam builders, the user and institution builders append to rawUrl as given,
     * without replaceBaseUrl, and add user, institution, server and app type ids.
     */
    public static String buildUserUrl(String rawUrl) {
        String url = rawUrl;
        url += currentUserIdParam() + instIdParam() + serverIdParam() + tokenParam() + roleParam() + appTypeParam() + commonParams();
        return url;
    }

    public static String buildUserCheckMistakesUrl(String rawUrl, String userId) {
        String url = rawUrl;
        url += userIdParam(userId) + instIdParam() + serverIdParam() + tokenParam() + roleParam() + appTypeParam() + commonParams() + checkMistakesParam();
        return url;
    }


    public static String buildUserUrlNoRole(String rawUrl, String userId) {
        String url = rawUrl;
        // Carries only the user, institution, token and app type, with no role, server id or
        // common parameters.
        url += userIdParam(userId) + instIdParam() + tokenParam() + appTypeParam();
        return url;
    }

    public static String buildPreviewRoleUrl(String rawUrl) {
        String url = replaceBaseUrl(rawUrl);
        url += tokenParam() + previewParam(false) + roleParam() + commonParams();
        return url;
    }

    public static String buildPlainUrl(String rawUrl) {
        String url = replaceBaseUrl(rawUrl);
        url += tokenParam() + commonParams();
        return url;
    }

    public static String buildSimpleUrl(String rawUrl) {
        // Alias of buildPlainUrl, so the two always produce the same URL.
        return buildPlainUrl(rawUrl);
    }

    public static String commonParams() {
        // Order: color, subject, core version, language, then screen type.
        return colorParam() + subjectParam() + coreVersionParam() + languageParam() + screenTypeParam();
    }

    private static String appTypeParam() {
        return "&appType=" + AppContext.getAppType();
    }

    private static String coreVersionParam() {
        return "&coreversion=" + AppContext.appSettings.coreVersion;
    }

    public static String buildInstUrl(String rawUrl, String examCode, String settingId, String queryDate) {
        String url = rawUrl;
        url += currentUserIdParam() + instIdParam() + serverIdParam() + tokenParam() + roleParam() + appTypeParam() + commonParams() + examCodeParam(examCode) + settingIdParam(settingId) + queryDateParam(queryDate);
        return url;
    }


    private static String instIdParam() {
        return "&instId=" + AppContext.session.institution.id;
    }

    private static String languageParam() {
        return "&language=" + AppContext.appSettings.language;
    }

    public static String screenTypeParam() {
        // Portrait apps send vertical and all others send across.
        return AppContext.isPortraitApp() ? "&screenType=vertical" : "&screenType=across";
    }

    private static String paperSolventParam() {
        // Returns an empty string when the app has no solutions, so callers can append it
        // unconditionally.
        return AppContext.paperSolvent.hasSolutions ? "&paperSolvent=1" : "";
    }

    private static String roleParam() {
        return "&role=" + AppContext.session.currentUser.role;
    }
}
