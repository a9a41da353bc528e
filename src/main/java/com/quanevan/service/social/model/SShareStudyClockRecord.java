/*
 * Plain data holder for a shared study-clock record: ids, text fields and a snapshot URL.
 */
package com.quanevan.service.social.model;

public class SShareStudyClockRecord {

    public String id;
    public String instId;
    public String groupId;
    public String userId;
    public String title;
    public String description;
    public String operatorId;
    public String snapshotUrl;
}
