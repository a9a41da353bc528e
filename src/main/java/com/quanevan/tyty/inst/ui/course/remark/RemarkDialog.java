package com.quanevan.tyty.inst.ui.course.remark;

import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.bookclass.eArrangeCourseSourseType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The filter of the lecture lists with remarks (the past lectures and the after-class remarks): a
 * popup over the screen with the lecture type and the date range. Confirming hands the filter to
 * the listener and has the list load again; the other parts of the filter (class, teacher,
 * subject ...) stay as the host set them.
 */
public class RemarkDialog {

    /** The lecture types to choose from; null stands for all. */
    private static final eLectureType[] TYPES = {null, eLectureType.offline, eLectureType.live, eLectureType.public_course};

    /** A filter, in the order the lists send it. */
    public static class RemarkParams {
        public final String classId;
        public final eLectureType lectureType;
        public final String teacherId;
        public final String subjectId;
        public final String gradeId;
        public final String stageId;
        public final String semesterId;
        public final String bookId;
        public final String category;
        public final String tag;
        public final String startDate;
        public final String endDate;
        public final eArrangeCourseSourseType sourseType;

        public RemarkParams(String classId, eLectureType lectureType, String teacherId, String subjectId, String gradeId,
                            String stageId, String semesterId, String bookId, String category, String tag,
                            String startDate, String endDate, eArrangeCourseSourseType sourseType) {
            this.classId = classId;
            this.lectureType = lectureType;
            this.teacherId = teacherId;
            this.subjectId = subjectId;
            this.gradeId = gradeId;
            this.stageId = stageId;
            this.semesterId = semesterId;
            this.bookId = bookId;
            this.category = category;
            this.tag = tag;
            this.startDate = startDate;
            this.endDate = endDate;
            this.sourseType = sourseType;
        }
    }

    private final BaseActivity activity;
    private final View anchor;
    private final RemarkListener listener;
    /** The filter the list holds; reset goes back to the first one set. */
    private RemarkParams params;
    private RemarkParams initialParams;
    private PopupWindow popup;
    private RadioGroup typeGroup;
    private TextView startText;
    private TextView endText;

    public RemarkDialog(BaseActivity activity, View anchor, RemarkListener listener) {
        this.activity = activity;
        this.anchor = anchor;
        this.listener = listener;
    }

    /** The list's first filter: the one the popup shows and reset returns to. */
    public void setParams(RemarkParams params) {
        this.initialParams = params;
        this.params = params;
    }

    /** The filter in effect now, shown the next time the popup opens. */
    public void refreshParams(RemarkParams params) {
        this.params = params;
        if (initialParams == null) {
            initialParams = params;
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void showPopup() {
        if (popup == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.popup_remark_filter, null);
            typeGroup = view.findViewById(R.id.remark_filter_types);
            for (int i = 0; i < TYPES.length; i++) {
                RadioButton button = new RadioButton(activity);
                button.setId(View.generateViewId());
                button.setTag(i);
                button.setText((TYPES[i] == null ? eLectureType.all : TYPES[i]).getTypeName());
                typeGroup.addView(button);
            }
            startText = view.findViewById(R.id.remark_filter_start);
            endText = view.findViewById(R.id.remark_filter_end);
            startText.setOnClickListener(v -> pickDate(startText));
            endText.setOnClickListener(v -> pickDate(endText));
            view.findViewById(R.id.remark_filter_reset).setOnClickListener(v -> show(initialParams));
            view.findViewById(R.id.remark_filter_ok).setOnClickListener(v -> confirm());
            popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(true);
        }
        show(params);
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    private void show(RemarkParams shown) {
        int index = 0;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == shown.lectureType) {
                index = i;
            }
        }
        typeGroup.check(typeGroup.getChildAt(index).getId());
        startText.setText(shown.startDate);
        endText.setText(shown.endDate);
    }

    private void pickDate(TextView field) {
        Calendar calendar = Calendar.getInstance();
        Date date = DateUtils.dateFormat.parseDate(field.getText().toString());
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            field.setText(DateUtils.dateFormat.formatDateWithPattern(picked.getTime(), "yyyy-MM-dd"));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Hands the chosen type and dates (the earlier date first) to the listener and reloads. */
    private void confirm() {
        View checked = typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
        eLectureType type = checked == null ? null : TYPES[(Integer) checked.getTag()];
        String start = startText.getText().toString();
        String end = endText.getText().toString();
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            String earlier = end;
            end = start;
            start = earlier;
        }
        params = new RemarkParams(params.classId, type, params.teacherId, params.subjectId, params.gradeId, params.stageId,
                params.semesterId, params.bookId, params.category, params.tag, start, end, params.sourseType);
        listener.onRemarkSaved(params.classId, params.lectureType, params.teacherId, params.subjectId, params.gradeId,
                params.stageId, params.semesterId, params.bookId, params.category, params.tag, params.startDate,
                params.endDate, params.sourseType);
        dismiss();
        listener.onReload();
    }
}
