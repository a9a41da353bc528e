/*
 * Lets a user create a new course or edit an existing one. The user sets the title, description,
 * lecture type, session count, cover image, per-session books and fixed prices. The activity edits
 * one shared course object, taken from the intent or created blank when none is passed; every
 * control writes straight into it, and an isDirty flag records unsaved edits. Saving runs as a
 * fixed chain: validateAndSave checks the inputs, doSave uploads a newly picked cover if there is
 * one, then onUploadResult either creates the course on the server or hands it to CourseSaver, and
 * a finish method returns the result or opens scheduling. Price lists come back from a separate
 * charge screen and are turned into grouped entries and per-type text rows.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import toolkit.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.order.model.ePeriodType;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.service.social.model.course.CourseDetailResponse;
import com.quanevan.service.social.model.course.CourseLectureIndexHasBooksResponse;
import com.quanevan.service.social.model.course.CoursePrice;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.LSSheetMenu;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.customView.LoadingDialog.ShowPercentProgress;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.tools.SelectorUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.Utils.JsonUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.Utils.EditTextUtil;
import com.quanevan.tyty.inst.customView.MedialSelector.MediaSelector;
import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.CreateLectureBook;
import com.quanevan.tyty.inst.ui.course.courselist.editLecturebook.EditBooksParameter;
import com.quanevan.tyty.inst.ui.course.courselist.model.ChargeEntry;
import com.quanevan.tyty.inst.ui.course.courselist.model.ChargeListParam;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.course.model.ScheduleCourseParam;
import com.quanevan.tyty.inst.ui.opw.beans.CourseParam;
import com.quanevan.tyty.inst.ui.opw.ui.CourseOutlineActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.custom.RAutoLinearLayout;

import upload.FinishCallback;
import upload.ResultCallback2;
import upload.ResultCallback3;

import java.util.ArrayList;
import java.util.List;

import tracker.ClickTracker;

import dialog.ConfirmDialog2;
import r7.TextLimitBuilder;

import saver.CourseSaver;

import coursecard.ChargeItem;
import watcher.SimpleTextWatcher;

import drawable.DrawableUtils;

import resource.ResourceUtils2;

import font.FontUtils;

import layout.LayoutSelector;

/**
 * Screen state lives in fields. course is the single object edited and saved, and isCreating
 * separates the new and edit flows. The price views and lists declared further down are bound in
 * initViews and rebuilt whenever prices change.
 */
public class CreateAndUpdateCourseActivity extends BaseActivity {
    /**
     * Intent extra keys: kCanSchedule and KEY_CAN_SELECT_LECTURE_TYPE carry booleans read in
     * onCreate, and kGroupInfo carries a serializable group.
     */
    private final static String kCanSchedule = "kCanSchedule";    // bool
    private final static String kGroupInfo = "kGroupInfo";
    private InputMethodManager inputMethodManager;
    private ImageView reduceButton;                 // - 按钮其实是个图片
    private EditText courseNumberEdit;              // 课次数量，是个可编辑的TextEdit
    private TextView descLimitText;                 // 描述信息限制字数计数
    private EditText titleEdit;                     // 课程名称输入框
    private static final String KEY_CAN_SELECT_LECTURE_TYPE = "KEY_CAN_SELECT_LECTURE_TYPE";
    private SCourseArgu course;
    /**
     * True when no course came in the intent. In that case onCreate builds an empty one, and
     * initViews, saving and the book editor all take their create branch.
     */
    private boolean isCreating;
    /**
     * Set in initViews only for an existing course (non-empty id) whose open type is
     * seriesCourses. Such a course is shown read-only, and its books are viewed rather than
     * edited.
     */
    private boolean isSeriesCourse;
    private boolean canSchedule;        // 是否允许安排排课
    private boolean canSelectLectureType;// 是否允许变更课程类型
    /**
     * Null unless launched for a group; its student counts decide whether one-to-one live is
     * offered as a lecture type.
     */
    private SGroupInfo groupInfo;
    private EditText descEdit;
    private RoundImageView coverImage;
    private TextView addedBooksText;                // 已添加课件的课次数
    private ColorFiltButton editBooksButton;        // 添加课次的按钮，有时skin成灰色
    private AutoLinearLayout priceLayout;


    // 编辑框圆角用的变量
    private final int padding = AppContext.AppFlags.screen.portraitScale().dp(8);
    /**
     * Set true by edits to title, description, session count, type, books or cover; confirmExit
     * only asks before closing when it is true.
     */
    private boolean isDirty = false; // 是否需要关闭确认

    /**
     * Opens the editor on an existing course. Scheduling is offered unless the course is a smart
     * classroom or a series course, and completion receives true only when the screen ends with
     * RESULT_OK.
     */
    public static void launchForEdit(BaseActivity activity, SCourseArgu courseArgu, FinishCallback completion) {
        Intent intent = new Intent(activity, CreateAndUpdateCourseActivity.class);
        IntentUtils.putExtraObject(intent, courseArgu);
        boolean canSchedule = courseArgu.lectureType != eLectureType.smartClassroom && courseArgu.openType != eCourseOpenType.seriesCourses;
        intent.putExtra(kCanSchedule, canSchedule);
        activity.startActivityWithCallback(intent, (resultCode, data1) -> onScheduleResult(completion, resultCode, data1));
    }

