/*
 * Turns an already inflated root view into an immutable holder of two typed children, a label and
 * an edit field. The static bind method looks each child up by resource id in a fixed order and
 * hands both to the private constructor, so a binding exists only when every child was found.
 * getRoot then returns the same root the caller passed in.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;

public final class ItemPointEditDetailBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView detailText;

    @NonNull
    public final EditText editDetailText;

    private ItemPointEditDetailBinding(@NonNull View rootView, @NonNull AppCompatTextView detailText,
            @NonNull EditText editDetailText) {
        this.rootView = rootView;
        this.detailText = detailText;
        this.editDetailText = editDetailText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns a binding only when both lookups succeed; either failed lookup breaks out of the
     * labelled block to the shared error path below.
     */
    @NonNull
    public static ItemPointEditDetailBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the id of that child for the error message.
        int id;
        missingId: {
            id = R.id.detail;
            AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.editDetail;
            EditText editDetailText = ViewBindings.findChildViewById(rootView, id);
            if (editDetailText == null) {
                break missingId;
            }

            return new ItemPointEditDetailBinding(rootView, detailText, editDetailText);
        }
        // Reached only through a break, so id names the first missing child: if detail exists but
        // editDetail does not, the message ends with the resource name for editDetail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
