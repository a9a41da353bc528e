package com.quanevan.service.social.model;

/**
 * Which task templates a search covers: all, the templates only, or those outside any collection.
 */
public enum eSearchScope {
    all,
    onlyTemplate,
    onlyOutsideTemplate
}
