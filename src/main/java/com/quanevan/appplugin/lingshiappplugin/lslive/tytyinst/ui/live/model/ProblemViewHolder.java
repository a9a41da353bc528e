/*
 * Row view holder for the problem list: it hands the item_live_problem layout to ViewHolderBase,
 * looks up the tv_item_name TextView once in the constructor, and setItemName writes text into it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.model;

import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.ViewHolderBase;

public class ProblemViewHolder extends ViewHolderBase{

    private final TextView textView;

    public ProblemViewHolder(ViewGroup parent, int viewType) {
        super(AppResources.layout.item_live_problem,parent, viewType);
        textView = (TextView) findView(AppResources.id.tv_item_name);
    }

    public void setItemName(String name)
    {
        textView.setText(name);
    }

}
