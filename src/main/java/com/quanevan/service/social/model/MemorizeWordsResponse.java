/*
 * Response with a list of Word entries, with count and total held as Strings.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.Word;

import java.util.List;

public class MemorizeWordsResponse extends BaseResponse {

    public String count;

    public String total;

    public List<Word> words;
}
