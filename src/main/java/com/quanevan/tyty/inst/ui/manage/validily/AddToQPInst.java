/*
 * Runs the add-member flow for an institution: it looks up a phone or account number, decides
 * whether the person is new or already has an account, then either registers a new account or
 * updates an existing one's validity and role, sending the chosen department ids along. Chosen
 * classes and departments are kept in two SparseArrays keyed by numeric id. They are filled from
 * the class picker and the organization-schema picker through activity-result callbacks and shown
 * through mViewHelper. After the main request succeeds, the finish methods add the user to each
 * chosen class and hand an Intent carrying mApplicant back to the caller. The same class also acts
 * as the group-select listener inside the class picker, where the instance built by
 * Parameter.create finishes that activity with a ClassItems result under "kGroupInfo".
 * setViewHelper must run first, because it starts the lookup whose result fills the form through
 * initContent.
 */
package com.quanevan.tyty.inst.ui.manage.validily;

import a5.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.RegisterOption;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.SUserTimeArgu;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.AddUserQPUtils;
import com.quanevan.tyty.inst.ui.adapter.ShowMultClassSelectAdapter;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.manage.eManageType;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;
import com.quanevan.tyty.qpinst.ui.group.list.GroupListActivityNewPort;
import com.quanevan.tyty.qpinst.ui.organizationSchema.OrganizationSchemaSelectConfig;
import com.quanevan.tyty.qpinst.ui.organizationSchema.SelectOrganizationSchemaActivity_H;
import com.quanevan.tyty.qpinst.ui.organizationSchema.SelectOrganizationSchemaActivity_V;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import dialog.MessageDialog;

import validity.ValidityDialog;
import validity.ValidityDialogListener;

import xp.ResourceUtils2;

import viewhelper.ViewHelper;

public class AddToQPInst extends AddUserQPUtils implements GroupSelectListener {
    /**
     * Excluded from Java serialization, like multClassAdapter. It is null unless the BaseActivity
     * constructor was used, yet changeValid, selectClass, the toasts and the finish calls all read
     * it.
     */
    private transient BaseActivity activity;
    /**
     * Set only by the BaseActivity constructor. onSelectGroup reads its userName for the
     * confirmation text.
     */
    private Parameter parameter;
    private eManageType manageType;
    private transient ShowMultClassSelectAdapter multClassAdapter;
    /**
     * Keyed by Integer.parseInt of each department id. SparseArray iterates in ascending key
     * order, so ids "12" then "7" come back from valueAt as 7, then 12.
     */
    private SparseArray<Department> mDepartmentList = new SparseArray<>();
    /**
     * Keyed by parsed group id, or by 0 when the picker returned a single confirmed class.
     * setViewHelper recreates it empty on every call.
     */
    private SparseArray<SGroupInfo> mGroupInfoArray;
    /**
     * Decides whether the finish methods add the user to the classes held in mGroupInfoArray.
     */
    private boolean hasSelectIntoGroup = false;
    /**
     * Only the existing-user paths read this flag; the new-user paths send every entry of
     * mDepartmentList regardless.
     */
    private boolean hasSelectIntoDepartment = false;//是否已选机构

    /**
     * Serializable wrapper so a user list can travel as an Intent extra.
     */
    public static class UserItems implements Serializable {
        public List<SUser> userList;
    }

    /**
     * Carries department selections both ways: out as defaultSelectedDepartments, and back under
     * the "kDepartmentInfo" extra.
     */
    public static class DepartmentItems implements Serializable {
        public List<Department> departmentList;
    }

    /**
     * Result payload under "kGroupInfo". groupInfos is filled for a multi-class pick and groupInfo
     * for a single confirmed class; handleGroupResult checks groupInfos first.
     */
    public static class ClassItems implements Serializable {
        public List<SGroupInfo> groupInfos;
        public SGroupInfo groupInfo;
    }

    /**
     * Serializable factory carried by the class-picker config. userName holds whatever string
     * creator received, which is the phone or the applicant name.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        public String userName;

        @Override
        public GroupSelectListener create(ActivityLauncher launcher) {
            // Builds a second instance bound to the launcher's activity. That instance's
            // onSelectGroup or onSelectGroupList sets the result and finishes that activity.
            return new AddToQPInst((BaseActivity) launcher.getActivity(), this);
        }
    }

    /**
     * Leaves activity, parameter and manageType all null.
     */
    public AddToQPInst() {
    }

    /**
     * Records only the manage type; activity and parameter stay null.
     */
    public AddToQPInst(eManageType manageType) {
        this.manageType = manageType;
    }

    /**
     * The only constructor that sets parameter, so only instances built this way can run
     * onSelectGroup.
     */
    public AddToQPInst(BaseActivity activity, Parameter params) {
        this.activity = activity;
        this.parameter = params;
    }

