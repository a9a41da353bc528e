package com.quanevan.tyty.common.customView;

import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import buttons.ButtonGroup;

/**
 * The single category button (layout_single_category_btn): the button itself, its cursor and its
 * manage buttons.
 */
public class SingleCategoryButtonHolder extends ButtonGroup {
    public final TextView label;
    /** The row's manage buttons: its position (sort), delete and rename. */
    public final IndexView indexView;
    public final View deleteButton;
    public final View editButton;

    public SingleCategoryButtonHolder(View view) {
        super(view, (TextView) view.findViewById(R.id.btn), view.findViewById(R.id.tab_cursor));
        label = textView;
        indexView = view.findViewById(R.id.index_btn);
        deleteButton = view.findViewById(R.id.delete_btn);
        editButton = view.findViewById(R.id.edit_title_btn);
    }
}
