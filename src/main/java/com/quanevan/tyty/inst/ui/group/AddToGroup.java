/*
 * Drives the form for adding one user to a group whose id and name are set at construction.
 * setViewHelper must come first: it stores the form and its screen and fills the form from the
 * inherited applicant state. addUser then looks up the typed account and marks it as new or
 * existing. New accounts go through addNewUser or addNewUserWithTime, which register the account
 * and invite it into the group. Existing accounts go through addExistUser or addExistUserWithTime,
 * which invite them directly when they belong to the session's institution and otherwise add them
 * to that institution first. The role, validity choice, applicant and found user are inherited
 * fields shared by every step and changed by the dialogs.
 */
package com.quanevan.tyty.inst.ui.group;

import toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import roleselect.RoleSelectDialog;

import member.AddMemberView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.AppContext;
import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CheckPayBranchInstResponse;
import com.quanevan.service.social.model.UserInfoResponse;
import com.quanevan.service.social.model.course.eDataOper;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.ApplicantResponse;
import com.quanevan.service.user.model.AuthResponse;
import com.quanevan.service.user.model.RegisterOption;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.SUserTimeArgu;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.service.user.model.eRegisterType;
import com.quanevan.service.user.model.eTimeType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.AddUserUtils;
import com.quanevan.tyty.inst.Utils.UserTimeUtils;
import com.quanevan.tyty.inst.ui.manage.RoleAuthorityActivity;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityConfig;

import upload.FinishCallback;
import upload.ResultCallback2;
import java.math.BigDecimal;

import dialog.ConfirmDialog;
import dialog.ConfirmDialog2;

import roles.RoleTextFormatter;
import y9.UserNameUtils;

import validity.ValidityDialog;

import resources.ResourceUtils2;

/**
 * Fills in the inherited AddUserUtils hooks for a single target group, whose id is what addMembers
 * receives. Results reach the caller through ResultCallback2 and FinishCallback chains, so each
 * path must end in exactly one onResult or onFinish call.
 */
public class AddToGroup extends AddUserUtils {

    /**
     * Group every add and remove request targets; addUserToGroup wraps it with the user id in a
     * UserIdsArgu.
     */
    private String mGroupId;
    /**
     * Shown on the form as the class name by initContent; no request uses it.
     */
    private String mGroupName;

    public AddToGroup(String mGroupId, String mGroupName) {
        this.mGroupId = mGroupId;
        this.mGroupName = mGroupName;
    }

    @Override
    public void setViewHelper(AddMemberView viewHelper) {
        // mViewHelper must be set before initContent, which fills it. mThisActivity is the form's
        // own screen, and all later toasts, progress and dialogs use it.
        this.mViewHelper = viewHelper;
        mThisActivity = (BaseActivity) viewHelper;
        initContent();
    }

    @Override
    public void showUserValidTip() {
    }

    /**
     * The role tip only opens the authority screen when the form is adding teachers; otherwise it
     * does nothing.
     */
    @Override
    public void showRoleTip() {
        if (mAddTeacher) {
            startRoleAuthorityActivity();
        }
    }

