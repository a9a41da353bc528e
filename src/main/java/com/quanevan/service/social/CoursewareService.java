package com.quanevan.service.social;

import android.os.Handler;
import android.text.TextUtils;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceRequest;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.CoursewareGroupsListResponse;
import com.quanevan.service.social.model.CoursewareListResponse;
import com.quanevan.service.social.model.PapersResponse;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.SMoveCoursewareArgu;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.SCoursewareGroupArgu;
import com.quanevan.service.social.model.eCoursewareGroupType;
import com.quanevan.service.social.model.gson_CoursewareGroupArgu;
import com.quanevan.service.social.model.eCategoryType;

import java.util.List;

/**
 * Client for the social service's courseware collections: the user's own and the school's
 * coursewares and collections, and the coursewares inside one collection.
 */
public class CoursewareService extends BaseService {

    public CoursewareService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/coursewareGroup";
    }

    /**
     * The user's own coursewares and collections of the category, max items from skip, filtered by
     * keyword when one is given.
     */
    public void loadMyPapers(int skip, int max, String keyword, eCategoryType categoryType, ResponseCallback<PapersResponse> callback) {
//        Get /xxxx/coursewareGroup/Mine/All/Coursewares
        ApiRequest<PapersResponse> request = new ApiRequest<>(getServicePath(), "Mine", PapersResponse.class);
        request.addPathPart("All");
        request.addPathPart("Coursewares");
        addRange(request, skip, max, keyword, categoryType);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    /**
     * The school's coursewares and collections of the category, like loadMyPapers.
     */
    public void loadPapers(int skip, int max, String keyword, eCategoryType categoryType, ResponseCallback<PapersResponse> callback) {
//        Get /xxxx/coursewareGroup/Inst/V2/Coursewares
        ApiRequest<PapersResponse> request = new ApiRequest<>(getServicePath(), "Inst/V2", PapersResponse.class);
        request.addPathPart("Coursewares");
        addRange(request, skip, max, keyword, categoryType);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    /**
     * The coursewares inside one collection, max items from skip, filtered by keyword when one is
     * given.
     */
    public void getCoursewaresInCollection(String groupId, String keyword, int skip, int max, ResponseCallback<CoursewareListResponse> callback) {
//        Get /xxxx/coursewareGroup/{groupId}/Coursewares
        ApiRequest<CoursewareListResponse> request = new ApiRequest<>(getServicePath(), groupId, CoursewareListResponse.class);
        request.addPathPart("Coursewares");
        addRange(request, skip, max, keyword, null);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();
        RunInThread(request);
    }

    /**
     * Moves one of the user's own coursewares to the given place in the order.
     */
    public void setMySortWeight(String shareId, String sortWeight, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/coursewareGroup/Category/{shareId}/Sort/{sortWeight}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.addPathPart(shareId);
        request.addPathPart("Sort");
        request.addPathPart(sortWeight);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Moves one of the user's own coursewares inside the collection to the given place in its order.
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void updateMySortWeight(String groupId, eContentType contentType, String contentId, String sortWeight, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/coursewareGroup/{groupId}/UpdateMySortWeight/{contentId}/{contentType}?sortWeight=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), groupId, BaseResponse.class);
        request.addPathPart("UpdateMySortWeight");
        request.addPathPart(contentId);
        request.addPathPart(contentType.toString());
        request.addParam("sortWeight", sortWeight);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Moves one of the school's coursewares inside the collection to the given place in its order.
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void updateSortWeight(String groupId, eContentType contentType, String contentId, String sortWeight, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/coursewareGroup/{groupId}/UpdateSortWeight/{contentId}/{contentType}?sortWeight=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), groupId, BaseResponse.class);
        request.addPathPart("UpdateSortWeight");
        request.addPathPart(contentId);
        request.addPathPart(contentType.toString());
        request.addParam("sortWeight", sortWeight);
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Moves one of the school's coursewares of the category to the given place in the order.
     */
    public void setSortWeight(String contentId, eContentType contentType, String sortWeight, eCategoryType categoryType, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/coursewareGroup/Category/{contentId}/{contentType}/Sort/{sortWeight}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.addPathPart(contentId);
        if (contentType != null) {
            request.addPathPart(contentType.toString());
        }
        request.addPathPart("Sort");
        request.addPathPart(sortWeight);
        if (categoryType != null) {
            request.addParam("categoryType", categoryType.toString());
        }
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * The user's own collections of the category, max items from skip, filtered by keyword when one
     * is given.
     */
    public void getMyCollections(int skip, int max, String keyword, eCategoryType categoryType, ResponseCallback<CoursewareGroupsListResponse> callback) {
//        Get /xxxx/coursewareGroup/V2/Mine/CoursewareGroups
        ApiRequest<CoursewareGroupsListResponse> request = new ApiRequest<>(getServicePath(), "V2/Mine", CoursewareGroupsListResponse.class);
        request.addPathPart("CoursewareGroups");
        addRange(request, skip, max, keyword, categoryType);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * The school's collections of the category, like getMyCollections.
     */
    public void getSchoolCollections(int skip, int max, String keyword, eCategoryType categoryType, ResponseCallback<CoursewareGroupsListResponse> callback) {
//        Get /xxxx/coursewareGroup/Inst/V2/CoursewareGroups
        ApiRequest<CoursewareGroupsListResponse> request = new ApiRequest<>(getServicePath(), "Inst/V2", CoursewareGroupsListResponse.class);
        request.addPathPart("CoursewareGroups");
        addRange(request, skip, max, keyword, categoryType);
        send(request, BooksItemHolder.c(), callback);
    }

    /**
     * Deletes one collection.
     */
    public void deleteCollection(String groupId, ResponseCallback<BaseResponse> callback) {
//        Delete /xxxx/coursewareGroup/{groupId}
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), groupId, BaseResponse.class);
        send(request, BooksItemHolder.a(), callback);
    }

    /**
     * Moves the user's own coursewares into the collection.
     */
    public void moveCoursewares(String groupId, List<SCoursewares> coursewares, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/coursewareGroup/Move
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Move", BaseResponse.class);
        request.setBody(moveArgu(groupId, coursewares));
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Moves the school's coursewares into the collection.
     */
    public void moveSchoolCoursewares(String groupId, List<SCoursewares> coursewares, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/coursewareGroup/V2/Move
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "V2/Move", BaseResponse.class);
        request.setBody(moveArgu(groupId, coursewares));
        send(request, BooksItemHolder.h(), callback);
    }

    /**
     * Puts one content into the school's library under the category.
     */
    public void addToSchool(String schoolId, String userId, eContentType contentType, String contentId, eCategoryType categoryType, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/coursewareGroup/Add/CoursePublic/{schoolId}/{userId}/{contentType}/{contentId}?categoryType=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Add/CoursePublic", BaseResponse.class);
        request.addPathPart(schoolId);
        request.addPathPart(userId);
        request.addPathPart(contentType.toString());
        request.addPathPart(contentId);
        if (categoryType != null) {
            request.addParam("categoryType", categoryType.toString());
        }
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Takes one content out of the school's library (out of the school collection groupId, 0 for
     * the library's top level).
     */
    public void removeFromSchool(String schoolId, String userId, eContentType contentType, String contentId, int groupId, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/coursewareGroup/Move/CoursePublic/{schoolId}/{userId}/{contentType}/{contentId}?coursewareGroupId=
        ApiRequest<BaseResponse> request = new ApiRequest<>(getServicePath(), "Move/CoursePublic", BaseResponse.class);
        request.addPathPart(schoolId);
        request.addPathPart(userId);
        request.addPathPart(contentType.toString());
        request.addPathPart(contentId);
        request.addIntParam("coursewareGroupId", groupId);
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Creates a collection with the title and cover: the user's own folder when isMyFolder, else
     * the school's. The description goes out empty.
     */
    public void createCoursewareGroup(String title, String snapshoturl, eCategoryType categoryType, boolean isMyFolder, boolean coursePublic, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/coursewareGroup
        ServiceRequest<BaseResponse> request = new ServiceRequest<>(getServicePath(), BaseResponse.class);
        SCoursewareGroupArgu argu = new SCoursewareGroupArgu();
        argu.title = title;
        argu.desc = "";
        argu.snapshoturl = snapshoturl;
        argu.categoryType = categoryType;
        argu.coursewareGroupType = isMyFolder ? eCoursewareGroupType.myFolder : eCoursewareGroupType.schoolFolder;
        argu.coursePublic = coursePublic;
        request.setBody(new gson_CoursewareGroupArgu(argu));
        send(request, BooksItemHolder.f(), callback);
    }

    /**
     * Changes the title and cover of the collection id.
     */
    public void updateCoursewareGroup(String id, String title, String snapshoturl, boolean coursePublic, ResponseCallback<AgcResponse> callback) {
//        Put /xxxx/coursewareGroup
        ServiceRequest<AgcResponse> request = new ServiceRequest<>(getServicePath(), AgcResponse.class);
        SCoursewareGroupArgu argu = new SCoursewareGroupArgu();
        argu.id = id;
        argu.title = title;
        argu.snapshoturl = snapshoturl;
        argu.coursePublic = coursePublic;
        request.setBody(new gson_CoursewareGroupArgu(argu));
        send(request, BooksItemHolder.h(), callback);
    }

    private static SMoveCoursewareArgu moveArgu(String groupId, List<SCoursewares> coursewares) {
        SMoveCoursewareArgu argu = new SMoveCoursewareArgu();
        argu.coursewareGroupId = groupId;
        argu.coursewares = coursewares;
        return argu;
    }

    private static void addRange(ApiRequest<?> request, int skip, int max, String keyword, eCategoryType categoryType) {
        request.addIntParam("startPos", skip);
        request.addIntParam("endPos", skip + max - 1);
        if (!TextUtils.isEmpty(keyword)) {
            request.addParam("search", keyword);
        }
        if (categoryType != null) {
            request.addParam("categoryType", categoryType.toString());
        }
    }
}
