/*
 * Binds the layout_item_white_board_function_head layout. In this layout the bound element is the
 * root view itself, so the public itemFunctionContaienr field and getRoot return the same
 * AutoLinearLayout. inflate builds the tree and passes it to bind. bind does no child lookups, so
 * its only failures are a null root or a root of the wrong type.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

public final class LayoutItemWhiteBoardFunctionHeadBinding implements ViewBinding {
    @NonNull
    private final AutoLinearLayout rootView;

    @NonNull
    public final AutoLinearLayout itemFunctionContaienr;

    private LayoutItemWhiteBoardFunctionHeadBinding(@NonNull AutoLinearLayout rootView,
                                                    @NonNull AutoLinearLayout itemFunctionContaienr) {
        this.rootView = rootView;
        this.itemFunctionContaienr = itemFunctionContaienr;
    }

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemWhiteBoardFunctionHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is created detached and without container layout parameters, so the caller must
        // attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemWhiteBoardFunctionHeadBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // A non-null parent supplies layout parameters without attaching the view. Attaching is
        // done next, and only when attachToParent is true, which then requires parent to be
        // non-null.
        View root = inflater.inflate(AppResources.layout.layout_item_white_board_function_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemWhiteBoardFunctionHeadBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would produce a binding
        // whose two fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root cast directly, not a found child. A root of any other type
        // throws ClassCastException here.
        AutoLinearLayout itemFunctionContaienr = (AutoLinearLayout) rootView;

        return new LayoutItemWhiteBoardFunctionHeadBinding((AutoLinearLayout) rootView,
                itemFunctionContaienr);
    }
}
