/*
 * Server reply that adds a resId and a list of SLecture records to the common ServiceResponse
 * fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class LecturesResponse extends ServiceResponse {

	public String resId;

	public List<SLecture> lectures;
}
