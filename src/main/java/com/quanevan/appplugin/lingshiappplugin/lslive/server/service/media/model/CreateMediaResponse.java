/*
 * Service reply carrying one media id beside the common ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class CreateMediaResponse extends ServiceResponse {
	public String mediaId; // Media	Id
}
