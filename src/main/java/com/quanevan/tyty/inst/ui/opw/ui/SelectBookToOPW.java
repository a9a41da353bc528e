/*
 * Turns a picked share or media into one chosen lesson for a selection flow, and records it in a
 * Parameter that is written back into the result intent. Parameter is the creator that travels
 * between screens as an intent extra. Its create builds a new instance bound to the host activity
 * and to that same Parameter, so the choice lives in the Parameter. A share is rejected with a
 * toast, taken directly as a lesson, resolved to the first lesson of its first chapter, or sent to
 * a lesson-list screen whose result replaces the Parameter.
 */
package com.quanevan.tyty.inst.ui.opw.ui;

import utils.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import upload.FinishCallback;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.ChaptersResponse;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonsActivity;
import com.quanevan.tyty.inst.ui.select.media.dialog.SelectBookDialogActivity;
import com.quanevan.tyty.inst.ui.select.media.dialog.SelectLessonsDialogActivity;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import resources.ResourceUtils2;
import listener.SelectLessonListener;
import selection.SharesSelectListener;
import selection.MediaSelection;
import selection.MediaSelectListener;
import selection.SelectionListener;

import java.util.List;
import java.util.Map;

public class SelectBookToOPW implements SelectionListener, MediaSelectListener, SelectLessonListener, SharesSelectListener {
    private ActivityLauncher activityHost;
    private BaseActivity activity;
    /**
     * Holds the selected share, lesson and type. It is read by saveToIntent and replaced wholesale
     * when a lesson screen returns RESULT_OK.
     */
    private Parameter parameter;

    private SelectBookToOPW(ActivityLauncher activityHost, Parameter parameter) {
        this.parameter = parameter;
        this.activityHost = activityHost;
        this.activity = (BaseActivity) activityHost.getActivity();
    }

    /**
     * Callers receive a bare Parameter. The listener itself is only built when create is called
     * with a host.
     */
    public static iActivityListenerCreator<SelectLessonListener> createListenerCreator() {
        return new Parameter();
    }

    @Override
    public boolean onShareSelected(SShare share, FinishCallback finishCallback) {
        if (share.contentType == eContentType.Agc) {
            // An Agc share that passes the check becomes a lesson straight away, with no extra
            // screen.
            if (checkSupported(share)) {
                onLessonSelected(share.toAgcSimpleLesson(), SelectType.Def, 0, 1, finishCallback);
            }
            return false;
        } else if (share.contentType != eContentType.EduShow
                && share.contentType != eContentType.AgcShow
                && share.contentType != eContentType.EduStory) {
            if (share.contentType == eContentType.Dubbing) {
                ToastUtils.toastShort(activityHost.getActivity(), R.string.message_tst_not_support_this_type);
                return false;
            } else if (share.lessonCount <= 1 && share.bookType != null && share.bookType != eBookType.book) {
                loadChaptersForShare(share, finishCallback);
                return false;
            } else {
                return openLessonSelection(MediaSelection.fromShare(share), finishCallback);
            }
        } else {
            ToastUtils.toastShort(activityHost.getActivity(), R.string.message_tst_not_support_this_type);
            return false;
        }
    }

    @Override
    public boolean onMediaSelected(SMedia media, FinishCallback finishCallback) {
        return openLessonSelection(MediaSelection.fromMedia(media), finishCallback);
    }

    private void loadChaptersForShare(SShare share, FinishCallback finishCallback) {

        // Requests the first 100 chapters starting at offset 0. ChaptersCallback uses only the
        // first one.
        ServiceApi.mediaService.getChapters(share.mediaId,
                0, 100,
                new ChaptersCallback(this, share, finishCallback));
    }

    @Override
    public void onSharesSelected(List<SShare> shares, FinishCallback finishCallback) {

    }

