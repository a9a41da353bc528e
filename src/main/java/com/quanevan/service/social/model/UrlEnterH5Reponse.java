/*
 * Response carrying an EnterUrl as urlMap beside the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

public class UrlEnterH5Reponse extends BaseResponse {
    public EnterUrl urlMap;
}
