/*
 * Single-pick listener that turns a chosen creation item, or the coursewares picked inside a
 * chosen folder, into a result list of Paper entries. A plain item only succeeds the finish
 * callback. A folder opens a nested courseware screen; on its result, the picked coursewares are
 * converted, this Parameter is written to a result intent, and the host activity finishes.
 * Parameter builds the listener and carries mPaperList and the type through the intent.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import hj.AgcSelectListener;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

public class SelectAgcToBgm implements AgcSelectListener {

    private BaseActivity activity;
    private Parameter parameter;

    public SelectAgcToBgm(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    @Override
    public boolean isMultiChoose() {
        // Always single-pick, whatever the parameter holds.
        return false;
    }

    @Override
    public void addPaper(Paper paper, FinishCallback finishCallback) {
        // Appends without a duplicate check and reports success right away.
        parameter.mPaperList.add(paper);
        finishCallback.onFinish(true);
    }

    @Override
    public void onPaperSelected(Paper paper, FinishCallback finishCallback) {
        if (paper.isCoursewareGroup()) {
            // a folder opens its coursewares, and the picked ones become the result
            SelectMyAgcActivity.startWithType(activity.getResultHelper(), paper.contentId, parameter.mAgcType, paper.title, SelectAgcCourseware.createParameter(false), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Only result code 1001 with data is handled; any other result leaves the host
                    // screen open.
                    if (resultCode == 1001 && data != null) {
                        // This local parameter hides the field, which is why the loop below
                        // reaches the outer one through SelectAgcToBgm.this.
                        SelectAgcCourseware.Parameter parameter = IntentHelper.getParameter(data, SelectAgcCourseware.Parameter.class);
                        Intent intent = new Intent();
                        for (SCoursewares coursewares : parameter.mCoursewaresList) {
                            // Each picked courseware becomes a Paper, appended after any papers
                            // added earlier.
                            SelectAgcToBgm.this.parameter.mPaperList.add(coursewares.toPaper());
                        }
                        writeToIntent(intent);
                        // The host activity answers its own caller with the same code 1001 and the
                        // converted list, then closes.
                        activity.setResult(1001, intent);
                        activity.finish();
                    }
                }
            });
        } else {
            // A non-folder item gets only a success callback; mPaperList is not changed here.
            finishCallback.onFinish(true);
        }
    }

    @Override
    public void togglePaper(Paper paper) {

    }

    public static Parameter createParameter(eAgcType agcType) {
        return new Parameter(agcType);
    }

    @Override
    public void writeToIntent(Intent intent) {
        IntentHelper.putParameter(intent, parameter);
    }

    public static class Parameter implements iActivityListenerCreator {
        /**
         * The list that writeToIntent sends back; it starts empty.
         */
        public List<Paper> mPaperList = new ArrayList<>();
        public eAgcType mAgcType;

        public Parameter(eAgcType agcType) {
            this.mAgcType = agcType;
        }

        @Override
        public Object create(ActivityLauncher activityLauncher) {
            return new SelectAgcToBgm((BaseActivity) activityLauncher.getActivity(), this);
        }
    }
}
