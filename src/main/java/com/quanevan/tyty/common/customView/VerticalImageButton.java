/*
 * Builds a compound button whose inner views depend on a mode that is read once in the
 * constructor. Portrait mode inflates a layout holding a single ColorFiltButton. The other modes
 * inflate a shared layout with an icon ImageView above a TextView, hiding one of the two when
 * needed. The text, icon id, size and color attributes are stored in fields first, then
 * inflateLayout applies them through the same setters that callers use later. Every setter
 * branches on mode and touches only the views that mode created, and click, enable and background
 * calls are rerouted the same way.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoLinearLayout;

import density.DensityUtils;

import res.ResourceUtils2;

import y9.FontUtils;

import tracking.VolcengTextView;

public class VerticalImageButton extends AutoLinearLayout implements VolcengTextView {

    // icon above text
    private static final int MODE_LAND = 1;
    // single colored button
    private static final int MODE_PORT = 2;
    // icon without text
    private static final int MODE_ICON_ONLY = 3;
    // text without icon
    private static final int MODE_TEXT_ONLY = 4;

    private ColorFiltButton colorButton;
    /**
     * Fixed after construction; inflateLayout treats any value other than 1, 2 and 3 like the
     * text-only mode.
     */
    private int mode;

    private ImageView iconView;
    private TextView textView;

    private String text;
    private int imageResId;
    /**
     * Pixel size from android:textSize, or -1 when the attribute is absent; only positive values
     * are ever applied to a view.
     */
    private int textSize;
    /**
     * Holds a color value rather than a resource id, and defaults to the resolved theme color.
     */
    private int textColor;

    public VerticalImageButton(Context context) {
        this(context, null);
    }

    public VerticalImageButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All attributes are read into fields before inflateLayout runs, because every branch
        // there reads them; the TypedArray is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalImageButton);
        text = a.getString(R.styleable.VerticalImageButton_android_text);
        imageResId = a.getResourceId(R.styleable.VerticalImageButton_android_src, 0);
        textSize = a.getDimensionPixelSize(R.styleable.VerticalImageButton_android_textSize, -1);
        textColor = a.getColor(R.styleable.VerticalImageButton_android_textColor, ResourceUtils2.getColor(R.color.ls_color_theme));
        // Without vib_mode the mode follows the current orientation: portrait gives MODE_PORT,
        // anything else gives MODE_LAND.
        mode = a.getInt(R.styleable.VerticalImageButton_vib_mode, AppContext.isPortrait() ? MODE_PORT : MODE_LAND);
        a.recycle();

        inflateLayout();
    }

    /**
     * Runs once, from the constructor, and attaches the inflated layout directly to this view, so
     * the view fields it assigns stay fixed for the object's lifetime.
     */
    private void inflateLayout() {
        if (mode == MODE_PORT) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_vertical_button_port, this, true);

            colorButton = findViewById(R.id.color_button);

            setText(text);
            setTextColor(textColor);

            // Portrait mode always sets a size: the attribute value run through the screen text
            // scaler, or 20 scaled the same way when the attribute was missing or not positive.
            if (textSize > 0) {
                colorButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.AppFlags.screen.getTextScaler().scaleY(textSize));
            }
            else {
                colorButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.AppFlags.screen.getTextScaler().scaleY(20));
            }
            // Gives 10 units of horizontal and 5 units of vertical padding through the density
            // scaler; setButtonPadding can replace these later.
            colorButton.setPadding(
                    DensityUtils.scaleWidth(10), DensityUtils.scaleHeight(5),
                    DensityUtils.scaleWidth(10), DensityUtils.scaleHeight(5));
        } else if(mode == MODE_LAND) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_vertical_button, this, true);

            iconView = findViewById(R.id.iv_icon);
            textView = findViewById(R.id.tv_text);

            // For non-empty text, setText also resets the size to the font_text_px_20 dimension,
            // so the attribute size is applied after it in order to take precedence.
            setText(text);
            setTextColor(textColor);

            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.AppFlags.screen.getTextScaler().scaleY(textSize));
            }

            // An id of 0, meaning no android:src, leaves the icon as the layout inflated it.
            setImageResource(imageResId);
        }else if(mode == MODE_ICON_ONLY){
            LayoutInflater.from(getContext()).inflate(R.layout.layout_vertical_button, this, true);
            iconView = findViewById(R.id.iv_icon);
            textView = findViewById(R.id.tv_text);
            textView.setVisibility(View.GONE);
            // Only width and height carry over into the new params built below, so any margins,
            // gravity or weight the layout gave the icon are dropped.
            LinearLayout.LayoutParams iconLayoutParams=(LinearLayout.LayoutParams)iconView.getLayoutParams();

            // The icon fills the whole button once the text is gone.
            iconLayoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
            iconLayoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;

            iconView.setLayoutParams(new LinearLayout.LayoutParams(iconLayoutParams.width,iconLayoutParams.height));
            // CENTER_INSIDE keeps the drawable at its own size and scales it down only when it is
            // larger than the view.
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            setImageResource(imageResId);

        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_vertical_button, this, true);

            iconView = findViewById(R.id.iv_icon);
            iconView.setVisibility(View.GONE);
            textView = findViewById(R.id.tv_text);

            setText(text);
            setTextColor(textColor);

            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.AppFlags.screen.getTextScaler().scaleY(textSize));
            }

            // setImageResource makes the icon VISIBLE for any positive id, so it is hidden again.
            setImageResource(imageResId);
            iconView.setVisibility(View.GONE);
        }
    }


    // ================== setters ================== //

    private void setText(String text) {
        // The text is stored even when null or empty, but only non-empty text reaches a view, so
        // an empty value leaves the previously shown text on screen.
        this.text = text;

        if (mode == MODE_PORT) {
            if (!TextUtils.isEmpty(text) && null != colorButton) {
                colorButton.setText(text);
            }
        }
        else {
            if (!TextUtils.isEmpty(text) && null != textView) {
                // Each non-empty text resets the text view's size to the font_text_px_20
                // dimension, replacing any size set earlier.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), R.dimen.font_text_px_20));
                textView.setText(text);
            }
        }
    }

    /**
     * Shows a line of text in place of the icon: in non-port modes it hides the icon and forces
     * the text view visible at the normal button font size. Unlike setText, it does not update the
     * text field, so getVolcengViewText keeps reporting the earlier text. A null or empty rail is
     * passed straight to the view.
     */
    public void setRail(String rail) {
        if (mode == MODE_PORT) {
            if (null != colorButton) {
                colorButton.setText(rail);
            }
        }
        else {
            if (null != iconView) {
                iconView.setVisibility(View.GONE);
            }
            if (null != textView) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), R.dimen.text_button_normal_font));
                textView.setVisibility(View.VISIBLE);
                textView.setText(rail);
            }
        }
    }
    /**
     * Acts only in portrait mode and does nothing otherwise. Values are design units, scaled per
     * axis: left and right by scaleWidth, top and bottom by scaleHeight.
     */
    public void setButtonPadding(int left, int top, int right, int bottom) {
        if (mode == MODE_PORT && null != colorButton) {
            left = DensityUtils.scaleWidth(left);
            top = DensityUtils.scaleHeight(top);
            right = DensityUtils.scaleWidth(right);
            bottom = DensityUtils.scaleHeight(bottom);

            colorButton.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Sizes the icon in design units through the screen size scaler and swaps in fresh params, so
     * other params on the icon are dropped. It reads iconView without a null check and so needs a
     * mode other than portrait.
     */
    public void setIconLayoutParams(int width,int height){
        LayoutParams layoutParams=(LayoutParams)iconView.getLayoutParams();

        layoutParams.width=AppContext.AppFlags.screen.getSizeScaler().scaleX(width);
        layoutParams.height=AppContext.AppFlags.screen.getSizeScaler().scaleY(height);

        iconView.setLayoutParams(new LayoutParams(layoutParams.width,layoutParams.height));
        // FIT_CENTER scales the drawable up or down to fit the new size while keeping its aspect
        // ratio.
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * Updates text and icon in one call, with the work chosen by mode: portrait and text-only take
     * only the text, icon-only takes only the icon, and icon-above-text takes both.
     */
    public void setStyle(String text, @DrawableRes int resId) {
        if (mode == MODE_PORT || mode == MODE_TEXT_ONLY) {
            setStyle(text);
        }
        else if (mode == MODE_ICON_ONLY){
            if (null != textView) {
                textView.setVisibility(View.GONE);
            }
            setImageResource(resId);
        }else if (mode == MODE_LAND) {
            if (null != iconView) {
                iconView.setVisibility(View.VISIBLE);
            }

            if (null != textView) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(),R.dimen.font_text_px_20));
                textView.setVisibility(View.VISIBLE);
            }

            // A resId of -1 hides the icon, and setImageResource below then ignores it because
            // only positive ids are applied. An id of 0 instead leaves the icon visible with
            // whatever drawable it already had.
            if (resId == -1) {
                if (null != iconView) {
                    iconView.setVisibility(View.GONE);
                }
            }

            setText(text);
            setImageResource(resId);
        }
    }

    @SuppressLint("ResourceType")
    public void setImageResource(@DrawableRes int resourceId) {
        // The id is stored even when it is not positive or there is no icon view. Only a positive
        // id with an icon view makes the icon visible and loads the image; ids of 0 or below never
        // hide the icon here.
        imageResId = resourceId;

        if (resourceId > 0 && iconView != null) {
            iconView.setVisibility(View.VISIBLE);
            ResourceUtils2.setImage(iconView, resourceId);
        }
    }

    @SuppressLint("ResourceType")
    public void setTextColor(@ColorRes int color) {
        // The value is stored and passed unchanged to setTextColor(int) of the inner button in
        // portrait mode, or of the text view otherwise.
        textColor = color;

        if (mode == MODE_PORT) {
            if (null != colorButton)
                colorButton.setTextColor(color);
        }
        else {
            if (null != textView)
                textView.setTextColor(color);
        }
    }

    public void setTextSize(int textSize) {
        // The one-argument TextView.setTextSize reads the value as scaled pixels, unlike the pixel
        // sizes used during inflation. The value is stored even when zero or negative, but such
        // values leave the view unchanged.
        this.textSize = textSize;

        if (mode == MODE_PORT) {
            if (textSize > 0 && null != colorButton)
                colorButton.setTextSize(textSize);
        }
        else {
            if (textSize > 0 && null != textView) {
                textView.setTextSize(textSize);
            }
        }
    }

    public void setTextSize(int unit, int size) {
        // Only the size is stored, not its unit, and sizes of zero or below are stored without
        // being applied.
        this.textSize = size;

        if (mode == MODE_PORT) {
            if (textSize > 0 && null != colorButton) {
                colorButton.setTextSize(unit, size);
            }
        }
        else {
            if (textSize > 0 && null != textView) {
                textView.setTextSize(unit, size);
            }
        }

    }

    public void setStyle(String text) {
        setText(text);
    }

    /**
     * Dims by setting alpha to 0.5 and restores with 1.0. Icon-above-text dims both views,
     * icon-only dims the icon, other non-port modes dim the text, and portrait mode delegates to
     * ColorFiltButton.setDark.
     */
    public void setDark(boolean dark) {
        if (mode == MODE_LAND) {
            if (null != iconView) {
                iconView.setAlpha(dark ? 0.5f : 1.0f);
            }
            if (null != textView) {
                textView.setAlpha(!dark ? 1.0f : 0.5f);
            }
        }
        else if (mode == MODE_PORT) {
            colorButton.setDark(dark);
        }else if(mode == MODE_ICON_ONLY){
            if(null!=iconView)
                iconView.setAlpha(!dark?1.0f:0.5f);
        } else {
            if (null != textView) {
                textView.setAlpha(!dark ? 1.0f : 0.5f);
            }
        }
    }

    @Override
    public void setBackground(Drawable background) {
        setViewBackground(background);
    }

    /**
     * In portrait mode the background goes to the inner button rather than to this layout; in
     * every other mode it goes to this layout.
     */
    public void setViewBackground(int resId) {
        if (mode == MODE_PORT) {
            if (null != colorButton) {
                ResourceUtils2.setBackground(colorButton, resId);
            }
        } else {
            ResourceUtils2.setBackground(this, resId);
        }
    }

    public void setViewBackground(Drawable drawable) {
        if (mode == MODE_PORT) {
            if (null != colorButton) {
                colorButton.setBackground(drawable);
            }
        } else {
            super.setBackground(drawable);
        }
    }

    /**
     * Returns null in any mode other than portrait.
     */
    public ColorFiltButton getColorFiltButton(){
        return colorButton;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // In portrait mode the listener, null included, goes to the inner button, which is the
        // view that receives the touches.
        if (mode == MODE_PORT && null != colorButton) {
            colorButton.setOnClickListener(l);
        }
        else {
            super.setOnClickListener(l);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Portrait mode toggles only the inner button, so this layout's own enabled state is left
        // unchanged.
        if (mode == MODE_PORT) {
            colorButton.setEnabled(enabled);
        }
        else {
            super.setEnabled(enabled);
        }
    }

    // 一些默认值
    public static int[] getButtonResIds(int index) {

        // Maps a preset index to a {string id, drawable id} pair. Indices without a case, such as
        // 4, 9 or 13, return {0, 0}. Indices 0 and 22 give the same pair, and 7 and 17 share an
        // icon with different strings.
        int stringId = 0;
        int rid = 0;
        switch (index) {
            case 0:
                stringId = R.string.button_ckxq;
                rid = R.drawable.ls_look_detail_icon;
                break;
            case 1:
                stringId = R.string.button_ckjc;
                rid = R.drawable.ls_look_textbook_icon;
                break;
            case 2:
                stringId = R.string.button_b_ji_bian;               //编辑
                rid = R.drawable.ls_new_style_edit_detail;
                break;
            case 3:
                stringId = R.string.button_s_chu;
                rid = R.drawable.ls_delete_thin_icon;
                break;
            case 5:
                stringId = R.string.button_c_zuo;
                rid = R.drawable.ls_new_style_setting_icon;
                break;
            case 6:
                stringId = R.string.button_khdp;
                rid = R.drawable.ls_comment_edit_icon;
                break;
            case 7:
                stringId = R.string.button_f_xiang;
                rid = R.drawable.ls_share_right_icon;
                break;
            case 8:
                stringId = R.string.button_d_ming;
                rid = R.drawable.ls_call_name_icon;
                break;
            case 11:
                stringId = R.string.button_b_zhi;
                rid = R.drawable.ls_announce_icon;
                break;
            case 10:
                stringId = R.string.btn_gl;
                rid = R.drawable.ls_relation_icon;
                break;

            case 12:
                stringId = R.string.button_s_cang;
                rid = R.drawable.ls_collection_icon;
                break;
            case 16:
                stringId = R.string.button_gotoclass;
                rid = R.drawable.ls_go_class_cell_icon;
                break;

            case 17:
                stringId = R.string.button_x_yao;
                rid = R.drawable.ls_share_right_icon;
                break;
            case 18:
                stringId = R.string.button_j_cha;
                rid = R.drawable.ls_check_cell_icon;
                break;
            case 19:
                stringId = R.string.button_feng_pei;
                rid = R.drawable.ls_class_distribution_icon;
                break;
            case 20:
                stringId = R.string.button_lx;
                rid = R.drawable.ls_warning;
                break;
            case 21:
                stringId = R.string.button_tx;
                rid = R.drawable.ls_warning_wx;
                break;
            case 22:
                stringId = R.string.button_ckxq;
                rid = R.drawable.ls_look_detail_icon;
                break;
            case 23:
                stringId = R.string.button_x_gai;
                rid = R.drawable.ls_new_style_edit_detail;
                break;
            case 24:
                stringId = R.string.button_course_more;
                rid = R.drawable.ls_cell_theme_more;
                break;
        }

        return new int[]{stringId, rid};
    }

    @Override
    public String getVolcengViewText() {
        // Reports the stored text through the VolcengTextView interface, or the fixed class name
        // when that text is null or empty.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return "VerticalImageButton";
    }
}
