/*
 * Response with one institution and a popup message string.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class GetInstitutionResponse extends BaseResponse {

	public SInstitution institution;
    public String webPopupMessage; //	"默认名称" 	 公众号名称webPopupMessage

}
