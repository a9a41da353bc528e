/*
 * Paged response with a total, a start position and a count around a list of Paper entries.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ProductionWithTaskResponse extends BaseResponse {

    public int total;

    public int startPos;

    public int count;

    public List<Paper> papers;
}
