/*
 * View holder for one answer-card option row. isLarge picks the big or the normal item layout,
 * singleOrMulti passes through to the base holder, and the row's CheckBox is looked up once for
 * reuse.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ViewHolderBase;

public class AnswerCardViewholder extends ViewHolderBase {

    public CheckBox checkBox;

    public AnswerCardViewholder(ViewGroup parent,int singleOrMulti,boolean isLarge) {
        super(isLarge?R.layout.dialog_answer_card_recyclerview_item_big:R.layout.dialog_answer_card_recyclerview_item, parent, singleOrMulti);
        checkBox=(CheckBox) findView(R.id.multi_cb_a);
    }
}
