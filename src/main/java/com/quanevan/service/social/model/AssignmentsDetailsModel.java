/*
 * Serializable response holding one SShare and an instId string.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.io.Serializable;

public class AssignmentsDetailsModel extends BaseResponse implements Serializable {
    public SShare share;
    public String instId;

}
