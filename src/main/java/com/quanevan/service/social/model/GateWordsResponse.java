/*
 * Response carrying a list of gate word entries in gateWords.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class GateWordsResponse extends BaseResponse {
    public List<GateWordsBean> gateWords;
}
