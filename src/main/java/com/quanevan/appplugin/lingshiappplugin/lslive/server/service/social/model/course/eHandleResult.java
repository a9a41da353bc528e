/*
 * Two handling outcomes: unHandle at ordinal zero and handle at ordinal one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum  eHandleResult {
    unHandle,
    handle
}
