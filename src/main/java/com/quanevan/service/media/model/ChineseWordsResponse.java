/*
 * Paged response whose book list is exposed as getWords and setWords, though it stores
 * ChineseWordbook items in chineseWordBooks. count and startPos stay strings.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class ChineseWordsResponse extends BaseResponse {

    private String startPos;
    private String count;
    private List<ChineseWordbook> chineseWordBooks;

    public String getCount() {
        return count;
    }

    public String getStartPos() {
        return startPos;
    }

    /**
     * Returns books, not words. Each book holds its own word lists.
     */
    public List<ChineseWordbook> getWords() {
        return chineseWordBooks;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStartPos(String startPos) {
        this.startPos = startPos;
    }

    public void setWords(List<ChineseWordbook> chineseWordBooks) {
        this.chineseWordBooks = chineseWordBooks;
    }
}
