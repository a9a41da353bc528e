/*
 * Abstract base presenter for creating and assigning a task workcell. It reads the class, edit and
 * workcell options from the launching Intent, builds the bottom-sheet menu of assignment targets,
 * and holds one kind of target at a time (classes, single users or departments), switched through
 * setAssignedObjectType. Pickers are opened through the view, and their results come back through
 * setGroupList, setUsers and setDepartments, each of which redraws a summary line. Per-type
 * settings live in typeSettings, and the study-count and content-score fields are kept in step
 * with the chat-production settings' extend configs. Loading, saving, assigning and deleting all
 * go through the workcell service and report to the view or a callback; subclasses supply
 * applyTaskSettings and bindWorkcell and may override the hooks onBeforeSave and
 * onSelectUsersFallback.
 */
package com.quanevan.tyty.qpinst.ui.task;

import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ExtendConfig;
import com.quanevan.service.media.model.eConfigValueType;
import com.quanevan.service.media.model.eTaskType;
import com.quanevan.service.media.model.eWorkcellExtendConfigType;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.SGroupWorkcellArguV2;
import com.quanevan.service.social.model.STaskSetting;
import com.quanevan.service.social.model.SWorkcell;
import com.quanevan.service.social.model.WorkcellResponse;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.social.model.eQueryType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.group.list.Requseter.AssignTaskGroupRequester;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;
import com.quanevan.tyty.inst.ui.select.group.GroupList;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.qpinst.ui.group.CommonBottomSheetDialogFragment;
import com.quanevan.tyty.qpinst.ui.organizationSchema.OrganizationSchemaSelectConfig;
import com.quanevan.tyty.qpinst.ui.select.user.SelectUserParameterQP;

import upload.AssignedSharesCallback;
import upload.FinishCallback;
import upload.ResultCallback2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import view.TaskView;

import util.ResourceUtils2;

public abstract class TaskPresenterNew<V extends TaskView> extends BasePresenter<V> {

    protected SWorkcell workcell;                                                                   //workcell
    protected String title;                                                                         //title
    protected String desc = "";                                                                         //desc
    protected String startDate;                                                                     //startTime
    protected String endDate;                                                                       //endTime
    protected String remark = "";                                                                  //remark
    /**
     * Defaults of 3 and 80 are the same as TaskSettingConfig.buildExtendConfig; they are strings
     * because they are assigned straight into ExtendConfig.configValue.
     */
    protected String studyCount = String.valueOf(3);                                                //studyCount
    protected String contentScore = String.valueOf(80);                                             //contentScore
    protected ArrayList<eTaskType> taskTypes = new ArrayList<>();                                   //taskTypes
    /**
     * refreshTaskTypes does not use this map's insertion order, since it walks a fixed type list,
     * but showTypeSettings receives the map as it is.
     */
    protected LinkedHashMap<eTaskType, List<STaskSetting>> typeSettings = new LinkedHashMap<>();   //typeSettings
    protected GroupList groupList;
    /**
     * A non-null groupId means the screen was opened from one class; it changes the menu order,
     * makes class selection use only this class, and sends user selection and submission through
     * that class.
     */
    public String groupId;
    public String groupName;
    public boolean canEdit;
    /**
     * When false, saveWorkcell sends no update request and returns the locally edited workcell to
     * its callback.
     */
    public boolean workcellCanSync;     //作业编辑区 的title、desc、remark是否可从网络同步
    public String workcellId;
    boolean hasWorkcellId;
    /**
     * Null until a target kind is chosen; isTargetValid returns false and submitWorkcell sends
     * nothing while it is null.
     */
    public eAssignedObjectType assignedObjectType;
    protected List<String> groupIds = new ArrayList<>();
    protected List<Department> departments = new ArrayList<>();
    protected List<SUser> users = new ArrayList<>();
    /**
     * Set to null when switching to class or department targets and in detachView, so any reader
     * must expect null.
     */
    protected UserGroupList userGroupList = new UserGroupList();

    public TaskPresenterNew() {
        this.hasWorkcellId = false;
    }

