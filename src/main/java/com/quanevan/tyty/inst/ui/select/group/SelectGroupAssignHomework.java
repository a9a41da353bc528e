/*
 * Turns a pick in a group selector into one of three outcomes: a homework assignment, a
 * user-picker launch, or an event for the caller. The shared Parameter chooses the route.
 * returnUser opens a user picker; missing workcell and share data just posts the group; otherwise
 * the workcell type and assign type choose between a confirmation dialog and a user picker.
 * Confirmation dialogs store the chosen groups in mGroupInfoList, reset mGroupIndex and failItems,
 * then call one of two submit methods. submitGroupWorkcell sends one request per group, chaining
 * through its callback, while submitLayoutWorkcell sends all groups and shared contents in one
 * request; both report success by toast and events 73 and 165, or list failures in a dialog.
 */
package com.quanevan.tyty.inst.ui.select.group;

import toast.ToastUtils;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.LayoutWorkcellResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.SLayoutWorkcellArgu;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.social.model.eWorkcellType;
import com.quanevan.service.social.model.task.UpdateShareResponse;
import com.quanevan.service.user.model.FailItem;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LoadingDialog.LoadingDialogView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.books.PunchCardruleDialog;
import com.quanevan.tyty.inst.ui.select.user.SelectUserInGroupActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameter;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.inst.ui.select.user.UserList;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;
import com.quanevan.tyty.qpinst.ui.user.SelectUserInGroupActivityPort;

import dialog.DubData;
import dialog.TextInputDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import listdialog.ItemDialog;
import resource.ResourceUtils2;

/**
 * Acts as the GroupSelectListener built by Parameter.create. It is Serializable but its activity
 * reference is transient, so a deserialized copy holds a null mActivity.
 */
public class SelectGroupAssignHomework implements GroupSelectListener, Serializable {
    /**
     * Values for Parameter.assignType. ASSIGN_TO_GROUP assigns the whole group, ASSIGN_TO_USERS
     * first opens a user picker inside the chosen group, and any other value leads to no action in
     * the workcell branches.
     */
    public static final int ASSIGN_TO_GROUP = 0;
    public static final int ASSIGN_TO_USERS = 1;

    protected transient BaseActivity mActivity;
    /**
     * Routing settings supplied by the creator; read on every selection and by the submit
     * callbacks, never changed here.
     */
    private Parameter mParam;

    private UserList seletedUsers;

    /**
     * Position in mGroupInfoList of the group whose request is in flight in submitGroupWorkcell;
     * reset to 0 by each confirm method and advanced once per response.
     */
    private int mGroupIndex;
    /**
     * Groups covered by the current assignment. Single-group confirms refill it with one entry,
     * and multi-group confirms point it at the caller's list. submitLayoutWorkcell turns every
     * entry into a target, and both submit callbacks choose their reporting branch by whether it
     * is null.
     */
    private List<SGroupInfo> mGroupInfoList = new ArrayList<>();
    /**
     * Collects one entry per group whose chained request in submitGroupWorkcell failed; recreated
     * before each dialog so results from an earlier run never mix in.
     */
    private ArrayList<FailItem> failItems;

    /**
     * Builds a fresh loading dialog on every call rather than reusing one, so the caller must keep
     * the returned instance to dismiss it; the submit methods receive it as a parameter for that
     * reason.
     */
    public LoadingDialogView getMLoadingDialog() {
        return new LoadingDialogView(mActivity);
    }

    /**
     * Only stores references; nothing is requested until a selection callback arrives.
     */
    public SelectGroupAssignHomework(BaseActivity activity, Parameter param) {
        mActivity = activity;
        this.mParam = param;
    }


