/*
 * Gives each tab a custom view inflated from one of two layouts, and keeps two lists of that
 * view's badge TextViews in insertion order. The indicator drawable reads fields of the outer
 * layout (indicatorTop, indicatorLeft, indicatorSpacing, indicatorStartPosition), which are filled
 * in by global-layout listeners registered while indicatorTop is still 0 and by updateTabView, so
 * where the indicator lands depends on those having run. Tab text color comes from a two-state
 * list built from the selected and unselected colors, and text size is rescaled through the font
 * scale whenever a tab's state changes.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.google.android.material.resources.MaterialResources;

import xp.ResourceUtils2;

/**
 * TabLayout whose tabs use custom views, with its own indicator drawable. A listener switches
 * selected text size and weight while the layout is attached; the tab selected before that is
 * styled when it attaches.
 */
public class IndicatorTabLayout extends TabLayout {

    public int indicatorWidth;
    public int indicatorHeight;
    public int indicatorTop;
    public int indicatorSpacing;
    public int indicatorLeft;
    public boolean selectedTextBold;
    public boolean boldStyle;
    public int indicatorColor;
    public int indicatorStartColor;
    public int indicatorEndColor;

    public boolean gradientIndicator;
    public boolean indicatorStartPosition;

    public int tabTextSize;
    public int tabSelectedTextSize;
    public ColorStateList tabTextColors;
    public int tabSelectedTextColor;
    public int tabUnselectedTextColor;

