/*
 * Response splitting InstSubject entries into successList and failedList.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AutonomouslyRegisterResponse extends BaseResponse {

    public List<InstSubject> successList;
    public List<InstSubject> failedList;
}
