/*
 * Redo state of a piece of work: none, redo requested, or done.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model;

public enum eRedoStatus {
    none,
    redo,
    done
}
