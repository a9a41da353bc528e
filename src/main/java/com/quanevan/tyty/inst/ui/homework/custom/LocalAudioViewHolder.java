/*
 * Holds the views of one row in a local audio list: the name and author labels and the selection
 * icon. It passes its fixed row layout to the base class, along with the layoutId argument.
 */
package com.quanevan.tyty.inst.ui.homework.custom;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class LocalAudioViewHolder extends ViewHolderBase {

    public TextView nameText;
    public TextView authorText;
    public ColorFiltImageView selectIcon;

    public LocalAudioViewHolder(int layoutId, ViewGroup parent) {
        super(R.layout.cell_local_audio, parent, layoutId);
        nameText = findView(R.id.audio_name);
        authorText = findView(R.id.audio_author);
        selectIcon = findView(R.id.select_iv);
    }
}
