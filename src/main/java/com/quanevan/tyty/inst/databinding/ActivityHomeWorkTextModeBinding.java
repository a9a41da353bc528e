/*
 * Binds the activity_home_work_text_mode layout to typed fields: inflate builds the view tree and
 * passes its root to bind, which looks up the button, image view and text-mode view by ID and only
 * then calls the private constructor. A missing child makes bind throw instead of returning a
 * partial binding, so every public field is set once an instance exists.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.textmode.HomeWorkTextModeView;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityHomeWorkTextModeBinding implements ViewBinding {

    @NonNull
    private final AutoLinearLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final HomeWorkTextModeView textModeView;

    @NonNull
    public static ActivityHomeWorkTextModeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeWorkTextModeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach false and adds the root by hand below; parent must be
        // non-null whenever attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_home_work_text_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeWorkTextModeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before searching, so after a break id names the first missing
        // view; for example a layout lacking R.id.iv throws after bt was found.
        missingId: {
            id = R.id.bt;
            Button button = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.iv;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.rl;
            HomeWorkTextModeView textModeView = (HomeWorkTextModeView) ViewBindings.findChildViewById(rootView, id);
            if (textModeView == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be an AutoLinearLayout.
            return new ActivityHomeWorkTextModeBinding((AutoLinearLayout) rootView, button, imageView,
                    textModeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityHomeWorkTextModeBinding(@NonNull AutoLinearLayout rootView, @NonNull Button button,
            @NonNull ImageView imageView, @NonNull HomeWorkTextModeView textModeView) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.textModeView = textModeView;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }
}
