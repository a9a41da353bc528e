/*
 * Builds the grid tile for choosing a task type in a multi-select list. createView inflates the
 * layout and binds the container, icon, name and selection background into a tagged cell.
 * updateCellView reads a MultiSelectTaskTypeItemData and sets the selection background, the task
 * icon from TaskConfigs, the type name and the container alpha. Each cell owns its own
 * TaskConfigs, which the constructor initialises before any update can use it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.eTaskType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.TaskConfigs;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.homework.model.MultiSelectTaskTypeItemData;

public class MultiSelectTaskTypeCell extends ImageCell {

    private View container;

    /**
     * Maps task types to icon drawables; initialised with init(false) in the constructor.
     */
    private final TaskConfigs taskConfigs = new TaskConfigs();

    private TextView tvTaskType;

    private ImageView viewIconBg;

    /**
     * Static builder; the cell reachable through the view tag is the one whose fields are bound.
     */
    public static View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(AppResources.layout.multi_select_task_type_cell, parent, false);
        MultiSelectTaskTypeCell cell = new MultiSelectTaskTypeCell();
        cell.container = view.findViewById(AppResources.id.base_simple_item_content_container);
        cell.photo = (ImageView) view.findViewById(AppResources.id.base_cover);
        cell.tvTaskType = (TextView) view.findViewById(AppResources.id.base_title_bottom);
        cell.viewIconBg = (ImageView) view.findViewById(AppResources.id.view_icon_bg);
        view.setTag(cell);
        return view;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return createView(inflater, parent);
    }

    @Override
    public void updateCellView(int cellIndex, Object cellData, boolean selected) {
        // Data of any other type is ignored, leaving the tile as it was drawn last.
        if (!(cellData instanceof MultiSelectTaskTypeItemData)) return;
        MultiSelectTaskTypeItemData itemData = (MultiSelectTaskTypeItemData) cellData;
        setChecked(itemData.selected);
        // An unavailable type loses its selection background entirely, not just its checked state.
        viewIconBg.setVisibility(itemData.available ? View.VISIBLE : View.GONE);
        SkinResourcesUtils.setImageResource(photo, taskConfigs.getDrawable(itemData.taskType));
        tvTaskType.setText(eTaskType.getTypeName(itemData.taskType));
        // Availability is also shown by the container's alpha, set through UIUtils.
        UIUtils.setAlpha(container, itemData.available);
    }

    public View getViewIconBg() {
        return viewIconBg;
    }

    /**
     * Chooses between the selected and normal skin backgrounds; viewIconBg must already be bound
     * by createView.
     */
    public void setChecked(boolean isSelect) {
        viewIconBg.setBackground(SkinResourcesUtils.getDrawable(isSelect ? AppResources.drawable.ls_cell_theme_new_selected : AppResources.drawable.ls_cell_theme_new_normal));
    }

    public MultiSelectTaskTypeCell() {
        super(AppResources.drawable.ls_book_default);
        // Runs after the field initialiser has created taskConfigs, so init is called on a ready
        // object.
        taskConfigs.init(false);
    }
}
