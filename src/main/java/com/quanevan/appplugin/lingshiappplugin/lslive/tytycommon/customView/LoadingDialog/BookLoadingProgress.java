/*
 * Builds a DownProgress whose view is the book animation dialog when
 * Global.isNeedConvertAudio2Wav() is true and the plain progress dialog otherwise. For a context
 * that owns a lifecycle, it registers itself so that destruction releases the dialog.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class BookLoadingProgress extends DownProgress {

    public BookLoadingProgress(Context context) {
        super(Global.isNeedConvertAudio2Wav() ? new MBookLoadingDialog(context) : new MProgressLoadingDialog(context));
        if (context instanceof LifecycleOwner)
            ((LifecycleOwner)context).getLifecycle().addObserver(this);
    }
}
