/*
 * Response carrying a list of SearchWord entries; words is public and also reachable through its
 * getter and setter.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.SearchWord;

import java.util.List;

public class SearchWordResponse extends BaseResponse {
    public List<SearchWord> words;

    public List<SearchWord> getWords() {
        return words;
    }

    public void setWords(List<SearchWord> words) {
        this.words = words;
    }
}
