package com.quanevan.service.social.model;

import com.quanevan.service.common.ResourceUtils;

import java.util.List;

/**
 * Carries only the summaries list on top of what ResourceUtils provides.
 */
public class SumsPointsResponse extends ResourceUtils {
    public List<SSummaries> summaries ;

}
