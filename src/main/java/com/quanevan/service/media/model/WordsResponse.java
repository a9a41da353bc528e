/*
 * Response carrying a gate's words with its gate id and type, a question URL and the word book id.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class WordsResponse extends BaseResponse {
    public String gateId;
    public String gateType;

    public List<Word> words;
    public String wordQuestionUrl;
    public String wordBookId;
}
