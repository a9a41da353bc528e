/*
 * Carries the id of the record to cancel and a free-text remark giving the reason. Both are set by
 * the constructor and can be replaced through setters, and nothing here requires the remark to be
 * non-empty.
 */
package com.quanevan.service.social.model.bookclass.request;

public class ReservationRecordArgu
{

    private String cancelRecordId;//": "(String)预约ID",
    private String remark;//": "(String)备注理由"

    public ReservationRecordArgu(String cancelRecordId, String remark)
    {
        this.cancelRecordId = cancelRecordId;
        this.remark = remark;
    }

    public String getCancelRecordId()
    {
        return cancelRecordId;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setCancelRecordId(String cancelRecordId)
    {
        this.cancelRecordId = cancelRecordId;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }
}
