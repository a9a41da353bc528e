package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Serializable wrapper around an insertion-ordered map from string keys to simple lessons;
 * constructor and setter keep the caller's map itself, so outside changes show through.
 */
public class SLessonMapExpress implements Serializable {
    private LinkedHashMap<String,SSimpleLesson> map ;

    public SLessonMapExpress(LinkedHashMap<String, SSimpleLesson> map){
        this.map = map ;
    }

    public LinkedHashMap<String, SSimpleLesson> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, SSimpleLesson> map) {
        this.map = map;
    }
}