    @Override
    public void setViewHelper(ViewHelper viewHelper) {
        mViewHelper = viewHelper;
        // Starts the lookup for the applicant's phone. onUserChecked updates mUser, isNewMember
        // and mGroupRole before the lambda runs initContent to fill the form.
        this.check(mApplicant.phone, (name, userInfo, e) -> initContent());
        // Replaces any array given earlier through setGroupInfoArray, so that setter only takes
        // effect when called after this one.
        mGroupInfoArray = new SparseArray<>();
    }

    /**
     * 添加已存在用户
     */

    @Override
    public void addExistUser(final BaseActivity activity, String title, final ResultCallback2<Intent> callBack) {
        // Department ids are sent only once hasSelectIntoDepartment is true, through
        // selectDepment, selectDefaultDepment or setHasSelectIntoDepartment; otherwise the list
        // stays empty.
        List<String> deptIds = new ArrayList<>();
        if (hasSelectIntoDepartment) {
            for (int i = 0; i < mDepartmentList.size(); i++) {
                deptIds.add(mDepartmentList.valueAt(i).id);
            }
        }
        // Requires mUser to be non-null, as left by a lookup that found an existing account. The
        // boolean outcome goes to finishAddExistUser.
        addExistingUserToGroups(mUser, mApplicant.phone, mValidityType, mEndDate, mGroupRole, deptIds,
                (param) -> finishAddExistUser(callBack, param));
    }

    @Override
    public void addExistUserWithTime(final BaseActivity activity, String title, final ResultCallback2<Intent> callBack) {
        List<String> deptIds = new ArrayList<>();
        if (hasSelectIntoDepartment) {
            //多选
            for (int i = 0; i < mDepartmentList.size(); i++) {
                deptIds.add(mDepartmentList.valueAt(i).id);
            }
        }
        // Same request as addExistUser; only the finish step differs.
        addExistingUserToGroups(mUser, mApplicant.phone, mValidityType, mEndDate, mGroupRole, deptIds,
                (param) -> finishAddExistUserWithTime(callBack, param));
    }

    /**
     * May return null after onBackPressed cleared a saler role.
     */
    public eGroupRole getUserRole() {
        return mGroupRole;
    }

    public boolean isHideManageView() {
        // Forwards to the GroupSelectListenerKt helper of the same name, passing this instance;
        // the two overrides below do the same.
        return GroupSelectListenerKt.isHideManageView(this);
    }

