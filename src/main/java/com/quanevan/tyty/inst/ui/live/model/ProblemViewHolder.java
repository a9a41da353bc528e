/*
 * View holder that binds the item_live_problem layout through ViewHolderBase and exposes one
 * setter, which writes a name into its tv_item_name text view.
 */
package com.quanevan.tyty.inst.ui.live.model;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

//问题列表
public class ProblemViewHolder extends ViewHolderBase {

    private final TextView problemNameTv;


    public ProblemViewHolder(ViewGroup parentView, int layoutResId) {
        super(R.layout.item_live_problem, parentView, layoutResId);
        problemNameTv = findView(R.id.tv_item_name);
    }

    public void setProblemName(String name){
        problemNameTv.setText(name);
    }
}
