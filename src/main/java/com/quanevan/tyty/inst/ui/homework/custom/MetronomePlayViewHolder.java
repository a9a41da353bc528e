/*
 * Wraps the same metronome play cell layout as MetronomePlayHighViewHolder and keeps its high and
 * low dot images ready for the list code to update.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class MetronomePlayViewHolder extends ViewHolderBase {

    public ImageView highDot, lowDot;


    public MetronomePlayViewHolder( int layoutId, ViewGroup parent) {
        super(R.layout.cell_metronome_paly_view, parent);
        highDot= findView(R.id.dot_high);
        lowDot = findView(R.id.dot_low);
    }
}
