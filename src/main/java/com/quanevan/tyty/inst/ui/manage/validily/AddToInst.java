/*
 * Runs the form for adding a person, looked up by phone number, to the current institution. It
 * either registers a new account or joins an existing one, then can place the person in chosen
 * classes and append time. setViewHelper binds the form and the activity, looks the phone up, and
 * then fills the form. The dialogs write the chosen role, validity type, end date and classes into
 * inherited fields and into mGroupInfoArray, and the add methods read them from there. The class
 * picker runs on another screen. It rebuilds a listener through Parameter and returns its choice
 * as ClassItems in the "kGroupInfo" extra.
 */
package com.quanevan.tyty.inst.ui.manage.validily;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import roleselect.RoleSelectDialog;

import member.AddMemberView;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CheckPayBranchInstResponse;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.social.model.course.eDataOper;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.RegisterOption;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.AddUserUtils;
import com.quanevan.tyty.inst.Utils.UserTimeUtils;
import com.quanevan.tyty.inst.ui.adapter.ShowMultClassSelectAdapter;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.manage.RoleAuthorityActivity;
import com.quanevan.tyty.inst.ui.manage.eManageType;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListener;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;
import com.quanevan.tyty.inst.ui.select.user.UserGroupList;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import dialog.ConfirmDialog2;
import validity.ValidityDialog;
import validity.ValidityDialogListener;

import resource.ResourceUtils2;
import roles.RoleTextFormatter;
import com.quanevan.tyty.inst.ui.select.group.GroupSelectListenerKt;

public class AddToInst extends AddUserUtils implements GroupSelectListener {
    /**
     * Holds the picked classes. Multi-select results are keyed by their numeric group id, and a
     * single pick is keyed by 0. It is created in setViewHelper, so anything that reads it needs
     * that call first.
     */
    private SparseArray<SGroupInfo> mGroupInfoArray;
    private eManageType manageType;
    private Parameter parameter;
    /**
     * Becomes true only after the class picker returns a result. The add methods put the user into
     * the groups in mGroupInfoArray only while it is true.
     */
    private boolean hasSelectIntoGroup = false;
    /**
     * Transient, so Java serialization of this object leaves out the adapter. The adapter is
     * supplied through setmMultClassAdapter.
     */
    private transient ShowMultClassSelectAdapter multClassAdapter;
    /**
     * Set by the two-argument constructor or by setViewHelper. The package callback classes reach
     * it through getActivity.
     */
    private transient BaseActivity activity;
    /**
     * Leaves manageType null, so isRoleEditable is false and every employee-only branch is
     * skipped.
     */
    public AddToInst() {
    }

    /**
     * With employee, group adds go to addEmployees instead of addMembers, and initContent defaults
     * the role to groupTeacher.
     */
    public AddToInst(eManageType manageType) {
        this.manageType = manageType;
    }


    /**
     * Used by Parameter.create on the class-picker screen. parameter supplies the user name shown
     * in onSelectGroup, and manageType stays null.
     */
    public AddToInst(BaseActivity activity, Parameter parameter) {
        this.activity = activity;
        this.parameter = parameter;
    }

    /**
     * Role limits in the role dialog apply only when managing employees, and only if the session's
     * institution is the main school or the user is a branch admin.
     */
    private boolean isRoleEditable() {
        return eManageType.employee.equals(manageType) && (AppContext.session.institution.isMainSchool() || AppContext.session.isBranchAdmin());
    }

    static boolean isSelectIntoGroup(AddToInst inst) {
        return inst.hasSelectIntoGroup;
    }

    /**
     * Package access for ValidityCallback and RoleUpdateCallback, which show their toasts and
     * checks on this screen.
     */
    static BaseActivity getActivity(AddToInst inst) {
        return inst.activity;
    }

    /**
     * Joins the existing account to the institution under the role's string name. ValidityCallback
     * then sets validity time and/or the role before it calls callback.
     */
    private void registerExistingUser(SUser user, String phone, eValidityType validityType, String endDate, eGroupRole role, FinishCallback callback) {
        // 将用户加入机构
        joinGroup(phone, user.userId, role.toString(), new ValidityCallback(this, user, validityType, endDate, role, callback));
    }

