/*
 * Row holder for the answer card list: the big flag picks the large or the normal row layout for
 * the given item width, and the holder exposes the row's option check box.
 */
package com.quanevan.tyty.inst.ui.live.answercard;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class AnswerCardViewholder extends ViewHolderBase {

    public CheckBox optionCheckBox;

    public AnswerCardViewholder(ViewGroup parent, int itemWidth,boolean big) {
        super(big ?R.layout.dialog_answer_card_recyclerview_item_big:R.layout.dialog_answer_card_recyclerview_item, parent,itemWidth);

        optionCheckBox = (CheckBox) findView(R.id.multi_cb_a);
    }
}
