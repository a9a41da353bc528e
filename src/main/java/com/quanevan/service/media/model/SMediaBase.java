/*
 * Plain holder of media fields: text, url, content type, attribution, review target, public flag,
 * lesson and sign.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentAttributionType;
import com.quanevan.service.common.model.eContentType;

public class SMediaBase {

	public String title;

	public String desc;

	public String keywords;

	public String url;

	public eContentType contentType;

	public eContentAttributionType contentAttributionType;
	
	public String reviewTargetId;

	public String ispublic;

	public String lessonId;
	
	public String sign;
	
}