    /**
     * Same flow as addNewUser, but once the account has joined the group a positive currentCourse
     * is appended to the user's time (see onNewUserWithTimeCreated). With no validity type chosen
     * it only shows a toast, and resultCallback is never called.
     */
    @Override
    public void addNewUserWithTime(final BaseActivity activity, String phone, String number, int currentCourse, ResultCallback2<Intent> resultCallback) {
        if (null == mValidityType) {
            ToastUtils.toastShort(mThisActivity, R.string.message_tst_please_change_app_valid);
        } else {
            // The initial password is whatever IntentUtils.phoneSuffix returns for the applicant's
            // phone. The applicant's name is pushed back onto the form so that changeUserName
            // edits are kept.
            String password = IntentUtils.phoneSuffix(mApplicant.phone);
            mViewHelper.setName(mApplicant.name);
            ValidityConfig validityConfig = null;

            // For a member role with tytyPayment set, a default ValidityConfig is used instead of
            // the chosen validity type and end date. The role is then overwritten in both
            // branches, so createUser always registers with mGroupRole.
            if (tytyPayment && mGroupRole == eGroupRole.groupMember) {
                validityConfig = new ValidityConfig();
            } else {
                validityConfig = new ValidityConfig(mValidityType, mEndDate, false, mGroupRole);
            }

            validityConfig.role = mGroupRole;
            mThisActivity.showProgressOnUi();
            // The phone goes in as both the username and createUser's third parameter, which
            // selects the register type. The third argument at this position fills createUser's
            // nickname parameter, and the later arguments shift one parameter along in the same
            // way. Progress stays shown until an onNew...Created handler dismisses it.
            createUser(phone, password, phone, number, mViewHelper.getNickname(), mViewHelper.getNote(),
                    validityConfig, mViewHelper.getBirthday(), mViewHelper.getGender(),
                    mViewHelper.getSchool(), mViewHelper.getAddress(), mViewHelper.getGradeName(), (response, ex) ->
                            onNewUserWithTimeCreated(activity, currentCourse, resultCallback, response, ex));
        }
    }

    /**
     * Registers a new account from the form fields and invites it to the group; resultCallback
     * gets an Intent carrying the applicant on success and null on any failure. Nothing happens
     * beyond a toast when mValidityType is null.
     */
    @Override
    public void addNewUser(final BaseActivity activity, String phone, String number, ResultCallback2<Intent> resultCallback) {
        if (null == mValidityType) {
            ToastUtils.toastShort(mThisActivity, R.string.message_tst_please_change_app_valid);
        } else {
            String password = IntentUtils.phoneSuffix(mApplicant.phone);
            mViewHelper.setName(mApplicant.name);
            ValidityConfig validityConfig = null;

            if (tytyPayment && mGroupRole == eGroupRole.groupMember) {
                validityConfig = new ValidityConfig();
            } else {
                validityConfig = new ValidityConfig(mValidityType, mEndDate, false, mGroupRole);
            }

            validityConfig.role = mGroupRole;
            mThisActivity.showProgressOnUi();
            createUser(phone, password, phone, number, mViewHelper.getNickname(), mViewHelper.getNote(),
                    validityConfig, mViewHelper.getBirthday(), mViewHelper.getGender(),
                    mViewHelper.getSchool(), mViewHelper.getAddress(), mViewHelper.getGradeName(), (response, ex) ->
                            onNewUserCreated(activity, resultCallback, response, ex));
        }
    }

    /**
     * Runs after registration. The new user is invited with exist=false, so inviteUserToGroup
     * never shows the role-change dialog for it.
     */
    private void onNewUserCreated(BaseActivity activity, ResultCallback2<Intent> resultCallback, AuthResponse response, Exception ex) {
        if (checkResponse(activity, response, ex, ResourceUtils2.getString(R.string.message_tst_add))) {
            SUser user = response.user;
            // confirmAndAddUser sends user.role to setUserRole when adding teachers, so it must
            // hold the form's role before the invite starts.
            user.role = mGroupRole;
            inviteUserToGroup(activity, user, false, success -> {
                mThisActivity.dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("kInstApplicant", mApplicant);
                if (success) {
                    resultCallback.onResult(intent);
                } else {
                    resultCallback.onResult(null);
                }
            });
        } else {
            mThisActivity.dismissLoading();
            resultCallback.onResult(null);
        }
    }

