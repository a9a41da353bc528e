/*
 * Shows a form that creates a new lead, or edits an existing one when an SIntendUser arrives in
 * the launch intent. onCreate reads the intent, builds the title bar, requests the area lists,
 * looks up the views, wires the listeners and, in edit mode only, fills the form from the lead.
 * Each picker (subject, grade, tracer, source, introducer, area, birthday) writes its choice into
 * fields of the activity. On create, buildRequest copies those fields into an AddIntentionStudents
 * request; on edit, updateIntendUser copies them into an EditIntendUserInfoArgu. Several pickers
 * read lists cached on AppContext.flags and load them remotely first when the cache is absent, and
 * typing a valid 11-character phone number also queries the cycle bin for an existing student.
 */
package com.quanevan.tyty.inst.ui.intention;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import studentdialog.IntentionStudentDialog;

import upload.FinishCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.CheckInCycleBinResponse;
import com.quanevan.service.social.model.EnrollSourceResponse;
import com.quanevan.service.social.model.SEnrollSource;
import com.quanevan.service.social.model.SIntendUser;
import com.quanevan.service.social.model.SIntentionStudent;
import com.quanevan.service.social.model.SIntroducers;
import com.quanevan.service.user.model.AddIntentionStudents;
import com.quanevan.service.user.model.EditIntendUserInfoArgu;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.service.user.model.eIntentionLevel;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.common.customView.LayoutRadioButton.CustomLayoutRadioButton;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.ClassDataLoader;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import subjectpicker.SubjectPickerDialog;

import helper.FontUtils;
import y9.LoginChecker;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lb.ComplaintType;

import mb.DatePickerHelper;

import pb.PickerOption;

import resource.ResourceUtils2;

import qj.GradeDialog;
import selector.SelectDialog;

import r7.TextLimitBuilder;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import jb.ClearOnTouchListener;

import tracking.ClickTracker;

/**
 * The fields below act as shared state between the pickers and the two senders, so a value shows
 * up in a request only when some picker or fillEditForm has set it.
 */
public class AddIntentionStudentsActivity extends ViewBaseActivity {

    /**
     * Creates the lead and then reopens a blank copy of this screen; initTitleBar hides it in edit
     * mode.
     */
    private ColorFiltButton continueButton;
    /**
     * Creates the lead in create mode and sends an update in edit mode; both paths close the
     * screen on success.
     */
    private ColorFiltButton confirmButton;

    private ColorFilterTextView subjectText;
    private ColorFilterTextView tracerText;
    private ColorFilterTextView sourceText;

    private EditText nameEdit;
    private EditText schoolEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    /**
     * No shown code assigns this, so buildRequest always sends the empty string as the avatar.
     */
    private String avatar = "";           //头像
    private RadioGroupManager<eIntentionLevel> levelGroup;
    private CustomLayoutRadioButton highLevelButton, middleLevelButton, lowLevelButton, unknownLevelButton;
    private int unusedCount = 0;
    private String unusedText = "";
    /**
     * Only onSubjectsSelected sets this, as ids joined by commas; it stays null until the user
     * picks, and validateInput blocks creation while it is empty.
     */
    private String subjectIds;                //学科ID
    /**
     * Numeric form of the selected level, parsed from eIntentionLevel.mLevel by the level listener
     * or by fillEditForm; it is 0 until one of them runs.
     */
    private int intentionLevel = 0;         //意向度
    private String pendingText = "";
    private String tempText = "";
    /**
     * Parsed from the picked source id or the lead's source id; 0 means no source was chosen and
     * is sent as such.
     */
    private int enrollmentSourceId = 0;          //学员来源
    private String enrollmentSourceDesc = "";          //学员来源
    /**
     * Together with serverId and introducerName this is reset to 0 or empty whenever a source
     * other than 1003 is picked, so a stale introducer is not sent.
     */
    private int introducerId = 0;          //介绍人

    /**
     * Last item chosen in the source dialog, passed back to setSelected when the dialog is opened
     * again.
     */
    private SelectDialog.SelectItem selectedSource;

    /**
     * Server id of the chosen introducer, sent next to introducerId by buildRequest.
     */
    private int serverId = 0;
    private String introducerName = "";
    /**
     * Holds the grade type value (child.type, or intendUser.grade in edit mode), not the title
     * shown in gradeText.
     */
    private String grade = "";
    private String countryName = "";
    /**
     * province, city and district hold area names from the picker or from the lead, and are sent
     * as they are, empty when no area was chosen.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private String detailedAddress = "";
    /**
     * Kept in yyyy-MM-dd form by setBirthdayDate; the edit request sends this value, while the
     * create request reads birthdayText instead.
     */
    private String birthday = "";
    /**
     * Holds the localized label itself, not a code. It starts as the boy label, so a create with
     * no gender tap still sends 1.
     */
    private String gender = ResourceUtils2.getString(R.string.button_nan);
    private TextView birthdayText;
    private TextView genderTitle;
    private ImageView boyIcon, girlIcon;
    private TextView boyTitle, girlTitle;
    private AutoRelativeLayout boyLayout, girlLayout;
    /**
     * Key of the tracer picked in TracerPicker; null until something is picked, and "0" makes
     * buildRequest mark the lead as a pool lead.
     */
    private String tracerId;
    /**
     * Courses currently chosen; the subject picker pre-ticks entries whose id matches one of
     * these.
     */
    private ArrayList<ComplaintType> selectedCourses = new ArrayList<>();
    /**
     * provinceOptions, cityOptions and districtOptions are nested in step: cityOptions.get(i)
     * lists the cities of province i, and districtOptions.get(i).get(j) the districts of city j.
     * They start empty and are replaced when ClassDataLoader reports non-null lists.
     */
    private List<PickerOption<String>> provinceOptions = new ArrayList<>();
    private List<List<PickerOption<String>>> cityOptions = new ArrayList<>();
    private List<List<List<PickerOption<String>>>> districtOptions = new ArrayList<>();
    private TextView addressText;
    private TextView addressTipText;
    private AutoLinearLayout cityLayout;
    private TextView nameTagText;
    private TextView sourceTitleText;
    private TextView schoolTitleText;

