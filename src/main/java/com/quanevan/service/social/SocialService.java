package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.AcResponse;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.DubbingResponse;
import com.quanevan.service.social.model.GetAchievementResponse;
import com.quanevan.service.social.model.GroupsResponse;
import com.quanevan.service.social.model.STimelineArgu;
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
     * A page of the institution's classes (count of them from startPos); search and courseId,
     * when given, narrow it to the classes whose name holds search and those of the course.
     */
    public void getAllGroupClass(int startPos, int count, String search, String courseId, ResponseCallback<GroupsResponse> callback) {
//        Get /xxxx/group/Groups/Classes/V2
        requestGroups("Groups/Classes/V2", startPos, count, search, courseId, callback);
    }

    /** A page of the user's own classes, narrowed the same way as getAllGroupClass. */
    public void getMyGroupsV2(int startPos, int count, String search, String courseId, ResponseCallback<GroupsResponse> callback) {
//        Get /xxxx/group/Groups/Mine/V2
        requestGroups("Groups/Mine/V2", startPos, count, search, courseId, callback);
    }

    private void requestGroups(String api, int startPos, int count, String search, String courseId, ResponseCallback<GroupsResponse> callback) {
        ApiRequest<GroupsResponse> request = new ApiRequest<>(getGroupPath(), api, GroupsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", count);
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
}
