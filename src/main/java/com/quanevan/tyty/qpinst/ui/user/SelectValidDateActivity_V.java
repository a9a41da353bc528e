/*
 * Lets the user choose how long a user stays valid and returns the choice as a ValidityResult.
 * onCreate reads an optional SUser, sets flags from its state in initValidityFlags, then builds
 * the radio options in initViews, which reads those flags, so that order matters. Picking a fixed
 * period recomputes validityDate from startDate, while the end-date view opens a date picker that
 * stores the picked date. Confirm checks the custom case, saves the type and date to
 * AppContext.settings and finishes with RESULT_OK.
 */
package com.quanevan.tyty.qpinst.ui.user;

import toast.ToastUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.LayoutRadioButton.RadioGroupManager;
import com.quanevan.tyty.common.model.eValidityType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;
import com.quanevan.tyty.inst.ui.manage.validily.ValidityUtils;
import com.quanevan.tyty.inst.ui.manage.validily.DatePickListener;

import java.text.ParseException;
import java.util.Date;

import picker.DatePickerHelper;

import resutils.ResourceUtils2;

import tracker.ClickTracker;

public class SelectValidDateActivity_V extends ViewBaseActivityPort implements View.OnClickListener {
    /**
     * Starts as noLimit with the default end date, matching the radio that initViews selects
     * first.
     */
    private eValidityType validityType = eValidityType.noLimit;
    private String validityDate = ValidityUtils.defaultEndDate;
    /**
     * Base for the computed periods; it is today unless initValidityFlags switches it to the
     * user's last end date for a renewal.
     */
    private String startDate = DateUtils.dateFormat.getTodayStart();
    /**
     * optionsVisible shows the five fixed-period rows; renewing labels them as renewals and is
     * passed on to computeValidityDate; customDateChosen records that the picker returned a date;
     * showMessage shows content_message.
     */
    boolean optionsVisible, renewing, customDateChosen, showMessage;
    private TextView endDateView, contentMessageView;
    private RadioGroupManager<eValidityType> validityTypeGroup;
    private View confirmButton;
    private View backButton;


    SUser user;

    public static void start(BaseActivity activity, SUser user, ActivityLauncher.ActivityResultCallback resultCallback) {
        Intent intent = new Intent(activity, SelectValidDateActivity_V.class);
        if (user != null) {
            IntentUtils.putObject(intent, user);
        }
        activity.startActivityWithCallback(intent, resultCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_valid_date);
        user = IntentUtils.getObject(getIntent(), SUser.class);
        initValidityFlags();
        initViews();
    }

    private void initValidityFlags() {
        // 根据用户的开通状态决定可选的时间选项
        if (user == null) {
            optionsVisible = true;   // 无用户信息, 显示时间选择菜单
            renewing = false;
            showMessage = true;
        } else if (!user.isvalidate) {
            optionsVisible = true;    // 未开通
            renewing = false;
            showMessage = true;
        } else {
            // 已开通
            if (ValidityUtils.isLimitedDate(user.endDate)) {
                optionsVisible = true;   // 固定日期, 显示时间选择菜单
                renewing = true;
                startDate = user.endDate;  // 从上次的结束日期续期

            } else if (user.timeDurType != null && user.duration != 0) {
                optionsVisible = true;   // 按时长开通, 显示时间选择菜单
                renewing = true;
                startDate = user.endDate;  // 从上次的结束日期续期

            } else {
                optionsVisible = false;  // 不显示续期选项
                renewing = false;
            }
        }

    }

    /**
     * A null type changes nothing. Any type other than custom recomputes validityDate from
     * startDate and renewing, while custom keeps the current date until the picker returns one.
     */
    private void onValidityTypeChanged(eValidityType type) {
        if (type != null) {
            validityType = type;
        }

        if (type != null) {
            if (type != eValidityType.custom) {
                validityDate = ValidityUtils.computeValidityDate(type, startDate, renewing);
            }
            validityType = type;
        }
    }

