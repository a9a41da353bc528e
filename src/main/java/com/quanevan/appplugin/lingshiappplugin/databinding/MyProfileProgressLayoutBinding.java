/*
 * Binds the my_profile_progress_layout resource to typed fields under an AutoConstraintLayout
 * root: five bar containers, five ivCurrent images, five ivNo images, four progress bars and ten
 * text views. Both inflate overloads end in bind, which looks up all twenty-nine child IDs in a
 * fixed order and builds the binding only when every one is found. A missing ID stops the chain at
 * once and is reported through a NullPointerException carrying that resource's name. The binding
 * holds the found views and has no other state.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

import androidx.viewbinding.ViewBindings;

/**
 * The fields are final and filled once in the constructor, so a binding reflects the views present
 * at bind time; to get fields for a different inflated view, call bind on that view.
 */
public final class MyProfileProgressLayoutBinding implements ViewBinding {
    public final AutoRelativeLayout bar1;
    public final AutoRelativeLayout bar2;
    public final AutoRelativeLayout bar3;
    public final AutoRelativeLayout bar4;
    public final AutoRelativeLayout bar5;
    public final ImageView ivCurrent1;
    public final ImageView ivCurrent2;
    public final ImageView ivCurrent3;
    public final ImageView ivCurrent4;
    public final ImageView ivCurrent5;
    public final ImageView ivNo1;
    public final ImageView ivNo2;
    public final ImageView ivNo3;
    public final ImageView ivNo4;
    public final ImageView ivNo5;
    /**
     * There are four ProgressBar fields against five bar containers; bind looks up progress_bar1
     * to progress_bar4 and no fifth.
     */
    public final ProgressBar progressBar1;
    public final ProgressBar progressBar2;
    public final ProgressBar progressBar3;
    public final ProgressBar progressBar4;
    /**
     * Private and returned only through getRoot.
     */
    private final AutoConstraintLayout rootView;
    /**
     * The text views come in pairs with resource IDs tv1 and tv1_1 through tv5 and tv5_1. The
     * field for each tvN_1 drops the underscore, so tv11 is bound to tv1_1, not to an eleventh
     * view.
     */
    public final TextView tv1;
    public final TextView tv11;
    public final TextView tv2;
    public final TextView tv21;
    public final TextView tv3;
    public final TextView tv31;
    public final TextView tv4;
    public final TextView tv41;
    public final TextView tv5;
    public final TextView tv51;

    /**
     * There are thirty positional parameters, many of the same type, and the ImageViews,
     * ProgressBars and TextViews are told apart only by position. The call in bind must list them
     * in exactly this order. For example, swapping imageView5 and imageView6 would still compile,
     * yet it would put ivNo1's view in ivCurrent5.
     */
    private MyProfileProgressLayoutBinding(AutoConstraintLayout autoConstraintLayout, AutoRelativeLayout autoRelativeLayout, AutoRelativeLayout autoRelativeLayout2, AutoRelativeLayout autoRelativeLayout3, AutoRelativeLayout autoRelativeLayout4, AutoRelativeLayout autoRelativeLayout5, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ProgressBar progressBar, ProgressBar progressBar2, ProgressBar progressBar3, ProgressBar progressBar4, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10) {
        this.rootView = autoConstraintLayout;
        this.bar1 = autoRelativeLayout;
        this.bar2 = autoRelativeLayout2;
        this.bar3 = autoRelativeLayout3;
        this.bar4 = autoRelativeLayout4;
        this.bar5 = autoRelativeLayout5;
        this.ivCurrent1 = imageView;
        this.ivCurrent2 = imageView2;
        this.ivCurrent3 = imageView3;
        this.ivCurrent4 = imageView4;
        this.ivCurrent5 = imageView5;
        this.ivNo1 = imageView6;
        this.ivNo2 = imageView7;
        this.ivNo3 = imageView8;
        this.ivNo4 = imageView9;
        this.ivNo5 = imageView10;
        this.progressBar1 = progressBar;
        this.progressBar2 = progressBar2;
        this.progressBar3 = progressBar3;
        this.progressBar4 = progressBar4;
        this.tv1 = textView;
        this.tv11 = textView2;
        this.tv2 = textView3;
        this.tv21 = textView4;
        this.tv3 = textView5;
        this.tv31 = textView6;
        this.tv4 = textView7;
        this.tv41 = textView8;
        this.tv5 = textView9;
        this.tv51 = textView10;
    }

