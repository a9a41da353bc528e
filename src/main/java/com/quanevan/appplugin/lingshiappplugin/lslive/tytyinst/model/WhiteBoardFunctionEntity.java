/*
 * Represents a row in a sectioned list: the boolean/String constructor makes a header row with a
 * title, and the item constructor makes a content row that wraps one WhiteBoardFunctionItem.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class WhiteBoardFunctionEntity extends SectionEntity<WhiteBoardFunctionItem> {

    public WhiteBoardFunctionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public WhiteBoardFunctionEntity(WhiteBoardFunctionItem whiteBoardFunctionItem) {
        super(whiteBoardFunctionItem);
    }
}
