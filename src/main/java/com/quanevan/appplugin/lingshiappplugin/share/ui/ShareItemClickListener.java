/*
 * Click listener holding an adapter and a model. Type 0 routes a click to bindIconClick, and any
 * other value routes it to bindItemClick. Both paths end at the adapter's OnItemClickListener with
 * the same model.
 */
package com.quanevan.appplugin.lingshiappplugin.share.ui;

import android.view.View;

public final class ShareItemClickListener implements View.OnClickListener {
    
    public final int type;
    public final LSShareItemAdapter adapter;
    public final LSShareDialogItemModel model;

    public ShareItemClickListener(LSShareItemAdapter adapter, LSShareDialogItemModel model, int i) {
        this.type = i;
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                adapter.bindIconClick(model, view);
                return;
            default:
                adapter.bindItemClick(model, view);
        }
    }
}
