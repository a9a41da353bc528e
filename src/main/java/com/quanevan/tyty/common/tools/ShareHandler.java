package com.quanevan.tyty.common.tools;

/**
 * Takes over a tapped item of a share list in place of the list's own handling (opening it).
 */
public interface ShareHandler {

    void onAction(Boolean isDoubleClick, Object item);
}
