/*
 * Collects the content a user picks for a course lecture book into a shared Parameter, which holds
 * a keyed map and an ordered list of Paper records. Picks arrive through lesson callbacks, opus
 * callbacks for Agc and record items, and book, share or media callbacks that all funnel into
 * onSelectBook. Each pick is converted to a Paper (lessonToPaper, opusToPaper, shareToPaper) and
 * stored under a key of id, "_" and content type. The Parameter travels between activities:
 * KidsUtils writes it into a result Intent, and Parameter.create rebuilds a SelectContent around
 * it in the receiving activity. A book pick may complete at once, after a lesson fetch from
 * DCPService, or after SelectLessonsActivity returns a replacement Parameter.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook;

import ParamUtils.TextJoiner;
import android.app.Activity;
import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.DCPService;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.onServiceListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eUseType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SOpus;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook.select.iSelectAction;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.courselist.editLecturebook.select.iSelectView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonsActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.subview.MyRecentUseRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements four selection interfaces over one Parameter; the map and list inside it must always
 * be changed together so that the list mirrors the map's values.
 */
public class SelectContent implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener, iSelectAction {

    /**
     * Used by onSelectBook to show the loading view and start SelectLessonsActivity; onSelectOpus
     * and onClickFinish act on the activity passed to them instead.
     */
    private BaseActivity mActivity;

    /**
     * Replaced wholesale, not merged, by resultFromIntent and by the result of
     * SelectLessonsActivity, so any reference kept to an older Parameter no longer sees new picks.
     */
    private Parameter mParameter;

    /**
     * Sent as the "kActivityLisstenerCreator" extra and serialized by KidsUtils, so its fields are
     * the whole selection state that crosses activities.
     */
    public static final class Parameter implements iActivityListenerCreator {

        /**
         * Read only through canSelectMutiable and batchSubmit, which both return its negation.
         */
        boolean mSingleSelect;

        public Parameter(boolean singleSelect) {
            this.mSingleSelect = singleSelect;
        }

        /**
         * Set to the chosen media id when a book pick finishes through a lesson fetch or
         * SelectLessonsActivity, and cleared to null when a share is added directly.
         */
        String preMediaId = null;

        /**
         * Declared as HashMap but built as LinkedHashMap, so iteration follows insertion order;
         * keys come from getSelectKey.
         */
        public HashMap<String, Paper> mPapers = new LinkedHashMap<>();

        /**
         * Same Papers as the map's values, in pick order; removal finds the entry to drop by
         * looking it up in the map first.
         */
        public List<Paper> mPaperlist = new ArrayList<>();

        public HashMap<String, Paper> getAllSelectedMap() {
            return mPapers;
        }


        public CourseBookListResponse.Units.CourseLesson courseLesson;

        @Override
        public iSelectContentListener create(ActivityForResult activityForResult) {
            // The host activity must be a BaseActivity or this cast throws ClassCastException.
            return new SelectContent((BaseActivity) activityForResult.getActivity(), this);
        }
    }


    public SelectContent(BaseActivity activity, Parameter parameter) {
        this.mActivity = activity;
        this.mParameter = parameter;
    }

    @Override
    public void resultFromIntent(Intent data) {
        // Replaces the current Parameter with the one read from data instead of merging the two.
        mParameter = KidsUtils.resultFromIntent(data, Parameter.class);
    }

    @Override
    public void resultToIntent(Intent intent) {
        // Called right before setResult in onSelectOpus and onClickFinish, so the caller receives
        // the current map and list.
        KidsUtils.resultToIntent(intent, mParameter);
    }

    @Override
    public eShowSelectType showSelectType() {
        return null;
    }

    ////////////////////////////////////////////////////////////////
    //手动选择

    private String getSelectKey(String id, String type) {
        // For id "42" and a type whose string form is "T", the key is "42_T".
        return TextJoiner.concat(id, "_", type);
    }

    private String getSelectKey(String id, eContentType type) {
        // String.valueOf turns a null type into "null", so a missing type still yields a key such
        // as "42_null".
        return getSelectKey(id, String.valueOf(type));
    }

