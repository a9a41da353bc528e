/*
 * A compound button that inflates a layout holding an icon, an auto-fitting label and an optional
 * triangle, and paints the container's background itself as a rounded rectangle. Text, icon,
 * corner radii and flags come from XML attributes or from the programmatic constructor, and init
 * applies them once. Later calls swap the icon and label for back, close, add, previous and next
 * roles, and setSelectedState repaints the background and text colour. The radius setters only
 * change flags, so the corners change at the next setSelectedState call.
 */
package com.quanevan.tyty.inst.ui.opw.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView.AutofitTextView;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import util.ResourceUtils2;

public class CourseImageTextButton extends AutoLinearLayout {

    private String text;
    private Drawable imageDrawable;
    private boolean needRadius = false;
    private boolean needBgColor;
    private boolean needArrow;
    private boolean needLeftRadius;
    private boolean needRightRadius;
    /**
     * Corner radii in pixels. They are read only from XML attributes, with 21 px as the default,
     * so in a button built by the programmatic constructor they stay 0 and every corner is drawn
     * square.
     */
    private int leftTopRadius;
    private int leftBottomRadius;
    private int rightTopRadius;
    private int rightBottomRadius;

    private ViewGroup toolContainer;
    private ColorFiltImageView toolImage;
    private AutofitTextView toolText;
    private AppCompatImageView triangleImage;

    public CourseImageTextButton(Context context, String text, Drawable img) {
        super(context);
        initView(context, null, text, img);
    }

