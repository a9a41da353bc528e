/*
 * Turns an already inflated root view into an immutable holder of two typed children, an edit
 * field and a point label. The static bind method looks up editPint and then point by resource id
 * and passes both to the private constructor, so a binding exists only when both were found.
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

public final class ItemPointEditPointBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText editPointText;

    @NonNull
    public final AppCompatTextView pointText;

    private ItemPointEditPointBinding(@NonNull View rootView, @NonNull EditText editPointText,
            @NonNull AppCompatTextView pointText) {
        this.rootView = rootView;
        this.editPointText = editPointText;
        this.pointText = pointText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPointEditPointBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the id of that child for the error message.
        int id;
        missingId: {
            // The edit field is found under the id editPint, so the layout must declare this
            // EditText with exactly that id.
            id = R.id.editPint;
            EditText editPointText = ViewBindings.findChildViewById(rootView, id);
            if (editPointText == null) {
                break missingId;
            }

            id = R.id.point;
            AppCompatTextView pointText = ViewBindings.findChildViewById(rootView, id);
            if (pointText == null) {
                break missingId;
            }

            return new ItemPointEditPointBinding(rootView, editPointText, pointText);
        }
        // Only a break reaches this point, so id names the first missing child; if editPint is
        // absent, point is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
