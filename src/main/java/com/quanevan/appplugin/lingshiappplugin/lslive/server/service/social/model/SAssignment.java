/*
 * Holds one assignment between two users, with its progress counters and timing strings, and
 * formats them for display. Dates arrive as text. The formatting methods parse them with
 * SimpleDateFormat and fall back to the raw strings when parsing fails. isProgressEqual compares
 * the done/total counters of two assignments.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import ParamUtils.TextJoiner;

import android.text.TextUtils;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SElement;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskStatus;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SAssignment {


    public String assignmentId;
    public SUser fromUser;
    public SUser toUser;

    public eTaskStatus taskStatus;

    public String title;
    public String date;
    public String desc;

    public String total;
    public String index;
    public String done;		            // 完成进度

    public String startDateTime = "";
    public String endDateTime = "";

    public int duration;

    public eWorkcellStatus workcellStatus;

    public List<SElement> elements;

    /**
     * 获取时间
     * @return today为true时，格式为 MM.dd,  today为false时，格式为 MM.dd HH:mm；不是今年时前面加上年份
     */
    private String getTime(Date date, boolean today){
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        int targetYear = calendar.get(Calendar.YEAR);
        String format = "MM.dd HH:mm";
        if(today){
            format = "MM.dd";
        }
        // Compares the current year with the date's year; when they differ, a four-digit year
        // prefix is added in front of the chosen pattern.
        if(nowYear!=targetYear){
            format = TextJoiner.concat("yyyy.", format);
        }
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * 返回日期, 格式化 2019.02.23 18:00:00
     * @return 2019.02.23 18:00:00
     */
    public String assignData() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormat.parse(this.date);
            DateFormat dateFormat1 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            return dateFormat1.format(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // When date is null or not in yyyy-MM-dd HH:mm:ss form, the exception is caught and the
        // raw string, possibly null, is returned unchanged.
        return date;
    }

    /**
     * 返回开始和结束日期, 格式化 12.23 09:00 - 12.24 18:00
     * @return 12.23 09:00 - 12.24 18:00
     */
    public String taskStartAndEndData() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = dateFormat.parse(this.startDateTime);
            Date end = dateFormat.parse(this.endDateTime);
            // Both ends use getTime with today false, so each prints as MM.dd HH:mm, with the year
            // in front when it is not the current year.
            return getTime(start, false)+ " - "+ getTime(end, false);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        // Any parse failure, including on the default empty strings, falls back to joining the raw
        // values, which gives just " - " when both are empty.
        return this.startDateTime+ " - "+ this.endDateTime;
    }

    public String taskTitle() {
        if (TextUtils.isEmpty(this.title)) {
            return "";
        }
        return this.title;
    }

    public String taskFromUserName() {
        if (fromUser!=null)
            return fromUser.nickname;
        else
            return "";
    }

    public String getTaskStatus() {
        return eWorkcellStatus.getStatusName(this.workcellStatus);

    }

    public boolean isValid(){
        if(null==elements || null==toUser)
            return false;
        else return true;
    }

    public boolean isElementsValid() {
        // Stricter than isValid: besides a non-null elements list and toUser, every element must
        // pass its own isValid; an empty list passes.
        if(null==elements || null==toUser)
            return false;

        boolean result=true;
        for(SElement e:elements)
            if(!e.isValid()){
                result=false;
                break;
            }

        return result;
    }

    public boolean isProgressEqual(SAssignment assignment){
        //例如 2/3, 当前任务数量3,提交人数2
        float nowProgress = (Float.parseFloat(this.done)/Float.parseFloat(this.total))*100;
        // Compares truncated whole percentages, so 2/3 (66.6) and 4/6 both give 66 and count as
        // equal. done and total must parse as numbers; a null or non-numeric value throws, and
        // nothing here catches it.
        float targetProgress = (Float.parseFloat(assignment.done)/Float.parseFloat(assignment.total))*100;
        return (int) nowProgress ==(int)targetProgress;
    }
}
