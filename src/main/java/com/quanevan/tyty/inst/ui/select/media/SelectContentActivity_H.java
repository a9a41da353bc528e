/*
 * Serves as the shared base for content-picking screens: it builds a selection listener from the
 * creator passed in the launch intent and routes each picked media item, share or lesson to it.
 * Shares are first sorted by content type and by whether the screen was opened from a teach flow,
 * which can open a lecture editor or router instead of delegating. Each delegated choice comes
 * back through a wrapped FinishCallback that, in single-select mode, ends the screen with a
 * result. finishWithResult saves the listener's data into the result intent and passes it to
 * returnToSourceActivity, which notifies a callback parked in SelectBookActivity_H's map and then
 * opens the proper screen.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ScrollContainer;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.base.SubviewSplitActivity;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.LectureEditor;
import com.quanevan.tyty.inst.ui.opw.items.LectureDataManager;
import com.quanevan.tyty.inst.ui.opw.ui.SelectBookToOPW;
import com.quanevan.tyty.inst.ui.opw.ui.TeachFlowActivity;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;

import lesson.CourseLessonInfo;
import resource.ResourceUtils2;
import router.LectureRouter;
import selection.MediaSelectListener;
import selection.SelectionListener;
import selection.ShareSelectListener;
import toast.ToastUtils;
import upload.FinishCallback;

import java.util.HashMap;

public abstract class SelectContentActivity_H <V extends BaseView, P extends BasePresenter<V>> extends SubviewSplitActivity<V, P>
        implements MediaSelectListener, ShareSelectListener {

    /**
     * Read once from the MultiSelectKey extra in onCreate, defaulting to false.
     */
    private boolean multiSelect;

    /**
     * Any of these left null turns its forwarding method into a no-op that returns false, null or
     * nothing.
     */
    private MediaSelectListener mediaListener;
    private SelectionListener lessonListener;
    private ShareSelectListener shareListener;
    /**
     * Checked right after initContent, so a subclass must set it by then to stop onCreate before
     * the first tab is selected and the finish listener is registered.
     */
    protected boolean skipSetup;

    protected ScrollContainer scrollView;
    /**
     * Taken from ActiveOriginKey, falling back to other when absent.
     */
    eActiveOrigin activeOrigin;

    /**
     * className gates the work and names the screen to bring forward; id is the map key for the
     * parked callback and also picks the teach-flow branch. finishWithResult passes the
     * from_live_type extra as both.
     */
    public static void returnToSourceActivity(BaseActivity activity,String className,String id, Intent intent) {

        if (!TextUtils.isEmpty(className)) {
            try {
                // The parked callback gets RESULT_OK before any screen is opened; when none is
                // found under id, navigation still happens.
                ActivityLauncher.ActivityResultCallback listener = SelectBookActivity_H.activityListenerMap.get(id);
                if (listener != null) {
                    listener.onActivityResult(Activity.RESULT_OK, intent);
                    LSLogUtils.d("finish listener = " + listener.toString());
                }
                LSLogUtils.d("finish fromActivity = " + id);
                LSLogUtils.d("finish className = " + className);
                // Returning to TeachFlowActivity reads a SelectBookToOPW.Parameter and opens, in
                // order of preference, its lesson, its share or its course lesson; without that
                // Parameter nothing further happens.
                if (TextUtils.equals(id, TeachFlowActivity.class.getName())) {
                    LSLogUtils.d(activity.getClass().getName(), "重启TeachFlowActivity");
                    SelectBookToOPW.Parameter parameter = IntentHelper.readExtra(intent, SelectBookToOPW.Parameter.class);
                    if (parameter != null) {

                        if (parameter.lesson != null) {
                            openPaperFromLesson(activity, parameter.lesson, "");
                        } else if (parameter.share != null) {
                            openPaperFromShare(activity, parameter.share, "");
                        } else if (parameter.courseLesson != null) {
                            LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).openCourse(activity, parameter.courseLesson.getId(), true, true, lesson -> openTeachFlow(activity, parameter, lesson));
                        }
                    }
                } else {
                    // Any other source is treated as a class name and brought to the front; an
                    // unknown name throws ClassNotFoundException.
                    Class clazz = Class.forName(className);
                    Intent it = new Intent(activity, clazz);
                    it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(it);
                }
            } catch (Exception e) {
                // Any failure in lookup, parsing or launch finishes the current activity instead
                // of propagating.
                e.printStackTrace();
                activity.finish();
            }

        } else {
            activity.finish();
        }

    }

    private static void openTeachFlow(BaseActivity activity, SelectBookToOPW.Parameter parameter, CourseLessonInfo lesson) {
        // openCourse may report a null lesson; then no TeachFlowActivity is started.
        if (null == lesson) {
            return;
        }
        TeachFlowActivity.start(activity, parameter.courseLesson.getId());
    }

    private static void openPaperFromShare(BaseActivity activity, SShare share, @Nullable String lectureId) {
        LectureEditor lectureEditor = new LectureEditor();
        SLecture lecture = new SLecture();
        // The lesson id wins over the media id as the content key, which is used only when
        // lessonId is empty.
        lecture.courseId = TextUtils.isEmpty(share.lessonId) ? share.mediaId : share.lessonId;
        // Callers here pass an empty string, so lecture.id keeps its default; a non-numeric value
        // would throw NumberFormatException.
        if (!TextUtils.isEmpty(lectureId)) {
            lecture.id = Long.parseLong(lectureId);
        }
        Paper paper = share.toPaper();
        lectureEditor.open(activity,paper,lecture);
    }

    private static void openPaperFromLesson(BaseActivity activity, SSimpleLesson data, @Nullable String lectureId) {
        LectureEditor lectureEditor = new LectureEditor();
        SLecture lecture = new SLecture();
        lecture.courseId = TextUtils.isEmpty(data.lessonId) ? data.mediaId : data.lessonId;
        // Unlike openPaperFromShare, a lectureId of "0" is also treated as absent.
        if (!TextUtils.isEmpty(lectureId) && !"0".equals(lectureId)) {
            lecture.id = Long.parseLong(lectureId);
        }
        // The Paper is filled field by field from the lesson, with contentId set to the same key
        // chosen for lecture.courseId.
        Paper paper = new Paper();
        paper.contentId = lecture.courseId;
        paper.contentType = data.getContentType();
        paper.title = data.title;
        paper.snapshotUrl = data.snapshotUrl;
        paper.sourceContentId = data.sourceContentId;
        paper.sourceContentType = data.sourceContentType;
        paper.paidBookType = data.paidBookType;
        paper.openType = data.openType;
        paper.bookType = data.bookType;
        paper.hasRelated = data.hasRelated;
        paper.hasPhoto = data.hasPhoto;
        paper.hasAudio = data.hasAudio;
        paper.hasVideo = data.hasVideo;
        paper.hasDubbing = data.hasDubbing;
        paper.hasExam = data.hasExam;
        lectureEditor.open(activity,paper,lecture);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLeftButtonList();
        scrollView = leftLayout.findViewById(R.id.scrollview);
        multiSelect = getIntent().getBooleanExtra("MultiSelectKey", false);
        activeOrigin = (eActiveOrigin) getIntent().getSerializableExtra("ActiveOriginKey");
        if (activeOrigin == null) {
            activeOrigin = eActiveOrigin.other;
        }
        // The object the creator builds is assigned to every listener field whose interface it
        // implements, so one object can fill all three roles.
        iActivityListenerCreator creator = (iActivityListenerCreator) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (creator != null) {
            // resultHelper serves as the ActivityLauncher the listener uses to reach this
            // activity.
            Object object = creator.create(resultHelper);
            if (object instanceof SelectionListener) {
                lessonListener = (SelectionListener) object;
            }
            if (object instanceof MediaSelectListener) {
                mediaListener = (MediaSelectListener) object;
            }
            if (object instanceof ShareSelectListener) {
                shareListener = (ShareSelectListener) object;
            }
        }
        // Runs after the listeners are set, so subclass setup can already forward selections.
        initContent();
        if (AppContext.isPad()) {
            setHeaderTitle(ResourceUtils2.getString(R.string.description_xzjc));
        }
        if (skipSetup) {
            return;
        }
        selectTab(0);
        registerFinishListener();
    }

    public abstract void initContent();

    private void registerFinishListener() {
        // Messages under code 139 finish this screen; what and obj are ignored.
        putListener(139, (int what,Object obj) -> onFinishRequested(what,obj));
    }

    private void onFinishRequested(int what, Object obj) {
        finish();
    }

    @Override
    public eShowSelectType getShowSelectType() {
        if (shareListener != null) {
            return shareListener.getShowSelectType();
        }
        return null;
    }

    @Override
    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public boolean onMediaSelected(SMedia media, FinishCallback finishCallback) {
        if (mediaListener != null) {
            // The caller's callback is wrapped so onMediaSelectionDone can close this screen
            // before passing the result on.
            return mediaListener.onMediaSelected(media, (result) -> onMediaSelectionDone(finishCallback, result));
        }
        return false;
    }

    private void onMediaSelectionDone(FinishCallback finishCallback, boolean result) {
        // In single-select mode a successful pick finishes with a result. Either branch calls
        // finishCallback exactly once. The phone or pad layout only decides which branch does it.
        // A missing share listener counts as single-select.
        if (shareListener == null || !shareListener.isMultiSelect()) {
            if (result) {
                finishWithResult();
            }
            if (finishCallback != null && !AppContext.isPad()) {
                finishCallback.onFinish(result);
                return;
            }
        }
        if (finishCallback != null) {
            finishCallback.onFinish(result);
        }
    }


    @Override
    public boolean onShareChosen(SShare share, FinishCallback finishCallback) {
        // A null share returns false with nothing called. contentType must be non-null, since
        // switching on a null enum throws NullPointerException.
        if (share != null) {
            P presenter = this.presenter;
            if (presenter instanceof SelectBookPresenter) {
                SelectBookPresenter.Parameter parameter = ((SelectBookPresenter) presenter).parameter;
                // From a teach flow, a lecture book outside the two series types opens the lecture
                // editor directly and returns true without calling finishCallback; series types
                // fall through to the switch.
                if (parameter != null && parameter.fromTeachFlow && share.isLectureBook) {
                    if (share.contentType == eContentType.SeriesCourseLecture || share.contentType == eContentType.SeriesCourseContent) {
                    } else {
                        LectureEditor lectureEditor = new LectureEditor();
                        SLecture lecture = new SLecture();
                        lecture.courseId = TextUtils.isEmpty(share.lessonId) ? share.mediaId : share.lessonId;
                        if (!TextUtils.isEmpty(parameter.lectureId)) {
                            lecture.id = Long.parseLong(parameter.lectureId);
                        }
                        Paper paper = share.toPaper();
                        lectureEditor.open(activity,paper,lecture);

                        return true;
                    }
                }
            }
            eContentType contentType = share.contentType;
            // The listed book types return whatever the share listener returns; EduLesson and
            // series types return true; the default branch delegates too but returns false.
            switch (contentType) {
                case TEACH_MATERIAL:
                case EduBook:
                case EduBookURL:
                case EduShow:
                case EduStory:
                case AgcShow:
                case Agc:
                    return onShareSelected(share, finishCallback);
                case EduLesson:
                    delegateShareSelection(share, finishCallback);
                    return true;
                case SeriesCourseContent:
                case SeriesCourseLecture:
                    if (presenter instanceof SelectBookPresenter) {
                        SelectBookPresenter.Parameter parameter = ((SelectBookPresenter) presenter).parameter;
                        if (parameter != null && parameter.fromTeachFlow) {
                            // In a teach flow the series lesson is loaded first and, once
                            // non-null, opened through LectureRouter with its content id, content
                            // type and the flow's lecture id.
                            LectureDataManager.getInstance(LectureDataManager.eInstanceType.classroom).openLessonInstance(activity, share.lessonId, share.contentType, true, true, lesson -> onLectureLoaded(share, parameter, lesson));
                        } else {
                            delegateShareSelection(share, finishCallback);
                        }
                    } else {
                        delegateShareSelection(share, finishCallback);
                    }
                    return true;
                default:
                    delegateShareSelection(share, finishCallback);
                    break;
            }
        }
        return false;
    }

    private void onLectureLoaded(SShare share, SelectBookPresenter.Parameter parameter, CourseLessonInfo lesson) {
        if (null == lesson) {
            return;
        }
        SLecture lecture = new SLecture();
        lecture.courseId = share.lessonId;
        HashMap<String, Object> map = new HashMap<>();
        map.put("content_id", share.lessonId);
        map.put("content_type", share.contentType);
        map.put("lecture_id", parameter.lectureId);
        LectureRouter.open(activity,  map);
    }

    @Override
    public boolean onShareSelected(SShare share, FinishCallback finishCallback) {
        // When openWith is 1 and the session config's isInstToZhiHui holds, the share is refused
        // with a long toast and finishCallback is not called.
        if (share.openWith == 1 && AppContext.session.config.isInstToZhiHui()) {
            ToastUtils.show(this, ResourceUtils2.getString(R.string.description_fcbq_gzyjyyxzzysy), Toast.LENGTH_LONG);
            return false;
        }
        if (shareListener != null) {
            return shareListener.onShareSelected(share, (result) -> onShareSelectionDone(share, finishCallback, result));
        }
        return false;
    }

    private void onShareSelectionDone(SShare share, FinishCallback finishCallback, boolean result) {
        // Mirrors onMediaSelectionDone, but multi-select comes from the lesson listener and a
        // successful courseware-menu share keeps this screen open instead of finishing with a
        // result.
        if (lessonListener == null || !lessonListener.isMultiSelect()) {
            if (result) {
                if (!share.isCoursewareMenu) {//当不是是点阅课件列表，而是直接课件列表的时候，直接进行返回操作
                    finishWithResult();
                }
            }
            if (finishCallback != null && !AppContext.isPad()) {
                finishCallback.onFinish(result);
                return;
            }
        }
        if (finishCallback != null) {
            finishCallback.onFinish(result);
        }
    }

    public void delegateShareSelection(SShare share, FinishCallback finishCallback) {
        // Without a lesson listener the share is dropped and finishCallback never runs.
        if (lessonListener != null) {
            lessonListener.onShareChosen(share, (result) -> onLessonSelectionDone(share, finishCallback, result));
        }
    }

    private void onLessonSelectionDone(SShare share, FinishCallback finishCallback, boolean result) {
        // lessonListener is dereferenced unchecked; this is reached only through
        // delegateShareSelection, which already required it non-null.
        if (!lessonListener.isMultiSelect()) {
            if (result) {
                if (share.isCoursewareMenu) {//当不是是点阅课件列表，而是直接课件列表的时候，直接进行返回操作
                } else {
                    finishWithResult();
                }
            }
            if (finishCallback != null && !AppContext.isPad()) {
                finishCallback.onFinish(result);
                return;
            }
        }
        if (finishCallback != null) {
            finishCallback.onFinish(result);
        }
    }

    public void finishWithResult() {
        // Reset on every call, even when the early return below skips the result.
        SelectBookActivity_H.newIntentReceived = false;
        // A pending refresh consumes this call: the flag is cleared and no result is set, so the
        // next call goes through normally.
        if (SelectLessonsActivity.shouldRefresh) {
            SelectLessonsActivity.shouldRefresh = false;
            return;
        }
        Intent intent = new Intent();
        if (lessonListener != null) {
            // For SelectBookToOnlineLive this writes its whole Parameter.
            lessonListener.saveToIntent(intent);
        }
        setResult(Activity.RESULT_OK, intent);
        String stringExtra = getIntent().getStringExtra("from_live_type");
        // When the from_live_type extra is empty, returnToSourceActivity simply finishes this
        // activity.
        returnToSourceActivity(this, stringExtra,getIntent().getStringExtra("from_live_type"), intent);
    }

}
