/*
 * Declares three classification kinds: manage, teaching and expand.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.apppages.model;

public enum eClassificationType {
    manage,
    teaching,
    expand,
}
