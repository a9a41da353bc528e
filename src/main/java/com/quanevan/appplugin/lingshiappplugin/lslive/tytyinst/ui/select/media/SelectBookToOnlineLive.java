/*
 * Connects content pickers to starting an online live session: it accepts a chosen media item,
 * share or lesson, rejects content types that cannot be used (with a toast), and records the
 * choice in a shared Parameter object. For books it opens SelectLessonsActivity and passes along
 * the Parameter, so that activity gets the factory and its current state. The outcome comes back
 * through a cached result listener that reloads the Parameter from the returned Intent. The
 * Parameter also tracks the course-book reading position (SCourseBookRecord), which is rebuilt
 * whenever a lesson is chosen. Server callbacks for chapter and lesson lookups come back through
 * the static entry points, which then call the private handlers.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChaptersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCourseBookRecord;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectSharesListener;

import java.util.List;
import java.util.Map;

/**
 * One instance serves all four selection interfaces, and all selection state lives in mParameter
 * rather than in fields of this class.
 */
public class SelectBookToOnlineLive implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener, iSelectSharesListener {
    private final ActivityForResult mActivityForResult;
    private final BaseActivity mActivity;
    /**
     * Not final because resultFromIntent and handleResultIntent replace it with an object read
     * from an Intent, after which it is no longer the Parameter whose create() built this
     * instance.
     */
    private Parameter mParameter;
    /**
     * Cached by resultListener and cleared at the start of each onSelectBook, so one call hands
     * the same instance to both the static map and startActivityForResult.
     */
    private ActivityForResult.ResultListener mResultListener;

    /**
     * Instances are made only through Parameter.create; the cast throws ClassCastException if the
     * ActivityForResult holds an Activity that is not a BaseActivity.
     */
    private SelectBookToOnlineLive(ActivityForResult activityForResult, Parameter parameter) {
        mParameter = parameter;
        mActivityForResult = activityForResult;
        mActivity = (BaseActivity) activityForResult.getActivity();
    }

    /**
     * The returned Parameter has only batchSubmit set; every other field keeps its default until a
     * selection fills it.
     */
    public static iActivityListenerCreator<iSelectLessonListener> creator(boolean batchSubmit) {
        return new Parameter(batchSubmit);
    }

    // Entry points used by the callback classes created in this file
    public static void onChaptersResult(SelectBookToOnlineLive live, SShare share, iAsyncCallListener listener,
            ChaptersResponse response, Exception e) {
        live.handleSingleBookChapters(share, listener, response, e);
    }

    public static void dispatchActivityResult(SelectBookToOnlineLive live, iAsyncCallListener listener, int resultCode,
            Intent data) {
        live.handleResultIntent(listener, resultCode, data);
    }

    public static void onLessonsResult(SelectBookToOnlineLive live, SShare share, iAsyncCallListener listener,
            SimpleLessonResponse response, Exception e) {
        live.handleSingleBookLessons(share, listener, response, e);
    }

    @Override
    public boolean batchSubmit() {
        return mParameter.batchSubmit;
    }

