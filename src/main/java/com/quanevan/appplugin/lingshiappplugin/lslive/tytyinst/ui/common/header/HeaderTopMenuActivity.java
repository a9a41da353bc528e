/*
 * A base activity that builds a header and a switchable content area. One of the addTitle,
 * addTitleFix, setText or addTitleLayout methods installs the header through setHeaderView.
 * initTitle then builds the content container and wraps it in a new TabSubviewManager. After that,
 * addTab pairs each header menu, in order, with a subview in the manager, and select or selectBtn
 * switch between them. Most of the later methods dereference mHeader or mSubviewManager without a
 * check, so a header and initTitle must come first. release tears the manager down and clears both
 * references.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.header;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.TabSubviewManager;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UIResSubview;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.UISubviewBase;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.common.ViewBaseActivity;

/**
 * 带有顶部menu的Activity基类
 * 把header和切换Content结构的activity基类放一起
 *  1. 初始化header
 *          addTitle() || addTitleFix() || addTitleLayout()
 *  2. 初始化tabmenu
 *          addTab()
 */

public class HeaderTopMenuActivity extends ViewBaseActivity {
    /**
     * Holds the most recently installed header. addTitleLayout does not replace it.
     */
    private ActivityHeaderTabBar mHeader;
    /**
     * This is rebuilt on every initTitle call, and onDestroy is called on it only in release.
     */
    private TabSubviewManager mSubviewManager;
    /**
     * This is the container the content subviews attach to. The setText and addTitle(boolean, ...)
     * overloads return it to the caller.
     */
    protected ViewGroup mContentContainer;

    // int是给addTab使用的索引值(addTab一定是顺序添加的)
    private int mIncreaseIndex;

    /**
     * 添加主标题栏
     * 一般在addTab 之前调用
     *
     * @param titles 标题
     */
    public void addTitleFix(String ...titles){
        this.mHeader = new ActivityHeaderTabBar(true, titles);
        this.setHeaderView(this.mHeader);

        this.initTitle();
    }

    /**
     * The single string is wrapped in a one-element array, so the header gets exactly one title.
     */
    public ViewGroup setText(String text){
        this.mHeader = new ActivityHeaderTabBar(new String[]{text});
        this.setHeaderView(this.mHeader);

        this.initTitle();

        return this.mContentContainer;
    }

    public ViewGroup setText(SpannableString text){
        this.mHeader = new ActivityHeaderTabBar(text);
        this.setHeaderView(this.mHeader);

        this.initTitle();

        return this.mContentContainer;
    }

    /**
     * The argument is cast to SpannableString, so it must really be one; any other CharSequence
     * throws ClassCastException.
     */
    public ViewGroup setText(CharSequence text){
        this.mHeader = new ActivityHeaderTabBar((SpannableString) text);
        this.setHeaderView(this.mHeader);

        this.initTitle();

        return this.mContentContainer;
    }

    /**
     * 不使用Header ,使用自定义layout来做操作
     *  主要用来自定义标题等
     * @param layoutid 布局文件
     */
    public void addTitleLayout(int layoutid){

        // Only a layout is installed here and mHeader keeps its previous value, possibly null, so
        // addTab, addTopButton and similar calls do not refer to this layout.
        this.setHeaderView(layoutid);

        this.initTitle();
    }

    /**
     * 添加主标题栏
     * 一般在addTab 之前调用
     *
     * @param titles 标题
     */
    public void addTitle(String ...titles){
        this.mHeader = new ActivityHeaderTabBar(titles);
        this.setHeaderView(this.mHeader);

        this.initTitle();
    }

    /**
     * 添加主标题栏
     * 一般在addTab 之前调用
     *
     * @param layoutId 布局id
     * @param maxTextSize 标题文字大小
     * @param titles 标题
     */
    public void addTitle(int layoutId, int maxTextSize, String ...titles){
        this.mHeader = new ActivityHeaderTabBar(layoutId, titles);
        this.setHeaderView(this.mHeader);
        // The size is applied before initTitle. refreshTabTitleSize sets it on every title index
        // of the header just created.
        refreshTabTitleSize(maxTextSize);

        this.initTitle();
    }

    /**
     * @param layoutId 布局id
     * @param titles 标题
     */
    public void addTitle(int layoutId, String ...titles){
        this.mHeader = new ActivityHeaderTabBar(layoutId,titles);
        this.setHeaderView(this.mHeader);

        this.initTitle();
    }

    /**
     * 获取自定义的header
     * @return
     */
    public ActivityHeaderTabBar getHeader() {
        return mHeader;
    }

    public void setTitleBar(String titleString){
        if (this.mHeader == null){
            return;
        }
        // Without a header this does nothing instead of throwing.
        this.mHeader.addTitleText(titleString);
    }

