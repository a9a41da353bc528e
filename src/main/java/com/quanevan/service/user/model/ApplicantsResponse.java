/*
 * Paged response of institution applicants, with the start position, page count, total, monthly
 * total and the applicant list.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class ApplicantsResponse extends BaseResponse {

    public int startPos;    //: 0,
    public int count;    //: 0
    public int total;
    public int monthTotal;

    public ArrayList<SInstApplicant> applicants;
}