    public CourseImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, null, null);
    }

    private void initView(Context context, AttributeSet attrs, String text, Drawable img) {
        init(context, attrs, text, img, false, false);
    }

    /**
     * The two boolean parameters can only turn corner flags on and never clear a flag set by an
     * attribute; initView always passes false, so in practice only the attributes set them.
     */
    private void init(Context context, AttributeSet attrs, String text, Drawable Drawable, boolean needLeftRadius, boolean needRightRadius) {
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.OfflineImageTextButton, 0, 0);
            try {
                this.text = array.getString(R.styleable.OfflineImageTextButton_offline_text);
                this.needRadius = array.getBoolean(R.styleable.OfflineImageTextButton_offline_isNeedRadius, false);
                this.needBgColor = array.getBoolean(R.styleable.OfflineImageTextButton_offline_isNeedBgColor, false);
                this.needArrow = array.getBoolean(R.styleable.OfflineImageTextButton_offline_isNeedArrow, false);
                this.needLeftRadius = array.getBoolean(R.styleable.OfflineImageTextButton_offline_isNeedLeftRadius, false);
                this.needRightRadius = array.getBoolean(R.styleable.OfflineImageTextButton_offline_isNeedRightRadius, false);
                leftTopRadius = array.getDimensionPixelSize(R.styleable.OfflineImageTextButton_offline_leftTopRadius, 21);
                leftBottomRadius = array.getDimensionPixelSize(R.styleable.OfflineImageTextButton_offline_leftBottomRadius, 21);
                rightTopRadius = array.getDimensionPixelSize(R.styleable.OfflineImageTextButton_offline_rightTopRadius, 21);
                rightBottomRadius = array.getDimensionPixelSize(R.styleable.OfflineImageTextButton_offline_rightBottomRadius, 21);

                imageDrawable = array.getDrawable(R.styleable.OfflineImageTextButton_offline_imageDrawable);
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                array.recycle();
            }

        }


        if (needLeftRadius) {
            this.needLeftRadius = true;
        }

        if (needRightRadius) {
            this.needRightRadius = true;
        }
        // The child views exist only after this inflate, so the lookups below must come after it.
        inflate(getContext(), R.layout.offline_image_text_button, this);

        toolContainer = (ViewGroup) findViewById(R.id.rl_tool_container);
        toolImage = (ColorFiltImageView) findViewById(R.id.iv_tool_img);
        toolText = (AutofitTextView) findViewById(R.id.tv_tool_text);
        triangleImage = (AppCompatImageView) findViewById(R.id.iv_tool_triangle);


        // Explicit constructor arguments override the attribute values; a null argument keeps
        // whatever the attributes gave.
        if (text != null) {
            this.text = text;
        }

        if (Drawable != null) {
            this.imageDrawable = Drawable;
        }

        // A null text shows as an empty label, because TextView treats null as empty.
        this.toolText.setText(this.text);

        // With no drawable, the icon defined in the layout is left in place.
        if (this.imageDrawable != null) {
            this.toolImage.setImageDrawable(this.imageDrawable);
        }

        triangleImage.setVisibility(needArrow ? View.VISIBLE : View.GONE);

        // Paints the unselected background once, so the button has a shape before any selection
        // call.
        updateBackground(false);
    }

    /**
     * Builds a fresh drawable on each call. A selected button gets a top-to-bottom gradient; an
     * unselected one gets the normal colour when needBgColor is set and is transparent otherwise.
     */
    private void updateBackground(boolean selected) {
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setShape(GradientDrawable.RECTANGLE);
        if (selected) {
            int selectStartColor = ResourceUtils2.getColor(R.color.course_btn_selected_start_color);
            int selectEndColor = ResourceUtils2.getColor(R.color.course_btn_selected_end_color);
            backDrawable.setColors(new int[]{selectStartColor, selectEndColor});
            backDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        } else {
            if (needBgColor) {
                int normalColor = ResourceUtils2.getColor(R.color.course_btn_normal_color);
                backDrawable.setColor(normalColor);
            } else {
                backDrawable.setColor(Color.TRANSPARENT);
            }
        }

        // The eight values are x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. needRadius overrides both side flags, and the left flag wins over the right.
        // With left only and the 21 px default this gives {21,21,0,0,0,0,21,21}.
        if (needRadius) { // 四个圆角
            backDrawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius});

        } else {
            if (needLeftRadius) { // 左侧两个圆角
                backDrawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                        0, 0,
                        0, 0,
                        leftBottomRadius, leftBottomRadius});
            } else if (needRightRadius) { // 右侧两个圆角
                backDrawable.setCornerRadii(new float[]{0, 0,
                        rightTopRadius, rightTopRadius,
                        rightBottomRadius, rightBottomRadius,
                        0, 0});
            }
        }

        toolContainer.setBackground(backDrawable);
    }


    public void setTextAndImage(int textId, int imgId) {
        toolText.setText(ResourceUtils2.getString(textId));
        toolImage.setImageDrawable(ResourceUtils2.getDrawable(imgId));
    }

    /**
     * Chooses the label and icon as a pair, so the back and close roles never mix text and image.
     */
    public void setBackOrCloseButton(boolean back) {
        int textId = back ? R.string.button_t_chu : R.string.button_s_qi;
        int imgId = back ? R.drawable.btn_course_back_img_new : R.drawable.btn_course_close_board_img_new;
        setTextAndImage(textId, imgId);
    }

    /**
     * 设置点选状态
     */
    public void setSelectedState(boolean select) {
        // The triangle is white on the selected gradient and blue otherwise.
        if (select) {
            triangleImage.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.btn_course_triangle_white_img));
        } else {
            triangleImage.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.btn_course_triangle_blue_img));
        }
        // This is the only call after construction that rebuilds the background, so changes from
        // the radius setters appear here.
        updateBackground(select);
        int colorId = select ? R.color.offline_text_color_selected : R.color.offline_text_color_normal;
        toolText.setTextColor(ResourceUtils2.getColor(colorId));
    }

    /**
     * 设置按钮的可点击状态
     *
     * @param isNext 是：下一页 ； 否：上一页
     */
    public void setButtonClickEnable(boolean enable, boolean isNext) {
        // The button's own clickable flag is toggled, and the icon switches to a greyed variant
        // when disabled.
        this.setClickable(enable);
        if (isNext) {
            int imageRes = enable ? R.drawable.btn_course_next_page_img_new : R.drawable.btn_course_no_next_page_img_new;
            toolImage.setImageDrawable(ResourceUtils2.getDrawable(imageRes));
            // Only the next-page role resets its label; the previous-page role keeps its current
            // text.
            setButtonNextText();
        } else {
            int imgRes = enable ? R.drawable.btn_course_last_page_img_new : R.drawable.btn_course_no_last_page_img_new;
            toolImage.setImageDrawable(ResourceUtils2.getDrawable(imgRes));
        }
        int colorId = enable ? R.color.offline_text_color_normal : R.color.course_btn_text_enable_color;
        toolText.setTextColor(ResourceUtils2.getColor(colorId));
    }

    public void setButtonDrawableAdd() {
        toolImage.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_course_step_add_new));
        toolText.setText(ResourceUtils2.getString(R.string.button_time_add));
    }

    public void setButtonDrawableNext() {
        // setButtonClickEnable already sets the next-page text, so the call after it sets the same
        // string again.
        setButtonClickEnable(true, true);
        setButtonNextText();
    }

    public void setButtonNextText(){
        toolText.setText(ResourceUtils2.getString(R.string.ls_course_btn_next_page_str));
    }

    /**
     * This and the other radius setters below only store the flag and do not repaint; call
     * setSelectedState to apply them.
     */
    public void setIsNeedRadius(boolean isNeedRadius) {
        this.needRadius = isNeedRadius;
    }

    public void setIsNeedLeftRadius(boolean isNeedLeftRadius) {
        this.needLeftRadius = isNeedLeftRadius;
    }

    public void setIsNeedRightRadius(boolean isNeedRightRadius) {
        this.needRightRadius = isNeedRightRadius;
    }

    /**
     * 设置左右是否需要圆角
     */
    public void setLeftRightNeedRadius(boolean isNeedLeftRadius, boolean isNeedRightRadius) {
        this.needLeftRadius = isNeedLeftRadius;
        this.needRightRadius = isNeedRightRadius;
    }

    public void setPreButtonClickEnable(boolean enable) {
        setButtonClickEnable(enable, false);
    }

    public void setNextButtonClickEnable(boolean enable) {
        setButtonClickEnable(enable, true);
    }

    /**
     * Returns whatever label was last set, whether it came from attributes, a constructor or one
     * of the role setters.
     */
    public String getExitButtonText() {
        return this.toolText.getText().toString();
    }
}
