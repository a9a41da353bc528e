/*
 * Abstract list cell that shows a photo with an action button and an optional content-type tag.
 * setActionType picks the button's drawable for each action and hides the button for none.
 * setBookTypeTag shows a folder tag, a tag image derived from the content and book type, or hides
 * the tag. actionButton must be assigned before setActionType runs, because it is used without a
 * null check. tagView may stay null, in which case the tag methods do nothing.
 */
package com.quanevan.tyty.inst.ui.adapter.cell;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.model.bookview.BookCoverUtil;
import com.quanevan.tyty.common.ui.base.SplitActivityBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

import cell.BaseCell;
import layout.LayoutSelector;
import screen.DensityUtils;

import resources.ResourceUtils2;

public abstract class PhotoWithActionCell extends BaseCell {

    /**
     * Action shown by the button; none hides it through the default branch of setActionType.
     */
    public enum eActionType {none, share, delete, add, waiting}

    ;

    public ColorFiltImageView actionButton = null;
    public @Nullable
    ImageView tagView = null;

    public PhotoWithActionCell(int type) {
        super(type);
    }

    public void setActionType(eActionType eType) {
        // Made visible first so that each listed action shows; only the default branch takes it
        // away again.
        actionButton.setVisibility(View.VISIBLE);

        switch (eType) {
            case share:
                ResourceUtils2.setImage(actionButton, R.drawable.ls_share_btn);
                break;
            case delete:
                ResourceUtils2.setImage(actionButton, R.drawable.ls_icon_material_delete);
                break;
            case add:
                // LayoutSelector.select chooses between two send icons, one of which is the
                // portrait variant.
                ResourceUtils2.setImage(actionButton, LayoutSelector.select(R.drawable.ls_icon_send,
                        R.drawable.ls_icon_send_portrait));
                break;
            case waiting:
                ResourceUtils2.setImage(actionButton, R.drawable.ls_icon_send_n);
                break;
            default:
                actionButton.setVisibility(View.GONE);

        }
    }

    /**
     * Shows nothing and touches nothing when tagView is null; a folder always wins over the
     * content and book type.
     */
    public void setBookTypeTag(eContentType contentType, eBookType bookType, boolean isFolder) {
        if (tagView == null) {
            return;
        }

        if (isFolder) {
            tagView.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(tagView, LayoutSelector.select(R.drawable.ls_tag_folder, R.drawable.ls_tag_folder_portrait));
            return;
        }

        int cover = BookCoverUtil.getCoverResId(contentType, bookType);
        // A resource id of 0 means no tag image exists for this pair, so the tag is hidden.
        if(cover != 0) {
            // On pads the tag gets a fixed 75 by 50 size in portrait-scaled pixels, with a left
            // margin of 8 inside a SplitActivityBase or 5 elsewhere, in landscape-scaled pixels.
            if (DensityUtils.isPad()) {
                AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(
                        AppConfig.app.screen.portraitScale().px(75), AppConfig.app.screen.portraitScale().px(50));
                if (tagView.getContext() instanceof SplitActivityBase) {
                    layoutParams.setMargins(AppConfig.app.screen.landscapeScale().px(8), 0, 0, 0);
                } else {
                    layoutParams.setMargins(AppConfig.app.screen.landscapeScale().px(5), 0, 0, 0);
                }
                tagView.setLayoutParams(layoutParams);
            }
            tagView.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(tagView, cover);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Shorthand for a non-folder item.
     */
    public void setBookType(eContentType contentType, eBookType bookType) {
        setBookTypeTag(contentType, bookType, false);
    }

    }
