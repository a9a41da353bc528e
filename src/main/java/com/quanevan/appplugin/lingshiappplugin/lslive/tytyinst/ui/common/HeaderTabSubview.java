/*
 * Hosts a set of tab pages under a header bar and switches a content container between them as the
 * user taps tab menu entries. initView builds everything in a fixed order: it resolves the header
 * height, creates the header and takes its tab menu, fetches the container and wraps it in a
 * TabSubviewManager. It then lets the subclass register pages in onAddTab, and attachTabs binds
 * them and selects the first page. Each page is kept in mTabs at the same index as its menu item,
 * so the list and the menu stay parallel. Most add methods forward to the header bar, and their
 * subview-taking overloads also pass the new view and that page to the manager's
 * bindViewToSubview.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.SheetMenuControllerView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.TabMenu;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CustomPullDownButton;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header.HeaderBtnBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本框架subview。用于作为子view的容器
 *
 */
public abstract class HeaderTabSubview extends RightBaseSubview {
    /**
     * 一个子页面
     */
    public class TabItem {
        /**
         * Compared by getIndexByTitle.
         */
        String title;
        /**
         * The page bound to the menu item at the same index by attachTabs, and destroyed in
         * onDestoryView.
         */
        UIResSubview subview;

        public TabItem(String title, UIResSubview sub) {
            this.title = title;
            this.subview = sub;
        }
    }

    /**
     * Null until initView runs; setPadding and setBackground check for this, while the other
     * container methods assume initView has already run.
     */
    protected ViewGroup mContainer;

    private ViewStub mBottomView;

    /**
     * Created by initHeader during initView; every method that forwards to the header bar must be
     * called after that point.
     */
    protected HeaderMenuBar mHeaderMenuBar;

    /**
     * A second header row that is created lazily by addOtherHeaderBtn or addOtherSpinnerButton; it
     * stays null when neither is called.
     */
    private HeaderTitleBar mHeaderTitleBar;

    protected TabMenu mTabMenu;

    /**
     * Both addTab overloads append here and to mTabMenu in the same call, so index i in this list
     * matches menu item i.
     */
    private List<TabItem> mTabs = new ArrayList<TabItem>();

    /**
     * Built in initView around mContainer; every bind overload and setSelected needs it to exist.
     */
    protected TabSubviewManager mTabSubvieewManager;

    /**
     * Selected at the end of attachTabs; preSelectIndex only changes which page opens first if it
     * is called before that, for example inside onAddTab.
     */
    private int mFirstShowIndex = 0;

    /**
     * Zero keeps the header's default height; any other value is passed to setHeaderResView as an
     * explicit height.
     */
    private int mHeaderMenuBarNewHeight = 0;

    public HeaderTabSubview(BaseActivity hostActivity) {
        super(hostActivity);
    }

    public HeaderTabSubview(BaseActivity hostActivity, boolean isDialog) {
        super(hostActivity, isDialog);
    }

    public HeaderTabSubview(BaseActivity hostActivity, int resId) {
        super(hostActivity, resId);
    }

    public HeaderTabSubview(BaseActivity hostActivity, int resId, boolean isDialog) {
        super(hostActivity, resId, isDialog);
    }

    public ColorFiltImageView addTopButton(int drawableRes) {
        return mHeaderMenuBar.addButton(drawableRes);
    }

