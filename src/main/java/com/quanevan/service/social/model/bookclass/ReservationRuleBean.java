/*
 * Holds a reservation rule's enable flag, id, type and source type, plus a time limit given as a
 * value with a "day" or "hour" unit. The rule can copy itself, update from another rule and
 * convert the limit to minutes.
 */
package com.quanevan.service.social.model.bookclass;

import android.text.TextUtils;

import com.quanevan.service.apppages.model.eSourceType;

public class ReservationRuleBean {
    public final static String dayString = "day";
    public final static String hourString = "hour";
    public boolean ruleEnable;
    public int dateValue;
    public String ruleId;
    public eReserveRuleType ruleType;
    public String dateType;
    public eSourceType sourceType ;

    /**
     * Shallow copy of all six instance fields; the static constants are not part of it.
     */
    public ReservationRuleBean copyBean(){
        ReservationRuleBean bean = new ReservationRuleBean();
        bean.ruleEnable = ruleEnable;
        bean.ruleId = ruleId;
        bean.ruleType = ruleType;
        bean.dateType = dateType;
        bean.dateValue = dateValue;
        bean.sourceType = sourceType;
        return bean;
    }
    public boolean isDayType(){
        return dayString.equals(dateType);
    }
    /**
     * Treats dateValue as hours unless dateType equals "day", so a null or other unit counts as
     * hours; 2 days gives 2*24*60 = 2880 and 3 hours gives 180.
     */
    public int transDateValue2minutes(){
        int minutes = 60;
        int nValue = isDayType() ? dateValue * 24 : dateValue;
        return minutes*nValue ;
    }
    public void updateBean(ReservationRuleBean bean){
        // A null source leaves this rule unchanged.
        if(bean==null){
            return ;
        }
        this.ruleEnable = bean.ruleEnable;
        this.ruleId = bean.ruleId;
        this.ruleType = bean.ruleType;
        this.dateType = bean.dateType;
        this.dateValue = bean.dateValue;
        this.sourceType = bean.sourceType;
    }

    public int getDateValue() {
        return dateValue;
    }

    public String getRuleId() {
        return ruleId;
    }

    public eReserveRuleType getRuleType() {
        return ruleType;
    }

    /**
     * True when ruleId is neither null nor empty, since TextUtils.isEmpty treats both as empty.
     */
    public boolean isEditRule(){
        return !TextUtils.isEmpty(ruleId);
    }

    public boolean isRuleEnable() {
        return ruleEnable;
    }
}