    /**
     * Creates a course for a group. No lecture type is preset, and since kCanSchedule is not put,
     * onCreate reads false and the save-and-schedule button stays hidden.
     */
    public static void launchForGroup(BaseActivity activity, SGroupInfo groupInfo, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateAndUpdateCourseActivity.class);
        intent.putExtra(kGroupInfo, groupInfo);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Like launchForGroup, but presets the lecture type when it is non-null, and lets the caller
     * lock the type picker by passing false.
     */
    public static void launchForGroupWithType(BaseActivity activity, SGroupInfo groupInfo, eLectureType lectureType, boolean canSelectLectureType, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateAndUpdateCourseActivity.class);
        intent.putExtra(kGroupInfo, groupInfo);
        if (lectureType != null) {
            IntentUtils.putExtraObject(intent, lectureType);
        }
        intent.putExtra(KEY_CAN_SELECT_LECTURE_TYPE, canSelectLectureType);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Creates a course with no group. The lecture type is preset when given, and the caller
     * decides whether the save-and-schedule button appears.
     */
    public static void launchForType(BaseActivity activity, eLectureType lectureType, boolean canSchedule, ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, CreateAndUpdateCourseActivity.class);
        if (lectureType != null) {
            IntentUtils.putExtraObject(intent, lectureType);
        }
        intent.putExtra(kCanSchedule, canSchedule);
        activity.startActivityWithCallback(intent, callback);
    }

    /**
     * Reads the launch extras. A missing course means create mode: a blank SCourseArgu gets the
     * requested lecture type, which may be null, and validateAndSave then asks for a type.
     * canSelectLectureType defaults to true when the extra is absent.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_and_update_course);
        inputMethodManager = (InputMethodManager) getActivity2().getSystemService(Context.INPUT_METHOD_SERVICE);
        //获取intentBundle参数
        eLectureType lectureType = IntentUtils.getExtraObject(getIntent(), eLectureType.class);
        course = IntentUtils.getExtraObject(getIntent(), SCourseArgu.class);
        groupInfo = (SGroupInfo) getIntent().getSerializableExtra(kGroupInfo);
        canSchedule = getIntent().getBooleanExtra(kCanSchedule, false);
        canSelectLectureType = getIntent().getBooleanExtra(KEY_CAN_SELECT_LECTURE_TYPE, true);

        if (course == null) {
            isCreating = true;
            course = new SCourseArgu();
            course.lectureType = lectureType;
        }
        initViews();
    }

    /**
     * Refreshes the added-books count on every resume, so returning from the server-side book
     * editor of an existing course shows the latest count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadLectureIndex();
    }

    /**
     * Hides the soft keyboard only when the window is not already in the hidden input state and
     * some view holds focus, since the window token is taken from the focused view.
     */
    void hideKeyboard() {
        if (getActivity2().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity2().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity2().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Binds every view and wires its listeners, and must run after course is set because most
     * steps read or write it. The price views are looked up before the radio group is set up
     * because onPriceTypeChanged touches them.
     */
    private void initViews() {
        if (course == null) {
            return;
        }
        // Only an already saved series course is read-only; a new course with the series open type
        // has no id and stays editable.
        isSeriesCourse = eCourseOpenType.seriesCourses.equals(course.openType)
                && !TextUtils.isEmpty(course.id);

        TextView pageTitle = findViewTyped(R.id.course_edit_tv);

        ImageView smartUrlImage = findViewTyped(R.id.iv_smart_course_cover);
        coverImage = findViewTyped(R.id.course_cover);   //课程封面

        descEdit = findViewTyped(R.id.course_desc);     //课程描述输入
        descEdit.setText(course.desc);
        descLimitText = findViewTyped(R.id.course_desc_limit); //课程描述限制

        descLimitText.setHint(ResourceUtils2.getString(R.string.description_qsrbzxxcxxjgly));
        titleEdit = findViewTyped(R.id.create_course_title);

        titleEdit.setHint(String.format(ResourceUtils2.getString(R.string.description_qsrzynno_enq_s), 30));
        titleEdit.setText(course.title);
        reduceButton = findViewTyped(R.id.iv_reduce);
        ImageView addButton = findViewTyped(R.id.iv_add);
        AutoLinearLayout llChargeContarin = findViewTyped(R.id.ll_charge_contarin);
        EditText lectureTypeText = findViewTyped(R.id.create_course_type_name);
        AutoFrameLayout coverContainer = findViewTyped(R.id.course_cover_container);
        View wholeContainer = findViewTyped(R.id.create_course_container);
        courseNumberEdit = findViewTyped(R.id.course_number_et);
        editBooksButton = findViewTyped(R.id.course_edit_books);
        addedBooksText = findViewTyped(R.id.tv_added_books);
        priceEditLayout = findViewTyped(R.id.ll_edit_price);
        noPriceRadio = findViewById(R.id.rb_price_no);
        fixPriceRadio = findViewById(R.id.rb_price_yes);
        coverEditLayout = findViewById(R.id.ll_edit_cover);
        priceLayout = findViewById(R.id.ll_price);

        periodOutContainer = findViewTyped(R.id.ll_class_period_out_container);
        monthOutContainer = findViewTyped(R.id.ll_class_month_out_container);
        dayOutContainer = findViewTyped(R.id.ll_class_day_out_container);
        periodParent = findViewTyped(R.id.ll_class_period_parent);
        monthParent = findViewTyped(R.id.ll_class_month_parent);
        dayParent = findViewTyped(R.id.ll_class_day_parent);
        firstDivider = findViewTyped(R.id.view_div_line_first);
        secondDivider = findViewTyped(R.id.view_div_line_second);
        periodPriceParent = findViewTyped(R.id.ll_class_period_price_parent);
        monthPriceParent = findViewTyped(R.id.ll_class_month_price_parent);
        dayPriceParent = findViewTyped(R.id.ll_class_day_price_parent);
        editSelectIcon = findViewTyped(R.id.iv_edit_select);
        priceBaseLayout = findViewTyped(R.id.ll_edit_price_base);
        editSelectIcon.setVisibility(canSelectLectureType ? View.VISIBLE : View.GONE);
        SelectorUtils.setButtonDrawable(noPriceRadio, R.drawable.ls_alone_select_n, R.drawable.ls_alone_select_p);
        SelectorUtils.setButtonDrawable(fixPriceRadio, R.drawable.ls_alone_select_n, R.drawable.ls_alone_select_p);
        // The two price radios form one group keyed by their view ids, and onPriceTypeChanged
        // compares the checked id with fixPriceRadio's id. New courses start on no price; existing
        // ones follow isFixPriced.
        RadioGroupManager<Integer> radioGroupManager = new RadioGroupManager<>();
        radioGroupManager.add(noPriceRadio, noPriceRadio.getId());
        radioGroupManager.add(fixPriceRadio, fixPriceRadio.getId());
        radioGroupManager.setOnCheckedChange(this::onPriceTypeChanged);
        if (isCreating) {
            radioGroupManager.check(noPriceRadio.getId());
        } else {
            radioGroupManager.check(course.isFixPriced() ? fixPriceRadio.getId() : noPriceRadio.getId());
        }
        // Series courses hide the added-books tip, because their books can only be viewed here.
        addedBooksText.setVisibility(isSeriesCourse ? View.GONE : View.VISIBLE);
        // On a phone layout the charge block is hidden for new courses and for unpriced existing
        // ones. For existing courses on a phone, the price type is also locked by disabling both
        // radios and hiding the edit row.
        if (isCreating) {
            llChargeContarin.setVisibility(AppContext.isPhoneLayout() ? View.GONE : View.VISIBLE);
        } else {
            if (AppContext.isPhoneLayout()) {
                if (course.isFixPriced()) {
                    llChargeContarin.setVisibility(View.VISIBLE);
                } else {
                    llChargeContarin.setVisibility(View.GONE);
                }
            } else {
                llChargeContarin.setVisibility(View.VISIBLE);
            }
            priceBaseLayout.setVisibility(AppContext.isPhoneLayout() ? View.GONE : View.VISIBLE);
            if (AppContext.isPhoneLayout()) {
                priceEditLayout.setVisibility(View.GONE);
                noPriceRadio.setEnabled(false);
                fixPriceRadio.setEnabled(false);
            }
        }

        // The title is capped at 30 characters with no counter. The description is capped at 100,
        // and updateDescCount rewrites its counter on each change.
        TextLimitBuilder.with(titleEdit).setHint(ResourceUtils2.getString(R.string.descrip_zscgxz)).setLimit(30, CreateAndUpdateCourseActivity::onNoop);
        TextLimitBuilder.with(descEdit).setHint(ResourceUtils2.getString(R.string.descrip_zscgxz)).setLimit(100, this::updateDescCount);

        // Series courses are checked first, so they never get the edit title even though they are
        // not being created.
        String titleString = "";
        if (isSeriesCourse) {
            titleString = ResourceUtils2.getString(R.string.button_ckkc);
        } else if (!isCreating) {
            titleString = ResourceUtils2.getString(R.string.title_xgkc);
        } else {
            titleString = ResourceUtils2.getString(R.string.title_cjkc);
        }
        pageTitle.setText(titleString);

        descLimitText.setText(String.format("%s/%s", descEdit.getText() == null ? "" : descEdit.getText().toString().length(), 100));
        setEditBoxBackground(titleEdit);


        String lectureTypeString = course.lectureType == null ? "" : course.lectureType.getTypeName();
        lectureTypeText.setText(TextUtils.isEmpty(lectureTypeString) ? "" : lectureTypeString);
        // A group with more than one student, by either count field, gets three types without
        // one-to-one live; otherwise all four are offered. Names are built in the same order, so a
        // menu position maps straight back to the type list.
        ArrayList<eLectureType> lectureTypes = new ArrayList<>();
        if (groupInfo != null && (Integer.parseInt(groupInfo.studentCount) > 1 || groupInfo.countStudent > 1)) {
            lectureTypes.add(eLectureType.offline);
            lectureTypes.add(eLectureType.one_to_many_live);
            lectureTypes.add(eLectureType.public_course);
        } else {
            lectureTypes.add(eLectureType.offline);
            lectureTypes.add(eLectureType.one_to_one_live);
            lectureTypes.add(eLectureType.one_to_many_live);
            lectureTypes.add(eLectureType.public_course);
        }

        ArrayList<String> lectureTypeNames = new ArrayList<>();
        for (eLectureType val : lectureTypes) {
            lectureTypeNames.add(val.getTypeName());
        }

        lectureTypeText.setOnClickListener((v) -> onLectureTypeClick(lectureTypeNames, lectureTypeText, lectureTypes, v));

        editSelectIcon.setOnClickListener((view) -> triggerClick(lectureTypeText, view));

        wholeContainer.setOnClickListener(this::onBlankAreaClick);

        coverContainer.setOnClickListener(this::onCoverClick);

        setEditBoxBackground(courseNumberEdit);
        // A new course starts with one session, and a count of 1 shows the disabled minus icon
        // straight away.
        if (course.number == 0 && isCreating) {
            course.number = 1;
        }
        courseNumberEdit.setText(String.valueOf(course.number));
        if (course.number == 1) {
            reduceButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_cannot_reduce));
        }
        updateLectureCount();

        editBooksButton.setText(ResourceUtils2.getString(R.string.button_tjjc));
        editBooksButton.setOnClickListener(this::onAddBooksClick);
        // Books can be edited only with a non-zero count, and the input filter keeps typed counts
        // within 1 to 1000.
        setButtonEnabled(editBooksButton, course.number != 0);
        courseNumberEdit.setFilters(EditTextUtil.rangeFilters(1, 1000));

        findViewTyped(R.id.back_btn).setOnClickListener(this::onBackClick); // 创建界面时，返回按钮不带保存功能
        ColorFiltButton saveButton = findViewTyped(R.id.save_course_model);
        saveButton.setOnClickListener(this::onSaveClick);                                               //保存按钮

        ColorFiltButton scheduleButton = findViewTyped(R.id.save_and_schedule_course_model);
        scheduleButton.setVisibility(canSchedule ? View.VISIBLE : View.GONE);
        scheduleButton.setOnClickListener(this::onSaveAndScheduleClick);                                        //保存并排课按钮
        // An existing course that is not usable never offers save-and-schedule, even when
        // canSchedule is true.
        if (!isCreating && !course.isCanUse()) {
            scheduleButton.setVisibility(View.GONE);
        }

        priceEditLayout.setOnClickListener(this::onPriceClick);
        // Shows the prices already on the course. From here on, coursePrices is the list edited on
        // this screen and sent on save.
        if (course != null) {
            coursePrices = course.coursePrices;
            setCoursePrices(coursePrices);
        }
        // Series courses become read-only: text, count and cover are disabled, the save button and
        // charge block are hidden, and the books button switches to viewing the outline. The small
        // cover comes from snapshotUrl or from a layout-dependent default.
        if (isSeriesCourse) {
            titleEdit.setEnabled(false);
            descEdit.setEnabled(false);
            llChargeContarin.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            ResourceUtils2.setImage(coverImage, R.drawable.ls_course_opw_course_bg_cover_phone);
            if (TextUtils.isEmpty(course.snapshotUrl)) {
                ResourceUtils2.setImage(smartUrlImage, LayoutSelector.select(R.drawable.ls_course_default_bg, R.drawable.ls_course_default_bg_portrait));
            } else {
                AppContext.imageLoader.load(course.snapshotUrl, smartUrlImage, R.drawable.img_opw_book_error);
            }
            coverContainer.setEnabled(false);
            courseNumberEdit.setEnabled(false);
            editBooksButton.setText(ResourceUtils2.getString(R.string.description_look_for_lecture));
            smartUrlImage.setVisibility(View.VISIBLE);
            coverEditLayout.setVisibility(View.VISIBLE);
        } else {
            if (!isCreating) {
                smartUrlImage.setVisibility(View.GONE);
                priceBaseLayout.setVisibility(AppContext.isPhoneLayout() ? View.GONE : View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(course.snapshotUrl)) {
                    ResourceUtils2.setImage(coverImage, LayoutSelector.select(R.drawable.ls_course_default_bg, R.drawable.ls_course_default_bg_portrait));
                } else {
                    AppContext.imageLoader.load(course.snapshotUrl, coverImage, LayoutSelector.select(R.drawable.ls_course_default_bg, R.drawable.ls_course_default_bg_portrait));
                }
                coverEditLayout.setVisibility(View.VISIBLE);
            } else {
                saveButton.setVisibility(View.VISIBLE);
            }
        }

        // New courses always show the default cover first; picking one later only stores a local
        // path in the cover view's tag.
        if (isCreating){
            ResourceUtils2.setImage(coverImage, LayoutSelector.select(R.drawable.ls_course_default_bg, R.drawable.ls_course_default_bg_portrait));
            coverEditLayout.setVisibility(View.VISIBLE);
        }

        // Minus never goes below 1; at 1 or less it only swaps in the disabled icon. Otherwise it
        // decrements, for example 3 becomes 2, stores the value in course.number and sets the
        // text, which also fires the count watcher below.
        reduceButton.setOnClickListener((view) -> {
            ClickTracker.onClick(view);
            String strNumber = courseNumberEdit.getText().toString();
            int currentNumber = 0;
            if (!TextUtils.isEmpty(strNumber)) {
                currentNumber = Integer.parseInt(strNumber);
            }
            if (currentNumber <= 1) {
                reduceButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_cannot_reduce));
            } else {
                currentNumber -= 1;
                course.number = currentNumber;
                isDirty = true;
                courseNumberEdit.setText(String.valueOf(currentNumber));
                updateLectureCount();
            }
        });

        // Plus treats empty text as 0, so an empty box becomes 1. It then increments, stores the
        // value and sets the text.
        addButton.setOnClickListener((view) -> {
            ClickTracker.onClick(view);
            String strNumber = courseNumberEdit.getText().toString();
            int currentNumber = 0;
            if (!TextUtils.isEmpty(strNumber)) {
                currentNumber = Integer.parseInt(strNumber);
            }
            currentNumber += 1;
            course.number = currentNumber;
            isDirty = true;
            courseNumberEdit.setText(String.valueOf(currentNumber));
            updateLectureCount();
        });

        // Runs for typed edits and for every setText from the buttons, so course.number and the
        // minus icon follow the text. Empty text counts as 1, and a parse failure is only logged,
        // leaving course.number unchanged.
        courseNumberEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String strNumber = courseNumberEdit.getText().toString();
                    int currentNumber = 1;
                    if (!TextUtils.isEmpty(strNumber)) {
                        currentNumber = Integer.parseInt(strNumber);
                    }
                    if (currentNumber <= 1) {
                        reduceButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_cannot_reduce));
                    } else {
                        reduceButton.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_lesson_count_reduce));
                    }
                    course.number = currentNumber;
                    isDirty = true;
                    updateLectureCount();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // The text watchers are added after the initial setText calls, so loading an existing
        // course does not mark it dirty; clearing a field to empty does not either.
        titleEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isDirty = true;
                }
            }
        });
        descEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    isDirty = true;
                }
            }
        });

    }

    /**
     * Checks in order: title, lecture type, non-empty count, count not equal to 0, and a price
     * list when fixed pricing is chosen. The first failure shows a toast and stops. On success it
     * copies the description and count into course, prunes lectures and starts doSave.
     * leaveAfterSave true returns to the caller; false opens scheduling.
     */
    public void validateAndSave(final boolean leaveAfterSave) {
        SCourseArgu course = this.course;
        course.title = IntentHelper.getText(titleEdit);
        if (TextUtils.isEmpty(course.title)) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_please_input_course_name));
            return;
        }

        if (course.lectureType == null) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.dialog_title_course_type));
            return;
        }

        if (TextUtils.isEmpty(courseNumberEdit.getText())) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_input_lecturecount));
            return;
        }

        if (("0").equals(courseNumberEdit.getText().toString())) {
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_total_lessons_limit));
            return;
        }

        if (course.isFixPriced() && (coursePrices == null || coursePrices.isEmpty())) {
            ToastUtils.showLongToast(getActivity2(), ResourceUtils2.getString(R.string.message_please_set_price));
            return;
        }

        course.desc = IntentHelper.getText(descEdit);
        pruneLectures(course);

        // Parses the count again from the box, so the saved value matches what is shown even after
        // other code changed course.number.
        if (courseNumberEdit.getText() != null) {
            course.number = Integer.parseInt(courseNumberEdit.getText().toString());
        }

        doSave(leaveAfterSave);
    }

    /**
     * Rebuilds course.lectureArr, keeping only non-null lectures that have a book list, and within
     * each only the non-null books; the kept lectures and books are the same objects. A null
     * lectureArr is left as it is.
     */
    private void pruneLectures(SCourseArgu course) {
        List<SLecture> arr = new ArrayList<>();
        if (course != null && course.lectureArr != null) {
            for (SLecture sLecture : course.lectureArr) {
                if (sLecture == null || sLecture.lectureBookArr == null) {
                    continue;
                }
                List<SLectureBook> books = new ArrayList<>();
                for (SLectureBook book : sLecture.lectureBookArr) {
                    if (book == null) {
                        continue;
                    }
                    SLectureBook bookEntity = new SLectureBook();
                    bookEntity.papers = new Paper();
                    bookEntity.papers.contentType = book.papers.contentType;
                    bookEntity.papers.contentId = book.papers.contentId;
                    bookEntity.lectureBookId = book.lectureBookId;
                    books.add(book);
                }
                sLecture.lectureBookArr = books;
                arr.add(sLecture);
            }
            course.lectureArr = arr;
        }
    }

    /**
     * Handles a price list returned under request code 1 in the chargeList extra. onPriceClick
     * gets its results through its own callback instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 选择项被修改
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                ChargeListParam chargeListParam = (ChargeListParam) data.getSerializableExtra("chargeList");
                if (chargeListParam != null) {
                    coursePrices = chargeListParam.getCoursePrices();
                    setCoursePrices(coursePrices);
                }
            }
        }
    }

    /**
     * Positive button of the exit dialog: leaves without saving.
     */
    private void onDiscardConfirmed(View view) {
        finish();
    }

    /**
     * Limit callback for the title, which shows no counter.
     */
    private static void onNoop(int left, int length) {
    }

    /**
     * Writes the two values passed by the limit builder into the description counter, formatted as
     * length/left.
     */
    private void updateDescCount(int left, int length) {
        descLimitText.setText(String.format("%s/%s", length, left));
    }

    /**
     * Maps the editor's result code to a boolean for launchForEdit callers; a null completion is
     * ignored.
     */
    private static void onScheduleResult(FinishCallback completion, int resultCode, Intent data1) {
        if (completion != null) {
            completion.onFinish(resultCode == RESULT_OK);
        }
    }

    /**
     * Forwards upload byte counts to the percent dialog, keyed by the upload's tag.
     */
    private static void updateUploadProgress(ShowPercentProgress loader, String progressTag, long current, long total) {
        loader.getProgressManager().onProgress(progressTag, current, total);
    }

    /**
     * Back goes through confirmExit, so unsaved edits prompt first.
     */
    private void onBackClick(View view) {
        ClickTracker.onClick(view);
        confirmExit();
    }

    private void onSaveClick(View view) {
        ClickTracker.onClick(view);
        validateAndSave(true);
    }

    private void onSaveAndScheduleClick(View view) {
        ClickTracker.onClick(view);
        validateAndSave(false);
    }

    /**
     * Opens the charge setting screen seeded with the current prices. On OK with data, it replaces
     * coursePrices and rebuilds the price views; cancel leaves the prices untouched.
     */
    private void onPriceClick(View view) {
        ClickTracker.onClick(view);
        ChargeModeSettingActivity.startWithCreator(this,
                SettingPriceForCourseDetail.newParameterCreator(coursePrices),
                new ActivityLauncher.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK && data != null) {
                            ChargeListParam chargeListParam = IntentUtils.getExtraObject(data, ChargeListParam.class);
                            if (chargeListParam != null) {
                                coursePrices = chargeListParam.getCoursePrices();
                                refreshCharges(coursePrices);
                            }
                        }
                    }
                });
    }

    /**
     * Reduces the create reply to a flag plus response. On failure the checker shows its message
     * and the callback gets false with null.
     */
    private void handleSaveResponse(ResultCallback3<CourseDetailResponse> callback, CourseDetailResponse response, Exception error) {
        if (ResponseChecker2.checkResponseWithMessage(getActivity2(), response, error, ResourceUtils2.getString(R.string.tst_c_jian))) {
            callback.onResult(true, response);
        } else {
            callback.onResult(false, null);
        }
    }

    /**
     * Always dismisses loading, but finishes only on success, so a failed save keeps the screen
     * open. With leaveAfterSave, the server's course goes back as JSON under Course. Otherwise the
     * scheduling screen opens for the new course, and the caller gets OK with an empty intent.
     */
    private void finishAfterSave(boolean leaveAfterSave, boolean success, CourseDetailResponse response) {
        dismissLoading();
        if (success) {
            if (leaveAfterSave) {
                Intent returnIntent = new Intent();
                String courseString = JsonUtils.objToJson(response.courseDetail.toSCourseArgu());
                returnIntent.putExtra("Course", courseString);
                setResult(RESULT_OK, returnIntent);
            } else {
                // 保存并排课
                SCourseArgu updated = response.courseDetail.toSCourseArgu();
                ScheduleCourseParam parame = new ScheduleCourseParam(updated.id, updated.title, updated.number, updated.lectureType);
                // Series courses are scheduled as smart classrooms.
                parame.isSmartClassroom = updated.openType == eCourseOpenType.seriesCourses;
                ScheduleToCourseV2Activity.launch(getActivity2(), parame);
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
    }

    /**
     * Same ending for edited courses, but it uses the local course object because CourseSaver
     * reports only a flag. Leaving also posts event 106 on the event bus before setting the
     * result.
     */
    private void finishAfterLocalSave(boolean leaveAfterSave, boolean success) {
        dismissLoading();
        if (success) {
            if (leaveAfterSave) {
                // 通知events
                AppContext.AppFlags.eventBus.post(106, null);
                Intent returnIntent = new Intent();
                String courseString = JsonUtils.objToJson(course);
                returnIntent.putExtra("Course", courseString);
                setResult(RESULT_OK, returnIntent);
            } else {
                // 保存并排课
                SCourseArgu updated = course;
                ScheduleCourseParam parame = new ScheduleCourseParam(updated.id, updated.title, updated.number, updated.lectureType);
                parame.isSmartClassroom = updated.openType == eCourseOpenType.seriesCourses;
                ScheduleToCourseV2Activity.launch(getActivity2(), parame);
                setResult(RESULT_OK, new Intent());
            }
            finish();
        }
    }

    /**
     * Runs after the cover step. New courses are marked usable and created through submitCourse;
     * existing ones go to CourseSaver together with the price list. A failed upload stops the save
     * with a toast, and nothing is sent.
     */
    private void onUploadResult(boolean leaveAfterSave, boolean success) {
        if (success) {
            // 上传courseCover后的回调
            if (isCreating) {
                // 创建套课数据
                course.setCanUse(true);
                submitCourse(course, (success2, response) -> finishAfterSave(leaveAfterSave, success2, response));
            } else {
                // 保存套课数据
                CourseSaver.save(course, coursePrices, (success2) -> finishAfterLocalSave(leaveAfterSave, success2));
            }
        } else {
            dismissLoading();
            ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.message_tst_network_low_upload_fail));
        }
    }

    /**
     * Counts the days returned by the server as sessions with books and caps the count at
     * course.number. For example, 5 days with 3 sessions shows 3 of 3, and a null day list counts
     * as 0.
     */
    private void onLectureIndexLoaded(CourseLectureIndexHasBooksResponse response, Exception error) {
        if (ResponseChecker2.checkResponse(getActivity2(), response, error)) {
            int chosenDays = 0;
            if (response.days != null) {
                chosenDays = response.days.size();
            }
            //格式化数字
            if (chosenDays > course.number) {
                chosenDays = course.number;
            }
            String tipText = ResourceUtils2.getString(R.string.description_p_o_add_sessions);
            addedBooksText.setText(String.format(tipText, chosenDays, course.number));
            setButtonEnabled(editBooksButton, course.number != 0);
        }
    }

    /**
     * Closes the progress shown by loadBookList, then passes the response, or null on failure, to
     * the callback.
     */
    private void onBookListLoaded(ResultCallback2<CourseBookListResponse> callback, CourseBookListResponse response, Exception error) {
        getActivity2().dismissLoading();
        if (ResponseChecker2.checkResponse(getActivity2(), response, error)) {
            callback.onResult(response);
        } else {
            callback.onResult(null);
        }
    }

    /**
     * id is the checked radio's view id, boxed as Integer. Fixed pricing shows the edit row, and
     * shows the price summary only when prices exist; the choice is stored on the course at once.
     */
    private void onPriceTypeChanged(Object id) {
        boolean edit = (Integer) id == fixPriceRadio.getId();
        priceEditLayout.setVisibility(edit ? View.VISIBLE : View.GONE);
        priceLayout.setVisibility(edit && (coursePrices != null) && !coursePrices.isEmpty() ? View.VISIBLE : View.GONE);
        course.setFixPriced(edit);
    }

    /**
     * Replaces the course's lectures with the editor's result, adopts its session count and
     * refreshes the added-books tip.
     */
    private void onBooksSelected(int number, List bookList) {
        course.number = number;
        course.lectureArr = new ArrayList<>();
        course.lectureArr.addAll(bookList);
        isDirty = true;
        updateLectureCount();
    }

    /**
     * Series courses load and show the outline read-only. Otherwise the count box must hold a
     * number, and an empty or non-numeric count does nothing. New courses edit books locally
     * through CreateLectureBook and keep them in course.lectureArr. Existing courses open the
     * server-side editor by course id, and onResume then reloads the count.
     */
    private void onAddBooksClick(View view) {
        ClickTracker.onClick(view);

        if (isSeriesCourse) {
            // 查看课件
            loadBookList(course.id, (response) -> openCourseOutline(response));
        } else {
            // 编辑课件
            if (!TextUtils.isEmpty(courseNumberEdit.getText()) && EditTextUtil.isNumber(courseNumberEdit.getText().toString())) {
                int number = Integer.parseInt(courseNumberEdit.getText().toString());

                if (isCreating) {
                    // 在创建界面使用这个级联
                    CreateLectureBook.launchEditor(getActivity2(), number, course.lectureArr, (finalResult) -> {
                        onBooksSelected(number, finalResult);
                    });
                } else {
                    EditBooksParameter.edit(getActivity2(), course.id, number);
                }
            }
        }
    }

    /**
     * position indexes both lists, which initViews built in the same order.
     */
    private void onLectureTypeSelected(ArrayList<eLectureType> lectureTypes, EditText lectureTypeText, ArrayList<String> lectureTypeNames, AdapterView<?> parent, View item, int position, long id) {
        ClickTracker.onItemClick(parent, item, position, id);
        isDirty = true;
        course.lectureType = lectureTypes.get(position); //刷新课程类型
        lectureTypeText.setText(lectureTypeNames.get(position)); //刷新编辑框的内容
    }

    /**
     * Does nothing when the type is locked. The menu is anchored at the type field, 220 dp wide,
     * and a height of 0 is passed to showAtViewWithHeight.
     */
    private void onLectureTypeClick(ArrayList<String> lectureTypeNames, EditText lectureTypeText, ArrayList<eLectureType> lectureTypes, View view) {
        ClickTracker.onClick(view);
        if (!canSelectLectureType) {
            return;
        }
        hideKeyboard();
        LSSheetMenu lectureTypeMenu = new LSSheetMenu(getActivity2(), lectureTypeNames);
        lectureTypeMenu.setStyle(LSSheetMenu.Style.itemStyle);
        lectureTypeMenu.setHorizontalGravity(LSSheetMenu.PopwindowGravity.Left);
        int popwindowWidth = AppContext.AppFlags.screen.portraitScale().dp(220);
        int popwindowHeight = 0;
        lectureTypeMenu.showAtViewWithHeight(lectureTypeText, popwindowWidth, popwindowHeight);

        lectureTypeMenu.setItemClickListener((parent1, view1, position, id1) -> {
            onLectureTypeSelected(lectureTypes, lectureTypeText, lectureTypeNames, parent1, view1, position, id1);
        });
    }

    /**
     * The select icon reuses the type field's click handler, so it obeys the same lock.
     */
    private static void triggerClick(EditText lectureTypeText, View view) {
        ClickTracker.onClick(view);
        lectureTypeText.performClick();
    }

    /**
     * Tapping the blank area takes focus off both text boxes.
     */
    private void onBlankAreaClick(View view) {
        ClickTracker.onClick(view);
        titleEdit.clearFocus();
        descEdit.clearFocus();
    }

    private void onCoverClick(View view) {
        ClickTracker.onClick(view);
        pickCover();
    }

    /**
     * Fetches the course's books, with both numeric arguments set to 0, and shows progress until
     * onBookListLoaded runs.
     */
    private void loadBookList(String courseId, ResultCallback2<CourseBookListResponse> callback) {
        getActivity2().showProgressOnUi();
        ServiceApi.courseService.getCourseBookList(courseId, 0, 0, (response, error) -> {
            onBookListLoaded(callback, response, error);
        });
    }

    /**
     * Opens the outline screen with the course id, its back-photo URL and the loaded book list.
     */
    private void openCourseOutline(CourseBookListResponse response) {
        CourseParam parem = new CourseParam(course.id, course.appBackPhotoUrl, null, response);
        CourseOutlineActivity.start(getActivity2(), parem);
    }

    /**
     * The picked path is kept in the cover view's tag until save; uploadSnapshotIfNeeded reads
     * that tag to know a new cover awaits upload.
     */
    private void setCoverUrl(String url) {
        isDirty = true;
        coverImage.setTag(url);
        AppContext.imageLoader.load(url, coverImage, false);
        coverEditLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On success the server URL goes into course.snapshotUrl and the tag is cleared, so a later
     * save does not upload again. Loading and the percent dialog close either way, and then the
     * callback gets the result.
     */
    private void onSnapshotUploaded(ShowPercentProgress loader, FinishCallback callback, boolean success, String serverUrl) {
        if (success) {
            // 修改课程封面成功，更新界面
            course.snapshotUrl = serverUrl;
            coverImage.setTag(null);
        }
        dismissLoading();
        loader.hideDialog();
        callback.onFinish(success);
    }

    /**
     * Rebuilds chargeEntries by splitting prices by type; each non-empty group adds a header entry
     * followed by its items, in the order ordinary, month, day. For example, two month prices and
     * one day price give: header, month 0 of 2, month 1 of 2, header, day 0 of 1. An empty list
     * only hides the summary and keeps the old entries.
     */
    private void setCoursePrices(List<CoursePrice> prices) {
        if (prices == null || prices.isEmpty()) {
            priceLayout.setVisibility(View.GONE);
            return;
        }
        chargeEntries.clear();
        priceLayout.setVisibility(course.isFixPriced() ? View.VISIBLE : View.GONE);
        final List<ChargeEntry> ordinaryItems = new ArrayList<>();
        final List<ChargeEntry> monthItems = new ArrayList<>();
        final List<ChargeEntry> dayItems = new ArrayList<>();
        for (CoursePrice item : prices) {
            // Price types other than these three add no entry.
            switch (item.getPriceType()) {
                case ordinary:
                    ordinaryItems.add(new ChargeEntry(new ChargeItem(ePeriodType.ordinary, item, 1)));
                    break;
                case month:
                    monthItems.add(new ChargeEntry(new ChargeItem(ePeriodType.month, item, 2)));
                    break;
                case day:
                    dayItems.add(new ChargeEntry(new ChargeItem(ePeriodType.day, item, 3)));
                    break;
            }
        }

        if (ordinaryItems.size() > 0) {
            chargeEntries.add(new ChargeEntry(true, null, ePeriodType.ordinary));
            addChargeEntries(ordinaryItems);
        }
        if (monthItems.size() > 0) {
            chargeEntries.add(new ChargeEntry(true, null, ePeriodType.month));
            addChargeEntries(monthItems);
        }
        if (dayItems.size() > 0) {
            chargeEntries.add(new ChargeEntry(true, null, ePeriodType.day));
            addChargeEntries(dayItems);
        }

        refreshPriceViews(prices);
    }

    /**
     * Opens the media picker with default options and passes the chosen path to setCoverUrl.
     */
    private void pickCover() {
        MediaSelector.getInstance()
                .setConfig(MediaSelector.defaultOptions())
                .start(getActivity2(), url -> {
                    setCoverUrl(url);
                });
    }

    /**
     * Flat list of header and item entries, rebuilt by setCoursePrices.
     */
    private List<ChargeEntry> chargeEntries = new ArrayList<>();
    private LinearLayout periodOutContainer;
    private LinearLayout monthOutContainer;
    private LinearLayout dayOutContainer;
    private LinearLayout periodParent;
    private LinearLayout monthParent;
    private LinearLayout dayParent;
    private LinearLayout periodPriceParent;
    private LinearLayout monthPriceParent;
    private LinearLayout dayPriceParent;
    private RadioButton noPriceRadio;
    private RadioButton fixPriceRadio;
    private AutoLinearLayout priceEditLayout;
    private RAutoLinearLayout coverEditLayout;
    private ImageView editSelectIcon;
    private View firstDivider;
    private View secondDivider;
    private AutoLinearLayout priceBaseLayout;
    /**
     * Starts empty, but initViews replaces it with course.coursePrices, which may be null; hence
     * the null checks wherever it is read. submitCourse sends it with a new course.
     */
    private List<CoursePrice> coursePrices = new ArrayList<>();

    /**
     * Counts lectures whose book list has more than one entry, caps the count at course.number and
     * writes it with the total into the tip. For example, lectures with 2, 1 and 3 books and 2
     * sessions show 2 of 2.
     */
    private void updateLectureCount() {
        if (course == null) {
            return;
        }

        int hasBooks = 0;
        if (course.lectureArr != null) {
            for (SLecture i : course.lectureArr) {
                if (i.lectureBookArr != null && i.lectureBookArr.size() > 1) { // 某课时对应多个lectureBook时，即视为已添加
                    hasBooks += 1;
                }
            }
        }
        if (hasBooks > course.number) {
            hasBooks = course.number;
        }

        //格式化数字
        String tipText = ResourceUtils2.getString(R.string.description_p_o_add_sessions);
        addedBooksText.setText(String.format(tipText, hasBooks, course.number));
        setButtonEnabled(editBooksButton, course.number != 0);
    }

    /**
     * Applies the same flag to both the custom enabled state and clickability of the button.
     */
    private void setButtonEnabled(ColorFiltButton button, boolean enabled) {
        button.setCustomEnable(enabled);
        button.setCanClickable(enabled);
    }

    private void setEditBoxBackground(View editBox) {
        editBox.setBackground(DrawableUtils.createRoundedDrawable(R.color.edit_box_bgColor, padding, padding, padding, padding));
    }

    /**
     * Builds one centred, black, full-width label of up to two lines with an end ellipsis; its
     * pixel size comes from FontUtils for 26.
     */
    private TextView createPriceTextView() {
        TextView titleTv = new TextView(getActivity2());
        LinearLayout.LayoutParams propertyLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTv.setLayoutParams(propertyLayoutParams);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextColor(ResourceUtils2.getColor(R.color.ls_color_black));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(26));
        titleTv.setMaxLines(2);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        return titleTv;
    }

    /**
     * Clears all six price rows, then for each price adds a unit-price label and a detail label to
     * the rows of its type, noting which types occurred. A null price or null type ends the method
     * early and skips the visibility update.
     */
    private void refreshPriceViews(List<CoursePrice> prices) {
        periodParent.removeAllViews();
        monthParent.removeAllViews();
        dayParent.removeAllViews();
        periodPriceParent.removeAllViews();
        monthPriceParent.removeAllViews();
        dayPriceParent.removeAllViews();
        if (prices == null || prices.isEmpty()) {
            return;
        }
        boolean hadPeriodRecord = false;
        boolean hadMonthRecord = false;
        boolean hadDayRecord = false;
        for (CoursePrice price : prices) {
            if (price == null || price.getPriceType() == null) {
                return;
            }
            switch (price.getPriceType()) {
                case ordinary:
                    addPriceView(periodPriceParent, R.string.description_course_y_ks, price, true);
                    addPriceView(periodParent, R.string.description_brackets_yuan_per_ordinary, price, false);
                    hadPeriodRecord = true;
                    break;
                case month:
                    addPriceView(monthPriceParent, R.string.description_course_y_month, price, true);
                    addPriceView(monthParent, R.string.description_brackets_yuan_per_month, price, false);
                    hadMonthRecord = true;
                    break;
                case day:
                    addPriceView(dayPriceParent, R.string.description_course_y_day, price, true);
                    addPriceView(dayParent, R.string.description_brackets_yuan_per_day, price, false);
                    hadDayRecord = true;
                    break;
            }
        }
        updatePriceVisibility(hadPeriodRecord, hadMonthRecord, hadDayRecord);
    }

    /**
     * Shows the container of each type that is present, plus the dividers between them. With one
     * type or none, no divider shows; with all three, both show. With two types, period and month
     * show only the first divider, while any pair that includes day shows only the second, for
     * example period and day.
     */
    private void updatePriceVisibility(boolean hadPeriodRecord, boolean hadMonthRecord, boolean hadDayRecord) {
        int count = 0;
        if (hadPeriodRecord) {
            periodOutContainer.setVisibility(View.VISIBLE);
            count++;
        } else {
            periodOutContainer.setVisibility(View.GONE);
        }
        if (hadMonthRecord) {
            monthOutContainer.setVisibility(View.VISIBLE);
            count++;
        } else {
            monthOutContainer.setVisibility(View.GONE);
        }
        if (hadDayRecord) {
            dayOutContainer.setVisibility(View.VISIBLE);
            count++;
        } else {
            dayOutContainer.setVisibility(View.GONE);
        }
        if (count <= 1) {
            secondDivider.setVisibility(View.GONE);
            firstDivider.setVisibility(View.GONE);
        } else if (count > 2) {
            secondDivider.setVisibility(View.VISIBLE);
            firstDivider.setVisibility(View.VISIBLE);
        } else {
            if (hadPeriodRecord && hadMonthRecord) {
                firstDivider.setVisibility(View.VISIBLE);
                secondDivider.setVisibility(View.GONE);
            }
            if (hadPeriodRecord && hadDayRecord) {
                firstDivider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.VISIBLE);
            }
            if (hadMonthRecord && hadDayRecord) {
                firstDivider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With oriPrice, the format gets only the formatted unit price. Otherwise it gets the name,
     * the formatted total and the quantity, where a quantity of exactly 1 becomes an empty string.
     * Margins of 12 dp above and below are set after the label is built.
     */
    private void addPriceView(LinearLayout parent, @StringRes int formatArgs, CoursePrice price, boolean oriPrice) {//oriPrice = false, 则显示(原86元 x 1)
        TextView tv = createPriceTextView();
        if (oriPrice) {
            tv.setText(String.format(ResourceUtils2.getString(formatArgs), PriceFormatter.Companion.format(price.getPrice())));
        } else {
            tv.setText(String.format(ResourceUtils2.getString(formatArgs), price.getPriceName(), PriceFormatter.Companion.format(price.getTotalPrice()), price.getQuantity().doubleValue() == 1d ? "" : PriceFormatter.Companion.format(price.getQuantity())));//原35*3
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
        params.topMargin = AppContext.AppFlags.screen.landscapeScale().dp(12);
        params.bottomMargin = AppContext.AppFlags.screen.landscapeScale().dp(12);
        tv.setLayoutParams(params);
        parent.addView(tv);
    }


    /**
     * Rebuilds entries and rows from the given list, used after the charge screen returns.
     */
    private void refreshCharges(List<CoursePrice> coursePrices) {
        setCoursePrices(coursePrices);
    }

    // 返回时的确认对话框
    private void confirmExit() {
        // With no edits the screen closes at once. Otherwise a dialog appears, where cancel keeps
        // the screen open and confirm finishes without saving.
        if (!isDirty) {
            this.finish();
            return;
        }

        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity2());
        dialog.setCancelable(true);
        dialog.setTitle(ResourceUtils2.getString(R.string.title_t_shi));
        dialog.setMessage(ResourceUtils2.getString(R.string.message_alt_creat_work_back));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), null);
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), (view) -> onDiscardConfirmed(view));
        dialog.show();
    }

    /**
     * A non-null tag on the cover view means a newly picked local file. It is uploaded with a
     * percent dialog, and completion runs from onSnapshotUploaded. Without a tag, completion runs
     * at once with true.
     */
    private void uploadSnapshotIfNeeded(FinishCallback completion) {
        // 上传课程封面
        if (coverImage.getTag() != null) {
            showProgressOnUi();
            String snapshotUrl = (String) coverImage.getTag();
            ShowPercentProgress loader = new ShowPercentProgress(getActivity2());
            ServiceApi.uploader.upload(snapshotUrl, (progressTag, current, total) -> {
                updateUploadProgress(loader, progressTag, current, total);
            }, (success, serverUrl) -> {
                onSnapshotUploaded(loader, completion, success, serverUrl);
            });
        } else {
            completion.onFinish(true);
        }
    }

    /**
     * Stamps each item with its position and the group size before appending, so each group is
     * numbered from 0.
     */
    private void addChargeEntries(final List<ChargeEntry> items) {
        for (int i = 0, size = items.size(); i < size; i++) {
            ChargeEntry child = items.get(i);
            child.t.setIndex(i);
            child.t.setCount(items.size());
            chargeEntries.add(child);
        }
    }

    /**
     * Shows progress, then always goes through the cover step before the course is sent;
     * onUploadResult continues the chain.
     */
    private void doSave(boolean leaveAfterSave) {
        showProgressOnUi();
        uploadSnapshotIfNeeded((success) -> onUploadResult(leaveAfterSave, success));
    }

    /**
     * Only existing courses have an id to ask about; in create mode updateLectureCount counts the
     * books locally.
     */
    private void loadLectureIndex() {
        if (!isCreating && course != null) {
            ServiceApi.courseService.getLectureIndexHasBooks(course.id, (response, error) -> {
                onLectureIndexLoaded(response, error);
            });
        }
    }

    /**
     * Replaces each lecture's books with fresh copies holding only content type, content id,
     * ableStuView and book id. It then attaches the current price list as insertCoursePrices and
     * calls createCourse, and handleSaveResponse turns the reply into the callback.
     */
    private void submitCourse(SCourseArgu course, ResultCallback3<CourseDetailResponse> callback3) {
        if (course != null && course.lectureArr != null) {
            for (SLecture sLecture : course.lectureArr) {
                if (sLecture == null || sLecture.lectureBookArr == null) {
                    continue;
                }

                List<SLectureBook> sLectureBooks = new ArrayList<>();

                for (SLectureBook sLectureBook : sLecture.lectureBookArr) {
                    SLectureBook sLectureBook1 = new SLectureBook();
                    sLectureBook1.papers = new Paper();
                    sLectureBook1.papers.contentType = sLectureBook.papers.contentType;
                    sLectureBook1.papers.contentId = sLectureBook.papers.contentId;
                    sLectureBook1.ableStuView = sLectureBook.ableStuView;
                    sLectureBook1.lectureBookId = sLectureBook.lectureBookId;
                    sLectureBooks.add(sLectureBook1);
                }

                sLecture.lectureBookArr = sLectureBooks;
            }
        }

        course.insertCoursePrices = this.coursePrices;
        ServiceApi.courseService.createCourse(course, (response, error) -> handleSaveResponse(callback3, response, error));
    }

}
