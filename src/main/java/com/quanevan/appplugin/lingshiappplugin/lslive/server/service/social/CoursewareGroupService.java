/*
 * Wraps the courseware-group endpoints of the social service. It lists groups and coursewares in
 * personal, institution and V2 school variants; reads, creates, updates and deletes a group;
 * reorders items; publishes or withdraws coursewares for a school; and moves coursewares between
 * groups. Every method follows one pattern: build a runnable on getServicePath plus a sub-path,
 * give it the Handler passed to the constructor and the caller's listener, append path segments
 * and parameters, attach the token, choose the HTTP verb, and hand it to RunInThread from the base
 * class. No method returns a result; outcomes reach the caller only through the listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.HttpRequest;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.JsonServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceRunnable;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.global.ServiceGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.AgcResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareGroupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareGroupsListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.CoursewareListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.PapersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewareGroupArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SMoveCoursewareArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCategoryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eCoursewareGroupType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_CoursewareGroupArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_SMoveCoursewareArgu;

import java.util.List;

public class CoursewareGroupService extends ServiceBase {

    /**
     * Last segment of every request path built here; getServicePath joins it to the global social
     * base URL.
     */
    private static final String ServiceName = "coursewareGroup";

    /**
     * The Handler goes to the base class as mHandler and is then given to every runnable created
     * below, so all requests from one instance share it.
     */
    public CoursewareGroupService(Handler handler) {
        super(handler);
    }

    public String getServicePath() {
        // Computed on each call, so a change to the global base URL applies to later requests; a
        // base ending in /social gives .../social/coursewareGroup.
        return ServiceGlobal.urls.SocialServiceBaseUrl + "/" + ServiceName;
    }

    /**
     * V2/Mine/CoursewareGroups   获取个人课件组(可根据categoryType分类搜索,可根据关键字搜索)
     *
     * @param searchKey
     * @param categoryType
     * @param listener
     */
    public void getAllSelfCoursewareGroups(int nStart, int nEnd, String searchKey, eCategoryType categoryType, onServiceListener<CoursewareGroupsListResponse> listener) {
        // This overload uses the V2/Mine sub-path, while the overload without categoryType uses
        // plain Mine, so the two reach different endpoints rather than just differing by a filter.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "V2/Mine", CoursewareGroupsListResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("CoursewareGroups");

        // startPos and endPos are forwarded unchanged; nothing here checks their order or sign, so
        // the server decides what a reversed or negative range means.
        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        // searchKey is added even when null or empty, unlike getCoursewaresInCollection, which
        // leaves an empty search out; what addParam sends for null is decided by the runnable.
        runnable.addParam("search", searchKey);

        // The category filter is optional: null leaves the parameter out entirely, and any other
        // value is sent as the enum's toString text.
        if (categoryType != null) {
            runnable.addParam("categoryType", categoryType.toString());
        }

        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        // Queued through the base class's RunInThread; the method returns without waiting, and the
        // result only reaches the listener.
        RunInThread(runnable);
    }


    /**
     * 发布：个人，学校库(可根据categoryType分类搜索,可根据关键字搜索)
     *
     * @param searchKey
     * @param categoryType
     * @param listener
     */
    public void getAllCoursewareGroups(int nStart, int nEnd, String searchKey, eCategoryType categoryType, onServiceListener<CoursewareGroupsListResponse> listener) {
        // Same parameters and category handling as getAllSelfCoursewareGroups, but on the Inst
        // sub-path, giving coursewareGroup/Inst/CoursewareGroups.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Inst", CoursewareGroupsListResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("CoursewareGroups");

        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        runnable.addParam("search", searchKey);

        if (categoryType != null) {
            runnable.addParam("categoryType", categoryType.toString());
        }

        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }


    /**
     * 发布：学校(可根据categoryType分类搜索,可根据关键字搜索)
     *
     * @param searchKey
     * @param categoryType
     * @param listener
     */
    public void getAllCoursewareGroupsOfSchool(int nStart, int nEnd, String searchKey, eCategoryType categoryType, onServiceListener<CoursewareGroupsListResponse> listener) {
        // Differs from getAllCoursewareGroups only in the Inst/V2 sub-path.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Inst/V2", CoursewareGroupsListResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("CoursewareGroups");

        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        runnable.addParam("search", searchKey);

        if (categoryType != null) {
            runnable.addParam("categoryType", categoryType.toString());
        }

        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }


    /**
     * Mine/CoursewareGroups   获取个人课件组
     *
     * @param listener
     */
    public void getAllSelfCoursewareGroups(int nStart, int nEnd, String searchKey, onServiceListener<CoursewareGroupsListResponse> listener) {
        // Personal listing on the plain Mine sub-path with no category parameter at all, so
        // results are not filtered by category here.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Mine", CoursewareGroupsListResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("CoursewareGroups");

        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        runnable.addParam("search", searchKey);

        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    /**
     * Inst/V2/Coursewares   获取学校课件
     *
     * @param nStart
     * @param nEnd
     * @param searchKey
     * @param listener
     */
    public void getSchoolCoursewares(int nStart, int nEnd, String searchKey, eCategoryType categoryType, onServiceListener<PapersResponse> listener) {
        // Returns PapersResponse rather than a group list because the path ends in Coursewares:
        // coursewareGroup/Inst/V2/Coursewares.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Inst/V2", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("Coursewares");
        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        runnable.addParam("search", searchKey);

        if (categoryType != null) {
            runnable.addParam("categoryType", categoryType.toString());
        }

        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    /**
     * Inst/Coursewares   获取全区全校课件
     *
     * @param nStart
     * @param nEnd
     * @param searchKey
     * @param listener
     */
    public void getMathSchoolCoursewares(int nStart, int nEnd, String searchKey, eCategoryType categoryType, onServiceListener<PapersResponse> listener) {
        // Same request as getSchoolCoursewares except that the sub-path is Inst instead of
        // Inst/V2.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Inst", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("Coursewares");
        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        runnable.addParam("search", searchKey);

        if (categoryType != null) {
            runnable.addParam("categoryType", categoryType.toString());
        }

        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }


    public void getSelfCourseware(int nStart, int nEnd, String searchKey, onServiceListener<PapersResponse> listener) {
        // Two segments are appended in order after Mine, so the path is
        // coursewareGroup/Mine/All/Coursewares; swapping the two calls would change the URL.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Mine", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("All");
        runnable.addServicePathSegment("Coursewares");
        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        runnable.addParam("search", searchKey);
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    /**
     * Same request as the overload without categoryType, plus the category parameter when
     * categoryType is non-null.
     */
    public void getSelfCourseware(int nStart, int nEnd, String searchKey, eCategoryType categoryType, onServiceListener<PapersResponse> listener) {
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Mine", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("All");
        runnable.addServicePathSegment("Coursewares");
        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        runnable.addParam("search", searchKey);

        if (categoryType != null) {
            runnable.addParam("categoryType", categoryType.toString());
        }

        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    /**
     * 删除 课件组
     *
     * @param id
     * @param listener
     */
    public void deleteCoursewareGroup(String id, onServiceListener<ServiceResponse> listener) {
        // The group id is the whole sub-path, giving DELETE coursewareGroup/{id}; no body or query
        // parameters are sent.
        ServiceRunnable runnable = new ServiceRunnable<>(getServicePath(), id, ServiceResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createDelete());
        RunInThread(runnable);
    }

    /**
     * 创建 课件组
     *
     * @param title
     * @param snapshoturl
     * @param isMyFolder
     * @param listener
     */
    public void createCoursewareGroup(String title, String snapshoturl, eCategoryType categoryType, boolean isMyFolder, boolean coursePublic, onServiceListener<ServiceResponse> listener) {
        // No sub-path: the POST goes to the service root, and all data travels in the JSON body
        // built below.
        JsonServiceRunnable<ServiceResponse> runnable = new JsonServiceRunnable<>(getServicePath(), ServiceResponse.class);
        runnable.setHandler(mHandler);

        SCoursewareGroupArgu argu = new SCoursewareGroupArgu();
        argu.title = title;
        // Description is always sent as an empty string; callers cannot set it through this
        // method.
        argu.desc = "";
        argu.snapshoturl = snapshoturl;
        argu.categoryType = categoryType;

        // The boolean picks the group type: true gives myFolder and false gives schoolFolder.
        argu.coursewareGroupType = (isMyFolder ? eCoursewareGroupType.myFolder : eCoursewareGroupType.schoolFolder);
        argu.coursePublic = coursePublic;

        // The argument object is wrapped in gson_CoursewareGroupArgu before being set as the
        // request body.
        runnable.setParameters(new gson_CoursewareGroupArgu(argu));
        runnable.setListener(listener);

        runnable.setRequestExcutor(HttpRequest.createPost());
        runnable.addToken();
        RunInThread(runnable);
    }

    /**
     * 课件组 课件更新  //判断公开/私有
     *
     * @param id
     * @param title
     * @param snapshoturl
     * @param listener
     */
    public void updateCourseware(String id, String title, String snapshoturl, boolean coursePublic, onServiceListener<AgcResponse> listener) {
        // Also targets the service root, but with PUT, and the group id travels in the body rather
        // than in the path, unlike deleteCoursewareGroup and getCoursewareInfo.
        JsonServiceRunnable<AgcResponse> runnable = new JsonServiceRunnable<>(getServicePath(), AgcResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addToken();

        // Only id, title, snapshoturl and coursePublic are filled in here; desc, categoryType and
        // coursewareGroupType are left as SCoursewareGroupArgu initialises them.
        SCoursewareGroupArgu argu = new SCoursewareGroupArgu();
        argu.id = id;
        argu.title = title;
        argu.snapshoturl = snapshoturl;
        argu.coursePublic = coursePublic;

        runnable.setParameters(new gson_CoursewareGroupArgu(argu));

        runnable.setRequestExcutor(HttpRequest.createPut());
        RunInThread(runnable);
    }

    /**
     * 获取 课件组 信息
     *
     * @param id
     * @param listener
     */
    public void getCoursewareInfo(String id, onServiceListener<CoursewareGroupResponse> listener) {
        // Same path as deleteCoursewareGroup, coursewareGroup/{id}, but with GET, so only the verb
        // separates reading a group from deleting it.
        ServiceRunnable runnable = new ServiceRunnable<>(getServicePath(), id, CoursewareGroupResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    /**
     * 获取课件组 里面的课件列表
     *
     * @param id
     * @param listener
     */
    public void getCoursewaresInCollection(String id, String searchKey, int nStart, int nEnd, onServiceListener<CoursewareListResponse> listener) {
        // The group id serves as the sub-path, so the request goes to
        // coursewareGroup/{id}/Coursewares.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), id, CoursewareListResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("Coursewares");
        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        // Here a null or empty search key is omitted instead of being sent.
        if (!TextUtils.isEmpty(searchKey)) {
            runnable.addParam("search", searchKey);
        }
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }

    /**
     * 获取课件组 里面的课件列表 学校
     *
     * @param id
     * @param listener
     */
    public void getCoursewaresOfSchool(String id, String searchKey, int nStart, int nEnd, onServiceListener<CoursewareListResponse> listener) {
        // The school variant appends /V2 to the id itself, giving
        // coursewareGroup/{id}/V2/Coursewares.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), id + "/V2", CoursewareListResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addServicePathSegment("Coursewares");
        runnable.addParam("startPos", nStart);
        runnable.addParam("endPos", nEnd);
        if (!TextUtils.isEmpty(searchKey)) {
            runnable.addParam("search", searchKey);
        }
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(runnable);
    }


    /**
     * PUT /CoursewareGroup/Category/{collectionId}/{contentType}/Sort/{prevCollectionId}
     *
     * @param collectionId
     * @param prevCollectionId
     * @param callback
     */
    public void sortCoursewareOfSchool(String collectionId, eContentType contentType, String prevCollectionId, eCategoryType categoryType, onServiceListener<ServiceResponse> callback) {
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Category", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(callback);
        runnable.addServicePathSegment(collectionId);

        // contentType is optional here: when it is null, its segment is skipped and the path
        // collapses to Category/{collectionId}/Sort/{prevCollectionId}, the same path
        // sortCourseware builds, with only the optional categoryType parameter left to differ.
        if (contentType != null) {
            runnable.addServicePathSegment(contentType.toString());
        }
        runnable.addServicePathSegment("Sort");
        runnable.addServicePathSegment(prevCollectionId);

        if (categoryType != null) {
            runnable.addParam("categoryType", categoryType.toString());
        }

        runnable.addToken();

        runnable.setRequestExcutor(HttpRequest.createPut());
        RunInThread(runnable);
    }

    /**
     * PUT /CoursewareGroup/Category/{collectionId}/Sort/{prevClassId}
     *
     * @param collectionId
     * @param prevClassId
     * @param callback
     */
    public void sortCourseware(String collectionId, String prevClassId, onServiceListener<ServiceResponse> callback) {

        // Fixed path coursewareGroup/Category/{collectionId}/Sort/{prevClassId}, with no content
        // type or category parameter.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Category", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(callback);
        runnable.addServicePathSegment(collectionId);
        runnable.addServicePathSegment("Sort");
        runnable.addServicePathSegment(prevClassId);
        runnable.addToken();

        runnable.setRequestExcutor(HttpRequest.createPut());
        RunInThread(runnable);
    }

    /**
     * 课件组 课件排序
     *
     * @param collectionId
     * @param prevClassId
     * @param callback
     */

    public void sortInnerCourseware(String collectionId, eContentType contentType, String coursewareId, String prevClassId, onServiceListener<ServiceResponse> callback) {
        // PUT / CoursewareGroup / {collectionId}/Courseware/{contentType}/{coursewareId}/Sort/{prevClassId}

        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), collectionId + "/Courseware", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(callback);
        // contentType must be non-null: unlike sortCoursewareOfSchool there is no null check, so a
        // null value throws NullPointerException before any request is queued.
        runnable.addServicePathSegment(contentType.toString());
        runnable.addServicePathSegment(coursewareId);
        runnable.addServicePathSegment("Sort");
        runnable.addServicePathSegment(prevClassId);
        runnable.addToken();

        runnable.setRequestExcutor(HttpRequest.createPut());
        RunInThread(runnable);
    }

    /**
     * 课件组 课件排序
     *
     * @param collectionId
     * @param prevClassId
     * @param callback
     */

    public void sortInnerCoursewareOfSchool(String collectionId, eContentType contentType, String coursewareId, String prevClassId, onServiceListener<ServiceResponse> callback) {
        // PUT / CoursewareGroup / {collectionId}/V2/Courseware/{contentType}/{coursewareId}/Sort/{prevClassId}

        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), collectionId + "/V2/Courseware", PapersResponse.class);
        // Same request as sortInnerCourseware, but with V2 inserted after the collection id in the
        // sub-path.
        runnable.setHandler(mHandler);
        runnable.setListener(callback);
        // contentType must be non-null here for the same reason, because toString is called on it
        // unguarded.
        runnable.addServicePathSegment(contentType.toString());
        runnable.addServicePathSegment(coursewareId);
        runnable.addServicePathSegment("Sort");
        runnable.addServicePathSegment(prevClassId);
        runnable.addToken();

        runnable.setRequestExcutor(HttpRequest.createPut());
        RunInThread(runnable);
    }

    /**
     * 学校发布课件
     * /CoursewareGroup/Add/CoursePublic/{schoolId}/{collectionId}/{contentType}/{coursewareId}
     *
     * @param contentType
     * @param collectionId
     * @param coursewareId
     * @param listener
     */
    public void shareToSchoolCourseGroup(String schoolId, String collectionId, eContentType contentType, String coursewareId, eCategoryType categoryType, onServiceListener<ServiceResponse> listener) {
        // Segments follow a fixed order: schoolId, collectionId, contentType, coursewareId.
        // contentType must be non-null because toString is called on it directly.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Add/CoursePublic", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);

        runnable.addServicePathSegment(schoolId);
        runnable.addServicePathSegment(collectionId);
        runnable.addServicePathSegment(contentType.toString());
        runnable.addServicePathSegment(coursewareId);

        // Optional category query parameter, sent only when categoryType is non-null.
        if (categoryType != null)
            runnable.addParam("categoryType", categoryType.toString());

        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(runnable);
    }

    /**
     * 学校撤销公开课件
     * /CoursewareGroup/Move/CoursePublic/schoolId/{collectionId}/{contentType}/{coursewareId}   课件id
     *
     * @param contentType
     * @param collectionId
     * @param coursewareId
     * @param listener
     */
    public void delSchoolCourseGroup(String schoolId, String collectionId, eContentType contentType, String coursewareId, int coursewareGroupId, onServiceListener<ServiceResponse> listener) {
        // Withdrawal uses the Move/CoursePublic sub-path with POST rather than DELETE; the segment
        // order matches shareToSchoolCourseGroup.
        ServiceRunnable runnable = new JsonServiceRunnable<>(getServicePath(), "Move/CoursePublic", PapersResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);

        runnable.addServicePathSegment(schoolId);
        runnable.addServicePathSegment(collectionId);
        runnable.addServicePathSegment(contentType.toString());
        runnable.addServicePathSegment(coursewareId);
        // coursewareGroupId is an int query parameter and is always sent, so a value of 0 goes out
        // as is rather than being omitted.
        runnable.addParam("coursewareGroupId", coursewareGroupId);
        runnable.addToken();
        runnable.setRequestExcutor(HttpRequest.createPost());
        RunInThread(runnable);
    }


    /**
     * 移动学校课件
     * /CoursewareGroup/V2/Move
     *
     * @param coursewareGroupId
     * @param coursewares
     * @param listener
     */
    public void MoveCoursewareOfSchool(String coursewareGroupId, List<SCoursewares> coursewares, onServiceListener<ServiceResponse> listener) {
        // PUT with a JSON body to coursewareGroup/V2/Move; here V2 precedes the action, while the
        // other V2 calls place it after an id or Inst.
        JsonServiceRunnable<ServiceResponse> runnable = new JsonServiceRunnable<>(getServicePath(), "V2/Move", ServiceResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addToken();

        // The target group id and the list of coursewares travel together in one body, so every
        // listed item shares a single destination group.
        SMoveCoursewareArgu argu = new SMoveCoursewareArgu();
        argu.coursewareGroupId = coursewareGroupId;
        argu.coursewares = coursewares;

        runnable.setParameters(new gson_SMoveCoursewareArgu(argu));

        runnable.setRequestExcutor(HttpRequest.createPut());
        RunInThread(runnable);
    }

    /**
     * 移动课件
     * /CoursewareGroup/Move
     *
     * @param coursewareGroupId
     * @param coursewares
     * @param listener
     */
    public void MoveCourseware(String coursewareGroupId, List<SCoursewares> coursewares, onServiceListener<ServiceResponse> listener) {
        // Counterpart of MoveCoursewareOfSchool with the same body and verb; only the sub-path,
        // Move instead of V2/Move, differs.
        JsonServiceRunnable<ServiceResponse> runnable = new JsonServiceRunnable<>(getServicePath(), "Move", ServiceResponse.class);
        runnable.setHandler(mHandler);
        runnable.setListener(listener);
        runnable.addToken();

        SMoveCoursewareArgu argu = new SMoveCoursewareArgu();
        argu.coursewareGroupId = coursewareGroupId;
        argu.coursewares = coursewares;

        runnable.setParameters(new gson_SMoveCoursewareArgu(argu));

        runnable.setRequestExcutor(HttpRequest.createPut());
        RunInThread(runnable);
    }
}
