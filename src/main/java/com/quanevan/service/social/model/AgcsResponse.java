/*
 * Paged response of SAgcContent items, with count and startPos giving the page position.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AgcsResponse extends BaseResponse {
    public int count;
    public int startPos;
    public List<SAgcContent> contents;
}
