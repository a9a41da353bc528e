/*
 * Response carrying a list of boxed Integer days beside the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class WorkCellDayResponse extends BaseResponse {

    public ArrayList<Integer> days;

}
