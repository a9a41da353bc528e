package com.quanevan.common.UI.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What the cells of one list share with their screen: the callback told the position of a tapped
 * cell.
 */
public class AdapterSupport {

    public Function1<Integer, Unit> itemClickListener;

    public Function1<Integer, Unit> getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(Function1<Integer, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
