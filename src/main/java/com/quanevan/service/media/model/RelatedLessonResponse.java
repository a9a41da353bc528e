/*
 * Response that carries a list of RelatedLesson records.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class RelatedLessonResponse extends BaseResponse {
    public ArrayList<RelatedLesson> lessons;
}
