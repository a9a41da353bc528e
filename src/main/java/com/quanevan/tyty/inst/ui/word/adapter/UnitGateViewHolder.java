/*
 * Holds the views of a unit row: a title, an expand icon, a nested gate list and the row's
 * container. They are looked up once at construction so binding code can reach them directly.
 */
package com.quanevan.tyty.inst.ui.word.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

public class UnitGateViewHolder extends ViewHolderBase {
    public TextView unitTitle;
    public ImageView expandIcon;
    public RecyclerView gateList;
    public AutoLinearLayout unitLayout;

    public UnitGateViewHolder(ViewGroup parent, int layoutResId) {
        super(R.layout.cell_list_unit_gate, parent, layoutResId);
        unitTitle = (TextView) findView(R.id.tv_unit);
        expandIcon = itemView.findViewById(R.id.iv_expand);
        // A nested RecyclerView whose adapter and layout manager are not set here; binding code
        // must supply them before any gates appear.
        gateList = (RecyclerView) findView(R.id.rv_gate_list);
        unitLayout = (AutoLinearLayout) findView(R.id.all_unit);
    }
}
