/*
 * Multi-pick listener that keeps a toggled set of Paper items in a Parameter, which also stores
 * the type, ownership and folder flags. Tapping an item only succeeds the finish callback, while
 * togglePaper changes the picks. writeToIntent stores the whole Parameter, list included, for the
 * caller. Parameter.create wraps the same instance, so the list changed here is the one sent back.
 */
package com.quanevan.tyty.inst.ui.select.media;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;

import hj.AgcSelectListener;

import upload.FinishCallback;
import java.util.ArrayList;
import java.util.List;

public class SelectAgcToSchoolCommon implements AgcSelectListener {

    private BaseActivity activity;
    private Parameter parameter;

    public SelectAgcToSchoolCommon(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    @Override
    public boolean isMultiChoose() {
        // Always multi-pick, so a host that hides confirm for single-pick keeps it visible here.
        return true;
    }

    @Override
    public void addPaper(Paper paper, FinishCallback finishCallback) {
    }

    @Override
    public void onPaperSelected(Paper paper, FinishCallback finishCallback) {
        finishCallback.onFinish(true);
    }

    @Override
    public void togglePaper(Paper paper) {
        // When the parameter or its list is null, the call does nothing.
        if (parameter != null && parameter.mPaperList != null) {
            boolean isExists = false;
            for (Paper aPaper : parameter.mPaperList) {
                // Items match only when both contentId and contentType agree. Example: the list
                // holds id "5" with type X, so toggling id "5" with type Y finds no match and
                // appends it.
                if (aPaper.contentId.equals(paper.contentId) && aPaper.contentType == paper.contentType) {
                    isExists = true;
                }
            }
            if (isExists) {
                parameter.mPaperList.remove(paper);
            } else {
                parameter.mPaperList.add(paper);
            }
        }
    }

    public static Parameter createParameter(eAgcType agcType, boolean isMine, boolean canAddFolder) {
        return new Parameter(agcType, isMine, canAddFolder);
    }

    @Override
    public void writeToIntent(Intent intent) {
        IntentHelper.putParameter(intent, parameter);
    }

    public static class Parameter implements iActivityListenerCreator {
        public List<Paper> mPaperList = new ArrayList<>();
        public eAgcType mAgcType;
        /**
         * These two flags are only stored; no method of the listener reads them.
         */
        public boolean isMine;
        public boolean canAddFolder;

        public Parameter(eAgcType agcType, boolean isMine, boolean canAddFolder) {
            this.mAgcType = agcType;
            this.isMine = isMine;
            this.canAddFolder = canAddFolder;
        }

        @Override
        public Object create(ActivityLauncher activityLauncher) {
            return new SelectAgcToSchoolCommon((BaseActivity) activityLauncher.getActivity(), this);
        }
    }
}
