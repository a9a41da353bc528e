/*
 * Holds the selection state for picking coursewares, carried from one activity to another through
 * Parameter. create(ActivityForResult) builds the selector. The selector toggles coursewares in
 * mCoursewaresList through selectCourseware, or appends through onSelectCourseware. It passes the
 * Parameter through an Intent with KidsUtils, and batch submit follows multiChoose.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.content.Intent;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SCoursewares;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools.KidsUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.common.iActivityListenerCreator;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iListener.iSelectCoursewareListener;

import java.util.ArrayList;
import java.util.List;

public class SelectAgcCourseware implements iSelectCoursewareListener {

    private BaseActivity mBaseActivity;
    private Parameter mParameter;

    public SelectAgcCourseware(BaseActivity activity, Parameter parameter) {
        this.mBaseActivity = activity;
        this.mParameter = parameter;
    }

    public static Parameter create() {
        return new Parameter();
    }

    public static Parameter create(boolean multiChoose) {
        return new Parameter(multiChoose);
    }

    @Override
    public boolean batchSubmit() {
        // True by default, so batch submit is used unless the Parameter was built with multiChoose
        // false.
        return this.mParameter.multiChoose;
    }

    @Override
    public void canSelectCourseware(SCoursewares lessons, iAsyncCallListener iAsyncCallListener) {
        // Every courseware is accepted at once.
        iAsyncCallListener.onFinish(true);
    }

    @Override
    public void onSelectCourseware(SCoursewares coursewares, iAsyncCallListener asyncCallListener) {
        // Appends with no duplicate check, unlike selectCourseware, then reports success.
        mParameter.mCoursewaresList.add(coursewares);
        asyncCallListener.onFinish(true);
    }

    @Override
    public void resultFromIntent(Intent intent) {
        // Replaces mParameter, including the chosen list, with the one read from the intent.
        mParameter = KidsUtils.resultFromIntent(intent, Parameter.class);
    }

    @Override
    public void resultToIntent(Intent intent) {
        KidsUtils.resultToIntent(intent, mParameter);
    }

    @Override
    public void selectCourseware(SCoursewares coursewares) {
        // Matched by contentId only. A match is removed through List.remove, which relies on
        // SCoursewares.equals.
        boolean isHave = false;
        for (SCoursewares listItem : mParameter.mCoursewaresList) {
            if (listItem.contentId.equals(coursewares.contentId)) {
                isHave = true;
            }
        }
        if (isHave) {
            mParameter.mCoursewaresList.remove(coursewares);
        } else {
            mParameter.mCoursewaresList.add(coursewares);
        }
    }

    @Override
    public boolean selectAll() {
        return false;
    }

    public static class Parameter implements iActivityListenerCreator {

        /**
         * Defaults to true, and the no-argument create keeps it that way.
         */
        public boolean multiChoose = true;

        public List<SCoursewares> mCoursewaresList = new ArrayList<>(); //所有选择的课件

        public Parameter() {
        }

        public Parameter(boolean multiChoose) {
            this.multiChoose = multiChoose;
        }

        @Override
        public Object create(ActivityForResult activity) {
            // The activity behind the ActivityForResult must be a BaseActivity, or the cast throws
            // ClassCastException.
            return new SelectAgcCourseware((BaseActivity) activity.getActivity(), this);
        }
    }
}
