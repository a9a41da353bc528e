package com.quanevan.common.UI.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the cells of one list share with their screen: the callbacks told the position or the id of
 * a tapped cell.
 */
public class AdapterSupport {

    public Function1<Integer, Unit> itemClickListener;

    /** Told the id of a tapped cell, for cells that report their id rather than their position. */
    public Function1<String, Unit> clickListener;

    public Function1<Integer, Unit> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(Function1<Integer, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
