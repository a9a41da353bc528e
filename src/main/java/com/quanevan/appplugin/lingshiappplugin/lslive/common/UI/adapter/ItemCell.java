/*
 * Describes one list row: its layout, how its view holder is built, and its id and content
 * strings.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.adapter;

import android.view.ViewGroup;

public interface ItemCell {
    int layoutResId();

    RecyclerVH onCreateViewHolder(ViewGroup parent, RecyclerSupport adapter);

    String itemId();

    String itemContent();
}
