package com.quanevan.service.social;

import android.os.Handler;

import com.quanevan.service.common.ApiRequest;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.BaseService;
import com.quanevan.service.common.BooksItemHolder;
import com.quanevan.service.common.JsonApiRequest;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.global.GlobalConfig;
import com.quanevan.service.social.model.course.DefaultTemplateResponse;
import com.quanevan.service.social.model.course.LectureRemarkContent;
import com.quanevan.service.social.model.course.LectureRemarkDetailResponse;
import com.quanevan.service.social.model.course.SLectureRemarkContentArgu;
import com.quanevan.service.social.model.course.SRemarkTemplate;
import com.quanevan.service.social.model.course.SRemarkTemplateResponse;
import com.quanevan.service.social.model.remark.RecommendRemarkListResponse;
import com.quanevan.service.social.model.remark.RemarkCategoryArgu;
import com.quanevan.service.social.model.remark.RemarkTeacherArgu;
import com.quanevan.service.social.model.remark.RemarkUserReq;
import com.quanevan.service.social.model.remark.eCommentType;

/**
 * Client for the social service's teacher remarks: the remark groups (categories) of a comment
 * type with their remarks.
 */
public class RemarkService extends BaseService {

    public RemarkService(Handler handler) {
        super(handler);
    }

    @Override
    public String getServicePath() {
        return GlobalConfig.urls.SocialServiceBaseUrl + "/remark";
    }

    /**
     * The remark groups of the comment type, rows startPos to endPos (0 and 0: all of them), each
     * with its remarks when withRemarks is set, holding search (all when empty).
     */
    public void getRemarkList(int startPos, int endPos, eCommentType commentType, boolean withRemarks, String search, ResponseCallback<RecommendRemarkListResponse> callback) {
//        Get /xxxx/remark/Categories?startPos=&endPos=&commentType=&withRemarks=&search=
        ApiRequest<RecommendRemarkListResponse> request = new ApiRequest<>(getServicePath(), "Categories", RecommendRemarkListResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addIntParam("startPos", startPos);
        request.addIntParam("endPos", endPos);
        request.addEnumParam("commentType", commentType);
        request.addParam("withRemarks", String.valueOf(withRemarks));
        request.addParam("search", search);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Adds the remark to the group.
     */
    public void addRemark(String categoryId, RemarkUserReq remark, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/remark/Category/{categoryId}
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.addPathPart(categoryId);
        request.setBody(remark);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Saves the remarks' new text and groups.
     */
    public void updateRemarks(RemarkTeacherArgu remarks, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/remark/Remarks
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Remarks", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.setBody(remarks);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Adds a remark group (argu without categoryId) or renames one. The server path is taken from
     * the method's name: no path for it stands anywhere in the tree.
     */
    public void saveCategory(RemarkCategoryArgu argu, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/remark/Category
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Category", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.setBody(argu);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The institution's remark templates, each with its rating dimensions (vdoings) and courses.
     * The server path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void getTemplates(ResponseCallback<SRemarkTemplateResponse> callback) {
//        Get /xxxx/remark/Templates
        ApiRequest<SRemarkTemplateResponse> request = new ApiRequest<>(getServicePath(), "Templates", SRemarkTemplateResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Adds the template (isAdd) or saves the changes to it. The server path is taken from the
     * method's name: no path for it stands anywhere in the tree.
     */
    public void saveTemplate(SRemarkTemplate template, boolean isAdd, ResponseCallback<BaseResponse> callback) {
//        Post (add) or Put /xxxx/remark/Template
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "Template", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(isAdd ? BooksItemHolder.f() : BooksItemHolder.h());
        request.setBody(template);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The remark written on the student for the lecture, with the student's attendance and
     * achievement in it. The server path is taken from the method's name: no path for it stands
     * anywhere in the tree.
     */
    public void getLectureRemark(String lectureId, String userId, ResponseCallback<LectureRemarkDetailResponse> callback) {
//        Get /xxxx/remark/LectureRemark?lectureId=&userId=
        ApiRequest<LectureRemarkDetailResponse> request = new ApiRequest<>(getServicePath(), "LectureRemark", LectureRemarkDetailResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("lectureId", lectureId);
        request.addParam("userId", userId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * The template a new remark on the lecture starts with. The server path is taken from the
     * method's name: no path for it stands anywhere in the tree.
     */
    public void getDefaultTemplate(String lectureId, ResponseCallback<DefaultTemplateResponse> callback) {
//        Get /xxxx/remark/DefaultTemplate?lectureId=
        ApiRequest<DefaultTemplateResponse> request = new ApiRequest<>(getServicePath(), "DefaultTemplate", DefaultTemplateResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.c());
        request.addParam("lectureId", lectureId);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Adds the lecture remark for the student, or for the students it names (a batch). The server
     * path is taken from the method's name: no path for it stands anywhere in the tree.
     */
    public void addLectureRemark(LectureRemarkContent remark, ResponseCallback<BaseResponse> callback) {
//        Post /xxxx/remark/LectureRemark
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "LectureRemark", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.f());
        request.setBody(remark);
        request.setSigned();

        RunInThread(request);
    }

    /**
     * Saves the changes to a lecture remark. The server path is taken from the method's name: no
     * path for it stands anywhere in the tree.
     */
    public void updateLectureRemark(SLectureRemarkContentArgu remark, ResponseCallback<BaseResponse> callback) {
//        Put /xxxx/remark/LectureRemark
        JsonApiRequest<BaseResponse> request = new JsonApiRequest<>(getServicePath(), "LectureRemark", BaseResponse.class);
        request.setHandler(mHandler);
        request.setCallback(callback);
        request.setCacheMode(BooksItemHolder.h());
        request.setBody(remark);
        request.setSigned();

        RunInThread(request);
    }
}
