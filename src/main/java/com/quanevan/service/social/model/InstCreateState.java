/*
 * Plain data holder for an institution's creation status, all public fields set directly;
 * createdState is the only numeric field.
 */
package com.quanevan.service.social.model;

public class InstCreateState {

    public String code;
    public int createdState;
    public String dateCreated;
    public String dateModified;
    public String instId;
    public String instType;
    public String modifiedUser;
    public String remarks;
    public String serverDomain;
    public String serverId;
    public String title;

}
