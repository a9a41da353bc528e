package com.quanevan.service.social;

import java.util.List;
import com.quanevan.service.social.model.MdseListResponse;
import com.quanevan.service.social.model.MdseResponse;
import com.quanevan.service.social.model.eMdseStatusType;
import com.quanevan.service.social.model.InstOrderResponse;
import com.quanevan.service.social.model.eOrderStatus;
import com.quanevan.service.user.model.AutonomouslyRegisterReq;
import com.quanevan.service.social.model.InstSubject;
import com.quanevan.service.social.model.AutonomouslyRegisterResponse;
import java.util.Map;
import java.util.HashMap;
import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.RecentUseContent;
import com.quanevan.service.social.model.UpdateInstCourseCardArgu;
import com.quanevan.service.social.model.UpdateLeaveStatusArgu;
import com.quanevan.service.social.model.LeaveRecordsResponse;
import com.quanevan.service.social.model.course.SLectureLeaveArgu;
import com.quanevan.service.social.model.course.SLectureLeaveDetail;
import com.quanevan.service.social.model.course.eLeaveStatus;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.CheckCourseCardResp;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.community.model.MomentResponse;
import com.quanevan.service.community.model.PublishContentResponse;
import com.quanevan.service.community.model.PublishMomentArgu;
import com.quanevan.service.community.model.eMomentType;
import com.quanevan.service.community.model.eTargetType;
import com.quanevan.service.social.model.AssignmentsDetailsModel;
import com.quanevan.service.social.model.eToggleStatus;
import com.quanevan.service.social.model.AssignmentReportResponse;
import com.quanevan.service.social.model.CheckWorkcellResponse;
import com.quanevan.service.social.model.eReviewType;
import com.quanevan.service.social.model.AcResponse;
import com.quanevan.service.social.model.ReviewResponse;
import com.quanevan.service.user.model.CommentResultResponse;
import com.quanevan.service.social.model.SMessageArgu;
import com.quanevan.service.social.model.eQuestionType;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.service.social.model.DubbingResponse;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.UserRankingResponse;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eRankType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.service.social.model.JoinClassResponse;
import com.quanevan.service.social.model.SStarArgu;
import com.quanevan.service.social.model.StarArgu;
import com.quanevan.service.social.model.TraceManageResponse;
import com.quanevan.service.social.model.IntendUserInfoResponse;
import com.quanevan.service.social.model.IntendTraceResponse;
import com.quanevan.service.social.model.FormalizeResponse;
import com.quanevan.service.user.model.FormalizeUserArgu;
import com.quanevan.service.user.model.DelectIntentionStudents;
import com.quanevan.service.user.model.AddTraceArgu;
import com.quanevan.service.user.model.AppoiontmentAuditionCreateAccount;
import com.quanevan.service.social.model.IntentionStudentsListResponse;
import com.quanevan.service.social.model.ClaimClueResponse;
import com.quanevan.service.social.model.RecycleRestoreDelete;
import com.quanevan.service.social.model.STimelineArgu;
import com.quanevan.service.social.model.SetStarResponse;
import com.quanevan.service.social.model.SUsageArgu;
import com.quanevan.service.social.model.StudyClockRecordResponse;
import com.quanevan.service.social.model.gson_TimelineArgu;
import com.quanevan.service.social.model.gson_UsageArgu;

/**
 * Client for the social service's study records: usage and achievements, the user's works (agc,
 * ac) and the timeline.
 */
public class SocialService extends BaseService {

