/*
 * A spinner-like control made of a TextView and an arrow ImageView, both found by id in a layout
 * that subclasses choose by overriding getlayout. The constructor inflates that layout and builds
 * a global-layout listener. That listener is registered on attach and removed on detach, and while
 * registered it shrinks the layout params to maxWidth or maxHeight when they are set. Setters
 * restyle the text and the arrow. setArrowUp and setHasInitRotation share the initRotated flag,
 * and setBackground resizes LayerDrawable layers when fonts are enlarged.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.quanevan.tyty.common.R;
import com.zhy.autolayout.AutoLinearLayout;

import density.DensityUtils;
import font.FontUtils;
import layout.LayoutSelector;
import resource.ResourceUtils2;
import com.quanevan.tyty.common.app.ScreenAdapter;

@SuppressLint("AppCompatCustomView")
public class SheetMenuControllerView extends AutoLinearLayout {


    /**
     * Both are assigned in initView; a layout from getlayout without spinner_text or spinner_arrow
     * leaves them null, and the setters that use them then throw NullPointerException.
     */
    protected ImageView arrowView;
    protected TextView textView;
    /**
     * When true, the arrow's resting angle is 90 degrees instead of 0, and setArrowUp adds its
     * angle to that base.
     */
    private boolean initRotated = false;
    /**
     * -1 means no limit, and the layout listener skips a dimension while its limit is -1.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    private ViewTreeObserver.OnGlobalLayoutListener sizeLimiter;

    public SheetMenuControllerView(Context context) {
        this(context, null);
    }

    public SheetMenuControllerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SheetMenuControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the constructor, so an overridden getlayout is called before any subclass fields
     * are initialized and must rely only on constants.
     */
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(getlayout(), this, true);
        textView = findViewById(R.id.spinner_text);
        arrowView = findViewById(R.id.spinner_arrow);
        setTextSize(LayoutSelector.select(R.dimen.font_text_t4, R.dimen.font_text_t5));


        setGravity(Gravity.CENTER);
        // The listener runs after every layout while attached to a window. Once the size is
        // clamped to the limit, the check fails, so requestLayout is not repeated.
        sizeLimiter = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //设置了最大宽度且超出时限制宽度
                if (getWidth() > getMaxWidth(SheetMenuControllerView.this) && getMaxWidth(SheetMenuControllerView.this) != -1) {
                    getLayoutParams().width = getMaxWidth(SheetMenuControllerView.this);
                    requestLayout();
                }
                //设置了最大高度且超出时限制高度
                if (getHeight() > getMaxHeight(SheetMenuControllerView.this) && getMaxHeight(SheetMenuControllerView.this) != -1) {
                    getLayoutParams().height = getMaxHeight(SheetMenuControllerView.this);
                    requestLayout();
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener sits on a view tree
        // only while this view is attached.
        getViewTreeObserver().addOnGlobalLayoutListener(sizeLimiter);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(sizeLimiter);
        super.onDetachedFromWindow();
    }

    //设置textView的TextColor
    public void setTextColor(@ColorRes int colorId) {
        ResourceUtils2.setTextColor(textView, colorId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(@StringRes int resId) {
        ResourceUtils2.setText(textView, resId);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setTextSize(@DimenRes int resId) {
        FontUtils.setTextSize(textView.getContext(), textView, resId);
    }
    //图片的旋转，0度水平，180度倒转 //*90.度转置

    public void setArrowUp(boolean ifUp) {
        // Example: with initRotated, up gives 270 and down gives 90; without it, up gives 180 and
        // down gives 0.
        if (initRotated) {
            arrowView.setRotation(ifUp ? 180 + 90 : 0 + 90);
        } else {
            arrowView.setRotation(ifUp ? 180 : 0);
        }
    }

    public void setCustomEnable(boolean ifEnable) {
        setEnabled(ifEnable);
        // The disabled state is shown by drawing the whole view, text and arrow alike, at half
        // opacity.
        setAlpha(ifEnable ? 1f : 0.5f);
    }

    public void setArrowHidden(boolean ifHidden) {
        arrowView.setVisibility(ifHidden ? GONE : VISIBLE);
    }

    public void setArrowAlpha(float alpha) {
        arrowView.setAlpha(alpha);
    }

    public void setArrowStyleWhite() {
    }

    public void setspinnerIconParam(LinearLayout.LayoutParams layoutParams) {
        arrowView.setLayoutParams(layoutParams);
    }

    public void setspinnerIcon(@DrawableRes int resId) {
        ResourceUtils2.setImage(arrowView, resId);
    }

    /**
     * Resets the arrow to its resting angle, discarding any up state set earlier, and later
     * setArrowUp calls build on this base.
     */
    public void setHasInitRotation(boolean hasInitRotation) {
        initRotated = hasInitRotation;
        if (initRotated) {
            arrowView.setRotation(90);
        } else {
            arrowView.setRotation(0);
        }
    }


    /**
     * The limit takes effect on the next global layout while attached; setting -1 stops further
     * clamping but does not undo a width already clamped.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getlayout() {
        return LayoutSelector.select(R.layout.spinner_with_arrow, R.layout.spinner_with_arrow_port);
    }

    static int getMaxHeight(SheetMenuControllerView controllerView) {
        return controllerView.maxHeight;
    }

    static int getMaxWidth(SheetMenuControllerView controllerView) {
        return controllerView.maxWidth;
    }

    public void setSpinnerIconMargin(int left, int top, int right, int bottom) {
        try {
            // If the arrow's params are not LinearLayout.LayoutParams, the cast throws
            // ClassCastException, which is caught, and the margins stay as they were.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
            layoutParams.leftMargin = left;
            layoutParams.rightMargin = right;
            layoutParams.topMargin = top;
            layoutParams.bottomMargin = bottom;
            arrowView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setWhiteBlackStyle(boolean whiteBlackStyle) {
        this.whiteBlackStyle = whiteBlackStyle;

        setTextColor(R.color.ls_color_black);
        setspinnerIcon(R.drawable.ls_title_below);

        // The icon width is scaled by the ScreenAdapter scaler and the height by DensityUtils,
        // both from 20, with a scaled left gap of 10.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenAdapter.getInstance().getScaler().scaleWidth(20), DensityUtils.scaleHeight(20));
        layoutParams.leftMargin = DensityUtils.scaleWidth(10);
        setspinnerIconParam(layoutParams);
    }


    private boolean whiteBlackStyle;


    public void setTaskStyle() {

        // Unlike setWhiteBlackStyle, this keeps the current arrow image and only resizes it to a
        // scaled 38 by 38 with a left margin of 14.
        setTextColor(R.color.ls_color_black);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenAdapter.getInstance().getScaler().scaleWidth(38), DensityUtils.scaleHeight(38));
        layoutParams.leftMargin = DensityUtils.scaleWidth(14);
        setspinnerIconParam(layoutParams);
    }


    /**
     * API 23以上且字体放大时，按图层序号重设背景各图层的尺寸与偏移。
     */
    @Override
    public void setBackground(Drawable background) {
        // The LayerDrawable size and inset setters used below exist only from API 23, which the
        // check above LOLLIPOP_MR1 guarantees.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                getContext() instanceof Activity &&
                FontUtils.isFontEnlarged((Activity) getContext()) &&
                background instanceof LayerDrawable) {
            LayerDrawable lb = (LayerDrawable) background;
            for (int index = 0; index < lb.getNumberOfLayers(); index++) {
                // Layers with no explicit height, for which getLayerHeight reports -1, are left
                // untouched.
                if (lb.getLayerHeight(index) > 0) {
                    // For layer 2 this gives width 9, height 9, left 28 and top 10; layer 3 gets
                    // 27, 9, 42 and 10; any other sized layer gets width 0 and left 0.
                    lb.setLayerWidth(index, getSpinnerDimension("width", index));
                    lb.setLayerHeight(index, getSpinnerDimension("height", index));
                    lb.setLayerInsetLeft(index, getSpinnerDimension("left", index));
                    lb.setLayerInsetTop(index, getSpinnerDimension("top", index));
                }
            }
        }
        super.setBackground(background);
    }

    /**
     * Looks up pixel values by type and layer index. width and left fall through to 0 for indices
     * other than 2 and 3, and any unknown type also returns 0.
     */
    private int getSpinnerDimension(String type, int index) {
        switch (type) {
            case "width":
                switch (index) {
                    case 2:
                        return 9;
                    case 3:
                        return 27;
                }
                break;
            case "height":
                return 9;
            case "left":
                switch (index) {
                    case 2:
                        return 28;
                    case 3:
                        return 42;
                }
                break;
            case "top":
                return 10;
        }
        return 0;
    }
}
