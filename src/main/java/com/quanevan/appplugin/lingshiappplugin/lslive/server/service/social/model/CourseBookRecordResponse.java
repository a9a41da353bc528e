/*
 * Response with total and count integers declared on one line and a list of SCourseBookRecord
 * entries in books.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class CourseBookRecordResponse extends ServiceResponse {
    public int total, count;
    public List<SCourseBookRecord> books;
}