    @Override
    public boolean onSelectBook(SelectBookParameter parameter, iAsyncCallListener listener) {
        Intent intent = new Intent(mActivity, SelectLessonsActivity.class);
        // Clearing the cache makes resultListener build a fresh listener bound to this call's
        // iAsyncCallListener instead of reusing one tied to an earlier call.
        mResultListener = null;
        intent.putExtra("isDialogStyle", true);
        String fromLiveType = mActivity.getIntent().getStringExtra("from_live_type");
        // Only when the host activity was opened with a non-empty from_live_type is the listener
        // also put into SelectBookActivity_H's static map, keyed by the host's class name, which
        // is sent along as from_activity_name so the entry can be found.
        if (!TextUtils.isEmpty(fromLiveType)) {
            //在这里保存一个回调
            SelectBookActivity_H.mResultListenerHashMap.put(mActivity.getClass().getName(), resultListener(listener));
            intent.putExtra("from_activity_name", mActivity.getClass().getName());
        }
        // Passed on as-is even when null or empty, so the next screen sees the same value the host
        // received.
        intent.putExtra("from_live_type", fromLiveType);
        intent.putExtra("mediaId", parameter.mediaId);

        // The saved reading position is sent only for a non-empty record while isShowLearningTag
        // is set; otherwise both ids go as empty strings rather than being left out.
        if (mParameter.mCourseBookRecord != null && !SCourseBookRecord.isEmptyRecord(mParameter.mCourseBookRecord) && mParameter.isShowLearningTag) {
            intent.putExtra("chapterId", mParameter.mCourseBookRecord.chapterId);
            intent.putExtra("lessonId", mParameter.mCourseBookRecord.lessonId);
        } else {
            intent.putExtra("chapterId", "");
            intent.putExtra("lessonId", "");
        }
        if (parameter.voiceAssessType != null) {
            intent.putExtra("kVoiceAssessType", String.valueOf(parameter.voiceAssessType));
        }
        intent.putExtra("kActivityLisstenerCreator", mParameter);
        intent.putExtra("kServiceParam", parameter.serviceParam);
        // Both branches write the same key, so when a material list and a categoryId are both
        // present the categoryId-based requester from the second branch is the one the activity
        // receives.
        if (parameter.teachingMaterialInfoList != null && parameter.teachingMaterialInfoList.size() > 0) {
            intent.putExtra("kPageDataRequesterCreator", SelectLessonPageDataRequesterForExam.creator(parameter.mediaId, parameter.teachingMaterialInfoList, parameter.alias));
        }
        if (!TextUtils.isEmpty(parameter.categoryId)) {
            // 传入具体categoryId
            intent.putExtra("kPageDataRequesterCreator", SelectLessonPageDataRequesterForExam.creator(parameter.categoryId, parameter.seriesId, parameter.moduleType));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Thanks to the cache above, this is the same listener instance placed in the map. The
        // caller's listener is completed later, from the activity result, so false is returned at
        // once.
        mActivity.startActivityForResult(intent, resultListener(listener));
        return false;
    }

    @Override
    public void setSCourseBookRecord(SCourseBookRecord mCourseBookRecord) {
        mParameter.mCourseBookRecord = mCourseBookRecord;
    }

    /**
     * Wraps the media as a SelectBookParameter and follows the same path as a book selection, so
     * completion also comes from the activity result.
     */
    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener listener) {
        // 选择了书籍
        onSelectBook(SelectBookParameter.createParameter(media), listener);
        return false;
    }

    @Override
    public boolean onSelectShare(SShare share, iAsyncCallListener listener) {
        // On acceptance the previous lesson is cleared so it cannot be paired with the new share;
        // the listener always gets the verdict, true or false.
        boolean canSelect = canSelectShare(share);
        if (canSelect) {
            mParameter.lesson = null;
            mParameter.share = share;
            mParameter.isShowLearningTag = share.isShowLearningTag;
        }
        listener.onFinish(canSelect);
        return false;
    }