    // 编辑模式：传入SIntendUser则为编辑，否则为新建
    private SIntendUser intendUser;

    private AutoLinearLayout introducerLayout;
    private TextView remarkSizeText;
    private ImageView nextIcon;
    /**
     * Limit handed to TextLimitBuilder; the fallback of 100 in bindListeners applies only when
     * this is zero or less.
     */
    private int maxRemarkLength = 1000;
    private EditText remarkEdit;
    private ColorFilterTextView gradeText;
    private ColorFilterTextView introducerText;
    private AutoLinearLayout interestSubjectsLayout;
    private AutoLinearLayout gradeLayout;
    private AutoLinearLayout noteLayout;
    /**
     * Read from the "kFastStart" extra that startFastStart sets; after a successful confirm-create
     * it opens ClueManageActivity before this screen finishes.
     */
    private boolean fastStart;
    /**
     * Replaced by every buildRequest call that passes validation, and read by the add callbacks.
     */
    private AddIntentionStudents request;
    /**
     * Current radio selection; UNKNOWN by default and selected on the group when listeners are
     * bound.
     */
    private eIntentionLevel selectedLevel = eIntentionLevel.UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_add_intention_sutdents);

        // Keeps the soft keyboard closed when the screen opens, even though the form contains
        // several text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The grade button later falls back to IntentionManager.loadData when
        // AppContext.flags.gradeList is still null.
        IntentionManager.getInstance().preload(getActivity2());
        fastStart = getIntent().getBooleanExtra("kFastStart", false);
        // intendUser must be read before initTitleBar, which chooses the title and hides the
        // continue button from it; a non-null value means edit mode.
        intendUser = IntentUtils.readExtra(getIntent(), SIntendUser.class);

        // The order matters: bindListeners uses the views that findViews looks up, and
        // fillEditForm runs last so its level and fields override the defaults that bindListeners
        // selects.
        initTitleBar();
        // showAreaPicker uses whatever lists are held at the moment it opens, so it gets the
        // initial empty lists if the loader has not reported yet.
        loadAreaOptions();
        findViews();
        bindListeners();

        if (intendUser != null) {
            fillEditForm();
        }
    }

    // ==================== UI 构建 ====================

    /**
     * 标题栏
     */
    private void initTitleBar() {
        // Edit mode uses a fixed literal title; create mode takes its title from resources.
        String titleText = intendUser != null ? "编辑线索" : ResourceUtils2.getString(R.string.button_add_xs);
        TitleBar titleBar = new TitleBar2(titleText);
        setTitleBar(titleBar);
        continueButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_wcbtjxyg));
        // The confirm button is added with an explicit width dimension, unlike the continue
        // button.
        confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        // 编辑模式隐藏“完成并添加下一个”
        if (intendUser != null) {
            continueButton.setVisibility(View.GONE);
        }
    }

    /**
     * 查找控件
     */
    private void findViews() {
        introducerLayout = findViewById(R.id.llIntroducer);//介绍人
        nameEdit = findViewById(R.id.etStudentAccount);
        nameEdit.setSingleLine(true);
        nameEdit.setMaxLines(1);
        nameEdit.setEllipsize(TextUtils.TruncateAt.END);
        phoneEdit = findViewById(R.id.etPhoneNum);
        schoolEdit = findViewById(R.id.etSchool);
        gradeText = findViewById(R.id.tvSelectGrade);
        subjectText = findViewById(R.id.tvSelectIntentionSubject);
        birthdayText = findViewById(R.id.tv_birthday);
        tracerText = findViewById(R.id.tvSelectFollowPerson);
        sourceText = findViewById(R.id.tvStudentFrom);
        remarkEdit = findViewById(R.id.etAddRemark);
        introducerText = findViewById(R.id.tvIntroducer);
        nextIcon = findViewById(R.id.ivGjrNext);
        remarkSizeText = findViewById(R.id.tvRemarkSize);
        interestSubjectsLayout = findViewById(R.id.all_interest_subjects);
        gradeLayout = findViewById(R.id.all_grade);
        noteLayout = findViewById(R.id.all_note);

        boyLayout = findViewById(R.id.rl_user_boy);
        girlLayout = findViewById(R.id.rl_user_girl);
        boyTitle = findViewById(R.id.user_gender_boy_title);
        girlTitle = findViewById(R.id.user_gender_girl_title);
        nameTagText = findViewById(R.id.tv_name_tag);
        boyIcon = findViewById(R.id.user_gender_boy_icon);
        girlIcon = findViewById(R.id.user_gender_girl_icon);

        addressText = (TextView) findViewTyped(R.id.tv_address);
        addressTipText = (TextView) findViewTyped(R.id.tv_address_tip);
        addressEdit = (EditText) findViewTyped(R.id.ed_address);
        cityLayout = (AutoLinearLayout) findViewTyped(R.id.layout_city);
        genderTitle = (TextView) findViewTyped(R.id.tv_sex_title);
        genderTitle.setText(ResourceUtils2.getString(R.string.button_xzxb) + "：");
        nameTagText.setText(ResourceUtils2.getString(R.string.description_xyxm_sub));
        sourceTitleText = findViewById(R.id.tv_source);
        sourceTitleText.setText(ResourceUtils2.getString(R.string.button_xyly_sub));
        schoolTitleText = findViewById(R.id.tv_school_name);
        schoolTitleText.setText(ResourceUtils2.getString(R.string.button_jzxx_sub));
        // Each of the four buttons is tied to one eIntentionLevel value; the group hands that
        // value to the listener set in bindListeners.
        levelGroup = new RadioGroupManager<>();
        highLevelButton = (CustomLayoutRadioButton) findViewTyped(R.id.user_role_manager);
        middleLevelButton = (CustomLayoutRadioButton) findViewTyped(R.id.user_role_jiaowu_charge);
        lowLevelButton = (CustomLayoutRadioButton) findViewTyped(R.id.user_role_teacher_charge);
        unknownLevelButton = (CustomLayoutRadioButton) findViewTyped(R.id.user_role_teacher);

        levelGroup.addButton(highLevelButton, ResourceUtils2.getString(R.string.button_high), eIntentionLevel.HIGH);
        levelGroup.addButton(middleLevelButton, ResourceUtils2.getString(R.string.button_middle), eIntentionLevel.MEDIUM);
        levelGroup.addButton(lowLevelButton, ResourceUtils2.getString(R.string.button_lower), eIntentionLevel.LOW);
        levelGroup.addButton(unknownLevelButton, ResourceUtils2.getString(R.string.description_unknown), eIntentionLevel.UNKNOWN);

        schoolEdit.setHint(ResourceUtils2.getString(R.string.button_txjzxx));
        sourceText.setHint(ResourceUtils2.getString(R.string.button_qxzzsly));

        // Only admins, managers and education-affairs-only users may choose a tracer. Everyone
        // else sees their own username fixed in the field, without the arrow and without clicks,
        // and buildRequest sends their account instead of tracerId.
        if (!AppContext.session.isAdmin() && !AppContext.session.isManager() && !AppContext.session.isEduAffairsOnly()) {
            nextIcon.setVisibility(View.GONE);
            tracerText.setText(AppContext.session.profile.username);
            tracerText.setClickable(false);
        }

        // The picker opens at the stored birthday, or at today's date when none is set.
        birthdayText.setOnClickListener((v) -> {
            ClickTracker.onClick(v);
            showBirthdayPicker(birthday);
        });
    }

    /**
     * 绑定所有监听器
     */
    private void bindListeners() {
        // 确认按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Edit mode skips buildRequest and validateInput; updateIntendUser does its own
                // name and phone checks.
                if (intendUser != null) {
                    updateIntendUser();
                } else {
                    // buildRequest validates and shows the progress indicator; when it returns
                    // false nothing is sent and no progress is shown.
                    if (!buildRequest()) {
                        return;
                    }
                    ServiceApi.social.addIntentionStudent(request, new ResponseCallback<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response, Exception e) {
                            // The progress shown by buildRequest is dismissed on every response,
                            // successful or not.
                            dismissLoading();
                            if (ResponseChecker2.check(getActivity2(), response, e)) {
                                ToastUtils.show(AddIntentionStudentsActivity.this.getActivity2(), ResourceUtils2.getString(R.string.message_tst_creat_success));
                                // Only this button honours fastStart; the continue button never
                                // opens ClueManageActivity.
                                if (fastStart) {
                                    ClueManageActivity.start(AddIntentionStudentsActivity.this);
                                }
                                finish();
                                // Posts event 94 with TRUE, the same signal the continue button
                                // sends after a creation.
                                AppContext.flags.notifier.post(94, Boolean.TRUE);
                            } else if (response != null) {
                                ToastUtils.show(AddIntentionStudentsActivity.this.getActivity2(), response.message);
                            }
                        }
                    });
                }
            }
        });

        // 继续添加下一个按钮
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Same validation and request as the confirm button, but without an edit branch,
                // since this button is hidden in edit mode.
                if (!buildRequest()) {
                    return;
                }
                ServiceApi.social.addIntentionStudent(request, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, Exception e) {
                        dismissLoading();
                        if (ResponseChecker2.check(getActivity2(), response, e)) {
                            ToastUtils.show(AddIntentionStudentsActivity.this.getActivity2(), ResourceUtils2.getString(R.string.message_tst_creat_success));
                            AppContext.flags.notifier.post(94, Boolean.TRUE);
                            // The form is reset by opening a new instance through start (without
                            // the fast-start flag) and finishing this one, rather than clearing
                            // each field.
                            AddIntentionStudentsActivity.start(AddIntentionStudentsActivity.this.getActivity2());
                            finish();
                        } else if (response != null) {
                            ToastUtils.show(AddIntentionStudentsActivity.this.getActivity2(), response.message);
                        }
                    }
                });
            }
        });

        // 选择学科
        subjectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                FontUtils.prepare(activity);
                // Both the subject picker and the source picker require a login; otherwise the tap
                // is ignored.
                if (!LoginChecker.isLoggedIn()) {
                    return;
                }
                showSubjectPicker();
            }
        });

        // 性别选择
        bindGenderClicks();

        // 年级选择 - 触发远程加载
        gradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // When no grade list is cached, it is loaded with a progress indicator and the
                // picker is then requested whatever the result; showGradePicker returns early if
                // the list is still null.
                if (AppContext.flags.gradeList == null) {
                    getActivity2().showProgressOnUi();
                    IntentionManager.getInstance().loadData(new FinishCallback() {
                        @Override
                        public void onFinish(boolean result) {
                            getActivity2().dismissLoading();
                            showGradePicker();
                        }
                    });
                } else {
                    showGradePicker();
                }
            }
        });

        // 详细地址
        addressEdit.setOnTouchListener(new ClearOnTouchListener(addressEdit));

        // 手机号查重
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The lookup fires only when the text is exactly 11 characters long, each time it
                // reaches that length; a valid number queries the cycle bin, an invalid one shows
                // a toast, and other lengths do nothing.
                if (s.length() == 11) {
                    String phoneNum = s.toString();
                    if (IntentUtils.isValidPhone(phoneNum)) {
                        ServiceApi.social.checkInCycleBin(phoneNum, new ResponseCallback<CheckInCycleBinResponse>() {
                            @Override
                            public void onResponse(CheckInCycleBinResponse response, Exception e) {
                                // Errors and empty results from the cycle bin lookup are ignored;
                                // only non-null data opens the existing-student dialog.
                                if (response != null && response.data != null) {
                                    // A response carrying a matching student opens the existing-student dialog.
                                    // Finishing that dialog closes this activity as well.
                                    showIntentionStudentDialog(response.data);
                                }
                            }
                        });
                    } else {
                        ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The area picker fills province, city and district and swaps the tip for the
                // free-text address field.
                showAreaPicker();
            }
        });

        addressTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The tip only reminds the user: if no area has been chosen yet a toast asks for
                // one, otherwise the tap does nothing.
                if (TextUtils.isEmpty(addressText.getText().toString())) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_qxzssq));
                }
            }
        });

        levelGroup.setListener(new RadioGroupManager.ValueChangeListener<eIntentionLevel>() {
            @Override
            public void onValueChanged(eIntentionLevel level) {
                // Keeps selectedLevel and the numeric intentionLevel in step; Integer.parseInt
                // throws if mLevel is not a number.
                selectedLevel = level;
                intentionLevel = Integer.parseInt(level.mLevel);
            }
        });
        // In create mode this leaves UNKNOWN selected; fillEditForm selects the lead's level
        // afterwards.
        levelGroup.select(selectedLevel);

        tracerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Same role check as in findViews, so taps from other users are ignored even
                // though the field is already unclickable for them.
                if (AppContext.session.isAdmin() || AppContext.session.isManager() || AppContext.session.isEduAffairsOnly()) {
                    showTracerPicker();
                }
            }
        });

        sourceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (!LoginChecker.isLoggedIn()) {
                    return;
                }

                // Uses the cached source list when it has entries, otherwise fetches it first.
                loadEnrollSources();
            }
        });

        introducerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showIntroducerPicker();
            }
        });

        // 备注字数限制
        TextLimitBuilder textLimitBuilder = TextLimitBuilder.with(remarkEdit);
        // With maxRemarkLength at 1000 the counter reads, for example, "12/1000" after twelve
        // characters.
        textLimitBuilder.limit(maxRemarkLength > 0 ? maxRemarkLength : 100, new TextLimitBuilder.TextLimitCallback() {
            @Override
            public void onLengthChanged(int maxCount, int currentCount) {
                remarkSizeText.setText(currentCount + "/" + maxCount);
            }
        });
    }

    /**
     * 性别选择
     */
    private void bindGenderClicks() {
        // Both gender layouts go through setGender, which stores the label and restyles the two
        // options.
        boyLayout.setOnClickListener(v -> onBoyClicked(v));
        girlLayout.setOnClickListener(v -> onGirlClicked(v));
    }

    /**
     * 填充编辑表单数据
     */
    private void fillEditForm() {
        // 姓名、电话
        nameEdit.setText(intendUser.studentName);
        // The phone watcher is already attached, so setting an 11-character valid number here also
        // triggers the cycle bin lookup while the form is being filled.
        phoneEdit.setText(intendUser.phone);

        // 学科
        subjectText.setText(buildCoursesText());

        // 意向度
        levelGroup.addButton(highLevelButton, ResourceUtils2.getString(R.string.button_high), eIntentionLevel.HIGH);
        levelGroup.addButton(middleLevelButton, ResourceUtils2.getString(R.string.button_middle), eIntentionLevel.MEDIUM);
        levelGroup.addButton(lowLevelButton, ResourceUtils2.getString(R.string.button_lower), eIntentionLevel.LOW);
        levelGroup.addButton(unknownLevelButton, ResourceUtils2.getString(R.string.description_unknown), eIntentionLevel.UNKNOWN);
        // The lead's level string maps "1" to LOW, "2" to MEDIUM and "3" to HIGH; any other value
        // falls back to UNKNOWN.
        switch (intendUser.intentionLevel) {
            case "1":
                selectedLevel = eIntentionLevel.LOW;
                break;
            case "2":
                selectedLevel = eIntentionLevel.MEDIUM;
                break;
            case "3":
                selectedLevel = eIntentionLevel.HIGH;
                break;
            default:
                selectedLevel = eIntentionLevel.UNKNOWN;
                break;
        }
        // For a lead with level "3", HIGH is selected and intentionLevel becomes HIGH.mLevel
        // parsed as an int.
        intentionLevel = Integer.parseInt(selectedLevel.mLevel);
        levelGroup.select(selectedLevel);

        // 跟进人
        if (!TextUtils.isEmpty(intendUser.tracerName)) {
            // Only the tracer's name is shown; tracerId stays unset, and the edit request sends no
            // tracer.
            tracerText.setText(intendUser.tracerName);
        }

        // 来源 + 介绍人
        if (!TextUtils.isEmpty(intendUser.enrollmentSourceId)) {
            // The source is restored only when its id is non-empty, and Integer.parseInt throws on
            // a non-numeric id. The introducer row appears only for source 1003 with a non-empty
            // introducerId; otherwise it is hidden and its text cleared.
            enrollmentSourceDesc = intendUser.enrollmentSourceDesc;
            enrollmentSourceId = Integer.parseInt(intendUser.enrollmentSourceId);
            sourceText.setText(enrollmentSourceDesc);
            if (TextUtils.equals("1003", String.valueOf(enrollmentSourceId)) && !TextUtils.isEmpty(intendUser.introducerId)) {
                introducerLayout.setVisibility(View.VISIBLE);
                introducerName = intendUser.introducerName;
                introducerId = Integer.parseInt(intendUser.introducerId);
                introducerText.setText(introducerName);
            } else {
                introducerLayout.setVisibility(View.GONE);
                introducerText.setText("");
            }
        }

        // 性别（0为男，其余为女）
        setGender(ResourceUtils2.getString(intendUser.gender == 0 ? R.string.button_nan : R.string.button_nv));

        // 生日
        if (!TextUtils.isEmpty(intendUser.birthday)) {
            // A birthday that fails to parse is printed and skipped, which leaves the birthday
            // field empty.
            try {
                setBirthdayDate(DateUtils.parseDate(intendUser.birthday, "yyyy-MM-dd"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 年级
        if (!TextUtils.isEmpty(intendUser.gradeDesc)) {
            gradeText.setText(intendUser.gradeDesc);
            // The grade type is kept together with its description, so an edit that does not touch
            // the grade sends the same value back.
            grade = intendUser.grade;
        }

        // 学校
        if (!TextUtils.isEmpty(intendUser.school)) {
            schoolEdit.setText(intendUser.school);
        }

        // 地址
        province = intendUser.province == null ? "" : intendUser.province;
        city = intendUser.city == null ? "" : intendUser.city;
        district = intendUser.district == null ? "" : intendUser.district;
        String addr = "";
        addr += TextUtils.isEmpty(province) ? "" : province;
        addr += TextUtils.isEmpty(city) ? "" : ("-" + city);
        addr += TextUtils.isEmpty(district) ? "" : ("-" + district);
        addressText.setText(addr);

        // A saved detailed address is shown in the tip view, not in addressEdit; updateIntendUser
        // falls back to it while addressEdit stays empty.
        if (!TextUtils.isEmpty(intendUser.detailedAddress)) {
            addressTipText.setText(intendUser.detailedAddress);
            addressTipText.setVisibility(View.VISIBLE);
        } else {
            addressTipText.setVisibility(View.GONE);
        }

        // 备注
        if (!TextUtils.isEmpty(intendUser.remark)) {
            remarkEdit.setText(intendUser.remark);
        }
    }

    // ==================== 事件处理 ====================

    private void onBoyClicked(View v) {
        // Tap handlers for the two gender options; each passes its label to setGender.
        ClickTracker.onClick(v);
        setGender(ResourceUtils2.getString(R.string.button_nan));
    }

    private void onGirlClicked(View v) {
        ClickTracker.onClick(v);
        setGender(ResourceUtils2.getString(R.string.button_nv));
    }

    private void onEnrollSourceLoaded(EnrollSourceResponse response, Exception e) {
        // Stops when the check fails or the response carries no data; otherwise the response is
        // cached on AppContext.flags, so later opens skip the request.
        boolean shouldContinue = ResponseChecker2.checkWithTitle(getActivity2(), response, e, ResourceUtils2.getString(R.string.button_xyly), false);
        if (!shouldContinue) {
            return;
        }
        if (response.data == null) return;
        AppContext.flags.enrollSources = response;
        showEnrollSourcePicker();
    }

    private void onBirthdaySelected(Date date, View v) {
        setBirthdayDate(date);
    }

    private void onUpdateUserInfoResult(BaseResponse response, Exception e) {
        // Loading is hidden first in every case; on success event 99 is posted and the screen
        // closes, and on failure it stays open for another try.
        hideLoading();
        boolean success = ResponseChecker2.checkWithMessage(this, response, e, ResourceUtils2.getString(R.string.message_tst_alert_user_info));
        if (success) {
            AppContext.flags.notifier.post(99, null);
            finish();
        }
    }

    /**
     * For courses named Math and Art with ids 3 and 7, the text becomes "Math Art" and subjectIds
     * "3,7"; an empty pick leaves both empty, and validateInput then rejects a create.
     */
    private void onSubjectsSelected(ArrayList<ComplaintType> courses) {
        // Copying into selectedCourses makes the next picker pre-tick the same courses.
        selectedCourses.clear();
        selectedCourses.addAll(courses);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < courses.size(); i++) {
            names.append(courses.get(i).getName());
            if (i + 1 != courses.size()) {
                names.append(" ");
            }
        }
        subjectText.setText(names.toString());
        // 构建逗号分隔的学科ID
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < courses.size(); i++) {
            ids.append(courses.get(i).getId());
            if (i + 1 != courses.size()) {
                ids.append(",");
            }
        }
        subjectIds = ids.toString();
    }

    // ==================== 选择器弹窗 ====================

    private void showAreaPicker() {
        // DatePickerHelper serves here as a three-column option picker fed by the nested province,
        // city and district lists.
        DatePickerHelper<PickerOption<String>> pickerHelper = new DatePickerHelper<>(getActivity2());
        pickerHelper.setOnOptionsSelected(new DatePickerHelper.OnOptionsSelected<PickerOption<String>>() {
            @Override
            public void onOptionsSelected(PickerOption<String> p, PickerOption<String> c, PickerOption<String> d, View view) {
                // Area names, not codes, are stored; the display always joins all three with "-".
                province = p.getPickerViewText();
                city = c.getPickerViewText();
                district = d.getPickerViewText();
                addressText.setText(p.getPickerViewText() + "-" + c.getPickerViewText() + "-" + d.getPickerViewText());
                // Once an area is chosen, the tip is hidden and the free-text address field is
                // shown instead.
                addressTipText.setVisibility(View.GONE);
                addressEdit.setVisibility(View.VISIBLE);
            }
        });
        pickerHelper.setOptions(provinceOptions, cityOptions, districtOptions, ResourceUtils2.getString(R.string.description_please_choose_city));
    }

    /**
     * 选择学科
     */
    private void showSubjectPicker() {
        // The picker list is rebuilt from AppContext.flags.subjects on each open, and a course is
        // marked selected when its id matches one already in selectedCourses.
        ArrayList<ComplaintType> courseList = new ArrayList<>();
        List<SSubject> subjects = AppContext.flags.subjects;
        for (int i = 0; i < subjects.size(); i++) {
            ComplaintType course = new ComplaintType();
            course.setName(subjects.get(i).courseName);
            course.setId(subjects.get(i).instId);
            course.setType(subjects.get(i).courseType);
            course.setSelected(containsCourse(course, selectedCourses));
            courseList.add(course);
        }
        SubjectPickerDialog dialog = new SubjectPickerDialog(activity, subjectText, false, courseList);
        dialog.setOnSubjectChosen((selected) -> onSubjectsSelected(selected));
        dialog.init();
    }

    /**
     * 选择年级
     */
    private void showGradePicker() {
        // The list can still be null when the remote grade load failed.
        if (AppContext.flags.gradeList == null) {
            return;
        }
        GradeDialog dialog = new GradeDialog(getActivity2(), AppContext.flags.gradeList, gradeText.getText().toString(), ResourceUtils2.getString(R.string.button_xznj));
        // A choice stores the title for display and the type in grade, then closes the dialog.
        dialog.setOnChildSelected((child) -> {
            gradeText.setText(child.title);
            grade = child.type;
            if (dialog.isShowing()) dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 跟进人选择
     */
    private void showTracerPicker() {
        if (!LoginChecker.isLoggedIn()) {
            return;
        }
        FontUtils.prepare(activity);
        // The current tracerId and field are passed along; a selection shows the item title and
        // stores item.key, which buildRequest sends as the tracer account for privileged users.
        TracerPicker.getInstance().show(false, true, getActivity2(), new TracerPicker.Callback() {
            @Override
            public void onSelected(SelectDialog.SelectItem item) {
                tracerText.setText(item.title);
                tracerId = item.key;
            }
        }, tracerId, tracerText);
    }

    /**
     * 线索来源选择
     */
    private void showEnrollSourcePicker() {
        EnrollSourceResponse enrollSourceResponse = AppContext.flags.enrollSources;
        List<SelectDialog.SelectItem> datas = new ArrayList<>();
        // Six fixed source ids are left out of the list; the remaining sources keep the server's
        // order.
        for (SEnrollSource sSource : enrollSourceResponse.data) {
            if (TextUtils.equals("1008", sSource.id) ||
                    TextUtils.equals("-1", sSource.id) ||
                    TextUtils.equals("1014", sSource.id) ||
                    TextUtils.equals("1011", sSource.id) ||
                    TextUtils.equals("1010", sSource.id) ||
                    TextUtils.equals("1009", sSource.id)) {
                continue;
            }
            datas.add(new SelectDialog.SelectItem(sSource.id, sSource.title));
        }
        String title = ResourceUtils2.getString(R.string.button_xzzsly);
        SelectDialog dialog = new SelectDialog(getActivity2(), title, false, new SelectDialog.SelectListener() {
            @Override
            public void onSelected(SelectDialog dialog, SelectDialog.SelectItem selectedItem) {
                selectedSource = selectedItem;
                enrollmentSourceDesc = selectedItem.title;
                // Integer.parseInt throws a NumberFormatException for a non-numeric id.
                enrollmentSourceId = Integer.parseInt(selectedItem.id);
                sourceText.setText(enrollmentSourceDesc);
                // Choosing source 1003 shows the introducer row and opens the introducer picker at
                // once. Any other source hides the row and clears all introducer fields.
                if (TextUtils.equals("1003", String.valueOf(enrollmentSourceId))) {
                    introducerLayout.setVisibility(View.VISIBLE);
                    showIntroducerPicker();
                } else {
                    introducerLayout.setVisibility(View.GONE);
                    introducerId = 0;
                    serverId = 0;
                    introducerName = "";
                    introducerText.setText(introducerName);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only runs the interface's default handling; the fields keep their
                // earlier values.
                SelectDialog.SelectListener.super.onCancel();
            }
        });
        dialog.setSelected(selectedSource);
        dialog.setItems(datas);
        dialog.show();
    }

    /**
     * 介绍人选择
     */
    private void showIntroducerPicker() {
        // Introducers come straight from AppContext.flags.introducers with no loading here; each
        // item carries the id, name and server id.
        SIntroducers introducers = AppContext.flags.introducers;
        List<SelectDialog.SelectItem> introducerList = new ArrayList<>();
        for (SIntroducers.SIntroducer introducer : introducers.list) {
            introducerList.add(new SelectDialog.SelectItem(introducer.introducerId, introducer.introducerName, introducer.serverId));
        }
        SelectDialog dialog = new SelectDialog(getActivity2(), ResourceUtils2.getString(R.string.description_xzjsr), true, new SelectDialog.SelectListener() {
            @Override
            public void onSelected(SelectDialog dialog, SelectDialog.SelectItem selectedItem) {
                // Nothing changes when the dialog reports no item.
                if (selectedItem != null) {
                    introducerName = selectedItem.title;
                    introducerId = Integer.parseInt(selectedItem.id);
                    serverId = selectedItem.serverId;
                    introducerText.setText(introducerName);
                }
            }

            @Override
            public void onCancel() {
                SelectDialog.SelectListener.super.onCancel();
            }
        });
        dialog.setItems(introducerList);
        // The current introducerId is passed in for preselection; it is 0 when no introducer is
        // chosen.
        dialog.setSelectedId(introducerId);
        dialog.show();
        // The search hint is set after show().
        dialog.setSearchHint(ResourceUtils2.getString(R.string.description_qsrjsrxm));
    }

    /**
     * 显示学员已存在弹窗
     */
    private void showIntentionStudentDialog(SIntentionStudent intentionStudent) {
        IntentionStudentDialog dialog = new IntentionStudentDialog(getActivity2(), intentionStudent, new IntentionStudentDialog.FinishListener() {
            @Override
            public void onFinish() {
                // Finishing the existing-student dialog also closes this screen.
                finish();
            }
        });
        dialog.show();
    }

    private void showBirthdayPicker(String initBirthday) {
        int currY = DateUtils.getDateParts(-1)[0];
        // The month part is reduced by one to match Calendar.MONTH, which is zero-based, as the
        // stored-date branch below uses.
        int currM = DateUtils.getDateParts(-1)[1] - 1;
        int currD = DateUtils.getDateParts(-1)[2];
        int selY = currY;
        int selM = currM;
        int selD = currD;
        if (!TextUtils.isEmpty(initBirthday)) {
            // A stored value shorter than ten characters, such as the form yyyy-MM, gets "-01"
            // appended so it parses as yyyy-MM-dd on the first of that month.
            if (initBirthday.length() < 10) {
                initBirthday = initBirthday + "-01";
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(DateUtils.parseDate(initBirthday, "yyyy-MM-dd"));
            selY = cal.get(Calendar.YEAR);
            selM = cal.get(Calendar.MONTH);
            selD = cal.get(Calendar.DAY_OF_MONTH);
        }
        // The picked date reaches onBirthdaySelected, which stores it through setBirthdayDate.
        DatePickerHelper.showWithDate(this, "",
                selY, selM, selD,
                currY, currM, currD,
                this::onBirthdaySelected);
    }
    // ==================== 业务方法 ====================

    public static void start(BaseActivity activity) {
        // Starts the screen with no extras, so it opens in create mode with fastStart false.
        Intent intent = new Intent(activity, AddIntentionStudentsActivity.class);
        activity.startActivity(intent);
    }

    private boolean buildRequest() {
        // validateInput already shows its own toast; nothing is sent then.
        if (!validateInput()) {
            return false;
        }
        // Progress is shown only after validation passes; the add callbacks dismiss it.
        showProgressOnUi();
        request = new AddIntentionStudents();
        request.setAvatar(avatar);
        request.setStudentName(nameEdit.getText().toString().trim());
        request.setPhone(phoneEdit.getText().toString().trim());

        request.setSubjectList(subjectIds);
        // The birthday is read from the displayed text, which setBirthdayDate already writes with
        // slashes; any remaining "-" becomes "/". An empty text sends "-".
        String birthdayStr = birthdayText.getText().toString();
        if (!TextUtils.isEmpty(birthdayStr))  {
            request.setBirthday(birthdayStr.replace("-", "/"));
        } else {
            request.setBirthday("-");
        }
        // An empty label maps to 0, the boy label to 1 and any other label to 2.
        request.setGender(TextUtils.isEmpty(gender) ? 0 : (TextUtils.equals(gender, ResourceUtils2.getString(R.string.button_nan)) ? 1 : 2));
        request.setSchool(schoolEdit.getText().toString().trim());
        request.setGrade(grade);
        request.setProvince(province);
        request.setCity(city);
        request.setDistrict(district);
        // The detailed address is sent untrimmed, exactly as typed.
        detailedAddress = addressEdit.getText().toString();
        request.setDetailedAddress(detailedAddress);
        // For users without tracer rights, their own account is sent whatever tracerId holds. For
        // privileged users, tracerId "0" also sets isPool to 1, and tracerId is sent as it is,
        // null if nothing was picked.
        if (!AppContext.session.isAdmin() && !AppContext.session.isManager() && !AppContext.session.isEduAffairsOnly()) {
            request.setTracerAccount(AppContext.session.user.userName);
        } else {
            if (TextUtils.equals(tracerId, "0")) {
                request.setIsPool(1);
            }
            request.setTracerAccount(tracerId);
        }
        request.setIntentionLevel(intentionLevel);
        request.setEnrollmentSourceId(enrollmentSourceId);
        request.setRemark(remarkEdit.getText().toString().trim());
        // The introducer id and server id are sent as 0 when no introducer was chosen.
        request.setIntroducerId(introducerId);
        request.setServerId(serverId);
        return true;
    }

    private boolean validateInput() {
        // The checks run in order (name, phone present, phone valid, subject chosen); the first
        // failure shows a toast and returns false.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.show(AddIntentionStudentsActivity.this.getActivity2(), ResourceUtils2.getString(R.string.textinput_qsrxyxm));
            return false;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(AddIntentionStudentsActivity.this.getActivity2(), ResourceUtils2.getString(R.string.description_qsrsjh));
            return false;
        }
        if (!IntentUtils.isValidPhone(phone)) {
            ToastUtils.makeText(AddIntentionStudentsActivity.this.getActivity2(), ResourceUtils2.getString(com.quanevan.tyty.common.R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        if (TextUtils.isEmpty(subjectIds)) {
            ToastUtils.show(AddIntentionStudentsActivity.this.getActivity2(), ResourceUtils2.getString(R.string.description_select) + ResourceUtils2.getString(R.string.button_yxxk));
            return false;
        }
        return true;
    }

    /**
     * 编辑模式：更新已有线索信息
     */
    private void updateIntendUser() {
        // The edit path requires only a name and a valid phone; subjects are not checked here.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(com.quanevan.tyty.common.R.string.description_qsrnc), Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (!IntentUtils.isValidPhone(phone)) {
            ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_correct_phone_num), Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading started here is hidden in onUpdateUserInfoResult.
        showLoading();
        EditIntendUserInfoArgu arg = new EditIntendUserInfoArgu();
        arg.id = this.intendUser.id;
        arg.studentName = name;
        arg.phone = phone;
        arg.province = province;
        arg.city = city;
        arg.district = district;
        String typedAddress = addressEdit.getText().toString();
        // A typed address wins; otherwise the lead's saved address is used, or the empty string
        // when that is null.
        detailedAddress = !TextUtils.isEmpty(typedAddress) ? typedAddress
                : (intendUser.detailedAddress == null ? "" : intendUser.detailedAddress);
        arg.detailedAddress = detailedAddress;
        // The dash-format birthday is sent, empty if none was set or the stored one failed to
        // parse.
        arg.birthday = this.birthday;
        // Same gender mapping as buildRequest, but sent as the strings "0", "1" and "2".
        arg.gender = TextUtils.isEmpty(gender) ? "0" : (TextUtils.equals(gender, ResourceUtils2.getString(R.string.button_nan)) ? "1" : "2");
        // The school is sent untrimmed, unlike in buildRequest.
        arg.school = schoolEdit.getText().toString();
        arg.detailedAddress = detailedAddress;
        arg.grade = grade;
        ServiceApi.social.editIntendUserInfo(arg, (response, e) -> onUpdateUserInfoResult(response, e));
    }

    private void loadAreaOptions() {
        // The callback replaces a list only when it is non-null, so a null level keeps the
        // previous list, which starts empty.
        ClassDataLoader helper = new ClassDataLoader();
        helper.load(getActivity2(), new ClassDataLoader.Callback() {
            @Override
            public void onLoaded(List<PickerOption<String>> p, List<List<PickerOption<String>>> c, List<List<List<PickerOption<String>>>> d) {
                if (p != null) provinceOptions = p;
                if (c != null) cityOptions = c;
                if (d != null) districtOptions = d;
            }
        });
    }

    private void loadEnrollSources() {
        // A cached list with entries is reused; otherwise sources are fetched with the argument 1
        // and the picker opens from onEnrollSourceLoaded.
        EnrollSourceResponse response = AppContext.flags.enrollSources;
        if (response == null || response.data == null || response.data.isEmpty()) {
            ServiceApi.social.getEnrollSources(1, (data, e) ->
                    onEnrollSourceLoaded(data, e));
            return;
        }
        showEnrollSourcePicker();
    }

    /**
     * 构建学科文本显示（编辑模式）
     */
    private String buildCoursesText() {
        // Rebuilds selectedCourses from the lead's courses, all marked selected, and returns their
        // names joined by "/", for example "Math/Art". Null courses give empty text and an empty
        // list. subjectIds is not set here.
        selectedCourses.clear();
        StringBuilder sb = new StringBuilder();
        if (intendUser.courses != null) {
            for (int i = 0; i < intendUser.courses.size(); i++) {
                sb.append(intendUser.courses.get(i).courseName);
                if (i != intendUser.courses.size() - 1) {
                    sb.append("/");
                }
                ComplaintType complaintType = new ComplaintType();
                complaintType.setSelected(true);
                complaintType.setId(intendUser.courses.get(i).instId);
                complaintType.setName(intendUser.courses.get(i).courseName);
                complaintType.setType(intendUser.courses.get(i).courseType);
                selectedCourses.add(complaintType);
            }
        }
        return sb.toString();
    }

    /**
     * Matches by id with equals, so the picker ticks a course that has the same id as a selected
     * one, even if its name differs.
     */
    private static boolean containsCourse(ComplaintType complaintType, ArrayList<ComplaintType> courseTypes) {
        for (int i = 0; i < courseTypes.size(); i++) {
            if (courseTypes.get(i).getId().equals(complaintType.getId())) {
                return true;
            }
        }
        return false;
    }

    private void setBirthdayDate(Date date) {
        // The field keeps the dash form and the text view shows slashes, so yyyy-MM-dd is
        // displayed as yyyy/MM/dd; an empty formatted result is shown as "-".
        birthday = DateUtils.formatDate(date, "yyyy-MM-dd");
        birthdayText.setText(!TextUtils.isEmpty(birthday) ? birthday.replace("-", "/") : "-");
    }

    /**
     * The field is always updated. The views restyle only for the boy or girl label: the chosen
     * side gets the selected look and the other the unselected look, and any other string leaves
     * the styling unchanged.
     */
    private void setGender(String str) {
        this.gender = str;
        if (ResourceUtils2.getString(R.string.button_nan).equals(str)) {
            girlLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.gender_unselect_white));
            girlTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_color_course_place_text));
            girlIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_gender_female));

            boyLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.gender_select_theme));
            boyTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_plus_text_blue));
            boyIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_gender_male_select));

        } else if (ResourceUtils2.getString(R.string.button_nv).equals(str)) {
            girlLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.gender_select_girl_theme));
            girlTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_dialog_text_pink));
            girlIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_gender_female_select));

            boyLayout.setBackground(ResourceUtils2.getDrawable(R.drawable.gender_unselect_white));
            boyTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_color_course_place_text));
            boyIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_gender_male));
        }
    }

    /**
     * Same as start, but sets "kFastStart" so a successful confirm-create also opens
     * ClueManageActivity.
     */
    public static void startFastStart(BaseActivity activity) {
        Intent intent = new Intent(activity, AddIntentionStudentsActivity.class);
        intent.putExtra("kFastStart", true);
        activity.startActivity(intent);
    }
}
