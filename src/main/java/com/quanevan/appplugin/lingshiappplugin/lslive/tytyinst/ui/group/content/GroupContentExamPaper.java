/*
 * Exam papers as one kind of group content: it supplies the tab name and the exam-paper media
 * type, builds and fills grid cells through SharedMediaGridCell, and handles adding content by
 * opening the book-selection screen. mActivity is shared by cell inflation and the add flow, and
 * release() sets it to null, so cell creation and adding content must happen before release.
 * Adding content reports back only a yes/no outcome through the caller's iAsyncCallListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group.content;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.ActivityForResult;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SGroupInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.SShare;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eQueryMeidaType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eWorkcellEnterType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iListRefreshListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell.SharedMediaGridCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectBookActivity_H;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.SelectLessonShareToGroup;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media.iPresenter.SelectBookPresenter;

public class GroupContentExamPaper implements iGroupContent {
    private String mGroupId, mGroupName;
    private SGroupInfo mGroupInfo;

    protected BaseActivity mActivity;
    iListRefreshListener<SShare> mContentList;

    /**
     * groupInfo must be non-null, since its id and title are read at once to fill the group id and
     * name.
     */
    public GroupContentExamPaper(BaseActivity activity, SGroupInfo groupInfo) {
        this.mActivity = activity;

        this.mGroupInfo = groupInfo;
        this.mGroupId = groupInfo.id;
        this.mGroupName = groupInfo.title;
    }

    /**
     * Builds the object from a bare id and name; mGroupInfo stays null on this path.
     */
    public GroupContentExamPaper(BaseActivity activity, String groupId, String groupName) {
        mActivity = activity;
        mGroupId = groupId;
        mGroupName = groupName;
    }

    /**
     * Stores the list that shows this group's shares; this class only keeps the reference and
     * never calls it.
     */
    public void setContentList(iListRefreshListener<SShare> contentList) {
        mContentList = contentList;
    }

    @Override
    public String getContentName() {
        return SkinResourcesUtils.getString(AppResources.string.enum_etasktype_examinationpaper);
    }

    @Override
    public void addContent(final iAsyncCallListener listener) {
        goToSelectExam(listener);
    }

    @Override
    public void onClickContent(SShare content) {

    }

    @Override
    public eQueryMeidaType getMediaType() {
        return eQueryMeidaType.examinationPaper;
    }

    @Override
    public View createCellView(ViewGroup viewGroupParent) {
        // Inflates with the host activity's inflater, so the cell picks up that activity's context
        // and theme.
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View ret = SharedMediaGridCell.createView(inflater, viewGroupParent);
        return ret;
    }

    @Override
    public Class<?> getCellClass() {
        return SharedMediaGridCell.class;
    }


    @Override
    public void updateCellView(int pos, View v, SShare entity) {
        // The view's tag must hold a SharedMediaGridCell; any other tag makes this cast throw
        // ClassCastException, and a missing tag makes the next call fail with a null dereference.
        SharedMediaGridCell eCell = (SharedMediaGridCell) v.getTag();
        eCell.updateView(entity);
        // After the shared media fields are filled, the evaluation flag and completion status are
        // drawn from the same SShare.
        eCell.showEvaluateFlag(entity);

        eCell.showCompleteStatus(entity);
    }

    @Override
    public void release() {
        // Drops the activity reference so this object does not keep the screen alive; later calls
        // that use mActivity would fail.
        mActivity = null;
    }





    public void goToSelectExam(final iAsyncCallListener listener) {

        // The positional flags are passed unchanged to SelectBookPresenter.Parameter; the dubbing
        // and public-content entries come from the subject configuration.
        SelectBookPresenter.Parameter parameter = new SelectBookPresenter.Parameter(false,
                true,true,false,true,false,
                Global.subjectConfig.hasDubbing(),
                Global.subjectConfig.hasPublicContent(),
                true);
        parameter.workcellEnterType = eWorkcellEnterType.webAddExerciseEnter.toString();

        // Self dubbing is offered only when both the institution and the subject configuration
        // allow dubbing.
        parameter.hasSelfDubbing = Global.user.adInst.hasDubbing && Global.subjectConfig.hasDubbing();
        // Each of these categories is turned off, so the selection screen lists none of them.
        parameter.hasNGbook = false;
        parameter.hasAmuseLearnBook = false;
        parameter.hasLoveWithWord = false;
        parameter.hasAiReadTogether = false;
        parameter.hasArtKnowledge = false;

        parameter.hasCalligraphyAppreciation = false;
        parameter.hasCompanionTraining = false;
        parameter.hasSynchronousWord = false;
        parameter.hasBigCat = false;
        parameter.HaiMaKnight = false;
        parameter.hasAttainment = false;
        parameter.isShowChimpionWithTaskType = false;
        parameter.isShowHashulalaWithTaskType = false;

        parameter.hasHardPenCalligraphy = false;
        parameter.hasSoftPenCalligraphy = false;

        parameter.hasChineseAndEnglishScripts = false;
        parameter.hasDramaAppreciation = false;
        parameter.hasDramaGradingTextbooks = false;
        parameter.hasAestheticEduClassroom = false;

        // Passes the group id so the selection screen knows which group the chosen items are for.
        parameter.groupId = mGroupId;

        SelectBookActivity_H.startAddContent(mActivity, SelectLessonShareToGroup.creator(mGroupId, mGroupName, ""), parameter, true, false, true,
                new ActivityForResult.ResultListener() {
                    @Override
                    public void onActivityForResult(int resultCode, Intent data) {
                        // Gives true only for RESULT_OK; a cancel or any other result code gives
                        // false. listener must be non-null.
                        listener.onFinish(Activity.RESULT_OK == resultCode);
                    }
                }
        );
    }
}
