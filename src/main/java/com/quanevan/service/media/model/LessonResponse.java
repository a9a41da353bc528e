/*
 * Response that carries a list of SLesson records alongside the BaseResponse fields.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class LessonResponse extends BaseResponse {
    public ArrayList<SLesson> lessons;
}