    @Override
    public boolean onShareChosen(SShare share, FinishCallback finishCallback) {
        boolean supported = checkSupported(share);
        if (supported) {
            parameter.share = share;
            if (parameter.lesson != null) {
                parameter.lesson = null;
            }
        }
        finishCallback.onFinish(supported);
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public void saveToIntent(Intent data) {
        IntentHelper.writeToIntent(data, parameter);
    }

    @Override
    public boolean needConfirm() {
        return false;
    }

    /**
     * A null share counts as supported. AgcShow shares and shares with dubbing are rejected with a
     * toast.
     */
    private boolean checkSupported(SShare share) {
        if (share != null && (share.contentType == eContentType.AgcShow || share.hasDubbing)) {
            ToastUtils.toastShort(activityHost.getActivity(), R.string.message_tst_not_support_this_type);
            return false;
        }
        return true;
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int lessonIndex) {
        // Passes no FinishCallback, so picking a lesson here records it without signalling
        // completion.
        onLessonSelected(lesson, SelectType.Def, lessonIndex, 1, null);
    }

    @Override
    public void toggleLesson(SSimpleLesson lesson, int index) {

    }

    @Override
    public void checkLesson(SSimpleLesson lesson, int index, FinishCallback finishCallback) {
        finishCallback.onFinish(isValidLesson(lesson));
    }

    @Override
    public boolean finishAfterSelect() {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    /**
     * Opens the lesson list for the given media and routes its result to onLessonPicked. It always
     * returns false.
     */
    public boolean openLessonSelection(MediaSelection mediaRef, FinishCallback callback) {
        Intent mIntent;
        String module;
        // The exact class name is compared, so only SelectBookDialogActivity itself gets the
        // dialog-style lesson screen.
        if (TextUtils.equals(
                activity.getClass().getName(),
                SelectBookDialogActivity.class.getName())) {

            mIntent = new Intent(activity, SelectLessonsDialogActivity.class);
        } else {
            mIntent = new Intent(activity, SelectLessonsActivity.class);
        }
        mIntent.putExtra("mediaId", mediaRef.mediaId);
        if (mediaRef.voiceAssessType != null) {
            mIntent.putExtra("kVoiceAssessType", String.valueOf(mediaRef.voiceAssessType));
        }
        // A non-empty from_live_type also registers the result listener in SelectBookActivity_H's
        // static map, keyed by the host class name, and passes that name along. The lesson screen
        // receives the type even when it is null.
        module = activity.getIntent().getStringExtra("from_live_type");
        if (!TextUtils.isEmpty(module)) {
            SelectBookActivity_H.activityListenerMap.put(activity.getClass().getName(), getResultListener(callback));
            mIntent.putExtra("from_activity_name", activity.getClass().getName());
        }

        mIntent.putExtra("from_live_type", module);

        if (mediaRef.bookType != null) {
            mIntent.putExtra("bookType", String.valueOf(mediaRef.bookType));
        }
        // Passing the Parameter lets the lesson screen build its own listener around the same
        // selection state.
        mIntent.putExtra("kActivityLisstenerCreator", parameter);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // The same cached listener goes both to the static map and to this call, so both paths
        // reach the latest FinishCallback.
        activity.startActivityWithCallback(mIntent, getResultListener(callback));
        return false;
    }

    private boolean isValidLesson(SSimpleLesson lesson) {
        return true;
    }

    private ActivityResultCallback resultListener;
    private FinishCallback resultCallback;

    private ActivityResultCallback getResultListener(FinishCallback callback) {
        // The first listener is cached. Each call rebinds it to the latest FinishCallback.
        resultCallback = callback;
        // Returning the cached instance keeps the listener stored in the static map and the one
        // given to startActivityWithCallback identical.
        if (resultListener != null) {
            return resultListener;
        }
        ActivityResultCallback activityResultCallback = (resultCode, data) -> {

            onLessonPicked(resultCallback, resultCode, data);

        };
        return resultListener = activityResultCallback;
    }

    /**
     * On RESULT_OK the Parameter read from the result intent replaces the current one. Any other
     * code leaves it unchanged. The callback gets true only for RESULT_OK.
     */
    private void onLessonPicked(FinishCallback callback, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            this.parameter = IntentHelper.readFromIntent(data, Parameter.class);
        }
        callback.onFinish(resultCode == Activity.RESULT_OK);
    }

    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> map) {

    }

