package com.quanevan.appplugin.lingshiappplugin.drawingbord.brushes;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.RecyclerAdapterBase;

/**
 * One click listener class for many views: kind picks the handler that gets the click, with the
 * owner and the value the listener was built with. Kind 2: a row of a RecyclerAdapterBase (owner
 * the adapter, value the row's holder).
 */
public final class InputFieldClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object value;
    public final int kind;

    public InputFieldClickListener(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2:
                RecyclerAdapterBase.bindItemClick((RecyclerAdapterBase) owner, (RecyclerView.ViewHolder) value, v);
                break;
            default:
                throw new IllegalStateException("InputFieldClickListener: no handler for kind " + kind);
        }
    }
}
