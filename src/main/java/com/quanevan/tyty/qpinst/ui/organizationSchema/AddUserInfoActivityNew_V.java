/*
 * Collects the details of one person to add to the current institution: phone, name, role and
 * validity period, plus email, gender, birthday, classes and departments when the extra rows are
 * shown. Dialogs and result-returning screens write their choices into this activity's fields.
 * submit() copies those fields into a fresh AddToQPInst, validates name and phone, checks the
 * account and its applicant status, and then takes either the new-user or the existing-user path.
 * Class memberships are requested only after a new user is created. The two done buttons differ
 * only in continueAfterAdd, which makes a successful add reset the form for another entry instead
 * of finishing with a result.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.department.Department;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.model.ApplicantResponse;
import com.quanevan.service.user.model.SInstApplicant;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.UserIdsArgu;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.manage.eManageType;
import com.quanevan.tyty.inst.ui.manage.validily.AddToQPInst;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityUtils;
import com.quanevan.tyty.qpinst.ui.group.list.GroupListActivityNewPort;
import com.quanevan.tyty.qpinst.ui.user.SelectValidDateActivity_V;

import upload.FinishCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dialogs.GenderDialog;
import dialogs.RoleDialog;

import dialog.ConfirmDialog;
import resources.ResourceUtils2;

import y9.UserNameUtils;
import y9.SpanUtils;
import picker.DatePickerHelper;

import tracking.ClickTracker;

/**
 * Serves as the click listener for every row and button; onClick dispatches on the view id.
 */
public class AddUserInfoActivityNew_V extends ViewBaseActivityPort implements View.OnClickListener {
    private ColorFiltImageView       backButton;
    private View                     departmentDivider;

    private TextView                 phoneText, nameText;
    private TextView         departmentText;
    private TextView         classText, emailText;
    private TextView         birthdayText, genderText, roleText;
    private ViewGroup                nameLayout, emailLayout, genderLayout, birthdayLayout, classLayout, departmentLayout;
    private ViewGroup        roleLayout, validDateLayout;
    private View                     roleDivider;
    private ColorFiltButton          btnDone, btnDoneContinue;
    private TextView         statusText;                      //填写状态提示

    private eGroupRole       role;
    private Department       department;
    private boolean          fastInput          = false;      //快速输入还是完善信息

    /**
     * The gender label and its code index start as the pair (button_nan, 0) and are changed
     * together, by onGenderSelected and resetForm.
     */
    private String           gender             = ResourceUtils2.getString(R.string.button_nan);
    private int              genderCodeIndex    = 0;
    /**
     * Holds the yyyy-MM-dd form set by setBirthday, or null when none is chosen; the label shows
     * the slash form instead.
     */
    private String           birthday;

    private String           email;
    /**
     * Keyed by the department id parsed as an int, so a non-numeric id makes Integer.parseInt
     * throw NumberFormatException; setDepartment and onDepartmentSelected clear it before
     * refilling.
     */
    private SparseArray<Department> departments = new SparseArray<>();
    /**
     * Passed to AddToQPInst in submit to say whether classes or departments were chosen, and read
     * by onUserAdded to decide whether to send group membership requests.
     */
    private boolean          hasGroups          = false;
    private boolean          hasDepartments     = false;
    /**
     * Created in initViews; keyed by parsed group id for a multi-class result, or by key 0 for a
     * single group.
     */
    private SparseArray<SGroupInfo> groupInfos;

    /**
     * Set by onClick just before submit, and read once the add completes.
     */
    private boolean          continueAfterAdd   = false;

    /**
     * Rebuilt on every submit, so each attempt starts from the current form values.
     */
    private AddToQPInst addInst;
    /**
     * Built in submit once the status check succeeds; addNewUser reads its name as the account,
     * and onUserAdded returns it under "kInstApplicant".
     */
    private SInstApplicant  applicant;
    private eValidityType   validityType        = eValidityType.noLimit;
    private String          endDate             = ValidityUtils.defaultEndDate;
    private TextView        validDateText;
    private TextView        validDateTip;