    /**
     * Adds the button to the header, then hands it and the page to the manager's
     * bindViewToSubview.
     */
    public ColorFiltImageView addTopButton(UISubviewBase subviewBase, int drawableRes) {
        ColorFiltImageView button = addTopButton(drawableRes);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public ColorFiltImageView addTopButton(int drawableRes, int margin) {
        return mHeaderMenuBar.addButton(drawableRes, margin);
    }

    public ColorFiltImageView addTopButton(UISubviewBase subviewBase, int drawableRes, int margin) {
        ColorFiltImageView button = addTopButton(drawableRes, margin);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public TextView addLongButton(int txtRes, int width) {
        return mHeaderMenuBar.addLongerButton(SkinResourcesUtils.getString(txtRes), width);
    }

    public TextView addTextView() {
        return mHeaderMenuBar.addTextView();
    }

    public TextView addLongButton(UISubviewBase subviewBase, int txtRes, int width) {
        TextView button = addLongButton(txtRes, width);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public TextView addLongButton(int txtRes) {
        return mHeaderMenuBar.addLongerButton(SkinResourcesUtils.getString(txtRes));
    }

    public TextView addLongButton(UISubviewBase subviewBase, int txtRes) {
        TextView button = addLongButton(txtRes);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public LinearLayout addSwitchView(String txtRes, boolean beScale, HeaderBtnBar.SwitchButtonChangeStatusListener changeStatusListener) {
        return mHeaderMenuBar.addSwitchView(txtRes, beScale, changeStatusListener);
    }

    public boolean resetSwitchViewStatus(boolean isCheck) {
        return mHeaderMenuBar.resetSwitchViewStatus(isCheck);
    }

    public LinearLayout addSwitchView2(String txtRes, boolean beScale, HeaderBtnBar.SwitchButtonChangeStatusListener changeStatusListener) {
        return mHeaderMenuBar.addSwitchView2(txtRes, beScale, changeStatusListener);
    }

    public boolean resetSwitchViewStatus2(boolean isCheck) {
        return mHeaderMenuBar.resetSwitchViewStatus2(isCheck);
    }

    public ColorFiltButton addLongBtn(UISubviewBase subviewBase, int txtRes, int width) {
        ColorFiltButton button = addLongBtn(txtRes, width);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public ColorFiltButton addLongBtn(UISubviewBase subviewBase, String txtRes, int width) {
        ColorFiltButton button = addLongBtn(txtRes, width);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public ColorFiltButton addLongBtn(String txtRes, int width) {
        return mHeaderMenuBar.addLongerBtn(txtRes, width);
    }

    public ColorFiltButton addLongBtn(int txtRes, int width) {
        return mHeaderMenuBar.addLongerBtnWithTheme(mHostActivity, SkinResourcesUtils.getString(txtRes), width);
    }

    public ColorFiltButton addLongBtn(UISubviewBase subviewBase, int txtRes) {
        ColorFiltButton button = addLongBtn(txtRes);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public ColorFiltButton addLongBtn(int txtRes) {
        // In dialog mode the search string resource is swapped for an image button with the
        // portrait dialog search icon, so no text button is created for it.
        if (mIsDialog && R.string.button_s_suo == txtRes) {
            return mHeaderMenuBar.addImageBtn(R.drawable.icon_search_dialog_portrait);
        } else {
            return mHeaderMenuBar.addLongerBtnWithTheme(mHostActivity, SkinResourcesUtils.getString(txtRes));
        }
    }

    public ColorFiltButton addLongBtn(int txtRes, boolean beScale) {
        return mHeaderMenuBar.addLongerBtnWithTheme(mHostActivity, SkinResourcesUtils.getString(txtRes), beScale);
    }

    public ColorFiltImageView addButtonRes(int drawableRes, int space) {
        return mHeaderMenuBar.addButtonRes(drawableRes, space);
    }

    public ColorFiltButton addImageBtn(int drawableRes) {
        return mHeaderMenuBar.addImageBtn(mHostActivity, drawableRes);
    }

    public ColorFiltButton addImageBtnCenter(int drawableRes) {
        return mHeaderMenuBar.addImageBtnCenter(mHostActivity, drawableRes);
    }

    public ColorFiltButton addImageBtn(int drawableRes, int width) {
        return mHeaderMenuBar.addImageBtn(mHostActivity, drawableRes, width);
    }

    public ColorFiltButton addImageBtn(int drawableRes, int length, int space, int offsetLeft, int offsetRight, int width, int flag) {
        return mHeaderMenuBar.addImageBtn(drawableRes, length, space, offsetLeft, offsetRight, width, flag);
    }

    public ColorFiltButton addImageBtn(UISubviewBase subviewBase, int drawableRes, int length, int space, int offsetLeft, int offsetRight, int width, int flag) {
        ColorFiltButton button = mHeaderMenuBar.addImageBtn(drawableRes, length, space, offsetLeft, offsetRight, width, flag);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public CustomPullDownButton addPullDownBtn(int txtRes) {
        return mHeaderMenuBar.addPullDownBtn(mHostActivity, SkinResourcesUtils.getString(txtRes));
    }

    public ColorFiltButton addSecondaryLongerBtn(String txtRes, int width) {
        return mHeaderMenuBar.addSecondaryLongerBtn(txtRes, width);
    }

    public ColorFiltImageView getLeftButton() {
        return mHeaderMenuBar.getmLeftButton();
    }

    public View addBtnWithLeftImage(UISubviewBase subviewBase, String txtRes, Drawable left) {
        View view = mHeaderMenuBar.addBtnWithLeftImage(txtRes, left);
        mTabSubvieewManager.bindViewToSubview(subviewBase, view);
        return view;
    }

    public <T extends View> T addCustomView(int layoucResId) {
        return mHeaderMenuBar.addCustomView(layoucResId);
    }

    public <T extends View> T addCustomViewAndBind(UISubviewBase subviewBase, int layoucResId) {
        T view = mHeaderMenuBar.addCustomView(layoucResId);
        mTabSubvieewManager.bindViewToSubview(subviewBase, view);
        return view;
    }

    /**
     * 获取header下方的menu菜单。
     */
    public TabMenu getTabMenu() {
        return mTabMenu;
    }

    /**
     * 添加一个Tab
     *
     * @param menuName
     */
    public void addTab(String menuName, UIResSubview subview) {
        addTab(menuName, subview, false);
    }

    public void addTab(String menuName, UIResSubview subview, boolean isDialog) {
        // Uses defaults of a minimum width of 160, no equal widths, gravity -1 and background
        // resource -1.
        addTab(menuName, subview, isDialog, 160, false, -1);
    }

    public void addTab(String menuName, UIResSubview subview, int min_width) {
        addTab(menuName, subview, false, min_width, false, -1);
    }

    public void addTab(String menuName, UIResSubview subview, int min_width, boolean equals_monospace, int gravity) {
        addTab(menuName, subview, false, min_width, equals_monospace, gravity);
    }

    /**
     * 添加一个Tab
     * equals_monospace 是否等宽（在总宽度根据实际内容测量的前提下）
     */
    public void addTab(String menuName, UIResSubview subview, boolean isDialog, int min_width, boolean equals_monospace, int gravity) {
        // The portrait style is skipped when the menu is in indicator mode; the dialog style is
        // applied after it, so when both apply the dialog style is the last one set.
        if (Global.isPortraitApp() && !mTabMenu.isIndicatorMode()) {
            mTabMenu.setSubTabPortStyle();
        }
        if (isDialog) {
            mTabMenu.setSubTabDialogStyle();
        }
        // The page is stored before the menu item is added, which keeps the two indexes aligned; a
        // duplicate title gets its own entry.
        mTabs.add(new TabItem(menuName, subview));
        mTabMenu.addItem(menuName, min_width, equals_monospace, gravity, -1);
    }

    public void addTab(String menuName, UIResSubview subview, boolean isDialog, int min_width, boolean equals_monospace, int gravity, int backRes) {
        if (Global.isPortraitApp() && !mTabMenu.isIndicatorMode()) {
            mTabMenu.setSubTabPortStyle();
        }
        if (isDialog) {
            mTabMenu.setSubTabDialogStyle();
        }
        mTabs.add(new TabItem(menuName, subview));
        mTabMenu.addItem(menuName, min_width, equals_monospace, gravity, backRes);
    }

    public void addTab(int menuNameRes, UIResSubview subview) {
        addTab(SkinResourcesUtils.getString(menuNameRes), subview, false);
    }

    public void preSelectIndex(int index) {
        // Sets both the first-shown index used by attachTabs and the menu's default, so the menu
        // and the container agree on the opening page.
        mFirstShowIndex = index;
        mTabMenu.setDefaultSelectIndex(index);
    }

    private void selectDefaultTo(int index) {
        // Changes only the menu's default index and leaves mFirstShowIndex unchanged.
        mTabMenu.setDefaultSelectIndex(index);
    }

    /**
     * 初始化完成之后必须要调用attachTabs()
     */
    public void attachTabs() {
        // With no tabs registered nothing is bound, nothing is selected and the menu stays
        // visible.
        if (mTabs == null || mTabs.size() == 0) {
            return;
        }
        for (int i = 0; i < mTabs.size(); i++) {
            // A copy of i that the touch listener can capture, because the loop variable itself
            // changes on each pass.
            final int finalI = i;
            TabItem item = mTabs.get(i);
            // Each menu item view is handed to the manager together with its page, at wrap-content
            // size.
            mTabSubvieewManager.addSubview(mTabMenu.getTabMenuAtIndex(i), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, item.subview);

            // The listener returns true for every event, so the item's normal click handling never
            // sees the touch; on ACTION_UP the code plays the tap sound, calls callOnClick itself,
            // selects the menu item and then notifies the switch listener.
            mTabMenu.getTabMenuAtIndex(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        Global.mSoundpoolUtil.play();
                        mTabMenu.getTabMenuAtIndex(finalI).callOnClick();
                        mTabMenu.select(finalI);

                        if (null != mSwitchMenuListener)
                            mSwitchMenuListener.onClick(view, finalI);
                    }
                    return true;
                }
            });
        }
        // A single page in a portrait app needs no switcher, so the menu is hidden.
        if (mTabs.size() == 1 && Global.isPortraitApp())
            mTabMenu.setVisibility(View.GONE);
        // Opens on index 0 unless preSelectIndex set another index before this call.
        setSelected(mFirstShowIndex);

    }

    @Override
    public void onShowTab(boolean bAct) {
    }

    @Override
    public void onDestoryView() {
        // Each page is torn down before the host view itself is destroyed.
        if (mTabs != null) {
            for (TabItem item : mTabs) {
                item.subview.onDestoryView();
            }
        }
        super.onDestoryView();
    }

    public UISubviewBase getSelectSubView() {
        return mTabSubvieewManager.getSelectedSubView();
    }

    /**
     * 设置当前选中的页面index
     *
     * @param index
     */
    public void setSelected(int index) {
        // The manager switches the visible page first, then the menu highlight is moved to the
        // same index.
        mTabSubvieewManager.setSelected(index);
        mTabMenu.select(index);
    }

    public void checkDestroyView(UISubviewBase view) {
        if (view != null)
            view.onDestoryView();
    }

    @Override
    public View onCreateView(ViewGroup container) {

        return super.onCreateView(container);
    }

    public void initHeader() {
        mHeaderMenuBar = new HeaderMenuBar();
        // mHeaderMenuBarNewHeight has been set by resetHeaderHeight before this runs, because
        // initView calls that first.
        if (mHeaderMenuBarNewHeight == 0)
            setHeaderResView(mHeaderMenuBar);
        else
            setHeaderResView(mHeaderMenuBar, mHeaderMenuBarNewHeight);

    }

    @Override
    public void initView() {
        super.initView();
        // The order matters: the height must be known before the header is built, the header must
        // exist before its tab menu is read, the container must exist before the manager is built,
        // and tabs must be registered before attachTabs binds them.
        resetHeaderHeight();
        initHeader();

        mTabMenu = mHeaderMenuBar.getTabMenu();
        mContainer = getContainer();
        mTabSubvieewManager = new TabSubviewManager(mContainer);

        onAddTab();
        attachTabs();
    }

    public void resetHeaderHeight() {
        // In dialog mode the height is AutoUtils.getSizePercentHeightPx(76); otherwise it is 0,
        // which keeps the default header height.
        resetHeaderHeight(mIsDialog ? AutoUtils.getSizePercentHeightPx(76) : 0);
    }

    public void resetHeaderHeight(int height) {
        mHeaderMenuBarNewHeight = height;
    }

    /**
     * Subclasses register their pages here with addTab; it runs once from initView, after the
     * header, menu and manager exist.
     */
    public abstract void onAddTab();

    public int getCurrentMenuIndex() {
        // Returns the menu's own selected index, which follows taps and setSelected.
        return mTabMenu.getmSelectIndex();
    }

    public int getTitleSize() {
        // Counts the menu's titles rather than mTabs; the two match when tabs are added only
        // through addTab.
        return mTabMenu.getTabTitles().size();
    }

    public int getIndexByTitle(String title) {
        // The loop does not stop at the first match, so the last matching index wins: for titles
        // A, B, A a lookup of A returns 2. With no match the result stays -1, and TextUtils.equals
        // counts two null titles as equal.
        int index = -1;
        for (int i = 0; i < mTabs.size(); i++) {
            if (TextUtils.equals(title, mTabs.get(i).title)) {
                index = i;
            }
        }
        return index;
    }

    public void setContainerHMargin(int margin) {
        // The cast requires the container's parent to give it MarginLayoutParams; with any other
        // kind it throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mContainer.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        // The params are set back on the container so the new margins take effect in layout.
        mContainer.setLayoutParams(params);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Does nothing when called before initView has created the container.
        if (mContainer != null) {
            mContainer.setPadding(left, top, right, bottom);
        }

    }

    public void setBackground(int color) {
        if (mContainer != null) {
            mContainer.setBackgroundColor(color);
        }

    }

    public void resetBackground(Drawable drawable) {
        // Requires initView to have run, since the container is used without a null check.
        mContainer.setBackground(drawable);
    }

    public void resetBackgroundColor(int color) {
        mContainer.setBackgroundColor(color);
    }

    /**
     * 设置Tab菜单的Padding
     */
    public void setTabMenuPadding(int left, int top, int right, int bottom) {
        mTabMenu.setPadding(left, top, right, bottom);
    }

    private void setLayoutBackgroundWhite() {
        // Also clears the padding of both header rows; the second row is skipped when it was never
        // created.
        mHeaderMenuBar.setLayoutBackground(R.color.white);
        setHeaderMenuBarPadding(0, 0, 0, 0);
        setOtherHeaderPadding(0, 0, 0, 0);
    }

    public void setLayoutBackground(int color) {
        mHeaderMenuBar.setLayoutBackground(color);
    }

    public void setHeaderMenuBarPadding(int left, int top, int right, int bottom) {
        mHeaderMenuBar.setPadding(left, top, right, bottom);
    }

    public void setOtherHeaderPadding(int left, int top, int right, int bottom) {
        // When no second header row exists there is nothing to pad, so the call does nothing.
        if (mHeaderTitleBar == null)
            return;
        mHeaderTitleBar.setPadding(left, top, right, bottom);
    }

    public ColorFiltButton addOtherHeaderBtn(int resId) {
        // The first call to either addOther method creates the second header row and installs it;
        // later calls reuse the same bar.
        if (mHeaderTitleBar == null) {
            mHeaderTitleBar = new HeaderTitleBar();
            setOtherHeaderResView(mHeaderTitleBar);
        }
        return mHeaderTitleBar.addLongerBtn(SkinResourcesUtils.getString(resId));
    }

    public SheetMenuControllerView addOtherSpinnerButton(int resId) {
        if (mHeaderTitleBar == null) {
            mHeaderTitleBar = new HeaderTitleBar();
            setOtherHeaderResView(mHeaderTitleBar);
        }
        return mHeaderTitleBar.addSpinnerButton(resId);
    }

    public SheetMenuControllerView addOtherSpinnerButton(UISubviewBase subviewBase, int resId) {
        // Adds the spinner to the second header row, then hands it and the page to
        // bindViewToSubview.
        SheetMenuControllerView button = addOtherSpinnerButton(resId);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public void setItemShowListener(TabSubviewManager.itemShowListener listener) {
        mTabSubvieewManager.setItemShowListener(listener);
    }

    public void setShowItemListener(TabSubviewManager.showItemListener listener) {
        mTabSubvieewManager.setShowItemListener(listener);
    }

    public SheetMenuControllerView addSpinnerButton(int resId) {
        return mHeaderMenuBar.addSpinnerButton(resId);
    }

    public SheetMenuControllerView addSpinnerButton(UISubviewBase subviewBase, int resId) {
        SheetMenuControllerView button = addSpinnerButton(resId);
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public SheetMenuControllerView addSpinnerButton(UISubviewBase subviewBase) {
        SheetMenuControllerView button = addSpinnerButton();
        mTabSubvieewManager.bindViewToSubview(subviewBase, button);
        return button;
    }

    public SheetMenuControllerView addSpinnerButton() {
        SheetMenuControllerView btn;

        // Dialog mode uses the header bar's dialog-styled spinner, and other modes use the plain
        // one.
        if (mIsDialog)
            btn = mHeaderMenuBar.addSpinnerButtonDialog();
        else
            btn = mHeaderMenuBar.addSpinnerButton();

        return btn;
    }


    /**
     * Called after a tab tap has already selected the menu item, with the touched view and its
     * index.
     */
    public interface iSwitchMenuClickListener {
        public void onClick(View v, int index);
    }

    /**
     * Read on each touch, so it can be set or replaced at any time; while it is null, taps switch
     * the menu without a callback.
     */
    private iSwitchMenuClickListener mSwitchMenuListener;

    public void setSwitchOnClickListener(iSwitchMenuClickListener listener) {
        this.mSwitchMenuListener = listener;
    }
}
