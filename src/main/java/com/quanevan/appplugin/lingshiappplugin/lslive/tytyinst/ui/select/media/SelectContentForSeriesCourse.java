/*
 * Collects a lesson choice for a series course and stores it through the DataHolder singleton
 * under SERIES_COURSE_OF_CHECKED_CONTENT. A Parameter built by creator() holds all of the state,
 * and its create() makes a listener bound to the current activity that writes into that same
 * Parameter. onSelectLesson updates the paper list, the study progress and, when pageAssign is
 * set, the selected lesson map. setCheckedPages then adds page indices from lesson assets, while
 * onSelectCourseLesson fills the progress from a course unit instead. Most other interface methods
 * do nothing and return false or null.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.LSStudyProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.LSCollectionUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectContentForSeriesCourse implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener {
    private Parameter mParameter;
    private BaseActivity mActivity;

    /**
     * Key for every DataHolder save in this class: resultToIntent, setCheckedPages and
     * onSelectCourseLesson all store the Parameter under it.
     */
    public static final String SERIES_COURSE_OF_CHECKED_CONTENT = "seriesCourseOfCheckedContent";

    /**
     * Holds all selection state and is also the factory. Because create() passes this instance in,
     * the listener and whoever keeps the creator share the same lists and progress object.
     */
    public static class Parameter implements iActivityListenerCreator {
        /**
         * Maps lesson id to lesson in insertion order. onSelectLesson changes it only when
         * pageAssign is true.
         */
        public final LinkedHashMap<String, SSimpleLesson> mSelectedMap = new LinkedHashMap<>();
        /**
         * Holds one Paper per chosen lesson. Unless mCanMultiSelect is true it never holds more
         * than one entry, and in multi mode choosing the same lesson again removes it.
         */
        public final List<Paper> papers = new ArrayList<>();
        /**
         * Chooses between toggling and replacing in onSelectLesson. It is independent of
         * canMultiSelect(), which returns false whatever this holds.
         */
        public boolean mCanMultiSelect = false;
        /**
         * Defaults to false, so onSelectLesson leaves mSelectedMap untouched unless a caller sets
         * this field.
         */
        public boolean pageAssign = false;
        /**
         * domain and serverId come from serviceParam once; the lesson fields are overwritten on
         * every selection.
         */
        public LSStudyProgress studyProgress;
        public ServiceParam serviceParam;
        public eVoiceAssessType voiceAssessType;

        /**
         * serviceParam must be non-null because its fields are read at once. bookId only seeds the
         * progress, since both selection methods overwrite it.
         */
        public Parameter(ServiceParam serviceParam, String bookId) {
            studyProgress = new LSStudyProgress();
            studyProgress.domain = serviceParam.domain;
            studyProgress.serverId = serviceParam.serverId;
            studyProgress.bookId = bookId;
            this.serviceParam = serviceParam;
        }

        @Override
        public iSelectContentListener create(ActivityForResult activityForResult) {
            // Casts the activity of activityForResult to BaseActivity, so any other activity type
            // throws ClassCastException here.
            return new SelectContentForSeriesCourse((BaseActivity) activityForResult.getActivity(), this);
        }
    }

    /**
     * Returns a new Parameter, so each call starts with empty selections.
     */
    public static iActivityListenerCreator creator(ServiceParam serviceParam, String bookId) {
        return new Parameter(serviceParam, bookId);
    }

    private SelectContentForSeriesCourse(BaseActivity activity, Parameter parameter) {
        this.mParameter = parameter;
        this.mActivity = activity;
    }

    @Override
    public void resultFromIntent(Intent intent) {

    }

    @Override
    public void resultToIntent(Intent intent) {
        // The intent itself is left unchanged; the result is handed over by storing the Parameter
        // in DataHolder.
        DataHolder.getInstance().saveData(SERIES_COURSE_OF_CHECKED_CONTENT, mParameter);
    }

    @Override
    public eShowSelectType showSelectType() {
        return null;
    }

    @Override
    public boolean onSelectShareBook(SShare share, iAsyncCallListener listener) {
        return false;
    }

    @Override
    public boolean onSelectBook(SelectBookParameter selectBookParameter, iAsyncCallListener listener) {
        return false;
    }

    @Override
    public boolean batchSubmit() {
        return false;
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int lessonCount) {

    }

    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public void selectLessons(SSimpleLesson lesson, int lessonCount) {

    }

    @Override
    public void resetSelect() {

    }

    @Override
    public void onSelectLessons(List<SSimpleLesson> lessons, int lessonCount, iAsyncCallListener listener) {

    }

    @Override
    public void onSelectLesson(SSimpleLesson lesson, SelectType selectOperationType, int lessonCount, int selectType, iAsyncCallListener listener) {
        if (mParameter.pageAssign) {
            // In toggle mode a second selection of the same lessonId removes it. In single mode
            // the map is cleared first, so only the latest lesson remains.
            if (mParameter.mCanMultiSelect) {
                if (mParameter.mSelectedMap.containsKey(lesson.lessonId)) {
                    mParameter.mSelectedMap.remove(lesson.lessonId);
                } else {
                    mParameter.mSelectedMap.put(lesson.lessonId, lesson);
                }
            } else {
                mParameter.mSelectedMap.clear();
                mParameter.mSelectedMap.put(lesson.lessonId, lesson);
            }
        }

        // lesson  => Paper
        Paper conPaper = lesson.toPaper();
        // LSCollectionUtils decides whether an equal Paper is already present. In single mode the
        // list is reset, so papers holds exactly this one Paper afterwards.
        if (mParameter.mCanMultiSelect) {
            //只有在可以多选，才走这些方法
            if (LSCollectionUtils.contains(mParameter.papers, conPaper)) {
                LSCollectionUtils.delObject(mParameter.papers, conPaper);
            } else {
                mParameter.papers.add(conPaper);
            }
        } else {
            mParameter.papers.clear();
            mParameter.papers.add(conPaper);
        }

        // The progress follows the lesson just clicked even when multi mode removed it from
        // papers. chapterId is not touched, and pageIndex and pageSnapshotUrl are reset until
        // setCheckedPages fills them.
        mParameter.studyProgress.bookId = lesson.mediaId;
        mParameter.studyProgress.bookTitle = lesson.bookName;
        mParameter.studyProgress.chapterTitle = lesson.categoryTitle;
        mParameter.studyProgress.lessonId = lesson.lessonId;
        mParameter.studyProgress.lessonTitle = lesson.title;
        mParameter.studyProgress.snapshotUrl = lesson.snapshotUrl;
        mParameter.studyProgress.pageIndex = 0;
        mParameter.studyProgress.pageSnapshotUrl = null;
        // Reports true whether the lesson was added or removed.
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> lessonAssetsMap) {
        // Example: assets with content indices "2", "x", "7" give contentIndexs [2, 7] plus one
        // log line for "x". A paper with no entry in the map, or an empty list, keeps its earlier
        // contentIndexs.
        for (Paper paper : mParameter.papers) {
            List<LessonAssets> lessonAssets = lessonAssetsMap.get(paper.lessonId);
            if (lessonAssets != null && lessonAssets.size() > 0) {
                List<Integer> pages = new ArrayList<>();
                for (int i = 0; i < lessonAssets.size(); i++) {
                    LessonAssets lessonAssets1 = lessonAssets.get(i);
                    try {
                        int index = Integer.parseInt(lessonAssets1.getContentIndex());
                        pages.add(index);
                    } catch (NumberFormatException e) {
                        LSLogUtils.d("页面的index有误 == lessonAssets.getContentIndex()");
                    }
                }
                paper.contentIndexs = pages.toArray(new Integer[pages.size()]);
            }
            // The page index and snapshot come from the first asset of each paper. With several
            // papers, the last paper whose first asset has a valid index wins.
            if (lessonAssets != null && lessonAssets.size() > 0) {
                // If the first asset's index fails to parse, pageIndex and pageSnapshotUrl keep
                // the values from an earlier paper or from onSelectLesson.
                try {
                    int index = Integer.parseInt(lessonAssets.get(0).getContentIndex());
                    mParameter.studyProgress.pageIndex = index;
                    mParameter.studyProgress.pageSnapshotUrl = lessonAssets.get(0).getContentUtil().getPhotoUrl();
                } catch (NumberFormatException e) {
                    LSLogUtils.d("页面的index有误 == lessonAssets.getContentIndex()");
                }
            }
        }
        // Saved after the loop even when no paper matched, so the stored Parameter reflects this
        // call.
        DataHolder.getInstance().saveData(SERIES_COURSE_OF_CHECKED_CONTENT, mParameter);
    }

    @Override
    public boolean onSelectShare(SShare share, iAsyncCallListener listener) {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public boolean canMultiSelect() {
        return false;
    }

    @Override
    public void setPageable(boolean b) {

    }

    @Override
    public boolean isAfterSelectedFinish() {
        return false;
    }

    @Override
    public void canSelectLesson(SSimpleLesson lesson, int index, iAsyncCallListener listener) {
        // Every lesson is allowed; the callback runs at once with true.
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    /**
     * This method belongs to none of the listener interfaces. It fills the progress from a course
     * unit and lesson without touching papers or mSelectedMap, and saves at once instead of
     * waiting for resultToIntent. pageIndex becomes -1, unlike the 0 set by onSelectLesson. unit
     * and courseLesson must be non-null.
     */
    public void onSelectCourseLesson(String bookId, String bookTitle, CourseBookListResponse.Units unit, CourseBookListResponse.Units.CourseLesson courseLesson) {
        mParameter.studyProgress.bookId = bookId;
        mParameter.studyProgress.bookTitle = bookTitle;
        mParameter.studyProgress.chapterId = unit.getId();
        mParameter.studyProgress.chapterTitle = unit.getTitle();
        mParameter.studyProgress.lessonId = courseLesson.getId();
        mParameter.studyProgress.lessonTitle = courseLesson.getTitle();
        mParameter.studyProgress.snapshotUrl = courseLesson.getSnapshotUrl();
        mParameter.studyProgress.pageIndex = -1;
        DataHolder.getInstance().saveData(SERIES_COURSE_OF_CHECKED_CONTENT, mParameter);
    }

    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener listener) {
        return false;
    }
}
