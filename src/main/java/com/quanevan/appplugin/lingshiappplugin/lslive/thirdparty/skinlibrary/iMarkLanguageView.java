/*
 * Contract for setting themed images, backgrounds, text colors and text from resource ids; images,
 * backgrounds and text can target a view object or a view resource id, text color only a TextView.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary;

import android.view.View;
import android.widget.TextView;

public interface iMarkLanguageView {
    void setThemeImageResource(View view, int pAttrValueResId);

    void setThemeImageResource(int viewResId, int pAttrValueResId);

    void setThemeBackground(View view, int pAttrValueResId);

    void setThemeBackground(int viewResId, int pAttrValueResId);

    void setThemeTextColor(TextView textTextView, int pAttrValueResId);

    void setText(int viewResId, int stringRefId);

    void setText(TextView pViw, int stringRefId);
}
