/*
 * Makes a screen with a plain one-title TitleBar and a frame container body. createMenu installs
 * the title bar, inflates the container, wraps it in an ItemListView and returns it.
 * applyContentView then attaches a ListItem to that container, so createMenu must run first.
 */
package com.quanevan.tyty.inst.ui.common.header;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quanevan.tyty.inst.ui.common.ViewBaseActivity;

import titlebar.TitleBar;

import subview.ItemListView;
import subview.ListItem;

public class HeaderTopMenuActivity_H extends ViewBaseActivity {
    private TitleBar menuModel;
    private ItemListView menuManager;
    protected ViewGroup contentLayout;

    private void initMenuManager() {
        contentLayout = inflateFrameContainer();
        menuManager = new ItemListView((FrameLayout) contentLayout);
    }

    public ViewGroup createMenu(String menuText) {
        menuModel = new TitleBar(menuText);
        setTitleBar(menuModel);
        initMenuManager();
        return contentLayout;
    }

    public TitleBar getMenuModel() {
        return menuModel;
    }
    
    public void applyContentView(ListItem listItem) {
        listItem.attachTo(contentLayout);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
