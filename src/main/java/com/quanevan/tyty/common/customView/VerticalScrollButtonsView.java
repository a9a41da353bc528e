/*
 * Hosts a vertical, scrollable list of buttons behind the ScrollContainer interface. ScrollView
 * accepts only one direct child, so a single vertical LinearLayout, contentLayout, is created on
 * first use and every button is added to it. Most create methods inflate a layout through
 * inflateButtonView and wrap the result in a holder. The overloads chain down to
 * createAdjustableButton, createSimpleTextTabButton or createSimpleTabButton, where a layout id of
 * -1 selects a default layout. canScroll lets callers stop the view from consuming touch events.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import buttons.ButtonGroup;
import buttons.CategoryButtonHolder;
import buttons.CategoryItemView;

import density.DensityUtils;

import res.ResourceUtils2;

import y9.FontUtils;

import com.quanevan.tyty.common.app.ScreenAdapter;

import layout.LayoutSelector;

public class VerticalScrollButtonsView extends ScrollView implements ScrollContainer {

    /**
     * Created lazily by createButton or inflateButtonView. Whichever runs first decides its
     * params, since only createButton adds the scaled 4-unit left and top margins.
     */
    private LinearLayout contentLayout;
    private boolean canScroll = true;

    public VerticalScrollButtonsView(Context context) {
        super(context);
        init();
    }

    public VerticalScrollButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalScrollButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // With state saving off, the framework does not save or restore this view's scroll
        // position.
        setSaveEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    public void setOnInterrupTouchListener(OnInterruptTouchListener l) {
    }

    @Override
    public void setCanScroll(boolean value) {
        canScroll = value;
    }

    @Override
    public void layoutAtBottom() {
        // Needs a RelativeLayout parent. The view spans the full width, sits below the sibling
        // with id head and is pinned to the parent's bottom, so it fills the space between them.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.BELOW, R.id.head);
        setLayoutParams(lp);
    }

    @Override
    public ColorFiltButton createButton(Context context, String name) {
        if (null == contentLayout) {
            contentLayout = new LinearLayout(context);
            MarginLayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.setMargins(AppContext.AppFlags.screen.getSpacingScaler().scaleX(4), AppContext.AppFlags.screen.getSpacingScaler().scaleY(4), 0, 0);
            contentLayout.setLayoutParams(lp);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.TOP);

            addView(contentLayout);
        }

        // Unlike the other create methods, builds a ColorFiltButton in code with the element
        // selector background and a text color state list.
        ColorFiltButton cfButton_Detail = new ColorFiltButton(context);
        ResourceUtils2.setBackground(cfButton_Detail,R.drawable.bg_element_selector);
        cfButton_Detail.setText(name);
        cfButton_Detail.setGravity(Gravity.CENTER);
        cfButton_Detail.setTextColor(ContextCompat.getColorStateList(context, R.color.bg_element_text_selector));
        cfButton_Detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(context, R.dimen.font_text_t3));
        contentLayout.addView(cfButton_Detail);
        // The params are read only after addView, because a view added without params is given
        // LinearLayout defaults at that point, and this cast relies on that.
        LinearLayout.LayoutParams layoutParams_Remove = (LinearLayout.LayoutParams) cfButton_Detail.getLayoutParams();
        // Uses a fixed 166-unit width through the size scaler and a 64-unit height through
        // DensityUtils, with a scaled 4-unit gap under each button.
        layoutParams_Remove.width = ScreenAdapter.getInstance().getSizeScaler().scaleX(166);
        layoutParams_Remove.height = DensityUtils.scale(64);
        layoutParams_Remove.setMargins(0, 0, 0, AppContext.AppFlags.screen.getSpacingScaler().scaleY(4));
        cfButton_Detail.setPadding(0, 0, 0, 0);
        cfButton_Detail.setLayoutParams(layoutParams_Remove);

        return cfButton_Detail;
    }

    @Override
    public View inflateButton(Context context, @LayoutRes int layoutId) {
        return inflateButtonView(context, layoutId);
    }

    public View inflateButtonView(Context context, @LayoutRes int layoutId) {
        if (null == contentLayout) {
            contentLayout = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentLayout.setLayoutParams(lp);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.TOP);

            addView(contentLayout);
        }

        // Inflating against the parent without attaching it lets the root's XML layout attributes
        // become LinearLayout params before the explicit addView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, contentLayout, false);
        contentLayout.addView(itemView);
        return itemView;
    }

    @Override
    public ButtonGroup createBlankButton(Context context) {
        // Chains through createDefaultButton, createSimpleButton and createSimpleTabButton with
        // null text and -1, so it gets the default simple tab layout with the font applied and the
        // label text left as inflated.
        return createDefaultButton(context, null);
    }

    @Override
    public ButtonGroup createSingleCategoryButton(android.content.Context context) {
        View view = inflateButtonView(context, R.layout.layout_single_category_btn);
        SingleCategoryButtonHolder singleCategoryButtonHolder = new SingleCategoryButtonHolder(view);
        FontUtils.applyFont(singleCategoryButtonHolder.label);
        return singleCategoryButtonHolder;
    }

    @Override
    public ButtonGroup createTextButton(Context context, String name) {
        // A layout id of -1 makes createSimpleTextTabButton use tab_button_simple_text_small.
        return createSimpleTextTabButton(context, name, -1);
    }

    @Override
    public ButtonGroup createPlainButton(Context context) {
        // Uses the full-width adjustable layout; createDefaultAdjustableButton uses the other
        // adjustable layout instead.
        return createAdjustableButton(context, null, -1, true);
    }

    @Override
    public ButtonGroup createCategoryButton(Context context, @LayoutRes int layoutId, String title, int iconId) {
        View view = inflateButtonView(context, layoutId);
        CategoryButtonHolder holder = new CategoryButtonHolder(view);
        holder.bind(title, iconId);

        return holder;
    }

    @Override
    public ButtonGroup createSimpleButton(Context context, String name, @LayoutRes int layoutId) {
        return createSimpleTabButton(context, name, layoutId, true);
    }

    @Override
    public ButtonGroup createDefaultButton(Context context, String name) {
        return createSimpleButton(context, name, -1);
    }

    @Override
    public ButtonGroup createDefaultAdjustableButton(Context context) {
        return createAdjustableTabButton(context, null, -1);
    }

    public ButtonGroup createAdjustableTabButton(Context context, String text, @LayoutRes int layoutResId) {
        return createAdjustableButton(context, text, layoutResId, false);
    }

    public ButtonGroup createAdjustableButton(Context context, String text, @LayoutRes int layoutResId, boolean needWMatch) {

        // -1 selects a default layout: needWMatch picks tab_button_adjustable_w_match, otherwise
        // tab_button_adjustable is used.
        if (layoutResId == -1) {
            layoutResId = needWMatch ? R.layout.tab_button_adjustable_w_match : R.layout.tab_button_adjustable;
        }
        View view = inflateButtonView(context, layoutResId);

        CategoryItemView categoryHolder = new CategoryItemView(view);
        FontUtils.applyFont(categoryHolder.label);
        // Null or empty text keeps the label text that came from the layout.
        if (!TextUtils.isEmpty(text)) {
            categoryHolder.label.setText(text);
        }
        return categoryHolder;
    }

    public ButtonGroup createSimpleTextTabButton(Context context, String text, @LayoutRes int layoutResId) {
        if (layoutResId == -1) {
            layoutResId = R.layout.tab_button_simple_text_small;
        }
        View view = inflateButtonView(context, layoutResId);

        CategoryItemView categoryHolder = new CategoryItemView(view);
        FontUtils.applyFont(categoryHolder.label);
        if (!TextUtils.isEmpty(text)) {
            categoryHolder.label.setText(text);
        }
        return categoryHolder;
    }

    public ButtonGroup createSimpleTabButton(Context context, String text, @LayoutRes int layoutResId, boolean center) {
        if (layoutResId == -1) {
            // LayoutSelector.select chooses one of the two simple tab layouts when no layout is
            // given.
            layoutResId = LayoutSelector.select(R.layout.tab_button_simple, R.layout.tab_button_simple_port);
        }
        View view = inflateButtonView(context, layoutResId);

        CategoryItemView categoryHolder = new CategoryItemView(view);

        // The center flag only decides whether the label gets FontUtils.applyFont;
        // createDialogButton passes false, so dialog buttons keep the layout's font.
        if (center) {
            FontUtils.applyFont(categoryHolder.label);
        }
        if (!TextUtils.isEmpty(text)) {
            categoryHolder.label.setText(text);
        }
        return categoryHolder;
    }

    @Override
    public ButtonGroup createDialogButton(Context context, String text) {
        return createSimpleTabButton(context, text, R.layout.tab_button_dialog, false);
    }

    @Override
    public void addButton(View btn) {
        // Before any button has been created there is no content layout, so the view is silently
        // dropped.
        if (contentLayout == null) {
            return;
        }
        contentLayout.addView(btn);
    }

    @Override
    public void removeButton(View btn) {
        // Reads contentLayout without a null check, so a button must have been created first.
        contentLayout.removeView(btn);
    }

    @Override
    public void clearButtons() {
        if (contentLayout == null) {
            return;
        }
        // Keeps the content layout itself, so later create calls reuse it.
        contentLayout.removeAllViews();
    }

    @Override
    public FrameLayout getScrollView() {
        return this;
    }

    public LinearLayout getLayout() {
        return contentLayout;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is off, touches are not consumed here. onInterceptTouchEvent is not gated
        // and still behaves as in ScrollView.
        if (true == canScroll) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
