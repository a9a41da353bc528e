/*
 * Binds a layout whose AutoConstraintLayout root contains a DashedEditText and a RecyclerView,
 * giving callers typed final fields for both. inflate builds the view tree from the
 * view_home_work_text_mode resource and hands it to bind, which locates the two children by ID and
 * either returns a complete binding or throws, naming the first missing child.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.homework.custom.textmode.DashedEditText;
import com.zhy.autolayout.AutoConstraintLayout;

/**
 * view_home_work_text_mode 布局绑定类
 */
public final class ViewHomeWorkTextModeBinding implements ViewBinding {
    @NonNull
    private final AutoConstraintLayout rootView;

    @NonNull
    public final DashedEditText editText;

    @NonNull
    public final RecyclerView recyclerView;

    private ViewHomeWorkTextModeBinding(@NonNull AutoConstraintLayout rootView,
            @NonNull DashedEditText editText, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.editText = editText;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomeWorkTextModeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root itself rather than the
        // parent, while still applying the parent's layout parameters; the optional addView
        // afterwards attaches it and keeps bind's cast target correct.
        View root = inflater.inflate(R.layout.view_home_work_text_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomeWorkTextModeBinding bind(@NonNull View rootView) {
        int id;
        // Children are checked in order, et then rl; id keeps the one being searched, so a break
        // reports exactly that resource.
        missingId: {
            id = R.id.et;
            DashedEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.rl;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the supplied root is some other view
            // type.
            return new ViewHomeWorkTextModeBinding((AutoConstraintLayout) rootView, editText,
                    recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