    /**
     * Rejects AgcShow content and any share with dubbing, showing a toast; a null share passes.
     */
    private boolean canSelectShare(SShare share) {
        if (share != null) {
            if (share.contentType == eContentType.AgcShow || share.hasDubbing) {
                ToastUtils.toastLong(mActivityForResult.getActivity(), AppResources.string.message_tst_not_support_this_type);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onSelectShareBook(SShare share, iAsyncCallListener listener) {
        // Agc shares skip the book screen and go straight to onSelectLesson as a converted lesson.
        // If canSelectShare rejects one (dubbing), only the toast appears and the listener is
        // never called.
        if (share.contentType == eContentType.Agc) {
            if (canSelectShare(share)) {
                mParameter.share = share;
                onSelectLesson(share.toAgcSimpleLesson(), SelectType.Def, 0, 1, listener);
            }
            return false;
        } else if (share.contentType == eContentType.EduShow || share.contentType == eContentType.AgcShow || share.contentType == eContentType.EduStory) {
            // 这些类型不支持发起直播
            ToastUtils.toastLong(mActivityForResult.getActivity(), AppResources.string.message_tst_not_support_this_type);
            return false;
        } else if (share.contentType == eContentType.Dubbing) {
            // 配音动画不支持发起直播
            ToastUtils.toastLong(mActivityForResult.getActivity(), AppResources.string.message_tst_not_support_this_type);
            return false;
        } else {
            mParameter.share = share;
            mParameter.isShowLearningTag = share.isShowLearningTag;
            return onSelectBook(SelectBookParameter.createParameter(share), listener);
        }
    }

    @Override
    public void onSelectShares(final List<SShare> shares, final iAsyncCallListener listener) {
        Log.i(this.getClass().getName(), "onSelectShares");
    }

    private boolean canSelectLesson(SSimpleLesson lesson) {
        return true;
    }

    @Override
    public void onSelectLesson(final SSimpleLesson lesson, SelectType type, final int pageIndex, int lessonIndex, iAsyncCallListener listener) {
        Log.i(this.getClass().getName(), "onSelectLesson");
        // Only EduLesson content is checked: with every has-flag false (no audio, photo, video,
        // exam and so on) it is refused before any state changes. Other content types pass
        // whatever their flags.
        if (lesson != null && lesson.contentType == eContentType.EduLesson && !lesson.hasAudio && !lesson.hasPhoto && !lesson.hasVideo && !lesson.hasExam && !lesson.hasGate && !lesson.hasOffice && !lesson.hasLecture && !lesson.hasLessonDetails && !lesson.hasGuideReading && !lesson.hasRelated) {
            ToastUtils.toastLong(mActivityForResult.getActivity(), AppResources.string.n2_selected_content_is_not_supported_1);
            return;
        }

        mParameter.lesson = lesson;
        // Example: the record holds lessonId "L1" with pageIndex "5". Choosing L1 again keeps "5",
        // while choosing L2 resets it to "0". The media, chapter and lesson ids always come from
        // the new lesson.
        if (mParameter.mCourseBookRecord != null && mParameter.isShowLearningTag) {
            String itemId = mParameter.mCourseBookRecord.lessonId.equals(lesson.lessonId) ? mParameter.mCourseBookRecord.pageIndex : "0";
            mParameter.mCourseBookRecord = new SCourseBookRecord(lesson.mediaId, lesson.chapterId, lesson.lessonId, itemId);
        }
        // Reached only after the lesson is stored, so the listener sees true only with
        // mParameter.lesson already set.
        listener.onFinish(true);
    }

    @Override
    public void onSelectLessons(List<SSimpleLesson> lessons, int lessonIndex, iAsyncCallListener listener) {
        Log.i(this.getClass().getName(), "onSelectLessons");
    }

    @Override
    public void canSelectLesson(SSimpleLesson lesson, int lessonIndex, iAsyncCallListener listener) {
        // Forwards the answer of the private canSelectLesson, which returns true for every lesson.
        listener.onFinish(canSelectLesson(lesson));
    }

    @Override
    public void resultFromIntent(Intent intent) {
        // Replaces the whole Parameter with the one decoded from the Intent, dropping the current
        // object.
        mParameter = KidsUtils.resultFromIntent(intent, Parameter.class);
    }

    @Override
    public void resultToIntent(Intent intent) {
        // Writes the current Parameter so another instance can restore it through
        // resultFromIntent.
        KidsUtils.resultToIntent(intent, mParameter);
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int index) {
        Log.i(this.getClass().getName(), "selectLesson");
    }

    @Override
    public void selectLessons(SSimpleLesson lesson, int index) {
        Log.i(this.getClass().getName(), "selectLessons");
    }

    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> courseCheckedPages) {

    }

    @Override
    public void resetSelect() {

    }

    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public void setPageable(boolean enable) {
    }

    @Override
    public eShowSelectType showSelectType() {
        return null;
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
    public boolean isAfterSelectedFinish() {
        return false;
    }

    /**
     * Built once per onSelectBook call and cached within it, so the map entry and
     * startActivityForResult get the same listener, bound to that call's iAsyncCallListener.
     */
    private ActivityForResult.ResultListener resultListener(final iAsyncCallListener listener) {
        // Returns the listener already built during the current onSelectBook call, since the cache
        // is cleared there before any lookup.
        if (mResultListener != null) {
            return mResultListener;
        }
        mResultListener = new BookActivityResultListener(this, listener, 0);
        return mResultListener;
    }

    private void onSelectSingleBook(SShare share, iAsyncCallListener listener) {
        ServiceParam serviceParam = BookUtils.getSafeServiceParam(share.domain, share.serverId);
        DCPService.lessonService.getChapters(serviceParam, share.mediaId, 0, 100, new ChaptersFinishListener(this, share, listener, 0));
    }

    /**
     * Only the first returned lesson is used. An empty list leaves state unchanged and the
     * listener is not called, and a failed check only writes a log entry.
     */
    private void handleSingleBookLessons(SShare share, final iAsyncCallListener listener, SimpleLessonResponse response, Exception ex) {
        if (ServiceUtils.checkServiceResponse(mActivity, response, ex, SkinResourcesUtils.getString(AppResources.string.message_tst_get_content))) {
            if (response.simpleLessons.size() > 0) {
                SSimpleLesson lesson = response.simpleLessons.get(0);
                mParameter.lesson = lesson;
                mParameter.share = share;
                if (mParameter.mCourseBookRecord != null) {
                    // Unlike onSelectLesson, the record is rebuilt here whenever one exists,
                    // whatever isShowLearningTag says; a matching lessonId keeps its page index,
                    // otherwise it becomes "0".
                    String pageIndex = mParameter.mCourseBookRecord.lessonId.equals(lesson.lessonId) ? mParameter.mCourseBookRecord.pageIndex : "0";
                    mParameter.mCourseBookRecord = new SCourseBookRecord(mParameter.lesson.mediaId, mParameter.lesson.chapterId, mParameter.lesson.lessonId, pageIndex);
                }
                listener.onFinish(true);
            }
        } else {
            LSLogUtils.dLiveTag("LS_API_ERROR", "服务器异常");
        }
    }

    private void handleResultIntent(iAsyncCallListener listener, int resultCode, Intent data) {
        LSLogUtils.e("SelectBookToOnlineLive resultListener");
        LSLogUtils.e("resultCode ： " + resultCode);
        // RESULT_OK takes the whole Parameter as the lesson screen left it. Any other code clears
        // only the reading record and keeps the stored share and lesson.
        if (resultCode == Activity.RESULT_OK) {
            mParameter = KidsUtils.resultFromIntent(data, Parameter.class);
        } else {
            mParameter.mCourseBookRecord = null;
        }
        // The caller's listener learns success only for RESULT_OK; cancellation and other codes
        // report false.
        listener.onFinish(resultCode == Activity.RESULT_OK);
    }

    /**
     * When the chapter check passes, the first chapter's lessons are requested with a
     * ChaptersFinishListener built with 1, where the chapter request used 0. A null or empty
     * chapter list ends here without calling the listener.
     */
    private void handleSingleBookChapters(SShare share, iAsyncCallListener listener, ChaptersResponse response, Exception ex) {
        if (ServiceUtils.checkServiceResponse(mActivity, response, ex, SkinResourcesUtils.getString(AppResources.string.message_tst_hqnrzjlb))) {
            if (response.chapters == null || response.chapters.size() == 0) {
                return;
            }

            String chapterId = response.chapters.get(0).chapterId;
            DCPService.lessonService.getSimpleLessonsInCapter(chapterId, null, 0, 100, new ChaptersFinishListener(this, share, listener, 1));
        }
    }

    /**
     * Serves both as the state sent between screens in Intents and as the factory for listeners.
     * Each create() binds a new SelectBookToOnlineLive to this same object, so changes made by
     * that listener show up here until it replaces its Parameter.
     */
    public static class Parameter implements iActivityListenerCreator<iSelectLessonListener> {
        public SSimpleLesson lesson;
        public CourseBookListResponse.Units.CourseLesson courseLesson;
        public SShare share;
        public SCourseBookRecord mCourseBookRecord;
        /**
         * Starts false and is copied from a share's isShowLearningTag when a share is selected; it
         * controls whether the reading position is sent and rebuilt.
         */
        public boolean isShowLearningTag = false;
        /**
         * Package-private and set only in the constructor; outside code reads it through
         * SelectBookToOnlineLive.batchSubmit().
         */
        boolean batchSubmit;

        public Parameter(boolean batchSubmit) {
            this.batchSubmit = batchSubmit;
        }

        @Override
        public iSelectLessonListener create(ActivityForResult activityResult) {
            return new SelectBookToOnlineLive(activityResult, this);
        }
    }
}
