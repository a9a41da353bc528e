/*
 * Paged category list with page number, count, and a hasmore flag for further pages.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class AmuseLearnCategoriesResponse extends BaseResponse {
    public boolean hasmore;
    public int page;
    public int count;
    public List<LSCategory> categories;
}
