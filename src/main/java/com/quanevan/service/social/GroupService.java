package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.social.model.GetGroupResponse;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.CreateGroupResponse;
import com.quanevan.service.social.model.ExchangeGroupResponse;
import com.quanevan.service.social.model.UserListResponse;
import com.quanevan.service.social.model.course.BatchChangeClassRequest;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.eGroupQueryType;
import com.quanevan.service.social.model.eQueryActiveType;
import com.quanevan.service.social.model.eQueryMeidaType;
import com.quanevan.service.social.model.eSearchUserType;
import com.quanevan.service.user.model.UsersPeriodResponse;
import com.quanevan.service.user.model.GroupArguV2;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.service.user.model.gson_UserIdsArgu;

/**
 * Client for the social service's groups (classes): creating and editing them and their members.
 */
public class GroupService extends BaseService {

    public GroupService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/group";
    }

    /**
     * Creates the class; the reply carries the new group and its id.
     */
    public void createGroup(GroupArguV2 argu, ResponseCallback<CreateGroupResponse> callback) {
//        Post /xxxx/group/Groups/V2
        JsonApiRequest<CreateGroupResponse> request = new JsonApiRequest<>(getServicePath(), "Groups/V2", CreateGroupResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Saves the class's title, cover, courses and manager (argu.groupId names the class).
     */
    public void updateGroup(GroupArguV2 argu, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/group/Groups/V2/{groupId}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Groups/V2", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.addPathPart(argu.groupId);
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Adds the users to the group the argument names.
     */
    public void addMembers(UserIdsArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/group/Members
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Members", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(new gson_UserIdsArgu(argu));
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Adds the staff users to the group the argument names.
     */
    public void addEmployees(UserIdsArgu argu, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/group/Employees
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Employees", BaseResponse.class);
        request.setBody(new gson_UserIdsArgu(argu));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Moves the users from one class to another; the reply tells how the move went.
     */
    public void batchChangeClass(BatchChangeClassRequest request, ResponseCallback<ExchangeGroupResponse> callback) {
//        Put /xxxx/group/Members/Class
        JsonApiRequest<ExchangeGroupResponse> call = new JsonApiRequest<>(getServicePath(), "Members/Class", ExchangeGroupResponse.class);
        call.setHandler(mHandler);
        call.setCallback(callback);
        call.setCacheMode(BooksItemHolder.h());
        call.setBody(request);
        call.setSigned();

        RunInThread(call);
    }

    /**
     * A page of the group's users of the query kind (count of them from startPos); search,
     * activeType, durationType and userType are sent only when given.
     */
    public void queryUsers(String groupId, eGroupQueryType queryType, int startPos, int count, String search, String activeType, String durationType, String userType, ResponseCallback<UserListResponse> callback) {
//        Get /xxxx/group/GetUsers/{groupId}/{queryType}
        ApiRequest<UserListResponse> request = new ApiRequest<>(getServicePath(), "GetUsers", UserListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(groupId);
        request.addPathPart(queryType.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.addParam("search", search);
        request.addParam("activeType", activeType);
        request.addParam("durationType", durationType);
        request.addParam("userType", userType);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The same page as queryUsers with the users' basic details only, for a user outside the group.
     */
    public void queryUsersBasic(String groupId, eGroupQueryType queryType, int startPos, int count, String search, ResponseCallback<UserListResponse> callback) {
//        Get /xxxx/group/GetUsers/Basic/{groupId}/{queryType}
        ApiRequest<UserListResponse> request = new ApiRequest<>(getServicePath(), "GetUsers/Basic", UserListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addPathPart(groupId);
        request.addPathPart(queryType.toString());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        request.addParam("search", search);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Takes the courseware out of the class's contents. The server path is taken from the method's
     * name: no path for it stands anywhere in the tree.
     */
    public void removeCourseware(String contentId, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/group/RemoveCourseware/{contentId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "RemoveCourseware", BaseResponse.class);
        request.addPathPart(contentId);
        send(request, BooksItemHolder.a(), callback);
    }

    /** Deletes the class. */
    public void deleteGroup(String groupId, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/group/Groups/{groupId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Groups", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.a());
        request.addPathPart(groupId);
        request.setSigned();

        RunInThread(request);
    }

    /** Takes the user out of the group; the reason is sent when given. */
    public void removeUser(String groupId, String userId, String reason, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/group/Groups/{groupId}/Members/{userId}?reason=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Groups", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.a());
        request.addPathPart(groupId);
        request.addPathPart("Members");
        request.addPathPart(userId);
        if (reason != null && !reason.isEmpty()) {
            request.addParam("reason", reason);
        }
        request.setSigned();

        RunInThread(request);
    }

    /** Moves one user from one class to another; the description is sent when given. */
    public void changeUserGroup(String userId, String beforeGroupId, String afterGroupId, String description, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/group/Members/ChangeUserGroup/{userId}?beforeGroupId=&afterGroupId=&description=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Members/ChangeUserGroup", BaseResponse.class);
        request.addPathPart(userId);
        request.addParam("beforeGroupId", beforeGroupId);
        request.addParam("afterGroupId", afterGroupId);
        if (description != null && !description.isEmpty()) {
            request.addParam("description", description);
        }
        send(request, BooksItemHolder.h(), callback);
    }

    /** Gives the user the role (an eGroupRole name). */
    public void updateUserRole(String userId, String role, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/group/Members/UpdateUserRole/{userId}?role=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Members/UpdateUserRole", BaseResponse.class);
        request.addPathPart(userId);
        request.addParam("role", role);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * A page of the group's members of the query kind (count of them from startPos) with their
     * class periods, narrowed by the active and user types; exceedOnly keeps the members past their
     * periods, durationType and search are sent only when given.
     */
    public void queryUsersPeriod(String groupId, eGroupQueryType queryType, eQueryActiveType activeType, eSearchUserType userType, boolean exceedOnly,
                                 String durationType, String search, int startPos, int count, ResponseCallback<UsersPeriodResponse> callback) {
//        Get /xxxx/group/GetUsers/Period/{groupId}/{queryType}?activeType=&userType=&exceedOnly=&durationType=&search=&startPos=&endPos=
        ApiRequest<UsersPeriodResponse> request = new ApiRequest<>(getServicePath(), "GetUsers/Period", UsersPeriodResponse.class);
        request.addPathPart(groupId);
        request.addPathPart(queryType.toString());
        request.addEnumParam("activeType", activeType);
        request.addEnumParam("userType", userType);
        request.addParam("exceedOnly", String.valueOf(exceedOnly));
        request.addParam("durationType", durationType);
        request.addParam("search", search);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", startPos + count - 1);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The course of the class, after a user bought it and joined the class. The server path is taken from
     * the method's name: no path for it stands anywhere in the tree.
     */
    public void fetchGroupCourse(String groupId, String courseId, ResponseCallback<BaseResponse> callback) {
//        Get /xxxx/group/Groups/{groupId}/Courses/{courseId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Groups", BaseResponse.class);
        request.addPathPart(groupId);
        request.addPathPart("Courses");
        request.addPathPart(courseId);
        send(request, BooksItemHolder.c(), callback);
    }

    /** The class of that id. */
    public void getGroup(String groupId, ResponseCallback<GetGroupResponse> callback) {
//        Get /xxxx/group/Groups/{groupId}
        ApiRequest<GetGroupResponse> request = new ApiRequest<>(getServicePath(), "Groups", GetGroupResponse.class);
        request.addPathPart(groupId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The class's shared contents of the media type, max items from skip, filtered by keyword when
     * one is given.
     */
    public void getShares(String groupId, eQueryMeidaType mediaType, int skip, int max, String keyword, ResponseCallback<PapersResponse> callback) {
//        Get /xxxx/folder/Group/Contents/{groupId}/{mediaType}
        ApiRequest<PapersResponse> request = new ApiRequest<>(GlobalConfig.urls.SocialServiceBaseUrl + "/folder", "Group", PapersResponse.class);
        request.addPathPart("Contents");
        request.addPathPart(groupId);
        if (mediaType != null) {
            request.addPathPart(mediaType.toString());
        }
        request.addIntParam("startPos", skip);
        request.addIntParam("endPos", skip + max - 1);
        if (keyword != null) {
            request.addParam("search", keyword);
        }
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * A page of the users of the institution's groups, from startPos to endPos. The server path is
     * taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void queryGroups(int startPos, int endPos, ResponseCallback<UserListResponse> callback) {
//        Get /xxxx/group/Groups?startPos=&endPos=
        ApiRequest<UserListResponse> request = new ApiRequest<>(getServicePath(), "Groups", UserListResponse.class);
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The registration code of a group or department. The server path is taken from the method's
     * name: no path for it stands anywhere in the tree.
     */
    public void getRegCode(String groupId, ResponseCallback<com.quanevan.service.social.model.RegCodeResponse> callback) {
//        Get /xxxx/group/RegCode/{groupId}
        ApiRequest<com.quanevan.service.social.model.RegCodeResponse> request = new ApiRequest<>(getServicePath(), "RegCode", com.quanevan.service.social.model.RegCodeResponse.class);
        request.addPathPart(groupId);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Makes a new registration code for the group or department; the old one expires. The server
     * path is taken from the method's name, as getRegCode's.
     */
    public void resetRegCode(String groupId, ResponseCallback<com.quanevan.service.social.model.RegCodeResponse> callback) {
//        Post /xxxx/group/RegCode/Reset/{groupId}
        JsonApiRequest<com.quanevan.service.social.model.RegCodeResponse> request = new JsonApiRequest<>(getServicePath(), "RegCode/Reset", com.quanevan.service.social.model.RegCodeResponse.class);
        request.addPathPart(groupId);
        send(request, BooksItemHolder.f(), callback);
    }
}