    /**
     * Fills itemDataList, so it must run before the menu is shown; a second call appends the items
     * again. Missing extras leave the ids null and default canEdit and workcellCanSync to true.
     */
    public void loadFromIntent(Intent intent) {
        this.groupId = intent.getStringExtra("key_group_id_extra");
        this.groupName = intent.getStringExtra("key_group_name_extra");
        this.canEdit = intent.getBooleanExtra("key_can_edit", true);
        this.workcellCanSync = intent.getBooleanExtra("key_workcell_can_sync", true);
        this.workcellId = intent.getStringExtra("key_workcell_id_extra");
        // An empty id string counts as absent.
        this.hasWorkcellId = !TextUtils.isEmpty(workcellId);

        // Opened from a class, the menu lists class first and then users; otherwise users come
        // first, and a department option is added only when the session is not an institution
        // session.
        if (groupId != null) {
            itemDataList.add(new CommonBottomSheetDialogFragment.ItemData(ResourceUtils2.getString(R.string.button_xzbj), CommonBottomSheetDialogFragment.eItemActionType.SELECT_CLASS));
            itemDataList.add(new CommonBottomSheetDialogFragment.ItemData(ResourceUtils2.getString(R.string.button_xzxy), CommonBottomSheetDialogFragment.eItemActionType.SELECT_USER));
        } else {
            itemDataList.add(new CommonBottomSheetDialogFragment.ItemData(ResourceUtils2.getString(R.string.button_xzxy), CommonBottomSheetDialogFragment.eItemActionType.SELECT_USER));
            itemDataList.add(new CommonBottomSheetDialogFragment.ItemData(ResourceUtils2.getString(R.string.button_xzbj),
                    CommonBottomSheetDialogFragment.eItemActionType.SELECT_CLASS));
            if (!AppContext.session.isInst()) {
                itemDataList.add(new CommonBottomSheetDialogFragment.ItemData(ResourceUtils2.getString(R.string.button_xzbm),
                        CommonBottomSheetDialogFragment.eItemActionType.SELECT_DEPARTMENT));
            }
        }
    }

    /**
     * Each select method first switches the target type, and that switch clears the selections of
     * the other kinds.
     */
    protected void onItemAction(CommonBottomSheetDialogFragment.eItemActionType actionType) {
        switch (actionType) {
            case SELECT_CLASS:
                selectClasses();
                break;
            case SELECT_USER:
                selectUsers();
                break;
            case SELECT_DEPARTMENT:
                selectDepartments();
                break;
        }
    }

    /**
     * Rebuilds taskTypes from scratch in this fixed order and keeps only types with a non-empty
     * typeSettings entry; for example, settings for exam and read only give [read, exam], whatever
     * the map order.
     */
    protected void refreshTaskTypes() {
        taskTypes.clear();
        eTaskType[] types = new eTaskType[]{eTaskType.listen, eTaskType.read, eTaskType.chatProduction, eTaskType.record, eTaskType.watchVideo, eTaskType.word, eTaskType.spell, eTaskType.practice, eTaskType.custom, eTaskType.video, eTaskType.exam, eTaskType.examinationPaper, eTaskType.dubbing};
        for (eTaskType t : types) {
            addTaskTypeIfConfigured(t, typeSettings.get(t));
        }
    }

    /**
     * Replaces any earlier class selection with the single class the screen was opened from.
     */
    protected void useCurrentGroup() {
        groupIds.clear();
        groupIds.add(groupId);
    }

    /**
     * A null argument keeps the current list but still redraws the summary.
     */
    public void setDepartments(List<Department> departments) {
        if (departments != null) {
            this.departments = departments;
        }
        getView().setSummaryText(departmentNamesSummary(this.departments));
    }

    /**
     * A null or empty result clears the target: ids are emptied, the target type resets to null so
     * isTargetValid fails, and the summary is blanked. Otherwise the ids and the summary come from
     * the new list.
     */
    public void setGroupList(GroupList groupList) {
        if (groupList == null || groupList.groupInfoList == null || groupList.groupInfoList.isEmpty()) {
            if (this.groupList != null) {
                this.groupList = groupList;
            }
            if (groupIds != null) groupIds.clear();
            assignedObjectType = null;
            if (getView() != null)
                getView().setSummaryText("");
        } else {
            this.groupList = groupList;
            this.groupIds = groupList.getGroupIds();
            if (getView() != null)
                getView().setSummaryText(groupNamesSummary(groupList.groupInfoList));
        }
    }

