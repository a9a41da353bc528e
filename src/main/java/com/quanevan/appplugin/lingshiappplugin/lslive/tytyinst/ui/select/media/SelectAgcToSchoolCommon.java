/*
 * Implements a paper-selection listener that collects the chosen papers into a Parameter, and that
 * Parameter also acts as the listener creator passed to the picker screen. A caller builds a
 * Parameter with create. The picker then calls Parameter.create to get a SelectAgcToSchoolCommon
 * bound to its activity, and each selectPaper call toggles a paper in the shared mPaperList. The
 * whole Parameter is written to and read from an Intent through KidsUtils, so the selection
 * travels back with the result.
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

public class SelectAgcToSchoolCommon implements iSelectPaperListener {

    /**
     * Carries the type, the mine and folder flags, and the growing paper list; the listener it
     * creates keeps a reference to this same object, so selections are stored here.
     */
    public static class Parameter implements iActivityListenerCreator {
        public List<Paper> mPaperList = new ArrayList<>();
        public eAgcType mAgcType;
        public boolean isMine;
        public boolean canAddFolder;

        public Parameter(eAgcType agcType, boolean isMine, boolean canAddFolder) {
            this.mAgcType = agcType;
            this.isMine = isMine;
            this.canAddFolder = canAddFolder;
        }

        @Override
        public Object create(ActivityForResult activity) {
            // The host activity must be a BaseActivity, or this cast throws ClassCastException.
            return new SelectAgcToSchoolCommon((BaseActivity)activity.getActivity(), this);
        }
    }

    private Parameter mParameter;
    private BaseActivity mBaseActivity;

    public SelectAgcToSchoolCommon(BaseActivity baseActivity, Parameter p) {
        this.mBaseActivity = baseActivity;
        this.mParameter = p;
    }

    public static Parameter create(eAgcType agcType, boolean isMine, boolean canAddFolder) {
        return new Parameter(agcType, isMine, canAddFolder);
    }

    @Override
    public void onSelectPaper(Paper selectedPaper, iAsyncCallListener callback) {
    }

    @Override
    public void canSelectPaper(Paper selectedPaper, iAsyncCallListener callback) {
        // Approves every paper at once by reporting true to the callback.
        callback.onFinish(true);
    }

    @Override
    public boolean batchSubmit() {
        return true;
    }

    @Override
    public void resultFromIntent(Intent intent) {
        // Replaces the current Parameter, and with it the paper list, with the one decoded from
        // the Intent.
        mParameter = KidsUtils.resultFromIntent(intent, Parameter.class);
    }

    @Override
    public void resultToIntent(Intent intent) {
        // Writes the whole Parameter, including the collected paper list, into the Intent.
        KidsUtils.resultToIntent(intent, mParameter);
    }


    @Override
    public boolean selectAll() {
        return false;
    }

    @Override
    public void selectPaper(Paper paper) {
        if (mParameter != null) {
            if (mParameter.mPaperList != null) {
                boolean isRemoved = false;
                for (Paper p : mParameter.mPaperList) {
                    // A paper counts as present when both contentId and contentType match; the
                    // loop keeps scanning to the end instead of stopping at the first match.
                    if (p.contentId.equals(paper.contentId) && p.contentType == paper.contentType) {
                        isRemoved = true;
                    }
                }
                // A present paper is removed and a new one is appended, so selecting the same
                // paper twice toggles it off again.
                if (isRemoved) {
                    mParameter.mPaperList.remove(paper);
                } else {
                    mParameter.mPaperList.add(paper);
                }
            }
        }
    }
}
