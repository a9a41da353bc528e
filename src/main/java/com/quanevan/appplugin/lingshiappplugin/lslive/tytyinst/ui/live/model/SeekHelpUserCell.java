/*
 * Builds and fills list rows for seek-help users: each row shows a name and a selected or
 * unselected icon taken from a LiveSeekHelpManager.SeekHelpItem.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.LiveSkinResourceUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper.LiveSeekHelpManager;

public class SeekHelpUserCell implements iCell {
    private LinearLayout itemContainer;
    private TextView tvName;
    private ImageView selectedIcon;

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(AppResources.layout.item_seek_help_user, parent, false);
        SeekHelpUserCell cell = new SeekHelpUserCell();
        initView(view,cell);
        view.setTag(cell);
        return view;
    }

    private void initView(View view, SeekHelpUserCell cell) {
        cell.selectedIcon = view.findViewById(AppResources.id.iv_left_btn);
        cell.tvName = view.findViewById(AppResources.id.tv_name);
        cell.itemContainer = view.findViewById(AppResources.id.item_container);
    }

    public void setItemContainerClickListener(View.OnClickListener listener) {
        itemContainer.setOnClickListener(listener);
    }

    @Override
    public void setCellVisiable(boolean isVisiable) {

    }

    @Override
    public void updateCellView(int position, Object itemData, boolean selected) {
        // itemData must be a SeekHelpItem or the cast throws; the icon follows the item's own
        // selected flag, not the selected argument.
        LiveSeekHelpManager.SeekHelpItem user = (LiveSeekHelpManager.SeekHelpItem) itemData;
        tvName.setText(user.name);
        setImageView(user.selected);
    }

    private void setImageView(boolean isSelected) {
        // Picks the drawable, then LiveSkinResourceUtils applies it to selectedIcon.
        int resId = isSelected ? AppResources.drawable.ic_selected :AppResources.drawable.ic_unselected;
        LiveSkinResourceUtils.setImageResource(selectedIcon,resId);
    }
}
