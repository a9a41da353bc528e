/*
 * Wraps the metronome play cell layout and keeps its two dot images, highDot and lowDot, so
 * callers can change them without looking them up again.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class MetronomePlayHighViewHolder extends ViewHolderBase {

    public ImageView highDot, lowDot;


    public MetronomePlayHighViewHolder( int layoutId, ViewGroup parent) {
        super(R.layout.cell_metronome_paly_view, parent);
        highDot= findView(R.id.dot_high);
        lowDot = findView(R.id.dot_low);
    }
}
