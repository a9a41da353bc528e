/*
 * Wraps one fixed metronome row layout and keeps its single text view, paihaoText, for the list
 * code to fill.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class MetronomePaiHaoViewHolder extends ViewHolderBase {

    public TextView paihaoText;


    public MetronomePaiHaoViewHolder( int layoutId, ViewGroup parent) {
        super(R.layout.cell_metronome_paihao_item, parent);
        paihaoText = findView(R.id.show_paihao);
    }
}