    private Paper lessonToPaper(SSimpleLesson selectLesson) {
        Paper paper = new Paper();
        // Media-level types take the mediaId as contentId; every other type takes the lessonId.
        // The lessonId is copied to paper.lessonId in both cases.
        if (selectLesson.getContentType() == eContentType.Agc ||
                selectLesson.getContentType() == eContentType.AgcShow ||
                selectLesson.getContentType() == eContentType.EduShow ||
                selectLesson.getContentType() == eContentType.Folder ||
                selectLesson.getContentType() == eContentType.CoursewareGroup) {
            paper.contentId = selectLesson.mediaId;
        } else {
            paper.contentId = selectLesson.lessonId;
        }
        paper.lessonId = selectLesson.lessonId;
        paper.contentType = selectLesson.getContentType();
        paper.title = selectLesson.title;
        paper.snapshotUrl = selectLesson.snapshotUrl;
        paper.hasVideo = selectLesson.hasVideo;
        paper.bookType = selectLesson.bookType;
        paper.voiceAssess = selectLesson.voiceAssess;
        return paper;
    }

    private void selectLesson(SSimpleLesson selectLesson) {
        // Agc lessons are keyed by their mediaId plus its content type. Every other type is keyed
        // by the lessonId plus its content type.
        if (selectLesson.getContentType() == eContentType.Agc) {
            select(selectLesson, getSelectKey(selectLesson.mediaId, selectLesson.getContentType()));
        } else {
            select(selectLesson, getSelectKey(selectLesson.lessonId, selectLesson.getContentType()));
        }
    }

    /**
     * Toggles a pick: a key already present is removed, a new key is added.
     */
    private void select(SSimpleLesson selectLesson, String id) {
        if (mParameter.mPapers.containsKey(id)) {
            // The list entry is dropped before the map entry because finding it needs the map
            // entry still present.
            mParameter.mPaperlist.remove(mParameter.mPapers.get(id));
            mParameter.mPapers.remove(id);
        } else {
            Paper paper = lessonToPaper(selectLesson);
            mParameter.mPapers.put(id, lessonToPaper(selectLesson));
            mParameter.mPaperlist.add(paper);
        }
    }

    @Override
    public void selectLesson(SSimpleLesson selectLesson, int position) {
        // Keys on lessonId for every content type, Agc included, through getKey.
        select(selectLesson, getKey(selectLesson.lessonId, selectLesson.getContentType()));
    }

    @Override
    public void selectLessons(SSimpleLesson lesson, int position) {
        // Goes through the private overload, which keys Agc lessons on mediaId.
        selectLesson(lesson);
    }

    @Override
    public boolean canMultiSelect() {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public void resetSelect() {

    }

    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public void canSelectLesson(SSimpleLesson simpleLesson, int selectCount, iAsyncCallListener callBack) {
        // Allows every lesson and answers the callback synchronously.
        callBack.onFinish(true);
    }

    @Override
    public void onSelectLesson(SSimpleLesson selectLesson, SelectType type, int selectCount, int simpleLessonSize, iAsyncCallListener callBack) {
        // Toggles the lesson, then reports success whatever the toggle did.
        selectLesson(selectLesson);
        callBack.onFinish(true);
    }

    @Override
    public void onSelectLessons(List<SSimpleLesson> simpleLessons, int totalCount, iAsyncCallListener callBack) {
        // Each lesson passes through the public overload, so keys use lessonId and each one
        // toggles; a lesson already picked is removed by a second batch.
        for (SSimpleLesson l : simpleLessons) {
            selectLesson(l, 0);
        }
        callBack.onFinish(true);
    }

    @Override
    public boolean isAfterSelectedFinish() {
        return false;
    }

    @Override
    public void setPageable(boolean pageable) {

    }

    @Override
    public boolean canSelectMutiable() {
        // True unless the Parameter was built for single selection.
        return !mParameter.mSingleSelect;
    }

    @Override
    public boolean batchSubmit() {
        return !mParameter.mSingleSelect;
    }

    /**
     * Opus Papers carry the opus id as contentId; lessonId and bookType stay unset.
     */
    private Paper opusToPaper(SOpus sOpus) {
        Paper paper = new Paper();
        paper.contentId = sOpus.id;
        paper.contentType = sOpus.contentType;
        paper.title = sOpus.title;
        paper.snapshotUrl = sOpus.snapshotUrl;
        paper.hasVideo = sOpus.hasVideo;
        return paper;
    }

    /**
     * In single-select mode the opus is added without toggling, the result is returned to the
     * caller, the activity finishes, and null is returned. In multi-select mode the opus is
     * toggled, the view reloads, and the map's key set is returned.
     */
    private Set<String> onSelectOpus(BaseActivity activity, iSelectView view, SOpus sOpus) {
        if (!canSelectMutiable()) {
            Paper paper = opusToPaper(sOpus);
            // getKey and getSelectKey build the same string, so both modes key an opus alike.
            mParameter.mPapers.put(getKey(sOpus.id, sOpus.contentType), paper);
            mParameter.mPaperlist.add(paper);
            Intent intent = new Intent();
            resultToIntent(intent);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return null;
        }
        select1(sOpus, getSelectKey(sOpus.id, sOpus.contentType));
        view.onReload();
        // Returns the map's live key view, which reflects any later picks.
        return mParameter.mPapers.keySet();
    }

    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> pageMap) {

    }

