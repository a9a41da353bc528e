/*
 * Paged list response carrying a list of shows.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseListResponse;

import java.util.List;

/**
 * 动态列表 响应
 */
public class ShowListResponse extends BaseListResponse {
   public List<SShow> shows;
}
