/*
 * Holds the views of a serial-days cell: a container, a days text and an icon. The second
 * constructor picks the vertical layout when mode is 4 and the default layout otherwise. Both
 * constructors look up the same three ids, so both layouts must contain them.
 */
package com.quanevan.tyty.inst.ui.books.lessonlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class SerialDaysViewHolder extends ViewHolderBase {
    public View container;
    public TextView serialDaysTv;
    public ImageView serialIconIv;

    public SerialDaysViewHolder(ViewGroup parentView, int viewType) {
        super(R.layout.layout_serial_day, parentView, viewType);
        container = findView(R.id.container);
        serialDaysTv = findView(R.id.serial_days);
        serialIconIv = findView(R.id.serial_iv_icon);

    }

    public SerialDaysViewHolder(ViewGroup parentView, int viewType,int mode) {
        // A mode of 4 selects layout_serial_day_vertical, and every other value uses
        // layout_serial_day.
        super(mode == 4 ? R.layout.layout_serial_day_vertical : R.layout.layout_serial_day,parentView,viewType);
        container = findView(R.id.container);
        serialDaysTv = findView(R.id.serial_days);
        serialIconIv = findView(R.id.serial_iv_icon);
    }
}
