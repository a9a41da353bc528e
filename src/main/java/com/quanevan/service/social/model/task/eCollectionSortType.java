package com.quanevan.service.social.model.task;

/**
 * What a sort applies to: the templates or the collections.
 */
public enum eCollectionSortType {
    template,
    collection
}