    /**
     * Same as onNewUserCreated, plus an optional time top-up once the group invite succeeds.
     */
    private void onNewUserWithTimeCreated(BaseActivity activity, int currentCourse, ResultCallback2<Intent> resultCallback, AuthResponse response, Exception ex) {
        if (checkResponse(activity, response, ex, ResourceUtils2.getString(R.string.message_tst_add))) {
            SUser user = response.user;
            user.role = mGroupRole;
            inviteUserToGroup(activity, user, false, success -> {
                mThisActivity.dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("kInstApplicant", mApplicant);
                if (success) {
                    // Example: with currentCourse 3, updateUserTime appends BigDecimal 3 to the
                    // user. The Intent is returned whatever the granted flag says, because the
                    // account and group membership already exist.
                    if (currentCourse > 0) {
                        UserTimeUtils.updateUserTime(activity, user.userId, eDataOper.append, BigDecimal.valueOf(currentCourse), null,
                                granted -> resultCallback.onResult(intent));
                    } else {
                        resultCallback.onResult(intent);
                    }
                } else {
                    resultCallback.onResult(null);
                }
            });
        } else {
            mThisActivity.dismissLoading();
            resultCallback.onResult(null);
        }
    }

    /**
     * Single-slot buffer for the id sent to addMembers. addUserToGroup overwrites slot 0 on each
     * call.
     */
    String[] userIds = new String[1];

    @Override
    public void selectClass(String instCode) {
    }

