/*
 * Serializable word book with type, dictionary type, cover, institution, word count, learn status,
 * completion, gate type and gates, plus a selected flag.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.List;

public class WordBook implements Serializable {
    public int id;
    public String wordBookType;
    public String wordBookDictType;
    public String snapshotUrl;
    public String title;
    public String instId;
    public int wordsCount;
    public eLearnStatus learnStatus;
    public boolean completed;
    public GateType gateType;
    public List<Gate> gates;
    public boolean selected;
}