    /**
     * Null keeps the existing users and only redraws the count text, as in setDepartments.
     */
    public void setUsers(List<SUser> users) {
        if (users != null) {
            this.users = users;
        }
        getView().setSummaryText(getSelectedMemberText(this.users.size()));
    }

    /**
     * Zero gives the select-member prompt; any other count is formatted into the template, for
     * example 5 users fill in 5.
     */
    private String getSelectedMemberText(int selectMembersNumber) {
        if (selectMembersNumber == 0) {
            return ResourceUtils2.getString(R.string.message_tst_select_member);
        } else {
            return String.format(ResourceUtils2.getString(R.string.description_task_selected_member_enq_s), selectMembersNumber);
        }
    }

    /**
     * Both dates are stored before the view is touched, so isTargetValid sees the new start date
     * even with no view attached.
     */
    public void setDateRange(String start, String end) {
        setStartDate(start);
        setEndDate(end);
        if (getView() != null) {
            getView().showDateRange(start, end);
        }
    }

    /**
     * A workcell id from the intent takes precedence, and the given settings are then ignored in
     * favour of the fetched workcell; with no id, only a non-empty list is applied.
     */
    public void applySettings(List<STaskSetting> settings) {
        if (!TextUtils.isEmpty(workcellId)) {
            loadWorkcell(workcellId);
        } else if (settings != null && settings.size() > 0) {
            applyTaskSettings(settings);
        }
    }

    /**
     * Stores the value, and shows it when asked, only if it differs from the current one; desc
     * must not be null here, because equals is called on it.
     */
    public void setDesc(String desc, boolean updateView) {
        if (!desc.equals(this.desc)) {
            this.desc = desc;
            if (updateView)
                getView().setDescText(desc);
        }
    }

    /**
     * TextUtils.equals accepts null on either side, so setting null twice counts as no change.
     */
    public void setRemark(String remark, boolean updateView) {
        if (!TextUtils.equals(remark, this.remark)) {
            this.remark = remark;
            if (updateView)
                getView().setRemarkText(remark);
        }
    }

    /**
     * The stored title may start as null, so the first non-null title always counts as a change;
     * the argument itself must not be null.
     */
    public void setTitle(String title, boolean updateView) {
        if (!title.equals(this.title)) {
            this.title = title;
            if (updateView)
                getView().setTitleText(title);
        }
    }

    /**
     * Keeps one kind of target at a time: Person drops classes and departments, Group drops
     * departments and users, Department drops classes and users. The summary is then redrawn from
     * what remains of the chosen kind, so choosing the same kind again keeps the earlier picks.
     */
    protected void setAssignedObjectType(eAssignedObjectType type) {
        assignedObjectType = type;
        switch (type) {
            case Person:
                groupIds.clear();
                this.groupList = null;
                departments.clear();
                if (getView() != null)
                    getView().setSummaryText(getSelectedMemberText(users.size()));
                break;
            case Group:
                departments.clear();
                users.clear();
                userGroupList = null;
                if (getView() != null)
                    getView().setSummaryText(groupNamesSummary(groupList != null ? groupList.groupInfoList : null));
                break;
            case Department:
                groupIds.clear();
                this.groupList = null;
                users.clear();
                userGroupList = null;
                if (getView() != null)
                    getView().setSummaryText(departmentNamesSummary(departments));
                break;
        }
    }

    /**
     * Called from applySettings with a non-empty list, and only when no workcell id was supplied.
     */
    protected abstract void applyTaskSettings(List<STaskSetting> settings);

    /**
     * The current departments are handed to the picker as preselected items.
     */
    protected void selectDepartments() {
        setAssignedObjectType(eAssignedObjectType.Department);
        AddToQPInst.DepartmentItems departmentItems = new AddToQPInst.DepartmentItems();
        departmentItems.departmentList = this.departments;
        OrganizationSchemaSelectConfig config = new OrganizationSchemaSelectConfig();
        config.selectType = OrganizationSchemaSelectConfig.eSelectType.department;
        config.defaultSelectedDepartments = departmentItems;
        getView().openOrganizationSelect(config);
    }

