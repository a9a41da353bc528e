/*
 * Runs as a launcher: it reads the request stored in SelectBookHelper's argu, opens one of several
 * book, lesson or content selector screens, and hands the user's choice back through
 * SelectBookHelper.resultData. onCreate registers this activity on the helper, then walks a fixed
 * chain of flag checks in which the first match decides the flow, and task work cells (plan or
 * serial) are checked before any other flag. Each launcher builds a SelectBookPresenter.Parameter
 * of source tabs plus a listener creator, then starts the screen with a result listener. Results
 * arrive either as a parameter object parsed from the returned Intent or as one parked in
 * DataHolder under a shared key, which the handlers read and then clear. Most paths end in
 * resultData, with papers or with no arguments when nothing usable came back.
 */
package com.quanevan.appplugin.lingshiappplugin.sourceselector.activity;

import androidx.core.view.WindowInsetsControllerCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.gson.eActiveOrigin;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SAgcAttach;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.STaskSetting;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.Utils.DataHolder;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.books.BookActivityResultListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook.SelectContent;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.ui.SelectBookToOPW;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookCreateHomework;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookShareToGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectContentForSeriesCourse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectContentForStudyProgress;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonPagesActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonShareToGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonsActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonsAddToPlayerlist;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectOpwCourseActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.MyRecentUseRequester;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no selection state of its own: every input comes from SelectBookHelper.getInstance().argu,
 * and every outcome goes back through the same helper, so argu must be filled before this activity
 * is started.
 */
public class SelectBookPluginActivity extends BaseActivity {
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the activity can be launched from a Context that is not an
     * Activity, such as an application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectBookPluginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this instance on the helper before any selector starts, so code holding the
        // helper can reach the activity that owns the flow.
        SelectBookHelper.getInstance().pluginActivity = this;
        // Gives the helper an insets controller built from this window and its decor view, so it
        // can act on the system bars of this screen.
        SelectBookHelper.getInstance().hide(new WindowInsetsControllerCompat(this.getWindow(), this.getWindow().getDecorView()));

