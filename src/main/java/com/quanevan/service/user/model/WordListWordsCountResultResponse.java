/*
 * Response whose counts field holds the total as a String.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;

public class WordListWordsCountResultResponse extends BaseResponse {
    public String counts;//查询出来的单词总数
}
