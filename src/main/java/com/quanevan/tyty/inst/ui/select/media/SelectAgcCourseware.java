/*
 * Collects coursewares picked in a selection screen into a Parameter, which builds this listener
 * on the far side of an intent and carries the picks back. Parameter.create wraps the same
 * Parameter instance, so add and toggle calls change the list that writeToIntent later stores
 * through IntentHelper. The multiChoose flag on the Parameter decides whether the screen allows
 * several picks.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import hj.CoursewareSelectListener;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

public class SelectAgcCourseware implements CoursewareSelectListener {

    private BaseActivity activity;
    private Parameter parameter;

    public SelectAgcCourseware(BaseActivity activity, Parameter parameter){
        this.activity = activity;
        this.parameter = parameter;
    }

    @Override
    public boolean isMultiChoose() {
        return parameter.multiChoose;
    }

    @Override
    public void addCourseware(SCoursewares coursewares, final FinishCallback finishCallback) {
        parameter.mCoursewaresList.add(coursewares);
        finishCallback.onFinish(true);
    }

    @Override
    public void confirmCourseware(SCoursewares coursewares, FinishCallback finishCallback) {
        finishCallback.onFinish(true);
    }

    @Override
    public void toggleCourseware(SCoursewares coursewares) {
        // Membership is judged by contentId, not by instance. Example: the list holds A with id
        // "7", so toggling A finds a match and removes it; toggling B with id "8" finds none and
        // appends B.
        boolean contentExists = false;
        for (SCoursewares coursewares1 : parameter.mCoursewaresList) {
            if (coursewares1.contentId.equals(coursewares.contentId)) {
                contentExists = true;
            }
        }
        if (contentExists) {
            parameter.mCoursewaresList.remove(coursewares);
        } else {
            parameter.mCoursewaresList.add(coursewares);
        }
    }

    public static Parameter createDefaultParameter() {
        return new Parameter();
    }

    public static Parameter createParameter(boolean multiChoose) {
        return new Parameter(multiChoose);
    }

    @Override
    public void writeToIntent(Intent intent) {
        IntentHelper.putParameter(intent, parameter);
    }

    public static class Parameter implements iActivityListenerCreator {
        /**
         * Holds the picks that writeToIntent sends back; it starts empty.
         */
        public List<SCoursewares> mCoursewaresList = new ArrayList<>();
        /**
         * Starts as true, so createDefaultParameter gives a multi-pick selection.
         */
        public boolean multiChoose = true;

        public Parameter() {

        }

        public Parameter(boolean multiChoose) {
            this.multiChoose = multiChoose;
        }

        @Override
        public Object create(ActivityLauncher activityLauncher) {
            return new SelectAgcCourseware((BaseActivity) activityLauncher.getActivity(), this);
        }
    }
}
