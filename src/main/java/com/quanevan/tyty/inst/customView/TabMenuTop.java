/*
 * A top tab bar. A FlexboxLayout is created with the first tab and holds one inflated tab view per
 * title. tabHolders, tabTitles and the container's children are kept in the same index order, and
 * tabViewMap finds a child's title view. selectTab recolours titles and shows the indicator for
 * the chosen index, and onLayout calls it again on every layout pass. portStyle picks the tab
 * layout, colours and padding, and it applies only to tabs inflated after it is set.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.customView.IndicatorTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import density.DensityUtils;
import resource.ResourceUtils;

import tracking.ClickTracker;

/**
 * 顶部tab栏
 */
public class TabMenuTop extends FrameLayout {

    private FlexboxLayout tabContainer;
    /**
     * Horizontal padding added on each side of a title when its width is measured.
     */
    private int tabPadding = DensityUtils.scaleWidth(AppConfig.isPortrait() ? 32 : 62);
    private int maxTabWidth, tabWidthSmall;
    private int tabWidthLarge = DensityUtils.scaleHeight(52);
    // 用于测量标题宽度
    private TextView measureView = LayoutInflater.from(getContext()).inflate(getTabViewLayoutId(), this, false).findViewById(R.id.header_indicator_tv);
    private int tabCount;

    public TabMenuTop(Context context) {
        this(context, null);
    }

