/*
 * Response listing the SShow entries of a lesson, in addition to the BaseResponse fields.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.media.model.SShow;

import java.util.List;

public class ShowOfLessonResponse extends BaseResponse{
    public List<SShow> shows;
}