    public ViewGroup addTitle(boolean hasMargin, String ...titles){
        this.mHeader = new ActivityHeaderTabBar(titles);
        this.setHeaderView(this.mHeader);

        // Here the caller picks the container variant instead of getting the default one from
        // initTitle().
        this.initTitle(hasMargin);

        return this.mContentContainer;
    }

    /**
     * addTitle、addTab 后才能使用，否则会空指针异常
     * @return
     */
    public TabSubviewManager getTabManager(){
        return this.mSubviewManager;
    }

    /**
     * Each call replaces both the container and the manager. mIncreaseIndex is not reset, so tabs
     * added after a second header continue from the old menu index.
     */
    private void initTitle(){
        FrameLayout container = this.initContainer();
        this.mContentContainer = container;

        this.mSubviewManager = new TabSubviewManager(container);
    }

    public void initTitle(boolean hasMargin){
        FrameLayout container;
        if (hasMargin){
            // true selects initContainerWithoutMargin and false selects initContainer.
            container = this.initContainerWithoutMargin();
        } else {
            container = this.initContainer();

        }
        this.mContentContainer = container;


        this.mSubviewManager = new TabSubviewManager(container);
    }

    /**
     * 添加tab对应的subview
     *
     * @param resId subview res
     */
    public void addTab(UIResSubview resId){
        // The post-increment pairs the first addTab with menu 0 and the second with menu 1, so
        // tabs must be added in menu order. The header needs at least as many menus as addTab
        // calls.
        this.mSubviewManager.addSubview(this.mHeader.getMenu(this.mIncreaseIndex++), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, resId);
    }

    public void addCustomTab(View menu, int resId, int hoverId, int w, int h, UISubviewBase subview){
        // Custom tabs supply their own menu view and do not advance mIncreaseIndex, so later
        // addTab calls still use the next header menu.
        this.mSubviewManager.addSubview(menu, null, resId, hoverId, w, h, subview, null);
    }

    /**
     * 存储不带切换功能的subview
     * @param subview
     */
    public void storeSubview(UISubviewBase subview){
        // The subview is placed straight into the content container and is not registered with the
        // tab manager, so it takes no part in switching.
        subview.createInContainer(this.mContentContainer);
    }

    /**
     * After this, selectBtn, addTab and the listener setters would throw NullPointerException
     * until initTitle runs again.
     */
    public void release(){
        if (this.mSubviewManager != null){
            this.mSubviewManager.onDestroy();
            this.mSubviewManager = null;
        }

        if (this.mHeader != null){
            this.mHeader = null;
        }
    }

    public void selectBtn(int position){
        this.mSubviewManager.setSelected(position);
    }

    public void select(int defaultSelect){
        // Only headers that have a tab menu are affected. The menu's default index and the
        // manager's selection are set to the same position so the two stay in sync.
        if (this.mHeader.getTabMenu() != null){
            this.mHeader.getTabMenu().setDefaultSelectIndex(defaultSelect);
            this.mSubviewManager.setSelected(defaultSelect);
        }
    }

    /**
     * 刷新tab标题
     * @param index 所在index
     * @param title 标题
     */
    public void refreshTabTitle(int index, String title){
        // Only the upper bound is checked: an index equal to or beyond the title count is ignored,
        // but a negative index is passed on.
        if (index < this.mHeader.getTitleSize()){
            this.mHeader.refreshTitle(index, title);
        }
    }

    public void refreshSpannableTitle(CharSequence title){
        mHeader.refreshSpannableTitle(title);
    }

    public void refreshTabTitleSize(int size){
        if(mHeader != null) {
            // The same size is applied to every title, from 0 to getTitleSize() - 1. With no
            // header this does nothing.
            for (int i = 0; i < mHeader.getTitleSize(); i++) {
                mHeader.refreshTitleSize(i,size);
            }
        }
    }

    /**
     * 设置展示tab事件
     * @param listener
     */
    @Deprecated
    public void setItemVisibleListener(TabSubviewManager.itemShowListener listener){
        this.mSubviewManager.setItemShowListener(listener);
    }

    public void setShowItemListener(TabSubviewManager.showItemListener listener){
        this.mSubviewManager.setShowItemListener(listener);
    }

    /**
     * 顶部右边添加按钮
     * @param icon 按钮背景图
     */
    public View addTopButton(int icon){
        return this.mHeader.addButton(icon);
    }

    /**
     * 顶部右上角添加预创建按钮
     * @param normalIcon
     * @param checkedIcon
     * @return
     */
    public View addTopButton(int normalIcon, int checkedIcon){
        return this.mHeader.addButton(normalIcon, checkedIcon);
    }

    public void setBackground(Drawable drawable){
        this.mHeader.setMenuBackground(drawable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
