package timepicker;

import android.graphics.Color;
import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.ArrangeTime;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.customView.pickerView.lib.WheelView;
import com.quanevan.tyty.inst.ui.course.dialog.PickScheduleCourseTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import density.DensityUtils;
import picker.CalendarTimePicker;
import picker.DubData;
import y9.FontUtils;

/**
 * Picks the times of new lectures: dates on a calendar with one start time and duration. On
 * confirm each picked date becomes one ArrangeTime (date, its weekday, start, end, duration), as
 * the calendar form of the course schedule builds them.
 */
public class ArrangeTimeDialog {

    public interface OnConfirmListener {
        void onConfirm(List<ArrangeTime> times);
    }

    private static final int TIME_STEP_MINUTES = 5;

    private final CalendarTimePicker<Integer, PickScheduleCourseTime> picker;
    private final ArrayList<PickScheduleCourseTime> timeSlots = new ArrayList<>();
    private OnConfirmListener listener;

    public ArrangeTimeDialog(BaseActivity activity, String title) {
        picker = new CalendarTimePicker.Builder<Integer, PickScheduleCourseTime>(activity, (selectedDate, startTime, duration, ignore, previewView) -> onTimeSelect(selectedDate, startTime, duration))
                .setCyclic(false)
                .setContentTextSize(FontUtils.getFontSize(activity, R.dimen.text_content_normal_font))
                .setCyclicOptions(false, false, false)
                .setDividerType(WheelView.DividerType.PARCEL)
                .setDividerColor(Color.parseColor("#FFF4F4F5"))
                .setItemPadding(DensityUtils.dp2px(15))
                .setButtonTextSize(R.dimen.text_button_normal_font)
                .setTitleColor(FontUtils.getColor(activity, R.color.ls_color_black))
                .setTitleText(title)
                .setSelectOptions(0, 0, 5)
                .build();
        for (int i = DubData.START_HOUR * 60; i <= DubData.END_HOUR * 60; i += TIME_STEP_MINUTES) {
            timeSlots.add(PickScheduleCourseTime.ofStartTime(i));
        }
        ArrayList<PickScheduleCourseTime> durations = new ArrayList<>();
        for (int i = 5; i <= 240; i += 5) {
            durations.add(PickScheduleCourseTime.ofDuration(i));
        }
        picker.setPicker(timeSlots, durations, null);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Opens with no date picked, the first start time after now and a 30 minute duration.
     */
    public void show() {
        int nowTime = DateUtils.getHour(true) * 60 + DateUtils.getMinute(true);
        int selected = timeSlots.size() - 1;
        for (int i = 0; i < timeSlots.size(); i++) {
            if (nowTime < timeSlots.get(i).getValue()) {
                selected = i;
                break;
            }
        }
        picker.setSelectOptions(selected, 5);
        picker.setSelectedDates(new HashSet<String>());
        picker.show(true);
    }

    private void onTimeSelect(HashSet<String> selectedDate, PickScheduleCourseTime startTime, PickScheduleCourseTime duration) {
        String start = PickScheduleCourseTime.formatClock(startTime.getValue());
        String end = PickScheduleCourseTime.formatClock(startTime.getValue() + duration.getValue());
        String durationTime = String.valueOf(PickScheduleCourseTime.clampToMax(startTime.getValue() + duration.getValue()) - PickScheduleCourseTime.clampToMax(startTime.getValue()));
        List<ArrangeTime> times = new ArrayList<>();
        for (String date : selectedDate) {
            if (!TextUtils.isEmpty(date)) {
                Calendar day = Calendar.getInstance();
                day.setTime(DateUtils.parseDate(date, "yyyy-MM-dd"));
                int weekday = DateUtils.dateFormat.getIsoWeekday(day, "yyyy-MM-dd");
                times.add(new ArrangeTime(weekday, start, end, durationTime, date));
            }
        }
        // No date picked: nothing to add.
        if (!times.isEmpty() && listener != null) {
            listener.onConfirm(times);
        }
    }
}
