/*
 * Binds a grid or list of skin colour choices. Each cell gets a white rounded background, its
 * background image loaded from `backgroundUrl`, its title, and a selected or unselected icon
 * driven by `isCheck`.
 */
package com.quanevan.tyty.inst.ui.user.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.app.SkinColor;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;

import java.util.List;

import resources.ResourceUtils2;
import y9.FontUtils;
public class SkinColorSettingAdapter extends BaseQuickAdapter<SkinColor, BaseViewHolder> {
    public SkinColorSettingAdapter(@Nullable List<SkinColor> data) {
        super(R.layout.skin_color_setting_item_layout, data);
    }

    /**
     * Rebinds one cell from a `SkinColor`; selection is read from the item's `isCheck` flag, so
     * the host must update items and notify to move the check mark.
     */
    @Override
    protected void convert(BaseViewHolder helper, SkinColor obj) {
        ViewGroup root = (ViewGroup) helper.getView(R.id.root);
        RoundImageView view = (RoundImageView) helper.getView(R.id.view);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        tvTitle.setText(obj.title);
        // The corner radius is 24 units scaled by the shared screen adapter, so the rounding
        // tracks screen density the same way as the rest of the layout.
        FontUtils.setRoundBackground(root,ResourceUtils2.getColor(R.color.ls_color_white),
                AppContext.AppFlags.screenAdapter.get().scaleSize(24));
        // Loads the remote background into the round image view, passing a bundled drawable
        // resource alongside the URL.
        BitmapUtils2.loadImage(obj.backgroundUrl, 0, R.drawable.ls_new_style_universe_bg, view, helper.itemView.getContext());
        ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
        // The unselected icon is set first because holders are recycled; without it, a cell reused
        // from a checked item would keep the selected icon.
        iv_icon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_course_unselect));
        if (obj.isCheck){
            iv_icon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.icon_course_selected));
        }
    }

}
