package com.quanevan.service.apppages.model;

/**
 * The action of an entry on the user centre page.
 */
public enum eMineItemActionType {
    FriendsSubview
}