    /**
     * Covariant override of ViewBinding.getRoot that exposes the AutoConstraintLayout type
     * directly.
     */
    @Override // ViewBinding
    public AutoConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passing no parent means the root gets no layout params until a caller adds it to a
     * ViewGroup.
     */
    public static MyProfileProgressLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout params but is not attached to during inflate. addView runs only
     * when attachToParent is true, which then requires a non-null parent.
     */
    public static MyProfileProgressLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root rather than the parent;
        // bind casts that root to AutoConstraintLayout.
        View inflate = layoutInflater.inflate(AppResources.layout.my_profile_progress_layout, viewGroup, false);
        if (attachToParent) {
            // This addView happens before bind, so the view stays attached to viewGroup even when
            // bind then throws for a missing child.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The view must be this layout's AutoConstraintLayout root. The cast on it happens only in the
     * final constructor call, after all twenty-nine lookups succeed, so a root of another type
     * fails with ClassCastException only if every child ID is found beneath it.
     */
    public static MyProfileProgressLayoutBinding bind(View view) {
        // i is reassigned before each lookup so that, when a branch fails, it still holds the ID
        // of the lookup that returned null.
        int i = AppResources.id.bar1;
        // findChildViewById searches beneath view, not view itself, and returns null on a miss;
        // the cast then assumes the found view is an AutoRelativeLayout.
        AutoRelativeLayout bar1 = (AutoRelativeLayout) ViewBindings.findChildViewById(view, i);
        if (bar1 != null) {
            i = AppResources.id.bar2;
            AutoRelativeLayout bar2 = (AutoRelativeLayout) ViewBindings.findChildViewById(view, i);
            if (bar2 != null) {
                i = AppResources.id.bar3;
                AutoRelativeLayout bar3 = (AutoRelativeLayout) ViewBindings.findChildViewById(view, i);
                if (bar3 != null) {
                    i = AppResources.id.bar4;
                    AutoRelativeLayout bar4 = (AutoRelativeLayout) ViewBindings.findChildViewById(view, i);
                    if (bar4 != null) {
                        // bar1 to bar5 come first, so a layout lacking any bar fails before a
                        // single image is checked.
                        i = AppResources.id.bar5;
                        AutoRelativeLayout bar5 = (AutoRelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (bar5 != null) {
                            // The iv_current_1 to iv_current_5 images are looked up in ascending
                            // order; if both iv_current_2 and iv_current_4 were absent, the
                            // message would name iv_current_2.
                            i = AppResources.id.iv_current_1;
                            ImageView ivCurrent1 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (ivCurrent1 != null) {
                                i = AppResources.id.iv_current_2;
                                ImageView ivCurrent2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (ivCurrent2 != null) {
                                    i = AppResources.id.iv_current_3;
                                    ImageView ivCurrent3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (ivCurrent3 != null) {
                                        i = AppResources.id.iv_current_4;
                                        ImageView ivCurrent4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (ivCurrent4 != null) {
                                            i = AppResources.id.iv_current_5;
                                            ImageView ivCurrent5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                            if (ivCurrent5 != null) {
                                                // The same pattern follows for iv_no_1 to iv_no_5.
                                                // These IDs carry an underscore before the digit,
                                                // while the field names ivNo1 to ivNo5 do not.
                                                i = AppResources.id.iv_no_1;
                                                ImageView ivNo1 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (ivNo1 != null) {
                                                    i = AppResources.id.iv_no_2;
                                                    ImageView ivNo2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (ivNo2 != null) {
                                                        i = AppResources.id.iv_no_3;
                                                        ImageView ivNo3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                        if (ivNo3 != null) {
                                                            i = AppResources.id.iv_no_4;
                                                            ImageView ivNo4 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                            if (ivNo4 != null) {
                                                                i = AppResources.id.iv_no_5;
                                                                ImageView ivNo5 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                if (ivNo5 != null) {
                                                                    // Only progress_bar1 to progress_bar4 are looked up;
                                                                    // after the fourth, the chain moves on to tv1.
                                                                    i = AppResources.id.progress_bar1;
                                                                    ProgressBar progressBar1 = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                                    if (progressBar1 != null) {
                                                                        i = AppResources.id.progress_bar2;
                                                                        ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                                        if (progressBar2 != null) {
                                                                            i = AppResources.id.progress_bar3;
                                                                            ProgressBar progressBar3 = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                                            if (progressBar3 != null) {
                                                                                i = AppResources.id.progress_bar4;
                                                                                ProgressBar progressBar4 = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                                                                if (progressBar4 != null) {
                                                                                    // Each tvN is followed by its tvN_1 partner, so the
                                                                                    // lookup order alternates tv1, tv1_1, tv2, tv2_1 and
                                                                                    // so on up to tv5_1.
                                                                                    i = AppResources.id.tv1;
                                                                                    TextView tv1 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (tv1 != null) {
                                                                                        i = AppResources.id.tv1_1;
                                                                                        TextView tv11 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (tv11 != null) {
                                                                                            i = AppResources.id.tv2;
                                                                                            TextView tv2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                            if (tv2 != null) {
                                                                                                i = AppResources.id.tv2_1;
                                                                                                TextView tv21 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                if (tv21 != null) {
                                                                                                    i = AppResources.id.tv3;
                                                                                                    TextView tv3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                    if (tv3 != null) {
                                                                                                        i = AppResources.id.tv3_1;
                                                                                                        TextView tv31 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                        if (tv31 != null) {
                                                                                                            i = AppResources.id.tv4;
                                                                                                            TextView tv4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                            if (tv4 != null) {
                                                                                                                i = AppResources.id.tv4_1;
                                                                                                                TextView tv41 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                if (tv41 != null) {
                                                                                                                    i = AppResources.id.tv5;
                                                                                                                    TextView tv5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                    if (tv5 != null) {
                                                                                                                        i = AppResources.id.tv5_1;
                                                                                                                        TextView tv51 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                                                        if (tv51 != null) {
                                                                                                                            // The twenty-nine children plus the cast root map
                                                                                                                            // one to one onto the constructor's thirty
                                                                                                                            // parameters; keep this list in the constructor's
                                                                                                                            // parameter order.
                                                                                                                            return new MyProfileProgressLayoutBinding((AutoConstraintLayout) view, bar1, bar2, bar3, bar4, bar5, ivCurrent1, ivCurrent2, ivCurrent3, ivCurrent4, ivCurrent5, ivNo1, ivNo2, ivNo3, ivNo4, ivNo5, progressBar1, progressBar2, progressBar3, progressBar4, tv1, tv11, tv2, tv21, tv3, tv31, tv4, tv41, tv5, tv51);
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
        // Reached only when some lookup returned null, since the only return sits in the innermost
        // branch. getResourceName converts i into the resource's full name for the message; for
        // example, it names the tv5_1 entry if every other child was found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
