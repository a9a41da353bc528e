/*
 * A bare RecyclerView.ViewHolder subclass whose protected constructor only passes the item view to
 * its base class.
 */
package com.quanevan.tyty.qpinst.activity.main.mode.MainView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MiddleRecyclerHolder extends RecyclerView.ViewHolder {
    protected MiddleRecyclerHolder(View itemView) {
        super(itemView);
    }
}
