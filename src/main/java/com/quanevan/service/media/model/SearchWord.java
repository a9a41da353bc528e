/*
 * Serializable word search result holding dictionary type, translations, phonetic, word and
 * example audio, image and definition, plus whether the user has collected it.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;

/**
 * 单词搜索
 */
public class SearchWord implements Serializable {
    public int id;
    public String word;
    public String dictionaryType;
    public String translation;
    public String cnTrans;
    public String phonetic;
    public String wordAudio;
    public String example;
    public String exampleAudioUrl;
    public boolean hasCollect;
    public String photourl;
    public String definition;

    public String sw;



}
