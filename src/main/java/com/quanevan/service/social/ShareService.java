/*
 * Builds and dispatches the client's calls to the share service and to a second PHP API, with one
 * public method per endpoint. Each method creates an ApiRequest (query or path values) or a
 * JsonApiRequest (a JSON body, usually a gson_ wrapper), attaches the inherited mHandler and the
 * caller's ResponseCallback, picks a cache mode from BooksItemHolder, usually marks it signed, and
 * hands it to RunInThread or send. No method returns a value, so results reach the caller only
 * through the callback. Paths hang off getServicePath(), or getApiUrl() for the exam and
 * teaching-material calls. The class keeps no fields of its own, so the draft-editing calls are
 * linked only by the draftId the caller passes along.
 */
package com.quanevan.service.social;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.service.ai.model.DialogueShareInfoResponse;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eBindType;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.media.model.WordBookCategoryListResponse;
import com.quanevan.service.media.model.WordBookListResponse;
import com.quanevan.service.media.model.WordBookTypesResponse;
import com.quanevan.service.media.model.WordBooksMainMenuResponse;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.AmuseLearnCategoriesResponse;
import com.quanevan.service.social.model.AssignedSharesResponse;
import com.quanevan.service.social.model.AssignmentsResponse;
import com.quanevan.service.social.model.BindBookResponse;
import com.quanevan.service.social.model.CategoriesResponse;
import com.quanevan.service.social.model.CategoryResponse;
import com.quanevan.service.social.model.ExamArgu;
import com.quanevan.service.social.model.ExamCategoriesResponse;
import com.quanevan.service.social.model.ExerciseCategoryResponse;
import com.quanevan.service.social.model.ExerciseInfoResponse;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.service.social.model.LikeResponse;
import com.quanevan.service.social.model.LikeShareResponse;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.eSearchType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.ProductShareResponse;
import com.quanevan.service.social.model.ProductionWithTaskResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.SShareCountArgu;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SerialDaysResponse;
import com.quanevan.service.social.model.ShareCountResponse;
import com.quanevan.service.social.model.ShareResponse;
import com.quanevan.service.social.model.SharesResponse;
import com.quanevan.service.social.model.SolventShareResponse;
import com.quanevan.service.social.model.TaskSettingDraftIdsArgu;
import com.quanevan.service.social.model.TeachingMaterialResponse;
import com.quanevan.service.social.model.WorkCellDayResponse;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.course.eRecordType;
import com.quanevan.service.social.model.eActionType;
import com.quanevan.service.social.model.eAuditStatusType;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.service.social.model.eCrowdScope;
import com.quanevan.service.social.model.eMediaType;
import com.quanevan.service.social.model.ePersonalType;
import com.quanevan.service.social.model.eProjectType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eQueryScope;
import com.quanevan.service.social.model.eShareGroupType;
import com.quanevan.service.social.model.eTimeScope;
import com.quanevan.service.social.model.eUserShareRankType;
import com.quanevan.service.social.model.eWorkcellDoneStatus;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.gson_CategoryArgu;
import com.quanevan.service.social.model.gson_CategoryArguCustom;
import com.quanevan.service.social.model.gson_ContentBindUserArgu;
import com.quanevan.service.social.model.gson_ExamArgu;
import com.quanevan.service.social.model.gson_InstGroupShareArgu;
import com.quanevan.service.social.model.gson_Like;
import com.quanevan.service.social.model.gson_RecommendStoriesArgu;
import com.quanevan.service.social.model.gson_ShareAuditArgu;
import com.quanevan.service.social.model.gson_ShareCountArgu;
import com.quanevan.service.social.model.gson_ShareMediaOption;
import com.quanevan.service.social.model.gson_TaskSettingDraftIdsArgu;
import com.quanevan.service.social.model.task.CreateShareDraftResponse;
import com.quanevan.service.social.model.task.RecoveryRatesResponse;
import com.quanevan.service.social.model.task.ShareSourceResponse;
import com.quanevan.service.social.model.task.ShareStatisticsResponse;
import com.quanevan.service.social.model.task.UncommitShareDraftResponse;
import com.quanevan.service.social.model.task.UpdateShareResponse;
import com.quanevan.service.social.model.task.WorkcellShareContentResponse;
import com.quanevan.service.social.model.task.WorkcellShareDraftArgu;
import com.quanevan.service.social.model.task.gson_DelEditDraftArgu;
import com.quanevan.service.social.model.task.gson_SettingDraftSort;
import com.quanevan.service.social.model.task.gson_SettingSyncDateArgu;
import com.quanevan.service.social.model.task.gson_TaskSettingDraft;
import com.quanevan.service.social.model.task.gson_WorkcellShareDraft;
import com.quanevan.service.user.model.OpusesResponse;
import com.quanevan.service.social.model.ShareRankingResponse;
import com.quanevan.service.user.model.eQueryOpusParam;
import com.quanevan.service.user.model.eSubjectType;

import java.util.List;

public class ShareService extends BaseService {

    /**
     * The constants carry no toString override, so toString yields the bare constant name, such as
     * weekHottest. fetchPublicStoryShares, fetchTeacherShares and fetchPublicShares add that name
     * as a path part, so renaming a constant changes the URL that is sent.
     */
    public enum EStoryType {
        hottest,              // 最火
        weekHottest,                // 本周最火
        monthHottest,               // 最月最火
        lastMonthHottest,          // 上月最火
        newest,               // 最新
        recommend,            // 推荐
        all,                  // 所有
        month,                // 当月
        day                   // 当天
    }

    /**
     * The Handler goes to BaseService, which exposes it as mHandler; every request built below is
     * given that same handler through setHandler.
     */
    public ShareService(Handler handler) {
        super(handler);
    }


    @Override
    public String getServicePath() {
        // Base of most endpoints: the configured social-service URL with /share appended, onto
        // which each request joins a relative path such as GroupShares. It is read from
        // GlobalConfig on every call, so a changed URL applies to the next request built.
        return GlobalConfig.urls.SocialServiceBaseUrl + "/share";
    }

    public String getApiUrl() {
        // Second base, the configured XtBaseUrl plus /index.php. It is used only by the exam,
        // classify and teaching-material calls, which set an XX-Token header and never call
        // setSigned.
        return GlobalConfig.urls.XtBaseUrl + "/index.php";
    }

    /**
     * Lists a group's shares of one media kind between startPos and endPos. groupId and then the
     * media type are added as path parts; queryMeidaType is dereferenced with toString, so a null
     * type throws NullPointerException before anything is queued.
     */
    public void fetchGroupShares(String groupId, eQueryMeidaType queryMeidaType, int startPos, int endPos, String
            status, ResponseCallback<SharesResponse> callback) {

        ApiRequest request = new ApiRequest<>(getServicePath(), "GroupShares", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);

        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(groupId);
        request.addPathPart(queryMeidaType.toString());

        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);

        // Only null is left out here: an empty status string is still sent, unlike the
        // TextUtils.isEmpty checks used by the workcell variants below.
        if (status != null) {
            request.addParam("status", status);
        }

        request.setSigned();

