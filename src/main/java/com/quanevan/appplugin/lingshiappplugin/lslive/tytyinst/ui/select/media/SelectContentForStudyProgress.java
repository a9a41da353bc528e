/*
 * Records which lesson and page a study progress points at and stores the result through the
 * DataHolder singleton under STUDY_PROGRESS_OF_CHECKED_PAGES. A Parameter from creator() owns all
 * of the state, optionally seeded with a default lesson and page, and create() binds a listener to
 * it for the current activity. The two getters expose the live preselected-pages map and
 * selected-lessons map. onSelectLesson records the lesson and reports through its callback whether
 * the lesson is a link or media-only lesson. setCheckedPages turns the chosen assets into page
 * indices and the progress page.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;
import android.text.TextUtils;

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

public class SelectContentForStudyProgress implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener {
    private Parameter mParameter;
    private BaseActivity mActivity;

    /**
     * Key for both DataHolder saves in this class: resultToIntent and setCheckedPages store the
     * Parameter under it.
     */
    public static final String STUDY_PROGRESS_OF_CHECKED_PAGES = "studyProgressOfCheckedPages";

    /**
     * Holds all selection state and is also the factory. create() hands this same instance to the
     * listener, so the listener's changes are visible to whoever kept the creator.
     */
    public static class Parameter implements iActivityListenerCreator {
        public final LinkedHashMap<String, SSimpleLesson> mSelectedMap = new LinkedHashMap<>();
        /**
         * Maps lesson id to preselected page indices. Within this class only the constructor
         * writes to it, adding at most the one default entry.
         */
        private final LinkedHashMap<String, Integer[]> selectLessonPageMap = new LinkedHashMap<>();
        public final List<Paper> papers = new ArrayList<>();
        public boolean mCanMultiSelect = false;
        /**
         * Defaults to true here, unlike the series-course variant, so each onSelectLesson call
         * updates mSelectedMap unless a caller clears this.
         */
        public boolean pageAssign = true;
        /**
         * domain, serverId and the initial bookId come from the constructor; the lesson and page
         * fields are rewritten by onSelectLesson and setCheckedPages.
         */
        public LSStudyProgress studyProgress;
        public ServiceParam serviceParam;
        /**
         * Only defaultLessonId and defaultPageIndex are used inside this class, to seed
         * selectLessonPageMap; defaultChapterId is kept as given.
         */
        public String defaultChapterId;
        public String defaultLessonId;
        public String defaultPageIndex;
        public eVoiceAssessType voiceAssessType;

        /**
         * serviceParam must be non-null because its domain and serverId are read straight away.
         */
        public Parameter(ServiceParam serviceParam, String bookId, String defaultChapterId, String defaultLessonId, String defaultPageIndex) {
            studyProgress = new LSStudyProgress();
            studyProgress.domain = serviceParam.domain;
            studyProgress.serverId = serviceParam.serverId;
            studyProgress.bookId = bookId;
            this.serviceParam = serviceParam;
            this.defaultChapterId = defaultChapterId;
            this.defaultLessonId = defaultLessonId;
            this.defaultPageIndex = defaultPageIndex;
            // Both values must be non-empty to seed the map, and then defaultPageIndex must be a
            // decimal integer, or Integer.parseInt throws NumberFormatException out of the
            // constructor. Example: lesson "L1" with page "4" gives {"L1" -> [4]}.
            if (!TextUtils.isEmpty(defaultLessonId) && !TextUtils.isEmpty(this.defaultPageIndex)) {
                selectLessonPageMap.put(defaultLessonId, new Integer[]{Integer.parseInt(this.defaultPageIndex)});
            }
        }

        @Override
        public iSelectContentListener create(ActivityForResult activityForResult) {
            // Casts the activity of activityForResult to BaseActivity, so any other activity type
            // throws ClassCastException here.
            return new SelectContentForStudyProgress((BaseActivity) activityForResult.getActivity(), this);
        }
    }

    /**
     * Each call builds a new Parameter whose only content is the optional default page entry.
     */
    public static iActivityListenerCreator creator(ServiceParam serviceParam, String bookid, String defaultChapterId,
                                                   String defaultLessonId, String defaultPageIndex) {
        return new Parameter(serviceParam, bookid, defaultChapterId, defaultLessonId, defaultPageIndex);
    }

    private SelectContentForStudyProgress(BaseActivity activity, Parameter parameter) {
        this.mParameter = parameter;
        this.mActivity = activity;
    }

    @Override
    public void resultFromIntent(Intent intent) {

    }

    @Override
    public void resultToIntent(Intent intent) {
        // The intent is not written; the Parameter is handed over through DataHolder instead.
        DataHolder.getInstance().saveData(STUDY_PROGRESS_OF_CHECKED_PAGES, mParameter);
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
    public LinkedHashMap<String, Integer[]> getSelectedPagesMapForSelectPageActivity() {
        // Returns the map itself rather than a copy, so a caller's edits change this Parameter.
        return mParameter.selectLessonPageMap;
    }

    @Override
    public LinkedHashMap<String, SSimpleLesson> getLessonMapForSelectPageActivity() {
        // Returns the same live map that onSelectLesson edits.
        return mParameter.mSelectedMap;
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
            // In toggle mode selecting a lessonId twice removes it. Otherwise the map is cleared
            // first and holds only this lesson.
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
        // Whether papers already has an equal Paper is decided by LSCollectionUtils. In single
        // mode the list is reset, so it ends with exactly this Paper.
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

        // chapterId is not taken from the lesson. pageIndex is reset to 0 and pageSnapshotUrl
        // cleared until setCheckedPages supplies page data.
        mParameter.studyProgress.bookId = lesson.mediaId;
        mParameter.studyProgress.bookTitle = lesson.bookName;
        mParameter.studyProgress.chapterTitle = lesson.categoryTitle;
        mParameter.studyProgress.lessonId = lesson.lessonId;
        mParameter.studyProgress.lessonTitle = lesson.title;
        mParameter.studyProgress.snapshotUrl = lesson.snapshotUrl;
        mParameter.studyProgress.pageSnapshotUrl = null;
        mParameter.studyProgress.pageIndex = 0;
        // true for link lessons and media-only lessons without photo pages
        if ((!lesson.hasPhoto && (lesson.hasVideo || lesson.hasAudio)) || lesson.hasLink) {
            if (listener != null) {
                listener.onFinish(true);
            }
        } else {
            // Example: hasPhoto true with hasVideo true and hasLink false gives false; hasPhoto
            // false with hasAudio true gives true.
            if (listener != null) {
                listener.onFinish(false);
            }
        }
    }

    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> lessonAssetsMap) {
        // Example: assets with indices "1", "bad", "6" give contentIndexs [1, 6] plus one log
        // line. Papers with no entry or an empty list keep their earlier contentIndexs.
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
            // The page index and snapshot come from each paper's first asset, so with several
            // papers the last one whose first index parses wins. A parse failure leaves the
            // earlier values in place.
            if (lessonAssets != null && lessonAssets.size() > 0) {
                try {
                    int index = Integer.parseInt(lessonAssets.get(0).getContentIndex());
                    mParameter.studyProgress.pageIndex = index;
                    mParameter.studyProgress.pageSnapshotUrl = lessonAssets.get(0).getContentUtil().getPhotoUrl();
                } catch (NumberFormatException e) {
                    LSLogUtils.d("页面的index有误 == lessonAssets.getContentIndex()");
                }
            }
        }
        // Saved after every call, even when no paper had assets.
        DataHolder.getInstance().saveData(STUDY_PROGRESS_OF_CHECKED_PAGES, mParameter);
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
        // Every lesson is allowed; the callback runs synchronously with true.
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener listener) {
        return false;
    }
}
