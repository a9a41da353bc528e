/*
 * An Android screen for adding a member to an institution. On create it reads the applicant and
 * three feature flags from the launching intent, takes a shared AddUserUtils object from
 * CacheStore, looks up its views and hands itself to that object as the AddMemberView, so the
 * object can fill rows through the setters and read input through the getters. Local picker and
 * input dialogs store profile choices (birthday, gender, grade, school, address, nickname note) in
 * fields that the getters return. The title-bar confirm button sends the applicant down the
 * new-user or existing-user path of AddUserUtils. That path's callback ends the screen, with
 * RESULT_OK and the returned intent when one is given, or with RESULT_CANCELED.
 */
package com.quanevan.tyty.inst.ui.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import picker.GenderPickerDialog;

import member.AddMemberView;

import com.quanevan.service.user.model.EnumItemBean;
import com.quanevan.service.user.model.SInstApplicant;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.AddUserUtils;
import com.quanevan.tyty.inst.Utils.CacheStore;
import com.quanevan.tyty.inst.customView.BirthdayAddressDialog;
import com.quanevan.tyty.inst.customView.ClassSelectDialog;
import com.quanevan.tyty.inst.ui.adapter.ShowMultClassSelectAdapter;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;
import com.quanevan.tyty.inst.ui.intention.IntentionManager;
import com.quanevan.tyty.inst.ui.manage.validily.AddToInst;

import titlebar.TitleBar;
import titlebar.TitleBar2;

import upload.ResultCallback3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import picker.DatePickerHelper;

import lb.ComplaintType;
import lb.EnumGroupItem;

import dialog.ConfirmDialog2;

import resource.ResourceUtils2;

import track.ClickTracker;

import font.FontUtils;

/**
 * Most fields mirror a visible row: a TextView shows a choice and a matching value field holds
 * what the getters report. Each setter and dialog callback updates both together.
 */
public class AddMemberToInstActivity extends ViewBaseActivity implements AddMemberView {
    /**
     * Comes from the process-wide CacheStore under "kAddUserUtils", not from the intent. The
     * caller must store it before starting this screen, because initViews and onBackClick call it
     * without a null check.
     */
    private AddUserUtils addUserUtils;
    private String title = "";
    private SInstApplicant applicant;
    private TextView photoNumText;
    private TextView campusText;
    private TextView userNameText;
    private TextView classText;
    private TextView userRoleText;
    private View userNameBg;
    private ImageView classDeleteImg;
    private View userRoleBg;
    private ImageView roleTipImg;
    private boolean enableRole;
    private boolean enableRoleTip;
    private boolean enableUserValidTip;
    private EditText noteEdit;
    private ColorFiltButton confirmButton;
    private Group lessonPeriodGroup;
    private EditText courseTimeEdit;
    private Group haveCampusAddUserGroup;
    private Group campusGroup;
    private Group userNameGroup;
    private Group userRoleGroup;
    private Group userClassGroup;
    private Group gradeGroup;
    private Group birthdayGroup;
    private Group genderGroup;
    private Group schoolGroup;
    private Group addressGroup;
    private Group nicknameGroup;
    private TextView birthdayText;
    private TextView genderText;
    private TextView gradeText;
    private TextView schoolText;
    private View schoolBg;
    private TextView addressText;
    private View addressBg;

    private String gradeValue;
    /**
     * Starts empty, so the first birthday picker opens on the DateUtils.getDateParts(-1) date and
     * not on a parsed value.
     */
    private String birthdayValue = "";
    private String schoolValue;