    ////////////////////////////////////////////////////////////////

    private void select1(SOpus sOpus, String id) {
        // Same toggle as select, but only one Paper is built and stored in both the map and the
        // list.
        if (mParameter.mPapers.containsKey(id)) {
            mParameter.mPaperlist.remove(mParameter.mPapers.get(id));
            mParameter.mPapers.remove(id);
        } else {
            Paper paper = opusToPaper(sOpus);
            mParameter.mPapers.put(id, paper);
            mParameter.mPaperlist.add(paper);
        }
    }

    @Override
    public Set<String> onSelectAgc(BaseActivity activity, iSelectView view, SOpus sOpus) {
        // Agc and record opuses share onSelectOpus.
        return onSelectOpus(activity, view, sOpus);
    }

    @Override
    public Set<String> onSelectRecord(BaseActivity activity, iSelectView view, SOpus sOpus) {
        return onSelectOpus(activity, view, sOpus);
    }

    @Override
    public void onClickFinish(BaseActivity activity) {
        Intent intent = new Intent();
        resultToIntent(intent);
        // The result is RESULT_OK even when nothing was picked.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();

    }

    @Override
    public String getKey(String id, eContentType contentType) {
        // Public form of the key so other views can test membership with the same string.
        return getSelectKey(id, contentType);
    }

    ////////////////////////////////////////////////////////////////
    //选择库

    private Paper shareToPaper(SShare selectLesson) {
        Paper paper = new Paper();
        eContentType contentType = selectLesson.contentType;
        // EduLesson shares use lessonId as contentId; every other type uses mediaId.
        if (contentType == eContentType.EduLesson) {
            paper.contentId = selectLesson.lessonId;
        } else {
            paper.contentId = selectLesson.mediaId;
        }
        paper.contentType = contentType;
        paper.title = selectLesson.title;
        paper.snapshotUrl = selectLesson.snapshotUrl;
        paper.hasVideo = selectLesson.hasVideo;
        paper.bookType = selectLesson.bookType;
        return paper;
    }

