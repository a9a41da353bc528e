/*
 * Gathers one piece of selected content (a lesson or a share) into a Parameter object that is
 * passed between activities through intents, and turns selection-screen callbacks into updates of
 * that object. Instances are made only through Parameter.create, and each one shares the Parameter
 * it was created from. Direct selections write into mParameter and report through an
 * iAsyncCallListener. Other shares open SelectLessonsActivity, whose result goes to
 * handleActivityResult by way of dispatchResult and replaces mParameter. Shares are routed by
 * content type: Agc shares become a lesson at once, some types are refused with a toast, and
 * single-lesson non-book shares are loaded from the service.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.opw.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.ChaptersResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SimpleLessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.utils.LSLogUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.manager.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.whiteboard.manager.ActivityResultDispatcher;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonsActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectSharesListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectBookToOPW implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener, iSelectSharesListener {

    /**
     * Current selection state. It is replaced as a whole by handleActivityResult and
     * resultFromIntent, so references to an older Parameter stop tracking the selection.
     */
    private Parameter mParameter;
    private ActivityForResult mActivityForResult;
    private BaseActivity mActivity;
    /**
     * Cached result dispatcher; see resultListener for when it is rebuilt.
     */
    private ActivityForResult.ResultListener mResultListener;

    /**
     * Selection payload that is serialized into intents, and also the factory the picker activity
     * uses to rebuild a listener around it.
     */
    public static class Parameter implements iActivityListenerCreator<iSelectLessonListener> {
        public SSimpleLesson lesson;
        public SShare share;
        public CourseBookListResponse.Units.CourseLesson courseLesson;

        /**
         * Set only by onSelectLesson.
         */
        public SelectType selectType;

        /**
         * Adds entries in the order lesson, share, courseLesson and skips nulls, so the list holds
         * zero to three papers. Because onSelectShare clears lesson, a share selection gives just
         * the share's paper (plus courseLesson if set).
         */
        public List<Paper> toPapers() {
            List<Paper> papers = new ArrayList<>();
            if (lesson != null) {
                papers.add(lesson.toPaper());
            }

            if (share != null) {
                papers.add(share.toPaper());
            }

            if (courseLesson != null) {
                papers.add(courseLesson.toPaper());
            }

            return papers;
        }

        @Override
        public iSelectLessonListener create(ActivityForResult activityForResult) {
            // Each call makes a new instance bound to the given activityForResult but writing into
            // this same Parameter object.
            return new SelectBookToOPW(activityForResult, this);
        }
    }

    private SelectBookToOPW(ActivityForResult activityForResult, Parameter parameter) {
        mParameter = parameter;
        mActivityForResult = activityForResult;
        // Precondition: the host activity must be a BaseActivity, or this cast throws
        // ClassCastException.
        mActivity = (BaseActivity) activityForResult.getActivity();
    }

    /**
     * Static entry point that lets outside code deliver an activity result to a given instance's
     * private handler.
     */
    public static void dispatchResult(SelectBookToOPW opw, iAsyncCallListener listener, int resultCode, Intent data) {
        opw.handleActivityResult(listener, resultCode, data);
    }

    /**
     * On RESULT_OK the selection is rebuilt from the returned intent. On any other code the old
     * Parameter is kept and the listener gets false. listener must be non-null.
     */
    private void handleActivityResult(iAsyncCallListener listener, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mParameter = KidsUtils.resultFromIntent(data, Parameter.class);
        }

        listener.onFinish(resultCode == Activity.RESULT_OK);
    }

    private ActivityForResult.ResultListener resultListener(iAsyncCallListener listener) {
        // The dispatcher is cached per listener; a different listener gets a new one, so results
        // reach the latest caller.
        if (mResultListener == null || ((ActivityResultDispatcher) mResultListener).callback != listener) {
            // The cast assumes mResultListener is only ever set here, so it is always an
            // ActivityResultDispatcher.
            mResultListener = new ActivityResultDispatcher(this, listener, 1);
        }
        return mResultListener;
    }


    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener listener) {
        // Media selection is always handed to the lesson picker; the return value is false
        // whatever happens.
        onSelectBook(SelectBookParameter.createParameter(media), listener);
        return false;
    }

    @Override
    public boolean onSelectShareBook(SShare shareBook, iAsyncCallListener listener) {
        // Agc shares skip the picker: the share is turned into a lesson and recorded as item 0 of
        // 1, which completes the listener with true through onSelectLesson.
        if (shareBook.contentType == eContentType.Agc) {
            if (canSelectShare(shareBook)) {
                SSimpleLesson lesson = shareBook.toAgcSimpleLesson();
                onSelectLesson(lesson, SelectType.Def, 0, 1, listener);
            }
            return false;
        }

        // For these types and for Dubbing, only a toast is shown, and the listener is never
        // called, so the caller gets no completion.
        if (shareBook.contentType == eContentType.EduShow
                || shareBook.contentType == eContentType.AgcShow
                || shareBook.contentType == eContentType.EduStory) {
            ToastUtils.toastLong(mActivityForResult.getActivity(), R.string.message_tst_not_support_this_type);
            return false;
        } else if (shareBook.contentType == eContentType.Dubbing) {
            ToastUtils.toastLong(mActivityForResult.getActivity(), R.string.message_tst_not_support_this_type);
            return false;
        } else {
            // Example: lessonCount 1 with a non-null bookType other than book loads the lesson
            // directly. lessonCount 5, or a null or book bookType, goes to the lesson picker.
            if ((shareBook.lessonCount <= 1 && shareBook.bookType != null && shareBook.bookType != eBookType.book)  ) {
                onSelectSingleBook(shareBook, listener);
                return false;
            }
            SelectBookParameter bookParameter = SelectBookParameter.createParameter(shareBook);
            return  onSelectBook(bookParameter, listener);
        }
    }

    /**
     * A null share counts as selectable. AgcShow is always refused, and Dubbing is refused only
     * when hasDubbing is set; each refusal shows a toast.
     */
    private boolean canSelectShare(SShare shareBook) {
        if (shareBook != null) {
            if (shareBook.contentType == eContentType.AgcShow
                    || (shareBook.hasDubbing && shareBook.contentType == eContentType.Dubbing)) {
                ToastUtils.toastLong(mActivityForResult.getActivity(), R.string.message_tst_not_support_this_type);
                return false;
            }
        }

        return true;
    }


    @Override
    public boolean onSelectBook(SelectBookParameter bookParameter, iAsyncCallListener listener) {
        // Opens SelectLessonsActivity with the book's options and the current Parameter as the
        // listener creator. The picker's result comes back through the dispatcher from
        // resultListener.
        Intent intent = new Intent(mActivity, SelectLessonsActivity.class);
        intent.putExtra("isDialogStyle", bookParameter.isDialogStyle);
        intent.putExtra("mediaId",bookParameter.mediaId);
        if (bookParameter.voiceAssessType != null) {
            intent.putExtra("kVoiceAssessType",String.valueOf(bookParameter.voiceAssessType));
        }
        // When the host was opened with a non-empty from_live_type, the dispatcher is also placed
        // in the picker's static map, keyed by the host class name sent in from_activity_name.
        // Both resultListener calls get the same listener, so the map and startActivityForResult
        // share one cached dispatcher.
        String fromLiveType = mActivity.getIntent().getStringExtra("from_live_type");
        if (!TextUtils.isEmpty(fromLiveType)) {
            SelectBookActivity_H.mResultListenerHashMap.put(mActivity.getClass().getName(), resultListener(listener));
            intent.putExtra("from_activity_name", mActivity.getClass().getName());
        }
        // Put even when empty or null, so the picker always receives the key.
        intent.putExtra("from_live_type",fromLiveType);
        if (bookParameter.bookType != null) {
            intent.putExtra("bookType",String.valueOf(bookParameter.bookType));
        }
        intent.putExtra("kActivityLisstenerCreator",mParameter);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        mActivity.startActivityForResult(intent, resultListener(listener));
        return false;
    }

    /**
     * 选中课程
     */
    @Override
    public void onSelectLesson(SSimpleLesson lesson, SelectType type, int index, int total, iAsyncCallListener listener) {
        // Replaces the lesson but leaves share untouched; index and total do not change the stored
        // state.
        mParameter.lesson = lesson;
        mParameter.selectType = type;

        // listener is null when called from selectLesson, so nobody is notified then.
        if (listener != null) {
            listener.onFinish(true);
        }
    }

    @Override
    public void resultToIntent(Intent intent) {
        // Serializes the whole Parameter into the intent; resultFromIntent below is its inverse
        // and replaces mParameter completely.
        KidsUtils.resultToIntent(intent, mParameter);
    }

    @Override
    public void resultFromIntent(Intent intent) {
        mParameter = KidsUtils.resultFromIntent(intent, Parameter.class);
    }

    @Override
    public void canSelectLesson(SSimpleLesson lesson, int index, iAsyncCallListener listener) {
        // Every lesson is accepted, so the listener always receives true.
        listener.onFinish(canSelectLesson(lesson));
    }

    private boolean canSelectLesson(SSimpleLesson lesson) {
        return true;
    }

    @Override
    public boolean isAfterSelectedFinish() {
        return false;
    }

    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> selecteds) {

    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int index) {
        onSelectLesson(lesson, SelectType.Def, index, 1, null);
    }

    @Override
    public boolean onSelectShare(SShare share, iAsyncCallListener listener) {
        // A selectable share is stored and any earlier lesson is cleared, so only one of the two
        // is held. The listener always gets the outcome and must be non-null.
        boolean canSelect = canSelectShare(share);
        if (canSelect) {
            mParameter.share = share;

            if (mParameter.lesson != null) {
                mParameter.lesson = null;
            }
        }

        listener.onFinish(canSelect);

        return false;
    }

    @Override
    public void onSelectLessons(List<SSimpleLesson> lessons, int total, iAsyncCallListener listener) {
    }

    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public boolean canMultiSelect() {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return true;
    }

    @Override
    public boolean batchSubmit() {
        return false;
    }

    @Override
    public eShowSelectType showSelectType() {
        // Returns null, so no particular selection display type is requested.
        return null;
    }

    @Override
    public void setPageable(boolean isPageable) {

    }

    @Override
    public void selectLessons(SSimpleLesson lesson, int index) {

    }

    @Override
    public void resetSelect() {
    }

    @Override
    public void onSelectShares(List<SShare> shares, iAsyncCallListener listener) {

    }

    private void onSelectSingleBook(SShare shareBook, iAsyncCallListener listener) {
        // Two chained requests pick the first lesson of the first chapter, each request capped at
        // 100 items. If there are no chapters or no lessons, it returns without calling the
        // listener.
        ServiceParam param = BookUtils.getSafeServiceParam(shareBook.domain, shareBook.serverId);
        DCPService.lessonService.getChapters(param, shareBook.mediaId,0, 100, new onServiceListener<ChaptersResponse>() {
            @Override
            public void onFinish(ChaptersResponse data, Exception e) {
                // checkServiceResponse gets the error text to use when the chapter request fails;
                // the lesson request below gets its own message.
                if (ServiceUtils.checkServiceResponse(mActivity, data, e, SkinResourcesUtils.getString(R.string.message_tst_hqnrzjlb))) {
                    if (data.chapters == null || data.chapters.size() == 0) {
                        return;
                    }

                    String chapterId = data.chapters.get(0).chapterId;
                    int start = 0;
                    int count = 100;
                    DCPService.lessonService.getSimpleLessonsInCapter(chapterId, null, start, count, new onServiceListener<SimpleLessonResponse>() {
                        @Override
                        public void onFinish(SimpleLessonResponse data, Exception e) {
                            if (ServiceUtils.checkServiceResponse(mActivity, data, e, SkinResourcesUtils.getString(R.string.message_tst_get_content))) {
                                if (data.simpleLessons.size() > 0) {
                                    SSimpleLesson lesson = data.simpleLessons.get(0);
                                    mParameter.lesson = lesson;
                                    // The share's bookType is stamped onto the lesson so that
                                    // later consumers of the Parameter can see what kind of book
                                    // it came from.
                                    mParameter.lesson.bookType=shareBook.bookType;
                                    listener.onFinish(true);
                                }
                            } else {
                                // Only the lesson-list failure is logged, and the listener is not
                                // notified.
                                LSLogUtils.smartClassroom("选择内容，API返回失败, " + (e != null ? e.getMessage() : ""));
                            }
                        }
                    });
                }
            }
        });
    }
}
