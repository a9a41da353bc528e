/*
 * Summary of one recorded dialogue attempt: record id, scenario title, creation time, review
 * status and average.
 */
package com.quanevan.service.ai.model;

public class DialogueProduction {
    public String recordId;
    public String scenarioTitle;
    public String datecreated;
    public eReviewStatus reviewStatus;
    public double average;
}
