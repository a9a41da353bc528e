/*
 * Feeds exam papers to the lesson picker: it fetches a page from DCPService, converts each result
 * into an SSimpleLesson and passes the list to the receiver. Instances come only from the creator
 * factories, which fill a Parameter; the picker later calls Parameter.create with its activity. A
 * non-empty bookId selects book mode, which lists structured exercise papers and stamps each with
 * the book, series and module. Otherwise material mode lists teaching material by media id and
 * alias, with an optional local chapter list. A failed or empty response reaches the receiver as
 * an LSError with a null list.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.ExerciseInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.TeachingMaterialInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.LSError;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the raw interface, so receivers are untyped; every list delivered holds SSimpleLesson
 * items.
 */
public class SelectLessonPageDataRequesterForExam<E> implements SelectLessonPageDataRequester {

    private BaseActivity mActivity;
    private Parameter mParameter;

    /**
     * Its private constructor means only the creator methods build it; as the
     * iActivityListenerCreator it is handed to the picker and turned into a requester there.
     */
    public static class Parameter implements iActivityListenerCreator<SelectLessonPageDataRequesterForExam<SSimpleLesson>> {
        public String bookId;
        public String seriesId;
        public String moduleType;
        public String mMediaId;
        public String mAlias;
        private List<TeachingMaterialInfo> mTeachingMaterialChapterList;

        private Parameter() {
        }

        @Override
        public SelectLessonPageDataRequesterForExam<SSimpleLesson> create(final ActivityForResult activityForResult) {
            // The picker's activity must be a BaseActivity, or the cast throws ClassCastException.
            return new SelectLessonPageDataRequesterForExam<>((BaseActivity) activityForResult.getActivity(), this);
        }
    }

    /**
     * Book mode: the chapter list stays null, so isLocalChapter is false and the chapter getters
     * return "" and 0.
     */
    public static iActivityListenerCreator<SelectLessonPageDataRequesterForExam<SSimpleLesson>> creator(String bookId, String seriesId, String moduleType) {
        Parameter parameter = new Parameter();
        parameter.bookId = bookId;
        parameter.seriesId = seriesId;
        parameter.moduleType = moduleType;
        return parameter;
    }

    /**
     * Material mode: bookId stays null, so onRequesterData routes to getTeachingMaterialInfoList.
     */
    public static iActivityListenerCreator<SelectLessonPageDataRequesterForExam<SSimpleLesson>> creator(String mediaId, List<TeachingMaterialInfo> teachingMaterialChapterList,String alias) {
        Parameter parameter = new Parameter();
        parameter.mTeachingMaterialChapterList = teachingMaterialChapterList;
        parameter.mMediaId = mediaId;
        parameter.mAlias = alias;
        return parameter;
    }

    private SelectLessonPageDataRequesterForExam(BaseActivity activity, Parameter parameter) {
        this.mActivity = activity;
        this.mParameter = parameter;
    }

    @Override
    public void onRequesterData(int index, int size, SelectLessonParam parameter, final iArrayDataReceiver receiver) {
        // A null or empty bookId selects material mode.
        if (mParameter.bookId != null && !mParameter.bookId.isEmpty()) {
            getExerciseStructPaperList(index, size, parameter, receiver);
        } else {
            getTeachingMaterialInfoList(index, size, parameter, receiver);
        }
    }

