/*
 * Holds the views of a day row, inflating one of two layouts chosen by LayoutSelector and caching
 * its text, indicator and icon views for the code that binds it.
 */
package com.quanevan.tyty.inst.ui.books.lessonlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import layout.LayoutSelector;
public class DaysViewHolder extends ViewHolderBase {

    public TextView daysText;
    public View indicatorView;
    public ImageView iconView;

    public DaysViewHolder(ViewGroup parent, int viewType) {
        super(LayoutSelector.select(R.layout.layout_serial_day, R.layout.layout_day_port), parent, viewType);

        daysText = findView(R.id.serial_days);
        indicatorView = findView(R.id.serial_days_indicator);
        iconView = findView(R.id.serial_iv_icon);
    }
}
