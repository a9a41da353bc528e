/*
 * Builds the query strings for H5 pages opened in the app. Each small helper returns one
 * "&key=value" fragment, and most of them read the shared Global, ServiceGlobal or CommonGlobal
 * state at the moment they are called. The public format and get methods join those fragments onto
 * a base URL. Many of them first pass the URL through getLineUrl to swap a configured origin host
 * for the line host, then add the token and the generalParameters bundle. Methods that start from
 * a base ending in '?' run removeFistConnector so that the first fragment's '&' is dropped.
 * Builder picks fragments with flags plus custom key/value pairs, and getMainItemActionWebURL
 * appends its output.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eInComeEnum;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AiStudyRoomRecordData;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.EmojiUtil;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class H5UrlUtils {

    /**
     * Gate and level-test links get only the token and the general parameters after the line
     * rewrite; an empty url yields a string that starts with '&token='.
     */
    public static String formatGateUrl(String url) {
        url = getLineUrl(url);
        return url + token() + generalParameters();

    }

    public static String formatLevelTestUrl(String url) {
        url = getLineUrl(url);
        return url + token() + generalParameters();
    }


    /**
     * Exam links always carry preview=0 and then the current user's role after the token.
     */
    public static String formatExamUrl(String url) {
        url = getLineUrl(url);
        return url + token() + preview(false) + role() + generalParameters();
    }

    /**
     * A student's own review adds taskId and hide=1; paperSolvent=1 is added only when the subject
     * config has solutions.
     */
    public static String stuSeeMySelfReview(String url, String taskId) {
        url = getLineUrl(url);
        return url + token() + role() + preview(false) + taskId(taskId) + hide(true) + paperSolvent() + generalParameters();
    }

    /**
     * Teacher review of one student's work; the student id goes under the lowercase key studentid,
     * unlike studentId(), which writes studentId.
     */
    public static String teacherReview(String url, String taskId, String studentId) {
        url = getLineUrl(url);
        return url + token() + taskId(taskId) + studentid(studentId) + preview(false) + hide(true) + paperSolvent() + role() + generalParameters();
    }


    /**
     * Unlike the format methods, webHost is used as given without getLineUrl, and every fragment,
     * including type, starts with '&', so webHost must supply the '?'.
     */
    public static String getClassCourseWebURL(String webHost, String domain, String type, String courseId, String title, String helpTeacher, String groupName, String sourceCourseId) {
        return webHost +
                type(type) +
                token() +
                instId() +
                domain(domain) +
                subject() +
                id(courseId) +
                courseTitle(title) +
                helpTeacher(helpTeacher) +
                groupName(groupName) +
                sourceCourseId(sourceCourseId);
    }

    /**
     * The record fragment comes first, so each call embeds a fresh random exerciseUserId; navbar
     * is written as true or false, not 1 or 0.
     */
    public static String getAiselfRoomWebUrl(String webHost, AiStudyRoomRecordData recordData, String domain, boolean hasNaVbar) {
        return webHost + getAiStudyRoomRecordData(recordData) +
                token() +
                subject() +
                color() +
                coreversion() +
                language() +
                instId() +
                domain(domain) +
                adminRole() +
                getIndustryType() +
                navbar(hasNaVbar);
    }

    /**
     * Reads the book, category, module and series ids from recordData and the user and server ids
     * from global state; recordData must not be null, since its getters are called directly.
     */
    private static String getAiStudyRoomRecordData(AiStudyRoomRecordData recordData) {
        // A new random UUID is made on each call, so two URLs built for the same record differ in
        // exerciseUserId.
        String exerciseUserId = UUID.randomUUID() + "";
        return "&bookId=" + recordData.getBookId() + "&categoryId=" + recordData.getCategoryId() +
                "&moduleId=" + recordData.getModuleId() + "&seriesId=" + recordData.getSeriesId() +
                "&exerciseUserId=" + exerciseUserId +
                "&userId=" + Global.user.profile.userId +
                "&serverId=" + ServiceGlobal.common.config.serverIdUser;
    }

    /**
     * Rewrites a URL onto the current line. For example, with XtBaseUrlOrigin "host-a" and
     * XtBaseUrl "host-b", "host-a/exam?x=1" becomes "host-b/exam?x=1". String.replace changes
     * every occurrence.
     */
    public static String getLineUrl(String url) {
        // Null or empty input yields an empty string rather than null, so callers can still
        // concatenate onto the result.
        if (TextUtils.isEmpty(url)) return "";
        // Both settings must be non-empty; if either is missing, the URL passes through unchanged.
        if (!TextUtils.isEmpty(ServiceGlobal.urls.XtBaseUrl) && !TextUtils.isEmpty(ServiceGlobal.urls.XtBaseUrlOrigin)) {
            return url.replace(ServiceGlobal.urls.XtBaseUrlOrigin, ServiceGlobal.urls.XtBaseUrl);
        }
        return url;
    }


    public static String domain(String domain) {
        return "&domain=" + domain;
    }

    /**
     * The no-argument form takes the domain from the startup server instead of from a caller
     * value.
     */
    public static String domain() {
        return "&domain=" + ServiceGlobal.urls.getStartUpServer();
    }

    public static String id(String id) {
        return "&id=" + id;
    }

    public static String courseTitle(String courseTitle) {
        return "&courseTitle=" + courseTitle;
    }

    public static String sourceCourseId(String sourceCourseId) {
        return "&sourceCourseId=" + sourceCourseId;
    }

    public static String helpTeacher(String helpTeacher) {
        return "&helpTeacher=" + helpTeacher;
    }

    public static String groupName(String groupName) {
        return "&groupName=" + groupName;
    }

    public static String type(String type) {
        return "&type=" + type;
    }

    /**
     * eLan.ch with isComplexFont set sends cht; every other case sends the setting's own string
     * form.
     */
    public static String language() {
        if (Global.setting.language == eLan.ch && Global.setting.isComplexFont) {
            return "&language=" + "cht";
        } else {
            return "&language=" + Global.setting.language;
        }
    }

    public static String instId() {
        return "&instId=" + Global.common.config.institutionCode;
    }

    /**
     * The session token is read on every call, so URLs built before a token change keep the old
     * value.
     */
    public static String token() {
        return "&token=" + ServiceGlobal.common.config.token;
    }

    public static String role() {
        return "&role=" + Global.user.profile.role;
    }

    public static String origin() {
        return "&origin=android";
    }

    /**
     * Returns an empty fragment, not paperSolvent=0, when the subject has no solutions.
     */
    private static String paperSolvent() {
        if (Global.subjectConfig.hasSolutions) {
            return "&paperSolvent=1";
        }
        return "";
    }

    /**
     * Booleans in these private helpers are sent as 1 or 0; every caller in this class passes
     * false, which gives preview=0.
     */
    private static String preview(boolean needPreview) {
        int previw = (needPreview ? 1 : 0 );
        return "&preview=" + previw;
    }

    private static String taskId(String taskId) {
        return "&taskId=" + taskId;
    }

    private static String hadexam(boolean hadexam) {
        int hadExam = (hadexam ? 1 : 0 );
        return "&hadexam=" + hadExam;
    }

    private static String studentid(String studentid) {
        return "&studentid=" + studentid;
    }

    private static String checkResult(boolean result) {
        int checkResult = (result ? 1 : 0 );
        return "&checkResult=" + checkResult;
    }

    private static String hide(boolean hide) {
        int hideInt = (hide ? 1 : 0 );
        return "&hide=" + hideInt;
    }

    private static String workcellType(String workcellType) {
        return "&workcellType=" + workcellType;
    }

    public static String entry() {
        return "&entry=" + "apps";
    }

    public static String complete(boolean complete) {
        return "&complete=" + (complete ? 1 : 0);
    }

    /**
     * Uses the capitalised key AppType, while appType() sends the same value under the lowercase
     * key; errorBook and getStudyStatusFormatUrl use this form.
     */
    @Deprecated
    public static String AppType() {
        return "&AppType=" + Global.getAppType();
    }

    @Deprecated
    public static String AppVersion() {
        return "&AppVersion=" + CommonGlobal.sInst.app.TYTY_AppVersion;
    }

    /**
     * The device type is a fixed 0.
     */
    public static String DeviceType() {
        return "&DeviceType=" + 0;
    }

    public static String DeviceUniqueId() {
        return "&DeviceUniqueId=" + Global.setting.deviceId;
    }

    public static String userId() {
        return userId(Global.user.profile.userId);
    }

    /**
     * A null builder leaves webURL unchanged; otherwise the output of Builder.create, which starts
     * with '&' when any fragment is on, is appended directly.
     */
    public static String getMainItemActionWebURL(String webURL,Builder builder) {
        if (builder == null) return webURL;
        return webURL + builder.create();
    }

    public static String adminRole() {
        return "&adminRole=" + Global.user.profile.adminRole;
    }

    public static String subject() {
        return "&subject=" + Global.setting.subjectModel;
    }

    public static String color() {
        return "&color=" + Global.setting.themeColor;
    }

    public static String coreversion() {
        return "&coreversion=" + Global.config.coreResVersion;
    }

    public static String serverId() {
        return "&serverId=" + ServiceGlobal.common.config.serverIdUser;
    }

    /**
     * The hide argument is sent as complete=1 or 0 after the full preview URL.
     */
    public static String teacherPreview(String url, boolean canShowBtn, boolean hide) {
        return teacherPreview(url, canShowBtn) + complete(hide);
    }

    /**
     * Preview omits the role; teacherPreviewWithRole adds it after paperSolvent.
     */
    public static String teacherPreview(String url, boolean canShowBtn) {
        url = getLineUrl(url);
        return url + token() + preview(false) + paperSolvent() + generalParameters();

    }

    public static String teacherPreviewWithRole(String url) {
        url = getLineUrl(url);
        return url + token() + preview(false) + paperSolvent() + role() + generalParameters();
    }

    /**
     * complete is appended after generalParameters, at the very end of the exercise URL.
     */
    public static String learnAutoExercise(String url, boolean isSubmit) {
        return learnAutoExercise(url) + complete(isSubmit);
    }

    /**
     * Same fragments as learnAutoExercise(url), but without taskId=0 and with the role after the
     * token, then complete last.
     */
    public static String learnAutoExerciseWithRole(String url, boolean isSubmit) {
        url = getLineUrl(url);
        return url + token() + role() + preview(false) + paperSolvent() + generalParameters() + complete(isSubmit);
    }

    /**
     * The result-check link always ends with checkResult=1.
     */
    public static String checkResultUrl(String url, String taskId, String studentId) {
        url = getLineUrl(url);
        return url + token() + role() + preview(false) + taskId(taskId) + studentid(studentId) + paperSolvent() + generalParameters() + checkResult(true);
    }

    /**
     * The fragment order is the three-argument form followed by complete.
     */
    public static String checkResultUrl(String url, String taskId, String studentId, boolean complete) {
        return checkResultUrl(url, taskId, studentId) + complete(complete);
    }

    /**
     * hadExam becomes hadexam=1 or 0, and workcellType is inserted as given.
     */
    public static String studentDoExam(String url, String taskId, boolean hadExam, String workcellType) {
        url = getLineUrl(url);
        return url + token() + role() + preview(false) + taskId(taskId) + hadexam(hadExam) + workcellType(workcellType) + paperSolvent() + generalParameters();
    }

    /**
     * Same as studentDoExam without the hadexam fragment.
     */
    public static String studentDoExamSelf(String url, String taskId, String workcellType) {
        url = getLineUrl(url);
        return url + token() + role() + preview(false) + taskId(taskId) + workcellType(workcellType) + paperSolvent() + generalParameters();
    }

    /**
     * Auto-exercise links use the literal task id 0.
     */
    public static String learnAutoExercise(String url) {
        url = getLineUrl(url);
        return url + token() + taskId("0") + preview(false) + paperSolvent() + generalParameters();

    }

    /**
     * The bundle appended by most page builders, in the order color, subject, coreversion,
     * language, screenType; each part reads live settings.
     */
    public static String generalParameters() {
        return color() + subject() + coreversion() + language() + screenType();
    }

    public static String instId(String instId) {
        return "&instId=" + instId;
    }

    public static String serverId(String serverId) {
        return "&serverId=" + serverId;
    }

    /**
     * The only helper here without a leading '&', so in getTodaySchedulWebURL the base host must
     * end with '?' or '&' for courseId to form a parameter.
     */
    public static String courseId(String courseId) {
        return "courseId=" + courseId;
    }

    public static String lectureId(String lectureId) {
        return "&lectureId=" + lectureId;
    }

    public static String reportId(String reportId) {
        return "&reportId=" + reportId;
    }

    public static String studentId(String studentId) {
        return "&studentId=" + studentId;
    }

    public static String examCode(String examCode) {
        return "&examCode=" + examCode;
    }

    public static String settingId(String settingId) {
        return "&settingId=" + settingId;
    }

    public static String queryDate(String queryDate) {
        return "&queryDate=" + queryDate;
    }

    public static String checkMistakes() {
        return "&checkMistakes=" + 1;
    }

    /**
     * The nickname passes through EmojiUtil.getUTF8FromStr before it is appended; username below
     * is sent as stored.
     */
    public static String nickname() {
        return "&nickname=" + EmojiUtil.getUTF8FromStr(Global.user.profile.nickname);
    }

    public static String username() {
        return "&username=" + Global.user.profile.username;
    }

    /**
     * courseId comes right after webHost, before the token, because its fragment has no separator
     * of its own.
     */
    public static String getTodaySchedulWebURL(String webHost,String domain, String courseId) {
        return webHost +
                courseId(courseId) +
                token() +
                instId() +
                domain(domain) +
                subject() +
                adminRole();
    }

    public static String getCallNamesUrlURL(String webHost, String domain, String id) {
        return webHost +
                token() +
                instId() +
                domain(domain) +
                adminRole() +
                subject() +
                    id(id);
    }

    public static String getDataStatisticWebURL(String webHost, String domain,boolean flag) {

        return webHost +
                token() +
                subject() +
                color() +
                coreversion() +
                language() +
                instId() +
                domain(domain) +
                adminRole()+
                getIndustryType() +
                navbar(flag);
    }

    public static String title(String title) {
        return "&title=" + title;
    }

    /**
     * Error book for the current user; the two-argument form takes the user id from the caller and
     * adds checkMistakes=1 after the general parameters.
     */
    public static String errorBook(String baseUrl) {
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(userId());
        builder.append(instId());
        builder.append(serverId());
        builder.append(token());
        builder.append(role());
        builder.append(AppType());
        builder.append(generalParameters());
        builder.append(DeviceType());
        builder.append(DeviceUniqueId());
        return builder.toString();
    }

    public static String errorBook(String baseUrl, String userId) {
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(userId(userId));
        builder.append(instId());
        builder.append(serverId());
        builder.append(token());
        builder.append(role());
        builder.append(AppType());
        builder.append(generalParameters());
        builder.append(checkMistakes());
        builder.append(DeviceType());
        builder.append(DeviceUniqueId());
        return builder.toString();
    }

    /**
     * Uses the lowercase appType, unlike errorBook, then puts the exam code, setting id and query
     * date at the end.
     */
    public static String  getExercisesAnalyze(String baseUrl,
                                              String examCode,
                                              String settingId,
                                              String queryDate) {
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(userId());
        builder.append(instId());
        builder.append(serverId());
        builder.append(token());
        builder.append(role());
        builder.append(appType());
        builder.append(generalParameters());
        builder.append(examCode(examCode));
        builder.append(settingId(settingId));
        builder.append(queryDate(queryDate));
        return builder.toString();
    }

    public static String userId(String userId) {
        return "&userId=" + userId;
    }

    /**
     * Sends the enum's toString form; a null inComeEnum throws a NullPointerException.
     */
    public static String exerciseOrigin(eInComeEnum inComeEnum) {
        return "&exerciseOrigin=" + inComeEnum.toString();
    }


    /**
     * The moment-detail base comes from ServiceGlobal.urls, and cmid is inlined right after the
     * token.
     */
    public static String getMomentDetailUrl(String cmid) {
        return ServiceGlobal.urls.MomentDetailUrl +
                token() +
                "&cmid=" + cmid +
                instId() +
                color() +
                language() +
                coreversion() +
                screenType();
    }

    public static String getWorkcellShareSettingsExtendConfigs(String workcellShareSettingsExtendConfigs) {
        return "&workcellShareSettingsExtendConfigs=" + workcellShareSettingsExtendConfigs;
    }

    public static String contentTimestamp(long contentTimestamp) {
        return "&contentTimestamp=" + contentTimestamp;
    }

    public static String taskID(String taskID) {
        return "&taskID=" + taskID;
    }

    public static String contentId(String contentId) {
        return "&contentId=" + contentId;
    }

    public static String taskStatus(eTaskStatus status) {
        return "&taskStatus=" + status.toString();
    }

    public static String answerContentID(String id) {
        return "&answerContentID=" + id;
    }

    /**
     * The userId argument is written as serverId and the instId argument as domain, while the
     * instId key itself takes the global institution code; workcellId is sent as contentId.
     */
    public static String getHomeWorkWebURL(String webUrl, String userId, String instId, String answerContentId, eTaskStatus status, String workcellId,
                                           String taskId, long contentTimestamp, String title, String workcellExtendConfigs) {
        StringBuilder builder = new StringBuilder(webUrl);
        builder.append(token());
        builder.append(serverId(userId));
        builder.append(domain(instId));
        builder.append(instId());
        builder.append(answerContentID(answerContentId));
        builder.append(taskStatus(status));
        builder.append(taskID(taskId));
        builder.append(contentTimestamp(contentTimestamp));
        builder.append(title(title));
        builder.append(contentId(workcellId));
        builder.append(getWorkcellShareSettingsExtendConfigs(workcellExtendConfigs));
        return builder.toString();
    }

    /**
     * A base ending in '?' comes out as '?instId=...' after removeFistConnector; AppType and
     * AppVersion are written with their capitalised keys here.
     */
    public static String getStudyStatusFormatUrl(String baseUrl,String userId) {
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(instId());
        builder.append(token());
        builder.append(serverId());
        builder.append(DeviceUniqueId());
        builder.append(DeviceType());
        builder.append(AppType());
        builder.append(userId(userId));
        builder.append(subject());
        builder.append(language());
        builder.append(AppVersion());
        return removeFistConnector(builder.toString());
    }

    /**
     * Study-report page on the mobile station host, with the same fragments as
     * getStudyStatusFormatUrl except AppVersion.
     */
    public static String formatEventCenterUrl2(String userId) {
        StringBuilder builder = new StringBuilder(ServiceGlobal.urls.MobileStationUrl)
                .append("/statics/vue/#/studyReport?");
        builder.append(instId());
        builder.append(token());
        builder.append(serverId());
        builder.append(DeviceUniqueId());
        builder.append(DeviceType());
        builder.append(AppType());
        builder.append(userId(userId));
        builder.append(subject());
        builder.append(language());
        return removeFistConnector(builder.toString());
    }

    /**
     * Landscape event center on the protocol and host of ActivityCenterUrl; it adds nickname,
     * username and code to the fragments of formatEventCenterUrl.
     */
    public static String mStudentformatEventCenterUrl() {
        String mStudentformatEventCenterUrl = ServiceGlobal.urls.getUrlProtocolHost(ServiceGlobal.urls.ActivityCenterUrl) + "/student/#/eventCenterLandscape?";
        StringBuilder builder = new StringBuilder(mStudentformatEventCenterUrl);
        builder.append(instId());
        builder.append(token());
        builder.append(coreversion());
        builder.append(language());
        builder.append(role());
        builder.append(domain());
        builder.append(origin());
        builder.append(appType());
        builder.append(nickname());
        builder.append(username());
        builder.append(serverId());
        builder.append(code());
        builder.append(subject());
        builder.append(color());
        builder.append(coreversion());
        builder.append(DeviceUniqueId());
        builder.append(getHasSmallProgram());
        builder.append(appVersion());
        return removeFistConnector(builder.toString());
    }

    /**
     * Removes only the '&' directly after the first '?', so "page?&token=t&subject=s" becomes
     * "page?token=t&subject=s"; null or empty input is returned as is.
     */
    public static String removeFistConnector(String builder) {
        if (!TextUtils.isEmpty(builder)) {
            // With no '?' the index is -1, so the check looks at the first character and removes a
            // leading '&' instead.
            int index = builder.indexOf("?");
            int length = builder.length();
            // The length test keeps charAt in range when '?' is the last character.
            if (length > (index + 1) && "&".equals(Character.toString(builder.charAt(index + 1)))) {
                StringBuilder stringBuilder = new StringBuilder(builder);
                stringBuilder.deleteCharAt(index + 1);
                builder = stringBuilder.toString();
            }
        }
        return builder;
    }

    public static String showClassReport(boolean showClassReport) {
        return "&showClassReport=" + showClassReport;
    }

    /**
     * ActivityCenterUrl is used in full with '?' appended, unlike mStudentformatEventCenterUrl,
     * which keeps only its protocol and host.
     */
    public static String formatEventCenterUrl() {
        StringBuilder builder = new StringBuilder(ServiceGlobal.urls.ActivityCenterUrl)
                .append("?");
        builder.append(instId());
        builder.append(token());
        builder.append(coreversion());
        builder.append(language());
        builder.append(role());
        builder.append(domain());
        builder.append(origin());
        builder.append(appType());
        builder.append(serverId());
        builder.append(subject());
        builder.append(color());
        builder.append(DeviceUniqueId());
        builder.append(getHasSmallProgram());
        builder.append(appVersion());
        return removeFistConnector(builder.toString());
    }


    public static String perview(boolean perview) {
        return "&perview=" + perview;
    }

    /**
     * isInst is 1 when the institution has a small program, otherwise 0.
     */
    public static String getHasSmallProgram() {
        return "&isInst=" + (Global.user.adInst.hasSmallProgram ? 1 : 0);
    }

    /**
     * The pay home link carries only the token and the fixed appEnv=app.
     */
    public static String formatPayUserHomeUrl() {
        StringBuilder builder = new StringBuilder(ServiceGlobal.urls.ShouyinbaoBaseUrl)
                .append("/#/lsPay/userHome?");
        builder.append(token());
        builder.append("&appEnv=app");
        return removeFistConnector(builder.toString());
    }

    /**
     * The result is returned without removeFistConnector, so baseUrl decides the separator before
     * userId.
     */
    public static String formatAnnUrl(String baseUrl, String userId) {
        StringBuilder builder = new StringBuilder(baseUrl);
        builder.append(userId(userId));
        builder.append(instId());
        builder.append(token());
        builder.append(appType());
        return builder.toString();
    }

    public static String appType() {
        return "&appType=" + Global.getAppType();
    }

    public static String appVersion() {
        return "&appVersion=" + CommonGlobal.sInst.app.TYTY_AppVersion;
    }

    public static String page(String page) {
        return "&page=" + page;
    }



    /**
     * vertical for a portrait app, across otherwise.
     */
    public static String screenType() {
        return "&screenType=" + (Global.isPortraitApp() ? "vertical" : "across");
    }

    /**
     * Always an empty string, so callers that append it add nothing.
     */
    public static String getIndustryType() {
        return "";
    }

    public static String courseType() {
        return "&courseType=" + Global.user.adInst.courseType;
    }

    public static String code() {
        return "&code=" + Global.user.adInst.code;
    }



    /**
     * Fragments follow webURL directly and end with entry=apps, subject and courseType.
     */
    public static String getCorpsManagerWebURL(String webURL, String instId, String domain) {
        return webURL + instId() + token() + domain(domain) + adminRole() + entry() + subject() + courseType();
    }


    public static String navbar(boolean flag) {
        return "&navbar=" + flag;
    }


    /**
     * Collects which shared fragments to emit plus custom pairs; flags default to false and may be
     * set in any order, because create emits fragments in its own fixed sequence.
     */
    public static final class Builder {
        public boolean entry;
        public boolean adminRole;
        public boolean language;
        public boolean instId;
        public boolean token;
        public boolean subject;
        public boolean instCode;
        public boolean themeColor;
        public boolean coreVersion;
        public boolean industryType;
        /**
         * When true, create emits every fixed fragment whatever the other flags say.
         */
        public boolean allParameter;
        /**
         * Custom pairs are keyed by name, so setting the same key twice keeps the last value;
         * setDoMain and setNavbar also store their values here.
         */
        public Map<String, String> customParameter = new HashMap<>();


        public Builder setEntry(boolean entry) {
            this.entry = entry;
            return this;
        }

        public Builder setLanguage(boolean language) {
            this.language = language;
            return this;
        }

        public Builder setToken(boolean token) {
            this.token = token;
            return this;
        }

        public Builder setAdminRole(boolean adminRole) {
            this.adminRole = adminRole;
            return this;
        }

        public Builder setSubject(boolean subject) {
            this.subject = subject;
            return this;
        }

        public Builder setInstId(boolean instId) {
            this.instId = instId;
            return this;
        }

        public Builder setCode(boolean code) {
            this.instCode = code;
            return this;
        }

        public Builder setThemeColor(boolean themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setCoreVersion(boolean coreVersion) {
            this.coreVersion = coreVersion;
            return this;
        }

        public Builder setIndustryType(boolean industryType) {
            this.industryType = industryType;
            return this;
        }


        /**
         * @param key 参数名 不包括 &,=,# 这三个符号
         * @param value 参数值
         */
        public Builder setCustomParameter(String key, String value) {
            customParameter.put(key, value);
            return this;
        }

        public Builder setDoMain(String doMain) {
            customParameter.put("domain", doMain);
            return this;
        }

        public Builder setNavbar(boolean flag) {
            customParameter.put("navbar", String.valueOf(flag));
            return this;
        }

        /**
         * Example: with token and language set and a custom pair page=1, the output is
         * '&token=...&language=...&page=1'; with nothing set it is empty.
         */
        public String create() {
            StringBuilder builder = new StringBuilder();
            if (allParameter || token) builder.append(token());
            if (allParameter || instId) builder.append(instId());
            if (allParameter || instCode) builder.append(code());
            if (allParameter || adminRole) builder.append(adminRole());
            if (allParameter || subject) builder.append(subject());
            if (allParameter || entry) builder.append(entry());
            if (allParameter || themeColor) builder.append(color());
            if (allParameter || coreVersion) builder.append(coreversion());
            if (allParameter || language) builder.append(language());
            if (allParameter || industryType) builder.append(getIndustryType());
            // HashMap iteration has no set order, so custom pairs may come in any order, always
            // after the fixed fragments.
            if (customParameter.size() != 0) {
                for (String key : customParameter.keySet()) {
                    // Key and value are inserted as given, following the key rule in
                    // setCustomParameter's doc.
                    String format = "&%1$s=%2$s";
                    builder.append(String.format(format, key, customParameter.get(key)));
                }
            }
            return builder.toString();
        }

        public Builder setAllParameter(boolean allParameter) {
            this.allParameter = allParameter;
            return this;
        }



    }


}
