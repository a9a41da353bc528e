/*
 * Response carrying one SInstitution on top of the BaseResponse fields.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class InstitutionResponse extends BaseResponse
{
    public SInstitution institution;
}
