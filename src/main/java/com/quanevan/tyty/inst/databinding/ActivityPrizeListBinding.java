/*
 * Binds the activity_prize_list layout to typed fields: a RecyclerView, a SmartRefreshLayout and
 * an included title bar wrapped in its own binding. inflate builds the view tree and hands its
 * root to bind. bind looks up the children by id in order and calls the private constructor only
 * when all of them are present; otherwise it throws with the missing id's resource name.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoConstraintLayout;

public final class ActivityPrizeListBinding implements ViewBinding {

    @NonNull
    private final AutoConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TitleWithIconAndTextLayoutBinding titleBar;

    @NonNull
    public static ActivityPrizeListBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out here to the error path, and id keeps the failed id. For
        // example, a layout without R.id.smartRefreshLayout reports that name even though R.id.rv
        // was found.
        missingId: {
            id = R.id.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.topTitle;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            TitleWithIconAndTextLayoutBinding binding_titleBar = TitleWithIconAndTextLayoutBinding.bind(titleBar);

            // The cast requires the layout root to be an AutoConstraintLayout; a root of a
            // different class throws a ClassCastException.
            return new ActivityPrizeListBinding((AutoConstraintLayout) rootView, recyclerView,
                    refreshLayout, binding_titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityPrizeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrizeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done separately with addView so that the inflated root, not the parent, is
        // returned and bound. A null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_prize_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Called only from bind, once all three children are known to be non-null.
     */
    private ActivityPrizeListBinding(@NonNull AutoConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TitleWithIconAndTextLayoutBinding titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

}
