/*
 * Result object serialized to JSON and returned to Flutter when a native page reports back or
 * cannot be opened. A fresh instance has code 0, an empty message and pageOpened false. success()
 * changes only pageOpened.
 */
package com.quanevan.appplugin.lingshiappplugin.native_channel.native_window;

public class PageResult {
    static final String kPageMessageSuccess = "";

    static final String kPageMessageErrorUnknown = "Unknown Error";

    static final String kPageMessageInvalidArgu = "Invalid Arguments";

    static final int kPageCodeSuccess = 0;

    static final int kPageCodeErrorUnknown = -1;

    static final int kPageCodeErrorInvalidArgu = -2;

    static final int kPggeCodeCancel = 1;


    boolean pageOpened = false;

    int code = kPageCodeSuccess;

    String message = kPageMessageSuccess;

    public static PageResult success(){
        PageResult success = new PageResult();
        success.pageOpened = true;
        return success;
    }

    /**
     * Depends only on code, so a default instance counts as success even though pageOpened is
     * false.
     */
    public boolean isSuccess() {
        return code == kPageCodeSuccess;
    }

}