        RunInThread(request);
    }


    /**
     * Lists the category entries for one subject's app bar. The subject is the only path part, and
     * the range is fixed at 0 to 0 instead of being taken from the caller.
     */
    public void fetchAppBarCategories(eSubjectType subjectType, ResponseCallback<CategoriesResponse> callback) {
        //"appBar/categories/{appBarId}/{startPos}/{endPos}"
        ApiRequest request = new ApiRequest<>(getServicePath(), "appBar/categories", CategoriesResponse.class);
        request.setHandler(mHandler);
        request.addPathPart(subjectType.toString());

        request.addIntParam("startPos", 0);
        request.addIntParam("endPos", 0);

        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }


    public void fetchGroupSharesWorkcell(String groupId, eQueryMeidaType queryMeidaType, String searchKey, int startPos,
                                         int endPos, String status, eWorkcellType workcellType, eWorkcellDoneStatus
            workcellDoneStatus, ResponseCallback<SharesResponse> callback) {
        // This is the workcell form of fetchGroupShares, with the same groupId and media-type
        // path. Each optional filter (status, searchKey, workcellType, workcellDoneStatus) is
        // added only when present, so passing null or an empty string drops it from the query
        // instead of sending a blank value.
        ApiRequest request = new ApiRequest<>(getServicePath(), "GroupSharesWorkcell", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());

        request.addPathPart(groupId);
        request.addPathPart(queryMeidaType.toString());

        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);

        if (!TextUtils.isEmpty(status)) {
            request.addParam("status", status);
        }
        if (!TextUtils.isEmpty(searchKey)) {
            request.addParam("searchKey", searchKey);
        }
        if (workcellType != null) {
            request.addParam("workcellType", workcellType.toString());
        }
        if (workcellDoneStatus != null) {
            request.addParam("workcellDoneStatus", workcellDoneStatus.toString());
        }

        // question=1 is sent on every call whatever the filters are, and callers have no argument
        // to turn it off.
        request.addParam("question", "1");
        request.setSigned();
        RunInThread(request);
    }

    /**
     * Lists workcell shares across groups with no group path part: only the caller's range plus an
     * optional queryProjectType and status. Unlike fetchGroupSharesWorkcell, it sends no question
     * flag.
     */
    public void fetchWorkcellGroupShares(int startPos, int endPos, String status, eProjectType queryProjectType,
                                         ResponseCallback<SharesResponse> callback) {
        ApiRequest request = new ApiRequest<>(getServicePath(), "GroupSharesV2/workcell", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        if (queryProjectType != null) {
            request.addParam("queryProjectType", queryProjectType.toString());
        }
        if (!TextUtils.isEmpty(status)) {
            request.addParam("status", status);
        }
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchAssignedShares(String userId, int startPos, int endPos, String searchKey, String status,
                                    eWorkcellType workcellType, eQueryScope queryScope, eWorkcellDoneStatus
                                            workcellDoneStatus, ResponseCallback<AssignedSharesResponse> callback) {
        //    "AssignmentsV3/Inst/User/{userId}/{Start_Pos}/{End_Pos}[?status=xxx&searchKey=xxx]"
        ApiRequest request = new ApiRequest<>(getServicePath(), "AssignmentsV3/Inst/User", AssignedSharesResponse.class);
        // Lists the assignments for one user. userId is the only path part. searchKey, status,
        // workcellType, queryScope and workcellDoneStatus go into the query only when non-empty or
        // non-null, so a call with every filter null sends just the range.
        request.setHandler(mHandler);
        request.setCallback(callback);

        request.addPathPart(userId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);

        if (!TextUtils.isEmpty(searchKey)) {
            request.addParam("searchKey", searchKey);
        }

        if (!TextUtils.isEmpty(status)) {
            request.addParam("status", status);
        }
        if (workcellType != null) {
            request.addParam("workcellType", workcellType.toString());
        }
        if (queryScope != null) {
            request.addParam("queryScope", queryScope.toString());
        }
        if (workcellDoneStatus != null) {
            request.addParam("workcellDoneStatus", workcellDoneStatus.toString());
        }

        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    public void fetchPublishedAssignments(String userId, int startPos, int endPos, String status, String searchKey,
                                          eWorkcellType workcellType, eQueryScope queryScope, eWorkcellDoneStatus
                                                  workcellDoneStatus, eProjectType queryProjectType, String
                                                  queryDate,
                                          ResponseCallback<AssignedSharesResponse> callback) {
        //                "PublishedAssignments/Inst/User/{userId}/{Start_Pos}/{End_Pos}[?status=xxx&searchKey=xxx]";
        ApiRequest request = new ApiRequest<>(getServicePath(), "PublishedAssignments/Inst/User", AssignedSharesResponse.class);
        // This is the published counterpart of fetchAssignedShares. It takes the same filters plus
        // queryProjectType and a single date, and adds them in the same optional way.
        request.setHandler(mHandler);
        request.setCallback(callback);

        request.addPathPart(userId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);

        if (!TextUtils.isEmpty(searchKey)) {
            request.addParam("searchKey", searchKey);
        }

        if (!TextUtils.isEmpty(status)) {
            request.addParam("status", status);
        }
        if (workcellType != null) {
            request.addParam("workcellType", workcellType.toString());
        }
        if (queryScope != null) {
            request.addParam("queryScope", queryScope.toString());
        }
        if (workcellDoneStatus != null) {
            request.addParam("workcellDoneStatus", workcellDoneStatus.toString());
        }

        if (queryProjectType != null) {
            request.addParam("queryProjectType", queryProjectType.toString());
        }
        // The one queryDate is written into both startDate and endDate, so the query runs from
        // that value to the same value. An empty or null queryDate omits both parameters together.
        if (!TextUtils.isEmpty(queryDate)) {
            request.addParam("startDate", queryDate);
        }
        if (!TextUtils.isEmpty(queryDate)) {
            request.addParam("endDate", queryDate);
        }
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    public void fetchShareContentList(String shareId, int dayIndex, ResponseCallback<WorkcellShareContentResponse>
            callback) {
        // Fetches the content list of one share, given as the shareId query parameter, optionally
        // for a single day.
        ApiRequest request = new ApiRequest<>(getServicePath(), "content/list", WorkcellShareContentResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("shareId", shareId);
        // dayIndex is sent only when positive. 0 or a negative value omits it, so 0 is how a
        // caller asks without naming a day.
        if (dayIndex > 0) {
            request.addIntParam("dayIndex", dayIndex);
        }
        request.setSigned();
        request.setCacheMode(BooksItemHolder.c());
        RunInThread(request);
    }

    
    public void bindContentToUsers(String contentId, eContentType contentType, List<String> groupIds, List<String>
            userIds, final ePersonalType personalType, eRecordType recordType, int syncTimeout, ResponseCallback<BaseResponse> callback){
        // Binds one piece of content to groups and users in a single JSON body. The group and user
        // lists are placed in the argument as given, with no filtering of null or empty lists.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<>(getServicePath(), "content/bind/user", AgcResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setSigned();


        gson_ContentBindUserArgu contentArgu = new gson_ContentBindUserArgu();
        // The body is the outer gson_ContentBindUserArgu. Its nested ContentBindUserArgu is filled
        // in place, which is why the fields are set on argu while the wrapper is what goes to
        // setBody.
        gson_ContentBindUserArgu.ContentBindUserArgu argu = contentArgu.ContentBindUserArgu;
        argu.contentId = contentId;
        argu.contentType = contentType;
        argu.groupIds = groupIds;
        argu.userIds = userIds;
        argu.personalType = personalType;
        argu.recordType = recordType;
        jsonApiRequest.setBody(contentArgu);
        // The cache mode comes from g with a fixed 15000 and the caller's syncTimeout. It is the
        // only cache mode in this class built from a number the caller supplies.
        jsonApiRequest.setCacheMode(BooksItemHolder.g(15000, syncTimeout));
        RunInThread(jsonApiRequest);
    }


    public void fetchUncommittedDraft(String shareId, ResponseCallback<UncommitShareDraftResponse> callback) {
        // Asks for the share's draft that has not been committed. shareId goes as a query
        // parameter, not a path part as in the other editDraft calls.
        ApiRequest request = new ApiRequest<>(getServicePath(), "editDraft/notcommit", UncommitShareDraftResponse.class);
        request.setHandler(mHandler);
        request.addParam("shareId", shareId);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }


    public void submitDraft(String draftId, ResponseCallback<UpdateShareResponse> callback) {
        // editDraft/submit/{draftId}
        ApiRequest request = new ApiRequest<>(getServicePath(), "editDraft/submit", UpdateShareResponse.class);
        request.setHandler(mHandler);
        request.addPathPart(draftId);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setSigned();
        RunInThread(request);
    }


    public void bindBook(String shareId, eBindType bindType, ResponseCallback<BaseResponse> callback) {
        // Binds a book by bind type, optionally to one share.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Bind/Book", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);

        // A non-empty shareId gives the path Bind/Book/{bindType}/{shareId} with cache mode f. A
        // null or empty shareId adds only the bind type and uses c. bindType is dereferenced in
        // both branches, so it must not be null.
        if (!TextUtils.isEmpty(shareId)) {
            request.addPathPart(bindType.toString());
            request.addPathPart(shareId);
            request.setCacheMode(BooksItemHolder.f());
        } else {
            request.addPathPart(bindType.toString());
            request.setCacheMode(BooksItemHolder.c());
        }

        RunInThread(request);
    }

    public void fetchAgcVideo(eContentType contentType, String contentId, ResponseCallback<BaseResponse> callback) {
        // contentType is an optional leading path part. With null it is skipped, so contentId
        // follows AgcVideo directly; contentId itself is always appended.
        ApiRequest request = new ApiRequest<>(getServicePath(), "AgcVideo", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        if (contentType != null) {
            request.addPathPart(contentType.toString());
        }
        request.addPathPart(contentId);
        request.setCacheMode(BooksItemHolder.c());

        RunInThread(request);
    }


    public void readOpuses(final String opusId, final String contentId, ResponseCallback<BaseResponse> callback) {
        //            Opuses/Read/{opusId}/{contentId}
        ApiRequest request = new ApiRequest<>(getServicePath(), "Opuses/Read", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(opusId);
        request.addPathPart(contentId);
        request.setCacheMode(BooksItemHolder.h());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchShareCategory(final String shareId, String categoryId, ResponseCallback<BaseResponse> callback) {
        // The path parts are shareId, the literal Share, then categoryId. Several methods below
        // use the same Category endpoint and differ only in these literal segments (Share, Sort,
        // Papers, Shares) and in how many segments they add.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);
        request.addPathPart("Share");
        request.addPathPart(categoryId);
        request.setCacheMode(BooksItemHolder.a());
        request.setSigned();

        RunInThread(request);
    }


    /**
     * Deletes the category: DELETE Category/{categoryId}.
     */
    public void deleteCategory(final String categoryId, ResponseCallback<BaseResponse> callback) {
        ApiRequest request = new ApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        // Only categoryId follows Category here. That one-segment path is what separates this call
        // from the longer Category paths built by the methods around it.
        request.addPathPart(categoryId);
        request.setCacheMode(BooksItemHolder.a());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * 修改分类归类
     */
    public void fetchSortedCategoriesByIds(final String shareId, final String sortId, final String extraId, ResponseCallback<BaseResponse> callback) {
        // Builds Category/{shareId}/Sort/{sortId}/{extraId}. It differs from fetchSortedCategories
        // only by the trailing extraId segment, and both take cache mode h.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);
        request.addPathPart("Sort");
        request.addPathPart(sortId);
        request.addPathPart(extraId);
        request.setCacheMode(BooksItemHolder.h());
        request.setSigned();

        RunInThread(request);
    }


    /**
     * 修改分类归类
     */
    public void fetchSortedCategories(final String shareId, final String sortId, ResponseCallback<BaseResponse> callback) {
        // Same route as the method above without extraId. A caller choosing between the two
        // decides only whether the fourth segment is present.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);
        request.addPathPart("Sort");
        request.addPathPart(sortId);
        request.setCacheMode(BooksItemHolder.h());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * 修改分类归类
     */
    public void fetchShareCategorySorted(final String shareId, final String sortId, final String sortValue, ResponseCallback<BaseResponse>
            callback) {
        // Adds five segments after Category: shareId, Share, sortId, Sort, sortValue. sortValue is
        // a string, so a position such as 3 is passed as "3".
        ApiRequest request = new ApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);
        request.addPathPart("Share");
        request.addPathPart(sortId);
        request.addPathPart("Sort");
        request.addPathPart(sortValue);
        request.setCacheMode(BooksItemHolder.f());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchExamCategories(String role, String subject, ResponseCallback<ExamCategoriesResponse> callback) {
        // Fetches the top-level exam categories from the API base, filtered by role and subject.
        // It authenticates with the XX-Token header, whose token is read from the current session
        // at call time rather than through setSigned.
        ApiRequest request = new ApiRequest<>(getApiUrl(), "api/classify/primaryListV2", ExamCategoriesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("role", role);
        request.addParam("subject", subject);
        request.setCacheMode(BooksItemHolder.c());
        request.addHeader("XX-Token", GlobalConfig.session.account.token);
        RunInThread(request);
    }


    public void listExamByClassify(int page, int pageSize, String alias, int classifyId, String title,
                                   ResponseCallback<ExerciseInfoResponse> callback) {
        // Lists exams in pages for one classify id. page and pageSize are page-based, unlike the
        // startPos and endPos window that the share calls use.
        ApiRequest request = new ApiRequest<>(getApiUrl(), "api/exam/listExamByClassify", ExerciseInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("page", page);
        request.addIntParam("pageSize", pageSize);
        request.addParam("alias", alias);
        request.addIntParam("classifyId", classifyId);
        if (!TextUtils.isEmpty(title))//兼容不需要按关键字查询
        {
            request.addParam("title", title);
        }
        request.setCacheMode(BooksItemHolder.c());
        request.addHeader("XX-Token", GlobalConfig.session.account.token);
        RunInThread(request);
    }

    //返回指定题库下的二级分类列表
    public void fetchSecondaryCategories(String appBarId, ResponseCallback<ExerciseCategoryResponse> callback) {
        // appBarId is sent under the name alias. Page 1 with pageSize "1000" asks for up to 1000
        // secondary categories in a single page; pageSize is sent as text here, while the exam
        // lists use addIntParam.
        ApiRequest request = new ApiRequest<>(getApiUrl(), "api/classify/secondaryList", ExerciseCategoryResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("alias", appBarId);
        request.addIntParam("page", 1);
        request.addParam("pageSize", "1000");
        request.setCacheMode(BooksItemHolder.c());
        request.addHeader("XX-Token", GlobalConfig.session.account.token);
        RunInThread(request);
    }

    public void listExamByChapter(int page, int pageSize, String alias, String textbookId, String chapterId,
                                  String title, ResponseCallback<ExerciseInfoResponse> callback) {
        // Uses the same endpoint as listExamByClassify, but selects exams by textbookId and
        // chapterId instead of a classifyId. The optional title works the same way in both.
        ApiRequest request = new ApiRequest<>(getApiUrl(), "api/exam/listExamByClassify", ExerciseInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("page", page);
        request.addIntParam("pageSize", pageSize);
        request.addParam("alias", alias);
        request.addParam("textbookId", textbookId);
        request.addParam("chapterId", chapterId);
        if (!TextUtils.isEmpty(title))//兼容不需要按关键字查询
        {
            request.addParam("title", title);
        }
        request.setCacheMode(BooksItemHolder.c());
        request.addHeader("XX-Token", GlobalConfig.session.account.token);
        RunInThread(request);
    }

    public void fetchExamsByIds(String[] ids, ResponseCallback<SharesResponse> callback) {
        //POST /share/getExamByIds
        ExamArgu examArgu = new ExamArgu();
        // The ids array is placed in an ExamArgu and wrapped by gson_ExamArgu, so the whole list
        // travels in the JSON body rather than in the query.
        examArgu.ids = ids;

        JsonApiRequest jsonApiRequest = new JsonApiRequest<>(getServicePath(), "getExamByIds", SharesResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setBody(new gson_ExamArgu(examArgu));
        jsonApiRequest.setCacheMode(BooksItemHolder.f());

        RunInThread(jsonApiRequest);
    }

    public void getSolventShare(String gameId, ResponseCallback<SolventShareResponse> callback) {
        //GET /share/Solvent/{gameId}
        ApiRequest request = new ApiRequest<>(getServicePath(), "Share/Solvent", SolventShareResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(gameId);
        request.setCacheMode(BooksItemHolder.f());
        RunInThread(request);
    }

    public void fetchPainterPapers(int startPos, int endPos, ResponseCallback<PapersResponse> callback) {
        // Lists painter papers in the caller's startPos to endPos window; nothing else is sent.
        ApiRequest request = new ApiRequest<>(getServicePath(), "painter", PapersResponse.class);
        request.setHandler(mHandler);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    public void shareMediaOption(ShareOption shareItem, ResponseCallback<BaseResponse> callback) {
        // Shares a media item using the options packed in ShareOption. The braces after the
        // constructor call declare an anonymous JsonApiRequest subclass whose initializer copies
        // the seven option fields and sets the body. That initializer runs right after the
        // superclass constructor, before setHandler below, and the anonymous class holds a
        // reference to this ShareService.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "ShareMedia",
                BaseResponse.class) {{
            gson_ShareMediaOption gsonShareMedia = new gson_ShareMediaOption();
            gsonShareMedia.ShareOption.mediaId = shareItem.mediaId;
            gsonShareMedia.ShareOption.shareType = shareItem.shareType;
            gsonShareMedia.ShareOption.contentType = shareItem.contentType;
            gsonShareMedia.ShareOption.destId = shareItem.destId;
            gsonShareMedia.ShareOption.categoryId = shareItem.categoryId;
            gsonShareMedia.ShareOption.index = shareItem.index;
            gsonShareMedia.ShareOption.shareGroupType = shareItem.shareGroupType;
            setBody(gsonShareMedia);
        }};
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        jsonApiRequest.setSigned();
        RunInThread(jsonApiRequest);
    }

    @Deprecated
    public void shareMediaLegacy(String mediaId, String categoryId, ShareOption.eShareType shareType, final String destId, final
    eContentType contentType, String index,
                                 ResponseCallback<ShareResponse> callback) {
        // Older form of shareMediaOption that takes the fields one by one. shareGroupType is fixed
        // to myFolder, so no other group type can be chosen through it.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<ShareResponse>(getServicePath(), "ShareMedia",
                ShareResponse.class) {{
            gson_ShareMediaOption gsonShareMedia = new gson_ShareMediaOption();
            gsonShareMedia.ShareOption.mediaId = mediaId;
            gsonShareMedia.ShareOption.shareType = shareType;
            gsonShareMedia.ShareOption.contentType = contentType;
            gsonShareMedia.ShareOption.destId = destId;
            gsonShareMedia.ShareOption.categoryId = categoryId;
            gsonShareMedia.ShareOption.index = index;
            gsonShareMedia.ShareOption.shareGroupType = eShareGroupType.myFolder;
            setBody(gsonShareMedia);
        }};
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        jsonApiRequest.setSigned();
        RunInThread(jsonApiRequest);
    }

    @Deprecated
    public void shareMediaSimple(String mediaId, ShareOption.eShareType shareType, final String destId, final eContentType contentType,
                                 ResponseCallback<BaseResponse> callback) {
        // Narrower still: index is fixed at "0", no categoryId is set, and shareGroupType is
        // myFolder.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "ShareMedia",
                BaseResponse.class) {{
            gson_ShareMediaOption gsonShareMedia = new gson_ShareMediaOption();
            gsonShareMedia.ShareOption.mediaId = mediaId;
            gsonShareMedia.ShareOption.shareType = shareType;
            gsonShareMedia.ShareOption.index = "0";
            gsonShareMedia.ShareOption.contentType = contentType;
            gsonShareMedia.ShareOption.destId = destId;
            gsonShareMedia.ShareOption.shareGroupType = eShareGroupType.myFolder;
            setBody(gsonShareMedia);
        }};
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        jsonApiRequest.setSigned();
        RunInThread(jsonApiRequest);
    }

    public void sortGroupShares(String groupId,
                                String shareId,
                                String destIndex, eQueryMeidaType mediaType, ResponseCallback<BaseResponse> callback) {
        // Moves one share inside a group to destIndex for the given media type. The four values go
        // into a gson_InstGroupShareArgu body through its setters.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<SharesResponse>(getServicePath(), "GroupShares/Sort", SharesResponse.class);
        gson_InstGroupShareArgu instGroupShareArgu = new gson_InstGroupShareArgu();
        instGroupShareArgu.InstGroupShareArgu.setGroupId(groupId);
        instGroupShareArgu.InstGroupShareArgu.setShareId(shareId);
        instGroupShareArgu.InstGroupShareArgu.setIndex(destIndex);
        instGroupShareArgu.InstGroupShareArgu.setMediaType(mediaType);
        jsonApiRequest.setBody(instGroupShareArgu);
        jsonApiRequest.setSigned();
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.h());

        RunInThread(jsonApiRequest);
    }


    public void fetchPaidBooks(String userId, int start, int end,
                               ResponseCallback<PapersResponse> callback) {
        // GET "PaidBooks/{userId}/{start}/{end}
        ApiRequest request = new ApiRequest<>(getServicePath(), "PaidBooks", PapersResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);

        request.addPathPart(userId);
        request.addIntParam("startPos", start);
        request.addIntParam("endPos", end);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void recommendStories(List<SShare> shares, String nickName, ResponseCallback<BaseResponse>
            callback) {
        // POST /share/Recommend
        JsonApiRequest apiRequest = new JsonApiRequest<>(getServicePath(), "Recommend", BaseResponse.class);
        apiRequest.setHandler(mHandler);

        gson_RecommendStoriesArgu storiesArgu = new gson_RecommendStoriesArgu();

        // Each SShare becomes one RecommendStory carrying its shareId and the index "0". An empty
        // list yields a body with no stories, while a null list throws NullPointerException in the
        // for-each.
        for (SShare share : shares) {
            gson_RecommendStoriesArgu.RecommendStory recommendStories = storiesArgu.createRecommendStory();
            recommendStories.index = "0";
            recommendStories.shareId = share.shareId;
            storiesArgu.RecommendStoriesArgu.recommendStories.add(recommendStories);
        }

        apiRequest.setBody(storiesArgu);
        apiRequest.setCallback(callback);
        apiRequest.setCacheMode(BooksItemHolder.f());
        apiRequest.setSigned();

        RunInThread(apiRequest);
    }

    public void fetchRecommendShares(eQueryMeidaType mediaType, int startPos, int endPos,
                                     ResponseCallback<SharesResponse> callback) {
        // Reads the recommended shares from the same Recommend route that recommendStories posts
        // to. mediaType is required, because its toString runs with no null check.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Recommend", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("mediaType", mediaType.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void likeShare(String mediaId, String contentId, eContentType contentType, eActionType actionType,
                          int point, ResponseCallback<LikeShareResponse> callback) {
        // Builds the gson_Like body and hands it to postLike, which does the sending for every
        // like in this class.
        gson_Like gson_like = new gson_Like();
        gson_like.Like.actionType = actionType;
        gson_like.Like.contentType = contentType;

        // A flower targets a whole share, so mediaId is stored as shareId and contentId is not
        // set. Any other action stores mediaId and contentId as given. For example,
        // likeShare("s1", "c1", t, flower, 5, cb) sends shareId s1 and leaves contentId untouched.
        if (actionType == eActionType.flower) {
            gson_like.Like.shareId = mediaId;
        } else {
            gson_like.Like.mediaId = mediaId;
            gson_like.Like.contentId = contentId;
        }

        // Every like built here is marked good, and point is forwarded unchanged.
        gson_like.Like.option = gson_Like.LIKE_OPTIONE.good;
        gson_like.Like.point = point;
        postLike(gson_like, callback);
    }

    public void likeShareByAction(String shareId, eContentType contentType, eActionType actionType,
                                  int point, ResponseCallback<LikeShareResponse> callback) {
        // Passes null as contentId. With a flower action the id becomes shareId; with any other
        // action it lands in mediaId next to a null contentId.
        likeShare(shareId, null, contentType, actionType, point, callback);
    }

    public void lectureLike(String contentId, String studentId, int point, ResponseCallback<LikeShareResponse>
            callback) {
        // Fixed to the lectureLike action on Lecture content. The student being liked is named
        // through studentId.
        gson_Like gson_like = new gson_Like();
        gson_like.Like.actionType = eActionType.lectureLike;
        gson_like.Like.contentType = eContentType.Lecture;
        gson_like.Like.contentId = contentId;
        gson_like.Like.studentId = studentId;
        gson_like.Like.point = point;
        gson_like.Like.option = gson_Like.LIKE_OPTIONE.good;

        postLike(gson_like, callback);
    }


    public void evaluateFlower(String evaluateId, String lectureId, int point, ResponseCallback<LikeShareResponse>
            callback) {
        // Gives a flower to an evaluation: evaluateId fills contentId and lectureId is written
        // into the studentId field. Unlike lectureLike, it sets no option, so option keeps
        // whatever gson_Like starts with.
        gson_Like gson_like = new gson_Like();
        gson_like.Like.actionType = eActionType.EvaluateFlower;
        gson_like.Like.contentType = eContentType.Evaluate;
        gson_like.Like.contentId = evaluateId;
        gson_like.Like.studentId = lectureId;
        gson_like.Like.point = point;

        postLike(gson_like, callback);
    }

    private void postLike(gson_Like gson_like, ResponseCallback<LikeShareResponse> callback) {
        // The single sender for likeShare, lectureLike and evaluateFlower. All of them go to the
        // Like route with cache mode f and a LikeShareResponse, so changing the route or the
        // signing here changes all three.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<LikeShareResponse>
                (getServicePath(), "Like", LikeShareResponse.class);

        jsonApiRequest.setBody(gson_like);
        jsonApiRequest.setSigned();
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.f());

        RunInThread(jsonApiRequest);
    }

    /**
     * A page of the institution's books (papers) of bookType, count of them from startPos;
     * keyword and searchType narrow the list when given.
     */
    public void getPapers(eBookType bookType, int startPos, int count, String keyword, eSearchType searchType,
                          ResponseCallback<PapersResponse> callback) {
        // GET /share/Papers
        ApiRequest request = new ApiRequest<>(getServicePath(), "Papers", PapersResponse.class);
        // bookType is optional: null leaves it out of the query.
        if (bookType != null)
            request.addParam("bookType", bookType.toString());
        // count is turned into an inclusive end position. startPos 20 with count 10 sends endPos
        // 29, and count 0 sends an end one below the start.
        addPaperRange(request, startPos, startPos + count - 1, keyword, searchType);
        // send receives the request, cache mode and callback together, in place of the setHandler,
        // setCallback and RunInThread steps that the other methods write out.
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the papers inside one folder (book list), like getPapers.
     */
    public void getPapersByFolder(String folderId, int startPos, int count, String keyword, eSearchType searchType,
                                  ResponseCallback<PapersResponse> callback) {
        // GET /share/Folder/{folderId}/Papers
        ApiRequest request = new ApiRequest<>(getServicePath(), "Folder", PapersResponse.class);
        // The path becomes Folder/{folderId}/Papers. The range and filters are then added by the
        // shared helper exactly as in getPapers.
        request.addPathPart(folderId);
        request.addPathPart("Papers");
        addPaperRange(request, startPos, startPos + count - 1, keyword, searchType);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the papers in one category, narrowed by keyword and searchType when given.
     */
    public void getCategoryPapers(eSearchType searchType, String categoryId, String keyword, int startPos, int count,
                                  ResponseCallback<PapersResponse> callback) {
        // GET /share/Category/{categoryId}/Papers
        ApiRequest request = new ApiRequest<>(getServicePath(), "Category", PapersResponse.class);
        // Builds Category/{categoryId}/Papers. The Papers segment is what separates it from
        // fetchCategoryShares, which uses Shares on the same base.
        request.addPathPart(categoryId);
        request.addPathPart("Papers");
        addPaperRange(request, startPos, startPos + count - 1, keyword, searchType);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the paid books of one paid-book type.
     */
    public void getPaidBooks(String paidBookType, int startPos, int count, ResponseCallback<PapersResponse> callback) {
        // GET /share/PaidBooks?paidBookType=
        ApiRequest request = new ApiRequest<>(getServicePath(), "PaidBooks", PapersResponse.class);
        // Writes the range itself rather than through addPaperRange, because this route takes no
        // search or searchType. The same inclusive end applies: startPos 0 and count 15 give
        // endPos 14.
        request.addParam("paidBookType", paidBookType);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Shared by the three paper queries. It writes startPos and endPos, then search only for a
     * non-empty keyword and searchType only when non-null. The keyword is sent under the name
     * search.
     */
    private static void addPaperRange(ApiRequest request, int startPos, int endPos, String keyword, eSearchType searchType) {
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        if (!TextUtils.isEmpty(keyword))
            request.addParam("search", keyword);
        if (searchType != null)
            request.addParam("searchType", searchType.toString());
    }

    public void fetchCategoryShares(String categoryId, String search, int startPos, int endPos,
                                    ResponseCallback<SharesResponse> callback) {
        // Builds Category/{categoryId}/Shares with the caller's window. An empty or null search is
        // left out.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Category", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(categoryId);
        request.addPathPart("Shares");
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);

        if (!TextUtils.isEmpty(search))
            request.addParam("search", search);

        request.setSigned();

        RunInThread(request);
    }

    /**
     * 获取主题页面 分类
     */
    public void fetchDubbingCategories(int startPos, int endPos, boolean isDubbing, String contentType,
                                       ResponseCallback<CategoriesResponse> callback) {
        //Categories/{Start_Pos}/{End_Pos}
        ApiRequest request = new ApiRequest<>(getServicePath(), "Categories", CategoriesResponse.class);
        // isDubbing is sent as the text true or false. contentType is added as ct with no null
        // check, whereas getCategories skips ct for null.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("isDubbing", isDubbing ? "true" : "false");
        request.addParam("ct", contentType);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The categories of one kind (ct), e.g. "Child_English" or a paid-book type; a null kind
     * leaves out ct and lists all. Same Categories endpoint as fetchDubbingCategories.
     */
    public void getCategories(int startPos, int endPos, String categoryType, ResponseCallback<CategoriesResponse> callback) {
        //Categories/{Start_Pos}/{End_Pos}
        ApiRequest request = new ApiRequest<>(getServicePath(), "Categories", CategoriesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        if (categoryType != null)
            request.addParam("ct", categoryType);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * 获取listen分類
     */
    public void fetchCategoryPage(int startPos, int endPos, boolean isDubbing, ResponseCallback<CategoriesResponse> callback) {
        //Categories/{Start_Pos}/{End_Pos}
        ApiRequest request = new ApiRequest<>(getServicePath(), "Categories", CategoriesResponse.class);
        // Uses the same Categories route with only the range and isDubbing, and sends no ct.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("isDubbing", isDubbing ? "true" : "false");
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }


    /**
     * 获取课程主题页面 分类
     */
    public void fetchPlateCategories(int startPos, int endPos, String moduleId,
                                     ResponseCallback<CategoriesResponse> callback) {
        //Categories/plate/{Start_Pos}/{End_Pos}
        ApiRequest request = new ApiRequest<CategoriesResponse>(getServicePath(), "Categories/plate",
                CategoriesResponse.class);
        // Builds Categories/plate for one module. isDubbing is always sent as false, so this call
        // has no way to ask for dubbing categories.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("moduleId", moduleId);
        request.addParam("isDubbing", "false");
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }


    public void fetchContentPreview(String shareId, String dayIndex, ResponseCallback<AssignmentsResponse> callback) {
        // A JsonApiRequest that carries only query parameters and no body. dayIndex is a string
        // here and is omitted when null or empty, whereas fetchShareContentList takes an int and
        // omits values below 1.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<AssignmentsResponse>(getServicePath(),
                "content/preview", AssignmentsResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.addParam("shareId", shareId);

        if (!TextUtils.isEmpty(dayIndex))
            jsonApiRequest.addParam("dayIndex", dayIndex);

        jsonApiRequest.setSigned();
        jsonApiRequest.setCacheMode(BooksItemHolder.c());

        RunInThread(jsonApiRequest);
    }


    public void fetchUserContent(final String contentId, eContentType contentType, final String userId,
                                 ResponseCallback<BaseResponse> callback) {
        // Builds content/user/{contentId}/{contentType}/{userId}, in that order.
        ApiRequest request = new ApiRequest<>(getServicePath(), "content/user", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(contentId);
        // name() gives the declared constant name even if eContentType overrides toString, so this
        // segment can differ from the toString form that other methods send.
        request.addPathPart(contentType.name());
        request.addPathPart(userId);
        request.setCacheMode(BooksItemHolder.a());
        request.setSigned();

        RunInThread(request);
    }


    public void fetchExamPaperShares(String categoryId, String search, int startPos, int endPos,
                                     ResponseCallback<SharesResponse> callback) {
        // Uses the same Category/{categoryId}/Shares route as fetchCategoryShares, but always adds
        // ct for ExaminationPaper and sends search without an emptiness check.
        JsonApiRequest request = new JsonApiRequest<>(getServicePath(), "Category", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(categoryId);
        request.addPathPart("Shares");
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("search", search);
        request.addParam("ct", eContentType.ExaminationPaper.toString());
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }


    public void fetchRecord(String contentId, String userId, String recordId, ResponseCallback<BaseResponse>
            callback) {
        // "/share/record/{contentId}/{userId}/{recordId}"
        ApiRequest request = new ApiRequest<>(getServicePath(), "record", BaseResponse.class);
        // The record path takes three segments in contentId, userId, recordId order, matching the
        // route noted above.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(contentId);
        request.addPathPart(userId);
        request.addPathPart(recordId);
        request.setCacheMode(BooksItemHolder.h());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchModuleContent(String moduleId, int startPos, int endPos, ResponseCallback<ProductionWithTaskResponse>
            callback) {
        //module/content/{module-guid}/{position}/{position}
        ApiRequest request = new ApiRequest<>(getServicePath(), "module/content", ProductionWithTaskResponse.class);
        // Builds module/content/{moduleId} with the caller's startPos and endPos window.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(moduleId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchShareCount(SShareCountArgu argu, ResponseCallback<ShareCountResponse> callback) {
//        Post /xxxx/Share/ShareCount
        JsonApiRequest jsonApiRequest = new JsonApiRequest<>(getServicePath(), "ShareCount", ShareCountResponse.class);
        // Posts the counting arguments: gson_ShareCountArgu wraps the caller's SShareCountArgu as
        // the body.
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        gson_ShareCountArgu gson_argu = new gson_ShareCountArgu(argu);
        jsonApiRequest.setBody(gson_argu);
        jsonApiRequest.setSigned();

        RunInThread(jsonApiRequest);
    }

    public void submitShareCount(SShareCountArgu argu, ResponseCallback<ShareCountResponse> callback) {
        // Only a second name for fetchShareCount, with the same route, body, cache mode and
        // callback, so a change there changes both.
        fetchShareCount(argu, callback);
    }

    public void fetchTaskSettingDays(String draftId, ResponseCallback<WorkCellDayResponse> callback) {
        // Asks for the day layout of a draft, with draftId as the path part. getDraftDays is the
        // draft/ counterpart.
        ApiRequest request = new ApiRequest<>(getServicePath(), "editDraft/taskSettingDays", WorkCellDayResponse
                .class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(draftId);
        request.setSigned();
        request.setCacheMode(BooksItemHolder.c());
        RunInThread(request);
    }

    public void fetchSchoolCategoriesByRange(int startPos, int endPos, String search, ResponseCallback<CategoriesResponse> callback) {
        // Delegates with h fixed at 0. The argument order changes between the two, with search
        // moving from third to fourth place.
        fetchSchoolCategoryShares(startPos, endPos, 0, search, callback);
    }

    public void fetchSchoolCategoryShares(int startPos, int endPos, int h, String search,
                                          ResponseCallback<CategoriesResponse> callback) {
        //Shares/School/Categorys/{search}/{startPos}/{endPos}?h=
        ApiRequest request = new ApiRequest<>(getServicePath(), "Shares", CategoriesResponse.class);
        // The path is Shares/School/Categorys, followed by search as a segment when it is not
        // null. An empty search is still appended, while null drops the segment. h is always sent,
        // as 0 when the call comes through fetchSchoolCategoriesByRange.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart("School");
        request.addPathPart("Categorys");
        if (search != null)
            request.addPathPart(search);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addIntParam("h", h);
        request.setCacheMode(BooksItemHolder.c());

        RunInThread(request);
    }


    public void resortDraftContent(String draftId, int dayIndex, String taskId,
                                   int sortBeforeID, ResponseCallback<BaseResponse> callback) {
        // Moves one task within a draft, optionally within one day, to the position sortBeforeID.
        // The body is a SettingDraftSort wrapped by gson_SettingDraftSort.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "editDraft/content/resort",
                BaseResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);

        gson_SettingDraftSort.SettingDraftSort settingDraftSort =
                new gson_SettingDraftSort.SettingDraftSort();
        settingDraftSort.draftId = draftId;
        // Only a positive dayIndex is written, as text (3 becomes "3"); 0 leaves the field unset.
        if (dayIndex > 0) {
            settingDraftSort.dayIndex = String.valueOf(dayIndex);
        }
        settingDraftSort.taskId = taskId;
        settingDraftSort.index = sortBeforeID;
        jsonApiRequest.setBody(new gson_SettingDraftSort(settingDraftSort));
        jsonApiRequest.setSigned();
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        RunInThread(jsonApiRequest);
    }


    public void addDraftContent(String draftId,
                                STaskSetting sTaskSetting, ResponseCallback<STaskSetting> callback) {
        // Adds one task setting to the draft named by the path part. The reply is parsed back as
        // an STaskSetting rather than a BaseResponse.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<STaskSetting>(getServicePath(), "editDraft/content/add",
                STaskSetting.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.addPathPart(draftId);
        jsonApiRequest.setCallback(callback);

        gson_TaskSettingDraft gson_taskSetting = new gson_TaskSettingDraft(sTaskSetting);

        jsonApiRequest.setBody(gson_taskSetting);
        jsonApiRequest.setSigned();
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        RunInThread(jsonApiRequest);
    }


    public void deleteDraftContent(String draftId, int dayIndex, List<String> deleteIndexes,
                                   ResponseCallback<BaseResponse> callback) {
        // Removes tasks from a draft. deleteIndexes is placed in the taskIds field unchanged.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "editDraft/content/del",
                BaseResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);

        gson_DelEditDraftArgu.DelEditDraftArgu settingDraftSort =
                new gson_DelEditDraftArgu.DelEditDraftArgu();
        settingDraftSort.draftId = draftId;
        // The same day rule as resortDraftContent: a positive day is sent as text, and 0 or less
        // leaves dayIndex unset.
        if (dayIndex > 0) {
            settingDraftSort.dayIndex = String.valueOf(dayIndex);
        }
        settingDraftSort.taskIds = deleteIndexes;
        jsonApiRequest.setBody(new gson_DelEditDraftArgu(settingDraftSort));
        jsonApiRequest.setSigned();
        jsonApiRequest.setCacheMode(BooksItemHolder.h());
        RunInThread(jsonApiRequest);
    }


    public void updateDraftContent(String draftId,
                                   STaskSetting sTaskSetting, ResponseCallback<BaseResponse> callback) {
        // Sends the same gson_TaskSettingDraft body as addDraftContent, but to content/update. The
        // draftId path part again names the draft.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "editDraft/content/update",
                BaseResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.addPathPart(draftId);
        jsonApiRequest.setCallback(callback);

        gson_TaskSettingDraft gson_taskSetting = new gson_TaskSettingDraft(sTaskSetting);
        jsonApiRequest.setBody(gson_taskSetting);
        jsonApiRequest.setSigned();
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        RunInThread(jsonApiRequest);
    }


    public void updateDraft(String draftId,
                            WorkcellShareDraftArgu draftArgu, ResponseCallback<BaseResponse> callback) {
        // Updates the draft as a whole by wrapping the WorkcellShareDraftArgu in
        // gson_WorkcellShareDraft. updateShareDraft below sends its argument unwrapped.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "editDraft/update",
                BaseResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.addPathPart(draftId);
        jsonApiRequest.setCallback(callback);

        gson_WorkcellShareDraft gson_shareDraft = new gson_WorkcellShareDraft(draftArgu);
        jsonApiRequest.setBody(gson_shareDraft);
        jsonApiRequest.setSigned();
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        RunInThread(jsonApiRequest);
    }


    public void syncDraftContent(
            String draftId,
            int dayIndex,
            List<Integer> syncedArr, boolean isSync, ResponseCallback<BaseResponse> callback) {
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "editDraft/content/sync",
                BaseResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);

        // The four values go straight to the SettingSyncDateArgu constructor. Unlike resort and
        // delete, this method does not filter dayIndex, so 0 is passed on as it is.
        gson_SettingSyncDateArgu.SettingSyncDateArgu dataArgu =
                new gson_SettingSyncDateArgu.SettingSyncDateArgu(draftId,
                        dayIndex, syncedArr, isSync);
        jsonApiRequest.setBody(new gson_SettingSyncDateArgu(dataArgu));
        jsonApiRequest.setSigned();
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        RunInThread(jsonApiRequest);
    }


    public void batchUpdateDraft(String draftId, List<String> selectedTaskIds, int batchType, int batchDay,
                                 ResponseCallback<BaseResponse> callback) {
        // Applies one batch change to the selected tasks. batchDay becomes dayIndex, batchType
        // becomes cycle, and draftId is the path part.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "editDraft/content/batch/update",
                BaseResponse.class);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.addPathPart(draftId);

        TaskSettingDraftIdsArgu taskSettingDraftIdsArgu = new TaskSettingDraftIdsArgu();
        taskSettingDraftIdsArgu.dayIndex = batchDay;
        taskSettingDraftIdsArgu.ids = selectedTaskIds;
        taskSettingDraftIdsArgu.cycle = batchType;

        gson_TaskSettingDraftIdsArgu gson_taskSetting = new gson_TaskSettingDraftIdsArgu(taskSettingDraftIdsArgu);
        jsonApiRequest.setBody(gson_taskSetting);
        jsonApiRequest.setSigned();
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        RunInThread(jsonApiRequest);
    }


    public void createDraft(String shareId, ResponseCallback<CreateShareDraftResponse> callback) {
        // Starts an edit draft for shareId. The editDraft calls after it need a draftId that this
        // class never stores, so the caller has to keep it.
        ApiRequest request = new ApiRequest<>(getServicePath(), "editDraft/create",
                CreateShareDraftResponse.class);
        request.setHandler(mHandler);
        request.addPathPart(shareId);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setSigned();
        RunInThread(request);
    }


    public void dropDraft(String draftId, ResponseCallback<BaseResponse> callback) {
        // Discards the draft, using cache mode a where submitDraft uses f.
        ApiRequest request = new ApiRequest<>(getServicePath(), "editDraft/drop",
                BaseResponse.class);
        request.setHandler(mHandler);
        request.addPathPart(draftId);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.a());
        request.setSigned();
        RunInThread(request);
    }

    public void fetchWorkcellDays(String shareId, ResponseCallback<SerialDaysResponse> callback) {
        // Reads the serial days of one share, with shareId as the path part.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Workcell/Days", SerialDaysResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }


    public void fetchProductionShare(String shareId, ResponseCallback<DialogueShareInfoResponse> callback) {
        // Builds Share/Production/{shareId}. The reply is parsed as DialogueShareInfoResponse from
        // the ai model package.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Share/Production", DialogueShareInfoResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchPublicStoryShares(int startPos, int endPos, EStoryType storyType, boolean
            isCacheResponseFile,
                                       ResponseCallback<SharesResponse> callback) {
        //                "PublicShares/story/{storyType}/{start}/{end}";
        ApiRequest request = new ApiRequest<>(getServicePath(), "PublicShares/story", SharesResponse.class, isCacheResponseFile);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(storyType.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchTeacherShares(eQueryMeidaType mediaType, EStoryType storyType, int startPos, int endPos,
                                   ResponseCallback<SharesResponse> callback) {
        // "TeacherShares/{mediaType}/{storyType}/{start}/{end}";
        ApiRequest request = new ApiRequest<>(getServicePath(), "TeacherShares", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());

        request.addPathPart(mediaType.toString());
        request.addPathPart(storyType.toString());

        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);

        request.setSigned();

        RunInThread(request);
    }

    public void giveFlower(String shareId, eContentType contentType, ResponseCallback<LikeResponse> callback) {
//        "share/Flowered/{shareId}/{contentType}

        ApiRequest request = new ApiRequest<>(getServicePath(), "Flowered", LikeResponse.class);
        request.setHandler(mHandler);
        request.addPathPart(shareId);
        request.addPathPart(contentType.toString());

        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchStoryShares(eQueryMeidaType mediaType, eCrowdScope crowdScope, eTimeScope timeScope, String
            userId, String queryDate, int startPos, int endPos, ResponseCallback<SharesResponse> callback) {
        // crowdScope and timeScope are required path parts. The userId argument is sent under the
        // name groupId, queryDate is always added, and mediaType is optional.
        ApiRequest request = new ApiRequest<>(getServicePath(), "StoryShares", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());

        request.addPathPart(crowdScope.toString());
        request.addPathPart(timeScope.toString());
        request.addParam("groupId", userId);
        request.addParam("queryDate", queryDate);

        if (mediaType != null)
            request.addParam("mediaType", mediaType.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setSigned();

        RunInThread(request);
    }


    public void auditShare(String shareId, eAuditStatusType auditStatusType, String auditInstId, String auditUserId,
                           ResponseCallback<BaseResponse> callback) {
        // Posts one audit verdict. The auditor, given by auditInstId and auditUserId, is set on
        // the body as instId and userId.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<BaseResponse>(getServicePath(), "ShareAudit",
                BaseResponse.class);
        gson_ShareAuditArgu gson_arguEx = new gson_ShareAuditArgu();
        gson_arguEx.ShareAuditArgu.setShareId(shareId);
        gson_arguEx.ShareAuditArgu.setAuditStatusType(auditStatusType);
        gson_arguEx.ShareAuditArgu.setInstId(auditInstId);
        gson_arguEx.ShareAuditArgu.setUserId(auditUserId);
        jsonApiRequest.setBody(gson_arguEx);
        jsonApiRequest.setSigned();
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.f());

        RunInThread(jsonApiRequest);
    }

    public void addCategory(LSCategory lsCategory, ResponseCallback<CategoryResponse> callback, boolean isDubbing) {
        // Copies title, desc, index and categoryLogoUrl (as pictureUrl) from the LSCategory. The
        // id is not copied.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<CategoryResponse>(getServicePath(), "Category",
                CategoryResponse.class);
        gson_CategoryArgu gsonCategoryArgu = new gson_CategoryArgu();
        gsonCategoryArgu.CategoryArgu.title = lsCategory.title;
        gsonCategoryArgu.CategoryArgu.desc = lsCategory.desc;
        gsonCategoryArgu.CategoryArgu.index = lsCategory.index;
        gsonCategoryArgu.CategoryArgu.pictureUrl = lsCategory.categoryLogoUrl;
        // isDubbing is written only when true; for false, the field keeps the gson_CategoryArgu
        // default.
        if(isDubbing == true){
            gsonCategoryArgu.CategoryArgu.isDubbing = isDubbing;
        }
        jsonApiRequest.setBody(gsonCategoryArgu);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        jsonApiRequest.setSigned();


        RunInThread(jsonApiRequest);
    }

    /**
     * 添加自定义分类接口
     */
    public void addCustomCategory(LSCategory lsCategory, ResponseCallback<CategoryResponse> callback, final String
            moduleId, boolean isBook) {
        // Posts to addCategories with isDubbing forced to false and the moduleId the category
        // belongs to.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<CategoryResponse>(getServicePath(), "addCategories",
                CategoryResponse.class);
        gson_CategoryArguCustom gsonCategoryArgu = new gson_CategoryArguCustom();
        gsonCategoryArgu.CategoryArgu.title = lsCategory.title;
        gsonCategoryArgu.CategoryArgu.desc = lsCategory.desc;
        gsonCategoryArgu.CategoryArgu.index = lsCategory.index;
        gsonCategoryArgu.CategoryArgu.isDubbing = false;
        gsonCategoryArgu.CategoryArgu.moduleId = moduleId;
        // isBook picks the category type: true gives book_inst and false gives custom_classify.
        if (isBook) {
            gsonCategoryArgu.CategoryArgu.categoryType = eCategoryType.book_inst;
        } else {
            gsonCategoryArgu.CategoryArgu.categoryType = eCategoryType.custom_classify;
        }

        jsonApiRequest.setBody(gsonCategoryArgu);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.f());
        jsonApiRequest.setSigned();


        RunInThread(jsonApiRequest);
    }

    public void updateCategory(LSCategory lsCategory, ResponseCallback<CategoryResponse> callback) {
        // Unlike addCategory, it copies the id, which names the category to change, and posts to
        // module/UpdateCategory. isDubbing is not touched.
        JsonApiRequest jsonApiRequest = new JsonApiRequest<CategoryResponse>(getServicePath(), "module/UpdateCategory",
                CategoryResponse.class);
        gson_CategoryArgu gsonCategoryArgu = new gson_CategoryArgu();
        gsonCategoryArgu.CategoryArgu.id = lsCategory.id;
        gsonCategoryArgu.CategoryArgu.title = lsCategory.title;
        gsonCategoryArgu.CategoryArgu.desc = lsCategory.desc;
        gsonCategoryArgu.CategoryArgu.index = lsCategory.index;
        gsonCategoryArgu.CategoryArgu.pictureUrl = lsCategory.categoryLogoUrl;

        jsonApiRequest.setBody(gsonCategoryArgu);
        jsonApiRequest.setHandler(mHandler);
        jsonApiRequest.setCallback(callback);
        jsonApiRequest.setCacheMode(BooksItemHolder.h());
        jsonApiRequest.setSigned();


        RunInThread(jsonApiRequest);
    }

    public void fetchFriendShares(String userId, String studentId, eQueryMeidaType mediaType, int startPos, int endPos,
                                  ResponseCallback<SharesResponse> callback) {
        //        "share/Shares/Friend/{userId}/{Start_Pos}/{End_Pos}?search=xx"
        ApiRequest request = new ApiRequest<>(getServicePath(), "Shares/Friend", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(userId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addParam("search", studentId);

        if (mediaType != null)
            request.addParam("qmt", String.valueOf(mediaType));

        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }


    public void fetchSchoolShares(String search, int startPos, int endPos, ResponseCallback<SharesResponse> callback) {
        // Lists school shares; search is added without an emptiness check, followed by the
        // caller's window.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Shares/School", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("search", search);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);

        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchRecommendations(String userId, ResponseCallback<BaseResponse> callback) {
        //"share/Recommend/{userId}
        ApiRequest request = new ApiRequest<>(getServicePath(), "Recommend", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(userId);

        request.setCacheMode(BooksItemHolder.a());
        request.setSigned();

        RunInThread(request);

    }

    /**
     * Builds the path relation/categories/{shareId} with count rows from startPos.
     */
    public void fetchRelationCategories(String shareId, int startPos, int count, ResponseCallback<CategoriesResponse>
            callback) {
        ApiRequest request = new ApiRequest<>(getServicePath(), "relation/categories", CategoriesResponse.class);
        request.setHandler(mHandler);
        request.addPathPart(shareId);
        request.addIntParam("startPos", startPos);
        // The end is inclusive: startPos 0 and count 10 give endPos 9.
        request.addIntParam("endPos", startPos + count - 1);
        request.setCallback(callback);

        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * 获取玩伴分类的作品列表
     */
    public void fetchModuleCategory(String shareId, ResponseCallback<BaseResponse> callback) {
        //"module/Category/{shareId}"
        ApiRequest request = new ApiRequest<>(getServicePath(), "module/Category", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);

        request.setCacheMode(BooksItemHolder.a());
        request.setSigned();

        RunInThread(request);
    }

    public void removeShare(String shareId, ResponseCallback<BaseResponse> callback) {
        // remove/{shareId}
        ApiRequest request = new ApiRequest<>(getServicePath(), "Remove", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.a());
        request.addPathPart(shareId);
        request.setSigned();

        RunInThread(request);
    }


    public void fetchPublicShares(int startPos, int endPos, eMediaType mediaType, EStoryType storyType,
                                  ResponseCallback<SharesResponse> callback) {
        // "PublicShares/{mediaType}/{start}/{end}/{storyType}";
        String url = "PublicShares/" + mediaType.toString();
        ApiRequest request = new ApiRequest<>(getServicePath(), url, SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addPathPart(storyType.toString());
        request.setCacheMode(BooksItemHolder.c());

        RunInThread(request);
    }

    public void fetchShareStatistics(String startDate, String endDate, ResponseCallback<ShareStatisticsResponse>
            callback) {
        // The period is given by startDate and endDate, both added without checks.
        ApiRequest request = new ApiRequest<>(getServicePath(), "ShareStatistics", ShareStatisticsResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("startDate", startDate);
        request.addParam("endDate", endDate);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * 获取用户画册
     *
     * @param userId       学生id
     * @param startPos     开始位置
     * @param endPos       结束位置
     * @param userRankType 动态类型，本周 本月
     * @param mediaType    玩伴
     * @param callback     回调
     */
    public void fetchUserShares(String userId, eUserShareRankType userRankType, eQueryMeidaType mediaType,
                                int startPos, int endPos, ResponseCallback<SharesResponse> callback) {
        //"UserShares/{UserId}/{startPos}/{endPos}[?rt=时间][&mediaType=玩伴]";
        ApiRequest request = new ApiRequest<>(getServicePath(), "UserShares", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(userId);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        // rt is required because userRankType.toString runs with no null check; mediaType is
        // optional.
        request.addParam("rt", userRankType.toString());

        if (mediaType != null)
            request.addParam("mediaType", mediaType.toString());

        request.setSigned();

        RunInThread(request);
    }


    public void fetchShareAudits(eAuditStatusType auditStatusType, int startPos, int endPos, ResponseCallback<SharesResponse>
            callback) {
        // Lists shares in one audit status, with the status as the path part.
        ApiRequest request = new ApiRequest<>(getServicePath(), "ShareAudits", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(auditStatusType.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);

        request.setSigned();

        RunInThread(request);
    }

    public void checkShare(String subjectItemId, ResponseCallback<ShareSourceResponse> callback) {
//        GET share/Check
        ApiRequest request = new ApiRequest<>(getServicePath(), "Share/Check", ShareSourceResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("shareId", subjectItemId);
        request.setSigned();
        request.setCacheMode(BooksItemHolder.c());

        RunInThread(request);
    }


    public void fetchWorkcellProducts(String shareId, eContentType eContentType, String index,
                                      ResponseCallback<ProductShareResponse> callback) {
//        GET /xxxx/Share/Workcell/Product/{contentType}/{shareId}/{index}{[?isNew=true]}
        ApiRequest request = new ApiRequest<>(getServicePath(), "Workcell/Product", ProductShareResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(eContentType.toString());
        request.addPathPart(shareId);
        request.addPathPart(index);
        request.addParam("isNew", "true");
        request.setCacheMode(BooksItemHolder.c());

        RunInThread(request);
    }


    public void fetchCoursewareOpuses(String userId, eQueryMeidaType mediaType, eQueryOpusParam queryParam,
                                      eCoursewareContentType coursewareContentType, int startPos, int count,
                                      ResponseCallback<OpusesResponse> callback) {
        // Builds Opuses/{userId}. mediaType and queryParam are required, since both are
        // dereferenced.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Opuses", OpusesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(userId);
        request.addParam("mediaType", mediaType.toString());
        request.addParam("q", queryParam.toString());
        // none means no filter and leaves coursewareContentType out. A null value is not none, so
        // it reaches toString and throws NullPointerException.
        if (coursewareContentType != eCoursewareContentType.none) {
            request.addParam("coursewareContentType", coursewareContentType.toString());
        }
        request.addIntParam("startPos", startPos);
        // The same inclusive end: startPos 10 with count 5 sends endPos 14.
        request.addIntParam("endPos", startPos + count - 1);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    public void fetchOpuses(eQueryMeidaType mediaType, String userId, eQueryOpusParam queryParam, int startPos,
                            int count, ResponseCallback<OpusesResponse> callback) {
        // Its argument order differs from fetchCoursewareOpuses, with mediaType first. It passes
        // none, so no courseware filter is sent.
        fetchCoursewareOpuses(userId, mediaType, queryParam, eCoursewareContentType.none, startPos, count, callback);
    }


    public void fetchWordBookCategories(String wordBookType, ResponseCallback<WordBookCategoryListResponse> callback) {
        // Lists the word-book categories for one wordBookType. It sets cache mode c, while the
        // three word-book calls below set none.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Word/Categories",
                WordBookCategoryListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("wordBookType", wordBookType);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    /** The menus of the word-book main screen (pep, extension, school, recently), each a tab. */
    public void getWordBooksMainMenu(ResponseCallback<WordBooksMainMenuResponse> callback) {
        // No cache mode is set here, so the request keeps the ApiRequest default.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Word/MainMenu", WordBooksMainMenuResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();
        RunInThread(request);
    }

    /** The kinds of extension word books, each a tab of the word-book screens. */
    public void getWordBookTypes(ResponseCallback<WordBookTypesResponse> callback) {
        ApiRequest request = new ApiRequest<>(getServicePath(), "Word/Types", WordBookTypesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();
        RunInThread(request);
    }

    /** The word books of one type (pep, extension, recently, school), of one category when categoryId is set. */
    public void fetchWordBooks(String wordBookType, int categoryId, ResponseCallback<WordBookListResponse> callback) {
        ApiRequest request = new ApiRequest<>(getServicePath(), "Word/Books", WordBookListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("wordBookType", wordBookType);
        // A categoryId of 0 or less means no category and is omitted; 12 is sent as "12".
        if (categoryId > 0) request.addParam("categoryId", String.valueOf(categoryId));
        request.setSigned();
        RunInThread(request);
    }


    public void fetchPaidBookCategories(eMainItemActionType actionType, ResponseCallback<AmuseLearnCategoriesResponse>
            callback) {
        //"paidBooks/Categories/{actionType}"
        ApiRequest request = new ApiRequest<>(getServicePath(), "paidBooks/Categories",
                AmuseLearnCategoriesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(actionType.toString());
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    public void fetchRecoveryRate(String startDate, String endDate, int startPos, int endPos,
                                  ResponseCallback<RecoveryRatesResponse> callback) {
        // The route is taskNumber. The dates and window go as query parameters, none of them
        // optional.
        ApiRequest request = new ApiRequest<>(getServicePath(), "taskNumber",
                RecoveryRatesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("startDate", startDate);
        request.addParam("endDate", endDate);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    public void bindBookWithResult(String shareId, eBindType bindType, ResponseCallback<BindBookResponse> callback) {
        // Builds exactly what bindBook builds but parses the reply as BindBookResponse, so the two
        // path rules must be changed together.
        ApiRequest request = new ApiRequest<>(getServicePath(), "Bind/Book", BindBookResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);

        if (!TextUtils.isEmpty(shareId)) {
            request.addPathPart(bindType.toString());
            request.addPathPart(shareId);
            request.setCacheMode(BooksItemHolder.f());
        } else {
            request.addPathPart(bindType.toString());
            request.setCacheMode(BooksItemHolder.c());
        }

        RunInThread(request);
    }

    public void fetchTeachingMaterial(int appBarId, ResponseCallback<TeachingMaterialResponse> callback) {
        // Sends appBarId as id to the API base with the session token header, like the exam calls.
        ApiRequest request = new ApiRequest<>(getApiUrl(), "api/teachMaterial/getTeachMaterialAndTextbookList",
                TeachingMaterialResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("id", appBarId);
        request.setCacheMode(BooksItemHolder.c());
        request.addHeader("XX-Token", GlobalConfig.session.account.token);
        RunInThread(request);
    }

    public void fetchTypedCategories(eCategoryType categoryType, int startPos, int endPos, ResponseCallback<CategoriesResponse> callback) {
        //GET share/categories
        ApiRequest request = new ApiRequest<>(getServicePath(), "Categories",
                CategoriesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        if (categoryType != null)
            request.addParam("ct", categoryType.toString());
        request.setCacheMode(BooksItemHolder.c());

        RunInThread(request);
    }

    /**
     * The title, subtitle and picture of the assignment's clock-in ranking on the day
     * (yyyy-MM-dd), for sharing it.
     */
    public void getShareRanking(String shareId, String date, ResponseCallback<ShareRankingResponse> callback) {
        //GET share/Assignments/{shareId}/Ranking?date=
        ApiRequest<ShareRankingResponse> request = new ApiRequest<>(getServicePath(), "Assignments", ShareRankingResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addPathPart(shareId);
        request.addPathPart("Ranking");
        // date is optional: an empty or null value omits it, leaving Assignments/{shareId}/Ranking
        // alone.
        if (!TextUtils.isEmpty(date)) {
            request.addParam("date", date);
        }
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    /**
     * The shares of the given ids. The server path is taken from the method's name: no path for
     * it stands anywhere in the tree.
     */
    public void getSharesByIds(String[] shareIds, ResponseCallback<SharesResponse> callback) {
//        Get /xxxx/Share/SharesByIds?ids=
        ApiRequest<SharesResponse> request = new ApiRequest<>(getServicePath(), "SharesByIds", SharesResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        // The ids are joined with commas into one parameter, so {"a", "b"} sends ids=a,b.
        request.addParam("ids", android.text.TextUtils.join(",", shareIds));
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The share of a user's study report of one kind (reportType) over a period (startDate to
     * endDate), asked for in a year and month. The server path is taken from the method's name: no
     * path for it stands anywhere in the tree.
     */
    public void getShareClockRecord(String userId, String year, String month, String reportType, String startDate, String endDate,
                                    ResponseCallback<com.quanevan.service.social.model.ShareStudyClockRecordResponse> callback) {
//        Get /xxxx/Share/ShareClockRecord/{userId}?year=&month=&reportType=&startDate=&endDate=
        ApiRequest<com.quanevan.service.social.model.ShareStudyClockRecordResponse> request = new ApiRequest<>(getServicePath(), "ShareClockRecord", com.quanevan.service.social.model.ShareStudyClockRecordResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        // userId is the path part, and all five query values are added as given with no emptiness
        // checks.
        request.addPathPart(userId);
        request.addParam("year", year);
        request.addParam("month", month);
        request.addParam("reportType", reportType);
        request.addParam("startDate", startDate);
        request.addParam("endDate", endDate);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The share of a user's study clock record for one month of the year (the portrait web
     * pages' learning share); the path as the year's.
     */
    public void getShareStudyClockRecord(String userId, String year, String month, ResponseCallback<com.quanevan.service.social.model.ShareStudyClockRecordResponse> callback) {
        // This month overload shares the ShareStudyClockRecord route with the year-only overload
        // below; the extra month parameter is the only difference.
        ApiRequest<com.quanevan.service.social.model.ShareStudyClockRecordResponse> request = new ApiRequest<>(getServicePath(), "ShareStudyClockRecord", com.quanevan.service.social.model.ShareStudyClockRecordResponse.class);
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
     * The share of a user's study clock record (the annual report the home page shares), for the
     * year the caller gives.
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getShareStudyClockRecord(String userId, String year, ResponseCallback<com.quanevan.service.social.model.ShareStudyClockRecordResponse> callback) {
//        Get /xxxx/Share/ShareStudyClockRecord/{userId}?year=
        ApiRequest<com.quanevan.service.social.model.ShareStudyClockRecordResponse> request = new ApiRequest<>(getServicePath(), "ShareStudyClockRecord", com.quanevan.service.social.model.ShareStudyClockRecordResponse.class);
        // The year-only overload, which Java picks by argument count.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(userId);
        request.addParam("year", year);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The share of a study clock record (a finished practice) by the share id the page gives.
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getStudyClockRecordShare(String shareId, ResponseCallback<com.quanevan.service.social.model.ShareStudyClockRecordResponse> callback) {
//        Get /xxxx/Share/StudyClockRecordShare/{shareId}
        ApiRequest<com.quanevan.service.social.model.ShareStudyClockRecordResponse> request = new ApiRequest<>(getServicePath(), "StudyClockRecordShare", com.quanevan.service.social.model.ShareStudyClockRecordResponse.class);
        // Builds StudyClockRecordShare/{shareId} and adds nothing else.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(shareId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The signed-in user's assignments. The server path is taken from the method's name: no path
     * for it stands anywhere in the tree.
     */
    public void getAssignments(ResponseCallback<AssignmentsResponse> callback) {
        //GET share/Assignments
        ApiRequest<AssignmentsResponse> request = new ApiRequest<>(getServicePath(), "Assignments", AssignmentsResponse.class);
        // Uses the same Assignments route as getShareRanking, without the shareId and Ranking
        // segments, and sends no parameters.
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    /**
     * The draft calls of a share being edited (paths taken from the method names).
     */
    public void createShareDraft(String shareId, ResponseCallback<com.quanevan.service.social.model.task.CreateShareDraftResponse> callback) {
        // Second draft family under draft/. Ids go as query parameters (shareId or id) instead of
        // path parts, and none of the calls from here to the end sets a cache mode.
        ApiRequest request = new ApiRequest<>(getServicePath(), "draft/create", com.quanevan.service.social.model.task.CreateShareDraftResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("shareId", shareId);
        request.setSigned();
        RunInThread(request);
    }

    public void checkShareDraft(String draftId, ResponseCallback<BaseResponse> callback) {
        // draftId is sent under the name id.
        ApiRequest request = new ApiRequest<>(getServicePath(), "draft/check", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("id", draftId);
        request.setSigned();
        RunInThread(request);
    }

    public void getUncommittedDraft(String shareId, ResponseCallback<com.quanevan.service.social.model.task.UncommitShareDraftResponse> callback) {
        // The draft/ counterpart of fetchUncommittedDraft, with shareId as a query parameter in
        // both.
        ApiRequest request = new ApiRequest<>(getServicePath(), "draft/uncommitted", com.quanevan.service.social.model.task.UncommitShareDraftResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("shareId", shareId);
        request.setSigned();
        RunInThread(request);
    }

    public void updateShareDraft(String draftId, com.quanevan.service.social.model.task.WorkcellShareDraftArgu argu, ResponseCallback<BaseResponse> callback) {
        // draftId is concatenated into the relative path, so a null id becomes the text null in
        // the path. The argument object itself is the body, with no gson_ wrapper.
        JsonApiRequest request = new JsonApiRequest<>(getServicePath(), "draft/update/" + draftId, BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();
        request.setBody(argu);
        RunInThread(request);
    }

    public void commitShareDraft(String draftId, ResponseCallback<com.quanevan.service.social.model.task.UpdateShareResponse> callback) {
        // Uses the same path concatenation. It is a JsonApiRequest but sets no body, so only the
        // path names the draft.
        JsonApiRequest request = new JsonApiRequest<>(getServicePath(), "draft/commit/" + draftId, com.quanevan.service.social.model.task.UpdateShareResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setSigned();
        RunInThread(request);
    }

    public void getShareSource(String shareId, ResponseCallback<com.quanevan.service.social.model.task.ShareSourceResponse> callback) {
        // Uses the source route with shareId as a query parameter. checkShare answers with the
        // same response type.
        ApiRequest request = new ApiRequest<>(getServicePath(), "source", com.quanevan.service.social.model.task.ShareSourceResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("shareId", shareId);
        request.setSigned();
        RunInThread(request);
    }

    public void getDraftDays(String draftId, ResponseCallback<com.quanevan.service.social.model.WorkCellDayResponse> callback) {
        // The draft/ counterpart of fetchTaskSettingDays, with the id as a query parameter instead
        // of a path part.
        ApiRequest request = new ApiRequest<>(getServicePath(), "draft/days", com.quanevan.service.social.model.WorkCellDayResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.addParam("id", draftId);
        request.setSigned();
        RunInThread(request);
    }
}
