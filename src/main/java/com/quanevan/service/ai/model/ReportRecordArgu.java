/*
 * Request arguments for reporting a record: its id, a reason and a type.
 */
package com.quanevan.service.ai.model;

public class ReportRecordArgu  {
    public String recordId;
    public String complaintReason;
    public String complaintType;
}
