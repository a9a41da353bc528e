/*
 * Builds and starts asynchronous HTTP requests against the group area of the social service,
 * covering class lists, class details, group members, class ordering and group lookup by chatter
 * id. Each method builds a fresh runnable from getServicePath() plus a relative segment and
 * attaches the inherited mHandler and the caller's listener. It then adds query params, path
 * segments or a body object, calls addToken, chooses GET or PUT and passes the runnable to
 * RunInThread. getAllGroupClass and GetMyGroupsV2 read the same optional filters from
 * SGetClassParameter and send only those that are non-empty. The two sort methods send the same
 * gson_InstGroupArgu body and differ only in path.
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
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GetGroupResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.GroupsResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.UserListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.eLectureType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupQueryType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eGroupRole;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.gson_InstGroupArgu;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.param.SGetClassParameter;

import ParamUtils.TextJoiner;

public class GroupService extends ServiceBase {
    private static final String ServiceName = "group";

    public GroupService(Handler appHandler) {
        super(appHandler);
    }

    /**
     * An instance method, unlike the static one in FolderService; it is rebuilt from
     * ServiceGlobal.urls on every call.
     */
    public String getServicePath() {
        return TextJoiner.concat(ServiceGlobal.urls.SocialServiceBaseUrl, "/group");
    }

    /**
     * Lists classes under Groups/Classes/V2. startPos and endPos are always sent; each other
     * filter is added only when TextUtils.isEmpty is false for it, so null and "" both leave it
     * out.
     */
    public void getAllGroupClass(SGetClassParameter sGetClassParameter, onServiceListener<GroupsResponse> onListener) {

        JsonServiceRunnable<GroupsResponse> runnable = new JsonServiceRunnable<>(getServicePath(), "Groups/Classes/V2", GroupsResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);
        runnable.addParam("startPos", sGetClassParameter.startPos);
        runnable.addParam("endPos", sGetClassParameter.endPos);
        if (!TextUtils.isEmpty(sGetClassParameter.searchKey)) {
            runnable.addParam("search", sGetClassParameter.searchKey);
        }

        // The userId field is sent under the query key "sid".
        if (!TextUtils.isEmpty(sGetClassParameter.userId)) {
            runnable.addParam("sid", sGetClassParameter.userId);
        }

        if (!TextUtils.isEmpty(sGetClassParameter.courseId)) {
            runnable.addParam("courseId", sGetClassParameter.courseId);
        }

        if (!TextUtils.isEmpty(sGetClassParameter.managerId)) {
            runnable.addParam("managerId", sGetClassParameter.managerId);
        }
        if (!TextUtils.isEmpty(sGetClassParameter.fromGroupId)) {
            runnable.addParam("fromGroupId", sGetClassParameter.fromGroupId);
        }
        runnable.setRequestExcutor(HttpRequest.createGet());
        runnable.addToken();
        RunInThread(runnable);
    }

    /**
     * Uses the constructor without a relative segment, so the path is just the service path
     * followed by classId and then info.
     */
    public void getClassDetailInfo(String classId, onServiceListener<GroupsResponse> onListener) {
        ServiceRunnable<GroupsResponse> serviceRunnable = new ServiceRunnable<>(getServicePath(), GroupsResponse.class);
        serviceRunnable.addServicePathSegment(classId);
        serviceRunnable.addServicePathSegment("info");
        serviceRunnable.setHandler(this.mHandler);
        serviceRunnable.setListener(onListener);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * Marked deprecated. queryType must be non-null, because toString() on it builds the second
     * path segment after GetUsers/groupId.
     */
    @Deprecated
    public void getUsersInGroup(String groupId, eGroupQueryType queryType, int startPos, int endPos,
                                String searchKey, String activeType, String durationType, boolean isHeadTeacher, eGroupRole role,
                                String userType, String queryAccountType, onServiceListener<UserListResponse> onServiceListener) {
        ServiceRunnable<UserListResponse> serviceRunnable = new ServiceRunnable<>(getServicePath(), "GetUsers", UserListResponse.class);
        serviceRunnable.setHandler(this.mHandler);
        serviceRunnable.setListener(onServiceListener);
        serviceRunnable.addServicePathSegment(groupId);
        serviceRunnable.addServicePathSegment(queryType.toString());
        // search, activeType and durationType are added unconditionally, even when null or empty,
        // unlike userType and queryAccountType, which are skipped when empty.
        serviceRunnable.addParam("search", searchKey);
        serviceRunnable.addParam("startPos", startPos);
        serviceRunnable.addParam("endPos", endPos);
        serviceRunnable.addParam("activeType", activeType);
        serviceRunnable.addParam("durationType", durationType);

        if (!TextUtils.isEmpty(userType)) {
            serviceRunnable.addParam("userType", userType);
        }
        // When isHeadTeacher is true, the fixed pair it=headTeacher is added; when it is false, no
        // it param is sent.
        if (isHeadTeacher) {
            serviceRunnable.addParam("it", "headTeacher");
        }
        // A null role is passed to addParam as null instead of being skipped.
        serviceRunnable.addParam("role", role != null ? role.toString() : null);
        if (!TextUtils.isEmpty(queryAccountType)) {
            serviceRunnable.addParam("queryAccountType", queryAccountType);
        }
        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());
        RunInThread(serviceRunnable);
    }

    /**
     * Reorders classes with a PUT to Groups/Sort, carrying the instId and the before and after
     * indexes in a gson_InstGroupArgu body.
     */
    public void sortClass(String instId, String beforeIndex, String afterIndex, onServiceListener<ServiceResponse> onServiceListener) {
        JsonServiceRunnable<ServiceResponse> serviceRunnable = new JsonServiceRunnable<>(getServicePath(), "Groups/Sort", ServiceResponse.class);
        gson_InstGroupArgu request = new gson_InstGroupArgu();
        // Writes straight into request.InstGroupArgu, so this relies on the newly built
        // gson_InstGroupArgu already holding a non-null InstGroupArgu.
        request.InstGroupArgu.instId = instId;
        request.InstGroupArgu.beforeIndex = beforeIndex;
        request.InstGroupArgu.afterIndex = afterIndex;
        serviceRunnable.setParameters(request);
        serviceRunnable.setHandler(this.mHandler);
        serviceRunnable.setListener(onServiceListener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPut());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }


    public void getGropFromHXChater(String chatterId, onServiceListener<GetGroupResponse> onListener) {
        JsonServiceRunnable<GetGroupResponse> serviceRunnable = new JsonServiceRunnable<>(getServicePath(), "GetGroup", GetGroupResponse.class);
        serviceRunnable.setHandler(this.mHandler);
        serviceRunnable.setListener(onListener);
        // The raw chatterId string is set as the runnable's parameters object for this GET, rather
        // than added as a named query param.
        serviceRunnable.setParameters(chatterId);
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());

        serviceRunnable.addToken();

        RunInThread(serviceRunnable);
    }

    // 用户名下班级
    public void getStudentClass(String userId, String courseId, int startPos, int endPos, eLectureType type, onServiceListener<GroupsResponse> onListener) {
        // Matches classes for a user under Groups/User/Classes/match. startPos, endPos, type and
        // userId are always sent, and courseId only when non-empty.
        JsonServiceRunnable<GroupsResponse> serviceRunnable = new JsonServiceRunnable<>(getServicePath(), "Groups/User/Classes/match", GroupsResponse.class);
        serviceRunnable.setHandler(this.mHandler);
        serviceRunnable.setListener(onListener);

        serviceRunnable.addParam("startPos", startPos);
        serviceRunnable.addParam("endPos", endPos);
        // type.name() requires type to be non-null and sends the enum's declared name.
        serviceRunnable.addParam("type", type.name());
        serviceRunnable.addParam("userId", userId);
        if (!TextUtils.isEmpty(courseId)) {
            serviceRunnable.addParam("courseId", courseId);
        }

        serviceRunnable.addToken();
        serviceRunnable.setRequestExcutor(HttpRequest.createGet());

        RunInThread(serviceRunnable);

    }

    /**
     * Same body and PUT as sortClass, but sent to Campus/Groups/Sort.
     */
    public void sortTeacherHeaderClass(String instId, String beforeIndex, String afterIndex, onServiceListener<ServiceResponse> onServiceListener) {
        JsonServiceRunnable<ServiceResponse> serviceRunnable = new JsonServiceRunnable<>(getServicePath(), "Campus/Groups/Sort", ServiceResponse.class);
        gson_InstGroupArgu request = new gson_InstGroupArgu();
        request.InstGroupArgu.instId = instId;
        request.InstGroupArgu.beforeIndex = beforeIndex;
        request.InstGroupArgu.afterIndex = afterIndex;
        serviceRunnable.setParameters(request);
        serviceRunnable.setHandler(this.mHandler);
        serviceRunnable.setListener(onServiceListener);
        serviceRunnable.setRequestExcutor(HttpRequest.createPut());
        serviceRunnable.addToken();
        RunInThread(serviceRunnable);
    }

    /**
     * Lists the caller's groups under Groups/Mine/V2, using the same optional filters as
     * getAllGroupClass, with userId again sent as "sid".
     */
    public void GetMyGroupsV2(SGetClassParameter sGetClassParameter, onServiceListener<GroupsResponse> onListener) {
        ServiceRunnable<GroupsResponse> runnable = new JsonServiceRunnable<>(getServicePath(), "Groups/Mine/V2", GroupsResponse.class);
        runnable.setHandler(this.mHandler);
        runnable.setListener(onListener);

        runnable.addParam("startPos", sGetClassParameter.startPos);
        runnable.addParam("endPos", sGetClassParameter.endPos);

        if (!TextUtils.isEmpty(sGetClassParameter.searchKey)) {
            runnable.addParam("search", sGetClassParameter.searchKey);
        }
        if (!TextUtils.isEmpty(sGetClassParameter.courseId)) {
            runnable.addParam("courseId", sGetClassParameter.courseId);
        }
        if (!TextUtils.isEmpty(sGetClassParameter.managerId)) {
            runnable.addParam("managerId", sGetClassParameter.managerId);
        }

        if (!TextUtils.isEmpty(sGetClassParameter.userId)) {
            runnable.addParam("sid", sGetClassParameter.userId);
        }
        if (!TextUtils.isEmpty(sGetClassParameter.fromGroupId)) {
            runnable.addParam("fromGroupId", sGetClassParameter.fromGroupId);
        }
        runnable.setRequestExcutor(HttpRequest.createGet());

        runnable.addToken();

        RunInThread(runnable);
    }

}