    private void getTeachingMaterialInfoList(int index, int size, SelectLessonParam parameter, final iArrayDataReceiver receiver) {
        int pageSize = parameter.defaultPageSize;
        // Turns the item offset into a 1-based page number: index 40 with pageSize 20 gives page
        // 3, and index 0 gives page 1. The size argument is not used, and defaultPageSize must be
        // non-zero or the division throws.
        int pageIndex = index / pageSize + 1;
        DCPService.shareService.getTeachingMaterialInfoList(
                pageIndex,
                pageSize,
                mParameter.mAlias,
                mParameter.mMediaId,
                parameter.mCategoryId,
                parameter.mSearchKey,
                (response, error) -> {
                    List<SSimpleLesson> lessons = new ArrayList<>();
                    if (ServiceUtils.checkServiceResponse(mActivity, response, error,
                            SkinResourcesUtils.getString(AppResources.string.message_tst_get_examparper_list))) {
                        // A successful response with no items is reported as an LSError built from
                        // the response, not as an empty list.
                        if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
                            for (ExerciseInfo info : response.data.list) {
                                lessons.add(info.toSimpleLesson());
                            }

                            receiver.receiveArray(lessons, null);
                        } else {
                            // The error is built from the response when there is one, otherwise
                            // from the raw error.
                            if (response != null) {
                                receiver.receiveArray(null, new LSError(response));
                            } else {
                                // 无响应时的错误回调
                                receiver.receiveArray(null, new LSError(null, error));
                            }
                        }
                    } else {
                        // When the response check fails, the same rule applies: use the response
                        // if present, else the raw error.
                        if (response != null) {
                            receiver.receiveArray(null, new LSError(response));
                        } else {
                            // 无响应时的错误回调
                            receiver.receiveArray(null, new LSError(null, error));
                        }
                    }
                }
        );
    }

    private void getExerciseStructPaperList(int index, int size, SelectLessonParam parameter, final iArrayDataReceiver receiver) {
        // Unlike material mode, the offset and size go to the service unchanged.
        DCPService.shareService.getExerciseStructPaperList(
                parameter.mCategoryId,
                index,
                size,
                parameter.mSearchKey,
                (result, ex) -> {
                    List<SSimpleLesson> lessons = new ArrayList<>();
                    if (ServiceUtils.checkServiceResponse(mActivity, result, ex,
                            SkinResourcesUtils.getString(AppResources.string.message_tst_get_examparper_list))) {
                        if (result.papers != null && !result.papers.isEmpty()) {
                            for (Paper paper : result.papers) {
                                // Each paper is stamped with this requester's book, series and
                                // module before conversion, so the resulting lessons carry them.
                                paper.bookId = mParameter.bookId;
                                paper.seriesId = mParameter.seriesId;
                                paper.moduleType = mParameter.moduleType;
                                lessons.add(paper.toSimpleLesson());
                            }

                            receiver.receiveArray(lessons, null);
                        } else {
                            // An empty paper list is reported as an error built from the result.
                            if (result != null) {
                                receiver.receiveArray(null, new LSError(result));
                            } else {
                                // 无响应时的错误回调
                                receiver.receiveArray(null, new LSError(null, ex));
                            }
                        }
                    } else {
                        // When the result check fails, the error comes from the result if present,
                        // else from the exception.
                        if (result != null) {
                            receiver.receiveArray(null, new LSError(result));
                        } else {
                            // 无响应时的错误回调
                            receiver.receiveArray(null, new LSError(null, ex));
                        }
                    }
                }
        );
    }

    @Override
    public int getDefaultImageId() {
        return AppResources.drawable.button_live_open_final_exercises_placeholder;
    }

    @Override
    public String getModuleType() {
        return mParameter.moduleType;
    }

    @Override
    public String getBookId() {
        return mParameter.bookId;
    }

    @Override
    public String getTitle() {
        return SkinResourcesUtils.getString(AppResources.string.title_select_exampaper);
    }

    @Override
    public boolean isLocalChapter() {
        // True only in material mode with a non-empty chapter list.
        return mParameter.mTeachingMaterialChapterList != null && mParameter.mTeachingMaterialChapterList.size() > 0;
    }

    @Override
    public String getChapterName(int index) {
        // An index at or past the end gives ""; a negative index throws. String.valueOf turns a
        // null name into the text "null".
        return (mParameter.mTeachingMaterialChapterList == null || mParameter.mTeachingMaterialChapterList.size() <= index) ? "" : String.valueOf(mParameter.mTeachingMaterialChapterList.get(index).name);
    }

    @Override
    public int getChapterSize() {
        // A null list counts as zero chapters.
        return mParameter.mTeachingMaterialChapterList == null ? 0 : mParameter.mTeachingMaterialChapterList.size();
    }

    @Override
    public String getSearchTip() {
        return SkinResourcesUtils.getString(AppResources.string.description_pls_input_exampaper_name);
    }

    @Override
    public String getChapterId(int index) {
        // Follows the same bounds rule as getChapterName, with the id turned into text.
        return (mParameter.mTeachingMaterialChapterList == null || mParameter.mTeachingMaterialChapterList.size() <= index) ? "" : String.valueOf(mParameter.mTeachingMaterialChapterList.get(index).id);
    }
}
