/*
 * Base cell for photo items that carry an action icon and a content-type label on top of
 * ImageCell's photo handling. Subclasses assign the action and flagViw views when they build their
 * layout. setAction then swaps the action icon by eActionType. updateContentFlag shows, colors and
 * sizes the label from the content and book type, or shows a fixed shared label.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.eContentType;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eBookType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.BookUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.SplitActivityBase;
import com.ruffian.library.widget.RTextView;

public abstract class PhotoWithActionCell extends ImageCell {

    public enum eActionType {
        none,
        share,
        delete,
        add,
        waiting,
    }

    public ColorFiltImageView action = null;
    public RTextView flagViw = null;

    /**
     * defaultCover is handed to ImageCell as the placeholder drawable.
     */
    public PhotoWithActionCell(int defaultCover) {
        super(defaultCover);
    }

    /**
     * action must already be bound, since it is dereferenced directly. The icon is made visible
     * first, so only none, through the default branch, ends up hidden; for example waiting shows
     * the ls_icon_send_n drawable.
     */
    public void setAction(eActionType action) {
        this.action.setVisibility(View.VISIBLE);
        switch (action) {
            case share:
                SkinResourcesUtils.setImageResource(this.action, AppResources.drawable.ls_share_btn);
                break;
            case delete:
                SkinResourcesUtils.setImageResource(this.action, AppResources.drawable.ls_icon_material_delete);
                break;
            case add:
                SkinResourcesUtils.setImageResource(this.action, AppResources.drawable.ls_icon_send);
                break;
            case waiting:
                SkinResourcesUtils.setImageResource(this.action, AppResources.drawable.ls_icon_send_n);
                break;
            default:
                this.action.setVisibility(View.GONE);
                break;
        }
    }

    public void updateContentFlag(eContentType aeContentType, eBookType abookType) {
        // Treats the item as not shared.
        updateContentFlag(aeContentType, abookType, false);
    }

    public void updateContentFlag(eContentType aeContentType, eBookType abookType, boolean isShared) {
        // Cells whose layout gave no flag view skip labeling entirely.
        if (flagViw == null) {
            return;
        }
        // A shared item always gets the same label and color and returns before BookUtils is
        // consulted, so its content and book type are ignored.
        if (isShared) {
            flagViw.setVisibility(View.VISIBLE);
            flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(AppResources.color.ls_color_book_label_yellow));
            SkinResourcesUtils.setText(flagViw, AppResources.string.description_wjj);
            return;
        }
        int flagRid = BookUtils.getContentFlag(aeContentType, abookType);
        String flag = BookUtils.getContentFlagString(aeContentType, abookType);
        // BookUtils gives 0 as the color resource when the type pair has no label, and the label
        // is hidden in that case.
        if (flagRid != 0) {
            // With auto-adjust on, fresh params replace those from the inflated layout. They give
            // a 75 by 50 box scaled by Global.var.scale, with a left margin of 8 inside
            // SplitActivityBase screens and 5 elsewhere.
            if (AutoUtils.isAdjust()) {
                AutoRelativeLayout.LayoutParams layoutParams =
                        new AutoRelativeLayout.LayoutParams(
                                Global.var.scale.size().scaleX(75),
                                Global.var.scale.size().scaleX(50));
                if (flagViw.getContext() instanceof SplitActivityBase) {
                    layoutParams.setMargins(Global.var.scale.margin().scaleX(8), 0, 0, 0);
                } else {
                    layoutParams.setMargins(Global.var.scale.margin().scaleX(5), 0, 0, 0);
                }
                flagViw.setLayoutParams(layoutParams);
            }
            flagViw.setVisibility(View.VISIBLE);
            flagViw.getHelper().setBackgroundColorNormal(SkinResourcesUtils.getColor(flagRid));
            flagViw.setText(flag);
        } else {
            flagViw.setVisibility(View.GONE);
        }
    }
}
