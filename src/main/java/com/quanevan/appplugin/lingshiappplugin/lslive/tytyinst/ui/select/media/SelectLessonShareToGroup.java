/*
 * Routes a pick from the lesson, media and share selection screens to one of three places. Books
 * and exam content open a lesson picker. Other picks are handed back through SelectBookHelper when
 * it runs as a plugin or in multiple-choice mode. Otherwise the pick is shared into a group folder
 * through BookUtils. Parameter holds the target group and folder and the book context; it travels
 * through intents as the listener creator, and its create method builds a listener bound to the
 * hosting activity. mParameter is shared state: onSelectBook writes book details into it before
 * passing it to the child picker, so that picker's listener gets the same group target.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eVoiceAssessType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.MDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;
import com.quanevan.appplugin.lingshiappplugin.sourceselector.helper.SelectBookHelper;

import java.util.List;
import java.util.Map;

/**
 * Created only through Parameter.create, so every instance has a hosting activity and a Parameter
 * from the start.
 */
public class SelectLessonShareToGroup implements iSelectLessonListener, iSelectContentListener, iSelectMediaListener {

    /**
     * Replaced whole by resultFromIntent and changed in place by onSelectBook; the group fields
     * read when sharing come from here.
     */
    private Parameter mParameter;
    /**
     * Used as the Context for sharing and to launch the picker; selectLesson also branches on its
     * concrete activity type.
     */
    BaseActivity mActivity;
    MDialog mDialog;

    private SelectLessonShareToGroup(BaseActivity activity, Parameter parameter) {
        mParameter = parameter;
        mActivity = activity;
    }

    /**
     * The returned creator carries only the group target; bookId, seriesId, content type and
     * module type stay null until onSelectBook fills them.
     */
    public static iActivityListenerCreator<iSelectLessonListener> creator(String groupId, String groupName, String folderId) {
        return new Parameter(groupId, groupName, folderId);
    }

    @Override
    public void resultFromIntent(Intent intent) {
        // Swaps in the Parameter read back from the intent, so later shares use the group target
        // stored there.
        mParameter = KidsUtils.resultFromIntent(intent, Parameter.class);
    }

    @Override
    public void resultToIntent(Intent intent) {
        KidsUtils.resultToIntent(intent, mParameter);
    }

    @Override
    public boolean isAfterSelectedFinish() {
        return false;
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
    public boolean batchSubmit() {
        return false;
    }

    @Override
    public void canSelectLesson(SSimpleLesson lesson, int lessonIndex, iAsyncCallListener asyncCallListener) {
        // Every lesson is approved at once, with no check.
        asyncCallListener.onFinish(true);
    }

    @Override
    public void onSelectLesson(SSimpleLesson lesson, SelectType selectType, int lessonIndex,
                               int subLessonIndex, iAsyncCallListener asyncCallListener) {
        // The select type and both indices are ignored; a lesson goes down the same path as a
        // single share.
        selectLesson(lesson, asyncCallListener);
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int lessonIndex) {

    }

    @Override
    public void setPageable(boolean canPage) {

    }

    @Override
    public boolean canMultiSelect() {
        return true;
    }

    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public void onSelectLessons(List<SSimpleLesson> selectLayouts, int lessonId, iAsyncCallListener asyncCallListener) {

    }

    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> checkedPages) {

    }

    @Override
    public void resetSelect() {

    }

    @Override
    public void selectLessons(SSimpleLesson tytyLesson, int lessonIndex) {

    }

