/*
 * Binds the item_common_button layout, an AutoRelativeLayout root holding an AppCompatTextView
 * with the id button. inflate creates the views and passes the root to bind, which finds the
 * button and returns a binding holding both views, or throws when the button is absent.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ItemCommonButtonBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final AppCompatTextView button;

    private ItemCommonButtonBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull AppCompatTextView button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCommonButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated detached and added by hand only when attachToParent is true, so
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.item_common_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCommonButtonBinding bind(@NonNull View rootView) {
        int id;
        // Success returns from inside this labeled block, while a failed lookup breaks out to the
        // shared error path below it.
        missingId: {
            id = R.id.button;
            AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            return new ItemCommonButtonBinding((AutoRelativeLayout) rootView, button);
        }
        // A layout lacking the button produces "Missing required view with ID: " followed by the
        // id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
