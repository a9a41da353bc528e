/*
 * Response holding a list of dialogue productions plus count and total values.
 */
package com.quanevan.service.ai.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class DialogueHistoryResponse extends BaseResponse {
    public int count;
    public int total;
    public List<DialogueProduction> productions;
}