    @Override
    public void onSelectGroupList(List groupInfos, List selectedMembers, List otherGroups) {
        GroupSelectListenerKt.onSelectGroupList(this, groupInfos, selectedMembers, otherGroups);
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo info, UserGroupList list) {
        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, info, list);
    }

    /**
     * groupAdmin and groupTeacher each map to their own string, and every other role maps to the
     * default member text. A null role throws NullPointerException at the switch.
     */
    public static String getRoleText(eGroupRole mGroupRole) {
        String roleText;

        switch (mGroupRole) {
            case groupAdmin:
                roleText = ResourceUtils2.getString(R.string.description_gly);
                break;
            case groupTeacher:
                roleText = ResourceUtils2.getString(R.string.description_l_shi);
                break;
            default:
                roleText = ResourceUtils2.getString(R.string.description_x_yuan);
                break;
        }
        return roleText;
    }

    @Override
    public void addUser(BaseActivity activity, UserInfoCallback nextStepCallback) {
        // The dialog allows 6 to 12 characters. The text then goes through validateAndCheck, so
        // invalid input ends the flow without a lookup.
        new InputDialog(activity, "", "", ResourceUtils2.getString(R.string.description_add_user_num_limit), (str) -> {
            validateAndCheck(activity, nextStepCallback, str);
        })
                .setMinLength(6)
                .setMaxLength(12)
                .setHint(ResourceUtils2.getString(R.string.description_add_user_num_limit))
                .show();
    }

    @Override
    public void addNewUser(BaseActivity activity, String phone, String username, String nickname, ResultCallback2<Intent> callback) {
        // Unlike addExistUser, this sends every department in mDepartmentList whether or not
        // hasSelectIntoDepartment is set.
        List<String> deptIds = new ArrayList<>();
        for (int i = 0; i < mDepartmentList.size(); i++) {
            deptIds.add(mDepartmentList.valueAt(i).id);
        }

        // Birthday, gender and email are read from the form at call time. A null SUser from
        // createNewUser makes finishAddNewUser report null.
        createNewUser(phone, username, nickname, mGroupRole, mValidityType, mEndDate, mViewHelper.getBirthday(), mViewHelper.getGender(), mViewHelper.getEmail(), deptIds,
                (user) -> finishAddNewUser(callback, user));
    }

    @Override
    public void addNewUserWithTime(BaseActivity activity, String phone, String username, String nickname, ResultCallback2<Intent> callback) {
        List<String> deptIds = new ArrayList<>();
        for (int i = 0; i < mDepartmentList.size(); i++) {
            deptIds.add(mDepartmentList.valueAt(i).id);
        }
        // Identical to addNewUser except for the finish step.
        createNewUser(phone, username, nickname, mGroupRole, mValidityType, mEndDate, mViewHelper.getBirthday(), mViewHelper.getGender(), mViewHelper.getEmail(), deptIds,
                (user) -> finishAddNewUserWithTime(callback, user));
    }

    @Override
    public void changeValid() {
        // Uses the activity field rather than a parameter, so this needs an instance built with
        // the BaseActivity constructor.
        ValidityDialog validityDialog = new ValidityDialog(activity);
        //设置用户信息
        validityDialog.setUser(mUser, true);
        ValidityDialogListener pageListener = new ValidityDialogListener() {
            @Override
            public void onSelect(eChoice result, eGroupRole role, eValidityType type, String endDate) {
                // Only an ok choice changes state, and the role argument is not used. initValidity
                // then redraws the validity row from the new type and end date.
                if (result == eChoice.ok) {
                    mValidityType = type;
                    mEndDate = endDate;
                    initValidity();
                }
            }
        };
        validityDialog.setListener(pageListener);
        validityDialog.show();
    }

    @Override
    public void createUser(String username, String password, String phone, String nickname, ValidityConfig validityConfig, String birthday, int gender, String email, List<String> deptIds, ResponseCallback<AuthResponse> callback) {
        String userName = username;
        String passWord = password;
        // Registers by mobile when the phone passes IntentUtils.isValidPhone; otherwise registers
        // by username.
        eRegisterType registerType = IntentUtils.isValidPhone(phone) ? eRegisterType.mobile : eRegisterType.username;

        RegisterOption option = new RegisterOption();
        option.username = userName;
        option.password = passWord;
        // The confirmation password is the same value, so the two fields always match.
        option.repassword = passWord;
        option.mobile = phone;
        option.nickname = nickname;
        option.registerType = registerType;
        option.smsCode = "";

        // Validity comes entirely from validityConfig: startDate is left null, and the end date,
        // duration type, duration and role are copied as given.
        option.timeType = validityConfig.timeType;
        option.startDate = null;
        option.endDate = validityConfig.endDate;
        option.timeDurType = validityConfig.timeDurType;
        option.duration = validityConfig.duration;
        option.role = validityConfig.role;
        option.gender = gender;
        option.birthday = birthday;
        option.email = email;
        option.deptIds = deptIds;
        // The response goes straight to the caller's callback through a method reference.
        ServiceApi.userService.registerByOption(option, callback::onResponse);
    }

    @Override
    public void changeUserName() {
        // Accepts up to 50 characters. setNickname rejects empty text with a toast.
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_x_gai), "", ResourceUtils2.getString(R.string.description_set_nickname_num_limit), (result) -> {
            setNickname(result);
        }).setMaxLength(50).show();
    }

    @Override
    public void onBackPressed() {
        // Only the saler role is cleared on back; any other chosen role is kept.
        if (mGroupRole == eGroupRole.saler) {
            mGroupRole = null;
        }
    }

    @Override
    public void initContent() {
        // Only a new member without a name gets one generated: the institution title followed by
        // IntentUtils.phoneSuffix of the phone.
        if (isNewMember && TextUtils.isEmpty(mApplicant.name)) {
            // 新用户，并且ID为空，则生成ID
            String newUserId = IntentUtils.phoneSuffix(mApplicant.phone);
            mApplicant.name = AppContext.session.institution.title + newUserId;
        }
        mViewHelper.setNickname(mApplicant.niceName);
        mViewHelper.setName(mApplicant.name);
        mViewHelper.setRole(mGroupRole);
        //初始化有效期
        changeViewWithDate(mValidityType, mEndDate);

        // Listeners are attached only if setmMultClassAdapter ran before this. Deleting a chip
        // drops the matching class, and adding one reopens the class picker.
        if (multClassAdapter != null) {
            multClassAdapter.setDeleteListener(this::removeGroupAt);
            multClassAdapter.setAddListener(this::refreshClassSelection);
        }
    }

    /**
     * 查询手机号对应的用户信息，判断是否可以添加
     */
    public void check(String phone, UserInfoCallback callback) {
        // The phone is kept in its own variable and handed back unchanged to the callback.
        String code = phone;
        ServiceApi.userService.getUserInfo(phone,
                (userInfo, ex) -> onUserChecked(callback, code, userInfo, ex));
    }

    private void checkUserInGroup(String mobile, String userId, String role, List<String> deptIds, ResponseCallback<BaseResponse> callback) {
        ServiceApi.departmentService.
                checkUser(mobile, userId, role, deptIds,
                        (response, e) -> {
                            // A null callback is tolerated; the response is then dropped.
                            if (callback != null) {
                                callback.onResponse(response, e);
                            }
                        });
    }

    protected void initValidity() {
        // Returns early when setViewHelper has not run yet.
        if (mViewHelper == null) {
            return;
        }

        // A missing or not-yet-validated account shows the activation title and the text
        // ValidityUtils.describeValidity builds from the type and end date.
        if (mUser == null || !mUser.isvalidate) {
            //未激活用户名
            mViewHelper.setValidityTitle(ResourceUtils2.getString(R.string.description_yhjhr));
            String vText = ValidityUtils.describeValidity(mValidityType, mEndDate);
            mViewHelper.setValidityValue(vText);
        } else {
            //已激活用户名
            mViewHelper.setValidityTitle(ResourceUtils2.getString(R.string.description_j_tian));
            String vText;
            // For a validated account, noLimit shows the type's name and custom shows mEndDate
            // reformatted as yyyy/MM/dd. Any other type is formatted relative to the start of
            // today.
            if (mValidityType == eValidityType.noLimit) {
                vText = mValidityType.getName();
            } else if (mValidityType == eValidityType.custom) {
                vText = DateUtils.dateFormat.convertDatePattern(mEndDate, "yyyy/MM/dd");
            } else {
                vText = ValidityUtils.formatValidity(mValidityType, DateUtils.dateFormat.getTodayStart(), false);
            }
            mViewHelper.setValidityValue(vText);
        }
    }

    //将用户直接加入班级
    private void addUserToGroup(String groupId, SUser user, FinishCallback callback) {
        // onGroupSetResult reduces the outcome to a boolean and lets ResponseChecker2 report
        // failures.
        ResponseCallback<BaseResponse> responseCallback = (response, ex) -> {
            onGroupSetResult(callback, response, ex);
        };
        // One request per class, carrying only this user's id.
        ServiceApi.groupService.addMembers(new UserIdsArgu(groupId, new String[]{user.userId}), responseCallback);
    }

    @Override
    public void selectClass(String phone) {
        // Opens the class picker with its own listener factory, so the picker's choices come back
        // through handleGroupResult rather than straight to this instance.
        Intent intent = new Intent(activity, GroupListActivityNewPort.class);
        SelectClassConfig config = new SelectClassConfig(false, false, true, null, true, false);
        config.setSelectGroupListenerCreator(creator(phone));
        config.setmShowEnjoyBtn(false);
        config.setmCanCreateClass(false);
        // 若班级列表已加载过则传入选中班级
        List<SGroupInfo> selectGroupList = new ArrayList<>();
        // Classes already chosen are passed as preselected, in ascending key order from
        // mGroupInfoArray.
        if (mGroupInfoArray != null && mGroupInfoArray.size() > 0) {
            for (int i = 0; i < mGroupInfoArray.size(); i++) {
                selectGroupList.add(mGroupInfoArray.valueAt(i));
            }
        }
        config.setDefSelectGroupList(selectGroupList);

        intent.putExtra("kSelectClassConfig", config);
        activity.startActivityWithCallback(intent, (resultCode, data) -> {
            handleGroupResult(resultCode, data);
        });

    }

    public void selectDepment() {
        // The current department selections are passed to the picker as its defaults.
        DepartmentItems departments = new DepartmentItems();
        departments.departmentList = new ArrayList<>();
        for (int i = 0; i < mDepartmentList.size(); i++) {
            Department department = mDepartmentList.valueAt(i);
            departments.departmentList.add(department);
        }
        OrganizationSchemaSelectConfig config = new OrganizationSchemaSelectConfig();
        config.selectType = OrganizationSchemaSelectConfig.eSelectType.department;
        config.defaultSelectedDepartments = departments;
        // Pads open the _V picker and other devices the _H picker; both report to
        // handleDepartmentResult.
        if (AppContext.isPad()) {
            SelectOrganizationSchemaActivity_V.startForResult(activity, config, (resultCode, data) -> {
                handleDepartmentResult(resultCode, data);
            });
        } else {
            SelectOrganizationSchemaActivity_H.startForResult(activity, config, (resultCode, data) -> {
                handleDepartmentResult(resultCode, data);
            });
        }
    }

    public void selectDefaultDepment(Department aDepartment) {
        OrganizationSchemaSelectConfig config = new OrganizationSchemaSelectConfig();
        config.selectType = OrganizationSchemaSelectConfig.eSelectType.department;
        // The previous selection is cleared even when aDepartment is null; in that case
        // hasSelectIntoDepartment keeps its old value.
        mDepartmentList.clear();
        if (aDepartment != null) {
            // Department ids must be numeric strings, since Integer.parseInt throws
            // NumberFormatException otherwise.
            mDepartmentList.append(Integer.parseInt(aDepartment.id), aDepartment);
            hasSelectIntoDepartment = true;
            mViewHelper.setDefaultDepartment(aDepartment);
        }
    }

    private void createNewUser(String phone, String username, String nickname, eGroupRole role, eValidityType validityType, String endDate, String birthday, int gender, String email,
                               List<String> deptIds, ResultCallback2<SUser> callback) {
        // The password passed to createUser comes from IntentUtils.phoneSuffix of the phone, or of
        // the nickname when the phone is empty.
        String password = IntentUtils.phoneSuffix(TextUtils.isEmpty(phone) ? nickname : phone);
        ValidityConfig validityConfig;
        // With tytyPayment on, a plain member gets a default ValidityConfig instead of one built
        // from the chosen type, end date and role.
        if (tytyPayment && role == eGroupRole.groupMember) {
            validityConfig = new ValidityConfig();
        } else {
            validityConfig = new ValidityConfig(validityType, endDate, false, role);
        }
        createUser(username, password, phone, nickname, validityConfig, birthday, gender, email, deptIds,
                (register, e) -> onNewUserCreated(role, callback, register, e));
    }

    //创建账号
    public void startAddNewuser2(String phone, String username, String nickname, eGroupRole role, eValidityType validityType, String endDate, String birthday, int gender, String email,
                                 ResultCallback2<SUser> callback) {
        // Collects every department in mDepartmentList, as addNewUser does.
        List<String> deptIds = new ArrayList<>();
        for (int i = 0; i < mDepartmentList.size(); i++) {
            deptIds.add(mDepartmentList.valueAt(i).id);
        }


        // This value goes to createUser in the password position and is derived the same way as in
        // createNewUser.
        String userId = IntentUtils.phoneSuffix(TextUtils.isEmpty(phone) ? nickname : phone);
        ValidityConfig validityConfig;
        if (tytyPayment && role == eGroupRole.groupMember) {
            validityConfig = new ValidityConfig();
        } else {
            validityConfig = new ValidityConfig(validityType, endDate, false, role);
        }
        createUser(username, userId, phone, nickname, validityConfig, birthday, gender, email, deptIds,
                (register, e) -> onNewUserCreatedWithTime(role, callback, register, e));
    }

    /**
     * 添加老用户
     */
    private void addExistingUserToGroups(SUser user, String phone, eValidityType type, String endDate, eGroupRole role, List<String> deptIds,
                                         FinishCallback callback) {
        // The department-service check runs first; if ResponseChecker2 rejects it, the callback
        // gets false and nothing else is sent. role must be non-null here because role.toString()
        // is called.
        checkUserInGroup(phone, user.userId, role.toString(), deptIds, (response, e) -> {
            if (ResponseChecker2.checkResponse(response, e, ResourceUtils2.getString(R.string.message_tst_add))) {
                // Validity is updated unless tytyPayment is on and the user is already a member;
                // in that case only the role can change.
                if (!tytyPayment || !user.isMember()) {
                    SUserTimeArgu requestArgument = new SUserTimeArgu(user.userId);
                    ValidityConfig option = new ValidityConfig(type, endDate, user.isvalidate);
                    // active_day validity is sent as a duration; any other time type is sent as an
                    // end date.
                    if (option.timeType == eTimeType.active_day) {
                        requestArgument.setActiveDay(option.timeDurType, option.duration);
                    } else {
                        requestArgument.setEndDate(option.endDate);
                    }
                    // onRoleUpdated then decides whether a role update follows.
                    ServiceApi.userService.setUserTime(requestArgument,
                            (r, ex) -> onRoleUpdated(role, user, callback, r, ex));
                } else {
                    // For a paying member, a non-member role still goes through updateRole, while
                    // a plain member role finishes at once with success.
                    if (role != eGroupRole.groupMember) {
                        updateRole(activity, user, role, callback);
                    } else {
                        callback.onFinish(true);
                        ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_success));
                    }
                }

            } else {
                callback.onFinish(false);
            }

        });
    }

    @Override
    public void onSelectGroupList(List<SGroupInfo> groupInfos) {
        // Runs on the instance built by Parameter.create. It returns all picked classes under
        // "kGroupInfo" and closes the picker activity.
        ClassItems items = new ClassItems();
        items.groupInfos = groupInfos;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("kGroupInfo", items));
        activity.finish();
    }

    @Override
    public void onSelectGroup(SGroupInfo group) {
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setTitle(ResourceUtils2.getString(R.string.title_qdyjrdbj));
        // Requires parameter, which only the BaseActivity constructor sets, as Parameter.create
        // does.
        String message = String.format(ResourceUtils2.getString(R.string.message_alt_add_student_to_class_enq_2), parameter.userName, group.title);
        messageDialog.setMessage(message);
        messageDialog.setNegativeButton(R.string.button_q_xiao);
        // Only confirming calls finishWithGroup.
        messageDialog.setPositiveButton(R.string.button_q_ding, v -> finishWithGroup(group, v));
        messageDialog.show();
    }

    /**
     * Returns a single class in ClassItems.groupInfo; the View argument is ignored.
     */
    private void finishWithGroup(SGroupInfo group, View ignored) {
        Intent intent = new Intent();
        ClassItems items = new ClassItems();
        items.groupInfo = group;
        intent.putExtra("kGroupInfo", items);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * The argument becomes userName in the confirmation message, so selectClass and
     * refreshClassSelection pass a phone or the applicant name.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(String title) {
        Parameter params = new Parameter();
        params.userName = title;
        return params;
    }

    private static void onAddedToGroup(boolean success) {
    }

    private void setNickname(String nickname) {
        // Empty input shows a toast and leaves the form and mApplicant untouched. Otherwise the
        // value is stored in mApplicant.name, not niceName.
        if (!TextUtils.isEmpty(nickname)) {
            mViewHelper.setNickname(nickname);
            mApplicant.name = nickname;
        } else {
            ToastUtils.makeText(this.activity, ResourceUtils2.getString(R.string.message_tst_not_null), Toast.LENGTH_SHORT).show();
        }
    }

    private static void onAddedNewToGroup(boolean success) {
    }

    private static void onAddedNewToGroupWithTime(boolean success) {
    }

    private static void onAddedToGroupWithTime(boolean success) {
    }

    /**
     * Uses the same index in both the adapter and mGroupInfoArray, so the adapter must list
     * classes in ascending key order.
     */
    private void removeGroupAt(int index) {
        if (multClassAdapter != null) {
            multClassAdapter.removeClass(index);
            int key = mGroupInfoArray.keyAt(index);
            mGroupInfoArray.remove(key);
        }
    }

    private void refreshClassSelection() {
        //班级确定后更新列表
        if (multClassAdapter != null) {
            // Reopens the picker with the applicant's name; its result replaces the whole
            // selection.
            selectClass(mApplicant.name);
        }
    }

    private void handleGroupResult(int resultCode, Intent data) {
        // A cancelled picker or missing data leaves the selection as it was. A RESULT_OK intent
        // must carry "kGroupInfo".
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClassItems items = (ClassItems) data.getSerializableExtra("kGroupInfo");
            // A list result replaces the selection, keyed by parsed id; for example, ids "30" and
            // "4" are stored and later iterated as 4, then 30.
            if (items.groupInfos != null) {
                mGroupInfoArray.clear();
                for (int i = 0; i < items.groupInfos.size(); i++) {
                    mGroupInfoArray.append(Integer.parseInt(items.groupInfos.get(i).id), items.groupInfos.get(i));
                }
                hasSelectIntoGroup = true;
                mViewHelper.setGroups(items.groupInfos);
            } else if (items.groupInfo != null) {
                mGroupInfoArray.clear();
                // A single confirmed class is stored under key 0, so any earlier selection is
                // dropped.
                mGroupInfoArray.append(0, items.groupInfo);
                hasSelectIntoGroup = true;
                mViewHelper.setGroupTitle(items.groupInfo.title);
            }
        }
    }

    /**
     * The caller gets null when there is no existing user or the add failed; otherwise it gets the
     * applicant intent.
     */
    private void finishAddExistUser(ResultCallback2<Intent> callback, boolean success) {
        Intent data = new Intent();
        data.putExtra("kInstApplicant", mApplicant);
        if (mUser == null || !success) {
            callback.onResult(null);
        } else {
            // A class add is issued for each stored class, and the intent is returned right after.
            // Their outcomes reach only onAddedToGroup, whose body is empty, so they do not change
            // what callback receives.
            if (hasSelectIntoGroup) {
                for (int i = 0; i < mGroupInfoArray.size(); i++) {
                    SGroupInfo groupInfo = mGroupInfoArray.valueAt(i);
                    if (groupInfo != null){
                        addUserToGroup(groupInfo.id, mUser, AddToQPInst::onAddedToGroup);
                    }
                }
            }
            callback.onResult(data);
        }
    }

    /**
     * Same steps as finishAddExistUser, with a different empty group-add handler.
     */
    private void finishAddExistUserWithTime(ResultCallback2<Intent> callback, boolean success) {
        Intent data = new Intent();
        data.putExtra("kInstApplicant", mApplicant);
        if (mUser == null || !success) {
            callback.onResult(null);
        } else {
            if (hasSelectIntoGroup) {
                for (int i = 0; i < mGroupInfoArray.size(); i++) {
                    SGroupInfo groupInfo = mGroupInfoArray.valueAt(i);
                    if (groupInfo != null) {
                        addUserToGroup(groupInfo.id, mUser, AddToQPInst::onAddedToGroupWithTime);
                    }
                }
            }
            callback.onResult(data);
        }
    }

    /**
     * A null user means creation failed. Otherwise the new account is added to each chosen class
     * before the applicant intent goes back.
     */
    private void finishAddNewUser(final ResultCallback2<Intent> callback, SUser userInfo) {
        Intent data = new Intent();
        data.putExtra("kInstApplicant", mApplicant);
        if (userInfo == null) {
            callback.onResult(null);
        } else {
            if (hasSelectIntoGroup) {
                for (int i = 0; i < mGroupInfoArray.size(); i++) {
                    SGroupInfo groupInfo = mGroupInfoArray.valueAt(i);
                    if (groupInfo != null) {
                        addUserToGroup(groupInfo.id, userInfo, AddToQPInst::onAddedNewToGroup);
                    }
                }
            }
            callback.onResult(data);
        }
    }

    /**
     * Same steps as finishAddNewUser, with a different empty group-add handler.
     */
    private void finishAddNewUserWithTime(final ResultCallback2<Intent> callback, SUser userInfo) {
        Intent data = new Intent();
        data.putExtra("kInstApplicant", mApplicant);
        if (userInfo == null) {
            callback.onResult(null);
        } else {
            if (hasSelectIntoGroup) {
                for (int i = 0; i < mGroupInfoArray.size(); i++) {
                    SGroupInfo groupInfo = mGroupInfoArray.valueAt(i);
                    if (groupInfo != null) {
                        addUserToGroup(groupInfo.id, userInfo, AddToQPInst::onAddedNewToGroupWithTime);
                    }
                }
            }
            callback.onResult(data);
        }
    }

    /**
     * Passes the registered user whatever the role update's outcome; a null callback is skipped.
     */
    private static void finishRoleUpdateWithTime(ResultCallback2<SUser> callback, AuthResponse userInfo, boolean success) {
        if (callback != null) {
            callback.onResult(userInfo.user);
        }
    }

    private void validateAndCheck(BaseActivity activity, UserInfoCallback nextStepCallback, String input) {
        // Invalid input ends the flow without calling check or nextStepCallback.
        if (IntentUtils.isValidInput(activity, input)) {
            this.check(input, nextStepCallback);
        }
    }

    private void onGroupSetResult(FinishCallback callback, BaseResponse response, Exception e) {
        // checkBaseResponse gets the activity to report failures; the callback sees only true or
        // false.
        if (ResponseChecker2.checkBaseResponse(activity, response, e, ResourceUtils2.getString(R.string.description_jrdbj))) {
            callback.onFinish(true);
        } else {
            callback.onFinish(false);
        }
    }

    private void onUserChecked(UserInfoCallback callback, String phone, UserInfoResponse userInfoResponse, Exception ex) {
        // A not-found response means a brand-new member. A response that passes ResponseChecker2
        // means an existing account when it carries a user, and a new one otherwise. When the
        // check fails, mUser and isNewMember keep their previous values.
        if (userInfoResponse != null && userInfoResponse.isNotFound()) {
            // 说明是纯新增用户
            mUser = null;
            isNewMember = true;
        } else if (ResponseChecker2.checkResponse(userInfoResponse, ex, ResourceUtils2.getString(R.string.message_tst_add_user))) {
            if (userInfoResponse != null && userInfoResponse.user != null) {
                // 说明用户已存在，且账号可用
                mUser = userInfoResponse.user;
                isNewMember = false;
            } else {
                // 当做新用户处理
                mUser = null;
                isNewMember = true;
            }
        }
        // An existing account's own role overrides any role set through setAddingUserRole.
        if (mUser != null) {
            mGroupRole = mUser.role;
        }
        // The callback runs in every case, with the raw response and exception.
        callback.onResult(phone, userInfoResponse, ex);
    }

    /**
     * 处理机构选择结果，清空并重新添加选中的机构，更新 ViewHelper
     */
    private void handleDepartmentResult(int resultCode, Intent data) {
        // Only RESULT_OK with data changes anything, and such a result must carry
        // "kDepartmentInfo".
        if (resultCode == Activity.RESULT_OK && data != null) {
            DepartmentItems items = (DepartmentItems) data.getSerializableExtra("kDepartmentInfo");
            // A null list leaves both the previous selection and the flag untouched.
            if (items.departmentList != null) {
                mDepartmentList.clear();
                for (int i = 0; i < items.departmentList.size(); i++) {
                    mDepartmentList.append(Integer.parseInt(items.departmentList.get(i).id), items.departmentList.get(i));
                }
                hasSelectIntoDepartment = true;
                mViewHelper.setDepartments(items.departmentList);
            }
        }
    }

    /**
     * 判断是否为该用户对应的非普通成员角色；如果是，更新用户角色
     */
    private void onRoleUpdated(eGroupRole role, SUser user, FinishCallback callback, BaseResponse result, Exception ex) {
        // A failed validity update ends with false. Otherwise a non-member role goes through
        // updateRole, and a plain member finishes with a success toast.
        if (!ResponseChecker2.checkBaseResponse(activity, result, ex, ResourceUtils2.getString(R.string.message_tst_set_validity_date))) {
            callback.onFinish(false);
        } else if (role != eGroupRole.groupMember) {
            updateRole(activity, user, role, callback);
        } else {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_success));
            callback.onFinish(true);
        }
    }

    /**
     * 用户创建完成后处理结果：成功则更新角色或刷新 UI，并回传结果
     */
    private void onNewUserCreated(eGroupRole role, ResultCallback2<SUser> callback, AuthResponse register, Exception e) {
        // On success, a non-member role triggers updateRole only when the institution has an
        // organization schema. Otherwise the new user is returned at once with a success toast.
        if (ResponseChecker2.checkResponse(register, e, ResourceUtils2.getString(R.string.description_cjyh))) {
            if (role != eGroupRole.groupMember && AppContext.config.hasOrganizationSchema()) {
                updateRole(activity, register.user, role, (done) -> finishRoleUpdate(callback, register, done));
            } else {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_success));
                if (callback != null) {
                    callback.onResult(register.user);
                }
            }
        } else {
            // Failure reports null, which the finish methods turn into a null result.
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * 用户创建完成后处理结果：成功则更新角色或刷新 UI，并回传结果
     */
    private void onNewUserCreatedWithTime(eGroupRole role, ResultCallback2<SUser> callback, AuthResponse register, Exception e) {
        // Makes the same decisions as onNewUserCreated but finishes through
        // finishRoleUpdateWithTime.
        if (ResponseChecker2.checkResponse(register, e, ResourceUtils2.getString(R.string.description_cjyh))) {
            if (role != eGroupRole.groupMember && AppContext.config.hasOrganizationSchema()) {
                updateRole(activity, register.user, role, (done) -> finishRoleUpdateWithTime(callback, register, done));
            } else {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_success));
                if (callback != null) {
                    callback.onResult(register.user);
                }
            }
        } else {
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }

    /**
     * Returns register.user whatever the success flag is.
     */
    private static void finishRoleUpdate(ResultCallback2<SUser> callback, AuthResponse register, boolean success) {
        if (callback != null) {
            callback.onResult(register.user);
        }
    }

    public void setDepartmentList(SparseArray<Department> departmentList) {
        // Keeps the caller's SparseArray itself, so later selections change that same object.
        mDepartmentList = departmentList;
    }

    public void setGroupInfoArray(SparseArray<SGroupInfo> groupInfoArray) {
        // Overwritten by setViewHelper if that runs afterwards.
        mGroupInfoArray = groupInfoArray;
    }

    public void setHasSelectIntoDepartment(boolean hasSelectIntoDepartment) {
        // Controls whether the existing-user paths send department ids.
        this.hasSelectIntoDepartment = hasSelectIntoDepartment;
    }

    public void setmMultClassAdapter(ShowMultClassSelectAdapter mMultClassAdapter) {
        // Must be set before initContent runs for its delete and add listeners to be attached.
        this.multClassAdapter = mMultClassAdapter;
    }

    public void setAddingUserRole(eGroupRole role) {
        mGroupRole = role;
        // mAddTeacher is true only for groupTeacher. A later lookup that finds an existing account
        // overwrites mGroupRole with that account's role.
        mAddTeacher = mGroupRole == eGroupRole.groupTeacher;
    }

    public void setSelectIntoGroup(boolean selectIntoGroup) {
        // Marks classes as chosen, which makes the finish methods add the user to those in
        // mGroupInfoArray.
        hasSelectIntoGroup = selectIntoGroup;
    }
}
