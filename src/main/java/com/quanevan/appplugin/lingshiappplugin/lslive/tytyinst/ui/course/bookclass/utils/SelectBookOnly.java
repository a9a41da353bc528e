/*
 * A content-selection listener that only accepts books, used where the picker should add whole
 * books. creator wraps the caller's list in a Parameter. When the picker activity calls
 * Parameter.create, it gets a SelectBookOnly bound to that activity and sharing the same
 * Parameter, so accepted books are appended to the caller's own list. onSelectShareBook accepts
 * only EduBook content of book type and skips any entry whose mediaId is already in the list. Most
 * lesson callbacks are empty or return fixed answers. resultToIntent and resultFromIntent move the
 * Parameter through an Intent with KidsUtils.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.course.bookclass.utils;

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
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectBookParameter;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.SelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.eShowSelectType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectContentListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectLessonListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectMediaListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectBookOnly implements iSelectContentListener, iSelectMediaListener, iSelectLessonListener {
    /**
     * The list is stored by reference, so books selected later appear in the list passed in here.
     */
    public static iActivityListenerCreator<iSelectContentListener> creator(ArrayList<SShare> selectedBooks) {
        return new Parameter(selectedBooks);
    }

    BaseActivity mActivity;
    private Parameter mParameter;


    /**
     * Instances are only made through Parameter.create.
     */
    private SelectBookOnly(BaseActivity activity, Parameter parameter) {
        this.mActivity = activity;
        this.mParameter = parameter;
    }

    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public void selectLesson(SSimpleLesson lesson, int selectedCount) {
    }

    @Override
    public void selectLessons(SSimpleLesson lesson, int selectedCount) {

    }

    @Override
    public void onSelectLesson(SSimpleLesson lesson, SelectType selectType, int selectedCount, int runningCount, iAsyncCallListener listener) {

    }

    @Override
    public void onSelectLessons(List<SSimpleLesson> lessons, int runningCount, iAsyncCallListener listener) {

    }

    @Override
    public void canSelectLesson(SSimpleLesson lesson, int selectedCount, iAsyncCallListener listener) {
        // Every lesson is approved at once, whatever the selected count.
        listener.onFinish(true);
    }

    @Override
    public void resetSelect() {

    }

    @Override
    public boolean canMultiSelect() {
        return true;
    }

    @Override
    public void setCheckedPages(Map<String, List<LessonAssets>> checkedPages) {

    }

    @Override
    public boolean onSelectShareBook(SShare sShare, iAsyncCallListener listener) {

        SelectBookParameter value = SelectBookParameter.createParameter(sShare);

        // Only an EduBook content type with bookType book passes. For example, EduBook with any
        // other book type takes the toast branch.
        if (value.contentType == eContentType.EduBook && value.bookType == eBookType.book) {
            for (SShare selectedBook : mParameter.getSelectedBooks()) {
                // Duplicates are found by mediaId. A book already in the list finishes the
                // listener with true, returns false and is not added again.
                if (selectedBook.mediaId.equals(sShare.mediaId)) {
                    listener.onFinish(true);
                    return false;
                }
            }
            // The book is recorded before onSelectBook runs. onSelectBook always returns false, so
            // this method returns false even after adding the book.
            mParameter.getSelectedBooks().add(sShare);

            return this.onSelectBook(SelectBookParameter.createParameter(sShare), listener);
        } else {
            // In this branch the listener is not called and nothing is added to the list.
            ToastUtils.toastLong(mActivity, AppResources.string.message_tst_creation_not_support_add_to_book);
            return false;
        }
    }

    /**
     * @param parameter
     * @param listener 关闭dialog的监听器
     * @return true 表示选择了此内容
     */
    @Override
    public boolean onSelectBook(SelectBookParameter parameter, iAsyncCallListener listener) {
        // The parameter is not read. The listener always finishes with true and the result is
        // always false.
        listener.onFinish(true);
        return false;
    }

    @Override
    public boolean onSelectMedia(SMedia media, iAsyncCallListener listener) {
        // Media goes through onSelectBook with no type check and is never added to the selected
        // list.
        return this.onSelectBook(SelectBookParameter.createParameter(media), listener);
    }

    @Override
    public boolean onSelectShare(SShare sShare, iAsyncCallListener listener) {
        return false;
    }

    @Override
    public void resultFromIntent(Intent intent) {
        // This replaces the Parameter with one read from the intent, so later selections go to
        // that new list and not to the one given to creator.
        this.mParameter = KidsUtils.resultFromIntent(intent, Parameter.class);
    }

    @Override
    public void resultToIntent(Intent intent) {
        // The whole Parameter, including the selected list, is written to the intent for the
        // receiving side.
        KidsUtils.resultToIntent(intent, mParameter);

    }

    @Override
    public boolean batchSubmit() {
        return false;
    }

    @Override
    public boolean isAfterSelectedFinish() {
        return false;
    }

    @Override
    public boolean canSelectType() {
        return false;
    }

    @Override
    public void setPageable(boolean pageable) {

    }

    @Override
    public eShowSelectType showSelectType() {
        return null;
    }

    /**
     * This class is both the factory the activity uses to create the listener and the holder of
     * the shared selected-book list.
     */
    public static class Parameter implements iActivityListenerCreator<iSelectContentListener> {
        private ArrayList<SShare> selectedBooks;

        public Parameter(ArrayList<SShare> selectedBooks) {
            this.selectedBooks = selectedBooks;
        }

        public ArrayList<SShare> getSelectedBooks() {
            return selectedBooks;
        }

        @Override
        public iSelectContentListener create(ActivityForResult activityForResult) {
            // The cast requires the activity from ActivityForResult to be a BaseActivity.
            // Otherwise it throws ClassCastException.
            return new SelectBookOnly((BaseActivity) activityForResult.getActivity(), this);
        }
    }
}
