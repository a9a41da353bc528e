/*
 * Books a trial lesson for an intended student and can create an app account first. launch passes
 * the student id, account name, nickname and a JSON copy of the student's subject list; onCreate
 * restores them, initViews preselects a course and shows or hides the account choice, and
 * setListeners wires the controls. On submit, checkInputValid gates the request. With account
 * creation chosen, createAccount runs and only its successful response starts submitAuditionTrace;
 * otherwise submitAuditionTrace runs directly. Course, account type and validity share state, so
 * changing the course or the account type resets validity to noLimit.
 */
package com.quanevan.tyty.inst.ui.intention;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bh.ButtonContainer;
import titlebar.TitleBar2;
import clicktrack.ClickTracker;
import validity.ValidityDialog;
import subjectpicker.SubjectPickerDialog;
import resources.ResourceUtils2;
import lb.ComplaintType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.cominterface.eChoice;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.ServiceCallback;
import com.quanevan.service.social.model.FormalizeResponse;
import com.quanevan.service.social.model.eAccountType;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.user.eStudentType;
import com.quanevan.service.user.model.AddTraceArgu;
import com.quanevan.service.user.model.AppoiontmentAuditionCreateAccount;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.SUser;
import com.quanevan.service.user.model.eSubjectType;
import com.quanevan.service.utils.LSLogUtils;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AppointmentAuditionActivity extends ViewBaseActivity {

    private TextView studentAccountTv;
    private TextView studentAccountTv2;
    private ImageView validityArrow;
    private EditText studentNameEdit;
    private EditText studentNameEdit2;
    private TextView validityTv;
    private TextView validityTv2;
    private EditText remarkEdit;
    private AutoRelativeLayout createAppAccountLayout;
    private AutoLinearLayout createAppInfoLayout;
    private AutoLinearLayout createAppInfoLayout2;
    private ColorFilterTextView selectSubjectText;//预约的课程
    private ColorFilterTextView createAccountBtn;
    private View selectSubjectContainer;
    private ImageView selectSubjectIcon; //选择课程图标
    private View validityLayout;//选择有效期
    private View validityLayout2;//选择有效期
    private ColorFilterTextView submitBtn;
    private AutoLinearLayout yesLayout; //选择开通帐号
    private AutoLinearLayout noLayout; //不开通帐号
    private AutoLinearLayout chooseAccountLayout;
    private ImageView yesIcon; // 开通帐号图标
    private ImageView noIcon; // 不开通帐号图标
    /**
     * Filled from the remark box only inside checkInputValid, then sent as the trace content.
     */
    private String remark="";
    /**
     * Set by the yes/no choice and cleared when the course changes; it decides whether submit
     * creates an account before the trace.
     */
    private boolean isCreateAccount = false;
    private String userName = "";//学生帐号
    private String nickName = "";//昵称
    /**
     * validityType and validityDays are kept in step by onValidityChosen and by the reset paths;
     * "0" pairs with noLimit, and validityDays is the string sent as addValidateTime.
     */
    private eValidityType validityType = eValidityType.noLimit;
    private String validityDays = "0";
    private static String EXTRA_STUDENT_ID = "intenededStudentId";
    private static String EXTRA_STUDENT_ACCOUNT = "intenededStudentAccount";
    private static String EXTRA_NICKNAME = "nickname";
    private static String EXTRA_COURSES_LIST = "courseslist";
    private int studentId = 0;
    /**
     * An empty value means no course is chosen, which blocks the yes/no choice and submission.
     */
    private String selectedInstId = "";
    /**
     * Through AppConfig.isSubjectSupported, this decides which of the two account forms is used:
     * the first form, or the "_2" form that has the account type.
     */
    private String courseType = "";
    /**
     * Holds the last picker result and is used only to pre-mark entries when the picker reopens.
     */
    private ArrayList<ComplaintType> selectedSubjects = new ArrayList<>();
    /**
     * Decoded from the launch extras and read only to tell whether the chosen course already has
     * an account.
     */
    private List<SSubject> subjectList;// 学生的课程列表
    private eAccountType accountType = eAccountType.standardAccount;
    private TextView accountTypeTv;
    private View accountTypeLayout;

    /**
     * 判断所选课程的学生是否已开通帐号（accountCreated 或 formal）
     */
    private boolean isSubjectAccountCreated() {
        // A missing or empty list means no account is known, so the option to open one is shown.
        if (subjectList == null || subjectList.size() == 0) {
            return false;
        }
        for (SSubject subject : subjectList) {
            // Only the first subject whose instId matches decides the result; later entries with
            // the same instId are never checked.
            if (TextUtils.equals(subject.instId, selectedInstId)) {
                eStudentType studentType = subject.studentType;
                if (studentType == eStudentType.accountCreated || studentType == eStudentType.formal) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 检查输入有效性
     */

    private boolean checkInputValid() {

        if (TextUtils.isEmpty(selectedInstId)) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_select_subject));
            return false;
        }

        // The trimmed remark is stored here so that submitAuditionTrace sends the same text that
        // passed this check.
        remark = remarkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(remark)) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_qsr) + ResourceUtils2.getString(R.string.description_order_listen));
            return false;
        }

        if (isCreateAccount) {
            // The nickname is read from the form that matches the course type, the same split
            // onYesClick uses to show a form, so the visible box is the one checked.
            nickName = (AppConfig.isSubjectSupported(eSubjectType.getSubjectTypeEnum(courseType)) ? studentNameEdit : studentNameEdit2).getText().toString().trim();

            if (TextUtils.isEmpty(nickName)) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.textinput_qsrxyxm));
                return false;
            }

            // validityDays starts at "0" and every preset sets a non-empty string, so it can be
            // empty only when a custom choice returned an empty date_days.
            if (TextUtils.isEmpty(validityDays)) {
                ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_change_app_valid));
                return false;
            }
        }

        return true;
    }

    /**
     * Hides the picker icon and disables the text, so tapping the course text no longer opens
     * showSubjectDialog.
     */
    private void lockSubjectSelection() {
        selectSubjectIcon.setVisibility(View.GONE);
        selectSubjectText.setEnabled(false);
    }

    /**
     * Returns the first course in the session profile whose instId equals the profile's own
     * instId; returns null when the session, profile or course list is missing or when nothing
     * matches.
     */
    private SSubject getCurrentLoginSubject() {
        if (AppConfig.session != null && AppConfig.session.profile != null && AppConfig.session.profile.courses != null) {
            for (int i = 0; i < AppConfig.session.profile.courses.size(); i++) {
                if (TextUtils.equals(AppConfig.session.profile.courses.get(i).instId, AppConfig.session.profile.instId)) {
                    return AppConfig.session.profile.courses.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Matches by instId only, so a course counts as contained even if its name or type differs.
     */
    private boolean containsCourse(ComplaintType complaintType, ArrayList<ComplaintType> array) {
        for (int i = 0; i < array.size(); i++) {
            ComplaintType item = array.get(i);
            if (item.getInstId().equals(complaintType.getInstId())) {
                return true;
            }
        }
        return false;
    }

    private void setListeners() {
        selectSubjectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showSubjectDialog();
            }
        });

        yesLayout.setOnClickListener(this::onYesClick);//选择帐号

        noLayout.setOnClickListener(this::onNoClick);//选择帐号

        validityLayout.setOnClickListener(this::showValidityDialog);//选择有效期

        validityLayout2.setOnClickListener(this::showValidityDialog);//选择有效期

        accountTypeLayout.setOnClickListener(this::onAccountTypeClick);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (!checkInputValid()) {
                    return;
                }
                // Progress is shown after the request starts. showErrorMessage dismisses it after
                // either outcome of the trace call, and onFormalizeResult dismisses it when
                // account creation fails.
                if (isCreateAccount) {
                    createAccount();//创建帐号接口
                    showProgressOnUi();
                } else {
                    submitAuditionTrace();//创建跟进记录
                    showProgressOnUi();
                }
            }
        });
    }

    private void initViews() {
        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.button_yyst)));

        remarkEdit = (EditText) findViewById(R.id.etEditAuditionRemark);
        chooseAccountLayout = findViewById(R.id.rl_choose_acount);
        yesLayout = findViewById(R.id.rb_shi);
        noLayout = findViewById(R.id.rb_fou);
        yesIcon = findViewById(R.id.iv_shi);
        noIcon = findViewById(R.id.iv_fou);

        accountTypeLayout = findViewById(R.id.layout_account_type);
        accountTypeTv = (TextView) findViewById(R.id.etEditAccountType);


        selectSubjectIcon = findViewById(R.id.ivSelectSubject);
        selectSubjectText = findViewById(R.id.cftvSelectSubject);
        selectSubjectContainer = findViewById(R.id.cftvSelectSubject_container);
        createAccountBtn = findViewById(R.id.cftvCreateAppAccount);
        studentAccountTv = findViewById(R.id.tvStudentAccount);
        studentAccountTv2 = findViewById(R.id.tvStudentAccount_2);
        studentNameEdit = findViewById(R.id.etEditStudentName);
        studentNameEdit2 = findViewById(R.id.etEditStudentName_2);
        validityTv = findViewById(R.id.tvSelectValidityPeriod);
        validityTv2 = findViewById(R.id.tvSelectValidityPeriod_2);
        validityArrow = findViewById(R.id.iv_select_validity_arrow2);
        validityLayout = findViewById(R.id.layout_select_validity_period);
        validityLayout2 = findViewById(R.id.layout_select_validity_period2);
        submitBtn = findViewById(R.id.cftvSubmitAudition);
        createAppInfoLayout = findViewById(R.id.llCreateAppInfo);
        createAppInfoLayout2 = findViewById(R.id.llCreateAppInfo_2);
        createAppAccountLayout = findViewById(R.id.rlCreateAppAccount);

        // The account name and nickname come from the launch extras, so onCreate must read them
        // before calling this.
        studentAccountTv.setText(userName);
        studentAccountTv2.setText(userName);
        studentNameEdit.setText(nickName);
        studentNameEdit2.setText(nickName);

        // For parent and student sessions, a single subject is preselected and locked. With
        // several subjects the field stays empty and open until the picker sets it.
        if (AppConfig.session.isParent() || AppConfig.session.isStudent()) {
            // 如果只有一节课，默认为这节课预约试听，如果有多节课，则需要选择其中一节课预约试听。
            if (AppConfig.flags.subjects.size() == 1) {
                selectSubjectText.setText(AppConfig.flags.subjects.get(0).courseName);
                selectedInstId = AppConfig.flags.subjects.get(0).instId;
                courseType = AppConfig.flags.subjects.get(0).courseType;
                lockSubjectSelection();
            }
        } else {
            // Each field re-runs getCurrentLoginSubject; every call scans the same session list
            // and returns the same match.
            if (getCurrentLoginSubject() != null) {//判断是否有预约的课程对象
                selectSubjectText.setText(getCurrentLoginSubject().courseName);
                selectedInstId = getCurrentLoginSubject().instId;
                courseType = getCurrentLoginSubject().courseType;
            } else {
                LSLogUtils.d(" AppointmentAuditionActivity ：【getCurrentLoginSubject()】 返回当前角色正在登录的学科对象为空");
            }
            // For other roles the course is locked even when no match was found, which leaves
            // selectedInstId empty so the yes/no choice and submit keep asking for a course.
            lockSubjectSelection();
        }
        selectSubjectContainer.setVisibility(View.VISIBLE);
        // Runs last so that the yes/no chooser reflects any course preselected above.
        refreshAccountVisibility();
    }

    private void onYesClick(View v) {
        ClickTracker.onClick(v);
        // Both choices refuse to act until a course is chosen, because the form to show depends on
        // that course's courseType.
        if (TextUtils.isEmpty(selectedInstId)) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_select_subject));
        } else {
            isCreateAccount = true;
            // A supported course type shows the first form. Any other type shows the second form
            // and resets the account type to standard, which also enables its validity field
            // again.
            if (AppConfig.isSubjectSupported(eSubjectType.getSubjectTypeEnum(courseType))) {
                createAppInfoLayout.setVisibility(isCreateAccount ? View.VISIBLE : View.GONE);
            } else {
                createAppInfoLayout2.setVisibility(isCreateAccount ? View.VISIBLE : View.GONE);
                setAccountType(eAccountType.standardAccount);
            }
            ResourceUtils2.setImage(yesIcon, R.drawable.icon_course_selected);
            ResourceUtils2.setImage(noIcon, R.drawable.ls_alone_select_n);
        }
    }

    private void onNoClick(View v) {
        ClickTracker.onClick(v);
        if (TextUtils.isEmpty(selectedInstId)) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_select_subject));
        } else {
            isCreateAccount = false;
            // Both forms are hidden; the second ternary yields GONE here because isCreateAccount
            // was just set to false.
            createAppInfoLayout.setVisibility(View.GONE);
            createAppInfoLayout2.setVisibility(isCreateAccount ? View.VISIBLE : View.GONE);
            ResourceUtils2.setImage(yesIcon, R.drawable.ls_alone_select_n);
            ResourceUtils2.setImage(noIcon, R.drawable.icon_course_selected);
        }
    }

    private void onAccountTypeClick(View v) {
        ClickTracker.onClick(v);
        showAccountTypeDialog();
    }

    private void onFormalizeResult(FormalizeResponse response, Exception e) {

        // The trace is submitted only after the account call passes ResponseChecker2. On failure
        // the loading indicator is dismissed and no trace is sent.
        if (ResponseChecker2.check(getActivity2(), response, e)) {
            submitAuditionTrace();
        } else {
            showErrorMessage(ResourceUtils2.getString(R.string.description_cjzh) + ResourceUtils2.getString(R.string.message_tst_fail));
        }
    }

    private void setAccountType(eAccountType accountType) {
        accountTypeTv.setText(accountType.getName());
        // A homeschool account disables and greys the second validity field and hides its arrow;
        // showValidityDialog also ignores taps on that layout for this type.
        validityTv2.setEnabled(!accountType.isHomeschoolAccount());
        ResourceUtils2.setTextColor(validityTv2, accountType.isHomeschoolAccount() ? R.color.ls_select_role_text_color : R.color.ls_color_theme);
        validityArrow.setVisibility(accountType.isHomeschoolAccount() ? View.GONE : View.VISIBLE);
        // Validity is reset only when the type actually changes, so re-selecting the same type
        // keeps the chosen period. Example: standard with oneWeek ("7"), then homeschool, gives
        // noLimit and "0".
        if (this.accountType != accountType) {

            validityType = eValidityType.noLimit;
            validityTv2.setText(validityType.getName());
            validityDays = "0";

            this.accountType = accountType;
        }
    }

    /**
     * Expects at least one selection, and only the first entry sets the course; selects.get(0)
     * throws on an empty list.
     */
    private void onSubjectsChosen(ArrayList selects) {
        selectedSubjects.clear();
        selectedSubjects.addAll(selects);
        selectSubjectText.setText(((ComplaintType) selects.get(0)).getName());
        // Switching to a different course discards the account choice: both forms are hidden, the
        // account type goes back to standard, "no" is marked, and validity returns to noLimit with
        // "0". Picking the same course keeps everything.
        if (!TextUtils.equals(selectedInstId, ((ComplaintType) selects.get(0)).getInstId())) {
            createAppInfoLayout.setVisibility(View.GONE);
            createAppInfoLayout2.setVisibility(View.GONE);

            accountType = eAccountType.standardAccount;
            accountTypeTv.setText(accountType.getName());

            isCreateAccount = false;
            validityType = eValidityType.noLimit;
            validityTv2.setText(validityType.getName());
            validityTv.setText(validityType.getName());
            validityDays = "0";
            ResourceUtils2.setImage(noIcon, R.drawable.icon_course_selected);
            ResourceUtils2.setImage(yesIcon, R.drawable.ls_alone_select_n);
        }
        // Updated only after the comparison above, which needs the previous instId.
        selectedInstId = ((ComplaintType) selects.get(0)).getInstId();
        courseType = ((ComplaintType) selects.get(0)).getCourseType();
        // Recomputed for the new course, which may already have an account in subjectList.
        refreshAccountVisibility();
    }

    /**
     * isSupportedSubject is fixed when the dialog opens and picks which text field shows the
     * choice.
     */
    private void onValidityChosen(boolean isSupportedSubject, eChoice choice, eGroupRole groupRole, eValidityType type, String date_days) {
        validityType = type;
        if (isSupportedSubject) {
            validityTv.setText(validityType.getName());
        } else {
            validityTv2.setText(validityType.getName());
        }
        // Each preset maps to the string sent as addValidateTime, for example oneWeek gives "7",
        // halfYear gives "6" and noLimit gives "0".
        if (eValidityType.noLimit == validityType) {
            validityDays = "0";
        } else if (eValidityType.oneWeek == validityType) {
            validityDays = "7";
        } else if (eValidityType.oneMonth == validityType) {
            validityDays = "1";
        } else if (eValidityType.threeMonth == validityType) {
            validityDays = "3";
        } else if (eValidityType.halfYear == validityType) {
            validityDays = "6";
        } else if (eValidityType.oneYear == validityType) {
            validityDays = "12";
        } else if (eValidityType.custom == validityType) {
            // A custom choice stores date_days as given and shows that raw value in place of the
            // type name.
            validityDays = date_days;
            if (isSupportedSubject) {
                validityTv.setText(date_days);
            } else {
                validityTv2.setText(date_days);
            }
        }
    }

    /**
     * 启动页面
     */
    public static void launch(BaseActivity activity, int myId2, String userName, String nickName, List<SSubject> subjectList) {
        // The subject list travels as a Gson JSON string and is decoded in onCreate with a
        // matching TypeToken; a null list is written as JSON null and comes back as null.
        Intent intent = new Intent(activity, AppointmentAuditionActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, myId2);
        intent.putExtra(EXTRA_STUDENT_ACCOUNT, userName);
        intent.putExtra(EXTRA_NICKNAME, nickName);
        Gson gson = new Gson();
        String courseList = gson.toJson(subjectList);
        intent.putExtra(EXTRA_COURSES_LIST, courseList);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_appointment_audition);

        // Extras are read before initViews, which shows userName and nickName and calls
        // refreshAccountVisibility with subjectList; studentId falls back to 0 when the extra is
        // missing.
        studentId = getIntent().getIntExtra(EXTRA_STUDENT_ID, 0);
        userName = getIntent().getStringExtra(EXTRA_STUDENT_ACCOUNT);
        nickName = getIntent().getStringExtra(EXTRA_NICKNAME);
        Gson gson = new Gson();
        subjectList = gson.fromJson(getIntent().getStringExtra(EXTRA_COURSES_LIST),
                new TypeToken<List<SSubject>>() {
                }.getType());
        initViews();
        // Listeners are set after initViews because they need the views it looks up.
        setListeners();
    }

    /**
     * 创建帐号接口
     */
    private void createAccount() {
        AppoiontmentAuditionCreateAccount subject = new AppoiontmentAuditionCreateAccount();
        subject.setIntenededStudentId(studentId);
        subject.setUserName(userName);
        subject.setNickName(nickName);
        // Validity, course and account type are taken from the current state; the homeschool flag
        // is sent as the string "true" or "false".
        subject.setAddValidateTime(validityDays);
        subject.setSubjectList(selectedInstId);
        subject.ishomeschoolAccount = String.valueOf(accountType.isHomeschoolAccount());

        // The response goes to onFormalizeResult, which starts the trace on success.
        ServiceApi.api.createAppointmentAccount(subject, (response, e) -> onFormalizeResult(response, e));
    }

    private void showAccountTypeDialog() {
        ButtonContainer dialog = new ButtonContainer(getActivity2());
        // Opens with the current type marked. A selection goes through setAccountType, so its
        // validity reset rule applies.
        dialog.setSelectedType(accountType);
        dialog.setOnTypeSelected(type -> setAccountType(type));
        dialog.show();
    }

    //创建跟进记录接口
    private void submitAuditionTrace() {
        AddTraceArgu argu = new AddTraceArgu();
        argu.intendedStudentId = String.valueOf(studentId);
        // parseInt throws NumberFormatException if IntentUtils.traceType is not a decimal integer.
        argu.traceType = Integer.parseInt(IntentUtils.traceType);
        argu.content = remark;
        argu.instId = selectedInstId;
        ServiceApi.api.addTrace(argu, new ServiceCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse baseResponse, Exception e) {
                // On success, an event with Boolean.TRUE is posted on the app event bus before the
                // screen closes. On failure the screen stays open so the user can submit again;
                // both messages go through showErrorMessage so the loading indicator is dismissed.
                if (ResponseChecker2.check(getActivity2(), baseResponse, e)) {
                    showErrorMessage(ResourceUtils2.getString(R.string.button_yyst) + ResourceUtils2.getString(R.string.message_tst_success));
                    AppConfig.flags.eventBus.post(94, Boolean.TRUE);
                    finish();
                } else {
                    showErrorMessage(ResourceUtils2.getString(R.string.button_yyst) + ResourceUtils2.getString(R.string.message_tst_fail));
                }
            }
        });
    }

    /**
     * 如果选择的（学科，小记）已开通试听账户，则隐藏开通的提示。
     */
    private void refreshAccountVisibility() {
        if (isSubjectAccountCreated()) {

            // An existing account hides the yes/no choice and shows a disabled button in its
            // place; isCreateAccount is not changed here.
            chooseAccountLayout.setVisibility(View.GONE);

            createAccountBtn.setText(ResourceUtils2.getString(R.string.description_yxappzh));
            createAccountBtn.setEnabled(false);
            createAccountBtn.setVisibility(View.VISIBLE);
        } else {
            chooseAccountLayout.setVisibility(View.VISIBLE);
            createAccountBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Also used for success messages, because it pairs dismissLoading with the toast.
     */
    private void showErrorMessage(String msg) {
        dismissLoading();
        ToastUtils.show(getActivity2(), msg);
    }

    /**
     * 显示学科选择器
     */
    private void showSubjectDialog() {
        ArrayList<ComplaintType> subjects = new ArrayList<>();
        // The choices come from AppConfig.flags.subjects, not from the student's subjectList.
        List<SSubject> list = AppConfig.flags.subjects;
        for (int i = 0; i < list.size(); i++) {
            ComplaintType complaintType = new ComplaintType();
            complaintType.setName(list.get(i).courseName);
            complaintType.setInstId(list.get(i).instId);
            complaintType.setCourseType(list.get(i).courseType);
            // Entries from the last selection are pre-marked, matched by instId.
            complaintType.setSelected(containsCourse(complaintType, selectedSubjects));
            subjects.add(complaintType);
        }

        // The picker result goes to onSubjectsChosen, which updates the course text and state.
        SubjectPickerDialog dialog = new SubjectPickerDialog(activity, selectSubjectText, true, subjects);
        dialog.setOnSubjectChosen(select -> onSubjectsChosen(select));
        dialog.init();
        dialog.setTitle(ResourceUtils2.getString(R.string.title_choose_listen_subject));
        dialog.setDescription(ResourceUtils2.getString(R.string.description_stxk));
    }

    /**
     * 显示有效期选择器
     */
    private void showValidityDialog(View v) {
        ClickTracker.onClick(v);
        // Taps on the second layout are ignored for homeschool accounts; the first layout has no
        // such check.
        if (v == validityLayout2 && accountType.isHomeschoolAccount()) {
            return;
        }
        // Computed once here and captured by the listener, so the result updates the field of the
        // form that was in use when the dialog opened.
        boolean isSupportedSubject = AppConfig.isSubjectSupported(eSubjectType.getSubjectTypeEnum(courseType));
        ValidityDialog dialog = new ValidityDialog(getActivity2());
        dialog.setUser(new SUser(), true);
        dialog.setListener((choice, groupRole, type, date_days) -> onValidityChosen(isSupportedSubject, choice, groupRole, type, date_days));
        dialog.setOnCancelListener(dialog2 -> dialog2.dismiss());
        dialog.show();
        // The dialog opens with the text currently shown in the matching field and with the
        // current validityType selected; these setters run after show().
        dialog.setMessage((isSupportedSubject ? validityTv : validityTv2).getText().toString().trim());
        dialog.setSelected(validityType);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_szyxq));
    }
}
