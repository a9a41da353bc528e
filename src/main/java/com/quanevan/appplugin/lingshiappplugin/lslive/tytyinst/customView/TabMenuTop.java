/*
 * Builds a horizontally scrolling row of text tabs inside a FlexboxLayout that is created on first
 * use, with one tab highlighted at a time. Each addItem call inflates a tab layout and appends it
 * to the flex container. It also records the tab's label, red-dot view and slide marker in lists
 * indexed the same as the container's children. select recolors every tab, shows the slide marker
 * only on the chosen one and stores the index; onLayout repeats this after each layout pass.
 * setOnItemClickListener attaches per-tab handlers that select the tab, then notify the item
 * listener and then the switch listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.IndicatorTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabMenuTop extends HorizontalScrollView {


    /**
     * Inflated without being attached to this view, so it is never displayed; it only supplies a
     * Paint for measuring titles in addItems.
     */
    private TextView measureView;

    /**
     * Padding per side, added twice to each measured title width; portrait and landscape use
     * different percentages.
     */
    private int HORIZONTAL_PADDING = AutoUtils.getPosPercentHeightPx(Global.isPortraitApp()? 32 : 62);
    private int SMALL_HORIZONTAL_PADDING = AutoUtils.getPosPercentWidthPx(42);
    private int HORIZONTAL_PADDING_PAD = AutoUtils.getPosPercentWidthPx(52);

    private FlexboxLayout mContainer;

    private TextView mLabelView;

    private int mTabCount;      // tab的个数
    private int mSelectedIndex;
    /**
     * Widest title plus padding on both sides, across all addItems calls; it is never reset, so it
     * only grows.
     */
    private int mMaxTitleWidth;
    private boolean isPortStyle = Global.isPortraitApp();
    /**
     * These hold color resource ids, not resolved colors; select resolves them each time it runs,
     * so setIsPortStyle can swap them later.
     */
    private int DEFAULT_COLOR = isPortStyle ?  AppResources.color.ls_new_color_main: AppResources.color.tab_top_title_color_unselected;
    private int SELECT_COLOR =  isPortStyle? AppResources.color.ls_new_color_theme: AppResources.color.tab_top_title_color_selected;
    /**
     * Keys are the inflated tab roots placed in mContainer, so select can reach each label through
     * getChildAt(i).
     */
    private Map<View, TextView> mItemViews;
    /**
     * mTabBtns and mTabTitles grow together in addItem, so index i in both matches container child
     * i.
     */
    private List<MenuItem> mTabBtns;      // MenuItem
    private List<String> mTabTitles;
    /**
     * Read only when the container is built, so setFixRightBtn must be called before the first
     * item is added.
     */
    private boolean fixRightBtn = false;


    public TabMenuTop(Context context) {
        this(context, null);
    }

    public TabMenuTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMenuTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemViews = new ArrayMap<>(0);
        mTabBtns = new ArrayList<>();
        mTabTitles = new ArrayList<>();
        measureView = (TextView) LayoutInflater.from(getContext()).inflate(getTabViewLayoutId(), this, false)
                .findViewById(AppResources.id.header_indicator_tv);

    }


    private void checkIndicatorContainerNull() {
        if (mContainer == null) {
            initIndicatorContainer();
        }
    }

    /**
     * Returns 80% of the height-based size, truncated; for example a scaled size of 101 px gives
     * 80 (80.8 cut down).
     */
    private int calculateSize(int varPercent) {
        return (int) (AutoUtils.getSizePercentHeightPx(varPercent) * 0.8f);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Re-applies the current selection so colors and markers match mSelectedIndex; skipped
        // until the first item creates the container.
        if (mContainer != null) {
            select(getmSelectIndex());
        }
    }

    /**
     * Runs once, from the first addItem. Portrait uses an 82-percent height. Landscape uses 112,
     * left-aligned when fixRightBtn is set and centered otherwise.
     */
    private void initIndicatorContainer() {
        mContainer = new FlexboxLayout(getContext());

        if (isPortStyle){
            mContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoUtils.getSizePercentHeightPx(82)));
        }else {
            if (fixRightBtn){
                mContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        AutoUtils.getSizePercentHeightPx(112), Gravity.LEFT));
            }else {
                mContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        AutoUtils.getSizePercentHeightPx(112), Gravity.CENTER_HORIZONTAL));
            }
        }

        mContainer.setBackground(null);
        mContainer.setFlexDirection(FlexDirection.ROW);
        // SPACE_BETWEEN spreads the tabs across the container's width.
        mContainer.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        addView(mContainer);

    }


    private void initTextView() {
        mLabelView = (TextView) LayoutInflater.from(getContext()).inflate(getTabViewLayoutId(), this, false)
                .findViewById(AppResources.id.header_indicator_tv);
        addView(mLabelView);
    }

    /**
     * Inflates and adds the label on first use, then only updates its text.
     */
    private void setText(String text) {
        if (mLabelView == null) {
            initTextView();
        }
        mLabelView.setText(text);
    }

    private int getTabViewLayoutId() {

        return AppResources.layout.tab_text;
    }


    public void addItem(int strId) {
        addItem(SkinResourcesUtils.getString(strId));
    }


    /**
     * @param strs 类别的text
     *             <p>
     *             先对所有的text做测量，取得最大的宽度(+padding)，再逐个添加tab
     */
    public void addItems(String... strs) {//横向tablayout
        // Overwritten on every call, so it holds the size of the latest batch only, not the total
        // number of tabs.
        mTabCount = strs.length;                //一行tab个数

        // With HORIZONTAL_PADDING at 20 px and titles measuring 50 and 80 px, the loop yields 90
        // and then 120.
        for (String title : strs) {
            measureView.setText(title);
            int width = (int) measureView.getPaint().measureText(measureView.getText().toString());
            mMaxTitleWidth = Math.max(HORIZONTAL_PADDING * 2 + width, mMaxTitleWidth);
        }

        for (String title : strs) {
            addItem(title);
        }
    }


    public View addItem(String title) {//横向tablayout
        // The first call builds the container, so the layout choices made there are fixed from
        // then on.
        checkIndicatorContainerNull();
        View v = LayoutInflater.from(getContext()).inflate(getTabViewLayoutId(), this, false);
        TextView label = (TextView) v.findViewById(AppResources.id.header_indicator_tv);
        TextView tabRedDotV = (TextView) v.findViewById(AppResources.id.header_indicator_tv_red_dot);
        View tabSlideSelected = v.findViewById(AppResources.id.tab_slide_selected);
        // New tabs start in the unselected color; select recolors them later.
        label.setTextColor(getTitleColor());

        label.setText(title);
        mContainer.addView(v);

        MenuItem menuItem = new MenuItem();
        menuItem.mTitleTv =label;

        menuItem.mRedDotTv =tabRedDotV;
        menuItem.tabSlideSelected = tabSlideSelected;
        mTabBtns.add(menuItem);
        mItemViews.put(v, label);

        // The first tab ever added becomes selected; later additions leave the current selection
        // unchanged.
        if (mContainer.getChildCount() == 1) {
            select(0);//默认选择第一个
        }

        mTabTitles.add(title);

        // Returns the label TextView, not the inflated root.
        return label;
    }

    private int getTitleColor() {
        return SkinResourcesUtils.getColor(DEFAULT_COLOR);
    }

    private int getTitleSelectedColor() {
            return SkinResourcesUtils.getColor(SELECT_COLOR);
    }

    public View addTitle(String title) {

        return addItem(title);
    }


    public void addTitles(String... strs) {
        addItems(strs);
    }



    public void addTitles(int count, String... strs) {
        addItems(strs);
    }

    public int getmSelectIndex() {
        return mSelectedIndex;
    }

    /**
     * Needs at least one added item, since mContainer stays null until then.
     */
    public int getCount() {
        return mContainer.getChildCount();
    }

    public String getShowingTitle() {
        // Indexes the title list with the stored selection, which select keeps within the range of
        // added tabs.
        return mTabTitles.get(getmSelectIndex());
    }

    public View getTabMenuAtIndex(int index) {
        return mTabBtns.get(index).mTitleTv;
    }

    public View getTabMenuRdtAtIndex(int index) {
        return mTabBtns.get(index).mRedDotTv;
    }

    public View getView(int position) {
        return mContainer.getChildAt(position);
    }

    public void setDefaultSelectIndex(int index) {
        select(index);
    }

    public void setFixRightBtn(boolean fixRightBtn) {
        this.fixRightBtn = fixRightBtn;
    }

    /**
     * Needs the container to exist. Positions at or past the child count are ignored. A negative
     * position deselects every tab and leaves mSelectedIndex unchanged, because no i matches it.
     */
    public void select(int position) {//选中指定位置

        if (mContainer.getChildCount() > position) {
            for (int i = 0; i < mContainer.getChildCount(); i++) {
                TextView textView = mItemViews.get(mContainer.getChildAt(i));
                // Only IndicatorTextView labels get the selected state; plain TextViews are styled
                // by color alone.
                if(textView instanceof IndicatorTextView){
                    textView.setSelected(position == i);
                }
                if (i != position) {
                    // Inside a BaseActivity the activity applies the themed color from the
                    // resource id; elsewhere the id is resolved through the skin utilities.
                    if (getContext() instanceof BaseActivity){
                        ((BaseActivity)getContext()).setThemeTextColor(textView, DEFAULT_COLOR);
                    }else {
                        textView.setTextColor(getTitleColor());
                    }
                    textView.setBackgroundColor(0x00000000);
                    if(mTabBtns.get(i).tabSlideSelected != null)
                        mTabBtns.get(i).tabSlideSelected.setVisibility(GONE);

                } else {
                    if (getContext() instanceof BaseActivity){
                        ((BaseActivity)getContext()).setThemeTextColor(textView, SELECT_COLOR);
                    }else {
                        textView.setTextColor(getTitleSelectedColor());
                    }
                    if (mTabBtns.get(i).tabSlideSelected != null) {
                        // With a single tab the slide marker stays hidden even when selected.
                        if(mTabBtns.size()>1){
                            mTabBtns.get(i).tabSlideSelected.setVisibility(VISIBLE);
                        }else {
                            mTabBtns.get(i).tabSlideSelected.setVisibility(GONE);
                        }
                    }
                    textView.setBackgroundColor(0x00000000);
                    mSelectedIndex = position;
                }

            }
        }
    }

    /**
     * Later select calls use the new colors, and titles measured afterward use the new padding; a
     * container already built keeps its layout params.
     */
    public void setIsPortStyle(boolean portStyle){
        this.isPortStyle = portStyle;
        HORIZONTAL_PADDING = AutoUtils.getPosPercentWidthPx(portStyle ? 32 : 62);
        DEFAULT_COLOR = portStyle ? AppResources.color.ls_new_color_main: AppResources.color.tab_top_title_color_unselected;
        SELECT_COLOR = portStyle? AppResources.color.ls_new_color_theme: AppResources.color.tab_top_title_color_selected;
        measureView = (TextView) LayoutInflater.from(getContext()).inflate(getTabViewLayoutId(), this, false)
                .findViewById(AppResources.id.header_indicator_tv);
    }

    /**
     * Only tabs added before this call get a handler. If the listener is null, clicks do nothing,
     * not even select.
     */
    public void setOnItemClickListener(final iOnClickItemListener listener) {
        for (int i = 0; i < mTabTitles.size(); i++) {
            final int index = i;
            mTabBtns.get(index).mTitleTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        select(index);
                        listener.onClick(v, index);
                        // The switch listener runs after the item listener, and only when an item
                        // listener was set.
                        if(mSwitchMenuListener!=null){
                            mSwitchMenuListener.onClick(mTabBtns.get(index).mTitleTv,index);
                        }
                    }
                }
            });
        }

    }

    public void setSwitchOnClickListener(iSwitchMenuClickListener listener) {
        mSwitchMenuListener=listener;
    }

    private iSwitchMenuClickListener mSwitchMenuListener;
    public interface iOnClickItemListener {
        void onClick(View v, int index);
    }

    public interface iSwitchMenuClickListener {
        void onClick(View v, int index);
    }


    /**
     * Uses the same coloring path as select, with a transparent background.
     */
    public void setTextColor(TextView v,int defaultColorId){
        if (getContext() instanceof BaseActivity){
            ((BaseActivity)getContext()).setThemeTextColor(v, defaultColorId);
        }else {
            v.setTextColor(SkinResourcesUtils.getColor(defaultColorId));
        }
        v.setBackgroundColor(0x00000000);
    }



    /**
     * The private constructor limits creation to this class; addItem fills the package-visible
     * fields directly.
     */
    public class MenuItem{
        TextView mTitleTv;        //对应的文本显示view
        TextView mRedDotTv;        //对应的红点view
        View tabSlideSelected;

        private MenuItem() {}
    }
}
