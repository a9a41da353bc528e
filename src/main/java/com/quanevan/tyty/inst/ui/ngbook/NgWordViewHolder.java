/*
 * Holds the photo, voice icon and word text views of one lesson word cell, looked up after the
 * base class inflates the cell layout for the given parent and position.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class NgWordViewHolder extends ViewHolderBase {

    public ImageView photoImg;
    public ImageView voiceImg;
    public TextView wordText;

    public NgWordViewHolder(ViewGroup parent, int position) {
        super(R.layout.cell_ng_lesson_word, parent, position);

        photoImg = (ImageView) findView(R.id.cell_word_photo_img);
        voiceImg = (ImageView) findView(R.id.cell_word_voice_img);
        wordText = (TextView) findView(R.id.cell_word_text_img);
    }
}
