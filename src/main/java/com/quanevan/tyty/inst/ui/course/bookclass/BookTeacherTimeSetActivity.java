/*
 * Edits one teacher's bookable-lesson setup and sends it to the server: class period, weekly time
 * slots, one-off special dates, rest periods, offline and one-to-one live courses, live color,
 * resolution, replay recording and an introduction. onCreate builds the title bar, binds views,
 * wires adapters and pickers, then loadReservation either builds default scheduleInfo for a new
 * reservation or fetches an existing one and wraps the response in scheduleInfo; refreshAllViews
 * then copies scheduleInfo into the views. Each list, rest-time, quality or playback edit sets the
 * shared modified flag, which hasUnsavedChanges combines with field-by-field comparisons against
 * scheduleInfo before back or confirm. On confirm, hasTimeConflict checks the weekly and special
 * times, saveReservation builds the request from the current views, and submitReservation adds or
 * updates depending on whether reservationId is empty.
 */
package com.quanevan.tyty.inst.ui.course.bookclass;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ClassPeriodUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import density.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.bookclass.BatchSelectBookParams;
import com.quanevan.service.social.model.bookclass.ITeacherScheduleInfo;
import com.quanevan.service.social.model.bookclass.ReservationTeachersBean;
import com.quanevan.service.social.model.bookclass.ReserveCourseTime;
import com.quanevan.service.social.model.bookclass.request.ReservationDetailUpdateRequest;
import com.quanevan.service.social.model.bookclass.response.ReservationDetailResponse;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.eClassColorType;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.social.model.eResolution;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.course.SelectRoomLayoutActivity;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BookOffLineAdapter;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BookScheduleSpecialAdapter;
import com.quanevan.tyty.inst.ui.course.bookclass.adapter.BookScheduleTimeAdapter;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.quanevan.tyty.inst.ui.course.dialog.PickScheduleCourseTime;
import com.quanevan.tyty.inst.ui.course.LectureApi;

import titlebar.TitleBar2;

import dialogs.ResolutionTipDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import picker.CalendarTimePicker;
import picker.DubData;
import picker.WeeklyTimePicker;

import tracker.ClickTracker;

import bookdialog.ClassPeriodTipDialog;
import bookdialog.SaveConfirmDialog;
import bookdialog.RestTimeDialog;
import bookdialog.TimeRangeDialog;

import r7.TextLimitBuilder;
import dialog.ConfirmDialog2;
import schedule.CourseTimeFormat;

import resources.ResourceUtils;

import utils.LoginChecker;
import utils.UserNameUtils;
import utils.SpanUtils;
import y9.FontUtils;

import toast.ToastUtils;

import com.quanevan.tyty.inst.Utils.EditTextUtil;
import com.quanevan.tyty.common.tools.IntentUtils;

/**
 * 更新时间设置
 */
public class BookTeacherTimeSetActivity extends HeaderTopMenuActivity {

    /**
     * Built when the field is initialised, so its title string is resolved before onCreate runs;
     * onCreate only attaches it and adds the tip icon and confirm button.
     */
    private TitleBar2 headerBar = new TitleBar2(ResourceUtils.getString(R.string.description_bc_teacher_book_time));
    private ColorFiltImageView tipIconView;
    private ColorFiltButton confirmButton;

    //老师名字
    private TextView teacherNameText;
    //课时费
    private ColorFiltImageView classPeriodHelpIcon;
    private ImageView reduceButton;
    private ImageView increaseButton;
    private EditText classPeriodEdit;

    //排课时间
    private RecyclerView scheduleTimeList;
    private BookScheduleTimeAdapter scheduleTimeAdapter;
    private WeeklyTimePicker regularTimePicker;
    /**
     * Start-time options in minutes after midnight; filled by initRegularTimePicker and also
     * searched by openSpecialTimePicker and showRegularTimePicker to turn a clock time into a
     * wheel index.
     */
    private ArrayList<PickScheduleCourseTime> regularTimeOptions = new ArrayList<>();
    /**
     * Holds the duration options of 5 to 240 minutes in 5-minute steps that feed the second wheel
     * of regularTimePicker; showRegularTimePicker searches it to find the index of a row's stored
     * duration.
     */
    private ArrayList<PickScheduleCourseTime> specialTimeOptions = new ArrayList<>();
    /**
     * Step in minutes between start-time options; with 5, a range of one hour gives 12 options
     * plus the inclusive end value.
     */
    private int timeStep = 5;

    //特殊课程时间
    private RecyclerView specialTimeList;
    private BookScheduleSpecialAdapter specialTimeAdapter;
    private CalendarTimePicker specialTimePicker;

    //休息时间
    private LinearLayout restTimeLayout;
    private TextView restTimeCountText;
    private TextView setRestTimeText;
    private TextView clearTimeText;
    private ImageView addRestTimeIcon;

    //线下课程
    private RecyclerView offLineCourseList;
    private BookOffLineAdapter offLineCourseAdapter;

    private RecyclerView oneToOneCourseList;
    private BookOffLineAdapter oneToOneCourseAdapter;

    //直播相关
    private LinearLayout colorParentLayout;
    private LinearLayout colorThemeLayout;
    private LinearLayout imageQualityLayout;
    private TextView colorSchemeText;
    private ColorFiltImageView imageQualityHelpIcon;
    private RadioGroup imageQualityGroup;
    private RadioGroup playbackGroup;
    private RadioButton sdButton;
    private RadioButton hdButton;
    private RadioButton recordYesButton;
    private RadioButton recordNoButton;

    //简单介绍
    private EditText briefIntroductionEdit;
    private TextView descriptionLimitText;

    //老师排课详情
    private ITeacherScheduleInfo scheduleInfo;

    //尾部添加按钮高度
    private int footerHeight = DensityUtils.dpToPx(70);

    //recycle view item的偏移
    private final int itemSpacing = DensityUtils.dpToPx(20);

    //是否在某屏幕上做了修改
    private boolean modified = false;

    //直播颜色
    private eClassColorType classColorType = null;

    //休息时间
    private List<ReserveCourseTime> restTimes = new ArrayList<>();

    /**
     * Upper bound checked by the class period text watcher: a value above it, such as 9999,
     * disables the increase button, while 9998.99 itself leaves it enabled.
     */
    private final BigDecimal maxClassPeriod=new BigDecimal("9998.99");

    /**
     * Threshold for merged weekday masks in hasTimeConflict; a merged mask equal to or above it
     * counts as a conflict.
     */
    private final int maxWeekdayBits=256;

    /**
     * Read from the intent by loadReservation; an empty value means a new reservation is created,
     * otherwise the existing one is loaded and updated.
     */
    private String reservationId;

    /**
     * Writes the teacher with IntentUtils, which initForNewReservation reads back, and the
     * reservation id under "key_reservationId", which loadReservation reads; the caller's callback
     * receives the activity result.
     */
    public static void launch(ActivityLauncher activity, SUser teacher, String reservationId, ActivityLauncher.ActivityResultCallback call) {
        Intent intent = new Intent(activity.getActivity(), BookTeacherTimeSetActivity.class);
        IntentUtils.writeExtra(intent, teacher);
        intent.putExtra("key_reservationId", reservationId);
        activity.startForResult(intent, call);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.aty_book_teacher_set);

