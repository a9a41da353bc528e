/*
 * Service response whose only field of its own is a share URL string.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class ShareUrlResponse extends ServiceResponse {

	public String shareUrl;

}
