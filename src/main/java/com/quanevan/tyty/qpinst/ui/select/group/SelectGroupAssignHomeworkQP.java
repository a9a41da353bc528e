/*
 * Drives homework assignment after a teacher picks groups: the picker callbacks route by
 * workcellType and assignType either to a confirm dialog for whole groups or to a member-picker
 * screen for chosen users. Confirming a dialog shows the shared loading dialog and sends one
 * request: assignWorkcell for an existing workcell id, or layoutWorkcell built from a share list.
 * The response handlers dismiss the loading dialog, report success or failures, and post message
 * 73. The layout submit step reads mGroupInfoList, so each path that reaches it stores the
 * selected groups first. The nested Parameter, built by the static creator overloads, recreates
 * this listener for an activity.
 */
package com.quanevan.tyty.qpinst.ui.select.group;

import toast.ToastUtils;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.LayoutWorkcellResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.SLayoutWorkcellArgu;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.user.model.FailItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.PunchCardruleDialog;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;
import com.quanevan.tyty.qpinst.ui.user.SelectUserInGroupActivityPort;

import dialog.DubData;
import dialog.TextInputDialog;

import listdialog.ItemDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import resource.ResourceUtils2;

/**
 * 选择班级，分配作业
 */
public class SelectGroupAssignHomeworkQP implements GroupSelectListener, Serializable {

    /**
     * Values of Parameter.assignType: ASSIGN_TO_GROUP opens a confirm dialog for whole groups,
     * ASSIGN_TO_USERS opens a member picker; with any other value the select callbacks do nothing.
     */
    public static final int ASSIGN_TO_GROUP = 0;
    public static final int ASSIGN_TO_USERS = 1;

    public static final String KEY_EXTRA_GROUP_ID = "key_extra_group_id";

    /**
     * Transient because an Activity is not Serializable, so Java serialization skips it; a
     * listener built through Parameter.create gets its activity from the launcher.
     */
    transient protected BaseActivity mActivity;
    /**
     * Created once per listener; shown when the user confirms an assign dialog and dismissed in
     * both response handlers.
     */
    final transient LoadingDialogView loadingDialog;

    /**
     * Replaced with an empty list each time a multi-group dialog is set up.
     */
    private ArrayList<FailItem> failItems;

    /**
     * Groups for the current assignment: assignToGroup reduces it to the one picked group, the
     * list paths replace it with the caller's list, and submitLayoutWorkcell turns every entry
     * into a target.
     */
    private List<SGroupInfo> mGroupInfoList = new ArrayList<>();
    /**
     * Position in mGroupInfoList of the group that assignShareToGroupList hands to
     * submitLayoutWorkcell; each list path resets it to 0.
     */
    private int mGroupIndex;

    private Parameter mParam;

    public SelectGroupAssignHomeworkQP(BaseActivity activity, Parameter param) {
        mActivity = activity;
        mParam = param;
        this.loadingDialog = new LoadingDialogView(mActivity);
    }

