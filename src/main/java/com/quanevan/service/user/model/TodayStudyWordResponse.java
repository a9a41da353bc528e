/*
 * Response with a groupCode and a list of Word entries; groupCode is private and reached only
 * through its accessors, while words is also public.
 */
package com.quanevan.service.user.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.Word;

import java.util.List;

public class TodayStudyWordResponse extends BaseResponse {

    private String groupCode;
    public List<Word> words;

    public String getGroupCode() {
        return groupCode;
    }

    public List<Word> getWords() {
        return words;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }
}
