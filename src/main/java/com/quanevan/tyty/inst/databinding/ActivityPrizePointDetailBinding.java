/*
 * Binds the activity_prize_point_detail layout to typed fields, with two included layouts each
 * wrapped in its own binding class. inflate creates the view tree and passes the root to bind.
 * bind searches the children by id in a fixed order, stops and throws at the first one that is
 * absent, and otherwise builds the object through the private constructor. Every public field is
 * therefore final and non-null once an instance exists.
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
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityPrizePointDetailBinding implements ViewBinding {

    @NonNull
    private final AutoLinearLayout rootView;

    /**
     * Child found under R.id.bg, separate from the root even though both are AutoLinearLayout.
     */
    @NonNull
    public final AutoLinearLayout backgroundLayout;

    @NonNull
    public final ItemPrizePointContentTitleBinding contentTitle;

    @NonNull
    public final TitleWithIconAndTextLayoutBinding prizeDetailTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public static ActivityPrizePointDetailBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor call and lands on the error
        // path, with id still set to the failed lookup.
        missingId: {
            id = R.id.bg;
            AutoLinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = R.id.contentTitle;
            // Included layouts are found as plain Views and then wrapped. contentTitle is bound
            // before the later lookups run, so a missing R.id.rv is reported only after this
            // wrapping has already happened.
            View contentTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentTitle == null) {
                break missingId;
            }
            ItemPrizePointContentTitleBinding binding_contentTitle = ItemPrizePointContentTitleBinding.bind(contentTitle);

            id = R.id.prize_detail_title;
            View prizeDetailTitle = ViewBindings.findChildViewById(rootView, id);
            if (prizeDetailTitle == null) {
                break missingId;
            }
            TitleWithIconAndTextLayoutBinding binding_prizeDetailTitle = TitleWithIconAndTextLayoutBinding.bind(prizeDetailTitle);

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

            return new ActivityPrizePointDetailBinding((AutoLinearLayout) rootView, backgroundLayout,
                    binding_contentTitle, binding_prizeDetailTitle, recyclerView,
                    refreshLayout);
        }
        // getResourceName turns the integer id into its package:type/entry name for the message;
        // for example, the entry is smartRefreshLayout when that child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityPrizePointDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrizePointDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that bind gets the layout root. Attaching follows
        // by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_prize_point_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ActivityPrizePointDetailBinding(@NonNull AutoLinearLayout rootView,
            @NonNull AutoLinearLayout backgroundLayout,
            @NonNull ItemPrizePointContentTitleBinding contentTitle,
            @NonNull TitleWithIconAndTextLayoutBinding prizeDetailTitle,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.backgroundLayout = backgroundLayout;
        this.contentTitle = contentTitle;
        this.prizeDetailTitle = prizeDetailTitle;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

}
