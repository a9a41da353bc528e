package com.quanevan.service.social.model;

import com.quanevan.service.common.ResourceUtils;
import com.quanevan.service.media.model.SShow;

import java.util.List;

/**
 * Extends ResourceUtils, like SharesResponse.
 */
public class ShowOfLessonResponse extends ResourceUtils{
    public List<SShow> shows;
}
