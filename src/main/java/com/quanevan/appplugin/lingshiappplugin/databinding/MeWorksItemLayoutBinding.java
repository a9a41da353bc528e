/*
 * Binds the views of the me_works_item_layout resource to typed fields so callers reach each child
 * without looking it up themselves. Callers either use an inflate overload, which always finishes
 * in bind, or pass an already inflated root straight to bind. bind looks up nineteen child IDs one
 * after another and builds the binding only when every one of them is found. The first missing ID
 * ends the chain with a NullPointerException that names it. The root view fills two fields:
 * rootView, returned by getRoot, and baseGridLayout.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom.RAutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Each field is assigned once in the private constructor and is never looked up again, so it keeps
 * pointing at the same view object for as long as the binding lives.
 */
public final class MeWorksItemLayoutBinding implements ViewBinding {
    /**
     * The nineteen child fields are filled by bind from IDs with matching snake_case names; for
     * example, allShare comes from all_share and ivShareZpxc comes from iv_share_zpxc.
     */
    public final AutoLinearLayout allShare;
    public final AutoLinearLayout allTimeCategory;
    public final RImageView baseCover;
    /**
     * Holds the same object as rootView, because bind passes the root for both; no child lookup
     * fills this field.
     */
    public final AutoRelativeLayout baseGridLayout;
    public final TextView baseTitleBottom;
    public final TextView baseTitleTime;
    public final RAutoLinearLayout childLayout;
    public final ColorFiltImageView collectBtn;
    public final RTextView flagCfiv;
    public final ColorFiltImageView ivDelete;
    public final ImageView ivReviewFlag;
    public final ColorFiltImageView ivShare;
    public final ImageView ivSharePyq;
    public final ImageView ivShareQywx;
    public final ImageView ivShareWx;
    public final ImageView ivShareWxsc;
    public final ImageView ivShareZpxc;
    /**
     * Private and exposed only through getRoot.
     */
    private final AutoRelativeLayout rootView;
    public final TextView tvCategory;
    public final RTextView tvFromTag;
    public final TextView tvRedDot;

    /**
     * Arguments are matched by position, and many of them share a type, so two ImageView or
     * TextView arguments swapped in the call would still compile but land in the wrong fields; the
     * call in bind must follow this order exactly.
     */
    private MeWorksItemLayoutBinding(AutoRelativeLayout autoRelativeLayout, AutoLinearLayout autoLinearLayout, AutoLinearLayout autoLinearLayout2, RImageView rImageView, AutoRelativeLayout autoRelativeLayout2, TextView textView, TextView textView2, RAutoLinearLayout rAutoLinearLayout, ColorFiltImageView colorFiltImageView, RTextView rTextView, ColorFiltImageView colorFiltImageView2, ImageView imageView, ColorFiltImageView colorFiltImageView3, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView3, RTextView rTextView2, TextView textView4) {
        this.rootView = autoRelativeLayout;
        this.allShare = autoLinearLayout;
        this.allTimeCategory = autoLinearLayout2;
        this.baseCover = rImageView;
        this.baseGridLayout = autoRelativeLayout2;
        this.baseTitleBottom = textView;
        this.baseTitleTime = textView2;
        this.childLayout = rAutoLinearLayout;
        this.collectBtn = colorFiltImageView;
        this.flagCfiv = rTextView;
        this.ivDelete = colorFiltImageView2;
        this.ivReviewFlag = imageView;
        this.ivShare = colorFiltImageView3;
        this.ivSharePyq = imageView2;
        this.ivShareQywx = imageView3;
        this.ivShareWx = imageView4;
        this.ivShareWxsc = imageView5;
        this.ivShareZpxc = imageView6;
        this.tvCategory = textView3;
        this.tvFromTag = rTextView2;
        this.tvRedDot = textView4;
    }

