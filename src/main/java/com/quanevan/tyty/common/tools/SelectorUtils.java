package com.quanevan.tyty.common.tools;

import android.graphics.drawable.StateListDrawable;
import android.widget.CompoundButton;

import resources.ResourceUtils2;

/**
 * Gives a radio button or check box its own pair of marks: one image while unchecked, another
 * while checked.
 */
public class SelectorUtils {

    public static void setButtonDrawable(CompoundButton button, int uncheckedRes, int checkedRes) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_checked}, ResourceUtils2.getDrawable(checkedRes));
        selector.addState(new int[0], ResourceUtils2.getDrawable(uncheckedRes));
        button.setButtonDrawable(selector);
    }
}
