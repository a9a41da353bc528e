/*
 * One page of papers from the server, with startPos, count and total for paging, plus a separate
 * teacher lesson list and extra result fields next to the inherited ServiceResponse ones.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class PapersResponse extends ServiceResponse {
    public int startPos;
    public int count;
    public int total;
    public List<Paper> papers;

    public List<Paper> teacherPaperLessons;


    public int resId;

    public String categoryId;

    public int responseCode;

    public String responseMessage;
}
