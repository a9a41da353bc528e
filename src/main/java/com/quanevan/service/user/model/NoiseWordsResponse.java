/*
 * Response holding lists of Word keyed by string, with plain accessors. The setter stores the
 * given map itself, so later changes the caller makes show through.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.Word;

import java.util.HashMap;
import java.util.List;

/**
 * 初始化app返回时候带有的干扰单词
 */
public class NoiseWordsResponse extends BaseResponse {

    /**
     * 返回给前段用hashmap进行区分
     */
    public HashMap<String, List<Word>> noiseWordsMap;


    public HashMap<String, List<Word>> getNoiseWordsMap() {
        return noiseWordsMap;
    }

    public void setNoiseWordsMap(HashMap<String, List<Word>> noiseWordsMap) {
        this.noiseWordsMap = noiseWordsMap;
    }
}
