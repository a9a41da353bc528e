/*
 * A dropdown-style title control: a text label with an arrow icon, inflated into this auto-scaling
 * linear layout when it is constructed. Styling methods change the label's text, color and size,
 * and the arrow's image, size, margins, rotation and visibility. A global-layout listener,
 * attached and detached with the window, shrinks the view to optional maximum width and height. On
 * tablets, layered backgrounds passed to setBackground get fixed layer sizes and insets before
 * they are applied. Arrow angles depend on the hasInitRotation flag, so setHasInitRotation should
 * come before setArrowUp calls for their angles to match.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

/**
 * @filename SheetMenuControllerView.java
 * @Depiction 悬浮弹框菜单
 */
@SuppressLint("AppCompatCustomView")
public class SheetMenuControllerView extends AutoLinearLayout {

    protected TextView mTitleTv;
    protected ImageView mArrowView;
    private ArrowHiddenListener mListener;
    /**
     * When true, setArrowUp uses the 90/270 pair of angles instead of 0/180; it is set through
     * setHasInitRotation.
     */
    private boolean hasInitRotation = false;//没有初始化旋转角度
    /**
     * Caps applied by the layout listener; -1 means no cap for that dimension.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    private boolean isWhiteBlackStyle;
    /**
     * Created in initView and registered only between onAttachedToWindow and onDetachedFromWindow.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    /**
     * Keys understood by calculateSize; any other key yields 0.
     */
    private static final String LAYER_WIDTH = "width";
    private static final String LAYER_HEIGHT = "height";
    private static final String LAYER_LEFT = "left";
    private static final String LAYER_TOP = "top";

    // 平板上背景图层的尺寸
    private int calculateSize(String type, int layer) {
        // Returns fixed sizes per layer index for the tablet background, and the float is
        // truncated, so a top of 10.5 becomes 10. Layer 2 gets left 28 and width 9, layer 3 gets
        // left 42 and width 27, and any other layer gets 0 for both. Height and top are the same
        // for every layer.
        float retResult;

        switch (type) {
            case LAYER_HEIGHT:
                retResult = 9.0f;
                break;
            case LAYER_TOP:
                retResult = 10.5f;
                break;
            case LAYER_LEFT:
                if (layer == 2) {
                    retResult = 28.0f;
                } else if (layer == 3) {
                    retResult = 42.0f;
                } else {
                    retResult = 0.0f;
                }
                break;
            case LAYER_WIDTH:
                if (layer == 2) {
                    retResult = 9.0f;
                } else if (layer == 3) {
                    retResult = 27.0f;
                } else {
                    retResult = 0.0f;
                }
                break;
            default:
                retResult = 0.0f;
                break;
        }
        return (int) retResult;
    }

    public int getlayout() {
        return AppResources.layout.spinner_with_arrow;
    }

