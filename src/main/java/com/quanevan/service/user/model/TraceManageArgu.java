package com.quanevan.service.user.model;

/**
 * Every filter, dates and level included, is a string; filters left unset stay null.
 */
public class TraceManageArgu {
    /**
     * tracerId : string
     * quickSearch : string
     * instId : string
     * tracerName : string
     * studentName : string
     * tracerAccount : string
     * level : string
     * traceStage : string
     * traceStatus : string
     * startDate : string
     * endDate : string
     * tabKey : string//'follow','watch','watchList'传null
     */
    public String tracerId;
    public String quickSearch;
    public String instId;
    public String tracerName;
    public String studentName;
    public String tracerAccount;
    public String level;
    public String traceStage;
    public String traceStatus;
    public String startDate;
    public String endDate;
    public String tabKey;
}
