/*
 * Holds the container and text view of one word score cell, looked up after the base class
 * inflates its layout for the given parent and position.
 */
package com.quanevan.tyty.inst.ui.ngbook.model;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class NGWordScoreCell extends ViewHolderBase {
    public AutoRelativeLayout scoreLayout;
    public TextView scoreText;

    public NGWordScoreCell(ViewGroup parent, int postion) {
        super(R.layout.cell_ng_word_score, parent, postion);

        scoreLayout = (AutoRelativeLayout) findView(R.id.score_rl);

        scoreText = (TextView) findView(R.id.score_tv);
    }

}
