package com.quanevan.tyty.common.tools;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.widget.CompoundButton;

import androidx.core.content.res.ResourcesCompat;

/**
 * Looks shared by the form buttons.
 */
public class ButtonStyles {

    /**
     * The button's left icon: checkedRes while it is checked, normalRes otherwise.
     */
    public static void setIcons(CompoundButton button, int normalRes, int checkedRes) {
        Resources res = button.getResources();
        StateListDrawable icons = new StateListDrawable();
        icons.addState(new int[]{android.R.attr.state_checked}, ResourcesCompat.getDrawable(res, checkedRes, null));
        icons.addState(new int[0], ResourcesCompat.getDrawable(res, normalRes, null));
        button.setCompoundDrawablesWithIntrinsicBounds(icons, null, null, null);
    }
}
