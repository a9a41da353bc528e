/*
 * Binds the activity_prize_exchange layout to typed, final fields, so callers reach its views
 * without doing their own lookups. Callers start at inflate, which inflates the layout resource
 * and passes the root to bind. bind finds each required child by id, wraps the included title bar
 * in a TitleWithIconAndTextLayoutBinding, and only then calls the private constructor. If any
 * child is absent, bind throws rather than returning a partly filled object, so every public field
 * is non-null once an instance exists.
 */
package com.quanevan.tyty.inst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoConstraintLayout;

public final class ActivityPrizeExchangeBinding implements ViewBinding {

    /**
     * Root of the inflated layout. bind casts the View it receives to this type, so a root of any
     * other class fails with a ClassCastException.
     */
    @NonNull
    private final AutoConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView bottomTextView;

    @NonNull
    public final AppCompatImageView coverImage;

    @NonNull
    public final RoundImageView avatarImage;

    @NonNull
    public final AppCompatTextView postText;

    @NonNull
    public final AppCompatTextView subTitleText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView topImage;

    /**
     * Included title bar found under R.id.topTitle, kept as its own binding so its inner views are
     * reached through that object.
     */
    @NonNull
    public final TitleWithIconAndTextLayoutBinding titleBar;

    /**
     * Looks up the children in a fixed order and keeps the id of the current lookup in id. A
     * failure therefore reports the first missing view, and no later views are searched after
     * that.
     */
    @NonNull
    public static ActivityPrizeExchangeBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each null lookup breaks out to the error path below and skips the
        // constructor, while success leaves through the return inside the block.
        missingId: {
            id = R.id.bottomText;
            AppCompatTextView bottomTextView = ViewBindings.findChildViewById(rootView, id);
            if (bottomTextView == null) {
                break missingId;
            }

            id = R.id.cl;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.img;
            RoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.post;
            AppCompatTextView postText = ViewBindings.findChildViewById(rootView, id);
            if (postText == null) {
                break missingId;
            }

            id = R.id.subTitle;
            AppCompatTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
            if (subTitleText == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.top;
            AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.topTitle;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The include is first found as a plain View and then wrapped, because its fields
            // belong to a separate binding class.
            TitleWithIconAndTextLayoutBinding binding_titleBar = TitleWithIconAndTextLayoutBinding.bind(titleBar);

            return new ActivityPrizeExchangeBinding((AutoConstraintLayout) rootView, bottomTextView,
                    coverImage, avatarImage, postText, subTitleText, titleText,
                    topImage, binding_titleBar);
        }
        // Reached only after a break, with id still holding the failed lookup. getResourceName
        // turns that id into a package:type/entry name; for example, a missing R.id.post gives a
        // message ending in the post entry's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityPrizeExchangeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached
        // to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrizeExchangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and attaches by hand afterwards. That way
        // inflate returns the layout's own root rather than the parent, and bind receives the
        // right view.
        View root = inflater.inflate(R.layout.activity_prize_exchange, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Private, so instances come only from bind after every child has been found.
     */
    private ActivityPrizeExchangeBinding(@NonNull AutoConstraintLayout rootView,
            @NonNull AppCompatTextView bottomTextView, @NonNull AppCompatImageView coverImage,
            @NonNull RoundImageView avatarImage, @NonNull AppCompatTextView postText,
            @NonNull AppCompatTextView subTitleText, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView topImage, @NonNull TitleWithIconAndTextLayoutBinding titleBar) {
        this.rootView = rootView;
        this.bottomTextView = bottomTextView;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.postText = postText;
        this.subTitleText = subTitleText;
        this.titleText = titleText;
        this.topImage = topImage;
        this.titleBar = titleBar;
    }

    @NonNull
    @Override
    public AutoConstraintLayout getRoot() {
        return rootView;
    }

}
