/*
 * Paged data source for choosing an exam paper chapter by chapter. createRequester fills a private
 * Parameter with the teaching-material chapter list, media id and alias, and that Parameter's
 * create wraps it in a requester. The chapter list answers getCount, hasItems, getItemId and
 * getItemTitle. loadPage fetches one page of exams for a chapter from the share service, converts
 * each ExerciseInfo to an SSimpleLesson and hands the list, or an error, to the DataCallback.
 */
package com.quanevan.tyty.inst.ui.select.media;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.social.model.ExerciseInfo;
import com.quanevan.service.social.model.ExerciseInfoResponse;
import com.quanevan.service.social.model.TeachingMaterialInfo;
import com.quanevan.tyty.common.model.ResponseException;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

import java.util.ArrayList;
import java.util.List;

public class SelectLessonPageDataRequesterForExam<E> implements PageDataRequester {

    private BaseActivity activity;
    private Parameter parameter;

    private SelectLessonPageDataRequesterForExam(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    /**
     * The chapter list is stored as passed, so later changes to that list show up in the count and
     * item lookups.
     */
    public static iActivityListenerCreator<SelectLessonPageDataRequesterForExam<SSimpleLesson>>
    createRequester(String mMediaID,List<TeachingMaterialInfo> mTeachingMaterialChapterList, String mAlias){
        Parameter parameter = new Parameter();
        Parameter.setTeachingMaterials(parameter, mTeachingMaterialChapterList);
        parameter.mMediaId = mMediaID;
        parameter.mAlias = mAlias;
        return parameter;
    }

    @Override
    public void loadPage(int startIndex, int pageSize, PageRequest pageRequest, DataCallback onDataResultCallback) {
        // 把请求数据的startIndex参数值转换为服务接口的pageNo参数的值
        int pageNo = (startIndex / pageRequest.pageSize) + 1;
        // Page size comes from pageRequest, not the pageSize argument; for example, startIndex 40
        // with pageRequest.pageSize 20 gives pageNo 3, and startIndex 0 gives page 1. The chapter
        // id and name also come from pageRequest.
        ServiceApi.shareService.listExamByChapter(pageNo,pageRequest.pageSize,parameter.mAlias, parameter.mMediaId,pageRequest.chapterId,pageRequest.chapterName
                , (resp, e) -> onExamListLoaded(onDataResultCallback, resp, e));
    }

    @Override
    public boolean hasItems() {
        // True only when the chapter list exists and holds at least one entry.
        return Parameter.getTeachingMaterials(parameter) != null && Parameter.getTeachingMaterials(parameter).size() > 0;
    }

    @Override
    public String getHint() {
        return ResourceUtils2.getString(R.string.description_pls_input_exampaper_name);
    }

    @Override
    public String getTitle() {
        return ResourceUtils2.getString(R.string.title_select_exampaper);
    }

    @Override
    public String getItemId(int i) {
        // An index at or past the end, or a null list, yields an empty string rather than an
        // exception.
        if(Parameter.getTeachingMaterials(parameter) != null && Parameter.getTeachingMaterials(parameter).size() > i){
            return String.valueOf(((TeachingMaterialInfo) Parameter.getTeachingMaterials(parameter).get(i)).id);
        }
        return "";
    }

    @Override
    public String getItemTitle(int i) {
        // Same bounds rule as getItemId, returning the chapter name as a string.
        if(Parameter.getTeachingMaterials(parameter) != null && Parameter.getTeachingMaterials(parameter).size() > i){
            return String.valueOf(((TeachingMaterialInfo) Parameter.getTeachingMaterials(parameter).get(i)).name);
        }
        return "";
    }

    @Override
    public int getCount() {
        // A null chapter list counts as zero chapters.
        return Parameter.getTeachingMaterials(parameter) == null ? 0 : Parameter.getTeachingMaterials(parameter).size();
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.button_live_open_final_exercises_placeholder;
    }

    /**
     * Success needs a passing response check and a non-empty list; an empty list counts as a
     * failure. The error wraps the response when one exists and otherwise wraps the exception.
     */
    private void onExamListLoaded(DataCallback onDataResultCallback, ExerciseInfoResponse resp, Exception e){
        List<SSimpleLesson> exList = new ArrayList<>();
        if (ResponseChecker2.checkResponse(activity, resp, e, ResourceUtils2.getString(R.string.message_tst_get_examparper_list))
                && resp.data != null && resp.data.list != null && resp.data.list.size() > 0) {
            for (ExerciseInfo item : resp.data.list) {
                exList.add(item.toSimpleLesson());
            }
            onDataResultCallback.onLoaded(exList, null);
        } else {
            if (resp != null) {
                onDataResultCallback.onLoaded(null, new ResponseException(resp));
            } else {
                onDataResultCallback.onLoaded(null, new ResponseException(e));
            }
        }
    }

    /**
     * Private, so callers can get this creator only through createRequester; the raw-typed static
     * accessors hold the chapter list.
     */
    private static class Parameter implements iActivityListenerCreator<SelectLessonPageDataRequesterForExam<SSimpleLesson>> {
        private List<TeachingMaterialInfo> mTeachingMaterialChapterList;
        public String mMediaId;
        public String mAlias;

        @Override
        public SelectLessonPageDataRequesterForExam<SSimpleLesson> create(ActivityLauncher launcher) {
            return new SelectLessonPageDataRequesterForExam<>((BaseActivity) launcher.getActivity(), this);
        }

        static List getTeachingMaterials(Parameter parameter) {
            return parameter.mTeachingMaterialChapterList;
        }

        static void setTeachingMaterials(Parameter parameter, List mTeachingMaterialChapterList) {
            parameter.mTeachingMaterialChapterList = mTeachingMaterialChapterList;
        }
    }

}