    public IndicatorTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndicatorTabLayout);
        // The width default and the height default are passed through the scale config again when
        // the drawable is built below.
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.IndicatorTabLayout_indicator_width, 82);
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.IndicatorTabLayout_indicator_height, AppContext.AppFlags.scaleConfig.getScale().scaleHeight(4));
        indicatorSpacing = typedArray.getDimensionPixelSize(R.styleable.IndicatorTabLayout_indicator_spacing, AppContext.AppFlags.scaleConfig.getScale().scaleHeight(6));
        selectedTextBold = typedArray.getBoolean(R.styleable.IndicatorTabLayout_tabSelectedTextBold, true);
        boldStyle = typedArray.getBoolean(R.styleable.IndicatorTabLayout_tabBoldStyle, false);
        indicatorColor = typedArray.getColor(R.styleable.IndicatorTabLayout_indicator_color, ResourceUtils2.getColor(R.color.ls_color_theme_blue));
        indicatorStartColor = typedArray.getColor(R.styleable.IndicatorTabLayout_indicator_StartColor, ResourceUtils2.getColor(R.color.ls_color_theme_blue));
        indicatorEndColor = typedArray.getColor(R.styleable.IndicatorTabLayout_indicator_EndColor, ResourceUtils2.getColor(R.color.ls_color_white));
        gradientIndicator = typedArray.getBoolean(R.styleable.IndicatorTabLayout_gradientIndicator, false);
        indicatorStartPosition = typedArray.getBoolean(R.styleable.IndicatorTabLayout_indicator_startPosition, false);
        // Raw pixel defaults of 28 and 32, applied later through the font scale.
        tabTextSize = typedArray.getDimensionPixelSize(R.styleable.IndicatorTabLayout_android_textSize, 28);
        tabSelectedTextSize = typedArray.getDimensionPixelSize(R.styleable.IndicatorTabLayout_tabSelectedTextSize, 32);
        // This value is replaced a few lines down by a list built from the two single colors.
        tabTextColors = MaterialResources.getColorStateList(context, typedArray, R.styleable.IndicatorTabLayout_tabTextColor);
        tabSelectedTextColor = typedArray.getColor(R.styleable.IndicatorTabLayout_tabSelectedTextColor, ResourceUtils2.getColor(R.color.ls_color_theme_blue));
        // The unselected color reads the same tabTextColor attribute, but as a single color.
        tabUnselectedTextColor = typedArray.getColor(R.styleable.IndicatorTabLayout_tabTextColor, ResourceUtils2.getColor(R.color.ls_new_color_sub_main));
        tabTextColors = createTextColorStateList(tabUnselectedTextColor, tabSelectedTextColor);
        typedArray.recycle();

        // A gradient drawable when gradientIndicator is set, otherwise a solid one in
        // indicatorColor.
        if (gradientIndicator) {
            setSelectedTabIndicator(new IndicatorDrawable(indicatorStartColor, indicatorEndColor,
                    AppContext.AppFlags.scaleConfig.getScale().scaleWidth(indicatorWidth), AppContext.AppFlags.scaleConfig.getScale().scaleHeight(indicatorHeight)));
        } else {
            setSelectedTabIndicator(new IndicatorDrawable(indicatorColor, AppContext.AppFlags.scaleConfig.getScale().scaleWidth(indicatorWidth), AppContext.AppFlags.scaleConfig.getScale().scaleHeight(indicatorHeight)));
        }

        setTabRippleColorResource(R.color.transparent);

    }

    /**
     * ColorStateList returns the first entry whose state set matches, and the empty set matches
     * any state, so the selected entry must come first or selected tabs would show the default
     * color.
     */
    private ColorStateList createTextColorStateList(int defaultTextColor, int selectedTextColor) {
        int[][] states = new int[2][];
        int[] colors = new int[2];
        // 对应选择状态的颜色值
        states[0] = HorizontalScrollView.SELECTED_STATE_SET;
        colors[0] = selectedTextColor;
        // 对应默认状态的颜色值
        states[1] = HorizontalScrollView.EMPTY_STATE_SET;
        colors[1] = defaultTextColor;
        // 创建一个ColorStateList对象
        return new ColorStateList(states, colors);
    }


    private List<TextView> msgViews;
    private List<TextView> msgBigViews;

    /**
     * Looks up by the order tabs were added; returns null when fewer tabs than position + 1 exist.
     */
    public TextView getTabTextView(int position) {
        if (msgBigViews != null && msgBigViews.size() > position) {
            return msgBigViews.get(position);
        }
        return null;
    }

    /**
     * Non-static, so draw reads the outer layout's current indicator fields on each call.
     */
    private class IndicatorDrawable extends Drawable {
        private Paint paint;
        @ColorInt
        public int gradientStartColor;
        @ColorInt
        public int gradientEndColor;
        private int width;
        private int height;
        private float left, right;
        private Shader gradientShader;

        /**
         * The solid constructor leaves both gradient colors at 0, which makes draw skip the
         * shader.
         */
        public IndicatorDrawable(@ColorInt int color, int width, int height) {
            this.paint = new Paint();
            this.paint.setColor(color);
            this.width = width;
            this.height = height;
        }

        public IndicatorDrawable(@ColorInt int gradientStartColor, @ColorInt int gradientEndColor, int width, int height) {
            this.paint = new Paint();
            this.gradientStartColor = gradientStartColor;
            this.gradientEndColor = gradientEndColor;
            this.width = width;
            this.height = height;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // The bounds TabLayout gives are only used for the horizontal center; the vertical
            // position comes from indicatorTop plus indicatorSpacing.
            left = getBounds().left;
            right = getBounds().right;

            // Half the height, in integer division, rounds the ends into a pill; a height of 5
            // gives radius 2.
            float radius = height / 2;
            float centerX = (right + left) / 2;


            RectF rect;
            // With start position the bar starts at indicatorLeft and ignores the bounds;
            // otherwise it is centered, e.g. centerX 200 and width 82 span 159 to 241.
            if (indicatorStartPosition) {
                rect = new RectF(indicatorLeft, indicatorTop + indicatorSpacing, indicatorLeft + width, indicatorTop + height + indicatorSpacing);
            } else {
                rect = new RectF(centerX - width / 2, indicatorTop + indicatorSpacing, centerX + width / 2, indicatorTop + height + indicatorSpacing);
            }

            // Both colors must be non-zero; a 0 color turns off the gradient and the paint keeps
            // its current color.
            if (gradientStartColor != 0 && gradientEndColor != 0) {
                // A new diagonal gradient from the bar's top-left to bottom-right is built each
                // draw, so it follows the bar as it moves.
                gradientShader = new LinearGradient(
                        rect.left, rect.top,    // 开始坐标
                        rect.right, rect.bottom, // 结束坐标
                        gradientStartColor, gradientEndColor, // 渐变颜色
                        Shader.TileMode.CLAMP
                );
                paint.setShader(gradientShader);
            }

            canvas.drawRoundRect(rect, radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return 0;
        }
    }

    public void setTabAt(@NonNull Tab tab, int position) {
        // The inserted tab is selected only when the layout has no tabs yet.
        setTabStyle(tab, position, getTabCount() == 0);
    }

    @Override
    public void addTab(@NonNull Tab tab, boolean setSelected) {
        // The tab is styled and appended at the current tab count.
        setTabStyle(tab, getTabCount(), setSelected);
    }

    public void setTabStyle(Tab tab, int position, boolean selected) {
        // Both badge lists are created on first use.
        if (msgViews == null) {
            msgViews = new LinkedList<>();
        }

        if (msgBigViews == null) {
            msgBigViews = new ArrayList<>();
        }

        ColorStateList tabTextColorsTemp = tabTextColors;
        if (tab != null) {
            // Inflated with no parent, so layout attributes on the layout's root are not applied.
            final View tabView = LayoutInflater.from(getContext()).inflate(gradientIndicator ? R.layout.layout_tab_gradient : R.layout.layout_tab, null);
            final TextView tabTextView = tabView.findViewById(R.id.tv_title);
            if (boldStyle) {
                //字体加粗
                tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            tabTextView.setTextColor(tabTextColorsTemp);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.AppFlags.scaleConfig.getFontScale().scaleHeight(tabTextSize));

            TextView tvMsgRdt = tabView.findViewById(R.id.tvMsgRdt);
            TextView tvMsgRdtBig = tabView.findViewById(R.id.tvMsgRdtBig);

            // While indicatorTop is 0, each new tab registers a listener; one that sees its tab
            // laid out (bottom > 0) sets indicatorTop to 14 scaled units above the tab's bottom
            // and indicatorLeft to the title's left, then removes itself.
            if (indicatorTop == 0) {
                tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (tabView.getBottom() > 0) {
                            indicatorTop = tabView.getBottom() - AppContext.AppFlags.scaleConfig.getTabScale().scaleHeight(14);
                            indicatorLeft = tabTextView.getLeft();
                            tabView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }

            tabTextView.setText(tab.getText());
            // Each inflate yields new views, so each list grows by one per tab and an index
            // matches the tab's insertion order; nothing here removes entries.
            if (!msgViews.contains(tvMsgRdt)) {
                msgViews.add(tvMsgRdt);
            }
            if (!msgBigViews.contains(tvMsgRdtBig)) {
                msgBigViews.add(tvMsgRdtBig);
            }

            tab.setCustomView(tabView);

            // The position tag is what updateTabView uses to compute indicatorLeft.
            tab.setTag(position);
        }

        // Calls the three-argument addTab, which this class does not override, so styling does not
        // repeat.
        addTab(tab, position, selected);
    }


    /**
     * All three callbacks run the same update, because the tab's own isSelected value decides its
     * bold and size.
     */
    public TabLayout.OnTabSelectedListener globalTabListener = new OnTabSelectedListener() {
        @Override
        public void onTabSelected(Tab tab) {
            updateTabView(tab);
        }

        @Override
        public void onTabUnselected(Tab tab) {
            updateTabView(tab);
        }


        @Override
        public void onTabReselected(Tab tab) {
            updateTabView(tab);
        }
    };

    public void updateTabView(Tab tab) {
        if (tab == null) return;

        // A tab with no tag counts as position 0; the tag must be an Integer.
        int position = 0;
        Object o = tab.getTag();
        if (null != o) {
            position = (int) (o);
        }

        View tabLayout = tab.getCustomView();
        if (tabLayout != null) {
            TextView tabTextView = tabLayout.findViewById(R.id.tv_title);

            if (selectedTextBold) {
                tabTextView.setTypeface(Typeface.defaultFromStyle(tab.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
            }

            // Tab width times position plus 16 scaled units; with width 150, position 2 and a 16
            // scale result, indicatorLeft is 316, which lines up with the tab only when all tabs
            // share one width.
            indicatorLeft = (tabLayout.getRight() - tabLayout.getLeft()) * position + AppContext.AppFlags.scaleConfig.getScale().scaleWidth(16);
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppContext.AppFlags.scaleConfig.getFontScale().scaleHeight(tab.isSelected() ? tabSelectedTextSize : tabTextSize));

            // Text size changed, so the tab view must be measured again.
            tabLayout.requestLayout();
            tab.setCustomView(tabLayout);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so reattaching does not add it twice.
        addOnTabSelectedListener(globalTabListener);
        // With no selection the position is -1, getTabAt returns null and updateTabView returns at
        // once.
        updateTabView(getTabAt(getSelectedTabPosition()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnTabSelectedListener(globalTabListener);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
    }

}
