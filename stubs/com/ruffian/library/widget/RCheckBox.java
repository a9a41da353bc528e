// Stand-in for RWidget's RCheckBox: a AppCompatCheckBox whose background shape its RBaseHelper draws.
package com.ruffian.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RCheckBox extends AppCompatCheckBox {

    private final RBaseHelper<RCheckBox> mHelper;

    public RCheckBox(Context context) {
        this(context, null);
    }

    public RCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }

    public RCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper = new RBaseHelper<>(context, this, attrs);
    }

    public RBaseHelper<RCheckBox> getHelper() {
        return mHelper;
    }
}