    protected void selectClasses() {
        setAssignedObjectType(eAssignedObjectType.Group);
        // Opened from a class, no picker is shown: the target is that class and its name becomes
        // the summary. Otherwise the class picker opens, preselecting earlier classes if there are
        // any, and the boolean tells the view whether defaults were set.
        if (!TextUtils.isEmpty(this.groupId)) {
            useCurrentGroup();
            if (getView() != null) {
                getView().setSummaryText(this.groupName);
            }
        } else {
            SelectClassConfig classConfig = new SelectClassConfig(false, false, true, null, true, false);
            classConfig.setPageDataRequesterCreator(AssignTaskGroupRequester.creator());
            classConfig.setShowSelectClass(true);
            if (this.groupList != null && this.groupList.groupInfoList != null && this.groupList.groupInfoList.size() > 0) {
                classConfig.setDefSelectGroupList(this.groupList.groupInfoList);
                getView().openClassSelect(classConfig, true);
            } else {
                getView().openClassSelect(classConfig, false);
            }
        }
    }

    /**
     * There are three routes. From a class, the user picker is scoped to it; in an institution
     * session, the subclass hook takes over; otherwise the organization picker opens with the
     * current users preselected, limited to group members when the app has no organization schema.
     */
    protected void selectUsers() {
        setAssignedObjectType(eAssignedObjectType.Person);
        if (!TextUtils.isEmpty(this.groupId)) {
            SelectUserParameterQP parameter = new SelectUserParameterQP(SelectUserParameterBase.eSelectorType.eAssignTaskDelegate);
            // The workcell id is null while no workcell has been bound.
            parameter.setAssignParam(this.title, this.groupId, (this.workcell != null) ? this.workcell.workcellId : null, -1, "");
            getView().openUserSelect(parameter, groupId);
        } else {
            if(AppContext.session.isInst()) {
                onSelectUsersFallback();

            } else {
                OrganizationSchemaSelectConfig config = new OrganizationSchemaSelectConfig();
                AddToQPInst.UserItems userItems = new AddToQPInst.UserItems();
                userItems.userList = this.users;
                config.defaultSelectedUsers = userItems;
                config.title = ResourceUtils2.getString(R.string.title_xzxy);
                config.selectType = OrganizationSchemaSelectConfig.eSelectType.all;
                config.exitPortraitConfig = 1;
                if(!AppContext.config.hasOrganizationSchema()){
                    config.queryType = eQueryType.groupMember;
                }
                getView().openOrganizationSelect(config);
            }
        }
    }

    /**
     * Called from handleLoadResult with toEdit false, before title, desc and remark are pushed to
     * the view.
     */
    protected abstract void bindWorkcell(SWorkcell workcell, boolean toEdit);

    /**
     * Empty by default; reached only in institution sessions with no current class.
     */
    protected void onSelectUsersFallback() {
    }

    /**
     * Gives every setting the same list object, holding contentScore and then studyCount. Editing
     * one setting's configs therefore edits them all, and later changes to the fields are not
     * reflected in the list.
     */
    protected void applyExtendConfigs(List<STaskSetting> settings) {
        List<ExtendConfig> configs = new ArrayList<>();
        ExtendConfig config1 = new ExtendConfig();
        config1.workcellExtendConfigType = eWorkcellExtendConfigType.contentScore;
        config1.configValueType = eConfigValueType.num.toString();
        config1.configValue = contentScore;
        configs.add(config1);

        ExtendConfig config2 = new ExtendConfig();
        config2.workcellExtendConfigType = eWorkcellExtendConfigType.studyCount;
        config2.configValueType = eConfigValueType.num.toString();
        config2.configValue = studyCount;
        configs.add(config2);
        for (STaskSetting s : settings) {
            s.extendConfigs = configs;
        }
    }

    // 是否已选好布置对象和开始时间
    public boolean isTargetValid() {
        // A content score is required only when chat-production settings exist; an empty score
        // fails even when the target is valid.
        if (typeSettings.containsKey(eTaskType.chatProduction) && TextUtils.isEmpty(contentScore)) {
            return false;
        }
        if (assignedObjectType == null || TextUtils.isEmpty(startDate)) {
            return false;
        }
        // Each kind is valid only when its own list is non-empty; for example, Group with one
        // class id passes and Person with no users fails.
        if (assignedObjectType == eAssignedObjectType.Group) {
            return groupIds != null && !groupIds.isEmpty();
        } else if (assignedObjectType == eAssignedObjectType.Person) {
            return users != null && !users.isEmpty();
        } else if (assignedObjectType == eAssignedObjectType.Department) {
            return departments != null && !departments.isEmpty();
        }
        return false;
    }

