/*
 * Shows a horizontally scrolling row of text tabs and marks the selected one by text color,
 * background, and either a per-tab slide view or an animated bar drawn underneath. Tabs are
 * appended into one inner IndicatorLayout that is created on first use. Each add records the tab
 * in tabViewMap, tabItems and tabTitles, so these stay in step with the layout's children until
 * removeAllViews clears them all together. The selected index lives only in
 * IndicatorLayout.selectedPosition: refreshTabStates recolors every tab and calls selectTab, which
 * stores the index and animates the bar. Style setters change fields that addTabWithWidth reads
 * while inflating, so they take effect only for tabs added after them.
 */
package com.quanevan.tyty.common.customView;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.commonqp.customview.eTabStyle;
import com.zhy.autolayout.AutoConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import density.DensityUtils;

import font.FontUtils;

import resource.ResourceUtils2;

import com.quanevan.tyty.common.app.ScreenAdapter;

import layout.LayoutSelector;
import tracking.ClickTracker;

/**
 * HorizontalScrollView 实现的自动适应宽度，自带指示符效果的 TabMenu
 */
public class TabMenu extends HorizontalScrollView {

    public interface OnSwitchClickListener {
        void onSwitchClick(View view, int index);
    }

    private final static int DEFAULT_UNSELECTED_COLOR = LayoutSelector.select(R.color.ls_new_color_assist, R.color.tab_top_title_color_unselected);
    private final static int DEFAULT_SELECTED_COLOR = LayoutSelector.select(R.color.ls_new_color_main, R.color.tab_top_title_color_selected);
    /**
     * Gap between the bar and the row's bottom in the ordinary case: a height-scaled 18 in
     * portrait, otherwise 5 through the screen height scaler.
     */
    private final static int INDICATOR_HEIGHT = AppConfig.isPortrait() ? DensityUtils.scaleHeight(18) : AppConfig.global.screen.heightScaler().scale(5);

    /**
     * 指示符是否开启
     */
    private boolean indicatorMode = false;

    /**
     * dialog类型开关
     */
    private boolean dialogStyle = false;

    /**
     * 无边距类型开关
     */
    private boolean noMargin = false;

    @ColorRes
    private int unselectedColor = DEFAULT_UNSELECTED_COLOR;

    @ColorRes
    private int selectedColor = DEFAULT_SELECTED_COLOR;

    @DrawableRes
    private int unselectedBackground = -1;

    /**
     * -1 means unset. selectTab tests only this field to choose custom backgrounds for both
     * states, and refreshTabStates falls back to a transparent rounded drawable for either state
     * left at -1.
     */
    @DrawableRes
    private int selectedBackground = -1;

    /**
     * Per-tab views kept in tabItems in insertion order. slide stays null for Secondary tabs, and
     * selectTab checks for that before toggling it.
     */
    private static class TabItem {

        TextView title;
        TextView redDot;
        View slide;
    }

    private IndicatorLayout indicatorLayout;
    private List<TabItem> tabItems = new ArrayList<>();
    /**
     * 记录子View的集合
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * tab 样式
     */
    eTabStyle tabStyle = eTabStyle.Normal;

    // 用来快速的获取到TabText控件
    private Map<View, TextView> tabViewMap = new ArrayMap<>();

    /**
     * Throws IndexOutOfBoundsException when no tab exists, because the selected index then
     * defaults to 0 while tabTitles is empty.
     */
    public String getShowingTitle() {
        return tabTitles.get(getmSelectIndex());
    }

    /**
     * Returns the internal list itself, so a caller's changes alter the titles this menu reports.
     */
    public List<String> getTabTitles(){
        return tabTitles;
    }

    public TabMenu(Context context) {
        this(context, null);
    }