    @Override
    public boolean onSelectBook(SelectBookParameter parameter, iAsyncCallListener asyncCallListener) {

        // Whole books, and any ExamBook or ExaminationPaper content whatever its book type, go to
        // the lesson picker. Every other content type is shared or returned whole. For example, a
        // media item with contentType ExaminationPaper takes this branch even when bookType is not
        // book.
        if (parameter.bookType == eBookType.book
                || parameter.contentType == eContentType.ExamBook
                || parameter.contentType == eContentType.ExaminationPaper) {

            Intent intent = new Intent(mActivity, SelectLessonsActivity.class);
            intent.putExtra("mediaId", parameter.mediaId);
            // The voice assessment type is sent as its toString text and only when it is set, so
            // the picker must handle a missing extra.
            if (parameter.voiceAssessType != null) {
                intent.putExtra("kVoiceAssessType", parameter.voiceAssessType.toString());
            }

            // The book context is written into the shared mParameter itself rather than a copy, so
            // these values remain on this listener for later picks.
            mParameter.bookId = parameter.bookId;
            mParameter.seriesId = parameter.seriesId;
            mParameter.eContentType = parameter.contentType;
            mParameter.moduleType = parameter.moduleType;

            // The Parameter goes to the picker as its listener creator, and the picker's listener
            // is built from it with the same group target.
            intent.putExtra("kActivityLisstenerCreator", mParameter);
            intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            mActivity.startActivityForResult(intent, new ActivityForResult.ResultListener() {
                @Override
                public void onActivityForResult(int resultCode, Intent data) {
                    // Only RESULT_OK counts as success; a cancel or any other result code finishes
                    // the caller with false.
                    asyncCallListener.onFinish(resultCode == Activity.RESULT_OK);
                }
            });
        } else {
            // In plugin mode a share is checked before media, so when both are set only the share
            // is returned. These early returns never call asyncCallListener.
            if (parameter.share!=null && SelectBookHelper.getInstance().isPlugin()) {
                SelectBookHelper.getInstance().resultData(parameter.share.toPaper());
                return false;
            }
            if (parameter.media!=null && SelectBookHelper.getInstance().isPlugin()) {
                SelectBookHelper.getInstance().resultData(parameter.media.toPaper());
                return false;
            }

            // The whole item is shared with the group, group name and folder taken from
            // mParameter; the listener passed here receives the outcome.
            BookUtils.shareBookToGroup(mActivity, parameter.mediaId, parameter.bookType, parameter.title
                    , parameter.contentType, mParameter.groupId, mParameter.groupName, mParameter.folderId, asyncCallListener);
        }

        // Every path returns false; success is reported only through asyncCallListener.
        return false;
    }

    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener asyncCallListener) {
        // Media is wrapped in a SelectBookParameter, so it follows the same book, exam, plugin and
        // share routing as onSelectBook.
        return onSelectBook(SelectBookParameter.createParameter(media), asyncCallListener);
    }

    @Override
    public boolean onSelectShare(SShare share, iAsyncCallListener asyncCallListener) {
        // A share is handled as one item, like a lesson, not as a book to open.
        selectLesson(share, asyncCallListener);
        return false;
    }

    @Override
    public boolean onSelectShareBook(SShare share, iAsyncCallListener asyncCallListener) {
        return onSelectBook(SelectBookParameter.createParameter(share), asyncCallListener);
    }

    private void selectLesson(Object obj, iAsyncCallListener asyncCallListener) {
        // In multiple-choice mode the item is added to or removed from the selection instead of
        // being shared with the group.
        if (SelectBookHelper.getInstance().isMultipleChoiceLesson()) {
            // Inside SelectLessonsActivity the paper is toggled on the helper's
            // selectBookActivity, and success is reported at once before handler message 66 is
            // sent.
            if (mActivity instanceof SelectLessonsActivity) {
                if (obj instanceof SShare) {
                    SShare share = (SShare) obj;
                    SelectBookHelper.getInstance().selectBookActivity.clickAddOrRemovePaper(share.toPaper());
                    if (asyncCallListener != null) {
                        asyncCallListener.onFinish(true);
                    }
                    Global.var.messageHandler.sendMessage(66);
                } else if (obj instanceof SSimpleLesson) {
                    SSimpleLesson lesson = (SSimpleLesson) obj;
                    SelectBookHelper.getInstance().selectBookActivity.clickAddOrRemovePaper(lesson.toPaper());
                    if (asyncCallListener != null) {
                        asyncCallListener.onFinish(true);
                    }
                    Global.var.messageHandler.sendMessage(66);
                }
            } else if (mActivity instanceof SelectBookActivity_H) {
                if (obj instanceof SShare) {
                    SShare share = (SShare) obj;
                    SelectBookHelper.getInstance().resultData(share.toPaper());
                } else if (obj instanceof SSimpleLesson) {
                    SSimpleLesson lesson = (SSimpleLesson) obj;
                    SelectBookHelper.getInstance().resultData(lesson.toPaper());
                }
            }
        } else {
            // Outside multiple-choice mode the item is shared with the stored group target; an
            // object that is neither an SShare nor an SSimpleLesson is ignored.
            if (obj instanceof SShare) {
                SShare share = (SShare) obj;
                BookUtils.shareSShareToGroup(mActivity, share, mParameter.groupId, mParameter.groupName, mParameter.folderId, asyncCallListener);
            } else if (obj instanceof SSimpleLesson) {
                SSimpleLesson lesson = (SSimpleLesson) obj;
                BookUtils.shareLessonToGroup(mActivity, lesson, mParameter.groupId, mParameter.groupName, mParameter.folderId, asyncCallListener);
            }
        }
    }

    /**
     * Holds the target group and folder plus the book context; it is the creator passed through
     * intents and also the state held by each listener it creates.
     */
    public static class Parameter implements iActivityListenerCreator<iSelectLessonListener> {
        public String groupId;
        public String groupName;
        public String folderId;
        public String bookId;
        public String seriesId;
        public eContentType eContentType;
        public String moduleType;

        public Parameter(String groupId, String groupName, String folderId) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.folderId = folderId;
        }

        /**
         * This constructor never sets folderId, so a listener built from it shares with a null
         * folder unless the field is set later.
         */
        public Parameter(String groupId, eContentType eContentType, String bookId, String seriesId, String moduleType) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.eContentType = eContentType;
            this.bookId = bookId;
            this.seriesId = seriesId;
            this.moduleType = moduleType;
        }

        @Override
        public iSelectLessonListener create(ActivityForResult activity) {
            return new SelectLessonShareToGroup((BaseActivity) activity.getActivity(), this);
        }

    }

}