    public void initView() {
        // Inflates with attachToRoot true so the label and arrow become children of this layout;
        // this must run before the lookups below and before setTextSize, which reads mTitleTv.
        LayoutInflater.from(getContext()).inflate(getlayout(), this, true);
        mTitleTv = (TextView) findViewById(AppResources.id.spinner_text);
        mArrowView = (ImageView) findViewById(AppResources.id.spinner_arrow);
        // 文字大小
        setTextSize(AppResources.dimen.font_text_t4);
        setGravity(Gravity.CENTER);
        // Runs on every layout pass while attached to a window. It only shrinks the view when it
        // exceeds a set cap and never enlarges it.
        mLayoutListener = () -> {
            // Example: with maxWidth 200 and a measured width of 240, the params width becomes 200
            // and a new layout is requested; on the next pass 200 is not greater than 200, so the
            // listener leaves it alone.
            if (getWidth() > maxWidth && maxWidth != -1) {
                getLayoutParams().width = maxWidth;
                requestLayout();
            }
            if (getHeight() > maxHeight && maxHeight != -1) {
                getLayoutParams().height = maxHeight;
                requestLayout();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ties the listener to the window's ViewTreeObserver; onDetachedFromWindow removes it so
        // it does not outlive attachment.
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();
    }

    public String getText() {
        return mTitleTv.getText().toString();
    }

    public void setArrowAlpha(float alpha) {
        mArrowView.setAlpha(alpha);
    }

    /**
     * 显示或隐藏下拉箭头
     */
    public void setArrowHidden(boolean isHiden) {
        // GONE rather than INVISIBLE, so the arrow gives up its space; the listener, if set, hears
        // every call, even when visibility does not change.
        mArrowView.setVisibility(isHiden ? View.GONE : View.VISIBLE);
        if (mListener != null) {
            mListener.onArrowHidden(isHiden);
        }
    }

    public void setArrowUp(boolean isUp) {
        // Up and down differ by 180 degrees in both modes: 270/90 after setHasInitRotation(true),
        // otherwise 180/0.
        if (hasInitRotation) {
            mArrowView.setRotation(isUp ? 270 : 90);
        } else {
            mArrowView.setRotation(isUp ? 180 : 0);
        }
    }

    @Override
    public void setBackground(Drawable drawable) {
        // Only on tablets whose context is an Activity, and only for LayerDrawable backgrounds;
        // other drawables pass through untouched.
        if (getContext() instanceof Activity && UIUtils.isPad((Activity) getContext()) && drawable instanceof LayerDrawable) {
            LayerDrawable backgroundDrawable = (LayerDrawable) drawable;
            for (int startIndex = 0; startIndex < backgroundDrawable.getNumberOfLayers(); startIndex++) {
                // Layers whose height is not positive keep their size and insets; the drawable is
                // changed in place before it is set.
                if (backgroundDrawable.getLayerHeight(startIndex) > 0) {
                    backgroundDrawable.setLayerWidth(startIndex, calculateSize(LAYER_WIDTH, startIndex));
                    backgroundDrawable.setLayerHeight(startIndex, calculateSize(LAYER_HEIGHT, startIndex));
                    backgroundDrawable.setLayerInsetLeft(startIndex, calculateSize(LAYER_LEFT, startIndex));
                    backgroundDrawable.setLayerInsetTop(startIndex, calculateSize(LAYER_TOP, startIndex));
                }
            }
        }
        super.setBackground(drawable);
    }

    public void setCommonPadding(boolean padding) {
        // Left padding is scaled 12 or 8 and right padding scaled 12 or 0, depending on the flag;
        // top and bottom are always zero.
        this.setPadding(Global.var.scale.padding().scaleX(padding ? 12 : 8), 0,
                padding ? Global.var.scale.padding().scaleX(12) : 0, 0);
    }

    public void setCustomEnable(boolean enable) {
        this.setEnabled(enable);
        // The disabled state is also shown at half opacity.
        this.setAlpha(enable ? 1 : 0.5f);
    }

    public void setHasInitRotation(boolean hasRotation) {
        hasInitRotation = hasRotation;
        // Sets the resting angle to match the mode chosen for setArrowUp: 90 with the flag, 0
        // without.
        mArrowView.setRotation(hasRotation ? 90 : 0);
    }

    public void setMaxHeight(int height) {
        this.maxHeight = height;
    }

    public void setMaxWidth(int width) {
        this.maxWidth = width;
    }

    public void setOnArrowHiddenListener(ArrowHiddenListener listener) {
        mListener = listener;
    }

    public void setSpinnerIconMargin(int left, int top, int right, int bottom) {
        try {
            // Assumes the arrow's params are LinearLayout params; if the cast or an assignment
            // throws, the exception is printed and the arrow's params are not reapplied.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mArrowView.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            params.topMargin = top;
            params.bottomMargin = bottom;
            mArrowView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTaskStyle() {
        setTextColor(AppResources.color.ls_color_black);
        // The arrow is sized 38 by 38 in the two scaling systems and placed 14 to the right of the
        // label; these new params replace any margins set by setSpinnerIconMargin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                UIScale.inst().size().scaleX(38), AutoUtils.getSizePercentHeightPx(38)
        );
        layoutParams.leftMargin = AutoUtils.getPosPercentWidthPx(14);
        setspinnerIconParam(layoutParams);
    }

    public void setText(int textRes) {
        SkinResourcesUtils.setText(mTitleTv, textRes);
    }

    public void setText(String text) {
        mTitleTv.setText(text);
    }

    public void setTextColor(int colorRes) {
        SkinResourcesUtils.setTextColor(mTitleTv, colorRes);
    }

    public void setTextSize(int sizeId) {
        // The font size is fitted through UIUtils from a dimension resource id, not a pixel value.
        UIUtils.fitFontSize(mTitleTv.getContext(), mTitleTv, sizeId);
    }

    public void setWhiteBlackStyle(boolean isWhiteBlack) {
        // Stores the flag and applies black text, the below-title arrow image and a 20 by 20 arrow
        // with left margin 10, replacing its previous params.
        this.isWhiteBlackStyle = isWhiteBlack;
        setTextColor(AppResources.color.ls_color_black);
        setspinnerIcon(AppResources.drawable.ls_title_below);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                UIScale.inst().size().scaleX(20), AutoUtils.getSizePercentHeightPx(20)
        );
        layoutParams.leftMargin = AutoUtils.getPosPercentWidthPx(10);
        setspinnerIconParam(layoutParams);
    }

    public void setspinnerIcon(int resId) {
        SkinResourcesUtils.setImageResource(mArrowView, resId);
    }

    public void setspinnerIconParam(LinearLayout.LayoutParams layoutParams) {
        mArrowView.setLayoutParams(layoutParams);
    }

    /**
     * Notified from setArrowHidden with the requested hidden state.
     */
    public interface ArrowHiddenListener {
        void onArrowHidden(boolean isHiden);
    }

    public SheetMenuControllerView(Context context) {
        // Every constructor chains to the three-argument one, so initView always runs and the
        // children exist once construction returns.
        this(context, null);
    }

    public SheetMenuControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SheetMenuControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setArrowStyleWhite() {
    }
}