    /**
     * Ignores anything but RESULT_OK with data; the returned type and end date replace the current
     * ones and the label is redrawn.
     */
    private void onValidDateResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            SelectValidDateActivity_V.ValidityResult result = IntentUtils.getExtra(data, SelectValidDateActivity_V.ValidityResult.class);
            validityType = result.validityType;
            endDate = result.validityDate;
            refreshValidDate();
        }
    }

    /**
     * Clears the per-person inputs for the save-and-continue flow: role returns to groupMember,
     * gender to its default pair, and departments to the one the screen was opened with. The
     * validity choice and the selected classes are kept.
     */
    private void resetForm() {
        // 编辑项
        phoneText.setText(null);
        nameText.setText(null);
        role = eGroupRole.groupMember;
        roleText.setText(AddToQPInst.getRoleText(role)); //默认角色是 组员
        classText.setText(ResourceUtils2.getString(R.string.description_select));
        birthdayText.setText(ResourceUtils2.getString(R.string.description_select));
        birthday = null;
        emailText.setText(null);
        gender = ResourceUtils2.getString(R.string.button_nan);
        genderCodeIndex = 0;
        genderText.setText(gender);
        setDepartment(department);
    }

    private void showGenderDialog() {
        // The dialog receives the current label, and its callback passes back both the code and
        // the label.
        GenderDialog dialog = new GenderDialog(getActivity2(), gender, (code, genderStr) -> {
            onGenderSelected(code, genderStr);
        });
        dialog.show();
    }

    private void showRoleDialog() {
        RoleDialog dlg = new RoleDialog(getActivity2());
        dlg.setRole(role);
        // The role changes only when the dialog ends with eChoice.ok; any other choice keeps the
        // previous role.
        dlg.setOnChoiceListener(choice -> {
            onRoleSelected(dlg, choice);
        });
        dlg.show();
    }

    /**
     * Launches AddUserInfoActivityNew_H and stores the department and the role as extras keyed by
     * type, each only when it is not null; the callback receives that screen's result.
     */
    public static void start(BaseActivity activity, eGroupRole role, Department department,
                             ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, AddUserInfoActivityNew_H.class);
        if(department != null) {
            IntentUtils.putExtra(intent, department);
        }
        if(role != null) {
            IntentUtils.putExtra(intent, role);
        }
        activity.startActivityWithCallback(intent, callback);
    }

    private void setBirthday(Date date) {
        // Stores the dash form and shows the slash form, so 2016-03-05 is displayed as 2016/03/05;
        // an empty formatted string shows "-".
        String birth = DateUtils.dateFormat.formatDateWithPattern(date, "yyyy-MM-dd");
        birthday = birth;
        if (!TextUtils.isEmpty(birth)) {
            birth = birth.replace("-", "/");
        } else {
            birth = "-";
        }
        birthdayText.setText(birth);
        birthdayText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
    }

    private void refreshValidDate() {
        String validityText = ValidityUtils.describeValidity(validityType, endDate);
        validDateText.setText(validityText);
    }

    /**
     * Existing users are added by the trimmed phone text. The invite intent goes to
     * finishWithResult, where a null intent yields RESULT_CANCELED.
     */
    private void addExistingUser() {
        String account = phoneText.getText().toString().trim();
        addInst.addExistUserWithTime(getActivity2(), account, invite -> {
            finishWithResult(invite);
        });
    }

    /**
     * The account passed here is applicant.name, which submit set to the checked account. The
     * validity values are read back from addInst, which submit filled through changeViewWithDate.
     */
    private void addNewUser() {
        String phone = phoneText.getText().toString().trim();
        String name = nameText.getText().toString().trim();

        // 新建用户
        email = emailText.getText().toString().trim();
        String account = applicant.name;
        addInst.startAddNewuser2(phone, account, name, role, addInst.getValidityType(), addInst.getEndDate(),
                birthday, genderCodeIndex, email, user -> {
                    onUserAdded(user);
                });
    }

    /**
     * Sends a one-element id array for this user; onGroupAdded turns the response into a boolean
     * for the callback.
     */
    private void addUserToGroup(String groupId, SUser user, FinishCallback callback) {
        ResponseCallback<BaseResponse> resultCallback = (response, ex) -> onGroupAdded(callback, response, ex);
        ServiceApi.groupService.addMembers(new UserIdsArgu(groupId, new String[]{user.userId}), resultCallback);
    }

    /**
     * The new selection replaces the old only when the returned list is not null; otherwise the
     * previous departments and label are kept.
     */
    private void onDepartmentSelected(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Serializable seClass = data.getSerializableExtra("kDepartmentInfo");
            AddToQPInst.DepartmentItems departmentItems = (AddToQPInst.DepartmentItems) seClass;
            if (departmentItems.departmentList != null) {
                departments.clear();
                for (int i = 0; i < departmentItems.departmentList.size(); i++) {
                    // Keys by the parsed id, so two items with the same id leave one entry.
                    departments.append(Integer.parseInt(departmentItems.departmentList.get(i).id), departmentItems.departmentList.get(i));
                }
                hasDepartments = true;
                showDepartmentNames(departmentItems.departmentList);
            }
        }
    }
    /**
     * The parameter hides the field of the same name. A string shorter than 10 characters gets
     * "-01" appended, so "2016-01" parses as 2016-01-01.
     */
    private void showBirthdayPicker(String birthdayText) {
        int year;
        int month;
        int day;
        if (!TextUtils.isEmpty(birthdayText)) {
            // 部分时间只有2016-01
            if (birthdayText.length() < 10) {
                birthdayText += "-01";
            }
            Date birthdayDate = DateUtils.dateFormat.parseDate(birthdayText);
            Calendar birthdayCal = Calendar.getInstance();
            birthdayCal.setTime(birthdayDate);
            year = birthdayCal.get(Calendar.YEAR);
            // Calendar months are zero-based, so this value goes to the picker without adjustment.
            month = birthdayCal.get(Calendar.MONTH);
            day = birthdayCal.get(Calendar.DAY_OF_MONTH);
        } else {
            // DateUtils.getDateParts returns a month that is reduced by 1 here to match the
            // picker's zero-based months. The second triple passed to the picker is built the same
            // way.
            year   = DateUtils.getDateParts(-1)[0];
            month  = DateUtils.getDateParts(-1)[1] - 1;
            day    = DateUtils.getDateParts(-1)[2];
        }

        DatePickerHelper.showWithDate(getActivity2(),
                "",
                year, month, day,
                DateUtils.getDateParts(-1)[0], DateUtils.getDateParts(-1)[1] - 1, DateUtils.getDateParts(-1)[2],
                (date, radioGroup) -> {
                    onBirthdaySet(date, radioGroup);
                });
    }

    private void onBirthdaySet(Date date, View view) {
        setBirthday(date);
    }


    /**
     * Used by the existing-user path. With continueAfterAdd the form is reset and the screen stays
     * open; otherwise the screen finishes with RESULT_OK only when data is not null.
     */
    private void finishWithResult(Intent data) {
        setProgressVisible(false);
        if (continueAfterAdd) {
            resetForm();
        } else {
            getActivity2().setResult(data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            getActivity2().finish();
        }
    }

    /**
     * A null user only hides the progress indicator, leaving the form as it is. For a created
     * user, one membership request is sent per non-null selected group. Those requests are not
     * awaited, so the screen may finish or reset before they return.
     */
    private void onUserAdded(SUser user) {
        Intent data = new Intent();
        data.putExtra("kInstApplicant", applicant);
        if (user != null) {
            AppContext.global.eventBus.post(142, true);

            if (hasGroups) {
                for (int i = 0; i < groupInfos.size(); i++) {
                    SGroupInfo groupInfo = groupInfos.valueAt(i);
                    if (groupInfo != null) {
                        addUserToGroup(groupInfo.id, user, result -> {
                            ignoreGroupResult(result);
                        });
                    }
                }
            }
            setProgressVisible(false);
            if (continueAfterAdd) {
                resetForm();
            } else {
                getActivity2().setResult(Activity.RESULT_OK, data);
                getActivity2().finish();
            }
        } else {
            setProgressVisible(false);
        }
    }

    /**
     * Per-group outcomes are discarded; the add flow does not depend on them.
     */
    private static void ignoreGroupResult(boolean result) {
    }


    /**
     * Passes the ResponseChecker2.check verdict, which is given the description_jrdbj string, to
     * the callback as true or false.
     */
    private void onGroupAdded(FinishCallback callback, BaseResponse response, Exception ex) {
        boolean success = ResponseChecker2.check(activity, response, ex, ResourceUtils2.getString(R.string.description_jrdbj));
        if (success) {
            callback.onFinish(true);
        } else {
            callback.onFinish(false);
        }
    }


    /**
     * hasGroups becomes true for any OK result, even when it carries neither a list nor a single
     * group. A non-null list takes priority over the single groupInfo.
     */
    private void onClassSelected(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Serializable s = data.getSerializableExtra("kGroupInfo");
            AddToQPInst.ClassItems classInfos = (AddToQPInst.ClassItems) s;
            hasGroups = true;
            if (classInfos.groupInfos != null) {
                groupInfos.clear();
                for (int i = 0; i < classInfos.groupInfos.size(); i++) {
                    groupInfos.append(Integer.parseInt(classInfos.groupInfos.get(i).id), classInfos.groupInfos.get(i));
                }
                showClassNames(classInfos.groupInfos);
            } else if (classInfos.groupInfo != null) {
                groupInfos.clear();
                // A single group has no parsed id, so it is stored under key 0 and its title is
                // shown directly.
                groupInfos.append(0, classInfos.groupInfo);
                classText.setText(classInfos.groupInfo.title);
                classText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
            }
        }
    }

    private void onGenderSelected(int code, String genderName) {
        genderCodeIndex = code;
        gender = genderName;
        genderText.setText(genderName);
    }

    private void onRoleSelected(RoleDialog dlg, eChoice choice) {
        if (choice == eChoice.ok) {
            role = dlg.getSelectedRole();
            roleText.setText(AddToQPInst.getRoleText(role));
        }
    }



    /**
     * Shows the first title and the total count through the description_allclass_abbreviations
     * format. For example, three groups with the first titled A pass A and 3. An empty or null
     * list leaves the label unchanged.
     */
    public void showClassNames(List<SGroupInfo> groupInfoList) {
        if (groupInfoList != null && groupInfoList.size() > 0) {
            String resultClassName = String.format(ResourceUtils2.getString(R.string.description_allclass_abbreviations),
                    groupInfoList.get(0).title, groupInfoList.size());
            classText.setText(resultClassName);
            classText.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        }
    }

    /**
     * Replaces the selection with only this department. With null, the list is emptied and the
     * label is left as it was. hasDepartments is never set back to false.
     */
    public void setDepartment(Department department) {
        OrganizationSchemaSelectConfig config = new OrganizationSchemaSelectConfig();
        config.selectType = OrganizationSchemaSelectConfig.eSelectType.department;

        departments.clear();
        if (department != null) {
            departments.append(Integer.parseInt(department.id), department);
            hasDepartments = true;
            departmentText.setText(department.name);
        }
    }

    /**
     * The parameter hides the field of the same name. The label shows the first name and the
     * count, and a null or empty list changes nothing.
     */
    public void showDepartmentNames(List<Department> departments) {
        if (departments != null && departments.size() > 0) {
            String resultDepartmentText = String.format(ResourceUtils2.getString(R.string.description_department_abbreviations),
                    departments.get(0).name, departments.size());
            departmentText.setText(resultDepartmentText);
        }
    }

    /**
     * Passes the current selection as the defaults. The organization-schema setting chooses
     * between the V and H selection screens, and both report back to onDepartmentSelected.
     */
    public void selectDepartment() {
        AddToQPInst.DepartmentItems departmentInfo = new AddToQPInst.DepartmentItems();
        departmentInfo.departmentList = new ArrayList<>();
        {
            for (int i = 0; i < departments.size(); i++) {
                Department department = departments.valueAt(i);
                departmentInfo.departmentList.add(department);
            }
        }

        OrganizationSchemaSelectConfig config = new OrganizationSchemaSelectConfig();
        config.selectType = OrganizationSchemaSelectConfig.eSelectType.department;
        config.defaultSelectedDepartments = departmentInfo;

        if (AppContext.config.hasOrganizationSchema()) {
            SelectOrganizationSchemaActivity_V.startForResult(activity, config, (resultCode, data) -> {
                onDepartmentSelected(resultCode, data);
            });
        } else {
            SelectOrganizationSchemaActivity_H.startForResult(activity, config, (resultCode, data) -> {
                onDepartmentSelected(resultCode, data);
            });
        }
    }

    public void selectClass() {
        Intent intent = new Intent(activity, GroupListActivityNewPort.class);
        // The name field's text, not the phone, is what goes to AddToQPInst.creator.
        String account = nameText.getText().toString().trim();
        SelectClassConfig selectClassConfig = new SelectClassConfig(false, false, true, null, true, false);
        selectClassConfig.setSelectGroupListenerCreator(AddToQPInst.creator(account));
        selectClassConfig.setmShowEnjoyBtn(false);
        selectClassConfig.setmCanCreateClass(false);
        // Passes the classes already chosen as the default selection, so reopening the list shows
        // them.
        List<SGroupInfo> defList = new ArrayList<>();
        if(groupInfos != null && groupInfos.size() > 0){
            for (int i = 0; i < groupInfos.size(); i++) {
                defList.add(groupInfos.valueAt(i));
            }
        }
        selectClassConfig.setDefSelectGroupList(defList);
        intent.putExtra("kSelectClassConfig", selectClassConfig);
        activity.startActivityWithCallback(intent, (resultCode, data) -> {
            onClassSelected(resultCode, data);
        });
    }

    /**
     * Order matters: addInst is configured first, then name and phone are validated, then the
     * account check and the applicant-status request run asynchronously. An empty name or an
     * invalid phone shows a toast and stops before any progress indicator appears.
     */
    public void submit() {
        addInst = new AddToQPInst(eManageType.employee);
        addInst.changeViewWithDate(validityType, endDate);
        addInst.setHasSelectIntoDepartment(hasDepartments);
        addInst.setSelectIntoGroup(hasGroups);
        addInst.setAddingUserRole(role);
        addInst.setGroupInfoArray(groupInfos);
        addInst.setDepartmentList(departments);

        String phone = phoneText.getText().toString().trim();
        String name = nameText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_xmbnwk), Toast.LENGTH_SHORT).show();
            return;
        }
        if (IntentUtils.isValidPhone(phone)) {
            // Every failing branch below hides this indicator, and the add paths hide it in their
            // completion handlers.
            showProgressOnUi();
            addInst.check(phone, (account, userInfo, ex) -> {
                ServiceApi.userService.getApplicantStatus(account, new ResponseCallback<ApplicantResponse>() {
                    @Override
                    public void onResponse(ApplicantResponse response, Exception ex) {
                        // The checks run in this order: in another institution, already in this
                        // one, then success.
                        if (response != null && response.inOtherInst()) {//用户在别的学校
                            ConfirmDialog.showMessage(getActivity2(),
                                ResourceUtils2.getString(R.string.message_alt_account_invailable_for_using_in_other_inst_comfirm_please),
                                ResourceUtils2.getString(R.string.button_q_ding), null);
                            setProgressVisible(false);
                        } else if(response != null && response.inMyInst()) {//如果已经在学校
                            showToastSafely(ResourceUtils2.getString(R.string.message_tst_the_user_is_already_in_the_school));
                            setProgressVisible(false);
                        } else if (response != null && response.isSucess()) {
                            // An applicant is built only on success. A known user's profile is
                            // copied; otherwise a bare phone account gets the group title plus the
                            // phone suffix as its nickname.
                            applicant = new SInstApplicant();
                            //该账号的后缀
                            String suffix = IntentUtils.phoneSuffix(account);
                            if (userInfo != null && userInfo.user != null) {
                                applicant.name = account;
                                applicant.niceName = UserNameUtils.getDisplayName(userInfo.user);
                                applicant.gender = userInfo.user.gender;
                                applicant.grade = userInfo.user.grade;
                                applicant.school = userInfo.user.school;
                                applicant.homeAddress = userInfo.user.homeAddress;
                                applicant.birthday = userInfo.user.birthday;
                            } else {
                                // When no user info is found and the account is not a valid phone,
                                // the applicant keeps no name.
                                if (IntentUtils.isValidPhone(account)) {
                                    applicant.name = account;
                                    applicant.phone = account;
                                    applicant.niceName = AppContext.session.group.title + suffix;
                                }
                            }
                            addInst.setApplicantData(applicant);
                            // AddToQPInst decides from the applicant data whether the person is
                            // new and needs an account created.
                            if (addInst.isNewMember()) {
                                addNewUser();
                            } else {
                                addExistingUser();
                            }
                        } else {
                            setProgressVisible(false);
                            ResponseChecker2.handleError(response, ex, "");
                        }
                    }
                });

            });
        } else {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both done buttons set continueAfterAdd before calling submit, because the completion
     * handlers read it. Back always finishes with RESULT_CANCELED.
     */
    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        if (view.getId() == R.id.birthday_rl) {
            showBirthdayPicker(birthday);
        } else if (view.getId() == R.id.gender_rl) {
            showGenderDialog();
        } else if (view.getId() == R.id.class_rl) {
            selectClass();
        } else if (view.getId() == R.id.depment_rl) {
            selectDepartment();
        } else if (view.getId() == R.id.role_rl) {
            showRoleDialog();
        } else if (view.getId() == R.id.btn_done) {
            continueAfterAdd = false;
            submit();
        } else if (view.getId() == R.id.tv_status) {
            toggleQuickInput();
        } else if (view.getId() == R.id.title_left_back_btn) {
            getActivity2().setResult(Activity.RESULT_CANCELED);
            getActivity2().finish();
        } else if (view.getId() == R.id.btn_done_continue) {
            continueAfterAdd = true;
            submit();
        } else if (view.getId() == R.id.valid_date_rl) {
            selectValidDate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_new_port);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * fastInput starts false, so the first tap shows the five optional rows. Each tap flips both
     * their visibility and the status label.
     */
    public void toggleQuickInput() {
        fastInput = !fastInput;
        if (fastInput) {
            statusText.setText(ResourceUtils2.getString(R.string.button_fast_input));
            emailLayout.setVisibility(View.VISIBLE);
            genderLayout.setVisibility(View.VISIBLE);
            birthdayLayout.setVisibility(View.VISIBLE);
            classLayout.setVisibility(View.VISIBLE);
            departmentLayout.setVisibility(View.VISIBLE);
        } else {
            statusText.setText(ResourceUtils2.getString(R.string.button_completion_input));
            emailLayout.setVisibility(View.GONE);
            genderLayout.setVisibility(View.GONE);
            birthdayLayout.setVisibility(View.GONE);
            classLayout.setVisibility(View.GONE);
            departmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the launch extras by type and creates groupInfos before any selection can use it. The
     * role row and its divider are hidden when the organization schema is on.
     */
    protected void initViews() {
        department = IntentUtils.getExtra(getIntent(), Department.class);
        role = IntentUtils.getExtra(getIntent(), eGroupRole.class);
        groupInfos = new SparseArray<>();

        nameLayout = (ViewGroup) findViewTyped(R.id.name_rl);
        emailLayout = (ViewGroup) findViewTyped(R.id.email_rl);
        genderLayout = (ViewGroup) findViewTyped(R.id.gender_rl);
        birthdayLayout = (ViewGroup) findViewTyped(R.id.birthday_rl);
        classLayout = (ViewGroup) findViewTyped(R.id.class_rl);
        departmentLayout = (ViewGroup) findViewTyped(R.id.depment_rl);

        validDateLayout = (ViewGroup) findViewTyped(R.id.valid_date_rl);
        validDateText = (TextView) findViewTyped(R.id.baseinfo_valid_date);
        validDateTip = (TextView) findViewTyped(R.id.valid_date_tip);

        departmentDivider = findViewTyped(R.id.divider_below_department);
        roleLayout = (ViewGroup) findViewTyped(R.id.role_rl);
        roleDivider = findViewTyped(R.id.divider_below_role);
        roleLayout.setVisibility(AppContext.config.hasOrganizationSchema() ? View.GONE : View.VISIBLE);
        roleDivider.setVisibility(roleLayout.getVisibility());

        nameText = (TextView) findViewTyped(R.id.baseinfo_name);
        phoneText = (TextView) findViewTyped(R.id.baseinfo_phone);
        departmentText = (TextView) findViewTyped(R.id.baseinfo_depment);
        classText = (TextView) findViewTyped(R.id.baseinfo_class);
        emailText = (TextView) findViewTyped(R.id.baseinfo_email);
        birthdayText = (TextView) findViewTyped(R.id.baseinfo_birthday);
        genderText = (TextView) findViewTyped(R.id.baseinfo_gender);
        roleText = (TextView) findViewTyped(R.id.baseinfo_role);

        btnDone = (ColorFiltButton) findViewTyped(R.id.btn_done);
        btnDoneContinue = (ColorFiltButton) findViewTyped(R.id.btn_done_continue);

        statusText = (TextView) findViewTyped(R.id.tv_status);
        backButton = (ColorFiltImageView) findViewTyped(R.id.title_left_back_btn);

        validDateLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        roleLayout.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        statusText.setOnClickListener(this);
        btnDoneContinue.setOnClickListener(this);
        backButton.setOnClickListener(this);

        setDepartment(department);
        genderText.setText(gender);
        // A launch without a role extra defaults to groupMember, the same as resetForm.
        role = role == null ? eGroupRole.groupMember : role;
        refreshValidDate();
        roleText.setText(AddToQPInst.getRoleText(role));
        // Prefixes the tip with "*" and colors only that first character, range 0 to 1, red.
        validDateTip.setText(SpanUtils.colorRange(String.format("*%s", ResourceUtils2.getString(R.string.description_valid_date_tip)), 0, 1, ResourceUtils2.getColor(R.color.ls_new_color_red)));
    }

    /**
     * Starts the validity screen with null; its result is applied in onValidDateResult.
     */
    private void selectValidDate() {
        SelectValidDateActivity_V.start(getActivity2(), null, (resultCode, data) -> {
            onValidDateResult(resultCode, data);
        });
    }
}
