/*
 * Paged response of word books as papers, with count, start position and total.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.social.model.Paper;

import java.util.List;

public class WordBooksResponse extends BaseResponse {
    public int count, startPos, total;
    public List<Paper> papers;
}
