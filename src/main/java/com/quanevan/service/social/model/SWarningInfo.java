/*
 * Serializable, cloneable row of a renewal or overdue warning list for one student. Its getters
 * format the stored strings for display, picking a shown name, lecture type label, remind text and
 * refund period.
 */
package com.quanevan.service.social.model;

import android.text.TextUtils;

import com.quanevan.service.R;
import com.quanevan.service.order.model.eGoodsSourceType;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;

import java.io.Serializable;
import java.text.DecimalFormat;

import resource.ResourceUtils2;

public class SWarningInfo implements Serializable,Cloneable {
    public String userId;
    public String nickname;
    public String nicknameNote;
    public String username;
    public SUser student;

    public String mobile;
    public eLectureType lectureType;//合同类型
    public String remainDays;
    public String availableClassPeriod;
    public String availableClassDuration;

    public String exceedClassPeriod;//退费课时
    public String exceedClassDuration;

    public String available;
    public String remindValue;
    public int remindState;

    public String buyCourseType;    //整包合同：all，按时合同：duration
    public int userType;
    public eGoodsSourceType courseGoodsType;  //课程种类 单课OR系列课
    public String  courseTitle;  //课程标题
    public String  courseId;  //课程Id
    public String openType;  //课程Type

    public boolean isSelected;//全选时判断是不是选中
    public boolean hasRemindedToday;

    /**
     * super.clone gives a shallow copy, so student and the enum fields are shared with the
     * original.
     */
    @Override
    public Object clone() {
        SWarningInfo warningInfo = null;
        try{
            warningInfo = (SWarningInfo)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return warningInfo;
    }

    /**
     * Formats with "0.##", keeping at most two decimals and dropping trailing zeros: "3.50"
     * becomes "3.5" and "2.0" becomes "2". A null or non-numeric value throws inside the try, and
     * the method returns "".
     */
    public String getExceedClassPeriod(){
        try {
            DecimalFormat df = new DecimalFormat("0.##");

            return df.format(Double.valueOf(exceedClassPeriod));
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    /**
     * remindState 0 always shows "-". Any other state shows remindValue, or "" when that value is
     * empty.
     */
    public String getRemindShowText(){
        String txt = "";
        if (remindState == 0) {
            return "-";
        }else{
            if (!TextUtils.isEmpty(remindValue)) {
                return remindValue;
            }
        }
        return txt;
    }

    /**
     * Picks the first non-empty name in this order: note name, nickname, then username. username
     * may itself be null.
     */
    public String getShowName(){
        String showName;
        if (!TextUtils.isEmpty(nicknameNote)) {
            showName = nicknameNote;
        }else if (!TextUtils.isEmpty(nickname)) {
            showName = nickname;
        }else {
            showName = username;
        }

        return showName;
    }

    /**
     * Series courses take their label from a string resource. All others use lectureType, which
     * must then be non-null.
     */
    public String getLectureType(){
        if("seriesCourses".equals(openType))
            return ResourceUtils2.getString(R.string.title_series_zhkt);

        return lectureType.getTypeName();
    }

    /**
     * showAll and needSplit both match "all", while showRemainDay matches "duration". A null or
     * any other buyCourseType makes all three return false.
     */
    public boolean showAll(){
        return "all".equals(buyCourseType);
    }
    public boolean showRemainDay(){
        return "duration".equals(buyCourseType);
    }

    public boolean needSplit(){
        return "all".equals(buyCourseType);
    }
}
