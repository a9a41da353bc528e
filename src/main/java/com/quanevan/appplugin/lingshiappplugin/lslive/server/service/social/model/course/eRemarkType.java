/*
 * Two evaluation states, unevaluate and evaluated, with no attached behavior.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public enum eRemarkType {

    unevaluate,
    evaluated
}
