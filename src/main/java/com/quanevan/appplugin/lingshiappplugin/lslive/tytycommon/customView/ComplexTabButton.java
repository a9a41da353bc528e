/*
 * Wraps one inflated tab view and looks up its child views by id. It fills the inherited button
 * and cursor fields plus public fields for the header, index, delete button and edit icon. The
 * casts throw if the layout holds views of other types. The edit view is given the edit-category
 * image through the skin utilities so it follows skin changes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;
import android.widget.Button;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class ComplexTabButton extends AbstractTabButton {

    public View view;

    public View parent;

    public IndexView sort;

    public Button delete;

    public CircleImageView edit;

    public ComplexTabButton(View view) {
        this.view = view;
        this.button = (ColorFiltButton) view.findViewById(AppResources.id.btn);
        this.cursor = (Button) view.findViewById(AppResources.id.tab_cursor);
        this.parent = view.findViewById(AppResources.id.head);
        this.sort = (IndexView) view.findViewById(AppResources.id.index_btn);
        this.delete = (Button) view.findViewById(AppResources.id.delete_btn);

        this.edit = view.findViewById(AppResources.id.edit_title_btn);
        SkinResourcesUtils.setImageResource(this.edit, AppResources.drawable.ls_edit_category);
    }
}
