/*
 * Shows the user's watermark text as a scrolling marquee that fills the layout below a top margin.
 * The text and color come from app config and the skin color resources. The text size follows the
 * smaller side of the view, and release() tears the marquee down until showWaterMarkTv() builds a
 * new one.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.CommonGlobal;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * 水印 view
 */
public class WaterMarkView extends RelativeLayout {

    private MarqueeTextView WaterMarkTv = null;
    private static final String TAG = "WaterMarkView";
    /**
     * Field initializers run before the constructor body, so showWaterMarkTv() called from the
     * constructor already has this default size.
     */
    int height = AutoUtils.getSizePercentHeightPx(20);

    public WaterMarkView(Context context) {
        this(context, null);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showWaterMarkTv();
    }

    /**
     * 向view中添加新水印，并找到正确的位置放置
     */
    private void addSubView(View newView) {
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
         // The top margin pushes the marquee down from the layout's top edge while it still fills
         // the width.
         params.setMargins(0, AutoUtils.getPosPercentHeightPx(20), 0, 0);
         addView(newView, params);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is 20/425 of the smaller side, rounded: a smaller side of 850 px gives 40 px.
        height = (int) (((float) Math.min(getMeasuredHeight(), getMeasuredWidth()) / 425 * 20) + 0.5f);
        // A view smaller than about 11 px rounds down to 0, so the default size is used instead.
        if (height == 0) {
            height = AutoUtils.getSizePercentHeightPx(20);
        }
        // 水印可能已被 release() 释放
        if (WaterMarkTv != null) {
            WaterMarkTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
        }
    }

    public void release() {
        try {
            if (WaterMarkTv != null) {
                WaterMarkTv.release();
            }
            removeAllViews();
            WaterMarkTv = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示用户水印
     */
    public void showWaterMarkTv() {
        // Clears any earlier marquee first, so calling this again replaces the watermark instead
        // of stacking a second one.
        removeAllViews();
        WaterMarkTv = new MarqueeTextView(getContext());
        WaterMarkTv.setTextColor(SkinResourcesUtils.getColor(AppResources.color.ls_color_5_e2));
        WaterMarkTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
        WaterMarkTv.setText(CommonGlobal.sInst.config.getUserWaterMark());
        addSubView(WaterMarkTv);
        WaterMarkTv.startScroll();
    }
}
