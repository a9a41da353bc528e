/*
 * Wraps a single ReportRecordArgu in a field of the same name, adding one level of nesting.
 */
package com.quanevan.service.ai.model;

public class GsonReportRecordArgu {
    private ReportRecordArgu ReportRecordArgu;

    public GsonReportRecordArgu (ReportRecordArgu argument) {
        this.ReportRecordArgu = argument;
    }
}
