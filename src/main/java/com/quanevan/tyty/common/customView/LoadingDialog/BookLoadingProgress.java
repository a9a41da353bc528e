/*
 * Builds a DownProgress around the book animation dialog when AppContext reports the alternative
 * style, and around the percent dialog otherwise, then ties its release to the context's lifecycle
 * when the context has one.
 */
package com.quanevan.tyty.common.customView.LoadingDialog;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MBookLoadingDialog;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LoadingDialog.MProgressLoadingDialog;
import com.quanevan.tyty.common.app.AppContext;

public class BookLoadingProgress extends DownProgress {
    public BookLoadingProgress(Context context) {
        // The alternative style shows the book animation, any other style the percent dialog.
        super(AppContext.isAlternativeStyle()? new MBookLoadingDialog(context) : new MProgressLoadingDialog(context));
        // A context that is not a LifecycleOwner registers no observer, so the ON_DESTROY release
        // in DownProgress never runs for it by itself.
        if(context instanceof LifecycleOwner){
            LifecycleOwner owner= (LifecycleOwner) context;
            Lifecycle lifecycle = owner.getLifecycle();
            lifecycle.addObserver(this);
        }
    }
}