    @Override
    public void onSelectGroup(SGroupInfo selectedGroup) {
        // Outside the new assign process, a single picked group is handled only when neither
        // workcellId nor shareList is set, the exact opposite of the check in onSelectGroupList.
        if (!mParam.isNewAssignTaskProcess) {
            if (mParam.workcellId != null || mParam.shareList != null) {
                return;
            }
        }

        // Plan and custom share one branch; serial uses the dialog and picker variants that carry
        // mParam.mDays; any other workcellType is ignored.
        switch (mParam.workcellType) {
            case plan:
            case custom: {
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    assignToGroup(selectedGroup);
                } else if (mParam.assignType == ASSIGN_TO_USERS) {
                    selectUsersForGroupDefault(selectedGroup);
                }
            }
            break;
            case serial: {
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    assignSerialToGroup(selectedGroup);
                } else if (mParam.assignType == ASSIGN_TO_USERS) {
                    selectSerialUsersForGroup(selectedGroup);
                }
            }
            break;
        }
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> groupInfoList) {
        // A multi-group selection needs something to assign, so with neither a workcell id nor a
        // share list it returns without action.
        if (mParam.workcellId == null && mParam.shareList == null) {
            return;
        }

        switch (mParam.workcellType) {
            case plan:
            case custom: {
                // Lists are handled only for ASSIGN_TO_GROUP; a share list takes priority over a
                // workcell id and goes through layoutWorkcell, otherwise assignWorkcell is used,
                // and serial lists always use the workcell id.
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    if (mParam.shareList != null) {
                        assignShareToGroupList(groupInfoList);
                    } else {
                        assignToGroupList(groupInfoList);
                    }
                }
            }
            break;
            case serial: {
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    assignSerialToGroupList(groupInfoList);
                }
            }
            break;
        }
    }

    /**
     * Delegates the three-list form to the shared Kotlin default implementation.
     */
    @Override
    public void onSelectGroupList(List list, List secondList, List thirdList) {
        GroupSelectListenerKt.onSelectGroupList(this, list, secondList, thirdList);
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo selectedGroup, UserGroupList defaultSelectedUsers) {
        // Same routing as onSelectGroup, except that for plan and custom the member picker
        // receives defaultSelectedUsers; the serial picker is started without them.
        if (!mParam.isNewAssignTaskProcess) {
            if (mParam.workcellId != null || mParam.shareList != null) {
                return;
            }
        }
        switch (mParam.workcellType) {
            case plan:
            case custom: {
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    assignToGroup(selectedGroup);
                } else if (mParam.assignType == ASSIGN_TO_USERS) {
                    selectUsersForGroup(selectedGroup, defaultSelectedUsers);
                }
            }
            break;
            case serial: {
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    assignSerialToGroup(selectedGroup);
                } else if (mParam.assignType == ASSIGN_TO_USERS) {
                    selectSerialUsersForGroup(selectedGroup);
                }
            }
            break;
        }
    }

    /**
     * Stores just this group in mGroupInfoList before the dialog, because submitLayoutWorkcell
     * builds its targets from that field rather than from its argument; picking group G gives one
     * target with G's id. On confirm, a share list goes to layoutWorkcell, otherwise to
     * assignWorkcell with recording false.
     */
    private void assignToGroup(SGroupInfo groupInfo) {
        String title = ResourceUtils2.getString(R.string.title_bzzydbj);
        String message = ResourceUtils2.getString(R.string.message_dig_qswcsjwmtr);
        mGroupInfoList.clear();
        mGroupInfoList.add(groupInfo);
        TextInputDialog bookUtils = new TextInputDialog(mActivity);
        bookUtils.showAssignDialog(title, mParam.taskTitle, groupInfo.title, message, new DubData() {
            @Override
            public void onConfirm(String name, String beginTime, String endTime, boolean recording) {
                loadingDialog.show();
                if (mParam.shareList != null) {
                    submitLayoutWorkcell(groupInfo, name, beginTime, endTime, false);
                } else {
                    assignGroupWorkcell(groupInfo, name, beginTime, endTime, false);
                }
            }
        });
    }

    private void assignToGroupList(List<SGroupInfo> groupInfoList) {
        String title = ResourceUtils2.getString(R.string.title_bzzydbj);
        String message = ResourceUtils2.getString(R.string.message_dig_qswcsjwmtr);
        StringBuffer groupName = new StringBuffer();
        // A null or empty list leaves all state unchanged and shows no dialog.
        if (groupInfoList != null && groupInfoList.size() > 0) {
            // The caller's list is kept by reference and is the list submitted on confirm.
            this.mGroupInfoList = groupInfoList;
            mGroupIndex = 0;
            // Joins titles with commas and no trailing comma, so titles A, B and C give "A,B,C".
            for (int i = 0; i < groupInfoList.size(); i++) {
                if (i < groupInfoList.size() - 1) {
                    groupName.append(groupInfoList.get(i).title);
                    groupName.append(",");
                } else {
                    groupName.append(groupInfoList.get(i).title);
                }
            }
            failItems = new ArrayList<>();
            TextInputDialog bookUtils = new TextInputDialog(mActivity);
            bookUtils.showAssignDialog(title, mParam.taskTitle, groupName.toString(), message, new DubData() {
                @Override
                public void onConfirm(String name, String beginTime, String endTime, boolean recording) {
                    loadingDialog.show();
                    // Submits every group in the list. recording is false for non-serial work.
                    submitGroupWorkcell(mGroupInfoList, name, beginTime, endTime, false);
                }
            });
        }
    }

    /**
     * Opens the member picker with no default selection.
     */
    private void selectUsersForGroupDefault(SGroupInfo groupInfo) {
        selectUsersForGroup(groupInfo, null);
    }

    private void selectUsersForGroup(SGroupInfo groupInfo, UserGroupList defaultSelectedUsers) {
        // The new assign process uses the eAssignTaskDelegate selector, otherwise
        // eClassTaskDelegate; the parameter carries either the workcell id or the share list with
        // its type, and -1 in place of mParam.mDays, which only the serial picker passes.
        SelectUserParameterQP parameter = new SelectUserParameterQP(mParam.isNewAssignTaskProcess ? SelectUserParameterBase.eSelectorType.eAssignTaskDelegate : SelectUserParameterBase.eSelectorType.eClassTaskDelegate);

        if (mParam.shareList == null) {
            parameter.setAssignParam(mParam.taskTitle, groupInfo.id, mParam.workcellId, -1, mParam.taskDesc);
        } else {
            parameter.setAssignParam(mParam.taskTitle, groupInfo.id, mParam.shareList, mParam.workcellType, -1, mParam.taskDesc);
        }
        // The picker's result goes to onUserSelectResult, which hands it on to the activity's
        // result helper.
        SelectUserInGroupActivityPort.start(mActivity, ResourceUtils2.getString(R.string.title_xzxy), groupInfo.getID(), defaultSelectedUsers,
                parameter, this::onUserSelectResult);
    }

    /**
     * Serial assignment to one group: the dialog takes mParam.mDays, and confirming submits with
     * recording true so the success handler also shows the rule dialog; mGroupInfoList is not
     * touched here.
     */
    private void assignSerialToGroup(SGroupInfo groupInfo) {
        String title = ResourceUtils2.getString(R.string.title_bzzydbj);
        String message = ResourceUtils2.getString(R.string.message_dig_qswcsjwygy);
        TextInputDialog bookUtils = new TextInputDialog(mActivity);
        bookUtils.showSerialAssignDialog(title, mParam.taskTitle, groupInfo.title, mParam.mDays, new DubData() {
            @Override
            public void onConfirm(String name, String beginTime, String endTime, boolean recording) {
                loadingDialog.show();
                assignGroupWorkcell(groupInfo, name, beginTime, endTime, true);
            }
        });
    }

    /**
     * Same setup as assignToGroupList, but with the serial dialog and recording true; serial lists
     * always submit by workcell id, never by share list.
     */
    private void assignSerialToGroupList(List<SGroupInfo> groupInfoList) {
        String title = ResourceUtils2.getString(R.string.title_bzzydbj);
        StringBuffer groupName = new StringBuffer();
        if (groupInfoList != null && groupInfoList.size() > 0) {
            this.mGroupInfoList = groupInfoList;
            mGroupIndex = 0;
            for (int i = 0; i < groupInfoList.size(); i++) {
                if (i < groupInfoList.size() - 1) {
                    groupName.append(groupInfoList.get(i).title);
                    groupName.append(",");
                } else {
                    groupName.append(groupInfoList.get(i).title);
                }
            }
            failItems = new ArrayList<>();
            TextInputDialog bookUtils = new TextInputDialog(mActivity);
            bookUtils.showSerialAssignDialog(title, mParam.taskTitle, groupName.toString(), mParam.mDays, new DubData() {
                @Override
                public void onConfirm(String name, String beginTime, String endTime, boolean recording) {
                    loadingDialog.show();
                    submitGroupWorkcell(mGroupInfoList, name, beginTime, endTime, true);
                }
            });
        }
    }

    /**
     * Serial member picker: no default selection, and mParam.mDays passed as the days value.
     */
    private void selectSerialUsersForGroup(SGroupInfo groupInfo) {
        SelectUserParameterQP parameter = new SelectUserParameterQP(SelectUserParameterBase.eSelectorType.eSerialTaskDelegate);
        parameter.setAssignParam(mParam.taskTitle, groupInfo.id, mParam.workcellId, mParam.mDays, mParam.taskDesc);
        SelectUserInGroupActivityPort.start(mActivity, ResourceUtils2.getString(R.string.title_xzxy), groupInfo.getID(), null,
                parameter, new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                    }
                });
    }

    /**
     * Wraps one group in a new local list; the local name shadows the field, so mGroupInfoList and
     * mGroupIndex stay as they were.
     */
    private void assignGroupWorkcell(SGroupInfo groupInfo, final String taskName, final String beginTime, final String endTime, final boolean recording) {
        List<SGroupInfo> mGroupInfoList = new ArrayList<>();
        mGroupInfoList.add(groupInfo);
        submitGroupWorkcell(mGroupInfoList, taskName, beginTime, endTime, recording);
    }

    /**
     * Sends one assignWorkcell request covering all given groups, keyed by mParam.workcellId; the
     * outcome goes to onWorkcellAssigned together with the dialog's name and dates, which it needs
     * for the rule dialog.
     */
    private void submitGroupWorkcell(List<SGroupInfo> groupInfoList, final String taskName, final String begin, final String end, boolean recording) {
        SGroupWorkcellArguV2 workCellArguV2 = new SGroupWorkcellArguV2();
        workCellArguV2.title = taskName;
        workCellArguV2.workcellId = mParam.workcellId;
        workCellArguV2.startDate = begin;
        workCellArguV2.endDate = end;
        workCellArguV2.setMultGroupInfoTypeData(groupInfoList);
        ServiceApi.workcellService.assignWorkcell(workCellArguV2,
                (response, exception) -> onWorkcellAssigned(recording, taskName, begin, end, response, exception));
    }

    /**
     * Share-list counterpart of assignToGroupList, with the same join and reset; on confirm it
     * passes the entry at mGroupIndex (0 after the reset), and because submitLayoutWorkcell
     * targets every stored group, one request covers the whole list, so three groups give three
     * targets.
     */
    private void assignShareToGroupList(List<SGroupInfo> groupInfoList) {
        String title = ResourceUtils2.getString(R.string.title_bzzydbj);
        String message = ResourceUtils2.getString(R.string.message_dig_qswcsjwmtr);
        StringBuffer groupName = new StringBuffer();
        if (groupInfoList != null && groupInfoList.size() > 0) {
            this.mGroupInfoList = groupInfoList;
            mGroupIndex = 0;
            for (int i = 0; i < groupInfoList.size(); i++) {
                if (i < groupInfoList.size() - 1) {
                    groupName.append(groupInfoList.get(i).title);
                    groupName.append(",");
                } else {
                    groupName.append(groupInfoList.get(i).title);
                }
            }
            failItems = new ArrayList<>();
            TextInputDialog bookUtils = new TextInputDialog(mActivity);
            bookUtils.showAssignDialog(title, mParam.taskTitle, groupName.toString(), message, new DubData() {
                @Override
                public void onConfirm(String name, String beginTime, String endTime, boolean recording) {
                    loadingDialog.show();
                    submitLayoutWorkcell(mGroupInfoList.get(mGroupIndex), name, beginTime, endTime, false);
                }
            });
        }

    }

    /**
     * Builds one layoutWorkcell request with one target per group in mGroupInfoList and one
     * setting per entry in mParam.shareList, so two groups and three shares give two targets and
     * three settings; both callers reach it only when shareList is non-null.
     */
    private void submitLayoutWorkcell(SGroupInfo groupInfo, String taskName, String beginTime, String endTime, boolean recording) {
        SLayoutWorkcellArgu workCellArguV2 = new SLayoutWorkcellArgu();
        workCellArguV2.title = taskName;
        workCellArguV2.startDate = beginTime;
        workCellArguV2.endDate = endTime;
        List<SLayoutWorkcellArgu.TargetsBean> targetList = new ArrayList<>();
        List<SLayoutWorkcellArgu.SettingsBean> settingList = new ArrayList<>();
        if (mGroupInfoList != null) {
            for (int i = 0; i < mGroupInfoList.size(); i++) {
                SLayoutWorkcellArgu.TargetsBean targetsBean = new SLayoutWorkcellArgu.TargetsBean();
                targetsBean.setGroupId(mGroupInfoList.get(i).id);
                targetList.add(targetsBean);
            }
        }
        // Each share becomes an examinationPaper setting with its content type, media id and
        // title, plus fixed cycle 1, period 365, task count 1 and model "custom"; only
        // workcellType comes from the parameter.
        for (int i = 0; i < mParam.shareList.size(); i++) {
            SLayoutWorkcellArgu.SettingsBean settingsBean = new SLayoutWorkcellArgu.SettingsBean();
            settingsBean.setContentType(mParam.shareList.get(i).contentType);
            settingsBean.setContentId(mParam.shareList.get(i).mediaId);
            settingsBean.setCycle(1);
            settingsBean.setHasTemplate(false);
            settingsBean.setMediaTitle(mParam.shareList.get(i).title);
            settingsBean.setPeriod(365);
            settingsBean.setTaskCount(1);
            settingsBean.setTaskType(eTaskType.examinationPaper);
            settingsBean.setWorkcellModel("custom");
            settingsBean.setWorkcellType(mParam.workcellType);
            settingList.add(settingsBean);
        }
        workCellArguV2.setTargets(targetList);
        workCellArguV2.setSettings(settingList);
        ServiceApi.workcellService.layoutWorkcell(workCellArguV2, new ResponseCallback<LayoutWorkcellResponse>() {
            @Override
            public void onResponse(LayoutWorkcellResponse response, Exception e) {
                loadingDialog.dismiss();
                if (mGroupInfoList == null) {
                    if (ResponseChecker2.check(mActivity, response, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false)) {
                        ToastUtils.makeText(mActivity, ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();
                        AppContext.app.messageCenter.post(73, null);
                    }
                } else {
                    // On failure, per-item infos in the response are listed in a dialog; success
                    // shows a toast and posts message 73, as onWorkcellAssigned does.
                    if (ResponseChecker2.checkAll(mActivity, response, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false, false)) {
                        AppContext.app.messageCenter.post(73, null);
                        ToastUtils.makeText(mActivity, ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();
                    } else {
                        // Without a response or an info list there is nothing to itemize, so the
                        // single-response check handles it.
                        if (response == null || response.getInfos() == null) {
                            ResponseChecker2.check(mActivity, response, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false);
                        } else {
                            // Each info becomes a FailItem of its title and error message, so two
                            // failed entries give two list rows.
                            ArrayList<FailItem> failList = new ArrayList<>();
                            List<LayoutWorkcellResponse.Infos> infosList = response.getInfos();
                            for (int i = 0; i < infosList.size(); i++) {
                                failList.add(new FailItem(infosList.get(i).getTitle(), infosList.get(i).getErrorMessage()));
                            }
                            ItemDialog.showList(mActivity, failList, ResourceUtils2.getString(R.string.description_yxbjbzsb), new ItemDialog.ItemBinder<FailItem>() {
                                @Override
                                public void bind(ViewHolderBase viewHolder, int index, FailItem item) {
                                    // The item layout must contain text_name and text_reson views,
                                    // and both are cast to TextView.
                                    TextView userNameView = (TextView) viewHolder.findView(R.id.text_name);
                                    TextView msgView = (TextView) viewHolder.findView(R.id.text_reson);

                                    userNameView.setText(item.mName);
                                    msgView.setText(item.mReson);
                                }
                            });
                        }
                    }
                }

            }
        });

    }

    /**
     * Forwards the member picker's result code and data to the activity's result helper, tagged
     * with 1.
     */
    private void onUserSelectResult(int resultCode, Intent data) {
        mActivity.getResultHelper().dispatchResult(1, resultCode, data);
    }

    private void onWorkcellAssigned(boolean recording, String title, String begin, String end, BaseResponse response, Exception e) {
        loadingDialog.dismiss();
        // Success needs checkAll to pass; it then shows a toast, and for serial assignments
        // (recording true) a teacher rule dialog.
        if (ResponseChecker2.checkAll(mActivity, response, e,
                ResourceUtils2.getString(R.string.message_tst_bzzy), false, true)) {
            ToastUtils.makeText(mActivity, ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();
            if (recording) {
                // Dates are shown with dashes turned into slashes and joined by " - ", so begin
                // "x-y" and end "p-q" give "x/y - p/q"; begin and end must be non-null here.
                PunchCardruleDialog.RuleInfo ruleInfo = new PunchCardruleDialog.RuleInfo(title, begin.replace("-", "/") + " - " + end.replace("-", "/"), mParam.taskDesc);
                PunchCardruleDialog dialog = new PunchCardruleDialog(mActivity, ruleInfo, PunchCardruleDialog.Type.teacher);
                dialog.show();
            }
            AppContext.app.messageCenter.post(73, null);
        }
    }

    /**
     * Always false here, while SelectGroupShowDetailQP delegates to the shared default.
     */
    public boolean isHideManageView() {
        return false;
    }

    /**
     * Shortest creator: isNewAssignTaskProcess stays false, with no share list, taskDesc null and
     * mDays 0.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, String workcellId, String taskTitle, eWorkcellType workcellType) {
        Parameter param = new Parameter();
        param.assignType = assignType;
        param.workcellId = workcellId;
        param.workcellType = workcellType;
        param.taskTitle = taskTitle;

        return param;
    }

    /**
     * As above but sets isNewAssignTaskProcess, which lets single-group callbacks run even with a
     * workcell id and selects eAssignTaskDelegate in the member picker.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, String workcellId, String taskTitle, eWorkcellType workcellType, boolean isNewAssignTaskProcess) {
        Parameter param = new Parameter();
        param.assignType = assignType;
        param.workcellId = workcellId;
        param.workcellType = workcellType;
        param.taskTitle = taskTitle;
        param.isNewAssignTaskProcess = isNewAssignTaskProcess;

        return param;
    }

    /**
     * Workcell-id creator with description and day count: mDays reaches the serial dialog and
     * picker, and taskDesc reaches the picker parameter and the rule dialog.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, String workcellId, eWorkcellType workcellType, String taskTitle, String taskDesc, int days) {
        Parameter param = new Parameter();
        param.assignType = assignType;
        param.workcellId = workcellId;
        param.workcellType = workcellType;
        param.taskTitle = taskTitle;
        param.taskDesc = taskDesc;
        param.mDays = days;

        return param;
    }

    /**
     * Share-list creator: workcellId stays null, so plan and custom submissions go through
     * layoutWorkcell instead of assignWorkcell.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, List<SShare> shareList, eWorkcellType workcellType, String taskTitle, String taskDesc, int days) {
        Parameter param = new Parameter();
        param.assignType = assignType;
        param.shareList = shareList;
        param.workcellType = workcellType;
        param.taskTitle = taskTitle;
        param.taskDesc = taskDesc;
        param.mDays = days;

        return param;
    }

    /**
     * Serializable holder of the assignment settings; create builds a new
     * SelectGroupAssignHomeworkQP for the launcher's activity, which must be a BaseActivity for
     * the cast to succeed.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        public int assignType;  //0: assign work to group,  1: assign work to users in a group
        public String workcellId = null;
        /**
         * When non-null, the layoutWorkcell path is used instead of workcellId.
         */
        public List<SShare> shareList = null;
        public eWorkcellType workcellType = eWorkcellType.plan;
        public String taskTitle;
        public String taskDesc;
        public int mDays;
        public boolean isNewAssignTaskProcess;

        @Override
        public GroupSelectListener create(ActivityLauncher launcher) {
            return new SelectGroupAssignHomeworkQP((BaseActivity) launcher.getActivity(), this);
        }
    }
}