    @Override
    public void detachView() {
        // Selections are emptied but assignedObjectType is kept, so isTargetValid stays false
        // until targets are picked again.
        super.detachView();
        this.groupIds.clear();
        this.departments.clear();
        this.users.clear();
        this.userGroupList = null;
    }

    public void setStartDate(String startTime) {
        this.startDate = startTime;
    }

    public void setEndDate(String endTime) {
        this.endDate = endTime;
    }

    public void setContentScore(String contentScore) {
        this.contentScore = contentScore;
    }

    public void setStudyCount(String studyCount) {
        this.studyCount = studyCount;
    }

    /**
     * Copies only the id and title; submitWorkcell adds the target data afterwards.
     */
    protected SGroupWorkcellArguV2 buildGroupArgu(SWorkcell workcell, String startDate, String endDate) {
        SGroupWorkcellArguV2 workcellArgu = new SGroupWorkcellArguV2();
        workcellArgu.workcellId = workcell.workcellId;
        workcellArgu.title = workcell.title;
        workcellArgu.startDate = startDate;
        workcellArgu.endDate = endDate;

        return workcellArgu;
    }

    protected void onBeforeSave() {

    }

    /**
     * Does nothing for a null workcell or when no target type is set.
     */
    protected void submitWorkcell(SWorkcell workcell, String startDate, String endDate) {
        if (workcell == null) return;

        SGroupWorkcellArguV2 workcellArgu = buildGroupArgu(workcell, startDate, endDate);

        eAssignedObjectType assignedObjectType = this.assignedObjectType;
        if (assignedObjectType == eAssignedObjectType.Group) {
            workcellArgu.setMultGroupTypeData(this.groupIds);
        } else if (assignedObjectType == eAssignedObjectType.Person) {
            List<String> userIds = new ArrayList<>();
            for (int i = 0; i < this.users.size(); i++) {
                userIds.add(this.users.get(i).userId);
            }
            // Users picked inside a class are submitted against that class; otherwise they are
            // submitted against the session's institution id.
            if (!TextUtils.isEmpty(groupId)) {
                workcellArgu.setUsersTypeDataFromGroup(userIds, groupId);
            } else {
                workcellArgu.setUsersTypeData(userIds, AppContext.session.inst.id);
            }
        } else if (assignedObjectType == eAssignedObjectType.Department) {
            workcellArgu.setDepartmentsTypeData(this.departments);
        } else {
            return;
        }
        submitGroupArgu(workcellArgu);
    }

    protected void submitGroupArgu(SGroupWorkcellArguV2 workcellArgu) {
        // The result arrives asynchronously; the view is told of success or failure only if it is
        // still attached.
        ServiceApi.workcellService.assignWorkcell(workcellArgu, (response, exception) -> {
            handleAssignResult(response, exception);
        });
    }

    private void handleAssignResult(BaseResponse response, Exception exception) {
        if (ResponseChecker.checkResponse(getView(), response, exception, ResourceUtils2.getString(R.string.message_tst_bzzy), false)) {
            if (getView() != null)
                getView().onAssignSucceeded();
        } else {
            if (getView() != null)
                getView().onAssignFailed();
        }
    }

    /**
     * Requires a bound workcell. The title is always overwritten, but desc and remark only when
     * non-empty, so clearing them leaves the old values. onBeforeSave runs after these copies and
     * before hasModifyTitle is set and the save is sent.
     */
    protected void saveWorkcell(boolean hasModifyTitle, String title,
                                ResultCallback2<WorkcellResponse> callback) {
        workcell.title = title;

        if (!TextUtils.isEmpty(desc)) {
            workcell.desc = desc;
        }

        if (!TextUtils.isEmpty(remark)) {
            workcell.remark = remark;
        }

        onBeforeSave();

        workcell.hasModifyTitle = hasModifyTitle;

        if (!workcellCanSync) {
            WorkcellResponse response = new WorkcellResponse();
            response.workcell = workcell;
            callback.onResult(response);
        } else {
            if (getView() != null)
                getView().showLoading();
            ServiceApi.workcellService.updateWorkcell(workcell, (response, exception) -> handleModifyResult(callback, response, exception));
        }
    }

