/*
 * Binds the dialog_book_loading layout, exposing an ImageView, a TextView and the AutoLinearLayout
 * root, which is also published as dialogLayout. inflate builds the tree and passes it to bind,
 * which resolves the two children by ID and throws if either is missing.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import bindings.ViewFinder;

public final class DialogBookLoadingBinding implements ViewBinding {
    public final ImageView bookLoading;
    /**
     * Same object that getRoot() returns, not a separate child view.
     */
    public final AutoLinearLayout dialogLayout;
    public final TextView loadingProgres;
    /** The root view. */
    private final AutoLinearLayout rootView;

    private DialogBookLoadingBinding(AutoLinearLayout rootView, ImageView bookLoading,
                                     AutoLinearLayout dialogLayout, TextView loadingProgres) {
        this.rootView = rootView;
        this.bookLoading = bookLoading;
        this.dialogLayout = dialogLayout;
        this.loadingProgres = loadingProgres;
    }

    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only book_loading and loading_progres can fail; dialogLayout comes from the cast root and
     * has no null check, so a missing view is always reported as one of those two IDs. If the root
     * is not an AutoLinearLayout, the cast after the first lookup throws ClassCastException.
     */
    public static DialogBookLoadingBinding bind(View rootView) {
        int id;
        missingId: {
            id = AppResources.id.book_loading;
            ImageView bookLoading = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (bookLoading == null) break missingId;

            // The dialog layout is the root view itself.
            AutoLinearLayout dialogLayout = (AutoLinearLayout) rootView;

            id = AppResources.id.loading_progres;
            TextView loadingProgres = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (loadingProgres == null) break missingId;

            return new DialogBookLoadingBinding((AutoLinearLayout) rootView, bookLoading,
                    dialogLayout, loadingProgres);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogBookLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBookLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since it is used directly for
        // addView.
        View root = inflater.inflate(AppResources.layout.dialog_book_loading, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
