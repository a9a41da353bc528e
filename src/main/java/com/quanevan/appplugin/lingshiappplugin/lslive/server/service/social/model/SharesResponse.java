/*
 * List service response whose shares field holds the SShare entries of one returned page.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ListServiceResponse;

import java.util.List;

/**
 * 对应后台service
 */
public class SharesResponse extends ListServiceResponse {

	public List<SShare> shares;
	
}
