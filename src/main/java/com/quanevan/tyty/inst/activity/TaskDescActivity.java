/*
 * Shows read-only details of one task, passed as a Serializable Parameter under
 * "key_task_desc_parameter"; the screen closes at once if it is absent. Each text field gets a
 * label string before its value. The start and end times are parsed as "yyyy-MM-dd HH:mm" and
 * shown in short form with the year only when it differs from the current year; unparsable times
 * are shown as received.
 */
package com.quanevan.tyty.inst.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar2;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import xp.ResourceUtils2;

public class TaskDescActivity extends ViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleBar(new TitleBar2(ResourceUtils2.getString(R.string.button_cgsm)));
        setContentLayout(R.layout.activity_desc_task);

        Parameter parameter = (Parameter) getIntent().getSerializableExtra("key_task_desc_parameter");
        if (parameter == null) {
            finish();
            return;
        }

        TextView taskNameTv = (TextView) findViewTyped(R.id.task_name_tv);
        TextView taskStartAndEndTimeTv = (TextView) findViewTyped(R.id.task_start_and_end_time_tv);
        TextView assignTeacherTv = (TextView) findViewTyped(R.id.task_assign_teacher_tv);
        TextView assignDurationTv = (TextView) findViewTyped(R.id.task_assign_duration_tv);
        TextView assignTimeTv = (TextView) findViewTyped(R.id.task_assign_time_tv);
        TextView taskDesTv = (TextView) findViewTyped(R.id.task_des_content_tv);

        taskNameTv.setText(ResourceUtils2.getString(R.string.description_rwmc_sub) + parameter.taskName);
        taskStartAndEndTimeTv.setText(ResourceUtils2.getString(R.string.description_qzsj_sub) + formatTimeRange(parameter.taskStartTime,
                parameter.taskEndTime));
        assignTeacherTv.setText(ResourceUtils2.getString(R.string.description_buzr_sub) + parameter.assignTeacher);
        // duration is shown as received, followed by the description_tian string.
        assignDurationTv.setText(ResourceUtils2.getString(R.string.description_cxts_sub) + parameter.duration + ResourceUtils2.getString(R.string.description_tian));
        assignTimeTv.setText(ResourceUtils2.getString(R.string.description_bzrq_sub) + parameter.assignTime);
        taskDesTv.setText(parameter.taskDesc);


    }

    /**
     * For a date in the current year the pattern is "MM.dd HH:mm", or "MM.dd" when date_only is
     * true; for any other year "yyyy." is put in front.
     */
    private String formatDate(Date date, boolean date_only) {
        Calendar today = Calendar.getInstance();
        int currentYear = today.get(Calendar.YEAR);
        // The current year is read before setTime overwrites the same Calendar with the given
        // date.
        today.setTime(date);

        String formatTemplate = "MM.dd";
        if (!date_only) {
            formatTemplate += " HH:mm";
        }
        if (currentYear != today.get(Calendar.YEAR)) {
            formatTemplate = "yyyy." + formatTemplate;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(formatTemplate);
        return sdf.format(date);
    }

    /**
     * A null input makes parse throw NullPointerException, which is caught with ParseException, so
     * the raw strings are returned joined by " - ", giving "null - ..." for a null start.
     */
    public String formatTimeRange(String start, String end) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        String startFormat, endFormat;
        try {
            Date startTime = dateFormat.parse(start);
            Date endTime = dateFormat.parse(end);
            startFormat = formatDate(startTime, false);
            endFormat = formatDate(endTime, false);

            return startFormat + " - " + endFormat;
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return start + " - " + end;
        }
    }

    /**
     * All fields are strings kept exactly as given; only the start and end times are reformatted
     * for display.
     */
    public static class Parameter implements Serializable {
        public String taskName;
        public String taskStartTime;
        public String taskEndTime;
        public String assignTeacher;
        public String assignTime;
        public String taskDesc;
        public String duration;

        public Parameter(String taskName, String taskStartTime, String taskEndTime, String assignTeacher, String assignTime, String
                taskDesc, String duration) {
            this.taskName = taskName;
            this.taskStartTime = taskStartTime;
            this.taskEndTime = taskEndTime;
            this.assignTeacher = assignTeacher;
            this.assignTime = assignTime;
            this.taskDesc = taskDesc;
            this.duration = duration;
        }

    }
}
