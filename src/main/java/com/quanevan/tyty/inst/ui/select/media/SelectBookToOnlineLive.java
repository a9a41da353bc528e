/*
 * Acts as the selection listener that a content picker builds from a Parameter carried in its
 * launch intent, and turns picked media, shares and lessons into a chosen share and lesson stored
 * on that Parameter. Shares are sorted by content type: some are refused with a toast, Agc shares
 * become a lesson at once, multi-lesson ones open a lesson dialog, and the rest fetch their first
 * chapter's first lesson from the media service. A successful dialog result replaces the
 * Parameter, and saveToIntent writes it out for the picker's caller. Outcomes are reported through
 * the FinishCallback handed in with each selection.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.ChaptersResponse;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.SimpleLessonResponse;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.dialog.SelectLessonsDialogActivity;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import listener.ActivityListener;
import listener.SelectLessonListener;
import selection.SharesSelectListener;
import selection.MediaSelectListener;
import selection.MediaSelection;
import selection.SelectionListener;

import resource.ResourceUtils2;
import toast.ToastUtils;
import upload.FinishCallback;

import java.util.List;
import java.util.Map;

public class SelectBookToOnlineLive implements SelectionListener, MediaSelectListener, ActivityListener, SelectLessonListener, SharesSelectListener {
    private final ActivityLauncher host;
    private final BaseActivity activity;
    /**
     * Not final: onResultReturned replaces it wholesale with the copy read back from the lesson
     * dialog's result, so later calls see that copy.
     */
    private Parameter parameter;
    /**
     * Travels inside launch intents under kActivityLisstenerCreator; create hands this same
     * instance to the listener, so fields the listener sets are what saveToIntent later writes.
     */
    public static class Parameter implements iActivityListenerCreator<ActivityListener> {
        public SShare share;
        public SSimpleLesson lesson;
        public CourseBookListResponse.Units.CourseLesson courseLesson;
        /**
         * Read only by needConfirm.
         */
        boolean batchSubmit;

        public Parameter(boolean batchSubmit) {
            this.batchSubmit = batchSubmit;
        }

        @Override
        public ActivityListener create(ActivityLauncher host) {
            SelectBookToOnlineLive toOnlineLive = new SelectBookToOnlineLive(host, this);
            return toOnlineLive;
        }
    }

    /**
     * Private so instances come only from Parameter.create; the host activity is cast to
     * BaseActivity because openLessonSelector needs startActivityWithCallback.
     */
    private SelectBookToOnlineLive(ActivityLauncher host, Parameter parameter) {
        this.parameter = parameter;
        this.host = host;
        this.activity = (BaseActivity) host.getActivity();
    }

    @Override
    public boolean onMediaSelected(SMedia media, FinishCallback finishCallback) {
        // Always returns false; the outcome reaches finishCallback once the lesson dialog returns.
        openLessonSelector(MediaSelection.fromMedia(media), finishCallback);
        return false;
    }

    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> assets) {

    }

    @Override
    public boolean onShareSelected(SShare share, FinishCallback finishCallback) {
        // The Agc check runs before the lessonCount test, so a multi-lesson Agc share is still
        // turned into one lesson. When isShareSupported refuses it, only the toast is shown and
        // finishCallback is not called.
        if (share.contentType == eContentType.Agc) {
            if (isShareSupported(share)) {
                parameter.share = share;
                // Reuses onLessonSelected to store the converted lesson and finish with true; the
                // indexes 0 and 1 are not read there.
                onLessonSelected(share.toAgcSimpleLesson(), SelectType.Def, 0, 1, finishCallback);
            }
        } else if (share.contentType == eContentType.EduShow || share.contentType == eContentType.AgcShow || share.contentType == eContentType.EduStory) {
            ToastUtils.toastShort(host.getActivity(), R.string.message_tst_not_support_this_type);
        } else if (share.contentType == eContentType.Dubbing) {
            ToastUtils.toastShort(host.getActivity(), R.string.message_tst_not_support_this_type);
        } else if (share.lessonCount > 1 || share.contentType == eContentType.TEACH_MATERIAL) {
            parameter.share = share;
            openLessonSelector(MediaSelection.fromShare(share), finishCallback);
        } else {
            // Single-lesson shares skip the dialog and resolve their lesson through two chained
            // service calls.
            loadShareLessons(share, finishCallback);
        }
        return false;
    }

    @Override
    public void onLessonSelected(SSimpleLesson lesson, SelectType type, int sectionIndex, int lessonIndex, FinishCallback finishCallback) {
        Log.i(getClass().getName(), "onLessonSelected");
        parameter.lesson = lesson;
        finishCallback.onFinish(true);
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int sectionIndex) {
        Log.i(getClass().getName(), "selectLesson");
    }

    @Override
    public void checkLesson(SSimpleLesson lesson, int sectionIndex, FinishCallback finishCallback) {
        // isLessonSelectable returns true, so every lesson is accepted here.
        finishCallback.onFinish(isLessonSelectable(lesson));
    }

    @Override
    public void toggleLesson(SSimpleLesson simpleLesson, int editSectionIndex) {
        Log.i(getClass().getName(), "toggleLesson");
    }

    @Override
    public void onSharesSelected(List<SShare> shareList, FinishCallback finishCallback) {
        Log.i(getClass().getName(), "onSharesSelected");
    }

    public boolean openLessonSelector(MediaSelection source, FinishCallback finishCallback) {
        Intent intent = new Intent(activity, SelectLessonsDialogActivity.class);
        // Clearing the cached callback makes createResultListener build a new one bound to this
        // call's finishCallback instead of reusing the previous call's.
        resultListener = null;
        String liveType = activity.getIntent().getStringExtra("from_live_type");
        // Only when the host itself was opened with a live type is the callback also parked in the
        // shared map, keyed by the host class name, for returnToSourceActivity to find.
        if (!TextUtils.isEmpty(liveType)) {
            SelectBookActivity_H.activityListenerMap.put(activity.getClass().getName(), createResultListener(finishCallback));
            intent.putExtra("from_activity_name", activity.getClass().getName());
        }
        // Forwarded even when null or empty, so the dialog sees the same live-type value as the
        // host.
        intent.putExtra("from_live_type", liveType);
        intent.putExtra("mediaId", source.mediaId);
        if (source.voiceAssessType != null) {
            intent.putExtra("kVoiceAssessType", String.valueOf(source.voiceAssessType));
        }
        // Lets the dialog rebuild a listener around the same selection data.
        intent.putExtra("kActivityLisstenerCreator", parameter);
        if (source.teachingMaterials != null && source.teachingMaterials.size() > 0) {
            // A teaching-material requester is attached only when the selection carries a
            // non-empty material list.
            intent.putExtra("kPageDataRequesterCreator", SelectLessonPageDataRequesterForExam.createRequester(source.mediaId, source.teachingMaterials, source.title));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivityWithCallback(intent, createResultListener(finishCallback));
        return false;
    }

    /**
     * Created once per openLessonSelector call and reused within it. The map entry and
     * startActivityWithCallback get the same instance, bound to that call's finishCallback.
     */
    private ActivityLauncher.ActivityResultCallback resultListener;

    /**
     * Returns the cached callback when one exists; the lambda captures finishCallback, so the
     * first call after a reset decides which callback gets notified.
     */
    private ActivityLauncher.ActivityResultCallback createResultListener(final FinishCallback finishCallback) {
        if (resultListener != null) {
            return resultListener;
        }
        return resultListener = (i, intent) -> onResultReturned(finishCallback, i, intent);
    }

    private void onResultReturned(FinishCallback finishCallback, int i, Intent intent) {
        LSLogUtils.e("SelectBookToOnlineLive resultListener");
        LSLogUtils.e("resultCode ： " + i);
        // On success the returned intent's Parameter replaces the local one and the callback gets
        // true; any other result code gives false and leaves the Parameter untouched.
        if (i == Activity.RESULT_OK) {
            parameter = IntentUtils.readExtra(intent, Parameter.class);
        }
        finishCallback.onFinish(i == Activity.RESULT_OK);
    }

    @Override
    public boolean onShareChosen(SShare share, FinishCallback finishCallback) {
        // Accepting a whole share clears any earlier lesson, so the saved Parameter names only
        // this share.
        boolean supported = isShareSupported(share);
        if (supported) {
            parameter.lesson = null;
            parameter.share = share;
        }
        finishCallback.onFinish(supported);
        return false;
    }

    private boolean isShareSupported(SShare share) {
        // A null share passes; AgcShow content or any share with dubbing is refused with a toast.
        if (share != null && (share.contentType == eContentType.AgcShow || share.hasDubbing)) {
            ToastUtils.toastShort(host.getActivity(), R.string.message_tst_not_support_this_type);
            return false;
        }
        return true;
    }

    private boolean isLessonSelectable(SSimpleLesson lesson) {
        return true;
    }

    public static iActivityListenerCreator<ActivityListener> createCreator(boolean batchSubmit) {
        return new Parameter(batchSubmit);
    }

    @Override
    public eShowSelectType getShowSelectType() {
        return null;
    }

    @Override
    public void saveToIntent(Intent intent) {
        // Writes the whole Parameter; onResultReturned reads it back with IntentUtils.readExtra
        // under the same Parameter type.
        IntentUtils.putExtra(intent, parameter);
    }

    @Override
    public boolean finishAfterSelect() {
        return false;
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public boolean needConfirm() {
        // Batch submission is the only case needing confirmation; the other flags here are fixed.
        return parameter.batchSubmit;
    }

    private void loadShareLessons(SShare share, FinishCallback finishCallback) {
        // Requests the share's chapters with arguments 0 and 100; only the first chapter is used
        // afterwards.
        ServiceApi.mediaService.getChapters(share.mediaId, 0, 100,
                (state, error) -> onChaptersLoaded(share, finishCallback, state, error));
    }

    private void onChaptersLoaded(SShare share, FinishCallback finishCallback, ChaptersResponse state, Exception error) {
        // When the check fails or no chapter comes back, the chain ends here without calling
        // finishCallback.
        if (ResponseChecker2.check(activity, state, error, ResourceUtils2.getString(R.string.message_tst_hqnrzjlb))) {
            if (state.chapters != null && state.chapters.size() != 0) {
                ServiceApi.mediaService.getSimpleLessons(state.chapters.get(0).chapterId, null, 0, 100,
                        (response, e) -> onLessonsLoaded(share, finishCallback, response, e));
            }
        }
    }

    private void onLessonsLoaded(SShare share, FinishCallback finishCallback, SimpleLessonResponse response, Exception e) {
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_content))) {
            // Takes the first lesson of the first chapter and stores it with the share; an empty
            // list ends the chain without a callback.
            if (response.simpleLessons.size() > 0) {
                SSimpleLesson lesson = response.simpleLessons.get(0);
                parameter.lesson = lesson;
                parameter.share = share;
                finishCallback.onFinish(true);
            }
        } else {
            LSLogUtils.dLiveTag("LS_API_ERROR", "服务器异常");
        }
    }

}