    private String genderLabel;
    /**
     * Stays 0 until setGenderText or the gender picker assigns it, so getGender returns 0 when
     * nothing was chosen.
     */
    private int genderCode;
    private String nicknameNoteValue;
    private View nicknameNoteBg;
    private TextView nicknameNoteText;
    private TextView classTitleText;
    private ImageView nicknameNoteTipImg;
    private RecyclerView classList;
    private ImageView classIcon;
    private View classBg;
    /**
     * Id of the last entry picked in the grade dialog. It is passed back to ClassSelectDialog so
     * the dialog can open on that entry.
     */
    private String classId = "";
    private View gradeBg;
    private View genderBg;
    private View birthdayBg;
    /**
     * These three parts and addressDetail are used only by the combined birthday-and-address
     * dialog. They are separate from birthdayValue, which the date picker uses.
     */
    private String birthYear = "";
    private String birthMonth = "";
    private String birthDay = "";
    private String addressValue;
    private String addressDetail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_add_member_to_inst);

        // The extras are read before initViews because initViews passes enableRole, enableRoleTip
        // and enableUserValidTip into addUserUtils and uses enableRoleTip to hide rows.
        Intent intent = this.getIntent();
        applicant = (SInstApplicant) intent.getSerializableExtra("kInstApplicant");
        addUserUtils = (AddUserUtils) CacheStore.getInstance().get("kAddUserUtils");
        this.enableRole = intent.getBooleanExtra("kEnableRole", false);
        this.enableRoleTip = intent.getBooleanExtra("kEnableRoleTip", false);
        this.enableUserValidTip = intent.getBooleanExtra("kEnableUserValidTip", false);
        title = intent.getStringExtra("kTitle");
        initViews();
        // Listeners are bound after initViews, because bindListeners uses views that initViews
        // looks up.
        bindListeners();
        loadEnumData();
    }

    @Override
    public void onBackClick() {
        // Lets addUserUtils react to leaving the screen before the base class handles the back
        // action.
        addUserUtils.onBackPressed();
        super.onBackClick();
    }

    private void loadEnumData() {
        // A null gradeList means the enum data is not loaded yet. The grade row stays hidden and a
        // progress indicator shows until IntentionManager reports back to onEnumLoaded.
        if (AppConfig.AppFlags.gradeList == null) {
            setGradeVisible(false);
            showProgressOnUi();
            IntentionManager.getInstance().loadData(success -> onEnumLoaded(success));
        } else {
            setGradeVisible(true);
        }
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar2(title);
        setTitleBar(titleBar);

        // The confirm button sits in the title bar. AddUserUtils can enable or disable it later
        // through setAddButtonEnabled.
        confirmButton = titleBar.addButton(ResourceUtils2.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        photoNumText = (TextView) findViewTyped(R.id.add_user_photo_num);
        campusText = (TextView) findViewTyped(R.id.add_user_user_campus);
        userNameText = (TextView) findViewTyped(R.id.add_user_user_name);
        classText = (TextView) findViewTyped(R.id.add_user_class);
        userRoleText = (TextView) findViewTyped(R.id.add_user_user_role);
        birthdayText = (TextView) findViewTyped(R.id.add_user_birthday_tv);
        genderText = (TextView) findViewTyped(R.id.add_user_gender_tv);
        gradeText = (TextView) findViewTyped(R.id.add_user_grade_tv);
        schoolText = (TextView) findViewTyped(R.id.add_user_school_tv);
        addressText = (TextView) findViewTyped(R.id.add_user_address_tv);
        nicknameNoteText = (TextView) findViewTyped(R.id.add_user_nickname_note_tv);

        userNameBg = findViewTyped(R.id.add_user_user_name_bg);
        classDeleteImg = (ImageView) findViewTyped(R.id.add_user_class_delete_img);
        userRoleBg = findViewTyped(R.id.add_user_user_role_bg);
        roleTipImg = (ImageView) findViewTyped(R.id.add_user_role_tip_img);
        birthdayBg = findViewTyped(R.id.add_user_birthday_bg);
        genderBg = findViewTyped(R.id.add_user_gender_bg);
        gradeBg = findViewTyped(R.id.add_user_grade_bg);
        schoolBg = findViewTyped(R.id.add_user_school_bg);
        addressBg = findViewTyped(R.id.add_user_address_bg);
        nicknameNoteBg = findViewTyped(R.id.add_user_nickname_note_bg);

        lessonPeriodGroup = (Group) findViewTyped(R.id.add_lesson_period_group);
        haveCampusAddUserGroup = (Group) findViewTyped(R.id.have_campus_add_user_group);
        campusGroup = (Group) findViewTyped(R.id.add_user_user_campus_group);
        userNameGroup = (Group) findViewTyped(R.id.add_user_user_name_group);
        userRoleGroup = (Group) findViewTyped(R.id.add_user_user_role_group);
        classBg = findViewTyped(R.id.add_user_class_bg);
        classIcon = (ImageView) findViewTyped(R.id.add_user_class_icon);
        userClassGroup = (Group) findViewTyped(R.id.add_user_user_class_group);
        gradeGroup = (Group) findViewTyped(R.id.group_grade);
        birthdayGroup = (Group) findViewTyped(R.id.group_birthday);
        genderGroup = (Group) findViewTyped(R.id.group_gender);
        schoolGroup = (Group) findViewTyped(R.id.group_school);
        addressGroup = (Group) findViewTyped(R.id.group_address);
        nicknameGroup = (Group) findViewById(R.id.group_nickname);
        classTitleText = (TextView) findViewTyped(R.id.add_user_class_title);
        nicknameNoteTipImg = (ImageView) findViewTyped(R.id.add_user_nickname_note_tip_img);
        classList = (RecyclerView) findViewTyped(R.id.add_user_class_list);

        // The class list is a two-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        classList.setLayoutManager(gridLayoutManager);
        // With the role tip on, the five profile rows are hidden. setGradeVisible also checks
        // enableRoleTip, so a later enum load cannot bring the grade row back.
        if (enableRoleTip) {
            gradeGroup.setVisibility(View.GONE);
            birthdayGroup.setVisibility(View.GONE);
            genderGroup.setVisibility(View.GONE);
            schoolGroup.setVisibility(View.GONE);
            addressGroup.setVisibility(View.GONE);
        }

        // Only an AddToInst instance gets the multi-select class adapter, and it shares that
        // adapter with the RecyclerView. For any other kind, classList is left without an adapter.
        if (addUserUtils instanceof AddToInst) {
            ShowMultClassSelectAdapter mClassAdapter = new ShowMultClassSelectAdapter();
            ((AddToInst) addUserUtils).setmMultClassAdapter(mClassAdapter);
            classList.setAdapter(mClassAdapter);
        }

        noteEdit = (EditText) findViewTyped(R.id.add_user_note_edit);
        // addUserUtils is set up with the applicant and flags. It receives this activity as its
        // view helper only after every view above has been looked up, so setters it calls find
        // their fields assigned.
        addUserUtils.setApplicantData(applicant);
        addUserUtils.enableRole(enableRole);
        addUserUtils.enableRoleTip(enableRoleTip);
        courseTimeEdit = (EditText) findViewTyped(R.id.edit_course_time);
        // INVISIBLE hides the lesson period row but keeps its layout space. GONE would let the
        // rows below move up.
        lessonPeriodGroup.setVisibility(View.INVISIBLE);
        nicknameGroup.setVisibility(enableRoleTip ? View.GONE : View.VISIBLE);
        addUserUtils.enableUserValidTip(enableUserValidTip);
        addUserUtils.setViewHelper(this);

        applyTextStyles();
    }

    /**
     * Row titles use the title font size, values the normal size and the note field the small
     * size. The profile rows at the end use the normal size for both title and value.
     */
    private void applyTextStyles() {
        TextView userNumInfoTitle = (TextView) findViewTyped(R.id.add_user_photo_num_title);
        TextView userCampusTitle = (TextView) findViewTyped(R.id.add_user_campus_name_title);
        TextView userNameTitle = (TextView) findViewTyped(R.id.add_user_user_name_title);
        TextView userClassTitle = (TextView) findViewTyped(R.id.add_user_class_title);
        TextView userRoleTitle = (TextView) findViewTyped(R.id.add_user_user_role_title);
        TextView lessonPeriodText = (TextView) findViewTyped(R.id.add_lesson_period);
        TextView courseLessonText = (TextView) findViewTyped(R.id.tv_course_lesson);
        TextView birthdayTitle = (TextView) findViewTyped(R.id.add_user_birthday_title);
        TextView genderTitle = (TextView) findViewTyped(R.id.add_user_gender_title);
        TextView schoolTitle = (TextView) findViewTyped(R.id.add_user_school_title);
        TextView gradeTitle = (TextView) findViewTyped(R.id.add_user_grade_title);
        TextView addressTitle = (TextView) findViewTyped(R.id.add_user_address_title);

        FontUtils.setTextSize(activity, userNumInfoTitle, R.dimen.text_content_title_font);
        FontUtils.setTextSize(activity, userCampusTitle, R.dimen.text_content_title_font);
        FontUtils.setTextSize(activity, userNameTitle, R.dimen.text_content_title_font);
        FontUtils.setTextSize(activity, userClassTitle, R.dimen.text_content_title_font);
        FontUtils.setTextSize(activity, photoNumText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, campusText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, userNameText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, classText, R.dimen.text_content_normal_font);

        FontUtils.setTextSize(activity, userRoleTitle, R.dimen.text_content_title_font);
        FontUtils.setTextSize(activity, userRoleText, R.dimen.text_content_normal_font);

        FontUtils.setTextSize(activity, noteEdit, R.dimen.text_content_small_font);
        FontUtils.setTextSize(activity, lessonPeriodText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, courseLessonText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, courseTimeEdit, R.dimen.text_content_normal_font);

        FontUtils.setTextSize(activity, birthdayTitle, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, birthdayText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, schoolTitle, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, schoolText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, gradeTitle, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, gradeText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, genderTitle, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, genderText, R.dimen.text_content_normal_font);
        FontUtils.setTextSize(activity, addressTitle, R.dimen.text_content_normal_font);

        ResourceUtils2.setText(userNumInfoTitle, R.string.description_yhm_sub);
        ResourceUtils2.setText(userCampusTitle, R.string.title_xzxq_sub);
        ResourceUtils2.setText(userNameTitle, R.string.title_yhnc_sub);
        ResourceUtils2.setText(userClassTitle, R.string.title_xzbj_sub);
        ResourceUtils2.setText(userRoleTitle, R.string.description_yhjs);
        ResourceUtils2.setHint(noteEdit, R.string.description_add_user_notes_only_visible_to_admin_and_teachers);

        ResourceUtils2.setText(birthdayTitle, R.string.description_birthday);
        ResourceUtils2.setText(schoolTitle, R.string.button_jzxx_sub);
        ResourceUtils2.setText(genderTitle, R.string.description_x_bie_sub);
        ResourceUtils2.setText(gradeTitle, R.string.button_nian_ji_sub);
        ResourceUtils2.setText(addressTitle, R.string.button_jtzz_sub);

        ResourceUtils2.setHint(schoolTitle, R.string.button_txjzxx);
        ResourceUtils2.setImage(classDeleteImg, R.drawable.ls_icon_off_n);
    }

    /**
     * role tip visible or not
     * @param show
     */
    @Override
    public void setRoleTipVisible(boolean show) {
        // The listener is removed when the icon is hidden, so a hidden tip cannot open.
        roleTipImg.setVisibility(show ? View.VISIBLE : View.GONE);
        roleTipImg.setOnClickListener(show ? this::onRoleTipClick : null);
    }

    /**
     * set role text
     * @param role
     */
    @Override
    public void setRole(String role) {
        // Empty input is ignored, so the row keeps its earlier text. setPhotoNum and setName below
        // follow the same rule.
        if (TextUtils.isEmpty(role)) {
            return;
        }

        userRoleText.setText(role);
    }

    /**
     * role group visible
     * @param show
     */
    @Override
    public void setRoleVisible(boolean show) {
        userRoleGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        userRoleBg.setOnClickListener(show ? this::onRoleClick : null);
    }

    /**
     * set user photo number
     * @param photoNum
     */
    @Override
    public void setPhotoNum(String photoNum) {
        if (TextUtils.isEmpty(photoNum)) {
            return;
        }

        photoNumText.setText(photoNum);
    }

    /**
     * name group visible
     * @param show
     */
    @Override
    public void setNameEnabled(boolean show) {
        // Visibility and clickability change together: a hidden name row has no click handler.
        userNameGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        userNameBg.setOnClickListener(show ? this::onUserNameClick : null);
    }

    /**
     * set user name text
     * @param name
     */
    @Override
    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }

        userNameText.setText(name);
    }

    /**
     * class group visible and set on click callback
     * @param show
     */
    @Override
    public void setClassSection(boolean show) {
        // When show is true, the single-text class row is displayed with its icon, the list is
        // hidden, and a click on the row runs onClassClick. When show is false, the group and icon
        // are hidden and the click handler is removed, while the title and classText stay VISIBLE.
        classTitleText.setVisibility(View.VISIBLE);
        userClassGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        classText.setVisibility(View.VISIBLE);
        if (show) {
            classList.setVisibility(View.GONE);
        }

        if (show) {
            classIcon.setVisibility(View.VISIBLE);
            classBg.setOnClickListener(this::onClassClick);
        } else {
            classIcon.setVisibility(View.GONE);
            classBg.setOnClickListener(null);
        }
    }

    /**
     * hide complete group
     * @param hide
     */
    @Override
    public void hideClassSection(boolean hide) {
        // Acts only when hide is true; false leaves the current state alone. INVISIBLE on the
        // title keeps its layout space while every other class view is GONE.
        if (hide) {
            classList.setVisibility(View.GONE);
            userClassGroup.setVisibility(View.GONE);
            classText.setVisibility(View.GONE);
            classIcon.setVisibility(View.GONE);
            classBg.setVisibility(View.GONE);
            classTitleText.setVisibility(View.INVISIBLE);
            classBg.setOnClickListener(null);
        }
    }

    /**
     * 选择班级
     * @param classType
     */
    @Override
    public void setClassName(String classType) {
        // Empty input shows a prompt string in the theme colour. A real class name is shown in
        // gray, and the icon becomes a delete icon so the next tap on the row clears the name in
        // onClassClick.
        if (TextUtils.isEmpty(classType)) {
            classText.setText(ResourceUtils2.getString(R.string.description_qxzyjrdbjf));
            classText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            return;
        }

        classText.setText(classType);
        classText.setTextColor(ResourceUtils2.getColor(R.color.ls_color_gray));
        ResourceUtils2.setImage(classIcon, R.drawable.ls_delete);
    }

    /**
     * 显示班级列表
     * @param show
     */
    @Override
    public void showClassList(boolean show) {
        // Switches the class section to list mode: the multi-select grid shows and the single-text
        // class row is hidden.
        classTitleText.setVisibility(View.VISIBLE);
        classList.setVisibility(View.VISIBLE);
        userClassGroup.setVisibility(View.GONE);
        classText.setVisibility(View.GONE);
    }

    // not used on this screen
    @Override
    public void onNoticeText(String text) {
    }

    // not used on this screen
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    // not used on this screen
    @Override
    public void onProgressChanged(boolean isUpate) {
    }

    // not used on this screen
    @Override
    public void onErrorText(String error) {
    }

    @Override
    public String getNote() {
        // Returns "" when the note is empty, otherwise the typed text.
        return TextUtils.isEmpty(noteEdit.getText().toString()) ? "" : noteEdit.getText().toString();
    }

    private void onConfirmClick(View view) {
        ClickTracker.onClick(view);
        submitApplicant();
    }

    private void submitApplicant() {
        // applicant must be non-null here, since both paths read its phone, and the new-user path
        // also passes its name.
        if (addUserUtils.isNewMember()) {
            addNewUser();
        } else {
            addExistingUser();
        }
    }

    private void addExistingUser() {
        addUserUtils.addExistUser(activity, applicant.phone, intent -> this.finishExistingUser(intent));
    }

    private void addNewUser() {
        addUserUtils.addNewUser(activity, applicant.phone, applicant.name, intent -> this.finishNewUser(intent));
    }

    /**
     * 请求结束
     * @param intent
     */
    private void finishExistingUser(Intent intent) {
        // A null intent from addUserUtils ends the screen with RESULT_CANCELED. Any non-null
        // intent ends it with RESULT_OK and is passed back as the result data.
        int responseCode = (intent != null) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        this.setResult(responseCode, intent);
        activity.finish();
    }

    private void finishNewUser(Intent intent) {
        int responseCode = (intent != null) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        activity.setResult(responseCode, intent);
        activity.finish();
    }

    private void onClassClick(View view) {
        ClickTracker.onClick(view);
        // The row toggles. With no class text it asks addUserUtils to choose a class for the
        // applicant's name. With text it clears the text and restores the add icon.
        if (TextUtils.isEmpty(classText.getText())) {
            addUserUtils.selectClass(applicant.name);
        } else {
            classText.setText("");
            ResourceUtils2.setImage(classIcon, R.drawable.ls_add_course_icon);
        }
    }

    private void onRoleClick(View view) {
        ClickTracker.onClick(view);
        addUserUtils.changeRole();
    }

    private void onRoleTipClick(View view) {
        ClickTracker.onClick(view);
        addUserUtils.showRoleTip();
    }

    private void onUserNameClick(View view) {
        ClickTracker.onClick(view);
        addUserUtils.changeUserName();
    }

    private void onEnumLoaded(boolean success) {
        dismissLoading();
        // Success alone is not enough: the row shows only if the load also filled gradeList, and
        // setGradeVisible then checks enableRoleTip.
        setGradeVisible(success && AppConfig.AppFlags.gradeList != null);
    }

    /**
     * set address
     * @param address
     */
    @Override
    public void setAddress(String address) {
        // Both the text and addressValue are set, so getAddress reports what is shown. Empty input
        // keeps the previous address.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        addressText.setText(address);
        this.addressValue = address;
    }

    /**
     * set gender
     * @param gender
     */
    @Override
    public void setGenderText(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return;
        }

        // The string must be numeric, or parseInt throws NumberFormatException. For example, "1"
        // sets genderCode to 1 and shows the description_nv label. A code other than 0 or 1 is
        // stored but leaves genderLabel and the text unchanged.
        this.genderCode = Integer.parseInt(gender);

        if (genderCode == 0) {
            genderLabel = ResourceUtils2.getString(R.string.description_nan);
            genderText.setText(genderLabel);
        }
        if (genderCode == 1) {
            genderLabel = ResourceUtils2.getString(R.string.description_nv);
            genderText.setText(genderLabel);
        }
    }

    /**
     * set school
     * @param school
     */
    @Override
    public void setSchool(String school) {
        if (TextUtils.isEmpty(school)) {
            return;
        }

        this.schoolText.setText(school);
        this.schoolValue = school;
    }

    /**
     * set grade
     * @param grade
     */
    @Override
    public void setGrade(String grade) {
        if (TextUtils.isEmpty(grade)) {
            return;
        }

        this.gradeText.setText(grade);
        this.gradeValue = grade;
    }

    /**
     * set birthday
     * @param birthday
     */
    @Override
    public void setBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return;
        }

        // Only the display uses slashes. "2015-03-08" shows as "2015/03/08" but is stored with
        // dashes, so showBirthdayPicker can parse it as yyyy-MM-dd.
        birthdayText.setText(birthday.replace("-", "/"));
        this.birthdayValue = birthday;
    }

    private void onGradeClick(View view) {
        ClickTracker.onClick(view);
        showGradePicker();
    }

    private void showGradePicker() {
        // The grade enum is copied into the EnumGroupItem and ComplaintType shapes that
        // ClassSelectDialog takes. If gradeList is still null, nothing opens. Every entry's child
        // list must be non-null, because its size is read directly.
        List<EnumItemBean> temp = AppConfig.AppFlags.gradeList;
        if (temp == null) {
            return;
        }
        ArrayList<EnumGroupItem> groups = new ArrayList<>();
        for (int i = 0; i < temp.size(); i++) {
            EnumGroupItem enumGroupItem = new EnumGroupItem();
            enumGroupItem.setTitle(temp.get(i).title);
            enumGroupItem.setType(temp.get(i).type);
            enumGroupItem.setId(temp.get(i).id);
            ArrayList<ComplaintType> childList = new ArrayList<>();
            for (int j = 0; j < temp.get(i).child.size(); j++) {
                ComplaintType c = new ComplaintType();
                c.setTitle(temp.get(i).child.get(j).title);
                c.setType(temp.get(i).child.get(j).type);
                c.setId(temp.get(i).child.get(j).id);
                childList.add(c);
            }
            enumGroupItem.setChildren(childList);
            groups.add(enumGroupItem);
        }

        // The current classId is passed as the selection to show. The picked child item goes to
        // onClassSelected.
        ClassSelectDialog classDialog = new ClassSelectDialog(getActivity2(), this.classId, type -> onClassSelected(type));
        classDialog.setGroups(groups);
        classDialog.show();
    }

    private void onSchoolClick(View view) {
        ClickTracker.onClick(view);
        // Opens an input dialog filled with the current school. Its result reaches setSchoolValue
        // as a flag-and-text pair.
        He(schoolValue, ResourceUtils2.getString(R.string.button_txjzxx), (flag, txt) -> setSchoolValue( flag, txt));
    }

    public void He(String oldName, String hintText, ResultCallback3<String> callback) {
        // Input is capped at 50 characters. applySchoolName turns empty input into (false, ""), so
        // a cleared field keeps the old school.
        InputDialog inputDialog = new InputDialog(activity, ResourceUtils2.getString(R.string.button_x_gai), oldName, hintText, txt -> applySchoolName(callback, txt));
        inputDialog.setMaxLength(50).show();
    }

        /**
         * 设置修改后的值
         *
         * @param flag
         * @param msg
         */
    private void setSchoolValue(boolean flag, String msg) {
        if (flag) {
            schoolValue = msg;
            schoolText.setText(msg);
        }
    }

    /**
     * 把修改后的文本回调出去
     *
     * @param callback
     * @param msg      修改后的文本
     */
    private static void applySchoolName(ResultCallback3<String> callback, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            callback.onResult(true, msg);
        } else {
            callback.onResult(false, "");
        }
    }

    private void onClassSelected(ComplaintType value) {
        // The picked entry's id is kept so the next grade dialog can open on it. Its title is both
        // shown in the grade row and returned by getGradeName.
        this.classId = value.getId();
        this.gradeText.setText(value.getTitle());
        this.gradeValue = value.getTitle();
    }

    private void onGenderClick(View view) {
        ClickTracker.onClick(view);
        showGenderPicker();
    }

    private void showGenderPicker() {
        // The picker gets the current label, which is null until a gender is set. The pick updates
        // the code, the label and the row text together.
        GenderPickerDialog genderPickerDialog = new GenderPickerDialog(getActivity2(), genderLabel, (value, label) -> onGenderSelected(value, label));
        genderPickerDialog.show();

    }

    private void onGenderSelected(int value, String label) {
        this.genderCode = value;
        this.genderLabel = label;
        this.genderText.setText(label);

    }

    private void onNicknameNoteClick(View view) {
        ClickTracker.onClick(view);
        // Same flow as the school row: prefilled with the current note, capped at 50 characters,
        // and applied only when non-empty.
        Ie(nicknameNoteValue, ResourceUtils2.getString(R.string.description_set_remark_nickname_num_limit), (flag, txt) -> setNicknameNoteValue( flag, txt));
    }

    private void onAddressClick(View view) {
        ClickTracker.onClick(view);
        showAddressDialog();
    }

    private void onNicknameTipClick(View view) {
        ClickTracker.onClick(view);
        // A one-button information dialog; its confirm button only dismisses it.
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(getActivity2());
        confirmDialog.setTitle(R.string.title_t_shi);
        confirmDialog.setMessage(R.string.description_hint_nickname_note_tip);
        confirmDialog.setPositiveButton(com.quanevan.tyty.common.R.string.button_q_ding, v -> dismissDialog(confirmDialog, v));
        confirmDialog.show();
    }

    private static void dismissDialog(ConfirmDialog2 confirmDialog2, View view) {
        confirmDialog2.dismiss();
    }

    public void Ie(String oldName, String hintText, ResultCallback3<String> callback) {
        InputDialog inputDialog = new InputDialog(activity, ResourceUtils2.getString(R.string.button_x_gai), oldName, hintText, txt -> applyNicknameNote(callback, txt));
        inputDialog.setMaxLength(50).show();
    }

    /**
     * 设置修改后的值
     *
     * @param flag
     * @param msg
     */
    private void setNicknameNoteValue(  boolean flag, String msg) {
        if (flag) {
            nicknameNoteValue = msg;
            nicknameNoteText.setText(msg);
        }
    }

    /**
     * 把修改后的文本回调出去
     *
     * @param callback
     * @param msg      修改后的文本
     */
    private static void applyNicknameNote(ResultCallback3<String> callback, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            callback.onResult(true, msg);
        } else {
            callback.onResult(false, "");
        }
    }


    private void showAddressDialog() {
        // The dialog opens with the last confirmed year, month, day and address detail, so
        // reopening it shows the previous choice.
        BirthdayAddressDialog birthdayAddressDialog = new BirthdayAddressDialog(activity, this.birthYear, this.birthMonth, this.birthDay, this.addressDetail, new BirthdayAddressDialog.BirthdayAddressListener() {
            @Override
            public void onConfirm(String year, String month, String day, String address) {
                StringBuilder text = new StringBuilder();
                birthYear = year;
                birthMonth = month;
                birthDay = day;
                addressDetail = address;
                // The parts are joined into one string for addressValue. For example, year 2015,
                // month 03, day 08 and address "X" give "2015-03-08-X". With no year the result is
                // just "X", and with neither it is "", which clears the address. birthdayValue is
                // not changed here.
                String brithday = birthYear + "-" + birthMonth + "-" +birthDay ;
                if (!TextUtils.isEmpty(birthYear)) {
                    text.append(brithday);
                }
                if (!TextUtils.isEmpty(addressDetail)) {
                    if (TextUtils.isEmpty(birthYear)) {
                        text.append(addressDetail);
                    } else {
                        text.append("-").append(addressDetail);
                    }
                }

                addressValue = text.toString();
                addressText.setText(text);
            }
        });
        birthdayAddressDialog.show();
    }

    private void onBirthdayClick(View view) {
        ClickTracker.onClick(view);
        showBirthdayPicker(birthdayValue);
    }

    private void onBirthdayPicked(Date date, View v) {
        setBirthdayDate(date);
    }

    private void showBirthdayPicker(String brithday) {
        int year, month, day;
        // Strings shorter than 10 characters get "-01" added, so "2015-03" parses as "2015-03-01".
        // Calendar.MONTH is zero-based, and the fallback subtracts 1 from the month from
        // getDateParts to pass the same kind of value.
        if (!TextUtils.isEmpty(brithday)) {
            String dateStr = brithday;
            if (brithday.length() < 10) {
                dateStr = brithday + "-01";
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils.parseDate(dateStr, "yyyy-MM-dd"));
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            year = DateUtils.getDateParts(-1)[0];
            month = DateUtils.getDateParts(-1)[1] - 1;
            day = DateUtils.getDateParts(-1)[2];
        }
        // The first year, month and day pick the date the picker opens on. The second group of
        // three is also built from getDateParts(-1), with the month lowered by 1.
        DatePickerHelper.showWithDate(this, "", year, month, day, DateUtils.getDateParts(-1)[0], DateUtils.getDateParts(-1)[1] - 1, DateUtils.getDateParts(-1)[2], (date, v) -> onBirthdayPicked(date, v));
    }

    private void setBirthdayDate(Date date) {
        // A picked date is stored as yyyy-MM-dd and shown with slashes. An empty formatted string
        // shows "-" instead.
        String brithday = DateUtils.formatDate(date, "yyyy-MM-dd");
        birthdayValue = brithday;
        if (!TextUtils.isEmpty(brithday)) {
            birthdayText.setText(brithday.replace("-", "/"));
        } else {
            birthdayText.setText("-");
        }
    }

    private void bindListeners() {
        // These profile rows get their handlers once here. setEditable later turns them on or off
        // without replacing the handlers.
        birthdayBg.setOnClickListener(v -> onBirthdayClick(v));
        genderBg.setOnClickListener(v -> onGenderClick(v));
        gradeBg.setOnClickListener(v -> onGradeClick(v));
        schoolBg.setOnClickListener(v -> onSchoolClick(v));
        nicknameNoteBg.setOnClickListener(v -> onNicknameNoteClick(v));
        addressBg.setOnClickListener(v -> onAddressClick(v));
        nicknameNoteTipImg.setOnClickListener(v -> onNicknameTipClick(v));
    }

    @Override
    public String getNickname() {
        // These getters return the raw fields. Nickname, school, grade and address are null until
        // set, and birthday is "" until set.
        return nicknameNoteValue;
    }

    @Override
    public String getBirthday() {
        return birthdayValue;
    }

    @Override
    public int getGender() {
        return genderCode;
    }

    @Override
    public String getSchool() {
        return schoolValue;
    }

    @Override
    public String getGradeName() {
        return gradeValue;
    }

    @Override
    public String getAddress() {
        return addressValue;
    }

    @Override
    public void setNoteVisibility(int visibility) {
        // The caller passes an Android visibility constant straight through, such as View.GONE.
        noteEdit.setVisibility(visibility);
    }

    @Override
    public void setAddButtonEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    // not used on this screen: it has no validity row
    @Override
    public void setValueText(String value) {
    }

    // not used on this screen: it has no validity row
    @Override
    public void setTipText(String tip) {
    }

    // not used on this screen: it has no validity row
    @Override
    public void setValidityViewVisible(boolean show) {
    }

    @Override
    public void setEditable(boolean editable) {
        // Only the six profile rows change state. The role, name and class rows are controlled by
        // their own setters.
        birthdayBg.setEnabled(editable);
        genderBg.setEnabled(editable);
        gradeBg.setEnabled(editable);
        schoolBg.setEnabled(editable);
        addressBg.setEnabled(editable);
        nicknameNoteBg.setEnabled(editable);
    }

    private void setGradeVisible(boolean visible) {
        // The grade row needs both loaded enum data (the caller passes true only then) and the
        // role tip to be off.
        gradeGroup.setVisibility((visible && !enableRoleTip) ? View.VISIBLE : View.GONE);
    }
}
