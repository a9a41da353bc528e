package com.quanevan.appplugin.lingshiappplugin.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtils {

    /**
     * Puts the text on the system clipboard as plain text, labelled "link".
     */
    public static void linkToClipBoard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("link", content));
        }
    }
}
