/*
 * Copies the four rule settings out of a ReservationRuleBean into a standalone argument object.
 * The copied values are a boolean, a float, an enum and an immutable string, so reassigning the
 * bean's fields later does not change an argument already built. After construction, each value
 * can still be changed through its own setter.
 */
package com.quanevan.service.social.model.bookclass.request;

import com.quanevan.service.social.model.bookclass.ReservationRuleBean;
import com.quanevan.service.social.model.bookclass.eReserveRuleType;

public class ReservationRuleArgu
{

    public boolean ruleEnable;
    private eReserveRuleType ruleType;
    private String dateType;
    private float dateValue;


    /**
     * Reads the bean's fields directly, so passing a null bean throws NullPointerException here.
     * The bean itself is not kept, only its four values.
     */
    public ReservationRuleArgu(ReservationRuleBean reservationRuleBean)
    {
        this.ruleEnable = reservationRuleBean.ruleEnable;
        this.ruleType = reservationRuleBean.ruleType;
        this.dateType = reservationRuleBean.dateType;
        this.dateValue = reservationRuleBean.dateValue;
    }

    public String getDateType()
    {
        return dateType;
    }

    public float getDateValue()
    {
        return dateValue;
    }

    public eReserveRuleType getRuleType()
    {
        return ruleType;
    }

    public boolean isRuleEnable()
    {
        return ruleEnable;
    }

    public void setDateType(String dateType)
    {
        this.dateType = dateType;
    }

    public void setDateValue(float dateValue)
    {
        this.dateValue = dateValue;
    }

    public void setRuleEnable(boolean ruleEnable)
    {
        this.ruleEnable = ruleEnable;
    }

    public void setRuleType(eReserveRuleType ruleType)
    {
        this.ruleType = ruleType;
    }
}
