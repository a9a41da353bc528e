/*
 * Turns an already inflated root view into an immutable holder of three typed children: an edit
 * field, a label and a sign text. The static bind method looks them up by resource id in the order
 * editInventory, inventory, inventorySign and passes all three to the private constructor. Because
 * any missing child ends in an exception, a caller never receives a partly filled binding, and
 * getRoot returns the same root that was passed to bind.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;

public final class ItemPointEditInventoryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText editInventoryText;

    @NonNull
    public final AppCompatTextView inventoryText;

    /**
     * Typed as a plain TextView, so the view at inventorySign may be any TextView subclass, unlike
     * the label above, which must be an AppCompatTextView.
     */
    @NonNull
    public final TextView inventorySignText;

    private ItemPointEditInventoryBinding(@NonNull View rootView,
            @NonNull EditText editInventoryText, @NonNull AppCompatTextView inventoryText,
            @NonNull TextView inventorySignText) {
        this.rootView = rootView;
        this.editInventoryText = editInventoryText;
        this.inventoryText = inventoryText;
        this.inventorySignText = inventorySignText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups stop at the first missing child, so later ids are never checked once one fails.
     */
    @NonNull
    public static ItemPointEditInventoryBinding bind(@NonNull View rootView) {
        // On a missing child, id holds the id of that child for the error message.
        int id;
        missingId: {
            id = R.id.editInventory;
            EditText editInventoryText = ViewBindings.findChildViewById(rootView, id);
            if (editInventoryText == null) {
                break missingId;
            }

            id = R.id.inventory;
            AppCompatTextView inventoryText = ViewBindings.findChildViewById(rootView, id);
            if (inventoryText == null) {
                break missingId;
            }

            id = R.id.inventorySign;
            TextView inventorySignText = ViewBindings.findChildViewById(rootView, id);
            if (inventorySignText == null) {
                break missingId;
            }

            return new ItemPointEditInventoryBinding(rootView, editInventoryText, inventoryText,
                    inventorySignText);
        }
        // Only a break reaches this point, so id names the first child not found; with
        // editInventory and inventory present but inventorySign absent, the message names
        // inventorySign.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
