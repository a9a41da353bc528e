/*
 * Holds the three text views of a word row, looked up once by ids tv_word, tv_phonetic and
 * tv_chinese, so binding code can fill them without further lookups.
 */
package com.quanevan.tyty.inst.ui.word.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class UnitGateWordViewHolder extends ViewHolderBase {
    public TextView wordText;
    public TextView phoneticText;
    public TextView chineseText;

    public UnitGateWordViewHolder(ViewGroup parent, int layoutResId) {
        super(R.layout.cell_list_unit_gate_word, parent, layoutResId);

        wordText = (TextView) findView(R.id.tv_word);
        phoneticText = (TextView) findView(R.id.tv_phonetic);
        chineseText = (TextView) findView(R.id.tv_chinese);
    }
}
