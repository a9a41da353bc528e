/*
 * Holds the views of one record tab item, found by id in the given view, and recolors its title
 * according to selection. The inherited cursor and button are newly created from the view's
 * context and are not taken from the layout. setInfo loads the icon through the skin helper as
 * image content.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class TabButtonRecordShow extends AbstractTabButton {
    public TextView title;
    public View view;
    public View parent;

    public TextView redDotBig;
    public TextView redDotOnly;
    public ImageView icon;

    public TabButtonRecordShow(View view_) {
        view = view_;
        parent = view.findViewById(AppResources.id.item_view);
        cursor = new Button(view_.getContext());
        button = new ColorFiltButton(view_.getContext());

        redDotBig = (TextView) view.findViewById(AppResources.id.tab_btn_reddot_big);
        redDotOnly = (TextView) view.findViewById(AppResources.id.tab_btn_reddot_only);
        icon = (ImageView) view.findViewById(AppResources.id.item_icon);
        title = (TextView) view.findViewById(AppResources.id.item_title);
    }

    public void setInfo(String text, int iconId) {
        SkinResourcesUtils.setImageResource(icon, iconId);
        title.setText(text);
    }

    @Override
    public void selectedStatus(boolean b) {
        if (b) {
            // Selected titles take a fixed hex color, and unselected ones take the skin's black,
            // so only the unselected color follows the skin resources.
            title.setTextColor(Color.parseColor("#00096F"));
        }else{
            title.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_black));
        }
    }
}
