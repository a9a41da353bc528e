/*
 * Wraps a tab layout whose cursor and button are found in that layout, unlike the tab holders that
 * create new ones. createTabButtonSimpleView inflates such a layout, and setButtonFitSize switches
 * on the button's auto-shrinking text.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

/**
 * 只有 cursor > button
 */
public class TabButtonSimple extends AbstractTabButton {
    public View view;
    public View parent;
    public TextView redDotBig;
    public TextView redDotOnly;
    private float buttonTextSize;

    public TabButtonSimple(View view_) {
        view = view_;
        parent = view.findViewById(AppResources.id.tab_view);
        cursor = (Button) view_.findViewById(AppResources.id.tab_cursor);
        button = (ColorFiltButton) view_.findViewById(AppResources.id.tab_btn);
        redDotBig = (TextView) view.findViewById(AppResources.id.tab_btn_reddot_big);
        redDotOnly = (TextView) view.findViewById(AppResources.id.tab_btn_reddot_only);
    }

    /**
     * Inflates with attachToRoot false so that the layout params come from the vertical,
     * top-aligned wrapper, then adds the view to it; the inflated view is returned, not the
     * wrapper, which stays its parent.
     */
    public static View createTabButtonSimpleView(Context context, int buttonlayoutId) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.TOP);

        View buttonview = LayoutInflater.from(context).inflate(buttonlayoutId, linearLayout, false);
        linearLayout.addView(buttonview);
        return buttonview;
    }

    public void setButtonFitSize(boolean fit) {
        button.setSizeToFit(fit);
        if (fit) {
            // Zero means no size has been saved yet, so the button's text size is captured only
            // the first time fit is enabled and is never overwritten.
            if (this.buttonTextSize == 0f) {
                this.buttonTextSize = button.getTextSize();
            }
            // Text may shrink from the tab text size down to 10 pixels; turning fit off leaves
            // these limits in place.
            button.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getTabTextSize(button.getContext()));
            button.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, 10f);
        }
    }
}
