/*
 * An EditText that adds a public editable flag, true by default, and passes each of its three
 * constructors straight to EditText.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CourseEditText extends EditText {

    public boolean editable = true;

    public CourseEditText(Context context) {
        super(context);
    }

    public CourseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
