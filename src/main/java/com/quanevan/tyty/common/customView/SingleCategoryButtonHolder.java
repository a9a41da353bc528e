package com.quanevan.tyty.common.customView;

import android.view.View;
import android.widget.TextView;

import com.quanevan.tyty.common.R;

import buttons.ButtonGroup;

/**
 * The single category button (layout_single_category_btn): the button itself and its cursor.
 */
public class SingleCategoryButtonHolder extends ButtonGroup {
    public final TextView label;

    public SingleCategoryButtonHolder(View view) {
        super(view, (TextView) view.findViewById(R.id.btn), view.findViewById(R.id.tab_cursor));
        label = textView;
    }
}
