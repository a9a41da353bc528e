/*
 * Response carrying the list of evaluation scoring items in one field.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class EvaluationScoreResponse extends BaseResponse{//评测打分项列表
	public List<SEvaluationScore> evaluationScores;
}
