/*
 * Turns an already inflated root view into an immutable holder of two typed children, an edit
 * field and a name label. The static bind method looks up editName and then name by resource id
 * and hands both to the private constructor, so a binding exists only when both were found.
 * getRoot returns the same root the caller passed to bind.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;

public final class ItemPointEditNameBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText editNameText;

    @NonNull
    public final AppCompatTextView nameText;

    private ItemPointEditNameBinding(@NonNull View rootView, @NonNull EditText editNameText,
            @NonNull AppCompatTextView nameText) {
        this.rootView = rootView;
        this.editNameText = editNameText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns a binding only when both lookups succeed; a failed lookup breaks out of the labelled
     * block to the shared error path.
     */
    @NonNull
    public static ItemPointEditNameBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the id of that child for the error message.
        int id;
        missingId: {
            id = R.id.editName;
            EditText editNameText = ViewBindings.findChildViewById(rootView, id);
            if (editNameText == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            return new ItemPointEditNameBinding(rootView, editNameText, nameText);
        }
        // Only a break reaches this point, so id names the first missing child: if editName is
        // absent, name is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