    private void showCustomDatePicker() {
        try {
            // Marks custom as the selected radio before the picker opens, whether or not a date is
            // picked afterwards.
            validityTypeGroup.select(eValidityType.custom);

            String todayString = DateUtils.dateFormat.formatDateInZone(new Date());
            String minDate = todayString;
            if (DateUtils.dateFormat.isValidDate(validityDate) && DateUtils.dateFormat.isBefore(validityDate, ValidityUtils.defaultEndDate)) {
                minDate = validityDate;
            }
            showDatePicker(minDate, todayString, ValidityUtils.defaultEndDate, new DatePickListener() {
                @Override
                public void onDatePicked(String date) {
                    // Only a non-null date updates the label, validityDate and customDateChosen;
                    // the confirm check in onClick relies on that flag.
                    if (date != null) {
                        updateEndDateText(eValidityType.custom, date);
                        SelectValidDateActivity_V.this.validityDate = date;
                        SelectValidDateActivity_V.this.customDateChosen = true;
                    }
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void showDatePicker(String minTime, String today, String forever, DatePickListener listener) throws ParseException {
        // An invalid minTime is swapped for today's start before the checks below.
        if (!DateUtils.dateFormat.isValidDate(minTime)) {
            minTime = DateUtils.dateFormat.getTodayStart();
        }
        // 校验三个日期能否解析
        DateUtils.dateFormat.parseCalendar(minTime);
        DateUtils.dateFormat.parseCalendar(today);
        DateUtils.dateFormat.parseCalendar(forever);

        // Opened with an empty title; none of the three dates is passed to it.
        DatePickerHelper.show(getActivity2(), "", new DatePickerHelper.OnDatePicked() {
            @Override
            public void onDatePicked(Date date, View view) {
                String selectDate = DateUtils.dateFormat.formatDateInZone(date);

                // A date before today's start shows a toast and the listener is not called, so
                // that pick is dropped.
                if (DateUtils.dateFormat.isBefore(selectDate, DateUtils.dateFormat.getTodayStart())) {
                    ToastUtils.makeText(getActivity2(), ResourceUtils2.getString(R.string.message_tst_start_must_greater_than_today_again), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    listener.onDatePicked(selectDate);
                }
            }
        });
    }

    protected void initViews() {
        endDateView = (TextView) findViewTyped(R.id.tv_end_date);
        confirmButton = findViewTyped(R.id.btn_confirm);
        backButton = findViewTyped(R.id.title_left_back_btn);
        contentMessageView = (TextView) findViewTyped(R.id.content_message);

        backButton.setOnClickListener(this);
        // Only these five rows depend on optionsVisible; the no-limit and custom radios are set up
        // either way.
        findViewTyped(R.id.week_ll).setVisibility(optionsVisible ? View.VISIBLE : View.GONE);
        findViewTyped(R.id.one_month_ll).setVisibility(optionsVisible ? View.VISIBLE : View.GONE);
        findViewTyped(R.id.three_month_ll).setVisibility(optionsVisible ? View.VISIBLE : View.GONE);
        findViewTyped(R.id.six_month_ll).setVisibility(optionsVisible ? View.VISIBLE : View.GONE);
        findViewTyped(R.id.year_ll).setVisibility(optionsVisible ? View.VISIBLE : View.GONE);

        RadioButton indefinitelyRadio = (RadioButton) findViewTyped(R.id.indefinitely_radio);
        RadioButton week = (RadioButton) findViewTyped(R.id.week_radio);
        RadioButton oneMonthRadio = (RadioButton) findViewTyped(R.id.one_month_radio);
        RadioButton threeMonthRadio = (RadioButton) findViewTyped(R.id.three_month_radio);
        RadioButton halfYearRadio = (RadioButton) findViewTyped(R.id.six_month_radio);
        RadioButton oneYearRadio = (RadioButton) findViewTyped(R.id.year_radio);
        RadioButton customRadio = (RadioButton) findViewTyped(R.id.custom_radio);

        // When renewing, each fixed-period label is the period name inserted into the
        // description_xu_enq_s format string.
        week.setText(renewing ?
                String.format(ResourceUtils2.getString(R.string.description_xu_enq_s), eValidityType.oneWeek.getName()) : eValidityType.oneWeek.getName());
        oneMonthRadio.setText(renewing ?
                String.format(ResourceUtils2.getString(R.string.description_xu_enq_s), eValidityType.oneMonth.getName()) : eValidityType.oneMonth.getName());
        threeMonthRadio.setText(renewing ?
                String.format(ResourceUtils2.getString(R.string.description_xu_enq_s), eValidityType.threeMonth.getName()) : eValidityType.threeMonth.getName());
        halfYearRadio.setText(renewing ?
                String.format(ResourceUtils2.getString(R.string.description_xu_enq_s), eValidityType.halfYear.getName()) : eValidityType.halfYear.getName());
        oneYearRadio.setText(renewing ?
                String.format(ResourceUtils2.getString(R.string.description_xu_enq_s), eValidityType.oneYear.getName()) : eValidityType.oneYear.getName());

        validityTypeGroup = new RadioGroupManager<>();
        validityTypeGroup.add(indefinitelyRadio, eValidityType.noLimit);
        validityTypeGroup.add(week, eValidityType.oneWeek);
        validityTypeGroup.add(oneMonthRadio, eValidityType.oneMonth);
        validityTypeGroup.add(threeMonthRadio, eValidityType.threeMonth);
        validityTypeGroup.add(halfYearRadio, eValidityType.halfYear);
        validityTypeGroup.add(oneYearRadio, eValidityType.oneYear);
        validityTypeGroup.add(customRadio, eValidityType.custom);


        // Selected before the listener is attached, so this first choice never reaches
        // onValidityTypeChanged and validityDate keeps its default.
        validityTypeGroup.select(eValidityType.noLimit);
        validityTypeGroup.setOnSelectedListener(type -> {
            onValidityTypeChanged(type);
        });

        endDateView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        contentMessageView.setVisibility(showMessage ? View.VISIBLE : View.GONE);
    }

    public void updateEndDateText(eValidityType type, String endDate) {
        // Normalises the type: null becomes custom for a limited date and noLimit otherwise, and
        // custom with a date that is not limited also falls back to noLimit. Custom then shows the
        // formatted day, and every other type shows its name.
        boolean limitedDate = ValidityUtils.isLimitedDate(endDate);  // 结束时间不是永久的值
        if (type == null) {
            type = limitedDate ? eValidityType.custom : eValidityType.noLimit;
        } else if (type == eValidityType.custom && !limitedDate) {
            type = eValidityType.noLimit;
        }
        String title = type == eValidityType.custom ? DateUtils.dateFormat.formatDayLabel(endDate) : type.getName();
        endDateView.setText(title);
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            // Custom needs a picked date; with none, the user gets a tip and stays on the screen.
            // A picked date that is not before the default end date becomes noLimit and keeps that
            // date; for example, picking exactly the default end date returns noLimit.
            if (validityType == eValidityType.custom) {
                if (!customDateChosen) {
                    ToastUtils.show(getActivity2(), ResourceUtils2.getString(R.string.description_select_time_tip));
                    return;
                } else {
                    if (!DateUtils.dateFormat.isBefore(validityDate, ValidityUtils.defaultEndDate)) {
                        validityType = eValidityType.noLimit;
                    }
                }
            }
            // The last choice is saved to settings before the result is returned.
            AppContext.settings.lastValidityDate = validityDate;
            AppContext.settings.lastValidityType = validityType;
            AppContext.settings.save();

            Intent result = new Intent();
            IntentUtils.putObject(result, buildResult());
            setResult(RESULT_OK, result);
            finish();
        } else if (v.getId() == R.id.tv_end_date) {
            showCustomDatePicker();
        }else if(v.getId() == R.id.title_left_back_btn){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps the final type and date; onClick has already resolved the custom case by this point.
     */
    private ValidityResult buildResult() {
        return new ValidityResult(validityType, validityDate);
    }

    /**
     * Holder for the returned choice, put into the result intent through IntentUtils for the
     * caller to read back.
     */
    public static class ValidityResult {
        public eValidityType validityType;
        public String validityDate;

        public ValidityResult(eValidityType validityType, String validityDate) {
            this.validityType = validityType;
            this.validityDate = validityDate;
        }
    }
}