    /**
     * Returns AutoRelativeLayout rather than View, as a covariant override of ViewBinding.getRoot,
     * so callers can use the layout type without a cast.
     */
    @Override // ViewBinding
    public AutoRelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent, LayoutInflater has no parent to build layout params from, so the
     * inflated root starts without any; use the three-argument form when the target parent is
     * known.
     */
    public static MeWorksItemLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to inflate with attachToRoot false, so the view takes its layout params
     * from the parent without being added. It is added afterwards only when attachToParent is true. With attachToParent true
     * the parent must be non-null, or addView throws a NullPointerException.
     */
    public static MeWorksItemLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root; with true it
        // would return the parent, and bind would then search and cast the wrong view.
        View inflate = layoutInflater.inflate(AppResources.layout.me_works_item_layout, viewGroup, false);
        if (attachToParent) {
            // addView runs before bind, so if bind then throws for a missing child, the view has
            // already been added to viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The view must be this layout's AutoRelativeLayout root. i always holds the ID of the most
     * recent lookup, so when the chain stops, the exception names the first missing view in lookup
     * order; for example, if all_share and all_time_category exist but base_cover does not, the
     * message names base_cover.
     */
    public static MeWorksItemLayoutBinding bind(View view) {
        int i = AppResources.id.all_share;
        // ViewBindings.findChildViewById searches beneath the given view, not the view itself, and
        // returns null on a miss. Each cast assumes the found view has the declared class; a view
        // with this ID but another class throws ClassCastException instead of taking the null
        // path.
        AutoLinearLayout allShare = (AutoLinearLayout) ViewBindings.findChildViewById(view, i);
        if (allShare != null) {
            i = AppResources.id.all_time_category;
            AutoLinearLayout allTimeCategory = (AutoLinearLayout) ViewBindings.findChildViewById(view, i);
            if (allTimeCategory != null) {
                i = AppResources.id.base_cover;
                RImageView baseCover = (RImageView) ViewBindings.findChildViewById(view, i);
                if (baseCover != null) {
                    // The root cast runs only after the first three children are found. A root of
                    // another type that lacks all_share therefore fails with the
                    // NullPointerException first; once this line is reached, a root that is not an
                    // AutoRelativeLayout throws ClassCastException.
                    AutoRelativeLayout rootView = (AutoRelativeLayout) view;
                    i = AppResources.id.base_title_bottom;
                    TextView baseTitleBottom = (TextView) ViewBindings.findChildViewById(view, i);
                    if (baseTitleBottom != null) {
                        i = AppResources.id.base_title_time;
                        TextView baseTitleTime = (TextView) ViewBindings.findChildViewById(view, i);
                        if (baseTitleTime != null) {
                            i = AppResources.id.child_layout;
                            RAutoLinearLayout childLayout = (RAutoLinearLayout) ViewBindings.findChildViewById(view, i);
                            if (childLayout != null) {
                                i = AppResources.id.collect_btn;
                                ColorFiltImageView collectBtn = (ColorFiltImageView) ViewBindings.findChildViewById(view, i);
                                if (collectBtn != null) {
                                    i = AppResources.id.flag_cfiv;
                                    RTextView flagCfiv = (RTextView) ViewBindings.findChildViewById(view, i);
                                    if (flagCfiv != null) {
                                        i = AppResources.id.iv_delete;
                                        ColorFiltImageView ivDelete = (ColorFiltImageView) ViewBindings.findChildViewById(view, i);
                                        if (ivDelete != null) {
                                            i = AppResources.id.iv_review_flag;
                                            ImageView ivReviewFlag = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (ivReviewFlag != null) {
                                                i = AppResources.id.iv_share;
                                                ColorFiltImageView ivShare = (ColorFiltImageView) ViewBindings.findChildViewById(view, i);
                                                if (ivShare != null) {
                                                    // The five share images after iv_share are looked up
                                                    // in the fixed order pyq, qywx, wx, wxsc, zpxc, so
                                                    // if several are absent, the earliest of them
                                                    // decides the message.
                                                    i = AppResources.id.iv_share_pyq;
                                                    ImageView ivSharePyq = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (ivSharePyq != null) {
                                                        i = AppResources.id.iv_share_qywx;
                                                        ImageView ivShareQywx = (ImageView) ViewBindings.findChildViewById(view, i);
                                                        if (ivShareQywx != null) {
                                                            i = AppResources.id.iv_share_wx;
                                                            ImageView ivShareWx = (ImageView) ViewBindings.findChildViewById(view, i);
                                                            if (ivShareWx != null) {
                                                                i = AppResources.id.iv_share_wxsc;
                                                                ImageView ivShareWxsc = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                if (ivShareWxsc != null) {
                                                                    i = AppResources.id.iv_share_zpxc;
                                                                    ImageView ivShareZpxc = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                    if (ivShareZpxc != null) {
                                                                        i = AppResources.id.tv_category;
                                                                        TextView tvCategory = (TextView) ViewBindings.findChildViewById(view, i);
                                                                        if (tvCategory != null) {
                                                                            i = AppResources.id.tv_from_tag;
                                                                            RTextView tvFromTag = (RTextView) ViewBindings.findChildViewById(view, i);
                                                                            if (tvFromTag != null) {
                                                                                i = AppResources.id.tv_red_dot;
                                                                                TextView tvRedDot = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                if (tvRedDot != null) {
                                                                                    // rootView is passed twice, once as
                                                                                    // rootView and once as baseGridLayout.
                                                                                    return new MeWorksItemLayoutBinding(rootView, allShare, allTimeCategory, baseCover, rootView, baseTitleBottom, baseTitleTime, childLayout, collectBtn, flagCfiv, ivDelete, ivReviewFlag, ivShare, ivSharePyq, ivShareQywx, ivShareWx, ivShareWxsc, ivShareZpxc, tvCategory, tvFromTag, tvRedDot);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null, because every successful path returns from the
        // innermost branch. getResourceName turns the numeric ID in i into its full
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
