package com.quanevan.tyty.inst.ui.books.dub;

import android.content.Context;

/**
 * The confirm dialog of the dubbing screen (BookUtils) under the name the finish prompt uses.
 */
public class ButtonContainer extends BookUtils {

    public interface Callback extends BookUtils.Callback {
    }

    public ButtonContainer(Context context, String message) {
        super(context, message);
    }
}
