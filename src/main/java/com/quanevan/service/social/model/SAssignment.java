/*
 * Holds one follow-reading task and turns its raw string fields into display text or checks. The
 * date helpers parse fixed patterns and, on a parse failure or null input, return the raw strings
 * instead of throwing. Progress lives as numeric strings in done and total, which isProgressEqual
 * parses on each call.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.media.model.SElement;
import com.quanevan.service.media.model.eTaskStatus;
import com.quanevan.service.user.model.SUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SAssignment {
    public String assignmentId;
    public SUser toUser;        // 跟读对象
    public SUser fromUser;      // 跟读发起者
    public eTaskStatus taskStatus;
    public String date;
    public List<SElement> elements;

    // 发起者生成任务后，默认就设置，被跟读者的任务进度。
    public String index;                // 任务进度
    public String done;                 // 任务已完成数
    public String total;                // 任务总数

    public eWorkcellStatus workcellStatus;
    public int duration;
    public String title;                // 任务名称
    public String desc;                 // 任务描述，作业内容

    public String startDateTime = "";
    public String endDateTime = "";

    /**
     * Reads the current year before setTime replaces the calendar's time, so the year test
     * compares the date with now. A date in the current year gives MM.dd HH:mm (or MM.dd when
     * onlyDate is true), and a date in any other year gets a yyyy. prefix.
     */
    private String getTime(Date date, boolean onlyDate) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        String format = "MM.dd";
        if (!onlyDate) {
            format += " HH:mm";
        }
        if (year != calendar.get(Calendar.YEAR)) {
            format = "yyyy." + format;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public String assignData() {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Only turns yyyy-MM-dd HH:mm:ss into the dotted form. A null date, or one laid out
            // differently, returns the raw value.
            Date deliverDate = sd.parse(date);
            SimpleDateFormat ft = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            return ft.format(deliverDate);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Stricter than isValid, because every element must also pass its own check. An empty list
     * with a non-null toUser still passes.
     */
    public boolean isElementsValid() {
        if (elements == null) {
            return false;
        }
        if (toUser == null) {
            return false;
        }
        for (SElement elem : elements) {
            if (!elem.isValid()) {
                return false;
            }
        }
        return true;
    }

    public String taskFromUserName() {
        if (fromUser != null) {
            return fromUser.nickname;
        }
        return "";
    }

    public String taskTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public String taskStartAndEndData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // If either end fails to parse as yyyy-MM-dd HH:mm, both raw strings are joined as
            // they are, so the empty defaults give " - ".
            Date deliverDate = sdf.parse(startDateTime);
            Date deadLineDate = sdf.parse(endDateTime);
            return getTime(deliverDate, false) + " - " + getTime(deadLineDate, false);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return startDateTime + " - " + endDateTime;
        }
    }

    public String getTaskStatus() {
        return eWorkcellStatus.getStatusName(workcellStatus);
    }

    public boolean isProgressEqual(SAssignment other) {
        // Compares percentages truncated by the int cast: 1 of 3 and 2 of 6 both give 33, so they
        // match. Non-numeric text throws NumberFormatException.
        int myPercent = (int) (Float.parseFloat(done) / Float.parseFloat(total) * 100);
        int otherPercent = (int) (Float.parseFloat(other.done) / Float.parseFloat(other.total) * 100);
        return myPercent == otherPercent;
    }

    public boolean isValid() {
        return elements != null && toUser != null;
    }
}
