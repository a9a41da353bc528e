/*
 * Response that carries a page of SStory records with its count and start position.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class MyStoriesResponse extends BaseResponse {
    public int count;
    public int startPos;
    public List<SStory> stories;
}
