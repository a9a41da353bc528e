package com.quanevan.tyty.inst.ui.select.user;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.SLayoutWorkcellArgu;
import com.quanevan.service.social.model.SShare;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import dialog.DubData;
import dialog.TextInputDialog;
import resource.ResourceUtils2;
import toast.ToastUtils;
import upload.FinishCallback;
import users.UserNameUtils;

/**
 * Assigns a task to the users picked in one class. The assign parameter carries the task: its
 * title, the class (courseId), the workcell id (lectureType), the day count of a serial task
 * (number) and, when the task is made of shares, the shares and the workcell type. Confirm asks
 * for the task's name and dates, then sends the assignment; on success the picker closes.
 */
public class TaskUserDelegate extends SelectUserDelegate {

    private final BaseActivity activity;
    private final boolean serial;
    private SelectUserParameterBase.AssignParam assignParam;

    public TaskUserDelegate(BaseActivity activity, boolean serial) {
        this.activity = activity;
        this.serial = serial;
    }

    public void setAssignParam(SelectUserParameterBase.AssignParam assignParam) {
        this.assignParam = assignParam;
    }

    @Override
    public void confirm(List<SUser> users, FinishCallback callback) {
        List<String> userIds = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (SUser user : users) {
            userIds.add(user.userId);
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(UserNameUtils.getDisplayName(user));
        }
        String title = ResourceUtils2.getString(R.string.title_bzzydbj);
        DubData listener = (name, startDate, endDate, allowLate) -> submit(userIds, name, startDate, endDate, allowLate, callback);
        TextInputDialog dialog = new TextInputDialog(activity);
        if (serial) {
            dialog.showSerialAssignDialog(title, assignParam.title, names.toString(), assignParam.number, listener);
        } else {
            dialog.showAssignDialog(title, assignParam.title, names.toString(), ResourceUtils2.getString(R.string.message_dig_qswcsjwmtr), listener);
        }
    }

    private void submit(List<String> userIds, String name, String startDate, String endDate, boolean allowLate, FinishCallback callback) {
        activity.setProgressVisible(true);
        if (assignParam.shares == null) {
            SGroupWorkcellArguV2 argu = new SGroupWorkcellArguV2();
            argu.title = name;
            argu.workcellId = assignParam.lectureType;
            argu.startDate = startDate;
            argu.endDate = endDate;
            argu.setUsersTypeDataFromGroup(userIds, assignParam.courseId);
            argu.hasSupportLateTask = allowLate;
            ServiceApi.workcellService.assignWorkcell(argu, (response, e) -> onAssigned(response, e, callback));
        } else {
            SLayoutWorkcellArgu argu = new SLayoutWorkcellArgu();
            argu.title = name;
            argu.startDate = startDate;
            argu.endDate = endDate;
            List<SLayoutWorkcellArgu.TargetsBean> targets = new ArrayList<>();
            SLayoutWorkcellArgu.TargetsBean target = new SLayoutWorkcellArgu.TargetsBean();
            target.setGroupId(assignParam.courseId);
            target.setUserIds(userIds);
            targets.add(target);
            List<SLayoutWorkcellArgu.SettingsBean> settings = new ArrayList<>();
            for (SShare share : assignParam.shares) {
                SLayoutWorkcellArgu.SettingsBean setting = new SLayoutWorkcellArgu.SettingsBean();
                setting.setContentType(share.contentType);
                setting.setContentId(share.mediaId);
                setting.setCycle(1);
                setting.setHasTemplate(false);
                setting.setMediaTitle(share.title);
                setting.setPeriod(365);
                setting.setTaskCount(1);
                setting.setTaskType(eTaskType.examinationPaper);
                setting.setWorkcellModel("custom");
                setting.setWorkcellType(assignParam.workcellType);
                settings.add(setting);
            }
            argu.setTargets(targets);
            argu.setSettings(settings);
            ServiceApi.workcellService.layoutWorkcell(argu, (response, e) -> onAssigned(response, e, callback));
        }
    }

    private void onAssigned(BaseResponse response, Exception e, FinishCallback callback) {
        activity.setProgressVisible(false);
        boolean ok = ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_bzzy), false);
        if (ok) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_assignworkcelltogroup_sethomeworksuccess));
            AppContext.app.eventCenter.post(73, null);
            AppContext.app.eventCenter.post(165, null);
            activity.finish();
        }
        if (callback != null) {
            callback.onFinish(ok);
        }
    }
}
