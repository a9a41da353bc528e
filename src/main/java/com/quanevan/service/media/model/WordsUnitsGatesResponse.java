/*
 * Response wrapping one word break book with its units and gates.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class WordsUnitsGatesResponse extends BaseResponse {
    public WordBreakBook wordBreakBook;
}
