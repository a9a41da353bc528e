package mb;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import density.DensityUtils;
import ob.PickerItem;
import resutil.ResourceUtils2;

/**
 * A day and time picker in a dialog: a calendar of days from today on, an hour wheel and a minute
 * wheel (each hour has its own minute list, so today's first hour starts at the current minute),
 * quick buttons (today, tomorrow, seven days) that the builder shows or hides, and cancel and OK.
 * OK reports the picked days, hour and minute; changing the day lets the caller rebuild the wheels.
 */
public class TimePicker {
    public interface OnTimeSelectListener<D, I> {
        void onTimeSelect(HashSet<D> days, I hour, I minute, I extra, View v);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnDayChangedListener {
        void onDayChanged(String day);
    }

    public interface ActionListener {
        void onSevenDaysClicked();

        void onTodayClicked();

        void onTomorrowClicked();
    }

    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private final Context context;
    private final Builder<?> builder;
    private OnTimeSelectListener<Object, PickerItem> selectListener;
    private OnCancelListener cancelListener;
    private OnDayChangedListener dayChangedListener;
    private ActionListener actionListener;
    private List<PickerItem> hours = new ArrayList<>();
    private List<List<PickerItem>> minutes = new ArrayList<>();
    private final HashSet<Object> selectedDays = new HashSet<>();
    private boolean singleSelect = true;
    private boolean daySelectable = true;
    private String today;
    private PickerItem presetHour, presetMinute;

    private Dialog dialog;
    private TextView titleView;
    private TextView todayButton, tomorrowButton, sevenDaysButton;
    private CalendarView calendarView;
    private WheelView hourWheel, minuteWheel;

    private TimePicker(Builder<?> builder) {
        this.builder = builder;
        this.context = builder.context;
        this.selectListener = (OnTimeSelectListener) builder.listener;
    }

    public Builder getBuilder() {
        return builder;
    }

