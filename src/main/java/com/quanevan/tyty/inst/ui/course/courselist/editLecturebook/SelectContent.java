/*
 * Receives picks from the media, share, lesson and opus selection screens and accumulates them as
 * Paper entries in a Parameter, which keeps a map keyed by id and content type beside an ordered
 * list. The Parameter travels through intents and, as an activity listener creator, rebuilds a
 * SelectContent around itself in each selection activity, so picks carry across screens. A
 * screen's picks reach its caller when the Parameter is written into the result intent with
 * RESULT_OK, either on confirm or straight away in single-select opus mode.
 */
package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.LessonResponse;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.service.social.model.eUseType;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.select.media.SelectLessonsActivity;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import upload.FinishCallback;
import listener.SelectLessonListener;
import selection.MediaSelectListener;
import selection.MediaSelection;
import selection.SelectionListener;
import opusselect.OpusSelectListener;
import refresh.Refreshable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import staff.IAddStaffView;

public class SelectContent implements SelectionListener, MediaSelectListener, SelectLessonListener, OpusSelectListener {

    private BaseActivity activity;
    /**
     * Selection state; handleSelection replaces it with the copy returned by the lesson picker, so
     * keep no other reference to the old one.
     */
    private Parameter parameter;


    public SelectContent(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    @Override
    public boolean onShareChosen(SShare share, final FinishCallback callback) {
        return handleSelection(MediaSelection.fromShare(share), callback);
    }

    /**
     * Copies display fields from a share; a lesson share uses its lessonId as the content id, and
     * any other type uses its mediaId.
     */
    private Paper shareToPaper(SShare share){
        Paper paper = new Paper();
        paper.contentId = share.contentType == eContentType.EduLesson ? share.lessonId : share.mediaId;
        paper.contentType = share.contentType;
        paper.title = share.title;
        paper.snapshotUrl = share.snapshotUrl;
        paper.hasVideo = share.hasVideo;
        paper.bookType = share.bookType;
        return paper;
    }

    @Override
    public boolean onShareSelected(SShare share, final FinishCallback callback) {

        return handleSelection(MediaSelection.fromShare(share), callback);
    }

    @Override
    public boolean onMediaSelected(SMedia media, final FinishCallback callback) {
        return handleSelection(MediaSelection.fromMedia(media), callback);
    }

    /**
     * Chooses one of three paths and returns true only when the pick was stored synchronously. A
     * series with exactly one lesson that is not a book is fetched and stored as that lesson.
     * Direct content types are stored as they are, and anything else opens the lesson picker. The
     * callback reports whether something was chosen, and usage is recorded for stored picks.
     */
    public boolean handleSelection(final MediaSelection selection, final FinishCallback callback) {

        if (selection.lessonCount == 1 && eBookType.book != selection.bookType) {
            activity.showProgressOnUi();
            // Requests the first page of up to 20 lessons; the result is used only when exactly
            // one lesson comes back, otherwise the callback gets false and nothing is stored.
            ServiceApi.mediaService.getLessons(0, 20, selection.mediaId, null, new ResponseCallback<LessonResponse>() {
                @Override
                public void onResponse(LessonResponse response, Exception e) {
                    activity.dismissLoading();
                    if (null != response && null != response.lessons && response.lessons.size() == 1) {
                        // Remembers the series the stored lesson came from.
                        parameter.preMediaId = selection.mediaId;
                        Paper lessonPaper = lessonToPaper(response.lessons.get(0));
                        lessonPaper.bookType = selection.bookType;
                        parameter.mPapers.put(makeKey(lessonPaper.contentId, lessonPaper.contentType), lessonPaper);
                        parameter.mPaperlist.add(lessonPaper);
                        IAddStaffView.recordUsage(IAddStaffView.buildUsage(lessonPaper.contentId, lessonPaper.contentType, eUseType.course));
                        callback.onFinish(true);
                    } else {
                        callback.onFinish(false);
                    }
                }
            });

            // The outcome arrives later through the callback, so the caller is told that nothing
            // was stored yet.
            return false;
        }
        else if (eContentType.Agc == selection.contentType ||
                eContentType.EduShow == selection.contentType ||
                eContentType.AgcShow == selection.contentType ||
                eContentType.EduLesson == selection.contentType){
            // Direct content has no parent series, so any earlier series id is cleared.
            parameter.preMediaId = null;
            SShare sShare = selection.toShare();
            Paper paper = shareToPaper(sShare);
            parameter.mPapers.put(makeKey(sShare.mediaId, sShare.contentType), paper);
            parameter.mPaperlist.add(paper);
            IAddStaffView.recordUsage(IAddStaffView.buildUsage(paper.contentId, paper.contentType, eUseType.course));
            callback.onFinish(true);
            return true;
        }
        else {
            Intent intent = new Intent(activity, SelectLessonsActivity.class);
            intent.putExtra("mediaId", selection.mediaId);
            if (null != selection.bookType) {
                intent.putExtra("bookType", selection.bookType.toString());
            }
            if (null != selection.voiceAssessType) {
                intent.putExtra("kVoiceAssessType", selection.voiceAssessType.toString());
            }
            // Passes the Parameter so the picker can build its own SelectContent from the current
            // selections.
            intent.putExtra("kActivityLisstenerCreator", parameter);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

            activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int requestCode, Intent intent) {

                    // The picker returns its Parameter, with its picks, in the result intent; when
                    // present it replaces the local one, so later picks and saveToIntent use the
                    // returned state.
                    Parameter answerKey = IntentUtils.getObject(intent, Parameter.class);
                    if (null != answerKey) {
                        parameter = answerKey;
                        parameter.preMediaId = selection.mediaId;

                        IAddStaffView.recordUsage(IAddStaffView.buildUsage(parameter.preMediaId, selection.contentType, eUseType.course));
                    }
                    callback.onFinish(requestCode == BaseActivity.RESULT_OK);
                }
            });