    public TabMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Portrait screens get a white background at construction; setContainerBgColor can replace
        // it later.
        if (AppConfig.isPortrait()) {
            setBackgroundColor(ResourceUtils2.getColor(R.color.ls_color_white));
        }
    }

    /**
     * 滑动到具体的位置
     *
     * @param index
     */
    public void scrollToTab(int index) {
        if (getCount() > 0) {

            // Past the middle, the target moves one tab further so the chosen tab is not left at
            // the edge; the last tab sums every width. With 5 tabs and index 3, 3 >= 5/2 gives
            // newIndex 4, and the scroll equals the widths of titles 0 to 3; index 1 only sums
            // title 0.
            int newIndex = index;

            if (index == 0 || getCount() == 1) {
                newIndex = 0;
            } else if (index == getCount() - 1) {
                newIndex = getCount();
            } else if (index >= getCount() / 2) {
                newIndex += 1;
            }

            int scrollDistance = 0;
            for (int i = 0; i < newIndex; i++) {
                scrollDistance += tabItems.get(i).title.getWidth();
            }
            // Offsets come from title widths alone, so margins or wider containers around the
            // titles are not counted.
            scrollTo(scrollDistance, 0);
        }
    }

    /**
     * 只显示标题与之相同的tab，其余隐藏
     *
     * @param title
     */
    public void showOnlyTab(String title) {
        // Compares against each tab's current text, so every tab with that title stays visible and
        // all others, together with their containers, become GONE. The selected index is not
        // touched.
        if (tabViewMap != null) {
            for (Map.Entry<View, TextView> entry : tabViewMap.entrySet()) {
                TextView textView = entry.getValue();
                View tabView = entry.getKey();
                if (tabView != null) {
                    if (TextUtils.equals(textView.getText().toString(), title)) {
                        textView.setVisibility(View.VISIBLE);
                        tabView.setVisibility(View.VISIBLE);
                        continue;
                    }
                    textView.setVisibility(View.GONE);
                    tabView.setVisibility(View.GONE);
                }
            }
        }
    }

    public View appendTab(String title){
        return addTab(title);
    }

    /**
     * 带宽度的添加
     *
     * @param title
     * @return
     */
    public View addSizedTab(String title, int minWidth) {
        return addTabWithWidth(title, minWidth);
    }


    /**
     * 统一样式的添加
     *
     * @param title
     * @return
     */
    public View addTab(String title) {
        // 160 is converted by DensityUtils.scale into the title's minimum width.
        return addTabWithWidth(title, 160);
    }

    public void appendTabs(String... title){
        addTabs(title);
    }

    /**
     * 添加标题
     *
     * @param title
     */
    public void addTabs(String... title) {
        for (String t : title) {
            addTab(t);
        }
    }

    /**
     * 点击Item，绑定Touch监听
     */
    public void setClickAnimated() {
        bindTouchListeners();
    }

    /**
     * 是否开启指示符
     *
     * @return
     */
    public boolean isIndicatorMode() {
        return indicatorMode;
    }

    /**
     * 添加标题视图
     *
     * @param title
     */
    public View addTabWithWidth(String title, int itemWidth) {
        // The Secondary style ignores itemWidth and takes its own layout and sizing path.
        if (tabStyle == eTabStyle.Secondary) {
            return addSecondaryTab(title);
        } else {

            ensureIndicatorLayout();

            // noMargin takes precedence over dialogStyle when both are set.
            int findtabid = R.layout.header_indicator_textview;
            if (noMargin) {
                findtabid = R.layout.header_indicator_textview_small_bottom;
            } else if (dialogStyle) {
                findtabid = R.layout.header_indicator_textview_dialog;
            }

            // add text view
            View layout = LayoutInflater.from(getContext()).inflate(findtabid, this, false);
            TextView textView = layout.findViewById(R.id.header_indicator_tv);
            textView.setMinWidth(DensityUtils.scale(itemWidth));
            View indicatorContainer = layout.findViewById(R.id.header_indicator_container);
            View indicatorSlide = layout.findViewById(R.id.tab_slide_selected);
            TextView textView_red_dot = layout.findViewById(R.id.header_indicator_tv_red_dot);
            // This cast requires the title's parent in each of these layouts to hand out
            // AutoConstraintLayout parameters.
            AutoConstraintLayout.LayoutParams layoutParams = (AutoConstraintLayout.LayoutParams) textView.getLayoutParams();

            if (!indicatorMode) {// 没有指示符的时候
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), R.dimen.font_text_t5));
                textView.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                textView.setLayoutParams(layoutParams);
                // Minimum container width in scaler units: 60 in portrait, 180 otherwise, and 160
                // for noMargin in either orientation.
                int needScale = AppConfig.isPortrait() ? 60 : 180;
                if (noMargin) {
                    needScale = 160;
                }

                indicatorContainer.setMinimumWidth(ScreenAdapter.getInstance().getScaler().scale(needScale));
                if (dialogStyle) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppConfig.global.screen.fontScaler().scale(FontUtils.defaultTextSize));
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(getContext(), R.dimen.common_text_first_level_tab));
                    textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), DensityUtils.scaleHeight(10));
                }
            }
            textView.setTextColor(getTitleColor());
            textView.setText(title);

            // Read before addView, so it equals this tab's position among the children and stays
            // fixed inside the click listener.
            final int index = indicatorLayout.getChildCount();

            textView.setOnClickListener(v -> onPrimaryTabClick(index, textView, v));

            indicatorLayout.addView(layout);

            // Keyed by the inflated container, which is the child IndicatorLayout actually holds;
            // refreshTabStates finds titles through this map.
            tabViewMap.put(layout, textView);
            // 默认选中第一个
            if (indicatorLayout.getChildCount() == 1) {
                // Reached only for the first child. tabItems receives this tab further down, so
                // the size test below counts only tabs recorded earlier. Outside dialog style,
                // setSelectedPosition(0) does not move the bar yet, because its bounds are still
                // unset.
                refreshTabStates(0);
                if (tabItems.size() == 1) {
                    indicatorSlide.setVisibility(View.VISIBLE);
                } else {
                    indicatorSlide.setVisibility(View.GONE);
                }
                indicatorLayout.setSelectedPosition(0);
            }
            //属性添加
            TabItem tabItem = new TabItem();
            tabItem.title = textView;
            tabItem.redDot = textView_red_dot;
            tabItem.slide = indicatorSlide;
            tabItems.add(tabItem);

            tabTitles.add(title);

            // Returns the title view, not the container kept as the map key.
            return textView;
        }
    }

    /**
     * 强制添加二级标题
     *
     * @param title
     * @return
     */
    private View addSecondaryTab(String title) {
        // add indicator View
        ensureIndicatorLayout();

        View layout = LayoutInflater.from(getContext()).inflate(getItemLayout(), this, false);
        TextView textView = layout.findViewById(R.id.header_indicator_tv);
        View indicatorContainer = layout.findViewById(R.id.header_indicator_container);
        TextView textView_red_dot = layout.findViewById(R.id.header_indicator_tv_red_dot); // 获取红点View

        // 恢复左右边距
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        // Without the bar, spacing comes from a 20-unit right margin and 10-unit side padding.
        // With the bar, the container gets a 60-unit minimum width instead.
        if (!indicatorMode) {// 没有指示符的时候
            layoutParams.rightMargin = DensityUtils.scaleWidth(20);
            textView.setPadding(DensityUtils.scaleWidth(10), textView.getPaddingTop(), DensityUtils.scaleWidth(10), textView.getPaddingBottom());
            textView.setLayoutParams(layoutParams);
        } else {
            indicatorContainer.setMinimumWidth(ScreenAdapter.getInstance().getScaler().scale(60));
        }
        textView.setTextColor(getTitleColor());
        textView.setText(title);

        final int index = indicatorLayout.getChildCount();
        textView.setOnClickListener(v -> onSecondaryTabClick(index, textView, v));
        indicatorLayout.addView(layout);
        tabViewMap.put(layout, textView);
        // 默认选中第一个
        if (indicatorLayout.getChildCount() == 1) {
            refreshTabStates(0);
            indicatorLayout.setSelectedPosition(0);
        }
        //属性添加
        TabItem tabItem = new TabItem();
        tabItem.title = textView;
        tabItem.redDot = textView_red_dot;

        // No slide view is recorded for these tabs, so selectTab never toggles one for them.
        tabItems.add(tabItem);

        tabTitles.add(title);

        return textView;
    }

    /**
     * Only Secondary maps to its own layout; Normal and any other style use the portrait header
     * layout.
     */
    private int getItemLayout() {
        if (tabStyle == eTabStyle.Normal) {
            return R.layout.header_indicator_textview_port;
        } else if (tabStyle == eTabStyle.Secondary) {
            return R.layout.sub_header_indicator_textview_port;
        } else {
            return R.layout.header_indicator_textview_port;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout pass reapplies colors and backgrounds for the current selection. This also
        // re-runs selectTab, which restarts the bar animation toward the same tab.
        refreshTabStates(getmSelectIndex());
    }

    /**
     * 添加指示符容器
     */
    private void ensureIndicatorLayout() {
        if (indicatorLayout == null) {
            createIndicatorLayout();
        }
    }

    /**
     * 创建指示符容器
     */
    private void createIndicatorLayout() {
        indicatorLayout = new IndicatorLayout(getContext());
        // Fill viewport is off so the row keeps its content width and scrolls when wider than this
        // view. In landscape the row matches this view's height.
        setFillViewport(false);
        indicatorLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, AppConfig.isPortrait() ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT));
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout);
    }

    /**
     * 点击Item，跳转view
     *
     * @param index
     * @param textView
     * @param v
     */
    private void onPrimaryTabClick(int index, TextView textView, View v) {
        ClickTracker.onClick(v);
        // Recolors and moves the bar before notifying, so the listener already sees
        // getmSelectIndex equal to index.
        refreshTabStates(index);
        if (switchListener != null) {
            switchListener.onSwitchClick(textView, index);
        }
    }

    /**
     * 二级标题
     *
     * @param index
     * @param textView
     * @param v
     */
    private void onSecondaryTabClick(int index, TextView textView, View v) {
        ClickTracker.onClick(v);
        refreshTabStates(index);
        if (switchListener != null) {
            switchListener.onSwitchClick(textView, index);
        }
    }

    private boolean onItemTouchUp(int i, View v, MotionEvent event) {
        // Acts only on ACTION_UP that lands inside the title. x is inclusive at the width, while y
        // must stay below the height.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getX() >= 0 && event.getX() <= tabItems.get(i).title.getWidth()
                    && event.getY() >= 0 && event.getY() < tabItems.get(i).title.getHeight()) {
                AppConfig.clickFeedback.trigger();
                // callOnClick reports whether a click listener is attached. The default handler
                // already recolors the tabs and notifies switchListener, so the fallback below
                // fires only when no listener exists.
                boolean clickHandled = getTabView(i).callOnClick();
                selectTab(i);
                if (!clickHandled && switchListener != null) {
                    switchListener.onSwitchClick(tabItems.get(i).title, i);
                }
            }
        }
        // Consuming every event keeps the view's own click handling from firing a second time,
        // since the click is dispatched above instead.
        return true;
    }

    // 刷新状态
    public void refreshTabStates(int index) {
        if (indicatorLayout == null) {
            return;
        }
        // Does nothing when index is not below the child count. A negative index paints every tab
        // unselected and leaves the selection as it was.
        if (indicatorLayout.getChildCount() > index) {
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                // Children missing from tabViewMap are skipped.
                TextView textView = tabViewMap.get(indicatorLayout.getChildAt(i));
                if (null != textView) {
                    if (i != index) {
                        textView.setTextColor(getTitleColor());
                        if (unselectedBackground != -1) {
                            textView.setBackground(ResourceUtils2.getDrawable(unselectedBackground));
                        } else {
                            int background = LayoutSelector.select(R.drawable.roundrect_top_transparent, R.drawable.roundrect_top_transparent);
                            textView.setBackground(ResourceUtils2.getDrawable(background));
                        }
                    } else {
                        textView.setTextColor(getTitleSelectedColor());
                        if (selectedBackground != -1) {
                            textView.setBackground(ResourceUtils2.getDrawable(selectedBackground));
                        } else {
                            textView.setBackground(ResourceUtils2.getDrawable(R.drawable.roundrect_top_transparent));
                        }
                        // selectTab runs inside the loop. It recolors all tabs again from
                        // tabItems, then stores the index and animates the bar.
                        selectTab(index);
                    }
                }
            }
        }
    }

    public void refreshIndicatorMode(){
        if(AppConfig.isPortrait()){
            // Portrait only: the bar turns on when more than one tab exists. Drawing reacts at
            // once, but tabs already inflated keep the sizing chosen when they were added.
            indicatorMode = getCount() > 1;
        }
    }

    public int getmSelectIndex() {
        if (null == indicatorLayout) {
            return 0;
        }
        return indicatorLayout.getSelectedPosition();
    }

    public int getCount() {
        if (indicatorLayout == null) {
            return 0;
        } else {
            return indicatorLayout.getChildCount();
        }
    }

    public void selectTab(int index) {

        if (indicatorLayout == null) {
            return;
        }
        indicatorLayout.setSelectedPosition(index);

        for (int i = 0; i < tabItems.size(); i++) {
            TextView textView = tabItems.get(i).title;
            textView.setTextColor(index == i ? getTitleSelectedColor() : getTitleColor());

            // Background precedence: the custom pair when selectedBackground is set, then plain
            // transparent in indicator mode. Otherwise the tab is transparent and its slide view
            // shows only under the selected tab, hidden entirely when there is a single tab.
            if (selectedBackground != -1) {
                int background = (index == i) ? selectedBackground : unselectedBackground;
                textView.setBackground(ResourceUtils2.getDrawable(background));
            } else if (indicatorMode) {
                textView.setBackground(ResourceUtils2.getDrawable(R.drawable.roundrect_top_transparent));
            } else {
                if (null != tabItems.get(i).slide) {
                    if (tabItems.size() > 1) {
                        tabItems.get(i).slide.setVisibility((index == i) ? View.VISIBLE : View.GONE);
                    } else {
                        tabItems.get(i).slide.setVisibility(View.GONE);
                    }
                }
                textView.setBackground(ResourceUtils2.getDrawable(R.drawable.roundrect_top_transparent));
            }
        }
    }

    /**
     * Indexes into tabItems; an index outside 0 to count-1 throws IndexOutOfBoundsException, as do
     * the red dot and slide getters.
     */
    public View getTabView(int index) {
        return tabItems.get(index).title;
    }

    public View getTabRedDot(int index) {
        return tabItems.get(index).redDot;
    }

    private int getTitleSelectedColor() {
        return ResourceUtils2.getColor(selectedColor);
    }

    private int getTitleColor() {
        return ResourceUtils2.getColor(unselectedColor);
    }

    /**
     * 背景颜色
     *
     * @param color 二进制颜色值
     */
    public void setContainerBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * 绑定Touch到TextView上
     */
    public void bindTouchListeners() {
        // Replaces any touch listener on the titles present now. Tabs added later are not covered,
        // so this must run after all tabs are added.
        for (int i = 0; i < tabItems.size(); i++) {
            final int index = i;
            tabItems.get(i).title.setOnTouchListener((v, event) -> TabMenu.this.onItemTouchUp(index, v, event));
        }
    }

    public void setDefaultSelectIndex(int i) {
        refreshTabStates(i);
    }

    /**
     * 清空所有tab及指示符容器
     */
    @Override
    public void removeAllViews() {
        // Clears all bookkeeping and cancels the bar animation before dropping the inner layout.
        // The next add then builds a fresh IndicatorLayout and starts again at index 0.
        if (tabViewMap != null) {
            tabViewMap.clear();
        }
        if (tabItems != null) {
            tabItems.clear();
        }
        if (tabTitles != null) {
            tabTitles.clear();
        }
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            indicatorLayout.cancelAnimations();
            indicatorLayout = null;
        }
        super.removeAllViews();
    }

    /**
     * Notified after a switch from the primary and secondary click handlers, the touch path, and
     * item clicks.
     */
    private OnSwitchClickListener switchListener;

    /**
     * 切换的时候都会调用
     *
     * @param switchListener
     */
    public void setSwitchOnClickListener(OnSwitchClickListener switchListener) {
        this.switchListener = switchListener;
    }

    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        // 切换的时候调用
        void onItemClick(View view, int index);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // Replaces the click handler of the tabs added so far, dropping their built-in
        // recolor-and-notify behavior. Tabs added later keep the default handler.
        for (int i = 0; i < tabTitles.size(); i++) {
            final int index = i;
            tabItems.get(i).title.setOnClickListener(v -> TabMenu.this.onItemClick(index, v));
        }
    }

    /**
     * Leaves the selection unchanged; switchListener is notified only when an item listener is
     * set.
     */
    private void onItemClick(int i, View view) {
        ClickTracker.onClick(view);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, i);
            if (switchListener != null) {
                switchListener.onSwitchClick(tabItems.get(i).title, i);
            }
        }
    }

    public View getTabSlide(int index) {
        return tabItems.get(index).slide;
    }

    public interface OnItemTouchListener {
        void onItemTouch(View v, MotionEvent event, int index);
    }

    public void setOnItemTouchClickLisetner(OnItemTouchListener onItemClickLisetner, boolean dealed) {
        // Replaces the touch listeners of existing titles. dealed is returned for every event, so
        // passing true consumes the events and the title's click listener no longer fires.
        for (int i = 0; i < tabTitles.size(); i++) {
            final int index = i;
            tabItems.get(i).title.setOnTouchListener((v, event) -> TabMenu.this.handleItemTouch(index, onItemClickLisetner , dealed, v, event));
        }
    }

    /**
     * 自定义样式
     *
     * @param onStyle            获取的颜色id
     * @param offStyle           没获取的颜色id
     * @param backgroundOnStyle  开启样式
     * @param backgroundOffStyle 关闭样式
     */
    public void setCustomStyle(@ColorRes int onStyle, @ColorRes int offStyle, @DrawableRes int backgroundOnStyle, @DrawableRes int backgroundOffStyle) {
        // Colors apply on the next refresh, which each layout pass triggers. The backgrounds are
        // drawable ids, where -1 means none.
        this.selectedColor = onStyle;
        this.unselectedColor = offStyle;
        this.selectedBackground = backgroundOnStyle;
        this.unselectedBackground = backgroundOffStyle;
    }

    public void setIndicatorMode(boolean indicatorMode) {
        this.indicatorMode = indicatorMode;
    }

    public void setSubTabDialogStyle() {
        setPadding(0, 0, 0, 0);
        // Forces indicator mode. Later tabs use the dialog layout, and the bar sits flush on the
        // bottom edge with square corners and jumps without animation.
        indicatorMode = true;
        dialogStyle = true;// 如果是dialog模式
        selectedBackground = R.drawable.shape_dialog_tab_seleted_bg;
        unselectedBackground = R.drawable.shape_dialog_tab_normal_bg;
    }

    public void setSubTabNoMargin() {
        setPadding(0, 0, 0, 0);
        // Forces indicator mode with a fixed 112-unit bar and a 7-unit bottom gap. Later tabs use
        // the small-bottom layout with a 160-unit minimum width.
        indicatorMode = true;
        noMargin = true;// 无边距模式
    }

    private boolean handleItemTouch(int index, OnItemTouchListener onItemTouchListener, boolean dealed, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Moves the bar on ACTION_UP without recoloring tabs, and forwards every event to the
            // listener.
            indicatorLayout.setSelectedPosition(index);
        }
        onItemTouchListener.onItemTouch(v,event,index);
        return dealed;
    }

    public void setSubTabSecondaryStyle() {
        // Only tabs added afterwards take the secondary layout. This setter and setSubTabPortStyle
        // differ only in their background drawables.
        tabStyle = eTabStyle.Secondary;
        selectedColor = R.color.sub_tab_selected_text_color_port;
        unselectedColor = R.color.sub_tab_unselected_text_color_port;
        selectedBackground = R.drawable.shape_secondary_tab_selected_bg;
        unselectedBackground = R.drawable.shape_secondary_tab_normal_bg;
    }

    public void setSubTabPortStyle() {
        tabStyle = eTabStyle.Secondary;
        selectedColor = R.color.sub_tab_selected_text_color_port;
        unselectedColor = R.color.sub_tab_unselected_text_color_port;
        selectedBackground = R.drawable.shape_24_corner_theme_color_bg;
        unselectedBackground = R.drawable.shape_btn_bg_green;
    }

    /**
     * Static accessors through which IndicatorLayout reads the outer menu's flags.
     */
    static boolean hasIndicatorMode(TabMenu menu) {
        return menu.indicatorMode;
    }

    static boolean isDialogStyle(TabMenu menu) {
        return menu.dialogStyle;
    }

    static boolean isNoMargin(TabMenu menu) {
        return menu.noMargin;
    }

    static int getIndicatorHeight() {
        return INDICATOR_HEIGHT;
    }

    /**
     * Holds the tab containers in one row and draws the selection bar beneath them. The bar's
     * horizontal bounds live in indicatorLeft and indicatorRight, and an indicatorLeft of 0 means
     * the bounds have not been measured yet.
     */
    private final class IndicatorLayout extends LinearLayout {
        private Paint indicatorPaint;
        private int indicatorColor = ResourceUtils2.getColor(R.color.ls_new_color_theme);
        private int selectedPosition;
        /**
         * Starting value only; it is overwritten once bounds are computed, with the title's
         * measured width or a fixed 112 units in noMargin.
         */
        private int indicatorWidth = (int) ScreenAdapter.getInstance().getScaler().scale(getResources().getDimension(R.dimen.indicator_width));
        private int indicatorLeft, indicatorRight;
        private TextPaint textPaint;
        private AnimatorSet animatorSet;
        private ValueAnimator leftAnimator;
        private ValueAnimator rightAnimator;

        public IndicatorLayout(Context context) {
            this(context, null);
        }

        public IndicatorLayout(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public IndicatorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // LinearLayout skips onDraw by default; without this call the bar would never be
            // painted.
            setWillNotDraw(false);
            indicatorPaint = new Paint();
            indicatorPaint.setStyle(Paint.Style.FILL);
            indicatorPaint.setColor(indicatorColor);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!hasIndicatorMode(TabMenu.this)) {
                return;
            }
            if (getChildCount() > 0) {
                // The first draw with children measures the bounds, because animateIndicatorTo
                // skips measuring while they are unset.
                if (indicatorLeft == 0) {
                    updateIndicatorBounds();
                }
            }

            if (selectedPosition < getChildCount()) {
                int height;
                int thickness = AppConfig.global.screen.lineScaler().scale(4);
                int bottomOffset;
                if (isNoMargin(TabMenu.this)) {
                    bottomOffset = AppConfig.global.screen.heightScaler().scale(7);
                } else {
                    bottomOffset = getIndicatorHeight();
                }
                // Example: measured height 100, thickness 4 and offset 18 give top 78, bottom 82
                // and a corner radius of 2, which makes a pill shape. Dialog style uses offset 0,
                // so the bar spans 96 to 100.
                height = getMeasuredHeight() - thickness - (isDialogStyle(TabMenu.this) ? 0 : bottomOffset);
                int bottom = getMeasuredHeight() - (isDialogStyle(TabMenu.this) ? 0 : bottomOffset);
                if (isDialogStyle(TabMenu.this)) {
                    canvas.drawRoundRect(new RectF(indicatorLeft, height, indicatorRight, bottom), 0, 0, indicatorPaint);
                } else {
                    RectF rect = new RectF(indicatorLeft, height, indicatorRight, bottom);
                    float radius = (float) (bottom - height) / 2;
                    canvas.drawRoundRect(rect, radius, radius, indicatorPaint);
                }
            }
        }

        /**
         * 更新指示符的左右边距
         */
        private void updateIndicatorBounds() {
            TextView textView = getTabTextView(selectedPosition);
            textPaint = textView.getPaint();
            int textWidth = (int) textPaint.measureText(textView.getText().toString());
            if (isNoMargin(TabMenu.this)) {
                indicatorWidth = ScreenAdapter.getInstance().getScaler().scale(112);
            } else {
                indicatorWidth = textView.getMeasuredWidth(); // 当title拉长的时候，指示符会随着拉长
            }
            if (isDialogStyle(TabMenu.this)) {
                indicatorLeft = (int) getChildAt(selectedPosition).getX();
            } else {
                // Simplifies to childX + titleX + (titleWidth - indicatorWidth) / 2, which centers
                // the bar under the title. Example: child at 200, title at 10, title width 120 and
                // noMargin width 112 give left 214 and right 326.
                indicatorLeft = (int) (getChildAt(selectedPosition).getX() + textView.getX() + ((float) (textView.getMeasuredWidth() - textWidth) / 2) + ((float) (textWidth - indicatorWidth) / 2));
            }
            indicatorRight = (indicatorLeft + indicatorWidth);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            animateIndicatorTo(position);//加动画
        }

        // 对TextView做切换动画（指示符）
        private void animateIndicatorTo(final int finalP) {
            // A running animation is cancelled, so a quick second switch starts from wherever the
            // bar currently is.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
                animatorSet = null;
            }
            // Until the first draw has measured the bar, only dialog style animates; the other
            // styles just keep selectedPosition and let onDraw compute the bounds.
            if (indicatorLeft == 0) {
                if (!isDialogStyle(TabMenu.this)) {
                    return;
                }
            }
            TextView textView = getTabTextView(finalP);
            textPaint = textView.getPaint();
            int textwidth = (int) textPaint.measureText(textView.getText().toString());
            float x;
            if (isDialogStyle(TabMenu.this)) {
                indicatorWidth = textView.getMeasuredWidth();
                x = getChildAt(finalP).getX();
            } else {
                // noMargin keeps the fixed 112-unit width set in updateIndicatorBounds.
                if (!isNoMargin(TabMenu.this)) {
                    indicatorWidth = textView.getMeasuredWidth();
                }
                x = getChildAt(finalP).getX()
                        + textView.getX() + ((float) (textView.getMeasuredWidth() - textwidth) / 2) + ((float) (textwidth - indicatorWidth) / 2);
            }
            int targetLeft = (int) x;
            int targetRight = indicatorWidth + targetLeft;

            // Start values are copied before the animators begin rewriting the fields.
            int indicatorLeftA = indicatorLeft;
            int indicatorRightA = indicatorRight;
            // The evaluator writes the interpolated value straight into the field and returns
            // null. Moving 100 to 300 at fraction 0.5 gives 200. Only this animator requests a
            // redraw, which also picks up the right edge, since both animators play together.
            leftAnimator = ValueAnimator.ofObject((TypeEvaluator<Integer>) (fraction, startValue, endValue) -> {
                indicatorLeft = (int) (startValue + ((endValue - startValue) * 1f * fraction));
                postInvalidate();
                return null;
            }, indicatorLeftA, targetLeft);
            rightAnimator = ValueAnimator.ofObject((TypeEvaluator<Integer>) (fraction, startValue, endValue) -> {
                indicatorRight = (int) (startValue + ((endValue - startValue) * 1f * fraction));
                return null;
            }, indicatorRightA, targetRight);

            animatorSet = new AnimatorSet();
            // Dialog style moves instantly; the others move over 100 ms.
            animatorSet.setDuration(isDialogStyle(TabMenu.this) ? 0 : 100);
            animatorSet.play(leftAnimator).with(rightAnimator);
            animatorSet.start();
        }

        private TextView getTabTextView(int finalP) {
            // Walks container, then its first child, then that child's first child, going one
            // level deeper when that child is an AutoConstraintLayout. The casts fail if an
            // inflated layout is nested differently.
            ViewGroup viewGroup = (ViewGroup) getChildAt(finalP);
            viewGroup = (ViewGroup) viewGroup.getChildAt(0);
            if (viewGroup.getChildAt(0) instanceof AutoConstraintLayout) {
                return (TextView) ((AutoConstraintLayout) viewGroup.getChildAt(0)).getChildAt(0);
            } else {
                return (TextView) viewGroup.getChildAt(0);
            }
        }

        /**
         * Called from removeAllViews before the layout is dropped.
         */
        public void cancelAnimations() {
            if (this.animatorSet != null) {
                this.animatorSet.cancel();
                this.animatorSet = null;
            }
            if(this.leftAnimator != null){
                this.leftAnimator.cancel();
                this.leftAnimator = null;
            }

            if(this.rightAnimator != null){
                this.rightAnimator.cancel();
                this.rightAnimator = null;
            }
        }
    }
}