    /** Applies the builder's title and quick buttons to a dialog already made. */
    public void applyBuilder() {
        if (dialog == null) return;
        titleView.setText(builder.titleText);
        todayButton.setVisibility(builder.showToday ? View.VISIBLE : View.GONE);
        tomorrowButton.setVisibility(builder.showTomorrow ? View.VISIBLE : View.GONE);
        sevenDaysButton.setVisibility(builder.showSevenDays ? View.VISIBLE : View.GONE);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener<Object, PickerItem> listener) {
        this.selectListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnDayChangedListener(OnDayChangedListener listener) {
        this.dayChangedListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /** Days before this one (yyyy-MM-dd) cannot be picked. */
    public void setToday(String today) {
        this.today = today;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setDaySelectable(boolean daySelectable) {
        this.daySelectable = daySelectable;
    }

    public void setSelectedDays(HashSet<String> days) {
        selectedDays.clear();
        if (days != null) selectedDays.addAll(days);
    }

    /** The hour and minute the wheels turn to when shown (matched by value). */
    public void setSelectedTime(PickerItem hour, PickerItem minute) {
        this.presetHour = hour;
        this.presetMinute = minute;
    }

    public void setPicker(List<PickerItem> hours, List<List<PickerItem>> minutes) {
        this.hours = hours != null ? hours : new ArrayList<>();
        this.minutes = minutes != null ? minutes : new ArrayList<>();
    }

    /** New wheel options (a third level is not used by this picker); the wheels keep their values where they can. */
    public void updatePicker(List<PickerItem> hours, List<List<PickerItem>> minutes, List<List<List<PickerItem>>> extras) {
        int hourValue = currentValue(hourWheel, this.hours, -1);
        int minuteValue = currentValue(minuteWheel, minuteList(), -1);
        setPicker(hours, minutes);
        if (dialog != null) {
            fillWheels(hourValue, minuteValue);
        }
    }

    /** Opens the picker on the given day (yyyy-MM-dd). */
    public void show(String day) {
        if (dialog == null) createDialog();
        applyBuilder();
        Calendar min = parse(today);
        if (min != null) calendarView.setMinDate(min.getTimeInMillis());
        Calendar shown = parse(day);
        if (shown != null) calendarView.setDate(shown.getTimeInMillis(), false, true);
        calendarView.setEnabled(daySelectable);
        fillWheels(presetHour != null ? presetHour.getValue() : -1, presetMinute != null ? presetMinute.getValue() : -1);
        dialog.show();
    }

    private void createDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.setOnCancelListener(d -> {
            if (cancelListener != null) cancelListener.onCancel();
        });
        int padding = DensityUtils.scale(24);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.scale(16));
        panel.setBackground(background);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(builder.titleColor);
        if (builder.titleSizeRes != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(builder.titleSizeRes));
        }
        panel.addView(titleView);

        LinearLayout quickRow = new LinearLayout(context);
        quickRow.setGravity(Gravity.CENTER);
        todayButton = addButton(quickRow, R.string.button_picker_today, v -> {
            dialog.dismiss();
            if (actionListener != null) actionListener.onTodayClicked();
        });
        tomorrowButton = addButton(quickRow, R.string.button_picker_tomorrow, v -> {
            dialog.dismiss();
            if (actionListener != null) actionListener.onTomorrowClicked();
        });
        sevenDaysButton = addButton(quickRow, R.string.button_picker_seven_days, v -> {
            dialog.dismiss();
            if (actionListener != null) actionListener.onSevenDaysClicked();
        });
        panel.addView(quickRow);

        calendarView = new CalendarView(context);
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, dayOfMonth);
            String day = DAY_FORMAT.format(picked.getTime());
            if (singleSelect) selectedDays.clear();
            selectedDays.add(day);
            if (dayChangedListener != null) dayChangedListener.onDayChanged(day);
        });
        panel.addView(calendarView);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        hourWheel = newWheel(wheels);
        minuteWheel = newWheel(wheels);
        hourWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (builder.linkage) fillMinutes(currentValue(minuteWheel, minuteList(oldVal), -1));
        });
        panel.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        addButton(buttons, R.string.button_q_xiao, v -> dialog.cancel());
        addButton(buttons, R.string.button_q_ding, this::onConfirm);
        panel.addView(buttons);

        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private WheelView newWheel(LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        wheel.setCyclic(builder.cyclic);
        if (builder.contentTextSize > 0) wheel.setContentTextSize(builder.contentTextSize);
        wheel.setDividerType(builder.dividerType);
        wheel.setDividerColor(builder.dividerColor);
        wheel.setPadding(builder.itemPadding, 0, builder.itemPadding, 0);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView addButton(LinearLayout parent, int textRes, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(ResourceUtils2.getString(textRes));
        button.setTextColor(ResourceUtils2.getColor(R.color.ls_color_theme));
        int padding = DensityUtils.scale(12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        parent.addView(button);
        return button;
    }

    private void onConfirm(View v) {
        dialog.dismiss();
        if (selectListener == null) return;
        PickerItem hour = item(hours, hourWheel);
        PickerItem minute = item(minuteList(), minuteWheel);
        if (hour == null || minute == null) return;
        selectListener.onTimeSelect(new HashSet<>(selectedDays), hour, minute, null, v);
    }

    private void fillWheels(int hourValue, int minuteValue) {
        hourWheel.setLabels(labels(hours));
        hourWheel.setCurrentItem(indexOf(hours, hourValue));
        fillMinutes(minuteValue);
    }

    private void fillMinutes(int minuteValue) {
        List<PickerItem> list = minuteList();
        minuteWheel.setLabels(labels(list));
        minuteWheel.setCurrentItem(indexOf(list, minuteValue));
    }

    private List<PickerItem> minuteList() {
        return minuteList(hourWheel == null ? 0 : hourWheel.getCurrentItem());
    }

    private List<PickerItem> minuteList(int hourIndex) {
        if (minutes.isEmpty()) return new ArrayList<>();
        return minutes.get(Math.max(0, Math.min(minutes.size() - 1, hourIndex)));
    }

    private static PickerItem item(List<PickerItem> list, WheelView wheel) {
        int index = wheel.getCurrentItem();
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static int currentValue(WheelView wheel, List<PickerItem> list, int fallback) {
        if (wheel == null) return fallback;
        PickerItem item = item(list, wheel);
        return item != null ? item.getValue() : fallback;
    }

    private static int indexOf(List<PickerItem> list, int value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue() == value) return i;
        }
        return 0;
    }

    private static List<String> labels(List<PickerItem> items) {
        List<String> labels = new ArrayList<>();
        for (PickerItem item : items) labels.add(item.toString());
        return labels;
    }

    private static Calendar parse(String day) {
        if (day == null || day.isEmpty()) return null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DAY_FORMAT.parse(day));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The picker's settings. The picker always opens as a dialog over its own frame, with the unit
     * on each item, the wheels kept where they were when their options change, and the first
     * options (or the time given to setSelectedTime) turned to: setLayoutRes, isDialog,
     * isCenterLabel, isRestoreItem and setSelectOptions ask for what it does anyway.
     */
    public static class Builder<T> {
        private final Context context;
        private final OnTimeSelectListener<Object, T> listener;
        private boolean outSideCancelable = true;
        private boolean linkage = true;
        private boolean showToday = true, showTomorrow = true, showSevenDays;
        private float contentTextSize;
        private boolean cyclic;
        private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        private int dividerColor = Color.LTGRAY;
        private int itemPadding;
        private int titleSizeRes;
        private int titleColor = Color.BLACK;
        private String titleText;

        public Builder(Context context, OnTimeSelectListener<Object, T> listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder<T> setLayoutRes(int layoutRes, Object customListener) {
            return this;
        }

        public Builder<T> isDialog(boolean isDialog) {
            return this;
        }

        public Builder<T> setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder<T> isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder<T> isRestoreItem(boolean restoreItem) {
            return this;
        }

        public Builder<T> setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        public Builder<T> showTodayButton(boolean show) {
            this.showToday = show;
            return this;
        }

        public Builder<T> showTomorrowButton(boolean show) {
            this.showTomorrow = show;
            return this;
        }

        public Builder<T> showSevenDaysButton(boolean show) {
            this.showSevenDays = show;
            return this;
        }

        public Builder<T> setContentTextSize(float size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder<T> setCyclic(boolean first, boolean second, boolean third) {
            this.cyclic = first || second;
            return this;
        }

        public Builder<T> setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder<T> setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder<T> setItemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public Builder<T> setTitleSize(int dimenRes) {
            this.titleSizeRes = dimenRes;
            return this;
        }

        public Builder<T> setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder<T> setTitleText(String title) {
            this.titleText = title;
            return this;
        }

        public Builder<T> setSelectOptions(int first, int second) {
            return this;
        }

        public TimePicker build() {
            return new TimePicker(this);
        }
    }
}