    @Override
    public void onLessonSelected(SSimpleLesson lesson, SelectType selectType, int i, int m, FinishCallback finishCallback) {
        parameter.lesson = lesson;
        parameter.selectType = selectType;
        if (finishCallback != null) finishCallback.onFinish(true);
    }

    @Override
    public eShowSelectType getShowSelectType() {
        return null;
    }


    public static class Parameter implements iActivityListenerCreator<SelectLessonListener> {
        public SShare share;
        public SSimpleLesson lesson;
        public SelectType selectType;
        /**
         * This class never writes courseLesson.
         */
        public CourseBookListResponse.Units.CourseLesson courseLesson;

        @Override
        public SelectLessonListener create(ActivityLauncher activityHost) {
            return new SelectBookToOPW(activityHost, this);
        }
    }

    /**
     * Two-step lookup for a single-lesson share: the first chapter, then that chapter's first
     * lesson. Only a successful second step calls finishCallback.
     */
    private class ChaptersCallback implements ResponseCallback<ChaptersResponse> {

        FinishCallback finishCallback;
        SShare share;
        SelectBookToOPW selectBookToOPW;

        ChaptersCallback(SelectBookToOPW selectBookToOPW, SShare share, FinishCallback finishCallback) {
            this.selectBookToOPW = selectBookToOPW;
            this.share = share;
            this.finishCallback = finishCallback;
        }

        @Override
        public void onResponse(ChaptersResponse chaptersResponse, Exception e) {
            if (ResponseChecker2.checkWithMessage(selectBookToOPW.activity, chaptersResponse, e, ResourceUtils2.getString(R.string.message_tst_hqnrzjlb))) {
                // An empty or missing chapter list ends the lookup without calling finishCallback.
                if (chaptersResponse.chapters == null || chaptersResponse.chapters.size() == 0) {
                    return;
                }
                String chapterId = chaptersResponse.chapters.get(0).chapterId;
                // Requests up to 100 lessons of the first chapter, starting at offset 0.
                ServiceApi.mediaService.getSimpleLessons(
                        chapterId,
                        null,
                        0,
                        100,
                        new SimpleLessonCallback(this));
            }
        }

        private class SimpleLessonCallback implements ResponseCallback<SimpleLessonResponse> {
            ChaptersCallback chaptersCallback;

            SimpleLessonCallback(ChaptersCallback chaptersCallback) {
                this.chaptersCallback = chaptersCallback;
            }

            @Override
            public void onResponse(SimpleLessonResponse simpleLessonResponse, Exception e) {
                if (ResponseChecker2.checkWithMessage(chaptersCallback.selectBookToOPW.activity, simpleLessonResponse, e, ResourceUtils2.getString(R.string.message_tst_get_content))) {
                    // An empty lesson list also ends without calling finishCallback.
                    if (simpleLessonResponse.simpleLessons.size() > 0) {
                        SSimpleLesson lesson = simpleLessonResponse.simpleLessons.get(0);
                        chaptersCallback.selectBookToOPW.parameter.lesson = lesson;
                        // The lesson takes the share's book type, which the lesson response does
                        // not carry here.
                        chaptersCallback.selectBookToOPW.parameter.lesson.bookType = chaptersCallback.share.bookType;

                        chaptersCallback.finishCallback.onFinish(true);
                    }
                } else {
                    // On this failure path the error is logged, and finishCallback is not called.
                    LSLogUtils.smartClassroom(
                            "选择内容，API返回失败, " + (e != null ? e.getMessage() : ""));
                }
            }
        }
    }
}
