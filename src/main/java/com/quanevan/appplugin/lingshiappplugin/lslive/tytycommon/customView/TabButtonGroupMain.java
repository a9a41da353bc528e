/*
 * Holds the views of one inflated main tab item: the title, the icon, a top-left badge icon and
 * two red-dot labels, all found by id in the given view. The inherited cursor and button are new
 * instances built from the view's context rather than views from the layout, and nothing here adds
 * them to it. setInfo and setLeftTopIcon apply skin drawables as view backgrounds.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class TabButtonGroupMain extends AbstractTabButton {
    public TextView title;
    public View view;
    public View parent;

    public TextView redDotBig;
    public TextView redDotOnly;
    public ImageView itemLeftTopIcon;
    public ImageView icon;

    public TabButtonGroupMain(View view_){
        view = view_;
        parent = view.findViewById(AppResources.id.item_view);
        cursor = new Button(view_.getContext());
        button = new ColorFiltButton(view_.getContext());

        redDotBig = (TextView) view.findViewById(AppResources.id.tab_btn_reddot_big);
        redDotOnly = (TextView) view.findViewById(AppResources.id.tab_btn_reddot_only);
        icon = (ImageView) view.findViewById(AppResources.id.item_icon);
        title = (TextView) view.findViewById(AppResources.id.item_title);
        itemLeftTopIcon = (ImageView) view.findViewById(AppResources.id.item_left_top_icon);
    }

    public void setInfo(String text, int iconId){
        // Uses setBackground, so the drawable is drawn to fill the view's bounds rather than being
        // set as image content.
        icon.setBackground(SkinResourcesUtils.getDrawable(iconId));
        title.setText(text);
    }

    public void setLeftTopIcon(int iconId){
        itemLeftTopIcon.setBackground(SkinResourcesUtils.getDrawable(iconId));
    }
}
