/*
 * Portrait screen base, typed by view and presenter, with a MultiOptionTitleBar header, a frame
 * container body wrapped by an ItemListView, and an optional bottom ToolbarHelper. createMenu
 * installs the header and body. addMenuChild and addMenuView fill the body, and the selection
 * methods drive it. The toolbar is created lazily by whichever of getColorButton or getExtraView
 * runs first, and later calls reuse it.
 */
package com.quanevan.tyty.inst.ui.common.header;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.quanevan.common.UI.base.BasePresenter;
import com.quanevan.common.UI.base.BaseView;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.ui.common.ViewBaseActivityPort;

import titlebar.MultiOptionTitleBar;

import toolbar.ToolbarHelper;

import itemlist.BaseBoardFragment;
import subview.ItemListView;
import subview.ListItem;

import resource.ResourceUtils2;

public class HeaderTopMenuActivity_V<V extends BaseView, P extends BasePresenter<V>> extends ViewBaseActivityPort<V, P> {
    private MultiOptionTitleBar menuModel;
    private ItemListView menuManager;
    private ToolbarHelper toolbarHelper;
    protected ViewGroup contentLayout;
    
    /**
     * The first call installs the toolbar with setBottomBar; each call adds one button with the
     * resolved string.
     */
    public ColorFiltButton getColorButton(@StringRes int text) {
        if (toolbarHelper == null) {
            toolbarHelper = new ToolbarHelper();
            setBottomBar(toolbarHelper);
        }
        return toolbarHelper.addButton(ResourceUtils2.getString(text));
    }

    /**
     * If this runs first, the toolbar is installed with setBottomView instead, and later
     * getColorButton calls reuse that instance.
     */
    public View getExtraView() {
        if (toolbarHelper == null) {
            toolbarHelper = new ToolbarHelper();
            setBottomView(toolbarHelper);
        }
        return toolbarHelper.getView();
    }
    
    /**
     * true inflates the weighted frame container, false the plain one.
     */
    public void initMenuManager(boolean filledSpace) {
        if (filledSpace)
            contentLayout = inflateWeightedFrameContainer();
        else
            contentLayout = inflateFrameContainer();
        menuManager = new ItemListView((FrameLayout) contentLayout);
    }
    
    /**
     * Clears both objects; later calls that need them fail until createMenu runs again.
     */
    public void releaseMenu() {
        if (menuManager != null) {
            menuManager.destroy();
            menuManager = null;
        }
        if (menuModel != null)
            menuModel = null;
    }
    
    /**
     * Does nothing unless the title bar has a tab menu; otherwise it sets that menu's default
     * index and selects the page.
     */
    public void selectMenuIndex(int index) {
        boolean hasSelectMenu = (menuModel.getTabMenu() != null);
        if (hasSelectMenu) {
            menuModel.getTabMenu().setDefaultSelectIndex(index);
            menuManager.select(index);
        }
    }
    
    /**
     * Builds a one-option title bar with both flags true.
     */
    public ViewGroup createMenu(String headerText, boolean filledSpace) {
        menuModel = new MultiOptionTitleBar(true, true, new String[]{headerText});
        setTitleBar(menuModel);
        initMenuManager(filledSpace);
        return contentLayout;
    }

    /**
     * Returns null before createMenu.
     */
    public TextView getTittleChildTextView(String strMenu) {
        if (menuModel == null) {
            return null;
        }
        return menuModel.getTextView(strMenu);
    }
    
    public void addMenuView(View item, int x, int y, int width, int height, ListItem container) {
        menuManager.addButton(item, null, x, y, width, height, container, null);
    }
    
    public void addMenuChild(View contentView, BaseBoardFragment fragment) {
        // Both backgrounds are -2, ItemListView.NO_BACKGROUND: the tab keeps its look.
        menuManager.addTab(contentView, -2, -2, fragment);
    }
    
    public MultiOptionTitleBar getMenuModel() {
        return menuModel;
    }
    
    /**
     * Unlike selectMenuIndex, this selects without checking for a tab menu.
     */
    public void setMenuSelection(int index) {
        menuManager.select(index);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
