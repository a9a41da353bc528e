/*
 * Service reply carrying show details; isShowNotExist reports true only when the response code is
 * -5.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

public class GetShowDetailResponse extends ServiceResponse {
	public SShowDetails showDetails;
	
	/*
	 * 如果删除了按-5处理
	 * */
	public boolean isShowNotExist(){
		return code == -5;
	}
}
