/*
 * Response listing SWarningInfo entries under the name users.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class WarningResponse extends BaseResponse {
    public List<SWarningInfo> users;
}
