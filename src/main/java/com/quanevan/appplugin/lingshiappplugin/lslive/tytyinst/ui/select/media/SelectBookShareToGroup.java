/*
 * Handles picks made on a content-selection screen and shares them to a group, folder, or course
 * described by a Parameter. Parameter is also the creator: the static factories build one, create
 * wraps it with the host activity, and resultToIntent and resultFromIntent carry it through an
 * Intent. Book-like picks are first checked by checkIsOnlySelectBook, which only lets EduBook
 * content of book type through and shows a toast otherwise. In multi-choice mode, accepted items
 * are toggled on the helper's selection activity. Otherwise they go to the matching BookUtils
 * share call, which receives the async callback. Rejected and toggled paths call onFinish(true)
 * themselves when a callback is given.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.ToastUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SMedia;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SSimpleLesson;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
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
 * 选择资源
 **/

public class SelectBookShareToGroup implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener {
    BaseActivity mActivity;
    private Parameter mParameter;

    /**
     * 创建选择资源监听器构造器
     */
    public static iActivityListenerCreator<iSelectContentListener> creator(String groupId, String groupName, String folderId) {
        // Target for sharing into a group; isOnlySelectBook is left false.
        return new SelectBookShareToGroup.Parameter(groupId, groupName, folderId);
    }
    public static iActivityListenerCreator<iSelectContentListener> creator(boolean isOnlySelectBook) {
        // Leaves groupId, groupName and folderId null, so any share that follows passes nulls to
        // BookUtils.
        return new SelectBookShareToGroup.Parameter(isOnlySelectBook);
    }

    /**
     * 处理选择课程
     */
    private void selectLesson(Object entry, iAsyncCallListener asyncCallListener) {
        if (entry instanceof SShare) {
            BookUtils.shareSShareToGroup(mActivity, (SShare) entry, mParameter.groupId, mParameter.groupName, mParameter.folderId, asyncCallListener);
        } else if (entry instanceof SSimpleLesson) {
            BookUtils.shareLessonToGroup(mActivity, (SSimpleLesson) entry, mParameter.groupId, mParameter.groupName, mParameter.folderId, asyncCallListener);
        }
    }
    private void shareSelect(eContentType contentType, eBookType bookType, String title, String mediaMd5Id,iAsyncCallListener asyncCallListener){
        // A rejected pick still finishes the callback with true, so the caller is not left
        // waiting.
        if (!checkIsOnlySelectBook(contentType,bookType)){
            if (asyncCallListener != null) {
                asyncCallListener.onFinish(true);
            }
            return;
        }
        BookUtils.shareBookToGroup(mActivity, mediaMd5Id, bookType, title, contentType, mParameter.groupId, mParameter.groupName, mParameter.folderId, asyncCallListener);
    }
    public boolean checkIsOnlySelectBook(eContentType contentType,eBookType bookType){
        // Both conditions must hold. For example, EduBook with book passes, while EduBook with any
        // other bookType, or any other content type, shows the toast and returns false.
        if (contentType != eContentType.EduBook || bookType != eBookType.book) {
            ToastUtils.toastLong(mActivity, AppResources.string.message_tst_creation_not_support_add_to_book);
            return false;
        }
        return true;
    }

    @Override
    public boolean onSelectBook(SelectBookParameter selectBookParameter, iAsyncCallListener asyncCallListener) {
        // Always returns false; the outcome of the share is reported only through
        // asyncCallListener.
        shareSelect(selectBookParameter.contentType,selectBookParameter.bookType,selectBookParameter.title,selectBookParameter.mediaId,asyncCallListener);
        return false;
    }

    @Override
    public boolean onSelectMedia(SMedia data, iAsyncCallListener asyncCallListener) {
        if (!checkIsOnlySelectBook(data.contentType,data.bookType)){
            if (asyncCallListener != null) {
                asyncCallListener.onFinish(true);
            }
            return false;
        }
        // In multi-choice mode the pick toggles the item on the selection activity instead of
        // sharing it.
        if (SelectBookHelper.getInstance().isMultipleChoiceBook()) {//多选
            SelectBookHelper.getInstance().selectBookActivity.clickAddOrRemovePaper(data.toPaper());
            if (asyncCallListener != null) {
                asyncCallListener.onFinish(true);
            }
            return false;
        }
        // Single choice converts the media into a parameter and shares it through onSelectBook.
        return onSelectBook(SelectBookParameter.createParameter(data), asyncCallListener);
    }

