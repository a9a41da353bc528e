/*
 * Holds the selection state for picking papers inside a courseware group, carried from one
 * activity to another. Parameter holds the group id, type, flags and the list of chosen papers,
 * and its create(ActivityForResult) builds this selector around it. resultToIntent and
 * resultFromIntent pass the Parameter through an Intent with KidsUtils. selectPaper toggles a
 * paper in the list, and canSelectPaper answers only for papers that are not courseware groups.
 * Selection is submitted as a batch, with no select-all.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.Paper;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eAgcType;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectPaperListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAgc2CoursewareGroup implements iSelectPaperListener {

    private BaseActivity mBaseActivity;
    private Parameter mParameter;


    public SelectAgc2CoursewareGroup(BaseActivity baseActivity, Parameter parameter) {
        this.mBaseActivity = baseActivity;
        this.mParameter = parameter;
    }

    /**
     * The static create overloads only build a Parameter; Parameter.create makes the selector
     * later.
     */
    public static Parameter create(String coursewareId) {
        return new Parameter(coursewareId);
    }

    public static Parameter create(String coursewareId, boolean isMine) {
        return new Parameter(coursewareId, isMine);
    }

    public static Parameter create(String coursewareId, eAgcType paperType, boolean isMine) {
        return new Parameter(coursewareId, paperType, isMine);
    }

    public static Parameter create(String coursewareId, eAgcType paperType, boolean isMine, boolean canAddFolder) {
        return new Parameter(coursewareId, paperType, isMine, canAddFolder);
    }

    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public boolean batchSubmit() {
        return true;
    }

    @Override
    public void canSelectPaper(Paper paper, iAsyncCallListener iAsyncCallListener) {
        if (paper.isCoursewareGroup()) {
            return;
        }
        iAsyncCallListener.onFinish(true);
    }

    @Override
    public void onSelectPaper(Paper paper, iAsyncCallListener iAsyncCallListener) {

    }

    @Override
    public void resultFromIntent(Intent intent) {
        // Replaces mParameter, including its paper list, with the one read from the intent.
        mParameter = KidsUtils.resultFromIntent(intent, Parameter.class);
    }

    @Override
    public void resultToIntent(Intent intent) {
        KidsUtils.resultToIntent(intent, mParameter);
    }

    @Override
    public void selectPaper(Paper paper) {
        // Without a Parameter or a list, the toggle does nothing.
        if (mParameter == null || mParameter.mPaperList == null) {
            return;
        }
        // Membership is matched by contentId and contentType. For example, a paper with the same
        // contentId but another contentType counts as new and is added.
        boolean isHave = false;
        for (Paper listItem : mParameter.mPaperList) {
            if (listItem.contentId.equals(paper.contentId) && listItem.contentType == paper.contentType) {
                isHave = true;
            }
        }
        if (isHave) {
            // Removal goes through List.remove, which matches by Paper.equals rather than the test
            // above.
            mParameter.mPaperList.remove(paper);
        } else {
            mParameter.mPaperList.add(paper);
        }
    }

    /**
     * The picker's input and output. A create overload builds it, create(ActivityForResult) turns
     * it into the selector, and it is restored from the result intent.
     */
    public static class Parameter implements iActivityListenerCreator {

        public boolean isMine;
        /**
         * Stays null unless a constructor that takes a type is used; the two flags likewise
         * default to false.
         */
        public eAgcType mAgcType;
        public String mCoursewareGroupId;
        /**
         * Starts empty; selectPaper adds and removes papers here.
         */
        public List<Paper> mPaperList = new ArrayList<>();
        public boolean canAddFolder;

        public Parameter(String coursewareId) {
            this.mCoursewareGroupId = coursewareId;
        }

        public Parameter(String coursewareId, boolean isMine) {
            this.mCoursewareGroupId = coursewareId;
            this.isMine = isMine;
        }

        public Parameter(String coursewareId, eAgcType agcType) {
            this.mCoursewareGroupId = coursewareId;
            this.mAgcType = agcType;
        }

        public Parameter(String coursewareId, eAgcType agcType, boolean isMine) {
            this.mCoursewareGroupId = coursewareId;
            this.mAgcType = agcType;
            this.isMine = isMine;
        }

        public Parameter(String coursewareId, eAgcType agcType, boolean isMine, boolean canAddFolder) {
            this.mCoursewareGroupId = coursewareId;
            this.mAgcType = agcType;
            this.isMine = isMine;
            this.canAddFolder = canAddFolder;
        }

        @Override
        public Object create(ActivityForResult activity) {
            // The activity behind the ActivityForResult must be a BaseActivity, or the cast throws
            // ClassCastException.
            return new SelectAgc2CoursewareGroup((BaseActivity) activity.getActivity(), this);
        }
    }
}
