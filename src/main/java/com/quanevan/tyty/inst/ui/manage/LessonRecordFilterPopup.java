package com.quanevan.tyty.inst.ui.manage;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SPeriodSearchParam;
import com.quanevan.service.social.model.course.eExceedPeriodStatus;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * The lesson records' filter: the roll-call status (on the done list only) and whether a lesson
 * went over the bought hours. OK hands the list's search, narrowed, to the listener; Reset clears
 * the filters and hands it on the same way.
 */
public class LessonRecordFilterPopup {

    public interface FilterListener {
        void onFilter(SPeriodSearchParam param);
    }

    /** The statuses a done lesson can have, "all" first. */
    private static final eLectureStatus[] LECTURE_STATUSES = {eLectureStatus.all, eLectureStatus.done,
            eLectureStatus.absent, eLectureStatus.leave, eLectureStatus.absent_extra_done, eLectureStatus.leave_extra_done};

    private final BaseActivity activity;
    private final FilterListener listener;
    private SPeriodSearchParam param;
    private PopupWindow popup;
    private RadioGroup lectureStatusGroup;
    private RadioGroup exceedStatusGroup;
    private View lectureStatusTitle;

    public LessonRecordFilterPopup(BaseActivity activity, SPeriodSearchParam param, FilterListener listener) {
        this.activity = activity;
        this.param = param;
        this.listener = listener;
    }

    public void setParam(SPeriodSearchParam param) {
        this.param = param;
    }

    private void create() {
        View root = LayoutInflater.from(activity).inflate(R.layout.popup_lesson_record_filter_admin, null);
        lectureStatusTitle = root.findViewById(R.id.tv_filter_lecture_status);
        lectureStatusGroup = root.findViewById(R.id.rg_filter_lecture_status);
        exceedStatusGroup = root.findViewById(R.id.rg_filter_exceed_status);
        for (int i = 0; i < LECTURE_STATUSES.length; i++) {
            SPeriodSearchParam label = new SPeriodSearchParam();
            label.setLectureStatus(LECTURE_STATUSES[i]);
            addChoice(lectureStatusGroup, i, label.getLectureStatusName());
        }
        addChoice(exceedStatusGroup, 0, ResourceUtils2.getString(R.string.description_q_bu));
        eExceedPeriodStatus[] exceedStatuses = eExceedPeriodStatus.values();
        for (int i = 0; i < exceedStatuses.length; i++) {
            addChoice(exceedStatusGroup, i + 1, exceedStatusName(exceedStatuses[i]));
        }
        root.findViewById(R.id.btn_filter_reset).setOnClickListener(v -> onReset());
        root.findViewById(R.id.btn_filter_ok).setOnClickListener(v -> onConfirm());
        popup = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
    }

    private void addChoice(RadioGroup group, int id, String text) {
        RadioButton button = new RadioButton(activity);
        button.setId(id + 1);
        button.setText(text);
        group.addView(button);
    }

    private static String exceedStatusName(eExceedPeriodStatus status) {
        switch (status) {
            case noExceed:
                return ResourceUtils2.getString(R.string.description_lesson_record_no_exceed);
            case unHandle:
                return ResourceUtils2.getString(R.string.description_lesson_record_exceed_unhandled);
            default:
                return ResourceUtils2.getString(R.string.description_lesson_record_exceed_handled);
        }
    }

    /** Checks the choices the search holds now. */
    private void showParam() {
        boolean done = eLectureStatus.done.equals(param.getLectureCallStatus());
        lectureStatusTitle.setVisibility(done ? View.VISIBLE : View.GONE);
        lectureStatusGroup.setVisibility(done ? View.VISIBLE : View.GONE);
        int lectureIndex = 0;
        for (int i = 0; i < LECTURE_STATUSES.length; i++) {
            if (LECTURE_STATUSES[i].equals(param.getLectureStatus())) {
                lectureIndex = i;
            }
        }
        lectureStatusGroup.check(lectureIndex + 1);
        eExceedPeriodStatus exceed = param.getExceedPeriodStatus();
        exceedStatusGroup.check(exceed == null ? 1 : exceed.ordinal() + 2);
    }

    public void show(View anchor) {
        if (popup == null) {
            create();
        }
        showParam();
        popup.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    private void onReset() {
        param.resetSelf();
        dismiss();
        listener.onFilter(param);
    }

    private void onConfirm() {
        if (lectureStatusGroup.getVisibility() == View.VISIBLE) {
            int lectureIndex = lectureStatusGroup.getCheckedRadioButtonId() - 1;
            param.setLectureStatus(lectureIndex > 0 ? LECTURE_STATUSES[lectureIndex] : null);
        }
        int exceedIndex = exceedStatusGroup.getCheckedRadioButtonId() - 2;
        param.setExceedPeriodStatus(exceedIndex >= 0 ? eExceedPeriodStatus.values()[exceedIndex] : null);
        dismiss();
        listener.onFilter(param);
    }
}