    /**
     * Handles a single picked group. Example: with returnUser false, workcellType serial and
     * assignType ASSIGN_TO_USERS, the group goes to selectUsersForSerialTask; with plan and
     * ASSIGN_TO_GROUP it goes to confirmGroupAssign with a null user list.
     */
    @Override
    public void onSelectGroup(SGroupInfo item) {

        // Returning-user mode opens the user picker seeded with the caller's userList and skips
        // all assignment logic.
        if (mParam.returnUser){
            SelectUserParameter param = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eReturnUeer);
            SelectUserInGroupActivity.startWithGroupTitle(this.mActivity, ResourceUtils2.getString(R.string.title_xzxy) , item.getID(), item.title, this.mParam.userList,param , null);
            return;
        }

        // Without a workcell id or share list there is nothing to assign, so only the group itself
        // is handed back. In group mode it is posted as a one-element list on event 144 and the
        // activity closes; for any other assign type nothing happens.
        if (mParam.workcellId == null && mParam.shareList == null) {
            if (mParam.assignType == ASSIGN_TO_GROUP) {
                AppContext.app.eventCenter.post(144, new ArrayList<>(Arrays.asList(item)));
                if (mActivity != null) {
                    mActivity.finish();
                }
            }
            return;
        }

        // custom and plan share one path; enum values other than custom, plan and serial fall out
        // of the switch with no action.
        switch (mParam.workcellType) {
            case custom:
            case plan:
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    confirmGroupAssign(item, null);
                } else if (mParam.assignType == ASSIGN_TO_USERS) {
                    selectUsersForTask(item);
                }
                break;
            case serial:
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    confirmSerialGroupAssign(item);
                } else if (mParam.assignType == ASSIGN_TO_USERS) {
                    selectUsersForSerialTask(item);
                }
                break;
        }

    }

    /**
     * Multi-group selection only acts for ASSIGN_TO_GROUP. With ASSIGN_TO_USERS the list is
     * ignored, as it is when neither a workcell id nor a share list is set.
     */
    @Override
    public void onSelectGroupList(List<SGroupInfo> list) {
        if (null == mParam.workcellId && null == mParam.shareList){
            return;
        }
        switch (mParam.workcellType) {
            case custom:
            case plan:
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    // For custom and plan types a share list takes priority over a workcell id,
                    // sending the groups through the single layout request instead of per-group
                    // assignment.
                    if (null != mParam.shareList) {
                        confirmMultiGroupShareAssign(list, null);
                    }else {
                        confirmMultiGroupAssign(list);
                    }
                }
                break;
            case serial:
                // The serial branch does not look at shareList and always goes through
                // submitGroupWorkcell with mParam.workcellId.
                if (mParam.assignType == ASSIGN_TO_GROUP) {
                    confirmSerialMultiGroupAssign(list);
                }
                break;
        }
    }


    /**
     * Opens the user picker for the group, choosing the portrait activity and its parameter class
     * when AppContext.isPortraitApp() is true. The parameter carries the task title, group id,
     * description, and either the workcell id or the share list with workcell type, so the picker
     * side does the assigning. The result callbacks are empty, so nothing here runs after the
     * picker returns.
     */
    private void selectUsersForTask(final SGroupInfo group) {
        if (AppContext.isPortraitApp()){
            SelectUserParameterQP selectParam = new SelectUserParameterQP(SelectUserParameterBase.eSelectorType.eClassTaskDelegate);
            if (null == mParam.shareList){
                // -1 fills the slot that selectUsersForSerialTask fills with mParam.mDays.
                selectParam.setAssignParam(mParam.taskTitle, group.id, mParam.workcellId, -1,mParam.taskDesc );
                SelectUserInGroupActivityPort.start(this.mActivity, ResourceUtils2.getString(R.string.title_xzxy), group.getID(), null,
                        selectParam, new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {
                            }
                        });
            } else {
                // With shares, the workcell type travels alongside the list so the picker can
                // build the same kind of task.
                selectParam.setAssignParam(mParam.taskTitle, group.id, mParam.shareList, mParam.workcellType, -1,mParam.taskDesc );
                SelectUserInGroupActivityPort.start(this.mActivity, ResourceUtils2.getString(R.string.title_xzxy), group.getID(), null,
                        selectParam, new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {

                            }
                        });
            }
        }else {
            SelectUserParameter selectParam = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eClassTaskDelegate);
            if (null == mParam.shareList){
                selectParam.setAssignParam(mParam.taskTitle, group.id, mParam.workcellId, -1,mParam.taskDesc );
                SelectUserInGroupActivity.startWithGroup(this.mActivity, ResourceUtils2.getString(R.string.title_xzxy), group.getID(), null,
                        selectParam, new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {

                            }
                        });
            } else {
                selectParam.setAssignParam(mParam.taskTitle, group.id, mParam.shareList, mParam.workcellType, -1,mParam.taskDesc );
                SelectUserInGroupActivity.startWithGroup(this.mActivity, ResourceUtils2.getString(R.string.title_xzxy), group.getID(), null,
                        selectParam, new ActivityLauncher.ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, Intent data) {

                            }
                        });
            }

        }

    }

    /**
     * Serial counterpart of selectUsersForTask. It uses the eSerialTaskDelegate selector type and
     * passes mParam.mDays instead of -1. It has no share-list variant, so it always sends the
     * workcell id.
     */
    private void selectUsersForSerialTask(final SGroupInfo group) {
        if (AppContext.isPortraitApp()){
            SelectUserParameterQP selectParam = new SelectUserParameterQP(SelectUserParameterBase.eSelectorType.eSerialTaskDelegate);
            selectParam.setAssignParam(mParam.taskTitle, group.id, mParam.workcellId, mParam.mDays, mParam.taskDesc);
            SelectUserInGroupActivityPort.start(this.mActivity, ResourceUtils2.getString(R.string.title_xzxy), group.getID(), null,
                    selectParam, new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                        }
                    });
        }else {
            SelectUserParameter selectParam = new SelectUserParameter(SelectUserParameterBase.eSelectorType.eSerialTaskDelegate);
            selectParam.setAssignParam(mParam.taskTitle, group.id, mParam.workcellId, mParam.mDays, mParam.taskDesc);
            SelectUserInGroupActivity.startWithGroup(this.mActivity, ResourceUtils2.getString(R.string.title_xzxy), group.getID(), null,
                    selectParam, new ActivityLauncher.ActivityResultCallback() {
                        @Override
                        public void onActivityResult(int resultCode, Intent data) {

                        }
                    });
        }
    }

    /**
     * Confirms assigning shared contents to several groups at once; the dialog shows the task
     * title and the group titles joined by commas. On confirm a single layout request is made,
     * because submitLayoutWorkcell builds a target for every entry of mGroupInfoList rather than
     * only the group passed in. A null or empty list shows nothing.
     */
    private void confirmMultiGroupShareAssign(List<SGroupInfo> list, List<String> users) {
        String dif_title = ResourceUtils2.getString(R.string.title_bzzydbj);
        final String dif_msg = ResourceUtils2.getString(R.string.message_dig_qswcsjwmtr);
        StringBuffer sb = new StringBuffer();
        if (null != list && list.size() > 0) {
            mGroupInfoList = list;
            mGroupIndex = 0;
            // Example: titles A, B and C give "A,B,C"; the last title gets no trailing comma.
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).title);
                    sb.append(",");
                } else {
                    sb.append(list.get(i).title);
                }
            }
            failItems = new ArrayList<>();
            TextInputDialog bookUtils = new TextInputDialog(this.mActivity);
            bookUtils.showAssignDialog(dif_title, mParam.taskTitle, sb.toString(), dif_msg, new DubData() {
                @Override
                public void onConfirm(String s, String startDate, String endDate, boolean isLimitTask) {
                    LoadingDialogView loadingDialogView = getMLoadingDialog();
                    loadingDialogView.show();
                    // users is null when reached from onSelectGroupList, and the dialog's
                    // isLimitTask is replaced by false.
                    submitLayoutWorkcell(loadingDialogView, mGroupInfoList.get(mGroupIndex), users,s , startDate, endDate, false);
                }
            });
        }
    }

    /**
     * Same dialog as the share variant, but on confirm it starts the chained per-group requests at
     * index 0. submitGroupWorkcell then walks the rest of mGroupInfoList itself, so only the first
     * group is passed here.
     */
    private void confirmMultiGroupAssign(List<SGroupInfo> list) {
        String dif_title = ResourceUtils2.getString(R.string.title_bzzydbj);
        final String dif_msg = ResourceUtils2.getString(R.string.message_dig_qswcsjwmtr);
        StringBuffer sb = new StringBuffer();
        if (null != list && list.size() > 0) {
            mGroupInfoList = list;
            mGroupIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).title);
                    sb.append(",");
                } else {
                    sb.append(list.get(i).title);
                }
            }
            failItems = new ArrayList<>();
            TextInputDialog bookUtils = new TextInputDialog(this.mActivity);
            bookUtils.showAssignDialog(dif_title, mParam.taskTitle, sb.toString(), dif_msg, new DubData() {
                @Override
                public void onConfirm(String title, String startDate, String endDate, boolean isLimitTask) {
                    LoadingDialogView loadingDialogView = getMLoadingDialog();
                    loadingDialogView.show();
                    submitGroupWorkcell(loadingDialogView, mGroupInfoList.get(mGroupIndex), title, startDate, endDate, false, isLimitTask);
                }
            });
        }
    }

    /**
     * Single-group confirm for custom and plan types. The group becomes the only entry of
     * mGroupInfoList so that both submit methods see exactly one target; which submit method runs
     * depends on whether a share list is set.
     */
    private void confirmGroupAssign(final SGroupInfo group, final List<String> users) {
        String dif_title = ResourceUtils2.getString(R.string.title_bzzydbj);
        String dif_msg = ResourceUtils2.getString(R.string.message_dig_qswcsjwmtr);

        // Refilling the list in place keeps it non-null, which sends the submit callbacks down
        // their list branch.
        mGroupInfoList.clear();
        mGroupInfoList.add(group);
        mGroupIndex = 0;
        failItems = new ArrayList<>();
        TextInputDialog bookUtils = new TextInputDialog(this.mActivity);
        bookUtils.showAssignDialog(dif_title, mParam.taskTitle, group.title, dif_msg, new DubData() {
            @Override
            public void onConfirm(String s, String startDate, String endDate, boolean isLimitTask) {
                LoadingDialogView loadingDialogView = getMLoadingDialog();
                loadingDialogView.show();
                if (null == mParam.shareList) {
                    submitGroupWorkcell(loadingDialogView, group, s, startDate, endDate, false, isLimitTask);
                } else {
                    // users is null when reached from onSelectGroup, so the request target comes
                    // from mGroupInfoList alone.
                    submitLayoutWorkcell(loadingDialogView, group, users, s, startDate, endDate, false);
                }
            }
        });
    }

    /**
     * Serial single-group confirm. It uses the serial dialog, which receives mParam.mDays, and
     * submits with isSerial true so success also shows the punch-card rule dialog.
     */
    private void confirmSerialGroupAssign(final SGroupInfo group) {
        String dif_title = ResourceUtils2.getString(R.string.title_bzzydbj);
        String dif_msg = ResourceUtils2.getString(R.string.message_dig_qswcsjwygy);

        mGroupInfoList = new ArrayList<>();
        mGroupInfoList.add(group);
        mGroupIndex = 0;
        failItems = new ArrayList<>();
        TextInputDialog textInputDialog = new TextInputDialog(mActivity);
        textInputDialog.showSerialAssignDialog(dif_title, mParam.taskTitle, group.title, mParam.mDays, new DubData() {
            @Override
            public void onConfirm(String s, String startDate, String endDate, boolean isLimitTask) {
                LoadingDialogView loadingDialogView = getMLoadingDialog();
                loadingDialogView.show();
                submitGroupWorkcell(loadingDialogView, group, s, startDate, endDate, true, isLimitTask);
            }
        });
    }


    /**
     * Serial multi-group confirm: joins titles the same way as the other multi-group confirms,
     * then starts the chained per-group requests with isSerial true.
     */
    private void confirmSerialMultiGroupAssign(List<SGroupInfo> list) {
        String dif_title = ResourceUtils2.getString(R.string.title_bzzydbj);
        StringBuffer sb = new StringBuffer();
        if (null != list && list.size() > 0) {
            mGroupInfoList = list;
            mGroupIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).title);
                    sb.append(",");
                } else {
                    sb.append(list.get(i).title);
                }
            }
            failItems = new ArrayList<>();
            TextInputDialog textInputDialog = new TextInputDialog(this.mActivity);
            textInputDialog.showSerialAssignDialog(dif_title, mParam.taskTitle, sb.toString(), mParam.mDays, new DubData() {
                @Override
                public void onConfirm(String title, String startDate, String endDate, boolean isLimitTask) {
                    LoadingDialogView loadingDialogView = getMLoadingDialog();
                    loadingDialogView.show();
                    submitGroupWorkcell(loadingDialogView, mGroupInfoList.get(mGroupIndex), title, startDate, endDate, true, isLimitTask);
                }
            });
        }
    }


    /**
     * @param isSerial 是否是连续性任务
     */
    private void submitGroupWorkcell(final LoadingDialogView loadingDialogView, SGroupInfo group, String title, String startDate, String endDate, final boolean isSerial, final boolean isLimitTask) {

        // Each call sends one assignWorkcell request for one group. When mGroupInfoList is set,
        // the callback moves on to the next group, so groups are submitted strictly one after
        // another, each starting only after the previous response.
        SGroupWorkcellArguV2 sGroupWorkcellArguV2 = new SGroupWorkcellArguV2();
        sGroupWorkcellArguV2.title = title;
        sGroupWorkcellArguV2.workcellId = mParam.workcellId;
        sGroupWorkcellArguV2.startDate = startDate;
        sGroupWorkcellArguV2.endDate = endDate;
        // Targets just this group; the other groups get their own requests through the chain.
        sGroupWorkcellArguV2.setSingleGroupTypeData(group.id);
        // The dialog's isLimitTask is sent as hasSupportLateTask.
        sGroupWorkcellArguV2.hasSupportLateTask = isLimitTask;
        ServiceApi.workcellService.assignWorkcell(sGroupWorkcellArguV2, new ResponseCallback<UpdateShareResponse>() {
            @Override
            public void onResponse(UpdateShareResponse response, Exception e) {
                // A null list means a lone request: the response is checked with visible error
                // reporting and success is reported at once.
                if (null == mGroupInfoList) {
                    if (null != loadingDialogView) {
                        loadingDialogView.dismiss();
                    }
                    if (ResponseChecker2.check(mActivity, response, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false)) {
                        ToastUtils.makeText(mActivity, ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();
                        // The rule summary shows the date range with hyphens turned into slashes,
                        // joined as "start - end", plus mParam.taskDesc.
                        if (isSerial) {
                            PunchCardruleDialog.RuleInfo ruleInfo = new PunchCardruleDialog.RuleInfo(title,
                                    startDate.replace("-", "/") + " - " + endDate.replace("-", "/"), mParam.taskDesc);
                            new PunchCardruleDialog(mActivity, ruleInfo, PunchCardruleDialog.Type.teacher).show();
                        }

                        AppContext.app.eventCenter.post(73, null);
                        AppContext.app.eventCenter.post(165, null);
                    }
                } else {
                    // In the chained branch errors are checked silently, so one failing group does
                    // not interrupt the rest. The failure is recorded with the group title and the
                    // server message, or an empty string when no response came back.
                    if (!ResponseChecker2.checkSilently(mActivity, response, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false, false)) {
                        if (null != loadingDialogView) {
                            loadingDialogView.dismiss();
                        }
                        failItems.add(new FailItem(group.title, response != null ? response.message : ""));
                    }
                    // Advances after success and failure alike, so every group gets exactly one
                    // attempt. Example: with groups A, B and C where B fails, the index goes 0 to
                    // 1 (B sent), then 1 to 2 (C sent after B's failure is recorded). Next it
                    // reaches 3, which equals the size, so the loading dialog is dismissed and a
                    // list with B's failure is shown.
                    mGroupIndex++;
                    if (mGroupIndex < mGroupInfoList.size()) {
                        // The same title, dates and flags are reused for every group in the chain.
                        forwardSubmitGroup(SelectGroupAssignHomework.this, loadingDialogView, mGroupInfoList.get(mGroupIndex), title, startDate, endDate, isSerial, isLimitTask);
                    } else {
                        if (null != loadingDialogView) {
                            loadingDialogView.dismiss();
                        }
                        // Success events, the toast and the serial rule dialog are issued only
                        // when no group failed; any failure replaces them with the failure list
                        // dialog.
                        if (failItems.size() == 0) {
                            AppContext.app.eventCenter.post(73, null);
                            AppContext.app.eventCenter.post(165, null);

                            ToastUtils.makeText(mActivity, ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();
                            if (isSerial) {
                                PunchCardruleDialog.RuleInfo ruleInfo = new PunchCardruleDialog.RuleInfo(title,
                                        startDate.replace("-", "/") + " - " + endDate.replace("-", "/"), mParam.taskDesc);
                                new PunchCardruleDialog(mActivity, ruleInfo, PunchCardruleDialog.Type.teacher).show();
                            }
                        } else {
                            // Each row binds the group name and failure reason to text_name and
                            // text_reson.
                            ItemDialog.showList(mActivity, failItems, ResourceUtils2.getString(R.string.description_yxbjbzsb), new ItemDialog.ItemBinder<FailItem>() {
                                @Override
                                public void bind(ViewHolderBase holder, int position, FailItem item) {
                                    TextView text_name = (TextView) holder.findView(R.id.text_name);
                                    TextView text_reson = (TextView) holder.findView(R.id.text_reson);
                                    text_name.setText(item.mName);
                                    text_reson.setText(item.mReson);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Static bridge that calls the private submitGroupWorkcell on the given instance; the response
     * callback uses it to submit the next group in the chain.
     */
    static void forwardSubmitGroup(SelectGroupAssignHomework instance, LoadingDialogView loadingDialogView, SGroupInfo group, String title, String startDate, String endDate, boolean isSerial, boolean isLimitTask) {
        instance.submitGroupWorkcell(loadingDialogView, group, title, startDate, endDate, isSerial, isLimitTask);
    }

    /**
     * Sends one layoutWorkcell request covering every target group and every shared content, and
     * reports the outcome once. mParam.shareList must be non-null because it is iterated without a
     * check; callers only reach here when it is set.
     */
    private void submitLayoutWorkcell(final LoadingDialogView loadingDialogView, SGroupInfo group, List<String> users, final String title, String startDate, String endDate, final boolean isLimitTask) {
        SLayoutWorkcellArgu sGroupWorkcellArguV2 = new SLayoutWorkcellArgu();
        sGroupWorkcellArguV2.title = title;
        sGroupWorkcellArguV2.startDate = startDate;
        sGroupWorkcellArguV2.endDate = endDate;

        List<SLayoutWorkcellArgu.TargetsBean> targets = new ArrayList<>();
        List<SLayoutWorkcellArgu.SettingsBean> settings = new ArrayList<>();
        // With a group list, each group becomes a target carrying only its id, and the group and
        // users arguments are not used.
        if (null != this.mGroupInfoList) {
            for (int i = 0; i < this.mGroupInfoList.size(); i++) {
                SLayoutWorkcellArgu.TargetsBean targetsBean = new SLayoutWorkcellArgu.TargetsBean();
                targetsBean.setGroupId(this.mGroupInfoList.get(i).id);
                targets.add(targetsBean);
            }
        }else {
            // Without a list, a single target with the group id and user ids is built only when
            // users is non-empty; otherwise targets stays empty.
            if (null != users && users.size() > 0){
                SLayoutWorkcellArgu.TargetsBean targetsBean = new SLayoutWorkcellArgu.TargetsBean();
                targetsBean.setGroupId(group.id);
                targetsBean.setUserIds(users);
                targets.add(targetsBean);
            }
        }
        // One settings entry per shared content, copying its content type, media id and title,
        // with workcellType taken from the parameter.
        for (int i = 0; i < mParam.shareList.size(); i++) {
            SLayoutWorkcellArgu.SettingsBean settingsBean = new SLayoutWorkcellArgu.SettingsBean();
            settingsBean.setContentType(mParam.shareList.get(i).contentType);
            settingsBean.setContentId(mParam.shareList.get(i).mediaId);
            // Fixed values are the same for every content: cycle 1, period 365, task count 1, no
            // template, task type examinationPaper and model "custom".
            settingsBean.setCycle(1);
            settingsBean.setHasTemplate(false);
            settingsBean.setMediaTitle(mParam.shareList.get(i).title);
            settingsBean.setPeriod(365);
            settingsBean.setTaskCount(1);
            settingsBean.setTaskType(eTaskType.examinationPaper);
            settingsBean.setWorkcellModel("custom");
            settingsBean.setWorkcellType(mParam.workcellType);
            settings.add(settingsBean);
        }
        sGroupWorkcellArguV2.setTargets(targets);
        sGroupWorkcellArguV2.setSettings(settings);
        ServiceApi.workcellService.layoutWorkcell(sGroupWorkcellArguV2, new ResponseCallback<LayoutWorkcellResponse>() {
            @Override
            public void onResponse(LayoutWorkcellResponse layoutWorkcellResponse, Exception e) {
                // The loading dialog is dismissed before any branch, since this request is not
                // chained.
                if (null != loadingDialogView) {
                    loadingDialogView.dismiss();
                }
                if (null == mGroupInfoList) {
                    if (ResponseChecker2.check(mActivity, layoutWorkcellResponse, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false)) {
                        ToastUtils.makeText(mActivity, ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();

                        AppContext.app.eventCenter.post(73, null);
                        AppContext.app.eventCenter.post(165, null);
                    }
                } else {
                    // The silent check comes first so that a failed response carrying per-item
                    // infos can be shown as a list instead of a single error toast.
                    if (ResponseChecker2.checkSilently(mActivity, layoutWorkcellResponse, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false, false)) {
                        AppContext.app.eventCenter.post(73, null);
                        ToastUtils.makeText(mActivity, ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess), Toast.LENGTH_SHORT).show();
                        AppContext.app.eventCenter.post(165, null);
                    } else if (layoutWorkcellResponse != null && layoutWorkcellResponse.getInfos() != null) {
                        ArrayList<FailItem> failItems = new ArrayList<>();
                        List<LayoutWorkcellResponse.Infos> infos = layoutWorkcellResponse.getInfos();
                        for (int i = 0; i < infos.size(); i++) {
                            failItems.add(new FailItem(infos.get(i).getTitle(), infos.get(i).getErrorMessage()));
                        }
                        ItemDialog.showList(mActivity, failItems, ResourceUtils2.getString(R.string.description_yxbjbzsb), new ItemDialog.ItemBinder<FailItem>() {
                            @Override
                            public void bind(ViewHolderBase holder, int position, FailItem item) {
                                TextView text_name = (TextView) holder.findView(R.id.text_name);
                                TextView text_reson = (TextView) holder.findView(R.id.text_reson);
                                text_name.setText(item.mName);
                                text_reson.setText(item.mReson);
                            }
                        });
                    } else {
                        // When there are no infos, the response is checked again, this time
                        // reporting the error visibly.
                        ResponseChecker2.check(mActivity, layoutWorkcellResponse, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false);
                    }
                }
            }
        });
    }

    /**
     * Static bridge to the private submitLayoutWorkcell, taking the instance explicitly like
     * forwardSubmitGroup.
     */
    static void forwardSubmitLayout(SelectGroupAssignHomework instance, LoadingDialogView loadingDialogView, SGroupInfo group,
                                    List<String> users, String title, String startDate, String endDate, boolean isLimitTask) {
        instance.submitLayoutWorkcell(loadingDialogView, group, users, title, startDate, endDate, isLimitTask);
    }

    /**
     * Returning-user creator: same as the three-argument form with isReturnUser true. Workcell and
     * share fields stay at their defaults, so onSelectGroup opens the user picker.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, UserList userList) {
        return creator(assignType, userList, true);
    }

    /**
     * Workcell creator without description or days: taskDesc stays null and mDays stays 0, and
     * serial dialogs and rule summaries then receive those values.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, String workcellId,
                                                                        String taskTitle, eWorkcellType type) {
        Parameter creator = new Parameter();
        creator.assignType = assignType;
        creator.workcellId = workcellId;
        creator.workcellType = type;
        creator.taskTitle = taskTitle;

        return creator;
    }

    /**
     * Workcell creator that also sets the description and day count; shareList stays null, so
     * assignments go through submitGroupWorkcell.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, String workcellId,
                                                                        eWorkcellType type,
                                                                        String taskTitle, String desc,
                                                                        int days) {
        Parameter creator = new Parameter();
        creator.assignType = assignType;
        creator.workcellId = workcellId;
        creator.workcellType = type;
        creator.taskTitle = taskTitle;
        creator.taskDesc = desc;
        creator.mDays = days;


        return creator;
    }

    /**
     * Share-list creator: workcellId stays null, so custom and plan selections go through
     * submitLayoutWorkcell. Serial selections still use submitGroupWorkcell, with a null workcell
     * id.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, List<SShare> shareList,
                                                                        eWorkcellType type,
                                                                        String taskTitle, String desc,
                                                                        int days) {
        Parameter creator = new Parameter();
        creator.assignType = assignType;
        creator.shareList = shareList;
        creator.workcellType = type;
        creator.taskTitle = taskTitle;
        creator.taskDesc = desc;
        creator.mDays = days;


        return creator;
    }

    /**
     * Builds a Parameter for returning users. returnUser makes onSelectGroup launch the user
     * picker and ignore every other field except userList.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(int assignType, UserList userList, boolean isReturnUser) {
        Parameter creator = new Parameter();
        creator.assignType = assignType;
        creator.userList = userList;
        creator.returnUser = isReturnUser;

        return creator;
    }

    /**
     * Serves both as the settings holder and as the creator: create() builds a new listener bound
     * to the launcher's activity, and that listener keeps this object as its mParam.
     */
    static public class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        // Parameters

        public int assignType;
        public String workcellId = null;

        public UserList userList;

        public List<SShare> shareList = null;

        /**
         * Defaults to plan, so a creator that does not set a type routes through the custom and
         * plan branch.
         */
        public eWorkcellType workcellType = eWorkcellType.plan;

        public String taskTitle;

        public String taskDesc;

        public int mDays;

        public boolean returnUser;

        /**
         * The launcher's activity is cast to BaseActivity, so create() requires the launcher to be
         * backed by one.
         */
        @Override
        public GroupSelectListener create(ActivityLauncher activityLauncher) {
            return new SelectGroupAssignHomework((BaseActivity) activityLauncher.getActivity(), this);
        }
    }

    /**
     * Delegates to the shared GroupSelectListenerKt helper, passing this listener.
     */
    public boolean isHideManageView() {
        return GroupSelectListenerKt.isHideManageView(this);
    }


    /**
     * Not handled locally; forwarded to the shared default in GroupSelectListenerKt.
     */
    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo group, UserGroupList userGroupList) {

        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, group, userGroupList);
    }

    /**
     * The three-list overload is likewise forwarded, while the single-list onSelectGroupList above
     * does the assigning.
     */
    @Override
    public void onSelectGroupList(List groupList, List selectedUserList, List selectedUserGroup) {
        GroupSelectListenerKt.onSelectGroupList(this, groupList, selectedUserList, selectedUserGroup);
    }
}
