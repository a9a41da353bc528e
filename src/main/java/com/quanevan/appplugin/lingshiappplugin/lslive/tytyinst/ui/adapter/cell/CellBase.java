/*
 * TextView text helpers: a null string becomes empty text, and an int is formatted with %d before
 * taking the same path.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.adapter.cell;

import android.widget.TextView;

public class CellBase
{
    public void setText(TextView tv, String text)
    {
        if (text != null)
        {
            tv.setText(text);
        }
        else
        {
            tv.setText("");
        }
    }

    public void setText(TextView tv, int number)
    {
        this.setText(tv, String.format("%d", number));
    }
}
