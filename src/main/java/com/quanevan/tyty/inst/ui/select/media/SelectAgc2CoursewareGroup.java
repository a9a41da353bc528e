/*
 * Collects AGC papers for a courseware group in a multi-select picker and returns them to the
 * caller. The serializable Parameter carries the group id, the AGC type and the flags. Its create
 * builds a listener bound to that same Parameter, so togglePaper edits mPaperList in place and
 * writeToIntent returns it. Selecting a paper that is not a courseware group confirms it at once;
 * addPaper does nothing.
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

public class SelectAgc2CoursewareGroup implements AgcSelectListener {
    private BaseActivity activity;
    private Parameter parameter;

    public SelectAgc2CoursewareGroup(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    @Override
    public void addPaper(Paper paper, FinishCallback finishCallback) {

    }

    /**
     * For a courseware-group paper finishCallback is never called, so that pick gets no answer.
     * For any other paper finishCallback must be non-null.
     */
    @Override
    public void onPaperSelected(Paper paper, FinishCallback finishCallback) {
        //非分组，则直接返回true
        if (!paper.isCoursewareGroup()) {
            finishCallback.onFinish(true);
        }
    }

    @Override
    public void togglePaper(Paper paper) {
        // A null parameter or a null list makes the toggle a no-op.
        if (parameter != null && parameter.mPaperList != null) {
            boolean isSelect = false;
            //判断集合是否有当前item
            for (Paper selectedPaper : parameter.mPaperList) {
                // A match needs the same contentId and the same contentType, and stored papers
                // must have a non-null contentId. The loop does not stop at the first match.
                if (selectedPaper.contentId.equals(paper.contentId) && selectedPaper.contentType == paper.contentType) {
                    isSelect = true;
                }
            }
            // On a match the passed paper is removed through the list's equals; with no match it
            // is appended.
            if (isSelect) {
                parameter.mPaperList.remove(paper);
            } else {
                parameter.mPaperList.add(paper);
            }
        }
    }

    @Override
    public boolean isMultiChoose() {
        return true;
    }

    /**
     * create binds the listener to this same Parameter. That way toggles land in the list that
     * writeToIntent returns.
     */
    public static class Parameter implements iActivityListenerCreator {

        /**
         * The listener reads and writes only mPaperList; the id, the type and the flags are
         * carried for whoever reads the Parameter.
         */
        public String mCoursewareGroupId;
        public eAgcType mAgcType;
        public List<Paper> mPaperList = new ArrayList<>();
        public boolean isMine;
        public boolean canAddFolder;

        public Parameter(String groupId) {
            this.mCoursewareGroupId = groupId;
        }

        public Parameter(String groupId, boolean isMine) {
            this.mCoursewareGroupId = groupId;
            this.isMine = isMine;
        }

        public Parameter(String groupId, eAgcType mAgcType) {
            this.mCoursewareGroupId = groupId;
            this.mAgcType = mAgcType;
        }

        public Parameter(String groupId, eAgcType mAgcType, boolean isMine) {
            this.mCoursewareGroupId = groupId;
            this.mAgcType = mAgcType;
            this.isMine = isMine;
        }

        public Parameter(String groupId, eAgcType mAgcType, boolean isMine, boolean canAddFolder) {
            this.mCoursewareGroupId = groupId;
            this.mAgcType = mAgcType;
            this.isMine = isMine;
            this.canAddFolder = canAddFolder;
        }

        @Override
        public Object create(ActivityLauncher activity) {
            return new SelectAgc2CoursewareGroup((BaseActivity) activity.getActivity(), this);
        }
    }


    /**
     * Both factories leave canAddFolder false.
     */
    public static Parameter createParameter(String groupId, eAgcType agcType, boolean isMine) {
        return new Parameter(groupId, agcType, isMine);
    }

    public static Parameter createParameter(String groupId, boolean isMine) {
        return new Parameter(groupId, isMine);
    }


    @Override
    public void writeToIntent(Intent intent) {
        // Writes the shared Parameter, with every toggled paper, under IntentHelper's default key.
        IntentHelper.putExtra(intent, parameter);
    }


}
