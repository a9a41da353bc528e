/*
 * Wraps the inflated dialog_answer_card_recyclerview_item layout, giving typed access to its
 * AutoLinearLayout root and the multiCbA CheckBox; inflate builds the view tree and hands it to
 * bind, which looks up that child and fails fast if it is absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

import bindings.ViewFinder;

public final class DialogAnswerCardRecyclerviewItemBinding implements ViewBinding {
    public final CheckBox multiCbA;
    /** The root view. */
    private final AutoLinearLayout rootView;

    private DialogAnswerCardRecyclerviewItemBinding(AutoLinearLayout rootView, CheckBox multiCbA) {
        this.rootView = rootView;
        this.multiCbA = multiCbA;
    }

    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only the single lookup can fail: a null result breaks out of the labeled block with id still
     * set to multi_cb_a, so the NullPointerException names that resource. The root must be an
     * AutoLinearLayout or the cast throws ClassCastException.
     */
    public static DialogAnswerCardRecyclerviewItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = AppResources.id.multi_cb_a;
            CheckBox multiCbA = (CheckBox) ViewFinder.findChildViewById(id, rootView);
            if (multiCbA == null) break missingId;

            return new DialogAnswerCardRecyclerviewItemBinding((AutoLinearLayout) rootView, multiCbA);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogAnswerCardRecyclerviewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogAnswerCardRecyclerviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.dialog_answer_card_recyclerview_item, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
