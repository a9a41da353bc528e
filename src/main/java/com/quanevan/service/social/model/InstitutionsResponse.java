/*
 * Response whose only added field is an ArrayList of SInstitution from the user model package.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.user.model.SInstitution;

import java.util.ArrayList;

public class InstitutionsResponse extends BaseResponse {
    public ArrayList<SInstitution> institutions;
}
