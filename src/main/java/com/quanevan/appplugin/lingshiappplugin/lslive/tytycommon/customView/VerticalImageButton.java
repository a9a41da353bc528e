/*
 * Builds a compound button whose inner views depend on a mode read from the vib_mode attribute. In
 * MODE_BUTTON it holds a single ColorFiltButton; in the other modes it holds an icon-over-text
 * layout that shows both parts, the icon only, or the text only. The constructor copies the text,
 * src, size, color and mode attributes into fields, and then initView inflates the matching layout
 * and pushes those values into the children. The mode never changes after construction, so every
 * public setter branches on it and forwards to colorFiltButton or to imageView/textView. The
 * cached text and resId let reduction reapply the last style. getTextAndImage separately maps the
 * icon constants to a string and drawable resource pair.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.appLog.iVolcengViewInfo;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.UIUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VerticalImageButton extends AutoLinearLayout implements iVolcengViewInfo {
    //看课件
    public static final int look_detail = 0;
    //看教材
    public static final int look_textbook = 1;
    public static final int edit_detail = 2;
    //删除
    public static final int delete_thin = 3;
    //设置
    public static final int setting = 5;

    public static final int comment = 6;
    public static final int share_right = 7;
    //点名
    public static final int call_name = 8;
    //管理
    public static final int relation = 10;
    //布置
    public static final int announce = 11;
    //收藏
    public static final int collection = 12;

    //去上课
    public static final int go_class = 16;
    public static final int flaunt = 17;
    //检查
    public static final int check = 18;
    //分配
    public static final int distribution = 19;

    //三角叹号警告
    public static final int warning = 20;
    //微信叹号警告
    public static final int warning_wx = 21;
    //看详情
    public static final int look = 22;
    //改,编辑新样式
    public static final int modify = 23;
    //更多
    public static final int more = 24;

    /**
     * Marks int parameters that should carry one of the icon constants above. Because its
     * retention is SOURCE, it is dropped at compile time and places no check on the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageIcon {
    }

    /**
     * 根据{@link ImageIcon}的返回值，获得相关的文字和图片信息
     *
     * @param image 图片int值
     * @return int值数组，<text, image>
     */
    public static int[] getTextAndImage(@ImageIcon int image) {
        // Both ids start at 0 and stay 0 for any value without a case (such as 4, 9 or 13–15), so
        // the result is {0, 0}. setImageResource ignores ids that are not positive.
        int textId = 0, imageId = 0;
        switch (image) {
            case look_detail:
                textId = AppResources.string.button_ckxq;
                imageId = AppResources.drawable.ls_look_detail_icon;
                break;
            case look_textbook:
                textId = AppResources.string.button_ckjc;
                imageId = AppResources.drawable.ls_look_textbook_icon;
                break;
            case edit_detail:
                textId = AppResources.string.button_b_ji_bian;
                imageId = AppResources.drawable.ls_new_style_edit_detail;
                break;
            case delete_thin:
                textId = AppResources.string.message_tst_delete;
                imageId = AppResources.drawable.ls_delete_thin_icon;
                break;
            case setting:
                textId = AppResources.string.button_c_zuo;
                imageId = AppResources.drawable.ls_new_style_setting_icon;
                break;
            case comment:
                textId = AppResources.string.button_khdp;
                imageId = AppResources.drawable.ls_comment_edit_icon;
                break;
            case share_right:
                textId = AppResources.string.button_f_xiang;
                imageId = AppResources.drawable.ls_share_right_icon;
                break;
            case call_name:
                textId = AppResources.string.button_d_ming;
                imageId = AppResources.drawable.ls_call_name_icon;
                break;
            case relation:
                textId = AppResources.string.btn_gl;
                imageId = AppResources.drawable.ls_relation_icon;
                break;
            case announce:
                textId = AppResources.string.button_b_zhi;
                imageId = AppResources.drawable.ls_announce_icon;
                break;
            case collection:
                textId = AppResources.string.message_tst_collect;
                imageId = AppResources.drawable.ls_collection_icon;
                break;
            case go_class:
                textId = AppResources.string.button_gotoclass;
                imageId = AppResources.drawable.ls_go_class_cell_icon;
                break;
            // flaunt reuses share_right's drawable but pairs it with its own text.
            case flaunt:
                textId = AppResources.string.button_x_yao;
                imageId = AppResources.drawable.ls_share_right_icon;
                break;
            case check:
                textId = AppResources.string.button_j_cha;
                imageId = AppResources.drawable.ls_check_cell_icon;
                break;
            case distribution:
                textId = AppResources.string.button_feng_pei;
                imageId = AppResources.drawable.ls_class_distribution_icon;
                break;
            case warning:
                textId = AppResources.string.button_lx;
                imageId = AppResources.drawable.ls_warning;
                break;
            case warning_wx:
                textId = AppResources.string.button_tx;
                imageId = AppResources.drawable.ls_warning_wx;
                break;
            // look returns exactly the same pair as look_detail.
            case look:
                textId = AppResources.string.button_ckxq;
                imageId = AppResources.drawable.ls_look_detail_icon;
                break;
            // modify reuses edit_detail's drawable with different text.
            case modify:
                textId = AppResources.string.button_x_gai;
                imageId = AppResources.drawable.ls_new_style_edit_detail;
                break;
            case more:
                textId = AppResources.string.button_course_more;
                imageId = AppResources.drawable.ls_cell_theme_more;
                break;
            default:
                break;
        }
        return new int[]{textId, imageId};
    }


    /**
     * vib_mode values are compared against these numbers. Any number other than 1, 2 or 3 falls
     * into the last branch of initView and setDark, so it behaves like MODE_TEXT.
     */
    private static final int MODE_ICON_TEXT = 1;
    private static final int MODE_BUTTON = 2;
    private static final int MODE_ICON = 3;
    private static final int MODE_TEXT = 4;

    /**
     * imageView and textView are assigned only in the non-button modes, and colorFiltButton only
     * in MODE_BUTTON. The unused ones stay null, which is why most setters null-check before use.
     */
    private ImageView imageView;
    private TextView textView;

    private ColorFiltButton colorFiltButton;

    /**
     * textSize is -1 when the attribute is absent, and resId is 0 when no src is given. Both are
     * kept so later calls such as reduction can reapply them.
     */
    private int textSize;
    private int textColor;
    private String text;
    private int resId;
    private int styleModeType;

    public VerticalImageButton(Context context) {
        this(context, null);
    }

    public VerticalImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.VerticalImageButton);

        // A string-resource reference is resolved through SkinResourcesUtils rather than read
        // directly. Literal text has no resource id, yields -1, and is read as a plain string,
        // which is null when the attribute is absent.
        int res = typedArray.getResourceId(AppResources.styleable.VerticalImageButton_android_text, -1);
        if (res == -1) {
            text = typedArray.getString(AppResources.styleable.VerticalImageButton_android_text);
        } else {
            text = SkinResourcesUtils.getString(res);
        }

        resId = typedArray.getResourceId(AppResources.styleable.VerticalImageButton_android_src, 0);

        // -1 marks "not set". initView applies a size only when it is positive.
        textSize = typedArray.getDimensionPixelSize(AppResources.styleable.VerticalImageButton_textSize, -1);

        textColor = typedArray.getColor(AppResources.styleable.VerticalImageButton_textColor,
                SkinResourcesUtils.getColor(AppResources.color.ls_color_theme));

        // When vib_mode is absent, the mode comes from Global.isPortraitApp(): MODE_BUTTON when it
        // is true, MODE_ICON_TEXT otherwise.
        styleModeType = typedArray.getInt(AppResources.styleable.VerticalImageButton_vib_mode,
                Global.isPortraitApp() ? MODE_BUTTON : MODE_ICON_TEXT);
        // Recycling happens before initView because every needed attribute has already been copied
        // into fields.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        // Button mode inflates the portrait layout. The text size falls back to 20 before font
        // scaling, and padding is 10 by 5 converted by AutoUtils.
        if (styleModeType == MODE_BUTTON) {
            LayoutInflater.from(getContext()).inflate(AppResources.layout.layout_vertical_button_port, this, true);
            colorFiltButton = findViewById(AppResources.id.color_button);
            setText(text);
            setTextColor(textColor);
            // For example, with no textSize attribute the stored value is -1, so the else branch
            // scales the default 20 instead.
            if (textSize > 0) {
                colorFiltButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(textSize));
            } else {
                colorFiltButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(20));
            }
            colorFiltButton.setPadding(AutoUtils.getPosPercentWidthPx(10), AutoUtils.getPosPercentHeightPx(5),
                    AutoUtils.getPosPercentWidthPx(10), AutoUtils.getPosPercentHeightPx(5));
        } else if (styleModeType == MODE_ICON_TEXT) {
            LayoutInflater.from(getContext()).inflate(AppResources.layout.layout_vertical_button, this, true);
            imageView = findViewById(AppResources.id.iv_icon);
            textView = findViewById(AppResources.id.tv_text);
            // setText resets the text size to fitFontSize(font_text_px_20) whenever the text is
            // non-empty. That is why the attribute size is applied afterwards; reversing the order
            // would lose it.
            setText(text);
            setTextColor(textColor);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(textSize));
            }
            // With resId 0 this does nothing, and the icon keeps the visibility it has in the
            // inflated layout.
            setImageResource(resId);
        } else if (styleModeType == MODE_ICON) {
            LayoutInflater.from(getContext()).inflate(AppResources.layout.layout_vertical_button, this, true);
            imageView = findViewById(AppResources.id.iv_icon);
            textView = findViewById(AppResources.id.tv_text);
            textView.setVisibility(GONE);
            // Icon-only mode stretches the image to fill the layout, using CENTER_INSIDE. Fresh
            // LayoutParams built from just the width and height drop any margins or weight that
            // came from the inflated params.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(new LinearLayout.LayoutParams(params.width, params.height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            setImageResource(resId);
        } else {
            // In text-only mode, setImageResource makes the icon VISIBLE whenever resId is
            // positive. The second GONE after that call is what keeps the icon hidden.
            LayoutInflater.from(getContext()).inflate(AppResources.layout.layout_vertical_button, this, true);
            imageView = findViewById(AppResources.id.iv_icon);
            imageView.setVisibility(GONE);
            textView = findViewById(AppResources.id.tv_text);
            setText(text);
            setTextColor(textColor);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Global.var.scale.font().scaleY(textSize));
            }
            setImageResource(resId);
            imageView.setVisibility(GONE);
        }
    }

    /**
     * The field is updated even for empty or null text, but then the child view keeps its old
     * text. In non-button modes, setting text also resets the size to
     * fitFontSize(font_text_px_20), overriding any earlier setTextSize.
     */
    private void setText(String text) {
        this.text = text;
        if (styleModeType == MODE_BUTTON) {
            if (!TextUtils.isEmpty(text) && colorFiltButton != null) {
                colorFiltButton.setText(text);
            }
        } else {
            if (!TextUtils.isEmpty(text) && textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.font_text_px_20));
                textView.setText(text);
            }
        }
    }

    public ColorFiltButton getColorFiltButton() {
        return colorFiltButton;
    }

    /**
     * 获得按钮显示的文字信息
     */
    @Override
    public String getVolcengViewText() {
        // This falls back to the class name when no text is cached, so the iVolcengViewInfo label
        // is never empty.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return "VerticalImageButton";
    }

    /**
     * 恢复button的状态
     */
    public void reduction() {
        // This reapplies the cached text and resId through setStyle. It undoes setRail, which
        // changes the displayed text and hides the icon without touching the cache. Button mode is
        // left as is.
        if (styleModeType != MODE_BUTTON) {
            setStyle(text, resId);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The override sends every background to setViewBackground, which calls
        // super.setBackground outside button mode so it does not loop back here. Any call made
        // before styleModeType is read, while it is still 0, also lands on super.
        setViewBackground(background);
    }

    /**
     * The arguments are in the same AutoUtils percent units as initView's default 10/5 padding.
     * Outside button mode the call does nothing.
     */
    public void setButtonPadding(int left, int top, int right, int bottom) {
        if (styleModeType == MODE_BUTTON && colorFiltButton != null) {
            int leftPx = AutoUtils.getPosPercentWidthPx(left);
            int topPx = AutoUtils.getPosPercentHeightPx(top);
            int rightPx = AutoUtils.getPosPercentWidthPx(right);
            int bottomPx = AutoUtils.getPosPercentHeightPx(bottom);
            colorFiltButton.setPadding(leftPx, topPx, rightPx, bottomPx);
        }
    }

    /**
     * Only modes with a visible icon apply the tint. Button and text-only modes ignore it.
     */
    public void setColorFilter(int color) {
        if (styleModeType == MODE_ICON || styleModeType == MODE_ICON_TEXT) {
            if (imageView != null) {
                imageView.setColorFilter(color);
            }
        }
    }


    /**
     * 设置当前按钮是否按照Dark颜色来变色
     *
     * @param dark 是否为Dark
     */
    public void setDark(boolean dark) {
        // Dark is rendered as 0.5 alpha on whichever children the mode shows. Button mode leaves
        // the dimming to ColorFiltButton.setDark.
        if (styleModeType == MODE_ICON_TEXT) {
            if (imageView != null) {
                imageView.setAlpha(dark ? 0.5f : 1.0f);
            }
            if (textView != null) {
                textView.setAlpha(dark ? 0.5f : 1.0f);
            }
        } else if (styleModeType == MODE_BUTTON) {
            colorFiltButton.setDark(dark);
        } else if (styleModeType == MODE_ICON) {
            if (imageView != null) {
                imageView.setAlpha(dark ? 0.5f : 1.0f);
            }
        } else {
            if (textView != null) {
                textView.setAlpha(dark ? 0.5f : 1.0f);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // In button mode only the inner button changes state, and this layout keeps its own
        // enabled flag.
        if (styleModeType == MODE_BUTTON) {
            colorFiltButton.setEnabled(enabled);
        } else {
            super.setEnabled(enabled);
        }
    }

    /**
     * This only works in modes that inflated the icon view, not MODE_BUTTON. The sizes pass
     * through Global's size scaling, and the image switches to FIT_CENTER within the new box.
     */
    public void setIconLayoutParams(int width, int height) {
        LinearLayout.LayoutParams params = (AutoLinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = Global.var.scale.size().scaleX(width);
        params.height = Global.var.scale.size().scaleY(height);
        imageView.setLayoutParams(new AutoLinearLayout.LayoutParams(params.width, params.height));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @SuppressLint("ResourceType")
    public void setImageResource(int resDrawableId) {
        // The id is cached even when it is 0 or -1. Only a positive id changes the image and
        // forces the icon visible; otherwise the current image and visibility stay as they are.
        this.resId = resDrawableId;
        if (resDrawableId > 0) {
            if (imageView != null) {
                imageView.setVisibility(VISIBLE);
                SkinResourcesUtils.setImageResource(imageView, resDrawableId);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // In button mode, clicks are taken by the inner button, so this layout's own listener
        // stays unset.
        if (styleModeType == MODE_BUTTON && colorFiltButton != null) {
            colorFiltButton.setOnClickListener(onClickListener);
        } else {
            super.setOnClickListener(onClickListener);
        }
    }

    /**
     * This shows plain text at text_button_normal_font size in place of the icon. The cached text
     * and resId are left unchanged, so reduction can restore the earlier look.
     */
    public void setRail(String string) {
        if (styleModeType == MODE_BUTTON) {
            if (colorFiltButton != null) {
                colorFiltButton.setText(string);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(GONE);
            }
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.text_button_normal_font));
                textView.setVisibility(VISIBLE);
                textView.setText(string);
            }
        }
    }

    /**
     * The effect depends on the mode. In icon+text mode, both children are first made visible and
     * the text size is reset. Passing -1 as the drawable hides the icon. Passing 0 leaves the icon
     * visible with its previous image, because setImageResource(0) is a no-op.
     */
    public void setStyle(String string, int resDrawableId) {
        if (styleModeType == MODE_ICON_TEXT) {
            if (imageView != null) {
                imageView.setVisibility(VISIBLE);
            }
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.fitFontSize(getContext(), AppResources.dimen.font_text_px_20));
                textView.setVisibility(VISIBLE);
            }
            // setImageResource(-1) that follows does nothing, because the id is not positive, so
            // the icon stays hidden.
            if (resDrawableId == -1) {
                if (imageView != null) {
                    imageView.setVisibility(GONE);
                }
            }
            setText(string);
            setImageResource(resDrawableId);
        } else if (styleModeType == MODE_BUTTON) {
            setText(string);
        } else if (styleModeType == MODE_TEXT) {
            setText(string);
        } else if (styleModeType == MODE_ICON) {
            if (textView != null) {
                textView.setVisibility(GONE);
            }
            setImageResource(resDrawableId);
        }
    }

    /**
     * 设置字体颜色
     */
    @SuppressLint("ResourceType")
    public void setTextColor(int color) {
        // The color is cached so it can be reapplied. It goes to the inner button in button mode
        // and to the text view otherwise.
        textColor = color;
        if (styleModeType == MODE_BUTTON) {
            if (colorFiltButton != null) {
                colorFiltButton.setTextColor(color);
            }
        } else {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int size) {
        // TextView's single-argument setTextSize interprets the value in sp. A value of 0 or less
        // is cached but not applied. In non-button modes, a later setText, setStyle or reduction
        // resets the size through fitFontSize.
        textSize = size;
        if (styleModeType == MODE_BUTTON) {
            if (size > 0) {
                if (colorFiltButton != null) {
                    colorFiltButton.setTextSize(size);
                }
            }
        } else {
            if (size > 0) {
                if (textView != null) {
                    textView.setTextSize(size);
                }
            }
        }

    }

    /**
     * The resource is applied through SkinResourcesUtils, to the inner button in button mode and
     * to this whole layout otherwise.
     */
    public void setViewBackground(int resId) {
        if (styleModeType == MODE_BUTTON) {
            if (this.colorFiltButton != null) {
                SkinResourcesUtils.setBackground(colorFiltButton, resId);
            }
        } else {
            SkinResourcesUtils.setBackground(this, resId);
        }
    }

    /**
     * super.setBackground is used here because this class's setBackground override routes back to
     * this method.
     */
    public void setViewBackground(Drawable drawable) {
        if (styleModeType == MODE_BUTTON) {
            if (this.colorFiltButton != null) {
                this.colorFiltButton.setBackground(drawable);
            }
        } else {
            super.setBackground(drawable);
        }
    }

    /**
     * @参考 {@link TextView#setTextSize(int,float)}
     */
    public void setTextSize(int unit, int textSize) {
        // The unit-aware variant follows the same rules: the size is cached, values of 0 or less
        // are not applied, and the target depends on the mode.
        this.textSize = textSize;
        if (styleModeType == MODE_BUTTON) {
            if (textSize > 0) {
                if (colorFiltButton != null) {
                    colorFiltButton.setTextSize(unit, textSize);
                }
            }
        } else {
            if (textSize > 0) {
                if (textView != null) {
                    textView.setTextSize(unit, textSize);
                }
            }
        }
    }

    /**
     * Unlike the two-argument form, this only sets text and never changes icon visibility or the
     * image.
     */
    public void setStyle(String string) {
        setText(string);
    }
}
