/*
 * Builds a screen whose header is a MultiOptionTitleBar (menuModel) and whose body is a frame
 * container (contentLayout) wrapped by an ItemListView (menuManager). Each create method makes the
 * model, installs it with setTitleBar, then inflates the container and wraps it. After that,
 * addMenuItem binds option views to fragments in call order, and the select, update and listener
 * methods act on both objects. One of the create methods must run first, because most methods use
 * the fields without a null check. releaseMenu clears both objects.
 */
package com.quanevan.tyty.inst.ui.common.header;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.MultiOptionTitleBar;

import orientation.LayoutSelector;

import itemlist.BaseBoardFragment;
import subview.ItemListView;
import subview.ListItem;

public class HeaderTopMenuActivity extends ViewBaseActivity {
    private MultiOptionTitleBar menuModel;
    private ItemListView menuManager;
    protected ViewGroup contentLayout;
    /**
     * Index of the next title bar option that addMenuItem binds; it only grows.
     */
    private int nextIndex;
    
    private void initMenuManager() {
        contentLayout = inflateFrameContainer();
        menuManager = new ItemListView((FrameLayout) contentLayout);
    }
    
    /**
     * true inflates the weighted frame container; false inflates the plain one that
     * initMenuManager always uses.
     */
    public void initMenuManagerWithLayout(boolean filledSpace) {
        if (filledSpace)
            contentLayout = inflateWeightedFrameContainer();
        else
            contentLayout = inflateFrameContainer();
        menuManager = new ItemListView((FrameLayout) contentLayout);
    }
    
    /**
     * An index at or past the option count is silently ignored; a negative index is not checked.
     */
    public void updateMenuItem(int index, String menuText) {
        if (index < menuModel.getOptionCount())
            menuModel.setOptionText(index, menuText);
    }
    
    /**
     * Repeat calls do nothing more; afterwards, methods that use menuManager or menuModel fail
     * until a create method runs again.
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
     * Acts only when the title bar has a tab menu: it stores the default index there and selects
     * the same page in menuManager, otherwise it does nothing.
     */
    public void selectMenuItem(int index) {
        boolean hasSelectMenu = (menuModel.getTabMenu() != null);
        if (hasSelectMenu) {
            menuModel.getTabMenu().setDefaultSelectIndex(index);
            menuManager.select(index);
        }
    }
    
    public ViewGroup createSpannableMenu(SpannableString spannableMenu) {
        menuModel = new MultiOptionTitleBar(spannableMenu);
        setTitleBar(menuModel);
        initMenuManager();
        return contentLayout;
    }
    
    public ViewGroup createTextMenu(String text) {
        menuModel = new MultiOptionTitleBar(new String[]{text});
        setTitleBar(menuModel);
        initMenuManager();
        return contentLayout;
    }
    
    /**
     * Returns null if no menu model was created yet.
     */
    public TextView findMenuTextView(String menuItemTitle) {
        if (menuModel == null){
            return null;
        }
        return menuModel.getTextView(menuItemTitle);
    }
    
    /**
     * The first call binds option 0, the second option 1, and so on, so fragments must be added in
     * option order.
     */
    public void addMenuItem(ListItem fragment) {
        // Each call binds the next option view to the fragment. -2 is ItemListView.NO_BACKGROUND;
        // LayoutSelector chooses between -2 and 0 (no drawable) for the selected background.
        menuManager.addTab(menuModel.getOptionView(nextIndex++), -2, LayoutSelector.select(-2, 0), fragment);
    }
    
    public ViewGroup createMenu(boolean filledSpace, String... menuTexts) {
        menuModel = new MultiOptionTitleBar(menuTexts);
        setTitleBar(menuModel);
        initMenuManagerWithLayout(filledSpace);
        return contentLayout;
    }
    
    /**
     * Same as createMenu with the plain container, but returns nothing; read contentLayout for the
     * body.
     */
    public void createMenuItems(String... menuTexts) {
        menuModel = new MultiOptionTitleBar(menuTexts);
        setTitleBar(menuModel);
        initMenuManager();
    }
    
    /**
     * Differs from createMenuItems only by the leading true passed to MultiOptionTitleBar.
     */
    public void createSelectableMenu(String... menuTexts) {
        menuModel = new MultiOptionTitleBar(true, menuTexts);
        setTitleBar(menuModel);
        initMenuManager();
    }
    
    /**
     * Leaves menuModel as it was, so methods that need a model still need one of the other create
     * methods.
     */
    public void createMenuFromResource(int headerLayoutResId) {
        inflateHeader(headerLayoutResId);
        initMenuManager();
    }

    public MultiOptionTitleBar getMenuModel() {
        return menuModel;
    }

    public void setMenuTitle(CharSequence title) {
        // A screen that starts with its title has no menu yet: the title makes it.
        if (menuModel == null) {
            // toString drops any spans in the title on this first call.
            createTextMenu(title.toString());
            return;
        }
        menuModel.setTitle(title);
    }

    /**
     * Unlike selectMenuItem, this skips the tab menu check and leaves the default index alone.
     */
    public void selectMenuIndex(int index) {
        menuManager.select(index);
    }
    
    public void setMenuListener(ItemListView.ItemActionListener callback) {
        menuManager.setListener(callback);
    }
    
    /**
     * contentLayout is null until a create method has run.
     */
    public void applyContentView(ListItem listItem) {
        listItem.attachTo(contentLayout);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Forwards the position and size and passes null for the two unused arguments of addButton.
     */
    public void addMenuView(View item, int x, int y, int width, int height, ListItem container) {
        menuManager.addButton(item, null, x, y, width, height, container, null);
    }
}
