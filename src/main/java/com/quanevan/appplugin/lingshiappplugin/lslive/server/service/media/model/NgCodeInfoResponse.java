/*
 * Service response with a nested NgActiveCodeInfo, elementName, srcCode, type and an eSubType,
 * plus hasActiveContent, hasBindPaidLecture and paidLectureHasActive, which default to false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class NgCodeInfoResponse extends ServiceResponse {
    public NgActiveCodeInfo activeCodeInfo;
    public String elementName;
    public boolean hasActiveContent;
    public boolean hasBindPaidLecture;
    public boolean paidLectureHasActive;
    public String srcCode;
    public eSubType subType;
    public String type;
}
