/*
 * Wraps a WhiteBoardFunctionItem as a sectioned list entry, either as a header row that carries
 * only a title string or as a content row that carries the item.
 */
package com.quanevan.tyty.inst.model;

import com.chad.library.adapter.base.entity.SectionEntity;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model.WhiteBoardFunctionItem;

public class WhiteBoardFunctionEntity extends SectionEntity<WhiteBoardFunctionItem> {

    public WhiteBoardFunctionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public WhiteBoardFunctionEntity(WhiteBoardFunctionItem functionItemData) {
        super(functionItemData);
    }
}