    public TabMenuTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMenuTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabWidthSmall = DensityUtils.scaleHeight(42);
        boolean isPortrait = AppConfig.isPortrait();
        // Orientation is read once at construction. setIsPortStyle can change it afterwards.
        portStyle = isPortrait;
        unselectedColorRes = isPortrait ? R.color.ls_new_color_main : R.color.tab_top_title_color_unselected;
        selectedColorRes = isPortrait ? R.color.ls_new_color_theme : R.color.tab_top_title_color_selected;
    }

    private TextView titleView;

    private int selectIndex; //元数据的index 从0 开始的

    private void ensureContainer() {
        if (tabContainer == null) {
            createContainer();
        }
    }

    /**
     * Read only in createContainer, so it has effect only when set before the first tab is added.
     */
    private boolean fixRightBtn = false;

    private void createContainer() {
        tabContainer = new FlexboxLayout(getContext());
        // Portrait uses a shorter container with no gravity. Landscape is aligned left when
        // fixRightBtn is set and centred otherwise.
        if (portStyle) {
            FrameLayout.LayoutParams fl_par = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.scale(82));
            tabContainer.setLayoutParams(fl_par);
        } else if (fixRightBtn) {
            FrameLayout.LayoutParams fl_par = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.scale(112), Gravity.LEFT);
            tabContainer.setLayoutParams(fl_par);
        } else {
            FrameLayout.LayoutParams fl_par = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.scale(112), Gravity.CENTER_HORIZONTAL);
            tabContainer.setLayoutParams(fl_par);
        }
        tabContainer.setBackground(null);
        tabContainer.setFlexDirection(FlexDirection.ROW);
        tabContainer.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        addView(tabContainer);
    }

    private void createTitleView() {
        View titleCon = LayoutInflater.from(getContext()).inflate(getTabViewLayoutId(), this, false);
        titleView = titleCon.findViewById(R.id.header_indicator_tv);
        addView(titleView);

    }

    private void setText(String text) {
        if (titleView == null) {
            createTitleView();
        }
        titleView.setText(text);
    }

    //包含了 标题 以及红点 指示线
    private class TabHolder {
        TextView titleView;
        TextView redDotView;
        View indicatorView;

    }

    /**
     * Maps each container child to its title, so selectTab can go from a child position to the
     * TextView it recolours.
     */
    private Map<View, TextView> tabViewMap = new ArrayMap<>();
    private List<TabHolder> tabHolders = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    /**
     * Returns the title TextView, not the inflated tab root. The first tab added is selected at
     * once.
     */
    public View addTab(String title) {
        ensureContainer();
        View tabView = LayoutInflater.from(getContext()).inflate(getTabViewLayoutId(), this, false);
        TextView tvTitle = tabView.findViewById(R.id.header_indicator_tv);
        TextView iconRedDot = tabView.findViewById(R.id.header_indicator_tv_red_dot);
        View tab_slide_selected = tabView.findViewById(R.id.tab_slide_selected);
        tvTitle.setTextColor(getTitleColor());
        tvTitle.setText(title);
        tabContainer.addView(tabView);

        final TabHolder tabHolder = new TabHolder();
        tabHolder.titleView = tvTitle;
        tabHolder.redDotView = iconRedDot;
        tabHolder.indicatorView = tab_slide_selected;
        tabHolders.add(tabHolder);

        tabViewMap.put(tabView, tvTitle);
        // This runs before the title is added to tabTitles. selectTab reads only the holders and
        // the map, which are already filled in.
        if (tabContainer.getChildCount() == 1) {
            selectTab(0);
        }
        tabTitles.add(title);

        return tvTitle;
    }


    /**
     * index must lie between 0 and the current tab count. For example, tabs [A, B] with B selected
     * and addTabsAt(1, "X") give [A, X, B], and selectIndex moves from 1 to 2 so B stays selected.
     * The colours follow on the next onLayout.
     */
    public void addTabsAt(int index, String... tabs) {
        int oldCount = tabTitles.size();
        measureAndAddTabs(tabs);
        // The new tabs are appended, then moved to index in the container and both lists.
        for (int i = 0; i < tabs.length; i++) {
            View tabView = tabContainer.getChildAt(oldCount + i);
            tabContainer.removeViewAt(oldCount + i);
            tabContainer.addView(tabView, index + i);
            tabHolders.add(index + i, tabHolders.remove(oldCount + i));
            tabTitles.add(index + i, tabTitles.remove(oldCount + i));
        }
        // When there were no tabs before, addTab has already selected index 0 for the first new
        // tab, so no shift is needed.
        if (oldCount > 0 && selectIndex >= index) {
            selectIndex += tabs.length;
        }
    }

    public void addTabs(String... tabs) {
        measureAndAddTabs(tabs);
    }


    public void measureAndAddTabs(String... tabs) {
        tabCount = tabs.length;
        for (String tab : tabs) {
            measureView.setText(tab);
            // Title text width plus padding on both sides. For example, 120px of text with 32px
            // padding gives 184. maxTabWidth keeps the largest value across all calls.
            int maxWidth = (int) measureView.getPaint().measureText(measureView.getText().toString()) + tabPadding * 2;
            maxTabWidth = Math.max(maxWidth, maxTabWidth);
        }
        for (String tab : tabs) {
            addTab(tab);
        }

    }

    private int unselectedColorRes;
    private int selectedColorRes;


    /**
     * An index at or above the tab count is ignored. A negative index marks every tab as
     * unselected and leaves selectIndex unchanged.
     */
    public void selectTab(int index) {
        if (tabContainer != null && tabContainer.getChildCount() > index) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                TextView tv = tabViewMap.get(tabContainer.getChildAt(i));
                // Only IndicatorTextView titles receive the selected state; every title gets its
                // colour below.
                if (tv instanceof IndicatorTextView) {
                    tv.setSelected(index == i);
                }

                if (i != index) {
                    // Inside a BaseActivity the colour resource goes through the activity's
                    // applyTextColor. Elsewhere the resolved colour is set directly.
                    if (getContext() instanceof com.quanevan.common.UI.activity.BaseActivity) {
                        ((com.quanevan.common.UI.activity.BaseActivity) getContext()).applyTextColor(tv, unselectedColorRes);
                    } else {
                        tv.setTextColor(getTitleColor());
                    }
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    if (tabHolders.get(i).indicatorView != null) {
                        tabHolders.get(i).indicatorView.setVisibility(GONE);
                    }

                } else {
                    if (getContext() instanceof com.quanevan.common.UI.activity.BaseActivity) {
                        ((com.quanevan.common.UI.activity.BaseActivity) getContext()).applyTextColor(tv, selectedColorRes);
                    } else {
                        tv.setTextColor(getTitleSelectedColor());
                    }
                    if (tabHolders.get(i).indicatorView != null) {
                        //只有一个tab时不显示指示线
                        if (tabHolders.size() > 1) {
                            tabHolders.get(i).indicatorView.setVisibility(VISIBLE);
                        } else {
                            tabHolders.get(i).indicatorView.setVisibility(GONE);
                        }
                    }
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    selectIndex = index;

                }
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the stored selection on every layout, so styling catches up after tabs are
        // added or moved.
        selectTab(getmSelectIndex());
    }

    public void setTextColor(TextView tv, int colorRes) {
        if (getContext() instanceof com.quanevan.common.UI.activity.BaseActivity) {
            ((com.quanevan.common.UI.activity.BaseActivity) getContext()).applyTextColor(tv, colorRes);
        } else {
            tv.setTextColor(ResourceUtils.getColor(colorRes));
        }
        tv.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Changes padding, colours, layout choice and the measuring view. Tabs and a container that
     * already exist are not rebuilt, so call this before adding tabs.
     */
    public void setIsPortStyle(boolean isPortStyle) {
        this.portStyle = isPortStyle;
        tabPadding = DensityUtils.scaleHeight(isPortStyle ? 32 : 62);
        unselectedColorRes = isPortStyle ? R.color.ls_new_color_main : R.color.tab_top_title_color_unselected;
        selectedColorRes = isPortStyle ? R.color.ls_new_color_theme : R.color.tab_top_title_color_selected;

        measureView = LayoutInflater.from(getContext()).inflate(getTabViewLayoutId(), this, false).findViewById(R.id.header_indicator_tv);
    }


    public void setOnItemClickListener(final OnItemClickListener listener) {

        // Click handlers are attached only to tabs that exist now. Tabs added later have no
        // handler until this is called again.
        for (int i = 0; i < tabTitles.size(); i++) {
            final int index = i;
            tabHolders.get(i).titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // With a null listener a click is only tracked. Otherwise the tab is selected
                    // before the listener is told.
                    if (listener != null) {
                        selectTab(index);
                        listener.onItemClick(view, index);
                        getSwitchOnClickListener(TabMenuTop.this);
                    }

                }
            });
        }

    }

    private int getTabViewLayoutId() {
        return portStyle ? R.layout.tab_text_port : R.layout.tab_text;
    }

    private int getTitleColor() {
        return ResourceUtils.getColor(unselectedColorRes);
    }

    private int getTitleSelectedColor() {
        return ResourceUtils.getColor(selectedColorRes);
    }

    /**
     * 获取标题
     */
    public View getTabTextView(int idx) {
        return tabHolders.get(idx).titleView;
    }

    /**
     * 获取Tab的数量
     *
     * @return Tab numbers
     */
    public int getCount() {
        // The container is created by the first addTab, so this needs at least one tab to have
        // been added.
        return tabContainer.getChildCount();
    }

    private boolean portStyle;

    public String getShowingTitle() {
        // Looks up the title at the stored selection, so there must be at least one tab.
        return tabTitles.get(getmSelectIndex());
    }

    public int getmSelectIndex() {
        return selectIndex;
    }

    public View getRedDotView(int tabIndex) {
        return tabHolders.get(tabIndex).redDotView;
    }

    public interface OnItemClickListener {
        void onItemClick(View tabItemView, int position);
    }

    public interface OnSwitchClickListener {

    }


    /**
     * Always returns null.
     */
    static OnSwitchClickListener getSwitchOnClickListener(TabMenuTop tabMenuTop) {
        return null;
    }

    public void setSwitchOnClickListener(OnSwitchClickListener onSwitchClickListener) {

    }


    public void setDefaultSelectIndex(int index) {
        selectTab(index);
    }

    /**
     * 是否用左边的固定按钮位置
     */
    public void setFixRightBtn(boolean fixRightBtn) {
        // Takes effect only before the container is created by the first tab.
        this.fixRightBtn = fixRightBtn;
    }
}
