/*
 * Service reply wrapping a single SMedia beside the common ServiceResponse fields.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class GetMediaResponse extends ServiceResponse {
	public SMedia media;
}
