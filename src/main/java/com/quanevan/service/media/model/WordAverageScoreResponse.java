/*
 * Response carrying a single average word score.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

public class WordAverageScoreResponse extends BaseResponse {
    public int averageScore;
}
