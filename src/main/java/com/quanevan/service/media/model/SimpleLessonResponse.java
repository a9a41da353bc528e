/*
 * Response carrying a list of simple lessons.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.ArrayList;

public class SimpleLessonResponse extends BaseResponse {
    public ArrayList<SSimpleLesson> simpleLessons;
}
