/*
 * Binds one pop-list row: it shows the item's title and, on tap, reports the item's id, type and
 * title to the given listener.
 */
package com.quanevan.tyty.inst.ui.intention;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import clicks.ClickHook;

import com.quanevan.tyty.common.customView.ColorFilterTextView;
import com.quanevan.tyty.inst.R;

import popup.PopListItem;

public class ViewHolderIntentionPopList extends RecyclerView.ViewHolder{

    private ColorFilterTextView textView;

    public ViewHolderIntentionPopList(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.cftvContentText);
    }

    /**
     * Called on every bind, so the click listener is replaced each time and reports the item that
     * is currently bound.
     */
    public void bind(final PopListItem item, final AdapterIntentionPopList.ItemSelectListener listener){
        textView.setText(item.title);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickHook.onClick(v);
                listener.onSelect(item.id, item.type, item.title);
            }
        });
    }
}
