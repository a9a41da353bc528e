/*
 * Paged list of LSCategory items with page number and item count.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class CategoriesResponse extends BaseResponse {
    public int page;
    public int count;
    public List<LSCategory> categories;
}
