/*
 * Response carrying word book categories with total and count values.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class WordBookCategoryListResponse extends BaseResponse {
    public int total, count;
    public List<WordBookCategory> categories;
}