    @Override
    public boolean onSelectShare(SShare data, iAsyncCallListener asyncCallListener) {
        selectLesson(data, asyncCallListener);
        return false;
    }

    @Override
    public boolean onSelectShareBook(SShare data, iAsyncCallListener asyncCallListener) {
        // Built before the check because the check reads its contentType and bookType.
        SelectBookParameter selectBookParameter = SelectBookParameter.createParameter(data);
        // The type check runs only when the helper's arguments mark a create-course-add-book flow;
        // otherwise any share type goes on.
        if (isNeedCheckBookType()) {
            if (!checkIsOnlySelectBook(selectBookParameter.contentType,selectBookParameter.bookType)) {
                if (asyncCallListener != null) {
                    asyncCallListener.onFinish(true);
                }
                return false;
            }
        }
        if (SelectBookHelper.getInstance().isMultipleChoiceBook()) {//多选
            SelectBookHelper.getInstance().selectBookActivity.clickAddOrRemovePaper(data.toPaper());
            if (asyncCallListener != null) {
                asyncCallListener.onFinish(true);
            }
            return false;
        }
        return onSelectBook(selectBookParameter, asyncCallListener);
    }

    public boolean isNeedCheckBookType() {
        // No arguments on the helper means no type check.
        if (SelectBookHelper.getInstance().argu != null) {
            return SelectBookHelper.getInstance().argu.isCreateCourseAddBook;
        }
        return false;
    }

    /**
     * The remaining overrides are fixed answers and empty hooks: multi-select on, no finish after
     * selection, no type switching, batch submit or select-all.
     */
    @Override
    public boolean canMultiSelect() {
        return true;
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
    public boolean selectAll() {
        return false;
    }

    @Override
    public void setPageable(boolean isPageable) {

    }



    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> checkedPages) {

    }

    @Override
    public void resetSelect() {

    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int id) {

    }

    @Override
    public void selectLessons(SSimpleLesson lesson, int id) {

    }

    @Override
    public void resultFromIntent(Intent data) {
        // Replaces mParameter with the copy read back from the Intent; this pairs with
        // resultToIntent.
        mParameter = KidsUtils.resultFromIntent(data, SelectBookShareToGroup.Parameter.class);
    }

    @Override
    public void resultToIntent(Intent data) {
        KidsUtils.resultToIntent(data, mParameter);
    }

    // 参数信息
    public static class Parameter implements iActivityListenerCreator<iSelectContentListener> {
        public String groupId;
        public String groupName;
        public String folderId;
        public boolean isOnlySelectBook;

        public Parameter(String groupId, String groupName, String folderId) {
            this.groupId = groupId;
            this.groupName = groupName;
            this.folderId = folderId;
        }
        public Parameter(boolean isOnlySelectBook) {
            this.isOnlySelectBook = isOnlySelectBook;
        }

        @Override
        public iSelectContentListener create(ActivityForResult activity) {
            // Assumes the hosting activity is a BaseActivity.
            return new SelectBookShareToGroup((BaseActivity) activity.getActivity(), this);
        }
    }

    @Override
    public void onSelectLesson(SSimpleLesson data, SelectType mSelectType, int count, int time, iAsyncCallListener asyncCallListener) {
        // Same multi-choice toggle as for media; in single choice the lesson goes through
        // shareSelect with no bookType.
        if (SelectBookHelper.getInstance().isMultipleChoiceBook()) {//多选
            SelectBookHelper.getInstance().selectBookActivity.clickAddOrRemovePaper(data.toPaper());
            if (asyncCallListener != null) {
                asyncCallListener.onFinish(true);
            }
        } else {
            shareSelect(data.getContentType(),null,data.title,data.mediaId,asyncCallListener);
        }
    }

    @Override
    public void onSelectLessons(List<SSimpleLesson> data, int id, iAsyncCallListener asyncCallListener) {

    }

    @Override
    public void canSelectLesson(SSimpleLesson data,int id,iAsyncCallListener asyncCallListener) {
        // Every lesson is allowed. asyncCallListener must be non-null here, since it is called
        // without a check.
        asyncCallListener.onFinish(true);
    }

    /**
     * Private, so instances are made only through Parameter.create.
     */
    private SelectBookShareToGroup(BaseActivity activity, Parameter parameter) {
        mActivity = activity;
        mParameter = parameter;
    }
}