    /**
     * Asks for a phone or username. An account that getApplicantStatus reports as in another
     * institution gets a message, and callback is not called. Any other answer, including a null
     * response, goes on to lookupUser.
     */
    @Override
    public void addUser(final BaseActivity activity, final AddUserCallback callback) {
        InputDialog dialog = new InputDialog(activity, ResourceUtils2.getString(R.string.title_t_jia), "",
                ResourceUtils2.getString(R.string.description_qsrsjhhyhmjxtj), searchInput -> {

            if (IntentUtils.isValidInput(activity, searchInput)) {
                ServiceApi.userService.getApplicantStatus(searchInput, new ResponseCallback<ApplicantResponse>() {
                    @Override
                    public void onResponse(ApplicantResponse r, Exception ex) {
                        if (null != r && r.inOtherInst()) {
                            ConfirmDialog.showMessage(activity, ResourceUtils2.getString(R.string.message_alt_account_invailable_for_using_in_other_inst_comfirm_please),
                                    ResourceUtils2.getString(R.string.button_q_ding), null);
                        } else {
                            lookupUser(searchInput, callback);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    /**
     * Sets mUser and isNewMember from getUserInfo. A not-found answer means a new member; a
     * passing response with a user means an existing one; a passing response without a user also
     * counts as new. When the check fails, both fields keep their earlier values.
     */
    private void lookupUser(String account, AddUserCallback callback) {
        ServiceApi.userService.getUserInfo(account, new ResponseCallback<UserInfoResponse>() {
            @Override
            public void onResponse(UserInfoResponse r, Exception ex) {
                if (r != null && r.isNotFound()) {
                    mUser = null;
                    isNewMember = true;
                } else if (ResponseChecker2.check(r, ex, ResourceUtils2.getString(R.string.message_tst_add))) {
                    if (r != null && r.user != null) {
                        mUser = r.user;
                        isNewMember = false;
                    } else {
                        mUser = null;
                        isNewMember = true;
                    }
                }
                // callback always gets the raw response and exception. mGroupRole is updated only
                // after callback returns, so code inside onUserAdded still sees the previous role.
                callback.onUserAdded(account, r, ex);
                if (mUser != null) {
                    mGroupRole = mUser.role;
                }
            }
        });
    }

    /**
     * Renames the applicant up to 50 characters. An empty input is refused with a toast, and the
     * name is left as it was.
     */
    @Override
    public void changeUserName() {
        new InputDialog(mThisActivity, ResourceUtils2.getString(R.string.button_x_gai), "", ResourceUtils2.getString(R.string.description_set_nickname_num_limit), new InputDialog.SearchCallback() {
            @Override
            public void onInput(String searchInput) {
                if (!TextUtils.isEmpty(searchInput)) {
                    mViewHelper.setName(searchInput);
                    // mApplicant.name is the value addNewUser writes back to the form before
                    // registering, so the rename has to be stored here as well as on screen.
                    mApplicant.name = searchInput;
                } else {
                    ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_not_null), Toast.LENGTH_SHORT).show();
                }
            }
        }).setMaxLength(50).show();
    }

    /**
     * On OK it stores the chosen validity type and end date and sets isChanged. For an existing
     * user in the same institution, isChanged is what makes inviteExistingUser push the time and
     * role to the server. mUser may be null here for a new member.
     */
    @Override
    public void changeValid() {
        ValidityDialog dialog = new ValidityDialog(mThisActivity);
        dialog.setUser(mUser, true);
        dialog.setListener((choice, role, validityType, endDate) -> {
            if (choice == eChoice.ok) {
                isChanged = true;
                mValidityType = validityType;
                mEndDate = endDate;
                initValidity();
            }
        });
        dialog.show();
    }

    /**
     * Starts preset to the current role. On OK it sets isChanged and refreshes both the
     * role-dependent views and the role label.
     */
    @Override
    public void changeRole() {
        RoleSelectDialog roleDialog = new RoleSelectDialog(mThisActivity);
        roleDialog.setRole(mGroupRole);
        // The dialog is told whether the signed-in profile itself is a head teacher; the session
        // profile's role decides this, not the user being added.
        roleDialog.setHeadTeacher(AppConfig.appSession.profile.role == eGroupRole.groupHeadTeacher);
        roleDialog.setTitleVisible(true);
        roleDialog.setOnRoleSelectListener((roleChoice, role) -> {
            if (roleChoice == eChoice.ok) {
                isChanged = true;
                mGroupRole = role;
                changeViewWithRole();
                mViewHelper.setRole(RoleTextFormatter.format(mGroupRole, null, 0));
            }
        });
        roleDialog.show();
    }

    /**
     * The form cast to its activity in setViewHelper. Every toast, progress indicator and dialog
     * in this class uses it, so any method called before setViewHelper would find it null.
     */
    private BaseActivity mThisActivity;

    /**
     * Fills the form from mApplicant and picks the starting role. It needs mViewHelper and
     * mApplicant set, and it reads isNewMember and mUser as left by lookupUser.
     */
    @Override
    public void initContent() {
        mViewHelper.setPhotoNum(String.valueOf(mApplicant.phone));

        // Example: a new applicant with no name is named after the institution title followed by
        // the phone suffix, the same suffix that becomes the initial password.
        if (isNewMember && TextUtils.isEmpty(mApplicant.name)) {
            String phone = IntentUtils.phoneSuffix(mApplicant.phone);
            mApplicant.name = AppConfig.appSession.institution.title + phone;
        }

        mViewHelper.setName(mApplicant.name);
        mViewHelper.setGenderText(mApplicant.gender);
        mViewHelper.setGrade(mApplicant.grade);
        mViewHelper.setAddress(mApplicant.homeAddress);
        mViewHelper.setSchool(mApplicant.school);
        mViewHelper.setBirthday(mApplicant.birthday);
        mViewHelper.setNameEnabled(isNewMember);

        // New members start as teacher or member according to mAddTeacher. Existing users keep
        // their own role when mUser is known and otherwise fall back to the same default.
        if (isNewMember) {
            mViewHelper.setRoleVisible(!mAddTeacher);
            mGroupRole = mAddTeacher ? eGroupRole.groupTeacher : eGroupRole.groupMember;
        } else {
            mViewHelper.setRoleVisible(false);
            if (null != mUser) {
                mGroupRole = mUser.role;
            } else {
                mGroupRole = mAddTeacher ? eGroupRole.groupTeacher : eGroupRole.groupMember;
            }
        }

        // This block decides the final role visibility, overriding the calls above: the role row
        // shows only when adding teachers for a new member.
        if (!mAddTeacher) {
            mViewHelper.setRoleVisible(false);
        } else {
            if (isNewMember) {
                mViewHelper.setRoleVisible(true);
            } else {
                mViewHelper.setRoleVisible(false);
            }
        }

        // The role tip additionally needs enableRoleTip and a school-admin session, and the
        // validity row follows enableUserValidTip alone.
        mViewHelper.setRoleTipVisible(enableRoleTip && isNewMember && mAddTeacher && AppConfig.appSession.isSchoolAdmin());
        mViewHelper.setValidityViewVisible(enableUserValidTip);
        mViewHelper.setRole(RoleTextFormatter.format(mGroupRole, null, 0));

        changeViewWithDate();
        changeViewWithRole();
        mViewHelper.setEditable(false);
        mViewHelper.setClassName(mGroupName);
    }

    /**
     * Builds a RegisterOption and forwards registerByOption's response and exception unchanged to
     * callback. Only the first parameter becomes the username; the third only chooses the register
     * type.
     */
    @Override
    public void createUser(String phone, String password, String number, String nickname, String nicknameNote, String remark, ValidityConfig validityConfig, String birthday, int gender, String school, String homeaddress, String grade, ResponseCallback<AuthResponse> callback) {
        // A value that IntentUtils.isValidPhone accepts registers as mobile; anything else
        // registers as a username.
        eRegisterType type = IntentUtils.isValidPhone(number) ? eRegisterType.mobile : eRegisterType.username;
        RegisterOption option = new RegisterOption();
        option.username = phone;
        option.password = password;
        option.repassword = password;
        option.nickname = nickname;
        option.nicknameNote = nicknameNote;
        option.remark = remark;
        option.registerType = type;
        option.smsCode = "";
        // The validity fields come straight from validityConfig, with no start date and an empty
        // SMS code. Role comes from the config too, which both callers overwrite with mGroupRole.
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
        option.homeAddress = homeaddress;
        ServiceApi.userService.registerByOption(option, new ResponseCallback<AuthResponse>() {
            @Override
            public void onResponse(AuthResponse r, Exception ex) {
                callback.onResponse(r, ex);
            }
        });
    }

    /**
     * Shows the role-change dialog only for an existing user whose teacher status differs from
     * what the form is adding. Example: adding teachers, with an existing user for whom
     * isTeacher() is false. When exist is false it always goes straight to confirmAndAddUser.
     */
    public void inviteUserToGroup(final BaseActivity activity, SUser user, boolean exist, FinishCallback finish) {
        if (mAddTeacher) {
            if (exist && !user.isTeacher()) {
                // 学生变成老师
                showRoleConfirmDialog(activity, user, user.role, finish);
            } else {
                confirmAndAddUser(activity, user, exist, finish);
            }
        } else {
            if (exist && user.isTeacher()) {
                // 老师变成学生
                showRoleConfirmDialog(activity, user, user.role, finish);
            } else {
                confirmAndAddUser(activity, user, exist, finish);
            }
        }
    }

    /**
     * 确认添加用户
     */
    private void confirmAndAddUser(Context context, SUser user, boolean exist, FinishCallback callback) {
        // When adding teachers for a not-yet-existing user, user.role is set on the server first,
        // and a failure there ends with onFinish(false) before any group request. Existing users
        // skip this step; inviteExistingUser sets their role afterwards when isChanged is true.
        mThisActivity.showProgressOnUi();
        if (mAddTeacher && !exist) {
            ServiceApi.socialService.setUserRole(user.userId, user.role.toString(), new ResponseCallback<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse r1, Exception ex) {
                    mThisActivity.dismissLoading();
                    if (checkResponse(context, r1, ex, ResourceUtils2.getString(R.string.description_szls))) {
                        addUserToGroup(context, user, callback);
                    } else {
                        callback.onFinish(false);
                    }
                }
            });
        } else {
            addUserToGroup(context, user, callback);
        }
    }

    private void addUserToGroup(Context context, SUser user, FinishCallback callback) {
        // addMembers receives mGroupId and this one-element array; checkResponse decides the
        // boolean passed to callback.
        userIds[0] = user.userId;
        UserIdsArgu userIdArgu = new UserIdsArgu(mGroupId, userIds);
        ServiceApi.groupService.addMembers(userIdArgu, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception ex) {
                if (checkResponse(context, r, ex, ResourceUtils2.getString(R.string.description_jrdbj))) {
                    callback.onFinish(true);
                } else {
                    callback.onFinish(false);
                }
            }
        });
    }

    /**
     * Removes the user from mGroupId and reports through callback whether checkResponse accepted
     * the response.
     */
    private void removeUserFromGroup(Context context, SUser user, FinishCallback callback) {
        ServiceApi.groupService.removeUser(mGroupId, user.userId, null, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception ex) {
                if (checkResponse(context, r, ex, ResourceUtils2.getString(R.string.description_jrdbj))) {
                    callback.onFinish(true);
                } else {
                    callback.onFinish(false);
                }
            }
        });

    }

