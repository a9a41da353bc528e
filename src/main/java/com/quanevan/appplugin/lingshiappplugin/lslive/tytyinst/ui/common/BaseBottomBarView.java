/*
 * Horizontal bar that appends one inflated button per icon through addBars and aligns its children
 * left, centre or right by the layout_subGravity attribute read during construction. The image
 * views found inside the buttons are returned in the order they were added, so callers can wire
 * them up.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;

import java.util.ArrayList;

/**
 *
 * 底部的 可点击view ；
 */
@Deprecated
public class BaseBottomBarView extends AutoLinearLayout {

    /**
     * The default 2, right alignment, applies when the layout gives no layout_subGravity value.
     */
    private int mSubviewGravity = 2;

    public BaseBottomBarView(Context context) {
        this(context, null);
    }

    public BaseBottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.styleable.BaseBottomBarView);
        if (ta.hasValue(AppResources.styleable.BaseBottomBarView_layout_subGravity)) {
            mSubviewGravity = ta.getInt(AppResources.styleable.BaseBottomBarView_layout_subGravity, 0);
        }
        // The attribute value is already copied into mSubviewGravity, so the array can be recycled
        // before the switch.
        ta.recycle();
        switch (mSubviewGravity) {
            case 0:
                setGravity(Gravity.LEFT);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.RIGHT);
                break;
            default:
                // Only 0, 1 and 2 are accepted; any other value makes construction throw.
                throw new IllegalArgumentException("attrs error");
        }
    }

    /**
     *
     * @param icons 每个按钮的icon;
     */
    public ColorFiltImageView[] addBars(Context context, Drawable... icons) {

        ArrayList<ColorFiltImageView> barList = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            View buttonView = LayoutInflater.from(context).inflate(AppResources.layout.bttom_bar_button, null);
            ColorFiltImageView barView = (ColorFiltImageView) buttonView.findViewById(AppResources.id.bottom_bar);
            barList.add(barView);

            // Reuses the inner image view's params, which must be LinearLayout.LayoutParams for
            // the cast, as the params of the outer button view.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barView.getLayoutParams();

            // The margin depends on the icon count of this call, not on children already present:
            // three icons give each button getPosPercentWidthPx(16), and four or more give
            // getPosPercentWidthPx(60).
            if (icons.length<4){
                lp.leftMargin = AutoUtils.getPosPercentWidthPx(16);
            }else {
                lp.leftMargin = AutoUtils.getPosPercentWidthPx(60);
            }

            buttonView.setLayoutParams(lp);


            addView(buttonView);
        }
        return barList.toArray(new ColorFiltImageView[0]);
    }


}
