package com.quanevan.tyty.common.customView.LoadingDialog;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.quanevan.tyty.common.app.AppContext;

public class BookLoadingProgress extends DownProgress {
    public BookLoadingProgress(Context context) {
        // The alternative style uses a ButtonContainer as the dialog, and any other style uses a
        // BooksItemHolder.
        super(AppContext.isAlternativeStyle()? new ButtonContainer(context) : new BooksItemHolder(context));
        // Only a lifecycle-owning context gets release on destroy automatically. With any other
        // context the caller must call release().
        if(context instanceof LifecycleOwner){
            LifecycleOwner owner= (LifecycleOwner) context;
            Lifecycle lifecycle = owner.getLifecycle();
            lifecycle.addObserver(this);
        }
    }
}
