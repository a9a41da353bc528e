/*
 * Detail of a published work cell, as read for display. The serial-task start and end times are
 * stored raw and private, and reach callers only through getters. Those getters turn dashes into
 * slashes, parse the text down to minutes and reformat it, either with a full year, with the year
 * left out for the current year, or with a two-digit year. When parsing fails, the getters return
 * the slash-converted text instead of throwing. Publisher and class data sit in the inner classes
 * publishUser and inst.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.social.model.course.eAssignType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SWorkcellDetail {
    public eWorkcellType    workcellType;       // 任务类型，流水还是实战，对应不同的字段
    public String           shareId;            // 作品id
    public String           snapshoturl;        // 封面地址
    public String           title;              // 标题
    public String           description;        // 描述
    public eAssignType      assignType;         // 任务形式：作业任务 / 评测任务
    /**
     * startDate and endDate are public and returned as stored, unlike the private date-time
     * fields, which are reformatted on read.
     */
    public String startDate;         // 开始日期
    public String endDate;           // 截至日期

    public int              duration;           // 实战任务的时长
    /**
     * Read only through the getters below, which all pass the value through a formatter. Set
     * through setStartDateTime.
     */
    private String           startDateTime;      // 流水任务的开始时间
    private String           endDateTime;        // 流水任务的结束时间
    public List<String>     publishTo;          // 发布对象：班级/用户
    public inst             inst;               // 班级信息
    public String           remark;             // 任务要求提示
    public String           workcellModel;      //为以后区分自选任务预留
    public publishUser      publishUser;        // 发布人信息

    /**
     * Dashes become slashes first, so input in either "yyyy-MM-dd HH:mm" or "yyyy/MM/dd HH:mm"
     * form parses. With isNeedYear true, the result is always "yyyy/MM/dd HH:mm". Otherwise the
     * year is dropped only when it equals the current year. On a ParseException the already
     * converted text is returned as it stands.
     */
    private String dateExchange(String date, boolean isNeedYear) {
        String dateTmp = date.replace("-", "/");
        try {
            Date date_ = new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(dateTmp);
            if (isNeedYear) {
                return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date_);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date_);
                // Compares calendar years in the device's default time zone, so a value near New
                // Year can fall on either side of the cut depending on the zone.
                if (Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    return new SimpleDateFormat("MM/dd HH:mm").format(date_);
                } else {
                    return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date_);
                }
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return dateTmp;
        }
    }

    public String getStartDateTime() {
        return dateExchange(startDateTime, true);
    }

    public String getStartDateTimeWithoutYear() {
        return dateExchange(startDateTime, false);
    }

    public String getEndDateTime() {
        return dateExchange(endDateTime, true);
    }

    public String getEndDateTimeWithoutYear() {
        return dateExchange(endDateTime, false);
    }

    /**
     * isStart picks the start or end field. The "yy" pattern reads a four-digit year literally,
     * and the output prints only its last two digits, so "yyyy/MM/dd HH:mm" input comes out as
     * "yy/MM/dd HH:mm".
     */
    public String getDateTimeFormat(boolean isStart) {
        String dateTmp = isStart ? startDateTime.replace("-", "/") : endDateTime.replace("-", "/");
        try {
            Date date = new SimpleDateFormat("yy/MM/dd HH:mm").parse(dateTmp);
            return new SimpleDateFormat("yy/MM/dd HH:mm").format(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return dateTmp;
        }
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }


    public class publishUser {
        public String nickname;
        public String photourl; //头像URL
    }

    public class inst{
        public String logoUrl;         // 图片地址
        public String title;           // 名称
        public String homeUrl;         // 详细地址
    }
}