    /**
     * Compares only the first setting's extend configs with the current fields and returns true on
     * the first mismatch, for example stored "3" against a studyCount of "5". Null or empty
     * settings count as unchanged; the first setting's extendConfigs and its config values must be
     * non-null.
     */
    protected boolean hasChangedExtendConfig(List<STaskSetting> taskSettings) {
        if (taskSettings == null || taskSettings.size() == 0) return false;
        STaskSetting taskSetting = taskSettings.get(0);
        for (ExtendConfig configs : taskSetting.extendConfigs) {
            if (configs.workcellExtendConfigType == eWorkcellExtendConfigType.studyCount) {
                if (!configs.configValue.equals(this.studyCount)) return true;
            }
            if (configs.workcellExtendConfigType == eWorkcellExtendConfigType.contentScore) {
                if (!configs.configValue.equals(this.contentScore)) return true;
            }
        }
        return false;
    }

    /**
     * On success the server response is passed on; on failure the callback gets null, so callers
     * must handle a null response.
     */
    private void handleModifyResult(ResultCallback2<WorkcellResponse> callback, WorkcellResponse response, Exception exception) {
        if (getView() != null) {
            getView().hideLoading();
            if (ResponseChecker.checkResponse(getView(), response, exception, ResourceUtils2.getString(R.string.message_tst_modify), false)) {
                callback.onResult(response);
            } else {
                callback.onResult(null);
            }
        }
    }

    /**
     * A type is added only if it has at least one setting.
     */
    protected void addTaskTypeIfConfigured(eTaskType type, List<STaskSetting> taskSettings) {
        if (taskSettings != null && taskSettings.size() != 0)
            taskTypes.add(type);
    }

    /**
     * With no bound workcell there is nothing to delete, so success is reported at once.
     */
    public void deleteWorkcell(FinishCallback callback) {
        if (workcell == null) {
            callback.onFinish(true);
            return;
        }
        getView().showLoading();
        ServiceApi.workcellService.deleteWorkcell(workcell.workcellId, (response, exception) -> handleDeleteResult(callback, response, exception));
    }

    /**
     * The callback gets ResponseChecker's result even after the view is gone; loading is hidden
     * only when the view exists.
     */
    private void handleDeleteResult(FinishCallback callback, BaseResponse response, Exception exception) {
        if (getView() != null) {
            getView().hideLoading();
        }
        callback.onFinish(ResponseChecker.checkResponse(getView(), response, exception, ResourceUtils2.getString(R.string.message_tst_delete), false));
    }

    /**
     * Joins up to three titles, each followed by the enumeration comma, then removes the trailing
     * comma. Three or fewer groups show just the names; more use the template with the names and
     * the total, so five groups give the first three titles and 5. Null or empty gives the
     * select-member prompt.
     */
    protected String groupNamesSummary(List<SGroupInfo> selectedGroups) {
        if (selectedGroups == null || selectedGroups.size() == 0) {
            return ResourceUtils2.getString(R.string.message_tst_select_member);
        }
        String num = ResourceUtils2.getString(R.string.description_x_ze);
        if (selectedGroups.size() > 0) {
            StringBuffer titles = new StringBuffer();
            int i = 0;
            for (SGroupInfo groupInfo : selectedGroups) {
                titles.append(groupInfo.title).append("、");
                i++;
                if (i == 3) break;
            }
            titles.deleteCharAt(titles.length() - 1);
            num = selectedGroups.size() <= 3 ? titles.toString() :
                    String.format(ResourceUtils2.getString(R.string.button_has_classes_learn_course_port_enq_s),
                            titles.toString(), selectedGroups.size());
        }

        return num;
    }

    /**
     * Uses the same three-name scheme as groupNamesSummary, with department names and a department
     * template.
     */
    protected String departmentNamesSummary(List<Department> selectedDepartments) {
        if (selectedDepartments == null || selectedDepartments.size() == 0) {
            return ResourceUtils2.getString(R.string.message_tst_select_member);
        }
        String num = ResourceUtils2.getString(R.string.description_x_ze);
        if (selectedDepartments.size() > 0) {
            StringBuffer titles = new StringBuffer();
            int i = 0;
            for (Department department : selectedDepartments) {
                titles.append(department.name).append("、");
                i++;
                if (i == 3) break;
            }
            titles.deleteCharAt(titles.length() - 1);
            num = selectedDepartments.size() <= 3 ? titles.toString() :
                    String.format(ResourceUtils2.getString(R.string.description_department_abbreviations),
                            titles.toString(), selectedDepartments.size());
        }

        return num;
    }