    /**
     * Passes the centerService reply on unchanged. With a null callback the reply is dropped.
     */
    private void joinGroup(String phone, String userId, String role, ResponseCallback<BaseResponse> callback) {
        ServiceApi.centerService.addUser(phone, userId, role, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception exception) {
                if (callback != null) {
                    callback.onResponse(response, exception);
                }
            }
        });
    }

    /**
     * Adds one user to one group, as an employee or as a member depending on manageType. It
     * reports true only when ResponseChecker2 accepts the reply. callback is called without a null
     * check, so it must be non-null.
     */
    private void updateGroupMembership(String groupId, SUser user, FinishCallback callback) {
        ResponseCallback<BaseResponse> responseCallback = new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, Exception ex) {
                if (ResponseChecker2.checkInActivity(getActivity(AddToInst.this), response, ex, ResourceUtils2.getString(R.string.description_jrdbj))) {
                    callback.onFinish(true);
                } else {
                    callback.onFinish(false);
                }
            }
        };

        if (eManageType.employee.equals(manageType)) {
            ServiceApi.groupService.addEmployees(new UserIdsArgu(groupId, new String[]{user.userId}), responseCallback);
        } else {
            ServiceApi.groupService.addMembers(new UserIdsArgu(groupId, new String[]{user.userId}), responseCallback);
        }
    }

    /**
     * Looks the phone up and sets mUser and isNewMember. A not-found reply, or a checked success
     * with no user, marks a new member; a checked success with a user marks an existing one. A
     * failed check leaves both fields as they were. callback runs in every case, with the raw
     * response and exception.
     */
    private void loadUserInfo(String phone, AddUserUtils.AddUserCallback callback) {
        ServiceApi.userService.getUserInfo(phone, new ResponseCallback<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse response, Exception ex) {
                if (response != null && response.isNotFound()) {
                    mUser = null;
                    isNewMember = true;
                } else if (ResponseChecker2.check(response, ex, ResourceUtils2.getString(R.string.message_tst_add_user))) {
                    if (response != null) {
                        SUser user = response.user;
                        if (user != null) {
                            mUser = user;
                            isNewMember = false;
                        } else {
                            mUser = null;
                            isNewMember = true;
                        }
                    } else {
                        mUser = null;
                        isNewMember = true;
                    }
                }
                // This also runs after a failed check, so a user kept from an earlier lookup still
                // sets the role.
                if (mUser != null) {
                    mGroupRole = mUser.role;
                }

                callback.onUserAdded(phone, response, ex);

            }
        });
    }

    /**
     * A serializable recipe carried in SelectClassConfig. The picker screen calls create with its
     * own launcher and gets a listener bound to that screen, carrying userName.
     */
    public static class Parameter implements iActivityListenerCreator<GroupSelectListener>, Serializable {
        public String userName;

        @Override
        public GroupSelectListener create(ActivityLauncher activityLauncher) {
            return new AddToInst((BaseActivity) activityLauncher.getActivity(), this);

        }
    }

    /**
     * Passed to the picker in selectClass, so the confirm text there names the user being added.
     */
    public static iActivityListenerCreator<GroupSelectListener> creator(String userName) {
        Parameter parameter = new Parameter();
        parameter.userName = userName;
        return parameter;
    }

    /**
     * ret is the SUser from createUserAndJoin, or null when creation failed. On success it starts
     * one membership request per non-null picked group and returns the intent at once, without
     * waiting for those requests. On failure it returns null.
     */
    private void onNewUserAdded(ResultCallback2 callback, Object ret) {
        Intent data = new Intent();
        data.putExtra("kInstApplicant", this.mApplicant);

        SUser result = (SUser) ret;
        if (result != null) {
            // 如果创建用户，设定加入班级
            if (hasSelectIntoGroup) {
                for (int i = 0; i < mGroupInfoArray.size(); i++) {
                    SGroupInfo groupInfo = mGroupInfoArray.valueAt(i);
                    if (groupInfo != null) {
                        updateGroupMembership(groupInfo.id, result, AddToInst::onGroupUpdated);
                    }
                }
            }
            callback.onResult(data);
        } else {
            callback.onResult(null);
        }
    }

    private static void onGroupUpdated(boolean ret) {
    }

    /**
     * Works like onNewUserAdded, but for time > 0 it appends that amount and returns the intent
     * only after the append reports back. For example, time 30 appends 30 and then returns, while
     * time 0 returns at once.
     */
    private void onNewUserAddedWithTime(int time, ResultCallback2 callback, Object ret) {
        Intent data = new Intent();
        data.putExtra("kInstApplicant", this.mApplicant);

        SUser result = (SUser) ret;
        if (result != null) {
            // 如果创建用户，设定加入班级
            if (hasSelectIntoGroup) {
                for (int i = 0; i < mGroupInfoArray.size(); i++) {
                    SGroupInfo groupInfo = mGroupInfoArray.valueAt(i);
                    if (groupInfo != null) {
                        updateGroupMembership(groupInfo.id, result, AddToInst::onGroupUpdatedQuietly);
                    }
                }
            }


            if (time > 0) {
                UserTimeUtils.updateUserTime(activity, result.userId,
                        eDataOper.append, BigDecimal.valueOf(time), null,
                        z -> returnIntent(callback, data, z));
            } else {
                callback.onResult(data);
            }

        } else {
            callback.onResult(null);
        }
    }

    private static void onGroupUpdatedQuietly(boolean ret) {
    }

    /**
     * ret is not used, so the intent is returned whether or not the time update succeeded.
     */
    private static void returnIntent(ResultCallback2 callback, Intent data, boolean ret) {
        callback.onResult(data);
    }

    /**
     * The account picks mobile registration when it is a valid phone number, and username
     * registration otherwise. The password is sent twice, as password and repassword. startDate is
     * always null; the end date, duration and role come from validityConfig.
     */
    @Override
    public void createUser(String username, String password, String account, String nickname, String nicknameNote, String remark, ValidityConfig validityConfig, String birthday, int gender, String school, String homeAddress, String grade, ResponseCallback<AuthResponse> callback) {

        final eRegisterType registerType = IntentUtils.isValidPhone(account) ? eRegisterType.mobile : eRegisterType.username;

        RegisterOption option = new RegisterOption();
        option.username = username;
        option.password = password;
        option.repassword = password;
        option.nickname = nickname;
        option.nicknameNote = nicknameNote;
        option.remark = remark;
        option.registerType = registerType;
        option.smsCode = "";
        if (!TextUtils.isEmpty(""))
        {
            option.isTrial = true;
            option.regCode = "";
        }
        option.timeType = validityConfig.timeType;
        option.startDate = null;
        option.endDate = validityConfig.endDate;
        option.timeDurType = validityConfig.timeDurType;
        option.duration = validityConfig.duration;
        option.role = validityConfig.role;
        option.gender = gender;
        option.birthday = birthday;
        option.school = school;
        option.grade = grade;
        option.homeAddress = homeAddress;

        ServiceApi.userService.registerByOption(option, new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse response, Exception ex) {
                callback.onResponse(response, ex);
            }
        });
    }

    /**
     * The phone number is used as username and account, and phoneSuffix(phone) as the password.
     * With tytyPayment on and a member role, a default ValidityConfig replaces the chosen type and
     * date. callback gets the new user on success and null on a failed check.
     */
    private void createUserAndJoin(String phone, String name, String nicknameNote, String remark, eGroupRole role, eValidityType validityType, String endDate, String birthData, int gen, String school, String address, String grade, ResultCallback2 callback) {

        this.createUser(phone, IntentUtils.phoneSuffix(phone), phone, name, nicknameNote, remark, tytyPayment && role == eGroupRole.groupMember ? new ValidityConfig() : new ValidityConfig(validityType, endDate, false, role), birthData, gen, school, address, grade, new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse response, Exception ex) {
                if (ResponseChecker2.check(response, ex, ResourceUtils2.getString(R.string.description_cjyh))) {
                    if (role != eGroupRole.groupMember) {
                        // The result of updateRole does not matter here: the user is returned
                        // whether the role change succeeded or not.
                        AddToInst.this.updateRole(getActivity(AddToInst.this), response.user, role, new FinishCallback() {
                            @Override
                            public void onFinish(boolean bSuccess) {
                                if (callback != null) {
                                    callback.onResult(response.user);
                                }
                            }
                        });
                    } else {
                        // Only the member path shows this toast; other roles return after
                        // updateRole instead.
                        ToastUtils.show(getActivity(AddToInst.this), ResourceUtils2.getString(R.string.message_tst_add_success));
                        if (callback != null) {
                            callback.onResult(response.user);
                        }

                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }

            }
        });
    }

    @Override
    public void showUserValidTip() {

    }

    @Override
    public void showRoleTip() {
        startRoleAuthorityActivity();
    }

    /**
     * Invalid input never reaches the lookup, so callback is not called in that case.
     */
    private void checkAndAddUser(BaseActivity activity, AddUserUtils.AddUserCallback callback, String phone) {
        if (IntentUtils.isValidInput(activity, phone)) {
            loadUserInfo(phone, callback);
        }
    }

    @Override
    public void addUser(BaseActivity activity, AddUserCallback callback) {
        // Input of 6 to 12 characters, a phone number or user name, is checked and then looked up.
        new InputDialog(activity, ResourceUtils2.getString(R.string.title_t_jia), "", ResourceUtils2.getString(R.string.description_qsrsjhhyhmjxtj), phone -> checkAndAddUser(activity, callback, phone)).setMinLength(6).setMaxLength(12).setTip(ResourceUtils2.getString(R.string.description_add_user_num_limit)).show();
    }

    /**
     * 创建新用户并加入班级
     *
     * @param phone    联系电话
     */
    @Override
    public void addNewUser(BaseActivity activity, String phone, String note, ResultCallback2<Intent> callback) {
        // Re-enables the name field, then creates the account from the form values and the stored
        // role, validity type and end date. The phone argument becomes the username and the
        // account.
        mViewHelper.setNameEnabled(true);
        this.createUserAndJoin(phone, mApplicant.name, mViewHelper.getNickname(), mViewHelper.getNote(), mGroupRole, mValidityType, mEndDate, mViewHelper.getBirthday(), mViewHelper.getGender(), mViewHelper.getSchool(), mViewHelper.getAddress(), mViewHelper.getGradeName(), o -> onNewUserAdded(callback, o));
    }

    @Override
    public void addNewUserWithTime(BaseActivity activity, String phone, String note, int time, ResultCallback2<Intent> callback) {
        // Same flow as addNewUser, but the time argument is appended to the new user after
        // creation.
        mViewHelper.setNameEnabled(true);
        this.createUserAndJoin(phone, mApplicant.name, mViewHelper.getNickname(), mViewHelper.getNote(), mGroupRole, mValidityType, mEndDate, mViewHelper.getBirthday(), mViewHelper.getGender(), mViewHelper.getSchool(), mViewHelper.getAddress(), mViewHelper.getGradeName(), o -> onNewUserAddedWithTime(time, callback, o));
    }

    /**
     * Needs a user found by the lookup: it uses mUser and the applicant's phone. On success it
     * starts the group adds without waiting for them and returns the intent. On a failed join it
     * returns null.
     */
    @Override
    public void addExistUser(BaseActivity activity, String note, ResultCallback2<Intent> callback) {
        registerExistingUser(mUser, mApplicant.phone, mValidityType, mEndDate, mGroupRole, new FinishCallback() {

            @Override
            public void onFinish(boolean bSuccess) {

                Intent data = new Intent();
                data.putExtra("kInstApplicant", mApplicant);

                if (mUser != null && bSuccess) {
                    // 更新用户分组
                    if (isSelectIntoGroup(AddToInst.this)) {
                        for (int i = 0; i < mGroupInfoArray.size(); i++) {
                            SGroupInfo groupInfo = mGroupInfoArray.valueAt(i);
                            if (groupInfo != null) {
                                updateGroupMembership(groupInfo.id, mUser, new FinishCallback() {
                                    @Override
                                    public void onFinish(boolean bSuccess) {

                                    }
                                });
                            }
                        }

                    }
                    callback.onResult(data);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }


    @Override
    public void addExistUserWithTime(BaseActivity activity, String note, int time, ResultCallback2<Intent> callback) {
        registerExistingUser(mUser, mApplicant.phone, mValidityType, mEndDate, mGroupRole, new FinishCallback() {

            @Override
            public void onFinish(boolean bSuccess) {

                Intent data = new Intent();
                data.putExtra("kInstApplicant", mApplicant);

                if (mUser != null && bSuccess) {
                    // 更新用户分组
                    if (isSelectIntoGroup(AddToInst.this)) {
                        for (int i = 0; i < mGroupInfoArray.size(); i++) {
                            SGroupInfo groupInfo = mGroupInfoArray.valueAt(i);
                            if (groupInfo != null) {
                                updateGroupMembership(groupInfo.id, mUser, new FinishCallback() {
                                    @Override
                                    public void onFinish(boolean bSuccess) {

                                    }
                                });
                            }
                        }

                    }

                    if (time > 0) {

                        UserTimeUtils.updateUserTime(getActivity(AddToInst.this), mUser.userId,
                                eDataOper.append, BigDecimal.valueOf(time), null,
                                z -> returnIntent(callback, data, z));

                    } else {

                        callback.onResult(data);

                    }
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * The lookup's callback calls initContent, so the form is drawn only after the user is known
     * to be new or existing.
     */
    @Override
    public void setViewHelper(AddMemberView viewHelper) {
        mViewHelper = viewHelper;
        // The form is the screen that shows it; its dialogs, pickers and toasts open on it.
        activity = (BaseActivity) viewHelper;
        loadUserInfo(mApplicant.phone, new AddUserUtils.AddUserCallback() {

            @Override
            public void onUserAdded(String phone, UserInfoResponse resp, Exception ex) {
                initContent();
            }
        });

        // Starts empty for each bound form; the class picker fills it.
        mGroupInfoArray = new SparseArray<>();

    }

    /**
     * Fills the form from the applicant. A new member with no name gets the institution title plus
     * the phone suffix, and only new members may edit the name.
     */
    @Override
    public void initContent() {
        mViewHelper.setPhotoNum(String.valueOf(mApplicant.phone));
        if (isNewMember && TextUtils.isEmpty(mApplicant.name)) {
            String rndName = IntentUtils.phoneSuffix(mApplicant.phone);
            mApplicant.name = AppContext.session.institution.title + rndName;
        }

        mViewHelper.setName(mApplicant.name);

        mViewHelper.setGenderText(mApplicant.gender);
        mViewHelper.setGrade(mApplicant.grade);
        mViewHelper.setAddress(mApplicant.homeAddress);
        mViewHelper.setSchool(mApplicant.school);
        mViewHelper.setBirthday(mApplicant.birthday);

        mViewHelper.setNameEnabled(isNewMember);
        mViewHelper.setRoleVisible(enableRole);
        mViewHelper.setRoleTipVisible(enableRoleTip);

        // In employee mode, any role other than saler becomes groupTeacher. For example, a
        // looked-up member role is shown as a teacher.
        if (eManageType.employee.equals(manageType) && mGroupRole != eGroupRole.saler) {
            mGroupRole = eGroupRole.groupTeacher;
        }
        mViewHelper.setRole(RoleTextFormatter.format(mGroupRole, null, 0));

        changeViewWithDate();
        changeViewWithRole();

        // Members get a class list; other roles have the class section hidden.
        if (mGroupRole == eGroupRole.groupMember) {
            mViewHelper.showClassList(true);
        } else {
            mViewHelper.hideClassSection(true);
        }

        // A saler gets no class, role, role tip or validity views, and may always edit the name.
        if (mGroupRole == eGroupRole.saler) {
            mViewHelper.setClassSection(false);
            mViewHelper.setRoleVisible(false);
            mViewHelper.setRoleTipVisible(false);
            mViewHelper.setValidityViewVisible(false);
            mViewHelper.setNameEnabled(true);
        }

        // 班级adapter
        if (multClassAdapter != null) {
            // 删除班级监听
            multClassAdapter.setDeleteListener(new ShowMultClassSelectAdapter.OnDeleteClickListener() {
                @Override
                public void onClick(int position) {
                    // Removes the adapter row and the map entry at the same index, which relies on
                    // both being in the same order.
                    if (AddToInst.this.multClassAdapter != null) {
                        AddToInst.this.multClassAdapter.removeClass(position);
                        mGroupInfoArray.remove(mGroupInfoArray.keyAt(position));
                    }
                }
            });
            // 选择班级
            multClassAdapter.setAddListener(new ShowMultClassSelectAdapter.OnAddClickListener() {
                @Override
                public void onClick() {
                    if (AddToInst.this.multClassAdapter != null) {
                        // Opens the picker with the applicant's name, used in its confirm text.
                        AddToInst.this.selectClass(mApplicant.name);
                    }
                }
            });
        }


    }

    /**
     * A saler role is dropped on back, so it does not carry over.
     */
    @Override
    public void onBackPressed() {
        if (mGroupRole == eGroupRole.saler) {
            mGroupRole = null;
        }
    }

    @Override
    public void changeUserName() {
        // Empty input shows a toast and keeps the old name. Up to 50 characters are accepted.
        new InputDialog(activity, ResourceUtils2.getString(R.string.button_x_gai), "",
                ResourceUtils2.getString(R.string.description_set_nickname_num_limit), new InputDialog.SearchCallback() {
            @Override
            public void onInput(String editValue) {
                if (!TextUtils.isEmpty(editValue)) {
                    mViewHelper.setName(editValue);
                    mApplicant.name = editValue;
                } else {
                    ToastUtils.makeText(getActivity(AddToInst.this),
                            ResourceUtils2.getString(R.string.message_tst_not_null),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).setMaxLength(50).show();
    }

    @Override
    public void changeValid() {
        // Only an OK choice stores the validity type and end date. The role passed back by the
        // dialog is ignored.
        ValidityDialog dlg = new ValidityDialog(activity);
        dlg.setUser(mUser, true);
        dlg.setListener(new ValidityDialogListener() {
            @Override
            public void onSelect(eChoice choice, eGroupRole role, eValidityType validityType, String date) {

                if (choice == eChoice.ok) {
                    mValidityType = validityType;
                    mEndDate = date;
                    initValidity();
                }

            }
        });
        dlg.show();
    }

    @Override
    public void changeRole() {
        // The head-teacher flag comes from the logged-in profile, not from the user being added.
        RoleSelectDialog roleDialog = new RoleSelectDialog(activity);
        roleDialog.setRole(mGroupRole);
        roleDialog.setHeadTeacher(AppContext.session.profile.role == eGroupRole.groupHeadTeacher);
        roleDialog.setEditMode(true);
        roleDialog.setRoleLimited(isRoleEditable());
        roleDialog.setOnRoleSelectListener(new RoleSelectDialog.OnRoleSelectListener() {
            @Override
            public void onRoleSelect(eChoice choice, eGroupRole role) {
                if (choice == eChoice.ok) {
                    mGroupRole = role;
                    changeViewWithRole();

                    mViewHelper.setRole(RoleTextFormatter.format(mGroupRole, null, 0));

                    // Switching to member clears any classes picked earlier, so the picks must be
                    // made again.
                    if (mGroupRole == eGroupRole.groupMember) {
                        mViewHelper.showClassList(true);
                        mGroupInfoArray.clear();
                        mViewHelper.setClassName("");
                    } else if (mGroupRole == eGroupRole.saler) {
                        mViewHelper.setClassSection(false);
                    } else {
                        mViewHelper.hideClassSection(true);
                    }
                }
            }
        });
        roleDialog.show();
    }

    /**
     * Runs on the instance built by Parameter, inside the picker screen. Confirming finishes that
     * screen with the single group wrapped in ClassItems.
     */
    @Override
    public void onSelectGroup(SGroupInfo groupInfo) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_qdyjrdbj));
        // parameter is set only by the Parameter constructor, so this needs that instance.
        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_alt_add_student_to_class_enq_2), this.parameter.userName, groupInfo.title));
        dialog.setNegativeButton(R.string.button_q_xiao);
        dialog.setPositiveButton(R.string.button_q_ding,
                new ConfirmDialog2.OnViewClickListener() {

                    @Override
                    public void onClick(View rootView) {
                        AddToInst.ClassItems items = new AddToInst.ClassItems();
                        items.groupInfo = groupInfo;
                        getActivity(AddToInst.this).setResult(Activity.RESULT_OK, new Intent().putExtra("kGroupInfo", items));
                        getActivity(AddToInst.this).finish();
                    }
                });
        dialog.show();
    }

    /**
     * The multi-select result: the list goes back in ClassItems and the picker screen closes.
     */
    @Override
    public void onSelectGroupList(List<SGroupInfo> groupInfos) {
        ClassItems items = new ClassItems();
        items.groupInfos = groupInfos;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("kGroupInfo", items));
        activity.finish();
    }

    /**
     * Members pick a single class and other roles may pick several, with the current picks
     * preselected. The result is read back from ClassItems by checking the list first, then the
     * single group.
     */
    @Override
    public void selectClass(String userName) {
        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        SelectClassConfig config = new SelectClassConfig();
        config.setSelectGroupListenerCreator(creator(userName));
        config.setMultipleSelect(mGroupRole != eGroupRole.groupMember);
        List<SGroupInfo> defSelectGroupList = new ArrayList<>();
        if (mGroupInfoArray != null && mGroupInfoArray.size() > 0) {
            for (int i = 0; i < mGroupInfoArray.size(); i++) {
                defSelectGroupList.add(mGroupInfoArray.valueAt(i));
            }
        }
        config.setDefSelectGroupList(defSelectGroupList);
        intent.putExtra("kSelectClassConfig", config);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ClassItems items = (ClassItems) data.getSerializableExtra("kGroupInfo");
                    if (items.groupInfos != null) {
                        mGroupInfoArray.clear();
                        for (int i = 0; i < items.groupInfos.size(); i++) {
                            // Group ids must parse as integers. For example, ids "12" and "7" give
                            // keys 12 and 7, and SparseArray keeps keys sorted, so valueAt gives
                            // the group with id 7 first.
                            mGroupInfoArray.append(Integer.parseInt(items.groupInfos.get(i).id), items.groupInfos.get(i));
                        }
                        hasSelectIntoGroup = true;
                        if (multClassAdapter != null) {
                            multClassAdapter.updateClasses(mGroupInfoArray);
                        }
                    } else if (items.groupInfo != null) {
                        mGroupInfoArray.clear();
                        // A single pick always uses key 0 and shows its title as the class name.
                        mGroupInfoArray.append(0, items.groupInfo);
                        AddToInst.this.hasSelectIntoGroup = true;
                        mViewHelper.setClassName(items.groupInfo.title);
                    }
                }
            }
        });
    }

    /**
     * Both this and the two overloads below use GroupSelectListenerKt's shared behaviour.
     */
    public boolean isHideManageView() {
        return GroupSelectListenerKt.isHideManageView(this);
    }

    @Override
    public void onSelectGroupList(List groupInfos, List selectedMembers, List otherGroups) {
        GroupSelectListenerKt.onSelectGroupList(this, groupInfos, selectedMembers, otherGroups);
    }

    @Override
    public void onSelectGroupWithSelectedMembers(SGroupInfo group, UserGroupList selectedMembers) {
        GroupSelectListenerKt.onSelectGroupWithSelectedMembers(this, group, selectedMembers);
    }

    /**
     * The role screen opens only when a reply arrives, and gets the institution's payBranchInst
     * value.
     */
    public void startRoleAuthorityActivity() {
        ServiceApi.centerService.checkPayBranchInst(AppContext.session.institution.id, new ResponseCallback<CheckPayBranchInstResponse>() {
            @Override
            public void onResponse(CheckPayBranchInstResponse response, Exception ex) {
                if (null != response) {
                    RoleAuthorityActivity.start(getActivity(AddToInst.this), response.payBranchInst);
                }
            }
        });
    }

    public void setmMultClassAdapter(ShowMultClassSelectAdapter multClassAdapter) {
        this.multClassAdapter = multClassAdapter;
    }

    /**
     * Carries either one group or a list, matching single and multiple selection.
     */
    public static class ClassItems implements Serializable {
        public SGroupInfo groupInfo;
        public List<SGroupInfo> groupInfos;
    }
}