        // Task work cells take priority, so a plan or serial request never reaches the flag checks
        // below, even when one of those flags is also set.
        if (eWorkcellType.plan == SelectBookHelper.getInstance().argu.workcellType || eWorkcellType.serial == SelectBookHelper.getInstance().argu.workcellType) { // 作业类型
            // 从任务里面来，快速选择任务
            if (SelectBookHelper.getInstance().argu.isQuickSelect) {
                // Quick select needs both ids. If either is empty, a fresh setting from
                // initTaskSetting is opened in the book list instead of the lesson picker; mediaId
                // and lessonId must be non-null here or isEmpty throws.
                if (SelectBookHelper.getInstance().argu.mediaId.isEmpty() || SelectBookHelper.getInstance().argu.lessonId.isEmpty()) {
                    STaskSetting taskSetting = STaskSetting.initTaskSetting(SelectBookHelper.getInstance().argu.openTaskType, true);
                    selectNew(taskSetting);
                    return;
                }

                STaskSetting taskSetting = new STaskSetting();
                taskSetting.taskType = SelectBookHelper.getInstance().argu.openTaskType;
                taskSetting.mediaId = SelectBookHelper.getInstance().argu.mediaId;
                // The same argu.mediaId fills both mediaId and contentId, because
                // selectLessonByCard reads contentId when it fills the "mediaId" extra.
                taskSetting.contentId = SelectBookHelper.getInstance().argu.mediaId;
                taskSetting.lessonId = SelectBookHelper.getInstance().argu.lessonId;

                // selectStart wins over selectEnd. If neither is set, no screen opens and the
                // method still returns.
                if (SelectBookHelper.getInstance().argu.selectStart) {
                    selectLessonByCard(taskSetting, SelectBookCreateHomework.eSelectLessonType.startLesson, taskSetting.lessonId);
                } else if (SelectBookHelper.getInstance().argu.selectEnd) {
                    selectLessonByCard(taskSetting, SelectBookCreateHomework.eSelectLessonType.endLesson, taskSetting.lessonId);
                }
                return;
            }

            // An existing setting is edited only when one was supplied and the request is not for
            // a lecture book; otherwise an empty setting of openTaskType goes through the same
            // creation path as the final else branch.
            if (!SelectBookHelper.getInstance().argu.isToAddLectureBook && SelectBookHelper.getInstance().argu.taskSetting != null) {
                STaskSetting taskSetting = SelectBookHelper.getInstance().argu.taskSetting;
                updateTaskWithType(taskSetting);
            } else {
                STaskSetting taskSetting = STaskSetting.getEmptyTaskSetting(SelectBookHelper.getInstance().argu.openTaskType);
                addTaskWithTypeList(taskSetting, SelectBookHelper.getInstance().argu.isToAddLectureBook);
            }

        } else if (SelectBookHelper.getInstance().argu.isShowWisdomClassroom) {
            doAddLectureBook();
        } else if (SelectBookHelper.getInstance().argu.isShareToBook) {
            shareAction();
        } else if (SelectBookHelper.getInstance().argu.isAddClassBook || SelectBookHelper.getInstance().argu.isCreateCourseAddBook) {
            addContent();
        } else if(SelectBookHelper.getInstance().argu.isAddClassLecture){
            addContentLesson();
        }else if (SelectBookHelper.getInstance().argu.isAddClassExam) {
            goToSelectExam();
        }else if(SelectBookHelper.getInstance().argu.isOfflineClass){
            // For offline classes, argu.mediaId is treated as a lesson id. A non-empty value
            // switches the selector into lecture-lesson mode; null or "" leaves that mode off.
            String lessonId = SelectBookHelper.getInstance().argu.mediaId;
            offlineCourseSelector(lessonId != null && !lessonId.isEmpty(),lessonId,false);
        }
        else if(SelectBookHelper.getInstance().argu.isAppointStudyProgress){
            // Study-progress requests split on isSeriesCourse: series courses use the course
            // picker, and everything else uses the page-level lesson picker.
            if(SelectBookHelper.getInstance().argu.isSeriesCourse){
                selectLessonForSeriesCourse();
            }
            else {
                selectLessonForAppointStudyProgress();
            }
        }
        else if (SelectBookHelper.getInstance().argu.isHomeHappyListener) {
            startSelectAudio();
        } else if (eTaskType.all == SelectBookHelper.getInstance().argu.openTaskType) {
            selectLessonForAttach();
        } else {
            STaskSetting taskSetting = STaskSetting.getEmptyTaskSetting(SelectBookHelper.getInstance().argu.openTaskType);
            addTaskWithTypeList(taskSetting, SelectBookHelper.getInstance().argu.isToAddLectureBook);
        }
    }
    /**
     * Opens the book list for the smart-classroom flow, with a SelectContent.Parameter and the tab
     * set from selectParameter.
     */
    private void doAddLectureBook() {
        SelectContent.Parameter parameter = new SelectContent.Parameter(false);
        SelectBookPresenter.Parameter param = selectParameter();
        SelectBookActivity_H.start(getActivity(), parameter, param, new BookActivityResultListener(9));
    }
    /**
     * Builds the tab set for the lecture-book flow. Users allowed institution operations keep the
     * constructor defaults, with self-dubbing only when both the institution and the subject
     * support dubbing. All other users get a long list of sources switched off, including smart
     * class book.
     */
    public static SelectBookPresenter.Parameter selectParameter() {
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter(false, true, true, false, true, false, true, Global.subjectConfig.hasPublicContent(), true, true, true);
        param.hasSelfDubbing = (Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing());
        param.setHasSmartClassBook(true);
        // The early return keeps the full tab set. Falling through turns sources off one by one,
        // so a new source added to the constructor must also be switched off below, or
        // non-institution users will see it.
        if (Global.user.isAllowInstOperation()) {
            param.hasSelfDubbing = (Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing());
            param.setHasSmartClassBook(true);
            return param;
        }
        param.hasClassLesson = false;
        param.removeSchoolBookItem = false;
        param.hasSelfmade = false;
        param.hasDubbing = false;
        param.hasSelfDubbing = false;
        param.hasPublicMetrial = false;
        param.hasRecordProduct = false;
        param.hasAgcTypeTab = false;
        param.hasRecentHistory = false;
        param.hasSmartClassBook = false;
        param.hasClassContent = false;
        param.hasFavorites = false;
        param.hasShareToOther = false;
        param.hasExpandMaterial = false;
        param.setHasSmartClassBook(false);
        return param;
    }
    /**
     * Configures the share-to-group picker: self-made content only for teachers, dubbing and
     * recent history on, and several branded book series hidden. Its listener reports an empty
     * result whatever the outcome.
     */
    private void shareAction() {
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter();
        param.hasSelfmade = Global.user.amITeacher();
        param.hasClassLesson = false;
        param.hasSelfDubbing = (Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing());
        param.removeSchoolBookItem = true;
        param.hasNGbook = false;
        param.hasAmuseLearnBook = false;   //寓教乐学
        param.hasLoveWithWord = false;     //词汇
        param.hasBigCat = false;                    //独立阅读
        param.HaiMaKnight = false;                 //海马骑士团
        param.hasAttainment = false;               //自主提升
        param.hasDubbing = true;
        param.hasRecentHistory = true;
        SelectBookActivity_H.startIsFromShare(getActivity(), true, SelectBookShareToGroup.creator("", "", ""), param, new ActivityForResult.ResultListener() {
            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                SelectBookHelper.getInstance().resultData();
            }
        });
    }
    /**
     * Only RESULT_OK with a parsed SelectContent.Parameter yields papers. A course lesson is sent
     * as a single paper and takes priority over the paper list; when mPapers is non-null,
     * mPaperlist is what gets delivered. Every other case falls to the empty resultData.
     */
    public static void onDoAddLectureBookResult(int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            if (data != null) {
                SelectContent.Parameter parmater = KidsUtils.resultFromIntent(data, SelectContent.Parameter.class);
                if(parmater != null){
                    if(parmater.courseLesson != null){
                        SelectBookHelper.getInstance().resultData(parmater.courseLesson.toPaper());
                        return;
                    } else if (parmater.mPapers != null) {
                        SelectBookHelper.getInstance().resultData(parmater.mPaperlist);
                        return;
                    }
                }

            }
        }
        SelectBookHelper.getInstance().resultData();
    }
    /**
     * Handles the offline-course selector result and records the pick as recently used before
     * delivering it. When the SELECT_BOOK_NEW_INTENT flag is set, it returns without delivering
     * anything, so a later call must report instead.
     */
    public static void onOfflineCourseSelectorResult(SelectBookPluginActivity activity,int resultCode, Intent data) {
        if(SelectBookActivity_H.SELECT_BOOK_NEW_INTENT) return;
        // A cancel that carries KeyExitCourse=true closes this activity and skips resultData
        // entirely.
        if (Activity.RESULT_CANCELED == resultCode &&
               data != null && data.getBooleanExtra("KeyExitCourse",false)){
            activity.getActivity().finish();
            return;
        }else {
            SelectBookToOPW.Parameter parmater = KidsUtils.resultFromIntent(data, SelectBookToOPW.Parameter.class);
            if(parmater != null){

                // The recent-use recording is wrapped in try/catch, so any exception there, such
                // as get(0) on an empty paper list, is only printed and the papers are still
                // delivered below.
                try{
                    //离线授课记录最近使用
                    String mediaId = "";
                    eContentType contentType = null;
                    String  lessonId= "";
                    // A course lesson records its own id as the media, its source content id as
                    // the lesson, and SeriesCourseContent as the type. Otherwise the first paper
                    // supplies all three values; if neither lesson nor share is set, the values
                    // stay "" and null but are still recorded.
                    if(parmater.courseLesson != null){
                         mediaId = parmater.courseLesson.getId();
                         lessonId = parmater.courseLesson.getSourceHelper().getContentId();
                        contentType = eContentType.SeriesCourseContent;
                    }
                    else {
                        Paper paper = parmater.toPapers().get(0);
                        if(parmater.lesson != null){
                            lessonId = paper.lessonId;
                            contentType = paper.contentType;
                            mediaId = paper.contentId;

                        }
                        else if(parmater.share != null){
                            lessonId = paper.lessonId;
                            contentType = paper.contentType;
                            mediaId = paper.contentId;
                        }
                    }
                   MyRecentUseRequester.recordOfflineTeachRecent(mediaId,contentType,lessonId,"","","");
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                SelectBookHelper.getInstance().resultData(parmater.toPapers());
                return;
            }
        }
        SelectBookHelper.getInstance().resultData();
    }
    /**
     * Ignores resultCode and needs only a non-null Intent. The real payload is the
     * SelectContentForStudyProgress.Parameter parked in DataHolder, which is removed right after
     * reading so a later flow cannot pick up a stale value.
     */
    public static void onSelectLessonForAppointStudyProgressResult(int resultCode, Intent data) {
        if (data != null) {
            SelectContentForStudyProgress.Parameter param = (SelectContentForStudyProgress.Parameter)DataHolder.getInstance().getData("studyProgressOfCheckedPages");
            DataHolder.getInstance().clearData("studyProgressOfCheckedPages");
            if (param != null) {
                SelectBookHelper.getInstance().resultData(param.studyProgress);
                return;
            }
        }
        SelectBookHelper.getInstance().resultData();
    }
    /**
     * Unlike the study-progress handler, this one also requires RESULT_OK. The DataHolder entry is
     * cleared before the cast, so it is consumed even if it turns out to be null.
     */
    public static void onSeriesCourseResult(int resultCode, Intent data) {
        if(data != null && resultCode == Activity.RESULT_OK) {
            Object object = DataHolder.getInstance().getData("seriesCourseOfCheckedContent");
            DataHolder.getInstance().clearData("seriesCourseOfCheckedContent");
            if(object != null){
                SelectContentForSeriesCourse.Parameter p = (SelectContentForSeriesCourse.Parameter)object;
                SelectBookHelper.getInstance().resultData(p.studyProgress);
                return;
            }
        }
        SelectBookHelper.getInstance().resultData();
    }
    /**
     * Opens SelectLessonsActivity with a study-progress listener creator seeded from the stored
     * media, chapter, lesson and page index. Unlike the series-course path, serviceParam is passed
     * on as-is, even when null.
     */
    private void selectLessonForAppointStudyProgress(){
        ServiceParam serviceParam = SelectBookHelper.getInstance().argu.serviceParam;
        String mMediaId = SelectBookHelper.getInstance().argu.mediaId;
        String mChapterId = SelectBookHelper.getInstance().argu.chapterId;
        String mLessonId = SelectBookHelper.getInstance().argu.lessonId;
        String subject = SelectBookHelper.getInstance().argu.lessonTitle;
        String pageIndex = SelectBookHelper.getInstance().argu.pageIndex;


        Intent intent;
        Bundle bundle;
        intent = new Intent(SelectBookPluginActivity.this.getActivity(), SelectLessonsActivity.class);
        bundle = new Bundle();
        bundle.putSerializable("kActivityLisstenerCreator", SelectContentForStudyProgress.creator(serviceParam,mMediaId,mChapterId, mLessonId,pageIndex));
        bundle.putSerializable("kServiceParam", serviceParam);
        bundle.putString("mediaId", mMediaId);
        bundle.putString("lessonId",mLessonId);
        bundle.putString("kVoiceAssessType","ok");
        intent.putExtras(bundle);
        SelectBookPluginActivity.this.getActivity().startActivityForResult(intent, new BookActivityResultListener(5));
    }

    /**
     * Reads DataHolder first and falls back to the Intent. When isSupportDeduplication is false,
     * the list sent is empty but the papers overload is still used, not the no-argument one.
     */
    public static void onSelectLessonForAttachResult(int resultCode, Intent data) {
        if (data != null) {
            SelectBookCreateHomework.Parameter param =  (SelectBookCreateHomework.Parameter)DataHolder.getInstance().getData("taskSettingsOfcheckedPages");
            DataHolder.getInstance().clearData("taskSettingsOfcheckedPages");
            if(param == null){
                param = KidsUtils.resultFromIntent(data, SelectBookCreateHomework.Parameter.class);
            }
            if (param != null) {
                ArrayList<Paper> sAgcAttaches = new ArrayList<>();
                if(param.isSupportDeduplication){
                    if(param.sAgcAttacheList != null){
                        // Only logs the size of sAgcAttacheList; the papers are built from
                        // taskSettings, not from that list.
                        System.out.println("isSupportDeduplication "+param.sAgcAttacheList.size());
                    }
                    if (param.taskSettings != null && !param.taskSettings.isEmpty()) {
                        for (STaskSetting taskSetting : param.taskSettings) {
                            String lessonid = taskSetting.lessonId;

                            String thir = taskSetting.taskSanpShotUrl;
                            // For Agc, AgcShow and EduShow content, the content id stands in for
                            // the lesson id. It is both the key for the media-flag lookup and the
                            // id stored on the attach. Example: contentType Agc, contentId "c1",
                            // lessonId "l1" makes the key "c1".
                            if (taskSetting.contentType == eContentType.Agc || taskSetting.contentType == eContentType.AgcShow||taskSetting.contentType == eContentType.EduShow) {
                                lessonid = taskSetting.contentId;
                            }
                            boolean hasVideo = false;
                            boolean hasAudio = false;
                            boolean hasPhoto = false;
                            // Media flags default to false and are copied from the matching
                            // SSimpleLesson when one is found. For example, if getSelectLessons()
                            // maps "c1" to a lesson with hasVideo true, that attach gets hasVideo
                            // true and hasAudio/hasPhoto from the same lesson.
                            if(param.getSelectLessons() != null){
                                SSimpleLesson selectLesson = param.getSelectLessons().get(lessonid);
                                if (selectLesson != null) {
                                    hasVideo = selectLesson.hasVideo;
                                    hasAudio = selectLesson.hasAudio;
                                    hasPhoto = selectLesson.hasPhoto;
                                }
                            }
                            // Show content keeps its source content id and type in the attach.
                            // Other types carry the paid book type and the media flags instead.
                            if (taskSetting.contentType == eContentType.AgcShow||taskSetting.contentType == eContentType.EduShow){
                                sAgcAttaches.add(new SAgcAttach(null, lessonid, taskSetting.contentType,  taskSetting.sourceContentId,taskSetting.sourceContentType,null,  thir).toPaper());
                            }
                            else {
                                sAgcAttaches.add(new SAgcAttach(null, lessonid, taskSetting.contentType, null, thir,taskSetting.paidBookType, hasVideo, hasAudio, hasPhoto).toPaper());
                            }
                        }
                    }
                }
                SelectBookHelper.getInstance().resultData(sAgcAttaches);
                return;
            }
        }
        SelectBookHelper.getInstance().resultData();
    }

    /**
     * Adding a lesson to a class reports an empty result, whatever the selector returned.
     */
    public static void onAddContentLessonResult(int resultCode, Intent data) {
        SelectBookHelper.getInstance().resultData();
    }

    /**
     * Builds the add-lesson tab set with the nine-argument constructor, where dubbing follows the
     * subject config, then hides the listed book series and disables the champion and hulala exam
     * tabs.
     */
    public void addContentLesson() {
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter(false, true, true, false, true, false, Global.subjectConfig.hasDubbing(), Global.subjectConfig.hasPublicContent(), true);
        param.hasSelfDubbing =  (Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing());
        param.hasNGbook = false;
        param.hasAmuseLearnBook = false;   //寓教乐学
        param.hasLoveWithWord = false;     //词汇
        param.hasAiReadTogether = false;   //Ai读一读
        param.hasArtKnowledge = false;     //艺术知识
        param.hasCalligraphyAppreciation = false;  //书法欣赏
        param.hasCompanionTraining = false;        //陪练特训
        param.hasSynchronousWord = false;          //同步词汇
        param.hasBigCat = false;                    //独立阅读
        param.HaiMaKnight = false;                 //海马骑士团
        param.hasAttainment = false;               //自主提升

        param.isShowChimpionWithTaskType = false;
        param.isShowHashulalaWithTaskType = false;
        param.hasHardPenCalligraphy = false;
        param.hasSoftPenCalligraphy = false;
        param.hasChineseAndEnglishScripts = false;
        param.hasDramaAppreciation = false;
        param.hasDramaGradingTextbooks = false;
        param.hasAestheticEduClassroom = false;
        SelectBookActivity_H.startAddContent(getActivity(), SelectLessonShareToGroup.creator("", "", ""), param, true, false,true, new BookActivityResultListener(3));
    }
    /**
     * Adding content uses the ten-argument constructor and the book share-to-group creator rather
     * than the lesson one. Favorites are hidden while a course is being created, and the inline
     * listener reports an empty result.
     */
    public void addContent() {
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter(false, false, true, false, true, false, Global.subjectConfig.hasDubbing(), Global.subjectConfig.hasPublicContent(), true,false);
        param.hasSelfDubbing =  (Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing());

        param.hasNGbook = false;
        param.hasAmuseLearnBook = false;   //寓教乐学
        param.hasLoveWithWord = false;     //词汇
        param.hasAiReadTogether = false;   //Ai读一读
        param.hasArtKnowledge = false;     //艺术知识
        param.hasCalligraphyAppreciation = false;  //书法欣赏
        param.hasCompanionTraining = false;        //陪练特训
        param.hasSynchronousWord = false;          //同步词汇
        param.hasBigCat = false;                    //独立阅读
        param.HaiMaKnight = false;                 //海马骑士团
        param.hasAttainment = false;               //自主提升

        param.isShowChimpionWithTaskType = false;
        param.isShowHashulalaWithTaskType = false;
        param.hasHardPenCalligraphy = false;
        param.hasSoftPenCalligraphy = false;
        param.hasChineseAndEnglishScripts = false;
        param.hasDramaAppreciation = false;
        param.hasDramaGradingTextbooks = false;
        param.hasAestheticEduClassroom = false;
        param.hasFavorites = !SelectBookHelper.getInstance().argu.isCreateCourseAddBook;
        SelectBookActivity_H.startAddContent(getActivity(), SelectBookShareToGroup.creator("", "", ""), param, true, true, true, new ActivityForResult.ResultListener() {
            @Override
            public void onActivityForResult(int resultCode, Intent data) {
                SelectBookHelper.getInstance().resultData();
            }
        });
    }

    /**
     * Same hidden series as the add-lesson picker, plus a web exercise entry type passed as the
     * workcell enter type string.
     */
    public void goToSelectExam() {
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter(false, true, true, false, true, false, Global.subjectConfig.hasDubbing(), Global.subjectConfig.hasPublicContent(), true);
        param.workcellEnterType = eWorkcellEnterType.webAddExerciseEnter.toString();
        param.hasSelfDubbing =  (Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing());
        param.hasNGbook = false;
        param.hasAmuseLearnBook = false;   //寓教乐学
        param.hasLoveWithWord = false;     //词汇
        param.hasAiReadTogether = false;   //Ai读一读
        param.hasArtKnowledge = false;     //艺术知识
        param.hasCalligraphyAppreciation = false;  //书法欣赏
        param.hasCompanionTraining = false;        //陪练特训
        param.hasSynchronousWord = false;          //同步词汇
        param.hasBigCat = false;                    //独立阅读
        param.HaiMaKnight = false;                 //海马骑士团
        param.hasAttainment = false;               //自主提升

        param.isShowChimpionWithTaskType = false;
        param.isShowHashulalaWithTaskType = false;
        param.hasHardPenCalligraphy = false;
        param.hasSoftPenCalligraphy = false;
        param.hasChineseAndEnglishScripts = false;
        param.hasDramaAppreciation = false;
        param.hasDramaGradingTextbooks = false;
        param.hasAestheticEduClassroom = false;
        SelectBookActivity_H.startAddContent(getActivity(), SelectLessonShareToGroup.creator("", "", ""), param, true, false,true, new BookActivityResultListener(2));
    }
    public static void onGoToSelectExamResult(int resultCode, Intent data) {
        SelectBookHelper.getInstance().resultData();
    }
    /**
     * Parses the Intent first and uses DataHolder only as a fallback. The DataHolder entry is
     * cleared only when that fallback is taken, so a stale entry may remain after an Intent-based
     * result.
     */
    public static void onSelectLessonByCardResult(int resultCode, Intent data) {
        if (data != null) {
            SelectBookCreateHomework.Parameter param = KidsUtils.resultFromIntent(data, SelectBookCreateHomework.Parameter.class);
            if(param == null){
                param = (SelectBookCreateHomework.Parameter)DataHolder.getInstance().getData("taskSettingsOfcheckedPages");
                DataHolder.getInstance().clearData("taskSettingsOfcheckedPages");
            }
            if (param != null) {
                SelectBookHelper.getInstance().resultData(param.toPapers());
                return;
            }
        }
        SelectBookHelper.getInstance().resultData();
    }


    /**
     * Same Intent-then-DataHolder order as the card selection. ps.add changes the list returned by
     * toPapers before it is delivered, so a single pick arrives as two identical entries and
     * larger selections are untouched.
     */
    public static void onSelectNewResult(int resultCode, Intent data) {
        if (data != null) {
            SelectBookCreateHomework.Parameter param = KidsUtils.resultFromIntent(data, SelectBookCreateHomework.Parameter.class);
            if(param == null){
                param = (SelectBookCreateHomework.Parameter)DataHolder.getInstance().getData("taskSettingsOfcheckedPages");
                DataHolder.getInstance().clearData("taskSettingsOfcheckedPages");
            }
            if (param != null) {
                List<Paper> ps = param.toPapers();
                if(ps.size() == 1){// a lone paper is sent twice
                    ps.add(ps.get(0));
                }
                SelectBookHelper.getInstance().resultData(ps);
                return;
            }
        }
        SelectBookHelper.getInstance().resultData();
    }
    /**
     * Marks the flow as coming from the teach flow, enables live content, dubbing and smart class
     * book, excludes examination papers, and passes this activity into the static result handler
     * through the lambda.
     */
    public void offlineCourseSelector(boolean isLecture,String lectureId,boolean useWisdom) {
        SelectBookHelper.getInstance().fromActivity = SelectBookHelper.eFromActivity.TeachFlowActivity;

        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter(true, false,false, true,false);
        param.hasDubbing = true;
        param.hasSelfDubbing = true;
        param.setHasLiveContent(true);
        param.setHasExaminationPaper(false);
        param.setHasLectureLesson(isLecture);
        param.setFromTeachFlow(true);
        param.setLectureId(lectureId);
        param.hasSmartClassBook = true;

        param.hasAmuseLearnBook = false;//寓教乐学
        SelectBookActivity_H.startToLand(getActivity(), new SelectBookToOPW.Parameter(), param, eActiveOrigin.course,useWisdom, (resultCode, data) -> onOfflineCourseSelectorResult(SelectBookPluginActivity.this, resultCode, data));
    }
    /**
     * Falls back to BookUtils' default ServiceParam when none was stored. The chapter and lesson
     * ids are passed on so the picker can open at them.
     */
    private void selectLessonForSeriesCourse(){
        ServiceParam serviceParam = SelectBookHelper.getInstance().argu.serviceParam;
        if(serviceParam == null){
            serviceParam =  BookUtils.getDefaultServiceParam();
        }
        String mediaId = SelectBookHelper.getInstance().argu.mediaId;
        String chapterId = SelectBookHelper.getInstance().argu.chapterId;
        String lessonId = SelectBookHelper.getInstance().argu.lessonId;
        iActivityListenerCreator creator = SelectContentForSeriesCourse.creator(serviceParam,mediaId);
        SelectOpwCourseActivity_H.start(getActivity(),serviceParam,mediaId,chapterId,lessonId,creator,false,new BookActivityResultListener(8));
    }
    /**
     * resultCode 110 reopens the book list for the same task setting, with both flags false,
     * instead of delivering anything. Other codes go through the usual Intent-then-DataHolder
     * parse.
     */
    public static void onGoSelectLessonsResult(SelectBookPluginActivity activity,STaskSetting curHomeworkStudent,int resultCode, Intent data) {
        if (resultCode == 110) {
            activity.goSelectBookActivity_H(curHomeworkStudent, false, false);
            return;
        }
        if (data != null) {
            SelectBookCreateHomework.Parameter parmater = KidsUtils.resultFromIntent(data, SelectBookCreateHomework.Parameter.class);
            if(parmater == null){
                parmater = (SelectBookCreateHomework.Parameter)DataHolder.getInstance().getData("taskSettingsOfcheckedPages");
                DataHolder.getInstance().clearData("taskSettingsOfcheckedPages");
            }
            if (parmater != null) {
                SelectBookHelper.getInstance().resultData(parmater.toPapers());
                return;
            }
        }
        SelectBookHelper.getInstance().resultData();
    }

    /**
     * DataHolder is read first. isFromBusiness records that the payload came from there, and only
     * then are the first task setting's contentId and chapterId sent along with the papers as book
     * and unit ids.
     */
    public static void onAddTaskWithTypeListResult(int resultCode, Intent data) {
        if (data != null) {
            boolean isFromBusiness = false;
            SelectBookCreateHomework.Parameter param = (SelectBookCreateHomework.Parameter)DataHolder.getInstance().getData("taskSettingsOfcheckedPages");
            DataHolder.getInstance().clearData("taskSettingsOfcheckedPages");
            if(param == null){
                isFromBusiness = false;
                param =  KidsUtils.resultFromIntent(data, SelectBookCreateHomework.Parameter.class);
            }
            else {
                isFromBusiness = true;
            }
            if (param != null) {
                // Example: a DataHolder payload whose first setting has contentId "b1" and
                // chapterId "u1" sends the papers plus "b1" and "u1"; the same payload parsed from
                // the Intent sends only the papers.
                if(param.taskSettings != null && param.taskSettings.size() > 0 && isFromBusiness){
                    String bookID = param.taskSettings.get(0).contentId;
                    String unitId = param.taskSettings.get(0).chapterId;

                    SelectBookHelper.getInstance().resultData(param.toPapers(),bookID,unitId);
                }
                else {
                    SelectBookHelper.getInstance().resultData(param.toPapers());
                }
                return;
            }
        }
        SelectBookHelper.getInstance().resultData();
    }
    /**
     * Sets the origin to the task overview before anything else, so even the word and lecture
     * types, which return without opening a screen or reporting a result, leave that origin set.
     */
    public void addTaskWithTypeList(STaskSetting taskSetting, boolean isToAddLectureBook) {
        SelectBookHelper.getInstance().fromActivity = SelectBookHelper.eFromActivity.AssignTaskOverviewActivity;

        if (taskSetting.taskType == eTaskType.word || taskSetting.taskType == eTaskType.lecture) {
            return;
        }
        // When both a content id and a chapter id were stored, the book list is skipped and the
        // lesson picker opens on that chapter, with 110 leading back to the book list.
        if(SelectBookHelper.getInstance().argu.contentId!= null && SelectBookHelper.getInstance().argu.chapterId != null){
            taskSetting.contentId = SelectBookHelper.getInstance().argu.contentId;
            taskSetting.chapterId = SelectBookHelper.getInstance().argu.chapterId;
            addTaskWithTypeListSelectLessons(taskSetting,isToAddLectureBook,true);
            return;
        }
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter();
        param.hasClassLesson = true;
        param.removeSchoolBookItem = true;
        param.hasSelfmade = true;
        param.isDubbingTask = (taskSetting.taskType == eTaskType.dubbing);
        param.hasPublicMetrial = Global.subjectConfig.hasPublicContent();
        param.hasRecordProduct = true;
        param.hasAgcTypeTab = hasAgcTypeTab(taskSetting.taskType);
        param.hasRecentHistory = true;
        eTaskType type = taskSetting.taskType;
        // Exam shows the champion and hulala tabs only as the subject config allows. Dubbing,
        // record and listen hide them. Any other type keeps the Parameter defaults.
        if (type == eTaskType.exam) {
            param.isShowChimpionWithTaskType = Global.subjectConfig.hasChampionExam();
            param.isShowHashulalaWithTaskType = Global.subjectConfig.hashasHulalaExam();
        } else if (type == eTaskType.dubbing||type == eTaskType.record||type == eTaskType.listen) {
            param.isShowChimpionWithTaskType = false;
            param.isShowHashulalaWithTaskType = false;
        }

        // Example: read sets hasHMBook, hasMathematical, hasChinese and both NG book flags to
        // true. Exam sets hasHMBook, hasMathematical and hasChinese to false, and both NG flags
        // are false too because exam is not in their list.
        param.hasHMBook = type == eTaskType.read || type == eTaskType.watchVideo;
        param.hasMathematical = type != eTaskType.listen && type != eTaskType.record && type != eTaskType.exam && type != eTaskType.dubbing;
        param.hasChinese = type!= eTaskType.exam;
        param.hasNGbookExplain = type == eTaskType.read || type == eTaskType.watchVideo|| type == eTaskType.custom|| type == eTaskType.video;
        param.hasNGbookInterestingGuide = type == eTaskType.read || type == eTaskType.watchVideo|| type == eTaskType.custom|| type == eTaskType.video;
        // Examination paper and exam book tasks enter through the classroom-practice entry type;
        // other types leave workcellEnterType unset.
        if(taskSetting.taskType == eTaskType.examinationPaper || taskSetting.taskType == eTaskType.ExamBook){
            param.workcellEnterType = eWorkcellEnterType.webClassroomPracticeEnter.toString();
        }
        // Always uses the serial work cell here, whatever argu.workcellType holds; the trailing
        // boolean is true only for book tasks.
        SelectBookActivity_H.start(getActivity(), SelectBookCreateHomework.creator(eWorkcellType.serial, taskSetting, taskSetting.taskType, isToAddLectureBook), param, true, taskSetting.taskType==eTaskType.book, new BookActivityResultListener(7));
    }
    /**
     * True for read, watchVideo, record and listen. type must be non-null, since equals is called
     * on it.
     */
    private boolean hasAgcTypeTab(eTaskType type) {
        return type.equals(eTaskType.read) ||
                type.equals(eTaskType.watchVideo) ||
                type.equals(eTaskType.record)||
                type.equals(eTaskType.listen);
    }
    /**
     * Opens the lesson picker on a known book and chapter, in start-lesson mode with -1 as its
     * last creator argument. kBackToSelect is set true whatever backToSelect is; backToSelect only
     * decides what a 110 result does.
     */
    public void addTaskWithTypeListSelectLessons(STaskSetting curTaskSetting,boolean isToAddLectureBook,boolean backToSelect) {
        Intent intent = new Intent(SelectBookPluginActivity.this.getActivity(), SelectLessonsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("kActivityLisstenerCreator", SelectBookCreateHomework.creator(eWorkcellType.serial, curTaskSetting, true, SelectBookCreateHomework.eSelectLessonType.startLesson, -1));
        bundle.putString("mediaId", curTaskSetting.contentId);
        bundle.putString("chapterId", curTaskSetting.chapterId);

        bundle.putString("kVoiceAssessType", eVoiceAssessType.ok.toString());
        // Exam, watchVideo and lessonWord restrict the picker to one select type each; other task
        // types pass no kShowSelectTypes and get the picker's default.
        if (curTaskSetting.taskType == eTaskType.exam) {
            intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eExam));
        } else if (curTaskSetting.taskType == eTaskType.watchVideo) {
            intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eVideo));
        } else if (curTaskSetting.taskType == eTaskType.lessonWord) {
            intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eWord));
        }
        intent.putExtras(bundle);
        intent.putExtra("kBackToSelect", true);
        SelectBookPluginActivity.this.getActivity().startActivityForResult(intent, (resultCode, data) -> {
            // On 110, backToSelect reopens the book list with isBackToSelect true, so a later pick
            // also reports book and unit ids. Without backToSelect, an empty result ends the flow.
            if (resultCode == 110) {
                if (backToSelect) {
                    goSelectBookActivity_H(curTaskSetting, isToAddLectureBook, true);
                    return;
                } else {
                    SelectBookHelper.getInstance().resultData();
                    return;
                }
            }
            if (data != null) {
                boolean isFromBusiness = false;
                // Same DataHolder-first order and isFromBusiness rule as
                // onAddTaskWithTypeListResult, so book and unit ids go out only for DataHolder
                // payloads.
                SelectBookCreateHomework.Parameter parameter = (SelectBookCreateHomework.Parameter)DataHolder.getInstance().getData("taskSettingsOfcheckedPages");
                DataHolder.getInstance().clearData("taskSettingsOfcheckedPages");
                if(parameter == null){
                    isFromBusiness = false;
                    parameter =  KidsUtils.resultFromIntent(data, SelectBookCreateHomework.Parameter.class);
                }
                else {
                    isFromBusiness = true;
                }
                if (parameter != null) {
                    if(parameter.taskSettings != null && parameter.taskSettings.size() > 0 && isFromBusiness){
                        String bookID = parameter.taskSettings.get(0).contentId;
                        String unitId = parameter.taskSettings.get(0).chapterId;

                        SelectBookHelper.getInstance().resultData(parameter.toPapers(),bookID,unitId);
                    }
                    else {
                        SelectBookHelper.getInstance().resultData(parameter.toPapers());
                    }
                    return;
                }
            }
            SelectBookHelper.getInstance().resultData();
        });
    }



    /**
     * Reopens the book list for a task, using argu.workcellType for the creator instead of a fixed
     * serial value. Plan cells show the champion and hulala tabs and hasHMBook only for read;
     * serial cells allow HM books for read and watchVideo and add record products.
     */
    public void goSelectBookActivity_H(STaskSetting curTaskSetting, boolean isToAddLectureBook,boolean isBackToSelect) {
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter();
        param.hasClassLesson = true;
        param.removeSchoolBookItem = true;
        param.hasSelfmade = true;
        param.isDubbingTask  = (curTaskSetting.taskType == eTaskType.dubbing);

        param.hasPublicMetrial = Global.subjectConfig.hasPublicContent();
        param.hasRecentHistory  = true;
        param.hasAgcTypeTab = hasAgcTypeTab(curTaskSetting.taskType);
        eTaskType type = curTaskSetting.taskType;
        if (SelectBookHelper.getInstance().argu.workcellType == eWorkcellType.plan) {
            param.hasHMBook = (curTaskSetting.taskType == eTaskType.read);
            param.isShowChimpionWithTaskType = true;
            param.isShowHashulalaWithTaskType = true;

        } else if (SelectBookHelper.getInstance().argu.workcellType == eWorkcellType.serial) {
            param.hasHMBook = type == eTaskType.read || type == eTaskType.watchVideo;
            param.hasRecordProduct=true;
        }
        // Runs after the work-cell block, so for exam, dubbing, record and listen it overrides the
        // plan setting. For example, plan with exam takes both flags from the subject config, and
        // plan with listen turns both off.
        if (type == eTaskType.exam) {
            param.isShowChimpionWithTaskType = Global.subjectConfig.hasChampionExam();
            param.isShowHashulalaWithTaskType = Global.subjectConfig.hashasHulalaExam();
        } else if (type == eTaskType.dubbing||type == eTaskType.record||type == eTaskType.listen) {
            param.isShowChimpionWithTaskType = false;
            param.isShowHashulalaWithTaskType = false;
        }

        param.hasMathematical = (type != eTaskType.listen && type != eTaskType.record && type != eTaskType.exam && type != eTaskType.dubbing);
        param.hasChinese = (type!=eTaskType.exam);
        SelectBookActivity_H.start(this.getActivity(), SelectBookCreateHomework.creator(SelectBookHelper.getInstance().argu.workcellType, curTaskSetting, curTaskSetting.taskType, isToAddLectureBook), param, (resultCode, data) -> {
            // Here the Intent is parsed first, and book and unit ids are sent only when
            // isBackToSelect is true and at least one task setting came back, whatever the
            // payload's source.
            if (data != null) {
                SelectBookCreateHomework.Parameter parameter = KidsUtils.resultFromIntent(data, SelectBookCreateHomework.Parameter.class);
                if(parameter == null){
                    parameter = (SelectBookCreateHomework.Parameter)DataHolder.getInstance().getData("taskSettingsOfcheckedPages");
                    DataHolder.getInstance().clearData("taskSettingsOfcheckedPages");
                }
                if (parameter != null) {
                    if(isBackToSelect && parameter.taskSettings != null && !parameter.taskSettings.isEmpty()){
                        String bookID = parameter.taskSettings.get(0).contentId;
                        String unitId = parameter.taskSettings.get(0).chapterId;

                        SelectBookHelper.getInstance().resultData(parameter.toPapers(),bookID,unitId);
                    }
                    else {
                        SelectBookHelper.getInstance().resultData(parameter.toPapers());
                    }
                    return;
                }
            }
            SelectBookHelper.getInstance().resultData();
        });
    }


    /**
     * Teachers and students get different audio tab sets from SelectBookPresenter. On RESULT_OK
     * with data, the papers come from the "AddToPlayerlist" DataHolder entry, which this method
     * does not clear.
     */
    public void startSelectAudio() {
        SelectBookActivity_H.start(this.getActivity(),
                SelectLessonsAddToPlayerlist.creator(true), Global.user.amITeacher() ?
                        SelectBookPresenter.teaAddAudioSelectorParam() : SelectBookPresenter.StuAddAudioSelectorParam(), eActiveOrigin.listenTrain,new ActivityForResult.ResultListener() {
                    @Override
                    public void onActivityForResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            SelectLessonsAddToPlayerlist.Parameter Parameter = (SelectLessonsAddToPlayerlist.Parameter)DataHolder.getInstance().getData("AddToPlayerlist");
                            List<Paper> papers = Parameter.toPapers();
                            SelectBookHelper.getInstance().resultData(papers);
                            return;
                        }
                        SelectBookHelper.getInstance().resultData();
                    }
                });
    }
    /**
     * lesson is the card's current lesson id, and type says whether the pick replaces the start or
     * the end lesson. The media id comes from contentId, which onCreate set from argu.mediaId.
     */
    public void selectLessonByCard(STaskSetting curTaskSetting, SelectBookCreateHomework.eSelectLessonType type, String lesson) {
        Intent intent = new Intent(getActivity(), SelectLessonsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("kActivityLisstenerCreator", SelectBookCreateHomework.creator(eWorkcellType.serial, curTaskSetting, false, type, lesson));
        bundle.putString("mediaId", curTaskSetting.contentId);

        bundle.putString("kVoiceAssessType", "ok");
        if (curTaskSetting.taskType == eTaskType.exam) {
            intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eExam));
        } else if (curTaskSetting.taskType == eTaskType.watchVideo) {
            intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eVideo));
        } else if (curTaskSetting.taskType == eTaskType.lessonWord) {
            intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eWord));
        }
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, new BookActivityResultListener(4));
    }
    /**
     * Uses an empty custom class task in a plan work cell; dubbing is off, and HM and both NG book
     * sources are added on top of the eleven-argument defaults.
     */
    private void selectLessonForAttach() {
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter(false, true, true, false, true, false, false, Global.subjectConfig.hasPublicContent(), true, true, true);
        param.hasHMBook = true;
        param.hasNGbookExplain = true;
        param.hasNGbookInterestingGuide = true;
        STaskSetting taskSetting = STaskSetting.createEmptyClassTask(eTaskType.custom);
        SelectBookActivity_H.start(getActivity(), SelectBookCreateHomework.creator(eWorkcellType.plan, taskSetting, eTaskType.custom, true, null,true), param, new BookActivityResultListener(6));
    }
    /**
     * Word tasks return without opening anything or reporting. Class lessons appear only when the
     * setting is auto, and public material is shown regardless of the subject config, unlike
     * addTaskWithTypeList.
     */
    public void selectNew(STaskSetting taskSetting) {
        if (taskSetting.taskType == eTaskType.word) {
            return;
        }
        SelectBookPresenter.Parameter param = new SelectBookPresenter.Parameter();
        param.removeSchoolBookItem = true;
        param.hasClassLesson = taskSetting.isAuto;
        param.hasSelfmade = true;
        param.isDubbingTask = (taskSetting.taskType == eTaskType.dubbing);
        param.hasRecentHistory  = true;

        param.hasRecordProduct = true;
        param.hasPublicMetrial = true;
        param.hasAgcTypeTab = hasAgcTypeTab(taskSetting.taskType);
        eTaskType type = taskSetting.taskType;
        if (type == eTaskType.exam) {
            param.isShowChimpionWithTaskType = Global.subjectConfig.hasChampionExam();
            param.isShowHashulalaWithTaskType = Global.subjectConfig.hashasHulalaExam();

        } else if (type == eTaskType.dubbing||type == eTaskType.record||type == eTaskType.listen) {
            param.isShowChimpionWithTaskType = false;
            param.isShowHashulalaWithTaskType = false;
        }
        param.hasHMBook = type == eTaskType.read || type == eTaskType.watchVideo;
        param.hasMathematical = type != eTaskType.listen && type != eTaskType.record && type != eTaskType.exam && type != eTaskType.dubbing;
        param.hasChinese = type!= eTaskType.exam;
        // The NG book flags are true only for read, watchVideo, custom and video. Example: a
        // record task gets both false, while hasMathematical is also false because record is
        // excluded there.
        param.hasNGbookExplain = type == eTaskType.read || type == eTaskType.watchVideo|| type == eTaskType.custom|| type == eTaskType.video;
        param.hasNGbookInterestingGuide = type == eTaskType.read || type == eTaskType.watchVideo|| type == eTaskType.custom|| type == eTaskType.video;

        SelectBookActivity_H.start(getActivity(), true, SelectBookCreateHomework.creator(eWorkcellType.serial, taskSetting, taskSetting.taskType, true,false), param, new BookActivityResultListener(10));
    }
    /**
     * Editing an existing task: read, record and listen tasks with page assignment go straight to
     * the page editor as EduLesson content; every other non-word type goes to the lesson picker.
     */
    public void updateTaskWithType(STaskSetting taskSetting) {
        if (taskSetting.taskType == eTaskType.word) {
            return;
        }
        if (taskSetting.taskType == eTaskType.read || taskSetting.taskType == eTaskType.record || taskSetting.taskType == eTaskType.listen) {
            if (taskSetting.pageAssign) {
                taskSetting.contentType = eContentType.EduLesson;
                SelectLessonPagesActivity.updatePlanTaskBack(getActivity(), taskSetting,true, new SelectBookResultListener(this,taskSetting,1));
                return;
            }
        }
        goSelectLessonsActivity(taskSetting);
    }
    /**
     * RESULT_OK sends the edited setting from "updatePages" as one paper, or an empty result when
     * it is missing. Any other code falls back to the lesson picker for the same setting, so
     * backing out of the page editor lands on lesson selection.
     */
    public static void onUpdateTaskWithTypeResult(SelectBookPluginActivity activity, STaskSetting curHomeworkStudent, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                STaskSetting updated = (STaskSetting) data.getSerializableExtra("updatePages");
                if (updated != null) {
                    SelectBookHelper.getInstance().resultData(updated.toPaper());
                    return;
                }
            }
            SelectBookHelper.getInstance().resultData();
            return;
        }
        activity.goSelectLessonsActivity(curHomeworkStudent);
    }
    /**
     * The creator depends on argu.workcellType: plan uses the task-type creator, while serial uses
     * start-lesson mode with -1 and the select-type filter. For any other work cell no creator or
     * filter is added, and only mediaId and kBackToSelect are sent.
     */
    private void goSelectLessonsActivity(STaskSetting taskSetting) {
        Intent intent = new Intent(getActivity(), SelectLessonsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mediaId", taskSetting.contentId);
        if (SelectBookHelper.getInstance().argu.workcellType == eWorkcellType.plan) {
            bundle.putSerializable("kActivityLisstenerCreator", SelectBookCreateHomework.creator(eWorkcellType.plan, taskSetting, taskSetting.taskType, false));
        } else if (SelectBookHelper.getInstance().argu.workcellType == eWorkcellType.serial) {
            bundle.putSerializable("kActivityLisstenerCreator", SelectBookCreateHomework.creator(eWorkcellType.serial, taskSetting, false, SelectBookCreateHomework.eSelectLessonType.startLesson, -1));
            if (taskSetting.taskType == eTaskType.exam) {
                intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eExam));
            } else if (taskSetting.taskType == eTaskType.watchVideo) {
                intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eVideo));
            } else if (taskSetting.taskType == eTaskType.lessonWord) {
                intent.putExtra("kShowSelectTypes", String.valueOf(eShowSelectType.eWord));
            }
        }
        intent.putExtras(bundle);
        intent.putExtra("kBackToSelect", true);
        SelectBookPluginActivity.this.getActivity().startActivityForResult(intent, new SelectBookResultListener(this,taskSetting,0));
    }

}