    /**
     * Returns true only when the pick completes synchronously; false means the outcome reaches
     * callBack later, as true on success and false otherwise.
     */
    @Override
    public boolean onSelectBook(SelectBookParameter selectBookParameter, iAsyncCallListener callBack) {

        // A non-book media with a single lesson: fetch that lesson and select it directly
        if (selectBookParameter.lessonCount == 1 && eBookType.book != selectBookParameter.bookType) {
            // The loading view is dismissed in the response handler whether or not a response
            // arrives.
            mActivity.showLoadingView();
            DCPService.lessonService.lessonsOfMedia(selectBookParameter.serviceParam, 0, 20, selectBookParameter.mediaId, null, new onServiceListener<LessonResponse>() {
                @Override
                public void onFinish(LessonResponse response, Exception e) {
                    mActivity.dismissLoadingView();
                    if (response != null) {
                        ArrayList<SLesson> lessons = response.lessons;
                        // A pick is made only when exactly one lesson comes back. Otherwise
                        // nothing is selected and callBack hears false.
                        if (lessons != null && lessons.size() == 1) {
                            mParameter.preMediaId = selectBookParameter.mediaId;
                            // SLesson is passed where SSimpleLesson is expected, and its bookType
                            // is then overwritten with the book type from the parameter.
                            Paper paper = lessonToPaper(response.lessons.get(0));
                            paper.bookType = selectBookParameter.bookType;
                            // Keyed on contentId, which for media-level types is the mediaId.
                            mParameter.mPapers.put(getSelectKey(paper.contentId, paper.contentType), paper);
                            mParameter.mPaperlist.add(paper);
                            // Records the picked content as recently used for courses.
                            MyRecentUseRequester.recordRecent(MyRecentUseRequester.createRecentArgu(paper.contentId, paper.contentType, eUseType.course));
                            callBack.onFinish(true);
                            return;
                        }
                    }
                    callBack.onFinish(false);
                }
            });
            return false;
        }

        // Because the branch above has returned, the count test always holds here, so the choice
        // rests on contentType. Example: lessonCount 3 and type Folder opens
        // SelectLessonsActivity; lessonCount 3 and type Agc falls to the else branch and is added
        // directly.
        if ((selectBookParameter.lessonCount != 1 || eBookType.book == selectBookParameter.bookType) && selectBookParameter.contentType != eContentType.Agc && selectBookParameter.contentType != eContentType.EduShow && selectBookParameter.contentType != eContentType.AgcShow && selectBookParameter.contentType != eContentType.EduLesson) {
            final SelectBookParameter parameter = selectBookParameter;
            Intent intent = new Intent(mActivity, SelectLessonsActivity.class);
            intent.putExtra("mediaId", selectBookParameter.mediaId);
            if (selectBookParameter.bookType != null) {
                intent.putExtra("bookType", selectBookParameter.bookType.toString());
            }
            if (selectBookParameter.voiceAssessType != null) {
                intent.putExtra("kVoiceAssessType", selectBookParameter.voiceAssessType.toString());
            }
            // Hands over the current Parameter, so the lessons screen builds its own SelectContent
            // around it and starts with the existing picks.
            intent.putExtra("kActivityLisstenerCreator", mParameter);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivityForResult(intent, new ActivityForResult.ResultListener() {
                @Override
                public void onActivityForResult(int resultCode, Intent data) {
                    // A Parameter read back replaces the current one; when none is read, the old
                    // state is kept.
                    Parameter result = KidsUtils.resultFromIntent(data, Parameter.class);
                    if (result != null) {
                        mParameter = result;
                        mParameter.preMediaId = parameter.mediaId;
                        // The recent-use entry names the media, not any one lesson picked inside
                        // it.
                        MyRecentUseRequester.recordRecent(MyRecentUseRequester.createRecentArgu(mParameter.preMediaId, parameter.contentType, eUseType.course));

                    }
                    // Success depends only on the result code, not on whether a Parameter came
                    // back.
                    callBack.onFinish(resultCode == Activity.RESULT_OK);

                }
            });

            return false;
        } else {
            mParameter.preMediaId = null;

            SShare share = selectBookParameter.toSShare();
            Paper paper = shareToPaper(share);
            // The key uses share.mediaId even for EduLesson, whose contentId is the lessonId.
            mParameter.mPapers.put(getSelectKey(share.mediaId, share.contentType), paper);
            mParameter.mPaperlist.add(paper);
            MyRecentUseRequester.recordRecent(MyRecentUseRequester.createRecentArgu(paper.contentId, paper.contentType, eUseType.course));


            callBack.onFinish(true);
            // True because the pick is already stored and the callback has been answered.
            return true;

        }
    }

    @Override
    public boolean onSelectShare(SShare sShare, iAsyncCallListener callBack) {
        // Shares, share books and media are each wrapped as a SelectBookParameter so one routine
        // handles all three.
        SelectBookParameter selectBookParameter = SelectBookParameter.createParameter(sShare);
        return onSelectBook(selectBookParameter, callBack);
    }

    @Override
    public boolean onSelectMedia(SMedia sMedia, iAsyncCallListener callBack) {
        SelectBookParameter selectBookParameter = SelectBookParameter.createParameter(sMedia);
        return onSelectBook(selectBookParameter, callBack);
    }

    @Override
    public boolean onSelectShareBook(SShare sShare, iAsyncCallListener callBack) {
        SelectBookParameter selectBookParameter = SelectBookParameter.createParameter(sShare);
        return onSelectBook(selectBookParameter, callBack);
    }

    ///////////////////////////////////////////////////////////
    /////get

    public HashMap<String, Paper> getAllSelectedMap() {
        // Guards against a Parameter that resultFromIntent or the lessons screen has left null.
        if (mParameter == null) {
            return null;
        }
        return mParameter.getAllSelectedMap();
    }
}
