/*
 * Builds a horizontally scrolling strip of buttons held in one LinearLayout, which the first
 * inflate or create call builds lazily, so that call decides the container's padding, height and
 * margins. Every add, remove or clear goes through updateVisibility, which hides the whole strip
 * while it holds exactly one button if checkOne is on. The ScrollContainer factory methods go
 * through inflateButtonView or createButtonView and wrap the inflated view in a ButtonGroup
 * holder, with a default layout chosen when resId is -1. setCanScroll turns touch scrolling on or
 * off.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import ao.DensityUtils;

import layout.LayoutSelector;

import buttons.ButtonGroup;
import buttons.CategoryItemView;

import xp.ResourceUtils2;

import y9.FontUtils;

import com.quanevan.tyty.common.app.ScreenAdapter;

public class HorizontalScrollButtonsView extends HorizontalScrollView implements ScrollContainer {
    private LinearLayout buttonContainer;
    /**
     * Starts false, but every constructor chains to the three-argument one, which overwrites it
     * from the checkOne attribute with a default of true, so strips hide a lone button unless
     * setCheckOne(false) is called.
     */
    private boolean checkOne = false;
    /**
     * When false, onTouchEvent reports the event as not handled, so drags no longer scroll the
     * strip.
     */
    private boolean canScroll = true;
    /**
     * Orientation and gravity are only applied when the container is first created; no setter
     * changes them here.
     */
    private int containerOrientation = LinearLayout.HORIZONTAL;
    private int containerGravity = Gravity.LEFT;

    public HorizontalScrollButtonsView(Context context) {
        this(context, null);
    }

    public HorizontalScrollButtonsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HorizontalScrollButtonsView);
        checkOne = array.getBoolean(R.styleable.HorizontalScrollButtonsView_checkOne, true);
        // The typed array must be recycled once the attribute has been read.
        array.recycle();

        // With state saving off, the scroll position is not restored when the view is recreated.
        initScrollState();
    }

    /**
     * Only acts when checkOne is set, and only a count of exactly one hides the strip: two buttons
     * give VISIBLE, removing one gives GONE, and an empty strip stays VISIBLE.
     */
    private void updateVisibility(){
        if(!checkOne){
            return;
        }

        if(buttonContainer.getChildCount() == 1){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加图层
     */
    @Override
    public void addButton(View view) {
        // A button added before any factory has built the container is dropped without error.
        if(buttonContainer == null){
            return;
        }
        buttonContainer.addView(view);
        updateVisibility();
    }

    @Override
    public void removeButton(View view) {
        buttonContainer.removeView(view);
        updateVisibility();
    }

    /**
     * 移除全部视图
     */
    @Override
    public void clearButtons() {
        if(buttonContainer == null){
            return;
        }
        buttonContainer.removeAllViews();
        updateVisibility();
    }

    private void initScrollState() {
        setSaveEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Creates the container on first use with 20 scaled-width units of side padding; in portrait
     * it wraps its content height, otherwise it copies this view's own layout height, so layout
     * params must already be set on this view.
     */
    public View inflateButtonView(Context context, int resId) {
        if (buttonContainer == null) {
            buttonContainer = new LinearLayout(context);
            buttonContainer.setPadding(DensityUtils.scaleWidth(20), 0, DensityUtils.scaleWidth(20), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppContext.isPortrait()? ViewGroup.LayoutParams.WRAP_CONTENT:getLayoutParams().height);
            buttonContainer.setLayoutParams(params);
            buttonContainer.setOrientation(containerOrientation);
            buttonContainer.setGravity(containerGravity);
            addView(buttonContainer);
        }

        // attachToRoot is false so the layout's sizes become LinearLayout params; addButton then
        // attaches the view and recomputes visibility.
        View button = LayoutInflater.from(context).inflate(resId, buttonContainer, false);

        addButton(button);
        return button;
    }

    /**
     * Same flow as inflateButtonView, but a container created here has no padding and always
     * copies this view's layout height.
     */
    public View createButtonView(Context context, int resId) {
        if (buttonContainer == null) {
            buttonContainer = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getLayoutParams().height);
            buttonContainer.setLayoutParams(params);
            buttonContainer.setOrientation(containerOrientation);
            buttonContainer.setGravity(containerGravity);
            addView(buttonContainer);
        }

        View button = LayoutInflater.from(context).inflate(resId, buttonContainer, false);
        addButton(button);
        return button;
    }

    /**
     * A container created here fills this view and gets small scaled left and top margins, then a
     * ColorFiltButton is built in code with selector background, text colors and font size.
     */
    @Override
    public ColorFiltButton createButton(Context context, String text) {
        if (buttonContainer == null) {
            buttonContainer = new LinearLayout(context);
            buttonContainer.setPadding(DensityUtils.scaleWidth(20), 0, DensityUtils.scaleWidth(20), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(AppContext.AppFlags.scaleConfig.getButtonScale().scaleWidth(4), AppContext.AppFlags.scaleConfig.getButtonScale().scaleHeight(4), 0, 0);
            buttonContainer.setLayoutParams(params);
            buttonContainer.setOrientation(containerOrientation);
            buttonContainer.setGravity(containerGravity);
            addView(buttonContainer);
        }

        ColorFiltButton button = new ColorFiltButton(context);

        ResourceUtils2.setBackground(button, R.drawable.bg_element_selector);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        // 设置按钮的文本颜色
        button.setTextColor(ContextCompat.getColorStateList(context, R.color.bg_element_text_selector));
        // 设置按钮的文字大小
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.font_text_t3));
        addButton(button);

        // The cast holds because addButton has already put the button into the LinearLayout, which
        // gave it LinearLayout params; the size is then set to 166 scaled width by 64 scaled
        // height with a small bottom margin.
        LinearLayout.LayoutParams buttonLp = (LinearLayout.LayoutParams) button.getLayoutParams();
        buttonLp.width = ScreenAdapter.getInstance().getScale().scaleWidth(166);
        buttonLp.height = DensityUtils.scaleHeight(64);
        buttonLp.setMargins(0, 0, 0, AppContext.AppFlags.scaleConfig.getButtonScale().scaleHeight(4));
        button.setPadding(0, 0, 0, 0);
        button.setLayoutParams(buttonLp);
        return button;
    }

    @Override
    public View inflateButton(Context context, @LayoutRes int resId) {
        return inflateButtonView(context, resId);
    }


    /**
     * A resId of -1 selects the small simple-text tab layout; null or empty text keeps whatever
     * text the layout defines.
     */
    public ButtonGroup addSimpleTextButton(Context context, String text, @LayoutRes int resId) {
        if(resId == -1){
            resId = R.layout.tab_button_simple_text_small;
        }
        View v = inflateButtonView(context, resId);
        ButtonGroup temp = new CategoryItemView(v);
        if (!TextUtils.isEmpty(text)) {
            temp.textView.setText(text);
        }
        return temp;
    }

    /**
     * With resId -1 the matchParent flag chooses between the width-matching and the plain
     * adjustable tab layout; the typeface is applied before any text is set.
     */
    public ButtonGroup addTabButton(Context context, String text, @LayoutRes int resId,boolean matchParent) {
        if(resId == -1){
            if(matchParent){
                resId = R.layout.tab_button_adjustable_w_match;
            }else{
                resId = R.layout.tab_button_adjustable;
            }
        }
        View v = inflateButtonView(context, resId);
        ButtonGroup temp = new CategoryItemView(v);
        FontUtils.applyTypeface(temp.textView);

        if (!TextUtils.isEmpty(text)) {
            temp.textView.setText(text);
        }
        return temp;
    }

    public ButtonGroup addTabButtonFromLayout(Context context, String text, @LayoutRes int resId) {
        return addTabButton(context, text, resId, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(true == canScroll){
            return super.onTouchEvent(ev);
        }
        else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }




    /**
     * Replaces this view's layout params, so it only works inside a RelativeLayout parent, pinning
     * the strip to the bottom and below the view with id head.
     */
    @Override
    public void layoutAtBottom() {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.BELOW, R.id.head);
        setLayoutParams(param);
    }

    public void setOnInterrupTouchListener(ScrollContainer.OnInterruptTouchListener listener) {
    }

    @Override
    public FrameLayout getScrollView() {
        return this;
    }

    /**
     * A blank button is the default simple button with null text, so the layout's own text stays.
     */
    @Override
    public ButtonGroup createBlankButton(Context context) {
        return createDefaultButton(context, null);
    }

    @Override
    public ButtonGroup createCategoryButton(Context context, int drawableResId, String title, int backgroundColor) {
        return null;
    }

    @Override
    public ButtonGroup createDefaultAdjustableButton(Context context) {
        // Uses the adjustable, non-width-matching tab layout with no text.
        return addTabButtonFromLayout(context, null, -1);
    }

    /**
     * Always inflates the portrait single-category layout and wraps it in a
     * SingleCategoryButtonHolder, not a CategoryItemView.
     */
    @Override
    public ButtonGroup createSingleCategoryButton(Context context) {
        View v = inflateButtonView(context, R.layout.layout_single_category_btn_port);
        ButtonGroup temp = new SingleCategoryButtonHolder(v);
        return temp;
    }

    @Override
    public ButtonGroup createPlainButton(Context context) {
        // Uses the width-matching adjustable tab layout with no text.
        return addTabButton(context, null, -1, true);
    }

    @Override
    public ButtonGroup createTextButton(Context context, String text) {
        return addSimpleTextButton(context, text, -1);
    }

    @Override
    public ButtonGroup createDialogButton(Context context, String text) {
        return createDefaultButton(context, text);
    }

    @Override
    public ButtonGroup createDefaultButton(Context context, String text) {
        return createSimpleButton(context, text, -1);
    }

    @Override
    public ButtonGroup createSimpleButton(Context context, String text, @LayoutRes int resId) {
        // LayoutSelector picks between the two simple tab layouts; the view goes through
        // createButtonView, so if it is first the container gets no padding.
        if(resId == -1){
            resId = LayoutSelector.select(R.layout.tab_button_simple, R.layout.tab_button_simple_port);
        }
        View v = createButtonView(context, resId);
        ButtonGroup temp = new CategoryItemView(v);
        FontUtils.applyTypeface(temp.textView);

        if (!TextUtils.isEmpty(text)) {
            temp.textView.setText(text);
        }
        return temp;
    }
    /**
     * 设置是否可以滑动
     */
    @Override
    public void setCanScroll(boolean can_scroll) {
        // Read on every touch event, so it takes effect from the next touch.
        canScroll = can_scroll;
    }

    /**
     * Only later add, remove or clear calls use the new value; current visibility is not
     * recomputed.
     */
    public void setCheckOne(boolean checkOne) {
        this.checkOne = checkOne;
    }


}
