/*
 * Holds the one text view of a unit row, found once at construction so binding code can set its
 * text without searching again.
 */
package com.quanevan.tyty.inst.ui.word.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class UnitViewHolder extends ViewHolderBase {
    public TextView unitText;

    public UnitViewHolder(ViewGroup parent, int layoutResId) {
        super(R.layout.cell_list_unit, parent, layoutResId);

        unitText = (TextView) findView(R.id.tv_unit);
    }
}