    /**
     * Syncs both ways with the first chat-production setting: if it has no extend configs, they
     * are built from the current fields; if it has some, the fields are overwritten from them. A
     * missing entry leaves its field unchanged.
     */
    protected void syncExtendConfigs() {
        List<STaskSetting> settings = typeSettings.get(eTaskType.chatProduction);
        if (settings == null || settings.size() <= 0) return;

        List<ExtendConfig> extendConfigs = settings.get(0).extendConfigs;

        if (extendConfigs == null || extendConfigs.isEmpty()) {
            settings.get(0).extendConfigs = new ArrayList<>();
            ExtendConfig config1 = new ExtendConfig();
            config1.workcellExtendConfigType = eWorkcellExtendConfigType.contentScore;
            config1.configValueType = eConfigValueType.num.toString();
            config1.configValue = contentScore;
            settings.get(0).extendConfigs.add(config1);

            ExtendConfig config2 = new ExtendConfig();
            config2.workcellExtendConfigType = eWorkcellExtendConfigType.studyCount;
            config2.configValueType = eConfigValueType.num.toString();
            config2.configValue = studyCount;
            settings.get(0).extendConfigs.add(config2);
        } else {
            for (ExtendConfig config : extendConfigs) {
                if (config.workcellExtendConfigType == eWorkcellExtendConfigType.studyCount) {
                    studyCount = config.configValue;
                }
                if (config.workcellExtendConfigType == eWorkcellExtendConfigType.contentScore) {
                    contentScore = config.configValue;
                }
            }
        }
    }

    /**
     * An empty id does nothing; the loading indicator shown here is hidden in handleLoadResult.
     */
    public void loadWorkcell(String id) {
        if (!TextUtils.isEmpty(id)) {
            getView().showLoading();
            fetchWorkcell(id, (response, exception) -> handleLoadResult(response, exception));
        }
    }

    /**
     * Protected and overridable, so a subclass may change how the workcell is fetched; the default
     * asks the workcell service.
     */
    protected void fetchWorkcell(String id, AssignedSharesCallback<WorkcellResponse, Exception> callback) {
        ServiceApi.workcellService.getWorkcell(id, (response, exception) -> invokeCallback(callback, response, exception));
    }

    /**
     * A null callback drops the result.
     */
    private static void invokeCallback(AssignedSharesCallback callback, WorkcellResponse response, Exception exception) {
        if (callback != null) {
            callback.onResult(response, exception);
        }
    }

    /**
     * Stops if the view has detached. bindWorkcell runs before syncExtendConfigs and
     * showTypeSettings, so whatever the subclass puts into typeSettings while binding is what gets
     * synced and shown.
     */
    private void handleLoadResult(WorkcellResponse response, Exception exception) {
        if (getView() == null) return;
        getView().hideLoading();
        if (ResponseChecker.checkResponseOrShow(getView(), response, exception, ResourceUtils2.getString(R.string.description_hqzynr))) {
            bindWorkcell(response.workcell, false);
            setTitle(response.workcell.title, true);
            setDesc(response.workcell.desc, true);
            setRemark(response.workcell.remark, true);
            syncExtendConfigs();
            if (getView() != null)
                getView().showTypeSettings(typeSettings);
        }
    }

    /**
     * Filled by loadFromIntent, whose branch decides the item order.
     */
    public List<CommonBottomSheetDialogFragment.ItemData> itemDataList = new ArrayList<>();         // 选择布置对象的底部菜单项

    public boolean ready = false;

    /**
     * Orders task settings by the enum's declaration order; a null task type sorts last.
     */
    protected static int compareTaskType(STaskSetting s1, STaskSetting s2) {
        // Two nulls compare equal, so every setting with a null type ends up together at the end.
        if (s1.taskType == null) return s2.taskType == null ? 0 : 1;
        if (s2.taskType == null) return -1;
        return s1.taskType.compareTo(s2.taskType);
    }
}
