/*
 * Holds typed references to a close button and a title text view found under an AutoRelativeLayout
 * root. The static bind method looks both children up by ID and builds the binding only when each
 * one is present, so its public fields are set once in the private constructor and never change
 * afterwards.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class TitleWithIconAndTextLayoutBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ColorFiltImageView closeButton;

    @NonNull
    public final AppCompatTextView title;

    private TitleWithIconAndTextLayoutBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull ColorFiltImageView closeButton, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.title = title;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleWithIconAndTextLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path while id still
        // holds the ID just searched, so the message names the first missing child.
        missingId: {
            id = R.id.activity_close_btn;
            ColorFiltImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new TitleWithIconAndTextLayoutBinding((AutoRelativeLayout) rootView, closeButton,
                    title);
        }
        // getResourceName turns the numeric ID into its package-qualified resource name for the
        // message; a root that is not an AutoRelativeLayout fails earlier, at the cast, with
        // ClassCastException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
