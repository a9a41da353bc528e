/*
 * Response holding one SPromptPackage in the field named packages.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class PromptPackagesResponse extends BaseResponse {

    public SPromptPackage packages;
}
