package com.quanevan.tyty.common.customView.LoadingDialog;

import android.content.Context;

/**
 * Always uses a BooksItemHolder dialog and registers no lifecycle observer.
 */
public class ShowPercentProgress extends DownProgress {
    public ShowPercentProgress(Context context) {
        super(new BooksItemHolder(context));
    }
}