        setTitleBar(headerBar);
        headerBar.setBackClickListener(this::onBackPressed);
        tipIconView = headerBar.addImageButton(R.drawable.ls_class_long_press_tip_icon);
        tipIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                new ClassPeriodTipDialog(getActivity2()).show();
            }
        });
        confirmButton = headerBar.addButton(ResourceUtils.getString(R.string.button_q_ding), R.dimen.spinner_2_length_w);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onConfirmClick();
            }
        });

        // Order matters: bindViews fills the view fields that initViews dereferences, and
        // loadReservation runs last because refreshAllViews fills adapters that initViews creates.
        bindViews();
        initViews();
        loadReservation();
    }

    /**
     * Looks up most views once; oneToOneCourseList is looked up later in initOneToOneList instead.
     */
    private void bindViews() {
        teacherNameText = (TextView) findViewTyped(R.id.tv_teacher);
        classPeriodHelpIcon = (ColorFiltImageView) findViewTyped(R.id.iv_reduce_class_help);
        reduceButton = (ImageView) findViewTyped(R.id.img_jian);
        increaseButton = (ImageView) findViewTyped(R.id.img_jia);
        classPeriodEdit = (EditText) findViewTyped(R.id.et_value);

        //排课时间
        scheduleTimeList = (RecyclerView) findViewTyped(R.id.rv_schedule_time);
        specialTimeList = (RecyclerView) findViewTyped(R.id.rv_special_time);

        //休息时间
        restTimeLayout = (LinearLayout) findViewTyped(R.id.ll_rest_time);
        restTimeCountText = (TextView) findViewTyped(R.id.tv_rest_time_count);
        setRestTimeText = (TextView) findViewTyped(R.id.tv_set_rest_time);
        clearTimeText = (TextView) findViewTyped(R.id.tv_clear_time);
        addRestTimeIcon = (ImageView) findViewTyped(R.id.iv_add_rest_time);

        //线下课程
        offLineCourseList = (RecyclerView) findViewTyped(R.id.rv_off_line_course);

        //直播相关
        colorParentLayout = (LinearLayout) findViewTyped(R.id.ll_color_parent);
        colorThemeLayout = (LinearLayout) findViewTyped(R.id.ll_color_theme);
        imageQualityLayout = (LinearLayout) findViewTyped(R.id.ll_image_quality);
        colorSchemeText = (TextView) findViewTyped(R.id.tv_color_scheme);
        imageQualityHelpIcon = (ColorFiltImageView) findViewTyped(R.id.iv_img_quality_help);
        imageQualityGroup = (RadioGroup) findViewTyped(R.id.rb_group_image_quality);
        playbackGroup = (RadioGroup) findViewTyped(R.id.rg_playback);
        sdButton = (RadioButton) findViewTyped(R.id.rb_sd);
        hdButton = (RadioButton) findViewTyped(R.id.rb_hd);
        recordYesButton = (RadioButton) findViewTyped(R.id.rb_y);
        recordNoButton = (RadioButton) findViewTyped(R.id.rb_n);

        //简单介绍
        briefIntroductionEdit = (EditText) findViewTyped(R.id.et_brief_introduction);
        descriptionLimitText = (TextView) findViewTyped(R.id.tv_des_limit);
    }

    private void bindListeners() {
        classPeriodHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                new ConfirmDialog2(getActivity2()).setTitle(ResourceUtils.getString(R.string.title_s_ming)).setMessage(ResourceUtils.getString(R.string.description_bc_class_period_tips)).setMessageGravity(Gravity.START).show();
            }
        });

        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Empty text or a lone "." is treated as zero and gives "0", because new
                // BigDecimal would throw on "."; a value above 1 drops by one, so 3.5 becomes
                // ClassPeriodUtils.format(2.5), and any value up to 1, such as 0.5, clamps to "0".
                String content = classPeriodEdit.getText().toString();
                if (!TextUtils.isEmpty(content) && !".".equals(content)) {
                    BigDecimal classPeriod = new BigDecimal(content);
                    if (classPeriod.compareTo(BigDecimal.ONE) > 0) {
                        classPeriodEdit.setText(ClassPeriodUtils.format(classPeriod.subtract(BigDecimal.ONE)));
                    } else {
                        classPeriodEdit.setText("0");
                    }
                } else {
                    classPeriodEdit.setText("0");
                }
                // setText moves the cursor to the start, so the cursor is put back at the end of
                // the new text.
                classPeriodEdit.setSelection(classPeriodEdit.getText().length());
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Empty text or "." becomes "1"; otherwise exactly one is added with no upper
                // clamp here, since the text watcher disables this button once the value passes
                // maxClassPeriod.
                String content = classPeriodEdit.getText().toString();
                if (!TextUtils.isEmpty(content) && !".".equals(content)) {
                    BigDecimal classPeriod = new BigDecimal(content);
                    classPeriodEdit.setText(ClassPeriodUtils.format(classPeriod.add(BigDecimal.ONE)));
                } else {
                    classPeriodEdit.setText("1");
                }
                classPeriodEdit.setSelection(classPeriodEdit.getText().length());
            }
        });

        // The filters from EditTextUtil limit what can be typed; the watcher below still guards
        // against empty text and a lone "." before parsing.
        classPeriodEdit.setFilters(EditTextUtil.getInputFilters(this));
        classPeriodEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the two buttons after each edit: below 1, for example 0.5, only the
                // reduce button is disabled; above maxClassPeriod only the increase button is
                // disabled; anything in between, or empty text, enables both.
                String classPeriodStr = s.toString();
                if (TextUtils.isEmpty(classPeriodStr) || ".".equals(classPeriodStr)) {
                    setIncreaseEnabled(true);
                    setReduceEnabled(true);
                } else {
                    BigDecimal classPeriod = new BigDecimal(classPeriodStr);
                    if (classPeriod.compareTo(BigDecimal.ONE) < 0) {
                        setReduceEnabled(false);
                    }else if(classPeriod.compareTo(maxClassPeriod)>0){
                        setIncreaseEnabled(false);
                    } else {
                        setIncreaseEnabled(true);
                        setReduceEnabled(true);
                    }
                }
            }
        });
    }

    /**
     * 设置增加按钮的使能状态
     */
    private void setIncreaseEnabled(boolean enabled) {
        // A disabled button is also drawn at half opacity so its state is visible.
        increaseButton.setEnabled(enabled);
        increaseButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * 设置减少按钮的使能状态
     */
    private void setReduceEnabled(boolean enabled) {
        reduceButton.setEnabled(enabled);
        reduceButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    /**
     * addItemDecorations must run after initOneToOneList, because that method is where
     * oneToOneCourseList is looked up.
     */
    private void initViews() {
        bindListeners();
        initScheduleList();
        initRegularTimePicker();
        initSpecialList();
        bindRestTimeListeners();
        initOffLineList();
        bindColorSchemeClick();
        initOneToOneList();

        initSpecialTimePicker();

        addItemDecorations(scheduleTimeList, specialTimeList, offLineCourseList, oneToOneCourseList);
    }

    private void initSpecialTimePicker() {

        // The selection callback is fixed at build time and forwards the picked dates, start and
        // duration to applySpecialTimeSelection.
        CalendarTimePicker.Builder builder = new CalendarTimePicker.Builder<Integer, PickScheduleCourseTime>(getActivity2(), (options1, option1, option2, option3, v) -> BookTeacherTimeSetActivity.this.applySpecialTimeSelection(options1, option1, option2, option3, v));
        builder.setOutSideCancelable(false);
        builder.setContentTextSize(FontUtils.getFontSize(getActivity2(), R.dimen.text_content_normal_font));
        builder.setCyclicOptions(false, false, false);
        builder.setDividerType(WheelView.DividerType.PARCEL);
        builder.setDividerColor(Color.parseColor("#FFF4F4F5"));
        builder.setItemPadding(DensityUtils.scale(15));
        builder.setButtonTextSize(R.dimen.text_button_normal_font);
        builder.setTitleColor(FontUtils.getColor(getActivity2(), R.color.ls_color_black));
        builder.setTitleText(ResourceUtils.getString(R.string.title_xzsj));
        builder.setSelectOptions(0, 0, 5);

        specialTimePicker = builder.build();

        //开始时间选项，按timeStep分钟步进
        ArrayList<PickScheduleCourseTime> baseTimeOptions = new ArrayList<>();
        // One option per timeStep minutes from DubData.START_HOUR to DubData.END_HOUR inclusive,
        // each valued in minutes after midnight, so a start hour h gives a first value of h*60.
        for (int base = DubData.START_HOUR * 60; base <= DubData.END_HOUR * 60; base += timeStep) {
            PickScheduleCourseTime pickTime = PickScheduleCourseTime.ofStartTime(base);
            baseTimeOptions.add(pickTime);
        }

        //生成一个选择时间长度的数据选择器
        ArrayList<PickScheduleCourseTime> courseTimeOptions = new ArrayList<>();
        // 48 duration options from 5 to 240 minutes; index 5 is 30 minutes, the default duration
        // used when the pickers are opened.
        for (int duration = 5; duration <= 240; duration += 5) {
            PickScheduleCourseTime pickTime = PickScheduleCourseTime.ofDuration(duration);
            courseTimeOptions.add(pickTime);
        }

        specialTimePicker.setPicker(baseTimeOptions, courseTimeOptions, null);
    }

    /**
     * Turns one picker confirmation into special-time rows: each non-empty date string is parsed
     * with DateUtils.dateFormat, mapped to its weekday index, and stored with the shared start,
     * end and duration strings plus the date itself.
     */
    private void applySpecialTimeSelection(HashSet<String> options1, PickScheduleCourseTime picketTimeStart, PickScheduleCourseTime picketTimeDuration, PickScheduleCourseTime option3, View v) {
        String startTimeStr = PickScheduleCourseTime.formatClock(picketTimeStart.getValue());
        String endTimeStr = PickScheduleCourseTime.formatClock(picketTimeStart.getValue() + picketTimeDuration.getValue());
        // Duration is the difference of the clamped end and start minutes rather than the raw
        // picked duration; for a 600-minute start and 90-minute duration, with no clamping
        // applied, this gives "90".
        String classDurationStr = String.valueOf(PickScheduleCourseTime.clampToMax(picketTimeStart.getValue() + picketTimeDuration.getValue()) - PickScheduleCourseTime.clampToMax(picketTimeStart.getValue()));

        // An empty date set changes nothing, so modified stays as it was.
        if (!options1.isEmpty()) {
            List<ArrangeTime> array = new ArrayList<>();
            for (String t : options1) {
                if (!TextUtils.isEmpty(t)) {
                    int day = DateUtils.getWeekdayIndex(DateUtils.dateFormat.parseDate(t));
                    array.add(new ArrangeTime(day, startTimeStr, endTimeStr, classDurationStr, t));
                }
            }

            // Keeps the list at 20: with an item count of 17 and 5 dates picked, only the first 3
            // in the HashSet's iteration order are kept, so which dates survive does not follow
            // calendar order.
            if (20 - specialTimeAdapter.getItemCount() < array.size()) {
                array = array.subList(0, 20 - specialTimeAdapter.getItemCount());
            }

            modified = true;
            specialTimeAdapter.addData(array);
            specialTimeAdapter.updateSpecialAddState(20);

        }
    }

    /**
     * Runs from refreshAllViews after data is loaded; the clear link empties restTimes in place,
     * so any dialog holding the same list sees it empty.
     */
    private void initRestTimeSection() {
        refreshRestTimeView();
        clearTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                modified = true;
                restTimes.clear();
                refreshRestTimeView();
            }
        });
    }

    /**
     * Built with no listener; openRegularTimePicker and showRegularTimePicker each install their
     * own listener just before showing it, so the same picker either adds a row or edits one.
     */
    private void initRegularTimePicker() {

        WeeklyTimePicker.Builder builder = new WeeklyTimePicker.Builder<Object, PickScheduleCourseTime>(getActivity2(), null);
        builder.setOutSideCancelable(false);
        builder.setContentTextSize(FontUtils.getFontSize(getActivity2(), R.dimen.text_content_normal_font));
        builder.setCyclicOptions(false, false, false);
        builder.setButtonTextSize(R.dimen.text_button_normal_font);
        builder.setDividerType(WheelView.DividerType.PARCEL);
        builder.setDividerColor(Color.parseColor("#FFF4F4F5"));
        builder.setItemPadding(DensityUtils.scale(15));
        builder.setTitleColor(FontUtils.getColor(getActivity2(), R.color.ls_color_black));
        builder.setTitleText(ResourceUtils.getString(R.string.title_xzsj));
        builder.setSelectOptions(0, 0, 5);
        regularTimePicker = builder.build();

        //开始时间选项，按timeStep分钟步进
        regularTimeOptions.clear();
        for (int base = DubData.START_HOUR * 60; base <= DubData.END_HOUR * 60; base += timeStep) {
            PickScheduleCourseTime pickTime = PickScheduleCourseTime.ofStartTime(base);
            regularTimeOptions.add(pickTime);
        }

        //生成一个选择时间长度的数据选择器
        for (int duration = 5; duration <= 240; duration += 5) {
            PickScheduleCourseTime pickTime = PickScheduleCourseTime.ofDuration(duration);
            specialTimeOptions.add(pickTime);
        }
        regularTimePicker.setPicker(regularTimeOptions, specialTimeOptions, null);
    }

    /**
     * Two-column grid whose footer acts as the "add special time" button; the clear link and
     * delete buttons mark modified and refresh the footer state against the limit of 20.
     */
    private void initSpecialList() {
        specialTimeList.setLayoutManager(new GridLayoutManager(this, 2));
        specialTimeList.setAdapter(specialTimeAdapter = new BookScheduleSpecialAdapter(null));
        specialTimeAdapter.setFooterViewAsFlow(true);
        specialTimeAdapter.addSpecialFooter(createFooterView(), ResourceUtils.getString(R.string.button_bc_add_special_time));
        specialTimeAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                openSpecialTimePicker();
            }
        });

        //清空特殊日期
        specialTimeAdapter.clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                modified = true;
                // Passing null empties the adapter's list.
                specialTimeAdapter.setNewData(null);
                specialTimeAdapter.updateSpecialAddState(20);
            }
        });

        specialTimeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.tv_time_item_del) {
                    modified = true;
                    adapter.remove(position);
                    specialTimeAdapter.updateSpecialAddState(20);
                }
            }
        });
    }

    /**
     * The color and image quality sections are shown only while the one-to-one list has items,
     * matching saveReservation, which sends color, recording and resolution only in that case.
     */
    private void refreshOneToOneVisibility() {
        oneToOneCourseAdapter.updateOfflineAddState(20);
        if (!oneToOneCourseAdapter.getData().isEmpty()) {
            colorParentLayout.setVisibility(View.VISIBLE);
            imageQualityLayout.setVisibility(View.VISIBLE);
        } else {
            colorParentLayout.setVisibility(View.GONE);
            imageQualityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout and limit of 20 as the other lists; its footer opens the course selector for
     * offline courses.
     */
    private void initOffLineList() {
        offLineCourseList.setLayoutManager(new GridLayoutManager(this, 2));
        offLineCourseList.setAdapter(offLineCourseAdapter = new BookOffLineAdapter(null));
        offLineCourseAdapter.addOfflineFooter(createFooterView(), ResourceUtils.getString(R.string.button_bc_add_offline_course));
        offLineCourseAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                openCourseSelector(eLectureType.offline, offLineCourseAdapter);
            }
        });

        offLineCourseAdapter.clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                modified = true;
                offLineCourseAdapter.setNewData(null);
                offLineCourseAdapter.updateOfflineAddState(20);
            }
        });
        offLineCourseAdapter.setFooterViewAsFlow(true);
        offLineCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.tv_time_item_del) {
                    modified = true;
                    adapter.remove(position);
                    offLineCourseAdapter.updateOfflineAddState(20);
                }
            }
        });
    }

    /**
     * Looks up its own RecyclerView here rather than in bindViews; a deletion goes through
     * refreshOneToOneVisibility so the live settings hide once the last course is removed.
     */
    private void initOneToOneList() {
        oneToOneCourseList = (RecyclerView) findViewTyped(R.id.rv_1_2_1_course);
        oneToOneCourseList.setLayoutManager(new GridLayoutManager(this, 2));
        oneToOneCourseList.setAdapter(oneToOneCourseAdapter = new BookOffLineAdapter(null));
        oneToOneCourseAdapter.addOfflineFooter(createFooterView(), ResourceUtils.getString(R.string.button_bc_add_1v1_live));
        oneToOneCourseAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                openCourseSelector(eLectureType.one_to_one_live, oneToOneCourseAdapter);
            }
        });

        oneToOneCourseAdapter.clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                modified = true;
                oneToOneCourseAdapter.setNewData(null);
                oneToOneCourseAdapter.updateOfflineAddState(20);
            }
        });
        oneToOneCourseAdapter.setFooterViewAsFlow(true);
        oneToOneCourseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                if (view.getId() == R.id.tv_time_item_del) {
                    modified = true;
                    adapter.remove(position);
                    refreshOneToOneVisibility();
                }
            }
        });
    }

    /**
     * Refuses when 20 courses are already listed; otherwise passes the current courses keyed by
     * commodity map id in list order, so two entries with the same id collapse to the later one.
     */
    private void openCourseSelector(eLectureType type, BaseQuickAdapter<SCourseArgu, BaseViewHolder> adapter) {
        if (adapter.getData().size() >= 20) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.description_bc_select_course_exceed_limit));
            return;
        }
        LinkedHashMap selectedCourses = new LinkedHashMap<>();
        for (SCourseArgu argu : adapter.getData()) {
            selectedCourses.put(argu.getCommodityMapId(), argu);
        }
        BookSelectCourseActivity.launch(getResultHelper(), type, new BatchSelectBookParams(selectedCourses),
                (resultCode, data) -> onCoursesSelected(type, adapter, resultCode, data));
    }

    /**
     * A null result or an empty selection leaves the list unchanged; otherwise the selection
     * replaces the whole list.
     */
    private void onCoursesSelected(eLectureType lectureType, BaseQuickAdapter<SCourseArgu, BaseViewHolder> adapter, int resultCode, Intent data) {
        if (data != null) {
            List<SCourseArgu> selected = (List<SCourseArgu>) data.getSerializableExtra("list");
            if (selected != null && !selected.isEmpty()) {
                modified = true;
                //最多保留20个课程
                if (selected.size() >= 20) {
                    selected = selected.subList(0, 20);
                }
                for (SCourseArgu argu : selected) {
                    // Only series courses get their lecture type overwritten with the list's type,
                    // so saved courses can later be split back by type in fillFromReservation.
                    if (eCourseOpenType.seriesCourses == argu.openType) {
                        argu.lectureType = lectureType;
                    }
                }
                adapter.setNewData(selected);
                if (lectureType == eLectureType.one_to_one_live) {
                    refreshOneToOneVisibility();
                } else if (lectureType == eLectureType.offline) {
                    offLineCourseAdapter.updateOfflineAddState(20);
                }
            }
        }
    }

    /**
     * In a two-column grid, even positions are the left column and get itemSpacing on the left,
     * odd positions get none; a view with no adapter position gives -1, whose remainder is -1, so
     * it also gets none.
     */
    private void addItemDecorations(RecyclerView... views) {
        for (RecyclerView v : views) {
            v.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);

                    int position = parent.getChildAdapterPosition(view);
                    if (position % 2 == 0) {
                        outRect.left = itemSpacing;
                    } else {
                        outRect.left = 0;
                    }
                }
            });
        }
    }

    /**
     * Inflated without a parent, so layout params are set by hand: full width and footerHeight
     * tall.
     */
    private View createFooterView() {
        View convertView = getLayoutInflater().inflate(R.layout.item_book_schedule_add, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
        convertView.setLayoutParams(params);
        return convertView;
    }

    /**
     * With rest times present, shows the summary row with the count, for example 3 rest times
     * filled into the count text, keeps the add link only below 20 and shows the clear link; with
     * none, shows the set prompt and icon and hides the summary and clear link.
     */
    private void refreshRestTimeView() {
        if (restTimes != null && !restTimes.isEmpty()) {
            setRestTimeText.setVisibility(restTimes.size() < 20 ? View.VISIBLE : View.GONE);
            setRestTimeText.setText(ResourceUtils.getString(R.string.button_t_jia));

            addRestTimeIcon.setVisibility(View.GONE);
            restTimeLayout.setVisibility(View.VISIBLE);

            restTimeCountText.setText(ResourceUtils.formatString(R.string.description_bc_x_rest_times, restTimes.size()));

            clearTimeText.setVisibility(View.VISIBLE);
        } else {
            setRestTimeText.setText(ResourceUtils.getString(R.string.description_bc_set_rest_time));
            addRestTimeIcon.setVisibility(View.VISIBLE);
            setRestTimeText.setVisibility(View.VISIBLE);
            restTimeLayout.setVisibility(View.GONE);

            clearTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * The summary row opens RestTimeDialog on the shared restTimes list and refreshes on its
     * callback; the set link opens TimeRangeDialog and appends one new entry whose start and end
     * are formatted with DateUtils.dateTimeFormat.formatDateInZone.
     */
    private void bindRestTimeListeners() {
        restTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                new RestTimeDialog(BookTeacherTimeSetActivity.this, restTimes, () -> {
                    modified = true;
                    refreshRestTimeView();
                }).show();
            }
        });

        setRestTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // This path does not check the 20-entry limit itself; refreshRestTimeView hides
                // the set link once 20 rest times exist.
                TimeRangeDialog timeRangeDialog = new TimeRangeDialog(BookTeacherTimeSetActivity.this, (startTime, endTime) -> {
                    modified = true;
                    ReserveCourseTime reserveCourseTime = new ReserveCourseTime();
                    reserveCourseTime.setRestStartTime(DateUtils.dateTimeFormat.formatDateInZone(startTime));
                    reserveCourseTime.setRestEndTime(DateUtils.dateTimeFormat.formatDateInZone(endTime));
                    restTimes.add(reserveCourseTime);
                    refreshRestTimeView();
                });
                timeRangeDialog.show();
            }
        });
    }

    /**
     * Each adapter item is one row: a list of ArrangeTime entries, one per chosen weekday, sharing
     * the same start, end and duration.
     */
    private void initScheduleList() {
        scheduleTimeList.setLayoutManager(new GridLayoutManager(this, 2));
        scheduleTimeList.setAdapter(scheduleTimeAdapter = new BookScheduleTimeAdapter(null));
        scheduleTimeAdapter.setFooterViewAsFlow(true);
        scheduleTimeAdapter.addTimeFooter(createFooterView(), ResourceUtils.getString(R.string.button_bc_add_regular_time));
        scheduleTimeAdapter.getFooterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                openRegularTimePicker(scheduleTimeAdapter);
            }
        });

        //清空定时
        scheduleTimeAdapter.clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                modified = true;
                scheduleTimeAdapter.setNewData(null);
                scheduleTimeAdapter.updateTimeAddState(20);
            }
        });
        scheduleTimeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_time_item_del) {
                    modified = true;
                    adapter.remove(position);
                    scheduleTimeAdapter.updateTimeAddState(20);
                } else if (view.getId() == R.id.ll_value) {
                    // modified is set as soon as a row is tapped, before the picker returns any
                    // choice.
                    modified = true;
                    showRegularTimePicker(scheduleTimeAdapter.getItem(position), position);
                }
            }
        });
    }

    /**
     * Refuses at 20 items; otherwise preselects the first start option later than the current
     * time, for example 610 when the time is 10:07, or the last option if none earlier in the list
     * matches; timePickIdx always equals i.
     */
    private void openSpecialTimePicker() {
        if (specialTimeAdapter.getData().size() >= 20) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.description_bc_select_course_exceed_limit));
            return;
        }

        int nowTimePos = 0;
        int timePickIdx = 0;
        int selectTime = DateUtils.getHour(true) * 60 + DateUtils.getMinute(true);
        for (int i = 0; i < regularTimeOptions.size(); i++) {
            if (i == (regularTimeOptions.size() - 1)) {
                nowTimePos = regularTimeOptions.size() - 1;
                break;
            }
            if (selectTime < regularTimeOptions.get(i).getValue()) {
                nowTimePos = timePickIdx;
                break;
            }
            timePickIdx++;
        }

        // Starts the calendar at today, selects the 30-minute duration at index 5 and clears any
        // dates left from an earlier use.
        specialTimePicker.setStartDate(DateUtils.formatNowDate(false));
        specialTimePicker.setSelectOptions(nowTimePos, 5);
        specialTimePicker.setSelectedDates(new HashSet<>());
        specialTimePicker.show(true);
    }

    /**
     * Rebuilds the picker state from one existing row: its weekdays become the preselected weeks,
     * and its first entry's start and duration are looked up in the option lists; a value not
     * found before the last option falls back to the last index.
     */
    private void showRegularTimePicker(ArrayList<ArrangeTime> data, int position) {
        if(null==data||data.isEmpty()){
            return;
        }
        ArrayList<Integer> currentWeekdays = new ArrayList<>();
        for (ArrangeTime t : data) {
            int weekday = t.weekday;
            //-7 代表选择器中的全部星期
            if (weekday == -7) {
                currentWeekdays.addAll(WeeklyTimePicker.ALL_WEEKDAYS);
            } else {
                currentWeekdays.add(weekday);
            }
        }

        ArrangeTime firstTime = data.get(0);
        // Start times are compared by label after trimSeconds, so the stored start string must
        // match an option label once seconds are removed.
        String timeStr = PickScheduleCourseTime.trimSeconds(firstTime.startTime);
        int startTimePos = 0;
        int timePickIdx = 0;
        for (int i = 0; i < regularTimeOptions.size(); i++) {
            if (i == (regularTimeOptions.size() - 1)) {
                startTimePos = regularTimeOptions.size() - 1;
                break;
            }
            if (regularTimeOptions.get(i).getLabel().equals(timeStr)) {
                startTimePos = timePickIdx;
                break;
            }
            timePickIdx++;
        }

        timePickIdx = 0;
        // The stored duration is a string and is parsed to an Integer so it can be compared with
        // the option values.
        Integer duration = Integer.valueOf(firstTime.duration);
        int durationPos = 0;
        for (int i = 0; i < specialTimeOptions.size(); i++) {
            if (i == (specialTimeOptions.size() - 1)) {
                durationPos = specialTimeOptions.size() - 1;
                break;
            }
            if (duration.equals(specialTimeOptions.get(i).getValue())) {
                durationPos = timePickIdx;
                break;
            }
            timePickIdx++;
        }


        regularTimePicker.setSelectOptions(startTimePos, durationPos);
        regularTimePicker.setSelectedWeeks(currentWeekdays);
        regularTimePicker.setListener((WeeklyTimePicker.OnTimeSelectListener<Object, PickScheduleCourseTime>) (arrangeDays, firstOption, secondOption, thirdOption, v) -> {
            String startTimeStr = PickScheduleCourseTime.formatClock(firstOption.getValue());
            String endTimeStr = PickScheduleCourseTime.formatClock(firstOption.getValue() + secondOption.getValue());
            String classDurationStr = String.valueOf(PickScheduleCourseTime.clampToMax(firstOption.getValue() + secondOption.getValue()) - PickScheduleCourseTime.clampToMax(firstOption.getValue()));

            // An empty weekday selection leaves the row untouched; otherwise the row's list is
            // cleared and refilled in place, so the adapter item at position now holds the new
            // entries.
            if (!arrangeDays.isEmpty()) {
                data.clear();
                for (int day : arrangeDays) {
                    data.add(new ArrangeTime(day, startTimeStr, endTimeStr, classDurationStr));
                }
                scheduleTimeAdapter.notifyItemChanged(position);
            }
        });
        regularTimePicker.show(true);
    }

    /**
     * Same position search as openSpecialTimePicker, but no weekdays are preselected and a
     * confirmed choice appends a new row instead of changing one.
     */
    private void openRegularTimePicker(BaseQuickAdapter<ArrayList<ArrangeTime>, BaseViewHolder> adapter) {
        if (adapter.getData().size() >= 20) {
            ToastUtils.show(this, ResourceUtils.getString(R.string.description_bc_select_course_exceed_limit));
            return;
        }

        int nowTimePos = 0;
        int timePickIdx = 0;
        int selectTime = DateUtils.getHour(true) * 60 + DateUtils.getMinute(true);
        for (int i = 0; i < regularTimeOptions.size(); i++) {
            if (i == (regularTimeOptions.size() - 1)) {
                nowTimePos = regularTimeOptions.size() - 1;
                break;
            }
            if (selectTime < regularTimeOptions.get(i).getValue()) {
                nowTimePos = timePickIdx;
                break;
            }
            timePickIdx++;
        }

        regularTimePicker.setSelectOptions(nowTimePos, 5);
        regularTimePicker.setSelectedWeeks(new ArrayList<>());
        regularTimePicker.setListener((WeeklyTimePicker.OnTimeSelectListener<Object, PickScheduleCourseTime>) (arrangeDays, firstOption, secondOption, thirdOption, v) -> {
            String startTimeStr = PickScheduleCourseTime.formatClock(firstOption.getValue());
            String endTimeStr = PickScheduleCourseTime.formatClock(firstOption.getValue() + secondOption.getValue());
            String classDurationStr = String.valueOf(PickScheduleCourseTime.clampToMax(firstOption.getValue() + secondOption.getValue()) - PickScheduleCourseTime.clampToMax(firstOption.getValue()));

            if (!arrangeDays.isEmpty()) {
                ArrayList<ArrangeTime> array = new ArrayList<>();
                for (int day : arrangeDays) {
                    array.add(new ArrangeTime(day, startTimeStr, endTimeStr, classDurationStr));
                }

                modified = true;
                adapter.addData(array);
                scheduleTimeAdapter.updateTimeAddState(20);
            }
        });
        regularTimePicker.show(true);
    }

    /**
     * A display name that is null or empty is shown as an empty string.
     */
    private void setTeacherName() {
        String nickName = UserNameUtils.getDisplayName(scheduleInfo.getTeacherInfo());
        teacherNameText.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
    }

    private void setClassPeriod() {
        classPeriodEdit.setText(scheduleInfo.getClassPeriod());
    }

    /**
     * For a new reservation scheduleInfo returns null here, which leaves the list empty; the
     * footer state is then refreshed against the limit of 20.
     */
    private void setScheduleTimes() {
        scheduleTimeAdapter.setNewData(scheduleInfo.getTime());
        scheduleTimeAdapter.updateTimeAddState(20);
    }

    private void setSpecialTimes() {
        specialTimeAdapter.setNewData(scheduleInfo.getSpecialTime());
        specialTimeAdapter.updateSpecialAddState(20);
    }

    private void setOffLineCourses() {
        offLineCourseAdapter.setNewData(scheduleInfo.getOffLineCourse());
        offLineCourseAdapter.updateOfflineAddState(20);
    }

    private void setOneToOneCourses() {
        oneToOneCourseAdapter.setNewData(scheduleInfo.get121Course());
        refreshOneToOneVisibility();
    }

    private void bindColorSchemeClick() {
        colorThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                openColorSchemePicker();
            }
        });
    }

    /**
     * A null result or a null color leaves everything unchanged; a chosen color is saved both as
     * the app-wide default in AppContext.kidsSetting and in classColorType before the label is
     * updated.
     */
    private void openColorSchemePicker() {
        SelectRoomLayoutActivity.launchForColorType(this.getActivity2(), classColorType, (resultCode, data) -> {
            if (data == null) {
                return;
            }
            eClassColorType newColorType = (eClassColorType) data.getSerializableExtra(SelectRoomLayoutActivity.COLOR_TYPE_EXTRA);
            if (newColorType == null) {
                return;
            }
            AppContext.kidsSetting.classColorType = newColorType;
            AppContext.kidsSetting.save();
            classColorType = newColorType;
            colorSchemeText.setText(ResourceUtils.getString(LectureApi.getColorTypeResId(classColorType)));
        });
    }

    /**
     * Fills the live settings and introduction from scheduleInfo; the initial radio checks are
     * made before the change listeners are attached, so loading does not set modified.
     */
    private void bindInfoToViews() {
        colorSchemeText.setText(ResourceUtils.getString(LectureApi.getColorTypeResId(classColorType)));

        //机构未开通高清直播时禁用画质选择
        if (!AppContext.session.instInfo.instExtendConfig.hasLiveHD) {
            sdButton.setClickable(false);
            hdButton.setClickable(false);
            hdButton.setTextColor(ResourceUtils.getColor(R.color.ls_color_login_input_placeholder_light));
            hdButton.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.getDrawable(R.drawable.ls_bg_rb_enable), null, null, null);

            imageQualityGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    showQualityTips();
                }
            });
        }

        imageQualityHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showQualityTips();
            }
        });
        if (scheduleInfo.getResolution() == eResolution.HD)
            hdButton.setChecked(true);
        else
            sdButton.setChecked(true);

        imageQualityGroup.setOnCheckedChangeListener((group, checkedId) -> {
            ClickTracker.onGroupCheckedChanged(group, checkedId);
            modified = true;
        });


        if (scheduleInfo.replayRecord())
            recordYesButton.setChecked(true);
        else
            recordNoButton.setChecked(true);

        playbackGroup.setOnCheckedChangeListener((group, checkedId) -> {
            ClickTracker.onGroupCheckedChanged(group, checkedId);
            modified = true;
        });

        // Caps the introduction at 200 characters and shows the count as "current/max", for
        // example "35/200".
        TextLimitBuilder.of(briefIntroductionEdit).setOverLimitTip(ResourceUtils.getString(R.string.descrip_zscgxz)).setLimit(200, (max, current) -> {
            descriptionLimitText.setText(String.format("%s/%s", current, max));
        });
        briefIntroductionEdit.setText(scheduleInfo.getBriefIntroduction());

    }

    /**
     * Without HD support the dialog gets a red title and a subtitle; otherwise both strings are
     * empty and showQualityDialog falls back to its default title.
     */
    private void showQualityTips() {
        if (!AppContext.session.instInfo.instExtendConfig.hasLiveHD) {
            String qualityTip = ResourceUtils.getString(R.string.description_tips_spgqhz2);
            showQualityDialog(true, false, SpanUtils.colorText(qualityTip, qualityTip, ResourceUtils.getColor(R.color.ls_color_red_100)),
                    ResourceUtils.getString(R.string.description_tips_spgqhz2_sub), false, null);
        } else {
            showQualityDialog(true, false, "", "", false, null);
        }
    }

    /**
     * The dialog is shown before its texts are set; an empty tip means the default title, and the
     * SD/HD and network/time keywords in the description get their own colors.
     */
    private void showQualityDialog(boolean tipsOnly, boolean altDescription, CharSequence tip, CharSequence subTip, boolean notShowAgain, RadioGroupManager<Boolean> listener) {
        ResolutionTipDialog qualityDialog = new ResolutionTipDialog(getActivity2(), tipsOnly);
        qualityDialog.show();
        qualityDialog.setTitle(TextUtils.isEmpty(tip) ? ResourceUtils.getString(R.string.description_tips_spgqhz) : tip);
        if (!TextUtils.isEmpty(subTip)) {
            qualityDialog.setSubTitle(subTip);
        }
        qualityDialog.setDescription(SpanUtils.colorKeywords(ResourceUtils.getString(altDescription ? R.string.description_tips_wlyq_dk : R.string.description_tips_wlyq),
                ResourceUtils.getColor(R.color.ls_color_theme),
                new String[]{ResourceUtils.getString(R.string.description_tips_sd_sub), ResourceUtils.getString(R.string.description_tips_hd_sub)},
                ResourceUtils.getColor(R.color.ls_color_black),
                new String[]{ResourceUtils.getString(R.string.description_tips_network_sub), ResourceUtils.getString(R.string.description_tips_time_sub)}));
        // Only a dialog that is not tips-only gets the "do not show again" checkbox and the SD/HD
        // buttons, which check the matching radio button on this screen.
        if (!tipsOnly) {
            qualityDialog.setNotShowAgain(notShowAgain);
            qualityDialog.setOnNotShowAgainChanged((button, checked) -> onNotShowAgainChanged(button, checked));
            qualityDialog.setOnResolutionSelectListener(new ResolutionTipDialog.OnResolutionSelectListener() {
                @Override
                public void onSelectSd() {
                    sdButton.setChecked(true);
                }

                @Override
                public void onSelectHd() {
                    hdButton.setChecked(true);
                }
            });
        }
    }

    /**
     * Stores the checkbox state under "selectResolutionNotShowAgain" in AppContext.kidsSetting.
     */
    private static void onNotShowAgainChanged(CompoundButton button, boolean checked) {
        ClickTracker.onCheckedChanged(button, checked);
        AppContext.kidsSetting.saveByKey("selectResolutionNotShowAgain", checked);
    }

    /**
     * Returns true on a conflict. keyMap holds, for each time key of the weekly slots, the OR of
     * their weekday bits; a repeated key conflicts when its bits add nothing new or the merged
     * mask reaches maxWeekdayBits. With masks 6 then 2, 6|2 is 6 and counts as a conflict; with 6
     * then 3 the result 7 differs from 6 and is stored, so only a subset counts, not a partial
     * overlap.
     */
    public boolean hasTimeConflict(List<ReserveCourseTime> regularArray, List<ArrangeTime> holidayArray) {
        Map<String, Integer> keyMap = new HashMap<>();
        Set<String> validator = new HashSet<>();

        for (int i = 0; i < regularArray.size(); i++) {
            String key = regularArray.get(i).getTimeStr();
            Integer bitCalc = keyMap.get(key);
            int weekBit = regularArray.get(i).getBitOperation();
            if (null == bitCalc) {
                keyMap.put(key, weekBit);
            } else {
                weekBit = bitCalc | weekBit;
                if (weekBit == bitCalc || weekBit >= maxWeekdayBits) {
                    return true;
                } else {
                    keyMap.put(key, weekBit);
                }
            }
        }

        // A special time whose key matches a weekly key is tested against that key's mask without
        // updating it; any other special time must have a unique getStringKeyWithData value, so
        // two identical entries conflict. Two empty lists give false.
        for (int i = 0; i < holidayArray.size(); i++) {
            String key = holidayArray.get(i).getStringKey();
            Integer bitCalc = keyMap.get(key);
            if (null != bitCalc) {
                int weekBit = bitCalc | holidayArray.get(i).getWeekdayBitOperation();
                if (weekBit == bitCalc || weekBit >= maxWeekdayBits) {
                    return true;
                }
                continue;
            }

            if (!validator.add(holidayArray.get(i).getStringKeyWithData())) {
                return true;
            }
        }

        return false;
    }

    private void onConfirmClick() {
        // Returns early when LoginChecker.canClick rejects the tap, so rapid repeated taps do not
        // send several requests.
        if (!LoginChecker.canClick(300)) {
            return;
        }

        // The weekly rows are converted once and the same list is both checked and sent, so the
        // saved cycle times are the ones that passed the conflict check.
        List<ReserveCourseTime> regularArray = CourseTimeFormat.toCycleTimes((ArrayList) scheduleTimeAdapter.getData());
        List<ArrangeTime> holidayArray = specialTimeAdapter.getData();
        if (hasTimeConflict(regularArray, holidayArray)) {
            // 时间有冲突时提示修改
            ToastUtils.makeText(this, ResourceUtils.getString(R.string.message_tst_please_modify_arrange_time), Toast.LENGTH_SHORT).show();
            return;
        }

        // A new reservation is saved straight away; an existing one asks for confirmation first
        // only when hasUnsavedChanges reports edits.
        if (TextUtils.isEmpty(reservationId)) {
            saveReservation(regularArray);
        } else {
            if (hasUnsavedChanges()) {
                new SaveConfirmDialog(this, () -> saveReservation(regularArray)).show();
            } else {
                saveReservation(regularArray);
            }
        }
    }

    /**
     * Builds the request from the current views, not from scheduleInfo: the teacher id is parsed
     * as a long from the teacher's userId, and an empty or "." class period is sent as zero, while
     * "12.5" is sent as 12.5.
     */
    private void saveReservation(List<ReserveCourseTime> regularArray) {
        ReservationDetailUpdateRequest request = new ReservationDetailUpdateRequest();
        ReservationTeachersBean bean = new ReservationTeachersBean();
        List<Long> ids = new ArrayList<>();
        ids.add(Long.parseLong(scheduleInfo.getTeacherInfo().userId));
        bean.setTeacherIds(ids);
        String classPeriodStr = classPeriodEdit.getText().toString().trim();
        bean.setClassPeriod(TextUtils.isEmpty(classPeriodStr) || ".".equals(classPeriodStr) ? BigDecimal.ZERO : new BigDecimal(classPeriodStr));
        bean.setCycleTimes(regularArray);
        bean.setCalendarTimes(CourseTimeFormat.toCalendarTimes((ArrayList<ArrangeTime>) specialTimeAdapter.getData()));
        bean.setRestTimes(restTimes);

        // Offline courses come first, then one-to-one courses, in a single list.
        List<SCourseArgu> courses = new ArrayList<>(offLineCourseAdapter.getData().size() + oneToOneCourseAdapter.getData().size());
        courses.addAll(offLineCourseAdapter.getData());
        courses.addAll(oneToOneCourseAdapter.getData());
        bean.setCourses(courses);

        // Color, recording and resolution are set only when one-to-one courses exist; otherwise
        // those bean fields are left unset.
        if (!oneToOneCourseAdapter.getData().isEmpty()) {
            bean.setClassColor(classColorType);
            bean.setNeedRecord(recordYesButton.isChecked());
            bean.setResolution(hdButton.isChecked() ? eResolution.HD : eResolution.SD);
        }

        bean.setIntroduction(briefIntroductionEdit.getText().toString().trim());
        request.setReservationCourseArgu(bean);
        // reservationId is set even when empty; submitReservation uses the same field to choose
        // between add and update.
        request.getReservationCourseArgu().setReservationId(reservationId);
        submitReservation(request, (n, e) -> onUpdateResult(n, e));
    }

    private void submitReservation(ReservationDetailUpdateRequest request, ResponseCallback<BaseResponse> callback) {
        if (TextUtils.isEmpty(reservationId)) {
            ServiceApi.bookClassService.addReservation(request, callback);
        } else {
            // Updates also ask the server to apply the live settings by setting
            // needUpdateLiveSetting to true.
            request.getReservationCourseArgu().setNeedUpdateLiveSetting(true);
            ServiceApi.bookClassService.updateReservation(request, callback);
        }
    }

    /**
     * On success posts event 180 with no payload and closes the screen; otherwise the screen stays
     * open with its edits.
     */
    private void onUpdateResult(BaseResponse n, Exception e) {
        if (ResponseChecker2.isSucceeded(getActivity2(), n, e)) {
            AppContext.flags.eventCenter.post(180, null);

            getActivity2().finish();
        }

    }

    @Override
    public void onBackPressed() {
        // With unsaved edits the dialog's cancel button just closes the dialog, and its confirm
        // button finishes the activity without saving.
        if (hasUnsavedChanges()) {

            ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity2());
            confirmDialog2.setCancelOnTouchOutside(true);
            confirmDialog2.setTitle(ResourceUtils.getString(R.string.title_t_shi));
            confirmDialog2.setMessage(ResourceUtils.getString(R.string.message_alt_creat_work_back));
            confirmDialog2.setNegativeButton(ResourceUtils.getString(R.string.button_q_xiao), null);
            confirmDialog2.setPositiveButton(ResourceUtils.getString(R.string.button_q_ding), v -> onExitConfirmClick(v));

            confirmDialog2.show();
            return;
        }

        super.onBackPressed();

    }

    /**
     * Returns false while scheduleInfo is null, which holds until loading has finished and stays
     * so if the detail request fails, so back exits at once. List and rest-time edits are caught
     * only through modified; the scalar fields are compared against scheduleInfo.
     */
    private boolean hasUnsavedChanges() {
        if (scheduleInfo == null)
            return false;

        if (modified) return true;

        // The typed class period is normalised with PriceFormatter before it is compared to the
        // baseline string, which ClassPeriodUtils produced.
        String classPeriodStr = PriceFormatter.INSTANCE.format(classPeriodEdit.getText().toString().trim());
        if (!classPeriodStr.equals(scheduleInfo.getClassPeriod()))
            return true;
        // Colors are compared by identity, and the baseline comes from scheduleInfo's getter,
        // which may read AppContext.kidsSetting at call time.
        if (classColorType != scheduleInfo.getClassColorType())
            return true;

        if (!briefIntroductionEdit.getText().toString().trim().equals(scheduleInfo.getBriefIntroduction()))
            return true;

        if ((hdButton.isChecked() ? eResolution.HD : eResolution.SD) != scheduleInfo.getResolution())
            return true;

        if (recordYesButton.isChecked() != scheduleInfo.replayRecord())
            return true;

        return false;
    }

    /**
     * For an existing reservation the detail request runs asynchronously; an invalid response
     * returns early, leaving scheduleInfo null and the views empty.
     */
    private void loadReservation() {
        reservationId = getIntent().getStringExtra("key_reservationId");
        if (TextUtils.isEmpty(reservationId)) {
            initForNewReservation();
        } else {
            ServiceApi.bookClassService.getReservationDetail(reservationId, (response, e) -> {
                if (!ResponseChecker2.isDataValid(getActivity2(), response, e)) {
                    return;
                }
                fillFromReservation(response);
            });
        }
    }

    /**
     * Converts the server detail into view data: cycle times become weekday rows, calendar times
     * become special times, and courses are split by lecture type into offline and one-to-one
     * lists.
     */
    private void fillFromReservation(ReservationDetailResponse response) {
        List<ArrayList<ArrangeTime>> time = CourseTimeFormat.fromCycleTimes(response.getReservationCourse().getCycleTimes());
        List<ArrangeTime> specialTime = CourseTimeFormat.fromCalendarTimes(response.getReservationCourse().getCalendarTimes());
        List<SCourseArgu> offLineCourse = CourseTimeFormat.filterCourses(response.getReservationCourse().getCourses(), eLectureType.offline);
        List<SCourseArgu> oneToOneCourse = CourseTimeFormat.filterCourses(response.getReservationCourse().getCourses(), eLectureType.one_to_one_live);

        // A reservation without a saved color uses the app-wide default from
        // AppContext.kidsSetting.
        classColorType = response.getReservationCourse().getClassColor() == null ? AppContext.kidsSetting.classColorType : response.getReservationCourse().getClassColor();

        // restTimes is replaced only when the server returns a list; a null list keeps whatever
        // restTimes already holds.
        if (response.getReservationCourse().getRestTimes() != null) {
            restTimes.clear();
            restTimes.addAll(response.getReservationCourse().getRestTimes());
        }

        // The converted lists are captured once, while class period, color, introduction, teacher,
        // resolution and recording read the response on each call, with the defaults "", SD and
        // true when fields are null.
        scheduleInfo = new ITeacherScheduleInfo() {
            @Override
            public String getClassPeriod() {
                return ClassPeriodUtils.format(response.getReservationCourse().getClassPeriod());
            }

            @Override
            public List<ArrayList<ArrangeTime>> getTime() {
                return time;
            }

            @Override
            public List<ArrangeTime> getSpecialTime() {
                return specialTime;
            }

            @Override
            public eClassColorType getClassColorType() {
                return response.getReservationCourse().getClassColor() == null ? AppContext.kidsSetting.classColorType : response.getReservationCourse().getClassColor();
            }

            @Override
            public String getBriefIntroduction() {
                return response.getReservationCourse().getIntroduction() == null ? "" : response.getReservationCourse().getIntroduction();
            }

            @Override
            public SUser getTeacherInfo() {
                return response.getReservationCourse().getTeacher();
            }

            @Override
            public List<SCourseArgu> getOffLineCourse() {
                return offLineCourse;
            }

            @Override
            public List<SCourseArgu> get121Course() {
                return oneToOneCourse;
            }

            @Override
            public eResolution getResolution() {
                return response.getReservationCourse().getResolution() == null ? eResolution.SD : response.getReservationCourse().getResolution();
            }

            @Override
            public boolean replayRecord() {
                return response.getReservationCourse().isNeedRecord() == null ? true : response.getReservationCourse().isNeedRecord();
            }
        };

        refreshAllViews();
    }

    /**
     * Defaults for a new reservation: class period "1", no times or courses, SD, recording on, an
     * empty introduction, and the teacher read from the intent extra written by launch.
     */
    private void initForNewReservation() {
        classColorType = AppContext.kidsSetting.classColorType;
        scheduleInfo = new ITeacherScheduleInfo() {
            @Override
            public String getClassPeriod() {
                return "1";
            }

            @Override
            public List<ArrayList<ArrangeTime>> getTime() {
                return null;
            }

            @Override
            public List<ArrangeTime> getSpecialTime() {
                return null;
            }

            @Override
            public eClassColorType getClassColorType() {
                return AppContext.kidsSetting.classColorType;
            }

            @Override
            public String getBriefIntroduction() {
                return "";
            }

            @Override
            public SUser getTeacherInfo() {
                return IntentUtils.readExtra(BookTeacherTimeSetActivity.this.getIntent(), SUser.class);
            }

            @Override
            public List<SCourseArgu> getOffLineCourse() {
                return null;
            }

            @Override
            public List<SCourseArgu> get121Course() {
                return null;
            }

            @Override
            public eResolution getResolution() {
                return eResolution.SD;
            }

            @Override
            public boolean replayRecord() {
                return true;
            }
        };

        refreshAllViews();
    }

    /**
     * Requires scheduleInfo to be set; bindInfoToViews runs before setOneToOneCourses, so the live
     * sections it fills are shown or hidden last by refreshOneToOneVisibility.
     */
    private void refreshAllViews() {
        setTeacherName();
        setClassPeriod();
        setScheduleTimes();
        setSpecialTimes();
        initRestTimeSection();
        setOffLineCourses();
        bindInfoToViews();
        setOneToOneCourses();
    }

    /**
     * Confirming the exit dialog finishes the activity without saving.
     */
    private void onExitConfirmClick(View v) {
        finish();
    }
}
