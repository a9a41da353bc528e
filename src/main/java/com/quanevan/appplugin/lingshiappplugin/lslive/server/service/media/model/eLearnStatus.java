/*
 * Marks whether something is currently being learned or is in the normal state.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

public enum  eLearnStatus {
    learnning,      //在学
    normal,         //普通
}