    @Override
    public void addExistUserWithTime(final BaseActivity activity, String phone, int currentCourse, ResultCallback2<Intent> resultCallback) {
        // 己方机构用户
        if (mUser.instId.equals(AppConfig.session.institution.id)) {
            // Own-institution path. On success, a positive currentCourse is appended before the
            // success toast. The toast and the returned Intent are the same whichever way the time
            // update went.
            inviteExistingUser(activity, mUser, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    Intent intent = new Intent();
                    intent.putExtra("kInstApplicant", mApplicant);
                    if (success) {
                        if (currentCourse > 0) {
                            UserTimeUtils.updateUserTime(activity, mUser.userId, eDataOper.append, BigDecimal.valueOf(currentCourse), null, success1 -> {
                                showSuccessAndFinish(resultCallback, intent, success1);
                            });
                        } else {
                            showSuccessAndFinish(resultCallback, intent, success);
                        }
                    } else {
                        ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_add_failed), Toast.LENGTH_SHORT).show();
                        resultCallback.onResult(null);
                    }
                }

                // The finish flag is not read: the success toast is shown and the Intent returned
                // in every case.
                private void showSuccessAndFinish(ResultCallback2<Intent> resultCallback, Intent intent, boolean finish) {
                    ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_add_success), Toast.LENGTH_SHORT).show();
                    resultCallback.onResult(intent);
                }
            });
        } else {
            // 他方机构用户
            addUserToInst(activity, mUser, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    Intent intent = new Intent();
                    intent.putExtra("kInstApplicant", mApplicant);
                    if (success) {
                        if (currentCourse > 0) {
                            // Other-institution path. The user first joins the institution through
                            // addUserToInst, then the optional top-up runs in the same way as on
                            // the own-institution path.
                            UserTimeUtils.updateUserTime(activity, mUser.userId, eDataOper.append, BigDecimal.valueOf(currentCourse), null, success1 -> {
                                showSuccessAndFinish(resultCallback, intent, success1);
                            });

                        } else {
                            showSuccessAndFinish(resultCallback, intent, success);
                        }
                    } else {
                        ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_add_failed), Toast.LENGTH_SHORT).show();
                        resultCallback.onResult(null);
                    }
                }

                private void showSuccessAndFinish(ResultCallback2<Intent> resultCallback, Intent intent, boolean finish) {
                    ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_add_success), Toast.LENGTH_SHORT).show();
                    resultCallback.onResult(intent);
                }
            });
        }
    }

    /**
     * Adds the found mUser without a time top-up. It branches on mUser.instId against the session
     * institution id exactly like addExistUserWithTime, and mUser must be set because instId is
     * read directly.
     */
    @Override
    public void addExistUser(final BaseActivity activity, String phone, ResultCallback2<Intent> resultCallback) {
        // 己方机构用户
        if (mUser.instId.equals(AppConfig.session.institution.id)) {
            inviteExistingUser(activity, mUser, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    Intent intent = new Intent();
                    intent.putExtra("kInstApplicant", mApplicant);
                    if (success) {
                        ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_add_success), Toast.LENGTH_SHORT).show();
                        resultCallback.onResult(intent);
                    } else {
                        ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_add_failed), Toast.LENGTH_SHORT).show();
                        resultCallback.onResult(null);
                    }
                }
            });
        } else {
            // 他方机构用户
            addUserToInst(activity, mUser, new FinishCallback() {
                @Override
                public void onFinish(boolean success) {
                    Intent intent = new Intent();
                    intent.putExtra("kInstApplicant", mApplicant);
                    if (success) {
                        ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_add_success), Toast.LENGTH_SHORT).show();
                        resultCallback.onResult(intent);
                    } else {
                        ToastUtils.makeText(mThisActivity, ResourceUtils2.getString(R.string.message_tst_add_failed), Toast.LENGTH_SHORT).show();
                        resultCallback.onResult(null);
                    }
                }
            });
        }
    }

    /**
     * Invites with exist=true, which may open the role-change dialog first. After a successful
     * join, and only when isChanged is true and the user is not a member under tytyPayment, it
     * sets the time and then mGroupRole, in that order. Either request failing ends with
     * onFinish(false).
     */
    private void inviteExistingUser(final BaseActivity activity, final SUser user, FinishCallback finish) {
        mThisActivity.showProgressOnUi();
        inviteUserToGroup(activity, user, true, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success && !(tytyPayment && user.isMember()) && isChanged) {
                    SUserTimeArgu timeArgu = new SUserTimeArgu(user.userId);
                    // An active_day validity is sent as a duration with its unit; any other time
                    // type is sent as an end date.
                    ValidityConfig validityConfig = new ValidityConfig(mValidityType, mEndDate, user.isvalidate);
                    if (validityConfig.timeType == eTimeType.active_day) {
                        timeArgu.setActiveDay(validityConfig.timeDurType, validityConfig.duration);
                    } else {
                        timeArgu.setEndDate(validityConfig.endDate);
                    }
                    ServiceApi.userService.setUserTime(timeArgu, new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse r3, Exception ex) {
                            mThisActivity.dismissLoading();
                            if (ResponseChecker2.checkWithActivity(activity, r3, ex, ResourceUtils2.getString(R.string.message_tst_set_validity_date))) {
                                // The role update is chained inside the time update's callback, so
                                // it never runs when the time update fails.
                                ServiceApi.socialService.setUserRole(user.userId, mGroupRole.toString(), new ResponseCallback<BaseResponse>() {
                                    @Override
                                    public void onResponse(BaseResponse r1, Exception ex) {
                                        mThisActivity.dismissLoading();
                                        if (checkResponse(activity, r1, ex, ResourceUtils2.getString(R.string.description_szls))) {
                                            finish.onFinish(true);
                                        } else {
                                            finish.onFinish(false);
                                        }
                                    }
                                });
                            } else {
                                finish.onFinish(false);
                            }
                        }
                    });
                } else {
                    mThisActivity.dismissLoading();
                    finish.onFinish(success);
                }
            }
        });
    }

    /**
     * Adds a user from another institution: first to the session's institution with mGroupRole,
     * then its time, then the group. A failed step ends the chain with onFinish(false).
     */
    private void addUserToInst(final BaseActivity activity, final SUser user, FinishCallback finish) {
        mThisActivity.showProgressOnUi();
        // The inst id passed is null, and mGroupRole's string goes into the parameter named grade.
        addUser2Inst(null, user.userId, mGroupRole.toString(), new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception ex) {
                boolean success = ResponseChecker2.checkWithActivity(activity, r, ex, ResourceUtils2.getString(R.string.message_tst_add));
                // For a member under tytyPayment the chain ends here with the institution add's
                // result, and no time update or group invite follows.
                if (success && !(tytyPayment && user.isMember())) {
                    SUserTimeArgu timeArgu = new SUserTimeArgu(user.userId);
                    ValidityConfig validityConfig = new ValidityConfig(mValidityType, mEndDate, user.isvalidate);
                    if (validityConfig.timeType == eTimeType.active_day) {
                        timeArgu.setActiveDay(validityConfig.timeDurType, validityConfig.duration);
                    } else {
                        timeArgu.setEndDate(validityConfig.endDate);
                    }
                    ServiceApi.userService.setUserTime(timeArgu, new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse r2, Exception ex) {
                            mThisActivity.dismissLoading();
                            if (ResponseChecker2.checkWithActivity(activity, r2, ex, ResourceUtils2.getString(R.string.message_tst_set_validity_date))) {
                                // exist=false here, so no role dialog appears. When adding
                                // teachers, confirmAndAddUser sets user.role before the group add.
                                inviteUserToGroup(activity, user, false, new FinishCallback() {
                                    @Override
                                    public void onFinish(boolean added) {
                                        finish.onFinish(added);
                                    }
                                });
                            } else {
                                finish.onFinish(false);
                            }
                        }
                    });
                } else {
                    mThisActivity.dismissLoading();
                    finish.onFinish(success);
                }
            }
        });
    }

    /**
     * Opens RoleAuthorityActivity with the pay-branch flag from checkPayBranchInst. When the
     * response is null nothing opens.
     */
    public void startRoleAuthorityActivity() {
        // 老师 跳转到老师权限
        ServiceApi.centerService.checkPayBranchInst(AppConfig.appSession.institution.id, new ResponseCallback<CheckPayBranchInstResponse>() {
            @Override
            public void onResponse(CheckPayBranchInstResponse r, Exception ex) {
                if (null != r) {
                    RoleAuthorityActivity.start(mThisActivity, r.payBranchInst);
                }
            }
        });
    }

    // 添加用户回调
    public void addUser2Inst(String inid, String uid, String grade, ResponseCallback<BaseResponse> responseCallback) {
        // Forwards centerService.addUser's response and exception unchanged, and does nothing when
        // responseCallback is null.
        ServiceApi.centerService.addUser(inid, uid, grade, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse r, Exception ex) {
                if (responseCallback != null) {
                    responseCallback.onResponse(r, ex);
                }
            }
        });
    }

    /**
     * Explains that the user's current role belongs to the other management area. On OK it
     * continues with confirmAndAddUser(exist=true). Cancel only closes the dialog and does not
     * call callback. Any exception thrown while building the dialog is printed and swallowed, and
     * callback is not called in that case either.
     */
    private void showRoleConfirmDialog(final BaseActivity activity, final SUser user, eGroupRole oldRole, final FinishCallback callback) {
        try {
            // changeAddType runs before the dialog is built, so it takes effect whether or not the
            // user confirms.
            changeAddType();
            ConfirmDialog2 dlg = new ConfirmDialog2(activity);
            dlg.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
            // The four roles group admin, educator, head teacher and teacher count as teacher.
            // Every other role counts as student, and the message names the management area of
            // that role (a teacher is managed under teacher management).
            boolean isTeacher = oldRole == eGroupRole.groupTeacher || oldRole == eGroupRole.groupAdmin || oldRole == eGroupRole.groupEducator || oldRole == eGroupRole.groupHeadTeacher;
            String oldRoleName = isTeacher ? ResourceUtils2.getString(R.string.description_l_shi) : ResourceUtils2.getString(R.string.description_x_yuan);
            String newRoleName = isTeacher ? ResourceUtils2.getString(R.string.button_lsgl) : ResourceUtils2.getString(R.string.button_xygl);
            dlg.setMessage(String.format(ResourceUtils2.getString(R.string.message_alt_add2class_msg_user_role_error_tip), UserNameUtils.getDisplayName(user), oldRoleName, newRoleName));
            dlg.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
            dlg.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), new ConfirmDialog2.OnViewClickListener() {
                @Override
                public void onClick(View view) {
                    confirmAndAddUser(activity, user, true, callback);
                }
            });
            // Loading shown by the caller is hidden before the dialog opens. confirmAndAddUser
            // shows it again if the user confirms.
            mThisActivity.dismissLoading();
            dlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
