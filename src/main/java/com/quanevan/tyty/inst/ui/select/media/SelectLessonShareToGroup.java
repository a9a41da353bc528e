/*
 * Shares a chosen lesson, share or book with a group, identified by the group id and name held in
 * Parameter. For book-type media, selectLesson opens SelectLessonsActivity and passes the
 * Parameter as its listener creator. That screen then builds a new instance through
 * Parameter.create, and each lesson it reports through onLessonSelected is shared. Other media
 * types go straight to BookCoverUtil.shareBook. The FinishCallback is handed to the BookCoverUtil
 * calls or, for books, is called with whether the lesson screen returned RESULT_OK.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.LessonAssets;
import com.quanevan.service.media.model.SMedia;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.ui.select.media.iListener.SelectType;
import com.quanevan.tyty.inst.ui.select.media.iListener.eShowSelectType;

import listener.SelectLessonListener;
import selection.MediaSelectListener;
import selection.MediaSelection;
import selection.SelectionListener;

import upload.FinishCallback;

import java.util.List;
import java.util.Map;

/**
 * 挑选课文或文件之后,直接发送到群组
 */
public class SelectLessonShareToGroup implements SelectLessonListener, SelectionListener, MediaSelectListener {

    /**
     * Used as the context for the BookCoverUtil calls and to launch the lesson screen.
     */
    BaseActivity activity;
    private Parameter parameter;

    /**
     * Private, so instances are made only through Parameter.create.
     */
    private SelectLessonShareToGroup(BaseActivity activity, Parameter parameter) {
        this.parameter = parameter;
        this.activity = activity;
    }

    /**
     * Only SShare and SSimpleLesson are handled. For any other type nothing is shared and the
     * callback is never called.
     */
    private void shareItem(Object item, final FinishCallback callback) {
        if (item instanceof SShare) {
            SShare lp = (SShare) item;
            BookCoverUtil.addShareToGroup(activity, lp, parameter.groupId, parameter.groupName, callback);
        } else if (item instanceof SSimpleLesson) {
            SSimpleLesson lp = (SSimpleLesson) item;
            BookCoverUtil.addLessonToGroup(activity, lp, parameter.groupId, parameter.groupName, callback);
        }
    }

    /**
     * Returns false on both branches. The book branch keeps group sharing pending until the lesson
     * screen returns.
     */
    public boolean selectLesson(MediaSelection selectedContent, final FinishCallback callback) {

        if (selectedContent.bookType == eBookType.book) {

            Intent intent = new Intent(activity, SelectLessonsActivity.class);
            intent.putExtra("mediaId", selectedContent.mediaId);
            // The type is passed by name; SelectLessonsActivity turns it back into a value with
            // valueOf.
            if (selectedContent.voiceAssessType != null)
                intent.putExtra("kVoiceAssessType", selectedContent.voiceAssessType.toString());
            // Lets the lesson screen rebuild this listener with the same group id and name.
            intent.putExtra("kActivityLisstenerCreator", parameter);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int requestCode, Intent data) {
                    // The callback gets true only when the code passed in as requestCode equals
                    // Activity.RESULT_OK.
                    callback.onFinish(requestCode == Activity.RESULT_OK);
                }
            });
        } else {
            BookCoverUtil.shareBook(activity, selectedContent.mediaId, selectedContent.bookType, selectedContent.title, selectedContent.contentType, parameter.groupId, parameter.groupName, callback);
        }
        return false;
    }


    @Override
    public void onLessonAssetsLoaded(Map<String, List<LessonAssets>> pageAssets) {
    }

    @Override
    public void onLessonSelected(SSimpleLesson lesson, SelectType selectType, int index, int totalCount, FinishCallback callback) {
        shareItem(lesson, callback);
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int index) {
    }

    @Override
    public void toggleLesson(SSimpleLesson lesson, int index) {
    }

    @Override
    public void checkLesson(SSimpleLesson lesson, int index, FinishCallback callback) {
        // Approves every lesson without checking it.
        callback.onFinish(true);
    }

    @Override
    public boolean needConfirm() {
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
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public eShowSelectType getShowSelectType() {
        // Returns no show type.
        return null;
    }

    @Override
    public void saveToIntent(Intent intent) {
        // Hands the Parameter to IntentHelper for the given intent.
        IntentHelper.putParameter(intent, parameter);
    }

    @Override
    public boolean onShareChosen(SShare share, FinishCallback callback) {
        shareItem(share, callback);
        return false;
    }

    @Override
    public boolean onShareSelected(SShare share, FinishCallback callback) {
        return selectLesson(MediaSelection.fromShare(share), callback);
    }

    @Override
    public boolean onMediaSelected(SMedia media, FinishCallback callback) {
        return selectLesson(MediaSelection.fromMedia(media), callback);
    }

    /**
     * Carries only the group id and name. create casts the launcher's activity to BaseActivity.
     */
    private static class Parameter implements iActivityListenerCreator<SelectLessonListener> {
        public String groupId;
        public String groupName;

        public Parameter(String groupId, String groupName) {
            this.groupId = groupId;
            this.groupName = groupName;
        }

        @Override
        public SelectLessonListener create(ActivityLauncher activity) {
            return new SelectLessonShareToGroup((BaseActivity) activity.getActivity(), this);
        }
    }

    /**
     * The returned creator is what selectLesson puts under "kActivityLisstenerCreator".
     */
    public static iActivityListenerCreator<SelectLessonListener> createListenerCreator(String groupId, String groupName) {
        return new Parameter(groupId, groupName);
    }
}
