/*
 * Keeps an ordered list of tab buttons, each optionally linked to a subview created inside one
 * shared container, and switches between them so that the selected subview is shown and each other
 * one is hidden. Tabs are registered through addTab or the addSubview overloads, which store a
 * TabItem as the button's tag and make this class, or a given listener, its click handler. A tap,
 * or setSelected, runs onClick, which restyles the buttons, creates the chosen subview on first
 * use, saves and restores the visibility of extra views bound with bindViewToSubview, and notifies
 * the listeners. Lifecycle calls are forwarded to each linked subview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabSubviewManager implements View.OnClickListener {

    /**
     * Sentinel for "not set": a color or image argument equal to it leaves that style alone, and
     * the shared skin fields start at it until a tab supplies a value.
     */
    public static final int NO_BACKGROUND = -2;
    /**
     * Passed as a selected color, it makes a TextView button use the dialog title colors instead
     * of the skin colors, bold when selected and normal weight otherwise.
     */
    public static final int DIALOG_STYLE = -3;

    /**
     * One registered tab: its button, optional subview, and the resource ids and sentinels that
     * decide how onClick styles it.
     */
    public static class TabItem {
        public View btn;
        TabButtonBase tabButtonBase;
        // 是否作为加载到父UI上的视图
        boolean childView;
        /**
         * Stays null when an empty identity is passed, so lookups by "" never match it, while
         * lookups by null match the first tab that has no identity.
         */
        String identity;
        public UISubviewBase subview;
        /**
         * Positive ids load the shared drawables in advanceInit; a selectedImg other than
         * NO_BACKGROUND is what enables background, text color and cursor changes in onClick.
         */
        int normalImg;
        int selectedImg;
        /**
         * Shown on selection and hidden otherwise, but only for tabs whose selectedImg is set.
         */
        View cursor; //游标
        int selectedColor = NO_BACKGROUND;
        int normalColor = NO_BACKGROUND;
    }

    /**
     * A view bound to a subview whose visibility follows that subview's tab.
     */
    public static class TopView {
        public TopView(View view) {
            this.view = view;
        }

        View view;
        /**
         * Visibility saved as the tab is left, so onClick can restore it when the tab is selected
         * again; it is false until first saved, which makes a bound view GONE on its first
         * selection by a tap unless setSelected saved it first.
         */
        boolean tmpVisible;
    }

    /**
     * Extra views per subview in binding order; a subview can have several, and binding the same
     * view twice adds it twice.
     */
    private Map<UISubviewBase, List<TopView>> mTopViews = new LinkedHashMap<>(3);
    /**
     * Position in this list is the index used by findSubviewByIndex, getSelectedIndex and
     * setSelected.
     */
    private ArrayList<TabItem> mTabItems = new ArrayList<>();
    private ViewGroup mSubviewContainer;
    private itemClickListener mItemClickListener;
    private showItemListener mShowItemListener; // show or hidden
    private itemShowListener mItemShowListener;

    /**
     * Fallback title colors for TextView buttons whose tab has no color of its own; read from the
     * skin once when the manager is built.
     */
    private int tabLeftTitleColor = SkinResourcesUtils.getColor(AppResources.color.tab_left_title_color_normal);
    private int tabLeftTitleColorSelect = SkinResourcesUtils.getColor(AppResources.color.tab_left_title_color_selected);

    /**
     * Used instead of the skin colors when a tab's selected color is DIALOG_STYLE.
     */
    private int leftDialogTitleColorSelect = SkinResourcesUtils.getColor(AppResources.color.tab_left_dialog_title_color_selected);
    private int leftDialogTitleColornormal = SkinResourcesUtils.getColor(AppResources.color.tab_left_dialog_title_color_normal);

    /**
     * Shared by all tabs: advanceInit sets each one from the first tab that supplies it and never
     * replaces it, so later tabs' own ids do not change what is drawn. Example: tab A with
     * normalImg a and tab B with normalImg b both get a's drawable.
     */
    private int selectedColor4UiSkin = NO_BACKGROUND;
    private int normalColor4UiSKin = NO_BACKGROUND;
    private Drawable normalImg4UiSkinDrawable;
    private Drawable selectImg4UiSkinDrawable;

    public TabSubviewManager(ViewGroup subviewContainer) {
        this.mSubviewContainer = subviewContainer;
    }

    //*************************** init *********************************//
    public void clearTabItems() {
        // Also empties the container; the subviews are not destroyed and the views bound in
        // mTopViews are kept.
        mTabItems.clear();
        mSubviewContainer.removeAllViews();
    }

    public UISubviewBase findSubviewByIndex(int index) {
        // Valid indexes run from 0 to size minus 1; anything else, including any index on an empty
        // list, gives null.
        if (index < 0) {
            return null;
        }
        if (index > mTabItems.size() - 1) {
            return null;
        }
        TabItem item = mTabItems.get(index);
        return item.subview;
    }

    /**
     * First match in tab order wins; null comes back when no tab matches or the matching tab has
     * no subview.
     */
    public UISubviewBase findSubviewByIdentity(String identity) {
        for (int i = 0; i < mTabItems.size(); ++i) {
            TabItem item = mTabItems.get(i);
            if (TextUtils.equals(item.identity, identity)) {
                return item.subview;
            }
        }
        return null;
    }

    public int geTabCount () {
        return mTabItems.size();
    }

    /**
     * The selected tab is the first whose subview's view is currently VISIBLE, so this reflects
     * visibility rather than the last click; -1 when none is visible or the list is empty.
     */
    public int getSelectedIndex() {
        for (int i = 0; i < mTabItems.size(); ++i) {
            TabItem item = mTabItems.get(i);
            if (item.subview != null && item.subview.getView() != null && item.subview.getView().getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    public int getTabIndex(String identity) {
        for (int i = 0; i < mTabItems.size(); ++i) {
            TabItem item = mTabItems.get(i);
            if (TextUtils.equals(item.identity, identity)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same visibility test as getSelectedIndex, returning the subview instead of its index.
     */
    public UISubviewBase getSelectedSubView() {
        for (int i = 0; i < mTabItems.size(); ++i) {
            TabItem item = mTabItems.get(i);
            if (item.subview != null && item.subview.getView() != null && item.subview.getView().getVisibility() == View.VISIBLE) {
                return item.subview;
            }
        }
        return null;
    }

    /**
     * Acts on the first tab with this identity only, taking its subview's view out of the
     * container; its bound views stay in mTopViews and the subview is not destroyed.
     */
    public void removeSubviewByIdentity(String identity) {
        for (int i = 0; i < mTabItems.size(); ++i) {
            TabItem item = mTabItems.get(i);
            if (TextUtils.equals(item.identity, identity)) {
                if (item.subview != null) {
                    mSubviewContainer.removeView(item.subview.getView());
                }
                // Removing inside the loop is harmless because the method returns at once.
                mTabItems.remove(item);
                return;
            }
        }
    }

    /**
     * Drops the tab from the list only; its subview's view stays in the container.
     */
    public void removeTabSubviewByIdentity(String identity) {
        for (int i = 0; i < mTabItems.size(); ++i) {
            TabItem item = mTabItems.get(i);
            if (TextUtils.equals(item.identity, identity)) {
                mTabItems.remove(item);
                return;
            }
        }
    }

    /**
     * A tab with no subview: clicks on it, and on every other tab, reach it only through
     * reClickListener.
     */
    public void addTab(View tabItemView, String identity) {
        addTabItem(tabItemView, identity, false, null, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, null);
    }

    /**
     * Like the full addSubview but with no subview and no TabButtonBase.
     */
    private void addTabItem(View tabItemView, String identity, boolean childView, View cursor, int selectColor, int normalColor, int normalImg, int selectImg, View.OnClickListener onClickListener) {
        TabItem item = new TabItem();
        if (!TextUtils.isEmpty(identity)) {
            item.identity = identity;
        }
        item.normalImg = normalImg;
        item.normalColor = normalColor;
        item.selectedColor = selectColor;
        item.selectedImg = selectImg;
        item.childView = childView;
        item.btn = tabItemView;
        item.cursor = cursor;
        // Must run before the background step below, which uses the drawable advanceInit may load.
        advanceInit(item);
        if (onClickListener == null) {
            item.btn.setOnClickListener(this);
        } else {
            item.btn.setOnClickListener(onClickListener);
        }
        // The tag is the TabItem itself, so a caller's own click listener can read it back from
        // the button.
        item.btn.setTag(item);
        // Any value other than NO_BACKGROUND, even 0, applies the shared normal drawable, which is
        // null if no tab so far had a positive normalImg.
        if (item.normalImg != NO_BACKGROUND) {
            item.btn.setBackground(normalImg4UiSkinDrawable);
        }
        mTabItems.add(item);
    }

    /**
     * tab上的文字颜色或背景色以及图片均不变化
     *
     * @param tabItemView
     * @param subview
     */
    public void addSubviewLinkBtn(View tabItemView, UISubviewBase subview) {
        // With both images NO_BACKGROUND, onClick never restyles this button or shows a cursor,
        // but still shows and hides the subview.
        addSubview(tabItemView, NO_BACKGROUND, NO_BACKGROUND, subview);
    }

    public void addSubview(View tabItemView, int normalImg, int selectImg, UISubviewBase subview) {
        addSubview(null, tabItemView, subview, null, false, null, NO_BACKGROUND, NO_BACKGROUND, normalImg, selectImg, null);
    }

    /**
     * A true childView makes onClick keep the subview GONE even when its tab is selected, though
     * it is still created and told onShowTab(true).
     */
    public void addSubview(View tabItemView, UISubviewBase subview, boolean childView) {
        addSubview(null, tabItemView, subview, null, childView, null, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, null);
    }

    public void addSubview(View tabItemView, UISubviewBase subview, boolean childView, String identity) {
        addSubview(null, tabItemView, subview, identity, childView, null, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, null);
    }

    /**
     * 用于平行视图和一个tab来关联
     *
     * @param identity
     * @param subview
     */
    public void bindSubviewToExistTabItem(final String identity, final UISubviewBase subview, final boolean showNow) {
        // Only the first tab with the identity gets the subview; an unknown identity does nothing,
        // and showNow goes through setSelected so the subview is created and shown as on a tap.
        for (int i = 0; i < mTabItems.size(); ++i) {
            TabItem item = mTabItems.get(i);
            if (TextUtils.equals(item.identity, identity)) {
                item.subview = subview;
                if (showNow) {
                    setSelected(i);
                }
                break;
            }
        }
    }

    public void addSubview(View tabItemView, int normalImg, int selectImg, UISubviewBase subview, String identity) {
        addSubview(null, tabItemView, subview, identity, false, null, NO_BACKGROUND, NO_BACKGROUND, normalImg, selectImg, null);
    }

    // childView默认为true
    public void addSubview(View tabItemView, UISubviewBase subview) {
        addSubview(null, tabItemView, subview, null, true, null, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, NO_BACKGROUND, null);
    }

    public void addSubview(View tabItemView, View cursor, int normalImg, int selectImg, UISubviewBase subview, String identity, View.OnClickListener onClickListener) {
        addSubview(null, tabItemView, subview, identity, false, cursor, NO_BACKGROUND, NO_BACKGROUND, normalImg, selectImg, onClickListener);
    }

    public void addSubview(View tabItemView, View cursor, int normalImg, int selectImg, UISubviewBase subview, View.OnClickListener onClickListener) {
        addSubview(null, tabItemView, subview, null, false, cursor, NO_BACKGROUND, NO_BACKGROUND, normalImg, selectImg, onClickListener);
    }

    public void addSubview(TabButtonBase tabButtonBase, View tabItemView, View cursor, int normalImg, int selectImg, UISubviewBase subview, View.OnClickListener onClickListener) {
        addSubview(tabButtonBase, tabItemView, subview, null, false, cursor, NO_BACKGROUND, NO_BACKGROUND, normalImg, selectImg, onClickListener);
    }

    public void addSubview(View tabItemView, View cursor, int selectColor, int normalColor, int normalImg, int selectImg, UISubviewBase subview, View.OnClickListener onClickListener) {
        addSubview(null, tabItemView, subview, null, false, cursor, selectColor, normalColor, normalImg, selectImg, onClickListener);
    }

    public void addSubview(TabButtonBase tabButtonBase, View tabItemView, View cursor, int selectColor, int normalColor, int normalImg, int selectImg, UISubviewBase subview, View.OnClickListener onClickListener) {
        addSubview(tabButtonBase, tabItemView, subview, null, false, cursor, selectColor, normalColor, normalImg, selectImg, onClickListener);
    }

    public void addSubview(View tabItemView, int selectColor, int normalColor, int normalImg, int selectImg, UISubviewBase subview, String identity, View.OnClickListener onClickListener) {
        addSubview(null, tabItemView, subview, identity, false, null, selectColor, normalColor, normalImg, selectImg, onClickListener);
    }

    public void addSubview(View tabItemView, View cursor, int selectColor, int normalImg, int selectImg, UISubviewBase subview, View.OnClickListener onClickListener) {
        addSubview(null, tabItemView, subview, null, false, cursor, selectColor, NO_BACKGROUND, normalImg, selectImg, onClickListener);
    }

    public void addSubview(TabButtonBase tabButton, View tabItemView, View cursor, int selectColor, int normalImg, int selectImg, UISubviewBase subview, View.OnClickListener onClickListener) {
        addSubview(tabButton, tabItemView, subview, null, false, cursor, selectColor, NO_BACKGROUND, normalImg, selectImg, onClickListener);
    }

    /**
     * Every other addSubview overload ends here; tabItemView must not be null because its listener
     * and tag are set directly.
     */
    public void addSubview(TabButtonBase tabButtonBase, View tabItemView, UISubviewBase subview, String identity, boolean childView, View cursor, int selectColor, int normalColor, int normalImg, int selectImg, View.OnClickListener onClickListener) {
        TabItem item = new TabItem();
        item.tabButtonBase = tabButtonBase;
        if (!TextUtils.isEmpty(identity)) {
            item.identity = identity;
        }
        item.subview = subview;
        item.normalImg = normalImg;
        item.normalColor = normalColor;
        item.selectedColor = selectColor;
        item.selectedImg = selectImg;
        // advanceInit reads only the colors and images, so it can run before childView, btn and
        // cursor are set.
        advanceInit(item);
        item.childView = childView;
        item.btn = tabItemView;
        item.cursor = cursor;
        if (onClickListener == null) {
            tabItemView.setOnClickListener(this);
        } else {
            tabItemView.setOnClickListener(onClickListener);
        }
        item.btn.setTag(item);
        if (item.normalImg != NO_BACKGROUND) {
            item.btn.setBackground(normalImg4UiSkinDrawable);
        }
        mTabItems.add(item);
    }

    /**
     * Loads the shared skin colors and drawables from this tab's ids unless an earlier tab already
     * set them; colors load for any id other than NO_BACKGROUND, drawables only for positive ids.
     */
    private void advanceInit(TabItem item) {
        // 非背景图
        if (item.normalColor != NO_BACKGROUND && normalColor4UiSKin == NO_BACKGROUND) {
            int color = SkinResourcesUtils.getColor(item.normalColor);
            // The looked-up color is used as is; opaque colors are negative ints.
            normalColor4UiSKin = color;
        }
        if (item.selectedColor != NO_BACKGROUND && selectedColor4UiSkin == NO_BACKGROUND) {
            int color = SkinResourcesUtils.getColor(item.selectedColor);
            selectedColor4UiSkin = color;
        }

        // bg
        if (item.normalImg > 0 && normalImg4UiSkinDrawable == null) {
            normalImg4UiSkinDrawable = SkinResourcesUtils.getDrawable(item.normalImg);
        }
        if (item.selectedImg > 0 && selectImg4UiSkinDrawable == null) {
            selectImg4UiSkinDrawable = SkinResourcesUtils.getDrawable(item.selectedImg);
        }
    }

    /**
     * The subview need not be a registered tab yet; its bound views are hidden when its tab is
     * left and restored to their saved visibility when it is selected again.
     */
    public void bindViewToSubview(UISubviewBase subview, View topView) {
        if (mTopViews.get(subview) == null) {
            mTopViews.put(subview, new ArrayList<>());
        }

        TopView tmp = new TopView(topView);
        mTopViews.get(subview).add(tmp);
    }

    /**
     * Returns the live list, so changes made by the caller change what this manager iterates.
     */
    public ArrayList<TabItem> getTabItems() {
        return mTabItems;
    }

    //*************************** onClickListener *********************************//
    @Override
    public void onClick(View v) {
        // Runs before any restyling, so preClickListener sees the previous state.
        preClick(v);
        for (TabItem item : mTabItems) {
            // Subview-less tabs are never restyled; the listener hears about each of them on every
            // click, with the identity only for the tapped one and "" for the rest.
            if (item.subview == null) {
                if (mItemClickListener != null) {
                    mItemClickListener.reClickListener(item.btn, item.btn.equals(v) ? item.identity : "");
                }
                // 按钮监测
                continue;
            }

            // Matched by button view; a view that belongs to no tab sends every subview-backed tab
            // down the hide branch.
            if (item.btn.equals(v)) {
                // When no selected color is set, the text falls back to the default skin title
                // color.
                if (item.selectedImg != NO_BACKGROUND) {
                    item.btn.setBackgroundDrawable(selectImg4UiSkinDrawable);
                    if (item.btn instanceof TextView) {
                        if (item.selectedColor != NO_BACKGROUND) {
                            if (item.selectedColor == DIALOG_STYLE) {
                                ((TextView) item.btn).setTextColor(leftDialogTitleColorSelect);
                                ((TextView) item.btn).setTypeface(null, Typeface.BOLD); //设置为粗体
                            } else {
                                ((TextView) item.btn).setTextColor(selectedColor4UiSkin);
                            }
                        } else {
                            ((TextView) item.btn).setTextColor(tabLeftTitleColorSelect);
                        }
                    }
                    if (item.cursor != null) {
                        item.cursor.setVisibility(View.VISIBLE);
                    }
                }
                // The subview is created in the shared container on its first selection, or again
                // after it stops being valid.
                if (!item.subview.isValid()) {
                    item.subview.createInContainer(mSubviewContainer);
                }
                // 绑定其他关联形式的界面
                List<TopView> views = mTopViews.get(item.subview);
                if (views != null) {
                    for (TopView v1 : views) {
                        // Restores the visibility saved when this tab was last left; a view never
                        // saved becomes GONE.
                        v1.view.setVisibility(v1.tmpVisible ? View.VISIBLE : View.GONE);
                    }
                }
                item.subview.setVisibility(item.childView ? View.GONE : View.VISIBLE);
                item.subview.onShowTab(true);
                // itemShowListener hears only the shown subview, while showItemListener hears both
                // shown and hidden ones.
                if (mItemShowListener != null) {
                    mItemShowListener.showSubview(item.identity, item.subview);
                }
                if (mShowItemListener != null) {
                    mShowItemListener.showItem(item.btn, item.subview);
                }

                if (item.tabButtonBase != null) {
                    item.tabButtonBase.selectedStatus(true);
                }
            } else {
                // Restyling back to normal is also gated by selectedImg; with normalColor set,
                // DIALOG_STYLE as selected color picks the dialog normal color and otherwise the
                // shared normal color, and with normalColor unset the default title color is used.
                if (item.selectedImg != NO_BACKGROUND) {
                    item.btn.setBackground(normalImg4UiSkinDrawable);
                    if (item.btn instanceof TextView) {
                        if (item.normalColor != NO_BACKGROUND) {
                            if (item.selectedColor == DIALOG_STYLE) {
                                ((TextView) item.btn).setTextColor(leftDialogTitleColornormal);
                                ((TextView) item.btn).setTypeface(null, Typeface.NORMAL); //设置为常规体
                            } else {
                                ((TextView) item.btn).setTextColor(normalColor4UiSKin);
                            }
                        } else {
                            ((TextView) item.btn).setTextColor(tabLeftTitleColor);
                        }
                    }
                    if (item.cursor != null) {
                        item.cursor.setVisibility(View.GONE);
                    }
                }
                // 绑定其他关联形式的界面
                List<TopView> views = mTopViews.get(item.subview);
                // 检测是否之前已经销毁
                if (item.subview.isValid() && item.subview.isShowing()) {
                    // Saving only while the subview is valid and showing keeps repeated clicks on
                    // other tabs from overwriting the saved state with the GONE set just below.
                    if (views != null) {
                        for (TopView v1 : views) {
                            v1.tmpVisible = (v1.view.getVisibility() == View.VISIBLE);
                            v1.view.setVisibility(View.GONE);
                        }
                    }
                }
                // Each subview-backed tab other than the tapped one is hidden and told
                // onShowTab(false) on every click, even when it was already hidden.
                item.subview.setVisibility(View.GONE);
                item.subview.onShowTab(false);
                if (mShowItemListener != null) {
                    mShowItemListener.hiddenItem(item.btn, item.subview);
                }

                if (item.tabButtonBase != null) {
                    item.tabButtonBase.selectedStatus(false);
                }
            }
        }
    }

    // subview
    public void setSelected(int index) {
        // An out-of-range index, including any index on an empty list, does nothing.
        if (index < 0 || index >= mTabItems.size()) {
            return;
        }
        // 先隐藏所有关联的view
        if (mTopViews.keySet().size() > 0) {
            // Saves and hides the bound views of every subview, except a showing subview that is
            // being left, which onClick saves itself, and the hidden views of a hidden subview,
            // which keep the state saved when it was left. onClick then restores only those of
            // the selected subview.
            UISubviewBase target = mTabItems.get(index).subview;
            for (UISubviewBase view : mTopViews.keySet()) {
                boolean showing = view != null && view.isValid() && view.isShowing();
                // Example: moving from showing tab A to tab B skips A here, since onClick saves
                // A's views; B's visible views are saved as VISIBLE and hidden, and onClick then
                // restores them. Reselecting the showing tab saves and hides its views, then
                // restores them.
                if (showing && view != target) {
                    continue;
                }
                List<TopView> tops = mTopViews.get(view);
                if (tops != null) {
                    for (TopView item : tops) {
                        if (!showing && item.view.getVisibility() != View.VISIBLE) {
                            continue;
                        }
                        item.tmpVisible = (item.view.getVisibility() == View.VISIBLE);
                        item.view.setVisibility(View.GONE);
                    }
                }
            }
        }
        TabItem item = mTabItems.get(index);
        // Calls onClick directly, so restyling and listeners run as for a tap even when the button
        // has its own click listener.
        onClick(item.btn);
    }

    /**
     * Destroys each subview's view and forgets all tabs and bound views; the container's children
     * and the listeners are left untouched.
     */
    public void onDestroy() {
        for (TabItem item : mTabItems) {
            if (item.subview != null) {
                item.subview.onDestoryView();
            }
        }
        mTabItems.clear();
        mTopViews.clear();
    }

    /**
     * Forwarded in tab order to every tab that has a subview, whether or not it was ever created
     * or shown.
     */
    public void onPause() {
        for (TabItem item : mTabItems) {
            if (item.subview != null) {
                item.subview.onPause();
            }
        }
    }

    /**
     * Same forwarding as onPause.
     */
    public void onResume() {
        for (TabItem item : mTabItems) {
            if (item.subview != null) {
                item.subview.onResume();
            }
        }
    }

    public void onStop() {
        for (TabItem item : mTabItems) {
            if (item.subview != null) {
                item.subview.onStop();
            }
        }
    }

    public void setItemClickListener(itemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setShowItemListener(showItemListener listener) {
        this.mShowItemListener = listener;
    }

    /**
     * Left and right go through the AutoUtils width conversion and top and bottom through the
     * height one; without a container nothing happens.
     */
    public void resetSubviewContainerPadding(int leftP, int topP, int rightP, int bottomP) {
        if (mSubviewContainer != null) {
            int left = AutoUtils.getPosPercentWidthPx(leftP);
            int top = AutoUtils.getPosPercentHeightPx(topP);
            int right = AutoUtils.getPosPercentWidthPx(rightP);
            int bottom = AutoUtils.getPosPercentHeightPx(bottomP);
            mSubviewContainer.setPadding(left, top, right, bottom);
        }
    }

    /**
     * preClickListener fires before the selection pass with the tapped button and its identity;
     * reClickListener fires during it for each subview-less tab.
     */
    public interface itemClickListener {
        public void preClickListener(View cursorV, String identifier);

        public void reClickListener(View cursorV, String identifier);
    }

    /**
     * Called for each subview-backed tab on every click: showItem for the tapped one, hiddenItem
     * for the rest.
     */
    public interface showItemListener {
        public void showItem(View cursorV, UISubviewBase base);

        public void hiddenItem(View cursorV, UISubviewBase base);
    }

    /**
     * identifier is null for a tab added without an identity.
     */
    public interface itemShowListener {
        public void showSubview(String identifier, UISubviewBase base);
    }

    /**
     * Only the first tab whose button is v is reported, and nothing is reported when no listener
     * is set or v is not a tab button.
     */
    private void preClick(View v) {
        for (TabItem item : mTabItems) {
            if (!item.btn.equals(v)) {
                continue;
            }
            if (mItemClickListener != null) {
                mItemClickListener.preClickListener(item.btn, item.identity);
                break;
            }
        }
    }

    public void setItemShowListener(itemShowListener listener) {
        this.mItemShowListener = listener;
    }

}
