/*
 * Single-method contract for any target that accepts a Drawable, as an ImageView does.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.attr.base;

import android.graphics.drawable.Drawable;

public interface iThemeSrc {
    void setImageDrawable(Drawable drawable);
}
