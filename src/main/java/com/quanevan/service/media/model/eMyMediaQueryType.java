package com.quanevan.service.media.model;

/**
 * Filters for querying one's own media.
 */
public enum eMyMediaQueryType {
    all,
    favorites,
    ugc,
}
