/*
 * Binds the item_music_courseware layout in the same way as the course item. inflate creates the
 * tree, bind looks up eleven required children under the root, and the private constructor stores
 * them in final fields. The lookups run in a fixed order, and the first missing child ends the
 * chain with an exception naming its id. Compared with the course item, this binding adds the
 * cover background container and treats flag and label as RTextView.
 */
package com.quanevan.appplugin.lingshiappplugin.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndexView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.RoundImageView;
import com.ruffian.library.widget.RTextView;

import androidx.viewbinding.ViewBindings;

/**
 * 课件信息列表ItemView
 */
public final class ItemMusicCoursewareBinding implements ViewBinding {
    /**
     * The root returned by getRoot. bind casts the view it is given to this type.
     */
    private final AutoRelativeLayout rootView;
    /**
     * Filled from the local acrCoverBg in bind. The local and the field have different names but
     * hold the same view.
     */
    public final AutoRelativeLayout arlCoverBg;
    public final RoundImageView baseCover;
    public final TextView baseTitleBottom;
    public final TextView baseTitleDesc;
    public final AutoRelativeLayout childLayout;
    public final ColorFiltImageView deleteBtn;
    /**
     * flag and label share their ids with ItemMusicCourseBinding but are cast to RTextView here,
     * so each binding fits only its own layout. Passing the other layout's tree to bind throws
     * ClassCastException.
     */
    public final RTextView flag;
    public final RTextView label;
    public final ImageView moreIcon;
    public final ColorFiltImageView shareBtn;
    public final IndexView sortIndexView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private ItemMusicCoursewareBinding(AutoRelativeLayout rootView,
                                       AutoRelativeLayout arlCoverBg,
                                       RoundImageView baseCover,
                                       TextView baseTitleBottom,
                                       TextView baseTitleDesc,
                                       AutoRelativeLayout childLayout,
                                       ColorFiltImageView deleteBtn,
                                       RTextView flag,
                                       RTextView label,
                                       ImageView moreIcon,
                                       ColorFiltImageView shareBtn,
                                       IndexView sortIndexView) {
        this.rootView = rootView;
        this.arlCoverBg = arlCoverBg;
        this.baseCover = baseCover;
        this.baseTitleBottom = baseTitleBottom;
        this.baseTitleDesc = baseTitleDesc;
        this.childLayout = childLayout;
        this.deleteBtn = deleteBtn;
        this.flag = flag;
        this.label = label;
        this.moreIcon = moreIcon;
        this.shareBtn = shareBtn;
        this.sortIndexView = sortIndexView;
    }

    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * A parentless inflate, so the root's layout_* attributes are not applied and the caller must
     * attach the view.
     */
    public static ItemMusicCoursewareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemMusicCoursewareBinding inflate(LayoutInflater inflater,
                                                     ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the item root for bind while parent still
        // shapes its LayoutParams. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(AppResources.layout.item_music_courseware, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a bind failure leaves it inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups search only the root's descendants. Each non-null result is cast to its declared
     * type before the next check.
     */
    public static ItemMusicCoursewareBinding bind(View rootView) {
        // id always holds the view being looked up, so the exception names the first missing one.
        int id;
        missingId:
        {
            // arl_cover_bg is checked first, so it is the id reported when it and any later view
            // are both missing.
            id = AppResources.id.arl_cover_bg;
            AutoRelativeLayout acrCoverBg = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (acrCoverBg != null) {
                id = AppResources.id.base_cover;
                RoundImageView baseCover = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
                if (baseCover != null) {
                    id = AppResources.id.base_title_bottom;
                    TextView baseTitleBottom = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (baseTitleBottom != null) {
                        id = AppResources.id.base_title_desc;
                        TextView baseTitleDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (baseTitleDesc != null) {
                            id = AppResources.id.child_layout;
                            AutoRelativeLayout childLayout = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (childLayout != null) {
                                id = AppResources.id.delete_btn;
                                ColorFiltImageView deleteBtn = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
                                if (deleteBtn != null) {
                                    id = AppResources.id.flag;
                                    RTextView flag = (RTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (flag != null) {
                                        id = AppResources.id.label;
                                        RTextView label = (RTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (label != null) {
                                            id = AppResources.id.more_icon;
                                            ImageView moreIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (moreIcon != null) {
                                                id = AppResources.id.share_btn;
                                                ColorFiltImageView shareBtn = (ColorFiltImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (shareBtn != null) {
                                                    id = AppResources.id.sort_index_view;
                                                    IndexView sortIndexView = (IndexView) ViewBindings.findChildViewById(rootView, id);
                                                    if (sortIndexView != null) {
                                                        // The argument order must match the constructor:
                                                        // acrCoverBg goes into arlCoverBg as the second
                                                        // argument, after the cast root.
                                                        return new ItemMusicCoursewareBinding((AutoRelativeLayout) rootView,
                                                                acrCoverBg,
                                                                baseCover,
                                                                baseTitleBottom,
                                                                baseTitleDesc,
                                                                childLayout,
                                                                deleteBtn,
                                                                flag,
                                                                label,
                                                                moreIcon,
                                                                shareBtn,
                                                                sortIndexView);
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
            // Reached only when a lookup above returned null. id still holds that view's id.
            break missingId;
        }
        // Resolves id to its package:id/entry name so the NullPointerException message names the
        // missing view. For example, it ends in id/more_icon if that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