    public SocialService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl;
    }

    public String getAchievementsPath() {
        return getServicePath() + "/achievements";
    }

    public String getAgcPath() {
        return getServicePath() + "/agc";
    }

    public String getGroupPath() {
        return getServicePath() + "/group";
    }

    /**
     * A page of the institution's classes (startPos to endPos); search and courseId,
     * when given, narrow it to the classes whose name holds search and those of the course.
     */
    public void getAllGroupClass(int startPos, int endPos, String search, String courseId, ResponseCallback<GroupsResponse> callback) {
//        Get /xxxx/group/Groups/Classes/V2
        requestGroups("Groups/Classes/V2", startPos, endPos, search, courseId, callback);
    }

    /** A page of the user's own classes, narrowed the same way as getAllGroupClass. */
    public void getMyGroupsV2(int startPos, int endPos, String search, String courseId, ResponseCallback<GroupsResponse> callback) {
//        Get /xxxx/group/Groups/Mine/V2
        requestGroups("Groups/Mine/V2", startPos, endPos, search, courseId, callback);
    }

    /**
     * A page of the papers whose title holds the keyword, of one book type and search type.
     */
    public void searchPapers(int scope, com.quanevan.service.social.model.eBookType bookType, int pageIndex, int pageSize, String keyword,
                             com.quanevan.service.social.model.eSearchType searchType, ResponseCallback<PapersResponse> callback) {
//        Get /xxxx/Papers/Search ?scope=&bookType=&pageIndex=&pageSize=&keyword=&searchType=
        ApiRequest<PapersResponse> request = new ApiRequest<>(getServicePath(), "Papers/Search", PapersResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("scope", scope);
        request.addParam("bookType", bookType.name());
        request.addIntParam("pageIndex", pageIndex);
        request.addIntParam("pageSize", pageSize);
        if (keyword != null) {
            request.addParam("keyword", keyword);
        }
        request.addParam("searchType", searchType.name());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the papers of one level series (levelType), count of them from startPos.
     */
    public void getPapers(String levelType, int startPos, int count, ResponseCallback<PapersResponse> callback) {
//        Get /xxxx/Papers
        ApiRequest<PapersResponse> request = new ApiRequest<>(getServicePath(), "Papers", PapersResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("levelType", levelType);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.setSigned();

        RunInThread(request);
    }

    private void requestGroups(String api, int startPos, int endPos, String search, String courseId, ResponseCallback<GroupsResponse> callback) {
        ApiRequest<GroupsResponse> request = new ApiRequest<>(getGroupPath(), api, GroupsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        if (search != null && !search.isEmpty()) {
            request.addParam("search", search);
        }
        if (courseId != null && !courseId.isEmpty()) {
            request.addParam("courseId", courseId);
        }
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the institution's classes; search, the user (sid), the filter and the sort order
     * are sent only when given.
     */
    public void getAllGroups(int startPos, int count, String search, String userId, String filter, String sort, ResponseCallback<GroupsResponse> callback) {
//        Get /xxxx/group/Groups/Classes/V2
        requestGroups("Groups/Classes/V2", startPos, count, search, userId, filter, sort, callback);
    }

    /** A page of the user's own classes, narrowed the same way as getAllGroups. */
    public void getMyGroups(int startPos, int count, String search, String userId, String filter, String sort, ResponseCallback<GroupsResponse> callback) {
//        Get /xxxx/group/Groups/Mine/V2
        requestGroups("Groups/Mine/V2", startPos, count, search, userId, filter, sort, callback);
    }

    private void requestGroups(String api, int startPos, int count, String search, String userId, String filter, String sort, ResponseCallback<GroupsResponse> callback) {
        ApiRequest<GroupsResponse> request = new ApiRequest<>(getGroupPath(), api, GroupsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        if (search != null && !search.isEmpty()) {
            request.addParam("search", search);
        }
        if (userId != null && !userId.isEmpty()) {
            request.addParam("sid", userId);
        }
        if (filter != null && !filter.isEmpty()) {
            request.addParam("filter", filter);
        }
        if (sort != null && !sort.isEmpty()) {
            request.addParam("sort", sort);
        }
        request.setSigned();

        RunInThread(request);
    }

    /**
     * One group by its id; the reply lists it as its only group.
     */
    public void getGroup(String groupId, ResponseCallback<GroupsResponse> callback) {
//        Get /xxxx/group/Groups/{groupId}
        ApiRequest<GroupsResponse> request = new ApiRequest<>(getGroupPath(), "Groups", GroupsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(groupId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Joins the user to the class whose invitation code this is; the reply carries the class.
     */
    public void joinClass(String userId, String code, ResponseCallback<JoinClassResponse> callback) {
//        Post /xxxx/group/Groups/Join/{code}?userId=
        ApiRequest<JoinClassResponse> request = new ApiRequest<>(getGroupPath(), "Groups/Join", JoinClassResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(code);
        request.addParam("userId", userId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's latest usage records of a paid book type (which book and lesson of it was studied
     * last); the path is taken from the method name.
     */
    public void getUserRecord(String paidBookType, ResponseCallback<com.quanevan.service.social.model.UserRecordResponse> callback) {
        ApiRequest<com.quanevan.service.social.model.UserRecordResponse> request = new ApiRequest<>(getAchievementsPath(), "UserRecord", com.quanevan.service.social.model.UserRecordResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("paidBookType", paidBookType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's latest usage records of a content (which lesson of a book was studied last); the
     * path is taken from the method name.
     */
    public void getUserRecords(String userId, String contentId, eContentType contentType, ResponseCallback<com.quanevan.service.social.model.UserRecordResponse> callback) {
//        Get /xxxx/achievements/UserRecords?userId=&contentId=&contentType=
        ApiRequest<com.quanevan.service.social.model.UserRecordResponse> request = new ApiRequest<>(getAchievementsPath(), "UserRecords", com.quanevan.service.social.model.UserRecordResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("userId", userId);
        request.addParam("contentId", contentId);
        request.addEnumParam("contentType", contentType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's latest usage records of the books of one paid book type (which book and lesson of
     * the series was studied last); the path is taken from the method name.
     */
    public void queryPaidBookRecords(String paidBookType, ResponseCallback<com.quanevan.service.social.model.UserRecordResponse> callback) {
//        Get /xxxx/achievements/PaidBookRecords?paidBookType=
        ApiRequest<com.quanevan.service.social.model.UserRecordResponse> request = new ApiRequest<>(getAchievementsPath(), "PaidBookRecords", com.quanevan.service.social.model.UserRecordResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("paidBookType", paidBookType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Records that the user studied the lesson.
     */
    public void recordStudy(String lessonId, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/achievements/UsageRecord/{lessonId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getAchievementsPath(), "UsageRecord", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(lessonId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of a user's study records between two dates: each content studied on a day with its
     * durations. Path from the method's name, beside the achievements' Usage.
     */
    public void getUsageDetails(com.quanevan.service.social.model.eQueryUsageParam param, int startPos, int endPos,
                                ResponseCallback<com.quanevan.service.social.model.UsageDetailsResponse> callback) {
//        Get /xxxx/achievements/UsageDetails?userId=&startDate=&endDate=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.UsageDetailsResponse> request = new ApiRequest<>(getAchievementsPath(), "UsageDetails", com.quanevan.service.social.model.UsageDetailsResponse.class);
        request.addParam("userId", param.userId);
        request.addParam("startDate", param.startDate);
        request.addParam("endDate", param.endDate);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Reports the study time of a content. An overlong duration is logged by the argument's own
     * check, and sent all the same.
     */
    public void reportListenUsage(SUsageArgu usageArgu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/achievements/Usage
        usageArgu.checkUsage();
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getAchievementsPath(), "Usage", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(new gson_UsageArgu(usageArgu));
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's study clock-in record of the month.
     */
    public void getStudyClockRecord(String userId, String year, String month, ResponseCallback<StudyClockRecordResponse> callback) {
//        Get /xxxx/achievements/StudyClockRecord/{userId}?year=&month=
        ApiRequest<StudyClockRecordResponse> request = new ApiRequest<>(getAchievementsPath(), "StudyClockRecord", StudyClockRecordResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(userId);
        request.addParam("year", year);
        request.addParam("month", month);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The addresses of the web pages the app opens (urlMap: the wrong-question book's page ...).
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getEntranceUrl(ResponseCallback<com.quanevan.service.social.model.UrlEnterH5Reponse> callback) {
//        Get /xxxx/social/EntranceUrl
        ApiRequest<com.quanevan.service.social.model.UrlEnterH5Reponse> request = new ApiRequest<>(getServicePath(), "EntranceUrl", com.quanevan.service.social.model.UrlEnterH5Reponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Asks the user to become a friend, with the message typed for the request. The server path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void addFriend(String userId, String message, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/social/AddFriend/{userId}?message=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "AddFriend", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(userId);
        request.addParam("message", message);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The signed-in user's start-up social data (today's assignment and lectures, the level test,
     * the annual report). The server path is taken from the method's name: no path for it stands
     * anywhere in the tree.
     */
    public void initSocial(ResponseCallback<com.quanevan.service.user.model.InitSocialResponse> callback) {
//        Get /xxxx/InitSocial
        ApiRequest<com.quanevan.service.user.model.InitSocialResponse> request = new ApiRequest<>(getServicePath(), "InitSocial", com.quanevan.service.user.model.InitSocialResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's stars, flowers, level and points.
     */
    public void getAchievement(String userId, ResponseCallback<GetAchievementResponse> callback) {
//        Get /xxxx/achievements/Achievement/{userId}
        ApiRequest<GetAchievementResponse> request = new ApiRequest<>(getAchievementsPath(), "Achievement", GetAchievementResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(userId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Counts a share of a page (its url) to the target.
     */
    public void getShareUrl(String url, String targetId, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/achievements/ShareUrl?url=&targetId=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getAchievementsPath(), "ShareUrl", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addParam("url", url);
        request.addParam("targetId", targetId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * One work (agc) of the type.
     */
    public void getAgc(eContentType contentType, String contentId, ResponseCallback<AgcResponse> callback) {
//        Get /xxxx/agc/Content/{contentType}/{contentId}
        ApiRequest<AgcResponse> request = new ApiRequest<>(getAgcPath(), "Content/" + contentType, AgcResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(contentId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Saves a work (agc) of the type: a new one when it has no id, else the one with its id. The
     * saved work comes back. No server path for it is in the tree: the path, agc/Save/{contentType},
     * is taken from the method's name.
     */
    public void saveAgc(eContentType contentType, SAgcContent content, ResponseCallback<AgcResponse> callback) {
        JsonApiRequest<AgcResponse> request = new JsonApiRequest<>(getAgcPath(), "Save", AgcResponse.class);
        request.addPathPart(String.valueOf(contentType));
        request.setBody(content);
        send(request, BooksItemHolder.f(), callback);
    }

    /** A new work (agc) of the type with the title, saved through saveAgc; material-library works are made by their own screens. */
    public void createAgc(eContentType contentType, String title, boolean withoutLibrary, ResponseCallback<AgcResponse> callback) {
        com.quanevan.service.social.model.SAgcContent content = new com.quanevan.service.social.model.SAgcContent();
        content.contentType = contentType;
        content.title = title;
        content.agcType = com.quanevan.service.social.model.eAgcType.common;
        saveAgc(contentType, content, callback);
    }

    /** The work (agc) contentId takes the type and title, saved through saveAgc. */
    public void updateAgc(eContentType contentType, com.quanevan.service.social.model.eAgcType agcType, String contentId, String title,
                          boolean withoutLibrary, ResponseCallback<AgcResponse> callback) {
        com.quanevan.service.social.model.SAgcContent content = new com.quanevan.service.social.model.SAgcContent();
        content.id = contentId;
        content.contentType = contentType;
        content.title = title;
        content.agcType = agcType;
        saveAgc(contentType, content, callback);
    }

    /**
     * The work (agc) contentId takes its cover, its audio with the page breakpoints and its title,
     * saved through saveAgc; null values are left out.
     */
    public void updateAgcContent(eContentType contentType, String contentId, String coverUrl, String desc, String videoUrl,
                                 String questionUrl, String audioUrl, String breakpoint, String title, ResponseCallback<AgcResponse> callback) {
        com.quanevan.service.social.model.SAgcContent content = new com.quanevan.service.social.model.SAgcContent();
        content.id = contentId;
        content.contentType = contentType;
        content.title = title;
        content.snapshotUrl = coverUrl;
        content.desc = desc;
        content.questionUrl = questionUrl;
        if (audioUrl != null) {
            content.agcAudio = new com.quanevan.service.social.model.SAgcAudio();
            content.agcAudio.audioUrl = audioUrl;
            content.agcAudio.breakpoint = breakpoint;
        }
        saveAgc(contentType, content, callback);
    }

    /**
     * The work (agc) made from a shared content: its source agc, by the content's id and type.
     */
    public void getAgcContent(String agcId, eContentType contentType, ResponseCallback<AgcResponse> callback) {
//        Get /xxxx/agc/Content/Source/{agcId}/{contentType}
        ApiRequest<AgcResponse> request = new ApiRequest<>(getAgcPath(), "Content/Source", AgcResponse.class);
        request.addPathPart(agcId);
        if (contentType != null) {
            request.addPathPart(contentType.toString());
        }
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * One review of a work, with its postil (the annotated pages). No server path for it is in the
     * tree: the path, review/Review/{reviewId}, is taken from the method's name.
     */
    public void getReview(String reviewId, ResponseCallback<ReviewResponse> callback) {
        ApiRequest<ReviewResponse> request = new ApiRequest<>(getServicePath() + "/review", "Review", ReviewResponse.class);
        request.addPathPart(reviewId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Commits a teacher's review of a work: its text, scores, media and the postil (the annotated
     * pages). No server path for it is in the tree: the path, review/Commit, is taken from the
     * method's name.
     */
    public void commitReview(SMessageArgu argu, ResponseCallback<CommentResultResponse> callback) {
        JsonApiRequest<CommentResultResponse> request = new JsonApiRequest<>(getServicePath() + "/review", "Commit", CommentResultResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Submits a question (its id, type and picture address) with the answer work made for it
     * (contentId, contentType). No server path for it is in the tree: the path, agc/Question/Submit,
     * is taken from the method's name.
     */
    public void submitQuestion(com.quanevan.service.social.model.QuestionArgu argu, ResponseCallback<BaseResponse> callback) {
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getAgcPath(), "Question/Submit", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * A question's answer work (solvent), of the question type given. No server path for it is in
     * the tree: the path, agc/Solvent/{questionId}, is taken from the method's name.
     */
    public void getSolvent(String questionId, eQuestionType questionType, ResponseCallback<AgcResponse> callback) {
        ApiRequest<AgcResponse> request = new ApiRequest<>(getAgcPath(), "Solvent", AgcResponse.class);
        request.addPathPart(questionId);
        if (questionType != null) {
            request.addParam("questionType", questionType.toString());
        }
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A user's answer work (solvent) to a question. No server path for it is in the tree: the path,
     * agc/Solvent/User/{questionId}/{userId}, is taken from the method's name.
     */
    public void getUserSolvent(String questionId, String userId, eQuestionType questionType, ResponseCallback<AgcResponse> callback) {
        ApiRequest<AgcResponse> request = new ApiRequest<>(getAgcPath(), "Solvent/User", AgcResponse.class);
        request.addPathPart(questionId);
        request.addPathPart(userId);
        if (questionType != null) {
            request.addParam("questionType", questionType.toString());
        }
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Deletes one work (agc) of the type.
     */
    public void deleteAgc(eContentType contentType, String contentId, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/agc/Content/{contentType}/{contentId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getAgcPath(), "Content/" + contentType, BaseResponse.class);
        request.addPathPart(contentId);
        send(request, BooksItemHolder.a(), callback);
    }

    /**
     * One task with its answer (ac).
     */
    public void getAc(String acId, ResponseCallback<AcResponse> callback) {
//        Get /xxxx/agc/Ac/{acId}
        ApiRequest<AcResponse> request = new ApiRequest<>(getAgcPath(), "Ac", AcResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(acId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Adds the dubbing to the user's timeline; the reply carries the new dubbing video.
     */
    public void addDubbing(STimelineArgu args, ResponseCallback<DubbingResponse> callback) {
//        Post /xxxx/timeline/Dubbing
        JsonApiRequest<DubbingResponse> request = new JsonApiRequest<>(getServicePath() + "/timeline", "Dubbing", DubbingResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(new gson_TimelineArgu(args));
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Gives the stars a finished activity earns (the argument says which); the reply tells when
     * the stars were already given today or the day's limit is reached.
     */
    public void setStar(SStarArgu argu, ResponseCallback<SetStarResponse> callback) {
//        Post /xxxx/star/Star
        JsonApiRequest<SetStarResponse> request = new JsonApiRequest<>(getServicePath() + "/star", "Star", SetStarResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /** The dictation like (StarArgu.createDictation): the same star call with the TTS flag. */
    public void setStar(StarArgu argu, ResponseCallback<SetStarResponse> callback) {
//        Post /xxxx/star/Star
        JsonApiRequest<SetStarResponse> request = new JsonApiRequest<>(getServicePath() + "/star", "Star", SetStarResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Today's traces (follow-ups planned for today) from startPos to endPos, with the quick-search
     * choices and their counts; quickSearch (an eQuickChosen name) narrows the list (path from the
     * method name).
     */
    public void getTodayTraces(String quickSearch, int startPos, int endPos, ResponseCallback<TraceManageResponse> callback) {
//        Get /xxxx/trace/Today?startPos=&endPos=[&quickSearch=]
        ApiRequest<TraceManageResponse> request = new ApiRequest<>(getServicePath() + "/trace", "Today", TraceManageResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        if (quickSearch != null) {
            request.addParam("quickSearch", quickSearch);
        }
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The traces staff manage, from startPos to endPos, with the quick-search choices and their
     * counts; quickSearch (an eQuickChosen name), a student name and an intention level ("1" to
     * "3") narrow the list, each when given (path from the method name).
     */
    public void getTraceManageList(String quickSearch, String keyword, String intentionLevel, int startPos, int endPos,
                                   ResponseCallback<TraceManageResponse> callback) {
//        Get /xxxx/trace/ManageList?startPos=&endPos=[&quickSearch=][&keyword=][&intentionLevel=]
        ApiRequest<TraceManageResponse> request = new ApiRequest<>(getServicePath() + "/trace", "ManageList", TraceManageResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        if (quickSearch != null) {
            request.addParam("quickSearch", quickSearch);
        }
        if (keyword != null) {
            request.addParam("keyword", keyword);
        }
        if (intentionLevel != null) {
            request.addParam("intentionLevel", intentionLevel);
        }
        request.setSigned();

        RunInThread(request);
    }

    /** A prospective student's record (path from the method name). */
    public void getIntendUserInfo(String userId, ResponseCallback<IntendUserInfoResponse> callback) {
//        Get /xxxx/intendUser/Info/{userId}
        ApiRequest<IntendUserInfoResponse> request = new ApiRequest<>(getServicePath() + "/intendUser", "Info", IntendUserInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(userId);
        request.setSigned();

        RunInThread(request);
    }

    /** A prospective student's follow-up log, done and planned (path from the method name). */
    public void getIntendTraces(String intendedStudentId, ResponseCallback<IntendTraceResponse> callback) {
//        Get /xxxx/intendUser/Traces/{intendedStudentId}
        ApiRequest<IntendTraceResponse> request = new ApiRequest<>(getServicePath() + "/intendUser", "Traces", IntendTraceResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(intendedStudentId);
        request.setSigned();

        RunInThread(request);
    }

    /** Makes a prospective student a formal student (or adds courses to one) (path from the method name). */
    public void formalizeUser(FormalizeUserArgu argu, ResponseCallback<FormalizeResponse> callback) {
//        Post /xxxx/intendUser/Formalize  {argu}
        JsonApiRequest<FormalizeResponse> request = new JsonApiRequest<>(getServicePath() + "/intendUser", "Formalize", FormalizeResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The clues (prospective students) of one list of the clue screen from startPos to endPos, with
     * the quick-search choices and their counts: tabKey all, my, public (the public pool) or
     * recycler (the recycle bin); quickSearch, a student name and an intention level narrow it,
     * each when given (path from the method name).
     */
    public void getIntendUserList(String tabKey, String quickSearch, String keyword, String intentionLevel, int startPos,
                                  int endPos, ResponseCallback<IntentionStudentsListResponse> callback) {
//        Get /xxxx/intendUser/List?tabKey=&startPos=&endPos=[&quickSearch=][&keyword=][&intentionLevel=]
        ApiRequest<IntentionStudentsListResponse> request = new ApiRequest<>(getServicePath() + "/intendUser", "List", IntentionStudentsListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("tabKey", tabKey);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        if (quickSearch != null) {
            request.addParam("quickSearch", quickSearch);
        }
        if (keyword != null) {
            request.addParam("keyword", keyword);
        }
        if (intentionLevel != null) {
            request.addParam("intentionLevel", intentionLevel);
        }
        request.setSigned();

        RunInThread(request);
    }

    /** Records a follow-up of a prospective student, or plans the next one (path from the method name). */
    public void addTrace(AddTraceArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/trace/Add  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/trace", "Add", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /** Opens an app account for a prospective student booked for a trial lesson (path from the method name). */
    public void createAppointmentAccount(AppoiontmentAuditionCreateAccount argu, ResponseCallback<FormalizeResponse> callback) {
//        Post /xxxx/intendUser/CreateAppointmentAccount  {argu}
        JsonApiRequest<FormalizeResponse> request = new JsonApiRequest<>(getServicePath() + "/intendUser", "CreateAppointmentAccount", FormalizeResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /** Takes clues of the public pool as the user's own; each comes back with its result (path from the method name). */
    public void claimClues(int[] idList, ResponseCallback<ClaimClueResponse> callback) {
//        Post /xxxx/intendUser/ClaimClues  {idList}
        JsonApiRequest<ClaimClueResponse> request = new JsonApiRequest<>(getServicePath() + "/intendUser", "ClaimClues", ClaimClueResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(new DelectIntentionStudents(idList, null));
        request.setSigned();

        RunInThread(request);
    }

    /** Moves clues to the recycle bin, with the reason given (path from the method name). */
    public void deleteIntentionStudents(DelectIntentionStudents argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/intendUser/DeleteIntentionStudents  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/intendUser", "DeleteIntentionStudents", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /** Restores clues from the recycle bin or deletes them for good, as execType says (path from the method name). */
    public void recycleRestoreDelete(RecycleRestoreDelete argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/intendUser/RecycleRestoreDelete  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/intendUser", "RecycleRestoreDelete", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /** Adds a clue (a prospective student) with the form's fields (path from the method name). */
    public void addIntentionStudent(com.quanevan.service.user.model.AddIntentionStudents argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/intendUser/AddIntentionStudent  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/intendUser", "AddIntentionStudent", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /** Saves the edited fields of a clue (path from the method name). */
    public void editIntendUserInfo(com.quanevan.service.user.model.EditIntendUserInfoArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/intendUser/EditIntendUserInfo  {argu}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/intendUser", "EditIntendUserInfo", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /** The sources a clue can come from (enrolment sources) of the type given (path from the method name). */
    public void getEnrollSources(int type, ResponseCallback<com.quanevan.service.social.model.EnrollSourceResponse> callback) {
//        Get /xxxx/intendUser/EnrollSources?type=
        ApiRequest<com.quanevan.service.social.model.EnrollSourceResponse> request = new ApiRequest<>(getServicePath() + "/intendUser", "EnrollSources",
                com.quanevan.service.social.model.EnrollSourceResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addIntParam("type", type);
        request.setSigned();

        RunInThread(request);
    }

    /** The clue that already has this phone number, in the lists or the recycle bin (path from the method name). */
    public void checkInCycleBin(String phone, ResponseCallback<com.quanevan.service.social.model.CheckInCycleBinResponse> callback) {
//        Get /xxxx/intendUser/CheckInCycleBin?phone=
        ApiRequest<com.quanevan.service.social.model.CheckInCycleBinResponse> request = new ApiRequest<>(getServicePath() + "/intendUser", "CheckInCycleBin",
                com.quanevan.service.social.model.CheckInCycleBinResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("phone", phone);
        request.setSigned();

        RunInThread(request);
    }

    /** The people and partner channels who can introduce a clue (path from the method name). */
    public void getIntroducers(ResponseCallback<com.quanevan.service.social.model.IntroducerResponse> callback) {
//        Get /xxxx/intendUser/Introducers
        ApiRequest<com.quanevan.service.social.model.IntroducerResponse> request = new ApiRequest<>(getServicePath() + "/intendUser", "Introducers",
                com.quanevan.service.social.model.IntroducerResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Puts the shares on the institution's star wall (the recommended works) under the category
     * given ("0" the wall itself). No server path for it is in the tree: the path, share/StarShares/
     * {categoryId}, is taken from the method's name; the body lists the share ids.
     */
    public void addStarShares(List<com.quanevan.service.social.model.SShare> shares, String categoryId, ResponseCallback<BaseResponse> callback) {
        List<String> shareIds = new java.util.ArrayList<>();
        for (com.quanevan.service.social.model.SShare share : shares) {
            shareIds.add(share.shareId);
        }
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getSharePath(), "StarShares", BaseResponse.class);
        request.addPathPart(categoryId);
        request.setBody(shareIds);
        send(request, BooksItemHolder.f(), callback);
    }

    public String getSharePath() {
        return getServicePath() + "/share";
    }

    /**
     * A page of a shared assignment's report between startDate and endDate (yyyy-MM-dd): the
     * members' rows from startPos (count of them) with the totals; the daily type also
     * lists who clocked in on each day.
     */
    public void getAssignmentReport(String shareId, eAssignmentReportType type, int startPos, int count, String startDate, String endDate,
                                    ResponseCallback<AssignmentReportResponse> callback) {
//        Get /xxxx/share/Assignments/{shareId}/Report?type=&startPos=&endPos=&startDate=&endDate=
        ApiRequest<AssignmentReportResponse> request = new ApiRequest<>(getSharePath(), "Assignments", AssignmentReportResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(shareId);
        request.addPathPart("Report");
        request.addParam("type", type.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        if (startDate != null) request.addParam("startDate", startDate);
        if (endDate != null) request.addParam("endDate", endDate);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Marks the assignment's works handed in (on the day, when date is given) as checked; the
     * reply counts the works that are left to score.
     */
    public void checkWorkcell(String shareId, String date, ResponseCallback<CheckWorkcellResponse> callback) {
//        Post /xxxx/share/Assignments/{shareId}/Check?date=
        ApiRequest<CheckWorkcellResponse> request = new ApiRequest<>(getSharePath(), "Assignments", CheckWorkcellResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(shareId);
        request.addPathPart("Check");
        if (date != null) request.addParam("date", date);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Loads the dubbing data of the assignment's works. The server path is taken from the method's
     * name: no path for it stands anywhere in the tree.
     */
    public void loadDubData(String shareId, ResponseCallback<BaseResponse> callback) {
//        Get /xxxx/share/Assignments/{shareId}/DubData
        ApiRequest<BaseResponse> request = new ApiRequest<>(getSharePath(), "Assignments", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);
        request.addPathPart("DubData");
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The members' assignments of a share (one task's works in the check list): status filters them
     * (all, no_start, done, redo, no_comment, comment, check), date picks the day (empty for a plan),
     * groupId the class; count of them from startPos. The server path is taken from the method's name.
     */
    public void getAssignments(String shareId, String status, String date, String groupId, int count, int startPos,
                               ResponseCallback<com.quanevan.service.social.model.AssignmentsResponse> callback) {
//        Get /xxxx/share/Assignments/{shareId}?status=&date=&groupId=&startPos=&count=
        ApiRequest<com.quanevan.service.social.model.AssignmentsResponse> request = new ApiRequest<>(getSharePath(), "Assignments", com.quanevan.service.social.model.AssignmentsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(shareId);
        if (status != null) request.addParam("status", status);
        if (date != null && !date.isEmpty()) request.addParam("date", date);
        if (groupId != null) request.addParam("groupId", groupId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("count", count);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Reminds the members who have not handed in the assignment (only the user, when userId is
     * given; only that day's work, when date is given).
     */
    public void urgeWorkcell(String userId, String shareId, String date, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/share/Assignments/{shareId}/Urge?userId=&date=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getSharePath(), "Assignments", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(shareId);
        request.addPathPart("Urge");
        if (userId != null) request.addParam("userId", userId);
        if (date != null) request.addParam("date", date);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Gives the review of the type to every work of the assignment handed in between startDate
     * and endDate (yyyy-MM-dd).
     */
    public void submitReview(eReviewType type, String shareId, String startDate, String endDate, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/share/Assignments/{shareId}/Review/{type}?startDate=&endDate=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getSharePath(), "Assignments", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(shareId);
        request.addPathPart("Review");
        request.addPathPart(type.toString());
        if (startDate != null) request.addParam("startDate", startDate);
        if (endDate != null) request.addParam("endDate", endDate);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A shared assignment's state on the day (yyyy-MM-dd): its tasks and the members' clock-ins.
     */
    public void getAssignmentDetails(String shareId, String day, ResponseCallback<AssignmentsDetailsModel> callback) {
//        Get /xxxx/share/Assignments/{shareId}/Details?date=
        ApiRequest<AssignmentsDetailsModel> request = new ApiRequest<>(getSharePath(), "Assignments", AssignmentsDetailsModel.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(shareId);
        request.addPathPart("Details");
        if (day != null) request.addParam("date", day);
        request.setSigned();

        RunInThread(request);
    }

    /** Turns the AI review of the assignment's handed-in works on or off. */
    public void setAutoEvaluate(String shareId, eToggleStatus status, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/share/Assignments/{shareId}/AutoEvaluate/{status}
        setAssignmentToggle(shareId, "AutoEvaluate", status, callback);
    }

    /** Turns the automatic check of the assignment's handed-in works on or off. */
    public void setAutoCheck(String shareId, eToggleStatus status, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/share/Assignments/{shareId}/AutoCheck/{status}
        setAssignmentToggle(shareId, "AutoCheck", status, callback);
    }

    private void setAssignmentToggle(String shareId, String toggle, eToggleStatus status, ResponseCallback<BaseResponse> callback) {
        ApiRequest<BaseResponse> request = new ApiRequest<>(getSharePath(), "Assignments", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.addPathPart(shareId);
        request.addPathPart(toggle);
        request.addPathPart(status.toString());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Saves an edited course card: its fields, price changes and course links.
     */
    public void updateCourseCard(UpdateInstCourseCardArgu argu, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/courseCard
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "courseCard", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Creates a course card with its prices and bound courses.
     */
    public void createCourseCard(UpdateInstCourseCardArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/courseCard
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "courseCard", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The orders placed for a course card, with the class periods they still hold.
     */
    public void checkCourseCard(String courseCardId, eGoodsSourceType sourceType, ResponseCallback<CheckCourseCardResp> callback) {
//        Get /xxxx/courseCard/{courseCardId}/Orders?sourceType=
        ApiRequest<CheckCourseCardResp> request = new ApiRequest<>(getServicePath() + "/courseCard", courseCardId, CheckCourseCardResp.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart("Orders");
        request.addEnumParam("sourceType", sourceType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the moments (or notices) of one type posted to a class or an institution, newest
     * first: count of them from startPos.
     */
    public void getMoments(eTargetType targetType, String targetId, eMomentType momentType, int startPos, int count, ResponseCallback<MomentResponse> callback) {
//        Get /xxxx/Moments?targetType=&targetId=&momentType=&startPos=&endPos=
        ApiRequest<MomentResponse> request = new ApiRequest<>(GlobalConfig.urls.CommunityServiceBaseUrl, "Moments", MomentResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("targetType", targetType.name());
        request.addParam("targetId", targetId);
        request.addParam("momentType", momentType.name());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Publishes a moment (or notice) to its targets; the reply carries the moment as published.
     */
    public void publishMoment(PublishMomentArgu argu, ResponseCallback<PublishContentResponse> callback) {
//        Post /xxxx/Moments
        JsonApiRequest<PublishContentResponse> request = new JsonApiRequest<>(GlobalConfig.urls.CommunityServiceBaseUrl, "Moments", PublishContentResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the ranking of the crowd (a class when groupId is given) by the rank type over the
     * time scope that starts at startDate; includeSelf adds the user's own row.
     */
    public void loadRank(String groupId, eCrowdScope crowdScope, eRankType rankType, eTimeScope timeScope, String startDate,
                         int startPos, int count, boolean includeSelf, ResponseCallback<UserRankingResponse> callback) {
//        Get /xxxx/achievements/Ranking/{crowdScope}/{rankType}/{timeScope}?groupId=&startDate=&startPos=&endPos=&includeSelf=
        ApiRequest<UserRankingResponse> request = new ApiRequest<>(getAchievementsPath(), "Ranking", UserRankingResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(crowdScope.toString());
        request.addPathPart(rankType.toString());
        request.addPathPart(timeScope.toString());
        if (groupId != null) request.addParam("groupId", groupId);
        if (startDate != null) request.addParam("startDate", startDate);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.addParam("includeSelf", String.valueOf(includeSelf));
        request.setSigned();

        RunInThread(request);
    }

    /** The same ranking over the dates from startDate to endDate (yyyy-MM-dd). */
    public void loadCustomRank(String groupId, eCrowdScope crowdScope, eRankType rankType, String startDate, String endDate,
                               int startPos, int count, boolean includeSelf, ResponseCallback<UserRankingResponse> callback) {
//        Get /xxxx/achievements/Ranking/{crowdScope}/{rankType}/custom?groupId=&startDate=&endDate=&startPos=&endPos=&includeSelf=
        ApiRequest<UserRankingResponse> request = new ApiRequest<>(getAchievementsPath(), "Ranking", UserRankingResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(crowdScope.toString());
        request.addPathPart(rankType.toString());
        request.addPathPart(eTimeScope.custom.toString());
        if (groupId != null) request.addParam("groupId", groupId);
        if (startDate != null) request.addParam("startDate", startDate);
        if (endDate != null) request.addParam("endDate", endDate);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.addParam("includeSelf", String.valueOf(includeSelf));
        request.setSigned();

        RunInThread(request);
    }

    /** One leave request with its lecture, student and approver. */
    public void getLeaveDetail(String leaveId, ResponseCallback<SLectureLeaveDetail> callback) {
//        Get /xxxx/leave/{leaveId}
        ApiRequest<SLectureLeaveDetail> request = new ApiRequest<>(getServicePath() + "/leave", leaveId, SLectureLeaveDetail.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /** Asks leave from a lecture for the user the argument names. */
    public void submitLeave(SLectureLeaveArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/leave
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "leave", BaseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /** Passes, refuses or retracts a leave request, with the approver's remark. */
    public void doLeaveAction(String leaveId, String operateRemark, String approveId, String leaveReason, eLeaveStatus status, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/leave/{leaveId}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/leave", leaveId, BaseResponse.class);
        request.setBody(new UpdateLeaveStatusArgu(leaveId, operateRemark, approveId, leaveReason, status));
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * A page of the lectures with their remark counts, of the lecture type (all when empty), the
     * teacher, stage and semester, between the two dates. No path for it stands anywhere in the
     * tree: "RemarkList" is taken from the method's name.
     */
    public void getRemarkList(String lectureType, String teacherId, String stageId, String semesterId, String startDate,
                              String endDate, int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.course.RemarkListResponse> callback) {
//        Get /xxxx/course/RemarkList?lectureType=&teacherId=&stageId=&semesterId=&startDate=&endDate=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.course.RemarkListResponse> request = new ApiRequest<>(getServicePath() + "/course", "RemarkList", com.quanevan.service.social.model.course.RemarkListResponse.class);
        request.addParam("lectureType", lectureType);
        request.addParam("teacherId", teacherId);
        request.addParam("stageId", stageId);
        request.addParam("semesterId", semesterId);
        request.addParam("startDate", startDate);
        request.addParam("endDate", endDate);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /** A page of the leave requests the user may see (their own, or the institution's for staff). */
    public void getLeaveRecords(int startPos, int endPos, ResponseCallback<LeaveRecordsResponse> callback) {
//        Get /xxxx/leave/Records?startPos=&endPos=
        ApiRequest<LeaveRecordsResponse> request = new ApiRequest<>(getServicePath() + "/leave", "Records", LeaveRecordsResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Gives the user a role in the institution (the eGroupRole name).
     */
    public void setUserRole(String userId, String role, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/UserRole  {"userId":,"role":}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "UserRole", BaseResponse.class);
        Map<String, String> body = new HashMap<>();
        body.put("userId", userId);
        body.put("role", role);
        request.setBody(body);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * A page of the recently used contents of one use (homework, course, offline class); the
     * teacher's list answers them in teacherPaperLessons, the other in papers.
     */
    public void getRecentUseContents(com.quanevan.service.social.model.eUseType useType, boolean teacherList, int startPos, int count,
                                     ResponseCallback<PapersResponse> callback) {
//        Get /xxxx/assignment/Recent/Use/Contents or Recent/teacher/Contents ?useType=&startPos=&endPos=
        ApiRequest<PapersResponse> request = new ApiRequest<>(getServicePath() + "/assignment",
                teacherList ? "Recent/teacher/Contents" : "Recent/Use/Contents", PapersResponse.class);
        request.addParam("useType", useType.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Records the content the user just used (with the content it came from), for the recently
     * used lists.
     */
    public void setRecentUse(RecentUseContent content, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/assignment/Recent/Use/Content  {"RecentUseContentArgu":{"recentUseContent":{...}}}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/assignment", "Recent/Use/Content", BaseResponse.class);
        request.setBody(java.util.Collections.singletonMap("RecentUseContentArgu",
                java.util.Collections.singletonMap("recentUseContent", content)));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Registers a new user by phone and password in each of the picked subjects; the answer lists
     * the subjects that succeeded and those that failed.
     */
    public void autonomouslyRegister(String phone, String password, List<InstSubject> subjects, ResponseCallback<AutonomouslyRegisterResponse> callback) {
//        Post /xxxx/AutonomouslyRegister  {"phone":,"password":,"subjectList":[...]}
        JsonApiRequest<AutonomouslyRegisterResponse> request = new JsonApiRequest<>(getServicePath(), "AutonomouslyRegister", AutonomouslyRegisterResponse.class);
        request.setBody(new AutonomouslyRegisterReq(phone, password, subjects));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Looks up an invitation code: the institution, group and server it belongs to. The server path
     * is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getRegCode(String code, ResponseCallback<com.quanevan.service.social.model.RegCodeResponse> callback) {
//        Get /xxxx/social/RegCode/{code}
        ApiRequest<com.quanevan.service.social.model.RegCodeResponse> request = new ApiRequest<>(getServicePath() + "/RegCode", code, com.quanevan.service.social.model.RegCodeResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Registers a new user (nickname, phone as the user name, password) in one campus or course of
     * the institution, in the role picked, with the account's time type and duration and the
     * invitation code if there is one. The server path is taken from the method's name, as the
     * subject form above: no path for it stands anywhere in the tree.
     */
    public void autonomouslyRegister(String nickname, String phone, String password, String campusId, int duration,
                                     com.quanevan.service.social.model.eGroupRole groupRole,
                                     com.quanevan.service.user.model.eTimeType timeType, String regCode,
                                     ResponseCallback<AutonomouslyRegisterResponse> callback) {
//        Post /xxxx/AutonomouslyRegister  {"nickname":,"username":,"password":,"campusId":,"duration":,"role":,"timeType":,"regCode":}
        JsonApiRequest<AutonomouslyRegisterResponse> request = new JsonApiRequest<>(getServicePath(), "AutonomouslyRegister", AutonomouslyRegisterResponse.class);
        com.quanevan.service.user.model.RegisterOption option = new com.quanevan.service.user.model.RegisterOption();
        option.nickname = nickname;
        option.username = phone;
        option.password = password;
        option.campusId = campusId;
        option.duration = duration;
        option.role = groupRole;
        option.timeType = timeType;
        option.regCode = regCode;
        request.setBody(option);
        send(request, BooksItemHolder.f(), callback);
    }

    /** One page (from 1) of the institution's bills; total_page tells how many pages there are. */
    public void getBills(String instCode, int page, int pageSize, ResponseCallback<com.quanevan.service.social.model.BillResponse> callback) {
//        Get /xxxx/Bills?instCode=&page=&pageSize=
        ApiRequest<com.quanevan.service.social.model.BillResponse> request = new ApiRequest<>(getServicePath(), "Bills", com.quanevan.service.social.model.BillResponse.class);
        request.addParam("instCode", instCode);
        request.addParam("page", String.valueOf(page));
        request.addParam("pageSize", String.valueOf(pageSize));
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page (startPos to endPos) of the institution's prizes in one status. The server path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getMdseList(eMdseStatusType status, int startPos, int endPos, ResponseCallback<MdseListResponse> callback) {
//        Get /xxxx/mdse/List?status=&startPos=&endPos=
        ApiRequest<MdseListResponse> request = new ApiRequest<>(getServicePath() + "/mdse", "List", MdseListResponse.class);
        request.addParam("status", status.name());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A student's points received (startPos to endPos) with the student's achievement summary. The
     * server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getStudentPoints(String userId, int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.StudentPointsResponse> callback) {
//        Get /xxxx/StudentPoints/{userId}?startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.StudentPointsResponse> request = new ApiRequest<>(getServicePath(), "StudentPoints", com.quanevan.service.social.model.StudentPointsResponse.class);
        request.addPathPart(userId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A user's points records of one type (earned or used), startPos to endPos. The server path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getPointRecords(String userId, com.quanevan.service.social.model.course.ePointType pointType, int startPos, int endPos,
                                ResponseCallback<com.quanevan.service.social.model.course.PointRecordResponse> callback) {
//        Get /xxxx/PointRecords/{userId}?pointType=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.course.PointRecordResponse> request = new ApiRequest<>(getServicePath(), "PointRecords", com.quanevan.service.social.model.course.PointRecordResponse.class);
        request.addPathPart(userId);
        request.addParam("pointType", pointType.name());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A student's lesson records of one roll-call state, narrowed by the search's filters, startPos
     * to endPos. The server path is taken from the method's name: no path for it stands anywhere
     * in the tree.
     */
    public void getPeriodRecords(com.quanevan.service.social.model.course.SPeriodSearchParam param, int startPos, int endPos,
                                 ResponseCallback<com.quanevan.service.social.model.course.ConsumePeriodResponse> callback) {
//        Get /xxxx/PeriodRecords/{userId}?lectureCallStatus=&...&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.course.ConsumePeriodResponse> request = new ApiRequest<>(getServicePath(), "PeriodRecords", com.quanevan.service.social.model.course.ConsumePeriodResponse.class);
        request.addPathPart(param.getUserId());
        if (param.getLectureCallStatus() != null) {
            request.addParam("lectureCallStatus", param.getLectureCallStatus().name());
        }
        if (param.isNotEmptyCourseDate()) {
            request.addParam("courseDate", param.getCourseDate());
        }
        if (param.isNotEmptyGroupId()) {
            request.addParam("groupId", param.getGroupId());
        }
        if (param.isNotEmptyTeacherId()) {
            request.addParam("teacherId", param.getTeacherId());
        }
        if (param.isNotEmptyArrangeCourseId()) {
            request.addParam("arrangeCourseId", param.getArrangeCourseId());
        }
        if (param.isNotEmptyLectureStatus()) {
            request.addParam("lectureStatus", param.getLectureStatus().name());
        }
        if (param.isNotEmptyExceedPeriodStatus()) {
            request.addParam("exceedPeriodStatus", param.getExceedPeriodStatus().name());
        }
        if (param.isNotEmptySearchCourseSourceType()) {
            request.addParam("sourceType", param.getSearchCourseSourceType().name());
        }
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Marks a student's lesson that went over the bought hours as handled. The server path is taken
     * from the method's name: no path for it stands anywhere in the tree.
     */
    public void handleExceedPeriod(String userId, String lectureId, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/PeriodRecords/{userId}/{lectureId}/Handle
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "PeriodRecords", BaseResponse.class);
        request.addPathPart(userId);
        request.addPathPart(lectureId);
        request.addPathPart("Handle");
        request.setBody(new java.util.HashMap<String, String>());
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * One prize by its id. The server path is taken from the method's name: no path for it stands
     * anywhere in the tree.
     */
    public void getMdse(String mdseId, ResponseCallback<MdseResponse> callback) {
//        Get /xxxx/mdse/{mdseId}
        ApiRequest<MdseResponse> request = new ApiRequest<>(getServicePath() + "/mdse", mdseId, MdseResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Creates a prize (its title, description, shelf state and cover). The server path is taken
     * from the method's name, beside mdse/List and mdse/{mdseId}.
     */
    public void createMdse(com.quanevan.service.social.model.SMdseArgu argu, ResponseCallback<MdseResponse> callback) {
//        Post /xxxx/mdse  {SMdseArgu}
        JsonApiRequest<MdseResponse> request = new JsonApiRequest<>(getServicePath(), "mdse", MdseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Updates a prize's title, description, shelf state and cover. The server path is taken from
     * the method's name, beside mdse/{mdseId}.
     */
    public void updateMdse(String mdseId, com.quanevan.service.social.model.SMdseArgu argu, ResponseCallback<MdseResponse> callback) {
//        Post /xxxx/mdse/{mdseId}  {SMdseArgu}
        JsonApiRequest<MdseResponse> request = new JsonApiRequest<>(getServicePath() + "/mdse", mdseId, MdseResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Sets a prize's points price. The server path is taken from the method's name, beside
     * mdse/{mdseId}.
     */
    public void updateSku(String mdseId, com.quanevan.service.social.model.SSkuArgu argu, ResponseCallback<MdseResponse> callback) {
//        Post /xxxx/mdse/{mdseId}/Sku  {SSkuArgu}
        JsonApiRequest<MdseResponse> request = new JsonApiRequest<>(getServicePath() + "/mdse", mdseId, MdseResponse.class);
        request.addPathPart("Sku");
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Sets a prize's stock (-1 for no limit). The server path is taken from the method's name,
     * beside mdse/{mdseId}.
     */
    public void updateInvt(String mdseId, int quantity, ResponseCallback<MdseResponse> callback) {
//        Post /xxxx/mdse/{mdseId}/Invt  {SInvtArgu}
        JsonApiRequest<MdseResponse> request = new JsonApiRequest<>(getServicePath() + "/mdse", mdseId, MdseResponse.class);
        request.addPathPart("Invt");
        request.setBody(new com.quanevan.service.social.model.SInvtArgu(com.quanevan.service.social.model.eInvtUpdateType.set, quantity, "", ""));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Deletes a prize (one off the shelf). The server path is taken from the method's name, beside
     * mdse/{mdseId}.
     */
    public void deleteMdse(String mdseId, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/mdse/{mdseId}/Delete
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/mdse", mdseId, BaseResponse.class);
        request.addPathPart("Delete");
        request.setBody(new HashMap<String, Object>());
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The institution's prize orders (the students' exchanges) of one status, startPos to endPos.
     * The server path is taken from the method's name, beside Order.
     */
    public void getOrders(eOrderStatus status, int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.InstOrderListResponse> callback) {
//        Get /xxxx/Order/List?status=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.InstOrderListResponse> request = new ApiRequest<>(getServicePath() + "/Order", "List", com.quanevan.service.social.model.InstOrderListResponse.class);
        request.addParam("status", status.name());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Sets a prize order's status (handed out, cancelled). The server path is taken from the
     * method's name, beside Order.
     */
    public void handleOrder(com.quanevan.service.social.model.SOrderHandleArgu argu, ResponseCallback<InstOrderResponse> callback) {
//        Post /xxxx/Order/Handle  {SOrderHandleArgu}
        JsonApiRequest<InstOrderResponse> request = new JsonApiRequest<>(getServicePath() + "/Order", "Handle", InstOrderResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The teachers' totals of points given out in the institution, startPos to endPos. The server
     * path is taken from the method's name.
     */
    public void getPointsSummaries(int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.SumsPointsResponse> callback) {
//        Get /xxxx/Points/Summaries?startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.SumsPointsResponse> request = new ApiRequest<>(getServicePath() + "/Points", "Summaries", com.quanevan.service.social.model.SumsPointsResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Orders count of a prize for the user (an exchange of points), the order in the given status.
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void createOrder(String mdseId, int count, eOrderStatus status, ResponseCallback<InstOrderResponse> callback) {
//        Post /xxxx/Order  {"mdseId":,"count":,"status":}
        JsonApiRequest<InstOrderResponse> request = new JsonApiRequest<>(getServicePath(), "Order", InstOrderResponse.class);
        Map<String, Object> body = new HashMap<>();
        body.put("mdseId", mdseId);
        body.put("count", count);
        body.put("status", status.name());
        request.setBody(body);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The student's course periods: owned courses and course cards, and the periods still waiting to be
     * arranged. The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getStudentPeriod(String userId, ResponseCallback<com.quanevan.service.social.model.StuPeriodResponse> callback) {
//        Get /xxxx/StudentPeriod/{userId}
        ApiRequest<com.quanevan.service.social.model.StuPeriodResponse> request = new ApiRequest<>(getServicePath(), "StudentPeriod", com.quanevan.service.social.model.StuPeriodResponse.class);
        request.addPathPart(userId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The student's periods of one goods type (courses or course cards). The server path is taken from the
     * method's name: no path for it stands anywhere in the tree.
     */
    public void getStudentPeriods(String userId, eGoodsSourceType goodsType, ResponseCallback<com.quanevan.service.social.model.StuPeriodResponse> callback) {
//        Get /xxxx/StudentPeriods/{userId}?goodsType=
        ApiRequest<com.quanevan.service.social.model.StuPeriodResponse> request = new ApiRequest<>(getServicePath(), "StudentPeriods", com.quanevan.service.social.model.StuPeriodResponse.class);
        request.addPathPart(userId);
        request.addParam("goodsType", goodsType.name());
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The user's orders of the given courses that still have periods to use. The server path is taken
     * from the method's name: no path for it stands anywhere in the tree.
     */
    public void getAvailableOrders(com.quanevan.service.social.model.course.SCourseOrderArgu argu, ResponseCallback<com.quanevan.service.social.model.course.SCourseOrderResponse> callback) {
//        Post /xxxx/AvailableOrders  {argu}
        JsonApiRequest<com.quanevan.service.social.model.course.SCourseOrderResponse> request = new JsonApiRequest<>(getServicePath(), "AvailableOrders", com.quanevan.service.social.model.course.SCourseOrderResponse.class);
        request.setBody(argu);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The institution's enumerations: stages, grades, courses, trace ways. The server path is taken from
     * the response class's name: no path for it stands anywhere in the tree.
     */
    public void getEnumList(ResponseCallback<com.quanevan.service.social.model.EnumListResponse> callback) {
//        Get /xxxx/EnumList
        ApiRequest<com.quanevan.service.social.model.EnumListResponse> request = new ApiRequest<>(getServicePath(), "EnumList", com.quanevan.service.social.model.EnumListResponse.class);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The days between startDate and endDate (yyyy-MM-dd) that hold tasks for one user or one
     * assignment: idType ("userId" or "shareId") names what the id is. The server path is taken
     * from the method's name: no path for it stands anywhere in the tree.
     */
    public void getUserTaskDates(String id, String idType, String startDate, String endDate,
                                 ResponseCallback<com.quanevan.service.social.model.UserTaskDateResponse> callback) {
//        Get /xxxx/share/UserTaskDates?{idType}=&startDate=&endDate=
        ApiRequest<com.quanevan.service.social.model.UserTaskDateResponse> request = new ApiRequest<>(getSharePath(), "UserTaskDates", com.quanevan.service.social.model.UserTaskDateResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam(idType, id);
        request.addParam("startDate", startDate);
        request.addParam("endDate", endDate);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The days whose tasks the signed-in student may still hand in late. The server path is taken
     * from the method's name (and its response class): no path for it stands anywhere in the tree.
     */
    public void getSupportLateTaskDates(ResponseCallback<com.quanevan.service.social.model.SupportLateTaskDateResponse> callback) {
//        Get /xxxx/share/SupportLateTaskDates
        ApiRequest<com.quanevan.service.social.model.SupportLateTaskDateResponse> request = new ApiRequest<>(getSharePath(), "SupportLateTaskDates", com.quanevan.service.social.model.SupportLateTaskDateResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The tasks of one day (1-based) of a shared serial workcell. The server path is taken from
     * the method's name: no path for it stands anywhere in the tree.
     */
    public void getDayAssignments(String shareId, String dayIndex, ResponseCallback<com.quanevan.service.social.model.AssignmentsResponse> callback) {
//        Get /xxxx/share/Assignments/{shareId}/Day?dayIndex=
        getGroupDayAssignments(shareId, null, dayIndex, callback);
    }

    /**
     * The tasks of one day (1-based) of a serial workcell as assigned in a group (cellId), or of
     * the share itself without one. The server path is taken from the method's name.
     */
    public void getGroupDayAssignments(String shareId, String cellId, String dayIndex, ResponseCallback<com.quanevan.service.social.model.AssignmentsResponse> callback) {
//        Get /xxxx/share/Assignments/{shareId}/Day?dayIndex=&cellId=
        ApiRequest<com.quanevan.service.social.model.AssignmentsResponse> request = new ApiRequest<>(getSharePath(), "Assignments", com.quanevan.service.social.model.AssignmentsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(shareId);
        request.addPathPart("Day");
        request.addParam("dayIndex", dayIndex);
        if (cellId != null) request.addParam("cellId", cellId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The signed-in student's tasks of a past day that may still be handed in late (start and
     * count page them). The server path is taken from the method's name.
     */
    public void getLateAssignments(int startPos, int count, String date, ResponseCallback<com.quanevan.service.social.model.AssignmentResponse> callback) {
//        Get /xxxx/share/LateAssignments?date=&startPos=&count=
        ApiRequest<com.quanevan.service.social.model.AssignmentResponse> request = new ApiRequest<>(getSharePath(), "LateAssignments", com.quanevan.service.social.model.AssignmentResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("date", date);
        request.addParam("startPos", String.valueOf(startPos));
        request.addParam("count", String.valueOf(count));
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The signed-in user's assignment of a share between two dates (yyyy-MM-dd), its tasks from
     * startPos, count of them. The server path is taken from the method's name.
     */
    public void getShareAssignment(String shareId, int startPos, int count, String startDate, String endDate,
                                   ResponseCallback<com.quanevan.service.social.model.AssignmentResponse> callback) {
//        Get /xxxx/share/Assignments/{shareId}/Assignment?startPos=&count=&startDate=&endDate=
        ApiRequest<com.quanevan.service.social.model.AssignmentResponse> request = new ApiRequest<>(getSharePath(), "Assignments", com.quanevan.service.social.model.AssignmentResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(shareId);
        request.addPathPart("Assignment");
        request.addIntParam("startPos", startPos);
        request.addIntParam("count", count);
        if (startDate != null) request.addParam("startDate", startDate);
        if (endDate != null) request.addParam("endDate", endDate);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * How many tasks the signed-in student may still hand in late. The server path is taken from
     * the method's name (and its response class): no path for it stands anywhere in the tree.
     */
    public void getSupportLateTaskCount(ResponseCallback<com.quanevan.service.social.model.SupportLateTaskCountResponse> callback) {
//        Get /xxxx/share/SupportLateTaskCount
        ApiRequest<com.quanevan.service.social.model.SupportLateTaskCountResponse> request = new ApiRequest<>(getSharePath(), "SupportLateTaskCount", com.quanevan.service.social.model.SupportLateTaskCountResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Has the AI give its review of the type to the works the group's members handed in (only
     * that day's, when date is given). The server path is taken from the method's name: no path
     * for it stands anywhere in the tree.
     */
    public void aiReview(eReviewType type, String groupId, String date, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/share/AiReview/{groupId}/{type}?date=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getSharePath(), "AiReview", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(groupId);
        request.addPathPart(type.toString());
        if (date != null) request.addParam("date", date);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Copies the tasks of the template into the workcell the params name. The server path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void applyTemplate(String templateId, com.quanevan.service.social.model.TemplateParams params, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/share/ApplyTemplate/{templateId}  {"workcellId":}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getSharePath(), "ApplyTemplate", BaseResponse.class);
        request.addPathPart(templateId);
        request.setBody(params);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * The institution's warning thresholds: the periods, days and course-card periods left under
     * which a student is warned.
     */
    public void getWarningThreshold(String instId, ResponseCallback<com.quanevan.service.social.model.WarningThresholdResponse> callback) {
//        Get /xxxx/warning/Threshold/{instId}
        ApiRequest<com.quanevan.service.social.model.WarningThresholdResponse> request = new ApiRequest<>(getServicePath() + "/warning", "Threshold", com.quanevan.service.social.model.WarningThresholdResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(instId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the students warned for their course periods (api "Courses") or their course-card
     * periods (api "CourseCards"), narrowed by the filter.
     */
    public void getWarnings(String api, com.quanevan.service.social.model.SWarningFilter filter, ResponseCallback<com.quanevan.service.social.model.WarningResponse> callback) {
//        Get /xxxx/warning/Courses?search=&teacherId=&classId=&tracerId=&remind=&courseId=&courseCardId=&exceeded=&startPos=&endPos=
        ApiRequest<com.quanevan.service.social.model.WarningResponse> request = new ApiRequest<>(getServicePath() + "/warning", api, com.quanevan.service.social.model.WarningResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("search", filter.search);
        request.addParam("teacherId", filter.teacherId);
        request.addParam("classId", filter.classId);
        request.addParam("tracerId", filter.tracerId);
        request.addParam("remind", filter.remind);
        request.addParam("courseId", filter.courseId);
        request.addParam("courseCardId", filter.courseCardId);
        request.addParam("exceeded", filter.exceeded);
        request.addIntParam("startPos", filter.startPos);
        request.addIntParam("endPos", filter.endPos);
        request.setSigned();

        RunInThread(request);
    }

    /** Reminds the students (by user id) of their course periods or course-card periods running out. */
    public void remindWarnings(String api, java.util.List<String> userIds, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/warning/Courses/Remind
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath() + "/warning", api + "/Remind", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(userIds);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * A page of the signed-in user's own papers, done or handed in. No server path for it is in
     * the tree: "Papers/Mine" is taken from the user centre's paper page.
     */
    public void getMyPapers(int startPos, int endPos, ResponseCallback<PapersResponse> callback) {
        requestUserPage("Papers/Mine", PapersResponse.class, startPos, endPos, callback);
    }

    /**
     * A page of the signed-in user's exercises (quizzes). No server path for it is in the tree:
     * "Exercises/Mine" is taken from the user centre's exercise page.
     */
    public void getMyExercises(int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.ExerciseInfoResponse> callback) {
        requestUserPage("Exercises/Mine", com.quanevan.service.social.model.ExerciseInfoResponse.class, startPos, endPos, callback);
    }

    /**
     * A page of the signed-in user's exercise history (papers and quizzes in one list). No server
     * path for it is in the tree: "Exercises/History" is taken from the history exercise page.
     */
    public void getExerciseHistory(int startPos, int endPos, ResponseCallback<com.quanevan.service.social.model.ExerciseInfoResponse> callback) {
        requestUserPage("Exercises/History", com.quanevan.service.social.model.ExerciseInfoResponse.class, startPos, endPos, callback);
    }

    private <T extends BaseResponse> void requestUserPage(String api, Class<T> type, int startPos, int endPos, ResponseCallback<T> callback) {
        ApiRequest<T> request = new ApiRequest<>(getServicePath(), api, type);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The friend requests sent to the user. The server path is taken from the method's name: no
     * path for it stands anywhere in the tree.
     */
    public void getFriendRequests(ResponseCallback<com.quanevan.service.social.model.FriendRequestResponse> callback) {
//        Get /xxxx/social/FriendRequests
        ApiRequest<com.quanevan.service.social.model.FriendRequestResponse> request = new ApiRequest<>(getServicePath(), "FriendRequests", com.quanevan.service.social.model.FriendRequestResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The invitations of the group. The server path is taken from the method's name: no path for
     * it stands anywhere in the tree.
     */
    public void getGroupInvites(String groupId, ResponseCallback<com.quanevan.service.social.model.FriendRequestResponse> callback) {
//        Get /xxxx/group/Groups/Invites/{groupId}
        ApiRequest<com.quanevan.service.social.model.FriendRequestResponse> request = new ApiRequest<>(getGroupPath(), "Groups/Invites", com.quanevan.service.social.model.FriendRequestResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(groupId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The user's friends. The server path is taken from the method's name: no path for it stands
     * anywhere in the tree.
     */
    public void getFriends(ResponseCallback<com.quanevan.service.social.model.UserListResponse> callback) {
//        Get /xxxx/social/Friends
        ApiRequest<com.quanevan.service.social.model.UserListResponse> request = new ApiRequest<>(getServicePath(), "Friends", com.quanevan.service.social.model.UserListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Deletes the user from the user's friends. The server path is taken from the method's name:
     * no path for it stands anywhere in the tree.
     */
    public void deleteFriend(String userId, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/social/DeleteFriend/{userId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "DeleteFriend", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(userId);
        request.setSigned();

        RunInThread(request);
    }
}
