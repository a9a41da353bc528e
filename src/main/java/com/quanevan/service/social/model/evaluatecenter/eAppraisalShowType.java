package com.quanevan.service.social.model.evaluatecenter;

/**
 * How a module's items are scored in the report editor: a progress meter, a percentile with or
 * without a description, a star level, or a typed value.
 */
public enum eAppraisalShowType {
    nProgress,
    descPercentile,
    percentileLevel,
    starLevel,
    inputValue
}
