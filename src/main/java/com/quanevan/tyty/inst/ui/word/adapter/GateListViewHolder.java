/*
 * Holds the one text view of a gate row. It is looked up once at construction, so binding code can
 * set the gate text without searching the layout again.
 */
package com.quanevan.tyty.inst.ui.word.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class GateListViewHolder extends ViewHolderBase {
    public TextView gateText;

    public GateListViewHolder(ViewGroup parent, int layoutResId) {
        super(R.layout.cell_list_gate, parent, layoutResId);
        gateText = (TextView) findView(R.id.tv_gate);
    }
}
