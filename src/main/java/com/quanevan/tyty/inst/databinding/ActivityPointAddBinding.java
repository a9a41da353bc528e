/*
 * Binds the activity_point_add layout to typed fields. inflate builds the view tree with a
 * LayoutInflater and passes its root to bind, which finds each child by ID and wraps the nested
 * title include in its own binding. The result holds final references to the root
 * AutoConstraintLayout and its children, so callers reach views without repeated lookups. A
 * missing child ends binding with an exception rather than a partly filled object.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.buttonList.ButtonListRecyclerView;
import com.zhy.autolayout.AutoConstraintLayout;

public final class ActivityPointAddBinding implements ViewBinding {
    @NonNull
    private final AutoConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView addImg;

    @NonNull
    public final AutoConstraintLayout bgContent;

    @NonNull
    public final AutoConstraintLayout goodImg;

    @NonNull
    public final RoundImageView imgShow;

    @NonNull
    public final AppCompatImageView imgShowSign;

    @NonNull
    public final TextView signText;

    @NonNull
    public final ButtonListRecyclerView titleRightRv;

    /**
     * Holds a binding object for an included layout, not a raw view; bind builds it from the child
     * found under R.id.topTitle.
     */
    @NonNull
    public final TitleWithIconAndTextLayoutBinding topTitle;

    /**
     * Private, so instances come only from bind, which has already found every argument before
     * calling it.
     */
    private ActivityPointAddBinding(@NonNull AutoConstraintLayout rootView,
                                    @NonNull AppCompatImageView addImg,
                                    @NonNull AutoConstraintLayout bgContent,
                                    @NonNull AutoConstraintLayout goodImg,
                                    @NonNull RoundImageView imgShow,
                                    @NonNull AppCompatImageView imgShowSign,
                                    @NonNull TextView signText,
                                    @NonNull ButtonListRecyclerView titleRightRv,
                                    @NonNull TitleWithIconAndTextLayoutBinding topTitle) {
        this.rootView = rootView;
        this.addImg = addImg;
        this.bgContent = bgContent;
        this.goodImg = goodImg;
        this.imgShow = imgShow;
        this.imgShowSign = imgShowSign;
        this.signText = signText;
        this.titleRightRv = titleRightRv;
        this.topTitle = topTitle;
    }

    @Override
    @NonNull
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a detached tree; the caller must place getRoot() into a window or container itself.
     */
    @NonNull
    public static ActivityPointAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPointAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that it returns the layout root and not the
        // parent; when attachToParent is true the root is added here instead, so a true flag needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_point_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPointAddBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // The labelled block lets any failed lookup skip the return and reach the error path with
        // a single break.
        missingId:
        {
            id = R.id.addImg;
            AppCompatImageView addImg = ViewBindings.findChildViewById(rootView, id);
            if (addImg == null) {
                break missingId;
            }

            id = R.id.bgContent;
            AutoConstraintLayout bgContent = ViewBindings.findChildViewById(rootView, id);
            if (bgContent == null) {
                break missingId;
            }

            id = R.id.goodImg;
            AutoConstraintLayout goodImg = ViewBindings.findChildViewById(rootView, id);
            if (goodImg == null) {
                break missingId;
            }

            id = R.id.imgShow;
            RoundImageView imgShow = ViewBindings.findChildViewById(rootView, id);
            if (imgShow == null) {
                break missingId;
            }

            id = R.id.imgShowSign;
            AppCompatImageView imgShowSign = ViewBindings.findChildViewById(rootView, id);
            if (imgShowSign == null) {
                break missingId;
            }

            id = R.id.signText;
            TextView signText = ViewBindings.findChildViewById(rootView, id);
            if (signText == null) {
                break missingId;
            }

            id = R.id.titleRightRv;
            ButtonListRecyclerView titleRightRv = ViewBindings.findChildViewById(rootView, id);
            if (titleRightRv == null) {
                break missingId;
            }

            id = R.id.topTitle;
            // Fetched as a plain View because it is wrapped in its own binding below rather than
            // used directly.
            View topTitle = ViewBindings.findChildViewById(rootView, id);
            if (topTitle == null) {
                break missingId;
            }
            // Hands the nested lookups to the include's binding class, so topTitle exposes that
            // layout's views.
            TitleWithIconAndTextLayoutBinding binding_topTitle = TitleWithIconAndTextLayoutBinding.bind(topTitle);

            // The cast requires the layout root to be an AutoConstraintLayout; any other root type
            // raises ClassCastException here.
            return new ActivityPointAddBinding((AutoConstraintLayout) rootView, addImg, bgContent,
                    goodImg, imgShow, imgShowSign, signText, titleRightRv, binding_topTitle);
        }
        // Reached only through break missingId, with id still holding the last ID tried: if
        // signText is absent, id equals R.id.signText at the break, and its resource name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
