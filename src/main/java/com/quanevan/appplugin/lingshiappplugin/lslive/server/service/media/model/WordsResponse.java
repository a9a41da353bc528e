/*
 * Service response listing the words of one gate, together with the gate type, word book id and a
 * question URL.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.List;

public class WordsResponse extends ServiceResponse {
    public List<Word> words;
    public String gateId;
    public String gateType;
    public String wordBookId;
    public String wordQuestionUrl;
}
