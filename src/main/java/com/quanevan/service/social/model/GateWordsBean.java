/*
 * The words of one gate, along with gate, word, unit, lesson and word-book codes or ids, all kept
 * as strings.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.media.model.Word;

import java.util.List;

public class GateWordsBean {
    public String gateCode;
    public String wordCode;
    public String gateId;
    public String lessonId;
    public String unitCode;
    public String wordBookId;


    public List<Word> words;
}