            return false;
        }
    }

    /**
     * Media-level types (Agc, AgcShow, EduShow, Folder, CoursewareGroup) are identified by mediaId
     * and all others by lessonId; lessonId is kept either way.
     */
    private Paper lessonToPaper(SSimpleLesson lesson){
        Paper paper = new Paper();
        if (lesson.getContentType() == eContentType.Agc ||
                lesson.getContentType() == eContentType.AgcShow ||
                lesson.getContentType() == eContentType.EduShow ||
                lesson.getContentType() == eContentType.Folder ||
                lesson.getContentType() == eContentType.CoursewareGroup) {
            paper.contentId = lesson.mediaId;
        } else {
            paper.contentId = lesson.lessonId;
        }
        paper.lessonId = lesson.lessonId;
        paper.contentType = lesson.getContentType();
        paper.title = lesson.title;
        paper.snapshotUrl = lesson.snapshotUrl;
        paper.hasVideo = lesson.hasVideo;
        paper.bookType = lesson.bookType;
        paper.voiceAssess = lesson.voiceAssess;
        return paper;
    }

    /**
     * Accepts every lesson without any check.
     */
    @Override
    public void checkLesson(SSimpleLesson lesson, int index, FinishCallback callback) {

        callback.onFinish(true);

    }



    @Override
    public void onLessonSelected(SSimpleLesson lesson, SelectType selectType, int index, int total, FinishCallback callback) {

        toggleLesson(lesson);
        callback.onFinish(true);
    }

    @Override
    public eShowSelectType getShowSelectType() {
        return null;
    }

    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> resultMap) {

    }

    /**
     * Returns all selections to the caller with RESULT_OK and closes the screen.
     */
    @Override
    public void onConfirm(BaseActivity baseActivity) {
        Intent intent = new Intent();
        saveToIntent(intent);
        baseActivity.setResult(BaseActivity.RESULT_OK, intent);
        baseActivity.finish();
    }

    @Override
    public boolean isMultiSelect() {
        return false;
    }

    @Override
    public boolean finishAfterSelect() {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public void toggleLesson(SSimpleLesson lesson, int position) {
        toggleLesson(lesson);
    }

    /**
     * Always keys by lessonId, unlike toggleLesson, which keys Agc lessons by mediaId; a second
     * call with the same lesson removes it again.
     */
    @Override
    public void selectLesson(SSimpleLesson lesson, int position) {
        // lesson select for lessonPaper
        togglePaperForLesson(lesson, makeKey(lesson.lessonId, lesson.getContentType()));
    }

    /**
     * Agc lessons are keyed by mediaId, matching lessonToPaper, which uses the mediaId as the
     * content id for Agc; other types are keyed by lessonId.
     */
    private void toggleLesson(SSimpleLesson lesson) {
        // lesson toggle or agc toggle
        if (lesson.getContentType() == eContentType.Agc) {
            togglePaperForLesson(lesson, makeKey(lesson.mediaId, lesson.getContentType()));
        } else {
            togglePaperForLesson(lesson, makeKey(lesson.lessonId, lesson.getContentType()));
        }
    }
    @Override
    public void saveToIntent(Intent intent) {
        IntentUtils.putObject(intent, parameter);
    }

    /**
     * Single-select mode turns off both multi-select and the confirm step.
     */
    @Override
    public boolean canMultiSelect() {
        return !parameter.mSingleSelect;
    }

    @Override
    public boolean needConfirm() {
        return !parameter.mSingleSelect;
    }

    @Override
    public String getPaperKey(String mediaId, eContentType contentType) {
        return makeKey(mediaId, contentType);
    }

    @Override
    public Set<String> onOpusClicked(BaseActivity baseActivity, Refreshable accountService, SOpus opus) {
        return selectOpus(baseActivity, accountService, opus);
    }

    @Override
    public Set<String> onOpusSelected(BaseActivity baseActivity, Refreshable accountService, SOpus opus) {
        return selectOpus(baseActivity, accountService, opus);
    }

    /**
     * In multi-select mode this toggles the opus, refreshes the list and returns the live key set
     * of selections. In single-select mode it adds the opus, returns the Parameter with RESULT_OK,
     * closes the screen and returns null.
     */
    private Set<String> selectOpus(BaseActivity baseActivity, Refreshable accountService, SOpus opus){
        if (canMultiSelect()) {
            togglePaperForOpus(opus, makeKey(opus.id, opus.contentType));
            accountService.refresh();
            return parameter.mPapers.keySet();
        } else {
            Paper paper = opusToPaper(opus);
            parameter.mPapers.put(getPaperKey(opus.id, opus.contentType), paper);
            parameter.mPaperlist.add(paper);
            Intent intent = new Intent();
            saveToIntent(intent);
            baseActivity.setResult(BaseActivity.RESULT_OK, intent);
            baseActivity.finish();
            return null;
        }
    }
    private Paper opusToPaper(SOpus opus){
        Paper paper = new Paper();
        paper.contentId = opus.id;
        paper.contentType = opus.contentType;
        paper.title = opus.title;
        paper.snapshotUrl = opus.snapshotUrl;
        paper.hasVideo = opus.hasVideo;
        return paper;
    }
    /**
     * A key that is already present removes its Paper from the list and the map; otherwise a new
     * Paper is added to both, so picking the same lesson twice deselects it.
     */
    private void togglePaperForLesson(SSimpleLesson lesson, String key) {
        if (parameter.mPapers.containsKey(key)) {
            parameter.mPaperlist.remove(parameter.mPapers.get(key));
            parameter.mPapers.remove(key);
        } else {
            Paper paper = lessonToPaper(lesson);
            parameter.mPapers.put(key, lessonToPaper(lesson));
            parameter.mPaperlist.add(paper);
        }
    }

    private void togglePaperForOpus(SOpus opus, String key) {
        if (parameter.mPapers.containsKey(key)) {
            parameter.mPaperlist.remove(parameter.mPapers.get(key));
            parameter.mPapers.remove(key);
        } else {
            Paper paper = opusToPaper(opus);
            parameter.mPapers.put(key, paper);
            parameter.mPaperlist.add(paper);
        }
    }

    private String joinKey(String mediaId, String type) {
        return String.format("%s_%s", mediaId, type);
    }

    /**
     * Builds the selection key as the id, an underscore, then the content type's text; e.g. id m1
     * with a type whose text is Agc gives m1_Agc, and a null type gives m1_null.
     */
    private String makeKey(String mediaId, eContentType contentType) {
        return joinKey(mediaId, String.valueOf(contentType));
    }
    /**
     * Returns the live selection map from the current Parameter, or null when there is none.
     */
    public HashMap<String, Paper> getSelectedMap() {
        Parameter parameter = this.parameter;
        if (null != parameter) {
            return parameter.getAllSelectedMap();
        }else {
            return null;
        }
    }
    /**
     * Selection state shared across the selection screens; mPapers is a LinkedHashMap, so its keys
     * come back in insertion order, and mPaperlist keeps the picks as a list in the order they
     * were added.
     */
    public static final class Parameter implements iActivityListenerCreator {

        public CourseBookListResponse.Units.CourseLesson courseLesson;
        /**
         * Series the last pick came from, or null for content that was picked directly.
         */
        String preMediaId = null;
        boolean mSingleSelect;
        HashMap<String, Paper> mPapers = new LinkedHashMap<>();
        List<Paper> mPaperlist = new ArrayList<>();

        public Parameter(boolean mSingleSelect) {
            this.mSingleSelect = mSingleSelect;
        }

        /**
         * Called by a selection activity to get its listener; the new SelectContent works on this
         * same Parameter.
         */
        @Override
        public SelectionListener create(ActivityLauncher activityLauncher) {
            return new SelectContent((BaseActivity) activityLauncher.getActivity(), this);
        }

        public HashMap<String, Paper> getAllSelectedMap() {
            return mPapers;
        }
    }

}
