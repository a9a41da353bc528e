/*
 * Binds the dialog_code_exchange_v3 layout, whose root is an AutoRelativeLayout rather than the
 * AutoLinearLayout used by the other dialog bindings, and exposes five required children including
 * the EditText redcodeEdit and the AutoFrameLayout redcodeButton. inflate builds the tree and
 * hands it to bind, which resolves every child by ID in a fixed order and stops with an exception
 * naming the first one absent.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import bindings.ViewFinder;

public final class DialogCodeExchangeV3Binding implements ViewBinding {
    public final AutoRelativeLayout dialogMainLayout;
    public final ImageView ivClose;
    public final TextView mdialogMessageTv;
    public final AutoFrameLayout redcodeButton;
    public final EditText redcodeEdit;
    /** The root view. */
    private final AutoRelativeLayout rootView;

    private DialogCodeExchangeV3Binding(AutoRelativeLayout rootView,
                                        AutoRelativeLayout dialogMainLayout, ImageView ivClose,
                                        TextView mdialogMessageTv, AutoFrameLayout redcodeButton,
                                        EditText redcodeEdit) {
        this.rootView = rootView;
        this.dialogMainLayout = dialogMainLayout;
        this.ivClose = ivClose;
        this.mdialogMessageTv = mdialogMessageTv;
        this.redcodeButton = redcodeButton;
        this.redcodeEdit = redcodeEdit;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Order is dialog_main_layout, iv_close, mdialog_message_tv, redcode_button, redcode_edit; id
     * is reassigned before each lookup, so a break leaves it at the failing ID. Example: with
     * redcode_edit absent, the first four succeed and the message ends with redcode_edit's
     * resource name.
     */
    public static DialogCodeExchangeV3Binding bind(View rootView) {
        int id;
        missingId: {
            id = AppResources.id.dialog_main_layout;
            AutoRelativeLayout dialogMainLayout = (AutoRelativeLayout) ViewFinder.findChildViewById(id, rootView);
            if (dialogMainLayout == null) break missingId;

            id = AppResources.id.iv_close;
            ImageView ivClose = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivClose == null) break missingId;

            id = AppResources.id.mdialog_message_tv;
            TextView mdialogMessageTv = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (mdialogMessageTv == null) break missingId;

            id = AppResources.id.redcode_button;
            AutoFrameLayout redcodeButton = (AutoFrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (redcodeButton == null) break missingId;

            id = AppResources.id.redcode_edit;
            EditText redcodeEdit = (EditText) ViewFinder.findChildViewById(id, rootView);
            if (redcodeEdit == null) break missingId;

            // The root is cast to AutoRelativeLayout here; a layout with a different root type
            // throws ClassCastException even after every child was found.
            return new DialogCodeExchangeV3Binding((AutoRelativeLayout) rootView, dialogMainLayout, ivClose,
                    mdialogMessageTv, redcodeButton, redcodeEdit);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogCodeExchangeV3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCodeExchangeV3Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only informs layout parameters; when attachToParent
        // is true the view is added afterwards, which needs a non-null parent.
        View root = inflater.inflate(AppResources.layout.dialog_code_exchange_v3, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
