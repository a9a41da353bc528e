package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

/** The word books of one type or category, as the word-book picker's pages list them. */
public class WordBookListResponse extends BaseResponse {
    public int total;
    public List<WordBook> wordBooks;
}
